/*
 * Reads the boolean rebuild flag from a configuration mapping context and exposes it through
 * rebuild(). A static table lists the property name with a default of "false". Naming rules are
 * applied before the read. If the read fails, the error goes to mc.problem instead of being
 * thrown, and rebuild stays false.
 */
package io.quarkus.runtime;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class LaunchConfig$$CMImpl implements LaunchConfig {

    private boolean rebuild;

    public LaunchConfig$$CMImpl() {
    }

    public LaunchConfig$$CMImpl(final ConfigMappingContext mc) {
        mc.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        mc.applyBeanStyleGetters(false);
        try {
            // Any RuntimeException from converting the value is caught below, so a malformed value
            // does not stop construction.
            this.rebuild = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "rebuild");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    public boolean rebuild() {
        return this.rebuild;
    }

    private static final Map<String, String> PROPERTIES;
    private static final Set<String> SECRETS;

    static {
        PROPERTIES = new HashMap<>(2);
        // Rebuild is off unless the key is set.
        PROPERTIES.put("rebuild", "false");
        SECRETS = Collections.emptySet();
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LaunchConfig$$CMImpl impl = (LaunchConfig$$CMImpl) o;
        // Only the rebuild flag decides equality, in line with hashCode.
        return rebuild() == impl.rebuild();
    }

    @Override
    public int hashCode() {
        return Objects.hash(rebuild);
    }
}
