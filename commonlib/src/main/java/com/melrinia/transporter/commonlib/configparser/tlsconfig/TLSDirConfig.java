/*
 * Maps the credential directory used for default TLS file names, plus a flag that, when true,
 * skips CredentialConfigService's startup checks that each file exists and is readable.
 */
package com.melrinia.transporter.commonlib.configparser.tlsconfig;

import io.quarkus.runtime.annotations.StaticInitSafe;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithName;

import java.util.Optional;

@StaticInitSafe
@ConfigMapping(prefix = "credential")
public interface TLSDirConfig {

    @WithName("directory.path")
    Optional<String> directoryPath();

    @WithName("validation.disabled")
    Boolean validationDisabled();

}
