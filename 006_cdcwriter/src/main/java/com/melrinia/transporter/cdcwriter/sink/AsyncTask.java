/*
 * Runs each batch of sink records on one of a fixed pool of writers and returns a WriteResult at
 * once while the work goes on in a worker thread. A semaphore sized to the writer count blocks put
 * until a writer is free. The writer and its permit come back only when both the write and the
 * commit of its batch have settled, whether they succeeded or failed. Every WriteResult links to
 * the one created before it. As a result, inits run one after another in put order and commits run
 * in put order, while the writes themselves may overlap.
 */
package com.melrinia.transporter.cdcwriter.sink;

import com.melrinia.transporter.cdcwriter.metrics.Metrics;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.Timer;

import java.lang.invoke.MethodHandles;
import java.time.Duration;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.connect.errors.ConnectException;
import org.apache.kafka.connect.sink.SinkRecord;
import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.ConnectorConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AsyncTask {

    private static final Logger LOG = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    /**
     * Most recent result handed out by put. It starts as a result whose futures are all complete,
     * so the first batch waits on nothing.
     */
    private WriteResult previousWriteResult = new WriteResult();

    private ExecutorService executorService;

    /**
     * Holds one permit per free writer. asyncWrite acquires a permit, and it is given back only
     * when the batch's write and commit are both settled.
     */
    private Semaphore writersFree;

    /**
     * Set from the config inside the callback passed to startInternal; it stays 0 until that
     * callback runs.
     */
    private int nDbWriters;

    private List<AsyncWriter> writers;

    private Timer threadBlockedTimer;

    private Gauge activeThreadsGauge;

    protected AsyncTask() {
    }

    /**
     * Builds the writer for slot index. It is called once per slot, from 0 to nDbWriters-1, at the
     * end of start.
     */
    protected abstract AsyncWriter createAsyncWriter(int index);

    public final void start(int consumerId, final JdbcSinkConfig jdbcSinkConfig,
            Consumer<JdbcSinkConfig> configUpdater, DefaultApi apiInstance,
            ConnectorConfig connectorConfig) {
        // The extra consumer runs after configUpdater on the same config and sets up the pool, the
        // semaphore and the metrics. The writer list is built only after startInternal returns, so
        // startInternal must call the consumer before returning; otherwise nDbWriters is still 0
        // and no writers are created.
        startInternal(jdbcSinkConfig, configUpdater.andThen(config -> {
            nDbWriters = config.nWorkerThreads;

            LOG.info("Spawning {} worker threads for {}", nDbWriters, config.connectorName);

            AtomicInteger threadId = new AtomicInteger(0);
            // Threads are named db-writer-<consumerId>-<n>, with n counting from 0; for example,
            // db-writer-3-0 and db-writer-3-1 for two workers of consumer 3.
            executorService = Executors.newFixedThreadPool(nDbWriters,
                    r -> {
                        Thread t = new Thread(r);
                        t.setName("db-writer-" + consumerId + "-" + threadId.getAndIncrement());
                        return t;
                    });

            writersFree = new Semaphore(nDbWriters);

            threadBlockedTimer = Metrics.makeTimer(config.connectorName, "writer_thread_blocked",
                    "Times how long a writer is blocked to get a free thread for processing the batch.",
                    Duration.ofNanos(10_000), Duration.ofSeconds(5));

            // Reports the writers currently in use: with 4 writers and 1 available permit it reads
            // 3.
            activeThreadsGauge = Metrics.makeGauge(config.connectorName, "writer_active_threads",
                    "Number of active writer threads",
                    () -> nDbWriters - writersFree.availablePermits());
        }), apiInstance, connectorConfig);

        writers = IntStream.range(0, nDbWriters).mapToObj(this::createAsyncWriter)
                .collect(Collectors.toList());

    }

    protected abstract void startInternal(final JdbcSinkConfig jdbcSinkConfig,
            final Consumer<JdbcSinkConfig> configTaker, DefaultApi apiInstance,
            ConnectorConfig connectorConfig);

    /**
     * stopInternal runs first, then the metrics are closed. The pool shutdown takes the same lock
     * as put, so a put that is still selecting a writer finishes before the pool goes down.
     */
    public final void stop() {
        LOG.debug("Stop AsyncTask");

        stopInternal();

        Metrics.close(threadBlockedTimer);
        Metrics.close(activeThreadsGauge);

        synchronized (this) {
            try {
                LOG.debug("Stop AsyncTask executorService");
                // Queued batches get up to 5 seconds to finish, then whatever is left is
                // interrupted before the writers are closed.
                executorService.shutdown();
                if (!executorService.awaitTermination(5, TimeUnit.SECONDS)) {
                    LOG.warn("Executor did not close properly");
                }
                executorService.shutdownNow();

                LOG.debug("Stop AsyncWriters");
                writers.forEach(AsyncWriter::close);
            } catch (Exception e) {
                LOG.warn("Error happened during close of writer", e);
            }
        }
        LOG.debug("Stop AsyncTask done");
    }

    public abstract void stopInternal();

    /**
     * Returns as soon as the batch is handed to a worker; callers wait on the result's futures.
     * Each call chains a new result onto the previous one, so the order of put calls fixes the
     * init and commit order. Any exception while handing off is rethrown as a ConnectException.
     */
    public synchronized WriteResult put(final List<SinkRecord> records) {
        WriteResult writeResult = new WriteResult(previousWriteResult);
        previousWriteResult = writeResult;

        // The hasNext check only guards the debug log. An empty batch is still handed off and
        // still takes a writer.
        if (LOG.isDebugEnabled() && records.iterator().hasNext()) {
            SinkRecord first = records.iterator().next();
            int recordsCount = records.size();
            LOG.debug(
                "Received {} records. First record kafka coordinates:({}-{}-{}). Writing them to the database...",
                recordsCount, first.topic(), first.kafkaPartition(), first.kafkaOffset());
        }
        
        try {
            asyncWrite(records, writeResult);
            return writeResult;
        } catch (Exception e) {
            LOG.warn("Write of {} records failed", records.size(), e);
            throw new ConnectException(e);
        }
    }

    /**
     * Lets commit and rollback callbacks throw checked exceptions.
     */
    public interface RunnableWithException {
        void run() throws Exception;
    }

    /**
     * Blocks in acquire while all writers are busy, and the time spent waiting is recorded in
     * threadBlockedTimer.
     */
    synchronized void asyncWrite(final List<SinkRecord> records, final WriteResult writeResult)
            throws Exception {
        LOG.debug("Selecting writer");
        Timer.Sample sampleThreadBlocked = Timer.start();
        writersFree.acquire();
        sampleThreadBlocked.stop(threadBlockedTimer);
        // Permits and free writers move in step, so after a successful acquire a writer with free
        // set is expected here.
        AsyncWriter writer = writers.stream().filter(AsyncWriter::isFree).findFirst()
                .orElseThrow(
                        () -> new IllegalStateException("No free writer while there should be one"));
        writer.take();
        LOG.debug("Writer selected ({})", writer.id);

        writeResult.setWriterId(writer);

        // handle runs on success or failure, so the writer and its permit always return once both
        // write and commit settle. The writer is released before the permit, so the next thread
        // that acquires finds a free writer.
        writeResult.getAllDoneFuture().handle((ignore1, ignore2) -> {
            LOG.debug("Releasing writer ({})", writer.id);
            writer.release();
            writersFree.release();
            return null;
        }).exceptionally(ex -> {
            LOG.error("Unexpected error releasing lock", ex);
            return null;
        });

        CompletableFuture.runAsync(() -> {
            try {
                // Wait for all writers before this writer to be done with their init before doing
                // our init NOTE: init is sequential for a given connector but it can run in
                // parallel to the write of an earlier writer
                LOG.debug("Waiting for previous writer to complete init");
                // Chains inits in put order: the worker blocks until the previous batch's init is
                // done. For the first batch that future is already complete.
                writeResult.previous.initDoneFuture.join();

                logInit(records, writeResult);
                writer.init(records, writeResult);

                // Completed before the write starts, so the next batch can begin its init while
                // this one is still writing.
                writeResult.initDoneFuture.complete(null);

                LOG.debug("Writing...");
                writer.write();
                LOG.debug("Writing done");

                // This is only the write half of allDone. The writer stays taken until a commit is
                // requested for this result and finishes.
                writeResult.writeDone();
            } catch (Throwable t) {
                // Init is marked done even on failure; otherwise the next batch's worker would
                // wait on it forever.
                writeResult.initDoneFuture.complete(null);
                writeResult.fail(t);
            }
        }, executorService).exceptionally((e) -> {
            LOG.error("We should never end up here", e);
            return null;
        });

        LOG.debug("Writer started ({})", writer.id);
    }

    /**
     * Logs the first record's topic, partition and offset together with the writer id, and only at
     * debug level.
     */
    private void logInit(final Collection<SinkRecord> records, final WriteResult writeResult) {
        if (LOG.isDebugEnabled()) {
            Iterator<SinkRecord> iterator = records.iterator();
            if (iterator.hasNext()) {
                SinkRecord sinkRecord = iterator.next();
                LOG.debug("Init writer from: T: {}, P: {}, O: {} -- writeResult: {}",
                        sinkRecord.topic(), sinkRecord.kafkaPartition(), sinkRecord.kafkaOffset(),
                        writeResult.getWriterId());
            } else {
                LOG.debug("Init writer with no record -- writeResult: {}", writeResult.getWriterId());
            }
        }
        
    }

    /**
     * One slot in the writer pool. free is volatile because take runs on the thread calling put,
     * while release runs on whichever thread settles the batch's futures.
     */
    public static abstract class AsyncWriter implements AutoCloseable {
        volatile boolean free = true;
        private final int id;

        protected AsyncWriter(int id) {
            this.id = id;
        }

        /**
         * The check and the set are not atomic by themselves. In this class take is called only
         * from asyncWrite, which holds the task lock.
         */
        public void take() {
            if (!free) {
                throw new IllegalStateException("Trying to take a writer that is not free: " + id);
            }

            free = false;
        }

        public void release() {
            free = true;
        }

        public boolean isFree() {
            return free;
        }

        public abstract void init(final List<SinkRecord> batch, final WriteResult writeResult);

        public abstract void write();

        @Override
        public abstract void close();
    }

    /**
     * Holds a topic partition, an offset and an id; WriteResult only stores and returns lists of
     * these.
     */
    public static class BarrierInfo {
        private final TopicPartition topicPartition;
        private final long offset;
        private final String id;

        public BarrierInfo(TopicPartition topicPartition, long offset, String id) {
            this.topicPartition = topicPartition;
            this.offset = offset;
            this.id = id;
        }

        public TopicPartition getTopicPartition() {
            return topicPartition;
        }

        public long getOffset() {
            return offset;
        }

        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return "BarrierInfo [id=" + id + ", offset=" + offset + ", topicPartition=" + topicPartition
                    + "]";
        }
    }

    /**
     * Tracks one batch: its init, write and commit futures, the offsets to commit, and a link to
     * the result created before it. allDone completes once write and commit both complete, and it
     * completes exceptionally if either of them did.
     */
    public static class WriteResult {
        private final CompletableFuture<Void> writeDoneFuture = new CompletableFuture<>();
        private final CompletableFuture<Void> commitDoneFuture = new CompletableFuture<>();
        private final CompletableFuture<Void> initDoneFuture = new CompletableFuture<>();
        private final Map<TopicPartition, OffsetAndMetadata> offsetAndMetadataMap =
                new HashMap<>();
        private final CompletableFuture<Void> allDoneFuture =
                CompletableFuture.allOf(writeDoneFuture, commitDoneFuture);
        /**
         * Stays -1 until asyncWrite calls setWriterId.
         */
        private int writerId = -1;

        /**
         * Keeps only the previous result's futures and id, not the result itself. Earlier results
         * and their offset maps are therefore not reachable through the chain.
         */
        private static class Previous {
            private final CompletableFuture<Void> commitDoneFuture;
            private final CompletableFuture<Void> initDoneFuture;
            private final CompletableFuture<Void> allDoneFuture;
            private final int writerId;

            private Previous(final WriteResult previous) {
                this.commitDoneFuture = previous.commitDoneFuture;
                this.initDoneFuture = previous.initDoneFuture;
                this.allDoneFuture = previous.allDoneFuture;
                this.writerId = previous.writerId;

            }

            /**
             * Root link for the no-arg WriteResult constructor, with every future already
             * complete.
             */
            private Previous() {
                commitDoneFuture = CompletableFuture.completedFuture(null);
                initDoneFuture = CompletableFuture.completedFuture(null);
                allDoneFuture = CompletableFuture.completedFuture(null);
                writerId = -1;
            }
        }

        private final Previous previous;
        private List<BarrierInfo> barriers;
        
        
        public List<BarrierInfo> getBarriers() {
            return barriers;
        }

        public void setBarriers(List<BarrierInfo> barriers) {
            this.barriers = barriers;
        }

        public WriteResult(final WriteResult previous) {
            this.previous = new Previous(previous);
        }

        /**
         * A result that is already finished, used as the start of the chain. Its allDone is
         * complete because both of its parts are.
         */
        WriteResult() {
            this.previous = new Previous();
            writeDoneFuture.complete(null);
            commitDoneFuture.complete(null);
            initDoneFuture.complete(null);
        }

        public void setWriterId(final AsyncWriter writer) {
            this.writerId = writer.id;

            LOG.debug("[{}] Mark task writer id (dependency: {})", this.writerId,
                    this.previous.writerId);
        }

        public int getWriterId() {
            return writerId;
        }

        /**
         * Stores the next offset to consume for the record's partition; for example, offset 41 on
         * partition 0 is stored as 42. A later record on the same partition overwrites the entry.
         */
        public void markProcessed(final SinkRecord record) {
            LOG.debug("markProcessed: {} -- {} -- {}", record.topic(), record.kafkaPartition(),
                    record.kafkaOffset());
            offsetAndMetadataMap.put(new TopicPartition(record.topic(), record.kafkaPartition()),
                    new OffsetAndMetadata(record.kafkaOffset() + 1));
        }
        
        public void clearMarkProcessed() {
            offsetAndMetadataMap.clear();
        }
        
        public void writeDone() {
            LOG.debug("[{}] Mark task write done", this.writerId);

            writeDoneFuture.complete(null);
        }

        private void commitDone() {
            LOG.debug("[{}] Mark task commit done", this.writerId);
            commitDoneFuture.complete(null);
        }

        /**
         * Waits for the previous result to settle, successfully or not, then fails both the write
         * and commit futures, so results still finish in chain order. A future that has already
         * completed keeps its first outcome. For example, after writeDone only the commit future
         * fails, which is still enough to make allDone exceptional.
         */
        public synchronized void fail(final Throwable e) {
            LOG.debug("[{}] Task is failing (dependency: {})", writerId, previous.writerId, e);

            previous.allDoneFuture.handle((ignore1, ignore2) -> {
                LOG.debug("[{}] Mark task as failed", this.writerId);
                writeDoneFuture.completeExceptionally(e);
                commitDoneFuture.completeExceptionally(e);
                LOG.debug("[{}] Mark task as failed done", this.writerId);

                return null;
            }).exceptionally((t) -> {
                LOG.warn("should not happen", t);
                return null;
            });

        }

        public CompletableFuture<Void> getCommitDoneFuture() {
            return commitDoneFuture;
        }

        public CompletableFuture<Void> getAllDoneFuture() {
            return allDoneFuture;
        }

        public Map<TopicPartition, OffsetAndMetadata> getOffsetAndMetadataMap() {
            // Readable only once allDone has settled, failed or not. The rollback path below
            // clears the map, so in that case the map comes back empty.
            if (!allDoneFuture.isDone()) {
                throw new IllegalStateException("Not yet done");
            }
            return offsetAndMetadataMap;
        }
       
        /**
         * On a successful commit the commit future completes normally.
         */
        public void requestCommit(final RunnableWithException commitRunner,
                final RunnableWithException rollbackRunner) {
        	requestCommitImpl(commitRunner, rollbackRunner, null);
        }
        
        /**
         * Runs the commit in turn, then fails the result with e even if the commit succeeded.
         */
        public void requestCommitAndFail(final RunnableWithException commitRunner,
                final RunnableWithException rollbackRunner, Exception e) {
        	requestCommitImpl(commitRunner, rollbackRunner, e);
        }
        
        private void requestCommitImpl(final RunnableWithException commitRunner, 
                final RunnableWithException rollbackRunner, final Exception e) {
        	LOG.debug("[{}] Request commit (previous: {}, exception? {})", this.writerId,
        			this.previous.writerId, Optional.ofNullable(e).map(Throwable::getMessage).orElse("N/A"));

        	// thenRun runs the commit only if the previous commit completed normally. If the
        	// previous commit failed, this stage is skipped and the exceptionally handler below
        	// rolls back instead.
        	previous.commitDoneFuture.thenRun(() -> {
                LOG.debug("[{}] Doing DB commit ({})", writerId, offsetAndMetadataMap, e);
                
                try {
                    commitRunner.run();
                    
                    if(e == null) {
                    	commitDone();
               		} else {
               			fail(e);
               		}
                } catch (Exception ex) {
                	RuntimeException commitException;
               		if(e == null) {
               			commitException = new RuntimeException("Exception during commit", ex);
               			fail(commitException);
               		} else {
               			commitException = new RuntimeException("Exception during commit, but task already failed before", ex);
               			LOG.warn("[{}] Exception", writerId, commitException);
               			fail(e);
               		}
               		// Rethrown so that the handler below also clears the offsets and runs the
               		// rollback for this result.
               		throw commitException;
                } 
            }).exceptionally((ex) -> {
                // Reached when the previous commit failed or this commit threw. The offsets are
                // dropped, a rollback failure is only logged, and the result is then failed.
                LOG.debug("[{}] Handling commit exception", writerId, ex);
                offsetAndMetadataMap.clear();
                try {
                    rollbackRunner.run();
                } catch (Exception ex2) {
                    LOG.warn("[{}] Rollback failed", writerId, ex2);
                }
                fail(new RuntimeException("Previous commit failed"));
                return null;
            });
        }
    }
}
