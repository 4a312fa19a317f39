/*
 * Once registration succeeds, periodically collects database info through DbInfoHandler, puts it
 * in a fixed order and posts it to the service for this writer id. A report is sent only when the
 * info differs from the last one sent or the last report is at least maxDbInfoTaskInterval seconds
 * old. After each report with no database-level error it publishes on the dbInfoSuccess event-bus
 * topic. previousDbInfos and previousUpdateTime carry state between runs, and shutdown cancels the
 * job.
 */
package com.melrinia.transporter.cdcwriter.task;

import com.melrinia.transporter.cdcwriter.task.common.DbInfoHandler;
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
import java.util.Comparator;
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
import org.openapitools.client.model.TableColumn;
import org.openapitools.client.model.TableInfo;

@ApplicationScoped
@RequiredArgsConstructor
@Slf4j
public class DbInfoTask {
  public static final String DB_INFO_TOPIC = "dbInfoSuccess";
  /**
   * With a fixed-delay schedule, runs never overlap, so the state fields read and written only
   * inside the job need no locking.
   */
  private static final ScheduledExecutorService WORKER_POOL = Executors.newScheduledThreadPool(1);
  private final AtomicBoolean started = new AtomicBoolean(false);
  private ScheduledFuture<?> taskHandle = null;
  private final TaskIntervalConfig taskIntervalConfig;
  private final DatabaseConfig dbConfigService;
  private final DefaultApi apiInstance;
  private final DbInfoHandler dbInfoHandler;
  private final EventBus bus;
  /**
   * The age is counted from construction, but the first run still reports because previousDbInfos
   * starts null and never equals a list.
   */
  private Instant previousUpdateTime = Instant.now();
  private List<DbInfo> previousDbInfos = null;

  @ConsumeEvent("registerSuccess")
  public void onRegisterSuccess(String ignore) {
    // compareAndSet makes repeated registerSuccess events schedule the job only once.
    if (started.compareAndSet(false, true)) {
      log.info("dbInfo periodic reporting is launching...");
      taskHandle = WORKER_POOL.scheduleWithFixedDelay(() -> {
        try {
          List<DbInfo> currentDbInfos = dbInfoHandler.getDbInfos();
          // Sorting primary keys, columns, tables and databases by name, in place, makes the
          // equals check below ignore the order the handler returns them in, so a mere reordering
          // is not a change.
          sortDbInfos(currentDbInfos);
          final boolean dbInfosChanged = !currentDbInfos.equals(previousDbInfos);
          // Example: with maxDbInfoTaskInterval 300 and the last report 310 seconds ago, unchanged
          // info is still reported.
          final boolean metaDataExpired = Duration.between(previousUpdateTime, Instant.now()).getSeconds() >= taskIntervalConfig.maxDbInfoTaskInterval();
          if (!dbInfosChanged && !metaDataExpired) {
            return;
          }
          log.info("begin to report dbInfo for writer {} with {} database(s): {}", dbConfigService.id(), currentDbInfos.size(), formatDatabaseSummary(currentDbInfos));
          
          apiInstance.writerIdDbInfoPost(dbConfigService.id(), currentDbInfos);
          // State is updated only after the post returns; if it throws, previousDbInfos keeps its
          // old value, so the next run sees a change and retries.
          previousUpdateTime = Instant.now();
          previousDbInfos = currentDbInfos;
          // The event follows every sent report that has no errors, including reports sent only
          // because the interval expired.
          if (!isDbInfoWithDbLevelError(currentDbInfos)) {
            bus.publish(DB_INFO_TOPIC, "");
          } else {
            log.warn("current DbInfos contains database level error, skip launching config task");
          }
        } catch (Exception e) {
          log.error("Exception when reporting dbInfo", e);
        }
      }, 0, taskIntervalConfig.dbInfoTask(), TimeUnit.SECONDS);
    }
  }

  private boolean isDbInfoWithDbLevelError(List<DbInfo> dbInfos) {
    // A null or blank error string counts as no error.
    return dbInfos.stream().anyMatch(dbInfo -> !Strings.isNullOrBlank(dbInfo.getError()));
  }

  private void sortDbInfos(List<DbInfo> currentDbInfos) {
    for (int index = 0; index < currentDbInfos.size(); index++) {
      for (int tableIndex = 0; tableIndex < currentDbInfos.get(index).getTables().size(); tableIndex++) {
        currentDbInfos.get(index).getTables().get(tableIndex).getPrimaryKey().sort(String::compareTo);
        currentDbInfos.get(index).getTables().get(tableIndex).getColumns().sort(Comparator.comparing(TableColumn::getName));
      }
      currentDbInfos.get(index).getTables().sort(Comparator.comparing(TableInfo::getName));
    }
    currentDbInfos.sort(Comparator.comparing(DbInfo::getName));
  }

  /**
   * Produces entries such as name[type host:port ERROR: msg] joined by commas, with ? for a
   * missing type, host or port and a marker when the DbInfo or its config is missing.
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
          final DatabaseConnectionConfig dbConfig = dbConfigService.databases().get(dbInfo.getName());
          if (dbConfig == null) {
            return dbInfo.getName() + "[config not found]";
          }
          final var hostname = dbConfig.hostname().orElse("?");
          final var port = dbConfig.port().map(String::valueOf).orElse("?");
          final var type = dbConfig.type() != null ? dbConfig.type().toString() : "?";
          final var sb = new StringBuilder();
          sb.append(dbInfo.getName()).append("[")
            .append(type).append(" ")
            .append(hostname).append(":")
            .append(port);
          if (!Strings.isNullOrBlank(dbInfo.getError())) {
            sb.append(" ERROR: ").append(dbInfo.getError());
          }
          sb.append("]");
          return sb.toString();
        })
        .collect(Collectors.joining(", "));
  }

  /**
   * cancel(true) interrupts a run in progress; taskHandle stays null if registration never
   * succeeded.
   */
  void onStop(@Observes final ShutdownEvent ev) {
    if (taskHandle != null) {
      taskHandle.cancel(true);
    }
  }
}
