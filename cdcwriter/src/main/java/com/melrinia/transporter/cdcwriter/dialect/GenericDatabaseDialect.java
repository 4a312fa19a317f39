/*
 * Implements the parts shared by the database dialects: opening and tracking JDBC connections,
 * reading table structure from JDBC metadata, building standard-SQL insert, update, delete and
 * truncate statements, converting Kafka Connect and Debezium values and binding them to statement
 * parameters, and producing PostgreSQL catalog queries for discovery and sequence syncing.
 * Subclasses supply driver properties and table-change tracking and may override any other step.
 * Every connection from getConnection is queued until close() closes them all; the table-changes
 * object is built on first request and then reused. bindField runs coerce, then logical binding,
 * then primitive binding, and fails with ConnectException when neither binder takes the value.
 */
package com.melrinia.transporter.cdcwriter.dialect;

import com.melrinia.transporter.cdcwriter.config.JdbcConfig;
import com.melrinia.transporter.cdcwriter.data.DbzTimestamp;
import com.melrinia.transporter.cdcwriter.data.DbzVariableScaleDecimal;
import com.melrinia.transporter.cdcwriter.sink.metadata.FieldsMetadata;
import com.melrinia.transporter.cdcwriter.tablechanges.GenericTableChanges;
import com.melrinia.transporter.cdcwriter.util.ColumnDefinition;
import com.melrinia.transporter.cdcwriter.util.ColumnId;
import com.melrinia.transporter.cdcwriter.util.DateTimeUtils;
import com.melrinia.transporter.cdcwriter.util.ExpressionBuilder;
import com.melrinia.transporter.cdcwriter.util.IdentifierRules;
import com.melrinia.transporter.cdcwriter.util.NamedPreparedStatement;
import com.melrinia.transporter.cdcwriter.util.NamedPreparedStatement.OP;
import com.melrinia.transporter.cdcwriter.util.NamedPreparedStatement.Origin;
import com.melrinia.transporter.cdcwriter.util.TableDefinition;
import com.melrinia.transporter.cdcwriter.util.TableId;
import com.melrinia.transporter.cdcwriter.util.VectorFormatUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.sql.Array;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.stream.Collectors;

import org.apache.kafka.common.config.types.Password;
import org.apache.kafka.connect.data.Date;
import org.apache.kafka.connect.data.Decimal;
import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.SchemaAndValue;
import org.apache.kafka.connect.data.Struct;
import org.apache.kafka.connect.data.Time;
import org.apache.kafka.connect.data.Timestamp;
import org.apache.kafka.connect.errors.ConnectException;
import org.openapitools.client.model.TableInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The base of the dialects: connections through {@link DriverManager}, table description through
 * {@link DatabaseMetaData}, standard SQL statements, binding of Connect and Debezium values, and the
 * PostgreSQL catalog queries used for discovery and sequence synchronization.
 */
public abstract class GenericDatabaseDialect implements DatabaseDialect {

    /**
     * Column types for which coerce reshapes values; INTEGER_TYPES is the subset where decimals
     * are rounded to whole numbers.
     */
    private static final Set<Integer> NUMERIC_TYPES = Set.of(Types.BIGINT, Types.INTEGER, Types.SMALLINT,
            Types.TINYINT, Types.DECIMAL, Types.NUMERIC);
    private static final Set<Integer> INTEGER_TYPES = Set.of(Types.BIGINT, Types.INTEGER, Types.SMALLINT,
            Types.TINYINT);

    /** Tables of one database whose relation is {@code schema.table}, raw names; one parameter per table. */
    private static final String TABLE_FILTER = "tn.nspname || '.' || t.relname IN (%s)";
    /**
     * Unlike TABLE_FILTER, which compares raw names, this returns the relation as SQL text, e.g.
     * schema My and table t give "My".t, ready to use in a statement.
     */
    private static final String QUOTED_TABLE = "quote_ident(tn.nspname) || '.' || quote_ident(t.relname)";

    /**
     * getClass() names the logger after the concrete subclass, not this base class.
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());
    protected final JdbcConfig config;
    protected final TimeZone timeZone;
    protected final boolean connectionAdminPrivilege;

    private final IdentifierRules identifierRules;
    private final boolean quoteIdentifiers;
    private final String jdbcUrl;
    /**
     * A lock-free concurrent queue, so getConnection and close can add and remove entries without
     * extra locking.
     */
    private final Queue<Connection> connections = new ConcurrentLinkedQueue<>();
    private GenericTableChanges tableChanges;

    protected GenericDatabaseDialect(final JdbcConfig config, final IdentifierRules identifierRules) {
        this.config = config;
        this.identifierRules = identifierRules;
        this.jdbcUrl = config.getConnectionUrl();
        // ZoneId.of throws for an unknown zone id, so a bad db.timezone fails when the dialect is
        // built rather than at first bind.
        this.timeZone = TimeZone.getTimeZone(ZoneId.of(config.getString(JdbcConfig.DB_TIMEZONE)));
        this.connectionAdminPrivilege = config.getBoolean(JdbcConfig.CONNECTION_ADMIN_PRIVILEGE);
        // Any value but never, in any case, turns quoting on; the config validator already limits
        // the value to always or never.
        this.quoteIdentifiers = !"never".equalsIgnoreCase(config.getString(JdbcConfig.QUOTE_SQL_IDENTIFIERS));
    }

    /**
     * Add the dialect's driver properties; properties already set (user, password, JDBC options) stay.
     */
    protected abstract Properties addConnectionProperties(Properties properties);

    /**
     * Called once by getTableChanges, with null catalog and schema patterns and only the TABLE
     * type.
     */
    public abstract GenericTableChanges createTableChanges(String catalogPattern, String schemaPattern,
                                                           Set<String> tableTypes, TimeZone timeZone);

    @Override
    public String name() {
        // Removes the suffix from the simple class name, e.g. PostgreSqlDatabaseDialect gives
        // PostgreSql.
        return getClass().getSimpleName().replace("DatabaseDialect", "");
    }

    @Override
    public String identifier() {
        // Used in log messages; the URL passes through sanitizedUrl first.
        return name() + " database " + sanitizedUrl(jdbcUrl);
    }

    // ---------------------------------------------------------------- connections

    @Override
    public Connection getConnection() throws SQLException {
        // Order of filling matters: user and password first, then JDBC options, which overwrite
        // keys of the same name, then the subclass's properties, which by contract keep what is
        // already set.
        final Properties properties = new Properties();
        final String user = config.getString(JdbcConfig.CONNECTION_USER);
        if (user != null) {
            properties.setProperty("user", user);
        }
        final Password password = config.getPassword(JdbcConfig.CONNECTION_PASSWORD);
        if (password != null) {
            properties.setProperty("password", password.value());
        }
        properties.putAll(config.getJdbcOptionsMap());
        log.debug("Connecting to {}", identifier());
        final Connection connection = DriverManager.getConnection(jdbcUrl, addConnectionProperties(properties));
        // Closed connections are pruned before each add, so the queue does not keep connections
        // callers already closed; a connection whose isClosed throws counts as closed and is
        // dropped.
        connections.removeIf(GenericDatabaseDialect::isClosed);
        connections.add(connection);
        return connection;
    }

    private static boolean isClosed(final Connection connection) {
        try {
            return connection.isClosed();
        } catch (SQLException e) {
            return true;
        }
    }

    /**
     * Valid when {@link #checkConnectionQuery()} runs within the timeout.
     */
    @Override
    public boolean isConnectionValid(final Connection connection, final int timeout) throws SQLException {
        // setQueryTimeout takes seconds; the connection counts as valid only if the query returns
        // at least one row, and any SQLException yields false instead of propagating.
        try (Statement statement = connection.createStatement()) {
            statement.setQueryTimeout(timeout);
            try (ResultSet rs = statement.executeQuery(checkConnectionQuery())) {
                return rs.next();
            }
        } catch (SQLException e) {
            log.debug("Connection check of {} failed", identifier(), e);
            return false;
        }
    }

    /**
     * Subclasses may override; isConnectionValid only needs the query to return at least one row.
     */
    protected String checkConnectionQuery() {
        return "SELECT 1";
    }

    /**
     * @return the URL with the values of {@code password} parameters masked
     */
    protected String sanitizedUrl(final String url) {
        return url == null ? null : url.replaceAll("(?i)([?&;]password=)[^&;]*", "$1****");
    }

    /**
     * Close every connection this dialect made.
     */
    @Override
    public void close() {
        Connection connection;
        // poll removes each connection as it goes, so a second close finds the queue empty; a
        // connection that fails to close is logged and the rest are still closed.
        while ((connection = connections.poll()) != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                log.warn("Error closing a connection to {}", identifier(), e);
            }
        }
    }

    @Override
    public PreparedStatement createPreparedStatement(final Connection cn, final String sql) throws SQLException {
        log.trace("Creating a PreparedStatement '{}'", sql);
        final PreparedStatement statement = cn.prepareStatement(sql);
        // Every statement made here passes through the hook before it is returned.
        initializePreparedStatement(statement);
        return statement;
    }

    /**
     * Does nothing here; subclasses may override to set up each statement created by
     * createPreparedStatement.
     */
    protected void initializePreparedStatement(final PreparedStatement stmt) throws SQLException {
    }

    // ---------------------------------------------------------------- identifiers and tables

    /**
     * @param fqn {@code table}, {@code schema.table} or {@code catalog.schema.table}, parts optionally quoted
     */
    @Override
    public TableId parseTableIdentifier(final String fqn) {
        // Null or blank input gives null, as does a name of more than three parts; e.g. a.b gives
        // catalog null, schema a, table b.
        if (fqn == null || fqn.isBlank()) {
            return null;
        }
        final List<String> parts = identifierRules.parseQualifiedIdentifier(fqn.trim());
        return switch (parts.size()) {
            case 1 -> new TableId(null, null, parts.get(0));
            case 2 -> new TableId(null, parts.get(0), parts.get(1));
            case 3 -> new TableId(parts.get(0), parts.get(1), parts.get(2));
            default -> null;
        };
    }

    @Override
    public IdentifierRules identifierRules() {
        return identifierRules;
    }

    @Override
    public ExpressionBuilder expressionBuilder() {
        // A new builder on each call, so statements built one after another share no buffer.
        return new ExpressionBuilder(identifierRules, quoteIdentifiers);
    }

    @Override
    public boolean tableExists(final Connection conn, final TableId tableId) throws SQLException {
        // getTables takes patterns, so '_' or '%' in a name also match other tables; only objects
        // of type TABLE count, so a view of that name gives false.
        try (ResultSet rs = conn.getMetaData().getTables(tableId.catalogName(), tableId.schemaName(),
                tableId.tableName(), new String[]{"TABLE"})) {
            return rs.next();
        }
    }

    @Override
    public Map<ColumnId, ColumnDefinition> describeColumns(final Connection connection, final String catalogPattern,
                                                           final String schemaPattern) throws SQLException {
        // Passing "%" for table and column patterns returns every column of every table in the
        // catalog and schema.
        return describeColumns(connection, catalogPattern, schemaPattern, "%", "%");
    }

    @Override
    public Map<ColumnId, ColumnDefinition> describeColumns(final Connection connection, final String catalog,
                                                           final String schemaPattern, final String tablePattern,
                                                           final String columnPattern) throws SQLException {
        final DatabaseMetaData metadata = connection.getMetaData();
        final Map<TableId, Set<String>> primaryKeys = new HashMap<>();
        final Map<ColumnId, ColumnDefinition> results = new LinkedHashMap<>();
        try (ResultSet rs = metadata.getColumns(catalog, schemaPattern, tablePattern, columnPattern)) {
            while (rs.next()) {
                // read in column order: some drivers stream the LONG column COLUMN_DEF
                final TableId tableId = new TableId(rs.getString("TABLE_CAT"), rs.getString("TABLE_SCHEM"),
                        rs.getString("TABLE_NAME"));
                final ColumnId columnId = new ColumnId(tableId, rs.getString("COLUMN_NAME"));
                final int jdbcType = rs.getInt("DATA_TYPE");
                final String typeName = rs.getString("TYPE_NAME");
                final int precision = rs.getInt("COLUMN_SIZE");
                final int scale = rs.getInt("DECIMAL_DIGITS");
                final int nullable = rs.getInt("NULLABLE");
                // A column counts as having a default when COLUMN_DEF is set or it is
                // auto-incremented, so such columns report hasDefault even without a default
                // expression.
                final boolean hasDefault = rs.getString("COLUMN_DEF") != null;
                final boolean autoIncremented = "YES".equalsIgnoreCase(rs.getString("IS_AUTOINCREMENT"));
                final boolean generated = "YES".equalsIgnoreCase(rs.getString("IS_GENERATEDCOLUMN"));
                // Primary keys are read once per table and cached in the map, so a table with ten
                // columns costs one getPrimaryKeys call, not ten.
                if (!primaryKeys.containsKey(tableId)) {
                    primaryKeys.put(tableId, primaryKeyColumns(metadata, tableId));
                }
                results.put(columnId, new ColumnDefinition.Builder()
                        .withId(columnId)
                        .withJdbcType(jdbcType)
                        .withTypeName(typeName)
                        .withPrecision(precision)
                        .withScale(scale)
                        .withNullability(nullable == DatabaseMetaData.columnNoNulls ? ColumnDefinition.Nullability.NOT_NULL
                                : nullable == DatabaseMetaData.columnNullable ? ColumnDefinition.Nullability.NULL
                                : ColumnDefinition.Nullability.UNKNOWN)
                        .withHasDefault(hasDefault || autoIncremented)
                        .withAutoIncremented(autoIncremented)
                        .withGenerated(generated)
                        .withPrimaryKey(primaryKeys.get(tableId).contains(columnId.name()))
                        .build());
            }
        }
        // The LinkedHashMap keeps the order the driver returned the columns in.
        return results;
    }

    private static Set<String> primaryKeyColumns(final DatabaseMetaData metadata, final TableId tableId)
            throws SQLException {
        final Set<String> columns = new HashSet<>();
        // getPrimaryKeys takes exact names rather than patterns.
        try (ResultSet rs = metadata.getPrimaryKeys(tableId.catalogName(), tableId.schemaName(), tableId.tableName())) {
            while (rs.next()) {
                columns.add(rs.getString("COLUMN_NAME"));
            }
        }
        return columns;
    }

    /**
     * @return the columns of exactly this table (metadata names are patterns, so other tables are dropped),
     * or null if it has none
     */
    @Override
    public TableDefinition describeTable(final Connection connection, final TableId tableId) throws SQLException {
        // Metadata names act as patterns, so the results are filtered again: table name exact,
        // schema exact only when the id has one, catalog not compared; e.g. table a_b also matches
        // axb in the query, but that table's columns are dropped here.
        final List<ColumnDefinition> columns = describeColumns(connection, tableId.catalogName(),
                tableId.schemaName(), tableId.tableName(), null).values().stream()
                .filter(column -> column.tableId().tableName().equals(tableId.tableName())
                        && (tableId.schemaName() == null || tableId.schemaName().equals(column.tableId().schemaName())))
                .toList();
        // Null means no columns were found, which includes a table that does not exist.
        return columns.isEmpty() ? null : new TableDefinition(tableId, columns);
    }

    @Override
    public boolean hasPrimaryKey(final Connection connection, final TableId tableId) throws SQLException {
        return !primaryKeyColumns(connection.getMetaData(), tableId).isEmpty();
    }

    @Override
    public boolean hasUniqueConstraint(final Connection connection, final TableId tableId, final List<String> columns)
            throws SQLException {
        // Gathers the columns of each unique index by index name, then looks for one whose column
        // set equals the given one; order is ignored, so [a, b] matches an index on (b, a) but not
        // one on (a, b, c).
        final Map<String, Set<String>> uniqueIndexes = new HashMap<>();
        try (ResultSet rs = connection.getMetaData().getIndexInfo(tableId.catalogName(), tableId.schemaName(),
                tableId.tableName(), true, true)) {
            while (rs.next()) {
                final String index = rs.getString("INDEX_NAME");
                final String column = rs.getString("COLUMN_NAME");
                if (index != null && column != null) {
                    uniqueIndexes.computeIfAbsent(index, k -> new HashSet<>()).add(column);
                }
            }
        }
        return uniqueIndexes.containsValue(new HashSet<>(columns));
    }

    @Override
    public String buildAddUniqueConstraintSql(final TableId tableId, final List<String> columns,
                                              final String constraintName) {
        // A null or blank name gives an unnamed ADD UNIQUE; a given name is always quoted,
        // whatever quote.sql.identifiers says.
        final ExpressionBuilder builder = expressionBuilder().append("ALTER TABLE ").append(tableId);
        if (constraintName != null && !constraintName.isBlank()) {
            builder.append(" ADD CONSTRAINT ").appendIdentifier(constraintName, true);
        } else {
            builder.append(" ADD");
        }
        return builder.append(" UNIQUE (")
                .appendList().delimitedBy(", ").transformedBy(ExpressionBuilder.identifiers()).of(columns)
                .append(")")
                .toString();
    }

    @Override
    public GenericTableChanges getTableChanges() {
        // Created on first call and then reused for the dialect's lifetime.
        if (tableChanges == null) {
            tableChanges = createTableChanges(null, null, Set.of("TABLE"), timeZone);
        }
        return tableChanges;
    }

    // ---------------------------------------------------------------- statements (standard SQL)

    private static ExpressionBuilder.Transform<ColumnId> columnEqualsPlaceholder() {
        return (builder, column) -> builder.appendIdentifier(column.name()).append("=?");
    }

    /**
     * Turns the checked SQLException of a builder into an unchecked one, so the statement methods
     * need no throws clause.
     */
    private static NamedPreparedStatement built(final SQLCallable<NamedPreparedStatement> builder) {
        try {
            return builder.call();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public NamedPreparedStatement buildInsertStatement(final TableId table, final TableDefinition def,
                                                       final FieldsMetadata metadata) {
        // Keys come first, then non-keys, in both the column list and the placeholders; e.g. key
        // id and non-key name give INSERT INTO t (id,name) VALUES (?,?). The withPlaceholders
        // calls below must follow that same order.
        final String sql = expressionBuilder().append("INSERT INTO ").append(table).append(" (")
                .appendList().delimitedBy(",").transformedBy(ExpressionBuilder.columnNames())
                .of(metadata.keyColumns, metadata.nonKeyColumns)
                .append(") VALUES (")
                .appendList().delimitedBy(",").transformedBy((b, column) -> b.append("?"))
                .of(metadata.keyColumns, metadata.nonKeyColumns)
                .append(")")
                .toString();
        return built(() -> new NamedPreparedStatement.Builder(sql, this, metadata, def, OP.INSERT)
                .withPlaceholders(Origin.IDENTIFIER, metadata.keyFields)
                .withPlaceholders(Origin.VALUE, metadata.nonKeyFields)
                .build());
    }

    /**
     * Delete the rows equal to the record in every column (tables without key).
     */
    @Override
    public NamedPreparedStatement buildKeylessDeleteStatement(final TableId table, final TableDefinition def,
                                                              final FieldsMetadata metadata) {
        // Every non-key column gets a column=? test, joined by AND, and the same non-key fields
        // are bound as IDENTIFIER values in that order.
        final String sql = expressionBuilder().append("DELETE FROM ").append(table).append(" WHERE ")
                .appendList().delimitedBy(" AND ").transformedBy(columnEqualsPlaceholder()).of(metadata.nonKeyColumns)
                .toString();
        return built(() -> new NamedPreparedStatement.Builder(sql, this, metadata, def, OP.DELETE)
                .withPlaceholders(Origin.IDENTIFIER, metadata.nonKeyFields)
                .build());
    }

    /**
     * Update the rows equal to the old image in every column (tables without key).
     */
    @Override
    public NamedPreparedStatement buildKeylessUpdateStatement(final TableId table, final TableDefinition def,
                                                              final FieldsMetadata metadata) {
        // The same non-key list appears twice: the SET part is bound from the record's new values
        // (VALUE), the WHERE part from its old image (IDENTIFIER), in that order.
        final String sql = expressionBuilder().append("UPDATE ").append(table).append(" SET ")
                .appendList().delimitedBy(", ").transformedBy(columnEqualsPlaceholder()).of(metadata.nonKeyColumns)
                .append(" WHERE ")
                .appendList().delimitedBy(" AND ").transformedBy(columnEqualsPlaceholder()).of(metadata.nonKeyColumns)
                .toString();
        return built(() -> new NamedPreparedStatement.Builder(sql, this, metadata, def, OP.UPDATE)
                .withPlaceholders(Origin.VALUE, metadata.nonKeyFields)
                .withPlaceholders(Origin.IDENTIFIER, metadata.nonKeyFields)
                .build());
    }

    @Override
    public NamedPreparedStatement buildKeyedDeleteStatement(final TableId table, final TableDefinition def,
                                                            final FieldsMetadata metadata) {
        final String sql = expressionBuilder().append("DELETE FROM ").append(table).append(" WHERE ")
                .appendList().delimitedBy(" AND ").transformedBy(columnEqualsPlaceholder()).of(metadata.keyColumns)
                .toString();
        return built(() -> new NamedPreparedStatement.Builder(sql, this, metadata, def, OP.DELETE)
                .withPlaceholders(Origin.IDENTIFIER, metadata.keyFields)
                .build());
    }

    @Override
    public NamedPreparedStatement buildKeyedUpdateStatement(final TableId table, final TableDefinition def,
                                                            final FieldsMetadata metadata) {
        // Updates every non-key column.
        return buildKeyedUpdateStatement(table, def, metadata, metadata.nonKeyColumns);
    }

    /**
     * Update the given non-key columns of the row with the record's key.
     */
    @Override
    public NamedPreparedStatement buildKeyedUpdateStatement(final TableId table, final TableDefinition def,
                                                            final FieldsMetadata metadata,
                                                            final List<ColumnId> pkColumns) {
        // The columns to set arrive in pkColumns; each non-key field whose mapped column is in
        // that list is bound. The SET list follows pkColumns' order while the VALUE placeholders
        // follow nonKeyFields' order, so both must list the columns in the same order, and every
        // non-key field needs an entry in fieldToColumn.
        final Set<String> columnNames = pkColumns.stream().map(ColumnId::name).collect(Collectors.toSet());
        final List<String> valueFields = metadata.nonKeyFields.stream()
                .filter(field -> columnNames.contains(metadata.fieldToColumn.get(field).name()))
                .toList();
        final String sql = expressionBuilder().append("UPDATE ").append(table).append(" SET ")
                .appendList().delimitedBy(", ").transformedBy(columnEqualsPlaceholder()).of(pkColumns)
                .append(" WHERE ")
                .appendList().delimitedBy(" AND ").transformedBy(columnEqualsPlaceholder()).of(metadata.keyColumns)
                .toString();
        return built(() -> new NamedPreparedStatement.Builder(sql, this, metadata, def, OP.UPDATE)
                .withPlaceholders(Origin.VALUE, valueFields)
                .withPlaceholders(Origin.IDENTIFIER, metadata.keyFields)
                .build());
    }

    @Override
    public NamedPreparedStatement buildUpsertStatement(final TableId table, final TableDefinition def,
                                                       final FieldsMetadata metadata, final List<ColumnId> pkColumns) {
        // Both upsert builders throw here; a dialect that supports upserts overrides them.
        throw new UnsupportedOperationException("The " + name() + " dialect does not support upserts");
    }

    @Override
    public NamedPreparedStatement buildUpsertStatementV2(final TableId table, final TableDefinition def,
                                                         final FieldsMetadata metadata, final List<ColumnId> pkColumns,
                                                         final int operation) {
        throw new UnsupportedOperationException("The " + name() + " dialect does not support upserts");
    }

    @Override
    public NamedPreparedStatement buildTruncateStatement(final TableId table, final TableDefinition def) {
        final String sql = expressionBuilder().append("TRUNCATE TABLE ").append(table).toString();
        // No metadata and no placeholders: the statement takes no parameters, and
        // withSuccessInfo(false) is passed for it.
        return built(() -> new NamedPreparedStatement.Builder(sql, this, null, def, OP.TRUNCATE)
                .withSuccessInfo(false)
                .build());
    }

    // ---------------------------------------------------------------- values

    /**
     * Turn a value into the form its column takes where the record's type and the column's differ: into numeric
     * columns booleans become 1/0, dates and times their numeric encoding, decimals into integer columns whole numbers.
     */
    @Override
    public SchemaAndValue coerce(final Object value, final Schema schema, final ColumnDefinition def) {
        // Values pass through unchanged when null, when the column is unknown, or when the column
        // type is not numeric; e.g. true into an INTEGER column becomes INT32 1.
        if (value == null || def == null || !NUMERIC_TYPES.contains(def.type())) {
            return new SchemaAndValue(schema, value);
        }
        if (schema.type() == Schema.Type.BOOLEAN) {
            return new SchemaAndValue(Schema.INT32_SCHEMA, (Boolean) value ? 1 : 0);
        }
        // Plain primitive schemas have no name and already bind as numbers, so only logical types
        // are reshaped below.
        if (schema.name() == null) {
            return new SchemaAndValue(schema, value);
        }
        return switch (schema.name()) {
            // Connect's fromLogical gives days since the epoch for Date, milliseconds of the day
            // for Time and epoch milliseconds for Timestamp, so 1970-01-02 becomes 1.
            case Date.LOGICAL_NAME -> new SchemaAndValue(Schema.INT32_SCHEMA,
                    Date.fromLogical(schema, (java.util.Date) value));
            case Time.LOGICAL_NAME -> new SchemaAndValue(Schema.INT32_SCHEMA,
                    Time.fromLogical(schema, (java.util.Date) value));
            case Timestamp.LOGICAL_NAME -> new SchemaAndValue(Schema.INT64_SCHEMA,
                    Timestamp.fromLogical(schema, (java.util.Date) value));
            // Into integer columns decimals round half up, away from zero: 2.5 gives 3 and -2.5
            // gives -3; longValueExact throws ArithmeticException when the result exceeds the long
            // range. DECIMAL and NUMERIC columns keep the decimal.
            case Decimal.LOGICAL_NAME -> INTEGER_TYPES.contains(def.type())
                    ? new SchemaAndValue(Schema.INT64_SCHEMA,
                            ((BigDecimal) value).setScale(0, RoundingMode.HALF_UP).longValueExact())
                    : new SchemaAndValue(schema, value);
            // Debezium time values are already numbers; swapping in an unnamed schema makes
            // maybeBindLogical decline them, so maybeBindPrimitive binds the raw number.
            case io.debezium.time.Date.SCHEMA_NAME, io.debezium.time.Time.SCHEMA_NAME,
                    io.debezium.time.MicroTime.SCHEMA_NAME, io.debezium.time.Timestamp.SCHEMA_NAME,
                    io.debezium.time.MicroTimestamp.SCHEMA_NAME, io.debezium.time.NanoTimestamp.SCHEMA_NAME ->
                    new SchemaAndValue(schema.type() == Schema.Type.INT32 ? Schema.INT32_SCHEMA : Schema.INT64_SCHEMA,
                            value);
            default -> new SchemaAndValue(schema, value);
        };
    }

    @Override
    public void bindField(final Connection cn, final PreparedStatement statement, final int index, final Schema schema,
                          final Object value, final ColumnDefinition colDef) throws SQLException {
        // A null value is bound with setObject without a SQL type, so coerce and the binders never
        // see null.
        if (value == null) {
            statement.setObject(index, null);
            return;
        }
        final SchemaAndValue coerced = coerce(value, schema, colDef);
        // The logical binder runs first and the primitive one only if it declines; the error names
        // the schema the record arrived with, not the coerced one.
        final boolean bound = maybeBindLogical(statement, index, coerced.schema(), coerced.value(), colDef)
                || maybeBindPrimitive(cn, statement, index, coerced.schema(), coerced.value(), colDef);
        if (!bound) {
            throw new ConnectException("Unsupported source data type: " + schema.type() + " " + schema.name());
        }
    }

    /**
     * Bind a value by its Connect type; strings go untyped into columns of other or user types
     * (json, uuid, enums...), so the database converts them.
     */
    protected boolean maybeBindPrimitive(final Connection connection, final PreparedStatement statement,
                                         final int index, final Schema schema, final Object value,
                                         final ColumnDefinition columnDefinition) throws SQLException {
        // The casts assume the value matches its Connect type, e.g. an INT32 schema with a Long
        // value throws ClassCastException.
        switch (schema.type()) {
            case INT8 -> statement.setByte(index, (Byte) value);
            case INT16 -> statement.setShort(index, (Short) value);
            case INT32 -> statement.setInt(index, (Integer) value);
            case INT64 -> statement.setLong(index, (Long) value);
            case FLOAT32 -> statement.setFloat(index, (Float) value);
            case FLOAT64 -> statement.setDouble(index, (Double) value);
            case BOOLEAN -> statement.setBoolean(index, (Boolean) value);
            case STRING -> {
                // Strings for OTHER or DISTINCT columns are bound as Types.OTHER so the database
                // converts the text itself.
                if (columnDefinition != null
                        && (columnDefinition.type() == Types.OTHER || columnDefinition.type() == Types.DISTINCT)) {
                    statement.setObject(index, value, Types.OTHER);
                } else {
                    statement.setString(index, (String) value);
                }
            }
            case BYTES -> {
                // The slice copies the remaining bytes without moving the buffer's position; e.g.
                // position 2 and limit 5 yields 3 bytes.
                if (value instanceof ByteBuffer buffer) {
                    final byte[] bytes = new byte[buffer.remaining()];
                    buffer.slice().get(bytes);
                    statement.setBytes(index, bytes);
                } else {
                    statement.setBytes(index, (byte[]) value);
                }
            }
            case ARRAY -> statement.setArray(index,
                    convertObjListToSqlArray(connection, schema, columnDefinition, value));
            // MAP and STRUCT values, among others, return false here, which makes bindField throw.
            default -> {
                return false;
            }
        }
        return true;
    }

    /**
     * Bind a value of a Connect or Debezium logical type. Connect dates and times are bound in the configured
     * time zone; Debezium timestamps without zone carry the wall-clock time as if in UTC.
     */
    protected boolean maybeBindLogical(final PreparedStatement statement, final int index, final Schema schema,
                                       final Object value, final ColumnDefinition columnDefinition)
            throws SQLException {
        // Unnamed schemas are left to maybeBindPrimitive.
        if (schema.name() == null) {
            return false;
        }
        switch (schema.name()) {
            case Decimal.LOGICAL_NAME -> statement.setBigDecimal(index, (BigDecimal) value);
            // Connect Date, Time and Timestamp are bound from epoch milliseconds through a
            // Calendar in the configured db.timezone.
            case Date.LOGICAL_NAME -> statement.setDate(index,
                    new java.sql.Date(((java.util.Date) value).getTime()), Calendar.getInstance(timeZone));
            case Time.LOGICAL_NAME -> statement.setTime(index,
                    new java.sql.Time(((java.util.Date) value).getTime()), Calendar.getInstance(timeZone));
            case Timestamp.LOGICAL_NAME -> statement.setTimestamp(index,
                    new java.sql.Timestamp(((java.util.Date) value).getTime()), Calendar.getInstance(timeZone));
            // Debezium Date is days since the epoch, e.g. 1 gives 1970-01-02.
            case io.debezium.time.Date.SCHEMA_NAME ->
                    statement.setObject(index, LocalDate.ofEpochDay(((Number) value).longValue()));
            // Time carries milliseconds of the day and MicroTime microseconds; both are turned
            // into nanoseconds of the day for LocalTime.
            case io.debezium.time.Time.SCHEMA_NAME -> statement.setObject(index,
                    LocalTime.ofNanoOfDay(DateTimeUtils.normalizeTimeMillisToNanos(((Number) value).longValue())));
            case io.debezium.time.MicroTime.SCHEMA_NAME -> statement.setObject(index,
                    LocalTime.ofNanoOfDay(DateTimeUtils.normalizeTimeMicrosToNanos(((Number) value).longValue())));
            // The three timestamp kinds differ in unit; each becomes an Instant read back in UTC,
            // so the wall-clock value is bound with no zone shift.
            case io.debezium.time.Timestamp.SCHEMA_NAME -> statement.setObject(index,
                    LocalDateTime.ofInstant(DbzTimestamp.fromTimestamp(value), ZoneOffset.UTC));
            case io.debezium.time.MicroTimestamp.SCHEMA_NAME -> statement.setObject(index,
                    LocalDateTime.ofInstant(DbzTimestamp.fromMicroTimestamp(value), ZoneOffset.UTC));
            case io.debezium.time.NanoTimestamp.SCHEMA_NAME -> statement.setObject(index,
                    LocalDateTime.ofInstant(DbzTimestamp.fromNanoTimestamp(value), ZoneOffset.UTC));
            // ZonedTimestamp is an ISO-8601 string with an offset; a string without one makes
            // OffsetDateTime.parse throw DateTimeParseException.
            case io.debezium.time.ZonedTimestamp.SCHEMA_NAME ->
                    statement.setObject(index, OffsetDateTime.parse((String) value));
            // The zoned time string goes through as Types.OTHER text for the database to parse.
            case io.debezium.time.ZonedTime.SCHEMA_NAME -> statement.setObject(index, value, Types.OTHER);
            // The duration in microseconds becomes interval text, e.g. 1500000 gives "1500000
            // microseconds".
            case io.debezium.time.MicroDuration.SCHEMA_NAME ->
                    statement.setObject(index, value + " microseconds", Types.OTHER);
            // The same decimal conversion as handleVariableScaleDecimal, bound as a BigDecimal.
            case io.debezium.data.VariableScaleDecimal.LOGICAL_NAME ->
                    statement.setBigDecimal(index, DbzVariableScaleDecimal.fromKafka(value).asSql());
            case io.debezium.data.geometry.Point.LOGICAL_NAME ->
                    statement.setObject(index, handleGeometryPoint(value), Types.OTHER);
            // Vectors are bound as formatted text with Types.OTHER.
            case io.debezium.data.vector.FloatVector.LOGICAL_NAME, io.debezium.data.vector.DoubleVector.LOGICAL_NAME ->
                    statement.setObject(index, VectorFormatUtils.formatVectorValue(value), Types.OTHER);
            case io.debezium.data.vector.SparseDoubleVector.LOGICAL_NAME ->
                    statement.setObject(index, VectorFormatUtils.formatSparseVector(value), Types.OTHER);
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public Array convertObjListToSqlArray(final Connection connection, final Schema schema,
                                          final ColumnDefinition columnDefinition, final Object value)
            throws SQLException {
        // The column's type name is used as the array element type, so columnDefinition must be
        // non-null and the value a List.
        return connection.createArrayOf(columnDefinition.typeName(), ((List<?>) value).toArray());
    }

    /**
     * @return a Debezium {@code Point} as the point literal {@code (x,y)}
     */
    @Override
    public String handleGeometryPoint(final Object value) {
        final Struct point = (Struct) value;
        // Uses Double's string form, e.g. x 1.5 and y -2 give "(1.5,-2.0)".
        return "(" + point.getFloat64("x") + "," + point.getFloat64("y") + ")";
    }

    @Override
    public String convertBitBytesToString(final Schema schema, final ColumnDefinition columnDefinition,
                                          final Object bytes) {
        throw new UnsupportedOperationException("The " + name() + " dialect does not support bit strings");
    }

    @Override
    public String handleVariableScaleDecimal(final ColumnDefinition colDef, final Object val) {
        // toPlainString avoids exponent notation, e.g. a value of 1E+3 gives "1000".
        return DbzVariableScaleDecimal.fromKafka(val).asSql().toPlainString();
    }

    // ---------------------------------------------------------------- catalog queries (PostgreSQL)

    /** Columns of the tables of the database named by the parameter, partitions left out. */
    @Override
    public String getColumnsQuery() {
        // Returns rows only when the parameter equals the connected database's name, since it is
        // compared with current_database(). Ordinary and partitioned tables are kept, partitions,
        // system columns and dropped columns left out, and columns come in attnum order.
        return String.join("\n",
                "SELECT n.nspname AS schema, c.relname AS table_name, a.attname AS column_name,",
                "format_type(a.atttypid, a.atttypmod) AS datatype",
                "FROM pg_class c",
                "JOIN pg_namespace n ON n.oid = c.relnamespace",
                "JOIN pg_attribute a ON a.attrelid = c.oid",
                "WHERE current_database() = ?",
                "AND c.relkind IN ('r', 'p') AND NOT c.relispartition",
                "AND a.attnum > 0 AND NOT a.attisdropped",
                "ORDER BY n.nspname, c.relname, a.attnum");
    }

    /** Primary key columns of the tables of the database named by the parameter. */
    @Override
    public String getPksQuery() {
        // Key columns come in ordinal_position order within each table, which is the order of the
        // key's definition.
        return String.join("\n",
                "SELECT col.table_schema AS schema, col.table_name AS table_name, col.column_name AS column_name",
                "FROM information_schema.key_column_usage col",
                "JOIN information_schema.table_constraints tab",
                "ON tab.constraint_catalog = col.constraint_catalog AND tab.constraint_schema = col.constraint_schema",
                "AND tab.constraint_name = col.constraint_name AND tab.table_name = col.table_name",
                "WHERE tab.constraint_type = 'PRIMARY KEY' AND tab.table_catalog = ?",
                "ORDER BY col.table_schema, col.table_name, col.ordinal_position");
    }

    @Override
    public String getRowCountQuery(final TableInfo tableInfo) {
        // Built from schema and table only, with no catalog; quoting follows the dialect's quote
        // setting.
        return expressionBuilder().append("SELECT COUNT(*) FROM ")
                .append(new TableId(null, tableInfo.getSchema(), tableInfo.getName()))
                .toString();
    }

    @Override
    public Set<String> getSystemSchemas() {
        return Set.of("pg_catalog", "information_schema", "pg_toast");
    }

    private static String tableFilter(final int batchSize) {
        // Example: batch size 3 gives "tn.nspname || '.' || t.relname IN (?,?,?)", so the caller
        // must bind exactly that many schema.table strings; a batch size of 0 gives an empty IN
        // list.
        return String.format(TABLE_FILTER, String.join(",", Collections.nCopies(batchSize, "?")));
    }

    /**
     * Sequences owned by a column (serial and identity columns) of the given {@code schema.table} tables.
     */
    @Override
    public String getSequenceDiscoveryQuery(final int batchSize) {
        // Follows pg_depend from each sequence (relkind S) to the column it belongs to: deptype a
        // covers serial columns, i covers identity columns. Sequence and table names come back
        // quoted, the column name raw.
        return String.join("\n",
                "SELECT tn.nspname AS schema_name, " + QUOTED_TABLE + " AS full_table_name,",
                "a.attname AS column_name, quote_ident(sn.nspname) || '.' || quote_ident(s.relname) AS sequence_name",
                "FROM pg_class s",
                "JOIN pg_namespace sn ON sn.oid = s.relnamespace",
                "JOIN pg_depend d ON d.objid = s.oid AND d.classid = 'pg_class'::regclass",
                "AND d.refclassid = 'pg_class'::regclass AND d.deptype IN ('a', 'i')",
                "JOIN pg_class t ON t.oid = d.refobjid",
                "JOIN pg_namespace tn ON tn.oid = t.relnamespace",
                "JOIN pg_attribute a ON a.attrelid = t.oid AND a.attnum = d.refobjsubid",
                "WHERE s.relkind = 'S' AND " + tableFilter(batchSize));
    }

    /**
     * Sequences that trigger functions of the given tables assign to a column
     * ({@code NEW.col := nextval('seq')} or {@code SELECT nextval('seq') INTO NEW.col}).
     */
    @Override
    public String getTriggerSequenceFallbackQuery(final int batchSize) {
        // Scans each non-internal trigger's function source with two case-insensitive, global
        // patterns: NEW.col := nextval('seq' gives col and seq directly, and nextval('seq') INTO
        // [STRICT] NEW.col gives them as groups 3 and 1. E.g. NEW.id := nextval('s1') yields
        // column id and sequence s1; column names are lowercased, sequence names stay as written.
        return String.join("\n",
                "SELECT tn.nspname AS schema_name, " + QUOTED_TABLE + " AS full_table_name,",
                "lower(x.col) AS column_name, x.seq AS sequence_name",
                "FROM pg_trigger tg",
                "JOIN pg_class t ON t.oid = tg.tgrelid",
                "JOIN pg_namespace tn ON tn.oid = t.relnamespace",
                "JOIN pg_proc p ON p.oid = tg.tgfoid",
                "CROSS JOIN LATERAL (",
                "SELECT m[1] AS col, m[2] AS seq",
                "FROM regexp_matches(p.prosrc, 'new\\.(\\w+)\\s*:=\\s*nextval\\(\\s*''([^'']+)''', 'gi') AS m",
                "UNION ALL",
                "SELECT m[3], m[1]",
                "FROM regexp_matches(p.prosrc, 'nextval\\(\\s*''([^'']+)''[^)]*\\)\\s+into\\s+(strict\\s+)?new\\.(\\w+)', 'gi') AS m",
                ") x",
                "WHERE NOT tg.tgisinternal AND " + tableFilter(batchSize));
    }

    /**
     * Sequences named by {@code nextval(...)} in column defaults of the given tables.
     */
    @Override
    public String getDefaultSequenceFallbackQuery(final int batchSize) {
        // Takes the first quoted name inside nextval( in each column default as pg_get_expr prints
        // it, e.g. nextval('t_id_seq'::regclass) gives t_id_seq; without the g flag a default
        // yields at most one row.
        return String.join("\n",
                "SELECT tn.nspname AS schema_name, " + QUOTED_TABLE + " AS full_table_name,",
                "a.attname AS column_name, m[1] AS sequence_name",
                "FROM pg_attrdef ad",
                "JOIN pg_class t ON t.oid = ad.adrelid",
                "JOIN pg_namespace tn ON tn.oid = t.relnamespace",
                "JOIN pg_attribute a ON a.attrelid = ad.adrelid AND a.attnum = ad.adnum",
                "CROSS JOIN LATERAL regexp_matches(pg_get_expr(ad.adbin, ad.adrelid), 'nextval\\(''([^'']+)''', 'i') AS m",
                "WHERE " + tableFilter(batchSize));
    }

    /**
     * Move the sequence to the largest value of the column, so the next value follows the migrated rows;
     * an empty table leaves the sequence as it is.
     *
     * @param sequence the sequence name as SQL text (quoted where needed)
     * @param columnName the column name
     * @param tableName the table name as SQL text (quoted where needed)
     */
    @Override
    public String getSyncSequenceQuery(final String sequence, final String columnName, final String tableName) {
        // The column name is always quoted here, whatever quote.sql.identifiers says.
        final String max = expressionBuilder().append("MAX(").appendIdentifier(columnName, true).append(")").toString();
        // Single quotes in the sequence name are doubled for the string literal; HAVING returns no
        // row when the column has no non-null value, so setval is not called. E.g. a max of 42
        // gives setval(seq, 42), after which nextval returns 43.
        return "SELECT setval('" + sequence.replace("'", "''") + "', " + max + "::bigint) FROM " + tableName
                + " HAVING " + max + " IS NOT NULL";
    }
}
