package com.melrinia.transporter.cdcwriter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrinia.transporter.commonlib.util.Base62;

import io.apicurio.registry.serde.avro.AvroKafkaDeserializer;
import io.quarkus.test.junit.QuarkusTest;
import io.quarkus.test.junit.QuarkusTestProfile;
import io.quarkus.test.junit.TestProfile;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.Predicate;

import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.ByteArrayDeserializer;
import org.junit.jupiter.api.Test;

import software.amazon.awssdk.auth.credentials.AwsBasicCredentials;
import software.amazon.awssdk.auth.credentials.StaticCredentialsProvider;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.s3.S3Client;
import software.amazon.awssdk.services.s3.model.S3Object;

/**
 * Large batches through object storage, from the programs' own starts: the reader (its build in
 * cdcreader/target/quarkus-app, started as a process) captures a source table of 3000 rows, sends the batch over
 * its threshold to s3proxy (127.0.0.1:9000) as an object and a reference record to the topic; the writer (started by
 * Quarkus) downloads it and writes all rows. First through pre-signed URLs (the stand-in on 127.0.0.1:8085 serves no
 * access key), then, for 3000 more rows, with the access key of the stand-in's credential.
 */
@QuarkusTest
@TestProfile(LargeBatchTest.Hosts.class)
class LargeBatchTest {
    /**
     * JVM start time in milliseconds, shared by every name below so repeated runs on the same
     * hosts do not collide; with RUN 123 the migration is lb123 and the table large_batch_123.
     */
    static final long RUN = ManagementFactory.getRuntimeMXBean().getStartTime();
    static final String RW_SERVICE = "http://127.0.0.1:8085";
    static final String READER_ID = "large-batch-reader-" + RUN;
    static final String WRITER_ID = "large-batch-writer-" + RUN;
    static final String MIGRATION = "lb" + RUN;
    static final String TABLE = "large_batch_" + RUN;
    static final String PREFIX = "org_test." + MIGRATION;
    /**
     * Topic name as the reader builds it: the prefix, then the Base62 forms of schema and table,
     * joined by dots; the writer's mapping and the consumer in referencedFiles both need this
     * exact name.
     */
    static final String TOPIC = PREFIX + "." + Base62.toBase62("public") + "." + Base62.toBase62(TABLE);
    static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Starts the writer in this JVM with the loopback settings; port 8197 keeps it apart from the
     * reader process on 8198.
     */
    public static class Hosts implements QuarkusTestProfile {
        @Override
        public Map<String, String> getConfigOverrides() {
            return LocalHosts.writer(WRITER_ID, 8197);
        }
    }

    @Test
    void batchesOverTheThresholdGoThroughS3ByPresignedUrlsThenWithTheAccessKey() throws Exception {
        // The full credential is read before the access key is withheld, so it can build the
        // test's own S3 client and be served again later and in the finally block.
        final String credential = rw("GET", "/api/v1/credential", null);
        for (String db : List.of("source", "target")) {
            sql(db, "CREATE TABLE public." + TABLE + " (id int PRIMARY KEY, name text)");
        }
        // 1 kB rows: each batch of 1000 rows or more is over the size threshold (1 MB)
        sql("source", "INSERT INTO public." + TABLE + " SELECT g, repeat('x', 1000) FROM generate_series(1, 3000) g");
        rw("PUT", "/admin/credential", "{}");
        final Process reader = startReader();
        try (S3Client s3 = s3(MAPPER.readTree(credential))) {
            // Waits until the reader reports database info listing this table; the name is matched
            // with its quotes so that a longer table name sharing the prefix does not count.
            awaitState("dbInfo", s -> s.path("reader/" + READER_ID).toString().contains("\"" + TABLE + "\""));
            rw("PUT", "/admin/config/reader/" + READER_ID, connectorConfig("source", "\"table.include.list\":\"public."
                    + TABLE + "\",\"snapshot.mode\":\"initial\",\"plugin.name\":\"pgoutput\","
                    + "\"offset.storage.topic\":\"" + PREFIX + ".offsets\""));
            // The table name is escaped twice, for the Java string and inside the JSON string
            // value, so with RUN 123 the setting reads TOPIC:"public"."large_batch_123".
            rw("PUT", "/admin/config/writer/" + WRITER_ID, connectorConfig("target",
                    "\"topics.to.tables.mapping\":\"" + TOPIC + ":\\\"public\\\".\\\"" + TABLE + "\\\"\""));
            // All 3000 snapshot rows must land before the bucket is listed, so every upload of the
            // first phase has finished.
            awaitTargetRows(3000);
            final Set<String> presigned = objects(s3);
            // Each key must be the migration id, a slash, a 36-character name of hex digits and
            // dashes as a UUID prints, and .avro.
            assertTrue(!presigned.isEmpty() && presigned.stream().allMatch(k -> k.matches(MIGRATION + "/[0-9a-f-]{36}\\.avro")),
                    presigned.toString());
            // Each uploaded key must appear under both putObject and getObject in the state's
            // pre-signed URLs, so it was uploaded and downloaded through them.
            final JsonNode urls = MAPPER.readTree(rw("GET", "/admin/state", null)).path("presignedUrls");
            for (String key : presigned) {
                assertTrue(urls.path("putObject").toString().contains("\"" + key + "\""), key + " " + urls);
                assertTrue(urls.path("getObject").toString().contains("\"" + key + "\""), key + " " + urls);
            }

            // both programs fetch the credential again on each config poll (every second)
            rw("PUT", "/admin/credential", credential);
            // Four seconds spans several one-second polls, so both programs hold the access key
            // before the next 3000 rows are inserted.
            Thread.sleep(4000);
            sql("source", "INSERT INTO public." + TABLE + " SELECT g, repeat('y', 1000) FROM generate_series(3001, 6000) g");
            awaitTargetRows(6000);
            final Set<String> withKey = objects(s3);
            // Keeps only the keys that are new since the first phase; the set returned by objects
            // is changed in place.
            withKey.removeAll(presigned);
            assertTrue(!withKey.isEmpty(), "no object after the access key was served");
            final String state = MAPPER.readTree(rw("GET", "/admin/state", null)).path("presignedUrls").toString();
            // None of the new keys may appear in the pre-signed URL state, so those objects moved
            // with the access key.
            assertTrue(withKey.stream().noneMatch(state::contains), withKey + " pre-signed: " + state);

            final Set<String> all = new HashSet<>(presigned);
            all.addAll(withKey);
            // referencedFiles waits for as many names as there are objects, and the sets must be
            // equal, giving one reference record per object.
            assertEquals(all, referencedFiles(all.size()));
        } finally {
            rw("PUT", "/admin/credential", credential);
            rw("PUT", "/admin/config/writer/" + WRITER_ID, "{\"connectorConfigs\":[]}");
            // a removed config stops the connector and drops its replication slot
            rw("PUT", "/admin/config/reader/" + READER_ID, "{\"connectorConfigs\":[]}");
            // Polls for up to 30 s until no slot named with the migration id is left, before the
            // reader process is killed.
            for (int i = 0; i < 30 && count("source", "SELECT count(*) FROM pg_replication_slots WHERE slot_name LIKE '"
                    + MIGRATION + "%'") > 0; i++) {
                Thread.sleep(1000);
            }
            reader.destroy();
            for (String db : List.of("source", "target")) {
                sql(db, "DROP TABLE public." + TABLE);
            }
        }
    }

    /**
     * Takes the parent of the working directory as the project root, so the test must run from a
     * module directory one level below it.
     */
    private static Process startReader() throws Exception {
        final Path root = Path.of("..").toAbsolutePath().normalize();
        final File jar = root.resolve("cdcreader/target/quarkus-app/quarkus-run.jar").toFile();
        // Fails with the jar path when the reader has not been built, instead of starting a java
        // process that exits at once.
        assertTrue(jar.isFile(), "the reader's build is missing: " + jar);
        // Uses the java of the JVM running the test; stdout and stderr go together into one log
        // under cdcwriter/target.
        return new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dquarkus.profile=local", "-Drw.service.host=" + RW_SERVICE, "-Ddbconfig.id=" + READER_ID, "-Dquarkus.http.port=8198",
                "-Dtaskinterval.configtask=1", "-jar", jar.toString())
                .redirectErrorStream(true)
                .redirectOutput(root.resolve("cdcwriter/target/large-batch-reader.log").toFile())
                .start();
    }

    /**
     * The settings text is pasted raw after topic.prefix, so it must be comma-separated JSON
     * members, with escaped quotes and no leading comma.
     */
    private static String connectorConfig(final String db, final String settings) {
        return "{\"connectorConfigs\":[{\"dbName\":\"" + db + "\",\"migrationId\":\"" + MIGRATION + "\","
                + "\"migrationType\":\"OLTP\",\"migrationScope\":\"SCHEMA_AND_DATA\",\"requiredStatus\":\"RUNNING\","
                + "\"migrationConfig\":{\"topics\":\"" + TOPIC + "\",\"topic.prefix\":\"" + PREFIX + "\"," + settings + "}}]}";
    }

    /** The S3 client of the test, for the discovery's endpoint, with the stand-in's access key. */
    private static S3Client s3(final JsonNode credential) {
        // Path-style addressing keeps the bucket in the URL path for the local endpoint; the
        // builder needs a region, so one is fixed.
        return S3Client.builder().forcePathStyle(true).endpointOverride(URI.create("http://127.0.0.1:9000"))
                .region(Region.US_EAST_1)
                .credentialsProvider(StaticCredentialsProvider.create(AwsBasicCredentials.create(
                        credential.path("accessKeyId").asText(), credential.path("secretAccessKey").asText())))
                .build();
    }

    /**
     * Reads the bucket name from the discovery answer on each call and returns the keys under the
     * migration's folder as a new mutable set.
     */
    private static Set<String> objects(final S3Client s3) throws Exception {
        final String bucket = MAPPER.readTree(rw("GET", "/api/v1/appliance/appliance/local/discovery", null))
                .path("bucketName").asText();
        final Set<String> keys = new HashSet<>();
        for (S3Object object : s3.listObjectsV2(r -> r.bucket(bucket).prefix(MIGRATION + "/")).contents()) {
            keys.add(object.key());
        }
        return keys;
    }

    /** The file names of the reference records (op "ref") on the topic, once n were found (or after 30 s). */
    private static Set<String> referencedFiles(final int n) {
        // A new group id per run with earliest reset reads the topic from its start, so the
        // records of both phases are seen.
        final Properties p = new Properties();
        p.put("bootstrap.servers", "127.0.0.1:9092");
        p.put("group.id", "large-batch-test-" + RUN);
        p.put("auto.offset.reset", "earliest");
        final AvroKafkaDeserializer<GenericRecord> deserializer = new AvroKafkaDeserializer<>();
        deserializer.configure(Map.of("apicurio.registry.url", RW_SERVICE + "/apis/registry/v2"), false);
        final Set<String> files = new HashSet<>();
        try (KafkaConsumer<byte[], byte[]> consumer = new KafkaConsumer<>(p, new ByteArrayDeserializer(),
                new ByteArrayDeserializer())) {
            consumer.subscribe(List.of(TOPIC));
            final long end = System.currentTimeMillis() + 30_000;
            // Stops once n distinct names are found or 30 s pass; a timed-out result is smaller
            // than expected and fails the caller's equality check.
            while (System.currentTimeMillis() < end && files.size() < n) {
                for (ConsumerRecord<byte[], byte[]> r : consumer.poll(Duration.ofMillis(500))) {
                    final GenericRecord value = deserializer.deserialize(r.topic(), r.headers(), r.value());
                    if ("ref".equals(String.valueOf(value.get("op")))) {
                        files.add(String.valueOf(value.get("fileName")));
                    }
                }
            }
        }
        return files;
    }

    /**
     * Polls once a second for up to 120 s, then asserts the exact count so the message shows the
     * actual number.
     */
    private static void awaitTargetRows(final long rows) throws Exception {
        for (int i = 0; i < 120 && count("target", "SELECT count(*) FROM public." + TABLE) < rows; i++) {
            Thread.sleep(1000);
        }
        assertEquals(rows, count("target", "SELECT count(*) FROM public." + TABLE));
    }

    /**
     * Tests one top-level field of the admin state once a second for up to 60 s; on timeout the
     * whole state goes into the error.
     */
    private static void awaitState(final String part, final Predicate<JsonNode> done) throws Exception {
        for (int i = 0; i < 60; i++) {
            if (done.test(MAPPER.readTree(rw("GET", "/admin/state", null)).path(part))) {
                return;
            }
            Thread.sleep(1000);
        }
        throw new AssertionError(part + " not reached: " + rw("GET", "/admin/state", null));
    }

    /**
     * Uses a new client for each request and returns the body whatever the status; a null body
     * sends an empty request.
     */
    private static String rw(final String method, final String path, final String body) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(RW_SERVICE + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
                .build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    /**
     * Opens a new connection to the named database and reads the first column of the first row, so
     * the query must return at least one row.
     */
    private static long count(final String db, final String query) throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + db, "postgres", "postgres");
                Statement st = con.createStatement(); ResultSet rs = st.executeQuery(query)) {
            rs.next();
            return rs.getLong(1);
        }
    }

    private static void sql(final String db, final String statement) throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + db, "postgres", "postgres");
                Statement st = con.createStatement()) {
            st.execute(statement);
        }
    }
}
