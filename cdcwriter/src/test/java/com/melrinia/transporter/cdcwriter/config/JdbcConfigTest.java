/*
 * Checks the JDBC config that JdbcConfigFactory builds from the proxy target-database config: its
 * dialect, URL, connection defaults and the parsing of the jdbcOptions string. It also checks that
 * JdbcSinkConfig rejects a missing URL and malformed values with ConfigException.
 */
package com.melrinia.transporter.cdcwriter.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrinia.transporter.cdcwriter.TargetDb;
import com.melrinia.transporter.cdcwriter.sink.JdbcSinkConfig;

import java.util.HashMap;
import java.util.Map;

import org.apache.kafka.common.config.ConfigException;
import org.junit.jupiter.api.Test;

class JdbcConfigTest {

    @Test
    void factoryConfigHasConnectionDefaultsAndParsesJdbcOptions() {
        // Covers the parser's edge cases: surrounding spaces are trimmed, the empty segment is
        // skipped, only the first = splits so a=b stays a value, and the later loginTimeout=7
        // replaces 5.
        final JdbcConfig config = JdbcConfigFactory.getJdbcConfig(
                TargetDb.config(Map.of("jdbcOptions", " loginTimeout=5; ;applicationName=a=b;loginTimeout=7")));

        assertEquals("PostgreSqlDatabaseDialect", config.getDialectName());
        // The URL is built from the config's host, port and catalog.
        assertEquals("jdbc:edb://127.0.0.1:5432/target", config.getConnectionUrl());
        assertEquals(3, config.getInt("connection.attempts"));
        assertEquals(10000L, config.getLong("connection.backoff.ms"));
        assertEquals(600, config.getSocketTimeoutSeconds());
        assertTrue(config.isTcpKeepAliveEnabled());
        assertEquals(60, config.getTcpKeepalivesIdle());
        assertEquals(10, config.getTcpKeepalivesInterval());
        assertEquals(6, config.getTcpKeepalivesCount());
        assertFalse(config.getBoolean("connection.adminPrivilege"));
        assertEquals(Map.of("loginTimeout", "7", "applicationName", "a=b"), config.getJdbcOptionsMap());
    }

    @Test
    void rejectsMissingUrlAndInvalidValues() {
        // A valid URL on its own, so each case below fails only on the one key it adds.
        final Map<String, String> base = Map.of("connection.url", "jdbc:edb://127.0.0.1:5432/target");

        // No connection.url at all.
        assertThrows(ConfigException.class, () -> new JdbcSinkConfig(Map.of()));
        // NONE is not an accepted sslmode, 0 connection attempts is out of range, and "ten" is not
        // an integer.
        assertThrows(ConfigException.class, () -> new JdbcSinkConfig(with(base, "connection.sslmode", "NONE")));
        assertThrows(ConfigException.class, () -> new JdbcSinkConfig(with(base, "connection.attempts", "0")));
        assertThrows(ConfigException.class, () -> new JdbcSinkConfig(with(base, "connection.socketTimeout", "ten")));
    }

    private static Map<String, String> with(final Map<String, String> base, final String key, final String value) {
        // Copies into a HashMap because the Map.of base is immutable.
        final Map<String, String> props = new HashMap<>(base);
        props.put(key, value);
        return props;
    }
}
