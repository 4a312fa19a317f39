/*
 * Holds the runtime data source settings as a single map of per-name DataSourceRuntimeConfig
 * groups, filled from a config mapping context, with equality and hashing based on that map alone.
 * The static PROPERTIES table lists the relative keys, none of which has a default, and SECRETS is
 * empty.
 */
package io.quarkus.datasource.runtime;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class DataSourcesRuntimeConfig$$CMImpl implements DataSourcesRuntimeConfig {

    private Map dataSources;
    /**
     * Leaves dataSources null; only the context constructor reads configuration.
     */
    public DataSourcesRuntimeConfig$$CMImpl () {}
    
    public DataSourcesRuntimeConfig$$CMImpl (final ConfigMappingContext mc) {
        mc.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        mc.applyBeanStyleGetters(false);

        try {
            ConfigMappingContext.ObjectCreator mapProvider = mc.new ObjectCreator("", false);
            // A RuntimeException while building the map goes to mc.problem and is not rethrown,
            // which leaves dataSources null.
            this.dataSources = (Map) mapProvider.map(String.class, null, "<default>", null, DataSourceRuntimeConfig.class)
                    .lazyGroup(DataSourceRuntimeConfig.class).get();
        } catch (RuntimeException e) {mc.problem(e);
        }

     
    }

    public Map dataSources() {
         return this.dataSources;
    }

    /**
     * A capacity of 14 gives a 16-slot table with a threshold of 12 at the 0.75 load factor, which
     * is above the 10 keys added below. Every caller gets this same map.
     */
    private static final Map<String, String> PROPERTIES = new HashMap(14);

    public static Map<String, String> getProperties() {
         return PROPERTIES;
    }

    private static final Set<String> SECRETS = Collections.emptySet();

    public static Set<String> getSecrets() {
         return SECRETS;
    }

    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || this.getClass() != o.getClass()) return false;
        final DataSourcesRuntimeConfig$$CMImpl other = (DataSourcesRuntimeConfig$$CMImpl) o;
        return Objects.equals(this.dataSources(), other.dataSources());
    }

    public int hashCode() {
        return Objects.hash(this.dataSources);
    }

    static {
        // Each key appears bare and under "*.", and every value is null, so none of them carries a
        // default.
        PROPERTIES.put("*.active", null);
PROPERTIES.put("*.credentials-provider", null);
PROPERTIES.put("*.credentials-provider-name", null);
PROPERTIES.put("*.password", null);
PROPERTIES.put("*.username", null);
PROPERTIES.put("active", null);
PROPERTIES.put("credentials-provider", null);
PROPERTIES.put("credentials-provider-name", null);
PROPERTIES.put("password", null);
PROPERTIES.put("username", null);
    }
}
