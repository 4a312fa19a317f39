/*
 * Rewrites Avro records from Debezium change events so that fields tagged with a known
 * connect.name time type get Avro logical-type schemas and, where needed, rescaled values.
 * convertAvroRecord converts the schema through the matching Convertor only when a topic's source
 * schema changes, caches the result per topic, then copies each field value into a record of the
 * converted schema. Topics whose schema has no such field are remembered and their records
 * returned as they are.
 */
package com.melrinia.transporter.cdcwriter.bassink.avroconvertor;

import com.melrinia.transporter.cdcwriter.bassink.avroconvertor.convertors.Convertor;
import com.melrinia.transporter.cdcwriter.bassink.avroconvertor.convertors.DateConvertor;
import com.melrinia.transporter.cdcwriter.bassink.avroconvertor.convertors.TimestampMicrosConvertor;
import com.melrinia.transporter.cdcwriter.bassink.avroconvertor.convertors.TimestampMillisConvertor;
import com.melrinia.transporter.cdcwriter.bassink.avroconvertor.convertors.ZonedTimestampConvertor;

import io.vertx.core.impl.ConcurrentHashSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.apache.avro.Schema;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.GenericRecord;

public class AvroConvertor {

    private static final String CONNECT_NAME = "connect.name";

    /**
     * Keys are connect.name values; a field whose name is not listed here is copied unchanged.
     */
    private static final Map<String, Convertor> CONVERTOR_MAP = Map.of(
            "io.debezium.time.Date", new DateConvertor(),
            "io.debezium.time.Timestamp", new TimestampMillisConvertor(),
            "io.debezium.time.MicroTimestamp", new TimestampMicrosConvertor(),
            "io.debezium.time.ZonedTimestamp", new ZonedTimestampConvertor()
    );

    /**
     * SOURCE_SCHEMA_CACHE holds the last source schema converted per topic, VALUE_SCHEMA_CACHE the
     * converted schema for it, and EXCLUDE_TOPICS the topics whose last source schema needed no
     * conversion.
     */
    private static final Map<String, Schema> VALUE_SCHEMA_CACHE = new ConcurrentHashMap<>();
    private static final Set<String> EXCLUDE_TOPICS = new ConcurrentHashSet<>();
    private static final Map<String, Schema> SOURCE_SCHEMA_CACHE = new ConcurrentHashMap<>();

    public static GenericRecord convertAvroRecord(String topic, GenericRecord record) {
        // check if we need to convert
        Schema sourceSchema = record.getSchema();
        // Schema.equals compares structure, so a changed source schema, or a topic's first record
        // where the cache yields null, makes sameSource false and forces a fresh conversion.
        boolean sameSource = sourceSchema.equals(SOURCE_SCHEMA_CACHE.get(topic));
        if (sameSource && EXCLUDE_TOPICS.contains(topic)) {
            return record;
        }
        // check if the schema has already been converted for this source schema
        Schema schema = sameSource ? VALUE_SCHEMA_CACHE.get(topic) : null;
        // Example: a topic's first record with a Timestamp field converts, caches both schemas and
        // leaves the exclude set; the next record with the same schema goes straight to
        // convertValue. A later schema with no time field moves the topic into EXCLUDE_TOPICS
        // instead.
        if (schema == null) {
            SchemaConvertResult schemaConvertResult = convertSchema(sourceSchema);
            SOURCE_SCHEMA_CACHE.put(topic, sourceSchema);
            if (!schemaConvertResult.isNeedConvert()) {
                VALUE_SCHEMA_CACHE.remove(topic);
                EXCLUDE_TOPICS.add(topic);
                return record;
            }
            EXCLUDE_TOPICS.remove(topic);
            schema = schemaConvertResult.getSchema();
            VALUE_SCHEMA_CACHE.put(topic, schema);
        }
        return convertValue(schema, record);
    }

    private static SchemaConvertResult convertSchema(Schema schema) {
        boolean needConvert = false;
        List<Schema.Field> newSchemaFields = new ArrayList<>();
        // A fresh Schema.Field is built even for unchanged fields, since Avro will not add a Field
        // that already belongs to one record schema to another.
        for (Schema.Field field : schema.getFields()) {
            String fieldConnectName = parseConnectName(field);
            if (fieldConnectName != null && CONVERTOR_MAP.containsKey(fieldConnectName)) {
                needConvert = true;
                Convertor convertor = CONVERTOR_MAP.get(fieldConnectName);
                newSchemaFields.add(convertor.convertField(field));
            } else {
                newSchemaFields.add(new Schema.Field(field.name(), field.schema(), field.doc(), field.defaultVal(), field.order()));
            }
        }
        // Name, namespace and doc are kept, so only the field schemas differ from the source.
        Schema convertedSchema = Schema.createRecord(schema.getName(), schema.getDoc(), schema.getNamespace(), schema.isError(), newSchemaFields);
        return new SchemaConvertResult(convertedSchema, needConvert);
    }

    private static GenericRecord convertValue(Schema newSchema, GenericRecord record) {
        GenericRecord convertedRecord = new GenericData.Record(newSchema);
        final Schema originalSchema = record.getSchema();
        for (final Schema.Field field : newSchema.getFields()) {
            String fieldName = field.name();
            // The convertor is chosen from the original field's connect.name: a Timestamp field is
            // retagged MicroTimestamp in the new schema, and looking it up there would pick the
            // pass-through convertor and skip the x1000 scaling.
            Schema.Field originalField = originalSchema.getField(fieldName);
            String originalFieldConnectName = parseConnectName(originalField);
            // if the field is a primitive or non convert value
            if (originalFieldConnectName == null || !CONVERTOR_MAP.containsKey(originalFieldConnectName)) {
                convertedRecord.put(fieldName, record.get(fieldName));
            } else {
                // if the field needs to be converted
                Convertor convertor = CONVERTOR_MAP.get(originalFieldConnectName);
                convertedRecord.put(fieldName, convertor.convertValue(record.get(fieldName)));
            }
        }
        return convertedRecord;
    }

    /**
     * For a union such as [null, long tagged io.debezium.time.Timestamp], the first member that
     * carries connect.name wins; an untagged field or union gives null.
     */
    private static String parseConnectName(Schema.Field field) {
        // parse connect name from union field
        if (field.schema().getType().equals(Schema.Type.UNION)) {
            for (Schema subSchema : field.schema().getTypes()) {
                String connectName = subSchema.getProp(CONNECT_NAME);
                if (connectName != null) {
                    return connectName;
                }
            }
            return null;
        } else { // parse connect name from non-union field
            return field.schema().getProp(CONNECT_NAME);
        }
    }

    @AllArgsConstructor
    @Getter
    private static class SchemaConvertResult {
        private Schema schema;
        private boolean needConvert;
    }

}
