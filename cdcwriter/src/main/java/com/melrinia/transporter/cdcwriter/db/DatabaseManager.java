/*
 * Builds one Database per configured entry on the first getDb call and keeps them in a map for
 * later calls. The connection type picks the implementation: MSL gets a BasDatabase, and ORACLE or
 * POSTGRES get a JdbcDatabase. On Quarkus shutdown, each database in the map is closed.
 */
package com.melrinia.transporter.cdcwriter.db;

import com.melrinia.transporter.cdcwriter.config.JdbcConfigFactory;
import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialects;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig;
import com.melrinia.transporter.commonlib.data.DbInfoManager;

import io.quarkus.runtime.ShutdownEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;

import java.util.Map;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

/**
 * Manage DB connections.
 */
@ApplicationScoped
@RequiredArgsConstructor
@Slf4j
public class DatabaseManager {

    /**
     * Stays null until the first getDb call fills it, which is why onStop checks it before
     * closing.
     */
    private Map<String, Database> databases;
    private final DatabaseConfig dbConfigService;
    private final DbInfoManager dbInfoManager;

    private Database connect(String dbName, final DatabaseConnectionConfig dbConfig) {
        return switch (dbConfig.type()) {
            case MSL -> connectManagedStorageLocation(dbName, dbConfig);
            case ORACLE, POSTGRES -> connectJdbc(dbName, dbConfig);
            // Any other type aborts the whole map build in getDb, so one bad entry leaves
            // databases null.
            default -> throw new IllegalArgumentException("Unsupported database type: " + dbConfig.type());
        };
    }

    private Database connectJdbc(String dbName, final DatabaseConnectionConfig dbConfig) {
        final var jdbcCfg = JdbcConfigFactory.getJdbcConfig(dbConfig);

        // The retry limit and backoff come from the JDBC config and are passed on to the
        // connection provider built by JdbcDatabase.
        final int maxConnectionAttempts = jdbcCfg.getInt("connection.attempts");
        final long connectionRetryBackoff = jdbcCfg.getLong("connection.backoff.ms");

        final var dialect = DatabaseDialects.create(jdbcCfg.getDialectName(), jdbcCfg);
        return new JdbcDatabase(dialect, dbConfig, dbInfoManager, dbName, maxConnectionAttempts, connectionRetryBackoff);
    }

    private Database connectManagedStorageLocation(String dbName, final DatabaseConnectionConfig dbConfig) {
        return new BasDatabase(dbInfoManager, dbConfig, dbName);
    }

    void onStop(@Observes final ShutdownEvent ev) {
        log.info("Closing databases");
        if (databases != null) {
            // Each close is wrapped so that one failing database does not stop the rest from
            // closing.
            databases.forEach((k, v) -> {
                try {
                    v.close();
                } catch (Exception e) {
                    log.info("DB close error", e);
                }
            });
        }
    }

    public Database getDb(String id) {
        // All databases are created on the first call, whichever id is asked for; an unknown id
        // then returns null.
        if (this.databases == null) {
            this.databases = this.dbConfigService.databases()
                    .entrySet()
                    .stream()
                    .collect(Collectors.toMap(Map.Entry::getKey, entry -> connect(entry.getKey(), entry.getValue())));
        }
        return this.databases.get(id);
    }
}
