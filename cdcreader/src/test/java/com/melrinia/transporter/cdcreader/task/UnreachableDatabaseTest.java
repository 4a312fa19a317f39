package com.melrinia.transporter.cdcreader.task;

import static io.restassured.RestAssured.get;
import static org.awaitility.Awaitility.await;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.equalTo;

import io.quarkus.test.junit.QuarkusTest;
import io.quarkus.test.junit.QuarkusTestProfile;
import io.quarkus.test.junit.TestProfile;

import java.time.Duration;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * A database on a closed port is posted with its connection error.
 */
@QuarkusTest
@TestProfile(UnreachableDatabaseTest.ClosedPort.class)
class UnreachableDatabaseTest {
    // a new reader id each run, so that db info left in the stand-in by an earlier run cannot pass the test
    static final String ID = "test-reader-unreachable-" + System.currentTimeMillis();

    /**
     * A profile of its own starts a separate application with these overrides, so the other tests
     * keep their database settings.
     */
    public static class ClosedPort implements QuarkusTestProfile {
        @Override
        public Map<String, String> getConfigOverrides() {
            // Port 1 is expected to have no listener, so connecting fails with a refused
            // connection.
            return Map.of(
                    "dbconfig.id", ID,
                    "dbconfig.databases[0].catalog", "unreachable",
                    "dbconfig.databases[0].port", "1");
        }
    }

    @Test
    void postsDbInfoWithError() {
        // The database type is still posted, together with the error text.
        String db = "dbInfo.'reader/" + ID + "'.find { it.name == 'unreachable' }";
        await().atMost(Duration.ofSeconds(30)).untilAsserted(() -> get(DbInfoTaskTest.STATE).then()
                .body(db + ".type", equalTo("POSTGRES"))
                .body(db + ".error", containsString("refused")));
    }
}
