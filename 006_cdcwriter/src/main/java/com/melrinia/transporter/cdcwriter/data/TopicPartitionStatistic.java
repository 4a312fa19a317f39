/*
 * Tracks, per topic, how many partitions are still unacknowledged, and tells each ack caller
 * whether that topic, or every tracked topic, has just finished. Counts come from migration config
 * through initFromMigrationConfig, and ack then decrements them under the object lock.
 */
package com.melrinia.transporter.cdcwriter.data;

import com.melrinia.transporter.cdcwriter.util.MigrationConfigHelper;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApplicationScoped
public class TopicPartitionStatistic {
    private static final Logger log = LoggerFactory.getLogger(TopicPartitionStatistic.class);
    private Map<String, Integer> unAckedTopicPartitionStatistics;

    /**
     * The map is stored as given, not copied, so ack updates the caller's map.
     */
    public TopicPartitionStatistic(Map<String, Integer> unAckedTopicPartitionStatistics) {
        this.unAckedTopicPartitionStatistics = unAckedTopicPartitionStatistics;
    }

    public void initFromMigrationConfig(Map<String, String> config) {
        // putAll replaces counts for topics already present and keeps the other topics.
        unAckedTopicPartitionStatistics.putAll(MigrationConfigHelper.getTopicPartitionNumber(config));
    }



    // Counts down the unacknowledged partitions of a topic; the topic is dropped once all of them are acked.
    public synchronized AckResponse ack(String topic) {
        // Both flags start false, which is also the answer for an unknown topic or for a count
        // still above zero after the decrement.
        AckResponse response =  new AckResponse(false, false);

        if(unAckedTopicPartitionStatistics.containsKey(topic)) {
            Integer unAckedTopicPartitionNum = unAckedTopicPartitionStatistics.get(topic);

            // E.g. a topic with 3 partitions returns false, false, then true on the third ack. A
            // count stored as 0 is not decremented, but its first ack still takes the removal
            // branch below.
            if(unAckedTopicPartitionNum >0) unAckedTopicPartitionStatistics.put(topic, unAckedTopicPartitionNum-1);
            else log.debug("unAckedTopicPartitionNum is already 0 for topic: {}",topic);

            if(unAckedTopicPartitionStatistics.get(topic) == 0) {
                response.allPartitionsAcked = true;
                unAckedTopicPartitionStatistics.remove(topic);
                // Only the ack that removes the last tracked topic sets this; later acks find no
                // topic and return both flags false.
                if(unAckedTopicPartitionStatistics.size() == 0) response.allTopicsAcked = true;
            }

        }else{
            log.debug("No unAckedTopicPartitionNum for topic: {}",topic);

        }

        return response;
    }

    /**
     * Starts with an empty HashMap, so every ack returns both flags false until
     * initFromMigrationConfig loads counts.
     */
    public TopicPartitionStatistic() {
        this.unAckedTopicPartitionStatistics = new HashMap<>();

    }

    /**
     * Result of one ack call; ack writes the private flags directly, as the enclosing class may,
     * and callers only read them.
     */
    public static class AckResponse {
        private boolean allPartitionsAcked;
        private boolean allTopicsAcked;

        public boolean isAllPartitionsAcked() {
            return allPartitionsAcked;
        }

        public boolean isAllTopicsAcked() {
            return allTopicsAcked;
        }

        public AckResponse(final boolean allPartitionsAcked, final boolean allTopicsAcked) {
            this.allPartitionsAcked = allPartitionsAcked;
            this.allTopicsAcked = allTopicsAcked;
        }
    }
}
