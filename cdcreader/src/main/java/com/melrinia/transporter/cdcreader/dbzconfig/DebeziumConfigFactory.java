package com.melrinia.transporter.cdcreader.dbzconfig;

import com.melrinia.transporter.cdcreader.kafkaconfig.KafkaConfigFactory;
import com.melrinia.transporter.commonlib.configparser.DbzConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig;
import com.melrinia.transporter.commonlib.data.DiscoveryInfo;

import io.debezium.config.CommonConnectorConfig;
import io.debezium.relational.history.MemorySchemaHistory;
import io.debezium.storage.kafka.history.KafkaSchemaHistory;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Map;
import java.util.Properties;

import lombok.RequiredArgsConstructor;

import org.apache.kafka.connect.storage.KafkaOffsetBackingStore;
import org.apache.kafka.connect.storage.MemoryOffsetBackingStore;
import org.openapitools.client.model.ConnectorConfig;

/**
 * Creates a single Debezium config from the given connector config.
 */
@ApplicationScoped
@RequiredArgsConstructor
public class DebeziumConfigFactory implements ConfigFactory {

    private final DatabaseConfig config;
    private final OracleConfigFactory oracleConfigFactory;
    private final PgConfigFactory pgConfigFactory;
    private final DiscoveryInfo discoveryInfo;
    private final KafkaConfigFactory kafkaConfigFactory;
    private final DbzConfig dbzConfig;

    /**
     * The returned config is built up in steps, so later steps override earlier ones:
     * <p>
     * database-type specific config, then the connection details, then static defaults.
     * <p>
     * offset type config. 2 cases:
     * - Kafka enabled, offsets and schema history are stored in the Kafka cluster.
     * - Kafka disabled, offsets and schema history are kept in memory.
     * <p>
     * migration-level config, and finally the Debezium overrides from the local config.
     */
    @Override
    public Properties configFor(ConnectorConfig connectorConfig) {
        // Everything is per database config, so we calculate once
        String dbName = connectorConfig.getDbName();
        // dbName must be a key of databases(); if it is not, dbConfig is null and the switch below
        // throws NullPointerException.
        DatabaseConnectionConfig dbConfig = config.databases().get(dbName);
        connectorConfig.getMigrationConfig();

        // per database-type config
        var dbzProps = switch (dbConfig.type()) {
            // The type factories return a new Properties; every setProperty below overrides any
            // key they set.
            case POSTGRES -> pgConfigFactory.configFor(connectorConfig);
            case ORACLE -> oracleConfigFactory.configFor(connectorConfig);
            default -> throw new IllegalStateException("No DB imlpementation for " + String.valueOf(dbConfig.type()));
        };
        // connection details from database config
        if (!dbConfig.isWalletEnabled()) {
            // Without a wallet, hostname, port and password must be present, or Optional.get()
            // throws NoSuchElementException. Wallet connections use only the url and send no
            // password.
            dbzProps.setProperty("database.hostname", dbConfig.hostname().get());
            dbzProps.setProperty("database.port", dbConfig.port().get().toString());
            dbzProps.setProperty("database.password", dbConfig.password().get());
        } else {
            dbzProps.setProperty("database.url", dbConfig.url());
        }
        // The username is required on both paths.
        dbzProps.setProperty("database.user", dbConfig.username().get());

        // connector metadata
        dbzProps.setProperty("name", dbName);
        dbzProps.setProperty("tasks.max", "1");
        dbzProps.setProperty("auto.create.topics.enable", "false");

        // sane defaults
        dbzProps.setProperty("schema.name.adjustment.mode", "avro");
        dbzProps.setProperty("skipped.operations", "none");
        // With tombstones off, a delete emits only its delete event and no extra null-value
        // record.
        dbzProps.setProperty(CommonConnectorConfig.TOMBSTONES_ON_DELETE.name(), Boolean.FALSE.toString());
        dbzProps.setProperty("errors.max.retries", "0");

        if (config.kafkaEnabled()) {
            // Kafka offset storage
            dbzProps.setProperty("offset.storage", KafkaOffsetBackingStore.class.getName());
            dbzProps.setProperty("offset.storage.partitions", "1");
            // The replication factor is the number of comma-separated brokers, so
            // "b1:9092,b2:9092,b3:9092" gives 3. An empty broker string still gives 1.
            dbzProps.setProperty("offset.storage.replication.factor", String.valueOf(discoveryInfo.getKafkaBrokers().split(",").length));
            dbzProps.setProperty("offset.flush.interval.ms", "3000");
            dbzProps.setProperty("offset.flush.timeout.ms", "2000");
            dbzProps.setProperty("retry.backoff.ms", "1000");

            // Every value of the basic Kafka config is cast to String; a non-String value throws
            // ClassCastException here.
            kafkaConfigFactory.getBasicConfig().forEach((k, v) -> dbzProps.setProperty(k, (String) v));

            // Kafka schema history tracking.
            dbzProps.setProperty("schema.history.internal", KafkaSchemaHistory.class.getName());
            dbzProps.setProperty("schema.history.internal.kafka.bootstrap.servers", discoveryInfo.getKafkaBrokers());
            // The same client settings are copied under the consumer and producer prefixes, so
            // schema history connects to the cluster the same way the offset store does.
            kafkaConfigFactory.getBasicConfig().forEach((k, v) -> {
                dbzProps.setProperty("schema.history.internal.consumer." + k, (String) v);
                dbzProps.setProperty("schema.history.internal.producer." + k, (String) v);
            });
        } else {
            // in-memory offset storage and schema history
            dbzProps.setProperty("offset.storage", MemoryOffsetBackingStore.class.getName());
            // Offsets and schema history are lost when the process ends, so a restarted connector
            // keeps no position.
            dbzProps.setProperty("schema.history.internal", MemorySchemaHistory.class.getName());
        }

        // migration overrides
        dbzProps.putAll(connectorConfig.getMigrationConfig());

        // Debezium overrides from user config
        Map<String, String> localDbzConfig = dbzConfig.getDbzConfig();
        // Local overrides are applied last, so they win over every key above, including the
        // migration config. A null or empty map changes nothing.
        if (localDbzConfig != null && !localDbzConfig.isEmpty()) {
            dbzProps.putAll(localDbzConfig);
        }
        return dbzProps;
    }
}
