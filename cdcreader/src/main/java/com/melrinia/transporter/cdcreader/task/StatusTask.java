/*
 * Reports the reader's connector statuses to the remote service on a fixed delay once discovery is
 * initialized. Each run sorts the current statuses by migration id and posts them only when they
 * differ from the last posted list or the maximum interval has elapsed. It then records what was
 * posted and when. Shutdown cancels the job.
 */
package com.melrinia.transporter.cdcreader.task;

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

/**
 * Task is started once discovery is initialized.
 * It will periodically collect connectors' statuses and report them when changed or when the maximum interval elapsed.
 */
@ApplicationScoped
@Slf4j
@RequiredArgsConstructor
public class StatusTask {
    /**
     * One thread, so runs never overlap on the previous-state fields.
     */
    private static final ScheduledExecutorService WORKING_POOL = Executors.newScheduledThreadPool(1);
    /**
     * Keeps a repeated discovery event from scheduling a second reporting job.
     */
    private final AtomicBoolean isReportingStart = new AtomicBoolean(false);
    private final TaskIntervalConfig taskIntervalConfig;
    private final DefaultApi apiInstance;
    private final DatabaseConfig config;
    private final ConnectorStatusManager connectorStatusManager;
    private ScheduledFuture<?> scheduledFuture = null;
    private Instant previousUpdateTime = Instant.now();
    /**
     * Null until the first successful post, so the first run always posts, because a list never
     * equals null.
     */
    private List<ConnectorStatus> previousConnectors = null;


    @ConsumeEvent("discoveryInitialized")
    public void startReportingStatus(String ignore) {
        if (isReportingStart.compareAndSet(false, true)) {
            scheduledFuture = WORKING_POOL.scheduleWithFixedDelay(
                this::publishConnectorStatus,
                0,
                taskIntervalConfig.statusTask(),
                TimeUnit.SECONDS
            );
        }
    }

    private void publishConnectorStatus() {
        try {
            List<ConnectorStatus> currentConnectors = connectorStatusManager.getConnectorStatusList();

            // should keep order to avoid unnecessary publish (eg. statuses equaling same in different order)
            currentConnectors.sort(Comparator.comparing(ConnectorStatus::getMigrationId));

            boolean connectorsChanged = !currentConnectors.equals(previousConnectors);
            // Example: with statusTask 10 and maxStatusTaskInterval 60, an unchanged sorted list
            // is re-posted at the first 10-second tick where at least 60 whole seconds have passed
            // since the last post.
            boolean needToUpdate = connectorsChanged
                || Duration.between(previousUpdateTime, Instant.now()).getSeconds()
                    >= taskIntervalConfig.maxStatusTaskInterval();

            if (!needToUpdate) {
                return;
            }

            apiInstance.readerIdStatusPost(config.id(), currentConnectors);

            // Updated only after a successful post, so a failed post leaves the old state and the
            // next tick posts again.
            previousUpdateTime = Instant.now();
            previousConnectors = currentConnectors;
        } catch (ApiException e) {
            // Both catches keep the fixed-delay schedule alive, since a run that throws would
            // suppress all later runs.
            log.error("Exception when calling readerIdStatusPost", e);
        } catch (RuntimeException e) {
            log.error("Unexpected error when publishing connector status", e);
        }
    }

    public void onStop(@Observes final ShutdownEvent event) {
        if (null != scheduledFuture) {
            // Passing true interrupts a run in progress. The future is null if discovery never
            // initialized.
            scheduledFuture.cancel(true);
        }
    }
}
