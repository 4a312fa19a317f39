/*
 * Loads six optional CORS settings into a value object: four lists of trimmed strings (headers,
 * exposed headers, methods and origins), a Duration max age, and a Boolean that allows
 * credentials. The context constructor builds each full key on the context's shared name builder
 * and looks the value up through ObjectCreator. After each lookup it restores the builder to its
 * starting length, so every key gets the same prefix. If a lookup fails, the error goes to the
 * context instead of being thrown, and the remaining settings are still read.
 */
package io.quarkus.vertx.http.runtime.cors;

import io.quarkus.runtime.configuration.TrimmedStringConverter;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;
import io.smallrye.config.ConfigMappingObject;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public class CORSConfig$$CMImpl implements ConfigMappingObject, io.quarkus.vertx.http.runtime.cors.CORSConfig {

    private Optional headers;

    private Optional accessControlMaxAge;

    private Optional exposedHeaders;

    private Optional accessControlAllowCredentials;

    private Optional methods;

    private Optional origins;

    /**
     * Leaves every field null, so each accessor returns null rather than an empty Optional.
     */
    public CORSConfig$$CMImpl() {
    }

    public CORSConfig$$CMImpl(final ConfigMappingContext context) {
        StringBuilder sb;
        // Saves the prefix length so each block below can truncate back to it. For example, with
        // prefix "a.b" and the name function returning "origins", the key is "a.b.origins", and
        // truncation then returns the builder to "a.b".
        int len = (sb = context.getNameBuilder()).length();
        Function propertyNameFunction = context.propertyName();
        try {
            // The separator is added only when a prefix exists, so a root-level key is the bare
            // name with no leading dot.
            if (sb.length() != 0) sb.append('.');
            sb.append((String)propertyNameFunction.apply("headers"));
            // Each element of the list is converted with TrimmedStringConverter.
            headers = (Optional)ObjectCreator.optionalValues(context, sb.toString(), String.class, TrimmedStringConverter.class, List.class);
        } catch (RuntimeException e) {
            // Records the problem and continues; this field stays null while the later properties
            // are still read.
            context.reportProblem(e);
        }

        // Truncates even after a failure, because the name may already have been appended.
        sb.setLength(len);

        try {
            if (sb.length() != 0) sb.append('.');
            sb.append((String)propertyNameFunction.apply("accessControlMaxAge"));
            accessControlMaxAge = (Optional)ObjectCreator.optionalValue(context, sb.toString(), Duration.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }

        sb.setLength(len);

        try {
            if (sb.length() != 0) sb.append('.');
            sb.append((String)propertyNameFunction.apply("exposedHeaders"));
            exposedHeaders = (Optional)ObjectCreator.optionalValues(context, sb.toString(), String.class, TrimmedStringConverter.class, List.class);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }

        sb.setLength(len);

        try {
            if (sb.length() != 0) sb.append('.');
            sb.append((String)propertyNameFunction.apply("accessControlAllowCredentials"));
            // A null converter argument is passed, unlike the list lookups, which name
            // TrimmedStringConverter.
            accessControlAllowCredentials = (Optional)ObjectCreator.optionalValue(context, sb.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }

        sb.setLength(len);

        try {
            if (sb.length() != 0) sb.append('.');
            sb.append((String)propertyNameFunction.apply("methods"));
            methods = (Optional)ObjectCreator.optionalValues(context, sb.toString(), String.class, TrimmedStringConverter.class, List.class);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }

        sb.setLength(len);

        try {
            if (sb.length() != 0) sb.append('.');
            sb.append((String)propertyNameFunction.apply("origins"));
            origins = (Optional)ObjectCreator.optionalValues(context, sb.toString(), String.class, TrimmedStringConverter.class, List.class);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }

        sb.setLength(len);
    }

    /**
     * Returns the field as loaded; it is null if the constructor's lookup for it failed.
     */
    public Optional headers() {
        return this.headers;
    }

    public Optional accessControlMaxAge() {
        return this.accessControlMaxAge;
    }

    public Optional exposedHeaders() {
        return this.exposedHeaders;
    }

    public Optional accessControlAllowCredentials() {
        return this.accessControlAllowCredentials;
    }

    public Optional methods() {
        return this.methods;
    }

    public Optional origins() {
        return this.origins;
    }

    // Known property names mapped to their default values (null when none)
    private static final Map<String, String> PROPERTIES = new HashMap(7 * 2);

    static {
        PROPERTIES.put("headers", (String)null);
        PROPERTIES.put("access-control-allow-credentials", (String)null);
        PROPERTIES.put("access-control-max-age", (String)null);
        // The [*] keys cover indexed entries of the four list properties, such as origins[0].
        PROPERTIES.put("headers[*]", (String)null);
        PROPERTIES.put("methods", (String)null);
        PROPERTIES.put("exposed-headers", (String)null);
        PROPERTIES.put("origins", (String)null);
        PROPERTIES.put("methods[*]", (String)null);
        PROPERTIES.put("origins[*]", (String)null);
        PROPERTIES.put("exposed-headers[*]", (String)null);
    }
    /**
     * Returns the static map itself rather than a copy, so all callers share it.
     */
    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            io.quarkus.vertx.http.runtime.cors.CORSConfig$$CMImpl that = (io.quarkus.vertx.http.runtime.cors.CORSConfig$$CMImpl)o;
            // Matches only an instance of exactly this class whose six values are all pairwise
            // equal by Objects.equals.
            return Objects.equals(this.headers(), that.headers()) && Objects.equals(this.accessControlMaxAge(), that.accessControlMaxAge()) && Objects.equals(this.exposedHeaders(), that.exposedHeaders()) && Objects.equals(this.accessControlAllowCredentials(), that.accessControlAllowCredentials()) && Objects.equals(this.methods(), that.methods()) && Objects.equals(this.origins(), that.origins());
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Hashes the same six values that equals compares, so equal objects get equal hashes.
        return Objects.hash(new Object[]{this.headers, this.accessControlMaxAge, this.exposedHeaders, this.accessControlAllowCredentials, this.methods, this.origins});
    }
}
