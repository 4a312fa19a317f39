/*
 * Gathers what the writer needs that varies by database vendor. That covers statement creation,
 * identifier parsing and rules, table and column metadata, builders for insert, update, delete,
 * upsert and truncate statements, value coercion and binding, and discovery queries. As a
 * ConnectionProvider a dialect also supplies connections. JdbcDatabase uses only getColumnsQuery,
 * getPksQuery and getSystemSchemas, while the statement builders return NamedPreparedStatement
 * objects shaped by a table definition and field metadata.
 */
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

public interface DatabaseDialect extends ConnectionProvider {
    String name();

    PreparedStatement createPreparedStatement(final Connection db, final String query) throws SQLException;

    TableId parseTableIdentifier(final String tableIdentifier);

    IdentifierRules identifierRules();

    ExpressionBuilder expressionBuilder();

    boolean tableExists(final Connection connection, final TableId tableId) throws SQLException;

    /**
     * This overload has no table or column pattern, unlike the one below.
     */
    Map<ColumnId, ColumnDefinition> describeColumns(
            final Connection connection,
            final String catalogPattern,
            final String schemaPattern
    ) throws SQLException;

    Map<ColumnId, ColumnDefinition> describeColumns(
            final Connection connection,
            final String catalogPattern,
            final String schemaPattern,
            final String tablePattern,
            final String columnPattern
    ) throws SQLException;

    TableDefinition describeTable(Connection connection, TableId tableId) throws SQLException;

    NamedPreparedStatement buildInsertStatement(
            TableId table,
            TableDefinition tableDefinition,
            FieldsMetadata fieldsMetadata
    );

    /**
     * The keyless builders, like the keyed delete, take no column list; only buildUpsertStatement
     * is given columnsToIdentify.
     */
    NamedPreparedStatement buildKeylessDeleteStatement(
            TableId table,
            TableDefinition tableDefinition,
            FieldsMetadata fieldsMetadata
    );

    NamedPreparedStatement buildKeylessUpdateStatement(
            TableId table,
            TableDefinition tableDefinition,
            FieldsMetadata fieldsMetadata
    );

    NamedPreparedStatement buildKeyedDeleteStatement(
            TableId table,
            TableDefinition tableDefinition,
            FieldsMetadata fieldsMetadata
    );

    NamedPreparedStatement buildUpsertStatement(
            TableId table,
            TableDefinition tableDefinition,
            FieldsMetadata fieldsMetadata,
            List<ColumnId> columnsToIdentify
    );

    NamedPreparedStatement buildTruncateStatement(
       TableId table,
       TableDefinition tableDefinition
    );

    SchemaAndValue coerce(final Object value, final Schema schema, final ColumnDefinition pgColumnDefinition);

    void bindField(final Connection con, PreparedStatement statement, int index, Schema schema, Object value,
                   ColumnDefinition columnDefinition) throws SQLException;

    GenericTableChanges getTableChanges();

    /**
     * The SQL must take the catalog as parameter 1 and return columns labelled schema, table_name,
     * column_name and datatype, because JdbcDatabase reads them by those labels.
     */
    String getColumnsQuery();

    /**
     * Same binding as the columns query, returning schema, table_name and column_name for each
     * primary-key column.
     */
    String getPksQuery();

    String getRowCountQuery(final TableInfo table);

    /**
     * JdbcDatabase skips any row whose schema is an exact member of this set.
     */
    Set<String> getSystemSchemas();

    Array convertObjListToSqlArray(final Connection connection, final Schema schema, final ColumnDefinition columnDefinition, final Object value)  throws SQLException;

    /**
     * Reads one value from the current row of a ResultSet and may throw SQLException or
     * IOException.
     */
    @FunctionalInterface
    interface ColumnConverter {
        Object convert(ResultSet rs) throws SQLException, IOException;
    }

    String handleGeometryPoint(Object input);

}
