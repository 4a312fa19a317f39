package io.quarkus.vertx.http.runtime;

import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public class HeaderConfig$$CMImpl implements ConfigMappingObject, HeaderConfig {
    private String path;
    private Optional methods;
    private String value;
    private final static Map<String, String> PROPERTIES = new HashMap<>(6);

    // <clinit>
    static {
        PROPERTIES.put("path", "/*");
        PROPERTIES.put("methods", null);
        // methods is a list, so the table holds both the list key and its indexed form methods[*],
        // each without a default.
        PROPERTIES.put("methods[*]", null);
        PROPERTIES.put("value", null);
    }

    // <init>
    public HeaderConfig$$CMImpl() {

    }

    @SuppressWarnings("unchecked")
    public HeaderConfig$$CMImpl(final ConfigMappingContext mc) {
        int len;
        Function name;
        StringBuilder sb;
        // The prefix length is kept so that each setLength(len) below restores the caller's key
        // before the next segment is added.
        len = (sb = mc.getNameBuilder()).length();
        name = mc.propertyName();
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("path"));
            this.path = (String) ConfigMappingContext.ObjectCreator.value(mc, sb.toString(), String.class, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("methods"));
            // optionalValues collects the method names into a List held in the raw Optional, with
            // String as the element type and List.class as the collection type.
            this.methods = (Optional) ConfigMappingContext.ObjectCreator.optionalValues(mc, sb.toString(), String.class, null, List.class);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("value"));
            // value has no default in the table. A failed read is reported, and the field is left
            // null.
            this.value = (String) ConfigMappingContext.ObjectCreator.value(mc, sb.toString(), String.class, null);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        sb.setLength(len);
    }

    // io.quarkus.vertx.http.runtime.HeaderConfig
    public String path() {
        return this.path;
    }

    // io.quarkus.vertx.http.runtime.HeaderConfig
    public Optional methods() {
        return this.methods;
    }

    // io.quarkus.vertx.http.runtime.HeaderConfig
    public String value() {
        return this.value;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    // java.lang.Object
    public boolean equals(Object o) {
        // Requires the exact same class, then compares the three values with Objects.equals;
        // hashCode below hashes the same three fields, so the two stay consistent.
        if (this == o) return true;
        else if (o != null && this.getClass() == o.getClass()) {
            HeaderConfig$$CMImpl cm = (HeaderConfig$$CMImpl) o;
            if (Objects.equals(this.path(), cm.path()) && Objects.equals(this.methods(), cm.methods()) && Objects.equals(this.value(), cm.value())) return true;
            else return false;
        } else return false;
    }

    // java.lang.Object
    public int hashCode() {
        return Objects.hash(path, methods, value);
    }
}
