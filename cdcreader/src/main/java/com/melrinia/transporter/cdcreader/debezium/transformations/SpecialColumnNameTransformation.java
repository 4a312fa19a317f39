package com.melrinia.transporter.cdcreader.debezium.transformations;

import com.melrinia.transporter.commonlib.configparser.TransformationConfig;
import com.melrinia.transporter.commonlib.util.SpecialColumnNameAdaptor;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.kafka.connect.data.Field;
import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.Struct;
import org.apache.kafka.connect.source.SourceRecord;
import org.openapitools.client.model.ConnectorConfig;

/**
 * This transformation processes DataChangeEvent records, which encapsulate changes to database
 * rows. It specifically handles cases where these records have 'before' and 'after' schemas that
 * lack field names compatible with Apache Avro field naming conventions. For records where the
 * 'before' or 'after' schemas do not conform to Avro's rules for field names, the transformation
 * encodes the record to ensure compatibility. Records with Avro compatible 'before' and 'after'
 * schemas or those that are not DataChangeEvent records are passed through unmodified.
 */
@Slf4j
@RequiredArgsConstructor
@ApplicationScoped
public class SpecialColumnNameTransformation implements Transformation {

  /**
   * Avro field names must start with a letter or underscore and continue with letters, digits or
   * underscores only, e.g. "order_id" matches while "2nd-col" and "unit price" do not.
   */
  private static final Pattern AVRO_FIELD_NAME_PATTERN =
      Pattern.compile("^[a-zA-Z_][a-zA-Z0-9_]*$");
  /**
   * Static, so it is shared by every instance and never evicted; each distinct change-event value
   * schema is checked once and both true and false results are kept.
   */
  private static final Map<Schema, Boolean> schemaCompatibilityCache = new ConcurrentHashMap<>();
  private final TransformationConfig transformationConfig;

  @Override
  public SourceRecord apply(SourceRecord record, ConnectorConfig connectorConfig) {
    // An absent setting counts as disabled, and the record then passes through untouched.
    if (!Boolean.TRUE.equals(transformationConfig.specialColumnNameEncodingEnabled().orElse(false))) {
      return record;
    }

    Struct key = (Struct) record.key();
    Struct value = (Struct) record.value();

    // only handle change event records
    if (value == null || !SpecialColumnNameAdaptor.isChangeEventRecord(value.schema())) {
      return record;
    }

    // check if encoding is needed
    if (isSchemaCompatible(value.schema())) {
      return record;
    }

    // encode
    Struct encodedChangeEventValue = SpecialColumnNameAdaptor.modifyChangeEventValue(value, true);

    // The key is encoded only when present; a null key keeps the original key and key schema.
    if (key != null) {
      Struct encodedChangeEventKey = SpecialColumnNameAdaptor.modifyChangeEventKey(key, true);
      return record.newRecord(
          record.topic(),
          record.kafkaPartition(),
          encodedChangeEventKey.schema(),
          encodedChangeEventKey,
          encodedChangeEventValue.schema(),
          encodedChangeEventValue,
          record.timestamp());
    } else {
      return record.newRecord(
          record.topic(),
          record.kafkaPartition(),
          record.keySchema(),
          record.key(),
          encodedChangeEventValue.schema(),
          encodedChangeEventValue,
          record.timestamp());
    }
  }

  /**
   * A schema counts as compatible only when both its before and after structs have Avro-valid
   * field names.
   */
  private boolean isSchemaCompatible(Schema schema) {
    if (schemaCompatibilityCache.containsKey(schema)) {
      return schemaCompatibilityCache.get(schema);
    }

    Schema beforeSchema = schema.field("before").schema();
    Schema afterSchema = schema.field("after").schema();
    if (isCompatibleWithAvro(beforeSchema) && isCompatibleWithAvro(afterSchema)) {
      schemaCompatibilityCache.put(schema, true);
      return true;
    } else {
      schemaCompatibilityCache.put(schema, false);
      return false;
    }
  }

  /**
   * Only top-level field names are checked, not nested structs, and a schema with no fields counts
   * as compatible.
   */
  public static boolean isCompatibleWithAvro(Schema schema) {
    List<Field> fields = schema.fields();

    for (Field field : fields) {
      if (!AVRO_FIELD_NAME_PATTERN.matcher(field.name()).matches()) {
        return false;
      }
    }

    return true;
  }
}
