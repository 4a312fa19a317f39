/*
 * Converts polled records with Avro keys and LazyValue-wrapped Avro values into Kafka Connect
 * SinkRecords. Keys are converted at once, and value conversion waits until the LazyValue is
 * evaluated. One AvroData instance, sized by the constructor argument, caches schema conversions
 * across all records.
 */
package com.melrinia.transporter.cdcwriter.kafka;

import com.melrinia.transporter.cdcwriter.lazyvalue.LazyValue;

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
import org.apache.kafka.connect.sink.SinkRecord;

public class ConnectConverter
{
    private final AvroData avroData;

    public ConnectConverter(final int cacheSize)
    {
        avroData = new AvroData(cacheSize);
    }

    private <T> Stream<T> stream(final Iterator<T> iterator)
    {
        // Sequential stream with no declared characteristics, so records are mapped in iteration
        // order.
        return StreamSupport.stream(Spliterators.spliteratorUnknownSize(iterator, 0), false);
    }

    public List<SinkRecord> toConnectData(final ConsumerRecords<GenericRecord, LazyValue<GenericRecord>> records)
    {
        return stream(records.iterator()).map(this::toConnectData).collect(Collectors.toList());
    }

    public SinkRecord toConnectData(
            final ConsumerRecord<GenericRecord, LazyValue<GenericRecord>> record)
    {
        // A null key becomes SchemaAndValue.NULL, giving the SinkRecord a null key schema and key.
        final SchemaAndValue key = Optional.ofNullable(record.key())
                .map(k -> avroData.toConnectData(k.getSchema(), k)).orElse(SchemaAndValue.NULL);

        // Runs only when the returned LazyValue is evaluated, and then calls clearValue on the
        // source LazyValue.
        final LazyValue<SchemaAndValue> schemaAndValue = record.value().map((value) -> {
            final SchemaAndValue s = avroData.toConnectData(value.getSchema(), value);
            record.value().clearValue();

            return s;
        });

        // The value schema is null and the value slot holds the LazyValue itself, so readers must
        // unwrap it to get the converted schema and value.
        return new SinkRecord(record.topic(), record.partition(), key.schema(), key.value(), null, schemaAndValue,
                record.offset());
    }
}
