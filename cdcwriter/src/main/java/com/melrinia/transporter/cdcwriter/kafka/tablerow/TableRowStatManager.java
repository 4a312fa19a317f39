/*
 * Keeps per-migration table row counts and duplicate-detection state, restoring both from a Kafka
 * checkpoint topic when a migration is registered. Callers push deltas through updateTableRowStat,
 * which marks each entry dirty and due for report. One scheduled task writes dirty counts to the
 * checkpoint topic every second. Another posts due counts to the progress API every ten seconds,
 * in batches. Dup stats are written to the same topic on each change rather than on a schedule.
 * Updates for a migration that is not registered are ignored, and unregistering or shutdown
 * flushes both tasks first.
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

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.producer.Producer;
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

@Slf4j
@ApplicationScoped
@AllArgsConstructor
public class TableRowStatManager {

    private static final int CHECKPOINT_INTERVAL_SECONDS = 1;
    private static final int REPORT_INTERVAL_SECONDS = 10;
    private static final int REPORT_BATCH_SIZE = 100;
    /**
     * Static, so the first qualifying registration on any instance starts both schedules and later
     * registrations reuse them.
     */
    private static ScheduledExecutorService WORK_POOL = null;

    private final DiscoveryInfo discoveryInfo;
    private final KafkaManager kafkaManager;
    private final DefaultApi defaultApi;

    /**
     * Migration id to per-table row stats; a present key is what marks a migration as registered
     * for counting.
     */
    private final Map<String, Map<TableRowKey, TableRowStat>> migrationTableRowStatMap = new ConcurrentHashMap<>();

    /**
     * Migration id to per-table dup stats, replayed, published and removed together with the
     * row-stat map.
     */
    private final Map<String, Map<TableRowKey, TableDupStat>> migrationTableDupStatMap = new ConcurrentHashMap<>();

    private final TableRowKey.Serializer tableRowKeySerializer = new TableRowKey.Serializer();
    private final TableRowKey.Deserializer tableRowKeyDeserializer = new TableRowKey.Deserializer();
    private final TableDupStat.Serializer tableDupStatSerializer = new TableDupStat.Serializer();
    private final TableDupStat.Deserializer tableDupStatDeserializer = new TableDupStat.Deserializer();
    private final LongSerializer longSerializer = new LongSerializer();
    private final LongDeserializer longDeserializer = new LongDeserializer();

    /**
     * Does nothing for BAS migrations or when row counting is disabled. Otherwise it replays the
     * whole checkpoint topic into new maps and publishes them only after the replay ends, so
     * updates that arrive during the replay are dropped by updateTableRowStat. Being synchronized,
     * it never runs alongside unregistration.
     */
    public synchronized void registerMigrationCounter(ConnectorConfig connectorConfig) {
        if (connectorConfig.getMigrationType() == ConnectorConfig.MigrationTypeEnum.BAS
                || !MigrationConfigHelper.isRowCountEnabled(connectorConfig.getMigrationConfig())) {
            return;
        }
        // The check runs under the method's lock, so the pool and its two schedules are created
        // once.
        if (WORK_POOL == null) {
            WORK_POOL = Executors.newScheduledThreadPool(2);
            WORK_POOL.scheduleWithFixedDelay(
                    this::checkpointCounter,
                    CHECKPOINT_INTERVAL_SECONDS,
                    CHECKPOINT_INTERVAL_SECONDS,
                    TimeUnit.SECONDS);
            WORK_POOL.scheduleWithFixedDelay(
                    this::reportCounter,
                    REPORT_INTERVAL_SECONDS,
                    REPORT_INTERVAL_SECONDS,
                    TimeUnit.SECONDS);
        }
        String migrationId = connectorConfig.getMigrationId();
        Map<TableRowKey, TableRowStat> tableRowStatMap = new ConcurrentHashMap<>();
        Map<TableRowKey, TableDupStat> tableDupStatMap = new ConcurrentHashMap<>();
        // replay
        Consumer<byte[], byte[]> consumer = kafkaManager.getCheckpointConsumer();
        TopicPartition checkpointTopicPartition =
                new TopicPartition(getCheckpointTopic(migrationId), 0);
        consumer.assign(Collections.singletonList(checkpointTopicPartition));
        consumer.seekToBeginning(Collections.singletonList(checkpointTopicPartition));
        // The end offset is captured once, and records appended after this point are not replayed.
        long endOffset = consumer
                .endOffsets(Collections.singletonList(checkpointTopicPartition))
                .get(checkpointTopicPartition);
        // An empty topic has end offset 0 and skips the poll loop entirely.
        boolean endOffsetReached = endOffset == 0;
        while (!endOffsetReached) {
            ConsumerRecords<byte[], byte[]> records = consumer.poll(Duration.ofSeconds(1));
            for (ConsumerRecord<byte[], byte[]> record : records) {
                TableRowKey key = null;
                if (record.key() != null) {
                    key = tableRowKeyDeserializer.deserialize(record.topic(), record.key());
                }
                // Records without a key cannot be classified and are skipped.
                if (key == null) {
                    continue;
                }

                // Later records for the same key overwrite earlier ones, so each map ends with the
                // newest checkpoint per key.
                if (TableRowKey.MESSAGE_TYPE_DUPSTAT.equals(key.messageType())) {
                    // dupStat message
                    TableDupStat dupStat = null;
                    if (record.value() != null) {
                        dupStat = tableDupStatDeserializer.deserialize(record.topic(), record.value());
                    }
                    if (dupStat != null) {
                        tableDupStatMap.put(key, dupStat);
                    }
                } else {
                    // rowStat message
                    Long value = null;
                    if (record.value() != null) {
                        value = longDeserializer.deserialize(record.topic(), record.value());
                    }
                    if (value == null) {
                        continue;
                    }
                    // Counts from reader agents that share the topic are skipped. Restored writer
                    // counts start not dirty but due for report, so the next report cycle re-posts
                    // them.
                    if (TableRowKey.AGENT_TYPE_WRITER.equals(key.agentType())) {
                        // Only writer row counts are restored.
                        tableRowStatMap.put(key, new TableRowStat(value, false, true));
                    }
                }
            }
            // Progress is judged by the consumer position, so an empty poll just loops again. The
            // loop ends once everything up to the captured end offset has been fetched.
            endOffsetReached = consumer.position(checkpointTopicPartition) >= endOffset;
        }
        // Unassigns the shared checkpoint consumer so that it holds no partition between
        // registrations.
        consumer.assign(Collections.emptyList());
        migrationTableRowStatMap.put(migrationId, tableRowStatMap);
        migrationTableDupStatMap.put(migrationId, tableDupStatMap);
    }

    /**
     * Uses the same skip rule as registration. It flushes checkpoints and reports for every
     * registered migration before dropping both maps, so this migration's last counts are sent.
     */
    public synchronized void unregisterMigrationCounter(ConnectorConfig connectorConfig) {
        if (connectorConfig.getMigrationType() == ConnectorConfig.MigrationTypeEnum.BAS
                || !MigrationConfigHelper.isRowCountEnabled(connectorConfig.getMigrationConfig())) {
            return;
        }
        // flush before remove
        checkpointCounter();
        reportCounter();
        migrationTableRowStatMap.remove(connectorConfig.getMigrationId());
        migrationTableDupStatMap.remove(connectorConfig.getMigrationId());
    }

    /**
     * Runs when the application shuts down; sends are asynchronous, so their results may come back
     * after this returns.
     */
    void onShutdown(@Observes ShutdownEvent ev) {
        // flush before exit
        checkpointCounter();
        reportCounter();
    }

    /**
     * Applies a delta atomically per table and marks the entry dirty and due for report. Example:
     * a stored 100 plus a delta of 5 gives 105, while a truncated or reset delta of 7 replaces the
     * count with 7.
     */
    public void updateTableRowStat(
            String migrationId, TableRowKey tableKey, DeltaTracker deltaTracker) {
        // Migrations that were never registered, or were skipped at registration, leave no map, so
        // their updates are dropped here.
        if (!migrationTableRowStatMap.containsKey(migrationId)) {
            // not interested
            return;
        }

        Map<TableRowKey, TableRowStat> tableRowStatMap = migrationTableRowStatMap.get(migrationId);
        tableRowStatMap.compute(
                tableKey,
                (k, v) -> {
                    TableRowStat originalTableRowStat = v;
                    // A table seen for the first time starts from a count of zero.
                    if (originalTableRowStat == null) {
                        originalTableRowStat = new TableRowStat(0, false, false);
                    }

                    // a full table count is provided, ignore old v
                    if (deltaTracker.isTruncated() || deltaTracker.isReset()) {
                        return new TableRowStat(deltaTracker.getRowNumberDelta(), true, true);
                    }

                    // accumulate table row count
                    return new TableRowStat(
                            originalTableRowStat.rowCount() + deltaTracker.getRowNumberDelta(),
                            true,
                            true);
                });
    }

    /**
     * Returns the live map, or null if the migration is not registered.
     */
    public Map<TableRowKey, TableRowStat> getTableRowStats(String migrationId) {
        return migrationTableRowStatMap.get(migrationId);
    }

    /** Retrieves the current duplicate statistics for a given table within a migration. */
    public TableDupStat getTableDupStat(String migrationId, TableRowKey tableKey) {
        Map<TableRowKey, TableDupStat> tableDupStatMap = migrationTableDupStatMap.get(migrationId);
        if (tableDupStatMap == null) {
            return null;
        }
        return tableDupStatMap.get(tableKey);
    }

    /**
     * Checks for duplication for the given table and offsets, then atomically updates the high-water
     * mark for that table.
     */
    public void reportTableDupStat(
            String migrationId, TableRowKey tableKey, long lowOffset, long highOffset) {
        Map<TableRowKey, TableDupStat> tableDupStatMap = migrationTableDupStatMap.get(migrationId);
        if (tableDupStatMap == null || tableKey == null) {
            return;
        }

        // The ConcurrentHashMap.compute method is atomic.
        TableDupStat updated = tableDupStatMap.compute(tableKey, (k, v) -> {
            // The first batch for a table is never flagged. Example: with a stored hwm of 50, a
            // batch of 40 to 60 sets dupPossible (50 >= 40) and hwm to 60, while a batch of 51 to
            // 60 does not flag. Once set, dupPossible stays set here.
            if (v == null) {
                // First one for this table.
                return new TableDupStat(false, highOffset);
            }
            // Check if the new batch overlaps with what we've seen.
            boolean dupPossible = v.dupPossible() || (v.hwm() >= lowOffset);
            // Always update the high-water mark.
            return new TableDupStat(dupPossible, highOffset);
        });

        // Asynchronously persist the updated state to Kafka.
        try {
            // Replay classifies records by the key's message type, so callers must pass a key with
            // the dupStat type for this state to be restored. A failed write is only logged and
            // leaves the in-memory state updated.
            Producer<byte[], byte[]> producer = kafkaManager.getCheckpointProducer();
            byte[] keyBytes = tableRowKeySerializer.serialize(getCheckpointTopic(migrationId), tableKey);
            byte[] valueBytes = tableDupStatSerializer.serialize(getCheckpointTopic(migrationId), updated);
            producer.send(new ProducerRecord<>(getCheckpointTopic(migrationId), keyBytes, valueBytes), (meta, err) -> {
                if (err != null) {
                    log.error("failed to checkpoint dup stat for table {}", tableKey, err);
                }
            });
        } catch (Exception e) {
            log.error("failed to checkpoint dup stat", e);
        }
    }

    /** Resets the duplicate stats for a given table to its initial state. */
    public void resetTableDupStat(String migrationId, TableRowKey tableKey) {
        Map<TableRowKey, TableDupStat> tableDupStatMap = migrationTableDupStatMap.get(migrationId);
        if (tableDupStatMap == null || tableKey == null) {
            return;
        }
        // Replaces or creates the entry with no duplicates and hwm 0. Example: afterwards a batch
        // whose low offset is 0 is flagged as possible duplicate, but one starting at 1 is not.
        TableDupStat updated = tableDupStatMap.compute(tableKey, (k, v) -> new TableDupStat(false, 0L));
        try {
            Producer<byte[], byte[]> producer = kafkaManager.getCheckpointProducer();
            byte[] keyBytes = tableRowKeySerializer.serialize(getCheckpointTopic(migrationId), tableKey);
            byte[] valueBytes = tableDupStatSerializer.serialize(getCheckpointTopic(migrationId), updated);
            producer.send(new ProducerRecord<>(getCheckpointTopic(migrationId), keyBytes, valueBytes), (meta, err) -> {
                if (err != null) {
                    log.error("failed to checkpoint dup stat reset for table {}", tableKey, err);
                }
            });
        } catch (Exception e) {
            log.error("failed to checkpoint dup stat reset", e);
        }
    }

    /**
     * Example: prefix "cdc" and id "m1" give "cdc.m1.progress". Registration reads this topic and
     * every checkpoint writes to it.
     */
    public String getCheckpointTopic(String migrationId) {
        return String.format(
                "%s.%s.progress", discoveryInfo.getKafkaTopicPrefix(), migrationId);
    }

    /**
     * Runs every second and on flushes. Each dirty entry's count is sent, and dirty is cleared
     * inside the same compute, so an update racing with the send is not lost. If the asynchronous
     * send fails, its callback sets dirty again so the next run retries it.
     */
    private void checkpointCounter() {
        log.debug("checkpointing row count...");
        try {
            Producer<byte[], byte[]> producer = kafkaManager.getCheckpointProducer();

            for (String migrationId : migrationTableRowStatMap.keySet()) {
                Map<TableRowKey, TableRowStat> tableRowStatMap =
                        migrationTableRowStatMap.get(migrationId);
                for (TableRowKey tableKey : tableRowStatMap.keySet()) {
                    tableRowStatMap.compute(tableKey, (k, v) -> {
                        if (v != null && v.dirty()) {
                            byte[] keyBytes = tableRowKeySerializer.serialize(getCheckpointTopic(migrationId), k);
                            byte[] valueBytes = longSerializer.serialize(getCheckpointTopic(migrationId), v.rowCount());
                            producer.send(new ProducerRecord<>(getCheckpointTopic(migrationId), keyBytes, valueBytes), (meta, err) -> {
                                if (err != null) {
                                    log.error("failed to checkpoint row count for table {}", k, err);
                                    // needs checkpointing again
                                    tableRowStatMap.computeIfPresent(k, (currentKey, currentVal) -> new TableRowStat(currentVal.rowCount(), true, currentVal.needReport()));
                                }
                            });
                            // Dirty is cleared once the send is queued, not when it is
                            // acknowledged, and needReport is carried over unchanged.
                            return new TableRowStat(v.rowCount(), false, v.needReport());
                        }
                        return v;
                    });
                }
            }
        } catch (Exception e) {
            log.error("failed to checkpoint row count", e);
        }
    }

    /**
     * Runs every ten seconds and on flushes. An exception escaping one migration ends this run for
     * the migrations after it until the next schedule.
     */
    private void reportCounter() {
        log.debug("reporting row count...");
        try {
            for (String migrationId : migrationTableRowStatMap.keySet()) {
                Map<TableRowKey, TableRowStat> tableRowStatMap =
                        migrationTableRowStatMap.get(migrationId);
                reportCounterForSingleMigration(migrationId, tableRowStatMap);
            }
        } catch (Exception e) {
            log.error("failed to report row count", e);
        }
    }

    /**
     * Claims the due entries by clearing needReport under compute, then posts them. On any failure
     * every claimed table is flagged again, including tables in batches already posted, so those
     * are sent once more next cycle.
     */
    private void reportCounterForSingleMigration(
            String migrationId, Map<TableRowKey, TableRowStat> tableRowStatMap) {
        Map<TableRowKey, TableRowStat> tablesNeedReport = new HashMap<>();
        for (TableRowKey tableRowKey : tableRowStatMap.keySet()) {
            tableRowStatMap.compute(
                    tableRowKey,
                    (k, v) -> {
                        if (v != null && v.needReport()) {
                            tablesNeedReport.put(k, v);
                            // The dirty flag is kept as is, so reporting does not interfere with
                            // checkpointing.
                            return new TableRowStat(v.rowCount(), v.dirty(), false);
                        }
                        return v;
                    });
        }
        if (!tablesNeedReport.isEmpty()) {
            try {
                // Report the tables in batches.
                List<List<Map.Entry<TableRowKey, TableRowStat>>> batches =
                        Lists.partition(
                                new ArrayList<>(tablesNeedReport.entrySet()),
                                REPORT_BATCH_SIZE);
                for (List<Map.Entry<TableRowKey, TableRowStat>> batch : batches) {
                    reportBatch(migrationId, batch);
                }
            } catch (Exception e) {
                // need report again
                for (TableRowKey tableRowKey : tablesNeedReport.keySet()) {
                    tableRowStatMap.compute(
                            tableRowKey,
                            (k, v) -> {
                                // A table removed after it was claimed stays absent rather than
                                // being recreated.
                                if (v == null) {
                                    return null;
                                }
                                return new TableRowStat(v.rowCount(), v.dirty(), true);
                            });
                }
            }
        }
    }

    /**
     * Posts one progress request for the migration, listing each table's schema, name and current
     * count as writer progress. An ApiException propagates so the caller flags the tables again.
     */
    private void reportBatch(
            String migrationId, List<Map.Entry<TableRowKey, TableRowStat>> batch)
            throws ApiException {
        MigrationProgressRowProgresses batchProgress = new MigrationProgressRowProgresses();
        batchProgress.setAgentType(MigrationProgressRowProgresses.AgentTypeEnum.WRITER);
        for (Map.Entry<TableRowKey, TableRowStat> entry : batch) {
            batchProgress.addDataItem(
                    new TableRowProgress()
                            .tableName(entry.getKey().table())
                            .tableSchema(entry.getKey().schema())
                            .migratedRows(entry.getValue().rowCount()));
        }
        defaultApi.migrationMigrationIdProgressPost(
                migrationId, new MigrationProgress().rowProgresses(batchProgress));
    }
}
