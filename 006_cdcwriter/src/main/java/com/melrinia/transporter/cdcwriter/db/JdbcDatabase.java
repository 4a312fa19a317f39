/*
 * Discovers the tables of one Oracle or Postgres catalog over JDBC and publishes them to the
 * shared DbInfoManager. discover first runs the dialect's column query and groups the rows into
 * TableInfo objects keyed by schema and table. It then runs the primary-key query, which only adds
 * key columns to tables already found. Connections come from a provider built with the configured
 * attempt count and backoff. close releases the dialect, the error counter and that provider.
 */
package com.melrinia.transporter.cdcwriter.db;

import com.melrinia.transporter.cdcwriter.data.DbInfoManager;
import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialect;
import com.melrinia.transporter.cdcwriter.metrics.Metrics;
import com.melrinia.transporter.cdcwriter.util.CachedConnectionProvider;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.Tags;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.openapitools.client.model.DbInfo;
import org.openapitools.client.model.TableColumn;
import org.openapitools.client.model.TableInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JdbcDatabase implements Database {
    private static final Logger log = LoggerFactory.getLogger(JdbcDatabase.class);

    private final DatabaseDialect dialect;
    private final DatabaseConfig.Database dbConfig;
    private final DbInfoManager dbInfoManager;
    private final String name;

    /**
     * Counts failed discovery queries, tagged with the dialect's name.
     */
    private final Counter dbErrCounter;
    private final CachedConnectionProvider cachedConnectionProvider;

    JdbcDatabase(final DatabaseDialect dialect, final DatabaseConfig.Database dbConfig, final DbInfoManager dbInfoManager, final String name, final int maxConnectionAttempts, final long connectionRetryBackoff) {
        this.dialect = dialect;
        this.dbConfig = dbConfig;
        this.dbInfoManager = dbInfoManager;
        this.name = name;
        this.dbErrCounter = Metrics.makeCounter("discover", "database_error",
                "number of times querying the database caused an error",
                Tags.of("plugin", dialect.name()));
        // The anonymous subclass only overrides onConnect, to log when a connection is made.
        this.cachedConnectionProvider = new CachedConnectionProvider(dialect, maxConnectionAttempts, connectionRetryBackoff) {
            @Override
            protected void onConnect(final Connection connection) throws SQLException {
                JdbcDatabase.log.info("Jdbc Discovery Connected");
            }
        };
    }

    public void discover() {
        log.debug("discovering tables...");

        // This call sits outside the try, so a connection failure skips the catch below: no error
        // DbInfo is stored and the counter is not bumped.
        Connection conn = cachedConnectionProvider.getConnection();
        HashMap<String, TableInfo> discoveredTables = new HashMap<>();
        Set<String> systemSchemas = dialect.getSystemSchemas();
        try {
            try (PreparedStatement stmt = conn.prepareStatement(dialect.getColumnsQuery())) {
                // The catalog fills parameter 1 of the dialect's query.
                stmt.setString(1, dbConfig.catalog());

                try (ResultSet rs = stmt.executeQuery()) {
                    while (rs.next()) {
                        String schema = rs.getString("schema");
                        String tableName = rs.getString("table_name");
                        String col = rs.getString("column_name");
                        String datatype = rs.getString("datatype");
                        // The key joins schema and table with a dot, e.g. "HR" and "EMP" give
                        // "HR.EMP". The key pass below builds the same form, so its rows can find
                        // their tables.
                        String key = schema + "." + tableName;

                        // Rows from system schemas are dropped, so those tables never appear and
                        // never get key columns either.
                        if (systemSchemas.contains(schema)) {
                            continue;
                        }

                        // The first row of a table stores a new TableInfo, and later rows with the
                        // same key append their columns to it in result order.
                        TableInfo table = discoveredTables.getOrDefault(key, new TableInfo().schema(schema).name(tableName));
                        table.addColumnsItem(new TableColumn().name(col).type(datatype));
                        discoveredTables.put(key, table);
                    }
                }
            }

            try (PreparedStatement stmt = conn.prepareStatement(dialect.getPksQuery())) {
                stmt.setString(1, dbConfig.catalog());

                try (ResultSet rs = stmt.executeQuery()) {
                    while (rs.next()) {
                        String schema = rs.getString("schema");
                        String tableName = rs.getString("table_name");
                        String column = rs.getString("column_name");
                        String key = schema + "." + tableName;

                        // Key rows for tables the column pass did not record, including tables in
                        // system schemas, are ignored.
                        TableInfo table = discoveredTables.get(key);
                        if (table != null) {
                            table.addPrimaryKeyItem(column);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            log.warn("exception when discovering tables for db {}", name, e);
            dbInfoManager.setDbInfo(name, new DbInfo().name(name).type(dbConfig.type().name()).error(String.format("exception when discovering tables for db %s: %s", name, e)));
            dbErrCounter.increment();
            throw new RuntimeException(e);
        }

        // Reached only when both passes succeed.
        dbInfoManager.setDbInfo(name, new DbInfo().name(name).type(dbConfig.type().name()).tables(sortTables(discoveredTables)));
    }

    /**
     * Orders by schema and name joined with no separator, e.g. HR.EMP compares as "HREMP" and
     * sorts before SALES.ORDERS as "SALESORDERS".
     */
    private List<TableInfo> sortTables(final Map<String, TableInfo> discoveredTables) {
        return discoveredTables.values().stream()
                .sorted(Comparator.comparing(t -> t.getSchema() + t.getName()))
                .collect(Collectors.toList());
    }

    @Override
    public void close() {
        dialect.close();
        Metrics.close(dbErrCounter);
        cachedConnectionProvider.close();
    }
}
