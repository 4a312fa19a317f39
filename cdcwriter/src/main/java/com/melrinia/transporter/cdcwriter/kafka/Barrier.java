/*
 * Defines a barrier keyed by ID that partitions check into before and after a step, and that
 * callers can query for being reached.
 */
package com.melrinia.transporter.cdcwriter.kafka;

import org.apache.kafka.common.TopicPartition;

public interface Barrier {

    void preBarrierCheckin(String barrierID, TopicPartition topicPartition);

    void postBarrierCheckin(String barrierID, TopicPartition topicPartition);

    boolean hasBarrierBeenReached(String barrierID);
}
