/*
 * Stands for a managed storage location, an MSL entry, and makes no connection: discovery only
 * records a DbInfo with this entry's name and configured type, and no tables, in the shared
 * DbInfoManager. It holds no resources, so close does nothing.
 */
package com.melrinia.transporter.cdcwriter.db;

import com.melrinia.transporter.cdcwriter.data.DbInfoManager;

import org.openapitools.client.model.DbInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BasDatabase implements Database {
    private static final Logger log = LoggerFactory.getLogger(BasDatabase.class);

    private final DbInfoManager dbInfoManager;
    private final DatabaseConfig.Database dbConfig;
    private final String name;

    public BasDatabase(final DbInfoManager dbInfoManager, final DatabaseConfig.Database dbConfig, final String name) {
        this.dbInfoManager = dbInfoManager;
        this.dbConfig = dbConfig;
        this.name = name;
    }

    public void discover() {
        log.debug("discovering managed storage location...");
        // The type string is the enum constant's name, e.g. "MSL".
        dbInfoManager.setDbInfo(name, new DbInfo().name(name).type(dbConfig.type().name()));
    }

    @Override
    public void close() {
    }
}
