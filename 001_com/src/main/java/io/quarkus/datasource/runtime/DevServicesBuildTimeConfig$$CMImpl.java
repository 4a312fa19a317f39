/*
 * Reads the dev-services build-time settings from a SmallRye ConfigMappingContext in the
 * constructor and keeps each result in a field that a matching accessor returns unchanged. For
 * each property, the constructor appends a dot and the mapped name to the context's shared name
 * builder, reads and converts the value, then cuts the builder back to its original length so the
 * next property starts from the same prefix. A failure while reading one property is passed to the
 * context instead of being thrown, so the remaining properties are still read. equals and hashCode
 * cover all fourteen values, and a static table lists the relative property keys with their
 * defaults.
 */
package io.quarkus.datasource.runtime;

import io.quarkus.runtime.configuration.TrimmedStringConverter;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.function.Function;

/**
 * Configuration for dev services that is needed at build time
 */
public class DevServicesBuildTimeConfig$$CMImpl implements ConfigMappingObject , DevServicesBuildTimeConfig {
    /**
     * Read as a required Boolean and unboxed; its listed default is "true".
     */
    private boolean reuse;

    private Optional imageName;

    /**
     * Holds an Optional wrapping a List of trimmed strings, not a single string.
     */
    private Optional initScriptPath;

    private boolean showLogs;

    private Optional dbName;

    /**
     * Holds every subkey found under the "volumes" name, as String keys mapped to String values.
     */
    private Map volumes;

    private Map containerEnv;

    private Optional enabled;

    private Optional command;

    private Optional password;

    /**
     * An OptionalInt, so an unset port is represented without boxing.
     */
    private OptionalInt port;

    private Map containerProperties;

    private Map properties;

    private Optional username;

    /**
     * Maps each key, relative to the mapping prefix and in kebab-case, to its default text, with
     * null meaning no default; the same instance is shared by every caller of getProperties.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(21);

    /**
     * No-args constructor for a Config Mapping class.
     */
    public DevServicesBuildTimeConfig$$CMImpl() {
    }

    /**
     * The builder belongs to the context and already holds this mapping's prefix; restoreLength
     * records that prefix so each block can return to it.
     */
    public DevServicesBuildTimeConfig$$CMImpl(final ConfigMappingContext context) {
        StringBuilder nameBuilder = context.getNameBuilder();
        int restoreLength = nameBuilder.length();
        Function<String, String> propertyName = context.propertyName();
        try {
            // The separator is added only when a prefix exists: with an empty prefix the key is
            // just the mapped name, while prefix "a" gives "a." followed by that name.
            if (nameBuilder.length() > 0) {
                    nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("reuse"));
            // The cast result is unboxed into a primitive, so a null value raises
            // NullPointerException, which the catch below reports like any other conversion error.
            this.reuse = (Boolean) ObjectCreator.value(context, nameBuilder.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            // The error is recorded on the context and the constructor carries on, leaving this
            // field at its Java default (false, null or an empty OptionalInt holder of null).
            context.reportProblem(e);
        }
        // Truncating here is required; without it the next name would be built on top of "…reuse".
        nameBuilder.setLength(restoreLength);
        try {
            if (nameBuilder.length() > 0) {
                    nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("imageName"));
            // TrimmedStringConverter strips surrounding whitespace; the same converter is used for
            // dbName and command but not for password or username.
            this.imageName = (Optional) ObjectCreator.optionalValue(context, nameBuilder.toString(), String.class, TrimmedStringConverter.class);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(restoreLength);
        try {
            if (nameBuilder.length() > 0) {
                    nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("initScriptPath"));
            // optionalValues collects the values into a List, applying the trimming converter to
            // each element.
            this.initScriptPath = (Optional) ObjectCreator.optionalValues(context, nameBuilder.toString(), String.class, TrimmedStringConverter.class, List.class);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(restoreLength);
        try {
            if (nameBuilder.length() > 0) {
                    nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("showLogs"));
            this.showLogs = (Boolean) ObjectCreator.value(context, nameBuilder.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(restoreLength);
        try {
            if (nameBuilder.length() > 0) {
                    nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("dbName"));
            this.dbName = (Optional) ObjectCreator.optionalValue(context, nameBuilder.toString(), String.class, TrimmedStringConverter.class);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(restoreLength);
        try {
            if (nameBuilder.length() > 0) {
                    nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("volumes"));
            // values gathers all subkeys under this name into a map of String to String; no
            // converters are passed, so keys and values stay as read.
            this.volumes = (Map) ObjectCreator.values(context, nameBuilder.toString(), String.class, null, String.class, null, null, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(restoreLength);
        try {
            if (nameBuilder.length() > 0) {
                    nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("containerEnv"));
            this.containerEnv = (Map) ObjectCreator.values(context, nameBuilder.toString(), String.class, null, String.class, null, null, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(restoreLength);
        try {
            if (nameBuilder.length() > 0) {
                    nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("enabled"));
            this.enabled = (Optional) ObjectCreator.optionalValue(context, nameBuilder.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(restoreLength);
        try {
            if (nameBuilder.length() > 0) {
                    nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("command"));
            this.command = (Optional) ObjectCreator.optionalValue(context, nameBuilder.toString(), String.class, TrimmedStringConverter.class);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(restoreLength);
        try {
            if (nameBuilder.length() > 0) {
                    nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("password"));
            // No trimming converter is passed, so leading or trailing spaces in the password are
            // kept.
            this.password = (Optional) ObjectCreator.optionalValue(context, nameBuilder.toString(), String.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(restoreLength);
        try {
            if (nameBuilder.length() > 0) {
                    nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("port"));
            // Read through value with OptionalInt as the target type rather than through
            // optionalValue.
            this.port = (OptionalInt) ObjectCreator.value(context, nameBuilder.toString(), OptionalInt.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(restoreLength);
        try {
            if (nameBuilder.length() > 0) {
                    nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("containerProperties"));
            this.containerProperties = (Map) ObjectCreator.values(context, nameBuilder.toString(), String.class, null, String.class, null, null, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(restoreLength);
        try {
            if (nameBuilder.length() > 0) {
                    nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("properties"));
            // Built the same way as volumes, containerEnv and containerProperties.
            this.properties = (Map) ObjectCreator.values(context, nameBuilder.toString(), String.class, null, String.class, null, null, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(restoreLength);
        try {
            if (nameBuilder.length() > 0) {
                    nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("username"));
            this.username = (Optional) ObjectCreator.optionalValue(context, nameBuilder.toString(), String.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        // Leaves the shared builder exactly as it was received, so the caller's prefix is intact
        // after construction.
        nameBuilder.setLength(restoreLength);
    }

    public boolean reuse() {
            return reuse;
    }

    public Optional imageName() {
            return imageName;
    }

    public Optional initScriptPath() {
            return initScriptPath;
    }

    public boolean showLogs() {
            return showLogs;
    }

    public Optional dbName() {
            return dbName;
    }

    public Map volumes() {
            return volumes;
    }

    public Map containerEnv() {
            return containerEnv;
    }

    public Optional enabled() {
            return enabled;
    }

    public Optional command() {
            return command;
    }

    public Optional password() {
            return password;
    }

    public OptionalInt port() {
            return port;
    }

    public Map containerProperties() {
            return containerProperties;
    }

    public Map properties() {
            return properties;
    }

    public Optional username() {
            return username;
    }

    /**
     * Returns the static map itself; entries put into it are seen by every other caller.
     */
    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        // Requires the exact same class, so a subclass instance never equals an instance of this
        // class.
        if (obj == null || getClass() != obj.getClass())
            return false;
        final DevServicesBuildTimeConfig$$CMImpl other = (DevServicesBuildTimeConfig$$CMImpl) obj;
        // The two booleans are compared with ==; every other value uses Objects.equals, which also
        // treats two fields left null after a reported problem as equal.
        return reuse() == other.reuse() &&
            Objects.equals(imageName(), other.imageName()) &&
            Objects.equals(initScriptPath(), other.initScriptPath()) &&
            showLogs() == other.showLogs() &&
            Objects.equals(dbName(), other.dbName()) &&
            Objects.equals(volumes(), other.volumes()) &&
            Objects.equals(containerEnv(), other.containerEnv()) &&
            Objects.equals(enabled(), other.enabled()) &&
            Objects.equals(command(), other.command()) &&
            Objects.equals(password(), other.password()) &&
            Objects.equals(port(), other.port()) &&
            Objects.equals(containerProperties(), other.containerProperties()) &&
            Objects.equals(properties(), other.properties()) &&
            Objects.equals(username(), other.username());
    }

    public int hashCode() {
        // Uses the fields directly; since each accessor returns its field unchanged, equal objects
        // produce equal hashes.
        return Objects.hash(reuse, imageName, initScriptPath, showLogs, dbName, volumes, containerEnv, enabled, command, password, port, containerProperties, properties, username);
    }

    static {
        // Runs once when the class loads, filling the shared table with fifteen entries.
        PROPERTIES.put("image-name", null);
        PROPERTIES.put("reuse", "true");
        // The "[*]" form covers indexed list entries, and the plain key added below covers the
        // single-key form; both belong to the one list-valued property.
        PROPERTIES.put("init-script-path" + "[*]", null);
        PROPERTIES.put("db-name", null);
        PROPERTIES.put("enabled", null);
        PROPERTIES.put("command", null);
        // The ".*" suffix marks a map property whose entries are any subkey under "volumes".
        PROPERTIES.put("volumes" + ".*", null);
        PROPERTIES.put("properties" + ".*", null);
        PROPERTIES.put("password", null);
        PROPERTIES.put("init-script-path", null);
        PROPERTIES.put("container-env" + ".*", null);
        PROPERTIES.put("port", null);
        // show-logs defaults to "false", while reuse defaults to "true".
        PROPERTIES.put("show-logs", "false");
        PROPERTIES.put("container-properties" + ".*", null);
        PROPERTIES.put("username", null);
    }

}
