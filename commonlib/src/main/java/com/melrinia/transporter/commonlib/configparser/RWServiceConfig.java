package com.melrinia.transporter.commonlib.configparser;

import jakarta.enterprise.context.ApplicationScoped;

import org.eclipse.microprofile.config.inject.ConfigProperty;

@ApplicationScoped
public class RWServiceConfig {

    private static final String RW_SERVICE_BASE_PATH = "/api/v1";
    private static final String SCHEMA_REGISTRY_BASE_PATH = "/apis/registry/v2";

    @ConfigProperty(name = "rw.service.host")
    String rwServiceHost;

    /**
     * Plain concatenation, so a host ending in "/" yields "//api/v1"; the schema registry URL uses
     * the same host.
     */
    public String getRwServiceBaseURL() {
        return rwServiceHost + RW_SERVICE_BASE_PATH;
    }
    public String getSchemaRegistryBaseURL() {
        return rwServiceHost + SCHEMA_REGISTRY_BASE_PATH;
    }

}
