/*
 * A table's row count, plus flags for a pending checkpoint and a pending report.
 */
package com.melrinia.transporter.cdcwriter.kafka.tablerow;

public record TableRowStat(long rowCount, boolean dirty, boolean needReport) {}
