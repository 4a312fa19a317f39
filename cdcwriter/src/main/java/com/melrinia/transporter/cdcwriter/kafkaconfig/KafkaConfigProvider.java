/*
 * Contract for the source of Kafka connection and data-consumer settings, with two static helpers
 * every implementation can use: merge, which combines two maps, and dataConfig, which builds the
 * data consumer's deserializer, group and schema-registry settings from injected configuration.
 */
package com.melrinia.transporter.cdcwriter.kafkaconfig;

import com.melrinia.transporter.cdcwriter.kafka.CachedSchemaResolver;
import com.melrinia.transporter.commonlib.configparser.RWServiceConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.configparser.tlsconfig.CredentialConfigService;

import io.apicurio.registry.serde.avro.AvroKafkaDeserializer;

import java.util.HashMap;
import java.util.Map;

public interface KafkaConfigProvider {
    Map<String, Object> getBasicConfig();

    Map<String, Object> getDataConfig();

    /**
     * Returns a new HashMap holding first overlaid by second, so on a shared key second wins:
     * {acks=all} merged with {acks=1} gives {acks=1}. Neither argument is changed.
     */
    static Map<String, Object> merge(Map<String, Object> first, Map<String, Object> second) {
        Map<String, Object> merged = new HashMap<>(first);
        merged.putAll(second);
        return merged;
    }

    /**
     * The data consumer's settings shared by every provider: Avro keys and values resolved through the schema
     * registry of the RW service host, with the apicuriorequest TLS stores.
     */
    static Map<String, Object> dataConfig(DatabaseConfig databaseConfig,
            CredentialConfigService credentialConfigService, RWServiceConfig rwServiceConfig) {
        // Map.ofEntries rejects null values, so a null database id, registry URL, store location
        // or password throws NullPointerException here. The group id is the database config id, so
        // every data consumer for one database joins one group and shares its partitions.
        return Map.ofEntries(
                Map.entry("group.id", databaseConfig.id()),
                Map.entry("key.deserializer", AvroKafkaDeserializer.class.getName()),
                Map.entry("value.deserializer", AvroKafkaDeserializer.class.getName()),
                Map.entry("apicurio.registry.url", rwServiceConfig.getSchemaRegistryBaseURL()),
                Map.entry("apicurio.registry.schema-resolver", CachedSchemaResolver.class.getName()),
                Map.entry("apicurio.registry.request.ssl.truststore.location",
                        credentialConfigService.apicurioRequestTrustStoreLocation()),
                Map.entry("apicurio.registry.request.ssl.truststore.password",
                        credentialConfigService.apicurioRequestTrustStorePassword()),
                Map.entry("apicurio.registry.request.ssl.truststore.type", "PKCS12"),
                Map.entry("apicurio.registry.request.ssl.keystore.location",
                        credentialConfigService.apicurioClientRequestKeyStoreLocation()),
                Map.entry("apicurio.registry.request.ssl.keystore.password",
                        credentialConfigService.apicurioClientRequestKeyStorePassword()),
                Map.entry("apicurio.registry.request.ssl.keystore.type", "PKCS12")
        );
    }
}
