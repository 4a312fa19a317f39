/*
 * Keeps one row-count summary and one response-time timer for each of the five JDBC batch
 * operations in BATCH_OPS, all created up front and tagged with the op and migration id.
 * recordBatch looks both meters up by op and records into them, and close releases every meter
 * through Metrics.close.
 */
package com.melrinia.transporter.cdcwriter.sink;

import com.melrinia.transporter.commonlib.metrics.Metrics;

import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Tags;
import io.micrometer.core.instrument.Timer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriterMetrics {
  private static final List<String> BATCH_OPS = List.of("copy", "upsert", "insert", "update", "delete");

  private final Map<String, DistributionSummary> batchRowNum = new HashMap<>();
  private final Map<String, Timer> batchResponseTime = new HashMap<>();
  
  public WriterMetrics(String connectorName, String migrationId) {
    for (String op: BATCH_OPS) {
      Tags batchTags = Tags.of("op", op, "migration_id", migrationId);
      batchRowNum.put(op, Metrics.makeClientSideDistributionSummary(batchTags, connectorName, "jdbc_batch_row_num", "Number of rows sent in each JDBC batch.", 1.0, 100000.0, "cdcwriter_"));
      batchResponseTime.put(op, Metrics.makeClientSideTimer(connectorName, "jdbc_batch_response_time", "Response time of each JDBC batch execution.", batchTags, "cdcwriter_"));
    }
  }

  /**
   * An op outside BATCH_OPS finds no meters, so nothing is recorded and the sample is left
   * unstopped; rowNum and sample are otherwise recorded independently.
   */
  public void recordBatch(String op, long rowNum, Timer.Sample sample) {
    DistributionSummary rowNumMetric = batchRowNum.get(op);
    Timer responseTimeMetric = batchResponseTime.get(op);
    if (rowNumMetric != null) {
      rowNumMetric.record(rowNum);
    }
    if (responseTimeMetric != null) {
      sample.stop(responseTimeMetric);
    }
  }

  public void close() {
    batchRowNum.values().forEach(Metrics::close);
    batchResponseTime.values().forEach(Metrics::close);
  }
}
