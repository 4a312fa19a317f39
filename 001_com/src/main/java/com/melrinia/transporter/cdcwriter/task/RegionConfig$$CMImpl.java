/*
 * Holds three optional string settings, cspType, hostType and region, each read once in the
 * constructor from a key built on the mapping context's current name prefix. Each key is read in
 * its own try block. A bad value is therefore reported to the context and the remaining keys are
 * still read. The getters, equals and hashCode work only on the stored values.
 */
package com.melrinia.transporter.cdcwriter.task;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class RegionConfig$$CMImpl implements ConfigMappingObject, RegionConfig {
    /**
     * Each of these fields stays null, not an empty Optional, if its read fails or the no-argument
     * constructor was used.
     */
    private Optional<String> cspType;
    private Optional<String> hostType;
    private Optional<String> region;

    public RegionConfig$$CMImpl() {
    }

    public RegionConfig$$CMImpl(final ConfigMappingContext mappingContext) {
        final StringBuilder nameBuilder = mappingContext.getNameBuilder();
        // The prefix length is saved so that each key can be appended and then cut back off.
        final int len = nameBuilder.length();
        mappingContext.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        mappingContext.applyBeanStyleGetters(false);
        mappingContext.propertyName();
        // walk the keys for this group and populate group slots
        try {
            // The dot is added only after a non-empty prefix. With the prefix "region" the key is
            // "region.csp.type", and with no prefix it is just "csp.type".
            if (nameBuilder.length() != 0) {
                nameBuilder.append('.');
            }
            nameBuilder.append("csp.type");
            cspType = ConfigMappingContext.ObjectCreator.optionalValue(mappingContext, nameBuilder.toString(), String.class, null);
        } catch (RuntimeException e) {
            // Reporting the problem instead of rethrowing lets construction finish. cspType then
            // stays null.
            mappingContext.reportProblem(e);
        }
        // Restores the prefix so that the next key is not appended after "csp.type".
        nameBuilder.setLength(len);
        try {
            if (nameBuilder.length() != 0) {
                nameBuilder.append('.');
            }
            nameBuilder.append("host.type");
            hostType = ConfigMappingContext.ObjectCreator.optionalValue(mappingContext, nameBuilder.toString(), String.class, null);
        } catch (RuntimeException e) {
            mappingContext.reportProblem(e);
        }
        nameBuilder.setLength(len);
        try {
            if (nameBuilder.length() != 0) {
                nameBuilder.append('.');
            }
            nameBuilder.append("region");
            region = ConfigMappingContext.ObjectCreator.optionalValue(mappingContext, nameBuilder.toString(), String.class, null);
        } catch (RuntimeException e) {
            mappingContext.reportProblem(e);
        }
        nameBuilder.setLength(len);
    }

    @Override
    public Optional<String> cspType() {
        return cspType;
    }

    @Override
    public Optional<String> hostType() {
        return hostType;
    }

    @Override
    public Optional<String> region() {
        return region;
    }

    /**
     * Relative key names, filled in by the static block with null values.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(5);

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass is never equal to an instance of
        // this class.
        if (o == null || getClass() != o.getClass()) return false;
        RegionConfig$$CMImpl that = (RegionConfig$$CMImpl) o;
        return Objects.equals(cspType(), that.cspType())
                && Objects.equals(hostType(), that.hostType())
                && Objects.equals(region(), that.region())
                ;
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, so equal objects have equal hashes.
        return Objects.hash(cspType, hostType, region);
    }

    static {
        PROPERTIES.put("csp.type", null);
        PROPERTIES.put("region", null);
        PROPERTIES.put("host.type", null);
    }
}
