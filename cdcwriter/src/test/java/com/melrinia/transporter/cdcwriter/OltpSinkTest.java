/*
 * Runs the writer inside Quarkus against local services and checks, in a fixed order, that OLTP
 * change records on a reader-named topic reach the target table. Each test first writes its
 * records with ChangeRecords. It then PUTs a single connector config for this writer, which
 * replaces whatever connector list the previous test installed. Last, it polls the table rows and
 * the posted state until they match. Every name carries the JVM start time so that runs against
 * the same services do not collide, and cleanUp empties the connector list and drops both tables.
 */
package com.melrinia.transporter.cdcwriter;

import static com.melrinia.transporter.cdcwriter.ChangeRecords.row;
import static com.melrinia.transporter.cdcwriter.LocalHosts.awaitState;
import static com.melrinia.transporter.cdcwriter.LocalHosts.find;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.melrinia.transporter.commonlib.util.Base62;

import io.quarkus.test.junit.QuarkusTest;
import io.quarkus.test.junit.QuarkusTestProfile;
import io.quarkus.test.junit.TestProfile;

import java.lang.management.ManagementFactory;
import java.util.List;
import java.util.Map;

import org.apache.kafka.connect.data.Struct;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The OLTP sink through the writer's own start: change records of the shape the reader writes, on a topic named as
 * the reader names it, handed to the writer by a connector config from the stand-in RW service.
 */
@QuarkusTest
@TestProfile(OltpSinkTest.Profile.class)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OltpSinkTest {
    /**
     * JVM start time in milliseconds, shared by every name below so that this run's writer id,
     * migrations, tables and topics differ from those of earlier runs.
     */
    static final long RUN = ManagementFactory.getRuntimeMXBean().getStartTime();
    static final String WRITER_ID = "writer-oltp-test-" + RUN;
    static final String MIGRATION = "oltp" + RUN;
    static final String TABLE = "oltp_orders_" + RUN;
    static final String TOPIC = topic(MIGRATION);

    public static class Profile implements QuarkusTestProfile {
        @Override
        public Map<String, String> getConfigOverrides() {
            return LocalHosts.writer(WRITER_ID, 8183);
        }
    }

    @AfterAll
    static void cleanUp() throws Exception {
        // Replaces the writer's config with an empty connector list before the tables under it are
        // dropped.
        LocalHosts.put("/admin/config/writer/" + WRITER_ID, "{\"connectorConfigs\":[]}");
        LocalHosts.sql("DROP TABLE IF EXISTS public." + TABLE, "DROP TABLE IF EXISTS public." + TABLE + "_f");
    }

    @Test
    @Order(1)
    void snapshotAndChangesArriveInTheTargetTable() throws Exception {
        createTable(TABLE);
        final Struct one = row(1, "one", "12.50", true, "n1");
        // the snapshot is written with COPY: its text encoding must keep the tab, newline, backslash and nulls
        final Struct two = row(2, "a\tb\nc\\d", null, false, null);
        try (ChangeRecords records = new ChangeRecords(TOPIC)) {
            records.snapshot(one, two);
            records.insert(row(3, "three", "3.00", true, null));
            // The update changes only note and keeps the special characters, so the change path is
            // checked with them as well as the snapshot path.
            records.update(two, row(2, "a\tb\nc\\d", null, false, "upd"));
            records.delete(one);
            // Row 1 is deleted and then tombstoned, so it must be absent from the final table.
            records.tombstone(one);
        }
        // The config is posted only after all records are written, so the connector finds the
        // snapshot and the changes already on the topic.
        putConfig(MIGRATION, MIGRATION, mapping(TABLE));

        // Row 1 is gone, row 2 carries note upd and a null amount, and row 3 is the insert; rows
        // are ordered by id.
        assertRows(TABLE, "2|a\tb\nc\\d|null|2024-02-29 23:30:15.123456|f|upd",
                "3|three|3.00|2024-02-29 23:30:15.123456|t|null");
        final JsonNode progress = awaitState(30, s -> find(s.path("migrationProgress").path(MIGRATION),
                "/tableProgress/tableName", TABLE));
        assertEquals("SNAPSHOT_COMPLETED", progress.at("/tableProgress/progress").asText(), progress.toString());
        final JsonNode status = awaitState(30, s -> find(s.path("status").path("writer/" + WRITER_ID),
                "/migrationId", MIGRATION));
        assertEquals("RUNNING", status.path("code").asText(), status.toString());
    }

    @Test
    @Order(2)
    void mappingToAMissingTableIsPostedAsError() throws Exception {
        // Uses the same topic prefix as test 1, so mapping() still matches TOPIC, but with a new
        // migration id and a table that is never created; this PUT replaces test 1's connector.
        putConfig(MIGRATION + "m", MIGRATION, mapping("oltp_missing_" + RUN));
        // the connector is RUNNING while it looks for the table, then ERROR
        final JsonNode status = awaitState(60, s -> {
            final JsonNode found = find(s.path("status").path("writer/" + WRITER_ID), "/migrationId", MIGRATION + "m");
            // A matched status without error text is turned into MissingNode, so only a status
            // carrying an error is accepted.
            return found.path("error").asText().isEmpty() ? MissingNode.getInstance() : found;
        });
        assertEquals("ERROR", status.path("code").asText(), status.toString());
        // The message quotes the schema and table as written in the mapping and names the dbName
        // target.
        assertEquals("Target table: \"public\".\"oltp_missing_" + RUN + "\" does not exist in target database target",
                status.path("error").asText());
    }

    @Test
    @Order(3)
    void withoutAMappingTheNameFormatNamesTheTable() throws Exception {
        final String table = TABLE + "_f";
        createTable(table);
        // A separate topic prefix keeps these records apart from TOPIC.
        try (ChangeRecords records = new ChangeRecords(topic(MIGRATION + "f"))) {
            final Struct one = row(1, "one", "12.50", true, "n1");
            records.snapshot(one);
            records.insert(row(2, "two", "2.00", false, null));
            records.delete(one);
        }
        // table.name.format takes the place of the mapping and names the table directly.
        putConfig(MIGRATION + "f", MIGRATION + "f", "\"table.name.format\":\"public." + table + "\"");

        // Row 1 was snapshotted and then deleted, so only the inserted row 2 remains.
        assertRows(table, "2|two|2.00|2024-02-29 23:30:15.123456|f|null");
    }

    private static void createTable(final String table) throws Exception {
        LocalHosts.sql("CREATE TABLE public." + table + " (id int PRIMARY KEY, name text, amount numeric(10,2), "
                + "created timestamp, flag boolean, note text)");
    }

    private static void assertRows(final String table, final String... expected) throws Exception {
        List<String> rows = List.of();
        // Polls every 500 ms up to 120 times, about 60 seconds, and stops early once the rows
        // match; the assert below then reports the last read.
        for (int i = 0; i < 120 && !rows.equals(List.of(expected)); i++) {
            Thread.sleep(500);
            rows = LocalHosts.rows("SELECT id, name, amount, created, flag, note FROM public." + table + " ORDER BY id");
        }
        assertEquals(List.of(expected), rows);
    }

    private static String mapping(final String table) {
        // Builds a JSON fragment whose value is TOPIC:\"public\".\"table\", with the inner quotes
        // escaped once for JSON and once for Java. It always uses TOPIC, so it matches only
        // configs whose prefix is MIGRATION.
        return "\"topics.to.tables.mapping\":\"" + TOPIC + ":\\\"public\\\".\\\"" + table + "\\\"\"";
    }

    private static String topic(final String prefixMigration) {
        // Topic name as the reader forms it: org_test, the migration prefix, then the schema and
        // table names, each Base62-encoded, all joined by dots.
        return "org_test." + prefixMigration + "." + Base62.toBase62("public") + "." + Base62.toBase62("orders");
    }

    private static void putConfig(final String migrationId, final String prefixMigration, final String tableSetting)
            throws Exception {
        // Sends one OLTP connector for dbName target with requiredStatus RUNNING. Its migration
        // config lists the single topic and that topic's prefix, and tableSetting is spliced in as
        // the last raw JSON field.
        LocalHosts.put("/admin/config/writer/" + WRITER_ID, "{\"connectorConfigs\":[{\"dbName\":\"target\","
                + "\"migrationId\":\"" + migrationId + "\",\"migrationType\":\"OLTP\",\"migrationScope\":\"SCHEMA_AND_DATA\","
                + "\"requiredStatus\":\"RUNNING\",\"migrationConfig\":{\"topics\":\"" + topic(prefixMigration) + "\","
                + "\"topic.prefix\":\"org_test." + prefixMigration + "\"," + tableSetting + "}}]}");
    }
}
