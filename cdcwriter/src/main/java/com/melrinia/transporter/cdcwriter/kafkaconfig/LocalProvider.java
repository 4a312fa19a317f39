/*
 * Kafka settings used when cloud.provider is local. The bootstrap servers come from the discovery
 * info, and the data config is the shared KafkaConfigProvider.dataConfig plus those servers.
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
import lombok.extern.slf4j.Slf4j;

@Slf4j
@ApplicationScoped
@LookupIfProperty(name = "cloud.provider", stringValue = "local")
@AllArgsConstructor
public class LocalProvider implements KafkaConfigProvider {
    private final DiscoveryInfo discoveryInfo;
    private final DatabaseConfig databaseConfig;
    private final CredentialConfigService credentialConfigService;
    private final RWServiceConfig rwServiceConfig;

    @Override
    public Map<String, Object> getBasicConfig() {
        // Map.of gives an immutable map and throws NullPointerException if the broker list is
        // null.
        return Map.of("bootstrap.servers", discoveryInfo.getKafkaBrokers());
    }

    @Override
    public Map<String, Object> getDataConfig() {
        log.warn("Creating kafka-config for debezium data with local schema registry");
        // The basic config goes second, so bootstrap.servers from discovery wins over any same key
        // in the shared data config.
        return KafkaConfigProvider.merge(
                KafkaConfigProvider.dataConfig(databaseConfig, credentialConfigService, rwServiceConfig),
                getBasicConfig());
    }
}
