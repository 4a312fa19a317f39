/*
 * Holds the dev-services datasource build-time settings, read from a ConfigMappingContext. The
 * constructor reads each property by its name through a ConfigMappingContext.ObjectCreator helper.
 * Each read sits in its own try block, so a RuntimeException from one property goes to mc.problem
 * and the remaining properties still load. A field whose read failed keeps its Java default: null,
 * or false for the two booleans. The static PROPERTIES map lists the kebab-case property keys with
 * their default strings, and equals and hashCode cover all fifteen fields.
 */
package io.quarkus.datasource.runtime;

import io.quarkus.runtime.configuration.TrimmedStringConverter;
import io.smallrye.config.ConfigMappingContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;

public class DevServicesBuildTimeConfig$$CMImpl implements DevServicesBuildTimeConfig {

    /**
     * Converted values exactly as the constructor stored them; the getters below return these same
     * references.
     */
    private Optional command;
    private Map containerEnv;
    private Map containerProperties;
    private Optional dbName;
    private Optional enabled;
    private Optional imageName;
    private Optional initPrivilegedScriptPath;
    private Optional initScriptPath;
    private Optional password;
    private OptionalInt port;
    private Map properties;
    private boolean reuse;
    private boolean showLogs;
    private Optional username;
    private Map volumes;

    /**
     * Leaves every object field null and both booleans false, because nothing is read from
     * configuration.
     */
    public DevServicesBuildTimeConfig$$CMImpl() {
    }

    public DevServicesBuildTimeConfig$$CMImpl(ConfigMappingContext mc) {
        try {
            // Uses TrimmedStringConverter as the converter for this optional String; dbName and
            // imageName are read the same way.
            command = (Optional) ConfigMappingContext.ObjectCreator.optionalValue(mc, true, "command", String.class, TrimmedStringConverter.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            // Builds a String-to-String map from the keys under this name, matching the
            // "container-env.*" pattern in PROPERTIES; the other three map fields are read the
            // same way.
            containerEnv = (Map) ConfigMappingContext.ObjectCreator.values(mc, true, "containerEnv", String.class, null, false, String.class, null, null, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            containerProperties = (Map) ConfigMappingContext.ObjectCreator.values(mc, true, "containerProperties", String.class, null, false, String.class, null, null, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            dbName = (Optional) ConfigMappingContext.ObjectCreator.optionalValue(mc, true, "dbName", String.class, TrimmedStringConverter.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            enabled = (Optional) ConfigMappingContext.ObjectCreator.optionalValue(mc, true, "enabled", Boolean.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            imageName = (Optional) ConfigMappingContext.ObjectCreator.optionalValue(mc, true, "imageName", String.class, TrimmedStringConverter.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            // Uses List.class as the collection type, so the Optional wraps a list of converted
            // Strings; PROPERTIES lists both the plain key and its "[*]" indexed form for this
            // field.
            initPrivilegedScriptPath = (Optional) ConfigMappingContext.ObjectCreator.optionalValues(mc, true, "initPrivilegedScriptPath", String.class, TrimmedStringConverter.class, List.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            initScriptPath = (Optional) ConfigMappingContext.ObjectCreator.optionalValues(mc, true, "initScriptPath", String.class, TrimmedStringConverter.class, List.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            // Read through optionalStringValue with no converter argument, unlike command, dbName
            // and imageName.
            password = (Optional) ConfigMappingContext.ObjectCreator.optionalStringValue(mc, true, "password");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            // Asks for OptionalInt directly, so an unset port is an empty OptionalInt rather than
            // null.
            port = (OptionalInt) ConfigMappingContext.ObjectCreator.value(mc, true, "port", OptionalInt.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            properties = (Map) ConfigMappingContext.ObjectCreator.values(mc, true, "properties", String.class, null, false, String.class, null, null, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            // Reads a primitive boolean; if this throws, reuse stays false even though PROPERTIES
            // records "true" as its default.
            reuse = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "reuse");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            showLogs = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "showLogs");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            username = (Optional) ConfigMappingContext.ObjectCreator.optionalStringValue(mc, true, "username");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            volumes = (Map) ConfigMappingContext.ObjectCreator.values(mc, true, "volumes", String.class, null, false, String.class, null, null, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    public Optional command() {
        return command;
    }

    public Map containerEnv() {
        return containerEnv;
    }

    public Map containerProperties() {
        return containerProperties;
    }

    public Optional dbName() {
        return dbName;
    }

    public Optional enabled() {
        return enabled;
    }

    public Optional imageName() {
        return imageName;
    }

    public Optional initPrivilegedScriptPath() {
        return initPrivilegedScriptPath;
    }

    public Optional initScriptPath() {
        return initScriptPath;
    }

    public Optional password() {
        return password;
    }

    public OptionalInt port() {
        return port;
    }

    public Map properties() {
        return properties;
    }

    public boolean reuse() {
        return reuse;
    }

    public boolean showLogs() {
        return showLogs;
    }

    public Optional username() {
        return username;
    }

    public Map volumes() {
        return volumes;
    }
    /**
     * An initial capacity of 23 gives a 32-slot table with a resize threshold of 24, so the 17
     * entries below fit without a rehash.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(23);
    private static final Set<String> SECRETS = Collections.emptySet();

    static {
        // A null value marks a key that has no default.
        PROPERTIES.put("command", null);
        PROPERTIES.put("container-env.*", null);
        PROPERTIES.put("container-properties.*", null);
        PROPERTIES.put("db-name", null);
        PROPERTIES.put("enabled", null);
        PROPERTIES.put("image-name", null);
        PROPERTIES.put("init-privileged-script-path", null);
        PROPERTIES.put("init-privileged-script-path[*]", null);
        PROPERTIES.put("init-script-path", null);
        PROPERTIES.put("init-script-path[*]", null);
        PROPERTIES.put("password", null);
        PROPERTIES.put("port", null);
        PROPERTIES.put("properties.*", null);
        // Only reuse and show-logs carry default strings.
        PROPERTIES.put("reuse", "true");
        PROPERTIES.put("show-logs", "false");
        PROPERTIES.put("username", null);
        PROPERTIES.put("volumes.*", null);
    }

    /**
     * Returns the shared static map itself, so every caller sees the same instance.
     */
    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        // The getClass check means an instance of a subclass is never equal to an instance of this
        // class.
        if (obj == null || getClass() != obj.getClass()) return false;
        DevServicesBuildTimeConfig$$CMImpl other = (DevServicesBuildTimeConfig$$CMImpl) obj;
        // Objects.equals treats two null fields as equal, so fields left null by failed reads
        // still compare.
        return Objects.equals(command(), other.command())
                && Objects.equals(containerEnv(), other.containerEnv())
                && Objects.equals(containerProperties(), other.containerProperties())
                && Objects.equals(dbName(), other.dbName())
                && Objects.equals(enabled(), other.enabled())
                && Objects.equals(imageName(), other.imageName())
                && Objects.equals(initPrivilegedScriptPath(), other.initPrivilegedScriptPath())
                && Objects.equals(initScriptPath(), other.initScriptPath())
                && Objects.equals(password(), other.password())
                && Objects.equals(port(), other.port())
                && Objects.equals(properties(), other.properties())
                && reuse() == other.reuse()
                && showLogs() == other.showLogs()
                && Objects.equals(username(), other.username())
                && Objects.equals(volumes(), other.volumes());
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal instances get equal hashes; the
        // two booleans are boxed.
        return Objects.hash(command, containerEnv, containerProperties, dbName, enabled, imageName, initPrivilegedScriptPath, initScriptPath, password, port, properties, reuse, showLogs, username, volumes);
    }
}
