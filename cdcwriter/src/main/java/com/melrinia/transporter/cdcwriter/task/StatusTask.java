/*
 * Reports connector statuses to the remote service on a fixed delay once discovery has been
 * initialized. The discoveryInitialized event published by ConfigTask starts the job, and the
 * compare-and-set ensures it is scheduled once even if the event repeats. Each run sorts the
 * current list by migration id and posts it only when it differs from the last posted list, or
 * when maxStatusTaskInterval seconds have passed since the last post, which acts as a heartbeat.
 * The previous list and time are touched only by the scheduled job. Shutdown cancels the job.
 */
package com.melrinia.transporter.cdcwriter.task;

import static com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask.DISCOVERY_INITIALIZED;

import com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.data.ConnectorStatusManager;

import io.quarkus.runtime.ShutdownEvent;
import io.quarkus.vertx.ConsumeEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;

import java.time.Duration;
import java.time.Instant;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.melrinia.ApiException;
import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.ConnectorStatus;

@ApplicationScoped
@Slf4j
@RequiredArgsConstructor
public class StatusTask {
  private static final ScheduledExecutorService WORKING_POOL = Executors
      .newScheduledThreadPool(1);
  private final AtomicBoolean isReportingStart = new AtomicBoolean(false);
  private final TaskIntervalConfig taskIntervalConfig;
  private final DefaultApi apiInstance;
  private final DatabaseConfig dbConfigService;
  private final ConnectorStatusManager connectorStatusManager;

  private ScheduledFuture<?> scheduledFuture = null;
  /**
   * Starts at construction time, and previousConnectors starts as null, so the first run always
   * posts because no list equals null.
   */
  private Instant previousUpdateTime = Instant.now();
  private List<ConnectorStatus> previousConnectors = null;

  @ConsumeEvent(value = DISCOVERY_INITIALIZED)
  public void startReportingStatus(String ignore) {
    // Zero initial delay, so the first report goes out right after discovery; later runs follow
    // statusTask seconds after the previous run ends.
    if (isReportingStart.compareAndSet(false, true)) {
      scheduledFuture = WORKING_POOL.scheduleWithFixedDelay(this::publishConnectorStatus, 0,
          taskIntervalConfig.statusTask(), TimeUnit.SECONDS);
    }
  }

  private void publishConnectorStatus() {
    try {
      // The returned list is sorted in place, and that same object is kept as previousConnectors
      // after a post.
      List<ConnectorStatus> currentConnectors = connectorStatusManager.getConnectorStatusList();

      // sort before compare to avoid false positive
      currentConnectors.sort(Comparator.comparing(ConnectorStatus::getMigrationId));
      boolean connectorStatusChanged = !currentConnectors.equals(previousConnectors);
      // For example, with statusTask 10 and maxStatusTaskInterval 60, an unchanged list is still
      // posted about once a minute. A changed list is posted on the next run.
      if (connectorStatusChanged || Duration.between(previousUpdateTime, Instant.now()).getSeconds()
          >= taskIntervalConfig.maxStatusTaskInterval()) {
        // The previous values are updated only after the post returns, so a failed post leaves
        // them unchanged and the next run tries again.
        apiInstance.writerIdStatusPost(dbConfigService.id(), currentConnectors);
        previousUpdateTime = Instant.now();
        previousConnectors = currentConnectors;
      }
    } catch (ApiException e) {
      log.error("Exception when calling writerIdStatusPost", e);
    } catch (RuntimeException e) {
      log.error("Unexpected error when publishing connector status", e);
    }
  }

  public void onStop(@Observes final ShutdownEvent event) {
    if (null != scheduledFuture) {
      // Interrupts a report in progress and prevents further runs.
      scheduledFuture.cancel(true);
    }
  }
}
