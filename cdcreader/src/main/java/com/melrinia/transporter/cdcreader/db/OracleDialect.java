/*
 * Supplies Oracle catalogue queries for table discovery and a data check for unsupported
 * floating-point values, while publication calls do nothing. The JDBC connection and its two
 * prepared statements are created lazily on the first getColumns or getPks call, and rebuilt when
 * the connection stops being valid. Discovery covers tables owned by the configured user plus
 * tables granted to that user outside SYS, and both queries bind the upper-cased username.
 * checkUnsupportedValues reuses the open connection to count special values per column and reports
 * every offending column in a single exception.
 */
package com.melrinia.transporter.cdcreader.db;

import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;

import org.openapitools.client.model.TableColumn;
import org.openapitools.client.model.TableInfo;

@Slf4j
public class OracleDialect implements DatabaseDialect {
    // schemas excluded from tables discovered via granted privileges.
    private static final String EXCLUDE_SCHEMAS = "('SYS')";

    // tables owned by the connecting user plus tables the user has been granted privileges on.
    static final String TABLE_DISCOVERY_SUBQUERY = String.join(
            "\n",
            "SELECT owner AS schema, table_name AS table_name FROM sys.all_tables WHERE owner = :1 AND secondary = 'N'",
            "UNION ALL",
            "SELECT DISTINCT p.table_schema AS schema, p.table_name AS table_name FROM sys.all_tab_privs p",
            "INNER JOIN sys.all_tables t ON p.table_schema = t.owner AND p.table_name = t.table_name AND t.secondary = 'N'",
            "WHERE p.grantee = :1 AND p.table_schema NOT IN " + EXCLUDE_SCHEMAS);

    /**
     * One row per column, ordered by owner, table and column_id, so a caller that appends columns
     * as rows arrive keeps each table's column order.
     */
    private static final String TABLE_COLS_QUERY = String.join("\n",
            "SELECT col.owner AS schema, col.table_name AS table_name, col.column_name AS column_name, col.data_type AS datatype",
            "FROM",
            "sys.all_tab_columns col, ",
            "(" + TABLE_DISCOVERY_SUBQUERY + ") tab",
            "WHERE",
            "tab.table_name = col.table_name AND",
            "tab.schema = col.owner",
            "ORDER BY col.owner, col.table_name, col.column_id");

    /**
     * Only columns of constraints of type P are returned, ordered by position within the key, so
     * composite keys come out in declared order.
     */
    private static final String PK_COLS_QUERY = String.join("\n",
            "SELECT col.owner AS schema, col.table_name AS table_name, col.column_name AS column_name",
            "FROM sys.all_cons_columns col,",
            "sys.all_constraints cons,",
            "(" + TABLE_DISCOVERY_SUBQUERY + ") tab",
            "WHERE",
            "tab.schema = cons.owner AND tab.table_name = cons.table_name AND",
            "tab.schema = col.owner  AND tab.table_name = col.table_name AND",
            "col.constraint_name = cons.constraint_name AND",
            "cons.constraint_type = 'P'",
            "ORDER BY col.owner, col.table_name, col.position");

    /**
     * Null until the first checkConnection; the two statements below are prepared on this
     * connection and replaced whenever it is re-created.
     */
    private Connection con;
    private final DatabaseConnectionConfig dbConfig;
    private PreparedStatement tableColsStmt;
    private PreparedStatement pkColsStmt;

    public OracleDialect(final DatabaseConnectionConfig config) throws SQLException {
        this.dbConfig = config;
    }

    /**
     * Takes the part of the catalog after the first slash, or the whole catalog when there is
     * none; for example a/b/c gives b/c.
     */
    private String pdbName() {
        final String[] split = dbConfig.catalog().split("/", 2);
        if (split.length == 2) {
            return split[1];
        }
        return split[0];
    }

    /**
     * Properties are layered in order: fixed defaults, then user JDBC options, then the explicit
     * wallet, timeout, keep-alive and SSL settings, so the explicit settings win over a user
     * option of the same name.
     */
    private void connect() throws SQLException {
        log.debug("trying to establish Oracle connection");

        Properties props = new Properties();

        // Some fixed properties.
        // connection timeout
        props.setProperty("OracleConnection.CONNECTION_PROPERTY_THIN_NET_CONNECT_TIMEOUT", "5");
        props.setProperty("oracle.jdbc.ReadTimeout", "60000"); // ms
        props.setProperty("oracle.net.keepAlive", "true");
        // Require encryption by default.
        props.setProperty("oracle.net.encryption_client", "REQUIRED");
        // Disable server hostname verification by default.
        props.setProperty("oracle.net.ssl_server_dn_match", "false");

        // JDBC options provided by the user.
        dbConfig.getJdbcOptionsMap().forEach(props::setProperty);

        // Username/password authentication: the credentials are not part of the URL.
        if (!dbConfig.isWalletEnabled()) {
            // Without a wallet, both username and password must be configured, since get() throws
            // NoSuchElementException on an empty Optional.
            props.setProperty("user", dbConfig.username().get());
            props.setProperty("password", dbConfig.password().get());
        }

        // Wallet location: set wallet directory and "TNS admin" (tnsnames.ora folder) to this location.
        dbConfig.walletLocation().ifPresent(loc -> {
            props.setProperty("oracle.net.wallet_location",
                    String.format("(SOURCE=(METHOD=FILE)(METHOD_DATA=(DIRECTORY=%s)))", loc));
            props.setProperty("oracle.net.tns_admin", loc);
        });

        // Socket timeout.
        dbConfig.socketTimeout().ifPresent(v -> {
            // The setting is in seconds but the driver reads milliseconds; for example 30 becomes
            // 30000, replacing the fixed 60000 default.
            long timeoutMs = v * 1000L;
            props.setProperty("oracle.jdbc.ReadTimeout", String.valueOf(timeoutMs));
        });

        // TCP keep alive.
        dbConfig.tcpKeepAlive().ifPresent(v -> {
            props.setProperty("oracle.net.keepAlive", String.valueOf(v));
        });

        // SSL mode.
        dbConfig.sslMode().ifPresent(sslMode -> {
            // With no SSL mode set, the fixed defaults stay in place, and they match the default
            // branch: encryption required and no name check.
            switch (sslMode) {
                case STRICT:
                    // Require SSL and verify the server cert name.
                    props.setProperty("oracle.net.encryption_client", "REQUIRED");
                    props.setProperty("oracle.net.ssl_server_dn_match", "true");
                    break;

                case WEAK:
                    // Allow but do not require SSL. Do not verify the server cert name.
                    props.setProperty("oracle.net.encryption_client", "ACCEPTED");
                    props.setProperty("oracle.net.ssl_server_dn_match", "false");
                    break;

                default:
                    // Require SSL but do not verify the server cert name.
                    props.setProperty("oracle.net.encryption_client", "REQUIRED");
                    props.setProperty("oracle.net.ssl_server_dn_match", "false");
                    break;
            }
        });

        String url = dbConfig.url();
        con = DriverManager.getConnection(url, props);
        // Statements are prepared once per connection and re-executed by getColumns and getPks, so
        // parameters are bound here rather than on each call.
        tableColsStmt = con.prepareStatement(TABLE_COLS_QUERY);

        // The queries compare the username in upper case.
        String username = dbConfig.username().get().toUpperCase(Locale.ROOT);
        // The discovery subquery holds two placeholders, one per branch of the UNION ALL; they are
        // bound by position, both to the same username.
        tableColsStmt.setString(1, username);
        tableColsStmt.setString(2, username);

        pkColsStmt = con.prepareStatement(PK_COLS_QUERY);
        pkColsStmt.setString(1, username);
        pkColsStmt.setString(2, username);

        log.debug("successfully established Oracle connection");
    }

    /**
     * isValid waits up to 5 seconds. A connection that fails this check is closed and replaced;
     * the finally block reconnects even when closing fails, and if connect fails its exception
     * goes to the caller.
     */
    private void checkConnection() throws SQLException {
        if (con == null) {
            connect();
        } else if (!con.isValid(5)) {
            try {
                con.close();
            } catch (SQLException e) {
                log.warn("Failed to close Oracle connection", e);
            } finally {
                connect();
            }
        }
    }

    @Override
    public ResultSet getColumns() throws SQLException {
        // The connection is checked first because the statement only exists after connect; the
        // caller owns the returned ResultSet and must close it.
        checkConnection();
        return tableColsStmt.executeQuery();
    }

    @Override
    public ResultSet getPks() throws SQLException {
        checkConnection();
        return pkColsStmt.executeQuery();
    }

    @Override
    public ResultSet getUniqueKeys() throws SQLException {
        // Database.discoverTables accepts null here by skipping its unique key loop, so Oracle
        // tables get no unique keys.
        return null;
    }

    @Override
    public ResultSet getRowCount(String schema, String table) throws SQLException {
        return null;
    }

    @Override
    public Set<String> getSystemSchemas() {
        return null;
    }

    @Override
    public void close() throws Exception {
        // con is still null when no query ever ran, and then nothing is closed.
        if (con != null) {
            con.close();
        }
    }

    @Override
    public String getName() {
        return "oracle";
    }

    @Override
    public Map<String, List<String>> getPublications() throws SQLException {
        // oracle has no publications
        return new HashMap<>();
    }

    @Override
    public void createPublication(final String replid, final List<TableInfo> tables) throws SQLException {
        // oracle has no publications
    }

    @Override
    public void dropPublication(final String replid) throws SQLException {
        // oracle has no publications
    }

    @Override
    public void alterPublication(final String replid, final List<TableInfo> tables) throws SQLException {
        // oracle has no publications
    }

    /**
     * Only BINARY_FLOAT and BINARY_DOUBLE columns are looked at, and only when scanData is true,
     * so with scanData false this never throws. Offending columns are gathered and reported
     * together; for example, with counts 3 and 0 on two such columns, the message lists only the
     * first.
     */
    @Override
    public void checkUnsupportedValues(TableInfo table, boolean scanData) throws DiscoveryException, SQLException {
        Set<String> unsupportedTypes = new HashSet<>();
        unsupportedTypes.add("BINARY_FLOAT");
        unsupportedTypes.add("BINARY_DOUBLE");

        List<String> errCols = new ArrayList<>();

        for (TableColumn tableColumn : table.getColumns()) {
            String col = tableColumn.getName();
            String dataType = tableColumn.getType();
            if (unsupportedTypes.contains(dataType)) {
                if (scanData) {
                    int cnt = getInfNan(table, col);
                    if (cnt > 0) {
                        log.warn("Unsupported column type ({}) with Inf/-Inf/Nan data detected in table {}.{}",
                                dataType, table.getSchema(), table.getName());
                        errCols.add(col);
                    }
                }
            }
        }

        if (errCols.size() > 0) {
            throw new DiscoveryException(String.format("Inf/-Inf/Nan data detected in columns %s", errCols));
        }
    }

    /**
     * Uses con directly without checkConnection, so a connection must already exist, as it does
     * once getColumns has run during discovery. count(*) always yields one row, so the result of
     * next() is not checked.
     */
    private int getInfNan(TableInfo table, String col) throws SQLException {
        // Query to check for inf, -inf and nan in binary float and binary double columns.
        String query = String.format(
                "SELECT count(*) FROM %s.%s WHERE %s IN ('Inf', '-Inf', 'Nan')",
                quoteIdentifier(table.getSchema()), quoteIdentifier(table.getName()), quoteIdentifier(col));

        try (PreparedStatement stmt = con.prepareStatement(query);
             ResultSet rs = stmt.executeQuery()) {
            rs.next();
            return rs.getInt(1);
        }
    }

    // Quote an identifier as stored in the data dictionary, escaping embedded double quotes.
    private static String quoteIdentifier(String identifier) {
        // Doubles embedded quotes, so a"b becomes "a""b"; a null identifier is quoted as the text
        // null through String.valueOf.
        return "\"" + String.valueOf(identifier).replace("\"", "\"\"") + "\"";
    }
}
