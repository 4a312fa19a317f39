package com.melrinia.transporter.cdcreader.kafkaconfig;

import com.melrinia.transporter.commonlib.configparser.RWServiceConfig;
import com.melrinia.transporter.commonlib.configparser.tlsconfig.CredentialConfigService;
import com.melrinia.transporter.commonlib.data.DiscoveryInfo;

import io.quarkus.arc.lookup.LookupIfProperty;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.kafka.common.serialization.ByteArraySerializer;

/**
 * Chosen when cloud.provider is "local". No security.protocol is set, so the Kafka client default
 * of PLAINTEXT applies.
 */
@Slf4j
@ApplicationScoped
@LookupIfProperty(name = "cloud.provider", stringValue = "local")
@AllArgsConstructor
public class LocalProvider
        implements KafkaConfigProvider
{
    private final CredentialConfigService credentialConfigService;
    private final DiscoveryInfo discoveryInfo;
    private final RWServiceConfig rwServiceConfig;

    /**
     * Retrieves the basic Kafka configuration for local provider.
     * <p>
     * The basic configuration includes the bootstrap servers for the
     * local Kafka setup.
     * </p>
     *
     * @return a map containing the basic Kafka configuration.
     */
    @Override
    public Map<String, Object> getBasicConfig() {
        // Map.ofEntries rejects null values, so a missing broker list throws here.
        return Map.ofEntries(
                Map.entry("bootstrap.servers", discoveryInfo.getKafkaBrokers())
        );
    }

    /**
     * Retrieves the Kafka configuration for debezium data with apicurio schema registry, which runs locally.
     * <p>
     * The data configuration includes the basic configuration along with key
     * and value serializers set to ByteArraySerializer.
     * </p>
     *
     * @return a map containing the data Kafka configuration.
     */
    @Override
    public Map<String, Object> getDataConfig() {
        // Logged at warn level on every call, as a reminder that the local setup is in use.
        log.warn("Creating kafka-config for debezium data with local apicurio schema registry");

        Map<String, Object> config = Map.ofEntries(
                Map.entry("key.serializer", ByteArraySerializer.class.getName()),
                Map.entry("value.serializer", ByteArraySerializer.class.getName())
        );

        return KafkaConfigProvider.merge(config, this.getBasicConfig());
    }

    /**
     * Retrieves the configuration for the Avro Kafka Serializer for local provider.
     * <p>
     * This method provides the necessary configuration for the Kafka schema registry,
     * including the registry URL and SSL settings.
     * </p>
     *
     * @return a map containing the Avro Kafka serializer configuration.
     */
    @Override
    public Map<String, Object> getAvroKafkaSerializerConfig() {
        // Even locally, the registry client is configured with TLS trust and key stores; a null
        // credential makes Map.ofEntries throw.
        return Map.ofEntries(
                Map.entry("apicurio.registry.url", rwServiceConfig.getSchemaRegistryBaseURL()),
                Map.entry("apicurio.rest.request.ssl.truststore.location", credentialConfigService.apicurioRequestTrustStoreLocation()),
                Map.entry("apicurio.rest.request.ssl.truststore.password", credentialConfigService.apicurioRequestTrustStorePassword()),
                Map.entry("apicurio.rest.request.ssl.truststore.type", "PKCS12"),
                Map.entry("apicurio.rest.request.ssl.keystore.location", credentialConfigService.apicurioClientRequestKeyStoreLocation()),
                Map.entry("apicurio.rest.request.ssl.keystore.password", credentialConfigService.apicurioClientRequestKeyStorePassword()),
                Map.entry("apicurio.rest.request.ssl.keystore.type", "PKCS12")
        );
    }
}
