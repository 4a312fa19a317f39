/*
 * Maps one path-policy rule: whether it is shared, an optional authentication mechanism, optional
 * method and path lists, what it applies to, an optional enabled flag, and the policy name. The
 * constructor reads the seven properties in field order under the caller's prefix in the
 * ConfigMappingContext name builder. Each read that throws is reported to the context and skipped.
 * The builder is cut back to the prefix length after every read and once more at the end.
 * PROPERTIES supplies defaults only for shared and applies-to.
 */
package io.quarkus.vertx.http.runtime;

import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public class PolicyMappingConfig$$CMImpl implements ConfigMappingObject, PolicyMappingConfig {
    /**
     * shared is a primitive, filled by unboxing, so a null read result would fail and leave it
     * false; enabled below is held as an Optional instead.
     */
    private boolean shared;
    private Optional authMechanism;
    private Optional methods;
    private Optional paths;
    private PolicyMappingConfig.AppliesTo appliesTo;
    private Optional enabled;
    private String policy;
    private final static Map<String, String> PROPERTIES = new HashMap<>(13);

    // <clinit>
    static {
        PROPERTIES.put("shared", "false");
        PROPERTIES.put("paths[*]", null);
        PROPERTIES.put("auth-mechanism", null);
        PROPERTIES.put("methods", null);
        PROPERTIES.put("paths", null);
        // The default is the text ALL; the constructor reads this property into the
        // PolicyMappingConfig.AppliesTo type.
        PROPERTIES.put("applies-to", "ALL");
        PROPERTIES.put("methods[*]", null);
        PROPERTIES.put("enabled", null);
        // policy has no default text in the table, yet it is read with value rather than
        // optionalValue.
        PROPERTIES.put("policy", null);
    }

    // <init>
    public PolicyMappingConfig$$CMImpl() {

    }

    @SuppressWarnings("unchecked")
    public PolicyMappingConfig$$CMImpl(final ConfigMappingContext mc) {
        int len;
        Function name;
        StringBuilder sb;
        len = (sb = mc.getNameBuilder()).length();
        // name maps each accessor name to the segment appended after the prefix and dot.
        name = mc.propertyName();
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("shared"));
            // Unboxes the Boolean. A null result throws NullPointerException here, which is
            // reported, leaving shared false.
            this.shared = (Boolean) ConfigMappingContext.ObjectCreator.value(mc, sb.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("authMechanism"));
            this.authMechanism = (Optional) ConfigMappingContext.ObjectCreator.optionalValue(mc, sb.toString(), String.class, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("methods"));
            // methods and paths are both read as optional String lists with no element converter,
            // unlike the trimmed lists in MultiPartConfig and PolicyConfig.
            this.methods = (Optional) ConfigMappingContext.ObjectCreator.optionalValues(mc, sb.toString(), String.class, null, List.class);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("paths"));
            this.paths = (Optional) ConfigMappingContext.ObjectCreator.optionalValues(mc, sb.toString(), String.class, null, List.class);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("appliesTo"));
            // A value that cannot be read into AppliesTo raises a RuntimeException that is
            // reported, leaving appliesTo null.
            this.appliesTo = (PolicyMappingConfig.AppliesTo) ConfigMappingContext.ObjectCreator.value(mc, sb.toString(), PolicyMappingConfig.AppliesTo.class, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("enabled"));
            // Read with optionalValue and Boolean, so the raw Optional holds a Boolean when it has
            // content.
            this.enabled = (Optional) ConfigMappingContext.ObjectCreator.optionalValue(mc, sb.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("policy"));
            this.policy = (String) ConfigMappingContext.ObjectCreator.value(mc, sb.toString(), String.class, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        // Restores the caller's prefix, so the shared builder is left as it was found.
        sb.setLength(len);
    }

    // io.quarkus.vertx.http.runtime.PolicyMappingConfig
    public boolean shared() {
        return this.shared;
    }

    // io.quarkus.vertx.http.runtime.PolicyMappingConfig
    public Optional authMechanism() {
        return this.authMechanism;
    }

    // io.quarkus.vertx.http.runtime.PolicyMappingConfig
    public Optional methods() {
        return this.methods;
    }

    // io.quarkus.vertx.http.runtime.PolicyMappingConfig
    public Optional paths() {
        return this.paths;
    }

    // io.quarkus.vertx.http.runtime.PolicyMappingConfig
    public PolicyMappingConfig.AppliesTo appliesTo() {
        return this.appliesTo;
    }

    // io.quarkus.vertx.http.runtime.PolicyMappingConfig
    public Optional enabled() {
        return this.enabled;
    }

    // io.quarkus.vertx.http.runtime.PolicyMappingConfig
    public String policy() {
        return this.policy;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) return true;
        else if (o != null && this.getClass() == o.getClass()) {
            PolicyMappingConfig$$CMImpl cm = (PolicyMappingConfig$$CMImpl) o;
            // After the exact-class check, compares shared with == and the six object values with
            // Objects.equals.
            if (this.shared() == cm.shared() && Objects.equals(this.authMechanism(), cm.authMechanism()) && Objects.equals(this.methods(), cm.methods()) && Objects.equals(this.paths(), cm.paths()) && Objects.equals(this.appliesTo(), cm.appliesTo()) && Objects.equals(this.enabled(), cm.enabled()) && Objects.equals(this.policy(), cm.policy())) return true;
            else return false;
        } else return false;
    }

    // java.lang.Object
    public int hashCode() {
        // Objects.hash boxes shared, and it covers the same seven fields that equals compares.
        return Objects.hash(shared, authMechanism, methods, paths, appliesTo, enabled, policy);
    }
}
