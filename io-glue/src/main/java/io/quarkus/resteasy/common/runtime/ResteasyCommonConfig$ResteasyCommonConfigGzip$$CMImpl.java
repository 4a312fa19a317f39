/*
 * Holds the two gzip settings: an on/off flag and a maximum input size held as a MemorySize. The
 * context constructor reads each value in its own try block, so a bad flag does not stop the size
 * from being read, and each failure goes to context.problem. It sets no naming rules itself, so it
 * reads under whatever rules the context already has, such as the kebab-case strategy that the
 * enclosing config applies before creating this group. Defaults are keyed relative to the group,
 * without the "gzip." prefix.
 */
package io.quarkus.resteasy.common.runtime;

import io.quarkus.runtime.configuration.MemorySize;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ResteasyCommonConfig$ResteasyCommonConfigGzip$$CMImpl
        implements ResteasyCommonConfig.ResteasyCommonConfigGzip {
    /**
     * Stays false when the no-argument constructor is used or when reading the value fails.
     */
    private boolean enabled;
    /**
     * Stays null in the same cases as enabled.
     */
    private MemorySize maxInput;


    // default values of the mapped properties
    private static final Map<String, String> PROPERTIES = new HashMap<>(3);
    private static final Set<String> SECRETS;

    static {
        SECRETS= Collections.emptySet();
        PROPERTIES.put("enabled", "false");
        PROPERTIES.put("max-input", "10M");
    }

    public ResteasyCommonConfig$ResteasyCommonConfigGzip$$CMImpl() {
    }

    public ResteasyCommonConfig$ResteasyCommonConfigGzip$$CMImpl(final ConfigMappingContext context) {
        try {
            this.enabled = ObjectCreator.boolValue(context, true, "enabled");
        } catch (RuntimeException e) {
            context.problem(e);
        }
        try {
            // The name is passed in camel case while the default above is keyed "max-input", so
            // matching the two relies on the naming strategy already set on the context.
            this.maxInput = (MemorySize) ObjectCreator.value(context, true, "maxInput", MemorySize.class, null);
        } catch (RuntimeException e) {
            context.problem(e);
        }
    }

    @Override()
    public boolean enabled() {
        return this.enabled;
    }

    @Override()
    public MemorySize maxInput() {
        return this.maxInput;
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
        if (o == null || getClass() != o.getClass())
            return false;
        ResteasyCommonConfig$ResteasyCommonConfigGzip$$CMImpl impl = (ResteasyCommonConfig$ResteasyCommonConfigGzip$$CMImpl) o;
        // For example, two instances with enabled true and equal MemorySize values compare equal,
        // and a null maxInput on both sides also passes, because Objects.equals treats two nulls
        // as equal.
        return enabled() == impl.enabled()
                && Objects.equals(maxInput(), impl.maxInput());
    }

    @Override()
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal instances share a hash code.
        return Objects.hash(enabled, maxInput);
    }
}
