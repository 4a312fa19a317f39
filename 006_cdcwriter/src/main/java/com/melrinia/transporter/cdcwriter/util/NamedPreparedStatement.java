/*
 * Wraps a JDBC prepared statement whose positional '?' placeholders are each tied to a field name
 * and to whether that field is read from a record's identifier struct or its value struct. The
 * Builder records these pairs in placeholder order and refuses to build unless every placeholder
 * is named. A built instance is used as prepare, then bind once per record to add a batch row,
 * then execute to run the batch, and finally close, after which it can be prepared again.
 */
package com.melrinia.transporter.cdcwriter.util;

import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialect;
import com.melrinia.transporter.cdcwriter.sink.metadata.FieldsMetadata;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;

import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.Struct;

public class NamedPreparedStatement {
    private final String query;
    private final DatabaseDialect dialect;
    private final FieldsMetadata fieldsMetadata;
    private final TableDefinition tableDef;
    /**
     * fields[i] and origins[i] describe JDBC parameter i + 1; both arrays have one slot per '?' in
     * the query.
     */
    private final String[] fields;
    private final Origin[] origins;
    private final boolean hasSuccessInfo;

    private Connection connection;
    private PreparedStatement statement;

    public enum Origin {
        IDENTIFIER,
        VALUE
    }

    public static class Builder {
        private final String query;
        private final DatabaseDialect dialect;
        private final FieldsMetadata fieldsMetadata;
        private final TableDefinition tableDef;
        private final int numPlaceholders;
        private final Origin[] origins;
        private final String[] fields;
        private int next = 0;
        private boolean hasSuccessInfo;

        public Builder(
                final String query,
                final DatabaseDialect dialect,
                final FieldsMetadata fieldsMetadata,
                final TableDefinition tableDef
        ) {
            this.query = query;
            this.dialect = dialect;
            // Counts every '?' character in the query text; this count fixes the array sizes and
            // the number of withPlaceholder calls that build accepts.
            this.numPlaceholders = (int)query.chars().filter(ch -> ch == '?').count();
            this.origins = new Origin[this.numPlaceholders];
            this.fields = new String[this.numPlaceholders];
            this.fieldsMetadata = fieldsMetadata;
            this.tableDef = tableDef;
            this.hasSuccessInfo = true;
        }

        public Builder withPlaceholder(
                final Origin origin,
                final String name
        )
        throws SQLException {
            // Calls beyond the placeholder count fail here instead of overflowing the arrays.
            if (next >= numPlaceholders) {
                throw new SQLException("more named placeholders than actual placeholders in this query");
            }
            origins[next] = origin;
            fields[next] = name;
            ++next;
            return this;
        }

        public Builder withPlaceholders(
                final Origin origin,
                final Collection<String> names
        )
        throws SQLException {
            for (String name: names) {
                withPlaceholder(origin, name);
            }
            return this;
        }

        public Builder withSuccessInfo(final boolean successInfo) {
            this.hasSuccessInfo = successInfo;
            return this;
        }

        public NamedPreparedStatement build() throws SQLException {
            // For a query with three '?' and only two named placeholders, this throws "only 2 out
            // of 3 placeholders have been filled in".
            if (numPlaceholders != next) {
                throw new SQLException(String.format("only %d out of %d placeholders have been filled in for query %s", next, numPlaceholders, query));
            }
            return new NamedPreparedStatement(dialect, query, fields, origins, fieldsMetadata, tableDef, hasSuccessInfo);
        }
    }

    NamedPreparedStatement(
            final DatabaseDialect dialect,
            final String query,
            final String[] fields,
            final Origin[] origins,
            final FieldsMetadata fieldsMetadata,
            final TableDefinition tableDef,
            final boolean hasSuccessInfo
    ) {
        // Only checked when assertions are enabled; the Builder passes arrays of the same length.
        assert fields.length == origins.length;
        this.dialect = dialect;
        this.query = query;
        this.fields = fields;
        this.origins = origins;
        this.fieldsMetadata = fieldsMetadata;
        this.tableDef = tableDef;
        this.hasSuccessInfo = hasSuccessInfo;
    }

    public String getQuery() {
        return query;
    }

    public void prepare(final Connection connection) throws SQLException {
        // A non-null connection marks the statement as prepared; close clears it, so a closed
        // instance can be prepared again.
        if (this.connection != null) {
            throw new SQLException("this statement was already prepared");
        }
        this.connection = connection;
        this.statement = dialect.createPreparedStatement(connection, query);
    }

    public void close() throws SQLException {
        if (statement != null) {
            statement.close();
            statement = null;
            connection = null;
        }
    }

    /**
     * Binds one record as one batch row: with query "UPDATE t SET a=? WHERE id=?", VALUE a and
     * IDENTIFIER id, parameter 1 takes record.value's "a" and parameter 2 takes
     * record.identifier's "id".
     */
    public void bind(final Connection connection, final ParsedRecord record) throws SQLException {
        if (statement == null) {
            throw new SQLException("this statement was not yet prepared");
        }
        for (int i = 0; i < fields.length; ++i) {
            final String name = fields[i];
            final Struct struct;
            final Schema schema;
            switch (origins[i]) {
                case IDENTIFIER:
                    struct = record.identifier;
                    schema = record.identifierSchema;
                    break;
                case VALUE:
                    struct = record.value;
                    schema = record.valueSchema;
                    break;
                default:
                    struct = null;
                    schema = null;
            }
            // Maps the field name to its column through fieldsMetadata, so the dialect gets the
            // table's column definition along with the field's schema and value; JDBC parameter
            // indexes start at 1, hence i + 1.
            final ColumnDefinition colDef = tableDef.definitionForColumn(fieldsMetadata.fieldToColumn.get(name).name());
            dialect.bindField(connection, statement, i + 1, schema.field(name).schema(), struct.get(name), colDef);
        }
        statement.addBatch();
    }

    /**
     * Runs the rows added by bind as one batch with a 60-second query timeout; the returned array
     * holds the driver's per-row update counts.
     */
    public int[] execute() throws SQLException {
        statement.setQueryTimeout(60);
        return statement.executeBatch();
    }

    @Override
    public String toString() {
        // Builds a readable form by replacing each '?' in order, so "a=?" with first placeholder
        // VALUE/a becomes "a={VALUE.a}".
        String rebuilt = query;

        for (int i = 0; i < fields.length; ++i) {
            String replacement = String.format("{%s.%s}", origins[i].toString(), fields[i]);
            rebuilt = rebuilt.replaceFirst("\\?", replacement);
        }
        return rebuilt;
    }

    public boolean hasSuccessInfo() {
        return this.hasSuccessInfo;
    }
}
