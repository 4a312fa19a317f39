/*
 * Identifies one table's checkpoint record by schema, table, agent type and message type, and
 * serializes it as JSON for Kafka keys. The shorter constructors default to a writer row-count
 * key, which is the kind most callers need.
 */
package com.melrinia.transporter.cdcwriter.kafka.tablerow;

import io.quarkus.kafka.client.serialization.ObjectMapperDeserializer;
import io.quarkus.kafka.client.serialization.ObjectMapperSerializer;

public record TableRowKey(String schema, String table, String agentType, String messageType) {

    /**
     * The agent and message types are compared with these constants during replay, so their text
     * must match what is already on the topic.
     */
    public static final String AGENT_TYPE_WRITER = "w";
    public static final String AGENT_TYPE_READER = "r";
    public static final String MESSAGE_TYPE_ROWSTAT = "rowStat";
    public static final String MESSAGE_TYPE_DUPSTAT = "dupStat";

    public TableRowKey(String schema, String table) {
        this(schema, table, AGENT_TYPE_WRITER, MESSAGE_TYPE_ROWSTAT);
    }
    public TableRowKey(String schema, String table, String agentType) {
        this(schema, table, agentType, MESSAGE_TYPE_ROWSTAT);
    }

    /**
     * A null or blank agent or message type falls back to writer and rowStat, so such a key equals
     * the default writer row-count key.
     */
    public TableRowKey {
        if (agentType == null || agentType.isBlank()) {
            agentType = AGENT_TYPE_WRITER;
        }
        if (messageType == null || messageType.isBlank()) {
            messageType = MESSAGE_TYPE_ROWSTAT;
        }
    }

    public static class Serializer extends ObjectMapperSerializer<TableRowKey> {}

    public static class Deserializer extends ObjectMapperDeserializer<TableRowKey> {
        public Deserializer() {
            super(TableRowKey.class);
        }
    }
}
