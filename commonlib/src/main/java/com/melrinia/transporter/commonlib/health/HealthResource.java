/*
 * Serves GET /q/health/ as plain text and always reports UP under a fixed check name, without
 * inspecting any component.
 */
package com.melrinia.transporter.commonlib.health;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;

import org.eclipse.microprofile.health.HealthCheckResponse;

@Path("/q/health/")
@ApplicationScoped
@Produces(MediaType.TEXT_PLAIN)
public class HealthResource
{
    @GET
    public HealthCheckResponse check()
    {
        return HealthCheckResponse.up("CDCWriter Health Check");
    }
}
