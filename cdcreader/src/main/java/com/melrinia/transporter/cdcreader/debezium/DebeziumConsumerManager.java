/*
 * Runs one embedded Debezium engine per database name and keeps that connector's status in line
 * with the engine. start builds the properties, a DebeziumConsumer and an engine whose completion
 * callback settles a per-engine future, then runs the engine on a shared thread pool. stop marks
 * the name in stoppingEngines before closing, so the callback can tell an intended stop (IDLE)
 * from a failure (ERROR). stop then waits on the future and drops both entries. update is stop
 * then start, and complete is stop then COMPLETED; SCHEMA_ONLY connectors never get an engine and
 * only have their status set.
 */
package com.melrinia.transporter.cdcreader.debezium;

import com.melrinia.transporter.cdcreader.dbzconfig.DebeziumConfigFactory;
import com.melrinia.transporter.cdcreader.debezium.transformations.Transformation;
import com.melrinia.transporter.cdcreader.kafka.KafkaManager;
import com.melrinia.transporter.cdcreader.kafka.PreSerializer;
import com.melrinia.transporter.cdcreader.kafka.fileuploader.FileUploader;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig;
import com.melrinia.transporter.commonlib.data.ConnectorStatusManager;

import io.debezium.embedded.Connect;
import io.debezium.engine.DebeziumEngine;
import io.debezium.engine.format.ChangeEventFormat;
import io.quarkus.arc.All;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.inject.Instance;
import jakarta.inject.Inject;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.melrinia.ApiException;
import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.ConnectorConfig;
import org.openapitools.client.model.ConnectorStatus;
import org.openapitools.client.model.MigrationStatus;

/**
 * DebeziumConsumerManager starts, stops and updates one Debezium engine per database and keeps the connector
 * status in sync with the engine state.
 */
@ApplicationScoped
@RequiredArgsConstructor
@Slf4j
public class DebeziumConsumerManager {

    /**
     * Each running engine holds a pool thread until it finishes; the cached pool adds threads as
     * needed and reuses idle ones, and being static it is shared by every instance.
     */
    private static final ExecutorService WORKER_POOL = Executors.newCachedThreadPool();

    /**
     * Counts all attempts, the first included: with 10, a post that keeps failing is tried 10
     * times with 9 one-second sleeps between tries.
     */
    private static final int RETRY_LIMIT = 10;

    /**
     * Shared by the recursive calls of postFailedMigrationStatusWithRetry; it is reset to 0 both
     * on success and when the limit is reached.
     */
    private int retryCount = 0;

    /**
     * Keyed by database name; start uses put without checking, so callers stop an existing engine
     * first, as update does.
     */
    private final Map<String, RunningEngine> runningEngines = new ConcurrentHashMap<>();

    /**
     * Names being stopped on purpose; it is read by the completion callback on the engine's
     * thread, hence the concurrent set.
     */
    private final Set<String> stoppingEngines = ConcurrentHashMap.newKeySet();

    private final Instance<FileUploader> fileUploaderProvider;
    private final DebeziumConfigFactory debeziumConfigFactory;
    private final DatabaseConfig config;
    private final KafkaManager kafkaManager;
    private final ConnectorStatusManager connectorStatusManager;

    private final DefaultApi apiInstance;

    private final PreSerializer preSerializer;

    /**
     * Receives every Transformation bean, and each new DebeziumConsumer gets this list.
     */
    @All
    @Inject
    List<Transformation> transformation;

    public void start(ConnectorConfig connectorConfig) {
        if (!needLaunchDbz(connectorConfig)) {
            log.info("Connector {} is in SCHEMA_ONLY scope, skip starting Debezium engine", connectorConfig.getDbName());
            connectorStatusManager.setConnectorStatus(connectorConfig.getDbName(),
                    connectorConfig.getMigrationId(), ConnectorStatus.CodeEnum.RUNNING, "");
            return;
        }

        String dbName = connectorConfig.getDbName();
        Properties dbzProps = this.debeziumConfigFactory.configFor(connectorConfig);
        var debeziumConsumer = DebeziumConsumer.builder()
                .kafkaProducer(kafkaManager.getKafkaProducer())
                .kafkaTransactionalProducer(kafkaManager.getKafkaTransactionalProducer())
                .debeziumDatabaseConfig(config)
                .connectorConfig(connectorConfig)
                .fileUploader(fileUploaderProvider.get())
                .preSerializer(preSerializer)
                .connectorStatusManager(connectorStatusManager)
                .transformation(transformation)
                .build();

        // Completed by the callback from getResultHandler when the engine ends; stop blocks on it.
        CompletableFuture<Void> engineResult = new CompletableFuture<>();

        var engine = DebeziumEngine.create(ChangeEventFormat.of(Connect.class))
                .using(dbzProps)
                .using(new DebeziumConnectorLogger(dbName))
                .using(getResultHandler(connectorConfig, engineResult))
                .notifying(debeziumConsumer)
                .build();

        // Registered before the engine runs, so a failure right after launch finds the entry and
        // is reported as ERROR rather than ignored.
        runningEngines.put(dbName, new RunningEngine(engine, engineResult, debeziumConsumer));
        log.info("Starting consumer for database {}", dbName);
        // Returns at once; the engine runs on a pool thread until it is closed or fails.
        WORKER_POOL.execute(engine);

        // Keeps any earlier error text when switching to RUNNING; with no earlier status the error
        // is empty.
        ConnectorStatus previousStatus = connectorStatusManager.getConnectorStatus(dbName);
        connectorStatusManager.setConnectorStatus(dbName, connectorConfig.getMigrationId(), ConnectorStatus.CodeEnum.RUNNING,
                previousStatus == null ? "" : previousStatus.getError());
    }

    /**
     * stop only warns when nothing is running, so update also starts an engine that was not
     * running. Any failure is logged and rethrown wrapped in a RuntimeException.
     */
    public void update(ConnectorConfig connectorConfig) {
        try {
            stop(connectorConfig);
            start(connectorConfig);
        } catch (Exception e) {
            log.error("failed to update engine {} with exception ", connectorConfig.getDbName(), e);
            throw new RuntimeException(e);
        }
    }

    public void stop(ConnectorConfig connectorConfig) {
        if (!needLaunchDbz(connectorConfig)) {
            log.info("Connector {} is in SCHEMA_ONLY scope, skip stoping Debezium engine", connectorConfig.getDbName());
            connectorStatusManager.setConnectorStatus(connectorConfig.getDbName(),
                    connectorConfig.getMigrationId(), ConnectorStatus.CodeEnum.IDLE, "");
            return;
        }

        String dbName = connectorConfig.getDbName();
        // Nothing to stop: no status change and no wait.
        if (!runningEngines.containsKey(dbName)) {
            log.warn("engine {} does not exist, skip", dbName);
            return;
        }

        var runningEngine = runningEngines.get(dbName); // Using get here to not remove yet
        // Must be set before close, because closing fires the completion callback, which reads
        // this set to pick IDLE instead of ERROR.
        stoppingEngines.add(dbName);

        try {
            try {
                // An IllegalStateException here counts as already closed, and the consumer is
                // still closed after it.
                runningEngine.getEngine().close();
            } catch (IllegalStateException ie) {
                log.warn("engine {} is already closed, skip", dbName);
            }
            runningEngine.getConsumer().close();
        } catch (Exception e) {
            log.error("failed to stop engine {} with exception ", dbName, e);
            // On a close failure the name leaves stoppingEngines, but the runningEngines entry
            // stays, so a later stop can try again.
            stoppingEngines.remove(dbName);
            throw new RuntimeException(e);
        }

        try {
            // Waits for the callback to settle the future; an exceptional result is only logged,
            // and the finally block still removes the entries.
            runningEngine.getEngineResult().get();
            log.info("finished stopping normally");
        } catch (Exception e) {
            log.error("finished stopping with err result", e);
        } finally {
            runningEngines.remove(dbName);
            stoppingEngines.remove(dbName);

            // The shared Kafka producer is reset only once the last engine is gone.
            if (runningEngines.isEmpty()) {
                // TODO: Not a great solution - what if we get an engine starting just now?
                //  Maybe refresh on first engine start?
                kafkaManager.resetKafkaProducer();
            }
        }
    }

    public void complete(ConnectorConfig connectorConfig) {
        // If the engine was running, stop makes its callback set IDLE first; COMPLETED below is
        // then the final status. It is set even when no engine was running.
        stop(connectorConfig);
        connectorStatusManager.setConnectorStatus(connectorConfig.getDbName(), connectorConfig.getMigrationId(),
                ConnectorStatus.CodeEnum.COMPLETED, "");
    }

    /**
     * Works out the deepest error message in the cause chain (and the SQL state if available)
     * to help show the true error.
     */
    static String extractErrorMessage(Throwable error, String fallback) {
        if (error == null) {
            return fallback;
        }

        // The top-level message is used only if no cause has one. For outer "A" whose cause is
        // SQLException "B" with state S, whose own cause has no message, the loop ends with "B"
        // and S and returns "SQLSTATE S: B".
        String deepestMessage = error.getMessage();
        String sqlState = (error instanceof SQLException) ? ((SQLException) error).getSQLState() : null;
        for (Throwable cur = error.getCause(); cur != null; cur = cur.getCause()) {
            if (cur.getMessage() != null) {
                deepestMessage = cur.getMessage();
            }
            // The deepest cause with a SQL state wins; the top-level error's state is kept only
            // when no cause has one.
            if (cur instanceof SQLException && ((SQLException) cur).getSQLState() != null) {
                sqlState = ((SQLException) cur).getSQLState();
            }
        }

        if (deepestMessage == null) {
            // When no error in the chain has a message, this uses the fallback, and failing that
            // the error's class name.
            deepestMessage = (fallback != null) ? fallback : error.getClass().getName();
        }
        return sqlState != null ? "SQLSTATE " + sqlState + ": " + deepestMessage : deepestMessage;
    }

    private DebeziumEngine.CompletionCallback getResultHandler(ConnectorConfig connectorConfig, CompletableFuture<Void> engineResult) {
        String dbName = connectorConfig.getDbName();
        // Called once on the engine's thread when the engine ends, for a normal stop or a failure
        // alike.
        return (success, message, error) -> {
            if (success) {
                log.info("Debezium consumer {} stopped normally", dbName);
                // connector is exited normally when migration is completed(scope is snapshot) OR the engine is
                // intentionally stopped. We call setConnectorStatus to Idle here only if we know the engine is
                // intentionally stopped.
                if (stoppingEngines.contains(dbName)) {
                    connectorStatusManager.setConnectorStatus(dbName, connectorConfig.getMigrationId(),
                            ConnectorStatus.CodeEnum.IDLE, "");
                }
                engineResult.complete(null);
            } else {
                String errMsg = extractErrorMessage(error, message);
                log.error("Debezium consumer {} stopped with exception {}", dbName, errMsg);
                // Entries that are missing or are being stopped are not reported; because start
                // registers before launching, an early failure still counts.
                if (runningEngines.containsKey(dbName) && !stoppingEngines.contains(dbName)) { // check if engine is intentionally stopped.
                    // Only BAS migrations report the unexpected connector restart to the control plane as "Failed".
                    if (connectorConfig.getMigrationType() == ConnectorConfig.MigrationTypeEnum.BAS) {
                        try {
                            postFailedMigrationStatusWithRetry(connectorConfig.getMigrationId(),
                                    MigrationStatus.FailedMessageEnum.READER_RESTART);
                        } catch (InterruptedException e) {
                            log.error("failed to post migration status Failed with exception ", e);
                        }
                    }

                    connectorStatusManager.setConnectorStatus(dbName, connectorConfig.getMigrationId(),
                            ConnectorStatus.CodeEnum.ERROR, errMsg);
                }
                // Always settles the future, so a stop waiting on it returns and logs the error.
                engineResult.completeExceptionally(new RuntimeException(errMsg));
            }
        };
    }

    /**
     * Retries by calling itself after a one-second sleep, up to RETRY_LIMIT attempts in all; a
     * final failure is only logged, never thrown.
     */
    private void postFailedMigrationStatusWithRetry(String migrationId, MigrationStatus.FailedMessageEnum failedMessage) throws InterruptedException {
        try {
            retryCount++;
            apiInstance.migrationMigrationIdStatusPost(migrationId, new MigrationStatus()
                    .status(MigrationStatus.StatusEnum.FAILED)
                    .failedMessage(failedMessage));
            retryCount = 0;
        } catch (ApiException e) {
            if (retryCount < RETRY_LIMIT) {
                Thread.sleep(1000L);
                log.error("failed to post migration status Failed with exception, Retrying... ", e);
                postFailedMigrationStatusWithRetry(migrationId, failedMessage);
            } else {
                log.error("failed to post migration status Failed after retry limit reached", e);
                retryCount = 0;
            }
        }
    }

    private String getPlugin(ConnectorConfig connectorConfig) {
        DatabaseConnectionConfig dbConfig = config.databases().get(connectorConfig.getDbName());
        // Lowercases the database type's enum name, so POSTGRES gives "postgres".
        return dbConfig.type().name().toLowerCase(Locale.ROOT);
    }

    private boolean needLaunchDbz(ConnectorConfig connectorConfig) {
        // Every scope except SCHEMA_ONLY runs an engine, a null scope included.
        return connectorConfig.getMigrationScope() != ConnectorConfig.MigrationScopeEnum.SCHEMA_ONLY;
    }

    @Getter
    @AllArgsConstructor
    static class RunningEngine {
        private final DebeziumEngine<?> engine;
        private final CompletableFuture<Void> engineResult;
        private final DebeziumConsumer consumer;
    }
}
