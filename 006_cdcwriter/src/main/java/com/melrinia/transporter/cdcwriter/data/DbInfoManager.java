/*
 * Keeps one DbInfo per database name in a concurrent map, with lookup, replace, a list snapshot
 * and an in-place error update.
 */
package com.melrinia.transporter.cdcwriter.data;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.openapitools.client.model.DbInfo;

@ApplicationScoped
public class DbInfoManager {
    private final Map<String, DbInfo> dbInfoMap = new ConcurrentHashMap<>();

    public DbInfo getDbInfo(String dbName) {
        return dbInfoMap.get(dbName);
    }

    public void setDbInfo(String dbName, DbInfo dbInfo) {
        dbInfoMap.put(dbName,dbInfo);
    }

    public void setDbError(String dbName, String error) {
        // Only an existing entry is updated; for an unknown name the error is dropped. The stored
        // object itself is changed, so anyone holding it from getDbInfo sees the new error.
        DbInfo dbInfo = dbInfoMap.get(dbName);
        if(dbInfo != null ) {
            dbInfo.error(error);
        }
    }

    public List<DbInfo> getDbInfoList() {
        return new ArrayList<>(dbInfoMap.values());
    }

}
