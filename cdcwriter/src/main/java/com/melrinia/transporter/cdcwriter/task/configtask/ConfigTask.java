/*
 * Polls the remote service for this writer's configuration on a fixed delay, starting on the first
 * dbInfoSuccess event. Each poll runs the listed commands and, until discovery info is ready,
 * performs discovery and publishes discoveryInitialized, which starts StatusTask reporting. It
 * then reconciles connectorMap with the connector configs: connectors whose db name disappeared
 * are stopped and removed, new db names get a started connector, and existing ones are updated.
 * The scheduler has a single thread, so scheduled polls never overlap on the plain HashMap.
 * Exceptions are caught per poll so polling continues.
 */
package com.melrinia.transporter.cdcwriter.task.configtask;

import com.melrinia.transporter.cdcwriter.connector.Connector;
import com.melrinia.transporter.cdcwriter.connector.DataConsumerFactory;
import com.melrinia.transporter.cdcwriter.db.DatabaseManager;
import com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl;
import com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager;
import com.melrinia.transporter.cdcwriter.schema.SchemaManager;
import com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory;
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
import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.ConnectorConfig;
import org.openapitools.client.model.ConnectorStatus;
import org.openapitools.client.model.ServiceConfig;

@ApplicationScoped
@Slf4j
@RequiredArgsConstructor
public class ConfigTask {
  /**
   * Published once discovery setup succeeds; StatusTask consumes it to begin status reporting.
   */
  public static final String DISCOVERY_INITIALIZED = "discoveryInitialized";
  private static final ScheduledExecutorService WORKER_POOL = Executors
      .newScheduledThreadPool(1);

  /**
   * Guards against repeated dbInfoSuccess events scheduling a second polling job.
   */
  private final AtomicBoolean started = new AtomicBoolean(false);
  private ScheduledFuture<?> taskHandle = null;

  // dbName -> connector
  private final Map<String, Connector> connectorMap = new HashMap<>();

  /**
   * Injected through MicroProfile Config and passed to every connector built in createConnector.
   */
  @ConfigProperty(name = "consumers.count")
  int numConsumers;

  /**
   * Selects which credential refresher the factory returns for each credential fetch.
   */
  @ConfigProperty(name = "cloud.provider")
  String cloudProvider;

  private final TaskIntervalConfig taskIntervalConfig;
  private final DatabaseConfig dbConfigService;
  private final DefaultApi apiInstance;
  private final DiscoveryInfo discoveryInfo;
  private final CommandFactory commandFactory;
  private final CredentialRefresherFactory credentialRefresherFactory;
  private final DbInfoManager dbInfoManager;
  private final ConnectorStatusManager connectorStatusManager;
  private final DistributedBarrierImpl barrier;
  private final DataConsumerFactory dataConsumerFactory;
  private final RegionConfig regionConfig;
  private final TableRowStatManager tableRowStatManager;
  private final SchemaManager schemaManager;
  private final DatabaseManager databaseManager;
  private final EventBus bus;

  @ConsumeEvent(value = "dbInfoSuccess")
  public void onRegisterSuccess(String ignore) {
    if (started.compareAndSet(false, true)) {
      log.info("config periodic polling is launching...");
      // The first poll runs immediately, and each later one starts configTask seconds after the
      // previous one finishes.
      taskHandle =
          WORKER_POOL.scheduleWithFixedDelay(this::handleServiceConfig, 0,
              taskIntervalConfig.configTask(), TimeUnit.SECONDS);
    }
  }

  public void handleServiceConfig() {
    try {
      log.debug("begin to get config for writer {} ...", dbConfigService.id());
      ServiceConfig serviceConfig = apiInstance.writerIdConfigGet(dbConfigService.id());
      // A null response means there is nothing to apply this round; the next poll asks again.
      if (serviceConfig == null) {
        return;
      }

      // The order matters: handleConnectorConfigs returns early unless discovery is ready, so the
      // poll that first completes discovery also goes on to reconcile connectors.
      handleCommands(serviceConfig.getCommand());
      tryInitializeDiscoveryInfo(serviceConfig.getConnectorConfigs());
      handleConnectorConfigs(serviceConfig.getConnectorConfigs());

    } catch (Exception e) {
      log.error("Exception when getting config", e);
    }
  }

  /**
   * Only the first connector config's region data is used. Discovery is attempted only while
   * isAllReady is false, and a failure is logged so a later poll can try again.
   */
  private void tryInitializeDiscoveryInfo(List<ConnectorConfig> connectorConfigs) {
    if (connectorConfigs.isEmpty()) {
      log.debug("no connector config found, skip discoveryInfo initialization");
      return;
    }

    if (!discoveryInfo.isAllReady()) {
      log.debug("discoveryInfo not ready, do discover");
      try {
        // The source region config is used if present; otherwise the cp region config of the same
        // first connector config is used.
        Optional<org.openapitools.client.model.RegionConfig> sourceRegionConfig =
            Optional.ofNullable(connectorConfigs.get(0).getSourceRegionConfig());
        // fall back to the cp region config when no source region config is given
        org.openapitools.client.model.RegionConfig remoteRegionConfig = sourceRegionConfig.orElseGet(
            () -> connectorConfigs.get(0).getCpRegionConfig()
        );

        discoveryInfo.setupRegion(regionConfig, remoteRegionConfig);

        org.openapitools.client.model.DiscoveryInfo discoveryResult = apiInstance.hostTypeCspTypeRegionDiscoveryGet(
            discoveryInfo.getHostType(),
            discoveryInfo.getCspType(),
            discoveryInfo.getRegion(),
            calculateIsExternal(connectorConfigs.get(0))
        );
        discoveryInfo.convertFromHTTPResult(discoveryResult);

        // use configured object storage properties when an S3 endpoint is set
        String configS3Endpoint = System.getenv("AWS_ENDPOINT_URL_S3");
        if (null != configS3Endpoint && !configS3Endpoint.isEmpty()) {
          discoveryInfo.useConfigObsProperty();
        }

        // Credentials are fetched before the publish, so a failure here skips both the
        // discoveryInitialized event and the log line.
        credentialRefresherFactory.getCredentialRefresher(cloudProvider)
            .fetchTemporaryCredential();

        bus.publish(DISCOVERY_INITIALIZED, "");
        log.info("DiscoveryInfo updated: {}", discoveryInfo);
      } catch (Exception e) {
        log.error("Exception when calling discoveryGet", e);
      }
    }
  }

  /**
   * Returns true only for an OLTP migration whose local region config fails discoveryInfo
   * validation. Any non-OLTP migration yields false, whatever the region.
   */
  private boolean calculateIsExternal(ConnectorConfig connectorConfig) {
    return connectorConfig.getMigrationType() == ConnectorConfig.MigrationTypeEnum.OLTP &&
    !discoveryInfo.validateRegionConfig(regionConfig);
  }

  private void handleCommands(List<ServiceConfig.CommandEnum> cmdList) {
    if (cmdList != null) {
      // Commands run synchronously in list order on the polling thread; a null list means no
      // commands.
      cmdList.forEach(cmd -> commandFactory.getCommand(cmd).run());
    }
  }

  /**
   * Does nothing until discovery is ready. After that, temporary credentials are refreshed on
   * every poll before connectors are touched.
   */
  private void handleConnectorConfigs(List<ConnectorConfig> connectorConfigs) {
    if (!discoveryInfo.isAllReady()) {
      log.debug("discoveryInfo is not ready yet, skip migration handling");
      return;
    }

    // refresh only when config request arrives
    credentialRefresherFactory.getCredentialRefresher(cloudProvider)
        .fetchTemporaryCredential();

    // The barrier consumer is launched on every poll that carries at least one connector config.
    if(!connectorConfigs.isEmpty()) {
      barrier.launchBarrierConsumer();
    }

    // find three types: 1. startup ones, 2. updates ones, 3. shutdown ones
    Set<String> liveConnectorNames = connectorConfigs
        .stream()
        .map(ConnectorConfig::getDbName)
        .collect(Collectors.toSet());

    List<ConnectorConfig> addedConfigs = connectorConfigs
        .stream()
        .filter(connectorConfig -> !connectorMap.containsKey(connectorConfig.getDbName()))
        .toList();

    List<ConnectorConfig> updatedConfigs = connectorConfigs
        .stream()
        .filter(connectorConfig -> connectorMap.containsKey(connectorConfig.getDbName()))
        .toList();

    // Compares the db name stored in each running connector's own config against the live names.
    List<ConnectorConfig> removedDbNames = connectorMap.values().stream()
        .map(Connector::getConnectorConfig)
        .filter(connectorConfig -> !liveConnectorNames.contains(connectorConfig.getDbName()))
        .toList();

    // first stop the removed connectorConfigs
    removedDbNames.forEach(this::removeConnector);

    // Removal runs first, then starts, then updates. An exception from any of them ends this
    // poll's reconciliation, and the remaining entries are handled on a later poll.
    addedConfigs.forEach(this::startConnector);
    updatedConfigs.forEach(this::updateConnector);

    // An empty config list removes every connector above and then clears the Kafka info held by
    // discoveryInfo.
    if (liveConnectorNames.isEmpty()) {
      discoveryInfo.resetKafkaInfo();
    }
  }

  private void startConnector(ConnectorConfig connectorConfig) {
    log.info("starting connector for config {}", connectorConfig);
    Connector connector = createConnector(connectorConfig);
    // The connector is put into the map only after start returns, so if start throws, the next
    // poll still sees the db name as added and tries again.
    connector.start();
    connectorMap.put(connectorConfig.getDbName(), connector);
  }

  private void removeConnector(ConnectorConfig connectorConfig) {
    String dbName = connectorConfig.getDbName();
    log.info("removing connector for db {}", dbName);
    Connector connector = connectorMap.get(dbName);

    try {
      // Stops the connector before sequences are synced, so the sync sees the final data state.
      connector.stop(null);
      // Post-migration sequence fix: ensure sequences reflect actual data state
      if (connectorConfig.getMigrationScope() == null || connectorConfig.getMigrationScope()
          == ConnectorConfig.MigrationScopeEnum.DATA_ONLY) {
        try {
          databaseManager.getDb(dbName)
              .syncSequences(MigrationConfigHelper.getTableNames(
                  connectorConfig.getMigrationConfig()));
        } catch (Exception e) {
          log.warn("Failed to sync sequences while removing connector {}", dbName, e);
        }
      }
    } finally {
      connectorMap.remove(dbName);
      connectorStatusManager.removeConnectorStatus(dbName);
    }
  }

  private void updateConnector(ConnectorConfig connectorConfig) {
    String dbName = connectorConfig.getDbName();

    Connector connector = connectorMap.get(dbName);
    // A connector that is stopping is left alone for this poll, so neither the config nor the
    // status is touched until a later poll.
    if (connectorStatusManager.getConnectorStatus(dbName).getCode()
        == ConnectorStatus.CodeEnum.STOPPING) {
      log.info("connector {} is in the process of stopping, skip updating", dbName);
      return;
    }

    // restart when migration id or migration config changed
    if (isMigrationConfigChanged(connector.getConnectorConfig(), connectorConfig)) {
      log.info("migrationConfig changed for {}, stopping and restarting connector", dbName);
      connector.stop(null);
      connector.refreshConfig(connectorConfig);
      connector.start();
    } else {
      connector.refreshConfig(connectorConfig);

      // The status is read once, after the refresh, and the same value drives both the
      // finalization check and the required-status decision below.
      ConnectorStatus.CodeEnum currentStatus =
          connectorStatusManager.getConnectorStatus(dbName).getCode();
      // Re-triggered on every poll while the progress stays CONCURRENT_SCHEMA_FINALIZING and the
      // connector is RUNNING. A failure is logged so the required-status handling still runs.
      if (connectorConfig.getMigrationOverallProgress()
          == ConnectorConfig.MigrationOverallProgressEnum.CONCURRENT_SCHEMA_FINALIZING
          && currentStatus == ConnectorStatus.CodeEnum.RUNNING) {
        try {
          connector.startConcurrentSchemaFinalization();
        } catch (Exception e) {
          log.error("Failed to start concurrent schema finalization for {}", dbName, e);
        }
      }

      // start, pause or complete
      ConnectorConfig.RequiredStatusEnum requiredStatus = connectorConfig.getRequiredStatus();
      // Only three cases act: RUNNING required and not running starts the connector, PAUSED
      // required and running stops it, and COMPLETED required and not completed completes it. For
      // example, PAUSED required with a PAUSED current status does nothing.
      if (requiredStatus == ConnectorConfig.RequiredStatusEnum.RUNNING &&
          currentStatus != ConnectorStatus.CodeEnum.RUNNING) {
        log.info("required status is {} but current status is {}, resuming...", requiredStatus,
            currentStatus);
        connector.start();
      } else if (requiredStatus == ConnectorConfig.RequiredStatusEnum.PAUSED &&
          currentStatus == ConnectorStatus.CodeEnum.RUNNING) {
        log.info("required status is {} but current status is {}, pausing...", requiredStatus,
            currentStatus);
        connector.stop(null);
      } else if (requiredStatus == ConnectorConfig.RequiredStatusEnum.COMPLETED &&
          currentStatus != ConnectorStatus.CodeEnum.COMPLETED) {
        log.info("required status is {} but current status is {}, completing...", requiredStatus,
            currentStatus);
        connector.complete();
      }

    }
  }

  private boolean isMigrationConfigChanged(ConnectorConfig oldConfig, ConnectorConfig newConfig) {
    // Objects.equals treats two nulls as equal, so a migration id that is absent in both configs
    // counts as unchanged.
    return !Objects.equals(oldConfig.getMigrationId(), newConfig.getMigrationId()) ||
        !Objects.equals(oldConfig.getMigrationConfig(), newConfig.getMigrationConfig());
  }

  private Connector createConnector(ConnectorConfig connectorConfig) {
    // Every connector shares the same managers and factories and gets the configured consumer
    // count.
    return Connector.builder()
        .numConsumers(numConsumers)
        .connectorConfig(connectorConfig)
        .dataConsumerFactory(dataConsumerFactory)
        .connectorStatusManager(connectorStatusManager)
        .tableRowStatManager(tableRowStatManager)
        .dbInfoManager(dbInfoManager)
        .schemaManager(schemaManager)
        .databaseManager(databaseManager)
        .build();
  }

  void onStop(@Observes final ShutdownEvent ev) {
    if (taskHandle != null) {
      // Interrupts a poll that is in progress and prevents further polls.
      taskHandle.cancel(true);
    }
  }
}
