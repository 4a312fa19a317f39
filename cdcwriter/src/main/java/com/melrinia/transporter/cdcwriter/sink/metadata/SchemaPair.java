package com.melrinia.transporter.cdcwriter.sink.metadata;

import lombok.EqualsAndHashCode;
import lombok.RequiredArgsConstructor;

import org.apache.kafka.connect.data.Schema;

/**
 * The key and value schemas of a record; records with equal pairs share one statement.
 */
@RequiredArgsConstructor
@EqualsAndHashCode
public class SchemaPair {
    /**
     * Both schemas take part in equality and hash code; a null schema equals another null.
     */
    public final Schema keySchema;
    public final Schema valueSchema;
}
