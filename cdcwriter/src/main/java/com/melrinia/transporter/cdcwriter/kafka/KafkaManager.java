/*
 * Builds Kafka clients from configs supplied by KafkaConfigFactory. The metrics, barrier and
 * checkpoint producers and the checkpoint consumer are created on first request and reused. The
 * barrier consumer is created fresh on each call. Every getter is synchronized, so concurrent
 * first calls create only one shared instance.
 */
package com.melrinia.transporter.cdcwriter.kafka;

import com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaConfigFactory;

import jakarta.enterprise.context.ApplicationScoped;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.Producer;

@RequiredArgsConstructor
@ApplicationScoped
@Slf4j
public class KafkaManager {
    private Producer<String, String> metricsKafkaProducer;
    private Producer<DistributedBarrierImpl.Key, String> barrierProducer;
    private Producer<byte[], byte[]> checkpointProducer;
    private Consumer<byte[], byte[]> checkpointConsumer;
    /**
     * Supplied through the Lombok-generated constructor, the only field it covers.
     */
    private final KafkaConfigFactory kafkaConfigFactory;

    public synchronized Producer<String, String> getMetricsKafkaProducer() {
        if (null == metricsKafkaProducer) {
            log.info("Creating Kafka metrics producer");

            metricsKafkaProducer = new KafkaProducer<>(kafkaConfigFactory.getMetricsConfig());
        }
        return metricsKafkaProducer;
    }

    /**
     * Returns a new consumer on every call, so the caller owns it and must close it.
     * DistributedBarrierImpl does so when its worker stops.
     */
    public synchronized Consumer<DistributedBarrierImpl.Key, String> getBarrierConsumer() {
        log.info("Creating Kafka barrier consumer");
        return new KafkaConsumer<>(kafkaConfigFactory.getBarrierConsumerConfig());
    }

    public synchronized Producer<DistributedBarrierImpl.Key, String> getBarrierProducer() {
        if (null == barrierProducer) {
            log.info("Creating Kafka barrier producer");

            barrierProducer = new KafkaProducer<>(kafkaConfigFactory.getBarrierProducerConfig());
        }
        return barrierProducer;
    }

    public synchronized Producer<byte[], byte[]> getCheckpointProducer() {
        if (null == checkpointProducer) {
            log.info("Creating Kafka checkpoint producer");
            checkpointProducer = new KafkaProducer<>(kafkaConfigFactory.getCheckpointProducerConfig());
        }
        return checkpointProducer;
    }

    /**
     * All callers receive the same instance, and a KafkaConsumer must be used from one thread at a
     * time.
     */
    public synchronized Consumer<byte[], byte[]> getCheckpointConsumer() {
        if (null == checkpointConsumer) {
            log.info("Creating Kafka checkpoint consumer");
            checkpointConsumer = new KafkaConsumer<>(kafkaConfigFactory.getCheckpointConsumerConfig());
        }
        return checkpointConsumer;
    }

}
