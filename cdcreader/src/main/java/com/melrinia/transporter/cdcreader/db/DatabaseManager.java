/*
 * Builds one Database per configured database on the first getDb call and hands them out by name.
 * Each configured name ends up either as a connected Database or as a remembered connection
 * failure, so one bad entry does not stop the others from loading. A failure is rethrown on every
 * later request for that name. On application shutdown every Database that was created is closed.
 */
package com.melrinia.transporter.cdcreader.db;

import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig;
import com.melrinia.transporter.commonlib.data.DbInfoManager;

import io.quarkus.runtime.ShutdownEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;

import java.util.HashMap;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@RequiredArgsConstructor
@ApplicationScoped
public class DatabaseManager {
    /**
     * Null until the first getDb call; initDatabases then fills it together with connectionErrors,
     * so each configured name lands in exactly one of the two maps.
     */
    private Map<String, Database> databases;
    private Map<String, RuntimeException> connectionErrors;

    private final DatabaseConfig config;
    private final PgPubName pgPubName;
    private final DbInfoManager dbInfoManager;

    /**
     * Any failure, including a type with no implementation, comes out wrapped in a
     * RuntimeException whose cause holds the original error, which is what initDatabases logs.
     */
    private Database connect(String dbName, final DatabaseConnectionConfig dbConfig) {
        try {
            log.info("Setup {} DB connection: {}:{}, sslMode={}, tcpKeepAlive={}, socketTimeout={}s{}",
                    dbConfig.type(),
                    dbConfig.hostname().orElse("?"),
                    dbConfig.port().map(String::valueOf).orElse("?"),
                    dbConfig.sslMode().map(Enum::name).orElse("DEFAULT"),
                    dbConfig.isTcpKeepAliveEnabled(),
                    dbConfig.socketTimeout().orElse(60),
                    dbConfig.jdbcOptions().map(opts -> ", jdbcOptions=" + opts).orElse("")
                    );

            switch (dbConfig.type()) {
                case ORACLE:
                    return new OracleDatabase(dbName, new OracleDialect(dbConfig), dbConfig, dbInfoManager);
                case POSTGRES:
                    return new PostgresDatabase(dbName, new PostgresDialect(dbName, config, pgPubName), dbConfig,
                            dbInfoManager);
                default:
                    throw new IllegalStateException("No DB implementation for " + dbConfig.type());
            }
        } catch (Exception e) {
            throw new RuntimeException("could not establish database connection", e);
        }
    }

    /**
     * Close errors are only logged, so one failing database does not stop the rest from closing;
     * nothing is closed if getDb was never called.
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

    /**
     * An id that was never configured is in neither map, so the result is null rather than an
     * exception.
     */
    public Database getDb(String id) {
        if (databases == null) {
            initDatabases();
        }
        if (connectionErrors.containsKey(id)) {
            throw connectionErrors.get(id);
        }
        return databases.get(id);
    }

    private void initDatabases() {
        databases = new HashMap<>();
        connectionErrors = new HashMap<>();

        config.databases().forEach((name, dbConfig) -> {
            try {
                databases.put(name, connect(name, dbConfig));
            } catch (RuntimeException e) {
                log.error("Failed to connect database '{}': {}", name, e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
                connectionErrors.put(name, e);
            }
        });
    }
}
