package com.melrinia.transporter.cdcreader.kafka;

import com.google.common.base.Splitter;

import io.apicurio.registry.resolver.ParsedSchema;
import io.apicurio.registry.resolver.strategy.ArtifactReference;
import io.apicurio.registry.resolver.strategy.ArtifactReferenceResolverStrategy;
import io.apicurio.registry.serde.data.KafkaSerdeMetadata;
import io.apicurio.registry.serde.data.KafkaSerdeRecord;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

/**
 * Schema strategy to prefix Apicurio schema artifacts per client/source.
 *
 * Figure out which group/source a schema belongs to based on the prefix
 * of the Kafka topic name.
 */
@Slf4j
public class TopicPrefixStrategy<T> implements ArtifactReferenceResolverStrategy<T, Object> {

    @Override
    @SuppressWarnings("unchecked")
    public ArtifactReference artifactReference(io.apicurio.registry.resolver.data.Record<Object> data,
            ParsedSchema<T> parsedSchema) {
        // The double cast is needed because the generic Record is not statically a
        // KafkaSerdeRecord. This strategy assumes it is only used by Kafka serdes.
        KafkaSerdeRecord<Object> kdata = (KafkaSerdeRecord<Object>) (Object) data;
        KafkaSerdeMetadata metadata = kdata.metadata();

        String topic = metadata.getTopic();
        // It stays null when the topic does not match, and a null groupId leaves the registry's
        // default group in use.
        String topicPrefix = null;

        List<String> parts = Splitter.on('.').splitToList(topic);

        // Topic names look like: org_<orgid>.<sourceid>.<table>
        // Hence, the org identifier is `org_$orgid.$sourceid`. This identifies a client and the source.
        if (topic.startsWith("org_") && parts.size() > 1) {
            // For example, "org_42.src7.public.users" gives group "org_42.src7" and artifact
            // "org_42.src7.public.users-value".
            topicPrefix = parts.get(0) + "." + parts.get(1);
        } else {
            log.warn("Default registry group used for schema artifact due to unexpected Kafka topic name: {}", topic);
        }
        return ArtifactReference.builder()
                .groupId(topicPrefix)
                .artifactId(String.format("%s-%s", topic, (metadata.isKey() ? "key" : "value")))
                .build();
    }

    @Override
    public boolean loadSchema() {
        return false;
    }
}
