/*
 * Reads the optional "args" setting from a configuration mapping context and exposes it through
 * args(). A static table lists the setting's property name, with no default value. The context
 * constructor sets kebab-case naming and plain getter names before reading, so the value is looked
 * up under those rules. If the read fails, the error goes to mc.problem instead of being thrown,
 * and args stays null.
 */
package io.quarkus.runtime;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class CommandLineRuntimeConfig$$CMImpl implements CommandLineRuntimeConfig {

    private Optional args;

    /**
     * The no-argument constructor leaves args null; only the context constructor fills it.
     */
    public CommandLineRuntimeConfig$$CMImpl() {
    }

    public CommandLineRuntimeConfig$$CMImpl(final ConfigMappingContext mc) {
        mc.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        mc.applyBeanStyleGetters(false);
        try {
            this.args = ConfigMappingContext.ObjectCreator.optionalStringValue(mc, true, "args");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    public Optional args() {
        return this.args;
    }

    private static final Map<String, String> PROPERTIES;
    private static final Set<String> SECRETS;

    static {
        PROPERTIES = new HashMap<>(2);
        // A null value records that "args" has no default value.
        PROPERTIES.put("args", null);
        // No property of this mapping is marked secret.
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

        CommandLineRuntimeConfig$$CMImpl impl = (CommandLineRuntimeConfig$$CMImpl) o;
        // Equality depends only on args, which is also the one field hashCode uses, so equal
        // instances hash alike.
        return Objects.equals(args(), impl.args());
    }

    @Override
    public int hashCode() {
        return Objects.hash(args);
    }
}
