/*
 * Per-table duplicate state: whether rows may have been written twice, plus the highest offset
 * seen. It has Jackson-based Kafka serializers for the checkpoint topic.
 */
package com.melrinia.transporter.cdcwriter.kafka.tablerow;

import io.quarkus.kafka.client.serialization.ObjectMapperDeserializer;
import io.quarkus.kafka.client.serialization.ObjectMapperSerializer;

public record TableDupStat(boolean dupPossible, long hwm) {

    public static class Serializer extends ObjectMapperSerializer<TableDupStat> {}

    public static class Deserializer extends ObjectMapperDeserializer<TableDupStat> {
        public Deserializer() {
            super(TableDupStat.class);
        }
    }
}
