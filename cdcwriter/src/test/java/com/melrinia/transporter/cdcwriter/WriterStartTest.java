/*
 * Checks that the writer started by Quarkus reports a newly created target table. The test creates
 * a uniquely named table over plain JDBC, then polls the RW service's /admin/state once a second,
 * up to 60 times, until that table appears under this writer's db info for database target. Its
 * registration and the table's schema, key and columns are then asserted. The table is dropped in
 * a finally block whatever the outcome.
 */
package com.melrinia.transporter.cdcwriter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quarkus.test.junit.QuarkusTest;
import io.quarkus.test.junit.QuarkusTestProfile;
import io.quarkus.test.junit.TestProfile;

import java.lang.management.ManagementFactory;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * The writer started by Quarkus registers with the RW service stand-in on 127.0.0.1:8085 and posts the db info of
 * the target database on 127.0.0.1:5432, including a table created while it runs.
 */
@QuarkusTest
@TestProfile(WriterStartTest.Hosts.class)
class WriterStartTest {
    /** Unique per test JVM, so that nothing an earlier run left in the stand-in's state can pass the test. */
    static final long RUN = ManagementFactory.getRuntimeMXBean().getStartTime();
    /**
     * The RW state nests registrations and db info under "writer/" plus this id, so the same value
     * must reach the profile overrides and every lookup below.
     */
    static final String WRITER_ID = "writer-start-test-" + RUN;
    static final String TABLE = "writer_start_probe_" + RUN;
    static final String RW_SERVICE = "http://127.0.0.1:8085";

    /**
     * Hands the writer id and 8182 to LocalHosts.writer, whose map Quarkus applies as config
     * overrides when it starts the app for this test class.
     */
    public static class Hosts implements QuarkusTestProfile {
        @Override
        public Map<String, String> getConfigOverrides() {
            return LocalHosts.writer(WRITER_ID, 8182);
        }
    }

    @Test
    void registersAndPostsDbInfoOfTheTargetDatabase() throws Exception {
        Properties credentials = new Properties();
        credentials.setProperty("user", "postgres");
        credentials.setProperty("password", "postgres");
        // Connects to the target database directly rather than through the writer, so the table
        // exists independently of anything the writer does.
        try (Connection connection = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/target", credentials);
                Statement statement = connection.createStatement()) {
            statement.execute("CREATE TABLE public." + TABLE + " (id int PRIMARY KEY, name text)");
            try {
                assertPostedWithTable();
            } finally {
                // Dropping in finally keeps a failed or timed-out assertion from leaving the probe
                // table behind.
                statement.execute("DROP TABLE public." + TABLE);
            }
        }
    }

    private static void assertPostedWithTable() throws Exception {
        JsonNode state = null;
        JsonNode table = null;
        // Sleeps before each read and stops early once the table is found. state keeps the last
        // snapshot, so even after a timeout the assertions and messages below show what was
        // posted.
        for (int i = 0; i < 60 && table == null; i++) {
            Thread.sleep(1000);
            state = adminState();
            // path() yields a missing node instead of null for absent keys, so these loops simply
            // run zero times before the writer has posted anything. A match needs both the
            // database name target and the table name.
            for (JsonNode db : state.path("dbInfo").path("writer/" + WRITER_ID)) {
                for (JsonNode t : db.path("tables")) {
                    if ("target".equals(db.path("name").asText()) && TABLE.equals(t.path("name").asText())) {
                        table = t;
                    }
                }
            }
        }

        JsonNode registration = state.path("registrations").path("writer/" + WRITER_ID);
        // Read from the last polled state: the one that contained the table, or the 60th poll if
        // none did.
        assertEquals("1.13.17", registration.path("version").asText(), registration.toString());
        assertEquals("appliance", registration.path("hostType").asText());
        assertTrue(table != null, "table not in the posted db info: " + state.path("dbInfo"));
        assertEquals("public", table.path("schema").asText());
        // toString gives the array's JSON text, so only a single key column named id passes.
        assertEquals("[\"id\"]", table.path("primaryKey").toString());
        // Two columns, id and name, as created above.
        assertEquals(2, table.path("columns").size());
    }

    /**
     * Opens a new HttpClient per call and parses the whole body as JSON; the status code is not
     * looked at.
     */
    private static JsonNode adminState() throws Exception {
        HttpResponse<String> response = HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create(RW_SERVICE + "/admin/state")).GET().build(),
                HttpResponse.BodyHandlers.ofString());
        return new ObjectMapper().readTree(response.body());
    }
}
