/*
 * Builds the property maps for each Kafka client the writer creates: data consumers, the metrics
 * and checkpoint producers, the checkpoint consumer, and the barrier producer and consumer. Each
 * getter starts from fixed client settings and merges in the settings of whichever
 * KafkaConfigProvider the CDI Instance resolves, asking for it again on every call.
 * KafkaConfigProvider.merge lets its second map win, so provider settings override the fixed ones
 * on any shared key. The methods share no state, so they can be called in any order, and each
 * returns a new mutable map.
 */
package com.melrinia.transporter.cdcwriter.kafkaconfig;

import com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.inject.Instance;

import java.util.Map;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.kafka.common.serialization.ByteArrayDeserializer;
import org.apache.kafka.common.serialization.ByteArraySerializer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.apache.kafka.common.serialization.StringSerializer;

@Slf4j
@ApplicationScoped
@AllArgsConstructor
public class KafkaConfigFactory {
    private final Instance<KafkaConfigProvider> configProvider;

    public Map<String, Object> getBasicConfig() {
        log.info("creating kafka-config-basic");
        return configProvider.get().getBasicConfig();
    }

    /**
     * Consumer of the data topics; offsets are committed by the data consumers once the records are written.
     */
    public Map<String, Object> getDataConfig() {
        log.info("creating kafka config for data topic");
        // Offsets are never auto-committed, and a group with no committed offset starts at the
        // oldest record rather than only at new ones.
        Map<String, Object> commonConfig = Map.ofEntries(
                Map.entry("enable.auto.commit", false),
                Map.entry("auto.offset.reset", "earliest")
        );
        // The provider's data config is merged last, so it can override both entries;
        // LocalProvider's version already carries the group id, the deserializers and the
        // bootstrap servers.
        return KafkaConfigProvider.merge(commonConfig, configProvider.get().getDataConfig());
    }

    public Map<String, Object> getMetricsConfig() {
        log.info("creating kafka-config-metrics-producer");
        // String keys and values, gzip, acknowledgement from all in-sync replicas, a 1000 ms retry
        // backoff and a batch size of 10 * 1024 * 1024 = 10,485,760 bytes.
        Map<String, Object> commonConfig = Map.ofEntries(
                Map.entry("key.serializer", StringSerializer.class.getName()),
                Map.entry("value.serializer", StringSerializer.class.getName()),
                Map.entry("retry.backoff.ms", 1000),
                Map.entry("compression.type", "gzip"),
                Map.entry("acks", "all"),
                Map.entry("batch.size", 10 * 1024 * 1024)
        );
        return KafkaConfigProvider.merge(commonConfig, configProvider.get().getBasicConfig());
    }

    public Map<String, Object> getCheckpointProducerConfig() {
        log.info("creating kafka-config-checkpoint-producer");
        Map<String, Object> commonConfig = Map.ofEntries(
                Map.entry("key.serializer", ByteArraySerializer.class.getName()),
                Map.entry("value.serializer", ByteArraySerializer.class.getName()),
                Map.entry("acks", "all")
        );
        return KafkaConfigProvider.merge(commonConfig, configProvider.get().getBasicConfig());
    }

    /**
     * The checkpoint consumer is assigned its partition and reads it from the beginning: no group.
     */
    public Map<String, Object> getCheckpointConsumerConfig() {
        log.info("creating kafka-config-checkpoint-consumer");
        Map<String, Object> commonConfig = Map.ofEntries(
                Map.entry("key.deserializer", ByteArrayDeserializer.class.getName()),
                Map.entry("value.deserializer", ByteArrayDeserializer.class.getName()),
                Map.entry("enable.auto.commit", false)
        );
        return KafkaConfigProvider.merge(commonConfig, configProvider.get().getBasicConfig());
    }

    public Map<String, Object> getBarrierProducerConfig() {
        log.info("creating kafka-config-barrier-producer");
        Map<String, Object> commonConfig = Map.ofEntries(
                Map.entry("key.serializer", DistributedBarrierImpl.KeySerializer.class.getName()),
                Map.entry("value.serializer", StringSerializer.class.getName()),
                Map.entry("acks", "all")
        );
        return KafkaConfigProvider.merge(commonConfig, configProvider.get().getBasicConfig());
    }

    /**
     * Every writer reads the whole barrier topic, so each barrier consumer has a group of its own.
     */
    public Map<String, Object> getBarrierConsumerConfig() {
        log.info("creating kafka-config-barrier-consumer");
        // A new random group id is drawn on every call, so each consumer built from this map
        // starts with no committed offsets and, through earliest, reads the topic from its first
        // record.
        Map<String, Object> commonConfig = Map.ofEntries(
                Map.entry("key.deserializer", DistributedBarrierImpl.KeyDeserializer.class.getName()),
                Map.entry("value.deserializer", StringDeserializer.class.getName()),
                Map.entry("group.id", "barrier-" + UUID.randomUUID()),
                Map.entry("auto.offset.reset", "earliest"),
                Map.entry("enable.auto.commit", false)
        );
        return KafkaConfigProvider.merge(commonConfig, configProvider.get().getBasicConfig());
    }
}
