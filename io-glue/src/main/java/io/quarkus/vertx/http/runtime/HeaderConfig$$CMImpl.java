/*
 * Holds one header rule, made of optional methods, a path and a value, read once from a
 * ConfigMappingContext. Each property is read in its own try block, and a read failure is recorded
 * through mc.problem so the others are still read. Accessors return the stored fields, and equals
 * and hashCode use all three of them.
 */
package io.quarkus.vertx.http.runtime;

import io.smallrye.config.ConfigMappingContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class HeaderConfig$$CMImpl implements HeaderConfig {

    private Optional methods;
    private String path;
    private String value;

    private static final Map<String, String> PROPERTIES = new HashMap<>(6);
    private static final Set<String> SECRETS = Collections.emptySet();

    static {
        PROPERTIES.put("methods", null);
        // The [*] key stands for each indexed element of the methods list.
        PROPERTIES.put("methods[*]", null);
        PROPERTIES.put("path", "/*");
        PROPERTIES.put("value", null);
    }

    public HeaderConfig$$CMImpl() {
    }

    public HeaderConfig$$CMImpl(final ConfigMappingContext mc) {
        // this::methods
        try {
            // No converter is passed, and the result is collected into a List, which keeps
            // configured order and duplicates; the Optional is empty when no methods are given.
            this.methods = (Optional) ConfigMappingContext.ObjectCreator
                    .optionalValues(mc, true, "methods", String.class, null, List.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // this::path
        try {
            this.path = (String) ConfigMappingContext.ObjectCreator
                    .stringValue(mc, true, "path");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // this::value
        try {
            // Read as a required string with no default in PROPERTIES, so a missing value fails
            // here and is reported through mc.problem, leaving the field null.
            this.value = (String) ConfigMappingContext.ObjectCreator
                    .stringValue(mc, true, "value");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    public Optional methods() {
        return this.methods;
    }

    public String path() {
        return this.path;
    }

    public String value() {
        return this.value;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other)
            return true;
        // Exact class match, so subclasses are never equal.
        if (other == null || getClass() != other.getClass())
            return false;
        HeaderConfig$$CMImpl castOther = (HeaderConfig$$CMImpl) other;
        return Objects.equals(methods, castOther.methods)
                && Objects.equals(path, castOther.path)
                && Objects.equals(value, castOther.value);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal rules hash alike.
        return Objects.hash(methods, path, value);
    }

}
