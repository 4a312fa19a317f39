/*
 * Polls the control plane for this reader's service config on a single scheduled thread and brings
 * local connectors in line with it. Polling starts when a "dbInfoSuccess" event arrives. Each poll
 * runs the returned commands, sets up discovery info from the first connector config if it is not
 * yet ready, and then diffs the connector configs against previousConnectorConfigMap to start,
 * stop, update, pause, resume or complete Debezium consumers. Connector work waits until discovery
 * is ready. Publication setup on the source database comes before starting or updating a consumer,
 * and a failure there marks the connector ERROR instead.
 */
package com.melrinia.transporter.cdcreader.task.configtask;

import com.melrinia.transporter.cdcreader.db.DatabaseManager;
import com.melrinia.transporter.cdcreader.debezium.DebeziumConsumerManager;
import com.melrinia.transporter.cdcreader.task.configtask.command.CommandFactory;
import com.melrinia.transporter.commonlib.configparser.RegionConfig;
import com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.credentialrefresher.CredentialRefresherFactory;
import com.melrinia.transporter.commonlib.data.ConnectorStatusManager;
import com.melrinia.transporter.commonlib.data.DbInfoManager;
import com.melrinia.transporter.commonlib.data.DiscoveryInfo;
import com.melrinia.transporter.commonlib.util.MigrationConfigHelper;

import io.quarkus.runtime.ShutdownEvent;
import io.quarkus.vertx.ConsumeEvent;
import io.vertx.core.eventbus.EventBus;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.melrinia.ApiException;
import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.ConnectorConfig;
import org.openapitools.client.model.ConnectorStatus;
import org.openapitools.client.model.MigrationStatus;
import org.openapitools.client.model.ServiceConfig;

@ApplicationScoped
@RequiredArgsConstructor
@Slf4j
public class ConfigTask {

  // max retries for posting migration status to the control plane if failed
  private static final int RETRY_LIMIT = 10;

  /**
   * Event bus address that gets an empty body each time discovery setup succeeds.
   */
  public static final String DISCOVERY_INITIALIZED = "discoveryInitialized";

  /**
   * With a single thread and fixed-delay scheduling, polls never overlap, so the unsynchronized
   * map and retry counter are used by only one run at a time.
   */
  private static final ScheduledExecutorService WORKER_POOL =
      Executors.newScheduledThreadPool(1);

  // retryCount is used to track the number of retries
  private int retryCount = 0;

  /**
   * Guards against scheduling the poll twice when the start event is delivered more than once.
   */
  private final AtomicBoolean started = new AtomicBoolean(false);

  private ScheduledFuture<?> taskHandle = null;

  /**
   * Holds the last connector config applied for each database name. An entry is written only after
   * publication setup succeeds, so a config that failed to start is seen as new again on the next
   * poll and retried.
   */
  private final Map<String, ConnectorConfig> previousConnectorConfigMap =
      new HashMap<>();

  private final TaskIntervalConfig taskIntervalConfig;

  private final DatabaseConfig config;

  private final DefaultApi apiInstance;

  private final DiscoveryInfo discoveryInfo;

  private final DebeziumConsumerManager debeziumConsumerManager;

  private final CredentialRefresherFactory credentialRefresherFactory;

  private final CommandFactory commandFactory;

  private final DatabaseManager databaseManager;

  private final DbInfoManager dbInfoManager;

  private final ConnectorStatusManager connectorStatusManager;

  private final RegionConfig regionConfig;

  private final EventBus bus;

  /**
   * Selects which credential refresher fetches temporary credentials.
   */
  @ConfigProperty(name = "cloud.provider")
  String cloudProvider;

  @ConsumeEvent("dbInfoSuccess")
  public void onRegisterSuccess(final String ignore) {
    // compareAndSet lets only the first event schedule the task, and later events are ignored. The
    // first run has zero delay, and each later run starts taskIntervalConfig.configTask() seconds
    // after the previous one ends.
    if (started.compareAndSet(false, true)) {
      log.info("config periodic polling is launching...");
      taskHandle =
          WORKER_POOL.scheduleWithFixedDelay(
              this::handleServiceConfig,
              0,
              taskIntervalConfig.configTask(),
              TimeUnit.SECONDS);
    }
  }

  public void handleServiceConfig() {
    // Every exception is caught here because a periodic task that throws is never scheduled again,
    // so one bad poll would otherwise end polling for good.
    try {
      log.debug("begin to get config for reader {} ...", config.id());
      final ServiceConfig serviceConfig = apiInstance.readerIdConfigGet(config.id());
      // Discovery is attempted before connector handling, which does nothing until discoveryInfo
      // reports all ready. This order lets a poll that completes discovery start connectors in the
      // same run.
      handleCommands(serviceConfig.getCommand());
      tryInitializeDiscoveryInfo(serviceConfig.getConnectorConfigs());
      // only handle connector configs if discoveryInfo is ready
      handleConnectorConfigs(serviceConfig.getConnectorConfigs());
    } catch (final Exception e) {
      log.error("Exception when getting config", e);
    }
  }

  /**
   * A null command list means nothing to run. Otherwise each command is looked up and run
   * synchronously, in list order.
   */
  private void handleCommands(final List<ServiceConfig.CommandEnum> cmdList) {
    if (cmdList != null) {
      cmdList.forEach(cmd -> commandFactory.getCommand(cmd).run());
    }
  }

  private void tryInitializeDiscoveryInfo(
      final List<ConnectorConfig> connectorConfigs) {
    // With no connector configs there is no config to take a region from, so both the empty-table
    // check and discovery are skipped.
    if (connectorConfigs.isEmpty()) {
      log.debug("no connector config found, skip discoveryInfo initialization");
    } else {
      // The empty-table check covers only BAS configs, and it runs on every poll, not only before
      // discovery.
      List<ConnectorConfig> basConfig =
          connectorConfigs.stream()
              .filter(c -> c.getMigrationType() == ConnectorConfig.MigrationTypeEnum.BAS)
              .collect(Collectors.toList());
      if (!basConfig.isEmpty()) {
        basConfig.forEach(
            c ->
                MigrationConfigHelper.getTableIncludeList(c.getMigrationConfig())
                    .forEach(
                        table -> {
                          // Row counts come from earlier database discovery. A table missing from
                          // that map yields null and is not treated as empty; only an exact count
                          // of 0 is.
                          Integer rowCount =
                              dbInfoManager.getTableRowCount(c.getDbName()).get(table);
                          if (rowCount != null && rowCount == 0) {
                            log.error("Table {} is empty, please check the migration config", table);
                            try {
                              postFailedMigrationStatusWithRetry(
                                  c.getMigrationId(), MigrationStatus.FailedMessageEnum.EMPTY_TABLE);
                            } catch (InterruptedException e) {
                              // Wrapping the interrupt lets it leave the lambda. It aborts the
                              // rest of this poll and is logged by handleServiceConfig.
                              throw new RuntimeException(e);
                            }
                          }
                        }));
      }
      // Discovery reads region settings from the first connector config only. If the call fails,
      // the error is logged, and the next poll tries again for as long as discoveryInfo stays not
      // ready.
      if (!discoveryInfo.isAllReady()) {
        log.debug("discoveryInfo not ready, do discover");
        try {
          // If TargetRegionConfig is null, use CpRegionConfig
          Optional<org.openapitools.client.model.RegionConfig> targetRegionConfig =
              Optional.ofNullable(connectorConfigs.get(0).getTargetRegionConfig());

          org.openapitools.client.model.RegionConfig remoteRegionConfig =
              targetRegionConfig.orElseGet(
                  () -> connectorConfigs.get(0).getCpRegionConfig());

          discoveryInfo.setupRegion(regionConfig, remoteRegionConfig);
          final org.openapitools.client.model.DiscoveryInfo discoveryResult =
              apiInstance.hostTypeCspTypeRegionDiscoveryGet(
                  discoveryInfo.getHostType(),
                  discoveryInfo.getCspType(),
                  discoveryInfo.getRegion(),
                  calculateIsExternal(connectorConfigs.get(0)));
          discoveryInfo.convertFromHTTPResult(discoveryResult);
          // check if an S3 endpoint is set in the environment
          String configS3Endpoint = System.getenv("AWS_ENDPOINT_URL_S3");
          // An empty AWS_ENDPOINT_URL_S3 counts as unset; only a non-empty value calls
          // useConfigObsProperty.
          if ((configS3Endpoint != null) && (!configS3Endpoint.isEmpty())) {
            discoveryInfo.useConfigObsProperty();
          }
          credentialRefresherFactory
              .getCredentialRefresher(cloudProvider)
              .fetchTemporaryCredential();
          // Published only after the discovery results and the credential fetch both succeed,
          // because an exception in either one skips the event.
          bus.publish(DISCOVERY_INITIALIZED, "");
          log.info("DiscoveryInfo updated: {}", discoveryInfo);
        } catch (final Exception e) {
          log.error("Exception when calling discoveryGet", e);
        }
      }
    }
  }

  /**
   * True only for an OLTP migration whose local region config fails discoveryInfo's validation.
   * For example, a BAS config yields false whatever its region.
   */
  private boolean calculateIsExternal(final ConnectorConfig connectorConfig) {
    return connectorConfig.getMigrationType()
            == ConnectorConfig.MigrationTypeEnum.OLTP
        && !discoveryInfo.validateRegionConfig(regionConfig);
  }

  private void handleConnectorConfigs(
      final List<ConnectorConfig> connectorConfigs) {
    if (!discoveryInfo.isAllReady()) {
      log.debug("discoveryInfo is not ready yet, skip migration handling");
    } else {
      // Once discovery is ready, credentials are refreshed on every poll before any connector is
      // touched.
      credentialRefresherFactory
          .getCredentialRefresher(cloudProvider)
          .fetchTemporaryCredential();

      // Configs are matched by database name, so a changed config for the same database counts as
      // updated rather than as removed and added.
      final Set<String> liveConnectorNames =
          connectorConfigs.stream()
              .map(ConnectorConfig::getDbName)
              .collect(Collectors.toSet());

      // Example: with a previous map of {a, b} and live configs for {b, c}, c is added, b is
      // updated and a is removed.
      final List<ConnectorConfig> addedConfigs =
          connectorConfigs.stream()
              .filter(
                  connectorConfig ->
                      !previousConnectorConfigMap.containsKey(
                          connectorConfig.getDbName()))
              .toList();

      final List<ConnectorConfig> updatedConfigs =
          connectorConfigs.stream()
              .filter(
                  connectorConfig ->
                      previousConnectorConfigMap.containsKey(
                          connectorConfig.getDbName()))
              .toList();

      // Collected into a list first so that removeConnector can delete entries from the map
      // without disturbing this iteration.
      final List<ConnectorConfig> removedConfigs =
          previousConnectorConfigMap.values().stream()
              .filter(connectorConfig ->
                      !liveConnectorNames.contains(connectorConfig.getDbName()))
              .toList();

      // All three lists are computed before the map changes, so a connector started here is not
      // also treated as updated in the same run.
      removedConfigs.forEach(this::removeConnector);
      addedConfigs.forEach(this::startConnector);
      updatedConfigs.forEach(this::updateConnector);

      // This checks the live list, so the reset runs on every ready poll that returns no configs,
      // even when nothing was removed.
      if (liveConnectorNames.isEmpty()) {
        // all debezium connector is removed, reset kafka info
        discoveryInfo.resetKafkaInfo();
      }
    }
  }

  private void startConnector(final ConnectorConfig connectorConfig) {
    log.info("starting connector for config {}", connectorConfig);
    final String dbName = connectorConfig.getDbName();

    // Publications must match the include list before Debezium starts. A missing table or an SQL
    // error records ERROR status and returns without starting the consumer or storing the config.
    try {
      final List<org.openapitools.client.model.TableInfo>
          includeTables = parseIncludeTables(connectorConfig);
      databaseManager
          .getDb(dbName)
          .updatePublications(
              connectorConfig.getMigrationId(), includeTables);
    } catch (SQLException | IllegalArgumentException e) {
      log.error(
          "publication setup failed for db {}, not starting connector",
          dbName,
          e);
      connectorStatusManager.setConnectorStatus(
          dbName,
          connectorConfig.getMigrationId(),
          ConnectorStatus.CodeEnum.ERROR,
          e.getMessage());
      return;
    }

    debeziumConsumerManager.start(connectorConfig);
    // The config is stored only after start is requested, which keeps the map in step with what is
    // running.
    previousConnectorConfigMap.put(dbName, connectorConfig);
  }

  private void removeConnector(final ConnectorConfig connectorConfig) {
    log.info("removing connector for config {}", connectorConfig);
    final String dbName = connectorConfig.getDbName();

    // The consumer is stopped before its publications are garbage-collected. The stored config and
    // status are then dropped, so the database starts fresh if it reappears.
    debeziumConsumerManager.stop(connectorConfig);
    databaseManager.getDb(dbName).gcPublications();

    previousConnectorConfigMap.remove(dbName);
    connectorStatusManager.removeConnectorStatus(dbName);
  }

  private void updateConnector(final ConnectorConfig connectorConfig) {
    final String dbName = connectorConfig.getDbName();
    final ConnectorConfig previousConfig =
        previousConnectorConfigMap.get(dbName);

    // Only a change of migration id or migration config rebuilds publications. Any other
    // difference, such as required status, goes to the status branch below.
    if (isMigrationConfigChanged(previousConfig, connectorConfig)) {
      log.info("updating connector for config {} with publication changed", connectorConfig);

      try {
        final List<org.openapitools.client.model.TableInfo>
            includeTables = parseIncludeTables(connectorConfig);
        databaseManager
            .getDb(dbName)
            .updatePublications(
                connectorConfig.getMigrationId(), includeTables);
      } catch (SQLException | IllegalArgumentException e) {
        log.error(
            "publication setup failed for db {} during update, not updating connector",
            dbName,
            e);
        connectorStatusManager.setConnectorStatus(
            dbName,
            connectorConfig.getMigrationId(),
            ConnectorStatus.CodeEnum.ERROR,
            e.getMessage());
        // Returning without storing the new config keeps the old one in the map, so the next poll
        // detects the same change and tries again.
        return;
      }

      debeziumConsumerManager.update(connectorConfig);
      previousConnectorConfigMap.put(dbName, connectorConfig);
    } else {
      // config is not changed, we will try to compare the current status with the required status to decide if we need to resume/pause/complete
      final ConnectorStatus.CodeEnum currentStatus =
          connectorStatusManager.getConnectorStatus(dbName).getCode();
      final ConnectorConfig.RequiredStatusEnum requiredStatus =
          connectorConfig.getRequiredStatus();
      // Example: required PAUSED with current RUNNING stops the consumer, and required RUNNING
      // with current PAUSED resumes it through update. A pair that already matches, or any other
      // combination, does nothing.
      if (requiredStatus == ConnectorConfig.RequiredStatusEnum.RUNNING
          && currentStatus != ConnectorStatus.CodeEnum.RUNNING) {
        log.info(
            "required status is {} but current status is {}, resuming...",
            requiredStatus,
            currentStatus);
        debeziumConsumerManager.update(connectorConfig);
      } else if (requiredStatus == ConnectorConfig.RequiredStatusEnum.PAUSED
          && currentStatus == ConnectorStatus.CodeEnum.RUNNING) {
        log.info(
            "required status is {} but current status is {}, pausing...",
            requiredStatus,
            currentStatus);
        debeziumConsumerManager.stop(connectorConfig);
      } else if (requiredStatus == ConnectorConfig.RequiredStatusEnum.COMPLETED
          && currentStatus != ConnectorStatus.CodeEnum.COMPLETED) {
        log.info(
            "required status is {} but current status is {}, completing...",
            requiredStatus,
            currentStatus);
        debeziumConsumerManager.complete(connectorConfig);
      }
      // Stored even when no action is taken, so the map always holds the latest config, including
      // its required status.
      previousConnectorConfigMap.put(dbName, connectorConfig);
    }
  }

  private boolean isMigrationConfigChanged(
      final ConnectorConfig oldConfig, final ConnectorConfig newConfig) {
    // Objects.equals treats two nulls as equal, so a config whose migration config stays null is
    // seen as unchanged.
    return !Objects.equals(
            oldConfig.getMigrationId(), newConfig.getMigrationId())
        || !Objects.equals(
            oldConfig.getMigrationConfig(), newConfig.getMigrationConfig());
  }

  private List<org.openapitools.client.model.TableInfo>
      parseIncludeTables(
      final ConnectorConfig connectorConfig) {
    // Blank entries in the include list are skipped. Any other name that is not among the
    // discovered tables throws, which fails the whole list.
    return MigrationConfigHelper.getTableIncludeList(
            connectorConfig.getMigrationConfig())
        .stream()
        .filter(fullTableName -> !fullTableName.isBlank())
        .map(
            fullTableName ->
                getTableByFullName(
                    connectorConfig.getDbName(), fullTableName))
        .collect(Collectors.toList());
  }

  private org.openapitools.client.model.TableInfo getTableByFullName(
      final String dbName, final String fullTableName) {
    // Created once and thrown in two cases: when the database has no discovered info, and when no
    // table matches.
    final var tableNotFoundErr =
        new IllegalArgumentException(
            String.format(
                "table %s not found in db %s", fullTableName, dbName));
    if (dbInfoManager.getDbInfo(dbName) == null) {
      throw tableNotFoundErr;
    }
    // Matching is an exact string comparison against "schema.name". For example, "public.orders"
    // matches only a table with schema public and name orders.
    return dbInfoManager
        .getDbInfo(dbName)
        .getTables()
        .stream()
        .filter(
            table ->
                String.format("%s.%s", table.getSchema(), table.getName())
                    .equals(fullTableName))
        .findFirst()
        .orElseThrow(() -> tableNotFoundErr);
  }

  /**
   * Cancelling with interruption also stops a poll that is in progress, including one sleeping
   * between status retries.
   */
  void onStop(@Observes final ShutdownEvent ev) {
    if (taskHandle != null) {
      taskHandle.cancel(true);
    }
  }
  /**
   * posts the failed migration status to control plane,
   * retrying while the retry count stays below RETRY_LIMIT
   *
   * @param migrationId
   * @param failedMessage
   * */
  private void postFailedMigrationStatusWithRetry(
      final String migrationId,
      final MigrationStatus.FailedMessageEnum failedMessage)
      throws InterruptedException {

    // retryCount keeps growing across the nested recursive calls, because each finally runs only
    // after its nested call returns. This allows at most RETRY_LIMIT posts: with 10, posts 1 to 9
    // each fail and are followed by a 1-second sleep, and the tenth failure only logs.
    try {
      retryCount++;
      apiInstance.migrationMigrationIdStatusPost(
          migrationId,
          new MigrationStatus()
              .status(MigrationStatus.StatusEnum.FAILED)
              .failedMessage(failedMessage));

    } catch (final ApiException e) {
      if (retryCount < RETRY_LIMIT) {
        Thread.sleep(1000); // add 1 second delay to avoid a scenario of retrying immediately
        log.error("failed to post migration status Failed with exception, Retrying... ", e);
        postFailedMigrationStatusWithRetry(migrationId, failedMessage);
      } else {
        log.error("failed to post migration status Failed after retry limit reached", e);
      }
    } finally {
      // Reset after every outcome so that the next empty table's post starts counting from zero.
      retryCount = 0;
    }
  }
}
