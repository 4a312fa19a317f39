/*
 * Reads Avro records from Kafka, turns them into Kafka Connect sink records and hands each batch
 * to a JDBC sink task whose writes finish asynchronously. Before each poll, run commits the
 * offsets of finished writes and checks in any barrier records those writes reached; it releases a
 * paused partition once the Barrier reports that barrier as reached. pollConsumer expands
 * file-reference records into the records they point to, downloading at most one file ahead on a
 * two-thread pool. run owns the consumer on its own thread, and close stops it from another thread
 * through the running flag, wakeup and stopLatch.
 */
package com.melrinia.transporter.cdcwriter.kafka.dataconsumer;

import com.melrinia.transporter.cdcwriter.kafka.Barrier;
import com.melrinia.transporter.cdcwriter.kafka.ConnectConverter;
import com.melrinia.transporter.cdcwriter.kafka.filedownloader.FileDownloader;
import com.melrinia.transporter.cdcwriter.lazyvalue.LazyValue;
import com.melrinia.transporter.cdcwriter.metrics.Metrics;
import com.melrinia.transporter.cdcwriter.sink.AsyncTask;
import com.melrinia.transporter.cdcwriter.sink.AsyncTask.WriteResult;
import com.melrinia.transporter.cdcwriter.sink.JdbcDbWriter;
import com.melrinia.transporter.cdcwriter.sink.JdbcSinkConfig;
import com.melrinia.transporter.cdcwriter.sink.JdbcSinkTask;
import com.melrinia.transporter.cdcwriter.util.Pair;
import com.melrinia.transporter.cdcwriter.util.SchemaHelper;

import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Tags;
import io.micrometer.core.instrument.Timer;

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

import lombok.Builder;

import org.apache.avro.generic.GenericRecord;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JdbcDataConsumer implements DataConsumer {
    private static final Logger log = LoggerFactory.getLogger(JdbcDataConsumer.class);
    /**
     * Two threads, so the file being returned now and the one fetched ahead can download at once;
     * shut down in close.
     */
    private final ExecutorService fileDownloadPool = Executors.newFixedThreadPool(2);
    /**
     * At most one file-reference download started ahead of time; the next pollConsumer call takes
     * it over as its current download. It is dropped when its partition is revoked or reaches a
     * barrier.
     */
    private PreDownloader preDownloader = null;
    /**
     * Records already polled but not yet returned; pollConsumer calls Kafka only when this is
     * empty.
     */
    private List<ConsumerRecord<GenericRecord, LazyValue<GenericRecord>>> recordBuffer = new ArrayList<>();

    private final String connectorName;
    private final Consumer<GenericRecord, LazyValue<GenericRecord>> consumer;
    /**
     * Volatile because close and the async commit callback clear it while run reads it in its
     * loop.
     */
    private volatile boolean running = false;
    private final List<String> topics;
    private final JdbcSinkTask sinkTask;
    private final Duration pollDuration;
    private final Barrier barrier;
    private final FileDownloader fileDownloader;

    private DistributionSummary batchSizeDistribSummary;
    private final Timer consumerPollTimer;
    private final Timer consumerHandleDataTimer;
    private final Timer consumerHandleCommitTimer;
    private final Timer consumerConvertTimer;
    private final Timer consumerBarrierTimer;

    private final ConnectConverter connectConverter;
    private final int id;
    /**
     * Created by run and counted down in its finally block; close waits on it, and a null value
     * tells close there is nothing to stop.
     */
    private volatile CountDownLatch stopLatch;

    /**
     * Only a record whose value is already materialized can be a barrier: its schema must have an
     * "op" field whose value is "b", and the ID comes from its "barrierID" field.
     */
    private Optional<String> getBarrierRecordID(SinkRecord rec) {
        LazyValue<SchemaAndValue> sav = JdbcDbWriter.getSchemaAndValue(rec);

        if (!sav.isLazy()) {
            Struct value = (Struct) sav.getValue().value();
            final Schema schema = sav.getValue().schema();

            if (schema.field("op") != null && value.getString("op").equals("b"))
                return Optional.of(value.getString("barrierID"));
        }

        return Optional.empty();
    }

    /**
     * Lazy values are never treated as file references; otherwise SchemaHelper decides from the
     * materialized record.
     */
    private boolean isFileRefRecord(ConsumerRecord<GenericRecord, LazyValue<GenericRecord>> record) {
        if (record.value().isLazy())
            return false;
        return SchemaHelper.isFileReference((record.value()).getValue());
    }

    /**
     * Creates the Kafka consumer and starts the sink task immediately, so the task is running
     * before run is called; it is stopped only by close.
     */
    @Builder
    public JdbcDataConsumer(int id, JdbcSinkTask sinkTask, Barrier barrier, String connectorName,
                            Map<String, Object> kafkaConfig, JdbcSinkConfig jdbcSinkConfig,
                            java.util.function.Consumer<JdbcSinkConfig> configUpdater, List<String> topics, Duration pollDuration,
                            DefaultApi apiInstance, ConnectorConfig connectorConfig, FileDownloader fileDownloader) {
        this.barrier = barrier;
        this.id = id;
        this.connectorName = connectorName;
        this.pollDuration = pollDuration;
        this.fileDownloader = fileDownloader;
        log.info("Creating kafka data consumer for connector {} ({})", connectorName, id);
        this.consumer = new KafkaConsumer<>(kafkaConfig);
        this.sinkTask = sinkTask;
        this.sinkTask.start(id, jdbcSinkConfig, configUpdater, apiInstance, connectorConfig);
        this.topics = topics;
        this.consumerPollTimer = Metrics.makeTimerSimple(connectorName, "consumer_poll_timer",
                "Times how long poll calls take.");
        this.consumerHandleDataTimer = Metrics.makeTimerSimple(connectorName, "consumer_handle_data_timer",
                "Times how long handling the batch takes.");
        this.consumerHandleCommitTimer = Metrics.makeTimerSimple(connectorName, "consumer_handle_commit_timer",
                "Times how long handling the commits takes.");
        this.consumerConvertTimer = Metrics.makeTimerSimple(connectorName, "consumer_convert_timer",
                "Times how long converting to kafka-connect takes.");
        this.consumerBarrierTimer = Metrics.makeTimerSimple(connectorName, "consumer_barrier_timer",
                "Times how long it takes to find barrier records.");
        // The converter is given four times the number of subscribed topics.
        this.connectConverter = new ConnectConverter(4 * topics.size());
    }

    @Override
    public void run() {
        log.info("Starting kafka data consumer ({})", id);
        // Synchronized with close so that close sees running and stopLatch set together.
        synchronized (this) {
            running = true;
            stopLatch = new CountDownLatch(1);
        }
        // Writes handed to the sink and not yet committed to Kafka, in the order they were
        // submitted; the rebalance listener also uses it, and that listener runs inside poll on
        // this same thread.
        List<WriteResult> writeResultList = new ArrayList<>();

        try {
            batchSizeDistribSummary = Metrics.makeDistributionSummary(connectorName,
                    "dataconsumer_task_batch_size", "task batch size", Tags.empty(), 0.0, 1_000_000);
            // Barrier ID to the paused partitions waiting on it, each with the offset of its
            // barrier record.
            Map<String, Map<TopicPartition, Long>> pausedPartitions = new HashMap<>();

            consumer.subscribe(topics, new ConsumerRebalanceListener() {

                @Override
                public void onPartitionsRevoked(final Collection<TopicPartition> partitions) {
                    log.info("Partitions revoked ({}): {}", id, partitions);
                    // A copy is taken first because commitNotFailedSyncToKafka removes the results
                    // it commits; the difference afterwards is exactly the set just committed.
                    List<WriteResult> pendingWriteResults = new ArrayList<>(writeResultList);
                    commitNotFailedSyncToKafka(writeResultList);
                    // Barriers from the results just committed are checked in as the main loop
                    // would, except on partitions being revoked.
                    pendingWriteResults.stream()
                            .filter(wr -> !writeResultList.contains(wr))
                            .forEach(wr -> wr.getBarriers().forEach(barrierInfo -> {
                                if (partitions.contains(barrierInfo.getTopicPartition())) {
                                    return;
                                }
                                log.info("preBarrierCheckin for {}", barrierInfo);
                                barrier.preBarrierCheckin(barrierInfo.getId(), barrierInfo.getTopicPartition());
                                pausedPartitions.computeIfAbsent(barrierInfo.getId(), ignored -> new HashMap<>())
                                        .put(barrierInfo.getTopicPartition(), barrierInfo.getOffset());
                            }));
                    // Revoked partitions are removed from every pending barrier; returning null
                    // from compute deletes a barrier left with no partitions. The key set is
                    // copied because compute may remove keys during the loop.
                    new ArrayList<>(pausedPartitions.keySet()).forEach(barrierID -> {
                        pausedPartitions.compute(barrierID, (ignored, partitionOffsets) -> {
                            partitions.forEach(partition -> {
                                partitionOffsets.remove(partition);
                            });
                            if (partitionOffsets.isEmpty()) {
                                return null;
                            }
                            return partitionOffsets;
                        });
                    });
                    // Drops the fetched-ahead download and buffered records of revoked partitions,
                    // so this consumer stops handing out records for partitions it no longer owns.
                    partitions.forEach(partition -> {
                        if (preDownloader != null
                                && preDownloader.fileRefRecord.topic().equals(partition.topic())
                                && preDownloader.fileRefRecord.partition() == partition.partition()) {
                            preDownloader = null;
                        }
                        recordBuffer.removeIf(record -> record.topic().equals(partition.topic()) && record.partition() == partition.partition());
                    });
                    log.info("Partitions revoked ({}) finished", id);
                }

                @Override
                public void onPartitionsAssigned(final Collection<TopicPartition> partitions) {
                    log.info("Partitions assigned ({}): {}", id, partitions);
                }
            });

            // Each pass commits finished writes, releases reached barriers, polls, converts, cuts
            // the batch at barriers and submits it.
            while (running) {
                Instant start = Instant.now();
                { // commit completed writeResult futures to Kafka
                    // Each result is checked on its own: unfinished ones stay for a later pass,
                    // while finished ones after them are still committed in this pass.
                    Iterator<WriteResult> writeResultIterator = writeResultList.iterator();
                    log.debug("{} writeResults pending", writeResultList.size());
                    while (writeResultIterator.hasNext()) {
                        WriteResult writeResult = writeResultIterator.next();
                        if (writeResult.getAllDoneFuture().isDone()) {
                            if (writeResult.getAllDoneFuture().isCompletedExceptionally()) {
                                log.info("[{}] writeResult completed exceptionally, commit sync to kafka: {}",
                                        writeResult.getWriterId(),
                                        writeResult.getOffsetAndMetadataMap());
                                // A write that failed still has its offset map committed,
                                // synchronously with a 30-second limit.
                                consumer.commitSync(writeResult.getOffsetAndMetadataMap(), Duration.ofSeconds(30));
                            } else {
                                log.debug("[{}] writeResult complete, commit async to kafka: {}",
                                        writeResult.getWriterId(),
                                        writeResult.getOffsetAndMetadataMap());
                                // A successful write is committed asynchronously; a failed commit
                                // stops the loop by clearing running.
                                consumer.commitAsync(writeResult.getOffsetAndMetadataMap(), (offsets, exception) -> {
                                    if (exception == null) {
                                        log.debug("Commit done");
                                    }
                                    else {
                                        log.error("Commit exception", exception);
                                        running = false;
                                    }
                                });
                            }
                            log.debug("[{}] Joining writeResult future", writeResult.getWriterId());
                            writeResult.getAllDoneFuture().join();
                            log.debug("[{}] Joining writeResult future done", writeResult.getWriterId());

                            // Barriers are checked in only after their write has finished, so
                            // every record before the barrier is already written. Each partition
                            // and barrier offset is recorded under the barrier ID for release
                            // later.
                            writeResult.getBarriers().forEach(barrierInfo -> {
                                log.info("preBarrierCheckin for {}", barrierInfo);
                                barrier.preBarrierCheckin(barrierInfo.getId(), barrierInfo.getTopicPartition());
                                Map<TopicPartition, Long> partitionOffsets = pausedPartitions
                                                                                     .computeIfAbsent(barrierInfo.getId(), ignored -> new HashMap<>());
                                partitionOffsets.put(barrierInfo.getTopicPartition(), barrierInfo.getOffset());
                            });

                            // Removed so that each result is committed once.
                            writeResultIterator.remove();
                        } else {
                            log.debug("[{}] writeResult not yet complete", writeResult.getWriterId());
                        }
                    }
                    Instant afterCommit = Instant.now();
                    consumerHandleCommitTimer.record(Duration.between(start, afterCommit));
                    // check if we have already completed the barrier
                    pausedPartitions.entrySet().removeIf(entry -> {
                        String barrierID = entry.getKey();
                        Map<TopicPartition, Long> partitionOffsets = entry.getValue();
                        if (barrier.hasBarrierBeenReached(barrierID)) {
                            Map<TopicPartition, OffsetAndMetadata> offsets = partitionOffsets
                                                                                     .entrySet()
                                                                                     .stream()
                                                                                     .collect(Collectors.toMap(Map.Entry::getKey,
                                                                                            e -> new OffsetAndMetadata(e.getValue() + 1)));
                            log.info("Committing barrier {} related offsets {}", barrierID, offsets);
                            consumer.commitSync(offsets);
                            offsets.forEach((tp, offset) -> {
                                consumer.seek(tp, offset);
                                consumer.resume(List.of(tp));
                            });
                            partitionOffsets.forEach((tp, ignored) -> {
                                barrier.postBarrierCheckin(barrierID, tp);
                            });
                            return true;
                        } else {
                            return false;
                        }
                    });
                }

                Instant beforePoll = Instant.now();
                // An empty result skips the timers and batch handling, but the next pass still
                // commits finished writes and checks barriers.
                ConsumerRecords<GenericRecord, LazyValue<GenericRecord>> consumerRecords = pollConsumer();
                if (consumerRecords.isEmpty()) {
                    log.trace("No records to process");
                    continue;
                }
                Instant afterPoll = Instant.now();
                consumerPollTimer.record(Duration.between(beforePoll, afterPoll));
                batchSizeDistribSummary.record(consumerRecords.count());

                List<SinkRecord> theBatch;
                // Copied into a mutable list because the barrier step below replaces it with
                // filtered copies.
                theBatch = new ArrayList<>(connectConverter.toConnectData(consumerRecords));

                Instant afterConvert = Instant.now();
                consumerConvertTimer.record(Duration.between(afterPoll, afterConvert));
                // Keeps one barrier per partition, the lowest-offset barrier record in the batch.
                // Example: barriers at offsets 10 and 15 on partition 0 give a single BarrierInfo
                // at offset 10, and the record at 15 is read again after the partition resumes at
                // 11.
                List<AsyncTask.BarrierInfo> barriers = theBatch.stream()
                                                               .<Pair<SinkRecord, String>>flatMap(rec -> getBarrierRecordID(rec).map(id -> {
                                                                   return new Pair<>(rec, id);
                                                               }).stream())
                                                               .collect(Collectors.groupingBy(p -> new TopicPartition(p.getT1().topic(),
                                                                       p.getT1().kafkaPartition()),
                                                                       Collectors.minBy(Comparator.comparing(p -> p.getT1().kafkaOffset()))))
                                                               .values()
                                                               .stream()
                                                               .map(sinkRecordStringPair -> {
                                                                   Pair<SinkRecord, String> p = sinkRecordStringPair.get();
                                                                   SinkRecord r = p.getT1();
                                                                   String barrierID = p.getT2();
                                                                   return new AsyncTask.BarrierInfo(
                                                                           new TopicPartition(r.topic(), r.kafkaPartition()),
                                                                           r.kafkaOffset(),
                                                                           barrierID);
                                                               })
                                                               .collect(Collectors.toList());

                if (!barriers.isEmpty()) {
                    log.info("DataConsumer dealing with barriers {}", barriers);
                    // pause the consumer at these points
                    for (AsyncTask.BarrierInfo barrierInfo : barriers) {
                        TopicPartition topicPartition = barrierInfo.getTopicPartition();
                        consumer.pause(List.of(topicPartition));
                        String topic = topicPartition.topic();
                        int partition = topicPartition.partition();
                        long offset = barrierInfo.getOffset();
                        theBatch = theBatch.stream().filter(rec ->
                                !rec.topic().equals(topic) || !rec.kafkaPartition().equals(partition) ||
                                        rec.kafkaOffset() < offset).collect(Collectors.toList());
                        recordBuffer.removeIf(record -> record.topic().equals(topic)
                                && record.partition() == partition && record.offset() > offset);
                        if (preDownloader != null
                                && preDownloader.fileRefRecord.topic().equals(topic)
                                && preDownloader.fileRefRecord.partition() == partition) {
                            preDownloader = null;
                        }
                    }
                }

                Instant afterBarrier = Instant.now();
                consumerBarrierTimer.record(Duration.between(afterConvert, afterBarrier));

                // put returns without waiting for the write; the barriers are attached so the loop
                // checks them in once the write's future is done. The list may be empty.
                WriteResult writeResult = sinkTask.put(theBatch);
                writeResult.setBarriers(barriers);
                writeResultList.add(writeResult);
                Instant afterWrite = Instant.now();
                consumerHandleDataTimer.record(Duration.between(afterBarrier, afterWrite));
            }
        } catch (WakeupException we) {
            log.info("Consumer wakeup -- closing down ({})", id);
        } catch (Throwable ex) {
            throw new RuntimeException("Consumer exception", ex);
        } finally {
            try {
                // Waits for and commits outstanding writes; any error is only logged so the latch
                // is always counted down.
                commitNotFailedSyncToKafka(writeResultList);
            } catch (Throwable we) {
                log.debug("Ignoring exception during close",we);
            } finally {
                log.debug("stopLatch countDown ({}): {}", id, stopLatch.getCount());
                // Releases close, which waits on this latch before closing the consumer.
                stopLatch.countDown();
                log.info("Consumer closed ({})", id);
            }
        }
    }

    /**
     * Calls Kafka only when the buffer is empty. With nothing assigned or every partition paused
     * it polls for one second, so rebalance callbacks still run. Returns records before the first
     * file reference plus that file's downloaded records, leaving the rest buffered. Example:
     * buffer [a, F1, F2, b, F3] returns a plus F1's records, fetches F2 ahead and keeps [b, F3].
     * The next call returns F2's records, and the one after returns b plus F3's records.
     */
    private ConsumerRecords<GenericRecord, LazyValue<GenericRecord>> pollConsumer() {
        if (recordBuffer.isEmpty()) {
            if (areAllAssignedPartitionsPaused()) {
                log.debug("No active/assigned partitions found for the consumer {}, calling consumer.poll() with pollDuration of 1 second...", id);
                recordBuffer = new ArrayList<>(StreamSupport.stream(consumer.poll(Duration.ofSeconds(1)).spliterator(), false).collect(Collectors.toList()));
            } else {
                log.debug("Calling consumer.poll() for consumer {} with pollDuration {}...", id, pollDuration);
                recordBuffer = new ArrayList<>(StreamSupport.stream(consumer.poll(pollDuration).spliterator(), false).collect(Collectors.toList()));
            }
        }

        Map<TopicPartition, List<ConsumerRecord<GenericRecord, LazyValue<GenericRecord>>>> parsedRecordsMap = new HashMap<>();

        PreDownloader currentDownloader = null;
        List<ConsumerRecord<GenericRecord, LazyValue<GenericRecord>>> remainingRecordBuffer = new ArrayList<>();
        // A download fetched ahead becomes this call's current download, so none of the buffered
        // records, which all follow it, are returned this time.
        if (preDownloader != null) {
            currentDownloader = preDownloader;
            preDownloader = null;
        }

        for (ConsumerRecord<GenericRecord, LazyValue<GenericRecord>> record : recordBuffer) {
            if (currentDownloader != null) {
                // Only a file reference directly after the current download is fetched ahead;
                // anything later stays buffered so each partition keeps its order.
                if (remainingRecordBuffer.isEmpty() && preDownloader == null && isFileRefRecord(record)) {
                    CompletableFuture<List<ConsumerRecord<GenericRecord, LazyValue<GenericRecord>>>> preDownloadRecords
                            = CompletableFuture.supplyAsync(() -> fileDownloader.downloadFile(record), fileDownloadPool);
                    preDownloader = new PreDownloader(preDownloadRecords, record);
                } else {
                    remainingRecordBuffer.add(record);
                }
            } else {
                if (isFileRefRecord(record)) {
                    CompletableFuture<List<ConsumerRecord<GenericRecord, LazyValue<GenericRecord>>>> currentDownloadRecords
                            = CompletableFuture.supplyAsync(() -> fileDownloader.downloadFile(record), fileDownloadPool);
                    currentDownloader = new PreDownloader(currentDownloadRecords, record);
                } else {
                    // A record is added to its partition's list, which is created if missing.
                    List<ConsumerRecord<GenericRecord, LazyValue<GenericRecord>>> parsedRecords = parsedRecordsMap.getOrDefault(new TopicPartition(record.topic(), record.partition()), new ArrayList<>());
                    parsedRecords.add(record);
                    parsedRecordsMap.put(new TopicPartition(record.topic(), record.partition()), parsedRecords);
                }
            }
        }

        // Whatever was not returned or fetched ahead becomes the buffer for the next call.
        recordBuffer = remainingRecordBuffer;
        if (currentDownloader != null) {
            ConsumerRecord<GenericRecord, LazyValue<GenericRecord>> record = currentDownloader.fileRefRecord;
            List<ConsumerRecord<GenericRecord, LazyValue<GenericRecord>>> parsedRecords = parsedRecordsMap.getOrDefault(new TopicPartition(record.topic(), record.partition()), new ArrayList<>());
            // Blocks until the current file is downloaded, then appends its records under the file
            // reference's partition, after that partition's earlier records.
            parsedRecords.addAll(currentDownloader.preDownloadRecords.join());
            parsedRecordsMap.put(new TopicPartition(record.topic(), record.partition()), parsedRecords);
        }

        return parsedRecordsMap.isEmpty()
                ? ConsumerRecords.empty()
                : new ConsumerRecords<>(parsedRecordsMap);
    }

    /**
     * Walks the results in order, waiting up to 40 seconds for each. A successful result is
     * committed synchronously and removed from the list. Interruption or timeout throws a
     * RuntimeException. The first failed result has its offsets committed if it has any; its map
     * is then cleared so they are not committed again, and the method returns, leaving that result
     * and all later ones in the list.
     */
    private void commitNotFailedSyncToKafka(final List<WriteResult> writeResultList) {
        log.info("Commit not failed sync to kafka ({})", writeResultList.size());
        Iterator<WriteResult> writeResultIterator = writeResultList.iterator();
        while (writeResultIterator.hasNext()) {
            WriteResult wr = writeResultIterator.next();
            log.debug("Wait for waitResult [{}] to finish ({})", wr.getWriterId(), this.id);
            try {
                wr.getAllDoneFuture().get(40, TimeUnit.SECONDS);
            } catch (InterruptedException | TimeoutException e) {
                throw new RuntimeException("Wait for waitResult was interrupted or timed out", e);
            } catch (ExecutionException e) {
                log.warn("Wait for waitResult [{}] finished with exception {}", wr.getWriterId(), e);
                if (!wr.getOffsetAndMetadataMap().isEmpty()) {
                    log.info("commit sync to kafka [{}]: {}", wr.getWriterId(),
                            wr.getOffsetAndMetadataMap());
                    consumer.commitSync(wr.getOffsetAndMetadataMap(), Duration.ofSeconds(30));
                    log.debug("commit sync to kafka [{}]: done", wr.getWriterId());
                    wr.getOffsetAndMetadataMap().clear();
                }
                return;
            }
            log.info("commit sync to kafka [{}]: {}", wr.getWriterId(), wr.getOffsetAndMetadataMap());
            consumer.commitSync(wr.getOffsetAndMetadataMap(), Duration.ofSeconds(30));
            log.debug("commit sync to kafka [{}]: done", wr.getWriterId());
            writeResultIterator.remove();
        }
    }

    /**
     * True when no partition is assigned or every assigned partition is paused; pollConsumer uses
     * this to pick the one-second poll.
     */
    private boolean areAllAssignedPartitionsPaused() {
        Set<TopicPartition> assignedTopicPartitions = consumer.assignment();
        if (assignedTopicPartitions.isEmpty()) {
            log.trace("No partition is assigned to the consumer {}.", id);
            return true;
        }
        for (TopicPartition topicPartition : assignedTopicPartitions) {
            if (!consumer.paused().contains(topicPartition)) {
                log.debug("The topic partition {} for consumer {} is not paused.", topicPartition, id);
                return false;
            }
        }
        return true;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    synchronized public void close() {
        if (stopLatch != null) {
            log.info("Closing kafka data consumer ({})", id);
            running = false;
            Metrics.close(batchSizeDistribSummary);
            Metrics.close(consumerHandleCommitTimer);
            Metrics.close(consumerHandleDataTimer);
            Metrics.close(consumerPollTimer);
            Metrics.close(consumerConvertTimer);
            log.debug("wakeup ({})", id);
            consumer.wakeup();
            log.debug("await ({}): {}", id, stopLatch.getCount());
            try {
                // A timeout or interrupt here ends in a RuntimeException, and the consumer, sink
                // task and download pool are then left open.
                if (!stopLatch.await(50, TimeUnit.SECONDS)) {
                    throw new RuntimeException("Consumer " + id + " timed out closing");
                }
            } catch (Exception ex) {
                throw new RuntimeException("Consumer " + id + " did not close properly", ex);
            }
            log.debug("close ({})", id);
            try {
                consumer.close(Duration.ofSeconds(5));
            } catch (Exception ex) {
                log.warn("Error closing consumer ({})", id, ex);
            }
            log.debug("sinktask stop ({})", id);
            sinkTask.stop();
            fileDownloadPool.shutdown();
            // Cleared so any later call takes the already-closed branch.
            stopLatch = null;
            log.info("Kafka data consumer ({}) closed", id);
        } else {
            log.debug("Kafka data consumer ({}) already closed", id);
        }
    }

    /**
     * Pairs a file-reference record with the future of the records downloaded from it; the record
     * is kept so revocation and barrier handling can match its topic and partition.
     */
    private static class PreDownloader {
        public CompletableFuture<List<ConsumerRecord<GenericRecord, LazyValue<GenericRecord>>>> preDownloadRecords;
        public ConsumerRecord<GenericRecord, LazyValue<GenericRecord>> fileRefRecord;

        public PreDownloader(
                final CompletableFuture<List<ConsumerRecord<GenericRecord, LazyValue<GenericRecord>>>> preDownloadRecords,
                final ConsumerRecord<GenericRecord, LazyValue<GenericRecord>> fileRefRecord) {
            this.preDownloadRecords = preDownloadRecords;
            this.fileRefRecord = fileRefRecord;
        }
    }
}
