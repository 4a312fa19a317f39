/*
 * Runs discovery against each database listed in DatabaseConfig and returns DbInfoManager's
 * current list. A database whose discovery throws gets an entry that records its name, type,
 * optional resource id and a shortened error, so callers still see that database in the list.
 */
package com.melrinia.transporter.cdcreader.task.common;

import com.melrinia.transporter.cdcreader.db.DatabaseManager;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.data.DbInfoManager;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.openapitools.client.model.DbInfo;

@ApplicationScoped
@AllArgsConstructor
@Slf4j
public class DbInfoHandler {

  private final DatabaseConfig config;

  private final DatabaseManager databaseManager;

  private final DbInfoManager dbInfoManager;

  public List<DbInfo> getDbInfos() {
    config
        .databases()
        .forEach(
            (dbName, dbConfig) -> {
              // Each database has its own try, so one failing database does not stop discovery of
              // the others.
              try {
                databaseManager.getDb(dbName).discover();
              } catch (final Exception e) {
                // Database connection/discovery failed - store error information
                String errorMessage = extractMessage(e);
                log.error("Failed to connect/discover database '{}': {}", dbName, errorMessage, e);

                // Truncate error message to max 255 characters
                if (errorMessage.length() > 255) {
                  // Caps the stored message at exactly 255 characters: a 300-character message
                  // becomes its first 252 characters followed by "...".
                  errorMessage = errorMessage.substring(0, 252) + "...";
                }

                dbInfoManager.setDbInfo(
                    dbName,
                    new DbInfo()
                        .name(dbName)
                        .type(dbConfig.type().name())
                        .error(errorMessage)
                        .resourceId(dbConfig.resourceId().orElse(null)));
              }
            });
    return dbInfoManager.getDbInfoList();
  }

  /**
   * Prefers the cause's message, then the exception's own message, then its class name, so the
   * result is never null.
   */
  private String extractMessage(final Exception e) {
    if (e.getCause() != null && e.getCause().getMessage() != null) {
      return e.getCause().getMessage();
    }
    if (e.getMessage() != null) {
      return e.getMessage();
    }
    return e.getClass().getName();
  }
}
