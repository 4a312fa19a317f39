/*
 * Checks that the row-count replay of the progress topic, which TableRowStatManager runs when a
 * migration counter is registered, ends and does not keep polling. A MockConsumer takes the place
 * of the checkpoint consumer and serves one keyed row count followed by a record with a null key
 * and an empty value. The test fails if registration takes more than ten seconds, so an endless
 * poll loop shows up as a failure and not as a hang.
 */
package com.melrinia.transporter.cdcwriter.kafka.tablerow;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.melrinia.transporter.cdcwriter.kafka.KafkaManager;
import com.melrinia.transporter.commonlib.data.DiscoveryInfo;

import java.time.Duration;
import java.util.Map;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.MockConsumer;
import org.apache.kafka.clients.producer.MockProducer;
import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.ByteArraySerializer;
import org.apache.kafka.common.serialization.LongSerializer;
import org.junit.jupiter.api.Test;
import org.openapitools.client.model.ConnectorConfig;

/** The row-count replay of the progress topic at a writer's (re)start. */
class TableRowStatManagerTest {

    @Test
    void replayEndsWhenTheLastRecordOfTheProgressTopicHasNoKey() {
        DiscoveryInfo discoveryInfo = new DiscoveryInfo();
        discoveryInfo.setKafkaTopicPrefix("org_test");
        // The topic name joins the prefix org_test set above, the migration id m1 used below and
        // "progress".
        TopicPartition progress = new TopicPartition("org_test.m1.progress", 0);
        MockConsumer<byte[], byte[]> consumer = new MockConsumer<>("earliest");
        // Beginning offset 0 and end offset 2 cover exactly the two records scheduled below, so
        // the consumer reaches the end once both are read.
        consumer.updateBeginningOffsets(Map.of(progress, 0L));
        consumer.updateEndOffsets(Map.of(progress, 2L));
        // The records are added in a poll task because MockConsumer only accepts records for
        // partitions already assigned, and assignment happens once the manager starts reading.
        consumer.schedulePollTask(() -> {
            consumer.addRecord(new ConsumerRecord<>(progress.topic(), 0, 0L,
                    new TableRowKey.Serializer().serialize(progress.topic(), new TableRowKey("public", "item")),
                    new LongSerializer().serialize(progress.topic(), 3L)));
            consumer.addRecord(new ConsumerRecord<>(progress.topic(), 0, 1L, null, new byte[0]));
        });
        // The overrides give the manager the mock consumer and a MockProducer that completes each
        // send at once, in place of real Kafka clients.
        KafkaManager kafkaManager = new KafkaManager(null) {
            @Override
            public synchronized Consumer<byte[], byte[]> getCheckpointConsumer() {
                return consumer;
            }

            @Override
            public synchronized Producer<byte[], byte[]> getCheckpointProducer() {
                return new MockProducer<>(true, null, new ByteArraySerializer(), new ByteArraySerializer());
            }
        };
        TableRowStatManager manager = new TableRowStatManager(discoveryInfo, kafkaManager, null);

        // The migration config carries the row-count feature gate and the OLTP type, and the call
        // must return within the timeout.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> manager.registerMigrationCounter(new ConnectorConfig()
                .migrationId("m1").migrationType(ConnectorConfig.MigrationTypeEnum.OLTP)
                .migrationConfig(Map.of("migration.feature.gates", "row-count"))));
    }
}
