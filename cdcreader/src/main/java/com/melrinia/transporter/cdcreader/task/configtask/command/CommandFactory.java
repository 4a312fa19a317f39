/*
 * Maps a config command value to the Runnable that carries it out, returning the shared injected
 * instance for each of the two known commands.
 */
package com.melrinia.transporter.cdcreader.task.configtask.command;

import jakarta.enterprise.context.ApplicationScoped;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.openapitools.client.model.ServiceConfig;

@AllArgsConstructor
@ApplicationScoped
@Slf4j
public class CommandFactory {

  private final CommandPublishDbInfo commandPublishDbInfo;
  private final CommandRestart commandRestart;

  public Runnable getCommand(ServiceConfig.CommandEnum cmd) {
    switch (cmd) {
      case PUBLISH_DB_INFO:
        return commandPublishDbInfo;
      case RESTART:
        return commandRestart;
      // Other enum values get a Runnable that only logs a warning, so callers need no null check.
      default:
        return () -> log.warn("unknown command type {}", cmd);
    }
  }
}
