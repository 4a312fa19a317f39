/*
 * Converts Kafka consumer records whose keys and values are Avro GenericRecords into Kafka Connect
 * SinkRecords, using Apicurio's AvroData for the schema and value conversion. Each record keeps
 * its topic, partition and offset. When the value is a change event whose source version starts
 * with "_b62_", SpecialColumnNameAdaptor rewrites the column names in the value, and in the key if
 * there is one, before the SinkRecord is built.
 */
package com.melrinia.transporter.cdcwriter.kafka;

import com.melrinia.transporter.commonlib.util.SpecialColumnNameAdaptor;

import io.apicurio.registry.utils.converter.avro.AvroData;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Spliterators;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.connect.data.SchemaAndValue;
import org.apache.kafka.connect.data.Struct;
import org.apache.kafka.connect.sink.SinkRecord;

public class ConnectConverter {

    private final AvroData avroData;

    /**
     * cacheSize bounds AvroData's internal schema conversion cache.
     */
    public ConnectConverter(int cacheSize) {
        this.avroData = new AvroData(cacheSize);
    }

    /**
     * Wraps the iterator as a sequential stream of unknown size, with no characteristics flags
     * (0).
     */
    private <T> Stream<T> stream(Iterator<T> iterator) {
        return StreamSupport.stream(Spliterators.spliteratorUnknownSize(
                iterator,
                0
        ), false);
    }

    public List<SinkRecord> toConnectData(
        final ConsumerRecords<GenericRecord, GenericRecord> records
    ) {
        return stream(records.iterator())
            .map(this::toConnectData)
            .collect(Collectors.toList());
    }

    public SinkRecord toConnectData(
        final ConsumerRecord<GenericRecord, GenericRecord> record
    ) {

        // A null key becomes SchemaAndValue.NULL while a null value stays null. decodeColumnNames
        // depends on this asymmetry: it compares the key to NULL but null-checks the value.
        final SchemaAndValue key =
            Optional.ofNullable(record.key())
                .map(k -> avroData.toConnectData(k.getSchema(), k))
                .orElse(SchemaAndValue.NULL);
        final SchemaAndValue schemaAndValue = record.value() == null
            ? null : avroData.toConnectData(record.value().getSchema(), record.value());

        return decodeColumnNames(record, key, schemaAndValue);
    }

    private SinkRecord decodeColumnNames(
        ConsumerRecord<GenericRecord, GenericRecord> record,
        SchemaAndValue key,
        SchemaAndValue value) {
        // Decoding needs all three conditions: a value, a change-event schema, and a source
        // version marked as base-62 encoded.
        if (value != null
            && SpecialColumnNameAdaptor.isChangeEventRecord(value.schema())
            && isB62Encoded(((Struct) value.value()))) {
            Struct decodedValue =
                SpecialColumnNameAdaptor.modifyChangeEventValue(((Struct) value.value()), false);
            // The key is decoded only when one exists. A missing key is passed through as
            // SchemaAndValue.NULL's schema and value.
            if (!key.equals(SchemaAndValue.NULL)) {
                Struct decodedKey =
                    SpecialColumnNameAdaptor.modifyChangeEventKey(((Struct) key.value()), false);
                return new SinkRecord(
                    record.topic(),
                    record.partition(),
                    decodedKey.schema(),
                    decodedKey,
                    null,
                    new SchemaAndValue(decodedValue.schema(), decodedValue),
                    record.offset());
            } else {
                return new SinkRecord(
                    record.topic(),
                    record.partition(),
                    key.schema(),
                    key.value(),
                    null,
                    new SchemaAndValue(decodedValue.schema(), decodedValue),
                    record.offset());
            }
        }
        // Records that are not encoded change events are forwarded without any renaming.
        return new SinkRecord(
            record.topic(), record.partition(), key.schema(), key.value(), null, value,
            record.offset());
    }

    /**
     * Reads the "source" struct's "version" field. For example, "_b62_1.2" yields true, while
     * "1.2" yields false.
     */
    private boolean isB62Encoded(Struct value) {
        Struct source = ((Struct) value.get("source"));
        String version = source.get("version").toString();
        return version.startsWith("_b62_");
    }
}
