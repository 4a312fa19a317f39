/*
 * Reads the Jackson build-time settings from a SmallRye ConfigMappingContext in the constructor
 * and stores each converted value in a field that a matching accessor returns. Before reading, the
 * constructor switches the context to kebab-case names and to plain method-name getters, so a name
 * such as "failOnUnknownProperties" is looked up as "fail-on-unknown-properties", the form used in
 * the static table. Each property is read by appending a dot and that name to the shared name
 * builder and then truncating the builder back to its original length. Read errors are passed to
 * the context so the remaining properties are still read, and equals and hashCode compare all
 * eight values.
 */
package io.quarkus.jackson.runtime;

import com.fasterxml.jackson.annotation.JsonInclude.Include;

import io.smallrye.config.ConfigMapping.NamingStrategy;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;
import io.smallrye.config.ConfigMappingObject;

import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public class JacksonBuildTimeConfig$$CMImpl implements ConfigMappingObject , JacksonBuildTimeConfig {
    private Optional propertyNamingStrategy;

    private boolean failOnUnknownProperties;

    /**
     * A required ZoneId; its listed default is "UTC", and it stays null only when reading it
     * failed.
     */
    private ZoneId timezone;

    private boolean writeDatesAsTimestamps;

    private boolean failOnEmptyBeans;

    private boolean writeDurationsAsTimestamps;

    private boolean acceptCaseInsensitiveEnums;

    /**
     * Holds an Optional of Jackson's JsonInclude.Include constant.
     */
    private Optional serializationInclusion;

    /**
     * Holds eight keys, six of which carry a default; null means the key has no default.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(11);

    /**
     * No-args constructor for a Config Mapping class.
     */
    public JacksonBuildTimeConfig$$CMImpl() {
    }

    public JacksonBuildTimeConfig$$CMImpl(final ConfigMappingContext context) {
        StringBuilder nameBuilder = context.getNameBuilder();
        int restoreLength = nameBuilder.length();
        // Both settings are applied before the name function is taken from the context on the next
        // lines, so that function yields the kebab-case keys listed in PROPERTIES.
        context.applyNamingStrategy(NamingStrategy.KEBAB_CASE);
        // False keeps the method names as written instead of treating them as get/is bean getters.
        context.applyBeanStyleGetters(false);
        Function<String, String> propertyName = context.propertyName();
        try {
            if (nameBuilder.length() > 0) {
                    nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("propertyNamingStrategy"));
            // Kept as raw text without trimming; unset gives an empty Optional.
            this.propertyNamingStrategy = (Optional) ObjectCreator.optionalValue(context, nameBuilder.toString(), String.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(restoreLength);
        try {
            if (nameBuilder.length() > 0) {
                    nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("failOnUnknownProperties"));
            // Unboxed into a primitive, so a null result raises NullPointerException, which the
            // catch reports.
            this.failOnUnknownProperties = (Boolean) ObjectCreator.value(context, nameBuilder.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(restoreLength);
        try {
            if (nameBuilder.length() > 0) {
                    nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("timezone"));
            // Text that does not parse as a zone ID fails conversion here and is reported, leaving
            // the field null.
            this.timezone = (ZoneId) ObjectCreator.value(context, nameBuilder.toString(), ZoneId.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(restoreLength);
        try {
            if (nameBuilder.length() > 0) {
                    nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("writeDatesAsTimestamps"));
            this.writeDatesAsTimestamps = (Boolean) ObjectCreator.value(context, nameBuilder.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(restoreLength);
        try {
            if (nameBuilder.length() > 0) {
                    nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("failOnEmptyBeans"));
            this.failOnEmptyBeans = (Boolean) ObjectCreator.value(context, nameBuilder.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(restoreLength);
        try {
            if (nameBuilder.length() > 0) {
                    nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("writeDurationsAsTimestamps"));
            this.writeDurationsAsTimestamps = (Boolean) ObjectCreator.value(context, nameBuilder.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(restoreLength);
        try {
            if (nameBuilder.length() > 0) {
                    nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("acceptCaseInsensitiveEnums"));
            this.acceptCaseInsensitiveEnums = (Boolean) ObjectCreator.value(context, nameBuilder.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(restoreLength);
        try {
            if (nameBuilder.length() > 0) {
                    nameBuilder.append('.');
            }
            nameBuilder.append(propertyName.apply("serializationInclusion"));
            // The text is converted to an Include constant; a value that matches no constant is
            // reported like any other error.
            this.serializationInclusion = (Optional) ObjectCreator.optionalValue(context, nameBuilder.toString(), Include.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        // Restores the caller's prefix so the builder is unchanged once construction ends.
        nameBuilder.setLength(restoreLength);
    }

    public Optional propertyNamingStrategy() {
            return propertyNamingStrategy;
    }

    public boolean failOnUnknownProperties() {
            return failOnUnknownProperties;
    }

    public ZoneId timezone() {
            return timezone;
    }

    public boolean writeDatesAsTimestamps() {
            return writeDatesAsTimestamps;
    }

    public boolean failOnEmptyBeans() {
            return failOnEmptyBeans;
    }

    public boolean writeDurationsAsTimestamps() {
            return writeDurationsAsTimestamps;
    }

    public boolean acceptCaseInsensitiveEnums() {
            return acceptCaseInsensitiveEnums;
    }

    public Optional serializationInclusion() {
            return serializationInclusion;
    }

    /**
     * Returns the shared static map itself.
     */
    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        final JacksonBuildTimeConfig$$CMImpl other = (JacksonBuildTimeConfig$$CMImpl) obj;
        // Booleans are compared with ==; the Optional and ZoneId values use Objects.equals, so two
        // null timezones count as equal.
        return Objects.equals(propertyNamingStrategy(), other.propertyNamingStrategy()) &&
            failOnUnknownProperties() == other.failOnUnknownProperties() &&
            Objects.equals(timezone(), other.timezone()) &&
            writeDatesAsTimestamps() == other.writeDatesAsTimestamps() &&
            failOnEmptyBeans() == other.failOnEmptyBeans() &&
            writeDurationsAsTimestamps() == other.writeDurationsAsTimestamps() &&
            acceptCaseInsensitiveEnums() == other.acceptCaseInsensitiveEnums() &&
            Objects.equals(serializationInclusion(), other.serializationInclusion());
    }

    public int hashCode() {
        // Hashes the same eight values equals compares, boxing the booleans.
        return Objects.hash(propertyNamingStrategy, failOnUnknownProperties, timezone, writeDatesAsTimestamps, failOnEmptyBeans, writeDurationsAsTimestamps, acceptCaseInsensitiveEnums, serializationInclusion);
    }

    static {
        PROPERTIES.put("fail-on-unknown-properties", "false");
        // "UTC" is the fallback zone text when no timezone is configured.
        PROPERTIES.put("timezone", "UTC");
        PROPERTIES.put("write-dates-as-timestamps", "false");
        // No default, so serializationInclusion is empty when unset.
        PROPERTIES.put("serialization-inclusion", null);
        PROPERTIES.put("accept-case-insensitive-enums", "false");
        PROPERTIES.put("property-naming-strategy", null);
        // write-durations-as-timestamps and fail-on-empty-beans default to "true"; the other three
        // flags default to "false".
        PROPERTIES.put("write-durations-as-timestamps", "true");
        PROPERTIES.put("fail-on-empty-beans", "true");
    }

}
