/*
 * Maps the multipart setting fileContentTypes, a list of strings read from configuration under the
 * prefix in the ConfigMappingContext name builder. The constructor appends the segment, reads the
 * property, reports any failure to the context and restores the builder length. Equality and the
 * hash code rest on this one value.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.runtime.configuration.TrimmedStringConverter;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public class MultiPartConfig$$CMImpl implements ConfigMappingObject, MultiPartConfig {
    private Optional fileContentTypes;
    private final static Map<String, String> PROPERTIES = new HashMap<>(3);

    // <clinit>
    static {
        // Both the indexed key and the plain list key are registered, and neither has a default.
        PROPERTIES.put("file-content-types[*]", null);
        PROPERTIES.put("file-content-types", null);
    }

    // <init>
    public MultiPartConfig$$CMImpl() {

    }

    @SuppressWarnings("unchecked")
    public MultiPartConfig$$CMImpl(final ConfigMappingContext mc) {
        int len;
        Function name;
        StringBuilder sb;
        len = (sb = mc.getNameBuilder()).length();
        name = mc.propertyName();
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append((String) name.apply("fileContentTypes"));
            // TrimmedStringConverter is passed as the converter for each element, and the results
            // are gathered into a List inside the raw Optional. A failed read leaves the field
            // null after the problem is reported.
            this.fileContentTypes = (Optional) ConfigMappingContext.ObjectCreator.optionalValues(mc, sb.toString(), String.class, TrimmedStringConverter.class, List.class);
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }

        // Restores the caller's prefix, so the shared builder is left as it was found.
        sb.setLength(len);
    }

    // io.quarkus.vertx.http.runtime.MultiPartConfig
    public Optional fileContentTypes() {
        return this.fileContentTypes;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) return true;
        else if (o != null && this.getClass() == o.getClass()) {
            MultiPartConfig$$CMImpl cm = (MultiPartConfig$$CMImpl) o;
            if (Objects.equals(this.fileContentTypes(), cm.fileContentTypes())) return true;
            else return false;
        } else return false;
    }

    // java.lang.Object
    public int hashCode() {
        return Objects.hash(fileContentTypes);
    }
}
