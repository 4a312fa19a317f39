/*
 * Runs schema migration in the writer started by Quarkus, with both the DDL and the connector
 * config served by the RW service. The test first serves a table statement with an unknown column
 * type and waits for the connector's ERROR. It then writes two snapshot rows, serves corrected DDL
 * and waits for the table and its rows, checking the function, the row progress and that no index
 * exists yet. With the status set to COMPLETED it checks the key, the index, the sequence and the
 * final status. Cleanup empties the config and drops the whole schema of the run.
 */
package com.melrinia.transporter.cdcwriter;

import static com.melrinia.transporter.cdcwriter.ChangeRecords.row;
import static com.melrinia.transporter.cdcwriter.LocalHosts.awaitState;
import static com.melrinia.transporter.cdcwriter.LocalHosts.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.melrinia.transporter.commonlib.util.Base62;

import io.quarkus.test.junit.QuarkusTest;
import io.quarkus.test.junit.QuarkusTestProfile;
import io.quarkus.test.junit.TestProfile;

import java.lang.management.ManagementFactory;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * Schema migration through the writer's own start: the DDL served by the stand-in RW service creates the schema,
 * sequence and table before the rows; a failing statement is posted as ERROR; COMPLETED creates the deferred primary
 * key and index and posts SCHEMA_FINALIZED.
 */
@QuarkusTest
@TestProfile(SchemaMigrationTest.Profile.class)
class SchemaMigrationTest {
    static final long RUN = ManagementFactory.getRuntimeMXBean().getStartTime();
    static final String WRITER_ID = "writer-schema-test-" + RUN;
    static final String MIGRATION = "schema" + RUN;
    static final String SCHEMA = "sm_" + RUN;
    /**
     * The topic carries the per-run schema and the table item in Base62, the same pair the mapping
     * in putConfig points to.
     */
    static final String TOPIC = "org_test." + MIGRATION + "." + Base62.toBase62(SCHEMA) + "." + Base62.toBase62("item");

    public static class Profile implements QuarkusTestProfile {
        @Override
        public Map<String, String> getConfigOverrides() {
            return LocalHosts.writer(WRITER_ID, 8184);
        }
    }

    @AfterAll
    static void cleanUp() throws Exception {
        LocalHosts.put("/admin/config/writer/" + WRITER_ID, "{\"connectorConfigs\":[]}");
        LocalHosts.sql("DROP SCHEMA IF EXISTS " + SCHEMA + " CASCADE");
    }

    @Test
    void createsTheSchemaBeforeTheRowsAndFinalizesItOnCompleted() throws Exception {
        // Template for the table DDL, where %s is the type of the note column: first an unknown
        // type, later text; id takes its default from the sequence, so item_seq must exist before
        // the table.
        final String table = "CREATE TABLE " + SCHEMA + ".item (id int DEFAULT nextval('" + SCHEMA + ".item_seq'), "
                + "name text, amount numeric(10,2), created timestamp, flag boolean, note %s)";
        // The DDL is served before the config, so the connector's first schema step already gets
        // the failing statement.
        putDdl(String.format(table, "no_such_type"));
        putConfig("RUNNING");
        // Only an entry for this migration with code ERROR ends the wait.
        final JsonNode error = awaitState(60, s -> {
            final JsonNode found = find(s.path("status").path("writer/" + WRITER_ID), "/migrationId", MIGRATION);
            return "ERROR".equals(found.path("code").asText()) ? found : MissingNode.getInstance();
        });
        // 42704 is PostgreSQL's undefined-object code; startsWith is used because the database
        // message goes on after the quoted type name.
        assertTrue(error.path("error").asText().startsWith("Error creating schema for connector target, due to: "
                + "Failed to apply DDL: type=SCHEMA_OBJECT_TABLE, schema=" + SCHEMA + ", object=item, sqlState=42704, "
                + "error=\"ERROR: type \\\"no_such_type\\\" does not exist"), error.toString());

        // The rows go on the topic while the connector is in ERROR, so they can land only after
        // the schema step succeeds.
        try (ChangeRecords records = new ChangeRecords(TOPIC)) {
            records.snapshot(row(1, "one", "1.00", true, null), row(2, "two", "2.00", false, null));
        }
        // the stand-in's next answers carry the good DDL; the config poll restarts the connector after the ERROR
        putDdl(String.format(table, "text"));
        List<String> rows = List.of();
        for (int i = 0; i < 120 && rows.size() < 2; i++) {
            Thread.sleep(500);
            // to_regclass returns null while the table is missing instead of raising an error, so
            // the row query runs only once the table exists.
            rows = LocalHosts.rows("SELECT to_regclass('" + SCHEMA + ".item') IS NOT NULL");
            rows = rows.equals(List.of("t")) ? LocalHosts.rows("SELECT id, name FROM " + SCHEMA + ".item") : List.of();
        }
        assertEquals(List.of("1|one", "2|two"), rows);
        // The function counts the table's rows, so a result of 2 shows it exists now and sees both
        // rows.
        assertEquals(List.of("2"), LocalHosts.rows("SELECT " + SCHEMA + ".item_count()"));
        // Waits until the first row-progress entry shows 2 migrated rows, then checks that the
        // entry names the table item.
        final JsonNode counted = awaitState(30, s -> find(s.path("migrationProgress").path(MIGRATION),
                "/rowProgresses/data/0/migratedRows", "2"));
        assertEquals("item", counted.at("/rowProgresses/data/0/tableName").asText(), counted.toString());
        // Neither the primary key nor the index exists yet, because both are left until COMPLETED.
        assertEquals(List.of(), LocalHosts.rows("SELECT indexname FROM pg_indexes WHERE schemaname = '" + SCHEMA + "'"));

        putConfig("COMPLETED");
        final JsonNode finalized = awaitState(60, s -> find(s.path("migrationProgress").path(MIGRATION),
                "/overallProgress", "SCHEMA_FINALIZED"));
        assertTrue(finalized.has("overallProgress"), finalized.toString());
        // The primary key constraint brings its own index named item_pk, so sorted by name both
        // deferred objects are listed.
        assertEquals(List.of("item_name_idx", "item_pk"), LocalHosts.rows(
                "SELECT indexname FROM pg_indexes WHERE schemaname = '" + SCHEMA + "' ORDER BY indexname"));
        // the sequence moved past the migrated ids
        assertEquals(List.of("3"), LocalHosts.rows("SELECT nextval('" + SCHEMA + ".item_seq')"));
        final JsonNode status = awaitState(30, s -> {
            final JsonNode found = find(s.path("status").path("writer/" + WRITER_ID), "/migrationId", MIGRATION);
            return "COMPLETED".equals(found.path("code").asText()) ? found : MissingNode.getInstance();
        });
        assertEquals("COMPLETED", status.path("code").asText(), status.toString());
    }

    /**
     * Serves one project with the per-run schema and its DDL in this order: schema, sequence,
     * function, table, primary key, index.
     */
    private static void putDdl(final String tableDdl) throws Exception {
        LocalHosts.put("/admin/migration/" + MIGRATION, "{\"projectIds\":[{\"mpProjectId\":\"1\",\"schemas\":[\""
                + SCHEMA + "\"]}],\"ddl\":["
                + ddl("SCHEMA_OBJECT_SCHEMA", SCHEMA, "CREATE SCHEMA " + SCHEMA) + ","
                + ddl("SCHEMA_OBJECT_SEQUENCE", "item_seq", "CREATE SEQUENCE " + SCHEMA + ".item_seq") + ","
                // created before the tables, the function fails on the missing table: deferred and retried after them
                + ddl("SCHEMA_OBJECT_FUNCTION", "item_count", "CREATE FUNCTION " + SCHEMA + ".item_count() RETURNS "
                        + "bigint LANGUAGE sql AS $$SELECT count(*) FROM " + SCHEMA + ".item$$") + ","
                + ddl("SCHEMA_OBJECT_TABLE", "item", tableDdl) + ","
                + ddl("SCHEMA_OBJECT_PRIMARY_KEY_CONSTRAINT", "item_pk",
                        "ALTER TABLE " + SCHEMA + ".item ADD CONSTRAINT item_pk PRIMARY KEY (id)") + ","
                + ddl("SCHEMA_OBJECT_NON_UNIQUE_INDEX", "item_name_idx",
                        "CREATE INDEX item_name_idx ON " + SCHEMA + ".item (name)") + "]}");
    }

    /**
     * Builds one DDL entry without escaping, so a statement must not contain double quotes or
     * backslashes; the ones here use only single quotes and dollar quoting.
     */
    private static String ddl(final String type, final String object, final String statement) {
        return "{\"ddlObjectType\":\"" + type + "\",\"schemaName\":\"" + SCHEMA + "\",\"objectName\":\"" + object
                + "\",\"ddlStatement\":\"" + statement + "\"}";
    }

    /**
     * Only the required status changes between calls; the feature gates and the mapping of the
     * topic to "SCHEMA"."item" stay the same.
     */
    private static void putConfig(final String requiredStatus) throws Exception {
        LocalHosts.put("/admin/config/writer/" + WRITER_ID, "{\"connectorConfigs\":[{\"dbName\":\"target\","
                + "\"migrationId\":\"" + MIGRATION + "\",\"migrationType\":\"OLTP\",\"migrationScope\":\"SCHEMA_AND_DATA\","
                + "\"requiredStatus\":\"" + requiredStatus + "\",\"migrationConfig\":{\"topics\":\"" + TOPIC + "\","
                + "\"topic.prefix\":\"org_test." + MIGRATION + "\","
                + "\"migration.feature.gates\":\"schema-migration,row-count\","
                + "\"topics.to.tables.mapping\":\"" + TOPIC + ":\\\"" + SCHEMA + "\\\".\\\"item\\\"\"}}]}");
    }
}
