/*
 * Database for the MSL (managed storage location) type. It holds no JDBC connection, so discovery
 * only records a DbInfo with the configured name and type, getConnection returns null, and
 * sequence sync and close do nothing.
 */
package com.melrinia.transporter.cdcwriter.db;

import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig;
import com.melrinia.transporter.commonlib.data.DbInfoManager;

import java.sql.Connection;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.openapitools.client.model.DbInfo;

@Slf4j
public class BasDatabase implements Database {
    private final DbInfoManager dbInfoManager;
    private final DatabaseConnectionConfig dbConfig;
    private final String name;

    public BasDatabase(DbInfoManager dbInfoManager, DatabaseConnectionConfig dbConfig, String name) {
        this.dbInfoManager = dbInfoManager;
        this.dbConfig = dbConfig;
        this.name = name;
    }

    @Override
    public Connection getConnection() {
        return null;
    }

    @Override
    public void discover() {
        log.debug("discovering managed storage location...");
        // No tables or resource id are set on this DbInfo, unlike the JDBC discovery.
        dbInfoManager.setDbInfo(name, new DbInfo().name(name).type(dbConfig.type().name()));
    }

    @Override
    public void syncSequences(List<String> tableNames) {

    }

    @Override
    public void close() {

    }
}
