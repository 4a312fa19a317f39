/*
 * Sends Debezium-shaped change records to a Kafka topic on a local broker for tests. Each row
 * change is wrapped by the Envelope, keyed by the row's id, converted to Avro records and
 * serialized with schema auto-registration. Control records and tombstones are sent with only one
 * side set. Every send waits for the broker's acknowledgement, so records land in call order.
 * Close the instance to release the producer.
 */
package com.melrinia.transporter.cdcwriter;

import com.melrinia.transporter.commonlib.debezium.ControlSchema;

import io.apicurio.registry.serde.avro.AvroKafkaSerializer;
import io.apicurio.registry.utils.converter.avro.AvroData;
import io.debezium.data.Envelope;
import io.debezium.time.MicroTimestamp;

import java.math.BigDecimal;
import java.time.Instant;
import java.util.Map;
import java.util.UUID;

import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.ByteArraySerializer;
import org.apache.kafka.connect.data.Decimal;
import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.SchemaBuilder;
import org.apache.kafka.connect.data.Struct;

/**
 * Test helper: produces change records of the shape the reader writes for a PostgreSQL table
 * {@code (id int, name text, amount numeric(10,2), created timestamp, flag boolean, note text)}: Debezium envelopes
 * turned into Avro by Apicurio's {@link AvroData} and serialized by its {@link AvroKafkaSerializer} against the
 * stand-in's registry, and the reader's control records ({@link ControlSchema}) without a key.
 */
public final class ChangeRecords implements AutoCloseable {
    /** 2024-02-29T23:30:15.123456 as microseconds since the epoch. */
    public static final long CREATED = 1_709_249_415_123_456L;

    /**
     * Key schema: one required int32 id, filled from the row on every send.
     */
    static final Schema KEY = SchemaBuilder.struct().name("org_test.public.orders.Key")
            .field("id", Schema.INT32_SCHEMA).build();
    /**
     * Optional because an envelope's before or after may be absent; amount is a Decimal of scale
     * 2, with its precision passed as a parameter.
     */
    static final Schema ROW = SchemaBuilder.struct().name("org_test.public.orders.Value").optional()
            .field("id", Schema.INT32_SCHEMA)
            .field("name", Schema.OPTIONAL_STRING_SCHEMA)
            .field("amount", Decimal.builder(2).parameter("connect.decimal.precision", "10").optional().build())
            .field("created", MicroTimestamp.builder().optional().build())
            .field("flag", Schema.OPTIONAL_BOOLEAN_SCHEMA)
            .field("note", Schema.OPTIONAL_STRING_SCHEMA)
            .build();
    static final Schema SOURCE = SchemaBuilder.struct().name("io.debezium.connector.postgresql.Source")
            .field("version", Schema.STRING_SCHEMA).field("connector", Schema.STRING_SCHEMA)
            .field("db", Schema.STRING_SCHEMA).field("schema", Schema.STRING_SCHEMA)
            .field("table", Schema.STRING_SCHEMA).field("lsn", Schema.OPTIONAL_INT64_SCHEMA).build();
    /**
     * Its read, create, update and delete methods build envelope Structs around rows of ROW and
     * the fixed source.
     */
    static final Envelope ENVELOPE = Envelope.defineSchema().withName("org_test.public.orders.Envelope")
            .withRecord(ROW).withSource(SOURCE).build();

    private final String topic;
    /**
     * Sends raw bytes because keys and values are serialized by the Avro serializers before each
     * send.
     */
    private final KafkaProducer<byte[], byte[]> producer = new KafkaProducer<>(
            Map.of("bootstrap.servers", "127.0.0.1:9092"), new ByteArraySerializer(), new ByteArraySerializer());
    /**
     * The isKey flag passed to configure separates the key serializer from the value serializer.
     */
    private final AvroKafkaSerializer<GenericRecord> keys = serializer(true);
    private final AvroKafkaSerializer<GenericRecord> values = serializer(false);
    private final AvroData avro = new AvroData(16);
    /**
     * One source block, with a fixed lsn, shared by every envelope this instance sends.
     */
    private final Struct source = new Struct(SOURCE).put("version", "3.4.1.Final").put("connector", "postgresql")
            .put("db", "source").put("schema", "public").put("table", "orders").put("lsn", 1L);

    public ChangeRecords(final String topic) {
        this.topic = topic;
    }

    public static Struct row(final int id, final String name, final String amount, final boolean flag,
            final String note) {
        // created is always CREATED. amount is parsed into a BigDecimal, so pass two fractional
        // digits, e.g. "12.50", to match scale 2; a null amount stays null.
        return new Struct(ROW).put("id", id).put("name", name).put("created", CREATED).put("flag", flag)
                .put("note", note).put("amount", amount == null ? null : new BigDecimal(amount));
    }

    /** Snapshot rows ({@code r}), then what the reader sends after the last one: {@code b}, {@code tf}, {@code f}. */
    public void snapshot(final Struct... rows) throws Exception {
        // Each row is sent as a read (snapshot) event.
        for (Struct row : rows) {
            send(ENVELOPE.read(row, source, Instant.now()));
        }
        // Control records carry no key and go in this order: a barrier with a random id, then the
        // table snapshot completion, then the snapshot completion.
        for (GenericRecord control : new GenericRecord[]{ControlSchema.createBarrierRecord(UUID.randomUUID().toString()),
                ControlSchema.createTableSnapshotCompletionRecord(), ControlSchema.createSnapshotCompletionRecord()}) {
            producer.send(new ProducerRecord<>(topic, null, values.serialize(topic, control))).get();
        }
    }

    public void insert(final Struct row) throws Exception {
        send(ENVELOPE.create(row, source, Instant.now()));
    }

    public void update(final Struct before, final Struct after) throws Exception {
        send(ENVELOPE.update(before, after, source, Instant.now()));
    }

    public void delete(final Struct before) throws Exception {
        send(ENVELOPE.delete(before, source, Instant.now()));
    }

    /** A tombstone: the deleted row's key without a value. */
    public void tombstone(final Struct before) throws Exception {
        // Only the id of before is used, and the record's value is null.
        final Struct key = new Struct(KEY).put("id", before.getInt32("id"));
        producer.send(new ProducerRecord<>(topic, keys.serialize(topic, (GenericRecord) avro.fromConnectData(KEY, key)),
                null)).get();
    }

    private void send(final Struct change) throws Exception {
        // Creates, reads and updates carry after; a delete has only before, which still supplies
        // the key's id.
        final Struct image = change.getStruct("after") != null ? change.getStruct("after") : change.getStruct("before");
        final Struct key = new Struct(KEY).put("id", image.getInt32("id"));
        producer.send(new ProducerRecord<>(topic, keys.serialize(topic, (GenericRecord) avro.fromConnectData(KEY, key)),
                values.serialize(topic, (GenericRecord) avro.fromConnectData(ENVELOPE.schema(), change)))).get();
    }

    private static AvroKafkaSerializer<GenericRecord> serializer(final boolean isKey) {
        final AvroKafkaSerializer<GenericRecord> serializer = new AvroKafkaSerializer<>();
        // Schemas are registered on first use, and an existing artifact is updated rather than
        // rejected.
        serializer.configure(Map.of("apicurio.registry.url", LocalHosts.RW_SERVICE + "/apis/registry/v2",
                "apicurio.registry.auto-register", "true", "apicurio.registry.auto-register.if-exists", "UPDATE"), isKey);
        return serializer;
    }

    @Override
    public void close() {
        // Closes only the producer; the serializers stay open.
        producer.close();
    }
}
