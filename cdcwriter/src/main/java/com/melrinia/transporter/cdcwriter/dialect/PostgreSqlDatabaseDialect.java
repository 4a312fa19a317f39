package com.melrinia.transporter.cdcwriter.dialect;

import com.melrinia.transporter.cdcwriter.config.JdbcConfig;
import com.melrinia.transporter.cdcwriter.data.DbzVariableScaleDecimal;
import com.melrinia.transporter.cdcwriter.sink.metadata.FieldsMetadata;
import com.melrinia.transporter.cdcwriter.tablechanges.GenericTableChanges;
import com.melrinia.transporter.cdcwriter.tablechanges.PostgreSqlTableChanges;
import com.melrinia.transporter.cdcwriter.util.ColumnDefinition;
import com.melrinia.transporter.cdcwriter.util.ColumnId;
import com.melrinia.transporter.cdcwriter.util.DateTimeUtils;
import com.melrinia.transporter.cdcwriter.util.ExpressionBuilder;
import com.melrinia.transporter.cdcwriter.util.IdentifierRules;
import com.melrinia.transporter.cdcwriter.util.NamedPreparedStatement;
import com.melrinia.transporter.cdcwriter.util.TableDefinition;
import com.melrinia.transporter.cdcwriter.util.TableId;

import java.nio.ByteBuffer;
import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.kafka.common.config.ConfigException;
import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.Schema.Type;
import org.apache.kafka.connect.errors.DataException;

public class PostgreSqlDatabaseDialect extends GenericDatabaseDialect {

    @Override
    public boolean supportsUpsert() {
        return true;
    }

    /**
     * We support COPY for PostgreSQL using the JDBC COPY manager.
     */
    @Override
    public boolean supportsCopy() {
        return true;
    }

    /**
     * In the shown code only the keys of this map are used, as the set of element types allowed in
     * arrays.
     */
    private static final Map<Type, Class<?>> SUPPORTED_ARRAY_VALUE_TYPES_TO_JAVA = Map.of(Type.INT8,      short.class,
                                                                                          Type.INT16,     short.class,
                                                                                          Type.INT32,     int.class,
                                                                                          Type.INT64,     long.class,
                                                                                          Type.FLOAT32,   float.class,
                                                                                          Type.FLOAT64,   double.class,
                                                                                          Type.BOOLEAN,   boolean.class,
                                                                                          Type.STRING,    String.class,
                                                                                          Type.BYTES,     Byte.class,
                                                                                          Type.STRUCT,    Struct.class
    );

    /**
     * This is used as the element type name only when the column definition lacks one. INT8 and
     * BYTES elements are stored as SMALLINT.
     */
    private static final Map<Type, String> SUPPORTED_ARRAY_VALUE_TYPES_TO_DB = Map.of(Type.INT8,      "SMALLINT",
                                                                                      Type.INT16,     "SMALLINT",
                                                                                      Type.INT32,     "INT4",
                                                                                      Type.INT64,     "INT8",
                                                                                      Type.FLOAT32,   "FLOAT4",
                                                                                      Type.FLOAT64,   "FLOAT8",
                                                                                      Type.BOOLEAN,   "BOOLEAN",
                                                                                      Type.STRING,    "VARCHAR",
                                                                                      Type.BYTES,     "SMALLINT",
                                                                                      Type.STRUCT,    "JSON"
    );


    public static class Provider extends DatabaseDialectProvider.SubprotocolBasedProvider {
        public Provider() {
            // The subprotocol "postgresql" is what selects this dialect for jdbc:postgresql: URLs.
            super(PostgreSqlDatabaseDialect.class.getSimpleName(), "postgresql");
        }

        @Override
        public DatabaseDialect create(final JdbcConfig config) {
            return new PostgreSqlDatabaseDialect(config);
        }
    }

    @Override
    public GenericTableChanges createTableChanges(final String catalogPattern, final String schemaPattern,
                                                  final Set<String> wanteTablesTypes, final TimeZone timeZone) {
        return new PostgreSqlTableChanges(this, catalogPattern, schemaPattern, wanteTablesTypes, timeZone);
    }

    public static final String JSON_TYPE_NAME = "json";
    public static final String JSONB_TYPE_NAME = "jsonb";
    public static final String UUID_TYPE_NAME = "uuid";
    private static final List<String> CAST_TYPES = List.of(JSON_TYPE_NAME, JSONB_TYPE_NAME, UUID_TYPE_NAME);

    /**
     * Default network/socket timeout for long-running operations (2 hours).
     * <p>
     * Batch operations like bulk delete, prepare sinks on large tables, and deduplication
     * can take minutes or hours. This value prevents JDBC-level timeout failures during
     * these operations.
     */
    static final int LONG_OP_NETWORK_TIMEOUT_MS = 2 * 60 * 60 * 1000;

    /**
     * Executor that runs the network-timeout callback on the caller's thread
     * (i.e., executes inline).
     */
    private static final Executor NETWORK_TIMEOUT_EXECUTOR = Runnable::run;

    /**
     * Constructor used by the provider.
     *
     * @param config the connector configuration; may not be null
     */
    public PostgreSqlDatabaseDialect(final JdbcConfig config) {
        // Qualified names are joined with "." and each part is wrapped in double quotes.
        super(config, new IdentifierRules(".", "\"","\""));
    }


    /**
     * Add PostgreSQL-specific JDBC connection properties for idle connection handling
     * and SSL configuration (libpq-native vocabulary).
     * <p>
     * Configures:
     * <ul>
     *   <li>Network timeout (socketTimeout)</li>
     *   <li>TCP keepalive (tcpKeepAlive)</li>
     *   <li>SSL mode (sslmode, translated from {@code connection.sslmode})</li>
     * </ul>
     * <p>
     * SSL is always configured for PostgreSQL: the config option {@code connection.sslmode}
     * controls certificate/hostname verification only.
     * <p>
     * User-provided overrides in the URL query params or Kafka Connect properties take
     * precedence over these defaults.
     *
     * @param properties the properties to populate; may not be null
     * @return the populated properties
     */
    @Override
    protected Properties addConnectionProperties(final Properties properties) {
        // socketTimeout: network timeout in seconds (default: 600 = 10 minutes)
        // Prevents SocketException after idle periods; overridable via connection.socketTimeout (config)
        // or URL query param: jdbc:postgresql://host:5432/db?socketTimeout=900
        if (!properties.containsKey("socketTimeout")) {
            // These defaults are written only when the key is absent, so values already present in
            // the properties survive. The connector settings below are applied afterwards and
            // overwrite both.
            properties.setProperty("socketTimeout", "600");
        }

        // tcpKeepAlive: enable TCP-level keepalive packets
        // Prevents stale connections through NAT gateways and cloud LBs; overridable via connection.tcpKeepAlive
        // or URL query param: jdbc:postgresql://host:5432/db?tcpKeepAlive=false
        if (!properties.containsKey("tcpKeepAlive")) {
            properties.setProperty("tcpKeepAlive", "true");
        }

        // SSL is always configured for PostgreSQL; default to "require" unless sslmode is already set.
        if (!properties.containsKey("sslmode")) {
            properties.setProperty("sslmode", "require");
        }

        // Explicit connector settings override the values above
        String socketTimeout = (String) config.originals().get("connection.socketTimeout");
        // The value is parsed only to reject non-integers early. The trimmed text is what gets
        // stored. A non-String value in the originals fails the cast with ClassCastException.
        if (socketTimeout != null) {
            try {
                Integer.parseInt(socketTimeout.trim());
                properties.setProperty("socketTimeout", socketTimeout.trim());
            } catch (NumberFormatException e) {
                throw new ConfigException("connection.socketTimeout", socketTimeout,
                        "must be a valid integer (seconds), got: " + socketTimeout);
            }
        }

        String tcpKeepAlive = (String) config.originals().get("connection.tcpKeepAlive");
        if (tcpKeepAlive != null) {
            // The keepalive value is passed through after trimming, without validation.
            properties.setProperty("tcpKeepAlive", tcpKeepAlive.trim());
        }

        // connection.sslmode is translated to the libpq sslmode value.
        String sslMode = (String) config.originals().get("connection.sslmode");
        // An empty setting counts as unset and keeps the "require" default. Matching ignores case,
        // so "strict" and "STRICT" both give verify-full.
        if (sslMode != null && !sslMode.isEmpty()) {
            String sslModeValue;
            switch (sslMode.toUpperCase(Locale.ROOT)) {
                case "STRICT":
                    sslModeValue = "verify-full";
                    break;
                case "WEAK":
                    sslModeValue = "prefer";
                    break;
                // DEFAULT and any other value: require encryption without certificate verification.
                default:
                    sslModeValue = "require";
                    break;
            }
            properties.setProperty("sslmode", sslModeValue);
        }

        log.debug("PostgreSQL connection properties - socketTimeout: {}, tcpKeepAlive: {}, sslmode: {}",
                properties.getProperty("socketTimeout"),
                properties.getProperty("tcpKeepAlive"),
                properties.getProperty("sslmode"));

        return properties;
    }

    /**
     * When connectionAdminPrivilege is true, creates connection with session_replication_role set to replica
     * so that it does not activate trigger functions.
     */

    @Override
    public Connection getConnection() throws SQLException {
        Connection connection = super.getConnection();
        // In replica mode PostgreSQL does not fire ordinary triggers, including the ones enforcing
        // foreign keys, for writes on this connection.
        if (connectionAdminPrivilege) {
            try (Statement stmt = connection.createStatement()) {
                // PostgreSQL-specific: Set session_replication_role to replica
                stmt.execute("SET session_replication_role='replica'");
            }
        }

        return connection;
    }

    @Override
    protected void initializePreparedStatement(PreparedStatement stmt) throws SQLException {
        log.trace("Initializing PreparedStatement fetch direction to FETCH_FORWARD for '{}'", stmt);
        // Every prepared statement from this dialect reads results forward only.
        stmt.setFetchDirection(ResultSet.FETCH_FORWARD);
    }

    @Override
    protected boolean maybeBindPrimitive(
            final Connection connection,
            PreparedStatement statement,
            int index,
            org.apache.kafka.connect.data.Schema schema,
            Object value,
            ColumnDefinition columnDefinition
    ) throws SQLException {
        // check for ARRAY types first, before the more specific types for schema types like INT64 as all these values are
        // encoded in arrays
        if (schema.type() == org.apache.kafka.connect.data.Schema.Type.ARRAY) {
            // Arrays are handled before the element-level checks in the parent, because an ARRAY
            // schema's values sit inside a list whatever their element type.
            return bindPrimitiveArray(connection, statement, index, schema, value, columnDefinition);
        }
        return super.maybeBindPrimitive(connection, statement, index, schema, value, columnDefinition);
    }

    /**
     * Bind value for logical schema types (date, time, UUID, interval, bits).
     */
    @Override
    protected boolean maybeBindLogical(
            final PreparedStatement statement,
            final int index,
            final org.apache.kafka.connect.data.Schema schema,
            final Object value,
            final ColumnDefinition columnDefinition
    ) throws SQLException {

        // These conversions only apply to columns the driver reports as Types.DISTINCT. For those,
        // a value of an unexpected class breaks out to the general checks below and then to the
        // parent.
        if (columnDefinition.type() == Types.DISTINCT && schema.name() != null) {
            switch (schema.name()) {
                case "io.debezium.time.Date" -> {
                    {
                        if(value instanceof LocalDate localDate){
                            // ensure we bind using java.time so the JDBC driver sends a DATE value (not a timestamp)
                            statement.setObject(index, localDate);
                            return true;
                        }else if (value instanceof Integer integer){
                            // Debezium date kafka type sends it as an Integer (days since epoch),
                            // so create a LocalDate from it and bind it to the statement
                            LocalDate localDateFromDays = LocalDate.ofEpochDay(integer.longValue());
                            statement.setObject(index, localDateFromDays);
                            return true;
                        }
                        break;
                    }
                }
                case "io.debezium.time.Time" -> {
                    if (value instanceof Integer i) {
                        // Debezium Time (milliseconds since midnight) stored as INT -> convert to LocalTime
                        long normalizedNanos = DateTimeUtils.normalizeTimeMillisToNanos(i.longValue());
                        LocalTime t = LocalTime.ofNanoOfDay(normalizedNanos);
                        statement.setObject(index, t);
                        return true;
                    } else if (value instanceof Long l) {
                        long normalizedNanos = DateTimeUtils.normalizeTimeMillisToNanos(l);
                        LocalTime t = LocalTime.ofNanoOfDay(normalizedNanos);
                        statement.setObject(index, t);
                        return true;
                    }
                    break;
                }
                case "io.debezium.time.MicroTime" -> {
                    if (value instanceof Long l) {
                        // Debezium MicroTime (microseconds since midnight) stored as INT64 -> convert to LocalTime
                        long normalizedNanos = DateTimeUtils.normalizeTimeMicrosToNanos(l);
                        LocalTime lt = LocalTime.ofNanoOfDay(normalizedNanos);
                        statement.setObject(index, lt);
                        return true;
                    } else if (value instanceof Integer i) {
                        long micros = i.longValue();
                        // Integer micros are multiplied without going through DateTimeUtils.
                        // ofNanoOfDay throws DateTimeException for a result outside one day.
                        long normalizedNanos = micros * 1000L;
                        LocalTime lt = LocalTime.ofNanoOfDay(normalizedNanos);
                        statement.setObject(index, lt);
                        return true;
                    }
                    break;
                }
                case "io.debezium.data.Uuid" -> {
                    // Types.OTHER lets the server infer the uuid type from the target column
                    // instead of receiving a varchar.
                    statement.setObject(index, value, Types.OTHER);
                    return true;
                }
            }
        }

        if (schema.name() != null) {
            switch (schema.name()) {
                case "io.debezium.time.Interval" -> {
                    log.debug("Interval type: {}: {}", schema.name(), value);
                    // Types.OTHER sends the value untyped, so the server parses it as an interval
                    // literal.
                    statement.setObject(index, value, Types.OTHER);
                    return true;
                }
                case "io.debezium.data.Bits" -> {
                    String bitString = convertBitBytesToString(schema, columnDefinition, value);
                    // The bit string is sent untyped so the server parses it as a bit or varbit
                    // literal, not as text.
                    statement.setObject(index, bitString, Types.OTHER);
                    return true;
                }
            }
        }
        return super.maybeBindLogical(statement, index, schema, value, columnDefinition);
    }

    /**
     * Extracts byte array from value supporting both ByteBuffer and byte[] formats.
     *
     * @param schema the schema to get the value schema from
     * @param value the object containing either ByteBuffer or byte[]
     * @return byte array extracted from the value
     * @throws DataException if the value type is not supported for BYTES
     */
    private byte[] getBytesFromValue(final Schema schema, final Object value) {
        // Copying advances the buffer's position by the bytes read, so the caller's ByteBuffer is
        // consumed on that path.
        if (value instanceof ByteBuffer buffer) {
            // Optimization: if buffer has accessible array, use it directly without copying
            if (buffer.hasArray() && buffer.arrayOffset() == 0) {
                return buffer.array();
            }
            byte[] bytesValue = new byte[buffer.remaining()];
            buffer.get(bytesValue);
            return bytesValue;
        } else if (value instanceof byte[]) {
            return (byte[]) value;
        }

        String schemaType = schema.valueSchema() != null ? schema.valueSchema().type().toString() : "unknown";
        throw new DataException(String.format("Unsupported schema type %s for BYTES value", schemaType));
    }

    @Override
    public String convertBitBytesToString(final Schema schema, final ColumnDefinition columnDefinition, final Object value) {

        // convert bytes to bits
        byte[] bytesValue = getBytesFromValue(schema, value);

        // The "length" schema parameter wins over the column precision. A non-numeric value throws
        // NumberFormatException.
        String bitLengthParam = schema.parameters().get("length");
        int bitLength;
        if (bitLengthParam != null) {
            bitLength = Integer.parseInt(bitLengthParam);
        } else {
            bitLength = columnDefinition.precision();
        }

        // zero-sized bitmap
        if (bytesValue.length == 0) {
            log.debug("An empty bit string found for column {}.{}.{} with {} type, will be zero padded.",
                    columnDefinition.id().tableId().schemaName(), columnDefinition.id().tableId().tableName(),
                    columnDefinition.id().name(), columnDefinition.typeName());
            if (columnDefinition.typeName().equalsIgnoreCase("bit") || bitLength < 8) {
                return "0".repeat(bitLength);
            }
            return "0".repeat(8);
        }

        // Which bits of the final byte are used depends on the declared length. A lone byte keeps
        // min(bitLength, 8) bits, and otherwise the final byte keeps bitLength % 8 bits (8 when
        // the length is a multiple of 8). Example: length 10 with two bytes gives 10 % 8 = 2, so
        // only the two low bits of the final byte are emitted.
        int lastByteUsedBitCount = bytesValue.length == 1
                ? (bitLength < 8 ? bitLength : 8)
                : (bitLength % 8 == 0 ? 8 : bitLength % 8);
        // Bytes are read from the last index down to index 0, so byte 0 holds the least
        // significant bits, and within each byte bits are emitted from most to least significant.
        // Example: bytes {0x05, 0x02} with length 10 give "10" from 0x02 and then "00000101" from
        // 0x05, so the result is "1000000101". That equals 0x0205 in binary.
        String bitString = IntStream.range(0, bytesValue.length)
                .mapToObj(i -> {
                    int byteIndex = bytesValue.length - 1 - i;
                    int mostSignificantBitIndex = (byteIndex == bytesValue.length - 1 && lastByteUsedBitCount != 8)
                            ? lastByteUsedBitCount - 1 : 7;
                    // The shift binds tighter than "& 1", and shifts never exceed 7, so sign
                    // extension of a negative byte cannot leak into the extracted bit.
                    return IntStream.rangeClosed(0, mostSignificantBitIndex)
                            .mapToObj(j -> String.valueOf(bytesValue[byteIndex] >> (mostSignificantBitIndex - j) & 1))
                            .collect(Collectors.joining());
                })
                .collect(Collectors.joining());

        // Only fixed-width "bit" columns are left-padded to the declared length; varying columns
        // keep the shorter string. Example: "101" into a bit(5) column becomes "00101".
        if (columnDefinition.typeName().equalsIgnoreCase("bit") && bitString.length() < bitLength ) {
            int paddingLength = bitLength - bitString.length();
            bitString = "0".repeat(paddingLength) + bitString;
        }
        return bitString;

    }


   private boolean bindPrimitiveArray(
            final Connection connection,
            PreparedStatement statement,
            int index,
            org.apache.kafka.connect.data.Schema schema,
            Object value,
            ColumnDefinition columnDefinition
    ) throws SQLException {

        Type valueType = schema.valueSchema().type();
        // Only key presence in the Java-type map is checked here. An element type missing from it,
        // such as MAP, is rejected with DataException.
        Class<?> componentType = SUPPORTED_ARRAY_VALUE_TYPES_TO_JAVA.get(valueType);
        if (componentType != null) {
            Array objSqlArray = convertObjListToSqlArray(connection, schema, columnDefinition, value);
            statement.setObject(index, objSqlArray, Types.ARRAY);
            return true;
        }
        throw new DataException(String.format("Unsupported schema type %s for ARRAY values", valueType));
    }

    @Override
    public Array convertObjListToSqlArray(final Connection connection,
                                          final org.apache.kafka.connect.data.Schema schema,
                                          final ColumnDefinition columnDefinition,
                                          Object columnValue) throws SQLException {
        // The assert only runs with assertions enabled; without them a non-List value fails at the
        // cast below.
        assert columnValue instanceof List;
        Type valueSchemaType = schema.valueSchema().type();

        // if type is byte convert to short before converting to array as PostgreSql does not support natively the byte type
        // will use smallint as array type
        if (valueSchemaType == Type.INT8) {
            List<?> valueCollection = (List<?>) columnValue;
            List<Short> shortList = valueCollection.stream().map(o -> ((Byte) o).shortValue()).collect(Collectors.toList());
            return connection.createArrayOf("SMALLINT", shortList.toArray(Short[]::new));
        }

        String columnTypeName = columnDefinition.typeName();
        // The schema-based name is only a fallback when the column definition has no type name.
        // Example: an INT64 element schema gives "INT8".
        if (columnTypeName == null && valueSchemaType != null) {
            columnTypeName = SUPPORTED_ARRAY_VALUE_TYPES_TO_DB.get(valueSchemaType);
        }

        if (columnTypeName != null) {
            String columnBaseTypeName;
            // PostgreSQL names array types with a leading underscore, so a column reported as
            // "_int4" needs element type "int4" for createArrayOf.
            if (columnTypeName.startsWith("_")) {
                columnBaseTypeName = columnTypeName.substring(1);
            } else {
                columnBaseTypeName = columnTypeName;
            }
            String valueSchemaName = schema.valueSchema().name();
            if (valueSchemaName != null) {
                switch (valueSchemaName) {
                   // Temporal and variable-scale decimal elements are converted before the array
                   // is built, so the driver receives values matching the element type. Other
                   // element schemas pass through unchanged.
                   case "io.debezium.time.Date",
                           "io.debezium.time.MicroTime",
                           "io.debezium.time.ZonedTimestamp",
                           "io.debezium.time.Timestamp",
                           "io.debezium.time.MicroTimestamp",
                           "io.debezium.time.NanoTimestamp" -> {
                        columnValue = DateTimeUtils.formatDateTimeList(valueSchemaName, columnValue, timeZone);
                    }
                    case "io.debezium.data.VariableScaleDecimal" -> {
                        columnValue = ((List<?>) columnValue).stream()
                                .map(element ->
                                        DbzVariableScaleDecimal.fromKafka(element)
                                                .asSql()
                                ).collect(Collectors.toList());
                    }
                }
            }
            return connection.createArrayOf(columnBaseTypeName, ((List<?>) columnValue).toArray());
        }

        throw new DataException(String.format("The column base type not found for column %s", columnDefinition.id()));
    }

    @Override
    public NamedPreparedStatement buildUpsertStatement(TableId table, TableDefinition tableDefinition, FieldsMetadata fieldsMetadata,
                                     List<ColumnId> filteredNonKeyColumns) {

        // EXCLUDED names the row proposed for insertion, so each filtered non-key column takes its
        // incoming value on conflict.
        final ExpressionBuilder.Transform<ColumnId> transform = (builder, col) -> builder.appendIdentifier(col.name())
                .append("=EXCLUDED.")
                .appendIdentifier(col.name());
        ExpressionBuilder builder = expressionBuilder();
        builder.append("INSERT INTO ");
        builder.append(table);
        builder.append(" (");
        builder.appendList()
                .delimitedBy(",")
                .transformedBy(ExpressionBuilder.columnNames())
                .of(fieldsMetadata.keyColumns, fieldsMetadata.nonKeyColumns);
        builder.append(") VALUES (");
        builder.appendList()
                .delimitedBy(",")
                .transformedBy(transformColumnToPlaceholder(tableDefinition))
                .of(fieldsMetadata.keyColumns, fieldsMetadata.nonKeyColumns);
        builder.append(") ON CONFLICT (");
        builder.appendList()
                .delimitedBy(",")
                .transformedBy(ExpressionBuilder.columnNames())
                .of(fieldsMetadata.keyColumns);
        builder.append(") ");
        // With nothing to update, a key conflict leaves the existing row untouched instead of
        // failing the insert.
        if (fieldsMetadata.nonKeyColumns.isEmpty() || filteredNonKeyColumns.isEmpty()) {
            builder.append("DO NOTHING");
        } else {
            builder.append("DO UPDATE SET ");
            builder.appendList()
                    .delimitedBy(",")
                    .transformedBy(transform)
                    .of(filteredNonKeyColumns);
        }

        try {
            // The placeholder order, key fields first and then non-key fields, matches the order
            // the columns were listed in the INSERT and VALUES clauses.
            return new NamedPreparedStatement.Builder(builder.toString(), this, fieldsMetadata, tableDefinition,
                    NamedPreparedStatement.OP.UPSERT)
                    .withPlaceholders(NamedPreparedStatement.Origin.IDENTIFIER, fieldsMetadata.keyFields)
                    .withPlaceholders(NamedPreparedStatement.Origin.VALUE, fieldsMetadata.nonKeyFields)
                    .withFilteredNonKeyColumns(filteredNonKeyColumns)
                    .build();
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public NamedPreparedStatement buildUpsertStatementV2(TableId table, TableDefinition tableDefinition, FieldsMetadata fieldsMetadata,
                                                         List<ColumnId> filteredNonKeyColumns, int rowCount) {
        // A row count of 0 would produce "VALUES " with no tuples, so it is rejected before any
        // SQL is built.
        if (rowCount <= 0) {
            throw new IllegalArgumentException("Row count must be greater than 0.");
        }

        ExpressionBuilder builder = expressionBuilder();
        // The capacity is exact: rowCount times the number of key plus non-key columns.
        List<String> fieldsInSqlOrder = new ArrayList<>(rowCount * (fieldsMetadata.keyColumns.size() + fieldsMetadata.nonKeyColumns.size()));
        List<NamedPreparedStatement.Origin> originsInSqlOrder = new ArrayList<>();
        boolean isPartitioned = tableDefinition.isPartitioned();

        // For tables flagged as partitioned the statement is a bare multi-row INSERT with no CTE
        // and no count result set. Callers must not expect inserted_count or updated_count in that
        // case.
        if (!isPartitioned) {
            // WITH upsert_results AS (
            builder.append("WITH upsert_results AS (");
        }
        {
            // INSERT INTO table (...)
            builder.append("INSERT INTO ");
            builder.append(table);
            builder.append(" (");
            builder.appendList()
                    .delimitedBy(",")
                    .transformedBy(ExpressionBuilder.columnNames())
                    .of(fieldsMetadata.keyColumns, fieldsMetadata.nonKeyColumns);
            builder.append(") VALUES ");

            // --- Senkronizasyon mantığı başlıyor ---
            List<String> allFieldsInRowOrder = new ArrayList<>(fieldsMetadata.keyFields);
            allFieldsInRowOrder.addAll(fieldsMetadata.nonKeyFields);

            // Every row repeats the full key-then-non-key placeholder tuple. Each placeholder gets
            // a name suffixed with its row index, so names stay unique across rows. Example:
            // keyFields [id], nonKeyFields [name] and rowCount 2 give "(?,?),(?,?)" named id_0,
            // name_0, id_1, name_1.
            for (int i = 0; i < rowCount; i++) {
                final int rowIndex = i;
                // 1. Placeholderları (?, ?, ?) oluştur
                String rowPlaceholders = allFieldsInRowOrder.stream().map(_field -> "?").collect(Collectors.joining(","));
                builder.append("(").append(rowPlaceholders).append(")");
                // 2. Placeholderlara karşılık gelen alanları SIRALAMAYI BOZMADAN AL
                for (var field : allFieldsInRowOrder) {
                    String uniqueFieldName = field + "_" + rowIndex;
                    fieldsInSqlOrder.add(uniqueFieldName);
                    // The origin is decided per field name, so a field in keyFields is always
                    // bound as IDENTIFIER. fieldsInSqlOrder and originsInSqlOrder grow in lockstep
                    // and must stay index-aligned for the loop that registers placeholders.
                    if (fieldsMetadata.keyFields.contains(field)) {
                        originsInSqlOrder.add(NamedPreparedStatement.Origin.IDENTIFIER);
                    } else {
                        originsInSqlOrder.add(NamedPreparedStatement.Origin.VALUE);
                    }
                }
                if (i < rowCount - 1) {
                    builder.append(",");
                }
            }
            // --- Senkronizasyon mantığı bitiyor ---
        }
        {
            // ON CONFLICT (...) DO UPDATE SET ...
            builder.append(" ON CONFLICT (");
            builder.appendList()
                    .delimitedBy(",")
                    .transformedBy(ExpressionBuilder.columnNames())
                    .of(fieldsMetadata.keyColumns);
            builder.append(") ");

            // Unlike the single-row builder, only the filtered list decides between DO NOTHING and
            // DO UPDATE here.
            if (filteredNonKeyColumns.isEmpty()) {
                builder.append("DO NOTHING");
            } else {
                final ExpressionBuilder.Transform<ColumnId> updateTransform = (b, col) -> b.appendIdentifier(col.name())
                        .append("=EXCLUDED.")
                        .appendIdentifier(col.name());

                builder.append("DO UPDATE SET ");
                builder.appendList()
                        .delimitedBy(",")
                        .transformedBy(updateTransform)
                        .of(filteredNonKeyColumns);
            }
        }
        if (!isPartitioned) {
            // RETURNING xmax
            builder.append(" RETURNING xmax");
            builder.append(")");
            // SELECT COUNT(*) FILTER...
            builder.append(" SELECT ")
                    .append("COUNT(*) FILTER (WHERE xmax = 0) AS inserted_count, ")
                    .append("COUNT(*) FILTER (WHERE xmax <> 0) AS updated_count ")
                    .append("FROM upsert_results");
        }
        // --- Son SQL oluşturuldu, şimdi NamedPreparedStatement.Builder kullanılıyor ---
        try {
            var builderBuilder = new NamedPreparedStatement.Builder(builder.toString(), this, fieldsMetadata, tableDefinition,
                    NamedPreparedStatement.OP.UPSERT);

            // Placeholders are registered one by one in the exact order they were appended to the
            // SQL. Reordering either list would bind values to the wrong "?".
            for (int i = 0; i < fieldsInSqlOrder.size(); i++) {
                builderBuilder.withPlaceholder(originsInSqlOrder.get(i), fieldsInSqlOrder.get(i));
            }
            return builderBuilder.build();
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public NamedPreparedStatement buildKeyedDeleteStatement(TableId table, TableDefinition tableDefinition, FieldsMetadata fieldsMetadata) {
        ExpressionBuilder builder = expressionBuilder();
        builder.append("DELETE FROM ");
        builder.append(table);
        builder.append(" WHERE ");
        // All key columns must match, so the delete targets at most the one row with that key.
        builder.appendList()
                .delimitedBy(" AND ")
                .transformedBy(transformColumnToEqualsPlaceholder(tableDefinition))
                .of(fieldsMetadata.keyColumns);
        try {
            return new NamedPreparedStatement.Builder(builder.toString(), this, fieldsMetadata, tableDefinition,
                    NamedPreparedStatement.OP.DELETE)
                    .withPlaceholders(NamedPreparedStatement.Origin.IDENTIFIER, fieldsMetadata.keyFields).build();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public NamedPreparedStatement buildKeyedUpdateStatement(TableId table, TableDefinition tableDefinition, FieldsMetadata fieldsMetadata) {
        return buildKeyedUpdateStatement(table, tableDefinition, fieldsMetadata, fieldsMetadata.nonKeyColumns);
    }

    @Override
    public NamedPreparedStatement buildKeyedUpdateStatement(TableId table, TableDefinition tableDefinition, FieldsMetadata fieldsMetadata,
                                                            List<ColumnId> filteredNonKeyColumns) {

        // Filter nonKeyFields based on filteredNonKeyColumns
        Set<String> filteredColumnNames = filteredNonKeyColumns.stream()
                .map(ColumnId::name)
                .collect(Collectors.toSet());
        // This keeps nonKeyFields order while the SET clause follows filteredNonKeyColumns order.
        // Both lists must share the same relative order, or values land in the wrong columns.
        // Every non-key field needs an entry in fieldToColumn, otherwise .name() throws
        // NullPointerException.
        List<String> filteredNonKeyFields = fieldsMetadata.nonKeyFields.stream()
                .filter(f -> filteredColumnNames.contains(fieldsMetadata.fieldToColumn.get(f).name()))
                .collect(Collectors.toList());

        ExpressionBuilder builder = expressionBuilder();
        builder.append("UPDATE ");
        builder.append(table)
                .append(" SET ")
                .appendList().delimitedBy(", ")
                .transformedBy(this.transformColumnToEqualsPlaceholder(tableDefinition))
                .of(filteredNonKeyColumns)
                .append(" WHERE ")
                .appendList().delimitedBy(" AND ")
                .transformedBy(this.transformColumnToEqualsPlaceholder(tableDefinition))
                .of(fieldsMetadata.keyColumns);
        try {
            // VALUE placeholders are registered before IDENTIFIER ones because SET precedes WHERE
            // in the SQL.
            return new NamedPreparedStatement.Builder(builder.toString(), this, fieldsMetadata, tableDefinition,
                    NamedPreparedStatement.OP.UPDATE)
                    .withPlaceholders(NamedPreparedStatement.Origin.VALUE, filteredNonKeyFields)
                    .withPlaceholders(NamedPreparedStatement.Origin.IDENTIFIER, fieldsMetadata.keyFields).build();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public NamedPreparedStatement buildInsertStatement(TableId table, TableDefinition tableDefinition, FieldsMetadata fieldsMetadata) {
        ExpressionBuilder builder = expressionBuilder()
                .append("INSERT INTO ")
                .append(table)
                .append(" (")
                .appendList()
                .delimitedBy(",")
                .transformedBy(ExpressionBuilder.columnNames())
                .of(fieldsMetadata.keyColumns, fieldsMetadata.nonKeyColumns)
                .append(") VALUES (")
                .appendList()
                .delimitedBy(",")
                .transformedBy(transformColumnToPlaceholder(tableDefinition))
                .of(fieldsMetadata.keyColumns, fieldsMetadata.nonKeyColumns)
                .append(")");
        try {
            return new NamedPreparedStatement.Builder(builder.toString(), this, fieldsMetadata, tableDefinition,
                    NamedPreparedStatement.OP.INSERT)
                    .withPlaceholders(NamedPreparedStatement.Origin.IDENTIFIER, fieldsMetadata.keyFields)
                    .withPlaceholders(NamedPreparedStatement.Origin.VALUE, fieldsMetadata.nonKeyFields).build();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public NamedPreparedStatement buildKeylessDeleteStatement(TableId table, TableDefinition tableDefinition,
                                                              FieldsMetadata fieldsMetadata) {
        ExpressionBuilder builder = expressionBuilder();
        builder.append("DELETE FROM ");
        builder.append(table);
        // ctid alone repeats across partitions, so it is paired with tableoid to pin exactly one
        // physical row. LIMIT 1 makes a single call touch only one of several identical rows.
        builder.append(" WHERE (ctid, tableoid) = (SELECT ctid, tableoid FROM ");
        builder.append(table);
        builder.append(" WHERE ");
        builder.appendList()
                .delimitedBy(" AND ")
                .transformedBy(transformColumnToEqualsPlaceholder(tableDefinition))
                .of(fieldsMetadata.nonKeyColumns);
        builder.append(" LIMIT 1)");

        try {
            // A keyless table is matched on every non-key column, so those fields are bound as
            // IDENTIFIER.
            return new NamedPreparedStatement.Builder(builder.toString(), this, fieldsMetadata, tableDefinition,
                    NamedPreparedStatement.OP.DELETE)
                    .withPlaceholders(NamedPreparedStatement.Origin.IDENTIFIER, fieldsMetadata.nonKeyFields).build();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public NamedPreparedStatement buildKeylessUpdateStatement(TableId table, TableDefinition tableDefinition,
                                                              FieldsMetadata fieldsMetadata) {
        ExpressionBuilder builder = expressionBuilder();
        builder.append("UPDATE ");
        builder.append(table);
        builder.append(" SET ");
        builder.appendList()
                .delimitedBy(", ")
                .transformedBy(transformColumnToEqualsPlaceholder(tableDefinition))
                .of(fieldsMetadata.nonKeyColumns);
        // As in the keyless delete, the row is located by (ctid, tableoid) and LIMIT 1 restricts
        // the change to one matching row.
        builder.append(" WHERE (ctid, tableoid) = (SELECT ctid, tableoid FROM ");
        builder.append(table);
        builder.append(" WHERE ");
        builder.appendList()
                .delimitedBy(" AND ")
                .transformedBy(transformColumnToEqualsPlaceholder(tableDefinition))
                .of(fieldsMetadata.nonKeyColumns);
        builder.append(" LIMIT 1)");

        try {
            // The SET placeholders come before the WHERE placeholders in the SQL. The same non-key
            // field names are therefore registered first as VALUE and then as IDENTIFIER.
            return new NamedPreparedStatement.Builder(builder.toString(), this, fieldsMetadata, tableDefinition,
                    NamedPreparedStatement.OP.UPDATE)
                    .withPlaceholders(NamedPreparedStatement.Origin.VALUE, fieldsMetadata.nonKeyFields)
                    .withPlaceholders(NamedPreparedStatement.Origin.IDENTIFIER, fieldsMetadata.nonKeyFields).build();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public NamedPreparedStatement buildTruncateStatement(TableId table, TableDefinition tableDefinition) {
        ExpressionBuilder builder = expressionBuilder();
        builder.append("TRUNCATE TABLE ");
        builder.append(table);
        try {
            return new NamedPreparedStatement.Builder(builder.toString(), this, null, tableDefinition,
                    NamedPreparedStatement.OP.TRUNCATE)
                    .withSuccessInfo(false).build();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public ExpressionBuilder.Transform<ColumnId> transformColumnToPlaceholder(TableDefinition tableDefinition) {
        return (builder, column) -> {
            // Example: a jsonb column renders as "?::jsonb" and an int4 column as a plain "?".
            builder.append("?");
            builder.append(cast(tableDefinition, column));
        };
    }

    public ExpressionBuilder.Transform<ColumnId> transformColumnToEqualsPlaceholder(TableDefinition tableDefinition) {
        return (builder, columnId) -> {
            // Example: a uuid column "id" renders as "\"id\"=?::uuid".
            builder.appendIdentifier(columnId.name()).append("=?")
                    .append(cast(tableDefinition, columnId));
        };
    }

    @Override
    public <T> T withLongRunningOperationSettings(Connection connection, SQLCallable<T> work) throws SQLException {
        // Bump JDBC network timeout so BulkDelete, PrepareSinks on large tables,
        // data-type changes etc. can take minutes or hours without the socket
        // being dropped. It is set before the SET LOCAL session tuning.
        int previousNetworkTimeoutMs = 0;
        boolean networkTimeoutBumped = false;
        try {
            // A timeout of 0 means unlimited and is left alone, as is a timeout already at or
            // above two hours. Only finite, smaller timeouts are raised, and only those are
            // restored afterwards.
            previousNetworkTimeoutMs = connection.getNetworkTimeout();
            // 0 = unlimited; only bump finite timeouts smaller than our long-op budget.
            if (previousNetworkTimeoutMs != 0 && previousNetworkTimeoutMs < LONG_OP_NETWORK_TIMEOUT_MS) {
                // The executor runs inline on the calling thread, so setNetworkTimeout needs no
                // separate thread.
                connection.setNetworkTimeout(NETWORK_TIMEOUT_EXECUTOR, LONG_OP_NETWORK_TIMEOUT_MS);
                networkTimeoutBumped = true;
                log.debug("Bumped JDBC network timeout from {}ms to {}ms for long-running operation",
                        previousNetworkTimeoutMs, LONG_OP_NETWORK_TIMEOUT_MS);
            }
        } catch (SQLException e) {
            // Non-fatal. Restoration is gated on networkTimeoutBumped so we
            // only restore what we actually changed.
            log.warn("Failed to bump JDBC network timeout for long-running operation: {}. "
                    + "Continuing with the existing timeout.", e.getMessage());
        }
        final int restoreToMs = previousNetworkTimeoutMs;
        final boolean shouldRestore = networkTimeoutBumped;

        try {
            Savepoint tuningSavepoint = null;
            try {
                // SET LOCAL only lasts until the end of the current transaction. With auto-commit
                // on, each SET is its own transaction and the settings are gone before the work
                // runs. With auto-commit off, a savepoint isolates the tuning, because an error
                // inside a PostgreSQL transaction aborts it until it is rolled back.
                if (!connection.getAutoCommit()) {
                    tuningSavepoint = connection.setSavepoint();
                }
                applyPostgresSessionTuning(connection);
                if (tuningSavepoint != null) {
                    connection.releaseSavepoint(tuningSavepoint);
                }
            } catch (SQLException tuningErr) {
                if (tuningSavepoint != null) {
                    // Rolling back to the savepoint clears the aborted state left by a failed SET,
                    // so the work can still run in the same transaction.
                    connection.rollback(tuningSavepoint);
                }
                // Best-effort: tuning failures don't block the operation; continue with server defaults.
                log.warn("Failed to apply session tuning parameters for long-running operation: {}. "
                        + "Continuing with default server settings.", tuningErr.getMessage());
            }
            return work.call();
        } finally {
            // The restore runs in finally, so it also happens when the work throws. It puts back
            // exactly the value read before the bump.
            if (shouldRestore) {
                try {
                    connection.setNetworkTimeout(NETWORK_TIMEOUT_EXECUTOR, restoreToMs);
                } catch (SQLException restoreErr) {
                    // Log only, so the result of the work is not lost by throwing.
                    log.warn("Failed to restore JDBC network timeout to {}ms after long-running operation",
                            restoreToMs, restoreErr);
                }
            }
        }
    }

    /**
     * Applies PostgreSQL session tuning parameters for long-running operations.
     * Uses SET LOCAL so settings only last until the end of the current transaction.
     * <p>
     * Overrides:
     * <ul>
     *   <li>{@code work_mem}: Memory for sort/hash operations. Uses shared_buffers/4, min 64MB, max 1GB</li>
     *   <li>{@code maintenance_work_mem}: Memory for index creation (CREATE INDEX, REINDEX)</li>
     *   <li>{@code max_parallel_maintenance_workers}: Parallel workers for index creation (0 means disabled)</li>
     *   <li>{@code max_parallel_workers_per_gather}: Parallel workers for queries</li>
     *   <li>{@code statement_timeout}: No timeout for long-running operations</li>
     *   <li>{@code lock_timeout}: No timeout for long-running operations</li>
     * </ul>
     * <p>
     * Errors are logged and swallowed in {@link #withLongRunningOperationSettings} so the caller's
     * operation still proceeds with the defaults.
     *
     * @param connection the JDBC connection
     * @throws SQLException if applying a setting fails
     */
    private void applyPostgresSessionTuning(Connection connection) throws SQLException {
        SessionTuningParams params = calculateSessionTuningParams(connection);

        try (Statement s = connection.createStatement()) {
            log.debug("Applying long-running operation settings: "
                            + "work_mem={}MB, maintenance_work_mem={}MB, max_parallel_maintenance_workers={}, max_parallel_workers_per_gather={}",
                    params.workMemMB(), params.maintenanceWorkMemMB(),
                    params.parallelMaintenanceWorkers(), params.parallelWorkersPerGather());

            s.execute(String.format("SET LOCAL work_mem = '%dMB'", params.workMemMB()));
            s.execute(String.format("SET LOCAL maintenance_work_mem = '%dMB'", params.maintenanceWorkMemMB()));
            s.execute(String.format("SET LOCAL max_parallel_maintenance_workers = %d", params.parallelMaintenanceWorkers()));
            s.execute(String.format("SET LOCAL max_parallel_workers_per_gather = %d", params.parallelWorkersPerGather()));
            s.execute("SET LOCAL statement_timeout = 0");
            s.execute("SET LOCAL lock_timeout = 0");

            // TCP keepalive: when enabled in the config, also set the server-side keepalive parameters
            if (config.isTcpKeepAliveEnabled()) {
                s.execute(String.format("SET LOCAL tcp_keepalives_idle = %d",
                        config.getTcpKeepalivesIdle()));
                s.execute(String.format("SET LOCAL tcp_keepalives_interval = %d",
                        config.getTcpKeepalivesInterval()));
                s.execute(String.format("SET LOCAL tcp_keepalives_count = %d",
                        config.getTcpKeepalivesCount()));
            }
        }
    }

    /**
     * Cache for session tuning parameters.
     * <p>
     * The calculation results depend only on pg_settings, not on which connection
     * executed the query. The connection parameter is used only to run the
     * pg_settings query. Caching the first result avoids repeated queries of pg_settings.
     */
    private SessionTuningParams cachedSessionTuningParams;

    /**
     * Immutable result of session tuning parameter calculation.
     *
     * @param workMemMB                  memory for sort/hash operations
     * @param maintenanceWorkMemMB       memory for CREATE INDEX / REINDEX
     * @param parallelMaintenanceWorkers parallel workers for index creation
     * @param parallelWorkersPerGather   parallel workers for query execution
     */
    private record SessionTuningParams(
            long workMemMB,
            long maintenanceWorkMemMB,
            int parallelMaintenanceWorkers,
            int parallelWorkersPerGather
    ) {
        SessionTuningParams {
            // The clamps above keep computed values at 64 MB or more and workers at 0 or more, so
            // these checks only trip on values built some other way.
            if (workMemMB <= 0) throw new IllegalArgumentException("workMemMB must be positive: " + workMemMB);
            if (maintenanceWorkMemMB <= 0) throw new IllegalArgumentException("maintenanceWorkMemMB must be positive: " + maintenanceWorkMemMB);
            if (parallelMaintenanceWorkers < 0) throw new IllegalArgumentException("parallelMaintenanceWorkers must be non-negative: " + parallelMaintenanceWorkers);
            if (parallelWorkersPerGather < 0) throw new IllegalArgumentException("parallelWorkersPerGather must be non-negative: " + parallelWorkersPerGather);
        }
    }

    /**
     * Calculate dynamic session tuning parameters based on PostgreSQL available resources.
     * <p>
     * Heuristics:
     * <ul>
     *   <li>work_mem: shared_buffers / 4, clamped to [64, 1024] MB</li>
     *   <li>maintenance_work_mem: shared_buffers, clamped to [64, 2048] MB</li>
     *   <li>Parallel workers: max_parallel_workers / 2, clamped to [1, 4]; 0 if max_parallel_workers is 0</li>
     * </ul>
     * <p>
     * Results are cached after the first calculation. Subsequent calls
     * return the cached result without re-querying pg_settings.
     * <p>
     * If the query fails, defaults are returned so the caller's operation can still proceed.
     * Defaults are cached to avoid retrying a known-failed query.
     *
     * @param connection the JDBC connection
     * @return calculated session tuning parameters (never null)
     */
    private SessionTuningParams calculateSessionTuningParams(Connection connection) {
        // Return cached result if available
        if (cachedSessionTuningParams != null) {
            // The cache is a plain field filled on first use. The first connection to answer
            // decides the values for all later calls on this instance.
            return cachedSessionTuningParams;
        }

        // Defaults used when pg_settings cannot be read
        long workMemMB = 256;
        long maintenanceWorkMemMB = 256;
        int parallelWorkers = 2;

        // Any failure keeps the defaults of 256 MB, 256 MB and 2 workers. They are cached like
        // computed values, so pg_settings is not queried again for the lifetime of this dialect
        // instance.
        try (Statement s = connection.createStatement()) {
            // Query shared_buffers (8KB pages -> MB; 8192 bytes per PostgreSQL page)
            try (ResultSet rs = s.executeQuery("SELECT setting::bigint FROM pg_settings WHERE name = 'shared_buffers'")) {
                if (rs.next()) {
                    long sharedBuffersPages = rs.getLong(1);
                    // shared_buffers is reported in 8 KB pages. Example: 16384 pages is 128 MB,
                    // giving work_mem 32, raised to the 64 floor, and maintenance_work_mem 128.
                    // 131072 pages is 1024 MB, giving 256 and 1024.
                    long sharedBuffersMB = (sharedBuffersPages * 8192L) / (1024L * 1024L);
                    workMemMB = Math.min(sharedBuffersMB / 4, 1024);
                    workMemMB = Math.max(workMemMB, 64);
                    maintenanceWorkMemMB = Math.min(sharedBuffersMB, 2048);
                    maintenanceWorkMemMB = Math.max(maintenanceWorkMemMB, 64);
                }
            }

            // Query max_parallel_workers (max total parallel workers available)
            try (ResultSet rs = s.executeQuery("SELECT setting::int FROM pg_settings WHERE name = 'max_parallel_workers'")) {
                if (rs.next()) {
                    int maxParallelWorkers = rs.getInt(1);
                    if (maxParallelWorkers == 0) {
                        // Parallelism explicitly disabled server-wide; honor operator intent
                        parallelWorkers = 0;
                    } else {
                        // Use half of available parallel workers for maintenance
                        parallelWorkers = Math.min(maxParallelWorkers / 2, 4);
                        parallelWorkers = Math.max(parallelWorkers, 1);
                    }
                }
            }
        } catch (SQLException e) {
            // Warn (not debug) — a failure here means defaults apply, which operators should know about.
            log.warn("Failed to query pg_settings for dynamic session tuning, using defaults", e);
        }

        // Cache the result
        cachedSessionTuningParams = new SessionTuningParams(
                workMemMB, maintenanceWorkMemMB, parallelWorkers, parallelWorkers
        );
        return cachedSessionTuningParams;
    }

    /**
     * PostgreSQL-native deduplication via ctid-based DELETE.
     * Uses a WITH ... DELETE ... RETURNING CTE and counts the deleted rows.
     * <p>
     * Strategy: keep the row with the smallest ctid for each PK group, delete
     * the rest.
     *
     * @param tableId   table to deduplicate
     * @param connection JDBC connection
     * @param pkColumns primary key columns
     * @return number of rows deleted
     */
    @Override
    public long conductDeduplication(TableId tableId, Connection connection, List<String> pkColumns) throws SQLException {
        // Without PK columns there is nothing to group on, so no SQL is issued and 0 is returned.
        if (pkColumns == null || pkColumns.isEmpty()) {
            log.warn("No PK columns provided for deduplication on table {}", tableId);
            return 0;
        }

        ExpressionBuilder builder = expressionBuilder();

        // k groups the rows by PK and keeps the smallest ctid of each duplicated group;
        // rows of t whose PK matches k but whose ctid differs from keep_ctid are deleted.
        builder.append("WITH d AS (DELETE FROM ");
        builder.appendIdentifier(tableId.schemaName(), true);
        builder.appendIdentifierDelimiter();
        builder.appendIdentifier(tableId.tableName(), true);
        builder.append(" t USING (SELECT ");
        builder.appendList()
                .delimitedBy(", ")
                .transformedBy(ExpressionBuilder.identifiers())
                .of(pkColumns);
        // MIN(ctid) picks the surviving row of each group by physical position. HAVING COUNT(*) >
        // 1 limits the join to groups that actually have duplicates.
        builder.append(", MIN(ctid) AS keep_ctid FROM ");
        builder.appendIdentifier(tableId.schemaName(), true);
        builder.appendIdentifierDelimiter();
        builder.appendIdentifier(tableId.tableName(), true);
        builder.append(" GROUP BY ");
        builder.appendList()
                .delimitedBy(", ")
                .transformedBy(ExpressionBuilder.identifiers())
                .of(pkColumns);
        builder.append(" HAVING COUNT(*) > 1) k WHERE ");
        // PK equality joins
        for (int i = 0; i < pkColumns.size(); i++) {
            if (i > 0) builder.append(" AND ");
            builder.append("t.");
            builder.appendIdentifier(pkColumns.get(i), true);
            builder.append(" = k.");
            builder.appendIdentifier(pkColumns.get(i), true);
        }
        // The join uses "=", so rows with NULL in any PK column never match and are never deleted.
        // RETURNING 1 plus count(*) yields the number of deleted rows as a single result row.
        builder.append(" AND t.ctid <> k.keep_ctid RETURNING 1) SELECT count(*) FROM d");

        String dedupSql = builder.toString();

        final long rowEstimate = getTableRowEstimate(connection, tableId);
        // reltuples can be -1 when the table has no statistics yet, so that case takes the same
        // path as a failed lookup.
        if (rowEstimate >= 0) {
            log.info("Starting deduplication for {}.{} (estimated {} rows). "
                            + "This may take a while for large tables.",
                    tableId.schemaName(), tableId.tableName(), rowEstimate);
        } else {
            log.info("Starting deduplication for {}.{}. This may take a while for large tables.",
                    tableId.schemaName(), tableId.tableName());
        }
        log.debug("Deduplication SQL: {}", dedupSql);

        return withLongRunningOperationSettings(connection, () -> {
            long startTime = System.currentTimeMillis();

            try (Statement s = connection.createStatement(); ResultSet rs = s.executeQuery(dedupSql)) {
                long deleted = rs.next() ? rs.getLong(1) : 0;
                // This method commits its own transaction. commit() throws SQLException under
                // auto-commit, per the JDBC contract. The commit also ends any SET LOCAL tuning
                // applied before the work.
                connection.commit();

                long elapsedMs = System.currentTimeMillis() - startTime;
                log.info("Deduplication completed for {}.{}: {} duplicates removed in {} ms",
                        tableId.schemaName(), tableId.tableName(), deleted, elapsedMs);

                return deleted;
            } catch (SQLException e) {
                log.error("Error during deduplication on table {}: ", tableId, e);
                try {
                    connection.rollback();
                } catch (SQLException rb) {
                    log.error("Rollback failed", rb);
                }

                // The rollback happens before the rethrow, so a partial delete is not left pending
                // on the connection.
                throw e;
            }
        });
    }

    /**
     * PostgreSQL override: extends the generic table description with the
     * {@code relkind='p'} (partitioned table) check via {@link #isPartitionedTable}.
     */
    @Override
    public TableDefinition describeTable(Connection connection, TableId tableId) throws SQLException {
        TableDefinition tableDef = super.describeTable(connection, tableId);
        // describeTable may return null. Only a real definition gets the partition flag.
        if (tableDef != null) {
            tableDef.setPartitioned(isPartitionedTable(connection, tableId));
        }
        return tableDef;
    }

    /**
     * Checks whether the table is a partitioned table (relkind='p') via
     * {@code pg_class}.
     *
     * <p>If the catalog probe fails, a warning is logged and {@code true} is
     * returned as a conservative default. buildUpsertStatementV2 checks this
     * flag to decide whether to wrap the upsert in the RETURNING xmax CTE.
     *
     * @param connection the JDBC connection
     * @param tableId the target table identifier
     * @return {@code true} if the table is partitioned, {@code false} otherwise
     */
    private boolean isPartitionedTable(Connection connection, TableId tableId) {
        String sql = "SELECT c.relkind FROM pg_class c "
                + "JOIN pg_namespace n ON n.oid = c.relnamespace "
                + "WHERE n.nspname = COALESCE(?, current_schema()) AND c.relname = ?";
        try (PreparedStatement ps = connection.prepareStatement(sql)) {
            ps.setString(1, tableId.schemaName());
            ps.setString(2, tableId.tableName());
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    // No matching row in pg_class falls through to false, not to the error
                    // default.
                    return "p".equals(rs.getString(1));
                }
            }
        } catch (SQLException e) {
            // Reporting partitioned on error makes buildUpsertStatementV2 drop the RETURNING xmax
            // CTE and its count query for this table.
            log.warn("Could not check partition status for {}.{}: {}. "
                            + "Defaulting to partitioned=true (safe fallback).",
                    tableId.schemaName(), tableId.tableName(), e.getMessage());
            // On error, assume partitioned
            return true;
        }
        return false;
    }

    /**
     * Returns the partition-key columns of the target table, ordered
     * from the outermost ancestor down to the table itself. For a non-partitioned
     * table the list is empty. For a directly partitioned table (child or parent)
     * the list contains the partition key. For multi-level hierarchies (e.g.
     * HASH → LIST → table) the keys are collected from every level of the
     * hierarchy in outermost-to-innermost order.
     *
     * <p>The SQL uses a recursive CTE to walk the entire partition hierarchy:
     * first up to the root ancestor (lvl &le; 0), then down all partitioned
     * descendant tiers (lvl &gt; 0). {@code pg_partitioned_table.partattrs} is
     * cast to {@code int[]} so it can be compared with {@code pg_attribute.attnum}.
     *
     * @param connection the JDBC connection
     * @param tableId the target table identifier
     * @return an outermost-to-innermost ordered list of partition
     *         key column names, or an empty list for non-partitioned tables
     */
    @Override
    public List<String> getPartitionKeyColumns(Connection connection, TableId tableId) {
        // Walk up from the row in pg_class matching (schema, table) to its
        // root ancestor, then down across every partitioned descendant tier
        // (children are only followed when they are themselves partitioned,
        // via the inner JOIN pg_partitioned_table), collecting
        // (attname, lvl, pos). array_position over pt.partattrs recovers the
        // partition-key order at each level independently of attnum ordering.
        String sql = "WITH RECURSIVE "
                + "ancestors AS ("
                + "  SELECT c.oid, 0 AS lvl FROM pg_class c "
                + "   JOIN pg_namespace n ON n.oid = c.relnamespace "
                + "   WHERE n.nspname = COALESCE(?, current_schema()) AND c.relname = ? "
                + "   UNION ALL "
                + "   SELECT parent.oid, a.lvl - 1 FROM pg_inherits i "
                + "   JOIN pg_class parent ON parent.oid = i.inhparent "
                + "   JOIN ancestors a ON a.oid = i.inhrelid), "
                + "descendants AS ("
                + "  SELECT c.oid, 0 AS lvl FROM pg_class c "
                + "   JOIN pg_namespace n ON n.oid = c.relnamespace "
                + "   WHERE n.nspname = COALESCE(?, current_schema()) AND c.relname = ? "
                + "   UNION ALL "
                + "   SELECT child.oid, d.lvl + 1 FROM pg_inherits i "
                + "   JOIN pg_class child ON child.oid = i.inhrelid "
                + "   JOIN pg_partitioned_table child_pt ON child_pt.partrelid = child.oid "
                + "   JOIN descendants d ON d.oid = i.inhparent), "
                + "all_nodes AS ("
                + "  SELECT oid, MIN(lvl) AS lvl FROM ("
                + "    SELECT oid, lvl FROM ancestors UNION ALL SELECT oid, lvl FROM descendants"
                + "  ) combined GROUP BY oid), "
                + "partition_keys AS ("
                + "  SELECT att.attname, MIN(n.lvl) AS lvl, "
                + "   MIN(array_position(pt.partattrs::int[], att.attnum::int)) AS pos "
                + "   FROM all_nodes n "
                + "   JOIN pg_partitioned_table pt ON pt.partrelid = n.oid "
                + "   JOIN pg_attribute att ON att.attrelid = n.oid "
                + "     AND att.attnum::int = ANY(pt.partattrs::int[]) "
                + "   GROUP BY att.attname) "
                + "SELECT attname FROM partition_keys ORDER BY lvl, pos";

        // The schema and table are bound twice, once for the ancestor walk and once for the
        // descendant walk. A null schema resolves to current_schema().
        try (PreparedStatement ps = connection.prepareStatement(sql)) {
            ps.setString(1, tableId.schemaName());
            ps.setString(2, tableId.tableName());
            ps.setString(3, tableId.schemaName());
            ps.setString(4, tableId.tableName());
            try (ResultSet rs = ps.executeQuery()) {
                List<String> cols = new ArrayList<>();
                while (rs.next()) {
                    cols.add(rs.getString(1));
                }
                return cols;
            }
        } catch (SQLException e) {
            log.warn("Could not query partition key columns for {}.{}: {}",
                    tableId.schemaName(), tableId.tableName(), e.getMessage());
            // A failed query also returns an empty list, so callers cannot tell it apart from a
            // non-partitioned table.
            return List.of();
        }
    }

    /**
     * Searches all unique indexes (excluding partial/expression ones) and matches on the exact column set.
     */
    @Override
    public boolean hasUniqueConstraint(Connection connection, TableId tableId, List<String> columns) throws SQLException {
        // An empty column list is never treated as covered by a constraint.
        if (columns == null || columns.isEmpty()) return false;
        final String sql =
                "SELECT ARRAY( " +
                        "  SELECT a.attname " +
                        "  FROM unnest(i.indkey) WITH ORDINALITY AS u(attnum, ord) " +
                        "  JOIN pg_attribute a ON a.attrelid = c.oid AND a.attnum = u.attnum " +
                        "  WHERE u.ord <= i.indnkeyatts " +             // sadece key öznitelikleri
                        "  ORDER BY u.ord " +
                        ") AS cols " +
                        "FROM pg_index i " +
                        "JOIN pg_class c    ON c.oid = i.indrelid " +
                        "JOIN pg_namespace n ON n.oid = c.relnamespace " +
                        "WHERE n.nspname = ? AND c.relname = ? " +
                        "  AND i.indisunique = true " +                 // sadece unique indexler
                        "  AND i.indpred IS NULL " +                    // partial hariç
                        "  AND i.indexprs IS NULL";                     // expression hariç

        try (PreparedStatement stmt = connection.prepareStatement(sql)) {
            // There is no current_schema() fallback here, so a null schema name matches no
            // namespace and the result is false.
            stmt.setString(1, tableId.schemaName());
            stmt.setString(2, tableId.tableName());
            try (ResultSet rs = stmt.executeQuery()) {
                // Matching is by set, so column order and repeats in the request are ignored. [a,
                // b] matches a unique index on (b, a), and INCLUDE columns are excluded by
                // indnkeyatts.
                Set<String> wanted = new HashSet<>(columns);
                while (rs.next()) {
                    Array arr = rs.getArray("cols");
                    if (arr == null) continue;
                    Object raw = arr.getArray();       // text[] -> Object[]
                    if (!(raw instanceof Object[] cols)) continue;
                    Set<String> have = new HashSet<>(cols.length);
                    // Null entries are skipped so they cannot take part in the set comparison.
                    for (Object c : cols) if (c != null) have.add(c.toString());
                    if (have.equals(wanted)) return true;
                }
                return false;
            }
        }
    }

    @Override
    public String buildAddUniqueConstraintSql(TableId tableId, List<String> columns, String constraintName) {
        if (columns == null || columns.isEmpty())
            throw new IllegalArgumentException("columns must be non-empty");
        ExpressionBuilder builder = expressionBuilder();
        builder.append("ALTER TABLE ");
        builder.appendIdentifier(tableId.schemaName(), true);
        builder.appendIdentifierDelimiter();
        builder.appendIdentifier(tableId.tableName(), true);
        // Without a usable name, PostgreSQL generates the constraint name itself.
        if (constraintName != null && !constraintName.isBlank()) {
            builder.append(" ADD CONSTRAINT ");
            builder.appendIdentifier(constraintName, true);
            builder.append(" UNIQUE (");
        } else {
            builder.append(" ADD UNIQUE (");
        }
        builder.appendList().delimitedBy(", ")
                .transformedBy(ExpressionBuilder.identifiers())
                .of(columns);
        builder.append(")");
        return builder.toString();
    }

    /**
     * Checks whether a PostgreSQL exception represents a duplicate key/uniqueness violation.
     * <p>
     * This includes unique constraints, primary key constraints, and unique indexes
     * (including partial unique indexes).
     *
     * @param e the SQL exception to check
     * @return {@code true} if this is a duplicate/uniqueness violation
     */
    @Override
    public boolean isDuplicateKeyError(SQLException e) {
        // PostgreSQL SQLSTATE for unique violation (also used by UNIQUE indexes including partial).
        if ("23505".equals(e.getSQLState())) return true;

        // Defensive text fallbacks for drivers that don't populate SQLSTATE correctly.
        if (e.getMessage() != null) {
            // The message text is checked only when SQLSTATE is not 23505.
            String msg = e.getMessage();
            return msg.contains("duplicate key value violates unique constraint")
                    || msg.contains("duplicated");
        }
        return false;
    }

    @Override
    public void conductTruncateTable(TableId tableId, Connection connection) {
        ExpressionBuilder builder = expressionBuilder();
        builder.append("TRUNCATE TABLE ");
        builder.append(tableId);

        String truncateSql = builder.toString();

        try (Statement stmt = connection.createStatement()) {
            stmt.executeUpdate(truncateSql);

            // Under auto-commit the TRUNCATE is already committed, and commit() would throw, so
            // commit and rollback are only called with auto-commit off.
            if (!connection.getAutoCommit()) {
                connection.commit();
            }

            log.info("Successfully truncated table {}", tableId);
        } catch (SQLException e) {
            log.error("Error during truncate table {}: ", tableId, e);
            try {
                if (!connection.getAutoCommit()) {
                    connection.rollback();
                }
            } catch (SQLException rb) {
                log.error("Rollback failed", rb);
            }
            // The SQLException is rethrown unchecked because the method declares no checked
            // exceptions.
            throw new RuntimeException(e);
        }
    }

    /**
     * Gets an estimated row count for the table using PostgreSQL statistics.
     * Returns -1 if the count cannot be determined.
     */
    private long getTableRowEstimate(Connection connection, TableId tableId) {
        String sql = "SELECT reltuples::bigint FROM pg_class c "
                + "JOIN pg_namespace n ON n.oid = c.relnamespace "
                + "WHERE n.nspname = ? AND c.relname = ?";
        try (PreparedStatement ps = connection.prepareStatement(sql)) {
            ps.setString(1, tableId.schemaName());
            ps.setString(2, tableId.tableName());
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    // reltuples is a planner estimate from statistics, not an exact count.
                    return rs.getLong(1);
                }
            }
        } catch (SQLException e) {
            // Non-fatal: the estimate is only used for a log message, so -1 is returned.
            log.debug("Could not get row estimate for {}.{}: {}",
                    tableId.schemaName(), tableId.tableName(), e.getMessage());
        }
        return -1;
    }

    /**
     * Return cast expression for a column with cast type.
     *
     * @param tableDfn target table definition
     * @param columnId target column id
     * @return cast expression
     */
    private String cast(TableDefinition tableDfn, ColumnId columnId) {
        // Columns of type json, jsonb or uuid get a "::type" suffix on their placeholder, because
        // the server does not turn a varchar parameter into these types by itself. The type name
        // is lower-cased first. A missing table definition or unknown column yields no cast.
        return Optional.ofNullable(tableDfn)
                .map(tableDef -> tableDef.definitionForColumn(columnId.name()))
                .map(ColumnDefinition::typeName)
                .map(s -> s.toLowerCase(Locale.ROOT))
                .filter(CAST_TYPES::contains)
                .map(typeName -> "::" + typeName)
                .orElse("");
    }
}
