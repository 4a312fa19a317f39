/*
 * Holds the HTTP authentication settings using the same pattern as the access-log mapping: a
 * constructor reads each value from a ConfigMappingContext, and any read failure is reported
 * through cmc.problem without stopping the others. A failed field keeps null or false. The static
 * PROPERTIES map lists four property names with their default text, and SECRETS is empty. equals
 * and hashCode cover all four fields.
 */
package io.quarkus.vertx.http.runtime;

import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class AuthConfig$$CMImpl
    implements AuthConfig
{
    /**
     * Optional Boolean, empty when the property is unset, since its default entry is null.
     */
    private Optional basic;
    private boolean form;
    private boolean proactive;
    private boolean propagateSecurityIdentity;
    /**
     * Capacity 6 holds the four default entries without a resize.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(6);
    private static final Set<String> SECRETS = Collections.emptySet();

    public Optional basic() {
        return this.basic;
    }

    public boolean form() {
        return this.form;
    }

    public boolean proactive() {
        return this.proactive;
    }

    public boolean propagateSecurityIdentity() {
        return this.propagateSecurityIdentity;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    /**
     * Exact-class check first, then field by field; the last boolean comparison gives the result.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            AuthConfig$$CMImpl that = (AuthConfig$$CMImpl)other;
            if (!Objects.equals(this.basic(), that.basic())) {
                return false;
            } else if (this.form() != that.form()) {
                return false;
            } else if (this.proactive() != that.proactive()) {
                return false;
            } else {
                return this.propagateSecurityIdentity() == that.propagateSecurityIdentity();
            }
        } else {
            return false;
        }
    }

    /**
     * Uses the same four values as equals, with the booleans boxed for Objects.hash.
     */
    public int hashCode() {
        Object[] values = new Object[]{this.basic, Boolean.valueOf(this.form), Boolean.valueOf(this.proactive), Boolean.valueOf(this.propagateSecurityIdentity)};
        return Objects.hash(values);
    }


    public AuthConfig$$CMImpl() {
        super();
    }

    /**
     * Each read is isolated, so one malformed value does not leave the other fields unread.
     */
    public AuthConfig$$CMImpl(final ConfigMappingContext cmc) {
        try {
            Optional basic = (Optional)ConfigMappingContext.ObjectCreator.optionalValue(cmc, true, "basic", Boolean.class, null);
            this.basic = basic;
        } catch (RuntimeException e) {
            cmc.problem(e);
        }

        try {
            // The only read here that uses a nested path, "form.enabled", and passes false as the
            // second flag; its default text is "false".
            boolean form = ConfigMappingContext.ObjectCreator.boolValue(cmc, false, "form.enabled");
            this.form = form;
        } catch (RuntimeException e) {
            cmc.problem(e);
        }

        try {
            boolean proactive = ConfigMappingContext.ObjectCreator.boolValue(cmc, true, "proactive");
            this.proactive = proactive;
        } catch (RuntimeException e) {
            cmc.problem(e);
        }

        try {
            boolean propagateSecurityIdentity = ConfigMappingContext.ObjectCreator.boolValue(cmc, true, "propagateSecurityIdentity");
            this.propagateSecurityIdentity = propagateSecurityIdentity;
        } catch (RuntimeException e) {
            cmc.problem(e);
        }
    }



    static {
        // "basic" has no default, so the Optional can stay empty; proactive defaults to "true".
        PROPERTIES.put("basic", null);
        PROPERTIES.put("form.enabled", "false");
        PROPERTIES.put("proactive", "true");
        PROPERTIES.put("propagate-security-identity", "false");
    }
}
