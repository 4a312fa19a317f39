package com.melrinia.transporter.cdcwriter.data;

import java.lang.invoke.MethodHandles;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers that turn Debezium temporal values into java.time objects. Each method casts its
 * argument directly, so a value of another type raises ClassCastException.
 */
public class DbzTimestamp {
    private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    public static final String TIMESTAMP_MILLI = "io.debezium.time.Timestamp"; // number of milliseconds from epoch
    public static final String TIMESTAMP_MICRO = "io.debezium.time.MicroTimestamp"; // number of microseconds from epoch
    public static final String TIMESTAMP_NANO = "io.debezium.time.NanoTimestamp"; // number of nanoseconds from epoch
    public static final String ZONED_TIMESTAMP = "io.debezium.time.ZonedTimestamp"; // rfc3339 string representation
    public static final String ZONED_TIME = "io.debezium.time.ZonedTime"; // ISO 8601 string representation

    /**
     * Converts Debezium's timestamp milli to java {@link java.time.Instant}
     *
     * @param value The {@code timestamp milli} to convert.
     * @return The {@link java.time.Instant} for the given {@code timestamp milli}.
     */
    public static Instant fromTimestamp(final Object value) {
        // A null value fails on unboxing with NullPointerException. An Integer fails the cast, so
        // callers must pass a Long.
        final var parsed = Instant.ofEpochMilli((Long) value);
        log.debug("Converted {} from {} -> {}", TIMESTAMP_MILLI, value, parsed);
        return parsed;
    }

    /**
     * Converts Debezium's timestamp micro (microseconds from epoch) to java {@link java.time.Instant}
     *
     * @param value The {@code timestamp micro} to convert.
     * @return The {@link java.time.Instant} for the given {@code timestamp micro}.
     */
    public static Instant fromMicroTimestamp(final Object value) {
        final long time = (Long) value;
        // Java division truncates toward zero, so negative inputs give a negative remainder.
        // Instant.ofEpochSecond normalises that remainder. For -1 µs, seconds is 0 and nanos is
        // -1000, which gives one microsecond before the epoch.
        final long seconds = time / 1_000_000;
        // Example: 1_500_000 µs gives 1 s and 500_000_000 ns.
        final long nanos = (time % 1_000_000) * 1000;
        final var parsed = Instant.ofEpochSecond(seconds, nanos);
        log.debug("Converted {} from {} -> {}", TIMESTAMP_MICRO, time, parsed);
        return parsed;
    }

    /**
     * Converts Debezium's timestamp nano (nanoseconds from epoch) to java {@link java.time.Instant}
     *
     * @param value The {@code timestamp nano} to convert.
     * @return The {@link java.time.Instant} for the given {@code timestamp nano}.
     */
    public static Instant fromNanoTimestamp(final Object value) {
        final long time = (Long) value;
        // Example: 2_000_000_005 ns gives 2 s and 5 ns. Negative values are normalised the same
        // way as in fromMicroTimestamp.
        final long seconds = time / 1_000_000_000;
        final long nanos = (time % 1_000_000_000);
        final var parsed = Instant.ofEpochSecond(seconds, nanos);
        log.debug("Converted {} from {} -> {}", TIMESTAMP_NANO, time, parsed);
        return parsed;
    }

    /**
     * Converts Debezium's zoned timestamp (string) to java {@link java.time.ZonedDateTime}
     *
     * @param value The {@code zoned timestamp} to convert.
     * @return The {@link java.time.ZonedDateTime} for the given {@code zoned timestamp}.
     */
    public static ZonedDateTime fromZonedTimestamp(final Object value) {
        final String time = (String) value;
        // The string must carry an offset or zone. Otherwise DateTimeParseException is thrown.
        final var parsed = ZonedDateTime.parse(time);
        log.debug("Converted {} from {} -> {}", ZONED_TIMESTAMP, time, parsed);
        return parsed;
    }

    /**
     * Converts Debezium's zoned time (string) to java {@link java.time.ZonedDateTime}
     *
     * @param value The {@code zoned time} to convert.
     * @return The {@link java.time.ZonedDateTime} for the given {@code zoned time}.
     */

    public static ZonedDateTime fromZonedTime(final Object value) {

        if (value == null) {
            throw new IllegalArgumentException("Value cannot be null");
        }

        String zonedTime = (String) value;
        // ISO_TIME accepts an optional offset, but LocalTime keeps only the clock fields. For
        // example, "10:15:30+02:00" becomes 10:15:30 in UTC.
        LocalTime localTime = LocalTime.parse(zonedTime, DateTimeFormatter.ISO_TIME);
        // This is a fixed anchor date. Only the time of day carries information from the input.
        LocalDate localDate = LocalDate.of(2025, 1, 1);
        ZonedDateTime zonedDateTime = ZonedDateTime.of(localDate, localTime, ZoneId.of("UTC"));

        log.debug("Converted {} from {} -> {}", ZONED_TIME, zonedTime, zonedDateTime);
        return zonedDateTime;
    }
}
