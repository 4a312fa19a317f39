/*
 * Holds one data source's entry in the all-data-sources map, and its only content is that source's
 * jdbc settings group. The context constructor appends the name that the context's naming function
 * returns for "jdbc" to the shared name builder. It then asks ObjectCreator for a
 * DataSourceJdbcRuntimeConfig group under that path and cuts the builder back. PROPERTIES lists
 * the keys relative to this entry, each with its default or null.
 */
package io.quarkus.agroal.runtime;

import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public class DataSourcesJdbcRuntimeConfig$DataSourceJdbcOuterNamedRuntimeConfig$$CMImpl implements 
        ConfigMappingObject,
        DataSourcesJdbcRuntimeConfig$DataSourceJdbcOuterNamedRuntimeConfig 
{
    /**
     * Null after the no-argument constructor, or when building the group failed.
     */
    private io.quarkus.agroal.runtime.DataSourceJdbcRuntimeConfig jdbc;
    // property names mapped to their default values (null when there is none)
    private static final Map<String, String> PROPERTIES = new HashMap<>(29);

    static {
        // These match the parent table's bare "jdbc." keys, without the "*." forms, because this
        // object already stands for a single data source.
        PROPERTIES.put("jdbc.new-connection-sql", null);
        PROPERTIES.put("jdbc.background-validation-interval", "2M");
        PROPERTIES.put("jdbc.leak-detection-interval", null);
        PROPERTIES.put("jdbc.pooling-enabled", "true");
        PROPERTIES.put("jdbc.max-lifetime", null);
        PROPERTIES.put("jdbc.transaction-isolation-level", null);
        PROPERTIES.put("jdbc.initial-size", null);
        PROPERTIES.put("jdbc.max-size", "20");
        PROPERTIES.put("jdbc.url", null);
        PROPERTIES.put("jdbc.telemetry.enabled", null);
        PROPERTIES.put("jdbc.extended-leak-report", "false");
        PROPERTIES.put("jdbc.detect-statement-leaks", "true");
        PROPERTIES.put("jdbc.acquisition-timeout", "5S");
        PROPERTIES.put("jdbc.flush-on-close", "false");
        PROPERTIES.put("jdbc.foreground-validation-interval", null);
        PROPERTIES.put("jdbc.transaction-requirement", null);
        PROPERTIES.put("jdbc.idle-removal-interval", "5M");
        PROPERTIES.put("jdbc.validate-on-borrow", "false");
        PROPERTIES.put("jdbc.min-size", "0");
        PROPERTIES.put("jdbc.additional-jdbc-properties.*", null);
        PROPERTIES.put("jdbc.validation-query-sql", null);
    }

    public DataSourcesJdbcRuntimeConfig$DataSourceJdbcOuterNamedRuntimeConfig$$CMImpl() {
        
    }

    public DataSourcesJdbcRuntimeConfig$DataSourceJdbcOuterNamedRuntimeConfig$$CMImpl(final ConfigMappingContext context) {
        final StringBuilder nameBuilder = context.getNameBuilder();
        final int length = nameBuilder.length();
        // The naming function converts the property name "jdbc" before it is appended to the path.
        Function nameFunction0 = context.propertyName();
        try {
            // A dot is added only after an existing prefix. With prefix "a.b" the path becomes
            // "a.b.jdbc", if the function leaves "jdbc" unchanged; with an empty builder it is
            // just "jdbc".
            if (nameBuilder.length() != 0) {
                nameBuilder.append('.');
            }
            nameBuilder.append((String) nameFunction0.apply("jdbc"));
            jdbc = (io.quarkus.agroal.runtime.DataSourceJdbcRuntimeConfig) new ObjectCreator(context, nameBuilder.toString())
                .group(DataSourceJdbcRuntimeConfig.class)
                .get();
        } catch (RuntimeException e) {
            // The problem is recorded in the context rather than rethrown, and jdbc stays null.
            context.reportProblem(e);
        }
        // Runs after success or after a reported RuntimeException, so the parent sees its own
        // prefix again.
        nameBuilder.setLength(length);
    }

    public DataSourceJdbcRuntimeConfig jdbc() {
        return jdbc;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DataSourcesJdbcRuntimeConfig$DataSourceJdbcOuterNamedRuntimeConfig$$CMImpl that = (DataSourcesJdbcRuntimeConfig$DataSourceJdbcOuterNamedRuntimeConfig$$CMImpl) o;
        // Two entries are equal when their jdbc groups are equal by those groups' own equals.
        return Objects.equals(this.jdbc(), that.jdbc());
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.jdbc);
    }
}
