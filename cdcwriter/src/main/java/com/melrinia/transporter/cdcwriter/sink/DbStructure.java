package com.melrinia.transporter.cdcwriter.sink;

import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialect;
import com.melrinia.transporter.cdcwriter.util.TableDefinition;
import com.melrinia.transporter.cdcwriter.util.TableId;

import java.sql.Connection;
import java.sql.SQLException;

import lombok.RequiredArgsConstructor;

/**
 * Reads the structure of target tables through the dialect.
 */
@RequiredArgsConstructor
public class DbStructure {

    private final DatabaseDialect dialect;

    /**
     * Describe the table as it is now in the database (no cache, so DDL applied by schema migration is seen).
     *
     * @throws SQLException if the table does not exist or cannot be described
     */
    public TableDefinition tableDefinitionFor(final TableId tableId, final Connection connection) throws SQLException {
        // A null description means the table is missing. It is turned into an SQLException so
        // callers handle it like any other database error.
        final TableDefinition definition = dialect.describeTable(connection, tableId);
        if (definition == null) {
            throw new SQLException(String.format("Table %s does not exist in the target database", tableId));
        }
        return definition;
    }
}
