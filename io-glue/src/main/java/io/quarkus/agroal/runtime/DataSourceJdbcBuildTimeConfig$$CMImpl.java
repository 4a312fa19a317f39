/*
 * Holds one datasource's JDBC build-time settings, filled once by the constructor that takes a
 * ConfigMappingContext. Each value is read in its own try block, and a RuntimeException there is
 * reported to mc.problem instead of thrown. One bad value therefore does not stop the others from
 * being read, and the failed field keeps its Java default (null or false). The static PROPERTIES
 * map gives each property name its default text, with null meaning no default. PROPERTIES and the
 * empty SECRETS set are exposed through static getters. equals and hashCode cover all six values.
 */
package io.quarkus.agroal.runtime;

/**
 * Config mapping implementation of the JDBC build-time configuration of a datasource.
 */
public class DataSourceJdbcBuildTimeConfig$$CMImpl implements io.quarkus.agroal.runtime.DataSourceJdbcBuildTimeConfig {

    /**
     * The datasource driver class name.
     */
    private java.util.Optional driver;

    /**
     * Whether metrics are enabled.
     */
    private java.util.Optional enableMetrics;

    /**
     * Whether or not the datasource will be available.
     */
    private boolean enabled;

    /**
     * The datasource metrics.
     */
    private DataSourceJdbcBuildTimeConfig.DataSourceJdbcMetrics metrics;

    /**
     * Whether telemetry is enabled.
     */
    private boolean telemetry;

    /**
     * This property controls how transactions are integrated.
     */
    private io.quarkus.agroal.runtime.TransactionIntegration transactions;

    /**
     * The entry with the empty name and default "true" matches the name the constructor uses to
     * read enabled; metrics.enabled is the key for the nested metrics group.
     */
    private static final java.util.Map<String,String> PROPERTIES = new java.util.HashMap<>(9);
    static {
            PROPERTIES.put("", "true");
            PROPERTIES.put("driver", null);
            PROPERTIES.put("enable-metrics", null);
            PROPERTIES.put("metrics.enabled", null);
            PROPERTIES.put("telemetry", "false");
            PROPERTIES.put("transactions", "enabled");
        }
    private static final java.util.Set<String> SECRETS = java.util.Collections.<String> emptySet();

    
    /**
     * Leaves every field at its Java default: the Optionals and object fields are null, and the
     * booleans are false.
     */
    public DataSourceJdbcBuildTimeConfig$$CMImpl() {}

    public DataSourceJdbcBuildTimeConfig$$CMImpl(final io.smallrye.config.ConfigMappingContext mc) {
        try {
            // The value goes through TrimmedStringConverter; if reading fails, driver stays null
            // rather than holding an Optional.
            driver = (java.util.Optional) io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mc, true, "driver", java.lang.String.class, io.quarkus.runtime.configuration.TrimmedStringConverter.class);
        } catch (RuntimeException rte) {
            mc.problem(rte);
        }
        try {
            enableMetrics = (java.util.Optional) io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mc, true, "enableMetrics", java.lang.Boolean.class, null);
        } catch (RuntimeException rte) {
            mc.problem(rte);
        }
        try {
            // Read under the empty name, whose PROPERTIES default is "true".
            enabled = io.smallrye.config.ConfigMappingContext.ObjectCreator.boolValue(mc, false, "");
        } catch (RuntimeException rte) {
            mc.problem(rte);
        }
        try {
            // Builds the nested metrics group from the properties under the "metrics" prefix.
            metrics = (io.quarkus.agroal.runtime.DataSourceJdbcBuildTimeConfig.DataSourceJdbcMetrics) mc.new ObjectCreator("metrics", true).group(io.quarkus.agroal.runtime.DataSourceJdbcBuildTimeConfig.DataSourceJdbcMetrics.class).get();
        } catch (RuntimeException rte) {
            mc.problem(rte);
        }
        try {
            telemetry = io.smallrye.config.ConfigMappingContext.ObjectCreator.boolValue(mc, true, "telemetry");
        } catch (RuntimeException rte) {
            mc.problem(rte);
        }
        try {
            // Converted to TransactionIntegration with no explicit converter; PROPERTIES gives
            // "enabled" as its default.
            transactions = (io.quarkus.agroal.runtime.TransactionIntegration) io.smallrye.config.ConfigMappingContext.ObjectCreator.value(mc, true, "transactions", io.quarkus.agroal.runtime.TransactionIntegration.class, null);
        } catch (RuntimeException rte) {
            mc.problem(rte);
        }
    }

// accessors

    /**
     * The datasource driver class name.
     */
    public java.util.Optional driver() {
        return this.driver;
    }

    /**
     * Whether metrics are enabled.
     */
    public java.util.Optional enableMetrics() {
        return this.enableMetrics;
    }

    /**
     * Whether or not the datasource will be available.
     */
    public boolean enabled() {
        return this.enabled;
    }

    /**
     * The datasource metrics.
     */
    public DataSourceJdbcBuildTimeConfig.DataSourceJdbcMetrics metrics() {
        return this.metrics;
    }

    /**
     * Whether telemetry is enabled.
     */
    public boolean telemetry() {
        return this.telemetry;
    }

    /**
     * This property controls how transactions are integrated.
     */
    public io.quarkus.agroal.runtime.TransactionIntegration transactions() {
        return this.transactions;
    }

    /**
     * Returns the shared static map itself.
     */
    public static java.util.Map<String,String> getProperties() {
        return PROPERTIES;
    }

    public static java.util.Set<String> getSecrets() {
        return SECRETS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison means an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;
        DataSourceJdbcBuildTimeConfig$$CMImpl other_ = (DataSourceJdbcBuildTimeConfig$$CMImpl) o;
        return java.util.Objects.equals(driver(), other_.driver()) && 
              java.util.Objects.equals(enableMetrics(), other_.enableMetrics()) && 
              enabled() == other_.enabled() && 
              java.util.Objects.equals(metrics(), other_.metrics()) && 
              telemetry() == other_.telemetry() && 
              java.util.Objects.equals(transactions(), other_.transactions());
    }

    @Override
    public int hashCode() {
        // Hashes the same six values that equals compares, with the booleans boxed, so equal
        // objects hash alike.
        return java.util.Objects.hash(driver, enableMetrics, enabled, metrics, telemetry, transactions
            );
        }
}
