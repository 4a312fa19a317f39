/*
 * Supplies Kafka client properties when cloud.provider is aws: SASL over TLS with OAUTHBEARER
 * tokens produced by the IAM login callback handler named here, and brokers from DiscoveryInfo.
 * Unlike the appliance provider, it sets no trust store or key store entries.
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
@LookupIfProperty(name = "cloud.provider", stringValue = "aws")
@AllArgsConstructor
public class AwsProvider implements KafkaConfigProvider {
    private final DiscoveryInfo discoveryInfo;
    private final DatabaseConfig databaseConfig;
    private final CredentialConfigService credentialConfigService;
    private final RWServiceConfig rwServiceConfig;

    @Override
    public Map<String, Object> getBasicConfig() {
        return Map.ofEntries(
                Map.entry("security.protocol", "SASL_SSL"),
                Map.entry("sasl.mechanism", "OAUTHBEARER"),
                Map.entry("sasl.jaas.config",
                        "org.apache.kafka.common.security.oauthbearer.OAuthBearerLoginModule required;"),
                Map.entry("sasl.login.callback.handler.class",
                        "software.amazon.msk.auth.iam.IAMOAuthBearerLoginCallbackHandler"),
                Map.entry("bootstrap.servers", discoveryInfo.getKafkaBrokers())
        );
    }

    @Override
    public Map<String, Object> getDataConfig() {
        // getBasicConfig runs afresh on each call, so the broker value is read from DiscoveryInfo
        // every time.
        return KafkaConfigProvider.merge(
                KafkaConfigProvider.dataConfig(databaseConfig, credentialConfigService, rwServiceConfig), getBasicConfig());
    }
}
