/*
 * Holds the "jdbc" configuration group for one datasource entry of the map built in
 * DataSourcesJdbcRuntimeConfig$$CMImpl. The constructor builds that group from the mapping context
 * at the relative path "jdbc". It records a failure in the context instead of throwing. PROPERTIES
 * lists the 23 property paths relative to the entry, with their defaults.
 */
package io.quarkus.agroal.runtime;

import io.smallrye.config.ConfigMappingContext;

import java.util.Map;
import java.util.Objects;

public class DataSourcesJdbcRuntimeConfig$DataSourceJdbcOuterNamedRuntimeConfig$$CMImpl
    implements DataSourcesJdbcRuntimeConfig.DataSourceJdbcOuterNamedRuntimeConfig
{
    /**
     * Null after the no-arg constructor, or when group creation fails.
     */
    private DataSourceJdbcRuntimeConfig jdbc;

    public DataSourcesJdbcRuntimeConfig$DataSourceJdbcOuterNamedRuntimeConfig$$CMImpl() {
    }

    public DataSourcesJdbcRuntimeConfig$DataSourceJdbcOuterNamedRuntimeConfig$$CMImpl(final ConfigMappingContext mc) {
        try {
            // The path "jdbc" is relative to this datasource entry, so a named datasource reads
            // its keys under "<name>.jdbc".
            this.jdbc = (DataSourceJdbcRuntimeConfig) mc.new ObjectCreator("jdbc", true).group(DataSourceJdbcRuntimeConfig.class).get();
        } catch (RuntimeException e) {
            // The error is recorded in the context and jdbc stays null, so construction finishes
            // without throwing.
            mc.problem(e);
        }
    }

    public DataSourceJdbcRuntimeConfig jdbc() {
        return jdbc;
    }

    /**
     * Capacity 31 fits the 23 entries below without resizing: 31 × 0.75 = 23.25, which is at least
     * 23.
     */
    private static final Map<String, String> PROPERTIES = new java.util.HashMap<>(31);
    private static final java.util.Set<String> SECRETS = java.util.Collections.emptySet();
    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }
    public static java.util.Set<String> getSecrets() {
        return SECRETS;
    }

    static {
        // These paths and defaults are the parent table's "*.jdbc.…" and "jdbc.…" entries with the
        // name segment removed.
        PROPERTIES.put("jdbc.acquisition-timeout", "5S");
        PROPERTIES.put("jdbc.additional-jdbc-properties.*", null);
        PROPERTIES.put("jdbc.background-validation-interval", "2M");
        PROPERTIES.put("jdbc.detect-statement-leaks", "true");
        PROPERTIES.put("jdbc.enable-recovery", "true");
        PROPERTIES.put("jdbc.extended-leak-report", "false");
        PROPERTIES.put("jdbc.flush-on-close", "false");
        PROPERTIES.put("jdbc.foreground-validation-interval", null);
        PROPERTIES.put("jdbc.idle-removal-interval", "5M");
        PROPERTIES.put("jdbc.initial-size", null);
        PROPERTIES.put("jdbc.leak-detection-interval", null);
        PROPERTIES.put("jdbc.max-lifetime", null);
        PROPERTIES.put("jdbc.max-size", "50");
        PROPERTIES.put("jdbc.min-size", "0");
        PROPERTIES.put("jdbc.new-connection-sql", null);
        PROPERTIES.put("jdbc.pooling-enabled", "true");
        PROPERTIES.put("jdbc.telemetry.enabled", null);
        PROPERTIES.put("jdbc.transaction-isolation-level", null);
        PROPERTIES.put("jdbc.transaction-requirement", null);
        PROPERTIES.put("jdbc.url", null);
        PROPERTIES.put("jdbc.validate-on-borrow", "false");
        PROPERTIES.put("jdbc.validation-query-sql", null);
        PROPERTIES.put("jdbc.validation-query-timeout", null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DataSourcesJdbcRuntimeConfig$DataSourceJdbcOuterNamedRuntimeConfig$$CMImpl other = (DataSourcesJdbcRuntimeConfig$DataSourceJdbcOuterNamedRuntimeConfig$$CMImpl) o;
        // Equal only when both jdbc groups are equal, or both are null.
        return Objects.equals(jdbc(), other.jdbc());
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.jdbc);
    }

}
