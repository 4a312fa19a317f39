/*
 * Coordinates a barrier across all partitions of a data topic by exchanging check-in records on a
 * shared Kafka barrier topic. Callers write PRE or POST check-ins keyed by barrier ID, topic and
 * partition. A single background consumer reads every check-in back and folds it into per-barrier
 * State held in a concurrent map. A barrier counts as reached once every partition of the data
 * topic has checked in PRE; once all recorded partitions then report POST, the consumer writes
 * null-valued records for them, and reading those back removes the barrier. launchBarrierConsumer
 * must run before check-ins are observed, and stopBarrierConsumer blocks until the consumer loop
 * has closed.
 */
package com.melrinia.transporter.cdcwriter.kafka;

import com.melrinia.transporter.cdcwriter.data.DiscoveryInfo;

import io.quarkus.kafka.client.serialization.ObjectMapperDeserializer;
import io.quarkus.kafka.client.serialization.ObjectMapperSerializer;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.apache.kafka.clients.admin.TopicDescription;
import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRebalanceListener;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.errors.UnknownTopicOrPartitionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApplicationScoped
public class DistributedBarrierImpl implements Barrier
{
    private static final Logger log = LoggerFactory.getLogger(DistributedBarrierImpl.class);

    private static final String BARRIER_TOPIC_POSTFIX = "barrier";

    /**
     * Check-in values are written as these constant names, so the names themselves are the values
     * that process compares against.
     */
    private enum BarrierState
    {
        PRE,
        POST;
    }

    /**
     * Per-barrier tracking. partitionNumber is the data topic's partition count when the barrier
     * is first seen, partitionState holds the latest check-in value per partition, and reached
     * stays true once set until the whole State is dropped.
     */
    private static class State
    {
        public final int partitionNumber;
        public final Map<Integer, String> partitionState;

        public boolean reached;

        public State(int partitionNumber)
        {
            this.partitionNumber = partitionNumber;
            this.partitionState = new HashMap<>();
        }
    }

    /**
     * Record key on the barrier topic, serialized to JSON by the ObjectMapper-based serializer
     * below; the public fields and no-argument constructor let the deserializer rebuild it.
     */
    public static class Key
    {
        public String barrierID;
        public String topic;
        public int partition;

        public Key(String barrierID, TopicPartition topicPartition)
        {
            this.barrierID = barrierID;
            this.topic = topicPartition.topic();
            this.partition = topicPartition.partition();
        }

        public Key()
        {
        }

        /**
         * Equality and hashing cover all three fields, and a null barrierID or topic equals only
         * another null.
         */
        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((barrierID == null) ? 0 : barrierID.hashCode());
            result = prime * result + partition;
            result = prime * result + ((topic == null) ? 0 : topic.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (!(obj instanceof Key))
                return false;

            Key other = (Key) obj;
            if (barrierID == null)
            {
                if (other.barrierID != null)
                    return false;
            }
            else if (!barrierID.equals(other.barrierID))
                return false;

            if (partition != other.partition)
                return false;

            if (topic == null)
            {
                return other.topic == null;
            }
            else
                return topic.equals(other.topic);
        }

        @Override
        public String toString()
        {
            return "Key [barrierID=" + barrierID + ", partition=" + partition + ", topic=" + topic + "]";
        }
    }

    public static class KeySerializer extends ObjectMapperSerializer<Key>
    {
    }

    public static class KeyDeserializer extends ObjectMapperDeserializer<Key>
    {
        public KeyDeserializer()
        {
            super(Key.class);
        }
    }

    private static final Duration POLL_DURATION = Duration.ofSeconds(3);

    /**
     * Static single-thread executor that runs the poll loop, so records are processed one at a
     * time in the order they are polled.
     */
    private static final ExecutorService WORKER_POOL = Executors.newSingleThreadExecutor();

    /**
     * End offsets captured at each rebalance; the listener writes them on the poll thread, and the
     * synchronized getEndOffsets reads them when the loop recovers from an error.
     */
    private final Map<TopicPartition, Long> topicPartitionLongMap = new HashMap<>();

    /**
     * Non-null from launch until the worker loop closes it; launch and stop both test this to tell
     * whether a loop is running.
     */
    private volatile Consumer<Key, String> consumer = null;
    /**
     * Cleared by stopBarrierConsumer; the loop checks it before each poll, so it exits after the
     * current poll and its processing finish.
     */
    private volatile boolean shouldRun = false;

    @Inject
    KafkaManager kafkaManager;

    @Inject
    DiscoveryInfo discoveryInfo;

    /**
     * Keyed by barrier ID only; the data topic comes from the record that created the entry.
     */
    private final Map<String, State> barrierState;

    public DistributedBarrierImpl()
    {
        barrierState = new ConcurrentHashMap<String, State>();
    }

    /**
     * Does nothing while a consumer exists. Subscribes to the barrier topic and hands the poll
     * loop to the worker thread, returning without waiting for the first poll.
     */
    public synchronized void launchBarrierConsumer()
    {
        if (consumer != null)
        {
            return;
        }

        shouldRun = true;

        consumer = kafkaManager.getBarrierConsumer();

        consumer.subscribe(Collections.singletonList(getBarrierTopic()), new ConsumerRebalanceListener()
        {
            @Override
            public void onPartitionsRevoked(Collection<TopicPartition> partitions)
            {
                log.info("partition revoked with partitions: {}", partitions);
                updatePartitionInfo(partitions);
            }

            @Override
            public void onPartitionsAssigned(Collection<TopicPartition> partitions)
            {
                log.info("partition assigned with partitions: {}", partitions);
                updatePartitionInfo(partitions);
            }

            // Records end offsets for both assigned and revoked partitions, so revoked entries
            // stay in the map; an empty collection only logs a warning.
            private void updatePartitionInfo(Collection<TopicPartition> partitions)
            {
                topicPartitionLongMap.putAll(consumer.endOffsets(partitions));
                for (TopicPartition tp : partitions)
                {
                    log.info("Assigned: {} -- endOffset: {}", tp, topicPartitionLongMap.get(tp));
                }
                if (partitions.isEmpty())
                {
                    log.warn("No partitions assigned for topic {}", getBarrierTopic());
                }
            }
        });

        WORKER_POOL.execute(() ->
        {
            // Offset of the last record processed, or -1 before any record; used as the resume
            // point after an error.
            final AtomicLong currentOffset = new AtomicLong(-1);
            boolean hasError = false;
            // now read the barriers
            while (shouldRun)
            {
                try
                {
                    // After a failure the consumer position may be past records that were not
                    // processed, so the loop seeks back before polling again. Only the first
                    // partition of the end-offset map is repositioned. Seeking to the last
                    // processed offset reads that record again, and with no record yet the
                    // recorded end offset is used. An empty map throws here, which goes through
                    // the catch and retries after the back-off.
                    if (hasError)
                    {
                        TopicPartition topicPartition = getEndOffsets().keySet().stream().findFirst().orElseThrow();
                        long endOffset = currentOffset.get();
                        if (endOffset < 0)
                        {
                            endOffset = getEndOffsets().get(topicPartition);
                        }
                        log.info("seeking to last handled offset: {}", endOffset);
                        consumer.seek(topicPartition, endOffset);
                        hasError = false;
                    }
                    // currentOffset advances only after process returns, so a record that throws
                    // is not counted as handled.
                    consumer.poll(POLL_DURATION).forEach(record -> {
                        process(record);
                        currentOffset.set(record.offset());
                    });
                }
                catch (Exception e)
                {
                    // Any failure, including a RuntimeException from process, marks the loop for a
                    // seek and waits five seconds before retrying.
                    log.error("Error in barrier consumer", e);
                    hasError = true;
                    try
                    {
                        Thread.sleep(5_000L);
                    }
                    catch (InterruptedException e1)
                    {
                        throw new RuntimeException(e1);
                    }
                }
            }

            // Reached only once shouldRun is false; clearing consumer here is what releases
            // stopBarrierConsumer and allows a later launch.
            log.info("barrier consumer stopping...");
            consumer.close();
            consumer = null;
        });
    }

    /**
     * Busy-waits in 100 ms steps until the worker has closed the consumer; returns at once if no
     * consumer was launched.
     */
    public synchronized void stopBarrierConsumer()
    {
        log.info("barrier consumer stopping manually...");
        shouldRun = false;
        while (consumer != null)
        {
            try
            {
                Thread.sleep(100L);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Folds one check-in into the barrier's State atomically through compute. Returning null from
     * the function removes the entry, which happens for an unknown data topic and when the last
     * partition entry is cleared.
     */
    private void process(ConsumerRecord<Key, String> record)
    {
        log.info("received record {} {}", record.key(), record.value());

        final String topic = record.key().topic;
        final int partition = record.key().partition;
        final String barrierID = record.key().barrierID;

        barrierState.compute(barrierID, (ignored, state) ->
        {
            // First record for this barrier: the required PRE count is the data topic's current
            // partition count, and if the topic no longer exists the record is dropped.
            if (state == null)
            {
                final Optional<Integer> numPartitions = getNumPartitions(topic);
                if (numPartitions.isEmpty())
                {
                    return null;
                }
                state = new State(numPartitions.get());
            }

            if (record.value() != null)
            {
                state.partitionState.put(partition, record.value());

                // Example with a three-partition topic: PRE from partitions 0 and 1 gives a count
                // of 2, so the barrier is not reached; PRE from 2 makes the count 3, and reached
                // becomes true. Later POSTs from 0, 1 and 2 make allMatch true, and null check-ins
                // are written for all three partitions.
                if (!state.reached)
                {
                    // we have not yet reached the barrier
                    state.reached = state.partitionState.entrySet().stream()
                            .filter(e -> e.getValue().equals(BarrierState.PRE.name())).count() == state.partitionNumber;
                }
                else if (state.partitionState.entrySet().stream()
                        .allMatch(e -> e.getValue().equals(BarrierState.POST.name())))
                {
                    // we're past the barrier and all partitions are finished processing
                    state.partitionState.keySet()
                            .forEach(p -> barrierCheckin(barrierID, new TopicPartition(topic, p), null));
                }
            }
            else
            {
                // A null value is the clearing record written above. Each one read back removes
                // one partition, so the barrier disappears after all of them arrive and
                // hasBarrierBeenReached turns false again.
                state.partitionState.remove(partition);
            }

            if (state.partitionState.isEmpty())
            {
                // no partition state left, drop the barrier
                return null;
            }
            else
            {
                return state;
            }
        });
    }

    /**
     * Asks the admin client for the topic description, waiting at most 30 seconds. Only a failure
     * caused by UnknownTopicOrPartitionException yields empty; interruption, timeout and other
     * errors are rethrown and land in the poll loop's catch.
     */
    private Optional<Integer> getNumPartitions(String topic)
    {
        try
        {
            log.debug("Fetch number of partition for topic: {}", topic);

            final Map<String, TopicDescription> topics = kafkaManager.getAdminClient()
                    .describeTopics(Collections.singletonList(topic))
                    .allTopicNames()
                    .get(30L, TimeUnit.SECONDS);

            final TopicDescription topicDescription = topics.get(topic);

            final int size = topicDescription.partitions().size();

            log.debug("Num partitions for topic {}: {}", topic, size);

            return Optional.of(size);
        }
        catch (InterruptedException | ExecutionException | TimeoutException e)
        {
            if (e.getCause() instanceof UnknownTopicOrPartitionException)
            {
                log.warn("Topic {} unknown, skipping this barrier. Was this topic already removed?", topic);
                return Optional.empty();
            }
            else
            {
                throw new RuntimeException("Can't fetch number of partitions for topic: " + topic, e);
            }
        }
    }

    /**
     * Restricts the recorded offsets to the barrier topic, building a new map on each call.
     */
    private synchronized Map<TopicPartition, Long> getEndOffsets()
    {
        return this.topicPartitionLongMap.entrySet()
                .stream()
                .filter(entry -> entry.getKey().topic().equals(getBarrierTopic()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    /**
     * For example, a prefix of cdc gives cdc.barrier.
     */
    public String getBarrierTopic()
    {
        return this.discoveryInfo.getKafkaTopicPrefix() + "." + BARRIER_TOPIC_POSTFIX;
    }

    /**
     * Sends one check-in and blocks up to 15 seconds for the broker acknowledgement, so a normal
     * return means the send succeeded; a null state sends a record with a null value.
     */
    private void barrierCheckin(final String barrierID, final TopicPartition topicPartition, final String state)
    {
        final Future<RecordMetadata> cf = kafkaManager.getBarrierProducer().send(
                new ProducerRecord<>(getBarrierTopic(), new Key(barrierID, topicPartition), state));
        try
        {
            cf.get(15, TimeUnit.SECONDS);
        }
        catch (final Exception e)
        {
            throw new RuntimeException("Error writing to barrier topic", e);
        }
    }

    @Override
    public void preBarrierCheckin(final String barrierID, final TopicPartition topicPartition)
    {
        barrierCheckin(barrierID, topicPartition, BarrierState.PRE.name());
    }

    @Override
    public void postBarrierCheckin(final String barrierID, final TopicPartition topicPartition)
    {
        barrierCheckin(barrierID, topicPartition, BarrierState.POST.name());
    }

    /**
     * Reflects only what the consumer has processed so far; it returns false both before the
     * barrier is reached and after it has been cleared.
     */
    @Override
    public boolean hasBarrierBeenReached(final String barrierID)
    {
        final State state = barrierState.get(barrierID);
        if (state == null)
        {
            return false;
        }
        return state.reached;
    }
}
