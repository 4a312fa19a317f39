/*
 * Maps region.host.type, region.csp.type and region.region to optional strings, so absent keys
 * give empty Optionals instead of failing startup.
 */
package com.melrinia.transporter.commonlib.configparser;

import io.quarkus.runtime.annotations.StaticInitSafe;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithName;

import java.util.Optional;

@StaticInitSafe
@ConfigMapping(prefix = "region")
public interface RegionConfig {
    @WithName("host.type")
    Optional<String> hostType();

    @WithName("csp.type")
    Optional<String> cspType();

    @WithName("region")
    Optional<String> region();
}
