/*
 * Discovers the tables of a JDBC database and keeps its sequences in step with migrated data.
 * discover runs the dialect's column query and then its primary-key query over one cached
 * connection, groups rows by schema.table, filters them by the configured include and exclude
 * rules, and stores the sorted list through DbInfoManager, or stores an error DbInfo on failure.
 * syncSequences runs three dialect queries, the main discovery plus fallbacks for triggers and
 * column defaults, and executes a sync statement for each sequence row found. All SQL text except
 * the search path comes from the dialect.
 */
package com.melrinia.transporter.cdcwriter.db;

import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialect;
import com.melrinia.transporter.cdcwriter.util.CachedConnectionProvider;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig;
import com.melrinia.transporter.commonlib.data.DbInfoManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.kafka.connect.errors.ConnectException;
import org.openapitools.client.model.DbInfo;
import org.openapitools.client.model.TableColumn;
import org.openapitools.client.model.TableInfo;

@Slf4j
public class JdbcDatabase implements Database {
    private final DatabaseDialect dialect;
    private final DatabaseConnectionConfig dbConfig;
    private final DbInfoManager dbInfoManager;
    private final String name;
    /**
     * Caches the connection shared by discover and syncSequences; the anonymous subclass only logs
     * when it connects.
     */
    private final CachedConnectionProvider cachedConnectionProvider;

    JdbcDatabase(DatabaseDialect dialect, DatabaseConnectionConfig dbConfig, DbInfoManager dbInfoManager, String name, int maxConnectionAttempts, long connectionRetryBackoff) {
        this.dialect = dialect;
        this.dbConfig = dbConfig;
        this.dbInfoManager = dbInfoManager;
        this.name = name;
        this.cachedConnectionProvider = new CachedConnectionProvider(dialect, maxConnectionAttempts, connectionRetryBackoff) {
            @Override
            protected void onConnect(final Connection connection) throws SQLException {
                log.info("Jdbc Discovery Connected");
            }
        };
    }

    public Connection getConnection() {
        return cachedConnectionProvider.getConnection();
    }

    public void discover() {
        log.debug("discovering tables...");
        Map<String, TableInfo> discoveredTables = new HashMap<>();
        // System schemas are skipped while reading columns, so their tables never get a TableInfo
        // and their primary-key rows are ignored later.
        final var systemSchemas = dialect.getSystemSchemas();

        try {
            final var conn = cachedConnectionProvider.getConnection();

            // setting columns name and datatype for each table
            try (final var stmt = conn.prepareStatement(dialect.getColumnsQuery())) {
                // The first parameter of the column query is the configured catalog.
                stmt.setString(1, dbConfig.catalog());
                try (final var rs = stmt.executeQuery()) {
                    while (rs.next()) {
                        final String schema = rs.getString("schema");
                        final String tableName = rs.getString("table_name");
                        final String col = rs.getString("column_name");
                        final String datatype = rs.getString("datatype");
                        // Example: schema "app" and table "orders" give the key "app.orders", the
                        // same key the primary-key pass looks up.
                        final String key = schema + "." + tableName;

                        if (systemSchemas.contains(schema)) {
                            continue;
                        }
                        // The first row of a table creates its TableInfo and later rows reuse it,
                        // so columns are appended in the order the query returns them.
                        var table = discoveredTables.getOrDefault(key, new TableInfo().schema(schema).name(tableName));
                        table.addColumnsItem(new TableColumn().name(col).type(datatype));
                        discoveredTables.put(key, table);
                    }
                }
            }

            // setting primary key column(s)
            try (final var stmt = conn.prepareStatement(dialect.getPksQuery())) {
                stmt.setString(1, dbConfig.catalog());

                try (final var rs = stmt.executeQuery()) {
                    while (rs.next()) {
                        final String schema = rs.getString("schema");
                        final String tableName = rs.getString("table_name");
                        final String column = rs.getString("column_name");
                        final String key = schema + "." + tableName;
                        // Primary-key rows for tables absent from the column pass, such as those
                        // in system schemas, are dropped.
                        final TableInfo table = discoveredTables.get(key);
                        if (table != null) {
                            table.addPrimaryKeyItem(column);
                        }
                    }
                }

            }

        } catch (SQLException | ConnectException e) {
            // A failure in either pass discards any partial results; the stored DbInfo carries the
            // error text and resource id instead of tables.
            log.warn("exception when discovering tables for db {}", name, e);
            dbInfoManager.setDbInfo(name, new DbInfo()
                    .name(name)
                    .type(dbConfig.type().name())
                    .error(String.format("exception when discovering tables for db %s: %s", name, e))
                    .resourceId(dbConfig.resourceId().orElse(null)));
            return;
        }

        // filter based on include and exclude tables from config
        discoveredTables = discoveredTables.entrySet()
                .stream()
                .filter(entry -> dbConfig.tableShouldBeIncluded(
                        entry.getValue().getSchema(),
                        entry.getValue().getName()
                )).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

        // Filtering happens only after both passes, so excluded tables are still read but not
        // published; the published list is sorted by sortTables.
        dbInfoManager.setDbInfo(name, new DbInfo()
                .name(name)
                .type(dbConfig.type().name())
                .tables(sortTables(discoveredTables))
                .resourceId(dbConfig.resourceId().orElse(null)));
    }

    private List<org.openapitools.client.model.TableInfo> sortTables(Map<String, TableInfo> discoveredTables) {

        // The sort key is schema and name concatenated without a separator; for example,
        // app.orders sorts before app.users, and schema a sorts before schema b.
        return discoveredTables.values()
                .stream()
                .sorted(Comparator.comparing(t -> t.getSchema() + t.getName()))
                .collect(Collectors.toList());
    }

    public void syncSequences(List<String> tableNames) {
        // Null or empty input returns before any connection is opened.
        if (tableNames == null || tableNames.isEmpty()) {
            return;
        }

        log.info("Starting sequence synchronization for {} tables", tableNames.size());

        // Double quotes are stripped so quoted identifiers bind as plain names; for example, a
        // name written as "Orders" in quotes binds as Orders.
        final var cleanedTableNames = tableNames.stream().map(t -> t.replace("\"", "")).collect(Collectors.toList());
        try {
            final Connection conn = cachedConnectionProvider.getConnection();

            // Each query is built for the list size, so it is expected to hold one placeholder per
            // table name, bound in executeDiscoveryAndSync.
            final String discoverySql = dialect.getSequenceDiscoveryQuery(cleanedTableNames.size());
            executeDiscoveryAndSync(conn, discoverySql, cleanedTableNames);

            // Fallback for sequences referenced by triggers.
            final String triggerFallbackSql = dialect.getTriggerSequenceFallbackQuery(cleanedTableNames.size());
            // The fallbacks run after the main query on the same list, so a sequence found by more
            // than one query is synced once per hit.
            executeDiscoveryAndSync(conn, triggerFallbackSql, cleanedTableNames);

            // Fallback for sequences referenced by column defaults.
            final String defaultFallbackSql = dialect.getDefaultSequenceFallbackQuery(cleanedTableNames.size());
            executeDiscoveryAndSync(conn, defaultFallbackSql, cleanedTableNames);

            log.info("Sequence synchronization completed for migrated tables.");

        } catch (SQLException e) {
            log.error("Error occurred while syncing sequences", e);
            // A SQL failure at any stage stops the remaining queries and reaches the caller as an
            // unchecked exception.
            throw new RuntimeException("Failed to synchronize sequences", e);
        }
    }

    @Override
    public void close() {
        dialect.close();
        cachedConnectionProvider.close();
    }

    /**
     * Helper to run a query, loop through result set,
     * and then execute sync for each.
     *
     * @param conn         database connection
     * @param sql          Query to execute in target database to fetch all sequences
     * @param targetTables list of tables to filter on
     */
    private void executeDiscoveryAndSync(Connection conn, String sql, List<String> targetTables) throws SQLException {
        // Parameters are bound 1-based in list order; with tables [a, b], a goes to index 1 and b
        // to index 2.
        try (PreparedStatement pstmt = conn.prepareStatement(sql)) {
            // Bind the table names for all cases
            for (int i = 0; i < targetTables.size(); i++) {
                pstmt.setString(i + 1, targetTables.get(i));
            }
            try (ResultSet rs = pstmt.executeQuery()) {
                while (rs.next()) {
                    final String schemaName = rs.getString("schema_name");
                    final String fullTableName = rs.getString("full_table_name");
                    final String columnName = rs.getString("column_name");
                    final String sequenceName = rs.getString("sequence_name");
                    // A row needs both a column and a sequence name to build the sync statement;
                    // other rows are logged and skipped without failing the run.
                    if (columnName != null && sequenceName != null) {
                        final String syncSql = dialect.getSyncSequenceQuery(sequenceName, columnName, fullTableName);
                        try (Statement syncStmt = conn.createStatement()) {
                            // The search path is set per row to that row's schema, followed by
                            // public, so unqualified names in the sync statement resolve in that
                            // schema; the setting remains on the cached connection's session for
                            // later statements.
                            syncStmt.execute("SET search_path TO " + schemaName + ", public");
                            syncStmt.execute(syncSql);
                        }
                    } else {
                        log.warn("Could not parse target table {} column {} and sequence name {}, skipping sequence sync.", fullTableName, columnName, sequenceName);
                    }
                }
            }
        }
    }

}
