/*
 * Pairs the records written by one flush with their row-count deltas.
 */
package com.melrinia.transporter.cdcwriter.sink;

import com.melrinia.transporter.cdcwriter.kafka.tablerow.DeltaTracker;

import java.util.List;

import org.apache.kafka.connect.sink.SinkRecord;

public record FlushResult(List<SinkRecord> records, DeltaTracker deltaTracker) {
}
