/*
 * Maps the apicuriorequest truststore and client keystore settings. The locations are optional
 * because CredentialConfigService falls back to int.truststore.p12 and client.keystore.p12 under
 * credential.directory.path, while both passwords are required.
 */
package com.melrinia.transporter.commonlib.configparser.tlsconfig;

import io.quarkus.runtime.annotations.StaticInitSafe;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithName;

import java.util.Optional;

@StaticInitSafe
@ConfigMapping(prefix = "apicuriorequest")
public interface ApicurioTLSConfig {
   
    @WithName("truststore.location")
    Optional<String> apicurioRequestTrustStoreLocation();

    @WithName("truststore.password")
    String apicurioRequestTrustStorePassword();

    @WithName("client.keystore.location")
    Optional<String> apicurioClientRequestKeyStoreLocation();

    @WithName("client.keystore.password")
    String apicurioClientRequestKeyStorePassword();
}
