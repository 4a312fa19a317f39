/*
 * Picks the SqlExecuter for a database from its configured type. POSTGRES returns the injected
 * executer, and ORACLE and every other type throw UnsupportedOperationException, so only Postgres
 * targets can run schema DDL.
 */
package com.melrinia.transporter.cdcwriter.schema;

import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig;

import jakarta.enterprise.context.ApplicationScoped;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@ApplicationScoped
@Slf4j
@AllArgsConstructor
public class SqlParserFactory {

    private final PostgresSqlExecuter postgresSqlExecuter;

    private final DatabaseConfig dbConfigService;

    /**
     * dbName must be a key of the configured databases; a null lookup result makes the type() call
     * throw. The warning and exception in the default case carry the database name, not its type.
     */
    public SqlExecuter getSqlExecuter(String dbName) {
        DatabaseConnectionConfig dbConfig = dbConfigService.databases().get(dbName);
        switch (dbConfig.type()) {
            case POSTGRES:
                return postgresSqlExecuter;
            case ORACLE:
                throw new UnsupportedOperationException("Oracle SQL executer is not implemented yet");
            default:
                log.warn("Unsupported database type: {}", dbName);
                throw new UnsupportedOperationException("Unsupported database type: " + dbName);
        }
    }
}
