/*
 * Renames each top-level column of a change event's key, or of its before and after row images,
 * according to isEncoding. Encoding turns a raw name into "c_" plus its Base62 form, and decoding
 * turns it back. For each rename, a new schema is built first, and the old-to-new Field pairs are
 * recorded in a map that the value copy then uses. Schema building must therefore happen before
 * the values are copied. Value envelopes also get their source version tagged with "_b62_" when
 * encoding and untagged when decoding; other envelope fields are carried over unchanged.
 */
package com.melrinia.transporter.commonlib.util;

import io.debezium.util.Strings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.kafka.connect.data.Field;
import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.SchemaBuilder;
import org.apache.kafka.connect.data.Struct;

public class SpecialColumnNameAdaptor {

    /**
     * isChangeEventRecord treats a schema whose name ends with this suffix as a change event
     * envelope.
     */
    private final static String CHANGE_EVENT_RECORD_SUFFIX = "Envelope";

    /**
     * Key columns sit directly in the key struct, so the whole key schema is renamed; its name and
     * optional flag are kept.
     */
    public static Struct modifyChangeEventKey(Struct changeEventKey, boolean isEncoding) {
        SchemaBuilder changeEventKeySchemaBuilder = SchemaBuilder.struct();

        Map<Field, Field> fieldMapping = new HashMap<>();
        reconstructSchema(changeEventKey.schema(), changeEventKeySchemaBuilder, fieldMapping, isEncoding);
        return reconstructStruct(changeEventKey, changeEventKeySchemaBuilder.build(), fieldMapping);
    }

    public static Struct modifyChangeEventValue(Struct changeEventValue, boolean isEncoding) {
        SchemaBuilder changeEventValueSchemaBuilder = SchemaBuilder.struct()
                .name(changeEventValue.schema().name());
        SchemaBuilder beforeSchemaBuilder = SchemaBuilder.struct();
        SchemaBuilder afterSchemaBuilder = SchemaBuilder.struct();
        // One mapping serves both before and after, so an old Field found in either image resolves
        // to its renamed counterpart.
        Map<Field, Field> fieldMapping = new HashMap<>();
        for (Field field : changeEventValue.schema().fields()) {
            Schema oldSchema = field.schema();
            switch (field.name()) {
                case "before":
                    reconstructSchema(oldSchema, beforeSchemaBuilder, fieldMapping, isEncoding);
                    changeEventValueSchemaBuilder.field("before", beforeSchemaBuilder.build());
                    break;
                case "after":
                    reconstructSchema(oldSchema, afterSchemaBuilder, fieldMapping, isEncoding);
                    changeEventValueSchemaBuilder.field("after", afterSchemaBuilder.build());
                    break;
                default:
                    // Fields other than before and after keep their schemas; source gets its
                    // version value rewritten below, but under that same schema.
                    changeEventValueSchemaBuilder.field(field.name(), field.schema());
            }
        }
        // Building the builders again gives schemas equal in content to the ones already placed in
        // the envelope, and Struct.put relies on that equality when it validates the nested
        // structs.
        Struct newBefore = reconstructBeforeField(changeEventValue, beforeSchemaBuilder.build(), fieldMapping);
        Struct newAfter = reconstructAfterField(changeEventValue, afterSchemaBuilder.build(), fieldMapping);
        Struct newSource = markRecord(changeEventValue, isEncoding);
        Struct newChangeEvent = new Struct(changeEventValueSchemaBuilder.build());
        for (Field field : changeEventValue.schema().fields()) {
            switch (field.name()) {
                case "before":
                    newChangeEvent.put("before", newBefore);
                    break;
                case "after":
                    newChangeEvent.put("after", newAfter);
                    break;
                case "source":
                    newChangeEvent.put("source", newSource);
                    break;
                default:
                    newChangeEvent.put(field.name(), changeEventValue.get(field.name()));
            }
        }
        return newChangeEvent;
    }

    /**
     * Copies source into a struct of the same schema and changes only version. Encoding adds the
     * "_b62_" prefix, so "2.5" becomes "_b62_2.5"; decoding drops the first five characters.
     * Returns null when the event has no source struct.
     */
    private static Struct markRecord(Struct value, boolean isEncoding) {
        Struct source = value.getStruct("source");
        if(source != null) {
            Struct newSource = new Struct(source.schema());
            for(Field field: source.schema().fields()) {
                if(field.name().equals("version")) {
                    String versionStr = source.getString("version");
                    if(isEncoding) {
                        newSource.put("version", "_b62_" + versionStr);
                    } else {
                        newSource.put("version", versionStr.substring("_b62_".length()));
                    }

                } else {
                    newSource.put(field.name(), source.get(field.name()));
                }
            }
            return newSource;
        }
        return null;
    }

    private static void reconstructSchema(Schema oldSchema, SchemaBuilder newSchemaBuilder, Map<Field, Field> fieldMapping, boolean isEncoding) {
        newSchemaBuilder.name(oldSchema.name());
        if (oldSchema.isOptional()) {
            newSchemaBuilder.optional();
        }
        for (Field field : oldSchema.fields()) {
            String newFieldName;
            if (isEncoding) {
                // For example, a column named id becomes "c_" followed by the Base62 form of its
                // UTF-8 bytes. Decoding strips the two-character prefix and Base62-decodes the
                // rest.
                newFieldName = "c_" + Base62.toBase62(field.name());
            } else {
                String encodedPart = field.name()
                        .substring("c_".length());
                newFieldName = Base62.parseBase62(encodedPart);
            }

            // Only the name changes; field schemas, nested structs included, are reused as they
            // are.
            newSchemaBuilder.field(newFieldName, field.schema());
            // The new Field keeps the old index, which matches its new position because fields are
            // added in the same order. Struct.put(Field, value) writes values by that index.
            fieldMapping.put(field, new Field(newFieldName, field.index(), field.schema()));
        }
    }

    private static Struct reconstructStruct(Struct oldStruct, Schema newSchema, Map<Field, Field> fieldMapping) {
        List<Field> fields = oldStruct.schema().fields();
        Struct output = new Struct(newSchema);
        for (Field field : fields) {
            // Each old field needs an entry in fieldMapping, which reconstructSchema fills for the
            // same schema; the value is read by its old name.
            output.put(fieldMapping.get(field), oldStruct.get(field.name()));
        }
        return output;
    }

    private static Struct reconstructAfterField(Struct changeEvent, Schema newSchema, Map<Field, Field> fieldMapping) {
        Struct oldStruct = changeEvent.getStruct("after");
        // A null image stays null instead of being rebuilt.
        if (oldStruct != null) {
            return reconstructStruct(oldStruct, newSchema, fieldMapping);
        }
        return null;
    }

    private static Struct reconstructBeforeField(Struct changeEvent, Schema newSchema, Map<Field, Field> fieldMapping) {
        Struct oldStruct = changeEvent.getStruct("before");
        if (oldStruct != null) {
            return reconstructStruct(oldStruct, newSchema, fieldMapping);
        }
        return null;
    }

    public static boolean isChangeEventRecord(Schema schema) {
        String schemaName = schema.name();
        // A null or blank name gives false; for example, "server.public.regions.Envelope" gives
        // true.
        return !Strings.isNullOrBlank(schemaName) && schemaName.endsWith(CHANGE_EVENT_RECORD_SUFFIX);
    }
}
