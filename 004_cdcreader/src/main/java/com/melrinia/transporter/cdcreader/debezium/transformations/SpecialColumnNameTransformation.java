/*
 * When special-column-name encoding is enabled, checks whether a change event's before and after
 * column names all fit the Avro name pattern. If any do not, it passes the value, and the key when
 * there is one, through SpecialColumnNameAdaptor with true and builds a new record on the same
 * topic, partition and timestamp. Any other record is returned unchanged. Each value schema is
 * checked once, and its result is stored in a static cache that every instance shares.
 */
package com.melrinia.transporter.cdcreader.debezium.transformations;

import com.melrinia.transporter.commonlib.configparser.TransformationConfig;
import com.melrinia.transporter.commonlib.util.SpecialColumnNameAdaptor;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.kafka.connect.data.Field;
import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.Struct;
import org.apache.kafka.connect.source.SourceRecord;
import org.openapitools.client.model.ConnectorConfig;

@Slf4j
@ApplicationScoped
@AllArgsConstructor
public class SpecialColumnNameTransformation implements Transformation {
    /**
     * A name matches only if it starts with a letter or underscore and goes on with letters,
     * digits or underscores; "order_id" matches, while "2nd_col" and "a-b" do not.
     */
    private static final Pattern AVRO_FIELD_NAME_PATTERN = Pattern.compile("^[a-zA-Z_][a-zA-Z0-9_]*$");

    /**
     * The map is static, so its entries are shared across instances and are never removed. It
     * gains one entry for each distinct value schema seen, and the concurrent map lets apply run
     * on several threads.
     */
    private static final Map<Schema, Boolean> schemaCompatibilityCache = new ConcurrentHashMap<>();

    private TransformationConfig transformationConfig;

    @Override
    public SourceRecord apply(SourceRecord record, ConnectorConfig connectorConfig) {
        // A flag that is absent counts as disabled.
        if(!(Boolean) transformationConfig.specialColumnNameEncodingEnabled().orElse(false)){
            return record;
        }

        var key = (Struct) record.key();
        var value = (Struct) record.value();
        // The change-event check runs first so that isSchemaCompatible is reached only for schemas
        // it accepts, since that method reads the before and after fields directly.
        if(value != null && SpecialColumnNameAdaptor.isChangeEventRecord(value.schema())
                && !isSchemaCompatible(value.schema())) {
            var encodedChangeEventValue = SpecialColumnNameAdaptor.modifyChangeEventValue(value, true);
            // With no key, the original key and key schema are kept and only the value is
            // replaced.
            if(key != null) {
                var encodedChangeEventKey = SpecialColumnNameAdaptor.modifyChangeEventKey(key, true);

                return record.newRecord(record.topic(), record.kafkaPartition(),
                        encodedChangeEventKey.schema(), encodedChangeEventKey,
                        encodedChangeEventValue.schema(), encodedChangeEventValue,
                        record.timestamp());
            } else{
                return record.newRecord(record.topic(), record.kafkaPartition(),
                        record.keySchema(), record.key(),
                        encodedChangeEventValue.schema(), encodedChangeEventValue,
                        record.timestamp());
            }
        }

        return record;
    }

    private boolean isSchemaCompatible(Schema schema){
        // Check then get is not atomic, so two threads may compute the same schema at once; both
        // store the same answer, so the outcome does not change.
        if(schemaCompatibilityCache.containsKey(schema)) {
            return schemaCompatibilityCache.get(schema);
        }

        var beforeSchema = schema.field("before").schema();
        var afterSchema = schema.field("after").schema();
        if(isCompatibleWithAvro(beforeSchema) && isCompatibleWithAvro(afterSchema)) {
            schemaCompatibilityCache.put(schema, true);
            return true;
        } else{
            schemaCompatibilityCache.put(schema, false);
            return false;
        }
    }

    /**
     * Only top-level field names are tested, so names inside nested structs are not checked; a
     * schema with no fields counts as compatible.
     */
    public static boolean isCompatibleWithAvro(Schema schema) {
        var fields = schema.fields();
        for (Field field : fields) {
            if(!AVRO_FIELD_NAME_PATTERN.matcher(field.name()).matches()) {
                return false;
            }
        }

        return true;
    }
}
