/*
 * Exercises the PostgreSQL sink dialect against a real table in the target database. One table
 * with typed columns, a default and a generated column is created before all tests, and dropped
 * afterwards before the dialect is closed. The tests read the table's metadata through DbStructure
 * and write one record through insert, upsert and keyed delete statements built from Connect key
 * and value schemas. After each write the row is read back as one '|'-joined string. A last test
 * checks the cached connection provider's session role and its replacement of closed connections.
 */
package com.melrinia.transporter.cdcwriter.dialect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrinia.transporter.cdcwriter.TargetDb;
import com.melrinia.transporter.cdcwriter.sink.DbStructure;
import com.melrinia.transporter.cdcwriter.sink.JdbcSinkConfig;
import com.melrinia.transporter.cdcwriter.sink.metadata.FieldsMetadata;
import com.melrinia.transporter.cdcwriter.util.CachedConnectionProvider;
import com.melrinia.transporter.cdcwriter.util.ColumnDefinition;
import com.melrinia.transporter.cdcwriter.util.NamedPreparedStatement;
import com.melrinia.transporter.cdcwriter.util.ParsedRecord;
import com.melrinia.transporter.cdcwriter.util.TableDefinition;
import com.melrinia.transporter.cdcwriter.util.TableId;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.time.Instant;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.apache.kafka.connect.data.Date;
import org.apache.kafka.connect.data.Decimal;
import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.SchemaBuilder;
import org.apache.kafka.connect.data.Struct;
import org.apache.kafka.connect.data.Time;
import org.apache.kafka.connect.data.Timestamp;
import org.apache.kafka.connect.errors.ConnectException;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The PostgreSQL dialect against the local target database (127.0.0.1:5432, database {@code target}).
 */
class PostgreSqlDatabaseDialectDbTest {

    /**
     * Schema-qualified name, parsed by the dialect into a TableId in each test.
     */
    private static final String TABLE = "public.sink_layer_test";

    /**
     * The value schema mixes Connect logical types with Debezium semantic types. It has no note or
     * twice field, so note takes its column default and twice is computed by the database.
     */
    private static final Schema KEY = SchemaBuilder.struct().field("id", Schema.INT64_SCHEMA).build();
    private static final Schema VALUE = SchemaBuilder.struct()
            .field("id", Schema.INT64_SCHEMA)
            .field("amount", Decimal.schema(2))
            .field("day", Date.SCHEMA)
            .field("at_time", Time.SCHEMA)
            .field("at_ts", Timestamp.SCHEMA)
            .field("zoned", io.debezium.time.ZonedTimestamp.schema())
            .field("end_of_day", io.debezium.time.MicroTime.schema())
            .field("flag", Schema.BOOLEAN_SCHEMA)
            .field("doc", io.debezium.data.Json.schema())
            .build();

    /**
     * Created once in createTable from the sink config for the target database; all tests share it
     * and its connection.
     */
    private static DatabaseDialect dialect;
    private static Connection connection;

    @BeforeAll
    static void createTable() throws SQLException {
        dialect = TargetDb.sinkDialect(Map.of());
        connection = dialect.getConnection();
        try (Statement s = connection.createStatement()) {
            s.execute("DROP TABLE IF EXISTS " + TABLE);
            // flag is int although the field is boolean, so the row reads back 1 and 0. note has a
            // default and twice is generated, which with the nine value fields gives 11 columns.
            s.execute("CREATE TABLE " + TABLE + " (id bigint PRIMARY KEY, amount numeric(10,2), day date, "
                    + "at_time time(3), at_ts timestamp(3), zoned timestamptz, end_of_day time, flag int, doc jsonb, "
                    + "note text DEFAULT 'n', twice bigint GENERATED ALWAYS AS (id * 2) STORED)");
        }
    }

    @AfterAll
    static void dropTable() throws SQLException {
        try (Statement s = connection.createStatement()) {
            s.execute("DROP TABLE IF EXISTS " + TABLE);
        }
        dialect.close();
    }

    @Test
    void describesTableFromDatabase() throws SQLException {
        final DbStructure structure = new DbStructure(dialect);
        // Reads the definition from the database catalog. A missing table makes this call throw
        // SQLException, as asserted at the end.
        final TableDefinition def = structure.tableDefinitionFor(dialect.parseTableIdentifier(TABLE), connection);

        assertEquals(List.of("id"), def.primaryKeyColumnNames());
        // Nine value fields plus note and twice.
        assertEquals(11, def.definitionsForColumns().size());
        final ColumnDefinition amount = def.definitionForColumn("amount");
        assertEquals(Types.NUMERIC, amount.type());
        assertEquals(10, amount.precision());
        assertEquals(2, amount.scale());
        assertEquals("jsonb", def.definitionForColumn("doc").typeName());
        assertTrue(def.definitionForColumn("note").hasDefault());
        assertFalse(def.definitionForColumn("flag").hasDefault());
        assertTrue(def.definitionForColumn("twice").isGenerated());
        assertFalse(def.isPartitioned());

        assertThrows(SQLException.class,
                () -> structure.tableDefinitionFor(dialect.parseTableIdentifier("public.no_such_table"), connection));
    }

    @Test
    void bindsConnectAndDebeziumValuesInInsertUpsertAndDelete() throws SQLException {
        final TableId table = dialect.parseTableIdentifier(TABLE);
        final TableDefinition def = dialect.describeTable(connection, table);
        // filterGeneratedColumns drops twice from the fields, since PostgreSQL rejects explicit
        // values for a GENERATED ALWAYS column.
        final FieldsMetadata fields = FieldsMetadata.extract(table, KEY, VALUE, Map.of()).filterGeneratedColumns(def);
        // 23:30:15.250 UTC on a leap day. at_time gets the milliseconds since midnight: epoch
        // millis % 86,400,000 = 84,615,250.
        final Instant instant = Instant.parse("2024-02-29T23:30:15.250Z");
        final Struct value = new Struct(VALUE)
                .put("id", 7L)
                .put("amount", new BigDecimal("1234.50"))
                .put("day", Date.toLogical(Date.SCHEMA, (int) LocalDate.of(2024, 2, 29).toEpochDay()))
                .put("at_time", Time.toLogical(Time.SCHEMA, (int) (instant.toEpochMilli() % 86_400_000L)))
                .put("at_ts", java.util.Date.from(instant))
                .put("zoned", "2024-02-29T23:30:15.25+02:00")
                .put("end_of_day", 86_400_000_000L)
                .put("flag", true)
                .put("doc", "{\"a\": 1}");
        final Struct key = new Struct(KEY).put("id", 7L);

        execute(dialect.buildInsertStatement(table, def, fields), key, value);
        // zoned 23:30:15.25+02:00 read AT TIME ZONE 'UTC' gives 21:30:15.25. end_of_day
        // 86,400,000,000 µs is a full day, which PostgreSQL time shows as 24:00:00. true is stored
        // as 1, doc->>'a' yields 1, and note takes its default n.
        assertEquals("1234.50|2024-02-29|23:30:15.25|2024-02-29 23:30:15.25|2024-02-29 21:30:15.25|24:00:00|1|1|n",
                row());

        // Same key again with amount -0.05 and flag false: the upsert must update the existing row
        // instead of failing on the primary key.
        execute(dialect.buildUpsertStatement(table, def, fields, fields.nonKeyColumns), key,
                value.put("amount", new BigDecimal("-0.05")).put("flag", false));
        assertEquals("-0.05|2024-02-29|23:30:15.25|2024-02-29 23:30:15.25|2024-02-29 21:30:15.25|24:00:00|0|1|n",
                row());

        // The keyed delete matches id 7, leaving the table empty, so row() returns null.
        execute(dialect.buildKeyedDeleteStatement(table, def, fields), key, value);
        assertNull(row());
    }

    private static void execute(final NamedPreparedStatement statement, final Struct key, final Struct value)
            throws SQLException {
        // ParsedRecord pairs the key and value with their schemas for binding; the op code c is
        // passed for all three statement kinds here.
        statement.bind(connection, new ParsedRecord(statement, key, KEY, value, VALUE, "c"));
        statement.execute();
        // Each statement is built afresh per call and closed right after its single execute.
        statement.close();
    }

    private static String row() throws SQLException {
        try (Statement s = connection.createStatement();
             ResultSet rs = s.executeQuery("SELECT concat_ws('|', amount, day, at_time, at_ts, "
                     + "zoned AT TIME ZONE 'UTC', end_of_day, flag, doc->>'a', note) FROM " + TABLE)) {
            // Only the first row is read; null means the table is empty.
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    void connectsWithReplicaRoleAndReplacesInvalidConnections() throws SQLException {
        final CachedConnectionProvider provider = new CachedConnectionProvider(dialect, 1, 0);
        final Connection first = provider.getConnection();
        try (Statement s = first.createStatement(); ResultSet rs = s.executeQuery("SHOW session_replication_role")) {
            rs.next();
            // With session_replication_role replica, PostgreSQL skips ordinary triggers and
            // foreign-key checks for this session's writes.
            assertEquals("replica", rs.getString(1));
        }
        // Closing the cached connection makes it invalid, so the provider must hand out a new,
        // valid one next.
        first.close();
        final Connection second = provider.getConnection();
        assertNotSame(first, second);
        assertTrue(second.isValid(5));
        provider.close();

        // Port 1 on localhost, where nothing listens, with sslmode WEAK as in the target config.
        final var unreachable = new PostgreSqlDatabaseDialect(new JdbcSinkConfig(
                Map.of("connection.url", "jdbc:edb://127.0.0.1:1/target", "connection.sslmode", "WEAK")));
        // The failure to connect reaches the caller of getConnection as Kafka Connect's
        // ConnectException.
        assertThrows(ConnectException.class, () -> new CachedConnectionProvider(unreachable, 2, 0).getConnection());
    }
}
