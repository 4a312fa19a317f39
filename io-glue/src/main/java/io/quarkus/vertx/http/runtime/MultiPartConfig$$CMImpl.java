/*
 * Holds one optional list of file content types, read from a ConfigMappingContext. A read failure
 * is recorded through mc.problem and leaves the field null, and equals and hashCode depend on that
 * one field.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.runtime.configuration.TrimmedStringConverter;
import io.smallrye.config.ConfigMappingContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class MultiPartConfig$$CMImpl implements MultiPartConfig {

    private Optional fileContentTypes;

    /**
     * Neither the list nor its [*] elements has a default, so the field is an empty Optional
     * unless configured.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(3);
    private static final Set<String> SECRETS = Collections.emptySet();

    static {
        PROPERTIES.put("file-content-types", null);
        PROPERTIES.put("file-content-types[*]", null);
    }

    public MultiPartConfig$$CMImpl() {
    }

    public MultiPartConfig$$CMImpl(final ConfigMappingContext mc) {
        // this::fileContentTypes
        try {
            // Each element goes through TrimmedStringConverter and is collected into a List, which
            // keeps order and duplicates.
            this.fileContentTypes = (Optional) ConfigMappingContext.ObjectCreator
                    .optionalValues(mc, true,
                            "fileContentTypes", String.class, TrimmedStringConverter.class,
                            List.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    public Optional fileContentTypes() {
        return this.fileContentTypes;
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
        MultiPartConfig$$CMImpl castOther = (MultiPartConfig$$CMImpl) other;
        return Objects.equals(fileContentTypes, castOther.fileContentTypes);
    }

    @Override
    public int hashCode() {
        // Hashes only fileContentTypes, matching equals.
        return Objects.hash(fileContentTypes);
    }

}
