/*
 * Hands out three lazily created Kafka producers: one for data, one transactional and one for
 * metrics, each built from its own KafkaConfigFactory config and kept until reset. Every accessor
 * and the reset hold the manager's lock, so creation, transaction setup and closing never
 * interleave. After resetKafkaProducer, the next call to any getter builds a fresh producer.
 */
package com.melrinia.transporter.cdcreader.kafka;

import com.melrinia.transporter.cdcreader.kafkaconfig.KafkaConfigFactory;

import jakarta.enterprise.context.ApplicationScoped;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.Producer;

@RequiredArgsConstructor
@Slf4j
@ApplicationScoped
public class KafkaManager {
    private Producer<byte[], byte[]> kafkaProducer;
    private Producer<byte[], byte[]> kafkaTransactionalProducer;
    /**
     * Records whether initTransactions has run on the current transactional producer; reset clears
     * it so a replacement producer is initialized as well.
     */
    private boolean transactionalProducerInitialized = false;
    private Producer<String, String> metricsKafkaProducer;

    private final KafkaConfigFactory kafkaConfigFactory;

    public synchronized Producer<byte[], byte[]> getKafkaProducer() {
        if (kafkaProducer == null) {
            log.info("Creating Kafka producer");
            kafkaProducer = new KafkaProducer<>(kafkaConfigFactory.getDataConfig());
        }
        return kafkaProducer;
    }

    public synchronized Producer<byte[], byte[]> getKafkaTransactionalProducer() {
        if (kafkaTransactionalProducer == null) {
            log.info("Creating Kafka transactional producer");
            kafkaTransactionalProducer = new KafkaProducer<>(kafkaConfigFactory.getTransactionalDataConfig());
        }
        // Kept apart from creation so that if initTransactions throws, the flag stays false and
        // the next call retries it on the same producer.
        if (!transactionalProducerInitialized) {
            log.info("Initializing Kafka transactional producer");
            kafkaTransactionalProducer.initTransactions();
            transactionalProducerInitialized = true;
        }
        return kafkaTransactionalProducer;
    }

    public synchronized Producer<String, String> getMetricsKafkaProducer() {
        if (metricsKafkaProducer == null) {
            log.info("Creating Kafka metrics producer");
            metricsKafkaProducer = new KafkaProducer<>(kafkaConfigFactory.getMetricsConfig());
        }
        return metricsKafkaProducer;
    }

    public synchronized void resetKafkaProducer() {
        if (kafkaTransactionalProducer != null) {
            log.info("Closing existing Kafka transactional producer");
            kafkaTransactionalProducer.close();
        }
        if (kafkaProducer != null) {
            log.info("Closing existing Kafka producer");
            kafkaProducer.close();
        }
        if (metricsKafkaProducer != null) {
            log.info("Closing existing Kafka metrics producer");
            metricsKafkaProducer.close();
        }
        // Nulled after closing so each getter rebuilds its producer on next use instead of
        // returning a closed one.
        kafkaTransactionalProducer = null;
        kafkaProducer = null;
        metricsKafkaProducer = null;
        transactionalProducerInitialized = false;
    }
}
