/*
 * Converts Debezium temporal values into java.time types: epoch milli, micro and nano longs become
 * an Instant, and a zoned string becomes a ZonedDateTime. Each method casts its Object argument,
 * so a value of another type throws ClassCastException and a null one throws NullPointerException
 * when unboxed.
 */
package com.melrinia.transporter.cdcwriter.data;

import java.lang.invoke.MethodHandles;
import java.time.Instant;
import java.time.ZonedDateTime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbzTimestamp {
    private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    public static final String TIMESTAMP_MILLI = "io.debezium.time.Timestamp";
    public static final String TIMESTAMP_MICRO = "io.debezium.time.MicroTimestamp";
    public static final String TIMESTAMP_NANO = "io.debezium.time.NanoTimestamp";
    public static final String ZONED_TIMESTAMP = "io.debezium.time.ZonedTimestamp";

    public static Instant fromTimestamp(final Object value) {
        Instant parsed = Instant.ofEpochMilli((Long)value);

        log.debug("Converted {} from {} -> {}", TIMESTAMP_MILLI, value, parsed);
        return parsed;
    }

    public static Instant fromMicroTimestamp(final Object value) {
        long time = (Long)value;
        // Splits microseconds into whole seconds and the remainder as nanos, e.g. 1500000 gives 1
        // s and 500000000 ns; for -1500000 both parts are negative and Instant.ofEpochSecond
        // normalizes them to 1.5 s before the epoch.
        long seconds = time / 1000000;
        long nanos =  (time % 1000000) * 1000;

        Instant parsed =  Instant.ofEpochSecond(seconds, nanos);
        log.debug("Converted {} from {} -> {}", TIMESTAMP_MICRO, time, parsed);
        return parsed;
    }

    public static Instant fromNanoTimestamp(final Object value) {
        long time = (Long)value;
        // Same split with 10^9 per second, e.g. 2000000001 gives 2 s plus 1 ns.
        long seconds = time / 1000000000;
        long nanos = time % 1000000000;

        Instant parsed = Instant.ofEpochSecond(seconds, nanos );
        log.debug("Converted {} from {} -> {}", TIMESTAMP_NANO, time, parsed);
        return parsed;
    }

    public static ZonedDateTime fromZonedTimestamp(final Object value) {
        String time = (String)value;
        // Expects ISO-8601 text with an offset; any other form throws DateTimeParseException.
        ZonedDateTime parsed = ZonedDateTime.parse(time);

        log.debug("Converted {} from {} -> {}", ZONED_TIMESTAMP, time, parsed);
        return parsed;
    }
}
