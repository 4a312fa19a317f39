package io.quarkus.resteasy.common.runtime;

import io.quarkus.runtime.configuration.MemorySize;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/** Implementation class for the gzip group of {@link ResteasyCommonConfig}. */
public class ResteasyCommonConfig$ResteasyCommonConfigGzip$$CMImpl implements ConfigMappingObject, ResteasyCommonConfig$ResteasyCommonConfigGzip {
    private MemorySize maxInput;
    private boolean enabled;
    /**
     * Default values of the mapped properties, keyed by property name.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(3);
    static {
        // These keys are the kebab-case forms of maxInput and enabled, relative to the group
        // prefix.
        PROPERTIES.put("max-input", "10M");
        PROPERTIES.put("enabled", "false");
    }

    /** Empty constructor. */
    public ResteasyCommonConfig$ResteasyCommonConfigGzip$$CMImpl() {
    }

    /**
     * Constructs this instance reading its values through the given mapping context.
     *
     * @param mc the mapping context to read the properties.
     */
    public ResteasyCommonConfig$ResteasyCommonConfigGzip$$CMImpl(final ConfigMappingContext mc) {
        final StringBuilder nameBuilder;
        final int restore;
        // Only the prefix length is kept; each property appends to it and is then cut back to this
        // length.
        restore = (nameBuilder = mc.getNameBuilder()).length();
        // No naming strategy is applied here, so names resolve under the strategy already set on
        // the context by the enclosing mapping.
        final Function propertyNameFn;
        propertyNameFn = mc.propertyName();
        try {
            //maxInput
            if (nameBuilder.length() != 0) {
                nameBuilder.append('.');
            }
            // With kebab case, "maxInput" becomes "max-input", so under prefix "gzip" this reads
            // "gzip.max-input".
            nameBuilder.append((String) propertyNameFn.apply("maxInput"));
            maxInput = (MemorySize)ObjectCreator.value(mc, nameBuilder.toString(), MemorySize.class, null);

        } catch (RuntimeException e) {
            // A failure here is only reported, so enabled is still read and maxInput stays null.
            mc.reportProblem(e);
        }
        // Without this reset, the next name would be built as "gzip.max-input.enabled".
        nameBuilder.setLength(restore);
        try {
            //enabled
            if (nameBuilder.length() != 0) {
                nameBuilder.append('.');
            }
            nameBuilder.append((String) propertyNameFn.apply("enabled"));
            // If the value comes back null, unboxing throws NullPointerException, which is
            // reported below and leaves enabled false.
            enabled = (Boolean)ObjectCreator.value(mc, nameBuilder.toString(), Boolean.class, null);

        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        nameBuilder.setLength(restore);
    }

    /**
     * {@inheritDoc}
     * @return the value
     */
    public MemorySize maxInput() {
        return maxInput;
    }

    /**
     * {@inheritDoc}
     * @return the value
     */
    public boolean enabled() {
        return enabled;
    }

    /**
     * Returns the mapped property names with their default values.
     *
     * @return a map of the mapped properties.
     */
    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    /**
     * Checks if this instance is equal to the obj given.
     *
     * @param obj the instance to compare.
     * @return true if equal, otherwise false.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final ResteasyCommonConfig$ResteasyCommonConfigGzip$$CMImpl other = (ResteasyCommonConfig$ResteasyCommonConfigGzip$$CMImpl) obj;
        // maxInput may be null, so it is compared with Objects.equals, while the primitive flag
        // uses ==.
        return Objects.equals(maxInput(), other.maxInput()) &&
                (enabled() == other.enabled());
    }

    /**
     * Returns the hash code for this instance.
     *
     * @return the hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(maxInput, enabled);
    }
}
