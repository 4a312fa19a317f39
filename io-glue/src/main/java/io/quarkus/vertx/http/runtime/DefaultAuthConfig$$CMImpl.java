/*
 * Binds the DefaultAuthConfig interface to configuration read through a SmallRye
 * ConfigMappingContext, and holds one nested Defaults group. The context-taking constructor first
 * fixes kebab-case naming and plain accessor names, then asks the context to build the Defaults
 * group rooted at the empty path, so every key in the table starts directly with auth or cors. A
 * static table pairs each property path of the mapping with its default value and is exposed
 * through getProperties, next to an empty secrets set. Equality and hashing depend only on the
 * held group.
 */
package io.quarkus.vertx.http.runtime;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class DefaultAuthConfig$$CMImpl implements DefaultAuthConfig {

    /**
     * Set only by the context constructor; it stays null if building the group fails, because that
     * failure is reported to the context rather than thrown.
     */
    private DefaultAuthConfig.Defaults defaults;
    /**
     * Static table from property path to default value, shared by all instances; a null value
     * means the property has no default, "*" stands for any map key and "[*]" for any list index.
     * Its initial capacity of 147 rounds up to a 256-slot table, whose resize threshold of 192 is
     * above the 110 entries added below, so filling it never resizes.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(147);
    /**
     * Always empty, so no property of this mapping is treated as a secret.
     */
    private static final Set<String> SECRETS = Collections.emptySet();

    /**
     * Leaves defaults null; only the constructor that takes a context fills it.
     */
    public DefaultAuthConfig$$CMImpl () {
    }

    public DefaultAuthConfig$$CMImpl (final ConfigMappingContext mc) {
        // Naming is fixed before any group is built so that camel-case member names resolve to
        // hyphenated keys, such as cookie-name, throughout the nested groups.
        mc.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        // With bean-style getters off, member names are used as they are, with no get or is prefix
        // stripped.
        mc.applyBeanStyleGetters(false);
        try {
            // The empty path roots the group at this mapping's own prefix, which is why the keys
            // below carry no extra leading segment.
            defaults = mc.new ObjectCreator<DefaultAuthConfig.Defaults>("", false)
                        .group(DefaultAuthConfig.Defaults.class)
                        .get();
        } catch (RuntimeException e) {
            // Recording the problem lets construction finish, so the context can report every
            // failure together; defaults stays null in that case.
            mc.problem(e);
        }
    }

    public DefaultAuthConfig.Defaults defaults () {
        return defaults;
    }




    static {
        // Each auth setting appears twice with the same default: once under auth.* for a keyed map
        // entry, and once directly under auth for the entry with no key. For example, with a key
        // a, both auth.a.form.cookie-name and auth.form.cookie-name default to quarkus-credential.
        PROPERTIES.put("auth.*.certificate-role-attribute", "CN");
        PROPERTIES.put("auth.*.certificate-role-properties", null);
        PROPERTIES.put("auth.*.form.cookie-domain", null);
        PROPERTIES.put("auth.*.form.cookie-max-age", null);
        PROPERTIES.put("auth.*.form.cookie-name", "quarkus-credential");
        PROPERTIES.put("auth.*.form.cookie-path", "/");
        PROPERTIES.put("auth.*.form.cookie-same-site", "strict");
        PROPERTIES.put("auth.*.form.error-page", "/error.html");
        // Expression default: this takes the value of
        // quarkus.http.auth.form.login-page-query-params, or an empty string when that is unset,
        // so the error page inherits the login page's query parameters unless it is set itself.
        PROPERTIES.put("auth.*.form.error-page-query-params", "${quarkus.http.auth.form.login-page-query-params:}");
        PROPERTIES.put("auth.*.form.error-page-query-params[*]", null);
        PROPERTIES.put("auth.*.form.http-only-cookie", "false");
        PROPERTIES.put("auth.*.form.landing-page", "/index.html");
        PROPERTIES.put("auth.*.form.landing-page-query-params", "${quarkus.http.auth.form.login-page-query-params:}");
        PROPERTIES.put("auth.*.form.landing-page-query-params[*]", null);
        PROPERTIES.put("auth.*.form.location-cookie", "quarkus-redirect-location");
        PROPERTIES.put("auth.*.form.login-page", "/login.html");
        PROPERTIES.put("auth.*.form.login-page-query-params", null);
        PROPERTIES.put("auth.*.form.login-page-query-params[*]", null);
        // ISO-8601 durations: PT1M is one minute here, and PT30M below is thirty minutes.
        PROPERTIES.put("auth.*.form.new-cookie-interval", "PT1M");
        PROPERTIES.put("auth.*.form.password-parameter", "j_password");
        PROPERTIES.put("auth.*.form.post-location", "/j_security_check");
        PROPERTIES.put("auth.*.form.timeout", "PT30M");
        PROPERTIES.put("auth.*.form.username-parameter", "j_username");
        PROPERTIES.put("auth.*.inclusive", "false");
        PROPERTIES.put("auth.*.inclusive-mode", "strict");
        PROPERTIES.put("auth.*.permission.*.applies-to", "ALL");
        PROPERTIES.put("auth.*.permission.*.auth-mechanism", null);
        PROPERTIES.put("auth.*.permission.*.enabled", null);
        PROPERTIES.put("auth.*.permission.*.methods", null);
        PROPERTIES.put("auth.*.permission.*.methods[*]", null);
        PROPERTIES.put("auth.*.permission.*.paths", null);
        PROPERTIES.put("auth.*.permission.*.paths[*]", null);
        PROPERTIES.put("auth.*.permission.*.policy", null);
        PROPERTIES.put("auth.*.permission.*.shared", "false");
        PROPERTIES.put("auth.*.policy.*.permission-class", "io.quarkus.security.StringPermission");
        PROPERTIES.put("auth.*.policy.*.permissions.*", null);
        PROPERTIES.put("auth.*.policy.*.permissions.*[*]", null);
        PROPERTIES.put("auth.*.policy.*.roles-allowed", "**");
        PROPERTIES.put("auth.*.policy.*.roles-allowed[*]", null);
        PROPERTIES.put("auth.*.policy.*.roles.*", null);
        PROPERTIES.put("auth.*.policy.*.roles.*[*]", null);
        PROPERTIES.put("auth.*.realm", null);
        PROPERTIES.put("auth.*.roles-mapping.*", null);
        PROPERTIES.put("auth.*.roles-mapping.*[*]", null);
        PROPERTIES.put("auth.certificate-role-attribute", "CN");
        PROPERTIES.put("auth.certificate-role-properties", null);
        PROPERTIES.put("auth.form.cookie-domain", null);
        PROPERTIES.put("auth.form.cookie-max-age", null);
        PROPERTIES.put("auth.form.cookie-name", "quarkus-credential");
        PROPERTIES.put("auth.form.cookie-path", "/");
        PROPERTIES.put("auth.form.cookie-same-site", "strict");
        PROPERTIES.put("auth.form.error-page", "/error.html");
        PROPERTIES.put("auth.form.error-page-query-params", "${quarkus.http.auth.form.login-page-query-params:}");
        PROPERTIES.put("auth.form.error-page-query-params[*]", null);
        PROPERTIES.put("auth.form.http-only-cookie", "false");
        PROPERTIES.put("auth.form.landing-page", "/index.html");
        PROPERTIES.put("auth.form.landing-page-query-params", "${quarkus.http.auth.form.login-page-query-params:}");
        PROPERTIES.put("auth.form.landing-page-query-params[*]", null);
        PROPERTIES.put("auth.form.location-cookie", "quarkus-redirect-location");
        PROPERTIES.put("auth.form.login-page", "/login.html");
        PROPERTIES.put("auth.form.login-page-query-params", null);
        PROPERTIES.put("auth.form.login-page-query-params[*]", null);
        PROPERTIES.put("auth.form.new-cookie-interval", "PT1M");
        PROPERTIES.put("auth.form.password-parameter", "j_password");
        PROPERTIES.put("auth.form.post-location", "/j_security_check");
        PROPERTIES.put("auth.form.timeout", "PT30M");
        PROPERTIES.put("auth.form.username-parameter", "j_username");
        PROPERTIES.put("auth.inclusive", "false");
        PROPERTIES.put("auth.inclusive-mode", "strict");
        PROPERTIES.put("auth.permission.*.applies-to", "ALL");
        PROPERTIES.put("auth.permission.*.auth-mechanism", null);
        PROPERTIES.put("auth.permission.*.enabled", null);
        PROPERTIES.put("auth.permission.*.methods", null);
        PROPERTIES.put("auth.permission.*.methods[*]", null);
        PROPERTIES.put("auth.permission.*.paths", null);
        PROPERTIES.put("auth.permission.*.paths[*]", null);
        PROPERTIES.put("auth.permission.*.policy", null);
        PROPERTIES.put("auth.permission.*.shared", "false");
        PROPERTIES.put("auth.policy.*.permission-class", "io.quarkus.security.StringPermission");
        PROPERTIES.put("auth.policy.*.permissions.*", null);
        PROPERTIES.put("auth.policy.*.permissions.*[*]", null);
        PROPERTIES.put("auth.policy.*.roles-allowed", "**");
        PROPERTIES.put("auth.policy.*.roles-allowed[*]", null);
        PROPERTIES.put("auth.policy.*.roles.*", null);
        PROPERTIES.put("auth.policy.*.roles.*[*]", null);
        PROPERTIES.put("auth.realm", null);
        PROPERTIES.put("auth.roles-mapping.*", null);
        PROPERTIES.put("auth.roles-mapping.*[*]", null);
        // The CORS entries follow the same keyed and unkeyed pattern; only enabled has a default,
        // false, while origins, methods, headers and the rest have none.
        PROPERTIES.put("cors.*.access-control-allow-credentials", null);
        PROPERTIES.put("cors.*.access-control-max-age", null);
        PROPERTIES.put("cors.*.enabled", "false");
        PROPERTIES.put("cors.*.exposed-headers", null);
        PROPERTIES.put("cors.*.exposed-headers[*]", null);
        PROPERTIES.put("cors.*.headers", null);
        PROPERTIES.put("cors.*.headers[*]", null);
        PROPERTIES.put("cors.*.methods", null);
        PROPERTIES.put("cors.*.methods[*]", null);
        PROPERTIES.put("cors.*.origins", null);
        PROPERTIES.put("cors.*.origins[*]", null);
        PROPERTIES.put("cors.access-control-allow-credentials", null);
        PROPERTIES.put("cors.access-control-max-age", null);
        PROPERTIES.put("cors.enabled", "false");
        PROPERTIES.put("cors.exposed-headers", null);
        PROPERTIES.put("cors.exposed-headers[*]", null);
        PROPERTIES.put("cors.headers", null);
        PROPERTIES.put("cors.headers[*]", null);
        PROPERTIES.put("cors.methods", null);
        PROPERTIES.put("cors.methods[*]", null);
        PROPERTIES.put("cors.origins", null);
        PROPERTIES.put("cors.origins[*]", null);
    }

    /**
     * Returns the shared static map itself, not a copy, so any change made through it is seen by
     * every caller.
     */
    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals this one.
        if (o == null || getClass() != o.getClass()) return false;
        DefaultAuthConfig$$CMImpl impl = (DefaultAuthConfig$$CMImpl) o;
        // Objects.equals treats two null groups as equal, which is the state both objects are in
        // after the no-argument constructor.
        return Objects.equals(defaults(), impl.defaults());
    }

    @Override
    public int hashCode() {
        // Hashes the same single value that equals compares, so equal instances always get equal
        // hash codes.
        return Objects.hash(defaults);
    }
}
