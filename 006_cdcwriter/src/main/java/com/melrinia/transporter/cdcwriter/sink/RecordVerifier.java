/*
 * Checks that a table can receive a record's fields. Each field must resolve to an existing column
 * whose JDBC type is allowed for the field's Connect schema, and each column left without a field
 * must have a default. verify walks the fields first, resolving each through the metadata's
 * field-to-column map, then walks the table's columns. validateType looks up the allowed
 * java.sql.Types codes in one of two static tables, chosen by whether the schema carries a name.
 * Any mismatch throws the unchecked SchemaException, whose message starts with a Reason tag; no
 * state is kept between calls.
 */
package com.melrinia.transporter.cdcwriter.sink;

import com.melrinia.transporter.cdcwriter.sink.metadata.FieldsMetadata;
import com.melrinia.transporter.cdcwriter.sink.metadata.SinkRecordField;
import com.melrinia.transporter.cdcwriter.util.ColumnDefinition;
import com.melrinia.transporter.cdcwriter.util.ColumnId;
import com.melrinia.transporter.cdcwriter.util.TableDefinition;

import java.sql.Types;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.kafka.connect.data.Date;
import org.apache.kafka.connect.data.Decimal;
import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.Time;
import org.apache.kafka.connect.data.Timestamp;

/**
 * A utility class for verification of the resource's schema and the message's payload data field
 * compatibility.
 *
 */
public class RecordVerifier {
    /**
     * The tags appear only as message prefixes through toString, giving for example
     * "(MISSING_COLUMN) Column for record field ...".
     */
    enum Reason { INCOMPATIBLE_TYPES, KAFKA_MISSING_VALUE, MISSING_COLUMN };

    /**
     * Unchecked, so callers of verify are not required to declare or catch it; it carries only the
     * message.
     */
    public static class SchemaException extends RuntimeException {
        public SchemaException(final String error) {
            super(error);
        }
    }

    /**
     * Allowed JDBC type codes for unnamed Connect schemas, keyed by schema type. A field passes
     * only when its column's java.sql.Types code is in the set: INT32 accepts a BIGINT column but
     * not SMALLINT. MAP and STRUCT map to empty sets, so such a field fails against any column.
     * Set.of and Map.ofEntries reject duplicate elements and keys, so a repeated code or type here
     * makes class initialisation throw.
     */
    private static final Map<Schema.Type, Set<Integer>> PRIMITIVE_TYPE_MAP = Map.ofEntries(
            Map.entry(Schema.Type.ARRAY, Set.of(Types.ARRAY)),
            Map.entry(Schema.Type.BOOLEAN, Set.of(Types.BIT,
                                                  Types.TINYINT,
                                                  Types.DECIMAL,
                                                  Types.INTEGER,
                                                  Types.NUMERIC,
                                                  Types.BOOLEAN,
                                                  Types.SMALLINT,
                                                  Types.BIGINT,
                                                  Types.DISTINCT)
            ),
            Map.entry(Schema.Type.BYTES, Set.of(Types.BINARY,
                                                Types.BLOB,
                                                Types.BIT,
                                                Types.LONGVARBINARY,
                                                Types.VARBINARY,
                                                Types.DISTINCT)
            ),
            Map.entry(Schema.Type.FLOAT32, Set.of(Types.FLOAT,
                                                  Types.DOUBLE,
                                                  Types.DECIMAL,
                                                  Types.NUMERIC,
                                                  Types.REAL,
                                                  Types.DISTINCT)
            ),
            Map.entry(Schema.Type.FLOAT64, Set.of(Types.FLOAT,
                                                  Types.DOUBLE,
                                                  Types.NUMERIC,
                                                  Types.DECIMAL,
                                                  Types.DISTINCT)
            ),
            Map.entry(Schema.Type.INT8, Set.of(Types.BIGINT,
                                               Types.INTEGER,
                                               Types.NUMERIC,
                                               Types.SMALLINT,
                                               Types.TINYINT,
                                               Types.DECIMAL,
                                               Types.DISTINCT)
            ),
            Map.entry(Schema.Type.INT16, Set.of(Types.BIGINT,
                                                Types.INTEGER,
                                                Types.NUMERIC,
                                                Types.SMALLINT,
                                                Types.DECIMAL,
                                                Types.DISTINCT)
            ),
            Map.entry(Schema.Type.INT32, Set.of(Types.BIGINT,
                                                Types.INTEGER,
                                                Types.NUMERIC,
                                                Types.DECIMAL,
                                                Types.DISTINCT)
            ),
            Map.entry(Schema.Type.INT64, Set.of(Types.BIGINT,
                                                Types.INTEGER,
                                                Types.NUMERIC,
                                                Types.DECIMAL,
                                                Types.DISTINCT)
            ),
            Map.entry(Schema.Type.MAP, Set.of()), // not supported
            Map.entry(Schema.Type.STRING, Set.of(Types.CLOB,
                                                 Types.LONGNVARCHAR,
                                                 Types.LONGVARCHAR,
                                                 Types.NCLOB,
                                                 Types.NVARCHAR,
                                                 Types.VARCHAR,
                                                 Types.CHAR,
                                                 Types.OTHER,
                                                 Types.DISTINCT)
            ),
            Map.entry(Schema.Type.STRUCT, Set.of())  // not supported
    );

    /**
     * Allowed codes for schemas identified by name, covering Connect's Date, Time, Timestamp and
     * Decimal plus the Debezium time and data types. A named schema is checked only against this
     * map, so a name missing here fails even when its underlying type would match
     * PRIMITIVE_TYPE_MAP. Debezium's Date also accepts TIMESTAMP, which Connect's Date does not,
     * and Debezium Time and MicroTime accept only TIME.
     */
    private static final Map<String, Collection<Integer>> LOGICAL_TYPE_MAP = Map.ofEntries(
            Map.entry(Date.LOGICAL_NAME, Set.of(Types.DATE,
                                                Types.DECIMAL,
                                                Types.NUMERIC,
                                                Types.INTEGER,
                                                Types.BIGINT)
            ),
            Map.entry(io.debezium.time.Date.SCHEMA_NAME, Set.of(Types.DATE,
                                                                Types.DECIMAL,
                                                                Types.NUMERIC,
                                                                Types.INTEGER,
                                                                Types.BIGINT,
                                                                Types.TIMESTAMP)
            ),
            Map.entry(io.debezium.time.Time.SCHEMA_NAME, Set.of(Types.TIME)),
            Map.entry(io.debezium.time.MicroTime.SCHEMA_NAME, Set.of(Types.TIME)),
            Map.entry(Decimal.LOGICAL_NAME, Set.of(Types.DECIMAL,
                                                   Types.NUMERIC,
                                                   Types.INTEGER,
                                                   Types.BIGINT,
                                                   Types.SMALLINT,
                                                   Types.TINYINT)
            ),
            Map.entry(Time.LOGICAL_NAME, Set.of(Types.TIME,
                                                Types.TIME_WITH_TIMEZONE,
                                                Types.DECIMAL,
                                                Types.NUMERIC,
                                                Types.INTEGER,
                                                Types.BIGINT)
            ),
            Map.entry(io.debezium.time.ZonedTimestamp.SCHEMA_NAME, Set.of(Types.TIMESTAMP,
                                                                          Types.TIMESTAMP_WITH_TIMEZONE,
                                                                          Types.DECIMAL,
                                                                          Types.NUMERIC,
                                                                          Types.INTEGER,
                                                                          Types.BIGINT)
            ),
            Map.entry(io.debezium.time.Timestamp.SCHEMA_NAME, Set.of(Types.TIMESTAMP,
                                                                     Types.TIMESTAMP_WITH_TIMEZONE,
                                                                     Types.DECIMAL,
                                                                     Types.NUMERIC,
                                                                     Types.INTEGER,
                                                                     Types.BIGINT)
            ),
            Map.entry(io.debezium.time.MicroTimestamp.SCHEMA_NAME, Set.of(Types.TIMESTAMP,
                                                                          Types.TIMESTAMP_WITH_TIMEZONE,
                                                                          Types.DECIMAL,
                                                                          Types.NUMERIC,
                                                                          Types.INTEGER,
                                                                          Types.BIGINT)
            ),
            Map.entry(io.debezium.time.NanoTimestamp.SCHEMA_NAME, Set.of(Types.TIMESTAMP,
                                                                         Types.TIMESTAMP_WITH_TIMEZONE,
                                                                         Types.DECIMAL,
                                                                         Types.NUMERIC,
                                                                         Types.INTEGER,
                                                                         Types.BIGINT)
            ),
            Map.entry(Timestamp.LOGICAL_NAME, Set.of(Types.TIMESTAMP,
                                                     Types.TIMESTAMP_WITH_TIMEZONE,
                                                     Types.DECIMAL,
                                                     Types.NUMERIC,
                                                     Types.INTEGER,
                                                     Types.BIGINT)
            ),
            Map.entry(io.debezium.time.MicroDuration.SCHEMA_NAME, Set.of(Types.OTHER)),
            Map.entry(io.debezium.data.VariableScaleDecimal.LOGICAL_NAME, Set.of(Types.OTHER,
                                                                                 Types.REAL,
                                                                                 Types.DOUBLE,
                                                                                 Types.FLOAT,
                                                                                 Types.NUMERIC)
            ),
            Map.entry(io.debezium.time.Interval.SCHEMA_NAME, Set.of(Types.OTHER)),
            Map.entry(io.debezium.data.Uuid.LOGICAL_NAME, Set.of(Types.VARCHAR, Types.OTHER)),
            Map.entry(io.debezium.data.Json.LOGICAL_NAME,  Set.of(Types.VARCHAR, Types.OTHER)),
            Map.entry(io.debezium.data.Xml.LOGICAL_NAME, Set.of(Types.VARCHAR, Types.SQLXML, Types.OTHER)),
            Map.entry(io.debezium.data.Enum.LOGICAL_NAME, Set.of(Types.VARCHAR, Types.OTHER)),
            Map.entry(io.debezium.data.geometry.Point.LOGICAL_NAME, Set.of(Types.VARCHAR, Types.OTHER))
    );

    /**
     * Stops at the first problem, going field by field in allFields iteration order and then
     * column by column, so a record with several mismatches reports only one. Columns are matched
     * by name alone, and a column with a default may be left without a field.
     */
    public static void verify(final TableDefinition tableDefinition, final FieldsMetadata fieldsMetadata) {
        final HashSet<String> foundCols = new HashSet<>();
        for (final var entry: fieldsMetadata.allFields.entrySet()) {
            // The table lookup that follows uses only the name of the resolved column id, not its
            // table id.
            final ColumnId colId = fieldsMetadata.fieldToColumn.get(entry.getKey());
            final ColumnDefinition colDef = tableDefinition.definitionForColumn(colId.name());
            if (colDef == null) {
                throw new SchemaException(String.format("(%s) Column for record field %s does not exist in table %s",
                        Reason.MISSING_COLUMN.toString(), entry.getKey(), colId.tableId().toString()));
            }
            // The collected names let the second loop tell which columns received a value.
            foundCols.add(colId.name());
            final Schema schema = entry.getValue().schema();
            // The field's own Connect schema decides which type table the column is checked
            // against.
            validateType(colDef, schema);
        }
        // Example: a table has columns id, name and created_at, only created_at has a default, and
        // the record has a field for id alone. name is neither found nor defaulted, so
        // KAFKA_MISSING_VALUE is thrown for it.
        for (final ColumnDefinition colDef: tableDefinition.definitionsForColumns()) {
            if (!foundCols.contains(colDef.id().name()) && !colDef.hasDefault()) {
                throw new SchemaException(String.format("(%s) Missing values for column %s in table %s",
                        Reason.KAFKA_MISSING_VALUE.toString(), colDef.id().name(), colDef.id().tableId().toString()));
            }
        }
    }

    /**
     * Picks the allowed set by schema name when there is one, otherwise by schema type, then
     * requires the column's JDBC code to be in it. A schema named Decimal.LOGICAL_NAME passes
     * against a NUMERIC column. Against a VARCHAR column it throws, listing the allowed codes as
     * java.sql.Types integers.
     */
    private static void validateType(final ColumnDefinition colDef, final Schema schema) {
        final int jdbcType = colDef.type();
        // A non-null name takes precedence even when PRIMITIVE_TYPE_MAP has a matching entry for
        // the type.
        final Collection<Integer> typeSet = (schema.name() != null) ? LOGICAL_TYPE_MAP.get(schema.name())
                : PRIMITIVE_TYPE_MAP.get(schema.type());
        // Null means the name or type has no entry at all. An empty set is different: it reaches
        // the contains check and fails there with an empty "[  ]" list.
        if (typeSet == null) {
            throw new SchemaException(String.format("(%s) Incompatible types: on Kafka %s / %s, in table.column '%s': %s (%d); null typeSet found",
                    Reason.INCOMPATIBLE_TYPES.toString(),
                    schema.name(),
                    schema.type().toString(),
                    colDef.id().toString(),
                    colDef.typeName(),
                    colDef.type())
            );
        }
        // Membership is tested on the boxed column code. The message joins the allowed codes with
        // ", " in the set's iteration order, which Set.of leaves unspecified.
        if (!typeSet.contains(jdbcType)) {
            final String types = typeSet.stream().map(Object::toString)
                    .collect(Collectors.joining(", "));
            throw new SchemaException(String.format("(%s) Incompatible types: on Kafka %s / %s, in table.column '%s': %s (%d); typeSet [ %s ] found",
                    Reason.INCOMPATIBLE_TYPES.toString(),
                    schema.name(),
                    schema.type().toString(),
                    colDef.id().toString(),
                    colDef.typeName(),
                    colDef.type(),
                    types)
            );
        }
    }
}
