/*
 * Reads one boolean flag, whether problem details are included, from configuration under the
 * context's current name prefix and returns it through the interface accessor. The constructor
 * appends the kebab-case property name to the shared name builder, converts the value to Boolean
 * and restores the builder to its entry length afterwards. A failure is reported to the context
 * and leaves the flag false. The static property map records false as the default for that name.
 */
package io.quarkus.smallrye.health.runtime;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public class SmallRyeHealthBuildFixedConfig$$CMImpl implements ConfigMappingObject, SmallRyeHealthBuildFixedConfig {

    private boolean includeProblemDetails;

    /**
     * Default public constructor
     */
    public SmallRyeHealthBuildFixedConfig$$CMImpl() {
    }

    /**
     * Configuration mapping constructor
     *
     * @param cmctx the config mapping context
     */
    @SuppressWarnings("unchecked")
    public SmallRyeHealthBuildFixedConfig$$CMImpl(final ConfigMappingContext cmctx) {
        StringBuilder sb;
        // The entry length is saved so the builder can be cut back after the property is read;
        // prefix x.y (length 3) becomes x.y.include-problem-details and then x.y again.
        final int sbInitLen = (sb = cmctx.getNameBuilder()).length();
        cmctx.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        cmctx.applyBeanStyleGetters(false);

        Function<String, String> propertyName = cmctx.propertyName();

        // the property name is appended to the prefix, then the builder is reset
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            // The camel-case name is passed through the kebab-case strategy, giving the
            // include-problem-details key listed in PROPERTIES.
            sb.append(propertyName.apply("includeProblemDetails"));
            // The Boolean result is unboxed into the primitive field, so a null result would throw
            // NullPointerException and be reported by the catch below.
            this.includeProblemDetails = ConfigMappingContext.ObjectCreator.value(cmctx, sb.toString(), Boolean.class, null);
        } catch (RuntimeException rex) {
            cmctx.reportProblem(rex);
        }
        sb.setLength(sbInitLen);

    }

    @Override
    public boolean includeProblemDetails() {
        return this.includeProblemDetails;
    }

    private static final Map<String, String> PROPERTIES;

    static {
        Map<String, String> aMap = new HashMap<>(2);
        aMap.put("include-problem-details", "false");
        PROPERTIES = aMap;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj == null || obj.getClass() != getClass())
            return false;
        final SmallRyeHealthBuildFixedConfig$$CMImpl other = (SmallRyeHealthBuildFixedConfig$$CMImpl) obj;
        // A primitive comparison suffices because the flag is the only state.
        if (!(this.includeProblemDetails() == other.includeProblemDetails()))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(includeProblemDetails);
    }

}
