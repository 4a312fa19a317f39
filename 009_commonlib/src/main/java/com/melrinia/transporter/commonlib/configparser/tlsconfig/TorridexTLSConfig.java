package com.melrinia.transporter.commonlib.configparser.tlsconfig;

import io.quarkus.runtime.annotations.StaticInitSafe;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithName;

import java.util.Optional;

@StaticInitSafe
@ConfigMapping(prefix = "apicuriorequest")
public interface TorridexTLSConfig {
   
    @WithName("truststore.location")
    Optional<String> torridexRequestTrustStoreLocation();

    @WithName("truststore.password")
    String torridexRequestTrustStorePassword();

    @WithName("client.keystore.location")
    Optional<String> torridexClientRequestKeyStoreLocation();

    @WithName("client.keystore.password")
    String torridexClientRequestKeyStorePassword();
}
