/*
 * Reads the optional delay and timeout durations from configuration under the context's current
 * name prefix and returns them through the interface accessors. The mapping constructor borrows
 * the context's shared name builder. For each property it appends the kebab-case name after a dot,
 * looks up the value, then cuts the builder back to its entry length so the next property and the
 * caller see the prefix unchanged. A lookup failure is reported to the context instead of thrown,
 * and that field then stays null.
 */
package io.quarkus.runtime.shutdown;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public class ShutdownConfig$$CMImpl implements ConfigMappingObject, ShutdownConfig {

    private Optional /* <Duration> */ delay;

    private Optional /* <Duration> */ timeout;

    /**
     * Default public constructor
     */
    public ShutdownConfig$$CMImpl() {
    }

    /**
     * Configuration mapping constructor
     *
     * @param cmctx the config mapping context
     */
    @SuppressWarnings("unchecked")
    public ShutdownConfig$$CMImpl(final ConfigMappingContext cmctx) {
        StringBuilder sb;
        // The entry length lets each block restore the shared builder. With prefix a.b (length 3),
        // the builder becomes a.b.delay, then setLength(3) returns it to a.b before timeout is
        // appended.
        final int sbInitLen = (sb = cmctx.getNameBuilder()).length();
        cmctx.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        cmctx.applyBeanStyleGetters(false);

        Function<String, String> propertyName = cmctx.propertyName();

        // each property name is appended to the prefix, then the builder is reset
        try {
            // The dot is added only when a prefix exists, so an empty builder yields delay rather
            // than .delay.
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append(propertyName.apply("delay"));
            // The Duration class tells the context what type to convert the raw value to, and the
            // trailing null supplies no default.
            this.delay = ConfigMappingContext.ObjectCreator.optionalValue(cmctx, sb.toString(), Duration.class, null);
        } catch (RuntimeException rex) {
            // Problems are collected on the context, so one bad value does not stop the other
            // property from being read.
            cmctx.reportProblem(rex);
        }
        sb.setLength(sbInitLen);

        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append(propertyName.apply("timeout"));
            this.timeout = ConfigMappingContext.ObjectCreator.optionalValue(cmctx, sb.toString(), Duration.class, null);
        } catch (RuntimeException rex) {
            cmctx.reportProblem(rex);
        }
        sb.setLength(sbInitLen);

    }

    @Override
    public Optional /* <Duration> */ delay() {
        return this.delay;
    }

    @Override
    public Optional /* <Duration> */ timeout() {
        return this.timeout;
    }

    /**
     * Maps each relative property name to its default; both entries hold null, as no default is
     * declared.
     */
    private static final Map<String, String> PROPERTIES;

    static {
        Map<String, String> aMap = new HashMap<>(3);
        aMap.put("delay", null);
        aMap.put("timeout", null);
        PROPERTIES = aMap;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        // Exact class comparison, not instanceof, so other ShutdownConfig implementations never
        // compare equal to this one.
        if (obj == null || obj.getClass() != getClass())
            return false;
        final ShutdownConfig$$CMImpl other = (ShutdownConfig$$CMImpl) obj;
        if (!Objects.equals(this.delay(), other.delay()))
            return false;
        if (!Objects.equals(this.timeout(), other.timeout()))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping equal objects at equal hash
        // codes.
        return Objects.hash(delay, timeout);
    }

}
