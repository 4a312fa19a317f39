/*
 * Collects every configuration property whose name starts with "dbz." into a map keyed by the name
 * with that prefix removed, for example "dbz.offset.storage" becomes "offset.storage".
 */
package com.melrinia.transporter.commonlib.configparser;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.config.ConfigProvider;

@ApplicationScoped
public class DbzConfig {
    private static final String PREFIX = "dbz.";

    public Map<String, String> getDbzConfig() {
        Config config = ConfigProvider.getConfig();
        return StreamSupport
                .stream(config.getPropertyNames().spliterator(), false)
                .filter(name -> name.startsWith(PREFIX) && config.getOptionalValue(name, String.class).isPresent())
                .collect(Collectors.toMap(
                        name -> name.substring(PREFIX.length()),
                        name -> config.getOptionalValue(name, String.class)
                                .orElse(null)
                ));
    }

}
