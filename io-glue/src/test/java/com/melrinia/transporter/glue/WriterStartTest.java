/*
 * Runs the writer as a child JVM through the glue class path, once in plain mode and once with
 * FIPS_MODE=true. The test polls the admin state endpoint until the writer's database info
 * appears, the writer exits or 120 polls pass. It then checks the writer's registration, its
 * database info and its health endpoint. Finally it reads the class-loading log to confirm that
 * key classes came from the glue directory and that the FIPS message appears exactly when FIPS
 * mode is on. The child process is stopped in the finally block whatever the outcome.
 */
package com.melrinia.transporter.glue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Starts the writer as the README does: io-glue's classes first on the class path, then the BouncyCastle FIPS jars and
 * the writer's uber-jar, main class
 * io.quarkus.runner.GeneratedMain (not @QuarkusTest, which would run the writer build's own glue). Needs the hosts: the
 * stand-in RW service on 127.0.0.1:8085, PostgreSQL database `target` and Kafka.
 */
class WriterStartTest {

    /**
     * Returns JSON whose registrations and dbInfo objects are keyed "writer/" plus the writer's
     * id.
     */
    private static final String STATE = "http://127.0.0.1:8085/admin/state";

    @Test
    void writerStartsThroughTheGlueRegistersAndPostsDbInfo() throws Exception {
        startAndCheck(false);
    }

    /** FIPS_MODE=true: the BouncyCastle FIPS module's checksum of its own jar (target/fips) must pass at start. */
    @Test
    void writerStartsInFipsMode() throws Exception {
        startAndCheck(true);
    }

    private static void startAndCheck(boolean fips) throws Exception {
        // The timestamp gives each run its own id, so entries left in the state by earlier runs
        // can't satisfy the checks.
        String id = "glue-start-test-" + System.currentTimeMillis();
        Path glue = Path.of(System.getProperty("glue.classes"));
        Path runner = Path.of(System.getProperty("writer.runner.jar"));
        Path log = Files.createTempFile("writer-glue", ".log");
        // -verbose:class logs every loaded class with its source, which the log checks below rely
        // on. Putting the glue classes first on the class path makes their copies win over the
        // uber-jar's, and the fips directory's jars are added through a wildcard entry.
        ProcessBuilder start = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-verbose:class", "-Dquarkus.profile=local", "-D%local.dbconfig.id=" + id,
                "-D%local.quarkus.http.port=8182", "-cp", glue + File.pathSeparator
                + runner.resolveSibling("fips").resolve("*") + File.pathSeparator + runner,
                "io.quarkus.runner.GeneratedMain");
        start.environment().put("FIPS_MODE", String.valueOf(fips));
        // Standard output and standard error both go to the log file, which the checks read and
        // the failure messages name.
        Process writer = start.redirectErrorStream(true).redirectOutput(log.toFile()).start();
        try {
            HttpClient http = HttpClient.newHttpClient();
            ObjectMapper json = new ObjectMapper();
            // Starts as an empty object so the loop condition fails its dbInfo check and the first
            // poll runs.
            JsonNode state = json.createObjectNode();
            // Polls every 500 ms for up to about 60 seconds. It stops early if the writer exits,
            // in which case the assertions below fail and print the log path.
            for (int i = 0; i < 120 && writer.isAlive() && !state.path("dbInfo").has("writer/" + id); i++) {
                Thread.sleep(500);
                state = json.readTree(get(http, STATE).body());
            }
            assertEquals("appliance", state.path("registrations").path("writer/" + id).path("hostType").asText(),
                    "registration of writer " + id + "; writer log: " + log);
            assertTrue(state.path("dbInfo").path("writer/" + id).findValuesAsText("name").contains("target"),
                    "db info of writer " + id + "; writer log: " + log);
            // Port 8182 is the HTTP port set for the writer on its command line above.
            assertEquals(200, get(http, "http://127.0.0.1:8182/q/health").statusCode());

            String loaded = Files.readString(log);
            // Matches the source suffix that -verbose:class prints after each class name.
            String source = " source: file:" + glue;
            assertTrue(loaded.contains("io.quarkus.runner.ApplicationImpl" + source), "ApplicationImpl from " + glue);
            assertTrue(loaded.contains("io.quarkus.arc.setup.Default_ComponentsProvider" + source),
                    "Default_ComponentsProvider from " + glue);
            // Comparing against fips requires the FIPS message when the mode is on and forbids it
            // when the mode is off.
            assertEquals(fips, loaded.contains("FIPS-compliant SSLContext set as default"), "FIPS mode; log: " + log);
        } finally {
            writer.destroy();
            // destroy asks the writer to stop. If it hasn't exited within 30 seconds it is killed,
            // so no writer outlives the test and keeps holding port 8182.
            if (!writer.waitFor(30, TimeUnit.SECONDS)) {
                writer.destroyForcibly();
            }
        }
    }

    private static HttpResponse<String> get(HttpClient http, String uri) throws Exception {
        return http.send(HttpRequest.newBuilder(URI.create(uri)).build(), HttpResponse.BodyHandlers.ofString());
    }
}
