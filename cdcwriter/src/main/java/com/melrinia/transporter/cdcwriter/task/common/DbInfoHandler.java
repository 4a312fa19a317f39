/*
 * Runs discovery on each configured database and then returns the DbInfo list held by the shared
 * DbInfoManager.
 */
package com.melrinia.transporter.cdcwriter.task.common;

import com.melrinia.transporter.cdcwriter.db.DatabaseManager;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.data.DbInfoManager;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.List;

import lombok.AllArgsConstructor;

import org.openapitools.client.model.DbInfo;

@ApplicationScoped
@AllArgsConstructor
public class DbInfoHandler {

  private final DatabaseConfig dbConfigService;
  private final DatabaseManager databaseManager;
  private final DbInfoManager dbInfoManager;

  public List<DbInfo> getDbInfos() {
    // Only the database names drive the lookups; the config values are unused here. The list is
    // read only after every discover call has returned.
    dbConfigService.databases().forEach((dbName, dbConfig) -> {
      databaseManager.getDb(dbName).discover();
    });
    return dbInfoManager.getDbInfoList();
  }

}
