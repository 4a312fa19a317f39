/*
 * Reads migration settings from a flat string map, turning comma-separated values into lists and
 * comma-separated key:value pairs into maps or lookups. Every method is a stateless static read of
 * the map it is given; only getSourceDbType, and isPostgresSource through it, accept a null map,
 * while the rest call get on the map directly. Split pieces are never trimmed, so spaces around
 * commas or colons stay in the results and affect matching.
 */
package com.melrinia.transporter.commonlib.util;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MigrationConfigHelper {

    /**
     * Configuration keys: list values are separated by commas, and mapping values are
     * comma-separated pairs whose parts are separated by colons.
     */
    private static final String TABLE_INCLUDE_KEY = "table.include.list";
    private static final String TOPIC_KEY = "topics";
    private static final String TOPIC_PREFIX_KEY = "topic.prefix";
    private static final String MIGRATION_FEATURE_GATE_KEY = "migration.feature.gates";
    private static final String MIGRATION_FEATURE_GATE_ROW_COUNT = "row-count";
    private static final String MIGRATION_FEATURE_GATE_SCHEMA_MIGRATION = "schema-migration";
    private static final String MIGRATION_FEATURE_GATE_DELAYED_PK = "delayed-pk";
    private static final String MIGRATION_SNAPSHOT_MODE_KEY = "snapshot.mode";
    private static final String TOPIC_PARTITION_MAPPING_KEY = "topic.to.partition.number.mapping";
    private static final String TOPIC_FOLDER_MAPPING_KEY = "tables.to.folders.mapping";
    private static final String TOPIC_TABLE_MAPPING_KEY = "topics.to.tables.mapping";
    private static final String DB_NAME_KEY = "db.name";
    private static final String SOURCE_DB_TYPE_KEY = "source.db.type";

    private static final String SOURCE_DB_TYPE_POSTGRES = "POSTGRES";

    public static String getSourceDbType(Map<String, String> migrationConfig) {
        if (migrationConfig == null) {
            return null;
        }
        return migrationConfig.get(SOURCE_DB_TYPE_KEY);
    }

    public static boolean isPostgresSource(Map<String, String> migrationConfig) {
        // The comparison ignores case, so "postgres" also matches. A null map or a missing key
        // gives false, because equalsIgnoreCase returns false for null.
        return SOURCE_DB_TYPE_POSTGRES.equalsIgnoreCase(getSourceDbType(migrationConfig));
    }

    public static List<String> getTableIncludeList(Map<String, String> migrationConfig) {
        String tableListStr = migrationConfig.get(TABLE_INCLUDE_KEY);
        // A missing or empty value gives an empty immutable list rather than a list holding one
        // empty string.
        if (tableListStr == null || tableListStr.isEmpty()) {
            return List.of();
        }
        // String.split drops trailing empty pieces, so "a,b," gives [a, b], but "a,,b" keeps an
        // empty middle entry.
        return List.of(tableListStr.split(","));
    }

    public static List<String> getTopicList(Map<String, String> migrationConfig) {
        String topicListStr = migrationConfig.get(TOPIC_KEY);
        if (topicListStr == null || topicListStr.isEmpty()) {
            return List.of();
        }
        return List.of(topicListStr.split(","));
    }

    public static boolean isRowCountEnabled(Map<String, String> migrationConfig) {
        return featureGateEnabled(migrationConfig, MIGRATION_FEATURE_GATE_ROW_COUNT);
    }

    public static boolean isSchemaMigrationEnabled(Map<String, String> migrationConfig) {
        return featureGateEnabled(migrationConfig, MIGRATION_FEATURE_GATE_SCHEMA_MIGRATION);
    }

    public static boolean isDelayedPkEnabled(Map<String, String> migrationConfig) {
        return featureGateEnabled(migrationConfig, MIGRATION_FEATURE_GATE_DELAYED_PK);
    }

    public static String getTopicPrefix(Map<String, String> migrationConfig) {
        return migrationConfig.get(TOPIC_PREFIX_KEY);
    }

    public static String getSnapshotMode(Map<String, String> migrationConfig) {
        return migrationConfig.get(MIGRATION_SNAPSHOT_MODE_KEY);
    }

    public static Map<String, Integer> getTopicPartitionNumber(Map<String, String> migrationConfig) {
        String topicPartitionMappingStr = migrationConfig.get(TOPIC_PARTITION_MAPPING_KEY);
        // Parses "t1:3,t2:6" into {t1=3, t2=6}; the key must be present. Collectors.toMap throws
        // IllegalStateException on a repeated topic, a pair without a colon fails on s[1], and a
        // count that is not a number throws NumberFormatException.
        return Arrays.stream(topicPartitionMappingStr.split(","))
                .map(s -> s.split(":"))
                .collect(Collectors.toMap(s -> s[0], s -> Integer.parseInt(s[1])));
    }

    public static Map<String, String> getTopicFolder(Map<String, String> migrationConfig) {
        String topicFolderMappingStr = migrationConfig.get(TOPIC_FOLDER_MAPPING_KEY);
        // Uses the same pair format as getTopicPartitionNumber, but with string values. Any text
        // after a second colon in a pair is dropped.
        return Arrays.stream(topicFolderMappingStr.split(",")).map(s -> s.split(":"))
                .collect(Collectors.toMap(s -> s[0], s -> s[1]));
    }

    public static List<String> getTableNames(Map<String, String> migrationConfig) {
        // e.g. "fulfillment_app_dvd1.public.regions:public.regions"
        String topicTableMappingStr = migrationConfig.get(TOPIC_TABLE_MAPPING_KEY);
        if (topicTableMappingStr == null || topicTableMappingStr.isEmpty()) {
            return List.of();
        }
        var splits = topicTableMappingStr.split(",");
        return Arrays.stream(splits).map(s -> {
            // Only the first colon separates the topic from the table, so later colons stay in the
            // table part. For example, "topicA:public.regions" yields "public.regions", and an
            // entry with no colon yields an empty string.
            var array = s.split(":");
            // exclude topic name.
            return String.join(":", Arrays.copyOfRange(array, 1, array.length));
        })
                .toList();
    }

    public static String[] parseSchemaAndTableFromTopic(String topic, Map<String, String> migrationConfig) {
        // e.g. "fulfillment_app_dvd1.public.regions:public.regions"
        String topicTableMappingStr = migrationConfig.get(TOPIC_TABLE_MAPPING_KEY);
        if (topicTableMappingStr == null || topicTableMappingStr.isEmpty()) {
            return null;
        }
        var splits = topicTableMappingStr.split(",");

        // Returns the schema and table for the first entry whose topic equals the argument
        // exactly, with case counted. Returns null when the mapping is absent or no entry matches.
        for (var s : splits) {
            var array = s.split(":");
            // first element is the topic name.
            if (array[0].equals(topic)) {
                String tableName = String.join(":", Arrays.copyOfRange(array, 1, array.length));
                // A table part such as "public.regions" splits into [public, regions] and is
                // returned as is. "regions" (no dot) or "a.b.c" (three parts) falls back to
                // ["public", the whole name].
                var schemaAndTable = tableName.split("\\.");
                if (schemaAndTable.length == 2) {
                    return schemaAndTable;
                } else {
                    return new String[]{"public", tableName};
                }
            }
        }
        return null;
    }

    private static boolean featureGateEnabled(Map<String, String> migrationConfig, String featureGate) {
        String migrationFeatureGatesStr = migrationConfig.get(MIGRATION_FEATURE_GATE_KEY);
        if (migrationFeatureGatesStr == null || migrationFeatureGatesStr.isEmpty()) {
            return false;
        }
        // Gates must match whole entries exactly: "row-count,delayed-pk" enables delayed-pk, but
        // "row-count, delayed-pk" does not, because of the space.
        List<String> migrationFeatureGates = List.of(migrationFeatureGatesStr.split(","));
        return migrationFeatureGates.contains(featureGate);
    }

}
