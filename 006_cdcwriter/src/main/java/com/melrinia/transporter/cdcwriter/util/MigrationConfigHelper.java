/*
 * Reads migration settings from a string-to-string config map, where each setting is one
 * comma-separated string: a topic list, a set of feature gates, and two lists of "key:value" pairs
 * that are turned into maps. Items are split verbatim, so any surrounding spaces stay part of each
 * item.
 */
package com.melrinia.transporter.cdcwriter.util;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MigrationConfigHelper {
    private static final String TOPIC_KEY = "topics";
    private static final String MIGRATION_FEATURE_GATE_KEY = "migration.feature.gates";
    private static final String TOPIC_PARTITION_MAPPING_KEY = "topic.to.partition.number.mapping";
    private static final String TOPIC_FOLDER_MAPPING_KEY = "tables.to.folders.mapping";
    private static final String MIGRATION_FEATURE_GATE_NAME_ENCODING = "name-encoding";

    /**
     * A null or empty "topics" value yields an empty immutable list; otherwise "a,b" gives [a, b].
     */
    public static List<String> getTopicList(Map<String, String> migrationConfig) {
        String topicListStr = migrationConfig.get(TOPIC_KEY);
        if (topicListStr == null || topicListStr.isEmpty()) {
            return List.of();
        }
        return List.of(topicListStr.split(","));
    }

    /**
     * True only when one comma-separated gate equals "name-encoding" exactly; a missing or empty
     * value yields false.
     */
    public static boolean isTopicNameEncoded(Map<String, String> migrationConfig) {
        String migrationFeatureGatesStr = migrationConfig.get(MIGRATION_FEATURE_GATE_KEY);
        if (migrationFeatureGatesStr == null || migrationFeatureGatesStr.isEmpty()) {
            return false;
        }
        List<String> migrationFeatureGates = List.of(migrationFeatureGatesStr.split(","));
        return migrationFeatureGates.contains(MIGRATION_FEATURE_GATE_NAME_ENCODING);
    }

    /**
     * "orders:3,users:1" becomes {orders=3, users=1}; a missing key, a pair without ':', a
     * non-integer count or a repeated topic makes this throw.
     */
    public static Map<String, Integer> getTopicPartitionNumber(Map<String, String> migrationConfig) {
        String topicPartitionMappingStr = migrationConfig.get(TOPIC_PARTITION_MAPPING_KEY);
        return Arrays.stream(topicPartitionMappingStr.split(","))
                .map(s -> s.split(":"))
                .collect(Collectors.toMap(s -> s[0], s -> Integer.parseInt(s[1])));
    }

    public static Map<String, String> getTopicFolder(Map<String, String> migrationConfig) {
        String topicFolderMappingStr = migrationConfig.get(TOPIC_FOLDER_MAPPING_KEY);
        return Arrays.stream(topicFolderMappingStr.split(","))
                .map(s -> s.split(":"))
                .collect(Collectors.toMap(s -> s[0], s -> s[1]));
    }
}
