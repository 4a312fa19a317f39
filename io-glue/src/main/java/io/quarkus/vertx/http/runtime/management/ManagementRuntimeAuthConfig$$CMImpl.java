/*
 * Holds the management interface's authorization settings as three maps read from configuration:
 * permission sets keyed by name, named policies, and role remappings. The constructor that takes a
 * ConfigMappingContext fills each map in its own try block. A failure on one map is therefore
 * handed to the context's problem list while the others are still read. The no-argument
 * constructor leaves all three null. The static PROPERTIES table lists each accepted key pattern
 * with its default, and equality and hashing both go by the three maps.
 */
package io.quarkus.vertx.http.runtime.management;

import io.quarkus.vertx.http.runtime.PolicyConfig;
import io.quarkus.vertx.http.runtime.PolicyMappingConfig;
import io.smallrye.config.ConfigMappingContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ManagementRuntimeAuthConfig$$CMImpl implements ManagementRuntimeAuthConfig {

    private Map permissions;
    private Map rolePolicy;
    private Map rolesMapping;

    public ManagementRuntimeAuthConfig$$CMImpl() {
    }

    /**
    * Creates new instance
    * @param __cm ConfigMapping context
    */
    public ManagementRuntimeAuthConfig$$CMImpl(final ConfigMappingContext __cm) {
        try {
            // The "permission" prefix maps each String key to a PolicyMappingConfig group passed
            // through lazyGroup rather than read field by field here.
            this.permissions = (Map) __cm.new ObjectCreator("permission", false).map(String.class, null, null, null, (Class) null).lazyGroup(PolicyMappingConfig.class).get();
        } catch (RuntimeException runtimeException) {
            // The error is recorded rather than thrown, so this field stays null and construction
            // goes on to the remaining maps.
            __cm.problem(runtimeException);
        }
        try {
            this.rolePolicy = (Map) __cm.new ObjectCreator("policy", false).map(String.class, null, null, null, (Class) null).lazyGroup(PolicyConfig.class).get();
        } catch (RuntimeException runtimeException) {
            __cm.problem(runtimeException);
        }
        try {
            // Reads keys under "rolesMapping" into a map from String to a List of String, passing
            // the key and element types to the context's values helper.
            this.rolesMapping = (Map) ConfigMappingContext.ObjectCreator.values(__cm, true, "rolesMapping", String.class, null, String.class, null, List.class, null, null);
        } catch (RuntimeException runtimeException) {
            __cm.problem(runtimeException);
        }
    }

    public Map permissions() {
        return this.permissions;
    }

    public Map rolePolicy() {
        return this.rolePolicy;
    }

    public Map rolesMapping() {
        return this.rolesMapping;
    }

    /**
     * Returns the static HashMap itself, not a copy.
     */
    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }
    public static Set<String> getSecrets() {
        return SECRETS;
    }
    /**
     * In key patterns "*" stands for any map key and "[*]" for any list index. A null value means
     * the key has no default, while "policy.*.roles-allowed" defaults to "**" and
     * "permission.*.shared" to "false".
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(25);
    /**
     * Empty, so none of the listed keys is reported as secret.
     */
    private static final Set<String> SECRETS = Collections.emptySet();
    static {
        PROPERTIES.put("permission.*.applies-to", "ALL");
        PROPERTIES.put("permission.*.auth-mechanism", null);
        PROPERTIES.put("permission.*.enabled", null);
        PROPERTIES.put("permission.*.methods", null);
        PROPERTIES.put("permission.*.methods[*]", null);
        PROPERTIES.put("permission.*.paths", null);
        PROPERTIES.put("permission.*.paths[*]", null);
        PROPERTIES.put("permission.*.policy", null);
        PROPERTIES.put("permission.*.shared", "false");
        PROPERTIES.put("policy.*.permission-class", "io.quarkus.security.StringPermission");
        PROPERTIES.put("policy.*.permissions.*", null);
        PROPERTIES.put("policy.*.permissions.*[*]", null);
        PROPERTIES.put("policy.*.roles-allowed", "**");
        PROPERTIES.put("policy.*.roles-allowed[*]", null);
        PROPERTIES.put("policy.*.roles.*", null);
        PROPERTIES.put("policy.*.roles.*[*]", null);
        PROPERTIES.put("roles-mapping.*", null);
        PROPERTIES.put("roles-mapping.*[*]", null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ManagementRuntimeAuthConfig$$CMImpl that = (ManagementRuntimeAuthConfig$$CMImpl) o;
        // Compares through the accessors, so two instances are equal only when all three maps are
        // equal, and two null maps count as equal.
        return java.util.Objects.equals(permissions(), that.permissions())
            && java.util.Objects.equals(rolePolicy(), that.rolePolicy())
            && java.util.Objects.equals(rolesMapping(), that.rolesMapping());
    }

    @Override
    public int hashCode() {
        // Hashes the fields directly, which agrees with equals because the accessors return those
        // same fields.
        return java.util.Objects.hash(permissions, rolePolicy, rolesMapping);
    }

}
