/*
 * Maps optional explicit tls paths for the CA, private key and client certificate.
 * CredentialConfigService prefers each over int.crt, client-key.pem or client-cert.pem in the
 * credential directory.
 */
package com.melrinia.transporter.commonlib.configparser.tlsconfig;

import io.quarkus.runtime.annotations.StaticInitSafe;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithName;

import java.util.Optional;

@StaticInitSafe
@ConfigMapping(prefix = "tls")
public interface TLSConfig {

    @WithName("ca.path")
    Optional<String> caPath();

    @WithName("private.key.path")
    Optional<String> privateKeyPath();

    @WithName("certificate.path")
    Optional<String> certificatePath();
}
