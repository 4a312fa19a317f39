/*
 * Wraps four Micrometer meters for a data consumer: two timers for poll duration and
 * object-storage file download time, and two distribution summaries for messages per poll and Avro
 * bytes per poll. The constructor creates all four once through the shared Metrics helper. Each
 * meter is tagged with the migration id and given the connector name and the "cdcwriter_" prefix.
 * Each record method feeds exactly one meter, and close hands all four back to the helper.
 */
package com.melrinia.transporter.cdcwriter.kafka.dataconsumer;

import com.melrinia.transporter.commonlib.metrics.Metrics;

import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Tag;
import io.micrometer.core.instrument.Tags;
import io.micrometer.core.instrument.Timer;

import java.time.Duration;

import lombok.Builder;

public class JdbcDataConsumerMetrics {
    private static final String FILE_RESPONSE_TIME = "file_response_time";
    private static final String FILE_RESPONSE_TIME_DESCRIPTION = "time spent downloading the file and getting a response from the object storage service";
    private static final String CONSUMER_RESPONSE_TIME = "consumer_response_time";
    private static final String CONSUMER_RESPONSE_TIME_DESCRIPTION = "time taken for each poll to complete";
    private static final String CONSUMER_MESSAGE_NUM = "consumer_message_num";
    private static final String CONSUMER_MESSAGE_NUM_DESCRIPTION = "number of messages returned per poll";
    private static final String CONSUMED_DATA_SIZE = "consumed_data_size";
    private static final String CONSUMED_DATA_SIZE_DESCRIPTION = "total Avro-serialized content size (bytes) consumed per poll";

    private final Timer fileResponseTimer;
    private final Timer consumerResponseTimer;
    private final DistributionSummary consumerMessageNumDistribution;
    private final DistributionSummary consumedDataSizeDistribution;

    /**
     * Lombok generates a builder over this constructor, so callers set migrationId and
     * connectorName by name; both values reach every meter.
     */
    @Builder
    public JdbcDataConsumerMetrics(String migrationId, String connectorName) {
        fileResponseTimer = Metrics.makeClientSideTimer(connectorName, FILE_RESPONSE_TIME, FILE_RESPONSE_TIME_DESCRIPTION,
                Tags.of(Tag.of("migration_id", migrationId)), "cdcwriter_");
        consumerResponseTimer = Metrics.makeClientSideTimer(connectorName, CONSUMER_RESPONSE_TIME, CONSUMER_RESPONSE_TIME_DESCRIPTION,
                Tags.of(Tag.of("migration_id", migrationId)), "cdcwriter_");
        // The two summaries differ only in name, description and the last numeric argument:
        // 100_000 for message counts versus 100_000_000 for byte counts.
        consumerMessageNumDistribution = Metrics.makeClientSideDistributionSummary(
                Tags.of(Tag.of("migration_id", migrationId)), connectorName, CONSUMER_MESSAGE_NUM, CONSUMER_MESSAGE_NUM_DESCRIPTION,
                1, 100_000, "cdcwriter_");
        consumedDataSizeDistribution = Metrics.makeClientSideDistributionSummary(
                Tags.of(Tag.of("migration_id", migrationId)), connectorName, CONSUMED_DATA_SIZE, CONSUMED_DATA_SIZE_DESCRIPTION,
                1, 100_000_000, "cdcwriter_");
    }

    public void recordConsumerResponseTime(Duration duration) {
        consumerResponseTimer.record(duration);
    }

    public void recordFileResponseTime(Duration duration) {
        fileResponseTimer.record(duration);
    }

    public void recordConsumerMessageNum(int num) {
        consumerMessageNumDistribution.record(num);
    }

    /**
     * Expects the total serialized size in bytes for one poll, as the meter's description states.
     */
    public void recordConsumedDataSize(long size) {
        consumedDataSizeDistribution.record(size);
    }

    /**
     * Releases every meter this instance created; the record methods have no guard afterwards, so
     * call close only once recording is finished.
     */
    public void close() {
        Metrics.close(consumerResponseTimer);
        Metrics.close(fileResponseTimer);
        Metrics.close(consumerMessageNumDistribution);
        Metrics.close(consumedDataSizeDistribution);
    }
}
