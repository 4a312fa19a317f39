/*
 * When run, sends this reader's database info to the remote service, posting the handler's infos
 * under the configured reader id.
 */
package com.melrinia.transporter.cdcreader.task.configtask.command;

import com.melrinia.transporter.cdcreader.task.common.DbInfoHandler;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;

import jakarta.enterprise.context.ApplicationScoped;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.melrinia.transporter_rw_service.DefaultApi;

@AllArgsConstructor
@ApplicationScoped
@Slf4j
public class CommandPublishDbInfo implements Runnable {
  private final DefaultApi apiInstance;
  private final DbInfoHandler dbInfoHandler;

  private final DatabaseConfig config;

  @Override
  public void run() {
    log.info("Handling publishDbInfo command");
    try {
      // getDbInfos is called on every run, not cached here.
      apiInstance.readerIdDbInfoPost(config.id(), dbInfoHandler.getDbInfos());
    } catch (Exception e) {
      log.error("Failed to handle publishDbInfo command", e);
    }
  }
}
