/*
 * Implements InitRuntimeConfig with one boolean, filled from the key "init-and-exit". The context
 * constructor sets the naming rules, then reads the value, and hands any conversion failure to the
 * context instead of throwing. The static maps expose the default and an empty set of secret keys.
 */
package io.quarkus.runtime.init;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class InitRuntimeConfig$$CMImpl implements InitRuntimeConfig {
    private boolean initAndExit;
    /**
     * Maps the relative key to its default, "false".
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(2);
    private static final Set<String> SECRETS;

    static {
        SECRETS = Collections.emptySet();
        PROPERTIES.put("init-and-exit", "false");
    }

    /**
     * Leaves initAndExit false.
     */
    public InitRuntimeConfig$$CMImpl() {
    }

    public InitRuntimeConfig$$CMImpl(final ConfigMappingContext mc) {
        mc.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        mc.applyBeanStyleGetters(false);
        try {
            // Kebab-case naming, set just above, turns "initAndExit" into the key "init-and-exit",
            // so the strategy must be applied first.
            initAndExit = ConfigMappingContext.ObjectCreator.<Boolean> value(mc, true, "initAndExit", Boolean.class, InitRuntimeConfig.BooleanConverter.class);
        } catch (RuntimeException e) {
            // On failure the field stays false and the error is collected by the context.
            mc.problem(e);
        }
    }

    public boolean initAndExit() {
        return initAndExit;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InitRuntimeConfig$$CMImpl impl = (InitRuntimeConfig$$CMImpl) o;
        // Equality rests on initAndExit alone, matching hashCode.
        return initAndExit() == impl.initAndExit();
    }

    @Override
    public int hashCode() {
        return Objects.hash(initAndExit);
    }
}
