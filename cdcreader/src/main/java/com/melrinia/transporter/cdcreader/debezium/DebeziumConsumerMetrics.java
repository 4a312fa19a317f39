/*
 * Records per-stage timing and size metrics for a Debezium-driven CDC reader, tagging every meter
 * with the database plugin type, the processing stage and the migration id. Each public record
 * method picks its own concurrent map, metric name, description and, for summaries, an upper
 * limit, then calls one of two private helpers. The helpers create a meter the first time a stage
 * string is seen, through the shared Metrics factory, and record into the cached meter on later
 * calls. close walks every map and hands each created meter back to Metrics.close.
 */
package com.melrinia.transporter.cdcreader.debezium;

import com.melrinia.transporter.commonlib.metrics.Metrics;

import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Tag;
import io.micrometer.core.instrument.Tags;
import io.micrometer.core.instrument.Timer;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Builder;

/**
 * One instance holds meters for a single connector: connectorName, dbType and migrationId are
 * fixed at construction and copied into every meter it creates.
 */
public class DebeziumConsumerMetrics {

  /**
   * Suggested values for the metricsStage argument; the record methods accept any string, and each
   * distinct string gets its own meter per metric.
   */
  public static final String METRICS_STAGE_SNAPSHOT = "snapshot";
  public static final String METRICS_STAGE_STREAMING = "streaming";

  private static final String BATCH_TRANSMISSION_TIME = "batch_transmission_time";
  private static final String BATCH_TRANSMISSION_TIME_DESCRIPTION =
      "gap between new batch start time and last batch commit time";
  private static final String BATCH_HANDLE_TIME = "batch_handle_time";
  private static final String BATCH_HANDLE_TIME_DESCRIPTION = "time spent to handle each batch";
  private static final String FILE_RESPONSE_TIME = "file_response_time";
  private static final String FILE_RESPONSE_TIME_DESCRIPTION =
      "time spent to upload file and get response from object storage service";
  private static final String PRODUCER_RESPONSE_TIME = "producer_response_time";
  private static final String PRODUCER_RESPONSE_TIME_DESCRIPTION =
      "time spent for the producer to send a message and receive an acknowledgment from Kafka";

  /**
   * The distribution summaries below pair each name with a byte or row limit chosen in the record
   * methods, not here.
   */
  private static final String BATCH_ROW_NUM = "batch_row_num";
  private static final String BATCH_ROW_NUM_DESCRIPTION = "row number of each batch";
  private static final String BATCH_DATA_SIZE = "batch_data_size";
  private static final String BATCH_DATA_SIZE_DESCRIPTION =
      "batch data size in bytes, serialized by kafka-avro serializer in Avro format";
  private static final String FILE_ROW_NUM = "file_row_num";
  private static final String FILE_ROW_NUM_DESCRIPTION = "row number of each file";
  private static final String FILE_DATA_SIZE = "file_data_size";
  private static final String FILE_DATA_SIZE_DESCRIPTION =
      "file data size in bytes, serialized avro file content, sent over object service";
  private static final String PRODUCER_MESSAGE_SIZE = "producer_message_size";
  private static final String PRODUCER_MESSAGE_SIZE_DESCRIPTION =
      "message size in bytes sent by producer";

  /**
   * These three values become the connector argument and the plugin and migration_id tags of each
   * meter; they are read lazily when a stage's meter is first built.
   */
  private final String dbType;
  private final String migrationId;
  private final String connectorName;

  /**
   * Each map caches one meter per stage string, so repeated calls for the same stage reuse a
   * single meter instead of building a new one each time.
   */
  private final Map<String, Timer> batchTransmissionTimerMap = new ConcurrentHashMap<>();
  private final Map<String, Timer> batchHandleTimerMap = new ConcurrentHashMap<>();
  private final Map<String, Timer> fileResponseTimerMap = new ConcurrentHashMap<>();
  /**
   * Data and ref response times share the metric name producer_response_time but need separate
   * maps, since one stage key must resolve to two meters that differ only in the message_type tag.
   */
  private final Map<String, Timer> producerDataResponseTimerMap = new ConcurrentHashMap<>();
  private final Map<String, Timer> producerRefResponseTimerMap = new ConcurrentHashMap<>();
  private final Map<String, DistributionSummary> batchDataSizeDistributionMap =
      new ConcurrentHashMap<>();
  private final Map<String, DistributionSummary> batchRowNumberDistributionMap =
      new ConcurrentHashMap<>();
  private final Map<String, DistributionSummary> fileDataSizeDistributionMap =
      new ConcurrentHashMap<>();
  private final Map<String, DistributionSummary> fileRowNumberDistributionMap =
      new ConcurrentHashMap<>();
  private final Map<String, DistributionSummary> producerDataMessageSizeDistributionMap =
      new ConcurrentHashMap<>();
  private final Map<String, DistributionSummary> producerRefMessageSizeDistributionMap =
      new ConcurrentHashMap<>();

  /**
   * Lombok generates a builder over these three arguments; none is checked, so a null simply flows
   * into the tags built later.
   */
  @Builder
  public DebeziumConsumerMetrics(String dbType, String migrationId, String connectorName) {
    this.dbType = dbType;
    this.migrationId = migrationId;
    this.connectorName = connectorName;
  }

  /**
   * Pass the same stage string used elsewhere so this timer lands next to the other meters for
   * that stage.
   */
  public void recordBatchTransmissionTime(String metricsStage, Duration duration) {
    recordTimer(
        metricsStage,
        batchTransmissionTimerMap,
        BATCH_TRANSMISSION_TIME,
        BATCH_TRANSMISSION_TIME_DESCRIPTION,
        duration,
        Tags.empty());
  }

  public void recordBatchHandleTime(String metricsStage, Duration duration) {
    recordTimer(
        metricsStage,
        batchHandleTimerMap,
        BATCH_HANDLE_TIME,
        BATCH_HANDLE_TIME_DESCRIPTION,
        duration,
        Tags.empty());
  }

  public void recordFileResponseTime(String metricsStage, Duration duration) {
    recordTimer(
        metricsStage,
        fileResponseTimerMap,
        FILE_RESPONSE_TIME,
        FILE_RESPONSE_TIME_DESCRIPTION,
        duration,
        Tags.empty());
  }

  /**
   * Adds message_type=data, which keeps this timer apart from the ref variant recorded under the
   * same name.
   */
  public void recordProducerDataResponseTime(String metricsStage, Duration duration) {
    recordTimer(
        metricsStage,
        producerDataResponseTimerMap,
        PRODUCER_RESPONSE_TIME,
        PRODUCER_RESPONSE_TIME_DESCRIPTION,
        duration,
        Tags.of(Tag.of("message_type", "data")));
  }

  public void recordProducerRefResponseTime(String metricsStage, Duration duration) {
    recordTimer(
        metricsStage,
        producerRefResponseTimerMap,
        PRODUCER_RESPONSE_TIME,
        PRODUCER_RESPONSE_TIME_DESCRIPTION,
        duration,
        Tags.of(Tag.of("message_type", "ref")));
  }

  /**
   * Byte sizes of a batch use a limit of 100,000,000, row counts use 100,000, and producer message
   * sizes use 1,000,000.
   */
  public void recordBatchDataSizeDistribution(String metricsStage, long value) {
    recordSummary(
        metricsStage,
        batchDataSizeDistributionMap,
        BATCH_DATA_SIZE,
        BATCH_DATA_SIZE_DESCRIPTION,
        100_000_000L,
        value,
        Tags.empty());
  }

  public void recordBatchRowNumberDistribution(String metricsStage, long value) {
    recordSummary(
        metricsStage,
        batchRowNumberDistributionMap,
        BATCH_ROW_NUM,
        BATCH_ROW_NUM_DESCRIPTION,
        100_000L,
        value,
        Tags.empty());
  }

  public void recordFileDataSizeDistribution(String metricsStage, long value) {
    recordSummary(
        metricsStage,
        fileDataSizeDistributionMap,
        FILE_DATA_SIZE,
        FILE_DATA_SIZE_DESCRIPTION,
        100_000_000L,
        value,
        Tags.empty());
  }

  public void recordFileRowNumberDistribution(String metricsStage, long value) {
    recordSummary(
        metricsStage,
        fileRowNumberDistributionMap,
        FILE_ROW_NUM,
        FILE_ROW_NUM_DESCRIPTION,
        100_000L,
        value,
        Tags.empty());
  }

  /**
   * Like the response timers, data and ref message sizes share one metric name and differ only by
   * the message_type tag and their cache map.
   */
  public void recordProducerDataMessageSizeDistribution(String metricsStage, long value) {
    recordSummary(
        metricsStage,
        producerDataMessageSizeDistributionMap,
        PRODUCER_MESSAGE_SIZE,
        PRODUCER_MESSAGE_SIZE_DESCRIPTION,
        1_000_000L,
        value,
        Tags.of(Tag.of("message_type", "data")));
  }

  public void recordProducerRefMessageSizeDistribution(String metricsStage, long value) {
    recordSummary(
        metricsStage,
        producerRefMessageSizeDistributionMap,
        PRODUCER_MESSAGE_SIZE,
        PRODUCER_MESSAGE_SIZE_DESCRIPTION,
        1_000_000L,
        value,
        Tags.of(Tag.of("message_type", "ref")));
  }

  /**
   * Shared body of all five timer methods: it looks up or builds the timer for the stage, then
   * records the duration into it.
   */
  private void recordTimer(
      String metricsStage,
      Map<String, Timer> map,
      String metricName,
      String description,
      Duration duration,
      Tags extraTags) {
    // On a ConcurrentHashMap, computeIfAbsent runs the factory at most once per key, so two
    // threads recording the first "snapshot" duration at the same moment still share one timer;
    // the lambda uses ms, the key, as the stage tag.
    map.computeIfAbsent(
            metricsStage,
            ms ->
                Metrics.makeClientSideTimer(
                    connectorName,
                    metricName,
                    description,
                    Tags.of(
                            Tag.of("plugin", dbType),
                            Tag.of("stage", ms),
                            Tag.of("migration_id", migrationId))
                        .and(extraTags),
                    "cdcreader_"))
        .record(duration);
  }

  /**
   * Shared body of all six summary methods; it differs from recordTimer in argument order to the
   * factory and in passing 1.0 together with the caller's maxLimit.
   */
  private void recordSummary(
      String metricsStage,
      Map<String, DistributionSummary> map,
      String metricName,
      String description,
      long maxLimit,
      long value,
      Tags extraTags) {
    // For example, recordBatchRowNumberDistribution("streaming", 500) builds, on first use, a
    // batch_row_num summary tagged plugin, stage=streaming and migration_id, with limit 100,000,
    // and records 500 into it.
    map.computeIfAbsent(
            metricsStage,
            ms ->
                Metrics.makeClientSideDistributionSummary(
                    Tags.of(
                            Tag.of("plugin", dbType),
                            Tag.of("stage", ms),
                            Tag.of("migration_id", migrationId))
                        .and(extraTags),
                    connectorName,
                    metricName,
                    description,
                    1.0,
                    maxLimit,
                    "cdcreader_"))
        .record(value);
  }

  /**
   * Closes only meters that were created, since a stage never recorded leaves no entry in a map;
   * the maps are not emptied, so the meters stay referenced after this call.
   */
  public void close() {
    batchTransmissionTimerMap.values().forEach(Metrics::close);
    batchHandleTimerMap.values().forEach(Metrics::close);
    batchDataSizeDistributionMap.values().forEach(Metrics::close);
    batchRowNumberDistributionMap.values().forEach(Metrics::close);
    fileDataSizeDistributionMap.values().forEach(Metrics::close);
    fileRowNumberDistributionMap.values().forEach(Metrics::close);
    fileResponseTimerMap.values().forEach(Metrics::close);
    producerDataMessageSizeDistributionMap.values().forEach(Metrics::close);
    producerRefMessageSizeDistributionMap.values().forEach(Metrics::close);
    producerDataResponseTimerMap.values().forEach(Metrics::close);
    producerRefResponseTimerMap.values().forEach(Metrics::close);
  }
}
