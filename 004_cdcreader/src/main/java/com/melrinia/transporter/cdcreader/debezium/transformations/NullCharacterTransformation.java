package com.melrinia.transporter.cdcreader.debezium.transformations;

import com.melrinia.transporter.commonlib.configparser.TransformationConfig;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.List;
import java.util.Map;
import java.util.Set;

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
public class NullCharacterTransformation implements Transformation {
    private static final String NULL_CHARACTER = "\u0000"; // The ASCII null character is 0, so its symbol in Java is \u0000
    private static final Set<String> BLACKLIST_SOURCE_DB_TYPE = Set.of("postgres", "unknown");
    private static final String ORACLE_CONFIG_KEYWORD = "driver.connection.adapter";
    private static final String POSTGRES_CONFIG_KEYWORD = "plugin.name";
    private TransformationConfig transformationConfig;

    @Override
    public SourceRecord apply(SourceRecord record, ConnectorConfig connectorConfig) {
        if(!(Boolean) transformationConfig.nullCharReplaceEnabled().orElse(false)){
            return record;
        }

        var sourceDbType = inferSourceDatabaseType(connectorConfig.getMigrationConfig());
        if(BLACKLIST_SOURCE_DB_TYPE.contains(sourceDbType)) {
            log.info("NullCharacterTransformation is disabled for source database type: {}", sourceDbType);
            return record;
        }

        var value = (Struct) record.value();
        if (value == null || value.schema().field("before") == null || value.schema().field("after") == null) {
            return record;
        }
        var newBefore = this.replaceNullCharacters(value, "before");
        var newAfter = this.replaceNullCharacters(value, "after");
        value.put("before", newBefore);
        value.put("after", newAfter);
        return record;
    }

    private String inferSourceDatabaseType(Map<String, String> migrationConfig) {
        if (migrationConfig.containsKey(ORACLE_CONFIG_KEYWORD)) {
            return "oracle";
        } else if (migrationConfig.containsKey(POSTGRES_CONFIG_KEYWORD)) {
            return "postgres";
        }
        log.warn("Cannot infer source database type from migration config");
        return "unknown"; // Default to unknown if no specific keys are found
    }

    private Struct replaceNullCharacters(Struct value, String fieldName) {
        var replacement = transformationConfig.nullCharReplaceValue().orElse("");
        var struct = value.getStruct(fieldName);
        if (struct != null) {
            List<Field> fields = struct.schema().fields();
            for (Field field : fields) {
                var type = field.schema().type();
                if (type == Schema.Type.STRING) {
                    var fieldValue = struct.getString(field.name());
                    if (fieldValue != null && fieldValue.contains(NULL_CHARACTER)) {
                        struct.put(field.name(), fieldValue.replace(NULL_CHARACTER, replacement));
                    }
                }
            }
        }
        return struct;
    }
}
