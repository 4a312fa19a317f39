/*
 * Builds the JDBC runtime settings for every data source from a configuration mapping context and
 * exposes them as one map. The context constructor sets kebab-case naming and plain getter names.
 * It then fills the map through ObjectCreator, keyed by string, with each value a lazily built
 * per-data-source group whose own constructor builds its jdbc section. Both constructors share the
 * context's name builder, so each one cuts it back to its starting length when done. The static
 * PROPERTIES table lists each known key with its default.
 */
package io.quarkus.agroal.runtime;

import io.smallrye.config.ConfigMapping.NamingStrategy;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DataSourcesJdbcRuntimeConfig$$CMImpl implements 
        ConfigMappingObject,
        DataSourcesJdbcRuntimeConfig 
{
    /**
     * Keys are data source names. The field stays null after the no-argument constructor, or when
     * building the map failed and the problem was reported.
     */
    private Map dataSources;
    // property names mapped to their default values (null when there is none)
    private static final Map<String, String> PROPERTIES = new HashMap<>(57);

    static {
        // Each setting is listed twice: once as a bare "jdbc." key and once as a "*.jdbc." key,
        // whose leading wildcard segment stands for one named data source. For example,
        // "*.jdbc.max-size" has the default "20". A null value means there is no default.
        PROPERTIES.put("jdbc.new-connection-sql", null);
        PROPERTIES.put("jdbc.background-validation-interval", "2M");
        PROPERTIES.put("jdbc.leak-detection-interval", null);
        PROPERTIES.put("*.jdbc.flush-on-close", "false");
        PROPERTIES.put("jdbc.pooling-enabled", "true");
        PROPERTIES.put("*.jdbc.foreground-validation-interval", null);
        PROPERTIES.put("jdbc.max-lifetime", null);
        PROPERTIES.put("*.jdbc.validate-on-borrow", "false");
        PROPERTIES.put("*.jdbc.detect-statement-leaks", "true");
        PROPERTIES.put("*.jdbc.url", null);
        PROPERTIES.put("*.jdbc.new-connection-sql", null);
        PROPERTIES.put("jdbc.initial-size", null);
        PROPERTIES.put("*.jdbc.max-size", "20");
        PROPERTIES.put("*.jdbc.validation-query-sql", null);
        PROPERTIES.put("jdbc.url", null);
        PROPERTIES.put("jdbc.telemetry.enabled", null);
        PROPERTIES.put("jdbc.acquisition-timeout", "5S");
        PROPERTIES.put("jdbc.flush-on-close", "false");
        PROPERTIES.put("*.jdbc.extended-leak-report", "false");
        PROPERTIES.put("jdbc.foreground-validation-interval", null);
        PROPERTIES.put("jdbc.idle-removal-interval", "5M");
        PROPERTIES.put("*.jdbc.initial-size", null);
        PROPERTIES.put("*.jdbc.transaction-isolation-level", null);
        PROPERTIES.put("*.jdbc.min-size", "0");
        PROPERTIES.put("*.jdbc.telemetry.enabled", null);
        PROPERTIES.put("*.jdbc.transaction-requirement", null);
        PROPERTIES.put("*.jdbc.idle-removal-interval", "5M");
        PROPERTIES.put("*.jdbc.acquisition-timeout", "5S");
        PROPERTIES.put("jdbc.transaction-isolation-level", null);
        PROPERTIES.put("*.jdbc.max-lifetime", null);
        PROPERTIES.put("jdbc.max-size", "20");
        PROPERTIES.put("jdbc.extended-leak-report", "false");
        PROPERTIES.put("jdbc.detect-statement-leaks", "true");
        PROPERTIES.put("jdbc.transaction-requirement", null);
        PROPERTIES.put("jdbc.validate-on-borrow", "false");
        PROPERTIES.put("*.jdbc.background-validation-interval", "2M");
        PROPERTIES.put("jdbc.min-size", "0");
        PROPERTIES.put("*.jdbc.pooling-enabled", "true");
        PROPERTIES.put("*.jdbc.leak-detection-interval", null);
        // The trailing wildcard accepts any extra property name below additional-jdbc-properties,
        // and these have no default.
        PROPERTIES.put("jdbc.additional-jdbc-properties.*", null);
        PROPERTIES.put("*.jdbc.additional-jdbc-properties.*", null);
        PROPERTIES.put("jdbc.validation-query-sql", null);
    }

    public DataSourcesJdbcRuntimeConfig$$CMImpl() {
        
    }

    /**
     * Records the prefix length first so the builder can be reset at the end. The naming settings
     * are applied to the context before any child names are derived.
     */
    public DataSourcesJdbcRuntimeConfig$$CMImpl(final ConfigMappingContext context) {
        final StringBuilder nameBuilder = context.getNameBuilder();
        final int length = nameBuilder.length();
        context.applyNamingStrategy(NamingStrategy.KEBAB_CASE);
        context.applyBeanStyleGetters(false);
        context.propertyName();
        try {
            // Chaining map with lazyGroup builds each entry only when it is first looked up. The
            // "<default>" argument is passed to map as it stands.
            dataSources = (Map) new ObjectCreator(context, nameBuilder.toString())
                .map(String.class, null, "<default>", null, DataSourcesJdbcRuntimeConfig$DataSourceJdbcOuterNamedRuntimeConfig.class)
                .lazyGroup(DataSourcesJdbcRuntimeConfig$DataSourceJdbcOuterNamedRuntimeConfig.class)
                .get();
        } catch (RuntimeException e) {
            // Failures are collected in the context instead of being thrown, so other mappings
            // still get built and dataSources stays null.
            context.reportProblem(e);
        }
        // Restores the shared builder so that sibling mappings start from the same parent prefix.
        nameBuilder.setLength(length);
    }

    public Map dataSources() {
        return dataSources;
    }

    /**
     * Returns the static table itself, the same instance on every call.
     */
    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so an instance of any subclass never compares equal.
        if (o == null || getClass() != o.getClass()) return false;
        DataSourcesJdbcRuntimeConfig$$CMImpl that = (DataSourcesJdbcRuntimeConfig$$CMImpl) o;
        return Objects.equals(this.dataSources(), that.dataSources());
    }

    @Override
    public int hashCode() {
        // Hashes the same value that equals compares, which keeps the two consistent.
        return Objects.hash(this.dataSources);
    }
}
