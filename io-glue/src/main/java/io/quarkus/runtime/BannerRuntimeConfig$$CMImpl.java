/*
 * Holds the single banner setting read from configuration. The mapping constructor applies
 * kebab-case naming and plain getters, then reads "enabled" as a boolean. A failed read is
 * reported to mappingContext.problem instead of being thrown. PROPERTIES records the default
 * "true", and SECRETS is empty.
 */
package io.quarkus.runtime;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BannerRuntimeConfig$$CMImpl implements io.quarkus.runtime.BannerRuntimeConfig {
    /**
     * After the no-argument constructor, or after a failed read, enabled keeps Java's default
     * false, not the "true" listed in PROPERTIES.
     */
    private boolean enabled;

    public BannerRuntimeConfig$$CMImpl() {
    }

    public BannerRuntimeConfig$$CMImpl(final io.smallrye.config.ConfigMappingContext mappingContext) {
        mappingContext.applyNamingStrategy(io.smallrye.config.ConfigMapping.NamingStrategy.KEBAB_CASE);
        mappingContext.applyBeanStyleGetters(false);
        try {
            enabled = io.smallrye.config.ConfigMappingContext.ObjectCreator.boolValue(mappingContext, true, "enabled");
        }
        catch (java.lang.RuntimeException e) {
            mappingContext.problem(e);
        }
    }

    public boolean enabled() {
        return enabled;
    }

    private static final Map<String, String> PROPERTIES = new HashMap<String, String>(2);

    static {
        PROPERTIES.put("enabled", "true");
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    private static final Set<String> SECRETS = Collections.emptySet();

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    @Override
    public boolean equals(final java.lang.Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        BannerRuntimeConfig$$CMImpl impl = (BannerRuntimeConfig$$CMImpl) o;
        // Equality rests on the one boolean. hashCode boxes that same value, so equal objects hash
        // alike.
        return enabled() == impl.enabled();
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(enabled);
    }
}
