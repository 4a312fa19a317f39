/*
 * Supplies Kafka client properties when cloud.provider is appliance: mutual TLS using PKCS12 trust
 * and key stores whose paths and passwords come from CredentialConfigService, with brokers from
 * DiscoveryInfo. getDataConfig combines the shared data settings from
 * KafkaConfigProvider.dataConfig with these basic entries.
 */
package com.melrinia.transporter.cdcwriter.kafkaconfig;

import com.melrinia.transporter.commonlib.configparser.RWServiceConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.configparser.tlsconfig.CredentialConfigService;
import com.melrinia.transporter.commonlib.data.DiscoveryInfo;

import io.quarkus.arc.lookup.LookupIfProperty;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Map;

import lombok.AllArgsConstructor;

@ApplicationScoped
@LookupIfProperty(name = "cloud.provider", stringValue = "appliance")
@AllArgsConstructor
public class ApplianceProvider implements KafkaConfigProvider {
    private final DiscoveryInfo discoveryInfo;
    private final RWServiceConfig rwServiceConfig;
    private final DatabaseConfig databaseConfig;
    private final CredentialConfigService credentialConfigService;

    @Override
    public Map<String, Object> getBasicConfig() {
        // Map.ofEntries throws if any credential value or the broker list is null, and it yields
        // an immutable map, so callers must copy it before adding keys.
        return Map.ofEntries(
                Map.entry("security.protocol", "SSL"),
                Map.entry("ssl.truststore.type", "PKCS12"),
                Map.entry("ssl.keystore.type", "PKCS12"),
                Map.entry("ssl.truststore.location", credentialConfigService.kafkaTrustStoreLocation()),
                Map.entry("ssl.truststore.password", credentialConfigService.kafkaTrustStorePassword()),
                Map.entry("ssl.keystore.location", credentialConfigService.kafkaClientKeyStoreLocation()),
                Map.entry("ssl.keystore.password", credentialConfigService.kafkaClientKeyStorePassword()),
                Map.entry("bootstrap.servers", discoveryInfo.getKafkaBrokers())
        );
    }

    @Override
    public Map<String, Object> getDataConfig() {
        return KafkaConfigProvider.merge(
                KafkaConfigProvider.dataConfig(databaseConfig, credentialConfigService, rwServiceConfig), getBasicConfig());
    }
}
