/*
 * Restarts the application by launching a new JVM on the jar this class came from, then exiting
 * once the launch succeeds.
 */
package com.melrinia.transporter.cdcreader.task.configtask.command;

import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;

import jakarta.enterprise.context.ApplicationScoped;

import java.net.URI;
import java.net.URL;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@AllArgsConstructor
@ApplicationScoped
@Slf4j
public class CommandRestart implements Runnable {
  @Override
  public void run() {
    log.info("Handling restart command");
    //noinspection ConstantConditions
    ClassLoader classLoader = getClass().getClassLoader();
    URL url = classLoader.getResource("META-INF/MANIFEST.MF");
    // the jar path is the part of the manifest URL before '!'
    var path = URI.create(Iterables.get(Splitter.on('!').split(url.getPath()), 0)).getPath();
    ProcessBuilder processBuilder = new ProcessBuilder("java", "-jar", path);

    try {
      processBuilder.start();
      // If start fails, exit is skipped and this process keeps running.
      System.exit(0);
    } catch (Exception ex) {
      log.error("Failed to start new process", ex);
    }
  }
}
