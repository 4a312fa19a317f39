package com.melrinia.transporter.cdcwriter.sink.metadata;

import lombok.EqualsAndHashCode;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

import org.apache.kafka.connect.data.Schema;

/**
 * The key and value schemas of a record; records with equal pairs share one statement.
 */
@RequiredArgsConstructor
@EqualsAndHashCode
@ToString
public class SchemaPair {
    public final Schema keySchema;
    public final Schema valueSchema;
}
