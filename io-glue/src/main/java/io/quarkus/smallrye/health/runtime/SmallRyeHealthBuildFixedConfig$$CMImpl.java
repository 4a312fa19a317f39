/*
 * Holds the include-problem-details setting read from a ConfigMappingContext. The constructor sets
 * kebab-case naming and plain getter names, then reads the value. A read failure is reported to
 * the context instead of thrown. The static maps expose that property with its default "false" and
 * an empty secrets set. equals and hashCode compare only this one value.
 */
package io.quarkus.smallrye.health.runtime;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class SmallRyeHealthBuildFixedConfig$$CMImpl implements SmallRyeHealthBuildFixedConfig {

    /**
     * Stays false when the no-arg constructor is used or the read below fails.
     */
    private boolean includeProblemDetails;

    private static final Map<String, String> PROPERTIES = new HashMap<>(2);

    private static final Set<String> SECRETS = Collections.emptySet();

    static {
        PROPERTIES.put("include-problem-details", "false");
    }

    public SmallRyeHealthBuildFixedConfig$$CMImpl() {
    }

    public SmallRyeHealthBuildFixedConfig$$CMImpl(final ConfigMappingContext mappingContext) {
        // Naming and getter style must be set before the read, since they govern how the property
        // name maps to a key.
        mappingContext.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        mappingContext.applyBeanStyleGetters(false);
        try {
            includeProblemDetails = ConfigMappingContext.ObjectCreator.boolValue(mappingContext, true, "includeProblemDetails");
        } catch (RuntimeException e) {
            // The problem is recorded and the field keeps false, so construction finishes and the
            // context can gather all errors together.
            mappingContext.problem(e);
        }
    }

    public boolean includeProblemDetails() {
        return includeProblemDetails;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance is never equal, even with the same value.
        if (o == null || getClass() != o.getClass()) return false;
        SmallRyeHealthBuildFixedConfig$$CMImpl that$$ = (SmallRyeHealthBuildFixedConfig$$CMImpl) o;
        return includeProblemDetails() == that$$.includeProblemDetails();
    }

    @Override
    public int hashCode() {
        return Objects.hash(includeProblemDetails);
    }
}
