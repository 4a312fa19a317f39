/*
 * Drives one migration connector through its lifecycle. start creates the target schema and then,
 * unless the scope is schema-only and once every configured target table is found in the target
 * database, runs a fixed pool of data consumers. stop, complete and a background
 * schema-finalization task then tear down or finish that work. Every public method except the
 * constructor is synchronized, so lifecycle calls run one at a time, and each transition is
 * published through the connector status manager under the database name and migration id. When
 * any consumer's run ends, stop is called with that consumer's failure, or with null if it ended
 * normally.
 */
package com.melrinia.transporter.cdcwriter.connector;

import com.melrinia.transporter.cdcwriter.db.DatabaseManager;
import com.melrinia.transporter.cdcwriter.kafka.dataconsumer.DataConsumer;
import com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager;
import com.melrinia.transporter.cdcwriter.schema.SchemaManager;
import com.melrinia.transporter.cdcwriter.util.ErrorUtil;
import com.melrinia.transporter.commonlib.data.ConnectorStatusManager;
import com.melrinia.transporter.commonlib.data.DbInfoManager;
import com.melrinia.transporter.commonlib.util.MigrationConfigHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import lombok.Builder;
import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

import org.openapitools.client.model.ConnectorConfig;
import org.openapitools.client.model.ConnectorStatus;

@Slf4j
public class Connector {

    /**
     * Sizes both the thread pool and the number of consumers created, so each consumer's run loop
     * gets its own pool thread.
     */
    private final int numConsumers;

    /**
     * Volatile so that threads reading it through the getter see a config swapped in by
     * refreshConfig.
     */
    @Getter
    private volatile ConnectorConfig connectorConfig;

    private final ExecutorService executorService;

    private final ConnectorStatusManager connectorStatusManager;

    private final DataConsumerFactory dataConsumerFactory;

    private final TableRowStatManager tableRowStatManager;

    private final DbInfoManager dbInfoManager;

    private final SchemaManager schemaManager;

    private final DatabaseManager databaseManager;

    /**
     * Null means no consumers are running: launchDataConsumers skips when it is set, stop returns
     * early when it is null, and stopConsumers resets it to null.
     */
    private List<DataConsumer> consumers;

    /**
     * Holds one run future per consumer, in the same order, and is set together with consumers;
     * stopConsumers waits on all of them.
     */
    private List<CompletableFuture<?>> futures;

    /**
     * Whether this future is running, succeeded or failed decides whether
     * startConcurrentSchemaFinalization runs the task again and whether complete waits on it.
     */
    private CompletableFuture<Void> concurrentFinalizeFuture;

    @Builder
    public Connector(int numConsumers, ConnectorConfig connectorConfig, DataConsumerFactory dataConsumerFactory,
                     ConnectorStatusManager connectorStatusManager, TableRowStatManager tableRowStatManager,
                     DbInfoManager dbInfoManager, SchemaManager schemaManager, DatabaseManager databaseManager) {
        this.numConsumers = numConsumers;
        this.executorService = Executors.newFixedThreadPool(numConsumers);
        this.connectorConfig = connectorConfig;
        this.dataConsumerFactory = dataConsumerFactory;
        this.connectorStatusManager = connectorStatusManager;
        this.tableRowStatManager = tableRowStatManager;
        this.dbInfoManager = dbInfoManager;
        this.schemaManager = schemaManager;
        this.databaseManager = databaseManager;
    }

    /**
     * In schema-only scope nothing was launched, so the status goes straight to IDLE and the null
     * check below returns. With data scope and no consumers, no status is written. Otherwise the
     * order is STOPPING, close, then ERROR with the stack trace or IDLE.
     */
    public synchronized void stop(Throwable t) {
        // if not datamove phase, there's no datamove consumer, so set status to IDLE directly
        if (!needLaunchDataConsumers()) {
            setStatus(ConnectorStatus.CodeEnum.IDLE, "");
        }
        if (consumers == null) {
            return;
        }
        // normal stop with null exception
        var errMsg = t == null ? "" : ErrorUtil.getStackTrace(t);
        setStatus(ConnectorStatus.CodeEnum.STOPPING, errMsg);
        stopConsumers();
        if (t != null) {
            setStatus(ConnectorStatus.CodeEnum.ERROR, errMsg);
        } else {
            // normal status when t is null.
            setStatus(ConnectorStatus.CodeEnum.IDLE, "");
        }
    }

    public synchronized void start() {
        // The earlier error text is carried into RUNNING so a restart does not wipe the last
        // reported failure.
        var previousStatus = connectorStatusManager.getConnectorStatus(connectorConfig.getDbName());
        // set connector status to running including datamove process
        setStatus(ConnectorStatus.CodeEnum.RUNNING, previousStatus == null ? "" : previousStatus.getError());
        try {
            // create schema
            schemaManager.createSchema(connectorConfig);
        } catch (Exception e) {
            setStatus(ConnectorStatus.CodeEnum.ERROR, String.format("Error creating schema for connector %s, due to: %s",
                                                                    connectorConfig.getDbName(),
                                                                    ErrorUtil.getRootCauseMessage(e)));
            // A schema failure leaves the status at ERROR and no consumers are started.
            return;
        }
        launchDataConsumers();
    }

    public synchronized void refreshConfig(ConnectorConfig newConfig) {
        log.info("Refreshing connector config for {}", connectorConfig.getDbName());
        // Consumers already launched keep the config object they were created with, so only later
        // calls see newConfig.
        this.connectorConfig = newConfig;
    }

    public synchronized void startConcurrentSchemaFinalization() {
        // There are four cases: still running does nothing, succeeded does nothing, failed resets
        // the status to RUNNING and reruns, and never started runs.
        if (concurrentFinalizeFuture != null && !concurrentFinalizeFuture.isDone()) {
            log.debug("Concurrent schema finalization already in progress for {}", connectorConfig.getDbName());
            return;
        }
        if (concurrentFinalizeFuture != null && concurrentFinalizeFuture.isDone() && !concurrentFinalizeFuture.isCompletedExceptionally()) {
            log.debug("Concurrent schema finalization already completed for {}", connectorConfig.getDbName());
            return;
        }
        if (concurrentFinalizeFuture != null && concurrentFinalizeFuture.isCompletedExceptionally()) {
            log.info("Previous concurrent schema finalization failed for {}, retrying...", connectorConfig.getDbName());
            setStatus(ConnectorStatus.CodeEnum.RUNNING, "");
        }
        // The task uses this snapshot so that a refreshConfig during the run cannot change the
        // config part way through finalization.
        var configSnapshot = connectorConfig;
        log.info("Starting concurrent schema finalization for {}", configSnapshot.getDbName());
        // runAsync with no executor runs on the common ForkJoinPool, not on the consumer pool.
        concurrentFinalizeFuture = CompletableFuture.runAsync(() -> {
            try {
                schemaManager.concurrentFinalizeSchema(configSnapshot);
                log.info("Concurrent schema finalization completed successfully for {}", configSnapshot.getDbName());
            } catch (Exception e) {
                log.error("Concurrent schema finalization failed for {}", configSnapshot.getDbName(), e);
                setStatus(ConnectorStatus.CodeEnum.ERROR,
                        String.format("Concurrent schema finalization failed for %s: %s",
                                configSnapshot.getDbName(), ErrorUtil.getRootCauseMessage(e)));
                // Rethrowing makes the future complete exceptionally, which is how the next
                // startConcurrentSchemaFinalization and complete detect the failure.
                throw new CompletionException(e);
            }
        });
    }

    /**
     * The order matters: consumers are stopped first, then the background finalization is awaited,
     * and only then does the full finalizeSchema run and set COMPLETED or ERROR.
     */
    public synchronized void complete() {
        if (consumers != null) {
            stopConsumers();
        }

        if (concurrentFinalizeFuture != null) {
            try {
                // join throws a CompletionException if the task failed. The catch below then skips
                // the progress flag and lets finalizeSchema run without it.
                concurrentFinalizeFuture.join();
                // The flag is set on the same config object that finalizeSchema receives next.
                connectorConfig.setMigrationOverallProgress(
                        ConnectorConfig.MigrationOverallProgressEnum.CONCURRENT_SCHEMA_FINALIZED);
                log.info("Concurrent schema finalization succeeded, set overallProgress to CONCURRENT_SCHEMA_FINALIZED for {}",
                        connectorConfig.getDbName());
            } catch (Exception e) {
                log.warn("Concurrent schema finalization failed for {}, falling back to full DDL finalization",
                        connectorConfig.getDbName(), e);
            }
        }

        try {
            schemaManager.finalizeSchema(connectorConfig);
            setStatus(ConnectorStatus.CodeEnum.COMPLETED, "");
        } catch (Exception e) {
            setStatus(ConnectorStatus.CodeEnum.ERROR, String.format("Error finalize schema for connector %s, due to: %s",
                                                                    connectorConfig.getDbName(),
                                                                    ErrorUtil.getRootCauseMessage(e)));
        }
    }

    private void launchDataConsumers() {
        if (consumers != null) {
            log.debug("DataConsumers already running for {}, skipping launch", connectorConfig.getDbName());
            return;
        }
        // On failure, targetTableExists has already written the ERROR status, so the launch is
        // skipped here without further notice.
        if (needLaunchDataConsumers() && targetTableExists(connectorConfig)) {
            log.info("Starting {} DataConsumers", numConsumers);
            // The counter is registered before any consumer runs and is unregistered in the
            // finally block of stopConsumers.
            tableRowStatManager.registerMigrationCounter(connectorConfig);
            this.consumers = IntStream.range(0, numConsumers)
                                      .mapToObj(i -> dataConsumerFactory.createDataConsumer(i, connectorConfig))
                                      .collect(Collectors.toList());
            this.futures = consumers.stream()
                                    .map(dc -> CompletableFuture.supplyAsync(() -> {
                                        try {
                                            // supplyAsync wraps the rethrown throwable in a
                                            // CompletionException, so the future completes
                                            // exceptionally and stop receives that wrapper.
                                            dc.run();
                                        } catch (Throwable t) {
                                            log.error("DataConsumer crashed", t);
                                            throw t;
                                        }
                                        return null;
                                    }, executorService))
                                    .collect(Collectors.toList());

            // anyOf fires when the first consumer ends, either normally or with a failure, and
            // stop is then called with null or that failure. If stop was already called from
            // outside, consumers is null by then and the second call returns early.
            CompletableFuture.anyOf(futures.toArray(CompletableFuture[]::new)).handle((ignore, exn) -> {
                log.debug("A DataConsumer stopped", exn);
                try {
                    this.stop(exn);
                } catch (Throwable t) {
                    log.warn("Exception while stopping Connector", t);
                }
                return null;
            }).exceptionally(throwable -> {
                log.warn("Exception while stopping Connector", throwable);
                return null;
            });
        }
    }

    private void setStatus(ConnectorStatus.CodeEnum code, String error) {
        log.info("Setting connector {} into status {}", connectorConfig.getDbName(), code);
        // Every status write uses the current config's database name and migration id.
        connectorStatusManager.setConnectorStatus(connectorConfig.getDbName(), connectorConfig.getMigrationId(), code, error);
    }

    private boolean needLaunchDataConsumers() {
        // Any scope other than SCHEMA_ONLY, including null, needs data consumers.
        return connectorConfig.getMigrationScope() != ConnectorConfig.MigrationScopeEnum.SCHEMA_ONLY;
    }

    private boolean targetTableExists(ConnectorConfig connectorConfig) {
        var migrationConfig = connectorConfig.getMigrationConfig();
        // These names must be in the quoted form built below to match. For example, schema public
        // and table orders become "public"."orders".
        var targetTables = MigrationConfigHelper.getTableNames(migrationConfig);
        var dbName = connectorConfig.getDbName();

        boolean isSchemaAndData = ConnectorConfig.MigrationScopeEnum.SCHEMA_AND_DATA
                                                 .equals(connectorConfig.getMigrationScope());

        // SCHEMA_AND_DATA gets five attempts because its tables were just created by start. With
        // five attempts and 1 s between them, the worst case sleeps 4 s. Other scopes get a single
        // check. An empty table list returns true on the first attempt.
        int maxRetries = isSchemaAndData ? 5 : 1;

        List<String> missingTables = new ArrayList<>();
        for (int attempt = 1; attempt <= maxRetries; attempt++) {
            // Fetch latest metadata
            var dbInfo = dbInfoManager.getDbInfo(dbName);
            var tableInfos = dbInfo.getTables();
            Set<String> tablesInTarget = tableInfos.stream()
                                                   .map(tableInfo -> {
                                                       StringBuilder builder = new StringBuilder();
                                                       return builder.append("\"")
                                                                     .append(tableInfo.getSchema())
                                                                     .append("\".\"")
                                                                     .append(tableInfo.getName())
                                                                     .append("\"")
                                                                     .toString();
                                                   })
                                                   .collect(Collectors.toSet());

            // Duplicate names in targetTables are each added to missingTables when absent.
            for (String targetTable : targetTables) {
                if (!tablesInTarget.contains(targetTable)) {
                    missingTables.add(targetTable);
                }
            }

            if (missingTables.isEmpty()) {
                log.info("All target tables discovered in database {} after {} attempt(s).", dbName, attempt);
                return true;
            }

            // Don't sleep after the last attempt
            if (attempt < maxRetries) {
                // Sleeping happens only between attempts, so the final attempt falls straight
                // through to the error below.
                log.warn("Attempt {}: Tables [{}] not found yet. Retrying in 1s...", attempt, String.join(", ", missingTables));
                try {
                    Thread.sleep(1000);
                    // The list is cleared only after a full sleep. An interrupt therefore leaves
                    // the last attempt's missing tables in place for the error message.
                    missingTables.clear();
                    // Asks the database object to discover its tables again before the next
                    // getDbInfo fetch.
                    databaseManager.getDb(connectorConfig.getDbName()).discover();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    // The interrupt flag is restored and the loop ends, so an interrupted check is
                    // reported as missing tables and returns false.
                    break;
                }
            }
        }

        // If we exit the loop, we failed to find the tables
        String missingTableStr = String.join(", ", missingTables);
        connectorStatusManager.setConnectorStatus(dbName,
                                                  connectorConfig.getMigrationId(),
                                                  ConnectorStatus.CodeEnum.ERROR,
                                                  "Target table: " + missingTableStr + " does not exist in target database " + dbName);
        return false;
    }

    /**
     * Callers check first because consumers must be non-null here. All consumers are closed in
     * parallel on the common pool and then awaited one by one, each for up to 60 s.
     */
    private void stopConsumers() {

        List<CompletableFuture<Void>> consumersStopping = consumers.stream().map(dataConsumer -> {
            log.debug("Going to close data consumer {}", dataConsumer.getId());
            return CompletableFuture.runAsync(dataConsumer::close);
        }).toList();

        // wait the close processed done
        try {
            consumersStopping.forEach(c -> {
                try {
                    c.get(60, TimeUnit.SECONDS);
                } catch (Exception e) {
                    // The first close failure or timeout stops the waiting loop, and the catch
                    // below only logs it.
                    throw new RuntimeException("Error stopping DataConsumer", e);
                }
            });
            // Waits, with no timeout, for every run loop to return after close. If any consumer
            // failed, get throws and the error is logged.
            CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new)).get();
            log.info("finished stopping normally");
        } catch (Exception e) {
            log.error("finished stopping with error", e);
        } finally {
            // These steps run even when stopping fails, so the connector always returns to the
            // not-running state and a later start can launch consumers again.
            this.consumers = null;
            tableRowStatManager.unregisterMigrationCounter(connectorConfig);
        }
    }
}
