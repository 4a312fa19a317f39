package com.melrinia.transporter.cdcwriter.dialect;

import com.melrinia.transporter.cdcwriter.sink.metadata.FieldsMetadata;
import com.melrinia.transporter.cdcwriter.tablechanges.GenericTableChanges;
import com.melrinia.transporter.cdcwriter.util.ColumnDefinition;
import com.melrinia.transporter.cdcwriter.util.ColumnId;
import com.melrinia.transporter.cdcwriter.util.ConnectionProvider;
import com.melrinia.transporter.cdcwriter.util.ExpressionBuilder;
import com.melrinia.transporter.cdcwriter.util.IdentifierRules;
import com.melrinia.transporter.cdcwriter.util.NamedPreparedStatement;
import com.melrinia.transporter.cdcwriter.util.TableDefinition;
import com.melrinia.transporter.cdcwriter.util.TableId;

import java.io.IOException;
import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.SchemaAndValue;
import org.openapitools.client.model.TableInfo;

/**
 * Database-specific SQL generation, metadata lookup and value binding. The defaults here are the
 * conservative choice: no upsert, no copy, no partition keys, and work run without extra settings.
 * A dialect overrides only what its database supports.
 */
public interface DatabaseDialect extends ConnectionProvider {

    /**
     * Return whether this dialect should compile INSERT statements using the upsert semantics of RDBMS systems.
     * @return true to default to upserts
     */
    default boolean supportsUpsert() {
        // False unless a dialect overrides it. Return true only when the upsert builders below
        // produce working SQL for that database.
        return false;
    }

    /**
     * Return whether this dialect supports copy operations.
     *
     * @return true if copy is supported
     */
    default boolean supportsCopy() {
        // False unless overridden, so copy paths stay off for any dialect that does not opt in.
        return false;
    }

    /**
     * Get the name of this dialect.
     *
     * @return the dialect name; never null
     */
    String name();

    /**
     * Create a new {@link PreparedStatement} using the supplied SQL.
     *
     * @param cn connection to create statement
     * @param sql the SQL statement; never null
     * @return the prepared statement handle; never null
     * @throws SQLException if there is a problem wih this dialect creating the prepared statement
     */
    PreparedStatement createPreparedStatement(Connection cn, String sql) throws SQLException;

    /**
     * Parse the supplied fully qualified table name.
     *
     * @param fqn the fully qualified name of the table; may be null
     * @return the identifier for the table, or null if the fully qualified name did not represent
     * a valid {@link TableId}
     */
    TableId parseTableIdentifier(String fqn);

    /**
     * Obtain the identifier rules for this dialect.
     *
     * @return the identifier rules; never null
     */
    IdentifierRules identifierRules();

    /**
     * Create a builder that can produce simple lightweight SQL expressions.
     *
     * @return the expression builder; never null
     */
    ExpressionBuilder expressionBuilder();

    /**
     * Use the supplied JDBC connection to determine if the specified table exists.
     *
     * @param conn the JDBC connection to use; may not be null
     * @param tableId the stable identifier; may not be null
     * @return true if table exists
     * @throws SQLException if there is an error using this connection
     */
    boolean tableExists(Connection conn, TableId tableId) throws SQLException;

    /**
     * Obtain column metadata for the tables accessible from the given connection.
     * The resulting map must be <em>mutable</em> and should preserve the order of columns as returned by the database.
     *
     * @param connection the database connection; may not be null
     * @param catalogPattern the pattern for the catalog name that was previously used to find the table; may be null if
     * the catalog name is not used
     * @param schemaPattern the pattern for the schema name that was previously used to find the table; may be null if the
     * schema name is not used
     * @return the description of the table columns; never null
     * @throws SQLException if there is a problem accessing the table metadata
     */
    Map<ColumnId, ColumnDefinition> describeColumns(
            Connection connection,
            String catalogPattern,
            String schemaPattern
    ) throws SQLException;

    /**
     * Narrower form of the three-argument overload that also filters by table and column.
     * Implementations should keep that overload's contract: a mutable map in the database's column
     * order.
     */
    Map<ColumnId, ColumnDefinition> describeColumns(
            Connection connection,
            String catalog,
            String schemaPattern,
            String tablePattern,
            String columnPattern
    ) throws SQLException;

    /**
     * Obtain table metadata for the table accessible from the given connection and with the specified name.
     *
     * @param connection the database connection; may not be null
     * @param tableId the fully-qualified table name; may not be null
     * @return the description of the table, or null if the table does not exist or has no visible columns
     * @throws SQLException if there is a problem accessing the table metadata
     */
    TableDefinition describeTable(
            Connection connection,
            TableId tableId
    ) throws SQLException;

    /**
     * Create the statement that should be used to do batch inserts.
     *
     * @param table the table for the record; never null
     * @param metadata the metadata for the table into which the record's data is to be inserted; never null
     * @return the insertion statement; never null
     */
    NamedPreparedStatement buildInsertStatement(
            TableId table,
            TableDefinition def,
            FieldsMetadata metadata
    );

    /**
     * Create the statement that should be used to do batch DELETEs.
     *
     * @param table the table for the record; never null
     * @return the delete statement; never null
     */
    NamedPreparedStatement buildKeylessDeleteStatement(
            TableId table,
            TableDefinition def,
            FieldsMetadata metadata
    );

    /**
     * Create the statement that should be used to do batch UPDATEs.
     *
     * @param table the table for the record; never null
     * @param metadata the metadata for the table into which the record's data is to be updated; never null
     * @return the update statement; never null
     */
    NamedPreparedStatement buildKeylessUpdateStatement(
            TableId table,
            TableDefinition def,
            FieldsMetadata metadata
    );
    /**
     * Create the statement that should be used to do batch DELETEs.
     *
     * @param table the table for the record; never null
     * @param metadata the metadata for the table from which the record's data is to be deleted; never null
     * @return the delete statement; never null
     */
    NamedPreparedStatement buildKeyedDeleteStatement(
            TableId table,
            TableDefinition def,
            FieldsMetadata metadata
    );

    /**
     * Create the statement that should be used to do batch UPDATEs.
     *
     * @param table the table for the record; never null
     * @param metadata the metadata for the table into which the record's data is to be updated; never null
     * @return the update statement; never null
     */
    NamedPreparedStatement buildKeyedUpdateStatement(
            TableId table,
            TableDefinition def,
            FieldsMetadata metadata
    );
    /**
     * Create the statement that should be used to do batch UPDATEs.
     *
     * @param table the table for the record; never null
     * @param metadata the metadata for the table into which the record's data is to be updated; never null
     * @return the update statement; never null
     */
    NamedPreparedStatement buildKeyedUpdateStatement(
            TableId table,
            TableDefinition def,
            FieldsMetadata metadata,
            List<ColumnId> pkColumns
    );
    /**
     * Create the statement that should be used to do batch UPSERTs.
     *
     * @param table the table for the record; never null
     * @param metadata the metadata for the table into which the record's data is to be inserted/updated; never null
     * @return the update statement; never null
     */
    NamedPreparedStatement buildUpsertStatement(
            TableId table,
            TableDefinition def,
            FieldsMetadata metadata,
            List<ColumnId> pkColumns
    );

    /**
     * Create the statement that should be used to do batch UPSERTs.
     *
     * @param table the table for the record; never null
     * @param metadata the metadata for the table into which the record's data is to be inserted/updated; never null
     * @return the update statement; never null
     */
    NamedPreparedStatement buildUpsertStatementV2(
            TableId table,
            TableDefinition def,
            FieldsMetadata metadata,
            List<ColumnId> pkColumns,
            int operation
    );

    /**
     * Only builds the statement. conductTruncateTable instead performs a truncate directly on a
     * connection.
     */
    NamedPreparedStatement buildTruncateStatement(
            TableId table,
            TableDefinition def
    );

    /**
     * The result pairs a schema with a value, so a coerced value can carry a different schema than
     * the one passed in.
     */
    SchemaAndValue coerce(Object value, Schema schema, ColumnDefinition def);

    /**
     * The index follows JDBC parameter numbering, which starts at 1. The connection is passed
     * because some values, such as arrays from convertObjListToSqlArray, can only be built through
     * a connection.
     */
    void bindField(
            Connection cn, PreparedStatement statement,
            int index,
            Schema schema,
            Object value,
            ColumnDefinition colDef
    ) throws SQLException;

    GenericTableChanges getTableChanges();

    /** Gets the SQL query used to get column metadata */
    String getColumnsQuery();

    /** Gets the SQL query used to get primary key columns */
    String getPksQuery();

    /** Gets the query string used for getting total row count */
    String getRowCountQuery(TableInfo tableInfo);

    /** Gets the query string used for getting sequence details */
    String getSequenceDiscoveryQuery(int batchSize);

    /** Gets the query string used for using an alternate plan to get sequence details */
    String getTriggerSequenceFallbackQuery(int batchSize);

    /** Gets the query string used for using a simple fallback plan to get sequence details when the alternate plan fails */
    String getDefaultSequenceFallbackQuery(int batchSize);

    /** Gets the query string for syncing sequence with a table, if applicable */
    String getSyncSequenceQuery(String tableName, String columnName, String sequence);

    Set<String> getSystemSchemas();

    /**
     * Takes a connection because JDBC Array objects are created by the connection, not by the
     * statement.
     */
    Array convertObjListToSqlArray(final Connection connection, final Schema schema, final ColumnDefinition columnDefinition, Object value)
            throws SQLException;

    String handleGeometryPoint(Object value);

    String convertBitBytesToString(Schema schema, ColumnDefinition columnDefinition, Object bytes);

    String handleVariableScaleDecimal(ColumnDefinition colDef, Object val);

    /**
     * Reads one column value from the current row of a result set. IOException is allowed so
     * converters can read stream-backed values without wrapping the exception.
     */
    @FunctionalInterface
    interface ColumnConverter {
        Object convert(ResultSet rs) throws SQLException, IOException;
    }

    /**
     * Lets dialects apply long-running operation settings around a piece of work.
     * 
     * If not overridden, the default behavior is to simply perform the work as normal.
     * 
     * @param work the SqlCallable that implements the work to take place
     * @return the result from work
     */
    default <T> T withLongRunningOperationSettings(
            Connection connection,
            SQLCallable<T> work
    ) throws SQLException {
        // The connection is ignored here, and the work runs once with whatever settings the
        // connection already has. Its result and any SQLException pass through unchanged.
        // Overrides should still call work and return its result.
        return work.call(); // default: no timeout management
    }

    /**
     * Checks if the specified table has a primary key constraint.
     *
     * @param connection the database connection to use for the query
     * @param tableId the table to check
     * @return true if the table has a primary key, false otherwise
     * @throws SQLException if there is a problem querying the database
     */
    boolean hasPrimaryKey(Connection connection, TableId tableId) throws SQLException;

    /**
     * Performs deduplication of a table by removing duplicate rows based on primary key columns.
     *
     * @param tableId the table to deduplicate
     * @param connection the database connection to use for the query
     * @param pkColumns the list of primary key column names
     * @return the number of duplicate rows deleted
     * @throws SQLException if there is a problem executing the deduplication SQL
     */
    long conductDeduplication(TableId tableId, Connection connection, List<String> pkColumns) throws SQLException;

    /**
     * Checks if the specified table has a unique constraint with the given column set.
     *
     * @param connection the database connection to use for the query
     * @param tableId the table to check
     * @param columns the set of columns that should be unique
     * @return true if a unique constraint exists on these columns, false otherwise
     * @throws SQLException if there is a problem querying the database
     */
    boolean hasUniqueConstraint(Connection connection, TableId tableId, List<String> columns) throws SQLException;

    /**
     * Builds the ALTER TABLE statement to add a unique constraint.
     *
     * @param tableId the table to add the constraint to
     * @param columns the columns that should be unique
     * @param constraintName the name for the constraint
     * @return the SQL statement to add the unique constraint
     */
    String buildAddUniqueConstraintSql(TableId tableId, List<String> columns, String constraintName);

    /**
     * Checks if an exception is caused by a duplicate key violation.
     * Different databases use different error codes for duplicate key errors.
     *
     * @param e the exception to check
     * @return true if the exception represents a duplicate key violation, false otherwise
     */
    boolean isDuplicateKeyError(SQLException e);

    /**
     * Gets the list of partition key columns for a table.
     *
     * @param connection the database connection to use for the query
     * @param tableId the table to get partition keys for
     * @return list of partition key column names, empty if not a partitioned table
     */
    default List<String> getPartitionKeyColumns(Connection connection, TableId tableId) {
        // List.of() is immutable, so callers must copy it before adding columns. An empty list
        // means the table is treated as unpartitioned.
        return List.of(); // Default: no partition keys
    }

    /**
     * Truncate the specified table using dialect-specific syntax.
     *
     * @param tableId the table to truncate
     * @param connection the database connection
     */
    void conductTruncateTable(TableId tableId, Connection connection);

}
