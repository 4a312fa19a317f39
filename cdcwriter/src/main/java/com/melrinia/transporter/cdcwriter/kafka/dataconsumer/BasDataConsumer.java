/*
 * Reads change records from the subscribed Kafka topics, groups them by partition, writes row
 * records into pooled parquet batch handlers, and flushes each batch to a file through the
 * delta-table convertor. The polling thread runs a loop: it buffers newly polled records into the
 * shared maps, then processes every buffered partition in parallel on a worker pool and waits for
 * all of them before polling again. After a flush, the polled offset is committed, unless the
 * partition has seen a snapshot-complete marker; then the partition is acked instead. Once all
 * partitions of a topic are acked, the table is converted and registered, and when all topics are
 * acked the migration is reported as completed. close() from another thread stops the loop through
 * wakeup and a latch.
 */
package com.melrinia.transporter.cdcwriter.kafka.dataconsumer;

import com.melrinia.transporter.cdcwriter.bassink.ParquetHandlerPool;
import com.melrinia.transporter.cdcwriter.bassink.avroconvertor.AvroConvertor;
import com.melrinia.transporter.cdcwriter.bassink.deltatable.DeltaTableConvertorFactory;
import com.melrinia.transporter.cdcwriter.config.BasConfig;
import com.melrinia.transporter.cdcwriter.data.TopicPartitionStatistic;
import com.melrinia.transporter.cdcwriter.util.parquet.BatchHandler;
import com.melrinia.transporter.commonlib.util.Base62;
import com.melrinia.transporter.commonlib.util.MigrationConfigHelper;
import com.melrinia.transporter.commonlib.util.RetryUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import lombok.Builder;
import lombok.extern.slf4j.Slf4j;

import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRebalanceListener;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.errors.WakeupException;
import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.DeltaTableInfo;
import org.openapitools.client.model.MigrationStatus;

@Slf4j
public class BasDataConsumer implements DataConsumer {
    /**
     * Poll is skipped while at least this many partitions still hold non-empty buffered record
     * lists.
     */
    private static final int BACKPRESSURE_THRESHOLD = 64;
    /**
     * Partition work for one loop round runs on these four threads; each buffered partition gets
     * exactly one task per round.
     */
    private final ExecutorService workPool = Executors.newFixedThreadPool(4);
    private final int id;
    private final Consumer<GenericRecord, GenericRecord> consumer;
    private final List<String> topics;
    private final Duration pollDuration;
    private final BasConfig basConfig;
    private final ParquetHandlerPool parquetHandlerPool;
    private final TopicPartitionStatistic topicPartitionStatistic;
    private final DeltaTableConvertorFactory deltaTableConvertorFactory;
    private final DefaultApi apiInstance;
    /**
     * Set by run() and cleared by close(); the loop checks it once per round.
     */
    private volatile boolean running = false;
    /**
     * Created in run() and counted down when run() exits, so close() can wait for the loop to
     * finish.
     */
    private volatile CountDownLatch stopLatch;
    /**
     * Records polled but not yet written, per partition; an empty list keeps the partition in the
     * loop so its linger time is still checked.
     */
    private final Map<TopicPartition, List<ConsumerRecord<GenericRecord, GenericRecord>>> bufferedRecordsMap = new ConcurrentHashMap<>();
    /**
     * Next offset to commit per partition, taken from the last poll that returned records for it.
     */
    private final Map<TopicPartition, OffsetAndMetadata> polledLatestOffsetMap = new ConcurrentHashMap<>();
    /**
     * Marks partitions that have received a snapshot-complete marker; their flushes ack rather
     * than commit.
     */
    private final Map<TopicPartition, Boolean> snapshotCompleteMap = new ConcurrentHashMap<>();
    /**
     * Serialises commitSync calls made from the worker threads.
     */
    private final Object commitLock = new Object();

    @Builder
    public BasDataConsumer(int id, BasConfig basConfig, ParquetHandlerPool parquetHandlerPool, DeltaTableConvertorFactory deltaTableConvertorFactory,
                           TopicPartitionStatistic topicPartitionStatistic, List<String> topics, Duration pollDuration,
                           Consumer<GenericRecord, GenericRecord> consumer, DefaultApi apiInstance) {
        this.id = id;
        this.pollDuration = pollDuration;
        this.parquetHandlerPool = parquetHandlerPool;
        this.deltaTableConvertorFactory = deltaTableConvertorFactory;
        this.topicPartitionStatistic = topicPartitionStatistic;
        this.topics = topics;
        this.basConfig = basConfig;
        this.consumer = consumer;
        this.apiInstance = apiInstance;
    }

    @Override
    public void run() {
        log.info("Starting kafka data consumer for connector {} ({})", basConfig.getConnectorConfig().getDbName(), id);
        running = true;
        // The latch is created here, before subscribing, so a close() issued while the loop runs
        // has something to wait on.
        stopLatch = new CountDownLatch(1);
        try {
            doSubscribe();
            doConsumerLoop();
        } catch (WakeupException e) {
            log.info("Wakeup signal received, stopping kafka data consumer ({})", id);
        } catch (Exception e) {
            log.error("Error in kafka data consumer ({})", id, e);
            throw new RuntimeException(e);
        } finally {
            // Counted down on every exit path, including the rethrown error, so close() does not
            // wait out its full timeout.
            stopLatch.countDown();
        }
    }

    /**
     * On revocation, all local state for the partitions is dropped and the occupied handler is
     * flushed and released; the bytes returned by that flush are not dumped, and no offset is
     * committed here.
     */
    private void doSubscribe() {
        consumer.subscribe(topics, new ConsumerRebalanceListener() {
            public void onPartitionsRevoked(final Collection<TopicPartition> partitions) {
                log.info("Partitions revoked ({}): {}", id, partitions);
                partitions.forEach(topicPartition -> {
                    bufferedRecordsMap.remove(topicPartition);
                    polledLatestOffsetMap.remove(topicPartition);
                    snapshotCompleteMap.remove(topicPartition);
                    BatchHandler batchHandler = parquetHandlerPool.getOccupiedHandler(topicPartition);
                    if (batchHandler != null) {
                        batchHandler.flush();
                        parquetHandlerPool.releaseHandler(topicPartition);
                    }
                });
            }

            public void onPartitionsAssigned(final Collection<TopicPartition> partitions) {
                log.info("Partitions assigned ({}): {}", id, partitions);
            }
        });
    }

    /**
     * Each round polls on this thread first, then fans out; join() blocks until every partition
     * task finishes, so buffering and processing never overlap.
     */
    private void doConsumerLoop() {
        while (running) {
            bufferNewRecords();

            // Keys include partitions whose list is empty after an earlier write, which routes
            // them to the linger-time check.
            Map<TopicPartition, CompletableFuture<Void>> tpProcessedFutureMap = bufferedRecordsMap.keySet().stream()
                    .collect(Collectors.toMap(Function.identity(),
                            e -> CompletableFuture.supplyAsync(() -> {
                                processTopicPartitionRecords(e);
                                return null;
                            }, workPool)));
            // A task that throws makes join() throw a CompletionException, which ends the loop and
            // reaches the generic catch in run().
            CompletableFuture.allOf(tpProcessedFutureMap.values().toArray(new CompletableFuture[0])).join();
        }
    }

    private void bufferNewRecords() {
        // if too many topics are buffered but not handled, back-pressure control will not poll new data
        int unhandledTopicPartitionNumber = (int) bufferedRecordsMap.values().stream()
                .filter(records -> !records.isEmpty())
                .count();
        // Example: with 64 partitions holding unwritten records (for instance, because no parquet
        // handler was free), this round skips poll and only retries the buffered partitions.
        if (unhandledTopicPartitionNumber >= BACKPRESSURE_THRESHOLD) {
            log.warn("Too many unhandled topics, current number {}, backpressure control is triggered, no poll this round", unhandledTopicPartitionNumber);
            return;
        }
        // poll records
        ConsumerRecords<GenericRecord, GenericRecord> records = consumer.poll(pollDuration);
        // Records are appended to any list already buffered for the same partition, so records
        // left unwritten in a previous round are kept in front of the new ones.
        Map<TopicPartition, List<ConsumerRecord<GenericRecord, GenericRecord>>> currentPollRecordsMap = StreamSupport.stream(records.spliterator(), false)
                .collect(Collectors.groupingBy(e -> new TopicPartition(e.topic(), e.partition())));
        currentPollRecordsMap.forEach(
                (topicPartition, tpRecordList) -> {
                    List<ConsumerRecord<GenericRecord, GenericRecord>> bufferedRecords = bufferedRecordsMap.getOrDefault(topicPartition, new ArrayList<>());
                    bufferedRecords.addAll(tpRecordList);
                    bufferedRecordsMap.put(topicPartition, bufferedRecords);
                });

        // record the latest offset
        records.partitions().forEach(partition -> {
            // partitions() lists only partitions that have records in this poll, so max() always
            // has a value; offsets 10 to 14 give a commit offset of 15.
            long latestOffset = records.records(partition).stream().mapToLong(ConsumerRecord::offset).max().orElseThrow();
            // the committed offset is the offset of the next message to consume
            polledLatestOffsetMap.put(partition, new OffsetAndMetadata(latestOffset + 1));
        });
    }

    /**
     * The snapshot-complete flag is recorded before the control records ("f", "b", "tf") are
     * filtered out. If only control records remain, the linger check runs instead. Otherwise,
     * every remaining record is written to the partition's handler and the buffer is reset to an
     * empty list. The batch is flushed once its size reaches fileSize or its age reaches
     * handlerLingerTime.
     */
    private void processTopicPartitionRecords(TopicPartition topicPartition) {
        List<ConsumerRecord<GenericRecord, GenericRecord>> tpRecordList = bufferedRecordsMap.get(topicPartition);
        // check if snapshot complete message exists
        boolean snapshotComplete = tpRecordList.stream().anyMatch(this::isSnapshotCompleteMessage);
        if (snapshotComplete) {
            this.snapshotCompleteMap.put(topicPartition, true);
        }
        // remove control messages
        tpRecordList = tpRecordList.stream()
                .filter(record -> !isSnapshotCompleteMessage(record) && !isBarrierMessage(record) && !isTableSnapshotCompleteMessage(record))
                .collect(Collectors.toList());
        // A partition whose list was emptied by an earlier write also lands here on later rounds.
        if (tpRecordList.isEmpty()) {
            // check if need to flush via linger time
            checkLingerTimeFlush(topicPartition);
            return;
        }

        BatchHandler batchHandler = occupyBatchHandler(topicPartition, tpRecordList);
        // The records stay buffered and are retried next round, which feeds the back-pressure
        // count.
        if (batchHandler == null) {
            log.debug("No available parquet handler for topicPartition {}", topicPartition);
            return;
        }

        // transform and write
        for (ConsumerRecord<GenericRecord, GenericRecord> record: tpRecordList) {
            GenericRecord envelopeValue = record.value();
            // Any remaining op other than "r" throws here and stops the consumer.
            batchHandler.write(unpackAndConvertData(topicPartition.topic(), envelopeValue));
        }
        // todo： need make sure all the messages belong to same topicPartition.
        bufferedRecordsMap.put(topicPartition, new ArrayList<>());

        // check if data size is larger than file size or if exceed max linger time
        if (batchHandler.getDataSize() >= basConfig.getParquetConfig().fileSize()
                || (System.currentTimeMillis() - batchHandler.getBatchStartTime()) >= basConfig.getParquetConfig().handlerLingerTime()) {
            log.info("Flushing parquet handler for topicPartition {}", topicPartition);
            // The file name must be fetched before releaseHandler, while the pool still associates
            // it with this partition.
            byte[] parquetData = batchHandler.flush();
            doFlush(topicPartition, parquetHandlerPool.fetchFileName(topicPartition), parquetData);
            parquetHandlerPool.releaseHandler(topicPartition);
            // Removing the key stops further linger checks until new records arrive for this
            // partition.
            bufferedRecordsMap.remove(topicPartition);
        }
    }

    /**
     * With no occupied handler, the previous file has already been flushed, so a partition with
     * the snapshot flag is acked and dropped. With a handler, only the batch age is checked, not
     * its size.
     */
    private void checkLingerTimeFlush(TopicPartition topicPartition) {
        BatchHandler batchHandler = parquetHandlerPool.getOccupiedHandler(topicPartition);
        if (batchHandler == null) {
            if (snapshotCompleteMap.getOrDefault(topicPartition, false)) {
                // if there is no parquet handler, that means previous parquet file is flushed
                // so if snapshot complete, this topicPartition can be acked.
                doAck(topicPartition);
                bufferedRecordsMap.remove(topicPartition);
            }
        } else {
            // Example: if handlerLingerTime is 60000 and the batch started 61000 ms ago, the
            // partial batch is flushed even though no new data arrived.
            if ((System.currentTimeMillis() - batchHandler.getBatchStartTime()) >= basConfig.getParquetConfig().handlerLingerTime()) {
                log.info("Flushing parquet handler for topicPartition {}", topicPartition);
                byte[] parquetData = batchHandler.flush();
                doFlush(topicPartition, parquetHandlerPool.fetchFileName(topicPartition), parquetData);
                parquetHandlerPool.releaseHandler(topicPartition);
                bufferedRecordsMap.remove(topicPartition);
            }
        }
    }

    /**
     * Reuses the handler already held by the partition; otherwise it names a new file after the
     * lowest offset among the filtered records and asks the pool for a handler, which may return
     * null.
     */
    private BatchHandler occupyBatchHandler(TopicPartition topicPartition, List<ConsumerRecord<GenericRecord, GenericRecord>> tpRecordList) {
        BatchHandler batchHandler = parquetHandlerPool.getOccupiedHandler(topicPartition);
        if (batchHandler != null) {
            return batchHandler;
        }
        // if no batchHandler occupied, select one filtered message with earliest offset to generate filename
        ConsumerRecord<GenericRecord, GenericRecord> recordWithEarliestOffset = tpRecordList.stream().min(Comparator.comparingLong(ConsumerRecord::offset)).orElseThrow();
        String fileName = calculateFileName(topicPartition.topic(), recordWithEarliestOffset.partition(), recordWithEarliestOffset.offset());
        return parquetHandlerPool.occupyHandler(topicPartition, fileName);
    }

    /**
     * The three marker checks compare the value's "op" field as a string, so they need a non-null
     * value that has this field.
     */
    private boolean isSnapshotCompleteMessage(ConsumerRecord<GenericRecord, GenericRecord> record) {
        return record.value().get("op").toString().equals("f");
    }

    private boolean isTableSnapshotCompleteMessage(ConsumerRecord<GenericRecord, GenericRecord> record) {
        return record.value().get("op").toString().equals("tf");
    }

    private boolean isBarrierMessage(ConsumerRecord<GenericRecord, GenericRecord> record) {
        return record.value().get("op").toString().equals("b");
    }

    /**
     * Only "r" envelopes are accepted; the "after" record is converted for the topic by
     * AvroConvertor.
     */
    private GenericRecord unpackAndConvertData(String dataTopic, GenericRecord envelopeValue) {
        if (!envelopeValue.get("op").toString().equals("r")) {
            throw new RuntimeException("Unsupported op type for snapshot: " + envelopeValue.get("op").toString());
        }
        GenericRecord originalRecord = (GenericRecord) envelopeValue.get("after");
        return AvroConvertor.convertAvroRecord(dataTopic, originalRecord);
    }

    /**
     * Receives the earliest buffered offset; example: topic "t", partition 3, offset 120 gives
     * "t-3-120.parquet".
     */
    private String calculateFileName(String topic, int partition, long lastCommittedOffset) {
        return String.format("%s-%d-%d.parquet", topic, partition, lastCommittedOffset);
    }

    /**
     * An empty parquet payload skips the dump but still goes through the ack or commit step.
     */
    private void doFlush(TopicPartition topicPartition, String fileName, byte[] parquetData) {
        log.info("flush parquet data with length {} and fileName {}", parquetData.length, fileName);
        if (parquetData.length != 0) {
            deltaTableConvertorFactory.getConvertor().dumpFile(topicPartition, getFolderNameFromConfig(topicPartition, basConfig), fileName, parquetData);
        }

        // A snapshot-complete partition is acked here and no offset is committed for it.
        if (snapshotCompleteMap.getOrDefault(topicPartition, false)) {
            doAck(topicPartition);
        } else {
            // for non-snapshot complete case, commit the polled offset right after the file is written
            consumerCommitSync(topicPartition, polledLatestOffsetMap.get(topicPartition));
        }
    }

    /**
     * When the topic's partitions are all acked, the folder is converted and the table is
     * registered through the API with retries. If registration fails, the migration is marked
     * FAILED (also retried), and an exception is thrown in either case. A COMPLETED status is then
     * posted, without retry, once all topics are acked.
     */
    private void doAck(TopicPartition topicPartition) {
        // ack the topicPartition; once all its partitions are acked, convert and register the delta table
        TopicPartitionStatistic.AckResponse ackResponse = topicPartitionStatistic.ack(topicPartition.topic());

        if (ackResponse.isAllPartitionsAcked()) {
            String folderName = getFolderNameFromConfig(topicPartition, basConfig);
            String sourceTableName = getSourceTableNameFromTopic(topicPartition);
            deltaTableConvertorFactory.getConvertor().convertDeltaTable(folderName, sourceTableName);

            DeltaTableInfo deltaTableInfo = new DeltaTableInfo();
            deltaTableInfo.setBasFolder(folderName);
            deltaTableInfo.setTableName(sourceTableName);
            try {
                RetryUtil.retry(() -> {
                    log.info("Register delta table");
                    return apiInstance.beaconMigrationIdRegisterPost(basConfig.getConnectorConfig().getMigrationId(), deltaTableInfo);
                }, 5, 1000);
            } catch (Exception e) {
                try {
                    RetryUtil.retry(() -> {
                        log.info("Failed to register delta table, mark migration as failed");
                        return apiInstance.migrationMigrationIdStatusPost(basConfig.getConnectorConfig().getMigrationId(),
                                new MigrationStatus().status(MigrationStatus.StatusEnum.FAILED).failedMessage(MigrationStatus.FailedMessageEnum.REGISTER_TABLE_FAIL));
                    }, 5, 1000);
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
                // This exception is thrown even after the FAILED status was posted successfully.
                throw new RuntimeException("Failed to register delta table", e);
            }

            if (ackResponse.isAllTopicsAcked()) {
                log.info("All topics are acked, publishing connector status with completed");
                try {
                    apiInstance.migrationMigrationIdStatusPost(basConfig.getConnectorConfig().getMigrationId(),
                            new MigrationStatus().status(MigrationStatus.StatusEnum.COMPLETED));
                } catch (Exception e) {
                    throw new RuntimeException("Failed to publish migration status with completed", e);
                }
            }
        }
    }

    /**
     * The topic must have at least four dot-separated segments; the third and fourth are
     * Base62-decoded as the schema and table names and joined with an underscore.
     */
    private String getSourceTableNameFromTopic(TopicPartition topicPartition) {
        String[] strings = topicPartition.topic().split("\\.", -1);
        String schemaName = strings[2];
        String tableName = strings[3];

        return String.format("%s_%s", Base62.parseBase62(schemaName), Base62.parseBase62(tableName));
    }

    /**
     * Looks up the folder for the topic in the migration config's topic-to-folder mapping; a topic
     * not in the mapping yields null.
     */
    public static String getFolderNameFromConfig(TopicPartition topicPartition, BasConfig config) {
        Map<String, String> topicToFolderMappings = MigrationConfigHelper.getTopicFolder(config.getConnectorConfig().getMigrationConfig());
        return topicToFolderMappings.get(topicPartition.topic());
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * Called from worker threads after a flush; the lock keeps two partitions from committing
     * concurrently.
     */
    private void consumerCommitSync(TopicPartition topicPartition, OffsetAndMetadata offsetAndMetadata) {
        synchronized (commitLock) {
            consumer.commitSync(Map.of(topicPartition, offsetAndMetadata));
        }
    }

    /**
     * Does nothing unless run() has started the loop, so a consumer that never ran is not closed
     * here. Otherwise, it waits up to 50 seconds for the loop to exit before closing the consumer,
     * the handler pool and the worker pool.
     */
    @Override
    public synchronized void close() {
        if (running) {
            running = false;
            consumer.wakeup();
            try {
                // The timeout exception thrown here is caught just below and rethrown wrapped, and
                // it skips the remaining cleanup.
                if (!stopLatch.await(50, TimeUnit.SECONDS)) {
                    throw new RuntimeException("Consumer " + id + " timed out closing");
                }
            } catch (Exception e) {
                throw new RuntimeException("Consumer " + id + " did not close properly", e);
            }
            try {
                consumer.close();
            } catch (Exception e) {
                log.warn("Exception while stopping DataConsumer", e);
            }
            try {
                parquetHandlerPool.close();
            } catch (Exception e) {
                log.warn("Exception while stopping ParquetHandlerPool", e);
            }
            workPool.shutdown();
        }
    }
}
