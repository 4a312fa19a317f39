/*
 * Adapts the generic dialect to Oracle: a provider keyed on the "oracle" subprotocol, double-quote
 * identifier rules, and driver properties for read timeout, TCP keepalive and file-based wallets.
 * It also supplies data-dictionary queries that list columns and primary-key columns for tables a
 * user owns or has been granted, a primary key check, duplicate-key error detection and a masking
 * of passwords in connection URLs. Table-change tracking is handed to OracleTableChanges.
 */
package com.melrinia.transporter.cdcwriter.dialect;

import com.melrinia.transporter.cdcwriter.config.JdbcConfig;
import com.melrinia.transporter.cdcwriter.tablechanges.GenericTableChanges;
import com.melrinia.transporter.cdcwriter.tablechanges.OracleTableChanges;
import com.melrinia.transporter.cdcwriter.util.IdentifierRules;
import com.melrinia.transporter.cdcwriter.util.TableId;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;

import org.apache.kafka.common.config.ConfigException;

public class OracleDatabaseDialect extends GenericDatabaseDialect {

    /**
     * Already parenthesized so it can follow "not in" directly. It keeps SYS-owned tables out of
     * the grant-based branch of both metadata queries.
     */
    private static final String EXCLUDE_SCHEMAS = "('SYS')";

    /**
     * The provider for {@link OracleDatabaseDialect}.
     */
    public static class Provider extends DatabaseDialectProvider.SubprotocolBasedProvider {
        public Provider() {
            // Passes the class's simple name and the subprotocol string "oracle" to the
            // subprotocol-based provider base.
            super(OracleDatabaseDialect.class.getSimpleName(), "oracle");
        }

        @Override
        public com.melrinia.transporter.cdcwriter.dialect.DatabaseDialect create(JdbcConfig config) {
            return new OracleDatabaseDialect(config);
        }
    }

    public OracleDatabaseDialect(JdbcConfig config) {
        // Builds identifier rules from a "." and two double-quote strings.
        super(config, new IdentifierRules(".", "\"", "\""));
    }

    /**
     * Order matters here. The two defaults are set only when absent, but connection.socketTimeout
     * and connection.tcpKeepAlive from the config then overwrite unconditionally. For example,
     * socketTimeout "30" replaces the 600000 default with 30000.
     */
    @Override
    protected Properties addConnectionProperties(final Properties properties) {
        // Set Oracle read timeout for large data operations (10 minutes default)
        if (!properties.containsKey("oracle.jdbc.ReadTimeout")) {
            // 600000 ms is ten minutes.
            properties.setProperty("oracle.jdbc.ReadTimeout", "600000");
        }

        // Enable Oracle TCP KeepAlive to detect dead connections
        if (!properties.containsKey("oracle.net.keepAlive")) {
            properties.setProperty("oracle.net.keepAlive", "true");
        }

        // Handle wallet location for cloud database connections
        String walletLocation = (String) config.originals().get("connection.walletLocation");
        // The same directory is used both inside the file-method wallet descriptor and as the TNS
        // admin directory.
        if (walletLocation != null) {
            // Wallet parameter format: "(SOURCE=(METHOD=FILE)(METHOD_DATA=(DIRECTORY=<LOCATION>)))"
            String tcpsWalletParam = String.format("(SOURCE=(METHOD=FILE)(METHOD_DATA=(DIRECTORY=%s)))", walletLocation);
            properties.setProperty("oracle.net.wallet_location", tcpsWalletParam);
            properties.setProperty("oracle.net.tns_admin", walletLocation);
        }

        // Handle custom socket timeout from configuration
        String socketTimeout = (String) config.originals().get("connection.socketTimeout");
        if (socketTimeout != null) {
            try {
                // Convert seconds to milliseconds for Oracle JDBC driver
                long timeoutMs = Long.parseLong(socketTimeout.trim()) * 1000L;
                properties.setProperty("oracle.jdbc.ReadTimeout", String.valueOf(timeoutMs));
            } catch (NumberFormatException e) {
                throw new org.apache.kafka.common.config.ConfigException(
                        "connection.socketTimeout", socketTimeout,
                        "must be a valid integer (seconds), got: " + socketTimeout);
            }
        }

        // Handle TCP KeepAlive configuration
        String tcpKeepAlive = (String) config.originals().get("connection.tcpKeepAlive");
        if (tcpKeepAlive != null) {
            // Only trimmed; whatever text is configured goes to the driver as is.
            properties.setProperty("oracle.net.keepAlive", tcpKeepAlive.trim());
        }

        // Log Oracle-specific connection properties for debugging
        log.debug("Oracle connection properties - " +
                "oracle.jdbc.ReadTimeout: {}ms, " +
                "oracle.net.keepAlive: {}",
                properties.getProperty("oracle.jdbc.ReadTimeout"),
                properties.getProperty("oracle.net.keepAlive"));

        // Returns the same Properties object it was given, now mutated.
        return properties;
    }

    @Override
    public GenericTableChanges createTableChanges(final String catalogPattern, final String schemaPattern, final Set<String> tableTypes, final TimeZone tz) {
        // Passes this dialect plus the patterns, table types and time zone through to the
        // Oracle-specific change tracker.
        return new OracleTableChanges(this, catalogPattern, schemaPattern, tableTypes, tz);
    }

    @Override
    protected String checkConnectionQuery() {
        // DUAL is Oracle's one-row table, so this is a minimal liveness probe.
        return "SELECT 1 FROM DUAL";
    }

    @Override
    protected String sanitizedUrl(String url) {
        // Mask passwords in thin and OCI connection URLs
        return super.sanitizedUrl(url)
                .replaceAll("(:thin:[^/]*)/([^@]*)@", "$1/****@")
                .replaceAll("(:oci[^:]*:[^/]*)/([^@]*)@", "$1/****@");
    }

    /**
     * The :1 placeholder appears in both union branches. One bound name therefore selects the
     * tables owned by that schema and the tables granted to it as grantee. secondary = 'N' drops
     * secondary objects from the owned set.
     */
    public String getColumnsQuery() {
        return String.join("\n",
                "SELECT col.owner AS schema, col.table_name AS table_name, col.column_name AS column_name, col.data_type AS datatype",
                "FROM",
                "sys.all_tab_columns col, ",
                "(",
                String.format("SELECT owner AS schema, table_name AS table_name FROM sys.all_tables WHERE owner = :1 and secondary = 'N'"),
                "UNION ALL",
                String.format("SELECT table_schema AS schema, table_name AS table_name FROM sys.all_tab_privs WHERE grantee = :1 and table_schema not in %s", EXCLUDE_SCHEMAS),
                ") tab",
                "WHERE",
                "tab.table_name = col.table_name AND",
                "tab.schema = col.owner");
    }

    /**
     * Uses the same owned-plus-granted table set, joined to constraints of type 'P', to return one
     * row per primary-key column.
     */
    public String getPksQuery() {
        return String.join("\n",
                "SELECT col.owner AS schema, col.table_name AS table_name, col.column_name AS column_name",
                "FROM sys.all_cons_columns col,",
                "sys.all_constraints cons,",
                "(",
                String.format("SELECT owner AS schema, table_name AS table_name FROM sys.all_tables WHERE owner = :1 AND secondary = 'N'"),
                "UNION ALL",
                String.format("SELECT table_schema AS schema, table_name AS table_name FROM sys.all_tab_privs WHERE grantee = :1 and table_schema not in %s", EXCLUDE_SCHEMAS),
                ") tab",
                "WHERE",
                "tab.schema = cons.owner AND tab.table_name = cons.table_name AND",
                "tab.schema = col.owner  AND tab.table_name = col.table_name AND",
                "col.constraint_name = cons.constraint_name AND",
                "cons.constraint_type = 'P'");
    }


    @Override
    public boolean hasPrimaryKey(Connection connection, TableId tableId) throws SQLException {
        // Names are compared exactly as stored in the data dictionary. If schemaName is null,
        // "owner = NULL" is never true, so the method returns false.
        String sql = "SELECT 1 FROM ALL_CONSTRAINTS WHERE owner = ? AND table_name = ? AND constraint_type = 'P'";
        try (PreparedStatement stmt = connection.prepareStatement(sql)) {
            stmt.setString(1, tableId.schemaName());
            stmt.setString(2, tableId.tableName());
            try (ResultSet rs = stmt.executeQuery()) {
                return rs.next();
            }
        }
    }

    @Override
    public long conductDeduplication(TableId tableId, Connection connection, 
                                    List<String> pkColumns) throws SQLException {
        // TODO: Implement Oracle-specific deduplication logic
        throw new UnsupportedOperationException("Deduplication not yet implemented for Oracle dialect on table " + tableId);
    }

    /**
     * Matches either the vendor code 1 or any message carrying "ORA-00001", so an exception whose
     * code differs but whose text reports the violation still counts.
     */
    @Override
    public boolean isDuplicateKeyError(SQLException e) {
        // Oracle vendor error code for duplicate key value violation
        // ORA-00001: unique constraint violated
        return e.getErrorCode() == 1 ||
               (e.getMessage() != null && e.getMessage().contains("ORA-00001"));
    }

    @Override
    public void conductTruncateTable(TableId tableId, Connection connection) {
        // TODO: Implement Oracle dialect version.
        log.warn("truncate table not yet implemented for Oracle dialect");
    }

}
