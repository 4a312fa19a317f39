package com.melrinia.transporter.cdcreader.debezium.transformations;

import com.melrinia.transporter.commonlib.configparser.TransformationConfig;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.kafka.connect.data.Field;
import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.Struct;
import org.apache.kafka.connect.source.SourceRecord;
import org.openapitools.client.model.ConnectorConfig;

/**
 * The current Transformation check and replace NULL characters ('\0') on the Struct objects within
 * the value field of a Kafka SourceRecord that represents a row change. It processes the 'before'
 * and 'after' states of the row, replacing any NULL characters in the string fields with the
 * configured replacement (an empty string by default).
 */
@Slf4j
@RequiredArgsConstructor
@ApplicationScoped
public class NullCharacterTransformation implements Transformation {

  private static final String NULL_CHARACTER = "\0";
  private static final Set<String> BLACKLIST_SOURCE_DB_TYPE = Set.of("postgres", "unknown");
  private static final String ORACLE_CONFIG_KEYWORD = "driver.connection.adapter";
  private static final String POSTGRES_CONFIG_KEYWORD = "plugin.name";
  private final TransformationConfig transformationConfig;

  @Override
  public SourceRecord apply(SourceRecord record, ConnectorConfig connectorConfig) {

    // If the option is absent, replacement is off and records pass through unchanged.
    if (!transformationConfig.nullCharReplaceEnabled().orElse(false)) {
      return record;
    }

    String sourceDbType = inferSourceDatabaseType(connectorConfig.getMigrationConfig());

    // Postgres sources and sources whose type cannot be inferred are passed through untouched.
    if (BLACKLIST_SOURCE_DB_TYPE.contains(sourceDbType)) {
      log.info("NullCharacterTransformation is disabled for source database type: {}", sourceDbType);
      return record;
    }

    // Records whose value is not a Struct, such as tombstones with a null value, are returned
    // unchanged.
    if (!(record.value() instanceof Struct)) {
      return record;
    }

    Struct value = (Struct) record.value();

    // Only envelopes whose schema has both before and after are handled.
    if (value.schema().field("before") == null || value.schema().field("after") == null) {
      return record;
    }

    Struct newBefore = replaceNullCharacters(value, "before");
    Struct newAfter = replaceNullCharacters(value, "after");

    // Instead of creating a new Value Schema, update the existing value's before and after fields
    value.put("before", newBefore);
    value.put("after", newAfter);

    return record;
  }

  private String inferSourceDatabaseType(Map<String, String> migrationConfig) {
    // The Oracle key is checked first, so a config that contains both keys counts as oracle.
    if (migrationConfig.containsKey(ORACLE_CONFIG_KEYWORD)) {
      return "oracle";
    } else if (migrationConfig.containsKey(POSTGRES_CONFIG_KEYWORD)) {
      return "postgres";
    } else {
      log.warn("Cannot infer source database type from migration config");
      return "unknown";
    }
  }

  private Struct replaceNullCharacters(Struct value, String fieldName) {
    // The default empty replacement drops the character, so "a\0b" becomes "ab".
    String replacement = transformationConfig.nullCharReplaceValue().orElse("");
    Struct struct = value.getStruct(fieldName);
    if (struct != null) {
      List<Field> fields = struct.schema().fields();
      for (Field field : fields) {
        Schema.Type type = field.schema().type();
        // Only top-level STRING fields are scanned. Nested structs, arrays and maps are left as
        // they are.
        if (type == Schema.Type.STRING) {
          String fieldValue = struct.getString(field.name());
          if (fieldValue != null && fieldValue.contains(NULL_CHARACTER)) {
            struct.put(field.name(), fieldValue.replace(NULL_CHARACTER, replacement));
          }
        }
      }
    }
    return struct;
  }
}
