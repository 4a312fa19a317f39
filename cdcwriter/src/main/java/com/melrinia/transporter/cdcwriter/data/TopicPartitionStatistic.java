/*
 * Counts, per topic, how many partitions still await acknowledgement. The map is filled from the
 * migration config, and each ack call decrements one topic's count, drops the topic once it
 * reaches zero, and reports whether that topic and the whole map are done. ack calls are
 * serialized with each other by synchronized.
 */
package com.melrinia.transporter.cdcwriter.data;

import com.melrinia.transporter.commonlib.util.MigrationConfigHelper;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@ApplicationScoped
@NoArgsConstructor
@Slf4j
/**
 * `TopicPartitionStatistic` holds the number of topic/partition that was created for a table.
 * This is used to keep track of the remaining `un-acked` topic/partition.
 */
public class TopicPartitionStatistic {
    /**
     * The supplied map must be mutable, since initFromMigrationConfig and ack put and remove
     * entries in it.
     */
    private Map<String, Integer> unAckedTopicPartitionStatistics;

    public TopicPartitionStatistic(Map<String, Integer> unAckedTopicPartitionStatistics) {
        this.unAckedTopicPartitionStatistics = unAckedTopicPartitionStatistics;
    }

    public void initFromMigrationConfig(Map<String, String> config) {
        unAckedTopicPartitionStatistics.putAll(MigrationConfigHelper.getTopicPartitionNumber(config));
    }

    @Getter
    @AllArgsConstructor
    public static class AckResponse {
        private boolean allPartitionsAcked;
        private boolean allTopicsAcked;
    }

    /**
     * Example: with {t1=2, t2=1}, ack("t1") leaves t1=1 and returns (false,false); a second
     * ack("t1") removes t1 and returns (true,false); ack("t2") then removes t2 and returns
     * (true,true). Unknown topics return (false,false).
     */
    public synchronized AckResponse ack(String topic) {
        var response = new AckResponse(false, false);
        if (unAckedTopicPartitionStatistics.containsKey(topic)) {
            var unAckedTopicPartitionNum = unAckedTopicPartitionStatistics.get(topic);
            if (unAckedTopicPartitionNum > 0) {
                unAckedTopicPartitionStatistics.put(topic, unAckedTopicPartitionNum - 1);
            } else {
                // should never happen!
                log.debug("unAckedTopicPartitionNum is already 0 for topic: {}", topic);
            }

            // This check runs after the decrement, so a count of 1 reaches 0 here; an entry
            // already at 0 also lands here and is removed.
            if (unAckedTopicPartitionStatistics.get(topic) == 0) {
                response.allPartitionsAcked = true;

                unAckedTopicPartitionStatistics.remove(topic);
                if (unAckedTopicPartitionStatistics.size() == 0) {
                    response.allTopicsAcked = true;
                }
            }
        } else {
            log.debug("No unAckedTopicPartitionNum for topic: {}", topic);
        }
        return response;
    }
}
