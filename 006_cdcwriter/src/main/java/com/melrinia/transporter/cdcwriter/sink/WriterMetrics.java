/*
 * Creates the per-table meters that RecordWriter takes at construction. Each meter is built
 * through the Metrics helpers under the connector name and tagged with the table name. close()
 * releases all five.
 */
package com.melrinia.transporter.cdcwriter.sink;

import com.melrinia.transporter.cdcwriter.metrics.Metrics;

import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Tags;
import io.micrometer.core.instrument.Timer;

import java.time.Duration;
import java.util.List;

public class WriterMetrics {
    public final Timer statementBindTimer;
    public final Timer performTimer;
    public final DistributionSummary performDistribution;
    public final Timer sourceTsMsLatency;
    public final Timer tsMsLatency;

    /**
     * The bind and perform timers span 10 µs to 5 s, and the batch-size summary spans 1 to 100000.
     * The two latency timers use the shared bucket list returned by
     * Metrics.getTimerHistogramBuckets().
     */
    public WriterMetrics(String connectorName, String table) {
        Tags tags = Tags.of("table", table);

        statementBindTimer = Metrics.makeTimer(connectorName, "recordwriter_statement_bind", "Times how long it takes the bind the statement.", tags, Duration.ofNanos(10_000), Duration.ofSeconds(5));
        performTimer = Metrics.makeTimer(connectorName, "recordwriter_perform", "Times how long it takes to preform the write.", tags, Duration.ofNanos(10_000), Duration.ofSeconds(5));
        performDistribution = Metrics.makeDistributionSummary(connectorName, "recordwriter_perform_size", "Distribution of batchsize in RecordWriter.perform().", tags, 1.0, 100000.0);

        List<Duration> buckets = Metrics.getTimerHistogramBuckets();

        sourceTsMsLatency = Metrics.makeTimer(connectorName, "recordwriter_source_ts_ms_latency", "Latency how long it takes for the record to be seen by the cdcwriter vs when it was seen in the WAL log.", tags, buckets);
        tsMsLatency = Metrics.makeTimer(connectorName, "recordwriter_ts_ms_latency", "Latency how long it takes for the record to be seen by the cdcwriter vs when it was seen by the cdcreader.", tags, buckets);
    }

    /**
     * RecordWriter never calls this, so the owner of this object must call it once no writer uses
     * these meters any longer.
     */
    public void close() {
        Metrics.close(statementBindTimer);
        Metrics.close(performTimer);
        Metrics.close(performDistribution);
        Metrics.close(sourceTsMsLatency);
        Metrics.close(tsMsLatency);
    }
}
