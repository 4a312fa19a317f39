package io.quarkus.resteasy.runtime;

import io.smallrye.config.ConfigMapping.NamingStrategy;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/** Implementation class for the {@link ResteasyVertxConfig} mapping. */
public class ResteasyVertxConfig$$CMImpl implements ConfigMappingObject, ResteasyVertxConfig {
    private int responseBufferSize;
    /**
     * Default values of the mapped properties, keyed by property name.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(2);
    static {
        // The default is kept as a string and is converted to Integer when the property is read.
        PROPERTIES.put("response-buffer-size", "8191");
    }

    /** Empty constructor. */
    public ResteasyVertxConfig$$CMImpl() {
    }

    /**
     * Constructs this instance reading its values through the given mapping context.
     *
     * @param mc the mapping context to read the properties.
     */
    public ResteasyVertxConfig$$CMImpl(final ConfigMappingContext mc) {
        final StringBuilder nameBuilder;
        final int restore;
        // The builder belongs to the context; its length is saved so the appended name can be
        // removed at the end.
        restore = (nameBuilder = mc.getNameBuilder()).length();
        // Kebab case turns "responseBufferSize" into "response-buffer-size", matching the
        // default's key.
        mc.applyNamingStrategy(NamingStrategy.KEBAB_CASE);
        mc.applyBeanStyleGetters(false);
        final Function propertyNameFn;
        propertyNameFn = mc.propertyName();
        try {
            //responseBufferSize
            if (nameBuilder.length() != 0) {
                // The separator is needed only when a prefix exists; an empty builder yields the
                // bare name.
                nameBuilder.append('.');
            }
            nameBuilder.append((String) propertyNameFn.apply("responseBufferSize"));
            // A null result fails on unboxing with NullPointerException; that is reported and the
            // field stays 0.
            responseBufferSize = (Integer)ObjectCreator.value(mc, nameBuilder.toString(), Integer.class, null);

        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        // Restores the caller's prefix whether or not the read succeeded.
        nameBuilder.setLength(restore);
    }

    /**
     * {@inheritDoc}
     * @return the value
     */
    public int responseBufferSize() {
        return responseBufferSize;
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
        final ResteasyVertxConfig$$CMImpl other = (ResteasyVertxConfig$$CMImpl) obj;
        return (responseBufferSize() == other.responseBufferSize());
    }

    /**
     * Returns the hash code for this instance.
     *
     * @return the hash code.
     */
    @Override
    public int hashCode() {
        // Objects.hash boxes the int, so equal sizes always give equal hashes, consistent with
        // equals.
        return Objects.hash(responseBufferSize);
    }
}
