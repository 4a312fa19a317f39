/*
 * Sends the database info collected by the handler to the transporter read/write service under
 * this reader's configured id, as a Runnable command. Any failure is logged and not rethrown.
 */
package com.melrinia.transporter.cdcreader.task.configtask.command;

import com.melrinia.transporter.cdcreader.task.common.DbInfoHandler;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;

import jakarta.enterprise.context.ApplicationScoped;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.melrinia.transporter_rw_service.DefaultApi;

@ApplicationScoped
@AllArgsConstructor
@NoArgsConstructor
@Slf4j
public class CommandPublishDbInfo implements Runnable {
    private DefaultApi apiInstance;
    private DbInfoHandler dbInfoHandler;

    /**
     * Only its id is used, as the reader id in the request.
     */
    private DatabaseConfig config;

    @Override
    public void run() {
        log.info("Handling publishDbInfo command");

        // Exception also catches a NullPointerException from fields left null by the no-args
        // constructor, so run() still returns normally.
        try {
            apiInstance.readerIdDbInfoPost(config.id(), dbInfoHandler.getDbInfos());
        } catch (Exception e) {
            log.error("Failed to handle publishDbInfo command", e);
        }
    }
}
