/*
 * Holds the resolved top-level settings, which here are a single nested gzip group. The
 * context-taking constructor sets kebab-case naming and plain (non-bean) getter names on the
 * shared context, then asks that same context to build the gzip group, so the group is created
 * after those rules are set. A failure while building the group is handed to the context rather
 * than thrown. Static accessors expose the default values, keyed by property name, and an empty
 * set of secret names.
 */
package io.quarkus.resteasy.common.runtime;

import io.smallrye.config.ConfigMapping.NamingStrategy;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ResteasyCommonConfig$$CMImpl implements ResteasyCommonConfig {
    /**
     * Stays null when the no-argument constructor is used or when creating the group fails.
     */
    private ResteasyCommonConfigGzip gzip;


    // default values of the mapped properties
    private static final Map<String, String> PROPERTIES = new HashMap<>(3);
    private static final Set<String> SECRETS;

    static {
        SECRETS= Collections.emptySet();
        // Keys carry the "gzip." prefix, so they line up with the nested group's own "enabled" and
        // "max-input" defaults.
        PROPERTIES.put("gzip.enabled", "false");
        PROPERTIES.put("gzip.max-input", "10M");
    }

    public ResteasyCommonConfig$$CMImpl() {
    }

    public ResteasyCommonConfig$$CMImpl(final ConfigMappingContext context) {
        context.applyNamingStrategy(NamingStrategy.KEBAB_CASE);
        context.applyBeanStyleGetters(false);
        try {
            this.gzip = context.new ObjectCreator<ResteasyCommonConfigGzip>("gzip", true).group(ResteasyCommonConfigGzip.class).get();
        } catch (RuntimeException e) {
            // The exception is recorded on the context instead of propagating, so construction
            // finishes and gzip stays null.
            context.problem(e);
        }
    }

    @Override()
    public ResteasyCommonConfigGzip gzip() {
        return this.gzip;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    @Override()
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Comparing getClass means a subclass instance is never equal to this one, which keeps
        // equals symmetric.
        if (o == null || getClass() != o.getClass())
            return false;
        ResteasyCommonConfig$$CMImpl impl = (ResteasyCommonConfig$$CMImpl) o;
        return Objects.equals(gzip(), impl.gzip());
    }

    @Override()
    public int hashCode() {
        return Objects.hash(gzip);
    }
}
