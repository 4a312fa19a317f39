/*
 * Builds the Avro control records that mark a barrier, the end of a full snapshot, the end of one
 * table's snapshot, a file reference and a reset. Each kind has its own record schema in the same
 * namespace with a string "op" field whose fixed value tells the kinds apart; barrier and
 * reference records carry one extra string. The static factory methods each return a new
 * GenericRecord.
 */
package com.melrinia.transporter.commonlib.debezium;

import static org.apache.avro.Schema.create;

import java.util.List;

import org.apache.avro.Schema;
import org.apache.avro.generic.GenericRecord;
import org.apache.avro.generic.GenericRecordBuilder;

/**
 * Class to create control records: Barrier, SnapshotCompletion, TableSnapshotCompletion, Reference and Reset
 */
public class ControlSchema {
    // BarrierId
    private static final Schema.Field BARRIER_SCHEMA_OP_FIELD =
            new Schema.Field("op", create(Schema.Type.STRING));
    private static final Schema.Field BARRIER_SCHEMA_ID_FIELD =
            new Schema.Field("barrierID", create(Schema.Type.STRING));
    /**
     * Static fields initialize in textual order, so each Field must stay above the schema that
     * lists it or a null would be passed. Each schema declares its own op Field because Avro
     * rejects a Field instance already used in another record schema.
     */
    private static final Schema BARRIER_RECORD_SCHEMA =
            Schema.createRecord("BarrierRecord", "Barrier record type", "com.melrinia.cdcreader.debezium", false,
                    List.of(BARRIER_SCHEMA_OP_FIELD, BARRIER_SCHEMA_ID_FIELD));
    private static final String BARRIER_OP_VALUE = "b";

    /**
     * build() fails when a field has no value, and set rejects null for these plain string fields,
     * so barrierID must be non-null.
     */
    public static GenericRecord createBarrierRecord(String barrierID) {
        return new GenericRecordBuilder(BARRIER_RECORD_SCHEMA).set(BARRIER_SCHEMA_OP_FIELD, BARRIER_OP_VALUE)
                                                             .set(BARRIER_SCHEMA_ID_FIELD, barrierID).build();
    }

    // SnapshotCompletion
    private static final Schema.Field SNAPSHOT_COMPLETION_SCHEMA_OP_FIELD =
            new Schema.Field("op", create(Schema.Type.STRING));
    private static final Schema SNAPSHOT_COMPLETION_RECORD_SCHEMA =
            Schema.createRecord("SnapshotCompletionRecord", "a transactional record to indicate the end of a " +
                    "snapshot", "com.melrinia.cdcreader.debezium", false, List.of(SNAPSHOT_COMPLETION_SCHEMA_OP_FIELD));
    /**
     * Public, unlike the barrier and reference op values, so other classes can compare an incoming
     * op against it.
     */
    public static final String SNAPSHOT_COMPLETION_OP_VALUE = "f";

    public static GenericRecord createSnapshotCompletionRecord() {
        return new GenericRecordBuilder(SNAPSHOT_COMPLETION_RECORD_SCHEMA).set(SNAPSHOT_COMPLETION_SCHEMA_OP_FIELD,
                SNAPSHOT_COMPLETION_OP_VALUE).build();
    }

    // Table Snapshot Completion
    private static final Schema.Field TABLE_SNAPSHOT_COMPLETION_SCHEMA_OP_FIELD =
            new Schema.Field("op", create(Schema.Type.STRING));
    private static final Schema TABLE_SNAPSHOT_COMPLETION_RECORD_SCHEMA =
            Schema.createRecord("TableSnapshotCompletionRecord", "a transactional record to indicate the end " +
                    "of a snapshot of a single table", "com.melrinia.cdcreader.debezium", false,
                    List.of(TABLE_SNAPSHOT_COMPLETION_SCHEMA_OP_FIELD));
    /**
     * Distinct from SNAPSHOT_COMPLETION_OP_VALUE, so whole-snapshot and per-table completion stay
     * separable by op alone.
     */
    public static final String TABLE_SNAPSHOT_COMPLETION_OP_VALUE = "tf";

    public static GenericRecord createTableSnapshotCompletionRecord() {
        return new GenericRecordBuilder(TABLE_SNAPSHOT_COMPLETION_RECORD_SCHEMA).set(TABLE_SNAPSHOT_COMPLETION_SCHEMA_OP_FIELD,
                TABLE_SNAPSHOT_COMPLETION_OP_VALUE).build();
    }

    // File reference
    private static final Schema.Field REFERENCE_SCHEMA_OP_FIELD =
            new Schema.Field("op", create(Schema.Type.STRING));
    private static final Schema.Field REFERENCE_SCHEMA_FILENAME_FIELD =
            new Schema.Field("fileName", create(Schema.Type.STRING));
    private static final Schema REFEENCE_RECORD_SCHEMA =
            Schema.createRecord("ReferenceRecord", "File reference record type", "com.melrinia.cdcreader.debezium", false,
                    List.of(REFERENCE_SCHEMA_OP_FIELD, REFERENCE_SCHEMA_FILENAME_FIELD));
    private static final String REFERENCE_OP_VALUE = "ref";
    /**
     * fileName must be non-null for the same reason as barrierID.
     */
    public static GenericRecord createReferenceRecord(String fileName) {
        return new GenericRecordBuilder(REFEENCE_RECORD_SCHEMA).set(REFERENCE_SCHEMA_OP_FIELD, REFERENCE_OP_VALUE)
                                                             .set(REFERENCE_SCHEMA_FILENAME_FIELD, fileName).build();
    }
    
    // Reset
    private static final Schema.Field RESET_SCHEMA_OP_FIELD =
            new Schema.Field("op", create(Schema.Type.STRING));
    /**
     * Single-field record like the completion records; only its name and op value differ.
     */
    private static final Schema RESET_RECORD_SCHEMA =
            Schema.createRecord("ResetRecord", "Reset record type to indicate start of snapshot for a topic",
                    "com.melrinia.cdcreader.debezium", false, List.of(RESET_SCHEMA_OP_FIELD));
    public static final String RESET_OP_VALUE = "reset";
    public static GenericRecord createResetRecord() {
        return new GenericRecordBuilder(RESET_RECORD_SCHEMA).set(RESET_SCHEMA_OP_FIELD, RESET_OP_VALUE).build();
    }
}
