/*
 * Maps one permission policy: a permission class name, a list of allowed roles, and two maps,
 * permissions and roles, each from a String key to a list of Strings. The constructor reads them
 * in that order under the caller's prefix in the ConfigMappingContext name builder. A failed read
 * is reported to the context, and the builder length is restored before the next read. PROPERTIES
 * lists the keys with their defaults, including wildcard forms for the map entries and list
 * elements.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.runtime.configuration.TrimmedStringConverter;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public class PolicyConfig$$CMImpl implements ConfigMappingObject, PolicyConfig {
    private String permissionClass;
    private List rolesAllowed;
    private Map permissions;
    private Map roles;
    private final static Map<String, String> PROPERTIES = new HashMap<>(10);

    // <clinit>
    static {
        // Map-valued properties appear under wildcard keys: permissions.* for an entry and
        // permissions.*[*] for an element of that entry's list, both without a default.
        PROPERTIES.put("permissions.*", null);
        PROPERTIES.put("roles.*", null);
        PROPERTIES.put("roles-allowed[*]", null);
        PROPERTIES.put("roles.*[*]", null);
        PROPERTIES.put("permission-class", "io.quarkus.security.StringPermission");
        // rolesAllowed is read with values rather than optionalValues, and its default is the text
        // **.
        PROPERTIES.put("roles-allowed", "**");
        PROPERTIES.put("permissions.*[*]", null);
    }

    // <init>
    public PolicyConfig$$CMImpl() {

    }

    @SuppressWarnings("unchecked")
    public PolicyConfig$$CMImpl(final ConfigMappingContext mc) {
        int len;
        Function name;
        StringBuilder sb;
        len = (sb = mc.getNameBuilder()).length();
        name = mc.propertyName();
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("permissionClass"));
            this.permissionClass = (String) ConfigMappingContext.ObjectCreator.value(mc, sb.toString(), String.class, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("rolesAllowed"));
            // Each role name passes through TrimmedStringConverter before being gathered into the
            // List.
            this.rolesAllowed = (List) ConfigMappingContext.ObjectCreator.values(mc, sb.toString(), String.class, TrimmedStringConverter.class, List.class);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("permissions"));
            // The longer values overload yields a Map. It is given String key and element types
            // and List.class, with the remaining arguments null; roles below is read the same way.
            this.permissions = (Map) ConfigMappingContext.ObjectCreator.values(mc, sb.toString(), String.class, null, String.class, null, List.class, null, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("roles"));
            this.roles = (Map) ConfigMappingContext.ObjectCreator.values(mc, sb.toString(), String.class, null, String.class, null, List.class, null, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
    }

    // io.quarkus.vertx.http.runtime.PolicyConfig
    public String permissionClass() {
        return this.permissionClass;
    }

    // io.quarkus.vertx.http.runtime.PolicyConfig
    public List rolesAllowed() {
        return this.rolesAllowed;
    }

    // io.quarkus.vertx.http.runtime.PolicyConfig
    public Map permissions() {
        return this.permissions;
    }

    // io.quarkus.vertx.http.runtime.PolicyConfig
    public Map roles() {
        return this.roles;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) return true;
        else if (o != null && this.getClass() == o.getClass()) {
            PolicyConfig$$CMImpl cm = (PolicyConfig$$CMImpl) o;
            // Compares exact classes, then all four values; for the List and Map values,
            // Objects.equals compares contents by the collection contracts.
            if (Objects.equals(this.permissionClass(), cm.permissionClass()) && Objects.equals(this.rolesAllowed(), cm.rolesAllowed()) && Objects.equals(this.permissions(), cm.permissions()) && Objects.equals(this.roles(), cm.roles())) return true;
            else return false;
        } else return false;
    }

    // java.lang.Object
    public int hashCode() {
        return Objects.hash(permissionClass, rolesAllowed, permissions, roles);
    }
}
