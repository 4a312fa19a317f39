/*
 * Turns a DatabaseConnectionConfig into the string property map a JdbcSinkConfig is built from.
 * Both public methods start from the map built by getJdbcProps, which picks the dialect and copies
 * credentials and optional connection settings. getJdbcConfig adds only a false admin-privilege
 * flag, while getJdbcSinkConfig adds the connector name, migration properties and optional upsert
 * tuning. Later puts win, so the order of these steps decides which value survives for a repeated
 * key.
 */
package com.melrinia.transporter.cdcwriter.config;

import com.melrinia.transporter.cdcwriter.dialect.OracleDatabaseDialect;
import com.melrinia.transporter.cdcwriter.dialect.PostgreSqlDatabaseDialect;
import com.melrinia.transporter.cdcwriter.sink.JdbcSinkConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig;

import java.util.HashMap;
import java.util.Map;

import org.openapitools.client.model.ConnectorConfig;

public class JdbcConfigFactory {

    public static JdbcConfig getJdbcConfig(final DatabaseConnectionConfig dbConfig) {
        Map<String, String> props = getJdbcProps(dbConfig);
        props.put("connection.adminPrivilege", "false");
        return new JdbcSinkConfig(props);
    }

    public static JdbcSinkConfig getJdbcSinkConfig(final DatabaseConnectionConfig dbConfig, ConnectorConfig connectorConfig) {

        Map<String, String> props = getJdbcProps(dbConfig);
        props.put("name", connectorConfig.getDbName());
        // Migration entries can override any key set so far, including name or connection
        // settings, while the upsert keys set below replace migration entries of the same name.
        props.putAll(connectorConfig.getMigrationConfig());
        dbConfig.upsertMode().ifPresent(v -> props.put("connection.upsertMode", v));
        dbConfig.adaptiveUpsertThreshold().ifPresent(v -> props.put("connection.adaptiveUpsertThreshold", String.valueOf(v)));
        dbConfig.adaptiveSwitchThreshold().ifPresent(v -> props.put("connection.adaptiveSwitchThreshold", String.valueOf(v)));
        // A blank unique-key value is dropped, so the key is left out rather than set to an empty
        // string.
        dbConfig.experimentalUniqueKeys().filter(s -> !s.isBlank()).ifPresent(v -> props.put("connection.experimentalUniqueKeys", v));

        return new JdbcSinkConfig(props);
    }

    private static Map<String, String> getJdbcProps(final DatabaseConnectionConfig dbConfig) {
        Map<String, String> props = new HashMap<>();

        // Only Oracle and PostgreSQL map to a dialect, named by the dialect class's simple name,
        // e.g. "OracleDatabaseDialect".
        switch (dbConfig.type()) {
            case ORACLE:
                props.put("dialect.name", OracleDatabaseDialect.class.getSimpleName());
                break;
            case POSTGRES:
                props.put("dialect.name", PostgreSqlDatabaseDialect.class.getSimpleName());
                break;
            default:
                throw new IllegalStateException("No DB implementation for " +  dbConfig.type());
        }

        // The username must be present, because get() throws NoSuchElementException on an empty
        // Optional; the password is required the same way unless the wallet is enabled.
        props.put("connection.user", dbConfig.username().get());
        if (!dbConfig.isWalletEnabled()) {
            props.put("connection.password", dbConfig.password().get());
        }
        props.put("connection.url", dbConfig.url());
        dbConfig.sslMode().ifPresent(mode -> props.put("connection.sslmode", mode.name()));
        // Numeric options are stored as decimal strings, and any that are absent are left out of
        // the map.
        dbConfig.socketTimeout().ifPresent(v -> props.put("connection.socketTimeout", String.valueOf(v)));
        dbConfig.tcpKeepAlive().ifPresent(v -> props.put("connection.tcpKeepAlive", String.valueOf(v)));
        dbConfig.tcpKeepalivesIdle().ifPresent(v -> props.put("connection.tcpKeepalivesIdle", String.valueOf(v)));
        dbConfig.tcpKeepalivesInterval().ifPresent(v -> props.put("connection.tcpKeepalivesInterval", String.valueOf(v)));
        dbConfig.tcpKeepalivesCount().ifPresent(v -> props.put("connection.tcpKeepalivesCount", String.valueOf(v)));
        dbConfig.walletLocation().ifPresent(loc -> props.put("connection.walletLocation", loc));
        dbConfig.jdbcOptions().ifPresent(opts -> props.put("connection.jdbcOptions", opts));
        return props;
    }
}
