/*
 * Declares the Kafka client settings a provider returns, as basic, data and Avro serializer maps,
 * plus a helper that combines two of these maps.
 */
package com.melrinia.transporter.cdcreader.kafkaconfig;

import java.util.HashMap;
import java.util.Map;

public interface KafkaConfigProvider
{
    Map<String, Object> getBasicConfig();

    Map<String, Object> getDataConfig();

    Map<String, Object> getAvroKafkaSerializerConfig();

    /**
     * Copies first into a new map, then lets second overwrite any key the two share; neither input
     * map is changed.
     */
    static Map<String, Object> merge(Map<String, Object> first, Map<String, Object> second) {
        Map<String, Object> merged = new HashMap<>(first);
        merged.putAll(second);
        return merged;
    }
}
