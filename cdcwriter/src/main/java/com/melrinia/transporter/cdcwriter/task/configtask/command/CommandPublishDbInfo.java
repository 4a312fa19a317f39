/*
 * Runnable that posts this writer's database information to the service API under the id from the
 * database configuration, and logs any failure instead of throwing it.
 */
package com.melrinia.transporter.cdcwriter.task.configtask.command;

import com.melrinia.transporter.cdcwriter.task.common.DbInfoHandler;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;

import jakarta.enterprise.context.ApplicationScoped;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.melrinia.transporter_rw_service.DefaultApi;

@RequiredArgsConstructor
@Slf4j
@ApplicationScoped
public class CommandPublishDbInfo implements Runnable {

    private final DefaultApi apiInstance;
    private final DbInfoHandler dbInfoHandler;
    private final DatabaseConfig dbConfigService;
    
    @Override
    public void run() {
        log.info("Handling publishDbInfo command");
        try {
            // Both the id and the payload from DbInfoHandler are read on each run, so every run
            // sends the current values.
            apiInstance.writerIdDbInfoPost(this.dbConfigService.id(), dbInfoHandler.getDbInfos());
        } catch (Exception e) {
            // Failures from the lookups or the API call are logged and swallowed, so no exception
            // reaches the caller.
            log.error("Failed to handle publishDbInfo command", e);
        }
    }
    
}
