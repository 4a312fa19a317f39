package com.melrinia.transporter.cdcwriter;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Test helper for the writer's job tests: the writer's settings for the loopback hosts (stand-in RW service on
 * 127.0.0.1:8085, PostgreSQL {@code target}, Kafka through the stand-in's discovery info), the stand-in's admin API
 * and SQL on the target database.
 */
public final class LocalHosts {
    /**
     * This is the same address that LargeBatchTest gives the reader it starts.
     */
    public static final String RW_SERVICE = "http://127.0.0.1:8085";

    private LocalHosts() {
    }

    /**
     * @param writerId the writer's dbconfig.id, unique per test class and run
     * @param port     the Quarkus test port of the test class
     */
    public static Map<String, String> writer(final String writerId, final int port) {
        // A one-second config poll sets the tests' timing. Map.ofEntries throws on a duplicate
        // key.
        return Map.ofEntries(
                Map.entry("quarkus.http.host-enabled", "true"),
                Map.entry("quarkus.http.test-port", String.valueOf(port)),
                Map.entry("rw.service.host", RW_SERVICE),
                Map.entry("cloud.provider", "local"),
                Map.entry("region.host.type", "appliance"),
                Map.entry("region.csp.type", "appliance"),
                Map.entry("region.region", "local"),
                Map.entry("credential.directory.path", "/tmp/transporter-keystores"),
                Map.entry("taskinterval.configtask", "1"),
                Map.entry("consumers.count", "1"),
                Map.entry("dbconfig.id", writerId),
                Map.entry("dbconfig.databases[0].type", "POSTGRES"),
                Map.entry("dbconfig.databases[0].catalog", "target"),
                Map.entry("dbconfig.databases[0].hostname", "127.0.0.1"),
                Map.entry("dbconfig.databases[0].port", "5432"),
                Map.entry("dbconfig.databases[0].username", "postgres"),
                Map.entry("dbconfig.databases[0].password", "postgres"),
                Map.entry("dbconfig.databases[0].sslMode", "WEAK"));
    }

    /** PUT of a JSON body to the stand-in's admin API, e.g. {@code /admin/config/writer/ID}. */
    public static void put(final String path, final String json) throws Exception {
        final HttpResponse<String> response = HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create(RW_SERVICE + path)).PUT(HttpRequest.BodyPublishers.ofString(json))
                        .build(), HttpResponse.BodyHandlers.ofString());
        // A failed setup call fails right away instead of surfacing later as a timeout.
        if (response.statusCode() != 200) {
            throw new IllegalStateException(path + ": " + response.statusCode() + " " + response.body());
        }
    }

    public static JsonNode state() throws Exception {
        return new ObjectMapper().readTree(HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create(RW_SERVICE + "/admin/state")).GET().build(),
                HttpResponse.BodyHandlers.ofString()).body());
    }

    /**
     * Polls the stand-in's state until {@code find} gives a node that is not missing.
     *
     * @return the node found, or a missing node when none came within the time
     */
    public static JsonNode awaitState(final int seconds, final Function<JsonNode, JsonNode> find) throws Exception {
        JsonNode found = null;
        // Each step sleeps before it reads the state, so the loop runs seconds × 2 steps of 500
        // ms; 30 gives 60 steps. With seconds ≤ 0 the loop never runs and null is returned. A null
        // from find keeps polling, like a missing node.
        for (int i = 0; i < seconds * 2 && (found == null || found.isMissingNode()); i++) {
            Thread.sleep(500);
            found = find.apply(state());
        }
        return found;
    }

    /** The first element of {@code array} whose value at {@code pointer} is {@code value}, or a missing node. */
    public static JsonNode find(final JsonNode array, final String pointer, final String value) {
        for (JsonNode n : array) {
            // The comparison is made on asText, so the number 2 matches "2".
            if (value.equals(n.at(pointer).asText())) {
                return n;
            }
        }
        // For an array and for a missing node alike, path(-1) gives a missing node.
        return array.path(-1);
    }

    /** Runs statements on the target database. */
    public static void sql(final String... statements) throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/target", "postgres",
                "postgres"); Statement st = con.createStatement()) {
            for (String s : statements) {
                st.execute(s);
            }
        }
    }

    /** The rows of a query on the target database, each its columns joined with {@code |}. */
    public static List<String> rows(final String query) throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/target", "postgres",
                "postgres"); Statement st = con.createStatement(); ResultSet rs = st.executeQuery(query)) {
            final List<String> rows = new ArrayList<>();
            while (rs.next()) {
                final List<String> cols = new ArrayList<>();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    // SQL NULL gives a null string, which the join writes as "null".
                    cols.add(rs.getString(i));
                }
                rows.add(String.join("|", cols));
            }
            return rows;
        }
    }
}
