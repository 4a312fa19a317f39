package com.melrinia.transporter.cdcwriter.sink.metadata;

import com.melrinia.transporter.cdcwriter.util.ColumnId;

import lombok.RequiredArgsConstructor;
import lombok.ToString;

import org.apache.kafka.connect.data.Schema;

/**
 * A field of a record with the column it is written to.
 */
@RequiredArgsConstructor
@ToString
public class SinkRecordField {
    private final Schema schema;
    private final String name;
    private final ColumnId column;
    private final boolean isPrimaryKey;

    /**
     * Only the schema has an accessor; the other fields appear only in toString.
     */
    public Schema schema() {
        return schema;
    }
}
