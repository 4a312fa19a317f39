/*
 * Reads eight Jackson settings from a ConfigMappingContext into fields and exposes them through
 * plain accessors. The mapping constructor tries every setting in turn and hands each failure to
 * the context instead of throwing, so one pass reports every bad value together. A static table
 * gives each setting's kebab-case key with its default text. equals and hashCode cover all eight
 * values.
 */
package io.quarkus.jackson.runtime;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;

import java.time.ZoneId;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Configure the serialize and deserialize process with Jackson.
 */
public class JacksonBuildTimeConfig$$CMImpl implements JacksonBuildTimeConfig {
    private boolean acceptCaseInsensitiveEnums;

    private boolean failOnEmptyBeans;

    private boolean failOnUnknownProperties;

    /**
     * Holds the Optional from the context; if reading it failed, the field is left null rather
     * than an empty Optional.
     */
    private Optional propertyNamingStrategy;

    private Optional serializationInclusion;

    private ZoneId timezone;

    private boolean writeDatesAsTimestamps;

    private boolean writeDurationsAsTimestamps;

    /**
     * Leaves every field at its Java default: the five booleans false, the two Optionals and
     * timezone null.
     */
    public JacksonBuildTimeConfig$$CMImpl() {
    }

    /**
     * When a read throws, mc.problem records it and the assignment never happens, so a failed
     * boolean reads false and a failed Optional or timezone reads null from its accessor.
     */
    public JacksonBuildTimeConfig$$CMImpl(final ConfigMappingContext mc) {
        // Kebab-case naming is applied before any read, so an accessor name such as
        // failOnUnknownProperties maps to the key fail-on-unknown-properties, as in the PROPERTIES
        // table; with bean-style getters off, names are taken as written rather than as get or is
        // getters.
        mc.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        mc.applyBeanStyleGetters(false);
        // required primitive
        try {
            // method acceptCaseInsensitiveEnums()
            acceptCaseInsensitiveEnums = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "acceptCaseInsensitiveEnums");
        } catch (RuntimeException e) {
            // mandatory
            mc.problem(e);
        }
        // required primitive
        try {
            // method failOnEmptyBeans()
            failOnEmptyBeans = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "failOnEmptyBeans");
        } catch (RuntimeException e) {
            // mandatory
            mc.problem(e);
        }
        // required primitive
        try {
            // method failOnUnknownProperties()
            failOnUnknownProperties = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "failOnUnknownProperties");
        } catch (RuntimeException e) {
            // mandatory
            mc.problem(e);
        }
        // optional string
        try {
            // method propertyNamingStrategy()
            propertyNamingStrategy = ConfigMappingContext.ObjectCreator.optionalStringValue(mc, true, "propertyNamingStrategy");
        } catch (RuntimeException e) {
            // invalid config; we'll record the problem
            mc.problem(e);
        }
        // optional object

        try {
            // The text is turned into a JsonInclude.Include value. Like propertyNamingStrategy,
            // this setting is read as optional, while timezone below is read as required.
            serializationInclusion = ConfigMappingContext.ObjectCreator.optionalValue(
                    mc,
                    true,
                    "serializationInclusion",
                    JsonInclude.Include.class,
                    null);
        } catch (RuntimeException e) {
            // invalid config; we'll record the problem
            mc.problem(e);
        }
        // required object
        try {
            // timezone is read as a required ZoneId and is the only non-Optional object field, so
            // it is the one value besides the Optionals that can be left null by a failed read;
            // the table below lists UTC as its default text.
            timezone = ConfigMappingContext.ObjectCreator.value(mc, true, "timezone", ZoneId.class, null);
        } catch (RuntimeException e) {
            // mandatory
            mc.problem(e);
        }
        // required primitive
        try {
            // method writeDatesAsTimestamps()
            writeDatesAsTimestamps = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "writeDatesAsTimestamps");
        } catch (RuntimeException e) {
            // mandatory
            mc.problem(e);
        }
        // required primitive
        try {
            // method writeDurationsAsTimestamps()
            writeDurationsAsTimestamps = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "writeDurationsAsTimestamps");
        } catch (RuntimeException e) {
            // mandatory
            mc.problem(e);
        }
    }

    public boolean acceptCaseInsensitiveEnums() {
        return acceptCaseInsensitiveEnums;
    }

    public boolean failOnEmptyBeans() {
        return failOnEmptyBeans;
    }

    public boolean failOnUnknownProperties() {
        return failOnUnknownProperties;
    }

    public Optional propertyNamingStrategy() {
        return propertyNamingStrategy;
    }

    public Optional serializationInclusion() {
        return serializationInclusion;
    }

    public ZoneId timezone() {
        return timezone;
    }

    public boolean writeDatesAsTimestamps() {
        return writeDatesAsTimestamps;
    }

    public boolean writeDurationsAsTimestamps() {
        return writeDurationsAsTimestamps;
    }

    private static final Set<String> SECRETS;
    private static final Map<String, String> PROPERTIES;
    static {
        // Capacity 11 rounds up to a 16-slot table whose resize threshold is 12 at the default
        // 0.75 load factor, so the eight entries fit without a resize.
        PROPERTIES = new HashMap<>(11);
        PROPERTIES.put("accept-case-insensitive-enums", "false");
        PROPERTIES.put("fail-on-empty-beans", "true");
        PROPERTIES.put("fail-on-unknown-properties", "false");
        // Null marks a setting with no default text; here that is the two Optional settings.
        PROPERTIES.put("property-naming-strategy", null);
        PROPERTIES.put("serialization-inclusion", null);
        PROPERTIES.put("timezone", "UTC");
        PROPERTIES.put("write-dates-as-timestamps", "false");
        PROPERTIES.put("write-durations-as-timestamps", "true");

        // The empty set means getSecrets names no setting.
        SECRETS = Collections.emptySet();
    }

    /**
     * Returns the shared map itself, so any change a caller makes is seen by every later caller.
     */
    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    /**
     * Only objects of exactly this class can be equal, so a subclass instance never equals this
     * one; booleans compare with ==, and the Optionals and timezone compare with Objects.equals,
     * so two nulls left by failed reads count as equal.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        JacksonBuildTimeConfig$$CMImpl that = (JacksonBuildTimeConfig$$CMImpl) o;
        return true
                && (acceptCaseInsensitiveEnums() == that.acceptCaseInsensitiveEnums())
                && (failOnEmptyBeans() == that.failOnEmptyBeans())
                && (failOnUnknownProperties() == that.failOnUnknownProperties())
                && (Objects.equals(propertyNamingStrategy(), that.propertyNamingStrategy()))
                && (Objects.equals(serializationInclusion(), that.serializationInclusion()))
                && (Objects.equals(timezone(), that.timezone()))
                && (writeDatesAsTimestamps() == that.writeDatesAsTimestamps())
                && (writeDurationsAsTimestamps() == that.writeDurationsAsTimestamps());
    }

    /**
     * Hashes the same eight fields that equals compares, so equal instances give equal hashes;
     * Objects.hash accepts the null fields.
     */
    public int hashCode() {
        return Objects.hash(acceptCaseInsensitiveEnums, failOnEmptyBeans, failOnUnknownProperties, propertyNamingStrategy,
                serializationInclusion, timezone, writeDatesAsTimestamps, writeDurationsAsTimestamps);
    }
}
