/*
 * Holds the optional metrics-enabled flag of a datasource's nested metrics group, read once from a
 * ConfigMappingContext, with any read error reported to mc.problem rather than thrown.
 */
package io.quarkus.agroal.runtime;

/**
 * The datasource metrics.
 */
public class DataSourceJdbcBuildTimeConfig$DataSourceJdbcMetrics$$CMImpl implements io.quarkus.agroal.runtime.DataSourceJdbcBuildTimeConfig.DataSourceJdbcMetrics {

    /**
     * Enable or disable metrics.
     */
    private java.util.Optional enabled;

    private static final java.util.Map<String,String> PROPERTIES = new java.util.HashMap<>(2);
    static {
            PROPERTIES.put("enabled", null);
        }
    private static final java.util.Set<String> SECRETS = java.util.Collections.<String> emptySet();

    
    public DataSourceJdbcBuildTimeConfig$DataSourceJdbcMetrics$$CMImpl() {}

    public DataSourceJdbcBuildTimeConfig$DataSourceJdbcMetrics$$CMImpl(final io.smallrye.config.ConfigMappingContext mc) {
        try {
            // If reading fails, enabled stays null rather than becoming an Optional, and the error
            // is only recorded.
            enabled = (java.util.Optional) io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(mc, true, "enabled", java.lang.Boolean.class, null);
        } catch (RuntimeException rte) {
            mc.problem(rte);
        }
    }

// accessors

    /**
     * Enable or disable metrics.
     */
    public java.util.Optional enabled() {
        return this.enabled;
    }

    public static java.util.Map<String,String> getProperties() {
        return PROPERTIES;
    }

    public static java.util.Set<String> getSecrets() {
        return SECRETS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison keeps subclass instances unequal even with the same value.
        if (o == null || getClass() != o.getClass()) return false;
        DataSourceJdbcBuildTimeConfig$DataSourceJdbcMetrics$$CMImpl other_ = (DataSourceJdbcBuildTimeConfig$DataSourceJdbcMetrics$$CMImpl) o;
        return java.util.Objects.equals(enabled(), other_.enabled());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(enabled
            );
        }
}
