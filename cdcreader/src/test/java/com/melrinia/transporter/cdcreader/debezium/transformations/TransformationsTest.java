/*
 * Tests two Debezium record transformations on a hand-built insert event: null-character
 * replacement and column-name encoding. Each transformation is built from a TransformationConfig
 * mapped from properties. It is then applied with either an Oracle or a Postgres connector config,
 * and the test checks the after image and the source version.
 */
package com.melrinia.transporter.cdcreader.debezium.transformations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.melrinia.transporter.cdcreader.TestConfig;
import com.melrinia.transporter.commonlib.configparser.TransformationConfig;
import com.melrinia.transporter.commonlib.util.Base62;

import java.util.List;
import java.util.Map;

import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.SchemaBuilder;
import org.apache.kafka.connect.data.Struct;
import org.apache.kafka.connect.source.SourceRecord;
import org.junit.jupiter.api.Test;
import org.openapitools.client.model.ConnectorConfig;

class TransformationsTest {
    /**
     * Marks the connector as Oracle by its LogMiner adapter setting; POSTGRES carries the pgoutput
     * plugin instead.
     */
    static final ConnectorConfig ORACLE = new ConnectorConfig().migrationConfig(Map.of("driver.connection.adapter", "logminer"));
    static final ConnectorConfig POSTGRES = new ConnectorConfig().migrationConfig(Map.of("plugin.name", "pgoutput"));

    @Test
    void nullCharactersAreReplacedForOracleOnly() {
        Transformation t = new NullCharacterTransformation(TestConfig.mapping(TransformationConfig.class, Map.of(
                "transformation.enable.nullchar.replacement", "true", "transformation.nullchar.replacement", "?")));

        // The replacement is set to ?, so a\0b becomes a?b.
        Struct after = (Struct) ((Struct) t.apply(change("name", "a\0b"), ORACLE).value()).get("after");
        assertEquals("a?b", after.getString("name"));

        Struct untouched = (Struct) ((Struct) t.apply(change("name", "a\0b"), POSTGRES).value()).get("after");
        // The same record under the Postgres config keeps its NUL character.
        assertEquals("a\0b", untouched.getString("name"));
    }

    @Test
    void columnNamesAvroCannotTakeAreEncoded() {
        Transformation t = new SpecialColumnNameTransformation(TestConfig.mapping(TransformationConfig.class, Map.of(
                "transformation.enable.special.column.name.encoding", "true")));

        Struct value = (Struct) t.apply(change("unit price", "9.5"), POSTGRES).value();
        Struct after = value.getStruct("after");
        // Every column, including the plain id, is renamed to c_ plus its Base62 form, not only
        // the column with a space in its name.
        assertEquals(List.of("c_" + Base62.toBase62("id"), "c_" + Base62.toBase62("unit price")),
                after.schema().fields().stream().map(f -> f.name()).toList());
        assertEquals("9.5", after.get("c_" + Base62.toBase62("unit price")));
        // The source version, set to 3.4.1.Final by change, comes back with the _b62_ prefix.
        assertEquals("_b62_3.4.1.Final", value.getStruct("source").getString("version"));

        SourceRecord plain = change("name", "x");
        // When no column name needs encoding, the very same record object is returned.
        assertSame(plain, t.apply(plain, POSTGRES));
    }

    /** A Debezium-like insert event of a row (id, column). */
    static SourceRecord change(String column, String text) {
        // Before and after share the optional row schema; only after is filled, as in an insert,
        // and op is c.
        Schema row = SchemaBuilder.struct().name("srv.public.t.Value").optional()
                .field("id", Schema.INT32_SCHEMA).field(column, Schema.OPTIONAL_STRING_SCHEMA).build();
        Schema source = SchemaBuilder.struct().name("io.debezium.connector.postgresql.Source")
                .field("version", Schema.STRING_SCHEMA).build();
        Schema envelope = SchemaBuilder.struct().name("srv.public.t.Envelope")
                .field("before", row).field("after", row).field("source", source).field("op", Schema.STRING_SCHEMA).build();
        Struct value = new Struct(envelope)
                .put("after", new Struct(row).put("id", 1).put(column, text))
                .put("source", new Struct(source).put("version", "3.4.1.Final"))
                .put("op", "c");
        // The key and its schema are null, and the source partition and offset maps are empty.
        return new SourceRecord(Map.of(), Map.of(), "srv.public.t", null, null, envelope, value);
    }
}
