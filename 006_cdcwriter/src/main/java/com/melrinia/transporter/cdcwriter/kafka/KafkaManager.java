/*
 * Hands out the Kafka clients the writer uses, built from configs supplied by the injected
 * factory. The metrics producer, admin client and barrier producer are created on first request
 * and then shared, while a new barrier consumer is built on every call. All getters share the
 * instance lock, so concurrent first calls still build a single client of each cached kind.
 */
package com.melrinia.transporter.cdcwriter.kafka;

import com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl.Key;
import com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaConfigFactory;

import jakarta.enterprise.context.ApplicationScoped;

import org.apache.kafka.clients.admin.AdminClient;
import org.apache.kafka.clients.admin.KafkaAdminClient;
import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.Producer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApplicationScoped
public class KafkaManager
{
    private static final Logger log = LoggerFactory.getLogger(KafkaManager.class);

    private Producer<String, String> metricsKafkaProducer; // metrics are Strings
    private AdminClient adminClient;
    private Producer<Key, String> barrierProducer;

    private final KafkaConfigFactory kafkaConfigFactory;

    public synchronized Producer<String, String> getMetricsKafkaProducer()
    {
        if (null == metricsKafkaProducer)
        {
            log.info("Creating Kafka metrics producer");
            metricsKafkaProducer = new KafkaProducer<>(kafkaConfigFactory.getMetricsConfig());
        }
        return metricsKafkaProducer;
    }

    public synchronized AdminClient getAdminClient()
    {
        if (null == adminClient)
        {
            log.info("Creating Kafka admin client");
            adminClient = KafkaAdminClient.create(kafkaConfigFactory.getBasicConfig());
        }
        return adminClient;
    }

    /**
     * Unlike the other getters this does not cache, so each caller owns and closes its own
     * consumer.
     */
    public synchronized Consumer<Key, String> getBarrierConsumer()
    {
        log.info("Creating Kafka barrier consumer");
        return new KafkaConsumer<>(kafkaConfigFactory.getBarrierConsumerConfig());
    }

    public synchronized Producer<Key, String> getBarrierProducer()
    {
        if (null == barrierProducer)
        {
            log.info("Creating Kafka barrier producer");
            barrierProducer = new KafkaProducer<>(kafkaConfigFactory.getBarrierProducerConfig());
        }
        return barrierProducer;
    }

    /**
     * Constructor injection; no client is built until a getter is called.
     */
    public KafkaManager(final KafkaConfigFactory kafkaConfigFactory)
    {
        this.kafkaConfigFactory = kafkaConfigFactory;
    }
}
