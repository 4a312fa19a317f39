/*
 * Runs one Kafka consumer loop that polls change records, swaps file-reference records for the
 * records held in the downloaded files, converts each batch to Connect sink records and hands it
 * to a JDBC sink task, whose asynchronous write results are committed back to Kafka once they
 * finish. A barrier record pauses its partition: records at or after the barrier are dropped, and
 * the partition is committed past the barrier, seeked and resumed only after the barrier reports
 * it has been reached. Polled records wait in a buffer between calls, so each batch downloads at
 * most one file while the next file may be fetched in the background. run must have started before
 * close does anything; close wakes the loop, waits for it to end, then releases the consumer, the
 * sink task and the download pool.
 */
package com.melrinia.transporter.cdcwriter.kafka.dataconsumer;

import com.melrinia.transporter.cdcwriter.kafka.Barrier;
import com.melrinia.transporter.cdcwriter.kafka.ConnectConverter;
import com.melrinia.transporter.cdcwriter.kafka.filedownloader.FileTransferHandler;
import com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowKey;
import com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager;
import com.melrinia.transporter.cdcwriter.sink.AsyncTask;
import com.melrinia.transporter.cdcwriter.sink.JdbcDbWriter;
import com.melrinia.transporter.cdcwriter.sink.JdbcSinkConfig;
import com.melrinia.transporter.cdcwriter.sink.JdbcSinkTask;
import com.melrinia.transporter.cdcwriter.util.Pair;
import com.melrinia.transporter.cdcwriter.util.SchemaHelper;
import com.melrinia.transporter.cdcwriter.util.TableId;
import com.melrinia.transporter.commonlib.data.ConnectorStatusManager;
import com.melrinia.transporter.commonlib.util.AvroCompat;

import io.debezium.data.Envelope;
import io.debezium.util.Strings;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.extern.slf4j.Slf4j;

import org.apache.avro.generic.GenericRecord;
import org.apache.avro.util.Utf8;
import org.apache.kafka.clients.consumer.CloseOptions;
import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRebalanceListener;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.errors.WakeupException;
import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.SchemaAndValue;
import org.apache.kafka.connect.data.Struct;
import org.apache.kafka.connect.sink.SinkRecord;
import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.ConnectorConfig;
import org.openapitools.client.model.ConnectorStatus;

@Slf4j
public class JdbcDataConsumer implements DataConsumer {
    /**
     * Two threads let the download for the current batch and the pre-download of the next file
     * reference run at the same time.
     */
    private final ExecutorService fileDownloadPool = Executors.newFixedThreadPool(2);
    /**
     * Background download of the next file reference, started in one pollConsumer call and taken
     * over as the current download by the next call; cleared when its partition is revoked or hit
     * by a barrier.
     */
    private PreDownloader preDownloader = null;
    /**
     * Polled records not yet handed out; pollConsumer polls Kafka only when this is empty, so any
     * leftovers are served before new data is fetched.
     */
    private List<ConsumerRecord<GenericRecord, GenericRecord>> recordBuffer = new ArrayList<>();

    private final Consumer<GenericRecord, GenericRecord> consumer;
    /**
     * Read by the loop in run and cleared by close or by a failed asynchronous commit, which is
     * why it is volatile.
     */
    private volatile boolean running = false;
    private final List<String> topics;
    private final JdbcSinkTask sinkTask;
    private final Duration pollDuration;
    private final Barrier barrier;

    private final FileTransferHandler fileDownloader;
    private final ConnectorConfig connectorConfig;
    private final ConnectorStatusManager connectorStatusManager;
    private final TableRowStatManager tableRowStatManager;
    private final JdbcDataConsumerMetrics jdbcDataConsumerMetrics;
    private final ConnectConverter connectConverter;


    private final int id;
    /**
     * Created by run and counted down in its finally block, so close can wait for the loop to
     * really end; stays null until run starts, and close does nothing while it is null.
     */
    private volatile CountDownLatch stopLatch;
    private boolean closed = false;

    /**
     * Set by pollConsumer for the batch it returns and read by reportTableDupStats for that same
     * batch, so both must run in this order on the loop thread.
     */
    private boolean lastBatchIsFileRef = false;

    /**
     * Returns the barrierID field only when the record has an operation field whose value is "b";
     * a record with no schema and value, or with no operation field, gives empty.
     */
    private Optional<String> getBarrierRecordID(SinkRecord rec) {
        SchemaAndValue sav = JdbcDbWriter.getSchemaAndValue(rec);
        if (sav == null) {
            return Optional.empty();
        }
        final Struct value = (Struct) sav.value();
        final Schema schema = sav.schema();
        if (schema.field(Envelope.FieldName.OPERATION) != null) {
            if (value.getString(Envelope.FieldName.OPERATION).equals("b")) {
                return Optional.of(value.getString("barrierID"));
            }
        }
        return Optional.empty();
    }

    private boolean isFileRefRecord(ConsumerRecord<GenericRecord, GenericRecord> record) {
        return SchemaHelper.isFileReference(record.value());
    }

    /**
     * Builds the Kafka consumer from the given config and starts the sink task with this id before
     * any record is polled; the stat manager is handed to the sink task before start so the task
     * has it from the first write.
     */
    @Builder
    public JdbcDataConsumer(int id,
                            JdbcSinkTask sinkTask,
                            Barrier barrier,
                            String connectorName,
                            Map<String, Object> kafkaConfig,
                            JdbcSinkConfig jdbcSinkConfig,
                            java.util.function.Consumer<JdbcSinkConfig> configUpdater,
                            List<String> topics,
                            Duration pollDuration,
                            DefaultApi apiInstance,
                            ConnectorConfig connectorConfig,
                            FileTransferHandler fileDownloader,
                            ConnectorStatusManager connectorStatusManager,
                            TableRowStatManager tableRowStatManager) {
        this.barrier = barrier;
        this.id = id;
        this.pollDuration = pollDuration;
        this.fileDownloader = fileDownloader;
        this.connectorConfig = connectorConfig;
        this.connectorStatusManager = connectorStatusManager;
        this.tableRowStatManager = tableRowStatManager;

        log.info("Creating kafka data consumer for connector {} ({})", connectorName, id);
        this.consumer = new KafkaConsumer<>(kafkaConfig);
        this.sinkTask = sinkTask;
        this.sinkTask.setTableRowStatManager(tableRowStatManager);
        sinkTask.start(id, jdbcSinkConfig, configUpdater, apiInstance, connectorConfig);
        this.topics = topics;
        this.jdbcDataConsumerMetrics = JdbcDataConsumerMetrics.builder()
                .migrationId(connectorConfig.getMigrationId())
                .connectorName(connectorName)
                .build();
        this.connectConverter = new ConnectConverter(4 * topics.size());
    }

    @Override
    public void run() {
        // Done before the first poll, so no record is decoded before this call.
        AvroCompat.disableStrictNameValidation();

        log.info("Starting kafka data consumer ({})", id);
        // Synchronized to match close, so that a close on another thread sees the latch once
        // running is set.
        synchronized (this) {
            running = true;
            stopLatch = new CountDownLatch(1);
        }

        // Pending write results in submission order; the rebalance listener below shares this list
        // with the loop.
        final List<AsyncTask.WriteResult> writeResultList = new ArrayList<>();
        try {
            // Barrier id mapped to the paused partitions waiting on it and the offset of the
            // barrier record in each.
            Map<String, Map<TopicPartition, Long>> pausedPartitions = new HashMap<>();
            consumer.subscribe(topics, new ConsumerRebalanceListener() {
                @Override
                public void onPartitionsRevoked(final Collection<TopicPartition> partitions) {
                    log.info("Partitions revoked ({}): {}", id, partitions);
                    // Commits finished writes while this consumer still owns the revoked
                    // partitions, since their offsets cannot be committed here after the
                    // hand-over.
                    commitNotFailedSyncToKafka(writeResultList);
                    // remove barriers for revoked partitions
                    new ArrayList<>(pausedPartitions.keySet())
                            .forEach(barrierID -> pausedPartitions.compute(barrierID, (ignored, partitionOffsets) -> {
                                partitions.forEach(partition -> partitionOffsets.remove(partition));
                                if (partitionOffsets.isEmpty()) {
                                    return null;
                                }
                                return partitionOffsets;
                            }));
                    // Drops the pre-download and buffered records of each revoked partition, so no
                    // record of a partition now owned by another consumer is written from here.
                    partitions.forEach(partition -> {
                        // remove prefetch data for revoked partitions
                        if (preDownloader != null && preDownloader.fileRefRecord.topic().equals(partition.topic()) &&
                                preDownloader.fileRefRecord.partition() == partition.partition()) {
                            preDownloader = null;
                        }
                        recordBuffer.removeIf(record -> record.topic().equals(partition.topic()) &&
                                record.partition() == partition.partition());
                    });
                    log.info("Partitions revoked ({}) finished", id);
                }

                @Override
                public void onPartitionsAssigned(final Collection<TopicPartition> partitions) {
                    log.info("Partitions assigned ({}): {}", id, partitions);
                }
            });

            while (running) {
                // Commit completed writeResults before the next poll.
                Iterator<AsyncTask.WriteResult> writeResultIterator = writeResultList.iterator();
                log.debug("{} writeResults pending", writeResultList.size());
                while (writeResultIterator.hasNext()) {
                    AsyncTask.WriteResult writeResult = writeResultIterator.next();
                    if (writeResult.getAllDoneFuture().isDone()) {
                        // A failed write is committed synchronously, up to 30 seconds, with
                        // whatever offsets its result holds; the join below then throws for this
                        // future, so the loop leaves through the Throwable handler.
                        if (writeResult.getAllDoneFuture().isCompletedExceptionally()) {
                            log.info("[{}] writeResult completed exceptionally, commit sync to kafka: {}",
                                    writeResult.getWriterId(), writeResult.getOffsetAndMetadataMap());
                            updateTableRowStat(writeResult);
                            consumer.commitSync(writeResult.getOffsetAndMetadataMap(), Duration.ofSeconds(30));
                        } else {
                            log.debug("[{}] writeResult complete, commit async to kafka: {}",
                                    writeResult.getWriterId(),  writeResult.getOffsetAndMetadataMap());
                            updateTableRowStat(writeResult);
                            // A successful write is committed asynchronously; on success the
                            // callback clears an error status back to RUNNING, and on failure it
                            // stops the loop by clearing running.
                            consumer.commitAsync(writeResult.getOffsetAndMetadataMap(),
                                    (offsets,exception) -> {
                                        if (exception == null) {
                                            log.debug("Commit done");
                                            ConnectorStatus previousStatus = connectorStatusManager
                                                    .getConnectorStatus(connectorConfig.getDbName());
                                            if (previousStatus != null &&
                                                    !Strings.isNullOrBlank(previousStatus.getError())) {
                                                connectorStatusManager
                                                        .setConnectorStatus(connectorConfig.getDbName(),
                                                                connectorConfig.getMigrationId(),
                                                                ConnectorStatus.CodeEnum.RUNNING, "");
                                            }
                                        } else {
                                            log.error("Commit exception", exception);
                                            running = false;
                                        }
                                    });
                        }
                        log.debug("[{}] Joining writeResult future", writeResult.getWriterId());
                        // Returns at once for a successful result, since isDone was already true.
                        writeResult.getAllDoneFuture().join();
                        log.debug("[{}] Joining writeResult future done", writeResult.getWriterId());
                        // register that there is a barrier pause that is waiting on this
                        writeResult.getBarriers().forEach(barrierInfo -> {
                            log.info("preBarrierCheckin for {}", barrierInfo);
                            barrier.preBarrierCheckin(barrierInfo.getId(), barrierInfo.getTopicPartition());
                            Map<TopicPartition, Long> partitionOffsets = pausedPartitions
                                    .computeIfAbsent(barrierInfo.getId(), ignored -> new HashMap<>());
                            partitionOffsets.put(barrierInfo.getTopicPartition(), barrierInfo.getOffset());
                        });
                        writeResultIterator.remove();
                    } else {
                        log.debug("[{}] writeResult not yet complete", writeResult.getWriterId());
                    }
                }
                // unpause barriers that have propagated
                pausedPartitions.entrySet().removeIf(entry -> {
                    String barrierID = entry.getKey();
                    Map<TopicPartition, Long> partitionOffsets = entry.getValue();
                    if (barrier.hasBarrierBeenReached(barrierID)) {
                        Map<TopicPartition, OffsetAndMetadata> offsets = partitionOffsets.entrySet().stream()
                                .collect(Collectors.toMap(Map.Entry::getKey,
                                        e -> new OffsetAndMetadata(e.getValue() + 1)));
                        log.info("Committing barrier {} related offsets {}", barrierID, offsets);
                        consumer.commitSync(offsets);
                        // unpause barrier partitions
                        offsets.forEach((tp, offset) -> {
                            consumer.seek(tp, offset);
                            consumer.resume(List.of(tp));
                        });
                        // Reports every resumed partition back to the barrier; returning true
                        // removes the entry, so each reached barrier is released once.
                        partitionOffsets.forEach((tp, ignored) -> barrier.postBarrierCheckin(barrierID, tp));
                        return true;
                    }
                    return false;
                });
                // May return records from the buffer or from a download instead of a fresh poll;
                // an empty result goes straight to the next pass, which still commits finished
                // writes.
                final ConsumerRecords<GenericRecord, GenericRecord> records = pollConsumer();
                if (records.isEmpty()) {
                    log.trace("No records to process");
                    continue;
                }

                // Partition barriers:
                // 1. pause kafka consumer
                // 2. abandon buffer records as they will be replayed on next unpause
                // 3. keep only the sink records before the barrier offset
                List<SinkRecord> sinkRecords = new ArrayList<>(connectConverter.toConnectData(records));
                // When a partition holds several barrier records, only the lowest offset is kept;
                // e.g. barriers at 10 and 15 keep 10, and the record at 15 is dropped with the
                // rest and read again after the resume from 11.
                List<AsyncTask.BarrierInfo> barriers = sinkRecords.stream()
                        .flatMap(rec -> getBarrierRecordID(rec).map(id -> new Pair<>(rec, id)).stream())
                        // find min sink index for each topic partition
                        .collect(Collectors.groupingBy(p -> new TopicPartition(p.getT1().topic(), p.getT1().kafkaPartition()),
                                Collectors.minBy(Comparator.comparing(p -> p.getT1().kafkaOffset()))
                        ))
                        .values().stream().map(s -> {
                            Pair<SinkRecord, String> p = s.get();
                            SinkRecord r = p.getT1();
                            String barrierID = p.getT2();
                            return new AsyncTask.BarrierInfo(new TopicPartition(r.topic(), r.kafkaPartition()), r.kafkaOffset(), barrierID);
                        })
                        .collect(Collectors.toList());
                if (!barriers.isEmpty()) {
                    log.info("DataConsumer dealing with barriers {}", barriers);
                    // the sink records only contain the records *before* the barrier
                    for (AsyncTask.BarrierInfo barrierInfo : barriers) {
                        TopicPartition topicPartition = barrierInfo.getTopicPartition();
                        consumer.pause(List.of(topicPartition));
                        // drop all buffered records of this partition
                        abandonRecordBuffer(topicPartition);

                        String topic = topicPartition.topic();
                        int partition = topicPartition.partition();
                        long offset = barrierInfo.getOffset();
                        // drop the records of this partition at or after the barrier offset
                        sinkRecords = sinkRecords.stream().filter(rec ->
                                        !rec.topic().equals(topic) || !rec.kafkaPartition().equals(partition) ||
                                                rec.kafkaOffset() < offset
                        ).collect(Collectors.toList());
                    }
                }

                reportTableDupStats(sinkRecords);
                // Barriers are attached to the result so the partitions are registered as paused
                // only after this write finishes; a batch left empty by the filter is still
                // submitted.
                AsyncTask.WriteResult writeResult = sinkTask.put(sinkRecords);
                writeResult.setBarriers(barriers);
                writeResultList.add(writeResult);
            }
        } catch (final WakeupException e) {
            log.info("Consumer wakeup -- closing down ({})", id);
        } catch (final Throwable e) {
            throw new RuntimeException("Consumer exception", e);
        } finally {
            // Errors from the final commit are only logged so the latch is always counted down;
            // otherwise close would wait its full timeout and fail.
            try {
                commitNotFailedSyncToKafka(writeResultList);
            } catch (Throwable t) {
                log.debug("Ignoring exception during close", t);
            } finally {
                log.debug("stopLatch countDown ({}): {}", id, stopLatch.getCount());
                stopLatch.countDown();
                log.info("Consumer closed ({})", id);
            }
        }
    }

    /**
     * Rebuilds the buffer without the given partition's records and drops a pending pre-download
     * from that partition, so neither is served after the pause; the records come back when the
     * partition is resumed from the committed offset.
     */
    private void abandonRecordBuffer(TopicPartition topicPartition) {
        List<ConsumerRecord<GenericRecord,GenericRecord>> newRecordBuffer = new ArrayList<>();
        for (ConsumerRecord<GenericRecord, GenericRecord> record : recordBuffer) {
            if (record.topic().equals(topicPartition.topic()) && record.partition() == topicPartition.partition()) {
                continue;
            } else {
                newRecordBuffer.add(record);
            }
        }
        recordBuffer = newRecordBuffer;
        if (preDownloader != null && preDownloader.fileRefRecord.topic().equals(topicPartition.topic()) &&
                preDownloader.fileRefRecord.partition() == topicPartition.partition()) {
            log.error("abandoned preDownloader record in topicPartition {}", topicPartition);
            preDownloader = null;
        }
    }

    /**
     * Fills the buffer from Kafka only when it is empty, then returns the plain records up to the
     * first file reference, plus that file's downloaded records, grouped by partition. Records
     * after it stay buffered, except that the next file reference is pre-downloaded when it comes
     * right after the current one.
     */
    private ConsumerRecords<GenericRecord, GenericRecord> pollConsumer() {
        if(recordBuffer.isEmpty()) {
            final Instant beforePoll = Instant.now();
            // Poll is still called, with a short one-second timeout, when every assigned partition
            // is paused, since polling keeps the consumer in its group and lets rebalance
            // callbacks run.
            if (areAllAssignedPartitionsPaused()) {
                log.debug("No active/assigned partitions found for the consumer {}, " +
                        "calling consumer.poll() with pollDuration of 1 second...", id);
                // Poll briefly even when every assigned partition is paused.
                recordBuffer = StreamSupport.stream(consumer.poll(Duration.ofSeconds(1)).spliterator(), false)
                        .collect(Collectors.toList());
                jdbcDataConsumerMetrics.recordConsumerResponseTime(Duration.between(beforePoll, Instant.now()));
            } else {
                log.debug("Calling consumer.poll() for consumer {} with pollDuration {}...", id, pollDuration);
                recordBuffer = StreamSupport.stream(consumer.poll(pollDuration).spliterator(), false)
                        .collect(Collectors.toList());
                jdbcDataConsumerMetrics.recordConsumerResponseTime(Duration.between(beforePoll, Instant.now()));
            }
            jdbcDataConsumerMetrics.recordConsumerMessageNum(recordBuffer.size());
        }
        // Collects the file names of every file reference in the buffer; the list is passed to
        // each download.
        List<String> objectKeys = new ArrayList<>();
        recordBuffer.forEach(record -> {
            if (isFileRefRecord(record)) {
                String fileName = ((Utf8) (record.value().get("fileName"))).toString();
                objectKeys.add(fileName);
            }
        });

        Map<TopicPartition, List<ConsumerRecord<GenericRecord, GenericRecord>>> parsedRecordsMap = new HashMap<>();
        PreDownloader currentDownloader = null;
        List<ConsumerRecord<GenericRecord, GenericRecord>> remainingRecordBuffer = new ArrayList<>();
        // A pre-download from the last call becomes this batch's download and is cleared here, so
        // a new one can be started below.
        if (preDownloader != null) {
            currentDownloader = preDownloader;
            preDownloader = null;
        }
        long consumedDataSize = 0;
        for (ConsumerRecord<GenericRecord, GenericRecord> record : recordBuffer) {
            // One file reference per batch; the next one is pre-downloaded, the rest stays buffered.
            if (currentDownloader != null) {
                if (remainingRecordBuffer.isEmpty() && preDownloader == null && isFileRefRecord(record)) {
                    final Instant start = Instant.now();
                    CompletableFuture<FileTransferHandler.FileDownloadResult> preDownloadRecords =
                            CompletableFuture.supplyAsync(() -> fileDownloader.downloadFile(record, objectKeys),
                                    fileDownloadPool)
                                    .whenComplete((result, exception) ->
                                            jdbcDataConsumerMetrics.recordFileResponseTime(Duration.between(start, Instant.now())));
                    preDownloader = new PreDownloader(preDownloadRecords, record);
                } else {
                    remainingRecordBuffer.add(record);
                }
            } else {
                // With no download chosen yet, plain records are grouped by partition until the
                // first file reference, which starts this batch's download; e.g. [a, b, F1, c, F2]
                // returns a, b and F1's records and keeps [c, F2].
                if (isFileRefRecord(record)) {
                    final Instant start = Instant.now();
                    CompletableFuture<FileTransferHandler.FileDownloadResult> currentDownloadRecords =
                            CompletableFuture.supplyAsync(() -> fileDownloader.downloadFile(record, objectKeys),
                                    fileDownloadPool)
                                    .whenComplete((result, exception) ->
                                            jdbcDataConsumerMetrics.recordFileResponseTime(Duration.between(start, Instant.now())));
                    currentDownloader = new PreDownloader(currentDownloadRecords, record);
                } else {
                    List<ConsumerRecord<GenericRecord, GenericRecord>> parsedRecords =
                            parsedRecordsMap.getOrDefault(new TopicPartition(record.topic(), record.partition()),
                                    new ArrayList<>());
                    parsedRecords.add(record);
                    int valueSize = record.serializedValueSize();
                    // A record with no value reports a negative size, so only sizes of zero or
                    // more are added to the batch size.
                    if (valueSize >= 0) {
                        consumedDataSize += record.serializedValueSize();
                    }
                    parsedRecordsMap.put(new TopicPartition(record.topic(), record.partition()), parsedRecords);
                }
            }
        }

        recordBuffer = remainingRecordBuffer;
        if (currentDownloader != null)
        {
            lastBatchIsFileRef = true;
            ConsumerRecord<GenericRecord, GenericRecord> record = currentDownloader.fileRefRecord;
            List<ConsumerRecord<GenericRecord, GenericRecord>> parsedRecords =
                    parsedRecordsMap.getOrDefault(new TopicPartition(record.topic(), record.partition()),
                            new ArrayList<>());
            // Blocks until the file is downloaded; its records are added after the plain records
            // already gathered for the same partition.
            FileTransferHandler.FileDownloadResult downloadResult = currentDownloader.fileDownloadResult.join();
            parsedRecords.addAll(downloadResult.records());
            consumedDataSize += downloadResult.downloadedBytes();
            parsedRecordsMap.put(new TopicPartition(record.topic(), record.partition()),parsedRecords);
        }
        else {
            lastBatchIsFileRef = false;
        }
        jdbcDataConsumerMetrics.recordConsumedDataSize(consumedDataSize);
        // Gives the empty instance when nothing was gathered, so the caller's isEmpty check skips
        // the pass.
        return parsedRecordsMap.isEmpty() ? ConsumerRecords.empty() : new ConsumerRecords<>(parsedRecordsMap, Map.of());
    }

    /**
     * Waits up to 40 seconds for each pending result in order and commits its offsets
     * synchronously, removing it from the list. An interrupt or timeout throws and leaves the rest
     * pending. At the first failed write, its offsets, if any, are committed and then cleared so a
     * later call does not commit them again; that result and those after it stay in the list and
     * are not committed.
     */
    private void commitNotFailedSyncToKafka(final List<AsyncTask.WriteResult> writeResultList) {
        log.info("Commit not failed sync to kafka ({})", writeResultList.size());
        Iterator<AsyncTask.WriteResult> writeResultIterator = writeResultList.iterator();
        while (writeResultIterator.hasNext()) {
            AsyncTask.WriteResult wr = writeResultIterator.next();
            log.debug("Wait for waitResult [{}] to finish ({})", wr.getWriterId(), id);
            try {
                wr.getAllDoneFuture().get(40, TimeUnit.SECONDS);
            } catch (InterruptedException | TimeoutException e) {
                throw new RuntimeException("Wait for waitResult was interrupted or timed out", e);
            } catch (ExecutionException e) {
                log.warn("Wait for waitResult [{}] finished with exception {}", wr.getWriterId(), e);
                if (!wr.getOffsetAndMetadataMap().isEmpty()) {
                    log.info("commit sync to kafka [{}]: {}", wr.getWriterId(), wr.getOffsetAndMetadataMap());
                    updateTableRowStat(wr);
                    consumer.commitSync(wr.getOffsetAndMetadataMap(), Duration.ofSeconds(30));
                    log.debug("commit sync to kafka [{}]: done", wr.getWriterId());
                    wr.getOffsetAndMetadataMap().clear();
                }
                // Stop at the first failed writeResult; the later ones are not committed
                return;
            }
            log.info("commit sync to kafka [{}]: {}", wr.getWriterId(), wr.getOffsetAndMetadataMap());
            updateTableRowStat(wr);
            consumer.commitSync(wr.getOffsetAndMetadataMap(), Duration.ofSeconds(30));
            log.debug("commit sync to kafka [{}]: done", wr.getWriterId());
            writeResultIterator.remove();
        }
    }

    /**
     * Adds each table's row-count change for the result to the stat manager, then clears the
     * counts on the result so a later call for the same result does not add them again.
     */
    private void updateTableRowStat(AsyncTask.WriteResult wr) {
        wr.getTableRowCountDeltaMap().forEach(
                (tableKey,delta) -> tableRowStatManager
                        .updateTableRowStat(connectorConfig.getMigrationId(), tableKey, delta));

        wr.clearTableRowProcessed();
    }

    /**
     * Used to check if any assigned topic partitions for this consumer exists and
     * determines if all of them are currently paused.
     * @return true if there is no assigned topic partition for this consumer or
     *         all of them are currently paused.
     */
    private boolean areAllAssignedPartitionsPaused() {
        // No assignment counts as all paused, so the caller polls with the short timeout while no
        // partition is assigned.
        final Set<TopicPartition> assignedTopicPartitions = consumer.assignment();
        if (assignedTopicPartitions.isEmpty()) {
            log.trace("No partition is assigned to the consumer {}.", id);
            return true;
        }

        for (final TopicPartition topicPartition : assignedTopicPartitions) {
            if (!consumer.paused().contains(topicPartition)) {
                log.debug("The topic partition {} for consumer {} is not paused.", topicPartition, id);
                return false;
            }
        }

        return true;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    synchronized public void close() {
        if (stopLatch != null && !closed) {
            log.info("Closing kafka data consumer ({})", id);
            closed = true;
            running = false;
            jdbcDataConsumerMetrics.close();
            log.debug("wakeup ({})", id);
            consumer.wakeup();
            log.debug("await ({}): {}", id, stopLatch.getCount());
            try {
                if (!stopLatch.await(50, TimeUnit.SECONDS)) {
                    throw new RuntimeException("Consumer " + id + " timed out closing");
                }
            } catch (Exception e) {
                throw new RuntimeException("Consumer " + id + " did not close properly", e);
            }
            log.debug("close ({})", id);
            try {
                consumer.close(CloseOptions.timeout(Duration.ofSeconds(5)));
            } catch (Exception e) {
                log.warn("Error closing consumer ({})", id, e);
            }
            log.debug("sinktask stop ({})", id);
            sinkTask.stop();
            fileDownloadPool.shutdown();
            log.info("Kafka data consumer ({}) closed", id);
        } else {
            log.debug("Kafka data consumer ({}) already closed", id);
        }
    }

    /**
     * Report the per-table offset ranges of snapshot read ("r") records as row duplication stats.
     *
     * @param sinkRecords the list of sink records from the poll batch
     */
    private void reportTableDupStats(List<SinkRecord> sinkRecords) {
        // Without a stat manager nothing is reported.
        if (tableRowStatManager == null) {
            return;
        }

        // Aggregate offset ranges per table
        Map<TableId, long[]> offsetRanges = new HashMap<>();
        for (SinkRecord record : sinkRecords) {
            if (!isSnapshotReadRecord(record)) {
                continue;
            }
            TableId tableId = sinkTask.resolveTableId(record.topic());
            long offset = record.kafkaOffset();
            // A table's range starts at its first snapshot record's offset.
            long[] range = offsetRanges.computeIfAbsent(tableId, k -> new long[]{offset, offset});
            // For a file-reference batch the range shrinks to the single highest offset, while for
            // other batches it spans the lowest to the highest. E.g. offsets 5, 9, 7 give [5, 9]
            // normally and [9, 9] for a file-reference batch.
            if (lastBatchIsFileRef) {
                // For a file reference batch only the highest offset is kept.
                if (offset > range[1]) {
                    range[0] = offset;
                    range[1] = offset;
                }
            } else {
                if (offset < range[0]) {
                    range[0] = offset;
                }
                if (offset > range[1]) {
                    range[1] = offset;
                }
            }
        }

        // Batches with no snapshot read records report nothing.
        if (offsetRanges.isEmpty()) {
            return;
        }

        String migrationId = connectorConfig.getMigrationId();
        for (Map.Entry<TableId, long[]> entry : offsetRanges.entrySet()) {
            TableId tableId = entry.getKey();
            long[] range = entry.getValue();
            // One report per table seen in the batch, with the range found above.
            TableRowKey dupKey = new TableRowKey(
                    tableId.schemaName(), tableId.tableName(), "w", "dupStat");
            tableRowStatManager.reportTableDupStat(migrationId, dupKey, range[0], range[1]);
        }
    }

    /**
     * Check if a sink record is a snapshot read ("r") operation.
     */
    private boolean isSnapshotReadRecord(SinkRecord record) {
        // A record with no schema and value, or a null value, is not a snapshot read; otherwise
        // its operation field must be present and equal to the read code.
        SchemaAndValue sav = JdbcDbWriter.getSchemaAndValue(record);
        if (sav == null || sav.value() == null) {
            return false;
        }
        Struct value = (Struct) sav.value();
        Schema schema = sav.schema();
        return schema.field(Envelope.FieldName.OPERATION) != null
                && Envelope.Operation.READ.code().equals(value.getString(Envelope.FieldName.OPERATION));
    }

    /**
     * Pairs a download future with the file-reference record it was started for, so its topic and
     * partition can be checked when a partition is revoked or paused.
     */
    @AllArgsConstructor
    private static class PreDownloader {
        public CompletableFuture<FileTransferHandler.FileDownloadResult> fileDownloadResult;
        public ConsumerRecord<GenericRecord, GenericRecord> fileRefRecord;
    }
}
