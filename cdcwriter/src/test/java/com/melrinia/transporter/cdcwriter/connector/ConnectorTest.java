/*
 * Checks that stopping a connector whose only data consumer throws on close still leaves its
 * status IDLE, and that a later start creates a fresh consumer. DataConsumerFactory is replaced by
 * an anonymous subclass that counts creations and returns a consumer whose run blocks on a latch
 * and whose close always throws. The connector itself is built with real status and db-info
 * managers and with stat and schema managers constructed from nulls.
 */
package com.melrinia.transporter.cdcwriter.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melrinia.transporter.cdcwriter.kafka.dataconsumer.DataConsumer;
import com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager;
import com.melrinia.transporter.cdcwriter.schema.SchemaManager;
import com.melrinia.transporter.commonlib.data.ConnectorStatusManager;
import com.melrinia.transporter.commonlib.data.DbInfoManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.openapitools.client.model.ConnectorConfig;
import org.openapitools.client.model.ConnectorStatus;
import org.openapitools.client.model.DbInfo;

/** A connector's pause when one of its data consumers fails to close. */
class ConnectorTest {

    @Test
    void aConsumerThatFailsToCloseDoesNotLeaveTheConnectorStopping() {
        ConnectorStatusManager statusManager = new ConnectorStatusManager();
        DbInfoManager dbInfoManager = new DbInfoManager();
        // Registers target with an empty table list, so the connector has db info for its dbName.
        dbInfoManager.setDbInfo("target", new DbInfo().tables(List.of()));
        // Keeps every consumer's run blocked until the test ends, so each consumer is still live
        // when stop closes it.
        CountDownLatch released = new CountDownLatch(1);
        AtomicInteger created = new AtomicInteger();
        DataConsumerFactory factory = new DataConsumerFactory(null, null, null, null, null, null, null, null, null) {
            @Override
            public DataConsumer createDataConsumer(int id, ConnectorConfig connectorConfig) {
                created.incrementAndGet();
                return new DataConsumer() {
                    @Override
                    public int getId() {
                        return id;
                    }

                    @Override
                    public void run() {
                        try {
                            released.await();
                        } catch (InterruptedException e) {
                            // Restores the interrupt flag so that the thread's owner can still see
                            // it.
                            Thread.currentThread().interrupt();
                        }
                    }

                    @Override
                    public void close() {
                        // Always throws, standing for a close that timed out.
                        throw new RuntimeException("Consumer " + id + " timed out closing");
                    }
                };
            }
        };
        Connector connector = Connector.builder()
                .numConsumers(1)
                .connectorConfig(new ConnectorConfig().dbName("target").migrationId("m1")
                        .migrationType(ConnectorConfig.MigrationTypeEnum.OLTP)
                        .migrationScope(ConnectorConfig.MigrationScopeEnum.DATA_ONLY).migrationConfig(Map.of()))
                .dataConsumerFactory(factory)
                .connectorStatusManager(statusManager)
                .tableRowStatManager(new TableRowStatManager(null, null, null))
                .dbInfoManager(dbInfoManager)
                .schemaManager(new SchemaManager(null, null, null, null, null, null))
                .build();

        connector.start();
        // stop completes although close throws, and the status must come out IDLE rather than
        // stuck stopping.
        connector.stop(null);
        assertEquals(ConnectorStatus.CodeEnum.IDLE, statusManager.getConnectorStatus("target").getCode());
        // the consumers were let go, so resuming launches new ones
        connector.start();
        // One creation per start: the second start built a new consumer instead of reusing the
        // first.
        assertEquals(2, created.get());
        // Unblocks the run calls that are still waiting, so their threads can end.
        released.countDown();
    }
}
