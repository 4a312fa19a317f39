/*
 * Maps one optional boolean setting, the "color" key, into an object that implements
 * ConsoleRuntimeConfig. The context constructor appends the kebab-case key to the context's shared
 * name builder, after whatever prefix the builder already holds. It then reads the value and cuts
 * the builder back to its old length, so the caller's prefix is unchanged. A failure while reading
 * is reported to the context instead of being thrown. Equality and hashing depend only on the
 * color value.
 */
package io.quarkus.runtime.console;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public class ConsoleRuntimeConfig$$CMImpl implements ConfigMappingObject, ConsoleRuntimeConfig {

    private Optional<Boolean> color;
    /**
     * Keys this mapping reads, each with a null default; the static block fills it once and
     * getProperties returns it as is.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(2);

    /**
     * Leaves color null, so color() returns null rather than an Optional until the field is set.
     */
    public ConsoleRuntimeConfig$$CMImpl() {
    }

    public ConsoleRuntimeConfig$$CMImpl(final ConfigMappingContext context) {
        StringBuilder nameBuilder = context.getNameBuilder();
        // Saved so the appended segment can be cut off afterwards, whether or not reading
        // succeeds.
        final int length = nameBuilder.length();
        context.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        context.applyBeanStyleGetters(false);
        Function<String, String> propertyName;
        propertyName = context.propertyName();
        try {
            // With an empty prefix the key is just "color"; with prefix "quarkus.console" it
            // becomes "quarkus.console.color".
            if (nameBuilder.length() != 0) {
                nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("color"));
            color = (Optional<Boolean>) ConfigMappingContext.ObjectCreator.optionalValue(context, nameBuilder.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        // Runs after both success and a caught failure, restoring the shared builder for the
        // caller's next property.
        nameBuilder.setLength(length);
    }

    public Optional<Boolean> color() {
        return color;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ConsoleRuntimeConfig$$CMImpl other = (ConsoleRuntimeConfig$$CMImpl) obj;
        return Objects.equals(this.color(), other.color());
    }

    public int hashCode() {
        // Hashes the field directly while equals compares color(); both read the same value, so
        // equal objects hash alike.
        return Objects.hash(color);
    }

    static {
        PROPERTIES.put("color", null);
    }
}
