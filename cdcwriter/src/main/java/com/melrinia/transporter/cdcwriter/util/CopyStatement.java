/*
 * Batches parsed records as PostgreSQL COPY text rows (tab between fields, newline after each row,
 * \N for null) in an in-memory buffer and streams them to the table through the driver's
 * CopyManager. The constructor fixes the column order as key fields then non-key fields, and
 * builds the COPY statement once in that same order. append turns each field into text by dialect
 * coercion, then logical-type handling, then primitive handling, and calls execute once the buffer
 * passes maxBytes. Callers must call execute at the end to send the rows still buffered.
 * recordsWritten adds up server row counts across executes until getAndResetRecordsWritten clears
 * it.
 */
package com.melrinia.transporter.cdcwriter.util;

import com.edb.PGConnection;
import com.edb.copy.CopyIn;
import com.edb.copy.CopyManager;
import com.melrinia.transporter.cdcwriter.data.DbzTimestamp;
import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialect;
import com.melrinia.transporter.cdcwriter.kafka.tablerow.DeltaTracker;
import com.melrinia.transporter.cdcwriter.sink.WriterMetrics;
import com.melrinia.transporter.cdcwriter.sink.metadata.FieldsMetadata;

import io.micrometer.core.instrument.Timer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.SchemaAndValue;
import org.apache.kafka.connect.data.Struct;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Executing a copy in statement to try and improve performance.
 */
public class CopyStatement {

    private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private final DatabaseDialect dialect;
    private final FieldsMetadata fieldsMetadata;
    private final TableDefinition tableDef;
    /**
     * The column order for every row. append picks the identifier or value struct by position in
     * this list, so key fields must come first.
     */
    private final List<String> fields;
    private final Connection connection;
    /**
     * Holds the encoded rows between flushes. It is reset only after a copy succeeds, so a failed
     * execute leaves the rows buffered.
     */
    private final ByteArrayOutputStream buffer;
    /**
     * The threshold is checked only after a whole row has been written, so the buffer can pass it
     * by up to one row.
     */
    private final int maxBytes;
    /**
     * The sum of the row counts the server reports for each successful copy since the last reset.
     */
    private long recordsWritten;
    private final WriterMetrics writerMetrics;
    private final String copySql;

    private static final String FIELD_SEP = "\t";
    private static final String ROW_SEP = "\n";
    /**
     * This Java literal is the two characters backslash and N, the null marker of COPY text
     * format.
     */
    private static final String NULL = "\\N";

    public CopyStatement(final DatabaseDialect dialect,
            final Connection connection,
            final FieldsMetadata fieldsMetadata,
            final TableDefinition tableDef,
            final int maxBytes,
            final WriterMetrics writerMetrics) {
        this.dialect = dialect;
        this.connection = connection;
        this.fields = new ArrayList<>();
        // getCopySql builds its column list from this same list, so each row's values line up with
        // the COPY column list.
        this.fields.addAll(fieldsMetadata.keyFields);
        this.fields.addAll(fieldsMetadata.nonKeyFields);
        this.fieldsMetadata = fieldsMetadata;
        this.tableDef = tableDef;
        this.buffer = new ByteArrayOutputStream(0);
        // getCopySql reads fields, fieldsMetadata and tableDef, so it must run after they are
        // assigned.
        this.copySql = getCopySql();
        this.maxBytes = maxBytes;
        this.recordsWritten = 0;
        this.writerMetrics = writerMetrics;
    }

    /**
     * Write a string to the buffer used to hold the data for copy command.
     *
     * @param s The string to write
     * @throws SQLException If the data cannot be written
     */
    private void writeToBuffer(final String s) throws SQLException {
        try {
            // OutputStream.write declares IOException, so it is wrapped here and callers only have
            // to handle SQLException.
            buffer.write(s.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new SQLException("could not append to copy buffer", e);
        }
    }

    /**
     * Get the number of records written since the last call to this
     * function, and then reset that count to 0.
     *
     * @return The number of records written
     */
    public long getAndResetRecordsWritten() {
        long result = this.recordsWritten;
        this.recordsWritten = 0;
        return result;
    }

    /**
     * Get the columns definitions from the database to help with data publishing and
     * add then to the buffer to be written. Execute the copy operation is the buffer is
     * full.
     *
     * @param record The record to append
     * @throws SQLException If the data cannot be written
     */
    public void append(final ParsedRecord record) throws SQLException {

        // Append all the columns; a field that cannot be serialized fails with an SQLException.
        for (int i = 0; i < this.fields.size(); i++) {
            String name = this.fields.get(i);
            Struct struct;
            Schema schema;
            // Positions below the key-field count read from the identifier struct and schema, and
            // the rest read from the value struct. For example, with 2 key fields and 3 non-key
            // fields, i = 0 and 1 read the identifier and i = 2 to 4 read the value.
            if (i < this.fieldsMetadata.keyFields.size()) {
                struct = record.identifier;
                schema = record.identifierSchema;
            } else {
                struct = record.value;
                schema = record.valueSchema;
            }
            // Every field must have an entry in fieldToColumn, and its column must be in tableDef,
            // to get the column definition that coercion and serialization use.
            final ColumnDefinition colDef = tableDef.definitionForColumn(this.fieldsMetadata.fieldToColumn.get(name).name());
            // The separator goes before every field except the first, so a row of n fields has n -
            // 1 tabs.
            if (i != 0) {
                this.writeToBuffer(FIELD_SEP);
            }
            final Schema fieldSchema = schema.field(name)
                    .schema();
            final Object fieldValue = struct.get(name);
            String serialized = serializeField(fieldSchema, fieldValue, colDef);
            // Null here means no logical or primitive branch handled the schema, for example a MAP
            // or STRUCT field, and the whole append fails.
            if (serialized == null) {
                throw new SQLException(String.format("could not serialize field %s column %s schema %s (%s) value %s", name, colDef.id()
                        .name(), fieldSchema
                        .name(), fieldSchema
                        .type(), fieldValue));
            }
            this.writeToBuffer(serialized);
        }

        // The row terminator is written before the size check, so a flush only ever sends complete
        // rows.
        this.writeToBuffer(ROW_SEP);

        // For example, with maxBytes 1000, a buffer at 990 bytes plus a 50-byte row reaches 1040,
        // and the copy runs at once.
        if (this.buffer.size() > this.maxBytes) {
            this.execute();
        }
    }

    /**
     * Execute the copy in.
     *
     * @throws SQLException If the execution fails
     */
    public DeltaTracker execute() throws SQLException {
        // With nothing buffered, the database is not contacted and the current running count is
        // returned.
        if (this.buffer.size() == 0) {
            return new DeltaTracker(false, false, this.recordsWritten);
        }

        // The timer starts before the copy and is recorded in finally, so failed batches are also
        // measured, with a row count of 0.
        Timer.Sample sample = Timer.start();
        long numRows = 0;
        try {
            // The connection must be an instance of the driver's PGConnection, or this cast throws
            // ClassCastException.
            final CopyManager cm = ((PGConnection) this.connection).getCopyAPI();
            final CopyIn ci = cm.copyIn(this.copySql);
            // toByteArray copies the whole buffer, so the buffer can be reset afterwards without
            // affecting the bytes already sent.
            final byte[] bytes = this.buffer.toByteArray();
            try {
                ci.writeToCopy(bytes, 0, bytes.length);
                // endCopy finishes the COPY and returns the number of rows the server says it
                // loaded.
                numRows = ci.endCopy();
            } catch (SQLException | RuntimeException e) {
                // Cancelling only an active copy keeps the connection out of COPY mode. A cancel
                // failure is attached as suppressed so the original error is still the one thrown.
                if (ci.isActive()) {
                    try {
                        ci.cancelCopy();
                    } catch (SQLException ce) {
                        e.addSuppressed(ce);
                    }
                }
                throw e;
            }
            // The count and the buffer reset are reached only on success, so a failed batch stays
            // buffered and uncounted.
            recordsWritten += numRows;
            log.debug("Copy executed {} records with bytes {}", numRows, bytes.length);
            this.buffer.reset();
        }
        finally {
            writerMetrics.recordBatch("copy", numRows, sample);
        }
        // The tracker carries the count since the last getAndResetRecordsWritten, not just this
        // batch.
        return new DeltaTracker(false, false, this.recordsWritten);
    }

    /**
     * Return the string for the copy magic to work.
     *
     * @return The right copy string
     */
    private String getCopySql() {
        final List<String> columns = this.fields.stream()
                .map(field -> {
                    // Column names are double-quoted, with embedded quotes doubled. For example,
                    // my"col becomes "my""col".
                    final String c = fieldsMetadata.fieldToColumn.get(field).name();
                    return "\"" + c.replace("\"", "\"\"") + "\"";
                })
                .toList();
        // The table id's string form is used as it is, giving for example COPY <table>
        // ("id","name") FROM STDIN.
        return String.format("COPY %s (%s) FROM STDIN", this.tableDef.id(), String.join(",", columns));
    }

    private String serializeField(final Schema schema, final Object value, final ColumnDefinition column)
            throws UnsupportedOperationException, SQLException {
        // A null value becomes \N before any coercion, whatever the column type.
        if (value == null) {
            return NULL;
        }

        // The dialect may change both schema and value to suit the target column before either
        // serializer runs.
        final SchemaAndValue coerced = dialect.coerce(value, schema, column);

        // Logical types are tried first because they share primitive schema types, such as Connect
        // Decimal on BYTES and Date on INT32, and would otherwise be written as raw numbers or
        // bytes.
        String serialized = serializeLogical(coerced.schema(), coerced.value(), column);

        if (serialized == null) {
            serialized = serializePrimitive(coerced.schema(), coerced.value(), column);
        }
        if (serialized == null) {
            return null;
        }
        return serialized;
    }

    private String serializePrimitive(final Schema schema, final Object value, final ColumnDefinition column)
            throws SQLException {
        String res = null;
        // Each cast assumes the value's Java class matches the schema type. A mismatch throws
        // ClassCastException rather than SQLException.
        switch (schema.type()) {
            case INT8:
                res = ((Byte)value).toString();
                break;
            case INT16:
                res = ((Short)value).toString();
                break;
            case INT32:
                res = ((Integer)value).toString();
                break;
            case INT64:
                res = ((Long)value).toString();
                break;
            case FLOAT32:
                res = ((Float)value).toString();
                break;
            case FLOAT64:
                res = ((Double)value).toString();
                break;
            case BOOLEAN:
                // BIT columns take 1/0 instead of true/false.
                if (column.type() == java.sql.Types.BIT) {
                    res = ((Boolean)value) ? "1" : "0";
                } else {
                    res = ((Boolean)value).toString();
                }
                break;
            case STRING:
                // Only strings and arrays are escaped, because the number and boolean text above
                // cannot contain a tab, newline or backslash.
                res = escape((String)value);
                break;
            case BYTES:
                res = serializeBytes(value);
                break;
            case ARRAY:
                // The dialect builds a SQL array, and its toString text is escaped like any other
                // string.
                res = escape(dialect.convertObjListToSqlArray(this.connection, schema, column, value)
                        .toString());
                break;
            // Types with no case here, such as MAP and STRUCT, give null, which makes append
            // throw.
            default:
                break;
        }
        return res;
    }

    private String serializeBytes(final Object value) {
        final byte[] bytes;
        if (value instanceof ByteBuffer) {
            // slice lets the bytes be read without moving the position of the caller's ByteBuffer.
            // It copies from the current position to the limit.
            final ByteBuffer buffer = ((ByteBuffer)value).slice();
            bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
        } else {
            // Any other value is taken to be a byte array.
            bytes = ((byte[])value);
        }
        final String hex = BytesUtil.toHex(bytes);
        // The literal is two backslashes then x. COPY text format turns the double backslash into
        // one, so the server receives \x followed by the hex digits, the bytea hex form.
        return "\\\\x" + hex;
    }

    private String serializeLogical(final Schema schema, final Object value, final ColumnDefinition column) {

        String res = null;
        // Unnamed schemas skip this method and return null, so the primitive path handles them.
        if (schema.name() != null) {
            try {
                switch (schema.name()) {
                    case org.apache.kafka.connect.data.Date.LOGICAL_NAME:
                    case org.apache.kafka.connect.data.Time.LOGICAL_NAME:
                    case org.apache.kafka.connect.data.Timestamp.LOGICAL_NAME:
                        // All three Connect types arrive as java.util.Date and are written as an
                        // ISO-8601 UTC instant ending in Z, even for Date and Time.
                        res = ((java.util.Date)value).toInstant().toString();
                        break;
                    case org.apache.kafka.connect.data.Decimal.LOGICAL_NAME:
                        java.math.BigDecimal decimalValue = (java.math.BigDecimal) value;
                        // BigDecimal.toString can give exponent form, such as 1E+3 for a negative
                        // scale.
                        res = decimalValue.toString();
                        break;
                    case io.debezium.time.Date.SCHEMA_NAME:
                        if (value instanceof java.time.LocalDate) {
                            res = ((java.time.LocalDate) value).toString();
                        } else if (value instanceof Integer) {
                            // Assume value is number of days since 1970-01-01
                            LocalDate localDate = LocalDate.ofEpochDay(((Integer) value).longValue());
                            res = localDate.toString();
                        } else {
                            throw new IllegalArgumentException("The value does not conform to the expected type LocalDate or Integer for " + io.debezium.time.Date.SCHEMA_NAME + ". Got: " + value.getClass().getName());
                        }
                        break;
                    case io.debezium.time.Time.SCHEMA_NAME:
                        if (value instanceof java.sql.Time) {
                            res = ((java.sql.Time) value).toLocalTime().toString();
                        } else if (value instanceof Integer) {
                            // Assume value is milliseconds of the day
                            long nanoOfDay = DateTimeUtils.normalizeTimeMillisToNanos(((Integer) value).longValue());
                            res = LocalTime.ofNanoOfDay(nanoOfDay).toString();
                        } else if(value instanceof Long) {
                            // Assume value is milliseconds of the day
                            long nanoOfDay = DateTimeUtils.normalizeTimeMillisToNanos(((Long) value).longValue());
                            res = LocalTime.ofNanoOfDay(nanoOfDay).toString();
                        } else {
                            throw new IllegalArgumentException("The value does not conform to the expected type Time, Integer, or Long for " + io.debezium.time.Time.SCHEMA_NAME + ". Got: " + value.getClass().getName());
                        }
                        break;
                    case io.debezium.time.MicroTime.SCHEMA_NAME:
                        if (value instanceof Long) {
                            // Assume value is microseconds of the day
                            long nanoOfDay = DateTimeUtils.normalizeTimeMicrosToNanos((Long) value);
                            res = LocalTime.ofNanoOfDay(nanoOfDay).toString();
                        } else if (value instanceof Integer) {
                            // Assume value is microseconds of the day
                            long nanoOfDay = DateTimeUtils.normalizeTimeMicrosToNanos(((Integer) value).longValue());
                            res = LocalTime.ofNanoOfDay(nanoOfDay).toString();
                        } else {
                            throw new IllegalArgumentException("The value does not conform to the expected type Long or Integer for " + io.debezium.time.MicroTime.SCHEMA_NAME + ". Got: " + value.getClass().getName());
                        }
                        break;
                    case io.debezium.time.ZonedTime.SCHEMA_NAME:
                        final ZonedDateTime zonedTime = DbzTimestamp.fromZonedTime(value);
                        // The zone's offset is kept in the time text, for example 10:15:30+02:00.
                        res = zonedTime.toOffsetDateTime()
                                .toOffsetTime()
                                .toString();
                        break;
                    case io.debezium.time.ZonedTimestamp.SCHEMA_NAME:
                        final ZonedDateTime zonedDateTime = DbzTimestamp.fromZonedTimestamp(value);
                        // Only the absolute instant is kept, written in UTC, and the zone id is
                        // dropped.
                        res = zonedDateTime.toInstant()
                                .toString();
                        break;
                    case io.debezium.time.Timestamp.SCHEMA_NAME:
                        res = DbzTimestamp.fromTimestamp(value)
                                .toString();
                        break;
                    case io.debezium.time.MicroTimestamp.SCHEMA_NAME:
                        res = DbzTimestamp.fromMicroTimestamp(value)
                                .toString();
                        break;
                    case io.debezium.time.NanoTimestamp.SCHEMA_NAME:
                        res = DbzTimestamp.fromNanoTimestamp(value)
                                .toString();
                        break;
                    case io.debezium.data.Bits.LOGICAL_NAME:
                        // The results of the dialect and vector helpers are written as returned,
                        // without escape().
                        res = dialect.convertBitBytesToString(schema, column, value);
                        break;
                    case io.debezium.data.VariableScaleDecimal.LOGICAL_NAME:
                        res = dialect.handleVariableScaleDecimal(column, value);
                        break;
                    case io.debezium.data.geometry.Point.LOGICAL_NAME:
                        res = dialect.handleGeometryPoint(value);
                        break;
                    case io.debezium.data.vector.FloatVector.LOGICAL_NAME:
                    case io.debezium.data.vector.DoubleVector.LOGICAL_NAME:
                        res = VectorFormatUtils.formatVectorValue(value);
                        break;
                    case io.debezium.data.vector.SparseDoubleVector.LOGICAL_NAME:
                        res = VectorFormatUtils.formatSparseVector(value);
                        break;
                    // Unrecognized names return null, so the value is then handled by its
                    // underlying primitive type.
                    default:
                        break;
                }
            }
            catch (final Exception e) {
                // The error is logged with the value and schema name, then rethrown. These runtime
                // exceptions leave append as they are, not wrapped in SQLException.
                log.error("Could not serialize value {} schema {}", value, schema.name());
                throw e;
            }
        }
        return res;
    }

    /**
     * Puts a backslash before each newline, carriage return, backslash and tab, as COPY text
     * format needs. The StringBuilder is created only at the first such character. For example, a,
     * tab, b becomes a, backslash, tab, b.
     */
    private String escape(final String data) {
        final String escapedChars = "\n\r\\\t";
        StringBuilder sb = null;
        for (int i = 0; i < data.length(); i++) {
            final char c = data.charAt(i);
            if (escapedChars.indexOf(c) != -1) {
                if (sb == null) {
                    sb = new StringBuilder(data.substring(0, i));
                }
                sb.append("\\");
            }
            if (sb != null) {
                sb.append(c);
            }
        }

        // A string with no special characters is returned as it is, without copying.
        if (sb == null) {
            return data;
        } else {
            return sb.toString();
        }
    }
}
