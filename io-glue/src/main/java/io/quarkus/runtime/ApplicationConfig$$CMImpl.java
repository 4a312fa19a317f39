/*
 * Holds three optional application settings read from configuration. The mapping constructor first
 * sets kebab-case naming and plain (non-bean) getters, then reads each value in its own try block.
 * A bad value is therefore reported to mappingContext.problem while the other values still load. A
 * field whose read failed stays null rather than Optional.empty(). The static PROPERTIES map lists
 * the kebab-case keys with their defaults, null where there is none, and SECRETS is empty.
 */
package io.quarkus.runtime;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ApplicationConfig$$CMImpl implements io.quarkus.runtime.ApplicationConfig {
    private Optional<java.lang.String> name;

    private Optional<java.lang.String> uiHeader;

    private Optional<java.lang.String> version;

    /**
     * This constructor leaves all three fields null, so the accessors return null, not an empty
     * Optional.
     */
    public ApplicationConfig$$CMImpl() {
    }

    public ApplicationConfig$$CMImpl(final io.smallrye.config.ConfigMappingContext mappingContext) {
        mappingContext.applyNamingStrategy(io.smallrye.config.ConfigMapping.NamingStrategy.KEBAB_CASE);
        mappingContext.applyBeanStyleGetters(false);
        try {
            name = io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mappingContext, true, "name");
        }
        catch (java.lang.RuntimeException e) {
            mappingContext.problem(e);
        }
        try {
            // The name is passed in camel case. The KEBAB_CASE strategy applied above is what
            // matches it to the "ui-header" key listed in PROPERTIES.
            uiHeader = io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mappingContext, true, "uiHeader");
        }
        catch (java.lang.RuntimeException e) {
            mappingContext.problem(e);
        }
        try {
            version = io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mappingContext, true, "version");
        }
        catch (java.lang.RuntimeException e) {
            mappingContext.problem(e);
        }
    }

    public Optional<java.lang.String> name() {
        return name;
    }

    public Optional<java.lang.String> uiHeader() {
        return uiHeader;
    }

    public Optional<java.lang.String> version() {
        return version;
    }

    /**
     * getProperties hands out this HashMap itself, not a copy, so a put by any caller changes it
     * for every reader.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<String, String>(5);

    static {
        PROPERTIES.put("name", null);
        PROPERTIES.put("ui-header", "{applicationName} (powered by Quarkus)");
        PROPERTIES.put("version", null);
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    private static final Set<String> SECRETS = Collections.emptySet();

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    @Override
    public boolean equals(final java.lang.Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ApplicationConfig$$CMImpl impl = (ApplicationConfig$$CMImpl) o;
        // Optionals compare by content, so two instances holding equal strings, or both holding
        // empty, are equal. hashCode hashes the same three values through the fields, which keeps
        // it consistent with equals.
        return java.util.Objects.equals(name(), impl.name()) &&
            java.util.Objects.equals(uiHeader(), impl.uiHeader()) &&
            java.util.Objects.equals(version(), impl.version());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(name, uiHeader, version);
    }
}
