package io.quarkus.resteasy.common.runtime;

import io.smallrye.config.ConfigMapping.NamingStrategy;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/** Implementation class for the {@link ResteasyCommonConfig} mapping. */
public class ResteasyCommonConfig$$CMImpl implements ConfigMappingObject, ResteasyCommonConfig {
    /**
     * Stays null if reading the nested group fails, because the constructor reports the problem
     * instead of throwing.
     */
    private ResteasyCommonConfig$ResteasyCommonConfigGzip gzip;
    /**
     * Default values of the mapped properties, keyed by property name.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(3);
    static {
        // Keys are relative to this mapping's prefix, so the nested group's defaults carry the
        // "gzip." prefix.
        PROPERTIES.put("gzip.enabled", "false");
        PROPERTIES.put("gzip.max-input", "10M");
    }

    /** Empty constructor. */
    public ResteasyCommonConfig$$CMImpl() {
    }

    /**
     * Constructs this instance reading its values through the given mapping context.
     *
     * @param mc the mapping context to read the properties.
     */
    public ResteasyCommonConfig$$CMImpl(final ConfigMappingContext mc) {
        final StringBuilder nameBuilder;
        final int restore;
        // The name builder is shared with the enclosing mapping; its current length is remembered
        // so the prefix can be restored afterwards.
        restore = (nameBuilder = mc.getNameBuilder()).length();
        // Kebab case is set before any name is resolved, and the nested group reads its names
        // under this strategy too.
        mc.applyNamingStrategy(NamingStrategy.KEBAB_CASE);
        mc.applyBeanStyleGetters(false);
        final Function propertyNameFn;
        propertyNameFn = mc.propertyName();
        try {
            //gzip: nested group
            if (nameBuilder.length() != 0) {
                // The dot is added only after an existing prefix, so at the root the name is
                // "gzip" and not ".gzip".
                nameBuilder.append('.');
            }
            nameBuilder.append((String) propertyNameFn.apply("gzip"));
            gzip = (ResteasyCommonConfig$ResteasyCommonConfigGzip)new ObjectCreator(mc, nameBuilder.toString())
                 .group(ResteasyCommonConfig$ResteasyCommonConfigGzip.class)
                 .get();

        } catch (RuntimeException e) {
            // The failure is collected by the context rather than thrown, so construction still
            // finishes and the builder is still reset below.
            mc.reportProblem(e);
        }
        // Runs after success or a reported failure, so later siblings see the original prefix
        // without "gzip" appended.
        nameBuilder.setLength(restore);
    }

    /**
     * {@inheritDoc}
     * @return the value
     */
    public ResteasyCommonConfig$ResteasyCommonConfigGzip gzip() {
        return gzip;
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
        final ResteasyCommonConfig$$CMImpl other = (ResteasyCommonConfig$$CMImpl) obj;
        return Objects.equals(gzip(), other.gzip());
    }

    /**
     * Returns the hash code for this instance.
     *
     * @return the hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(gzip);
    }
}
