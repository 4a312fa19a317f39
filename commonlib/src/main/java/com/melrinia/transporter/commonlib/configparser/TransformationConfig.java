/*
 * Maps three optional settings under the "transformation." prefix; absent keys give empty
 * Optionals, leaving callers to choose defaults.
 */
package com.melrinia.transporter.commonlib.configparser;

import io.quarkus.runtime.annotations.StaticInitSafe;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithName;

import java.util.Optional;

@StaticInitSafe
@ConfigMapping(prefix = "transformation")
public interface TransformationConfig {
    @WithName("enable.nullchar.replacement")
    Optional<Boolean> nullCharReplaceEnabled();

    @WithName("nullchar.replacement")
    Optional<String> nullCharReplaceValue();

    @WithName("enable.special.column.name.encoding")
    Optional<Boolean> specialColumnNameEncodingEnabled();
}
