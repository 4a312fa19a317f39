package com.melrinia.transporter.cdcwriter.connector;

import com.melrinia.transporter.cdcwriter.data.ConnectorStatusManager;
import com.melrinia.transporter.cdcwriter.kafka.dataconsumer.DataConsumer;
import com.melrinia.transporter.cdcwriter.util.ErrorUtil;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.openapitools.client.model.ConnectorConfig;
import org.openapitools.client.model.ConnectorStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Connector spawn and control a set of DataConsumers based on the number of configured tasks
 * for migration.
 *
 */
public class Connector {
  private static final Logger log = LoggerFactory.getLogger(Connector.class);

  private final int numConsumers;
  private final ConnectorConfig connectorConfig;

  private final ExecutorService executorService;

  private final ConnectorStatusManager connectorStatusManager;

  private final DataConsumerFactory dataConsumerFactory;

  private List<DataConsumer> consumers;
  private List<CompletableFuture<?>> futures;

  /**
   * Construct a connector that once started would spawn and control numConsumers consumers.
   */
  public Connector(int numConsumers, ConnectorConfig connectorConfig, DataConsumerFactory dataConsumerFactory, ConnectorStatusManager connectorStatusManager) {
    this.numConsumers = numConsumers;
    executorService = Executors.newFixedThreadPool(numConsumers);
    this.connectorConfig = connectorConfig;
    this.dataConsumerFactory = dataConsumerFactory;
    this.connectorStatusManager = connectorStatusManager;
  }


  /**
   * stop the connector and all its consumers. If the value reason argument is not null, then the
   * method was called in response to an error. In that case, the connector status is set to ERROR
   * and the description is the stack trace. Otherwise, if reason is null, the status is set back
   * to IDLE.
   * @param reason - data consumer exception propagated to connector, or null
   */
  public synchronized void stop(Throwable reason) {
    if (consumers == null) {
      return; // already stopped or stopping
    }

    // Stop the DataConsumers
    var errorDescription = reason == null ? "" : ErrorUtil.getStackTrace(reason);

    setStatus(ConnectorStatus.CodeEnum.STOPPING, errorDescription);

    var consumersStopping = consumers.stream().map(dataConsumer -> {
          log.debug("Going to close data consumer {}", dataConsumer.getId());
          return CompletableFuture.runAsync(dataConsumer::close);
        }
    ).collect(Collectors.toList());

    try {
      consumersStopping.forEach(c -> {
        try {
          c.get(60, TimeUnit.SECONDS);
        } catch (Exception e) {
          throw new RuntimeException("Error stopping DataConsumer", e);
        }
      });
      // wait for each DataConsumer to finish
      CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new)).get();
      log.info("finished stopping normally");
    } catch (Exception e) {
      // errors will be handled by marking connector status
      log.error("finished stopping with error", e);
    } finally {
      consumers = null;
      if (reason != null) {
        setStatus(ConnectorStatus.CodeEnum.ERROR, errorDescription);
      }
      else {
        setStatus(ConnectorStatus.CodeEnum.IDLE, "");
      }
    }
  }

  /**
   * Spawn the required number of consumers and let them run in their own threads.
   */
  public synchronized void start() {
    setStatus(ConnectorStatus.CodeEnum.RUNNING, "");
    log.info("Starting {} DataConsumers", numConsumers);

    // Spawn the consumers
    consumers = IntStream.range(0, numConsumers)
        .mapToObj(i -> dataConsumerFactory.createDataConsumer(i, connectorConfig))
        .collect(Collectors.toList());

    futures = consumers.stream()
        .map(dc -> CompletableFuture.supplyAsync(() -> {
          try {
            dc.run();
          } catch (Throwable t) {
            log.error("DataConsumer crashed", t);
            throw t;
          }
          return null;
        }, executorService))
        .collect(Collectors.toList());

    // Watch for crashes
    CompletableFuture.anyOf(futures.toArray(CompletableFuture[]::new)).handle((ignore, exn) -> {
      log.debug("A DataConsumer stopped", exn);
      try {
        stop(exn);
      } catch (Throwable t) {
        log.warn("Exception while stopping Connector", t);
      }
      return null;
    }).exceptionally((throwable) -> {
      log.warn("Exception while stopping Connector", throwable);
      return null;
    });
  }


  private void setStatus(ConnectorStatus.CodeEnum code, String error) {
    log.info("Setting connector {} into status {}", connectorConfig.getDbName(), code);
    this.connectorStatusManager.setConnectorStatus(connectorConfig.getDbName(), connectorConfig.getMigrationId(), code, error);
  }
}
