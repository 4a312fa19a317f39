/*
 * Reads the boolean print-startup-times flag from a configuration mapping context and exposes it
 * through printStartupTimes(). A static table lists the property's name and default value.
 * Kebab-case naming is applied before the read, so the member printStartupTimes matches the key
 * print-startup-times in PROPERTIES. If the read fails, the error goes to mc.problem instead of
 * being thrown, so construction finishes and the field stays false.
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

public class DebugRuntimeConfig$$CMImpl implements DebugRuntimeConfig {

    private boolean printStartupTimes;

    /**
     * The no-argument constructor leaves the flag at false, which is also its configured default.
     */
    public DebugRuntimeConfig$$CMImpl() {
    }

    public DebugRuntimeConfig$$CMImpl(final ConfigMappingContext mc) {
        mc.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        mc.applyBeanStyleGetters(false);
        try {
            this.printStartupTimes = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "printStartupTimes");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    public boolean printStartupTimes() {
        return this.printStartupTimes;
    }

    private static final Map<String, String> PROPERTIES;
    private static final Set<String> SECRETS;

    static {
        PROPERTIES = new HashMap<>(2);
        // The "false" default keeps startup times unprinted unless the key is set.
        PROPERTIES.put("print-startup-times", "false");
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

        DebugRuntimeConfig$$CMImpl impl = (DebugRuntimeConfig$$CMImpl) o;
        // Compares the primitive flag directly; hashCode hashes the same field, so equal instances
        // share a hash.
        return printStartupTimes() == impl.printStartupTimes();
    }

    @Override
    public int hashCode() {
        return Objects.hash(printStartupTimes);
    }
}
