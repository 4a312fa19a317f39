package com.melrinia.transporter.cdcreader.kafkaconfig;

import com.melrinia.transporter.cdcreader.kafka.CustomSchemaResolver;
import com.melrinia.transporter.cdcreader.kafka.TopicPrefixStrategy;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.inject.Instance;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.kafka.common.serialization.StringSerializer;

@Slf4j
@ApplicationScoped
@AllArgsConstructor
public class KafkaConfigFactory
{
    /**
     * The instance is resolved on every call. LookupIfProperty should leave exactly one provider
     * for the cloud.provider value, and get() throws if none or several match.
     */
    private final Instance<KafkaConfigProvider> configProvider;
    private final DatabaseConfig dbzConfig;

    /**
     * Retrieves the basic Kafka configuration.
     * <p>
     * This method logs the creation of the basic Kafka configuration and
     * retrieves the configuration from the provider.
     * </p>
     *
     * @return a map containing the basic Kafka configuration.
     */
    public Map<String, Object> getBasicConfig() {
        log.info("creating kafka-config-basic");
        return configProvider.get().getBasicConfig();
    }

    /**
     * Retrieves the Kafka configuration for the data topic.
     * <p>
     * This method logs the creation of the Kafka configuration for the data topic
     * and applies common settings such as retry backoff, linger time,
     * batch size, compression type, acknowledgments, idempotence,
     * and maximum in-flight requests.
     * </p>
     *
     * @return a map containing the Kafka configuration for the data topic.
     */
    public Map<String, Object> getDataConfig() {
        log.info("creating kafka config for data topic");
        // Idempotence needs acks=all and at most 5 in-flight requests per connection, and these
        // values meet both. A batch.size of 32768 is 32 KiB.
        Map<String, Object> commonConfig = Map.ofEntries(
            Map.entry("retry.backoff.ms", 100),
            Map.entry("linger.ms", 10),
            Map.entry("batch.size", 32768),
            Map.entry("compression.type", "lz4"),
            Map.entry("acks", "all"),
            Map.entry("enable.idempotence", true),
            Map.entry("max.in.flight.requests.per.connection", 5)
        );

        // Provider entries override these common ones on any shared key.
        return KafkaConfigProvider.merge(commonConfig, configProvider.get().getDataConfig());
    }

    /**
     * Retrieves the Kafka configuration for transactional data.
     * <p>
     * This method logs the creation of the Kafka configuration for transactional data
     * and applies common settings such as retry backoff, linger time,
     * batch size, compression type, acknowledgments, and the transactional ID.
     * </p>
     *
     * @return a map containing the Kafka configuration for transactional data.
     */
    public Map<String, Object> getTransactionalDataConfig() {
        log.info("creating kafka config for transactional data");
        // Producers sharing a transactional.id fence each other, so the database config id must be
        // unique per running instance; a null id becomes the string "null". A batch.size of
        // 1048576 is 1 MiB.
        Map<String, Object> commonConfig = Map.ofEntries(
            Map.entry("retry.backoff.ms", 1000),
            Map.entry("linger.ms", 10),
            Map.entry("batch.size", 1048576),
            Map.entry("compression.type", "gzip"),
            Map.entry("acks", "all"),
            Map.entry("transactional.id", String.format("%s", dbzConfig.id()))
        );

        return KafkaConfigProvider.merge(commonConfig, configProvider.get().getDataConfig());
    }

    /**
     * Retrieves the configuration for the Avro Kafka Serializer.
     * <p>
     * This method creates a configuration for Avro serialization
     * and applies common settings such as auto-registration, the schema resolver,
     * the behaviour when the artifact already exists, the artifact resolver strategy,
     * and the check period.
     * </p>
     *
     * @return a map containing the Avro Kafka serializer configuration.
     */
    public Map<String, Object> getAvroKafkaSerializerConfig() {
        // The check period 30 * 60 * 1000 is 1,800,000 ms, which is 30 minutes. With if-exists
        // UPDATE, a changed schema under an existing artifact is registered as a new version.
        Map<String, Object> commonConfig = Map.ofEntries(
            Map.entry("apicurio.registry.auto-register", "true"),
            Map.entry("apicurio.registry.schema-resolver", CustomSchemaResolver.class.getName()),
            Map.entry("apicurio.registry.auto-register.if-exists", "UPDATE"),
            Map.entry("apicurio.registry.artifact-resolver-strategy", TopicPrefixStrategy.class.getName()),
            Map.entry("apicurio.registry.check-period-ms", 30 * 60 * 1000)
        );

        return KafkaConfigProvider.merge(commonConfig, configProvider.get().getAvroKafkaSerializerConfig());
    }

    /**
     * Retrieves the Kafka configuration for metrics producers.
     * <p>
     * This method logs the creation of the Kafka configuration for metrics producers
     * and applies common settings such as string serializers for keys and values,
     * retry backoff, compression type, acknowledgments, and maximum batch size.
     * </p>
     *
     * @return a map containing the Kafka configuration for metrics producers.
     */
    public Map<String, Object> getMetricsConfig() {
        log.info("creating kafka-config-metrics-producer");

        // 10 * 1024 * 1024 is 10,485,760 bytes. This merges with the basic config rather than the
        // data config, so the String serializers are not replaced by byte-array ones.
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
}
