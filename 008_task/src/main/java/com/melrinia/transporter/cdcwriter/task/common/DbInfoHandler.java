/*
 * Triggers discovery on every database named in the configuration, then returns the database
 * information held by a shared manager. The list is read only after every discover call has
 * returned, so anything those calls record is included.
 */
package com.melrinia.transporter.cdcwriter.task.common;

import com.melrinia.transporter.cdcwriter.data.DbInfoManager;
import com.melrinia.transporter.cdcwriter.db.DatabaseConfig;
import com.melrinia.transporter.cdcwriter.db.DatabaseManager;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

import org.openapitools.client.model.DbInfo;

/**
 * Runs the discovery process for each configured database and returns the gathered database
 * information.
 */
@AllArgsConstructor
@NoArgsConstructor
@ApplicationScoped
public class DbInfoHandler {

    @Inject
    private DatabaseConfig config;

    @Inject
    private DatabaseManager databaseManager;

    @Inject
    private DbInfoManager dbInfoManager;

    public List<DbInfo> getDbInfos() {
        // Only the map keys are used here: each name is resolved to its database object, and the
        // per-database config value is ignored.
        config.databases().forEach((dbName, dbConfig) -> {
            databaseManager.getDb(dbName).discover();
        });
        return dbInfoManager.getDbInfoList();
    }
}
