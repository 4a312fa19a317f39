/*
 * Static helpers that check a Debezium op code and unwrap a sink record whose value is a
 * SchemaAndValue holding a Struct.
 */
package com.melrinia.transporter.commonlib.debezium;

import org.apache.kafka.connect.data.SchemaAndValue;
import org.apache.kafka.connect.data.Struct;
import org.apache.kafka.connect.sink.SinkRecord;

public class SinkRecordHelper {
    private static final String SUPPORTED_OPS = "crudt"; // c => create, r => read, u => update, d => delete,
    // t => truncate

    public static boolean isUnsupportedOperationType(final String op) {
        // Null counts as unsupported; the control op values "b", "f", "tf", "ref" and "reset" are
        // not contained in the letters and also return true.
        return op == null || !SUPPORTED_OPS.contains(op);
    }

    public static SchemaAndValue parseSchemaAndValueStruct(final SinkRecord record) {
        // A record value of any other type throws ClassCastException.
        return (SchemaAndValue) record.value();
    }

    public static Struct parseValueStruct(final SinkRecord record) {
        SchemaAndValue sav = parseSchemaAndValueStruct(record);

        if (sav != null && sav.value() != null) {
            return (Struct) sav.value();
        }

        return null;
    }

}
