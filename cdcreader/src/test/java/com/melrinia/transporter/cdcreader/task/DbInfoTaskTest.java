/*
 * Checks that the reader discovers a newly created PostgreSQL table and posts it, with its columns
 * and primary key, to the RW service, whose admin state the test polls. The table is created
 * before the test and dropped after it.
 */
package com.melrinia.transporter.cdcreader.task;

import static io.restassured.RestAssured.get;
import static org.awaitility.Awaitility.await;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.equalTo;

import io.quarkus.test.junit.QuarkusTest;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Needs the stand-in RW service on 127.0.0.1:8085 and PostgreSQL on 127.0.0.1:5432 (scripts/start-hosts.sh).
 */
@QuarkusTest
class DbInfoTaskTest {
    static final String STATE = "http://127.0.0.1:8085/admin/state";
    // a new table each run, so that db info left in the stand-in by an earlier run cannot pass the test
    static final String TABLE = "order_line_" + System.currentTimeMillis();

    @BeforeAll
    static void createTable() throws Exception {
        // The composite key over order_id and line_no, in that order, is what the primaryKey check
        // expects.
        sql("CREATE SCHEMA IF NOT EXISTS reader_test", "CREATE TABLE reader_test." + TABLE
                + " (order_id integer, line_no smallint, note varchar(40), PRIMARY KEY (order_id, line_no))");
    }

    @AfterAll
    static void dropTable() throws Exception {
        sql("DROP TABLE reader_test." + TABLE);
    }

    /**
     * Runs each statement in turn on one connection; any failure propagates and fails the setup or
     * teardown.
     */
    static void sql(String... statements) throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/source", "postgres", "postgres");
             Statement st = con.createStatement()) {
            for (String s : statements) {
                st.execute(s);
            }
        }
    }

    @Test
    void registersAndPostsTheSourceTables() {
        // A GPath into the state JSON that selects the source database of reader test-reader-id,
        // then the table by schema and name.
        String table = "dbInfo.'reader/test-reader-id'.find { it.name == 'source' }.tables"
                + ".find { it.schema == 'reader_test' && it.name == '" + TABLE + "' }";
        // Retries all the assertions for up to 30 seconds, since the table appears only after the
        // reader has discovered and posted it.
        await().atMost(Duration.ofSeconds(30)).untilAsserted(() -> get(STATE).then()
                .body("registrations.'reader/test-reader-id'.version", equalTo("1.13.17"))
                .body(table + ".columns.name", contains("order_id", "line_no", "note"))
                .body(table + ".columns.type", contains("integer", "smallint", "character varying(40)"))
                .body(table + ".primaryKey", equalTo(List.of("order_id", "line_no"))));
    }
}
