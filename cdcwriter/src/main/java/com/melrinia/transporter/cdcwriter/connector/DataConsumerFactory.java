/*
 * Builds data consumers for a connector, choosing a JDBC-sink consumer for OLTP migrations and a
 * BAS consumer for BAS migrations, wiring in the shared injected services. Kafka properties for
 * either kind come from application defaults overlaid with the connector's own settings. One
 * TopicPartitionStatistic instance is shared by every BAS consumer this application-scoped factory
 * creates, and it is re-initialized from the migration config on each BAS creation.
 */
package com.melrinia.transporter.cdcwriter.connector;

import com.melrinia.transporter.cdcwriter.bassink.ParquetHandlerPool;
import com.melrinia.transporter.cdcwriter.bassink.deltatable.DeltaTableConvertorFactory;
import com.melrinia.transporter.cdcwriter.config.BasConfig;
import com.melrinia.transporter.cdcwriter.config.JdbcConfigFactory;
import com.melrinia.transporter.cdcwriter.config.ParquetConfig;
import com.melrinia.transporter.cdcwriter.data.TopicPartitionStatistic;
import com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl;
import com.melrinia.transporter.cdcwriter.kafka.dataconsumer.BasDataConsumer;
import com.melrinia.transporter.cdcwriter.kafka.dataconsumer.DataConsumer;
import com.melrinia.transporter.cdcwriter.kafka.dataconsumer.JdbcDataConsumer;
import com.melrinia.transporter.cdcwriter.kafka.filedownloader.FileTransferHandler;
import com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager;
import com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaConfigFactory;
import com.melrinia.transporter.cdcwriter.sink.JdbcSinkConfig;
import com.melrinia.transporter.cdcwriter.sink.JdbcSinkTask;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.data.ConnectorStatusManager;
import com.melrinia.transporter.commonlib.util.MigrationConfigHelper;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.inject.Instance;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.ConnectorConfig;

@ApplicationScoped
@RequiredArgsConstructor
@Slf4j
public class DataConsumerFactory {

    /**
     * Seconds, turned into a Duration per consumer; injected as a field, so Lombok leaves it out
     * of the generated constructor because it is not final.
     */
    @ConfigProperty(name = "consumer.poll.duration")
    int pollDuration;

    private final DistributedBarrierImpl barrier;
    private final KafkaConfigFactory kafkaConfigFactory;
    private final ParquetConfig parquetConfig;
    // Set up the topic partition statistic
    private final TopicPartitionStatistic topicPartitionStatistic = new TopicPartitionStatistic(new ConcurrentHashMap<>());
    private final DeltaTableConvertorFactory deltaTableConvertorFactory;
    private final DefaultApi apiInstance;
    /**
     * Resolved through get() once per JDBC consumer created.
     */
    private final Instance<FileTransferHandler> fileDownloaderProvider;
    private final DatabaseConfig databaseConfigService;

    private final ConnectorStatusManager connectorStatusManager;
    private final TableRowStatManager tableRowStatManager;

    /**
     * Called once per consumer index, so for BAS the statistics are re-initialized numConsumers
     * times from the same migration config. A null migration type makes the switch throw
     * NullPointerException, and any other unhandled type throws IllegalArgumentException.
     */
    public DataConsumer createDataConsumer(int id, ConnectorConfig connectorConfig){
        return switch (connectorConfig.getMigrationType()) {
            case OLTP -> createJdbcDataConsumer(id, connectorConfig);
            case BAS -> {
                topicPartitionStatistic.initFromMigrationConfig(connectorConfig.getMigrationConfig());
                yield createBasDataConsumer(id, connectorConfig);
            }
            default ->
                    throw new IllegalArgumentException("Unknown migration type: " + connectorConfig.getMigrationType());
        };
    }

    public JdbcDataConsumer createJdbcDataConsumer(int id, ConnectorConfig connectorConfig) {
        log.info("Creating JDBC data consumer for connector {}", connectorConfig.getDbName());
        // Each JDBC consumer gets its own JdbcSinkTask and file downloader, and receives Kafka
        // properties rather than a built client.
        return JdbcDataConsumer.builder()
                .id(id)
                .jdbcSinkConfig(getJdbcSinkConfig(databaseConfigService, connectorConfig))
                .barrier(barrier)
                .connectorName(connectorConfig.getDbName())
                .kafkaConfig(getKafkaConfig(connectorConfig))
                .sinkTask(new JdbcSinkTask())
                .topics(MigrationConfigHelper.getTopicList(connectorConfig.getMigrationConfig()))
                .pollDuration(Duration.ofSeconds(pollDuration))
                .configUpdater(jdbcSinkConfig -> {

                })
                .apiInstance(apiInstance)
                .connectorConfig(connectorConfig)
                .fileDownloader(fileDownloaderProvider.get())
                .connectorStatusManager(connectorStatusManager)
                .tableRowStatManager(tableRowStatManager)
                .build();
    }

    public BasDataConsumer createBasDataConsumer(int id, ConnectorConfig connectorConfig) {
        log.info("Creating BAS data consumer for connector {}", connectorConfig.getDbName());
        // Unlike the JDBC path, the KafkaConsumer is created here, so each BAS consumer owns its
        // own Kafka client and ParquetHandlerPool from construction.
        return BasDataConsumer.builder()
                .id(id)
                .basConfig(getBasConfig(connectorConfig))
                .topicPartitionStatistic(topicPartitionStatistic)
                .parquetHandlerPool(new ParquetHandlerPool(parquetConfig))
                .topics(MigrationConfigHelper.getTopicList(connectorConfig.getMigrationConfig()))
                .pollDuration(Duration.ofSeconds(pollDuration))
                .consumer(new KafkaConsumer<>(getKafkaConfig(connectorConfig)))
                .deltaTableConvertorFactory(deltaTableConvertorFactory)
                .apiInstance(apiInstance)
                .build();
    }

    private JdbcSinkConfig getJdbcSinkConfig(DatabaseConfig configService, ConnectorConfig connectorConfig) {
        // Looks up the database settings by connector db name; when the name is absent, Map.get
        // passes null on to JdbcConfigFactory.
        return JdbcConfigFactory.getJdbcSinkConfig(configService.databases().get(connectorConfig.getDbName()), connectorConfig);
    }

    private Map<String, Object>getKafkaConfig(ConnectorConfig connectorConfig) {
        // A fresh copy, so putAll never alters the map returned by getDataConfig; connector
        // entries override defaults, for example a default max.poll.records of 500 becomes 100 if
        // the connector sets 100, and a null connector map makes putAll throw
        // NullPointerException.
        Map<String, Object> kafkaProperties = new HashMap<>(kafkaConfigFactory.getDataConfig());
        kafkaProperties.putAll(connectorConfig.getKafkaConfig());
        return kafkaProperties;
    }

    private BasConfig getBasConfig(ConnectorConfig connectorConfig){
        // A new BasConfig per consumer, combining the shared Parquet settings with this
        // connector's config.
        return new BasConfig(parquetConfig, connectorConfig);
    }
}
