/*
 * Feeds AvroConvertor.convertAvroRecord hand-built records whose fields carry Debezium
 * connect.name props. The converted schema and values are checked by printing each field as
 * name=value:type. A second test checks that a record with no such fields comes back as the very
 * same instance on repeated calls under one name.
 */
package com.melrinia.transporter.cdcwriter.bassink.avroconvertor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.apache.avro.Schema;
import org.apache.avro.SchemaBuilder;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.GenericRecord;
import org.junit.jupiter.api.Test;

/**
 * The convertors on fields that are not nullable (no union; BasMigrationTest covers the nullable ones from a real
 * snapshot): Debezium's time types become Avro logical types, values in the units those types use.
 */
class AvroConvertorTest {

    /**
     * Builds a plain Avro type marked only by a connect.name property, the form in which these
     * time types reach the convertor.
     */
    private static Schema debezium(final Schema.Type type, final String connectName) {
        Schema schema = Schema.create(type);
        schema.addProp("connect.name", connectName);
        return schema;
    }

    @Test
    void debeziumTimeTypesBecomeLogicalTypes() {
        Schema schema = SchemaBuilder.record("Value").fields()
                .name("born").type(debezium(Schema.Type.INT, "io.debezium.time.Date")).noDefault()
                .name("millis").type(debezium(Schema.Type.LONG, "io.debezium.time.Timestamp")).noDefault()
                .name("micros").type(debezium(Schema.Type.LONG, "io.debezium.time.MicroTimestamp")).noDefault()
                .name("zoned").type(debezium(Schema.Type.STRING, "io.debezium.time.ZonedTimestamp")).noDefault()
                .requiredString("name")
                .endRecord();
        GenericRecord record = new GenericData.Record(schema);
        // 19724 days after the epoch is 2024-01-02, so the date value is expected to pass through
        // unchanged. 1704164645123 ms is 2024-01-02T03:04:05.123Z, the same instant as the micros
        // and zoned values.
        record.put("born", 19724);
        record.put("millis", 1704164645123L);
        record.put("micros", 1704164645123456L);
        record.put("zoned", "2024-01-02T03:04:05.5Z");
        record.put("name", "one");

        GenericRecord converted = AvroConvertor.convertAvroRecord("convertor.test.times", record);

        StringBuilder out = new StringBuilder();
        for (Schema.Field field : converted.getSchema().getFields()) {
            Schema type = field.schema();
            out.append(field.name()).append('=').append(converted.get(field.name())).append(':')
                    .append(type.getLogicalType() == null ? type.getName() : type.getLogicalType().getName()).append(' ');
        }
        // millis scaled to micros; the zoned timestamp keeps its fraction of a second
        assertEquals("born=19724:date millis=1704164645123000:timestamp-micros micros=1704164645123456:timestamp-micros"
                + " zoned=1704164645500000:timestamp-micros name=one:string ", out.toString());
    }

    @Test
    void recordsWithoutDebeziumTimeTypesPassUnchanged() {
        // Only plain int and string fields, so there is nothing to convert.
        Schema schema = SchemaBuilder.record("Value").fields().requiredInt("id").requiredString("name").endRecord();
        GenericRecord record = new GenericData.Record(schema);
        record.put("id", 1);
        record.put("name", "one");
        // assertSame shows that no copy is made. The second call with the same name checks that a
        // repeat call also returns the input.
        assertSame(record, AvroConvertor.convertAvroRecord("convertor.test.plain", record));
        assertSame(record, AvroConvertor.convertAvroRecord("convertor.test.plain", record));
    }
}
