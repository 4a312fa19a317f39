package com.melrinia.transporter.cdcreader.kafkaconfig;

import com.melrinia.transporter.commonlib.configparser.RWServiceConfig;
import com.melrinia.transporter.commonlib.configparser.tlsconfig.CredentialConfigService;
import com.melrinia.transporter.commonlib.data.DiscoveryInfo;

import io.quarkus.arc.lookup.LookupIfProperty;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Map;

import lombok.AllArgsConstructor;

import org.apache.kafka.common.serialization.ByteArraySerializer;

/**
 * Chosen when cloud.provider is "aws". Brokers use IAM authentication through OAUTHBEARER, so no
 * Kafka key store is configured.
 */
@ApplicationScoped
@LookupIfProperty(name = "cloud.provider", stringValue = "aws")
@AllArgsConstructor
public class AwsProvider
        implements KafkaConfigProvider
{
    private final DiscoveryInfo discoveryInfo;
    private final CredentialConfigService credentialConfigService;
    private final RWServiceConfig rwServiceConfig;

    /**
     * Retrieves the basic Kafka configuration for AWS MSK.
     * <p>
     * The basic configuration includes SASL_SSL security protocol, mechanism,
     * login configuration, callback handler class, and the bootstrap servers.
     * </p>
     *
     * @return a map containing the basic Kafka configuration.
     */
    @Override
    public Map<String, Object> getBasicConfig() {
        // Map.ofEntries rejects null values, so a missing broker list throws a
        // NullPointerException here.
        return Map.ofEntries(
                Map.entry("security.protocol", "SASL_SSL"),
                Map.entry("sasl.mechanism", "OAUTHBEARER"),
                Map.entry("sasl.jaas.config", "org.apache.kafka.common.security.oauthbearer.OAuthBearerLoginModule required;"),
                Map.entry("sasl.login.callback.handler.class", "software.amazon.msk.auth.iam.IAMOAuthBearerLoginCallbackHandler"),
                Map.entry("bootstrap.servers", discoveryInfo.getKafkaBrokers())
        );
    }

    /**
     * Retrieves the Kafka configuration for data exchange for AWS MSK.
     * <p>
     * The data configuration includes the basic configuration along with key
     * and value serializers set to ByteArraySerializer.
     * </p>
     *
     * @return a map containing the data Kafka configuration.
     */
    @Override
    public Map<String, Object> getDataConfig() {
        Map<String, Object> config = Map.ofEntries(
                Map.entry("key.serializer", ByteArraySerializer.class.getName()),
                Map.entry("value.serializer", ByteArraySerializer.class.getName())
        );

        // Basic config is passed second, so its entries would win on a shared key.
        return KafkaConfigProvider.merge(config, this.getBasicConfig());
    }

    /**
     * Retrieves the configuration for the Avro Kafka Serializer for AWS MSK.
     * <p>
     * The configuration includes details for the schema registry URL, truststore and
     * keystore details for the schema registry client requests, including type (PKCS12),
     * locations, and passwords.
     * </p>
     *
     * @return a map containing the Avro Kafka serializer configuration.
     */
    @Override
    public Map<String, Object> getAvroKafkaSerializerConfig() {
        // The schema registry client still uses PKCS12 client certificates, unlike the IAM-based
        // broker connection.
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
