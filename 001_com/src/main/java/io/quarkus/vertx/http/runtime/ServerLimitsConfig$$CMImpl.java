/*
 * Holds fifteen HTTP server limit values read from configuration. The constructor that takes a
 * context resolves each property under the context's current name prefix, converts it, and stores
 * it in a field; the accessors then return those fields unchanged. The static PROPERTIES table
 * lists the same properties with their default strings, so callers can get names and defaults
 * without an instance. A read that throws is reported to the context instead of aborting, so one
 * bad value leaves its field at null, zero or false while the other properties still load. equals
 * and hashCode cover all fifteen values.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.runtime.configuration.MemorySize;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;
import io.smallrye.config.ConfigMappingObject;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.function.Function;

public class ServerLimitsConfig$$CMImpl implements ConfigMappingObject, ServerLimitsConfig {
    private MemorySize maxFormBufferedBytes;
    private int maxFormFields;
    private OptionalLong headerTableSize;
    /**
     * Raw Optional: the constructor fills it through optionalValue with Duration.class, so it is
     * either empty or holds a Duration, and callers must cast the contents.
     */
    private Optional rstFloodWindowDuration;
    private OptionalInt maxFrameSize;
    private MemorySize maxHeaderSize;
    private int maxParameters;
    /**
     * Raw Optional holding a MemorySize, read through optionalValue even though PROPERTIES gives
     * max-body-size a non-null default.
     */
    private Optional maxBodySize;
    private MemorySize maxFormAttributeSize;
    private int maxInitialLineLength;
    private OptionalLong maxHeaderListSize;
    private OptionalInt rstFloodMaxRstFramePerWindow;
    private MemorySize maxChunkSize;
    private OptionalLong maxConcurrentStreams;
    private OptionalInt maxConnections;

    // Property names mapped to their default values (null when there is no default)
    private static final Map<String, String> PROPERTIES = new HashMap<>(21);

    static {
        // Each null default belongs to a property whose field is an Optional, OptionalInt or
        // OptionalLong, so an unset value can be represented as empty rather than as a missing
        // number.
        PROPERTIES.put("rst-flood-window-duration", null);
        PROPERTIES.put("max-initial-line-length", "4096");
        PROPERTIES.put("max-frame-size", null);
        // Defaults are stored as raw strings and are only converted when the constructor reads the
        // property; this one ends up as a MemorySize inside the maxBodySize Optional.
        PROPERTIES.put("max-body-size", "10240K");
        PROPERTIES.put("header-table-size", null);
        PROPERTIES.put("max-connections", null);
        PROPERTIES.put("max-form-buffered-bytes", "1K");
        PROPERTIES.put("max-form-attribute-size", "2048");
        PROPERTIES.put("max-form-fields", "256");
        PROPERTIES.put("max-concurrent-streams", null);
        PROPERTIES.put("max-chunk-size", "8192");
        PROPERTIES.put("max-header-size", "20K");
        PROPERTIES.put("max-parameters", "1000");
        PROPERTIES.put("max-header-list-size", null);
        PROPERTIES.put("rst-flood-max-rst-frame-per-window", null);
    }

    /**
     * Reads nothing from configuration: every field stays at its Java default (null, 0 or false),
     * and the accessors return those defaults.
     */
    public ServerLimitsConfig$$CMImpl() {
    }

    /**
     * Reads the properties one after another through the context's shared name builder. The
     * builder belongs to the context, so each step must trim it back to baseLength before the next
     * step starts.
     */
    public ServerLimitsConfig$$CMImpl(final ConfigMappingContext context) {
        StringBuilder nameBuilder;
        // baseLength marks where the caller's prefix ends. For example, with a prefix of length 6,
        // each setLength(6) below removes the segment that step appended.
        int baseLength = (nameBuilder = context.getNameBuilder()).length();
        Function nameFunction = context.propertyName();
        try {
            // Adds a dot only when a prefix exists, so an empty builder produces the bare property
            // name with no leading dot.
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            // nameFunction maps the method name to the property name. If it returns
            // max-form-buffered-bytes, as the PROPERTIES keys list, and the prefix is p, the
            // lookup key is p.max-form-buffered-bytes.
            nameBuilder.append((String)nameFunction.apply("maxFormBufferedBytes"));
            maxFormBufferedBytes = (MemorySize)ObjectCreator.value(context, nameBuilder.toString(), MemorySize.class, null);
        } catch (RuntimeException e) {
            // The context collects the failure instead of throwing, so the later properties are
            // still read; this field stays null.
            context.reportProblem(e);
        }
        // Sits outside the try, so the prefix is restored even when the read above failed. Without
        // it, the next name would be appended after the broken one.
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("maxFormFields"));
            // The Integer result is unboxed into an int. A null result would throw
            // NullPointerException here, and the catch reports it like any conversion error,
            // leaving the field at 0.
            maxFormFields = (Integer)ObjectCreator.value(context, nameBuilder.toString(), Integer.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("headerTableSize"));
            // header-table-size has a null default in PROPERTIES, so its value lands in an
            // OptionalLong that can be empty.
            headerTableSize = (OptionalLong)ObjectCreator.value(context, nameBuilder.toString(), OptionalLong.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("rstFloodWindowDuration"));
            // The target type exists only in the Duration.class argument; the field itself is a
            // raw Optional.
            rstFloodWindowDuration = (Optional)ObjectCreator.optionalValue(context, nameBuilder.toString(), java.time.Duration.class,
                    null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("maxFrameSize"));
            maxFrameSize = (OptionalInt)ObjectCreator.value(context, nameBuilder.toString(), OptionalInt.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("maxHeaderSize"));
            maxHeaderSize = (MemorySize)ObjectCreator.value(context, nameBuilder.toString(), MemorySize.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("maxParameters"));
            maxParameters = (Integer)ObjectCreator.value(context, nameBuilder.toString(), Integer.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("maxBodySize"));
            // Uses optionalValue rather than value, so the result is wrapped in an Optional even
            // though a default exists.
            maxBodySize = (Optional)ObjectCreator.optionalValue(context, nameBuilder.toString(), MemorySize.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("maxFormAttributeSize"));
            maxFormAttributeSize = (MemorySize)ObjectCreator.value(context, nameBuilder.toString(), MemorySize.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("maxInitialLineLength"));
            maxInitialLineLength = (Integer)ObjectCreator.value(context, nameBuilder.toString(), Integer.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("maxHeaderListSize"));
            maxHeaderListSize = (OptionalLong)ObjectCreator.value(context, nameBuilder.toString(), OptionalLong.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("rstFloodMaxRstFramePerWindow"));
            rstFloodMaxRstFramePerWindow = (OptionalInt)ObjectCreator.value(context, nameBuilder.toString(), OptionalInt.class,
                    null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("maxChunkSize"));
            maxChunkSize = (MemorySize)ObjectCreator.value(context, nameBuilder.toString(), MemorySize.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("maxConcurrentStreams"));
            maxConcurrentStreams = (OptionalLong)ObjectCreator.value(context, nameBuilder.toString(), OptionalLong.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("maxConnections"));
            maxConnections = (OptionalInt)ObjectCreator.value(context, nameBuilder.toString(), OptionalInt.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        // The final reset returns the builder to the context with exactly the caller's prefix, so
        // the caller sees its prefix unchanged.
        nameBuilder.setLength(baseLength);
    }

    /**
     * Each accessor returns the value fixed by the constructor. There is no lazy lookup, so later
     * configuration changes are not seen.
     */
    public MemorySize maxFormBufferedBytes() {
        return this.maxFormBufferedBytes;
    }

    public int maxFormFields() {
        return this.maxFormFields;
    }

    public OptionalLong headerTableSize() {
        return this.headerTableSize;
    }

    public Optional rstFloodWindowDuration() {
        return this.rstFloodWindowDuration;
    }

    public OptionalInt maxFrameSize() {
        return this.maxFrameSize;
    }

    public MemorySize maxHeaderSize() {
        return this.maxHeaderSize;
    }

    public int maxParameters() {
        return this.maxParameters;
    }

    public Optional maxBodySize() {
        return this.maxBodySize;
    }

    public MemorySize maxFormAttributeSize() {
        return this.maxFormAttributeSize;
    }

    public int maxInitialLineLength() {
        return this.maxInitialLineLength;
    }

    public OptionalLong maxHeaderListSize() {
        return this.maxHeaderListSize;
    }

    public OptionalInt rstFloodMaxRstFramePerWindow() {
        return this.rstFloodMaxRstFramePerWindow;
    }

    public MemorySize maxChunkSize() {
        return this.maxChunkSize;
    }

    public OptionalLong maxConcurrentStreams() {
        return this.maxConcurrentStreams;
    }

    public OptionalInt maxConnections() {
        return this.maxConnections;
    }

    /**
     * Returns the shared static map itself, not a copy, so any change made to it is visible to
     * every later caller.
     */
    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    /**
     * Equal only if the other object has exactly this runtime class and all fifteen values match.
     * The ints are compared with ==, and the rest with Objects.equals, which also treats two null
     * fields left by failed reads as equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || this.getClass() != o.getClass()) {
            return false;
        } else {
            ServerLimitsConfig$$CMImpl impl = (ServerLimitsConfig$$CMImpl)o;
            return Objects.equals(this.maxFormBufferedBytes(), impl.maxFormBufferedBytes()) && this.maxFormFields() == impl.maxFormFields() && Objects.equals(this.headerTableSize(), impl.headerTableSize()) && Objects.equals(this.rstFloodWindowDuration(), impl.rstFloodWindowDuration()) && Objects.equals(this.maxFrameSize(), impl.maxFrameSize()) && Objects.equals(this.maxHeaderSize(), impl.maxHeaderSize()) && this.maxParameters() == impl.maxParameters() && Objects.equals(this.maxBodySize(), impl.maxBodySize()) && Objects.equals(this.maxFormAttributeSize(), impl.maxFormAttributeSize()) && this.maxInitialLineLength() == impl.maxInitialLineLength() && Objects.equals(this.maxHeaderListSize(), impl.maxHeaderListSize()) && Objects.equals(this.rstFloodMaxRstFramePerWindow(), impl.rstFloodMaxRstFramePerWindow()) && Objects.equals(this.maxChunkSize(), impl.maxChunkSize()) && Objects.equals(this.maxConcurrentStreams(), impl.maxConcurrentStreams()) && Objects.equals(this.maxConnections(), impl.maxConnections());
        }
    }

    /**
     * Hashes the same fields that equals compares, so equal instances get equal hashes; the int
     * fields are boxed into the array.
     */
    public int hashCode() {
        return Objects.hash(new Object[]{this.maxFormBufferedBytes, this.maxFormFields, this.headerTableSize, this.rstFloodWindowDuration, this.maxFrameSize, this.maxHeaderSize, this.maxParameters, this.maxBodySize, this.maxFormAttributeSize, this.maxInitialLineLength, this.maxHeaderListSize, this.rstFloodMaxRstFramePerWindow, this.maxChunkSize, this.maxConcurrentStreams, this.maxConnections});
    }
}
