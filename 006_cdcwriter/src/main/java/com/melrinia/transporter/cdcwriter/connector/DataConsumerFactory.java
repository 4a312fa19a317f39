/*
 * Builds the DataConsumer for each index a Connector starts, choosing a JDBC or a BAS consumer
 * from the connector's migration type. Both kinds get the topic list from the migration config, a
 * five-second poll duration and a Kafka property map in which connector settings override the
 * factory's base data settings. JDBC consumers also get a JdbcSinkConfig resolved from the
 * database entry named by the connector, the barrier and a FileDownloader. BAS consumers get the
 * Parquet settings and their own handler pool and KafkaConsumer. The topic partition statistic
 * lives in one field and is handed to every BAS consumer.
 */
package com.melrinia.transporter.cdcwriter.connector;

import com.melrinia.transporter.cdcwriter.bassink.ParquetHandlerPool;
import com.melrinia.transporter.cdcwriter.bassink.deltatable.DeltaTableConvertorFactory;
import com.melrinia.transporter.cdcwriter.config.BasConfig;
import com.melrinia.transporter.cdcwriter.config.JdbcConfigFactory;
import com.melrinia.transporter.cdcwriter.config.ParquetConfig;
import com.melrinia.transporter.cdcwriter.data.TopicPartitionStatistic;
import com.melrinia.transporter.cdcwriter.db.DatabaseConfig;
import com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl;
import com.melrinia.transporter.cdcwriter.kafka.dataconsumer.BasDataConsumer;
import com.melrinia.transporter.cdcwriter.kafka.dataconsumer.DataConsumer;
import com.melrinia.transporter.cdcwriter.kafka.dataconsumer.JdbcDataConsumer;
import com.melrinia.transporter.cdcwriter.kafka.filedownloader.FileDownloader;
import com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaConfigFactory;
import com.melrinia.transporter.cdcwriter.sink.JdbcSinkConfig;
import com.melrinia.transporter.cdcwriter.sink.JdbcSinkTask;
import com.melrinia.transporter.cdcwriter.util.MigrationConfigHelper;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.inject.Instance;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.ConnectorConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApplicationScoped
public class DataConsumerFactory {
    private static final Logger log = LoggerFactory.getLogger(DataConsumerFactory.class);

    /**
     * Poll timeout given to every consumer this factory builds, of either kind.
     */
    private static final Duration DEFAULT_POLL_DURATION = Duration.ofSeconds(5);

    private final DatabaseConfig config;
    private final DistributedBarrierImpl barrier;

    private final KafkaConfigFactory kafkaConfigFactory;

    private final ParquetConfig parquetConfig;

    /**
     * Built once per factory, so all BAS consumers share it; the concurrent map matters because
     * Connector runs each consumer on its own pool thread.
     */
    private final TopicPartitionStatistic topicPartitionStatistic = new TopicPartitionStatistic(new ConcurrentHashMap<>());

    private final DeltaTableConvertorFactory deltaTableConvertorFactory;

    private final DefaultApi apiInstance;
    /**
     * A FileDownloader is looked up through get() each time a JDBC consumer is built, not injected
     * once.
     */
    private final Instance<FileDownloader> fileDownloaderProvider;

    /**
     * The id is the consumer's index from Connector.start. A null migration type makes the enum
     * switch throw NullPointerException, and any value other than OLTP or BAS reaches the default
     * branch.
     */
    public DataConsumer createDataConsumer(int id, ConnectorConfig connectorConfig) {
        switch (connectorConfig.getMigrationType()) {
            case OLTP:
                return createJdbcDataConsumer(id, connectorConfig);
            case BAS:
                // This runs on every BAS creation, so for a connector with three consumers the
                // shared statistic is initialised three times from the same migration config.
                this.topicPartitionStatistic.initFromMigrationConfig(connectorConfig.getMigrationConfig());
                return createBasDataConsumer(id, connectorConfig);
            default:
                throw new IllegalArgumentException("Unknown migration type: " + String.valueOf(connectorConfig.getMigrationType()));
        }
    }

    public JdbcDataConsumer createJdbcDataConsumer(int id, ConnectorConfig connectorConfig) {
        log.info("Creating JDBC data consumer for connector {}", connectorConfig.getDbName());
        // The config updater passed below is a no-op, so sink config changes reported to it are
        // ignored.
        return JdbcDataConsumer.builder().id(id).jdbcSinkConfig(getJdbcSinkConfig(config, connectorConfig))
          .barrier(barrier).connectorName(connectorConfig.getDbName())
          .kafkaConfig(this.getKafkaConfig(connectorConfig))
          .sinkTask(new JdbcSinkTask())
          .topics(MigrationConfigHelper.getTopicList(connectorConfig.getMigrationConfig()))
          .pollDuration(DEFAULT_POLL_DURATION).configUpdater(jdbcSinkConfig -> {
            }).apiInstance(apiInstance)
          .connectorConfig(connectorConfig)
          .fileDownloader(fileDownloaderProvider.get())
        .build();
    }

    public BasDataConsumer createBasDataConsumer(int id, ConnectorConfig connectorConfig) {
        log.info("Creating BAS data consumer for connector {}", connectorConfig.getDbName());
        // Each BAS consumer gets a new ParquetHandlerPool and a new KafkaConsumer, while the
        // statistic, the convertor factory and the API client are shared.
        return BasDataConsumer.builder().id(id)
                .basConfig(getBasConfig(connectorConfig))
                .topicPartitionStatistic(this.topicPartitionStatistic)
                .parquetHandlerPool(new ParquetHandlerPool(this.parquetConfig))
                .topics(MigrationConfigHelper.getTopicList(connectorConfig.getMigrationConfig()))
                .pollDuration(DEFAULT_POLL_DURATION)
                .consumer((Consumer) new KafkaConsumer(this.getKafkaConfig(connectorConfig)))
                .deltaTableConvertorFactory(deltaTableConvertorFactory)
                .apiInstance(apiInstance).build();
    }

    private JdbcSinkConfig getJdbcSinkConfig(DatabaseConfig config, ConnectorConfig connectorConfig) {
        // A database name missing from databases() gives null, which then fails inside
        // JdbcConfigFactory when its type is read.
        return JdbcConfigFactory.getJdbcSinkConfig(config.databases().get(connectorConfig.getDbName()), connectorConfig);
    }

    private Map<String, Object> getKafkaConfig(ConnectorConfig connectorConfig) {
        // The base data config is copied first so the per-connector putAll never changes the
        // factory's map. If both define the same key, such as group.id, the connector's value
        // wins.
        Map<String, Object> kafkaProperties = new HashMap<>(kafkaConfigFactory.getDataConfig());
        kafkaProperties.putAll(connectorConfig.getKafkaConfig());
        return kafkaProperties;
    }

    private BasConfig getBasConfig(ConnectorConfig connectorConfig) {
        // A new wrapper is built per consumer, but every one holds the same Parquet settings
        // instance.
        return new BasConfig(this.parquetConfig, connectorConfig);
    }

    public DataConsumerFactory(final DatabaseConfig config,
                               final DistributedBarrierImpl barrier,
                               final KafkaConfigFactory kafkaConfigFactory,
                               final ParquetConfig parquetConfig,
                               final DeltaTableConvertorFactory deltaTableConvertorFactory,
                               final DefaultApi apiInstance,
                               final Instance<FileDownloader> fileDownloaderProvider) {
        this.config = config;
        this.barrier = barrier;
        this.kafkaConfigFactory = kafkaConfigFactory;
        this.parquetConfig = parquetConfig;
        this.deltaTableConvertorFactory = deltaTableConvertorFactory;
        this.apiInstance = apiInstance;
        this.fileDownloaderProvider = fileDownloaderProvider;
    }
}
