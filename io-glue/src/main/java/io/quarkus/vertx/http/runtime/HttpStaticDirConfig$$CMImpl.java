/*
 * Holds the static-directory settings, a flag, an endpoint and an optional path, read once from a
 * ConfigMappingContext. Each property is read in its own try block, and a failure is recorded
 * through mc.problem so the others are still read. Accessors return the fields, and equals and
 * hashCode use all three.
 */
package io.quarkus.vertx.http.runtime;

import io.smallrye.config.ConfigMappingContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class HttpStaticDirConfig$$CMImpl implements HttpStaticDirConfig {

    private boolean enabled;
    private String endpoint;
    private Optional path;

    /**
     * Defaults: enabled is true, endpoint is static, and path has none.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(5);
    private static final Set<String> SECRETS = Collections.emptySet();

    static {
        PROPERTIES.put("enabled", "true");
        PROPERTIES.put("endpoint", "static");
        PROPERTIES.put("path", null);
    }

    public HttpStaticDirConfig$$CMImpl() {
    }

    public HttpStaticDirConfig$$CMImpl(final ConfigMappingContext mc) {
        // this::enabled
        try {
            // A primitive boolean, so if this read fails the field stays false rather than taking
            // the true default.
            this.enabled = ConfigMappingContext.ObjectCreator
                    .boolValue(mc, true, "enabled");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // this::endpoint
        try {
            this.endpoint = (String) ConfigMappingContext.ObjectCreator
                    .stringValue(mc, true, "endpoint");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // this::path
        try {
            // Empty Optional when no path is configured, because path has no default.
            this.path = (Optional) ConfigMappingContext.ObjectCreator
                    .optionalStringValue(mc, true, "path");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    public boolean enabled() {
        return this.enabled;
    }

    public String endpoint() {
        return this.endpoint;
    }

    public Optional path() {
        return this.path;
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
        HttpStaticDirConfig$$CMImpl castOther = (HttpStaticDirConfig$$CMImpl) other;
        // The enabled booleans are boxed by Objects.equals before comparison.
        return Objects.equals(enabled, castOther.enabled)
                && Objects.equals(endpoint, castOther.endpoint)
                && Objects.equals(path, castOther.path);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares.
        return Objects.hash(enabled, endpoint, path);
    }

}
