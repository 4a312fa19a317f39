/*
 * Holds one integer setting, the response buffer size, read through the configuration context. The
 * constructor first sets kebab-case naming and non-bean getters, then reads the value as an int.
 * Any failure is recorded on the context instead of being thrown. A static map holds the default
 * under the key "response-buffer-size", and an empty set of secret names is also exposed.
 */
package io.quarkus.resteasy.runtime;

import io.smallrye.config.ConfigMapping.NamingStrategy;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ResteasyVertxConfig$$CMImpl implements ResteasyVertxConfig {
    /**
     * Left at 0 when the no-argument constructor is used or when reading the value fails.
     */
    private int responseBufferSize;


    // default values of the mapped properties
    private static final Map<String, String> PROPERTIES = new HashMap<>(2);
    private static final Set<String> SECRETS;

    static {
        SECRETS= Collections.emptySet();
        PROPERTIES.put("response-buffer-size", "8191");
    }

    public ResteasyVertxConfig$$CMImpl() {
    }

    public ResteasyVertxConfig$$CMImpl(final ConfigMappingContext context) {
        context.applyNamingStrategy(NamingStrategy.KEBAB_CASE);
        context.applyBeanStyleGetters(false);
        try {
            // The camel-case name is matched to the kebab-case key through the strategy applied
            // just above, which is why those two calls must come first.
            this.responseBufferSize = ObjectCreator.intValue(context, true, "responseBufferSize");
        } catch (RuntimeException e) {
            context.problem(e);
        }
    }

    @Override()
    public int responseBufferSize() {
        return this.responseBufferSize;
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
        ResteasyVertxConfig$$CMImpl impl = (ResteasyVertxConfig$$CMImpl) o;
        // Compares the primitive directly, while hashCode boxes the same value through
        // Objects.hash, so the two stay consistent.
        return responseBufferSize() == impl.responseBufferSize();
    }

    @Override()
    public int hashCode() {
        return Objects.hash(responseBufferSize);
    }
}
