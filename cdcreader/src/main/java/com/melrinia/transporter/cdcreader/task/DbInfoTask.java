/*
 * Periodically reports the reader's database information to the remote service once registration
 * has succeeded. The registration event starts a single fixed-delay job on a one-thread pool. Each
 * run fetches the current list from the handler and posts it only when it differs from the last
 * posted list or the maximum interval has passed, then remembers what was posted and when. After
 * each post it publishes an empty message on the success topic unless some entry carries an error.
 * Shutdown cancels the job.
 */
package com.melrinia.transporter.cdcreader.task;

import com.melrinia.transporter.cdcreader.task.common.DbInfoHandler;
import com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig;

import io.debezium.util.Strings;
import io.quarkus.runtime.ShutdownEvent;
import io.quarkus.vertx.ConsumeEvent;
import io.vertx.core.eventbus.EventBus;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.DbInfo;

@ApplicationScoped
@Slf4j
@RequiredArgsConstructor
public class DbInfoTask {
    /**
     * Event-bus address that receives an empty message after each post whose entries all have
     * blank errors.
     */
    public static final String DB_INFO_TOPIC = "dbInfoSuccess";
    /**
     * One thread, so report runs never overlap and never race on the previous-state fields below.
     */
    private static final ScheduledExecutorService WORKER_POOL = Executors.newScheduledThreadPool(1);
    /**
     * Keeps a repeated registration event from scheduling a second job.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    private ScheduledFuture<?> taskHandle = null;
    private final TaskIntervalConfig taskIntervalConfig;
    private final DatabaseConfig config;
    private final DefaultApi apiInstance;
    private final DbInfoHandler dbInfoHandler;
    private final EventBus bus;
    /**
     * Start of the maximum-interval window, so the first window counts from bean creation.
     */
    private Instant previousUpdateTime = Instant.now();
    /**
     * Null until the first successful post, so the first run always reports, because a list never
     * equals null.
     */
    private List<DbInfo> previousDbInfos = null;

    @ConsumeEvent(RegisterTask.REGISTER_TOPIC)
    public void onRegisterSuccess(String ignore) {
        // Only the first caller flips the flag and schedules. An initial delay of 0 runs the first
        // report at once, and each later run starts dbInfoTask seconds after the previous one
        // finishes.
        if (started.compareAndSet(false, true)) {
            log.info("dbInfo periodic reporting is launching...");
            taskHandle = WORKER_POOL.scheduleWithFixedDelay(() -> {
                try {
                    final List<DbInfo> currentDbInfos = dbInfoHandler.getDbInfos();
                    boolean dbInfosChanged = !currentDbInfos.equals(previousDbInfos);
                    // Example: with dbInfoTask 30 and maxDbInfoTaskInterval 300, an unchanged list
                    // is re-posted at the first 30-second tick where at least 300 whole seconds
                    // have passed since the last post.
                    boolean needToUpdate = dbInfosChanged
                        || Duration.between(previousUpdateTime, Instant.now()).getSeconds()
                            >= taskIntervalConfig.maxDbInfoTaskInterval();

                    if (!needToUpdate) {
                        return;
                    }

                    log.info("begin to report dbInfo for reader {} with {} database(s): {}", config.id(),
                        currentDbInfos.size(), formatDatabaseSummary(currentDbInfos));

                    apiInstance.readerIdDbInfoPost(config.id(), currentDbInfos);

                    // State is updated only after the post returns. If the post throws, the next
                    // tick still sees the list as changed and posts again.
                    previousUpdateTime = Instant.now();
                    previousDbInfos = currentDbInfos;

                    // The success message goes out after every post, including periodic re-posts
                    // of an unchanged list.
                    if (!isDbInfoWithDbLevelError(currentDbInfos)) {
                        bus.publish(DB_INFO_TOPIC, "");
                    } else {
                        log.warn("current DbInfos contains database level error, skip launching config task");
                    }
                } catch (Exception e) {
                    // Catching here keeps the schedule alive, because scheduleWithFixedDelay
                    // suppresses all later runs once a run throws.
                    log.error("Exception when reporting dbInfo", e);
                }
            }, 0, taskIntervalConfig.dbInfoTask(), TimeUnit.SECONDS);
        }
    }

    private boolean isDbInfoWithDbLevelError(List<DbInfo> dbInfos) {
        // An entry counts as failed when its error text is non-null and not blank.
        return dbInfos.stream().anyMatch(dbInfo -> !Strings.isNullOrBlank(dbInfo.getError()));
    }

    /**
     * Formats database information into a concise summary String.
     * <p>
     * Format: databaseName[type host:port ERROR: errorMessage]
     * Examples:
     *   - "prod_db[SQLSERVER 192.168.1.100:1433], test_db[ORACLE 10.0.0.50:1521], staging_db[POSTGRESQL localhost:5432 ERROR: validation failed]"
     * </p>
     *
     * @param dbInfos the list of database information
     * @return formatted String with database summaries separated by ", " (comma + space), or "none" if empty
     */
    private String formatDatabaseSummary(List<DbInfo> dbInfos) {
        if (dbInfos == null || dbInfos.isEmpty()) {
            return "none";
        }

        return dbInfos.stream()
            .map(dbInfo -> {
                if (dbInfo == null || dbInfo.getName() == null) {
                    return "unknown[invalid DbInfo]";
                }

                // Type, host and port come from the configured databases keyed by the entry's
                // name, not from the DbInfo itself. A missing hostname, port or type prints as
                // "?".
                final DatabaseConnectionConfig dbConfig = config.databases().get(dbInfo.getName());

                if (dbConfig == null) {
                    return dbInfo.getName() + "[config not found]";
                }

                final String hostname = dbConfig.hostname().orElse("?");
                final String port = dbConfig.port().map(String::valueOf).orElse("?");
                final String type = dbConfig.type() != null ? dbConfig.type().toString() : "?";

                final StringBuilder sb = new StringBuilder();
                sb.append(dbInfo.getName())
                    .append("[")
                    .append(type)
                    .append(" ")
                    .append(hostname)
                    .append(":")
                    .append(port);

                if (!Strings.isNullOrBlank(dbInfo.getError())) {
                    sb.append(" ERROR: ").append(dbInfo.getError());
                }

                sb.append("]");

                return sb.toString();
            })
            .collect(Collectors.joining(", "));
    }

    void onStop(@Observes final ShutdownEvent ev) {
        if (taskHandle != null) {
            // Passing true interrupts a report that is in progress. The handle is still null if
            // registration never succeeded, so there is nothing to cancel.
            taskHandle.cancel(true);
        }
    }
}
