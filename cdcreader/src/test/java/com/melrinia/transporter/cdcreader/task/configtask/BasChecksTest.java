package com.melrinia.transporter.cdcreader.task.configtask;

import static io.restassured.RestAssured.get;
import static io.restassured.RestAssured.given;
import static org.awaitility.Awaitility.await;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.notNullValue;

import com.melrinia.transporter.commonlib.util.Base62;

import io.quarkus.test.junit.QuarkusTest;
import io.quarkus.test.junit.QuarkusTestProfile;
import io.quarkus.test.junit.TestProfile;

import java.lang.management.ManagementFactory;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.time.Duration;
import java.util.Map;
import java.util.Properties;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.ByteArraySerializer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The reader's BAS checks against the stand-in RW service, PostgreSQL and Kafka: an empty included table is posted
 * as FAILED/EMPTY_TABLE (ConfigTask); a BAS snapshot whose topic already holds records, as after a reader restart, is
 * posted as FAILED/READER_RESTART (DebeziumConsumer and DebeziumConsumerManager).
 */
@QuarkusTest
@TestProfile(BasChecksTest.OwnId.class)
class BasChecksTest {
    /**
     * JVM start time in milliseconds, read once, so every name built from it is the same for all
     * tests of one run and differs between runs.
     */
    static final long RUN = ManagementFactory.getRuntimeMXBean().getStartTime();
    static final String READER_ID = "bas-checks-reader-" + RUN;
    static final String STATE = "http://127.0.0.1:8085/admin/state";
    static final String EMPTY = "empty_" + RUN;
    static final String FILLED = "filled_" + RUN;

    /**
     * Gives this class its own reader id and its own HTTP test port, 8193; Quarkus starts a
     * separate application for each distinct test profile.
     */
    public static class OwnId implements QuarkusTestProfile {
        @Override
        public Map<String, String> getConfigOverrides() {
            return Map.of("dbconfig.id", READER_ID, "quarkus.http.test-port", "8193");
        }
    }

    /**
     * Runs once before any test; the CREATE TABLE statements have no IF NOT EXISTS, so a clash
     * fails at once, which the per-run names avoid.
     */
    @BeforeAll
    static void createTables() throws Exception {
        sql("CREATE SCHEMA IF NOT EXISTS bas_checks",
                "CREATE TABLE bas_checks." + EMPTY + " (id int PRIMARY KEY)",
                "CREATE TABLE bas_checks." + FILLED + " (id int PRIMARY KEY)",
                "INSERT INTO bas_checks." + FILLED + " VALUES (1)");
    }

    @AfterAll
    static void dropTables() throws Exception {
        // The empty connector list is put before the tables are dropped; its response status is
        // not checked, so a failed put still lets the drop run.
        given().body("{\"connectorConfigs\":[]}").put("http://127.0.0.1:8085/admin/config/reader/" + READER_ID);
        sql("DROP TABLE bas_checks." + EMPTY, "DROP TABLE bas_checks." + FILLED);
    }

    @Test
    void emptyTableIsPostedAsFailed() {
        String migration = "basempty" + RUN;
        putBasConfig(migration, EMPTY);
        awaitFailed(migration, "EMPTY_TABLE");
    }

    @Test
    void snapshotToATopicThatHoldsRecordsIsPostedAsReaderRestart() throws Exception {
        String migration = "basrestart" + RUN;
        // the records a reader sent before it restarted: the snapshot's first record does not land at offset 0
        Properties p = new Properties();
        p.put("bootstrap.servers", "127.0.0.1:9092");
        try (KafkaProducer<byte[], byte[]> producer =
                new KafkaProducer<>(p, new ByteArraySerializer(), new ByteArraySerializer())) {
            // get() blocks until the send completes, so the topic holds the record before the BAS
            // configuration is put.
            producer.send(new ProducerRecord<>(topic(migration, FILLED), new byte[]{1})).get();
        }
        putBasConfig(migration, FILLED);
        awaitFailed(migration, "READER_RESTART");
    }

    /**
     * Callers pass the plain table name; the config qualifies it with the bas_checks schema, and
     * the same name feeds topic(), so the configured topic and the one the restart test fills
     * agree.
     */
    private static void putBasConfig(final String migration, final String table) {
        // the reader checks the included tables' row counts from its db info: the table must be discovered first
        await().atMost(Duration.ofSeconds(30)).untilAsserted(() -> get(STATE).then().body(
                "dbInfo.'reader/" + READER_ID + "'.find { it.name == 'source' }.tables.find { it.name == '"
                        + table + "' }", notNullValue()));
        // One prefix serves topic.prefix and the offsets topic name; topic() builds the same
        // org_test.<migration> prefix.
        String prefix = "org_test." + migration;
        // The JSON is built by concatenation, so migration and table names must hold no quotes or
        // backslashes; statusCode(200) fails the test at once if the endpoint rejects the
        // configuration.
        given().contentType("application/json").body("{\"connectorConfigs\":[{\"dbName\":\"source\","
                + "\"migrationId\":\"" + migration + "\",\"migrationType\":\"BAS\",\"migrationScope\":\"SCHEMA_AND_DATA\","
                + "\"requiredStatus\":\"RUNNING\",\"migrationConfig\":{\"table.include.list\":\"bas_checks." + table
                + "\",\"topic.prefix\":\"" + prefix + "\",\"topics\":\"" + topic(migration, table) + "\","
                + "\"snapshot.mode\":\"initial_only\",\"plugin.name\":\"pgoutput\","
                + "\"offset.storage.topic\":\"" + prefix + ".offsets\"}}]}")
                .put("http://127.0.0.1:8085/admin/config/reader/" + READER_ID).then().statusCode(200);
    }

    private static void awaitFailed(final String migration, final String failedMessage) {
        // hasItem with a Map compares by equals, so a status entry only matches when it has
        // exactly these two keys with these values.
        await().atMost(Duration.ofSeconds(60)).untilAsserted(() -> get(STATE).then().body(
                "migrationStatus." + migration, hasItem(Map.of("status", "FAILED", "failedMessage", failedMessage))));
    }

    private static String topic(final String migration, final String table) {
        // Schema and table names are Base62-encoded in the topic name, e.g. migration basrestartN
        // and table filled_N give org_test.basrestartN.<base62 schema>.<base62 table>.
        return "org_test." + migration + "." + Base62.toBase62("bas_checks") + "." + Base62.toBase62(table);
    }

    private static void sql(final String... statements) throws Exception {
        // Opens one connection per call and runs the statements in the given order; with JDBC's
        // default autocommit each commits on its own, and the first failure stops the rest and
        // propagates.
        try (Connection con = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/source", "postgres", "postgres");
             Statement st = con.createStatement()) {
            for (String s : statements) {
                st.execute(s);
            }
        }
    }
}
