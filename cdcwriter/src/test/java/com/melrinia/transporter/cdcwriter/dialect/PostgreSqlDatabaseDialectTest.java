/*
 * Checks the exact SQL text the PostgreSQL sink dialect builds for insert, upsert, keyed and
 * keyless delete, truncate and unique-constraint DDL, with no database involved. Each test gets a
 * dialect from TargetDb.sinkDialect with a settings map and parses the table name through that
 * dialect. It then pairs a hand-built TableDefinition with FieldsMetadata extracted from fixed
 * Kafka Connect key and value schemas. The statements render two ways: toString shows each
 * placeholder as the record part and field it is bound to, while getQuery shows JDBC question
 * marks in the same places.
 */
package com.melrinia.transporter.cdcwriter.dialect;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melrinia.transporter.cdcwriter.TargetDb;
import com.melrinia.transporter.cdcwriter.sink.metadata.FieldsMetadata;
import com.melrinia.transporter.cdcwriter.util.ColumnDefinition;
import com.melrinia.transporter.cdcwriter.util.ColumnId;
import com.melrinia.transporter.cdcwriter.util.TableDefinition;
import com.melrinia.transporter.cdcwriter.util.TableId;

import java.sql.Types;
import java.util.List;
import java.util.Map;

import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.SchemaBuilder;
import org.junit.jupiter.api.Test;

/**
 * Statements the PostgreSQL dialect builds; no database needed.
 */
class PostgreSqlDatabaseDialectTest {

    /**
     * The key holds only id, so id is rendered as an IDENTIFIER placeholder, and doc and qty
     * become VALUE placeholders.
     */
    private static final Schema KEY = SchemaBuilder.struct().field("id", Schema.INT64_SCHEMA).build();
    private static final Schema VALUE = SchemaBuilder.struct()
            .field("id", Schema.INT64_SCHEMA)
            .field("doc", Schema.OPTIONAL_STRING_SCHEMA)
            .field("qty", Schema.INT32_SCHEMA)
            .build();

    /**
     * The column type names, not the Connect schemas, decide the casts: doc is typed jsonb, so
     * every statement binds it as ?::jsonb, while int8 and int4 get no cast.
     */
    private static TableDefinition definition(final TableId table) {
        return new TableDefinition(table, List.of(
                column(table, "id", Types.BIGINT, "int8"),
                column(table, "doc", Types.OTHER, "jsonb"),
                column(table, "qty", Types.INTEGER, "int4")));
    }

    /**
     * Only the column named id is flagged as primary key, and that is what gives the upsert its
     * conflict target and the keyed delete its WHERE clause.
     */
    private static ColumnDefinition column(final TableId table, final String name, final int type, final String typeName) {
        return new ColumnDefinition.Builder().withId(new ColumnId(table, name)).withJdbcType(type).withTypeName(typeName)
                .withPrimaryKey("id".equals(name)).build();
    }

    @Test
    void buildsInsertUpsertAndDeleteWithPlaceholdersBoundToFields() {
        // An empty settings map leaves identifier quoting on, as the quoted schema, table and
        // column names below show.
        final DatabaseDialect dialect = TargetDb.sinkDialect(Map.of());
        final TableId table = dialect.parseTableIdentifier("public.orders");
        final TableDefinition def = definition(table);
        final FieldsMetadata fields = FieldsMetadata.extract(table, KEY, VALUE, Map.of());

        assertEquals("INSERT INTO \"public\".\"orders\" (\"id\",\"doc\",\"qty\") "
                        + "VALUES ({IDENTIFIER.id},{VALUE.doc}::jsonb,{VALUE.qty})",
                dialect.buildInsertStatement(table, def, fields).toString());
        // The upsert conflicts on the primary key column and updates only the columns passed in,
        // here qty, so an existing row keeps its stored doc.
        assertEquals("INSERT INTO \"public\".\"orders\" (\"id\",\"doc\",\"qty\") VALUES (?,?::jsonb,?) "
                        + "ON CONFLICT (\"id\") DO UPDATE SET \"qty\"=EXCLUDED.\"qty\"",
                dialect.buildUpsertStatement(table, def, fields, List.of(new ColumnId(table, "qty"))).getQuery());
        assertEquals("DELETE FROM \"public\".\"orders\" WHERE \"id\"={IDENTIFIER.id}",
                dialect.buildKeyedDeleteStatement(table, def, fields).toString());
        // With no key columns used, the delete matches on the value columns and removes one
        // physical row, picked by ctid and tableoid with LIMIT 1, so each statement removes one of
        // several identical rows.
        assertEquals("DELETE FROM \"public\".\"orders\" WHERE (ctid, tableoid) = (SELECT ctid, tableoid FROM "
                        + "\"public\".\"orders\" WHERE \"doc\"=?::jsonb AND \"qty\"=? LIMIT 1)",
                dialect.buildKeylessDeleteStatement(table, def, fields).getQuery());
    }

    @Test
    void quotesIdentifiersAsConfigured() {
        final DatabaseDialect quoting = TargetDb.sinkDialect(Map.of());
        // Inside quotes the dot belongs to the schema name and a doubled quote collapses to one;
        // the parsed id has a null catalog.
        final TableId mixedCase = quoting.parseTableIdentifier("\"Sales.EU\".\"Order\"\"s\"");
        assertEquals(new TableId(null, "Sales.EU", "Order\"s"), mixedCase);
        // Rendering doubles the inner quote again, so parsing and rendering round-trip.
        assertEquals("TRUNCATE TABLE \"Sales.EU\".\"Order\"\"s\"",
                quoting.buildTruncateStatement(mixedCase, definition(mixedCase)).getQuery());

        // With quote.sql.identifiers set to never, the DML below names the table and columns
        // unquoted.
        final DatabaseDialect plain = TargetDb.sinkDialect(Map.of("quote.sql.identifiers", "never"));
        final TableId table = plain.parseTableIdentifier("public.orders");
        assertEquals("INSERT INTO public.orders (id,doc,qty) VALUES (?,?::jsonb,?)", plain.buildInsertStatement(table,
                definition(table), FieldsMetadata.extract(table, KEY, VALUE, Map.of())).getQuery());
        // constraint DDL quotes the table and constraint names always, the columns as configured
        assertEquals("ALTER TABLE \"public\".\"orders\" ADD CONSTRAINT \"uk_orders\" UNIQUE (doc, qty)",
                plain.buildAddUniqueConstraintSql(table, List.of("doc", "qty"), "uk_orders"));
    }
}
