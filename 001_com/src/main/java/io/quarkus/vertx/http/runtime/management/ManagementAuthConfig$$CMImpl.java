/*
 * Loads three management-authentication settings: the required booleans proactive and enabled, and
 * an optional Boolean basic. For each setting, the context constructor appends the mapped name to
 * the shared name builder and looks the value up. It reports any RuntimeException to the context
 * and then truncates the builder back to its starting length. The static table holds the defaults:
 * proactive is true, and enabled takes its value from another property, falling back to false.
 */
package io.quarkus.vertx.http.runtime.management;

import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public class ManagementAuthConfig$$CMImpl implements ConfigMappingObject, io.quarkus.vertx.http.runtime.management.ManagementAuthConfig {

    private boolean proactive;

    private Optional basic;

    private boolean enabled;

    public ManagementAuthConfig$$CMImpl() {
    }

    public ManagementAuthConfig$$CMImpl(final ConfigMappingContext context) {
        StringBuilder sb;
        int len = (sb = context.getNameBuilder()).length();
        Function propertyNameFunction = context.propertyName();
        try {
            if (sb.length() != 0) sb.append('.');
            sb.append((String)propertyNameFunction.apply("proactive"));
            // The value is unboxed into a primitive field. If the lookup throws, including a
            // failed unboxing, the problem is reported and the field keeps false.
            proactive = (Boolean)ObjectCreator.value(context, sb.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }

        sb.setLength(len);

        try {
            if (sb.length() != 0) sb.append('.');
            sb.append((String)propertyNameFunction.apply("basic"));
            // Kept as an Optional, so an unset value stays distinct from an explicit false.
            basic = (Optional)ObjectCreator.optionalValue(context, sb.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }

        sb.setLength(len);

        try {
            if (sb.length() != 0) sb.append('.');
            sb.append((String)propertyNameFunction.apply("enabled"));
            enabled = (Boolean)ObjectCreator.value(context, sb.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }

        // Restores the prefix so the caller gets back the builder as it was.
        sb.setLength(len);
    }

    public boolean proactive() {
        return this.proactive;
    }

    public Optional basic() {
        return this.basic;
    }

    public boolean enabled() {
        return this.enabled;
    }

    // Known property names mapped to their default values (null when none)
    private static final Map<String, String> PROPERTIES = new HashMap(5);

    static {
        PROPERTIES.put("proactive", "true");
        PROPERTIES.put("basic", (String)null);
        // This expression resolves to quarkus.management.auth.basic when that is set, and to false
        // otherwise.
        PROPERTIES.put("enabled", "${quarkus.management.auth.basic:false}");
    }
    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            io.quarkus.vertx.http.runtime.management.ManagementAuthConfig$$CMImpl that = (io.quarkus.vertx.http.runtime.management.ManagementAuthConfig$$CMImpl)o;
            // The booleans are compared with ==, and the Optional with Objects.equals.
            return this.proactive() == that.proactive() && Objects.equals(this.basic(), that.basic()) && this.enabled() == that.enabled();
        } else {
            return false;
        }
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.proactive, this.basic, this.enabled});
    }
}
