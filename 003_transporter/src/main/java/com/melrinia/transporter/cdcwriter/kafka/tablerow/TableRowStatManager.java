/*
 * Keeps per-migration, per-table writer row counts and duplicate-delivery statistics in memory,
 * persists them to a per-migration Kafka checkpoint topic, and periodically posts row counts to
 * the progress API. registerMigrationCounter rebuilds a migration's state by replaying its
 * checkpoint topic, after which updateTableRowStat and the dup-stat methods change it. Each row
 * entry carries dirty and needReport flags, which the one-second checkpoint task and the
 * ten-second report task clear once handled. unregisterMigrationCounter and shutdown run both
 * tasks once more before state is dropped, and only non-BAS migrations with row counting enabled
 * are tracked.
 */
package com.melrinia.transporter.cdcwriter.kafka.tablerow;

import com.melrinia.transporter.cdcwriter.kafka.KafkaManager;
import com.melrinia.transporter.commonlib.data.DiscoveryInfo;
import com.melrinia.transporter.commonlib.util.MigrationConfigHelper;
import com.google.common.collect.Lists;

import io.quarkus.runtime.ShutdownEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.LongDeserializer;
import org.apache.kafka.common.serialization.LongSerializer;
import org.melrinia.ApiException;
import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.ConnectorConfig;
import org.openapitools.client.model.MigrationProgress;
import org.openapitools.client.model.MigrationProgressRowProgresses;
import org.openapitools.client.model.TableRowProgress;

@ApplicationScoped
@Slf4j
@RequiredArgsConstructor
public class TableRowStatManager {
    /**
     * Both intervals are delays between the end of one run and the start of the next, because the
     * tasks use scheduleWithFixedDelay.
     */
    private static final int CHECKPOINT_INTERVAL_SECONDS = 1;
    private static final int REPORT_INTERVAL_SECONDS = 10;
    /**
     * At most this many tables go into one progress POST, so 250 pending tables become posts of
     * 100, 100 and 50.
     */
    private static final int REPORT_BATCH_SIZE = 100;
    /**
     * Static and created lazily by the first qualifying registration; both tasks stay bound to the
     * instance that created it, and nothing in this class shuts it down.
     */
    private static ScheduledExecutorService WORK_POOL = null;

    private final DiscoveryInfo discoveryInfo;
    private final KafkaManager kafkaManager;
    private final DefaultApi defaultApi;
    /**
     * Maps migration ID to table key to row stat; a migration is counted only while it has an
     * entry here, which updateTableRowStat checks first.
     */
    private Map<String, Map<TableRowKey, TableRowStat>> migrationTableRowStatMap = new ConcurrentHashMap<>();
    /**
     * Maps migration ID to table key to duplicate stat, holding the last high offset seen and
     * whether an overlap was detected.
     */
    private Map<String, Map<TableRowKey, TableDupStat>> migrationTableDupStatMap = new ConcurrentHashMap<>();
    private TableRowKey.Serializer tableRowKeySerializer = new TableRowKey.Serializer();
    private TableRowKey.Deserializer tableRowKeyDeserializer = new TableRowKey.Deserializer();
    private TableDupStat.Serializer tableDupStatSerializer = new TableDupStat.Serializer();
    private TableDupStat.Deserializer tableDupStatDeserializer = new TableDupStat.Deserializer();
    private LongSerializer longSerializer = new LongSerializer();
    private LongDeserializer longDeserializer = new LongDeserializer();

    public synchronized void registerMigrationCounter(ConnectorConfig connectorConfig) {
        // The same BAS and row-count test guards unregisterMigrationCounter, so ignored migrations
        // are never registered or flushed.
        if (connectorConfig.getMigrationType() != ConnectorConfig.MigrationTypeEnum.BAS &&
                MigrationConfigHelper.isRowCountEnabled(connectorConfig.getMigrationConfig())) {
            // The check runs under this method's lock, so concurrent registrations on this bean
            // create only one pool.
            if (WORK_POOL == null) {
                WORK_POOL = Executors.newScheduledThreadPool(2);
                WORK_POOL.scheduleWithFixedDelay(
                        this::checkpointCounter,
                        CHECKPOINT_INTERVAL_SECONDS,
                        CHECKPOINT_INTERVAL_SECONDS,
                        TimeUnit.SECONDS
                );
                WORK_POOL.scheduleWithFixedDelay(
                        this::reportCounter,
                        REPORT_INTERVAL_SECONDS,
                        REPORT_INTERVAL_SECONDS,
                        TimeUnit.SECONDS
                );
            }
            var migrationId = connectorConfig.getMigrationId();
            var tableRowStatMap = new ConcurrentHashMap<TableRowKey, TableRowStat>();
            var tableDupStatMap = new ConcurrentHashMap<TableRowKey, TableDupStat>();
            var consumer = kafkaManager.getCheckpointConsumer();
            // All checkpoints for a migration are read from offset zero of partition 0, so later
            // records for a key overwrite earlier ones and the rebuilt state reflects the latest
            // value per key.
            var checkpointTopicPartition = new TopicPartition(getCheckpointTopic(migrationId), 0);
            consumer.assign(Collections.singletonList(checkpointTopicPartition));
            consumer.seekToBeginning(Collections.singletonList(checkpointTopicPartition));
            // The end offset is captured once, so records written after this point are not
            // awaited.
            var endOffset = consumer.endOffsets(Collections.singletonList(checkpointTopicPartition)).get(checkpointTopicPartition);
            var endOffsetReached = (endOffset == 0L); // if the topic is empty, treat it as reaching the end offset
            // Each poll waits up to one second, and the loop ends once the consumer position
            // reaches the captured end offset.
            while (!endOffsetReached) {
                var records = consumer.poll(Duration.ofSeconds(1));
                for (var record : records) {
                    TableRowKey key = null;
                    if (record.key() != null) {
                        key = tableRowKeyDeserializer.deserialize(record.topic(), record.key());
                    }
                    // Records with no key, or whose key deserializes to null, are skipped.
                    if (key == null) {
                        continue;
                    }
                    // Keys with message type dupStat carry a TableDupStat instead of a Long count.
                    if ("dupStat".equals(key.messageType())) {
                        TableDupStat dupStat = null;
                        if (record.value() != null) {
                            dupStat = tableDupStatDeserializer.deserialize(record.topic(), record.value());
                        }
                        if (dupStat != null) {
                            tableDupStatMap.put(key, dupStat);
                        }
                        continue;
                    }
                    Long value = null;
                    if (record.value() != null) {
                        value = longDeserializer.deserialize(record.topic(), record.value());
                    }
                    if (value == null) {
                        continue;
                    }
                    // Only keys with agent type "w" are restored, marked clean but needing a
                    // report, so restored totals are posted on the next report run without being
                    // rewritten to the topic.
                    if ("w".equals(key.agentType())) {
                        tableRowStatMap.put(key, new TableRowStat(value, false, true));
                    }
                }
                endOffsetReached = consumer.position(checkpointTopicPartition) >= endOffset;
            }
            consumer.assign(java.util.Collections.emptyList());
            // Registering the same migration again replaces its maps with freshly replayed ones,
            // discarding any in-memory changes not yet checkpointed.
            migrationTableRowStatMap.put(migrationId, tableRowStatMap);
            migrationTableDupStatMap.put(migrationId, tableDupStatMap);
        }
    }

    public synchronized void unregisterMigrationCounter(ConnectorConfig connectorConfig) {
        if (connectorConfig.getMigrationType() != ConnectorConfig.MigrationTypeEnum.BAS &&
                MigrationConfigHelper.isRowCountEnabled(connectorConfig.getMigrationConfig())) {
            // Flushing before removal sends the last dirty counts and pending reports; removing
            // the maps first would lose them.
            checkpointCounter();
            reportCounter();
            migrationTableRowStatMap.remove(connectorConfig.getMigrationId());
            migrationTableDupStatMap.remove(connectorConfig.getMigrationId());
        }
    }

    /**
     * Pending checkpoints and reports are flushed once more on application shutdown.
     */
    void onShutdown(@Observes ShutdownEvent ev) {
        checkpointCounter();
        reportCounter();
    }

    /**
     * Applies a row delta to one table atomically through compute and marks it dirty and needing a
     * report. A truncate or reset replaces the count instead of adding: 100 plus a delta of 5
     * gives 105, while a reset with delta 3 gives 3.
     */
    public void updateTableRowStat(String migrationId, TableRowKey tableKey, DeltaTracker deltaTracker) {
        if (!migrationTableRowStatMap.containsKey(migrationId)) {
            return;
        }
        var tableRowStatMap = migrationTableRowStatMap.get(migrationId);
        tableRowStatMap.compute(tableKey, (k, v) -> {
            TableRowStat originalTableRowStat = v;
            if (originalTableRowStat == null) {
                originalTableRowStat = new TableRowStat(0L, false, false);
            }
            if (deltaTracker.isTruncated() || deltaTracker.isReset()) {
                // truncated or reset, override the existing value
                return new TableRowStat(deltaTracker.getRowNumberDelta(), true, true);
            } else {
                return new TableRowStat(originalTableRowStat.rowCount() + deltaTracker.getRowNumberDelta(), true, true);
            }
        });
    }

    /**
     * Returns the live map, not a copy, or null when the migration is not registered.
     */
    public Map<TableRowKey, TableRowStat> getTableRowStats(String migrationId) {
        return migrationTableRowStatMap.get(migrationId);
    }

    /**
     * Null if the migration is not registered or the table has no dup stat yet.
     */
    public TableDupStat getTableDupStat(String migrationId, TableRowKey tableKey) {
        var tableDupStatMap = migrationTableDupStatMap.get(migrationId);
        if (tableDupStatMap == null) {
            return null;
        }
        return tableDupStatMap.get(tableKey);
    }

    /**
     * Records that offsets lowOffset to highOffset were written for a table, then checkpoints the
     * result. The first report only sets the high-water mark; afterwards dupPossible turns true
     * once a range starts at or below the stored mark, and stays true. Example: mark 50 and range
     * 45 to 60 give dupPossible true and mark 60, while range 51 to 60 leaves it false.
     */
    public void reportTableDupStat(String migrationId, TableRowKey tableKey, long lowOffset, long highOffset) {
        var tableDupStatMap = migrationTableDupStatMap.get(migrationId);
        if (tableDupStatMap == null || tableKey == null) {
            return;
        }
        var updated = tableDupStatMap.compute(tableKey, (k, v) -> {
            if (v == null) {
                return new TableDupStat(false, highOffset);
            }
            var dupPossible = v.dupPossible() || (v.hwm() >= lowOffset);
            // The mark becomes highOffset even when that is below the previous mark.
            return new TableDupStat(dupPossible, highOffset);
        });
        // The in-memory update stands even if publishing fails; both synchronous and callback send
        // errors are only logged.
        try {
            var producer = kafkaManager.getCheckpointProducer();
            var keyBytes = tableRowKeySerializer.serialize(getCheckpointTopic(migrationId), tableKey);
            var valueBytes = tableDupStatSerializer.serialize(getCheckpointTopic(migrationId), updated);
            producer.send(
                    new ProducerRecord<>(getCheckpointTopic(migrationId), keyBytes, valueBytes),
                    (meta, err) -> {
                        if (err != null) {
                            log.error("failed to checkpoint dup stat for table {}", tableKey, err);
                        }
                    });
        } catch (Exception e) {
            log.error("failed to checkpoint dup stat", e);
        }
    }

    /**
     * Sets a table's dup stat to no duplicates and mark zero, creating the entry if absent, and
     * publishes it like reportTableDupStat.
     */
    public void resetTableDupStat(String migrationId, TableRowKey tableKey) {
        var tableDupStatMap = migrationTableDupStatMap.get(migrationId);
        if (tableDupStatMap == null || tableKey == null) {
            return;
        }
        var updated = tableDupStatMap.compute(tableKey, (k, v) -> new TableDupStat(false, 0L));
        try {
            var producer = kafkaManager.getCheckpointProducer();
            var keyBytes = tableRowKeySerializer.serialize(getCheckpointTopic(migrationId), tableKey);
            var valueBytes = tableDupStatSerializer.serialize(getCheckpointTopic(migrationId), updated);
            producer.send(
                    new ProducerRecord<>(getCheckpointTopic(migrationId), keyBytes, valueBytes),
                    (meta, err) -> {
                        if (err != null) {
                            log.error("failed to checkpoint dup stat reset for table {}", tableKey, err);
                        }
                    });
        } catch (Exception e) {
            log.error("failed to checkpoint dup stat reset", e);
        }
    }

    public String getCheckpointTopic(String migrationId) {
        // For example, prefix p and migration m give topic p.m.progress.
        return String.format("%s.%s.progress", discoveryInfo.getKafkaTopicPrefix(), migrationId);
    }

    /**
     * Publishes the count of every dirty table and marks it clean inside compute, so an update
     * racing with the send makes the entry dirty again for the next run.
     */
    private void checkpointCounter() {
        log.debug("checkpointing row count...");
        try {
            var producer = kafkaManager.getCheckpointProducer();
            for (var migrationId: migrationTableRowStatMap.keySet()) {
                var tableRowStatMap = migrationTableRowStatMap.get(migrationId);
                for (var tableKey: tableRowStatMap.keySet()) {
                    tableRowStatMap.compute(tableKey, (k, v) -> {
                        if (v != null && v.dirty()) {
                            var keyBytes = tableRowKeySerializer.serialize(getCheckpointTopic(migrationId), k);
                            var valueBytes = longSerializer.serialize(getCheckpointTopic(migrationId), v.rowCount());
                            producer.send(
                                    new ProducerRecord<>(getCheckpointTopic(migrationId), keyBytes, valueBytes),
                                    (meta, err) -> {
                                        // On a failed delivery the table is re-marked dirty with
                                        // its current count, so the retry sends the newest value
                                        // rather than the one that failed.
                                        if (err != null) {
                                            log.error("failed to checkpoint row count for table {}", k, err);
                                            // mark the table as dirty again, so we can retry in the next iteration
                                            tableRowStatMap.computeIfPresent(k, (key, currentVal) ->
                                                    new TableRowStat(currentVal.rowCount(), true, currentVal.needReport()));
                                        }
                                    });
                            // mark the table as clean
                            return new TableRowStat(v.rowCount(), false, v.needReport());
                        }
                        return v;
                    });
                }
            }
        } catch (Exception e) {
            // An exception from a send leaves that entry unchanged and stops this run, so it and
            // any tables not yet reached stay dirty and are retried next run.
            log.error("failed to checkpoint row count", e);
        }
    }

    private void reportCounter() {
        log.debug("reporting row count...");
        try {
            // An exception escaping one migration's report ends this run for the migrations after
            // it as well; they are tried again next run.
            for (var migrationId: migrationTableRowStatMap.keySet()) {
                var tableRowStatMap = migrationTableRowStatMap.get(migrationId);
                reportCounterForSingleMigration(migrationId, tableRowStatMap);
            }
        } catch (Exception e) {
            log.error("failed to report row count", e);
        }
    }

    /**
     * Takes a snapshot of tables needing a report, clearing the flag atomically per table, so
     * updates made during the POST set it again and are reported next time.
     */
    private void reportCounterForSingleMigration(String migrationId, Map<TableRowKey, TableRowStat> tableRowStatMap) {
        // first, collect tables that need report
        var tablesNeedReport = new HashMap<TableRowKey, TableRowStat>();
        for (var tableRowKey: tableRowStatMap.keySet()) {
            tableRowStatMap.compute(tableRowKey, (k, v) -> {
                if (v != null && v.needReport()) {
                    // mark the table as not needing report
                    tablesNeedReport.put(k, v);
                    return new TableRowStat(v.rowCount(), v.dirty(), false);
                }
                return v;
            });
        }
        if (tablesNeedReport.isEmpty()) {
            return;
        }
        try {
            // split collected values into batches and report them
            var batches = Lists.partition(new ArrayList<>(tablesNeedReport.entrySet()), REPORT_BATCH_SIZE);
            for (var batch: batches) {
                // A failure stops the remaining batches, and the catch below flags every collected
                // table again, including those in batches already posted, so they are sent again
                // next run.
                reportBatch(migrationId, batch);
            }
        } catch (Exception e) {
            // mark those tables as needing report
            for (var tableRowKey: tablesNeedReport.keySet()) {
                tableRowStatMap.compute(tableRowKey, (k, v) -> {
                    // A table removed meanwhile stays absent, because returning null from compute
                    // leaves no mapping.
                    if (v == null) {
                        return null;
                    }
                    return new TableRowStat(v.rowCount(), v.dirty(), true);
                });
            }
        }
    }

    /**
     * Builds one WRITER payload with schema, table and snapshot row count per entry and posts it
     * in a single call; an ApiException reaches the caller, which restores the report flags.
     */
    private void reportBatch(String migrationId, List<Map.Entry<TableRowKey, TableRowStat>> batch) throws ApiException {
        var batchProgress = new MigrationProgressRowProgresses();
        batchProgress.setAgentType(MigrationProgressRowProgresses.AgentTypeEnum.WRITER);
        for (var entry: batch) {
            batchProgress.addDataItem(
                    new TableRowProgress()
                            .tableName(entry.getKey().table())
                            .tableSchema(entry.getKey().schema())
                            .migratedRows(entry.getValue().rowCount())
            );
        }
        defaultApi.migrationMigrationIdProgressPost(
                migrationId,
                new MigrationProgress().rowProgresses(batchProgress)
        );
    }
}
