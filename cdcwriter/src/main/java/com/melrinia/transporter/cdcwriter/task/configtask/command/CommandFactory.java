/*
 * Maps a ServiceConfig command to the Runnable that carries it out, returning the shared
 * CommandPublishDbInfo bean for PUBLISH_DB_INFO.
 */
package com.melrinia.transporter.cdcwriter.task.configtask.command;

import jakarta.enterprise.context.ApplicationScoped;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.openapitools.client.model.ServiceConfig;

@Slf4j
@ApplicationScoped
@RequiredArgsConstructor
public class CommandFactory {

    private final CommandPublishDbInfo commandPublishDbInfo;

    public Runnable getCommand(ServiceConfig.CommandEnum cmd) {
        switch (cmd) {
            case PUBLISH_DB_INFO:
                return this.commandPublishDbInfo;
            default:
                // Any other command gets a no-op that only logs a warning when run, so the caller
                // can run whatever it gets back.
                return () -> log.warn("unknown command type {}", cmd);
        }
    }
}
