/*
 * Implements ConsoleRuntimeConfig by reading one optional Boolean key, "color", from a
 * ConfigMappingContext. The context constructor first sets kebab-case naming and turns off
 * bean-style getters, then reads the value. A read or conversion failure is recorded on the
 * context instead of being thrown. The static PROPERTIES and SECRETS describe the mapping's keys
 * and its (empty) set of secret keys.
 */
package io.quarkus.runtime.console;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class ConsoleRuntimeConfig$$CMImpl implements ConsoleRuntimeConfig {

    private Optional color;

    private static final Map<String, String> PROPERTIES = new HashMap<>(2);

    private static final Set<String> SECRETS = Collections.emptySet();

    static {
        PROPERTIES.put("color", null);
    }

    /**
     * With this constructor, color stays null, so color() returns null rather than an empty
     * Optional.
     */
    public ConsoleRuntimeConfig$$CMImpl() {
    }

    public ConsoleRuntimeConfig$$CMImpl(final ConfigMappingContext configMappingContext) {
        configMappingContext.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        configMappingContext.applyBeanStyleGetters(false);
        try {
            this.color = ObjectCreator.optionalValue(configMappingContext, true, "color", Boolean.class, null);
        } catch (RuntimeException e) {
            configMappingContext.problem(e);
        }

    }

    public Optional color() {
        return color;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ConsoleRuntimeConfig$$CMImpl consoleRuntimeConfig = (ConsoleRuntimeConfig$$CMImpl) o;
        // Only color is compared, and Objects.equals treats two null values as equal.
        return Objects.equals(color(),
                consoleRuntimeConfig.color());
    }

    @Override
    public int hashCode() {
        return Objects.hash(color);
    }
}
