/*
 * Holds, per database name, a DbInfo object and a map of table name to row count, both in
 * concurrent maps on an application-scoped bean. DbInfo is stored as given and setDbError changes
 * it in place; row counts are added one table at a time.
 */
package com.melrinia.transporter.commonlib.data;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.openapitools.client.model.DbInfo;

@ApplicationScoped
public class DbInfoManager {

    private final Map<String, DbInfo> dbInfoMap = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Integer>> tableRowCount = new ConcurrentHashMap<>();

    public DbInfo getDbInfo(String dbName) {
        return dbInfoMap.get(dbName);
    }

    public void setDbInfo(String dbName, DbInfo dbInfo) {
        dbInfoMap.put(dbName, dbInfo);
    }

    /**
     * Returns the stored inner map itself, or null before any count for dbName was set.
     */
    public Map<String, Integer> getTableRowCount(String dbName) {
        return tableRowCount.get(dbName);
    }

    public void setTableRowCount(String dbName, String tableName, Integer rowCount) {
        // Create the per-database map only if it does not exist
        var tableRowCountMap = tableRowCount.get(dbName);
        if (tableRowCountMap == null) {
            tableRowCountMap = new ConcurrentHashMap<>();
            tableRowCount.put(dbName, tableRowCountMap);
        }

        // A repeated tableName overwrites its earlier count.
        tableRowCountMap.put(tableName, rowCount);
    }

    /**
     * Does nothing until setDbInfo has stored a DbInfo for dbName; the error lands on the same
     * object earlier getDbInfo callers hold.
     */
    public void setDbError(String dbName, String error) {
        DbInfo dbInfo = dbInfoMap.get(dbName);
        if (dbInfo != null) {
            dbInfo.error(error);
        }
    }


    public List<DbInfo> getDbInfoList() {
        return new ArrayList<>(dbInfoMap.values());
    }

}
