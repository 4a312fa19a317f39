/*
 * Runs the reader end to end against local services. It creates a PostgreSQL table, gives the
 * reader a connector config through the admin endpoints on port 8085, and reads the captured rows
 * back from Kafka as Avro records decoded through the registry. The three tests run in order and
 * share one migration id, table and topic: the first checks the snapshot and live changes, the
 * second pauses and resumes, and the third sends an invalid snapshot mode. putConfig drives the
 * reader, consumer and poll read the topic, describe turns each event into op:id:name, and sql and
 * count act on the database directly.
 */
package com.melrinia.transporter.cdcreader.debezium;

import static io.restassured.RestAssured.get;
import static io.restassured.RestAssured.given;
import static org.awaitility.Awaitility.await;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.equalTo;
import static org.hamcrest.Matchers.notNullValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrinia.transporter.commonlib.util.Base62;

import io.apicurio.registry.serde.avro.AvroKafkaDeserializer;
import io.quarkus.test.junit.QuarkusTest;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.ByteArrayDeserializer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Needs the stand-in RW service (127.0.0.1:8085), PostgreSQL (127.0.0.1:5432) and Kafka (127.0.0.1:9092).
 * The stand-in hands the reader a connector config; the rows of the table arrive as Avro records on its topic.
 */
@QuarkusTest
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CaptureTest {
    static final String STATE = "http://127.0.0.1:8085/admin/state";
    static final String CONFIG = "http://127.0.0.1:8085/admin/config/reader/test-reader-id";
    /**
     * A millisecond timestamp makes the migration id, and with it the topic and slot names, new on
     * each run.
     */
    static final String MIGRATION = "cap" + System.currentTimeMillis();
    /**
     * The data topic and the offsets topic set in putConfig both start with this prefix.
     */
    static final String PREFIX = "org_test." + MIGRATION;
    // the stand-in's discovery info (stubs/rw-service/example-input.json) names the topic prefix org_local
    static final String METRICS_TOPIC = "org_local.reader.metrics";
    /**
     * The prefix followed by the Base62 forms of the schema and table names; putConfig passes this
     * same name as topics.
     */
    static final String TOPIC = PREFIX + "." + Base62.toBase62("reader_test") + "." + Base62.toBase62("capture_item");

    @BeforeAll
    static void createTable() throws Exception {
        // Drops and recreates the table so that each run starts with exactly rows 1 and 2, which
        // the snapshot check expects.
        sql("CREATE SCHEMA IF NOT EXISTS reader_test",
                "DROP TABLE IF EXISTS reader_test.capture_item",
                "CREATE TABLE reader_test.capture_item (id integer PRIMARY KEY, name text)",
                "INSERT INTO reader_test.capture_item VALUES (1, 'one'), (2, 'two')");
    }

    @AfterAll
    static void removeConfig() {
        // a removed config stops the connector and drops its publication and replication slot
        given().contentType("application/json").body("{\"connectorConfigs\":[]}").put(CONFIG);
        // Matches slots by the migration id with LIKE. MIGRATION is "cap" followed by digits, so
        // it holds no LIKE wildcards.
        await().atMost(Duration.ofSeconds(30)).until(() -> count(
                "SELECT count(*) FROM pg_replication_slots WHERE slot_name LIKE '" + MIGRATION + "%'") == 0);
    }

    @Test
    @Order(1)
    void snapshotAndChangesArriveOnTheTopic() throws Exception {
        // the reader resolves the included tables from its db info, so the table must be discovered first
        await().atMost(Duration.ofSeconds(30)).untilAsserted(() -> get(STATE).then().body(
                "dbInfo.'reader/test-reader-id'.find { it.name == 'source' }.tables"
                        + ".find { it.schema == 'reader_test' && it.name == 'capture_item' }", notNullValue()));
        putConfig("initial", "RUNNING");

        try (KafkaConsumer<byte[], byte[]> consumer = consumer(TOPIC)) {
            // The two snapshot reads arrive with op r, before any live change.
            List<GenericRecord> rows = poll(consumer, 2);
            assertEquals("r:1:one r:2:two", describe(rows));

            sql("INSERT INTO reader_test.capture_item VALUES (3, 'three')",
                    "UPDATE reader_test.capture_item SET name = 'deux' WHERE id = 2",
                    "DELETE FROM reader_test.capture_item WHERE id = 1");
            // The insert, update and delete arrive as c, u and d. The delete has no after image,
            // so describe prints null for its name.
            assertEquals("c:3:three u:2:deux d:1:null", describe(poll(consumer, 3)));
        }
        get(STATE).then().body("status.'reader/test-reader-id'.find { it.migrationId == '" + MIGRATION + "' }.code",
                equalTo("RUNNING"));
        // Metrics are read after the status check, on their own topic and with a fresh consumer
        // group.
        assertTrue(metricsMentionMigration(), "metrics of the migration on " + METRICS_TOPIC);
    }

    /** MetricsTask sends the metrics text to {discovery topic prefix}.reader.metrics, keyed by the reader id. */
    private static boolean metricsMentionMigration() {
        try (KafkaConsumer<byte[], byte[]> consumer = consumer(METRICS_TOPIC)) {
            // Gives up after 30 seconds, polling in half-second steps. A record counts only if it
            // mentions the migration and is keyed by the reader id.
            long end = System.currentTimeMillis() + 30_000;
            while (System.currentTimeMillis() < end) {
                for (ConsumerRecord<byte[], byte[]> r : consumer.poll(Duration.ofMillis(500))) {
                    if (new String(r.value(), StandardCharsets.UTF_8).contains("migration_id=\"" + MIGRATION + "\"")
                            && Arrays.equals("test-reader-id".getBytes(StandardCharsets.UTF_8), r.key())) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Test
    @Order(2)
    void pausedStopsAndRunningResumesFromTheStoredOffset() throws Exception {
        // A required status of PAUSED is expected to show as status code IDLE.
        putConfig("initial", "PAUSED");
        await().atMost(Duration.ofSeconds(30)).untilAsserted(() -> get(STATE).then().body(
                "status.'reader/test-reader-id'.find { it.migrationId == '" + MIGRATION + "' }.code", equalTo("IDLE")));
        // Inserted while the connector is stopped, so this row can only reach the topic once
        // RUNNING resumes from the stored offset.
        sql("INSERT INTO reader_test.capture_item VALUES (5, 'five')");
        putConfig("initial", "RUNNING");

        // A new consumer group reading from the earliest offset sees the topic from its start, so
        // all six events from both tests are expected.
        try (KafkaConsumer<byte[], byte[]> consumer = consumer(TOPIC)) {
            // no second snapshot: the change made while paused follows the earlier ones
            assertEquals("r:1:one r:2:two c:3:three u:2:deux d:1:null c:5:five", describe(poll(consumer, 6)));
        }
    }

    @Test
    @Order(3)
    void changedMigrationConfigRestartsAndAnInvalidOneIsPostedAsError() {
        // Keeps the same migration id but changes the snapshot mode to one that Debezium rejects.
        putConfig("no-such-mode", "RUNNING");
        // the engine fails at once: the ERROR status carries Debezium's message (the config poll then retries the
        // connector, which keeps the message while it is starting, so the code alternates with RUNNING)
        await().atMost(Duration.ofSeconds(30)).untilAsserted(() -> get(STATE).then()
                .body("status.'reader/test-reader-id'.find { it.migrationId == '" + MIGRATION + "' }.error",
                        containsString("'snapshot.mode' value is invalid")));
    }

    private static void putConfig(String snapshotMode, String requiredStatus) {
        // Built by string concatenation; MIGRATION, PREFIX, TOPIC and the arguments contain no
        // quotes, so the JSON stays well formed.
        String config = "{\"connectorConfigs\":[{\"dbName\":\"source\",\"migrationId\":\"" + MIGRATION + "\","
                + "\"migrationType\":\"OLTP\",\"migrationScope\":\"SCHEMA_AND_DATA\",\"requiredStatus\":\"" + requiredStatus + "\","
                + "\"migrationConfig\":{\"table.include.list\":\"reader_test.capture_item\","
                + "\"topic.prefix\":\"" + PREFIX + "\",\"topics\":\"" + TOPIC + "\","
                + "\"snapshot.mode\":\"" + snapshotMode + "\",\"plugin.name\":\"pgoutput\","
                + "\"offset.storage.topic\":\"" + PREFIX + ".offsets\"}}]}";
        // Fails the test unless the PUT returns 200.
        given().contentType("application/json").body(config).put(CONFIG).then().statusCode(200);
    }

    /** Polls until n change events (records with a key) have arrived. */
    private static List<GenericRecord> poll(KafkaConsumer<byte[], byte[]> consumer, int n) {
        // A new deserializer is created on each call and configured for values (isKey false) with
        // the registry URL on the same host as the admin endpoints.
        AvroKafkaDeserializer<GenericRecord> deserializer = new AvroKafkaDeserializer<>();
        deserializer.configure(Map.of("apicurio.registry.url", "http://127.0.0.1:8085/apis/registry/v2"), false);
        List<GenericRecord> rows = new ArrayList<>();
        long end = System.currentTimeMillis() + 60_000;
        // Stops at n events or after 60 seconds, whichever comes first. One batch can push the
        // count past n, and on timeout fewer rows come back, which then fails the caller's string
        // comparison.
        while (rows.size() < n && System.currentTimeMillis() < end) {
            for (ConsumerRecord<byte[], byte[]> r : consumer.poll(Duration.ofMillis(500))) {
                if (r.key() != null) {
                    rows.add(deserializer.deserialize(r.topic(), r.headers(), r.value()));
                }
            }
        }
        return rows;
    }

    private static String describe(List<GenericRecord> rows) {
        List<String> out = new ArrayList<>();
        for (GenericRecord row : rows) {
            // A delete has only a before image, so its id is taken from there and its name printed
            // as null; deleting row 1 gives d:1:null.
            GenericRecord image = (GenericRecord) (row.get("after") != null ? row.get("after") : row.get("before"));
            Object name = row.get("after") != null ? image.get("name") : null;
            out.add(row.get("op") + ":" + image.get("id") + ":" + name);
        }
        return String.join(" ", out);
    }

    private static KafkaConsumer<byte[], byte[]> consumer(String topic) {
        Properties p = new Properties();
        p.put("bootstrap.servers", "127.0.0.1:9092");
        // A random group id combined with the earliest reset makes each consumer read its topic
        // from the first record, whatever earlier consumers have read.
        p.put("group.id", "capture-test-" + UUID.randomUUID());
        p.put("auto.offset.reset", "earliest");
        KafkaConsumer<byte[], byte[]> consumer =
                new KafkaConsumer<>(p, new ByteArrayDeserializer(), new ByteArrayDeserializer());
        consumer.subscribe(List.of(topic));
        return consumer;
    }

    private static long count(String query) throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/source", "postgres", "postgres");
             Statement st = con.createStatement(); ResultSet rs = st.executeQuery(query)) {
            // Reads the first column of the first row only, which suits a count(*) query.
            rs.next();
            return rs.getLong(1);
        }
    }

    private static void sql(String... statements) throws Exception {
        // Statements run in sequence on one connection in JDBC's default autocommit mode, so each
        // is committed before the next one runs.
        try (Connection con = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/source", "postgres", "postgres");
             Statement st = con.createStatement()) {
            for (String s : statements) {
                st.execute(s);
            }
        }
    }
}
