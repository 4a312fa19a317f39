/*
 * Holds the build-time data source settings read from a config mapping context: a map of per-name
 * data source groups, a driver, a URL and two boolean switches. The mapping constructor fills each
 * field in turn, each in its own try block, so a failing property is handed to the context and the
 * remaining ones are still read. Accessors, equals and hashCode work only from those five fields.
 * The static PROPERTIES table lists the relative keys with their default values, using null where
 * no default is given, and SECRETS lists none.
 */
package io.quarkus.datasource.runtime;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class DataSourcesBuildTimeConfig$$CMImpl implements DataSourcesBuildTimeConfig {

    private Map dataSources;

    private Optional driver;

    private boolean healthEnabled;

    private boolean metricsEnabled;

    private Optional url;
    /**
     * Leaves dataSources, driver and url null and both flags false; only the context constructor
     * reads configuration.
     */
    public DataSourcesBuildTimeConfig$$CMImpl () {}
    
    /**
     * Each read below is wrapped separately: a RuntimeException goes to mc.problem and is not
     * rethrown, so that field keeps its Java default (null or false) and construction moves on to
     * the next property.
     */
    public DataSourcesBuildTimeConfig$$CMImpl (final ConfigMappingContext mc) {
        // Set before any value is read; keys in the table such as devservices.image-name use the
        // kebab-case form.
        mc.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        mc.applyBeanStyleGetters(false);

        try {
            ConfigMappingContext.ObjectCreator mapProvider = mc.new ObjectCreator("", false);
            // Builds the map of data source groups with String keys and DataSourceBuildTimeConfig
            // values; the raw cast matches the untyped field.
            this.dataSources = (Map) mapProvider.map(String.class, null, "<default>", null, DataSourceBuildTimeConfig.class)
                    .lazyGroup(DataSourceBuildTimeConfig.class).get();
        } catch (RuntimeException e) {mc.problem(e);
        }



        try {
            this.driver = (Optional) ConfigMappingContext.ObjectCreator.optionalStringValue(mc, true, "driver");
        } catch (RuntimeException e) {mc.problem(e);
        }



        try {
            // If this read fails, the flag stays false, while the table gives health.enabled the
            // default "true".
            this.healthEnabled = ConfigMappingContext.ObjectCreator.boolValue(mc, false, "health.enabled");
        } catch (RuntimeException e) {mc.problem(e);
        }



        try {
            this.metricsEnabled = ConfigMappingContext.ObjectCreator.boolValue(mc, false, "metrics.enabled");
        } catch (RuntimeException e) {mc.problem(e);
        }



        try {
            this.url = (Optional) ConfigMappingContext.ObjectCreator.optionalStringValue(mc, true, "url");
        } catch (RuntimeException e) {mc.problem(e);
        }

     
    }

    public Map dataSources() {
         return this.dataSources;
    }

    public Optional driver() {
         return this.driver;
    }

    public boolean healthEnabled() {
         return this.healthEnabled;
    }

    public boolean metricsEnabled() {
         return this.metricsEnabled;
    }

    public Optional url() {
         return this.url;
    }

    /**
     * An initial capacity of 59 gives a 64-slot table with a resize threshold of 48 at the default
     * 0.75 load factor, so the 44 entries added below never cause a resize. Every caller of
     * getProperties gets this same instance.
     */
    private static final Map<String, String> PROPERTIES = new HashMap(59);

    public static Map<String, String> getProperties() {
         return PROPERTIES;
    }

    /**
     * Empty, so no key of this mapping is marked secret.
     */
    private static final Set<String> SECRETS = Collections.emptySet();

    public static Set<String> getSecrets() {
         return SECRETS;
    }

    /**
     * Comparing with getClass means an instance of a subclass never equals this one. Fields are
     * compared through the accessors, which return them unchanged, so the result agrees with
     * hashCode.
     */
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || this.getClass() != o.getClass()) return false;
        final DataSourcesBuildTimeConfig$$CMImpl other = (DataSourcesBuildTimeConfig$$CMImpl) o;
        return Objects.equals(this.dataSources(), other.dataSources()) && Objects.equals(this.driver(), other.driver()) && this.healthEnabled() == other.healthEnabled() && this.metricsEnabled() == other.metricsEnabled() && Objects.equals(this.url(), other.url());
    }

    public int hashCode() {
        return Objects.hash(this.dataSources, this.driver, this.healthEnabled, this.metricsEnabled, this.url);
    }

    static {
        // Each key appears twice, bare and under a "*." segment, so it has an entry both at the
        // root and beneath any map key. The [*] forms cover indexed entries of the script-path
        // lists. A null value marks a key with no default, for example driver and url.
        PROPERTIES.put("*.db-kind", null);
PROPERTIES.put("*.db-version", null);
PROPERTIES.put("*.devservices.command", null);
PROPERTIES.put("*.devservices.container-env.*", null);
PROPERTIES.put("*.devservices.container-properties.*", null);
PROPERTIES.put("*.devservices.db-name", null);
PROPERTIES.put("*.devservices.enabled", null);
PROPERTIES.put("*.devservices.image-name", null);
PROPERTIES.put("*.devservices.init-privileged-script-path", null);
PROPERTIES.put("*.devservices.init-privileged-script-path[*]", null);
PROPERTIES.put("*.devservices.init-script-path", null);
PROPERTIES.put("*.devservices.init-script-path[*]", null);
PROPERTIES.put("*.devservices.password", null);
PROPERTIES.put("*.devservices.port", null);
PROPERTIES.put("*.devservices.properties.*", null);
PROPERTIES.put("*.devservices.reuse", "true");
PROPERTIES.put("*.devservices.show-logs", "false");
PROPERTIES.put("*.devservices.username", null);
PROPERTIES.put("*.devservices.volumes.*", null);
PROPERTIES.put("*.health-exclude", "false");
PROPERTIES.put("db-kind", null);
PROPERTIES.put("db-version", null);
PROPERTIES.put("devservices.command", null);
PROPERTIES.put("devservices.container-env.*", null);
PROPERTIES.put("devservices.container-properties.*", null);
PROPERTIES.put("devservices.db-name", null);
PROPERTIES.put("devservices.enabled", null);
PROPERTIES.put("devservices.image-name", null);
PROPERTIES.put("devservices.init-privileged-script-path", null);
PROPERTIES.put("devservices.init-privileged-script-path[*]", null);
PROPERTIES.put("devservices.init-script-path", null);
PROPERTIES.put("devservices.init-script-path[*]", null);
PROPERTIES.put("devservices.password", null);
PROPERTIES.put("devservices.port", null);
PROPERTIES.put("devservices.properties.*", null);
PROPERTIES.put("devservices.reuse", "true");
PROPERTIES.put("devservices.show-logs", "false");
PROPERTIES.put("devservices.username", null);
PROPERTIES.put("devservices.volumes.*", null);
PROPERTIES.put("driver", null);
PROPERTIES.put("health-exclude", "false");
PROPERTIES.put("health.enabled", "true");
PROPERTIES.put("metrics.enabled", "false");
PROPERTIES.put("url", null);
    }
}
