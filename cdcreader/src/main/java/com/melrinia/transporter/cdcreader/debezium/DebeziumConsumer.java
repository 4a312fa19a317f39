/*
 * Takes batches of change events from an embedded Debezium engine, filters and transforms them,
 * groups them under a derived topic name, and publishes them to Kafka. Data goes out either as one
 * Avro-serialized message per record or, for large flushes on eligible topics, as one uploaded
 * Avro file plus a single reference message. handleBatch runs one pool task per topic, or
 * processes record by record when a batch ends the snapshot and spans several topics. Inside a
 * topic, handleBulkRecords buffers records and flushes them before each control message (barrier,
 * reset, table or snapshot completion) so ordering holds. Offsets are marked with the engine's
 * committer only after every send of the batch has completed, and schema caches and per-topic sets
 * are shared by the worker threads.
 */
package com.melrinia.transporter.cdcreader.debezium;

import com.melrinia.transporter.cdcreader.debezium.transformations.Transformation;
import com.melrinia.transporter.cdcreader.kafka.PreSerializer;
import com.melrinia.transporter.cdcreader.kafka.fileuploader.FileUploader;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.data.ConnectorStatusManager;
import com.melrinia.transporter.commonlib.debezium.ControlSchema;
import com.melrinia.transporter.commonlib.debezium.SinkRecordHelper;
import com.melrinia.transporter.commonlib.util.AvroCompat;
import com.melrinia.transporter.commonlib.util.Base62;
import com.melrinia.transporter.commonlib.util.MigrationConfigHelper;

import io.apicurio.registry.utils.converter.avro.AvroData;
import io.debezium.DebeziumException;
import io.debezium.engine.DebeziumEngine;
import io.debezium.engine.RecordChangeEvent;
import io.debezium.transforms.SchemaChangeEventFilter;
import io.debezium.util.Strings;
import io.vertx.core.impl.ConcurrentHashSet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import lombok.Builder;
import lombok.extern.slf4j.Slf4j;

import org.apache.avro.file.CodecFactory;
import org.apache.avro.file.DataFileWriter;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.GenericDatumWriter;
import org.apache.avro.generic.GenericRecord;
import org.apache.avro.io.DatumWriter;
import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.apache.kafka.common.PartitionInfo;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.Struct;
import org.apache.kafka.connect.source.SourceRecord;
import org.openapitools.client.model.ConnectorConfig;
import org.openapitools.client.model.ConnectorStatus;

/**
 * The engine calls handleBatch with each batch and a committer that records progress; close stops
 * the worker pool and the metrics.
 */
@Slf4j
public class DebeziumConsumer implements DebeziumEngine.ChangeConsumer<RecordChangeEvent<SourceRecord>>, AutoCloseable {
    /**
     * Record-count threshold: a flush of at least 2000 records on a file-upload-eligible topic
     * skips per-record serialization and goes straight to the file route.
     */
    private static final int BULK_NUM_THRESHOLD = 2000;
    /**
     * Byte threshold compared with the summed serialized value sizes of one flush; for example
     * 1500 records of 800 bytes give 1,200,000 bytes, so they go to the file route although they
     * are under the count threshold.
     */
    private static final long BULK_SIZE_THRESHOLD = 1000 * 1000;
    /**
     * Static, so it is shared by every instance and reconfigured by each constructor; its apply
     * returns null for the schema-change event types in the exclude list, and callers drop those
     * records.
     */
    private static final SchemaChangeEventFilter<SourceRecord> eventFilter = new SchemaChangeEventFilter();
    /**
     * Static and keyed by topic and partition, so it spans all instances; it keeps the first
     * ProducerRecord handed to sendToKafka for each key, and the BAS restart check compares
     * against it.
     */
    private static final Map<TopicPartition, ProducerRecord> firstRecordsMap = new ConcurrentHashMap<>();
    /**
     * Only guards insertion into firstRecordsMap.
     */
    private final Lock lock = new ReentrantLock();
    /**
     * Offset of the last acknowledged send on any topic, written from producer callbacks; read
     * only for the failure log message.
     */
    private long mostRecentOffset;
    /**
     * Used for data records, file references and most control records; barriers and snapshot
     * completion fan-out use the transactional producer instead.
     */
    private final Producer<byte[], byte[]> kafkaProducer;
    private final Producer<byte[], byte[]> kafkaTransactionalProducer;
    private final ConnectorConfig connectorConfig;
    private final FileUploader fileUploader;
    private final PreSerializer preSerializer;
    private final ConnectorStatusManager connectorStatusManager;
    private final AvroData avroData;
    /**
     * Set when a send fails or committing a batch fails; volatile because it is written from
     * callback and pool threads and read by the engine thread at the next handleBatch.
     */
    private volatile boolean closing = false;
    /**
     * Fixed size taken from the database config; handleBatch submits one task per topic to it.
     */
    private final ExecutorService workPool;
    /**
     * Last key schema seen per parsed topic; a different schema on an incoming record triggers a
     * flush and a barrier.
     */
    private final Map<String, Schema> keySchemaCache = new ConcurrentHashMap<>();
    /**
     * Last value schema per parsed topic; the first record of a topic always differs from the
     * missing entry, so it always takes the schema-change path.
     */
    private final Map<String, Schema> valueSchemaCache = new ConcurrentHashMap<>();
    /**
     * Maps the engine's topic to the derived topic; the first record seen for an engine topic
     * decides the result for all later records of it.
     */
    private final Map<String, String> parsedTopicCache = new ConcurrentHashMap<>();
    /**
     * Topics that have sent a table-snapshot-completion record; also read to decide whether an
     * offset-0 ack means every table was empty.
     */
    private final Set<String> topicWithSnapshotData = new ConcurrentHashSet<>();
    /**
     * Topics whose first snapshot record has already produced a reset record, so each topic gets
     * at most one per instance.
     */
    private final Set<String> topicsWithFirstSnapshotProcessed = new ConcurrentHashSet<>();
    /**
     * Becomes true once any ack has a non-zero offset or the empty-table completion records have
     * been sent, which stops that fan-out from repeating.
     */
    private volatile boolean emptySnapshotTableHandleFlag = false;
    private final List<Transformation> transformation;
    private final DebeziumConsumerMetrics debeziumConsumerMetrics;
    /**
     * End time of the previous batch; the gap to the next batch start is recorded as transmission
     * time.
     */
    private Instant batchCommit;
    /**
     * "snapshot" until the last snapshot message is handled, then "streaming"; used as the metrics
     * label.
     */
    private String metricsStage;
    /**
     * Reset at the start of each batch and increased by each flush with its serialized value
     * bytes.
     */
    private final AtomicLong batchSize = new AtomicLong();

    /**
     * The database config must contain an entry for the connector's db name, since its type labels
     * the metrics; the producers are passed in and are not closed here.
     */
    @Builder
    public DebeziumConsumer(final Producer<byte[], byte[]> kafkaProducer,
                            final Producer<byte[], byte[]> kafkaTransactionalProducer,
                            final DatabaseConfig debeziumDatabaseConfig,
                            final ConnectorConfig connectorConfig,
                            final FileUploader fileUploader,
                            final PreSerializer preSerializer,
                            final ConnectorStatusManager connectorStatusManager,
                            final List<Transformation> transformation) {
        this.kafkaProducer = kafkaProducer;
        this.kafkaTransactionalProducer = kafkaTransactionalProducer;
        this.connectorConfig = connectorConfig;
        this.fileUploader = fileUploader;
        this.preSerializer = preSerializer;
        this.connectorStatusManager = connectorStatusManager;
        // Topic tasks beyond this many threads wait in the pool queue.
        this.workPool = Executors.newFixedThreadPool(debeziumDatabaseConfig.kafkaProducerThreads());
        this.transformation = transformation;
        // The metrics stage starts as snapshot because snapshot records arrive first.
        this.avroData = new AvroData(8096);
        this.debeziumConsumerMetrics = DebeziumConsumerMetrics.builder()
                .dbType(debeziumDatabaseConfig.databases().get(connectorConfig.getDbName()).type().name())
                .migrationId(connectorConfig.getMigrationId())
                .connectorName(connectorConfig.getDbName())
                .build();
        this.metricsStage = "snapshot";

        // Reapplies the same exclude list to the shared static filter on every construction.
        eventFilter.configure(Map.of("schema.change.event.exclude.list", "CREATE,ALTER,DROP,TRUNCATE,DATABASE"));

        // Initialised here so the first batch's transmission time is measured from construction.
        this.batchCommit = Instant.now();
    }

    /**
     * Blocks until every record of the batch has been sent and committed; if any topic's sends
     * fail, the join below throws and nothing from the batch is marked processed or finished.
     */
    @Override
    public void handleBatch(
            final List<RecordChangeEvent<SourceRecord>> records,
            final DebeziumEngine.RecordCommitter<RecordChangeEvent<SourceRecord>> committer) throws InterruptedException {

        log.trace("Handling batch with {} records", records.size());
        // Cleared per batch so the data-size metric covers only this batch.
        batchSize.set(0);

        Instant batchStart = Instant.now();

        debeziumConsumerMetrics.recordBatchTransmissionTime(metricsStage,
                Duration.between(batchCommit, batchStart));
        debeziumConsumerMetrics.recordBatchRowNumberDistribution(metricsStage, records.size());

        // Once closing is set, every later batch is rejected before anything is sent or marked
        // processed.
        if (closing) {
            log.info("closing DebeziumConsumer");
            throw new InterruptedException();
        }

        List<RecordChangeEvent<SourceRecord>> recordsToProcess = new ArrayList<>(records.size());

        // Unsupported events are committed at once without being sent; the rest keep their arrival
        // order.
        for (RecordChangeEvent<SourceRecord> recordChangeEvent : records) {
            if (isUnsupportedOperationType(recordChangeEvent.record())) {
                log.warn("Skipping unsupported operation type: {}", recordChangeEvent.record().topic());
                // it's important to mark as processed to update external consumer offset
                committer.markProcessed(recordChangeEvent);
                continue;
            }

            recordsToProcess.add(recordChangeEvent);
        }

        // When every event was skipped the batch is still finished so the committed position moves
        // forward.
        if (recordsToProcess.isEmpty()) {
            committer.markBatchFinished();
            return;
        }

        // Serial mode needs both conditions: some record carries a last-snapshot flag and the
        // records surviving the schema filter map to more than one topic. A batch with rows for
        // tables A and B plus the final snapshot flag is therefore handled one record at a time in
        // arrival order.
        boolean shouldDisableTopicParallelism = recordsToProcess
                .stream()
                .anyMatch(recordChangeEvent -> {
                    SourceRecord record = recordChangeEvent.record();
                    return isLastSnapshotMessage(record);
                })
                && recordsToProcess
                .stream()
                .filter(recordChangeEvent -> eventFilter.apply(recordChangeEvent.record()) != null)
                .map(recordChangeEvent -> parseTopicName(recordChangeEvent.record()))
                .distinct()
                .count() > 1;

        List<CompletableFuture<Void>> futures = new ArrayList<>();

        if (shouldDisableTopicParallelism) {
            // no topic parallelism when a batch with multiple topics contains the last snapshot message
            // serial handle batch topic, let different topics to become same operation stage together
            for (RecordChangeEvent<SourceRecord> recordChangeEvent : recordsToProcess) {
                // Each record gets its own handleBulkRecords call on the engine thread, so sends
                // across topics follow batch order; the futures returned for final flushes are
                // awaited below.
                futures.add(handleBulkRecords(parseTopicName(recordChangeEvent.record()), List.of(recordChangeEvent)));
            }
        } else {
            // groupingBy keeps the encounter order inside each list, so records of one topic stay
            // in batch order.
            Map<String, List<RecordChangeEvent<SourceRecord>>> topicRecordsMap = recordsToProcess
                    .stream()
                    .collect(Collectors.groupingBy(recordChangeEvent -> parseTopicName(recordChangeEvent.record())));

            // Topics run in parallel on the pool; each task joins its own topic's final flush so
            // the task ends only when those sends complete.
            topicRecordsMap.keySet().forEach(topic -> futures.add(CompletableFuture.runAsync(() -> {
                List<RecordChangeEvent<SourceRecord>> topicRecords = topicRecordsMap.get(topic);
                handleBulkRecords(topic, topicRecords).join();
            }, workPool)));

        }

        // Runs only if every topic future completed normally, and join makes handleBatch wait for
        // the commit step itself.
        CompletableFuture.allOf(futures.toArray(new CompletableFuture[0])).thenRun(() -> {
            try {
                log.debug("Batch fully finished");

                try {
                    for (RecordChangeEvent<SourceRecord> record : recordsToProcess) {
                        committer.markProcessed(record);
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag, then rethrows unchecked so the outer catch
                    // marks the consumer as closing.
                    Thread.currentThread().interrupt();
                    throw new RuntimeException(e);
                }

                // Finishing the batch comes after every record is marked, so the engine's
                // committed position covers the whole batch.
                committer.markBatchFinished();

                // if the previous status have error message
                // the task has already been recovered from error status
                // we need to clear the error message in db
                ConnectorStatus previousStatus = connectorStatusManager.getConnectorStatus(connectorConfig.getDbName());
                // Only clears a stored error: the status is set to RUNNING with an empty message
                // after a batch succeeds.
                if (previousStatus != null && !Strings.isNullOrBlank(previousStatus.getError())) {
                    connectorStatusManager.setConnectorStatus(connectorConfig.getDbName(),
                            connectorConfig.getMigrationId(), ConnectorStatus.CodeEnum.RUNNING, "");
                }
            } catch (Exception e) {
                log.warn("marking batch as processed was interrupted, closing consumer:", e);
                // mark the consumer as closing instead of throwing to the engine
                closing = true;
            }
        }).join();

        // Recorded after the join, so the size includes every flush of this batch and the handle
        // time covers sending and committing.
        debeziumConsumerMetrics.recordBatchDataSizeDistribution(metricsStage, batchSize.get());
        batchCommit = Instant.now();
        debeziumConsumerMetrics.recordBatchHandleTime(metricsStage, Duration.between(batchStart, batchCommit));
    }

    /**
     * Processes one topic's records in order, buffering ordinary records and flushing the buffer
     * before any control record so data written before a control record precedes it on the topic;
     * returns the future of the final flush without waiting for it.
     */
    private CompletableFuture<Void> handleBulkRecords(String topic, List<RecordChangeEvent<SourceRecord>> records) {
        AvroCompat.disableStrictNameValidation();

        List<SourceRecord> bufferedRecords = new ArrayList<>(records.size());

        for (RecordChangeEvent<SourceRecord> recordChangeEvent : records) {
            // A null result means the filter dropped the event; it is not sent but handleBatch
            // still marks it processed.
            SourceRecord record = eventFilter.apply(recordChangeEvent.record());
            if (record == null) {
                continue;
            }

            // Transformations run in list order, each receiving the previous one's output.
            for (Transformation t : transformation) {
                record = t.apply(record, connectorConfig);
            }

            // Records buffered under the old schema are flushed before the cache moves on, so a
            // flush never mixes schemas, which getAvroFileContent relies on. A null key schema
            // leaves the cached key schema unchanged.
            if (maybeSchemaChange(record)) {
                log.debug("Dealing with potential schema change: {}", record);
                flushBufferedRecords(topic, bufferedRecords).join();

                if (record.keySchema() != null) {
                    keySchemaCache.put(topic, record.keySchema());
                }
                valueSchemaCache.put(topic, record.valueSchema());

                trySendBarrier(topic);
            }

            // Runs for every record before its own handling, so the reset precedes the topic's
            // first snapshot record.
            handleReset(topic, record);

            // A truncate is never buffered: pending records go first, then the truncate alone,
            // sent synchronously and marked as streaming, placed between barriers on
            // multi-partition topics.
            if (isTruncate(record)) { // always send single, truncate event
                log.info("Dealing with truncate: {}", record);

                flushBufferedRecords(topic, bufferedRecords).join();
                trySendBarrier(topic);
                GenericRecord key = (GenericRecord) avroData.fromConnectData(record.keySchema(), record.key());
                GenericRecord value = (GenericRecord) avroData.fromConnectData(record.valueSchema(), record.value());
                ProducerRecord<byte[], byte[]> kafkaRecord =
                        new ProducerRecord<>(topic, preSerializer.serializeKey(topic, key),
                                preSerializer.serializeValue(topic, value));
                sendToKafka(kafkaProducer, kafkaRecord, true, false).join();

                trySendBarrier(topic);
            } else if (isLastSnapshotMessage(record)) { // the last snapshot message have the table snapshot complete event
                bufferedRecords.add(record);
                flushBufferedRecords(topic, bufferedRecords).join();
                metricsStage = "streaming";

                sendBarrier(topic);
                sendToKafka(kafkaProducer, new ProducerRecord<>(topic, null,
                        preSerializer.serializeValue(topic, ControlSchema.createTableSnapshotCompletionRecord())))
                        .join();
                topicWithSnapshotData.add(topic);

                // OLTP sends table completion to every configured topic that has not had one and
                // then the snapshot completion on this topic through the default producer; other
                // types send snapshot completion transactionally to all partitions of every
                // configured topic.
                if (connectorConfig.getMigrationType() == ConnectorConfig.MigrationTypeEnum.OLTP) {
                    for (String topicByDef : MigrationConfigHelper.getTopicList(connectorConfig.getMigrationConfig())) {
                        if (!topicWithSnapshotData.contains(topicByDef)) {
                            sendToKafka(kafkaProducer, new ProducerRecord<>(topicByDef, null,
                                    preSerializer.serializeValue(topic,
                                            ControlSchema.createTableSnapshotCompletionRecord())))
                                    .join();
                        }
                    }
                    sendToKafka(kafkaProducer, new ProducerRecord<>(topic, null,
                            preSerializer.serializeValue(topic, ControlSchema.createSnapshotCompletionRecord())))
                            .join();
                } else {
                    sendSnapshotCompletionRecord();
                }

            } else if (isLastSnapshotMessageOfTable(record)) {
                //mark this table's snapshot data finished
                bufferedRecords.add(record);
                // Same sequence as the end of the snapshot, but only this table is marked complete
                // and the stage and global completion are left alone.
                flushBufferedRecords(topic, bufferedRecords).join();
                sendBarrier(topic);
                sendToKafka(kafkaProducer, new ProducerRecord<>(topic, null,
                        preSerializer.serializeValue(topic, ControlSchema.createTableSnapshotCompletionRecord())))
                        .join();
                topicWithSnapshotData.add(topic);
            } else {
                // Ordinary records wait in the buffer until a control record forces a flush or the
                // loop ends.
                bufferedRecords.add(record);
            }
        }

        // The caller decides when to wait on this last flush; in serial mode handleBatch collects
        // it with the others.
        if (!bufferedRecords.isEmpty()) {
            return flushBufferedRecords(topic, bufferedRecords);
        }

        return CompletableFuture.completedFuture(null);
    }

    /**
     * Only when row counting is enabled: the first "r" record of a topic is preceded by a reset
     * record placed between barriers, and the topic is then remembered so later snapshot records
     * skip this.
     */
    private void handleReset(String topic, SourceRecord record) {
        if (MigrationConfigHelper.isRowCountEnabled(connectorConfig.getMigrationConfig()) && isSnapshotMessage(record)
                && !topicsWithFirstSnapshotProcessed.contains(topic)) {
            // handle row count
            log.info("Dealing with first snapshot message for topic: {}", topic);
            trySendBarrier(topic);
            sendToKafka(kafkaProducer, new ProducerRecord<>(topic, null,
                    preSerializer.serializeValue(topic,
                            ControlSchema.createResetRecord()))).join();
            trySendBarrier(topic);

            topicsWithFirstSnapshotProcessed.add(topic);
        }
    }

    /**
     * All three must hold: file upload is enabled on the uploader, the migration type is OLTP and
     * the topic has exactly one partition.
     */
    private boolean fileUploadPrerequisiteMeet(String topic) {
        return fileUploader.enableFileUpload()
                && connectorConfig.getMigrationType() == ConnectorConfig.MigrationTypeEnum.OLTP
                && getPartitionNumber(topic) == 1;
    }

    /**
     * Sends the buffered records of one topic and clears the list so the caller can reuse it.
     * Three routes: per-record messages; the file route decided by byte size, which reuses
     * conversions already done; and the file route decided by count, which converts in parallel.
     */
    private CompletableFuture<Void> flushBufferedRecords(String topic, List<SourceRecord> records) {
        if (records.isEmpty()) {
            return CompletableFuture.completedFuture(null);
        }

        //pre check for file upload options
        boolean shouldUseFileUpload = fileUploadPrerequisiteMeet(topic) && (records.size() >= BULK_NUM_THRESHOLD);
        boolean fileContainStreaming = false;
        List<GenericRecord> avroKeyList = new ArrayList<>();
        List<GenericRecord> avroValueList = new ArrayList<>();

        //check big data size
        if (!shouldUseFileUpload) {
            List<byte[]> keyBytesList = new ArrayList<>();
            List<byte[]> valueBytesList = new ArrayList<>();
            long valueTotalSize = 0;

            for (SourceRecord record : records) {
                GenericRecord key = (GenericRecord) avroData.fromConnectData(record.keySchema(), record.key());
                GenericRecord value = (GenericRecord) avroData.fromConnectData(record.valueSchema(), record.value());
                avroKeyList.add(key);
                avroValueList.add(value);
                // Ops "c", "u" and "d" mark the flush as containing streaming changes; snapshot
                // "r" records do not.
                if ("cud".contains(value.get("op").toString())) {
                    fileContainStreaming = true;
                }

                byte[] keyBytes = preSerializer.serializeKey(topic, key);
                byte[] valueBytes = preSerializer.serializeValue(topic, value);
                valueTotalSize += valueBytes.length;
                keyBytesList.add(keyBytes);
                valueBytesList.add(valueBytes);
            }

            // Counts serialized values only; keys are not included in the batch size.
            batchSize.addAndGet(valueTotalSize);
            // Second chance for the file route: below the count threshold but over the byte
            // threshold. avroKeyList is already filled then, so the conversion block below is
            // skipped.
            shouldUseFileUpload = fileUploadPrerequisiteMeet(topic) && (valueTotalSize >= BULK_SIZE_THRESHOLD);
            if (!shouldUseFileUpload) {
                // Sends are pipelined without waiting; any failed send sets closing and rethrows
                // so the combined future fails.
                List<CompletableFuture<Object>> completableFutures =
                        IntStream.range(0, records.size()).mapToObj(i -> {
                            ProducerRecord<byte[], byte[]> kafkaRecord =
                                    new ProducerRecord<>(topic, keyBytesList.get(i), valueBytesList.get(i));
                            SourceRecord record = records.get(i);
                            Struct value = (Struct) record.value();
                            String op = value.getString("op");

                            return sendToKafka(kafkaProducer, kafkaRecord, "cud".contains(op), false)
                                    .handle((metadata, exc) -> {
                                        if (exc == null) {
                                            return null;
                                        }

                                        closing = true;
                                        log.error("Sending record to kafka failed", exc);
                                        throw new RuntimeException(exc);
                                    });
                        }).toList();

                // Cleared as soon as sends are queued, since each ProducerRecord already holds its
                // bytes.
                records.clear();
                return CompletableFuture.allOf(completableFutures.toArray(new CompletableFuture[0]));
            }
        }

        // do convert when records fulfill avro file requirements
        if (avroKeyList.isEmpty()) {
            AtomicLong valueTotalSize = new AtomicLong();
            List<GenericRecordConversionResult> convertedPairs = records
                    .parallelStream()
                    .map(record -> {
                        AvroCompat.disableStrictNameValidation();

                        Struct structValue = (Struct) record.value();
                        String op = structValue.getString("op");

                        boolean isCud = "cud".contains(op);
                        GenericRecord key = (GenericRecord) avroData.fromConnectData(record.keySchema(), record.key());
                        GenericRecord value = (GenericRecord) avroData.fromConnectData(record.valueSchema(),
                                record.value());
                        byte[] valueBytes = preSerializer.serializeValue(topic, value);
                        // Serialized only to measure size for metrics; the bytes themselves are
                        // discarded because records travel in the file.
                        valueTotalSize.addAndGet(valueBytes.length);
                        return new GenericRecordConversionResult(key, value, isCud);
                    })
                    .toList();

            batchSize.addAndGet(valueTotalSize.get());

            for (GenericRecordConversionResult res : convertedPairs) {
                avroKeyList.add(res.key);
                avroValueList.add(res.value);

                if (res.isCud) {
                    fileContainStreaming = true;
                }
            }
        }

        debeziumConsumerMetrics.recordFileRowNumberDistribution(metricsStage, avroKeyList.size());
        byte[] fileContent = getAvroFileContent(avroKeyList, avroValueList);
        debeziumConsumerMetrics.recordFileDataSizeDistribution(metricsStage, fileContent.length);

        Instant fileUploadStart = Instant.now();
        // The returned name is what the reference record carries, so consumers must resolve it
        // through the same upload location.
        String fullFileName = fileUploader.uploadFile(connectorConfig, fileContent);
        debeziumConsumerMetrics.recordFileResponseTime(metricsStage, Duration.between(fileUploadStart, Instant.now()));

        GenericRecord fileReferenceRecord = ControlSchema.createReferenceRecord(fullFileName);

        // Flagged as a file reference for metrics; the streaming flag comes from the ops inside
        // the file.
        CompletableFuture<RecordMetadata> refFuture = sendToKafka(kafkaProducer,
                new ProducerRecord<>(topic, null,
                preSerializer.serializeValue(topic, fileReferenceRecord)), fileContainStreaming, true);

        // ensure that the file reference record is sent
        kafkaProducer.flush();
        // Waits for the acknowledgement, so this route finishes synchronously and a send failure
        // is thrown from here rather than returned.
        refFuture.join();

        records.clear();

        return CompletableFuture.completedFuture(null);
    }

    /**
     * Wraps each key/value pair in one "fileRecord" whose field schemas come from the first pair,
     * so every record of the list must share those schemas. An empty value list yields an empty
     * byte array, and a missing first key gives the key field the NULL type.
     */
    private byte[] getAvroFileContent(List<GenericRecord> avroKeyList, List<GenericRecord> avroValueList) {
        try {
            GenericRecord exampleKey  = avroKeyList.isEmpty() ? null : avroKeyList.get(0);
            GenericRecord exampleValue = avroValueList.isEmpty() ? null : avroValueList.get(0);

            if (exampleValue == null) {
                return new byte[0];
            }

            org.apache.avro.Schema.Field keyField;
            if (exampleKey != null) {
                keyField = new org.apache.avro.Schema.Field("key", exampleKey.getSchema());
            } else {
                keyField = new org.apache.avro.Schema.Field("key",
                        org.apache.avro.Schema.create(org.apache.avro.Schema.Type.NULL));
            }

            org.apache.avro.Schema.Field valueField =
                    new org.apache.avro.Schema.Field("value", exampleValue.getSchema());
            org.apache.avro.Schema schema = org.apache.avro.Schema.createRecord("fileRecord",
                    "kafka record representation in avro file",
                    "com.melrinia.cdcreader.debezium", false, List.of(keyField, valueField));

            DatumWriter<GenericRecord> datumWriter = new GenericDatumWriter<>(schema);
            DataFileWriter<GenericRecord> dataFileWriter = new DataFileWriter<>(datumWriter);
            // Zstandard at level 1.
            dataFileWriter.setCodec(CodecFactory.zstandardCodec(1));
            // Starts at about 100 bytes per record and grows as needed.
            ByteArrayOutputStream os = new ByteArrayOutputStream(avroKeyList.size() * 100);
            dataFileWriter.create(schema, os);
            // One record is reused because append serializes it immediately.
            GenericData.Record reuseRecord = new GenericData.Record(schema);
            for (int i = 0, size = avroKeyList.size(); i < size; i++) {
                reuseRecord.put(0, avroKeyList.get(i));
                reuseRecord.put(1, avroValueList.get(i));
                dataFileWriter.append(reuseRecord);
            }
            // Closing writes the last block, so it must come before the bytes are read.
            dataFileWriter.close();

            return os.toByteArray();
        } catch (IOException e) {
            log.error("Failed to generate avro file data with records number {}", avroKeyList.size(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Barriers are skipped on topics with one partition or none; synchronized so topic threads
     * never overlap transactions on the shared transactional producer, which allows one open
     * transaction at a time.
     */
    private synchronized void trySendBarrier(String topic) {
        if (getPartitionNumber(topic) <= 1) {
            return;
        }
        sendBarrier(topic);
    }

    /**
     * Flushes the default producer first, then writes a barrier with a fresh UUID to every
     * partition of the topic in one transaction.
     */
    private synchronized void sendBarrier(String topic) {
        // ensure that pending records are sent before barrier command
        kafkaProducer.flush();
        String barrierID = UUID.randomUUID().toString();
        GenericRecord value = ControlSchema.createBarrierRecord(barrierID);
        sendTransactionalRecord(value, List.of(topic));
    }

    /**
     * One transaction puts the snapshot completion record on every partition of every configured
     * topic.
     */
    private synchronized void sendSnapshotCompletionRecord() {
        // ensure that pending records are sent before snapshot_complete command
        kafkaProducer.flush();
        GenericRecord value = ControlSchema.createSnapshotCompletionRecord();
        List<String> topicList = MigrationConfigHelper.getTopicList(connectorConfig.getMigrationConfig());
        sendTransactionalRecord(value, topicList);
    }

    /**
     * Sends one copy of the value to each partition of each listed topic, waits for all
     * acknowledgements, then commits; any error aborts and rethrows unchecked. For two topics with
     * 3 and 1 partitions, four records share one transaction.
     */
    private void sendTransactionalRecord(GenericRecord value, List<String> topicList) {
        kafkaTransactionalProducer.beginTransaction();

        try {
            List<CompletableFuture<RecordMetadata>> allTopicsSendFutures = new ArrayList<>();

            for (String topic : topicList) {
                List<PartitionInfo> topicPartitions = kafkaTransactionalProducer.partitionsFor(topic);
                List<CompletableFuture<RecordMetadata>> partitionSendFutures =
                        topicPartitions.stream().map(partition ->
                                sendToKafka(kafkaTransactionalProducer,
                                new ProducerRecord<>(topic, partition.partition(), null,
                                        preSerializer.serializeValue(topic, value)))).toList();

                allTopicsSendFutures.addAll(partitionSendFutures);
            }

            // Waiting here ensures the commit is attempted only after every send succeeded.
            CompletableFuture.allOf(allTopicsSendFutures.toArray(CompletableFuture[]::new)).get();

            kafkaTransactionalProducer.commitTransaction();
        } catch (Throwable t) {
            kafkaTransactionalProducer.abortTransaction();
            throw new RuntimeException(t);
        }
    }

    /**
     * Turns the producer callback into a future that fails on a send error or on a detected reader
     * restart, and otherwise completes with the metadata after recording its offset.
     */
    private CompletableFuture<RecordMetadata> sendToKafka(Producer<byte[], byte[]> producer,
                                                   ProducerRecord<byte[], byte[]> kafkaRecord,
                                                   boolean containStreaming,
                                                   boolean isFileRef) {
        // Captured before sending because the stage can flip to streaming before the callback
        // runs.
        final String capturedMetricsStage = metricsStage;
        if (isFileRef) {
            debeziumConsumerMetrics.recordProducerRefMessageSizeDistribution(
                    capturedMetricsStage, kafkaRecord.value().length);
        } else {
            debeziumConsumerMetrics.recordProducerDataMessageSizeDistribution(
                    capturedMetricsStage, kafkaRecord.value().length);
        }
        CompletableFuture<RecordMetadata> f = new CompletableFuture<>();
        // Registered before send so the callback's restart check can find this partition's first
        // record.
        setFirstRecordsMap(kafkaRecord);
        Instant producerSendStart = Instant.now();
        producer.send(kafkaRecord, (metadata, exception) -> {
            if (isFileRef) {
                debeziumConsumerMetrics.recordProducerRefResponseTime(
                        capturedMetricsStage, Duration.between(producerSendStart, Instant.now()));
            } else {
                debeziumConsumerMetrics.recordProducerDataResponseTime(
                        capturedMetricsStage, Duration.between(producerSendStart, Instant.now()));
            }

            if (exception != null) {
                f.completeExceptionally(exception);
                // Metadata can be null on failure, so the partition falls back to the record's own
                // partition or "unknown".
                Object partition = metadata != null ? metadata.partition() :
                        (kafkaRecord.partition() != null ? kafkaRecord.partition() : "unknown");
                log.error("Kafka producer failed to send on partition {}, offset {}", partition, mostRecentOffset + 1,
                        exception);
                return;
            }
            // A successful send can still fail the future here.
            if (detectReaderRestartAndHandleEmptyTable(kafkaRecord, metadata, containStreaming)) {
                DebeziumException customException = new DebeziumException(
                        "Detect Reader restarted during BAS snapshot-only Migration. Migration failed.");
                f.completeExceptionally(customException);
                return;
            }

            mostRecentOffset = metadata.offset();
            f.complete(metadata);
        });
        return f;
    }

    /**
     * Shorthand for control records: not streaming and not a file reference.
     */
    private CompletableFuture<RecordMetadata> sendToKafka(Producer<byte[], byte[]> producer,
                                                   ProducerRecord<byte[], byte[]> kafkaRecord) {
        return sendToKafka(producer, kafkaRecord, false, false);
    }

    /**
     * Runs on the producer callback thread. First, if an offset-0 ack carries streaming changes
     * while no table has completed and no non-zero offset has been seen, it sends table completion
     * to every configured topic once. Second, for BAS it returns true when a partition's first
     * record lands at a non-zero offset, e.g. offset 57.
     */
    private boolean detectReaderRestartAndHandleEmptyTable(ProducerRecord<byte[], byte[]> kafkaRecord,
                                                           RecordMetadata metadata,
                                                           boolean containStreaming) {
        // Any non-zero offset shows some table wrote data, which turns off the empty-table
        // fan-out.
        if (metadata.offset() != 0 && !emptySnapshotTableHandleFlag) {
            // not empty table
            emptySnapshotTableHandleFlag = true;
        }

        if ((metadata.offset() == 0 && !emptySnapshotTableHandleFlag && topicWithSnapshotData.isEmpty())
                && containStreaming) {
            // still have no completion info and send all table which snapshot is empty completion info
            log.info("all table are empty in snapshot, send all tableSnapshotCompletion control message");
            for (String topicByDef : MigrationConfigHelper.getTopicList(connectorConfig.getMigrationConfig())) {
                // Fire-and-forget on the common pool; the result is never awaited, so a failure
                // here is only logged inside the task.
                CompletableFuture.supplyAsync(() -> {
                    // use default producer instead of separated transactional producer
                    try {
                        this.kafkaProducer.send(new ProducerRecord<>(topicByDef, null,
                                preSerializer.serializeValue(kafkaRecord.topic(),
                                        ControlSchema.createTableSnapshotCompletionRecord())));
                    } catch (Exception e) {
                        log.error("Failed to send tableSnapshotCompletion control message", e);
                        throw new RuntimeException(e);
                    }

                    return null;
                });
            }

            emptySnapshotTableHandleFlag = true;
        }

        if (connectorConfig.getMigrationType() == ConnectorConfig.MigrationTypeEnum.BAS) {
            // A record without an explicit partition is looked up under partition 0, matching
            // setFirstRecordsMap.
            TopicPartition key = new TopicPartition(kafkaRecord.topic(),
                    kafkaRecord.partition() == null ? 0 : kafkaRecord.partition());
            if (firstRecordsMap.get(key).equals(kafkaRecord)) {
                return metadata.offset() != 0;
            }
        }

        return false;
    }

    /**
     * Stores only the first record per topic and partition; the unlocked check returns fast once a
     * key exists, and the check is repeated under the lock so two threads cannot both insert.
     */
    private void setFirstRecordsMap(ProducerRecord<byte[], byte[]> kafkaRecord) {
        TopicPartition key = new TopicPartition(kafkaRecord.topic(),
                kafkaRecord.partition() == null ? 0 : kafkaRecord.partition());
        if (firstRecordsMap.containsKey(key)) {
            return;
        } else {
            lock.lock();
        }
        try {
            if (!firstRecordsMap.containsKey(key)) {
                firstRecordsMap.put(key, kafkaRecord);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Uses the same derived topic as the caches; a null key schema never counts as a change, but
     * any value schema differing from the cached one does.
     */
    private boolean maybeSchemaChange(SourceRecord record) {
        String topic = parseTopicName(record);

        return (record.keySchema() != null && !Objects.equals(record.keySchema(), keySchemaCache.get(topic))) ||
                !Objects.equals(record.valueSchema(), valueSchemaCache.get(topic));
    }

    /**
     * Needs a non-null Struct value with an "op" field; "t" marks a truncate.
     */
    private boolean isTruncate(SourceRecord record) {
        Struct value = (Struct) record.value();
        return value != null && record.valueSchema().field("op") != null && "t".equals(value.get("op").toString());
    }

    /**
     * Same checks as isTruncate but for "r", the op of snapshot reads.
     */
    private boolean isSnapshotMessage(SourceRecord record) {
        Struct value = (Struct) record.value();
        return value != null && record.valueSchema().field("op") != null && "r".equals(value.get("op").toString());
    }

    /**
     * Either flag set to true in the source offset counts; the offset map must be present and the
     * flags must be Booleans when set.
     */
    private boolean isLastSnapshotMessage(SourceRecord record) {
        // check last snapshot record flag for PG
        Object pgSnapshotFinishedMark = record.sourceOffset().get("last_snapshot_record");

        if (pgSnapshotFinishedMark != null
                && (Boolean) pgSnapshotFinishedMark) {
            return true;
        }

        // check snapshot_completed message for Oracle
        Object oracleSnapshotFinishedMark = record.sourceOffset().get("snapshot_completed");

        return oracleSnapshotFinishedMark != null && (Boolean) oracleSnapshotFinishedMark;
    }

    /**
     * Needs a value with a "source" struct; either "last_in_data_collection" or "last" in its
     * "snapshot" field ends the table's snapshot.
     */
    private boolean isLastSnapshotMessageOfTable(SourceRecord record) {
        Struct value = (Struct) record.value();
        String snapshotDescription = value.getStruct("source").getString("snapshot");

        return snapshotDescription != null
                && (snapshotDescription.equals("last_in_data_collection") || snapshotDescription.equals("last"));
    }

    /**
     * Asks the producer for topic metadata each call, which may block until that metadata is
     * fetched.
     */
    private int getPartitionNumber(String topic) {
        return kafkaProducer.partitionsFor(topic).size();
    }

    /**
     * A null value is treated as supported; any failure to read "op" (not a Struct, no such field)
     * counts as unsupported, so the record is skipped and committed.
     */
    private boolean isUnsupportedOperationType(SourceRecord record) {
        if (record.value() == null) {
            return false;
        }

        try {
            Struct value = (Struct) record.value();
            String op = value.getString("op");

            return SinkRecordHelper.isUnsupportedOperationType(op);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Builds prefix.schema.table with schema and table names Base62-encoded, caching by the engine
     * topic so only the first record of each topic is parsed. The record needs a value with a
     * "source" struct holding "schema" and "table".
     */
    private String parseTopicName(SourceRecord record) {
        String originalTopic = record.topic();

        String cacheResult = parsedTopicCache.get(originalTopic);
        if (cacheResult != null) {
            return cacheResult;
        }

        Map<String, String> migrationConfig = connectorConfig.getMigrationConfig();
        Struct value = (Struct) record.value();
        Struct valueSource = value.getStruct("source");
        String schemaName = valueSource.getString("schema");
        String tableName = valueSource.getString("table");
        String parsedTopic = String.format("%s.%s.%s",
                MigrationConfigHelper.getTopicPrefix(migrationConfig),
                Base62.toBase62(schemaName),
                Base62.toBase62(tableName));

        parsedTopicCache.put(originalTopic, parsedTopic);
        return parsedTopic;
    }

    /**
     * shutdown lets queued tasks finish without waiting for them.
     */
    @Override
    public void close() throws Exception {
        workPool.shutdown();
        debeziumConsumerMetrics.close();
    }

    /**
     * Returning false tells the engine not to deliver tombstone events to handleBatch.
     */
    public boolean supportsTombstoneEvents() {
        return false;
    }

    /**
     * Per-record result of the parallel conversion; isCud feeds the streaming flag of the
     * reference message.
     */
    record GenericRecordConversionResult(GenericRecord key, GenericRecord value, boolean isCud) {}
}
