/*
 * Turns Avro GenericRecords into registry-encoded bytes for a topic. One serializer is configured
 * for keys and another for values, both from the same factory config, and each call is wrapped in
 * RetryUtil so failures are retried.
 */
package com.melrinia.transporter.cdcreader.kafka;

import com.melrinia.transporter.cdcreader.kafkaconfig.KafkaConfigFactory;
import com.melrinia.transporter.commonlib.util.RetryUtil;

import io.apicurio.registry.serde.avro.AvroKafkaSerializer;

import jakarta.enterprise.context.ApplicationScoped;

import org.apache.avro.generic.GenericRecord;

/**
 * Serializes record keys and values to Avro, retrying on failure.
 */
@ApplicationScoped
public class PreSerializer {
    private static final int MAX_ATTEMPTS = 50;
    private static final int RETRY_DELAY_MS = 500;

    /**
     * Configured once in the constructor, where the boolean argument marks it as key (true) or
     * value (false).
     */
    private final AvroKafkaSerializer<GenericRecord> keySerializer = new AvroKafkaSerializer<>();
    private final AvroKafkaSerializer<GenericRecord> valueSerializer = new AvroKafkaSerializer<>();

    public PreSerializer(KafkaConfigFactory kafkaConfigFactory) {
        keySerializer.configure(kafkaConfigFactory.getAvroKafkaSerializerConfig(), true);
        valueSerializer.configure(kafkaConfigFactory.getAvroKafkaSerializerConfig(), false);
    }

    public byte[] serializeKey(String topic, GenericRecord key) {
        // Up to 50 attempts at a 500 ms delay; if the delay falls between attempts, a persistent
        // failure waits about 24.5 s before the last try.
        return RetryUtil.retry(
                () -> keySerializer.serialize(topic, key), MAX_ATTEMPTS, RETRY_DELAY_MS, "key serialization");
    }

    public byte[] serializeValue(String topic, GenericRecord value) {
        return RetryUtil.retry(
                () -> valueSerializer.serialize(topic, value), MAX_ATTEMPTS, RETRY_DELAY_MS, "value serialization");
    }
}
