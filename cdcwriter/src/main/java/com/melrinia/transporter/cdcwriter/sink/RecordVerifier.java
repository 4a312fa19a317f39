/*
 * Checks, before writing, that the fields of a Kafka Connect record fit the columns of an existing
 * database table. verify makes three passes in order: key fields must not land on generated
 * columns, every record field must name a known column of an accepted type, and every table column
 * must be covered by a field, a default or generation. validateType picks the accepted JDBC type
 * codes from LOGICAL_TYPE_MAP when the field schema has a name, otherwise from PRIMITIVE_TYPE_MAP
 * by Schema.Type. Both maps are immutable statics shared by every call, and any failure surfaces
 * as a SchemaException whose message begins with a parenthesised Reason.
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

import org.apache.kafka.connect.data.Schema;

/**
 * Holds no state; every check goes through the static verify, so one call fully validates one
 * table definition against one record's field metadata.
 */
public class RecordVerifier
{
    /**
     * Each value is written into the front of a SchemaException message via toString, e.g.
     * "(MISSING_COLUMN) Column for record field ...", which is the only place the reason appears.
     */
    enum Reason
    {
        /**
         * Used by validateType for two cases: no type set exists for the schema at all, or a set
         * exists but lacks the column's JDBC type code.
         */
        INCOMPATIBLE_TYPES,
        /**
         * Used in verify's last pass for a table column that no record field maps to and that has
         * neither a default nor generation.
         */
        KAFKA_MISSING_VALUE,
        /**
         * Used when a record field maps to a column name the table definition returns no
         * definition for.
         */
        MISSING_COLUMN,
        /**
         * Used in verify's first pass, which runs before any type checking, so a key field on a
         * generated column is reported with this reason first.
         */
        GENERATED_KEY_COLUMN,
    }

    /**
     * Unchecked, so verify and validateType declare no throws clause; the first failed check ends
     * verification and nothing after it is examined.
     */
    public static class SchemaException extends RuntimeException
    {
        public SchemaException(final String error)
        {
            super(error);
        }
    }

    // Note, these are JDBC types used by column definitions, not by prepared statements
    // So, e.g., for boolean, we list all possible values it might take if the table definition
    // carried in the record uses them.

    // Similarly, for strings with variable char lengths, we list VARCHAR and NVARCHAR as
    // string values.

    private static final Map<Schema.Type, Set<Integer>> PRIMITIVE_TYPE_MAP = Map.ofEntries(
            Map.entry(
                    Schema.Type.ARRAY,
                    Set.of(Types.ARRAY)
            ),
            Map.entry(
                    Schema.Type.BOOLEAN,
                    Set.of(Types.BOOLEAN, Types.BIGINT, Types.DECIMAL, Types.INTEGER, Types.NUMERIC, Types.BIT, Types.SMALLINT, Types.TINYINT, Types.DISTINCT)
            ),
            Map.entry(
                    Schema.Type.BYTES,
                    Set.of(Types.BINARY, Types.BLOB, Types.BIT, Types.LONGVARBINARY, Types.VARBINARY, Types.DISTINCT)
            ),
            Map.entry(
                    Schema.Type.FLOAT32,
                    Set.of(Types.FLOAT, Types.DOUBLE, Types.REAL, Types.NUMERIC, Types.DECIMAL, Types.DISTINCT)
            ),
            Map.entry(
                    Schema.Type.FLOAT64,
                    Set.of(Types.FLOAT, Types.DOUBLE, Types.NUMERIC, Types.DECIMAL, Types.DISTINCT)
            ),
            Map.entry(
                    Schema.Type.INT8,
                    Set.of(Types.BIGINT, Types.DECIMAL, Types.INTEGER, Types.NUMERIC, Types.SMALLINT, Types.TINYINT, Types.DISTINCT)
            ),
            Map.entry(
                    Schema.Type.INT16,
                    Set.of(Types.BIGINT, Types.DECIMAL, Types.INTEGER, Types.NUMERIC, Types.SMALLINT, Types.DISTINCT)
            ),
            Map.entry(
                    Schema.Type.INT32,
                    Set.of(Types.BIGINT, Types.DECIMAL, Types.INTEGER, Types.NUMERIC, Types.DISTINCT)
            ),
            Map.entry(
                    Schema.Type.INT64,
                    Set.of(Types.BIGINT, Types.DECIMAL, Types.NUMERIC, Types.INTEGER, Types.DISTINCT)
            ),
            Map.entry(
                    Schema.Type.MAP,
                    Set.of()
            ),
            Map.entry(
                    Schema.Type.STRING,
                    Set.of(Types.CLOB, Types.LONGVARCHAR, Types.LONGNVARCHAR, Types.NCLOB, Types.NVARCHAR, Types.VARCHAR, Types.CHAR, Types.OTHER, Types.DISTINCT)
            ),
            Map.entry(
                    Schema.Type.STRUCT,
                    Set.of()
            )
    );

    // mappings accepted on the logical type provided by Kafka Connect or Debezium
    private static final Map<String, Collection<Integer>> LOGICAL_TYPE_MAP = Map.ofEntries(
        // org.apache.kafka.connect.data classes
            Map.entry(
                org.apache.kafka.connect.data.Date.LOGICAL_NAME,
                Set.of(
                        Types.DATE,
                        Types.DECIMAL,
                        Types.NUMERIC,
                        Types.BIGINT,
                        Types.INTEGER,
                        Types.DISTINCT
                )
            ),
            Map.entry(
                io.debezium.time.Date.SCHEMA_NAME,
                Set.of(
                        Types.DATE,
                        Types.DECIMAL,
                        Types.NUMERIC,
                        Types.BIGINT,
                        Types.INTEGER,
                        Types.TIMESTAMP,
                        Types.DISTINCT
                )
            ),
            Map.entry(
                io.debezium.time.Time.SCHEMA_NAME,
                Set.of(
                        Types.TIME,
                        Types.DISTINCT
                )
            ),
            Map.entry(
                io.debezium.time.MicroTime.SCHEMA_NAME,
                Set.of(
                        Types.TIME,
                        Types.DISTINCT
                )
            ),
            Map.entry(
                org.apache.kafka.connect.data.Decimal.LOGICAL_NAME,
                Set.of(
                        Types.DECIMAL,
                        Types.NUMERIC,
                        Types.BIGINT,
                        Types.INTEGER,
                        Types.SMALLINT,
                        Types.TINYINT,
                        Types.DISTINCT
                )
            ),
            Map.entry(
                org.apache.kafka.connect.data.Time.LOGICAL_NAME,
                Set.of(
                        Types.TIME,
                        Types.TIME_WITH_TIMEZONE,
                        Types.DECIMAL,
                        Types.NUMERIC,
                        Types.BIGINT,
                        Types.INTEGER,
                        Types.DISTINCT
                )
            ),
            Map.entry(
                io.debezium.time.ZonedTime.SCHEMA_NAME,
                Set.of(
                        Types.TIME,
                        Types.TIME_WITH_TIMEZONE,
                        Types.DISTINCT
                )
            ),
            Map.entry(
                io.debezium.time.ZonedTimestamp.SCHEMA_NAME,
                Set.of(
                        Types.TIMESTAMP,
                        Types.TIMESTAMP_WITH_TIMEZONE,
                        Types.DECIMAL,
                        Types.NUMERIC,
                        Types.BIGINT,
                        Types.INTEGER,
                        Types.DISTINCT
                )
            ),
            Map.entry(
                io.debezium.time.Timestamp.SCHEMA_NAME,
                Set.of(
                        Types.TIMESTAMP,
                        Types.TIMESTAMP_WITH_TIMEZONE,
                        Types.DECIMAL,
                        Types.NUMERIC,
                        Types.BIGINT,
                        Types.INTEGER,
                        Types.DISTINCT
                )
            ),
            Map.entry(
                io.debezium.time.MicroTimestamp.SCHEMA_NAME,
                Set.of(
                        Types.TIMESTAMP,
                        Types.TIMESTAMP_WITH_TIMEZONE,
                        Types.DECIMAL,
                        Types.NUMERIC,
                        Types.BIGINT,
                        Types.INTEGER,
                        Types.DISTINCT
                )
            ),
            Map.entry(
                io.debezium.time.NanoTimestamp.SCHEMA_NAME,
                Set.of(
                        Types.TIMESTAMP,
                        Types.TIMESTAMP_WITH_TIMEZONE,
                        Types.DECIMAL,
                        Types.NUMERIC,
                        Types.BIGINT,
                        Types.INTEGER,
                        Types.DISTINCT
                )
            ),
            Map.entry(
                org.apache.kafka.connect.data.Timestamp.LOGICAL_NAME,
                Set.of(
                        Types.TIMESTAMP,
                        Types.TIMESTAMP_WITH_TIMEZONE,
                        Types.DECIMAL,
                        Types.NUMERIC,
                        Types.BIGINT,
                        Types.INTEGER,
                        Types.DISTINCT
                )
            ),
            Map.entry(
                io.debezium.time.MicroDuration.SCHEMA_NAME,
                Set.of(
                        Types.OTHER,
                        Types.DISTINCT
                )
            ),
            Map.entry(
                io.debezium.data.VariableScaleDecimal.LOGICAL_NAME,
                Set.of(
                        Types.OTHER,
                        Types.FLOAT,
                        Types.DOUBLE,
                        Types.REAL,
                        Types.NUMERIC,
                        Types.TINYINT,
                        Types.SMALLINT,
                        Types.INTEGER,
                        Types.BIGINT,
                        Types.DECIMAL,
                        Types.DISTINCT
                )
            ),
            Map.entry(
                io.debezium.time.Interval.SCHEMA_NAME,
                Set.of(
                        Types.OTHER,
                        Types.DISTINCT
                )
            ),
            Map.entry(
                io.debezium.data.Uuid.LOGICAL_NAME,
                Set.of(
                        Types.VARCHAR,
                        Types.OTHER,
                        Types.DISTINCT
                )
            ),
            Map.entry(
                io.debezium.data.Json.LOGICAL_NAME,
                Set.of(
                        Types.VARCHAR,
                        Types.OTHER,
                        Types.DISTINCT
                )
            ),
            Map.entry(
                io.debezium.data.Xml.LOGICAL_NAME,
                Set.of(
                        Types.VARCHAR,
                        Types.SQLXML,
                        Types.OTHER,
                        Types.DISTINCT
                )
            ),
            Map.entry(
                io.debezium.data.Enum.LOGICAL_NAME,
                Set.of(
                        Types.VARCHAR,
                        Types.OTHER,
                        Types.DISTINCT
                )
            ),
            Map.entry(
                io.debezium.data.geometry.Point.LOGICAL_NAME,
                Set.of(
                        Types.VARCHAR,
                        Types.OTHER,
                        Types.DISTINCT
                )
            ),
            Map.entry(
                io.debezium.data.Bits.LOGICAL_NAME,
                Set.of(
                        Types.BIT,
                        Types.OTHER,
                        Types.DISTINCT
                )
            ),
            Map.entry(
                "io.debezium.data.Tsvector",
                Set.of(
                        Types.VARCHAR,
                        Types.OTHER,
                        Types.DISTINCT
                )
            ),
            Map.entry( // Float Vector
                "io.debezium.data.FloatVector",
                Set.of(
                        Types.OTHER,
                        Types.DISTINCT
                )
            ),
            Map.entry( // Double Vector
                "io.debezium.data.DoubleVector",
                Set.of(
                        Types.OTHER,
                        Types.DISTINCT
                )
            ),
            Map.entry( // Sparse Double Vector
                "io.debezium.data.SparseDoubleVector",
                Set.of(
                        Types.OTHER,
                        Types.DISTINCT
                )
            )
    );

    /**
     * Precondition: every name in keyFields and allFields must have an entry in fieldToColumn,
     * since colId.name() on a missing entry throws NullPointerException rather than
     * SchemaException. With an empty allFields, no columns are recorded as found, so the first
     * column lacking both a default and generation fails with KAFKA_MISSING_VALUE.
     */
    public static void verify(
            final TableDefinition tableDefinition,
            final FieldsMetadata fieldsMetadata
    ) {
        // verify key fields don't map to generated columns.
        for (String keyField : fieldsMetadata.keyFields) {
            // Columns are looked up by bare name only; the table part of the ColumnId is used just
            // to name the table in error messages.
            ColumnId colId = fieldsMetadata.fieldToColumn.get(keyField);
            ColumnDefinition colDef = tableDefinition.definitionForColumn(colId.name());
            // A null definition is not rejected in this pass; an unknown column is only reported
            // later, and only for fields present in allFields.
            if (colDef != null && colDef.isGenerated()) {
                throw new SchemaException(
                    String.format(
                        "(%s) Key field %s maps to generated column %s in table %s; "
                        + "generated columns cannot be targeted by INSERT/COPY/UPSERT",
                        Reason.GENERATED_KEY_COLUMN.toString(),
                        keyField,
                        colId.name(),
                        colId.tableId().toString()
                    )
                );
            }
        }

        // Collects column names matched by record fields so the last pass can find table columns
        // that no field supplies.
        HashSet<String> foundCols = new HashSet<>();

        // verify each field exists as a column of proper type/logical type
        for (Map.Entry<String, SinkRecordField> entry : fieldsMetadata.allFields.entrySet()) {

            // Each field name is translated to its target column through the same fieldToColumn
            // map used for the key check.
            ColumnId colId = fieldsMetadata.fieldToColumn.get(entry.getKey());
            ColumnDefinition colDef = tableDefinition.definitionForColumn(colId.name());

            // Stops at the first unknown column; fields visited earlier have already passed their
            // type check, and later ones are never examined.
            if (colDef == null) {
                throw new SchemaException(
                    String.format(
                        "(%s) Column for record field %s does not exist in table %s",
                        Reason.MISSING_COLUMN.toString(),
                        entry.getKey(),
                        colId.tableId().toString()
                    )
                );
            }

            // Recorded before the type check, but a failed check throws, so the set is only read
            // after every field has passed.
            foundCols.add(colId.name());

            Schema schema = entry.getValue().schema();

            // Uses the field's own schema, so a logical name such as a Debezium timestamp chooses
            // the logical map rather than the primitive type.
            validateType(colDef, schema);
        }

        // verify all columns without a default are provided by the kafka record
        for (ColumnDefinition colDef : tableDefinition.definitionsForColumns()) {
            // A column passes if a field was mapped to it, it has a default, or it is generated.
            // Example: columns id, name (no default) and created_at (has default) with a record
            // carrying only id makes name fail here, while created_at passes.
            if (!foundCols.contains(colDef.id().name()) && !colDef.hasDefault() && !colDef.isGenerated()) {
                throw new SchemaException(
                    String.format(
                        "(%s) Missing values for column %s in table %s",
                        Reason.KAFKA_MISSING_VALUE.toString(),
                        colDef.id().name(),
                        colDef.id().tableId().toString()
                    )
                );
            }
        }
    }

    /**
     * Throws on mismatch and returns nothing; the column's JDBC type code from colDef.type() is
     * tested for membership in the set chosen for the schema.
     */
    private static void validateType(final ColumnDefinition colDef, final Schema schema)
    {
        // verify the field maps to this column type
        int jdbcType = colDef.type();

        // A named schema is looked up only in LOGICAL_TYPE_MAP and never falls back to the
        // primitive map, so a name absent from that map yields null. Example: an INT32 schema with
        // no name gets {BIGINT, DECIMAL, INTEGER, NUMERIC, DISTINCT}; a SMALLINT column fails,
        // while an INT16 schema on the same column passes.
        Collection<Integer> typeSet = ( schema.name() != null )
                ? LOGICAL_TYPE_MAP.get(schema.name())
                : PRIMITIVE_TYPE_MAP.get(schema.type());

        // A null set means the schema name, or the primitive type, has no entry in the map
        // consulted; the message reports the schema name and type alongside the column's type name
        // and code.
        if (typeSet == null) {
            throw new SchemaException(
                    String.format(
                            "(%s) Incompatible types: on Kafka %s / %s, in table.column '%s': %s (%d); null typeSet found",
                            Reason.INCOMPATIBLE_TYPES.toString(),
                            schema.name(),
                            schema.type().toString(),
                            colDef.id().toString(),
                            colDef.typeName(),
                            colDef.type()
                    )
            );
        }

        // MAP and STRUCT map to empty sets, so any column fails here with an empty list in the
        // message. Every non-empty set except ARRAY's includes Types.DISTINCT, so a column
        // reported as DISTINCT accepts all those schemas.
        if (!typeSet.contains(jdbcType)) {
            // Lists the accepted types as raw java.sql.Types integer codes, in whatever order the
            // set iterates, not as type names.
            String types = typeSet.stream()
                    .map(Object::toString)
                    .collect(Collectors.joining(", "));

            // The message carries both sides: Kafka schema name and type, the column's identifier,
            // type name and code, and the accepted codes, so a mismatch can be diagnosed from the
            // message alone.
            throw new SchemaException(
                    String.format(
                            "(%s) Incompatible types: on Kafka %s / %s, in table.column '%s': %s (%d); typeSet [ %s ] found",
                            Reason.INCOMPATIBLE_TYPES.toString(),
                            schema.name(),
                            schema.type().toString(),
                            colDef.id().toString(),
                            colDef.typeName(),
                            colDef.type(),
                            types
                    )
            );
        }
    }
}
