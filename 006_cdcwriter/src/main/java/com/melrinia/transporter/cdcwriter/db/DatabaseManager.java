/*
 * Application-scoped registry that creates one Database object for every configured entry, keyed
 * by catalog, on the first getDb call. MSL entries become BasDatabase. Oracle and Postgres entries
 * become JdbcDatabase, built from a dialect, an attempt count and a backoff taken from the JDBC
 * config derived for that entry. On application shutdown every created database is closed, and
 * close failures are logged instead of propagated.
 */
package com.melrinia.transporter.cdcwriter.db;

import com.melrinia.transporter.cdcwriter.config.JdbcConfig;
import com.melrinia.transporter.cdcwriter.config.JdbcConfigFactory;
import com.melrinia.transporter.cdcwriter.data.DbInfoManager;
import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialect;
import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialects;

import io.quarkus.runtime.ShutdownEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;

import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApplicationScoped
public class DatabaseManager {
    private static final Logger log = LoggerFactory.getLogger(DatabaseManager.class);

    /**
     * Null until the first getDb call, after which it holds one Database per configured entry.
     */
    private Map<String, Database> databases;

    private final DatabaseConfig config;

    private final DbInfoManager dbInfoManager;

    /**
     * TESTDB is rejected here with IllegalArgumentException, as is any other type not listed.
     */
    private Database connect(final String dbName, final DatabaseConfig.Database dbConfig) {
        switch (dbConfig.type()) {
            case MSL:
                return connectManagedStorageLocation(dbName, dbConfig);
            case ORACLE:
            case POSTGRES:
                return connectJdbc(dbName, dbConfig);
            default:
                throw new IllegalArgumentException("Unsupported database type: " + dbConfig.type());
        }
    }

    private Database connectJdbc(final String dbName, final DatabaseConfig.Database dbConfig) {
        // The dialect is chosen by the name that this derived config reports, and it is given the
        // same config.
        JdbcConfig jdbcCfg = JdbcConfigFactory.getJdbcConfig(dbConfig);
        int maxConnectionAttempts = jdbcCfg.getInt("connection.attempts");
        long connectionRetryBackoff = jdbcCfg.getLong("connection.backoff.ms");
        DatabaseDialect dialect = DatabaseDialects.create(jdbcCfg.getDialectName(), jdbcCfg);

        return new JdbcDatabase(dialect, dbConfig, dbInfoManager, dbName, maxConnectionAttempts, connectionRetryBackoff);
    }

    private Database connectManagedStorageLocation(final String dbName, final DatabaseConfig.Database dbConfig) {
        return new BasDatabase(dbInfoManager, dbConfig, dbName);
    }

    /**
     * Nothing is closed if getDb was never called, and one failing close does not stop the rest.
     */
    void onStop(@Observes final ShutdownEvent ev) {
        log.info("Closing databases");
        if (databases != null) {
            databases.forEach((k, v) -> {
                try {
                    v.close();
                } catch (Exception e) {
                    log.info("DB close error", e);
                }
            });
        }
    }

    public Database getDb(final String id) {
        // Creates every configured database at once. If any connect throws, the assignment never
        // happens, the map stays null, and the next call tries all entries again.
        if (databases == null) {
            databases = config.databases().entrySet().stream()
                    .collect(Collectors.toMap(Map.Entry::getKey, entry -> connect(entry.getKey(), entry.getValue())));
        }

        // Returns null for an id that matches no configured catalog.
        return databases.get(id);
    }

    public DatabaseManager(
            final DatabaseConfig config,
            final DbInfoManager dbInfoManager
    ) {
        this.config = config;
        this.dbInfoManager = dbInfoManager;
    }
}
