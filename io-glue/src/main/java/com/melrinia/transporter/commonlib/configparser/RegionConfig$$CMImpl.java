/*
 * Implements the RegionConfig mapping over configuration. The constructor that takes a context
 * reads three optional string properties under kebab-case naming and stores them, and the
 * accessors return the stored values. The static property map and secret set describe the
 * mapping's keys to callers outside the object.
 */
package com.melrinia.transporter.commonlib.configparser;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class RegionConfig$$CMImpl implements RegionConfig {

    private Optional cspType;
    private Optional hostType;
    private Optional region;

    private static final Map<String, String> PROPERTIES;
    private static final Set<String> SECRETS;

    static {
        // PROPERTIES is a mutable HashMap that getProperties returns directly, so a change by one
        // caller is seen by every later caller. SECRETS is empty, so none of the three keys is
        // marked secret.
        PROPERTIES = new HashMap<>(5);
        SECRETS = Collections.emptySet();
        PROPERTIES.put("csp.type", null);
        PROPERTIES.put("host.type", null);
        PROPERTIES.put("region", null);
    }

    /**
     * Leaves every field null, so the accessors then return null rather than an empty Optional.
     */
    public RegionConfig$$CMImpl() {
    }

    public RegionConfig$$CMImpl(final ConfigMappingContext mappingContext) {
        mappingContext.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        mappingContext.applyBeanStyleGetters(false);
        // Each property is read in its own try, so one failure is recorded through problem while
        // the other two are still read. The field whose read failed stays null.
        try {
            cspType = ConfigMappingContext.ObjectCreator.optionalStringValue(mappingContext, false, "csp.type");
        } catch (RuntimeException e) {
            mappingContext.problem(e);
        }
        try {
            hostType = ConfigMappingContext.ObjectCreator.optionalStringValue(mappingContext, false, "host.type");
        } catch (RuntimeException e) {
            mappingContext.problem(e);
        }
        try {
            region = ConfigMappingContext.ObjectCreator.optionalStringValue(mappingContext, false, "region");
        } catch (RuntimeException e) {
            mappingContext.problem(e);
        }

    }

    public Optional cspType() {
        return this.cspType;
    }

    public Optional hostType() {
        return this.hostType;
    }

    public Optional region() {
        return this.region;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && ((Object) this).getClass() == o.getClass()) {
            RegionConfig$$CMImpl other;
            fieldsMatch: {
                other = (RegionConfig$$CMImpl) o;
                if (Objects.equals(this.cspType(), other.cspType()) && Objects.equals(this.hostType(), other.hostType())) {
                    if (Objects.equals(this.region(), other.region())) {
                        // Breaking out of the labeled block skips return false and reaches return
                        // true. For example, two mappings that both hold Optional.of("x") for
                        // region and empty Optionals elsewhere compare equal.
                        break fieldsMatch;
                    }
                }
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(new Object[]{this.cspType, this.hostType, this.region});
    }
}
