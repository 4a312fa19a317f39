/*
 * Holds the HTTP authentication runtime settings, and every field is filled once in the context
 * constructor by reading properties through a ConfigMappingContext. The accessors then return the
 * stored values unchanged. Each read has its own try block, so a bad value is passed to the
 * context's problem list instead of stopping construction, and the remaining properties are still
 * read. The static PROPERTIES table lists every property path this mapping covers with its
 * default, and SECRETS is empty.
 */
package io.quarkus.vertx.http.runtime;

import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;

import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class AuthRuntimeConfig$$CMImpl implements AuthRuntimeConfig {
    private String certificateRoleAttribute;
    /**
     * Raw Optional that holds a Path when certificate-role-properties is set and is empty
     * otherwise.
     */
    private Optional certificateRoleProperties;
    private FormAuthConfig form;
    private boolean inclusive;
    private AuthRuntimeConfig.InclusiveMode inclusiveMode;
    private Map permissions;
    /**
     * Raw Optional holding the realm string, empty when realm has no value (its default in
     * PROPERTIES is null).
     */
    private Optional realm;
    private Map rolePolicy;
    private Map rolesMapping;
    // Property names relative to the mapping prefix, with their default values (null when none)
    private static final Map<String, String> PROPERTIES;
    /**
     * Names of properties whose values count as secret; the static block sets it to an empty set.
     */
    private static final Set<String> SECRETS;

    /**
     * Leaves every reference field null and inclusive false, because none of the reads below run.
     */
    public AuthRuntimeConfig$$CMImpl() {
    }

    /**
     * Reads the nine properties in the alphabetical order of the field names. A failed read leaves
     * its field at the Java default (null or false) and records the exception on the context.
     */
    public AuthRuntimeConfig$$CMImpl(ConfigMappingContext mc) {
        try {
            this.certificateRoleAttribute = ConfigMappingContext.ObjectCreator.stringValue(mc, true,
                "certificateRoleAttribute");
        } catch (RuntimeException e) {
            // Swallowing the exception here keeps the other fields loading, so the context can
            // report all configuration errors together.
            mc.problem(e);
        }
        try {
            this.certificateRoleProperties = ConfigMappingContext.ObjectCreator.optionalValue(mc, true,
                "certificateRoleProperties", Path.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            // The nested group reads its keys under the "form" prefix, such as form.login-page,
            // whose default is /login.html.
            this.form = (FormAuthConfig) mc.new ObjectCreator("form", true)
                .group(FormAuthConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            this.inclusive = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "inclusive");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            this.inclusiveMode = (AuthRuntimeConfig.InclusiveMode) ConfigMappingContext.ObjectCreator.value(mc, true,
                "inclusiveMode", AuthRuntimeConfig.InclusiveMode.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            // The keys come from the singular "permission" prefix. For example,
            // permission.admin.paths puts key "admin" in the map, and its PolicyMappingConfig
            // value is built lazily by lazyGroup.
            this.permissions = (Map) mc.new ObjectCreator("permission", false).map(String.class,
                null, null, null, (Class) null).lazyGroup(PolicyMappingConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            this.realm = ConfigMappingContext.ObjectCreator.optionalStringValue(mc, true, "realm");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            // The keys come from the "policy" prefix. For example, policy.p1.roles-allowed gives
            // key "p1", and its PolicyConfig value is built lazily.
            this.rolePolicy = (Map) mc.new ObjectCreator("policy", false).map(String.class,
                null, null, null, (Class) null).lazyGroup(PolicyConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            // Builds a map from String to List of String, matching the roles-mapping.*[*] entries.
            // For example, roles-mapping.admin[0]=a and roles-mapping.admin[1]=b give the key
            // admin the list [a, b].
            this.rolesMapping = (Map) ConfigMappingContext.ObjectCreator.values(mc, true, "rolesMapping", String.class,
                null, String.class, null, List.class, null, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    public String certificateRoleAttribute() {
        return this.certificateRoleAttribute;
    }

    public Optional certificateRoleProperties() {
        return this.certificateRoleProperties;
    }

    public FormAuthConfig form() {
        return this.form;
    }

    @Override
    public boolean inclusive() {
        return this.inclusive;
    }

    public AuthRuntimeConfig.InclusiveMode inclusiveMode() {
        return this.inclusiveMode;
    }

    @Override
    public Map permissions() {
        return this.permissions;
    }

    public Optional realm() {
        return this.realm;
    }

    @Override
    public Map rolePolicy() {
        return this.rolePolicy;
    }

    public Map rolesMapping() {
        return this.rolesMapping;
    }

    /**
     * Exposes the static default table so code outside this class can look up property names and
     * defaults without an instance.
     */
    public static Map<String, String> getProperties() {
        return AuthRuntimeConfig$$CMImpl.PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return AuthRuntimeConfig$$CMImpl.SECRETS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (this.getClass() != o.getClass()) {
            return false;
        }
        final AuthRuntimeConfig$$CMImpl impl = (AuthRuntimeConfig$$CMImpl) o;
        return Objects.equals(this.certificateRoleAttribute(), impl.certificateRoleAttribute())
            && Objects.equals(this.certificateRoleProperties(), impl.certificateRoleProperties())
            && Objects.equals(this.form(), impl.form()) && this.inclusive() == impl.inclusive()
            && Objects.equals(this.inclusiveMode(), impl.inclusiveMode())
            && Objects.equals(this.permissions(), impl.permissions()) && Objects.equals(this.realm(), impl.realm())
            && Objects.equals(this.rolePolicy(), impl.rolePolicy())
            && Objects.equals(this.rolesMapping(), impl.rolesMapping());
    }

    @Override
    public int hashCode() {
        // Hashes the same nine values that equals compares, so equal instances get equal hash
        // codes.
        return Objects.hash(this.certificateRoleAttribute, this.certificateRoleProperties, this.form, this.inclusive,
            this.inclusiveMode, this.permissions, this.realm, this.rolePolicy, this.rolesMapping);
    }

    static {
        // The table has 44 entries. A requested capacity of 59 rounds up to 64 buckets with a
        // resize threshold of 48, so filling the table never triggers a rehash.
        final Map<String, String> map = new HashMap<>(59);
        map.put("certificate-role-attribute", "CN");
        map.put("certificate-role-properties", null);
        map.put("form.cookie-domain", null);
        map.put("form.cookie-max-age", null);
        map.put("form.cookie-name", "quarkus-credential");
        map.put("form.cookie-path", "/");
        map.put("form.cookie-same-site", "strict");
        map.put("form.error-page", "/error.html");
        // If the login page parameters are unset, this default takes its value from them or falls
        // back to empty through the trailing colon. The landing page parameters follow the same
        // rule.
        map.put("form.error-page-query-params", "${quarkus.http.auth.form.login-page-query-params:}");
        // The [*] suffix stands for any list index under the same property.
        map.put("form.error-page-query-params[*]", null);
        map.put("form.http-only-cookie", "false");
        map.put("form.landing-page", "/index.html");
        map.put("form.landing-page-query-params", "${quarkus.http.auth.form.login-page-query-params:}");
        map.put("form.landing-page-query-params[*]", null);
        map.put("form.location-cookie", "quarkus-redirect-location");
        map.put("form.login-page", "/login.html");
        map.put("form.login-page-query-params", null);
        map.put("form.login-page-query-params[*]", null);
        map.put("form.new-cookie-interval", "PT1M");
        map.put("form.password-parameter", "j_password");
        map.put("form.post-location", "/j_security_check");
        map.put("form.timeout", "PT30M");
        map.put("form.username-parameter", "j_username");
        map.put("inclusive", "false");
        map.put("inclusive-mode", "strict");
        // A * segment stands for any map key name, which becomes a key of permissions or
        // rolePolicy.
        map.put("permission.*.applies-to", "ALL");
        map.put("permission.*.auth-mechanism", null);
        map.put("permission.*.enabled", null);
        map.put("permission.*.methods", null);
        map.put("permission.*.methods[*]", null);
        map.put("permission.*.paths", null);
        map.put("permission.*.paths[*]", null);
        map.put("permission.*.policy", null);
        map.put("permission.*.shared", "false");
        map.put("policy.*.permission-class", "io.quarkus.security.StringPermission");
        map.put("policy.*.permissions.*", null);
        map.put("policy.*.permissions.*[*]", null);
        map.put("policy.*.roles-allowed", "**");
        map.put("policy.*.roles-allowed[*]", null);
        map.put("policy.*.roles.*", null);
        map.put("policy.*.roles.*[*]", null);
        map.put("realm", null);
        map.put("roles-mapping.*", null);
        map.put("roles-mapping.*[*]", null);
        PROPERTIES = map;
        // None of these properties is treated as secret.
        SECRETS = Collections.emptySet();
    }
}
