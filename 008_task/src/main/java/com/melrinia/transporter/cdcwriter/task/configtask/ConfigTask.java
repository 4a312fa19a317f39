/*
 * Runs a periodic poll that starts once, after a "dbInfoSuccess" event, and fetches this writer's
 * service config to bring the local connectors in line with it. Each poll runs any commands first.
 * It then fills in discovery information from the first connector config if that is not ready yet.
 * Only once discovery is ready does it start, remove or update connectors. The shared state is two
 * HashMaps keyed by database name, holding the last applied config and the live connector, and a
 * single scheduler thread runs the polls one after another. Shutdown cancels the scheduled poll.
 */
package com.melrinia.transporter.cdcwriter.task.configtask;

import com.melrinia.transporter.cdcwriter.connector.Connector;
import com.melrinia.transporter.cdcwriter.connector.DataConsumerFactory;
import com.melrinia.transporter.cdcwriter.data.ConnectorStatusManager;
import com.melrinia.transporter.cdcwriter.data.DiscoveryInfo;
import com.melrinia.transporter.cdcwriter.db.DatabaseConfig;
import com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl;
import com.melrinia.transporter.cdcwriter.task.RegionConfig;
import com.melrinia.transporter.cdcwriter.task.TaskIntervalConfig;
import com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory;
import com.melrinia.transporter.cdcwriter.task.configtask.credentialrefresher.CredentialRefresherFactory;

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

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.ConnectorConfig;
import org.openapitools.client.model.ConnectorStatus;
import org.openapitools.client.model.ServiceConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Periodically polls the writer's service config and starts, updates or removes connectors
 * accordingly.
 */
@ApplicationScoped
public class ConfigTask {

    private static final Logger log = LoggerFactory.getLogger(ConfigTask.class);

    /**
     * Event bus address published once discovery info has been filled from a poll, so listeners
     * can react to it.
     */
    public static final String DISCOVERY_INITIALIZED = "discoveryInitialized";

    /**
     * One thread, and scheduleWithFixedDelay counts the delay from the end of each run, so two
     * polls never overlap on this pool.
     */
    private static final ScheduledExecutorService WORKER_POOL = Executors.newScheduledThreadPool(1);
    /**
     * Makes sure that repeated success events schedule the poll only once.
     */
    private AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Stays null until the first success event; onStop uses it to cancel the schedule.
     */
    private ScheduledFuture<?> taskHandle = null;

    // previous polled connector config for change detection
    private Map<String, ConnectorConfig> previousConnectorConfigMap = new HashMap<>();

    // keep the connector for each database for easy reference
    private Map<String, Connector> connectorMap = new HashMap<>();

    /**
     * Handed to every new Connector built by createConnector.
     */
    @ConfigProperty(name = "consumers.count")
    int numConsumers;

    /**
     * Chooses which credential refresher the factory returns, both after discovery and on each
     * ready poll.
     */
    @ConfigProperty(name = "cloud.provider")
    String cloudProvider;

    private TaskIntervalConfig taskIntervalConfig;
    private DatabaseConfig config;
    private DefaultApi apiInstance;
    private DiscoveryInfo discoveryInfo;
    private CommandFactory commandFactory;
    private CredentialRefresherFactory credentialRefresherFactory;
    private ConnectorStatusManager connectorStatusManager;
    private DistributedBarrierImpl barrier;
    private DataConsumerFactory dataConsumerFactory;
    private RegionConfig regionConfig;
    private EventBus bus;

    /**
     * The first run starts immediately (delay 0). Each later run starts configTask() seconds after
     * the previous one finishes. compareAndSet lets only the first event through, even if several
     * arrive at once.
     */
    @ConsumeEvent("dbInfoSuccess")
    public void onRegisterSuccess(String ignore) {
        if (started.compareAndSet(false, true)) {
            log.info("config periodic polling is launching...");
            taskHandle = WORKER_POOL.scheduleWithFixedDelay(
                    this::handleServiceConfig,
                    0,
                    taskIntervalConfig.configTask(),
                    TimeUnit.SECONDS);
        }
    }

    /**
     * The order matters: commands, then discovery setup, then connector handling, which itself
     * waits for discovery to be ready. Every exception is caught here because an exception
     * escaping a scheduleWithFixedDelay task would suppress all later runs.
     */
    public void handleServiceConfig() {
        try {
            log.info("begin to get config for writer {} ...", config.id());
            ServiceConfig serviceConfig = apiInstance.writerIdConfigGet(config.id());
            // A null config skips the whole poll, including its commands.
            if (serviceConfig == null) {
                return;
            }
            handleCommands(serviceConfig.getCommand());

            // we will initialize the discoveryInfo if it's not ready yet
            tryInitializeDiscoveryInfo(serviceConfig.getConnectorConfigs());

            handleConnectorConfigs(serviceConfig.getConnectorConfigs());
        } catch (Exception e) {
            log.error("Exception when getting config", e);
        }
    }

    /**
     * Only the first connector config is used to locate the region. This runs on every poll until
     * isAllReady is true, and a failed discovery is only logged, so the next poll tries again.
     */
    private void tryInitializeDiscoveryInfo(List<ConnectorConfig> connectorConfigs) {
        if (connectorConfigs.isEmpty()) {
            log.info("no connector config found, skip discoveryInfo initialization");
            return;
        }

        if (!discoveryInfo.isAllReady()) {
            log.info("discoveryInfo not ready, do discover");
            try {
                // The source region config is preferred. If it is null, the CP region config of
                // the same first connector config is used instead.
                Optional<org.openapitools.client.model.RegionConfig> sourceRegionConfig = Optional.ofNullable(connectorConfigs
                        .get(0)
                        .getSourceRegionConfig());
                org.openapitools.client.model.RegionConfig remoteRegionConfig = sourceRegionConfig.orElseGet(() -> connectorConfigs
                        .get(0)
                        .getCpRegionConfig());
                discoveryInfo.setupRegion(regionConfig, remoteRegionConfig);
                org.openapitools.client.model.DiscoveryInfo discoveryResult = apiInstance.hostTypeCspTypeRegionDiscoveryGet(
                        discoveryInfo.getHostType(),
                        discoveryInfo.getCspType(),
                        discoveryInfo.getRegion(),
                        // only when the migration type is oltp can the isExternal flag be true;
                        // otherwise, it is set as false.
                        calculateIsExternal(connectorConfigs.get(0)));
                discoveryInfo.convertFromHTTPResult(discoveryResult);

                // Credentials are refreshed after the discovery result is applied and before
                // listeners are told discovery is initialized.
                credentialRefresherFactory.getCredentialRefresher(cloudProvider).run();

                // notify the observer that discoveryInfo is initialized
                this.bus.publish(DISCOVERY_INITIALIZED, "");
                log.info("DiscoveryInfo updated: {}", discoveryInfo);
            } catch (Exception e) {
                log.error("Exception when calling discoveryGet", e);
            }
        }
    }

    /**
     * True only for an OLTP migration whose region config fails validation. Any other migration
     * type returns false without calling validateRegionConfig, because && short-circuits.
     */
    private boolean calculateIsExternal(ConnectorConfig connectorConfig) {
        return connectorConfig.getMigrationType() == ConnectorConfig.MigrationTypeEnum.OLTP && !discoveryInfo.validateRegionConfig(
                regionConfig);
    }

    /**
     * Commands run in list order; a null list means there are no commands this poll.
     */
    private void handleCommands(List<ServiceConfig.CommandEnum> cmdList) {
        if (cmdList != null) {
            cmdList.forEach(cmd -> {
                commandFactory.getCommand(cmd).run();
            });
        }
    }

    private void handleConnectorConfigs(List<ConnectorConfig> connectorConfigs) {
        // Migration handling requires the discovery info to be initialized first.
        if (!discoveryInfo.isAllReady()) {
            log.info("discoveryInfo is not ready yet, skip migration handling");
            return;
        }

        // Once discovery is ready, credentials are refreshed on every poll before any connector is
        // touched.
        credentialRefresherFactory.getCredentialRefresher(cloudProvider).run();

        // If there is a connectorConfig, dispatch the consumer responsible for
        // processing barrier messages.
        if (!connectorConfigs.isEmpty()) {
            // This is called on every ready poll that has at least one connector config, not only
            // on the first.
            barrier.launchBarrierConsumer();
        }

        // handle three scenarios together:
        // 1. newly assigned migration
        // 2. updated config for an existing migration
        // 3. removed migration that is no longer assigned to this worker
        // FIXME: Use the unique ID for connector instead of dbName
        Set<String> liveConnectorNames = connectorConfigs
                .stream()
                .map(ConnectorConfig::getDbName)
                .collect(Collectors.toSet());

        List<ConnectorConfig> addedConfigs = connectorConfigs
                .stream()
                .filter(connectorConfig -> !previousConnectorConfigMap.containsKey(connectorConfig.getDbName()))
                .collect(Collectors.toList());

        List<ConnectorConfig> updatedConfigs = connectorConfigs
                .stream()
                .filter(connectorConfig -> previousConnectorConfigMap.containsKey(connectorConfig.getDbName()))
                .collect(Collectors.toList());

        // All three lists are collected before any start, remove or update runs. That way, the map
        // changes those calls make cannot alter how this poll's configs were classified.
        List<ConnectorConfig> removedConfigs = previousConnectorConfigMap.values()
                .stream()
                .filter(connectorConfig -> !liveConnectorNames.contains(
                        connectorConfig.getDbName()))
                .collect(Collectors.toList());

        // Added connectors start first, then removed ones stop, then the remaining ones are
        // updated.
        addedConfigs.forEach(this::startConnector);
        removedConfigs.forEach(this::removeConnector);
        updatedConfigs.forEach(this::updateConnector);
    }

    // start a connector for the given migration configuration
    private void startConnector(ConnectorConfig connectorConfig) {
        log.info("starting connector for config {}", connectorConfig);
        Connector connector = createConnector(connectorConfig);
        connector.start();

        // update the internal tracking
        String dbName = connectorConfig.getDbName();
        connectorMap.put(dbName, connector);
        previousConnectorConfigMap.put(dbName, connectorConfig);
    }

    // remove the connector for the removed migration context
    private void removeConnector(ConnectorConfig connectorConfig) {
        log.info("removing connector for config {}", connectorConfig);
        String dbName = connectorConfig.getDbName();
        // Relies on startConnector having put the same name into both maps, so every name in the
        // previous config map has a connector here.
        Connector connector = connectorMap.get(dbName);
        connector.stop(null);

        // clean up the tracking
        connectorMap.remove(dbName);
        previousConnectorConfigMap.remove(dbName);
        // The status entry is dropped too, so later lookups do not see a stopped connector's stale
        // status.
        connectorStatusManager.removeConnectorStatus(dbName);
    }

    // update connector with the given migration configuration
    private void updateConnector(ConnectorConfig connectorConfig) {
        String dbName = connectorConfig.getDbName();
        ConnectorConfig previousConfig = previousConnectorConfigMap.get(dbName);
        Connector previousConnector = connectorMap.get(dbName);

        // check the current and required status
        if (connectorStatusManager.getConnectorStatus(dbName).getCode() == ConnectorStatus.CodeEnum.STOPPING) {
            log.info("connector {} is in the process of stopping, skip updating", dbName);
            return;
        }

        // if there is configuration changes, stop the current one and start a new one
        if (isMigrationConfigChanged(previousConfig, connectorConfig)) {
            log.info("updating connector for config {} with changes", connectorConfig);
            previousConnector.stop(null);
            Connector newConnector = createConnector(connectorConfig);
            newConnector.start();

            // keep the tracking updated
            connectorMap.put(dbName, newConnector);
            previousConnectorConfigMap.put(dbName, connectorConfig);
            return;
        }

        // if there is status change, just either stop or resume it
        ConnectorStatus.CodeEnum currentStatus = connectorStatusManager.getConnectorStatus(dbName).getCode();
        ConnectorConfig.RequiredStatusEnum requiredStatus = connectorConfig.getRequiredStatus();
        if (requiredStatus == ConnectorConfig.RequiredStatusEnum.RUNNING && currentStatus != ConnectorStatus.CodeEnum.RUNNING) {
            log.info("required status is {} but current status is {}, resuming...", requiredStatus, currentStatus);
            previousConnector.start();
        } else if (requiredStatus == ConnectorConfig.RequiredStatusEnum.PAUSED && currentStatus == ConnectorStatus.CodeEnum.RUNNING) {
            log.info("required status is {} but current status is {}, pausing...", requiredStatus, currentStatus);
            previousConnector.stop(null);
        }

        // keep the tracking updated
        previousConnectorConfigMap.put(dbName, connectorConfig);
    }

    // a simple comparison between the old and new configuration to detect changes
    private boolean isMigrationConfigChanged(ConnectorConfig oldConfig, ConnectorConfig newConfig) {
        // Only the migration id and migration config are compared, so a change to requiredStatus
        // alone does not rebuild the connector; the status branch handles it. Objects.equals
        // treats two nulls as equal.
        return !Objects.equals(oldConfig.getMigrationId(), newConfig.getMigrationId()) ||
                !Objects.equals(oldConfig.getMigrationConfig(), newConfig.getMigrationConfig());
    }

    private Connector createConnector(ConnectorConfig connectorConfig) {
        // Each call builds a new Connector, but every connector shares the same consumer factory
        // and status manager.
        return new Connector(numConsumers, connectorConfig, dataConsumerFactory, connectorStatusManager);
    }

    /**
     * cancel(true) also interrupts a poll that is running. The handle is null if polling never
     * started, and then there is nothing to cancel.
     */
    void onStop(@Observes final ShutdownEvent ev) {
        if (taskHandle != null) {
            taskHandle.cancel(true);
        }
    }

    public ConfigTask(final TaskIntervalConfig taskIntervalConfig, final DatabaseConfig config,
            final DefaultApi apiInstance, final DiscoveryInfo discoveryInfo, final CommandFactory commandFactory,
            final CredentialRefresherFactory credentialRefresherFactory,
            final ConnectorStatusManager connectorStatusManager, final DistributedBarrierImpl barrier,
            final DataConsumerFactory dataConsumerFactory, final RegionConfig regionConfig, final EventBus bus) {
        this.taskIntervalConfig = taskIntervalConfig;
        this.config = config;
        this.apiInstance = apiInstance;
        this.discoveryInfo = discoveryInfo;
        this.commandFactory = commandFactory;
        this.credentialRefresherFactory = credentialRefresherFactory;
        this.connectorStatusManager = connectorStatusManager;
        this.barrier = barrier;
        this.dataConsumerFactory = dataConsumerFactory;
        this.regionConfig = regionConfig;
        this.bus = bus;
    }

    /**
     * A no-argument constructor is needed for CDI to create the client proxy of an
     * application-scoped bean.
     */
    public ConfigTask() {}

}
