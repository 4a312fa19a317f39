/*
 * Maps the kafkasecurity truststore and client keystore settings. CredentialConfigService uses a
 * configured location, or else the same default file names in the credential directory as the
 * Apicurio stores, and passes the required passwords through.
 */
package com.melrinia.transporter.commonlib.configparser.tlsconfig;

import io.quarkus.runtime.annotations.StaticInitSafe;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithName;

import java.util.Optional;

@StaticInitSafe
@ConfigMapping(prefix = "kafkasecurity")
public interface KafkaTLSConfig {

    @WithName("truststore.location")
    Optional<String> kafkaTrustStoreLocation();

    @WithName("truststore.password")
    String kafkaTrustStorePassword();

    @WithName("client.keystore.location")
    Optional<String> kafkaClientKeyStoreLocation();

    @WithName("client.keystore.password")
    String kafkaClientKeyStorePassword();

}
