/*
 * Checks rules of the JDBC sink that need no database. The config helper fills in three fixed
 * connection settings and overlays extra key-value pairs, and the writer helper builds a
 * JdbcDbWriter on that config. One test maps topics to tables through an explicit mapping or a
 * name format. Another reduces the op counts and keyless flag of a batch through
 * decideWriteStrategy to an "upsert/copyMode" string. The third sends two batches that fail in
 * init through a JdbcSinkTask and expects both futures to complete exceptionally within ten
 * seconds.
 */
package com.melrinia.transporter.cdcwriter.sink;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrinia.transporter.cdcwriter.dialect.PostgreSqlDatabaseDialect;
import com.melrinia.transporter.cdcwriter.util.TableId;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionException;

import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.SchemaAndValue;
import org.apache.kafka.connect.data.SchemaBuilder;
import org.apache.kafka.connect.data.Struct;
import org.apache.kafka.connect.errors.ConnectException;
import org.apache.kafka.connect.sink.SinkRecord;
import org.junit.jupiter.api.Test;
import org.openapitools.client.model.ConnectorConfig;

/**
 * Rules of the JDBC sink that need no database: the table a topic is written to, and per table and batch whether
 * rows are upserted and whether COPY is used.
 */
class JdbcDbWriterRulesTest {

    /**
     * Settings alternate key and value; an odd count makes settings[i + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    private static JdbcSinkConfig config(final String... settings) {
        final Map<String, String> props = new HashMap<>(Map.of("name", "target",
                "connection.url", "jdbc:edb://127.0.0.1:5432/target", "connection.sslmode", "WEAK"));
        for (int i = 0; i < settings.length; i += 2) {
            props.put(settings[i], settings[i + 1]);
        }
        return new JdbcSinkConfig(props);
    }

    /**
     * Only the config, the dialect and a migration id are supplied; the other arguments are null,
     * which the topic-to-table and name-format rules here run without.
     */
    private static JdbcDbWriter writer(final JdbcSinkConfig config) {
        return new JdbcDbWriter(config, new PostgreSqlDatabaseDialect(config), null, null,
                new ConnectorConfig().migrationId("rules"), null);
    }

    @Test
    void mapsTopicsToTablesByTheMappingOrElseByTheNameFormat() {
        // A mapping entry is the topic, a colon and the table; the quoted table name is parsed
        // into schema and table with a null catalog.
        final JdbcDbWriter mapped = writer(config("topics.to.tables.mapping", "p.a.b:\"Sales\".\"Orders\""));
        assertEquals(new TableId(null, "Sales", "Orders"), mapped.destinationTable("p.a.b"));
        // A topic missing from the mapping throws and does not fall back to the name format.
        final ConnectException unmapped = assertThrows(ConnectException.class, () -> mapped.destinationTable("p.a.c"));
        assertTrue(unmapped.getMessage().startsWith("Destination table for the topic: 'p.a.c' couldn't be found"),
                unmapped.getMessage());

        // ${topic} is replaced by p.a.b, and normalizing turns every dot into an underscore, the
        // schema separator included: public.t_p.a.b becomes public_t_p_a_b.
        assertEquals("public_t_p_a_b", writer(config("table.name.format", "public.t_${topic}",
                "table.name.normalize", "true")).generateTableNameFor("p.a.b"));
    }

    @Test
    void choosesUpsertAndCopyFromTheModeAndTheBatchOps() {
        // a snapshot-only batch is copied, never upserted
        assertEquals("false/SNAPSHOT_COPY", strategy(config("connection.upsertMode", "ENABLED"), false, "snapshot"));
        // With COPY turned off, a snapshot batch gets neither upsert nor COPY.
        assertEquals("false/NONE", strategy(config("pg.copy.enable", "false"), false, "snapshot"));
        // adaptive: inserts with few updates are copied; more than 30% updates or more than 3 switches are upserted
        assertEquals("false/CDC_INSERT_COPY", strategy(config(), false, "insert", "insert", "insert", "update"));
        // One insert and one update make 50% updates, which is over 30%, so the batch is upserted.
        assertEquals("true/NONE", strategy(config(), false, "insert", "update"));
        // Ten ops with two updates make only 20% updates, but insert-update-insert-update-insert
        // gives four switches, which is more than three, so the batch is upserted.
        assertEquals("true/NONE", strategy(config(), false,
                "insert", "update", "insert", "insert", "insert", "update", "insert", "insert", "insert", "insert"));
        // rows without a key cannot be upserted
        assertEquals("false/CDC_INSERT_COPY", strategy(config(), true, "insert", "update"));
        // ENABLED upserts even a single insert, which the adaptive mode would copy.
        assertEquals("true/NONE", strategy(config("connection.upsertMode", "ENABLED"), false, "insert"));
        // DISABLED with COPY off gives neither upsert nor COPY, even for an update.
        assertEquals("false/NONE", strategy(config("connection.upsertMode", "DISABLED", "pg.copy.enable", "false"),
                false, "update"));
    }

    @Test
    void aBatchWhoseInitFailsDoesNotHoldUpTheNextBatch() {
        // a topic without a table: the writer's init fails for each batch
        final Schema envelope = SchemaBuilder.struct().field("op", Schema.STRING_SCHEMA).build();
        // The record has no key and a value with op "c"; its topic p.a.c is missing from the
        // mapping below, so finding its table fails.
        final SinkRecord unmapped = new SinkRecord("p.a.c", 0, null, null, null,
                new SchemaAndValue(envelope, new Struct(envelope).put("op", "c")), 0);
        final JdbcSinkTask task = new JdbcSinkTask();
        // The callback does nothing and the fourth argument is null; only the mapping and the
        // migration id matter here.
        task.start(0, config("topics.to.tables.mapping", "p.a.b:\"Sales\".\"Orders\""), c -> { }, null,
                new ConnectorConfig().migrationId("rules"));
        try {
            // Both batches are put before either result is awaited, so the second would hang
            // behind the first if a failed init blocked the next batch.
            final AsyncTask.WriteResult first = task.put(List.of(unmapped));
            final AsyncTask.WriteResult second = task.put(List.of(unmapped));
            // The preemptive timeout turns such a hang into a test failure.
            assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
                assertThrows(CompletionException.class, () -> first.getAllDoneFuture().join());
                assertThrows(CompletionException.class, () -> second.getAllDoneFuture().join());
            });
        } finally {
            // The task is stopped even when an assertion fails.
            task.stop();
        }
    }

    /**
     * The ops are recorded in the order given, because the switch count depends on that order.
     * keyless is set after recording, and the result joins useUpsert and copyMode with a slash.
     */
    private static String strategy(final JdbcSinkConfig config, final boolean keyless, final String... ops) {
        final JdbcDbWriter.TableOpStats stats = new JdbcDbWriter.TableOpStats();
        for (String op : ops) {
            stats.record(op);
        }
        stats.keyless = keyless;
        final JdbcDbWriter.TableWriteStrategy strategy =
                JdbcDbWriter.decideWriteStrategy(stats, config, new PostgreSqlDatabaseDialect(config));
        return strategy.useUpsert() + "/" + strategy.copyMode();
    }
}
