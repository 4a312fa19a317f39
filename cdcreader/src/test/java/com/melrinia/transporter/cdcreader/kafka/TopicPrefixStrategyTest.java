/*
 * Checks how TopicPrefixStrategy derives the Apicurio registry group and artifact id from a Kafka
 * topic name, for a four-part topic and a two-part one.
 */
package com.melrinia.transporter.cdcreader.kafka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.apicurio.registry.resolver.strategy.ArtifactReference;
import io.apicurio.registry.serde.data.KafkaSerdeMetadata;
import io.apicurio.registry.serde.data.KafkaSerdeRecord;

import org.apache.kafka.common.header.internals.RecordHeaders;
import org.junit.jupiter.api.Test;

class TopicPrefixStrategyTest {
    private final TopicPrefixStrategy<Object> strategy = new TopicPrefixStrategy<>();

    @Test
    void groupIsTheOrgAndSourceOfTheTopic() {
        // A four-part topic gets its first two dot-separated parts, org_42.src7, as its group.
        ArtifactReference value = reference("org_42.src7.z6UVr0jh.zfYHMC99c3V9", false);
        assertEquals("org_42.src7", value.getGroupId());
        assertEquals("org_42.src7.z6UVr0jh.zfYHMC99c3V9-value", value.getArtifactId());
        // The artifact id is the whole topic followed by -key or -value, depending on the key
        // flag.
        assertEquals("org_42.src7.z6UVr0jh.zfYHMC99c3V9-key", reference("org_42.src7.z6UVr0jh.zfYHMC99c3V9", true).getArtifactId());

        // A two-part topic gets no group, but its artifact id follows the same rule.
        ArtifactReference other = reference("metrics.topic", false);
        assertNull(other.getGroupId());
        assertEquals("metrics.topic-value", other.getArtifactId());
    }

    private ArtifactReference reference(String topic, boolean isKey) {
        // The payload and the second argument are null, so the reference depends only on the topic
        // and the key flag.
        return strategy.artifactReference(
                new KafkaSerdeRecord<>(new KafkaSerdeMetadata(topic, isKey, new RecordHeaders()), null), null);
    }
}
