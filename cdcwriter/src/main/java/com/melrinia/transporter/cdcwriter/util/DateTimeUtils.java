package com.melrinia.transporter.cdcwriter.util;

import com.melrinia.transporter.cdcwriter.data.DbzTimestamp;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.TimeZone;

/**
 * Conversions from Debezium temporal encodings to java.time values and to the text PostgreSQL
 * accepts for array elements.
 */
public class DateTimeUtils {

    /**
     * 24 × 60 × 60 × 10^9. NANOS_PER_DAY - 1 is the largest value LocalTime.ofNanoOfDay accepts.
     */
    private static final long NANOS_PER_DAY = 86_400_000_000_000L;

    /**
     * Nanoseconds of the day for a time in milliseconds since midnight. A time past the end of the day
     * (PostgreSQL's {@code 24:00:00}) becomes the last nanosecond of the day, which PostgreSQL rounds back
     * to {@code 24:00:00}.
     */
    public static long normalizeTimeMillisToNanos(final long millis) {
        // Example: 86_400_000 ms (24:00:00) gives 86_400_000_000_000 ns, which is clamped to
        // 86_399_999_999_999.
        return normalizeNanos(millis * 1_000_000L);
    }

    /**
     * Nanoseconds of the day for a time in microseconds since midnight, as {@link #normalizeTimeMillisToNanos}.
     */
    public static long normalizeTimeMicrosToNanos(final long micros) {
        return normalizeNanos(micros * 1_000L);
    }

    private static long normalizeNanos(final long nanos) {
        // Clamps to 0..NANOS_PER_DAY-1, because ofNanoOfDay throws outside that range. Negative
        // input becomes midnight.
        return Math.max(0, Math.min(nanos, NANOS_PER_DAY - 1));
    }

    /**
     * Format a list of Debezium temporal values as the text PostgreSQL reads for array elements.
     * Debezium timestamps without zone carry the wall-clock time as if in UTC; zoned values keep their offset.
     *
     * @param schemaName the Debezium schema name of the elements
     * @param values the list of values
     * @param timeZone the connector time zone (the values carry their own zone, so it does not shift them)
     * @return the formatted values; nulls stay null
     */
    public static List<String> formatDateTimeList(final String schemaName, final Object values, final TimeZone timeZone) {
        // values must be a List, otherwise this cast throws ClassCastException. The result keeps
        // element order and positions.
        return ((List<?>) values).stream()
                .map(value -> value == null ? null : formatDateTime(schemaName, value))
                .toList();
    }

    private static String formatDateTime(final String schemaName, final Object value) {
        return switch (schemaName) {
            // Days since the epoch, e.g. 0 gives 1970-01-01.
            case "io.debezium.time.Date" -> LocalDate.ofEpochDay(((Number) value).longValue()).toString();
            case "io.debezium.time.Time" ->
                    LocalTime.ofNanoOfDay(normalizeTimeMillisToNanos(((Number) value).longValue())).toString();
            case "io.debezium.time.MicroTime" ->
                    LocalTime.ofNanoOfDay(normalizeTimeMicrosToNanos(((Number) value).longValue())).toString();
            // Read at UTC so the JVM's default zone cannot shift the wall-clock value.
            case "io.debezium.time.Timestamp" ->
                    LocalDateTime.ofInstant(DbzTimestamp.fromTimestamp(value), ZoneOffset.UTC).toString();
            case "io.debezium.time.MicroTimestamp" ->
                    LocalDateTime.ofInstant(DbzTimestamp.fromMicroTimestamp(value), ZoneOffset.UTC).toString();
            case "io.debezium.time.NanoTimestamp" ->
                    LocalDateTime.ofInstant(DbzTimestamp.fromNanoTimestamp(value), ZoneOffset.UTC).toString();
            // Zoned types and any other schema use the value's own string form, so an offset stays
            // as written.
            default -> value.toString();
        };
    }
}
