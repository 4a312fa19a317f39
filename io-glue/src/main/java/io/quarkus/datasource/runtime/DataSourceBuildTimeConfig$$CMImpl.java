package io.quarkus.datasource.runtime;

import io.quarkus.runtime.configuration.TrimmedStringConverter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of {@link DataSourceBuildTimeConfig} backed by a config mapping.
 */
public class DataSourceBuildTimeConfig$$CMImpl
        implements DataSourceBuildTimeConfig {

    /**
     * The datasource database kind.
     */
    private java.util.Optional dbKind;

    /**
     * The datasource database version.
     */
    private java.util.Optional dbVersion;

    /**
     * Dev Services configuration.
     */
    private DevServicesBuildTimeConfig devservices;

    /**
     * Whether the datasource should be excluded from the health check.
     */
    private boolean healthExclude;

    /**
     * Creates an empty configuration.
     */
    public DataSourceBuildTimeConfig$$CMImpl() {
    }

    /**
     * Reads the configuration from the mapping context.
     *
     * @param mc The config mapping context
     */
    public DataSourceBuildTimeConfig$$CMImpl(
            final io.smallrye.config.ConfigMappingContext mc) {
        // dbKind
        try {
            // Each property is read in its own try block, so one bad value does not stop the
            // others from loading. A property that fails keeps its default: null for objects,
            // false for the boolean.
            dbKind = (java.util.Optional) io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(
                    mc,
                    true,
                    "dbKind",
                    java.lang.String.class, DatabaseKindConverter.class);
        } catch (RuntimeException e) {
            // The exception goes to mc.problem instead of being rethrown, so the constructor
            // always finishes.
            mc.problem(e);
        }
        // dbVersion
        try {
            // dbVersion goes through TrimmedStringConverter and dbKind through
            // DatabaseKindConverter. Changing either class changes how the raw string becomes the
            // stored value.
            dbVersion = (java.util.Optional) io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(
                    mc,
                    true,
                    "dbVersion",
                    java.lang.String.class, TrimmedStringConverter.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // devservices
        try {
            // devservices is built as one nested group. If that fails, the field stays null and
            // devservices() returns null.
            devservices = mc.new ObjectCreator<DevServicesBuildTimeConfig>(
                    "devservices",
                    true)
                            .group(
                                    DevServicesBuildTimeConfig.class)
                            .get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // healthExclude
        try {
            // A value that cannot be read as a boolean leaves false. That matches the "false"
            // default listed for health-exclude.
            healthExclude = io.smallrye.config.ConfigMappingContext.ObjectCreator.<java.lang.Boolean> boolValue(
                    mc,
                    true,
                    "healthExclude");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    /**
     * The datasource database kind.
     */
    @Override
    public java.util.Optional dbKind() {
        return this.dbKind;
    }

    /**
     * The datasource database version.
     */
    @Override
    public java.util.Optional dbVersion() {
        return this.dbVersion;
    }

    /**
     * Dev Services configuration.
     */
    @Override
    public DevServicesBuildTimeConfig devservices() {
        return this.devservices;
    }

    /**
     * Whether the datasource should be excluded from the health check.
     */
    @Override
    public boolean healthExclude() {
        return this.healthExclude;
    }

    /**
     * The properties recognized by the config mapping.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(
            27);

    static {
        // db-kind
        PROPERTIES.put("db-kind", null);
        // db-version
        PROPERTIES.put("db-version", null);
        // devservices.command
        PROPERTIES.put("devservices.command", null);
        // devservices.container-env.*
        PROPERTIES.put("devservices.container-env.*", null);
        // devservices.container-properties.*
        PROPERTIES.put("devservices.container-properties.*", null);
        // devservices.db-name
        PROPERTIES.put("devservices.db-name", null);
        // devservices.enabled
        PROPERTIES.put("devservices.enabled", null);
        // devservices.image-name
        PROPERTIES.put("devservices.image-name", null);
        // devservices.init-privileged-script-path
        PROPERTIES.put("devservices.init-privileged-script-path", null);
        // devservices.init-privileged-script-path[*]
        PROPERTIES.put("devservices.init-privileged-script-path[*]", null);
        // devservices.init-script-path
        PROPERTIES.put("devservices.init-script-path", null);
        // devservices.init-script-path[*]
        PROPERTIES.put("devservices.init-script-path[*]", null);
        // devservices.password
        PROPERTIES.put("devservices.password", null);
        // devservices.port
        PROPERTIES.put("devservices.port", null);
        // devservices.properties.*
        PROPERTIES.put("devservices.properties.*", null);
        // devservices.reuse
        PROPERTIES.put("devservices.reuse", "true");
        // devservices.show-logs
        PROPERTIES.put("devservices.show-logs", "false");
        // devservices.username
        PROPERTIES.put("devservices.username", null);
        // devservices.volumes.*
        PROPERTIES.put("devservices.volumes.*", null);
        // healthExclude
        PROPERTIES.put("health-exclude", "false");
    }

    /**
     * Get the properties recognized by the config mapping.
     *
     * @return The properties map
     */
    public static Map<String, String> getProperties() {
        // Returns the shared static map itself, not a copy, so a change made by a caller is seen
        // by every caller. Keys are kebab-case names under the datasource prefix. A "*" segment is
        // a map key and "[*]" is a list index. A null value means no default; otherwise the value
        // is the default string, e.g. devservices.reuse defaults to "true".
        return PROPERTIES;
    }

    /**
     * The secrets recognized by the config mapping.
     */
    private static final Set<String> SECRETS = Collections.emptySet();

    /**
     * Get the secrets recognized by the config mapping.
     *
     * @return The secrets set
     */
    public static Set<String> getSecrets() {
        // No property of this mapping is listed as secret. The empty set cannot be modified.
        return SECRETS;
    }

    /**
     * @return a hash code for this configuration.
     */
    @Override
    public int hashCode() {
        // Uses the same four fields as equals so that equal instances hash alike. A new property
        // must be added to both methods.
        return java.util.Objects.hash(
                this.dbKind,
                this.dbVersion,
                this.devservices,
                this.healthExclude);
    }

    /**
     * Check if this object is equal to another, i.e. that the types are the same and the properties are equal.
     *
     * @param o The object to be compared with this one
     * @return {@code true} if equal, {@code false} otherwise.
     */
    @Override
    public boolean equals(
            Object o) {
        if (this == o)
            return true;
        // Compares getClass rather than using instanceof, so a subclass never equals this class.
        if (o == null || getClass() != o.getClass())
            return false;
        final DataSourceBuildTimeConfig$$CMImpl other = (DataSourceBuildTimeConfig$$CMImpl) o;
        // Objects.equals accepts null fields, which remain when a property failed to load.
        return java.util.Objects.equals(
                this.dbKind(),
                other.dbKind())
                && java.util.Objects.equals(
                        this.dbVersion(),
                        other.dbVersion())
                && java.util.Objects.equals(
                        this.devservices(),
                        other.devservices())
                && this.healthExclude() == other.healthExclude();
    }
}
