/*
 * Runs one full BAS migration across two processes. Before all tests it creates and fills a source
 * table over JDBC and launches the built reader jar as a child process. The test waits until the
 * reader has discovered the table, PUTs connector configs for reader and writer to the RW
 * service's admin API, and polls /admin/state until this migration shows COMPLETED. It then checks
 * the Delta registration, the catalog entry and every row of the parquet files, read back with
 * their Avro logical types. After all tests both configs are emptied, the reader stopped, and the
 * table, folder and catalog entry removed.
 */
package com.melrinia.transporter.cdcwriter.bassink;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrinia.transporter.commonlib.util.Base62;

import io.quarkus.test.junit.QuarkusTest;
import io.quarkus.test.junit.QuarkusTestProfile;
import io.quarkus.test.junit.TestProfile;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Stream;

import org.apache.avro.Conversions;
import org.apache.avro.Schema;
import org.apache.avro.generic.GenericRecord;
import org.apache.parquet.avro.AvroParquetReader;
import org.apache.parquet.conf.PlainParquetConfiguration;
import org.apache.parquet.hadoop.ParquetReader;
import org.apache.parquet.io.LocalInputFile;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A BAS migration from both programs' starts: the reader (its built jar, profile local) snapshots a source table to
 * Kafka; this writer writes the rows to parquet under /tmp/parquet-dump/{folder}, runs /usr/local/bin/seafowl (the
 * stand-in) on the folder, registers the Delta table and posts COMPLETED to the RW service stand-in on 8085.
 */
@QuarkusTest
@TestProfile(BasMigrationTest.LocalHosts.class)
class BasMigrationTest {
    /**
     * The JVM start time suffixes every id, migration, table and folder below, so state left by
     * earlier runs cannot match.
     */
    static final long RUN = ManagementFactory.getRuntimeMXBean().getStartTime();
    static final String WRITER_ID = "bas-writer-" + RUN;
    static final String READER_ID = "bas-reader-" + RUN;
    static final String MIGRATION = "bas" + RUN;
    static final String TABLE = "item_" + RUN;
    /**
     * Joins the reader's topic prefix with the Base62-encoded schema and table names. The writer
     * config lists this string under topics and keys its folder and partition mappings by it, so
     * it must equal the topic the reader writes the table to.
     */
    static final String TOPIC = "org_test." + MIGRATION + "." + Base62.toBase62("bas_test") + "." + Base62.toBase62(TABLE);
    static final String FOLDER = "bas_test_folder_" + RUN;
    static final String RW_SERVICE = "http://127.0.0.1:8085";
    /**
     * Kept so stopReader can destroy the child JVM and wait for it.
     */
    static Process reader;

    /**
     * Starts the writer's HTTP server on test port 8191, points it at the RW service on 8085 with
     * local cloud and appliance region settings, and gives it its own id, the keystore directory
     * and a parquet linger time of 1000.
     */
    public static class LocalHosts implements QuarkusTestProfile {
        @Override
        public Map<String, String> getConfigOverrides() {
            return Map.of("quarkus.http.host-enabled", "true", "quarkus.http.test-port", "8191",
                    "rw.service.host", RW_SERVICE, "cloud.provider", "local", "region.host.type", "appliance",
                    "region.csp.type", "appliance", "region.region", "local", "dbconfig.id", WRITER_ID,
                    "credential.directory.path", "/tmp/transporter-keystores", "parquet.handler.lingertime", "1000");
        }
    }

    @BeforeAll
    static void startReader() throws Exception {
        // Row 1 fills every column, including micro- and millisecond timestamps and a timestamptz.
        // Row 2 is NULL apart from its key, so both value conversion and the nullable union
        // branches are exercised.
        sql("CREATE SCHEMA IF NOT EXISTS bas_test",
                "CREATE TABLE bas_test." + TABLE + " (id int PRIMARY KEY, name text, price numeric(10,2), created timestamp,"
                        + " created_ms timestamp(3), updated timestamptz, born date, active boolean)",
                "INSERT INTO bas_test." + TABLE + " VALUES (1, 'one', 1.50, '2024-01-02 03:04:05.123456',"
                        + " '2024-01-02 03:04:05.123', '2024-01-02 03:04:05.5+00', '2024-01-02', true),"
                        + " (2, NULL, NULL, NULL, NULL, NULL, NULL, NULL)");
        // The path is relative to the module's working directory, so the cdcreader module must be
        // packaged first; otherwise the assertion fails and shows the absolute path.
        File jar = new File("../cdcreader/target/quarkus-app/quarkus-run.jar");
        assertTrue(jar.isFile(), "the reader is built before the writer: " + jar.getAbsolutePath());
        // Launches the same java executable as this JVM, falling back to java on the PATH, with
        // the local profile, its own id, port 8192 and 1 for both task intervals. stdout and
        // stderr go together to target/bas-migration-reader.log.
        reader = new ProcessBuilder(ProcessHandle.current().info().command().orElse("java"), "-Dquarkus.profile=local",
                "-Ddbconfig.id=" + READER_ID, "-Dquarkus.http.port=8192", "-Dtaskinterval.configtask=1",
                "-Dtaskinterval.dbinfotask=1", "-jar", jar.getPath())
                .redirectErrorStream(true).redirectOutput(new File("target/bas-migration-reader.log")).start();
    }

    @AfterAll
    static void stopReader() throws Exception {
        // Replaces both connector config lists with empty ones in the RW service before the reader
        // is stopped and the files are removed.
        put("/admin/config/reader/" + READER_ID, "{\"connectorConfigs\":[]}");
        put("/admin/config/writer/" + WRITER_ID, "{\"connectorConfigs\":[]}");
        reader.destroy();
        // waitFor blocks until the child has exited, so the reader process is gone before its
        // source table is dropped.
        reader.waitFor();
        sql("DROP TABLE bas_test." + TABLE);
        Path folder = Path.of("/tmp/parquet-dump", FOLDER);
        if (Files.isDirectory(folder)) {
            // Files.delete removes only empty directories, so the files go first.
            // try-with-resources closes the directory stream.
            try (Stream<Path> files = Files.list(folder)) {
                for (Path file : files.toList()) {
                    Files.delete(file);
                }
            }
            Files.delete(folder);
        }
        // The catalog entry is named schema_table, the same name the test expects in
        // beaconRegister.
        Files.deleteIfExists(Path.of("/tmp/parquet-dump/seafowl-catalog/bas_test_" + TABLE));
    }

    @Test
    void sourceRowsEndInParquetFilesAndARegisteredDeltaTable() throws Exception {
        // the reader checks the included tables' row counts from its db info: the table must be discovered first
        await(state -> state.path("dbInfo").path("reader/" + READER_ID).toString().contains(TABLE));
        // Snapshot-only source connector for just this table, using the topic prefix that TOPIC
        // starts with and an offsets topic of its own per migration.
        put("/admin/config/reader/" + READER_ID, connectorConfig("source", "\"table.include.list\":\"bas_test." + TABLE
                + "\",\"topic.prefix\":\"org_test." + MIGRATION + "\",\"snapshot.mode\":\"initial_only\","
                + "\"plugin.name\":\"pgoutput\",\"offset.storage.topic\":\"org_test." + MIGRATION + ".offsets\""));
        // Writer config maps TOPIC to FOLDER and gives TOPIC the value 1 in the partition-number
        // mapping.
        put("/admin/config/writer/" + WRITER_ID, connectorConfig("bas", "\"tables.to.folders.mapping\":\"" + TOPIC
                + ":" + FOLDER + "\",\"topic.to.partition.number.mapping\":\"" + TOPIC + ":1\""));
        // Waits up to 120 s for COMPLETED in this migration's status. The returned state also
        // serves the registration check below.
        JsonNode state = await(s -> s.path("migrationStatus").path(MIGRATION).toString().contains("COMPLETED"));

        String deltaTable = "bas_test_" + TABLE;
        // Exactly one Delta table is registered for the migration, named schema_table and pointing
        // at FOLDER.
        assertEquals("[{\"basFolder\":\"" + FOLDER + "\",\"tableName\":\"" + deltaTable + "\"}]",
                state.path("beaconRegister").path(MIGRATION).toString());
        List<Path> files;
        try (Stream<Path> list = Files.list(Path.of("/tmp/parquet-dump", FOLDER))) {
            // Sorting by path fixes which file comes first; the catalog text must start with the
            // folder and that file's name.
            files = list.sorted().toList();
        }
        String catalog = Files.readString(Path.of("/tmp/parquet-dump/seafowl-catalog", deltaTable));
        assertTrue(catalog.startsWith("folder: " + FOLDER + "\nfile: " + files.get(0).getFileName()), catalog);

        List<String> rows = new ArrayList<>();
        for (Path file : files) {
            try (ParquetReader<GenericRecord> parquet = AvroParquetReader.<GenericRecord>builder(
                    new LocalInputFile(file), new PlainParquetConfiguration()).build()) {
                // read() returns null after the last record, which ends the loop.
                for (GenericRecord row = parquet.read(); row != null; row = parquet.read()) {
                    rows.add(describe(row));
                }
            }
        }
        // Both timestamp columns without a zone come back as timestamp-micros UTC instants, and
        // the millisecond one keeps .123. The timestamptz 03:04:05.5+00 becomes .500Z, and
        // numeric(10,2) reads as decimal 1.50. Row 2's NULLs still report the logical types of
        // their non-null branch.
        assertEquals(List.of("id=1:int name=one:string price=1.50:decimal created=2024-01-02T03:04:05.123456Z:timestamp-micros"
                        + " created_ms=2024-01-02T03:04:05.123Z:timestamp-micros updated=2024-01-02T03:04:05.500Z:timestamp-micros"
                        + " born=2024-01-02:date active=true:boolean",
                "id=2:int name=null:string price=null:decimal created=null:timestamp-micros created_ms=null:timestamp-micros"
                        + " updated=null:timestamp-micros born=null:date active=null:boolean"), rows);
    }

    /** Each field as name=value:logical type (or the Avro type where there is none). */
    private static String describe(GenericRecord row) {
        StringJoiner out = new StringJoiner(" ");
        for (Schema.Field field : row.getSchema().getFields()) {
            // For a union, branch 1 is taken as the value type, with null at branch 0 in the files
            // read here. That branch carries the logical type that gets printed.
            Schema type = field.schema().isUnion() ? field.schema().getTypes().get(1) : field.schema();
            Object value = row.get(field.name());
            // Decimals arrive as a ByteBuffer of the unscaled value. DecimalConversion applies the
            // scale from the logical type, so 1.50 prints as a number instead of a buffer.
            if (value instanceof ByteBuffer bytes) {
                value = new Conversions.DecimalConversion().fromBytes(bytes, type, type.getLogicalType());
            }
            out.add(field.name() + "=" + value + ":"
                    + (type.getLogicalType() != null ? type.getLogicalType().getName() : type.getName()));
        }
        return out.toString();
    }

    /**
     * Builds the admin PUT body with a single connector config for dbName. settings is raw JSON
     * members spliced in after topics, so it must be a valid fragment with no leading comma.
     */
    private static String connectorConfig(final String dbName, final String settings) {
        return "{\"connectorConfigs\":[{\"dbName\":\"" + dbName + "\",\"migrationId\":\"" + MIGRATION + "\","
                + "\"migrationType\":\"BAS\",\"migrationScope\":\"SCHEMA_AND_DATA\",\"requiredStatus\":\"RUNNING\","
                + "\"migrationConfig\":{\"topics\":\"" + TOPIC + "\"," + settings + "}}]}";
    }

    private static JsonNode await(final java.util.function.Predicate<JsonNode> done) throws Exception {
        JsonNode state = null;
        // Sleeps before each poll, up to 120 polls, and stops as soon as the predicate holds. Each
        // poll parses the whole state afresh.
        for (int i = 0; i < 120 && (state == null || !done.test(state)); i++) {
            Thread.sleep(1000);
            state = new ObjectMapper().readTree(HttpClient.newHttpClient().send(
                    HttpRequest.newBuilder(URI.create(RW_SERVICE + "/admin/state")).GET().build(),
                    HttpResponse.BodyHandlers.ofString()).body());
        }
        // On timeout the message shows this migration's status and the overall status from the
        // last poll.
        assertTrue(done.test(state), "not reached in 120 s: " + state.path("migrationStatus").path(MIGRATION)
                + state.path("status"));
        return state;
    }

    /**
     * The response is discarded, so a rejected PUT only shows up later as a timeout in await.
     */
    private static void put(final String path, final String body) throws Exception {
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(RW_SERVICE + path))
                .PUT(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
    }

    private static void sql(final String... statements) throws Exception {
        // Uses database source, not target. The statements run in the given order on one
        // connection with JDBC's default auto-commit.
        try (Connection connection = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/source",
                "postgres", "postgres"); Statement statement = connection.createStatement()) {
            for (String s : statements) {
                statement.execute(s);
            }
        }
    }
}
