/*
 * Runs batches of sink records on a fixed pool of writer threads while keeping their results in
 * order. start calls the subclass's startInternal with a config callback that builds the thread
 * pool and a semaphore sized to the worker count, then creates that many writers. put links each
 * batch's WriteResult to the previous one. asyncWrite waits for a free writer and starts its init
 * only after the previous batch's init has finished, so init runs in batch order while writes
 * overlap. Commits wait on the previous commit, and a failure settles only after the previous
 * batch is all done.
 */
package com.melrinia.transporter.cdcwriter.sink;

import com.melrinia.transporter.cdcwriter.kafka.tablerow.DeltaTracker;
import com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowKey;

import java.lang.invoke.MethodHandles;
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
	
	private static final Logger LOG = LoggerFactory.getLogger( MethodHandles.lookup().lookupClass());
	/**
	 * Seeded with the no-argument WriteResult, whose futures are already complete, so the first
	 * batch has nothing to wait for.
	 */
	private WriteResult previousWriteResult = new WriteResult();
	private ExecutorService executorService;
	/**
	 * Holds one permit per writer. asyncWrite takes a permit, and the permit comes back only when
	 * that batch's all-done future settles.
	 */
	private Semaphore writersFree;
	private int nDbWriters;
	private List<AsyncWriter> writers;

	protected AsyncTask() {}

	protected abstract AsyncWriter createAsyncWriter(int i, ConnectorConfig connectorConfig);

	/**
	 * startInternal must apply the config updater before it returns, because the writer list below
	 * is sized from nDbWriters right after that call.
	 */
	public final void start(int consumerId, final JdbcSinkConfig jdbcSinkConfig,  Consumer<JdbcSinkConfig> configUpdater, DefaultApi apiInstance, ConnectorConfig connectorConfig) {
		
		startInternal(jdbcSinkConfig, configUpdater.andThen(
				config -> {
					nDbWriters = config.nWorkerThreads;
					LOG.info("Spawning {} worker threads for {}", nDbWriters, config.connectorName);
					// Gives thread names such as db-writer-3-0 and db-writer-3-1 for consumer 3
					// with two worker threads.
					AtomicInteger threadId = new AtomicInteger(0);
					executorService = Executors.newFixedThreadPool(nDbWriters, r -> {
						Thread t = new Thread(r);
						t.setName("db-writer-" + consumerId + "-" + threadId.getAndIncrement());
						return t;
					});
					writersFree = new Semaphore(nDbWriters);
				}),
				apiInstance,
				connectorConfig);

		writers = IntStream.range(0, nDbWriters)
				.mapToObj(i -> createAsyncWriter(i, connectorConfig))
				.collect(Collectors.toList());

	}
	
	protected abstract void startInternal(final JdbcSinkConfig jdbcSinkConfig, Consumer<JdbcSinkConfig> configUpdater, DefaultApi apiInstance, ConnectorConfig connectorConfig);

	/**
	 * stopInternal runs first. The pool is then shut down under the same lock that put and
	 * asyncWrite hold, so no batch can be submitted during shutdown. Any exception is logged and
	 * not rethrown.
	 */
	public final void stop() {
		LOG.debug("Stop AsyncTask");
		
		stopInternal();
		
		synchronized (this) {
			try {
				LOG.debug("Stop AsyncTask executorService");
				executorService.shutdown();
				if (!executorService.awaitTermination(5L, TimeUnit.SECONDS)) {
					LOG.warn("Executor did not close properly");
				}
				// Runs after the 5-second wait whether or not the wait succeeded, so tasks still
				// running are interrupted before their writers are closed.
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
	 * Synchronized so that replacing previousWriteResult and submitting the batch happen as one
	 * step per batch. The returned result is usually still pending, and callers wait on its
	 * futures. Any exception, including an interrupt while waiting for a writer, is wrapped in
	 * ConnectException.
	 */
	public synchronized WriteResult put(final List<SinkRecord> records) {

		// Serialize writes so that each WriteResult is chained to the previous one
		WriteResult writeResult = new WriteResult(previousWriteResult);
		previousWriteResult = writeResult;
		
		if (LOG.isDebugEnabled() && records.iterator().hasNext()) {
			final SinkRecord first = records.iterator().next();
			int recordsCount = records.size();
			LOG.debug("Received {} records. First record kafka coordinates:({}-{}-{}). Writing them to the database...",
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

	synchronized void asyncWrite(final List<SinkRecord> records, final WriteResult writeResult) throws Exception {
	
		LOG.debug("Selecting writer");
		
		// Blocks until a writer is free. The lock is still held here, so later put calls wait
		// behind this one.
		writersFree.acquire();
		AsyncWriter writer = writers.stream().filter(AsyncWriter::isFree).findFirst().orElseThrow(() -> new IllegalStateException("No free writer while there should be one"));
		// Marks the writer busy at once, so the next search for a free writer cannot pick it
		// again.
		writer.take();
		LOG.debug("Writer selected ({})", writer.id);
		
		writeResult.setWriterId(writer);
		
		// handle runs on success and on failure. The writer stays taken until both write and
		// commit have settled, not only the write.
		writeResult.getAllDoneFuture().handle((ignore1, ignore2) -> {
			LOG.debug("Releasing writer ({})", writer.id);
			writer.release();
			writersFree.release();
			return null;
		}).exceptionally(ex -> {
			LOG.error("Unexpected error releasing lock", ex);	
			return null;
		});
		
		CompletableFuture.runAsync(
				() -> {
						try {
							LOG.debug("Waiting for previous writer to complete init");
							// If the previous batch's init failed, join throws and the catch below
							// fails this batch too, so an init failure carries on to every later
							// batch.
							writeResult.previous.initDoneFuture.join();
							logInit(records, writeResult);
							writer.init(records, writeResult);
							// Completing this future here lets the next batch start its init while
							// this batch is still writing.
							writeResult.initDoneFuture.complete(null);
							LOG.debug("Writing...");
							writer.write();
							LOG.debug("Writing done");
							writeResult.writeDone();
						} catch (Throwable t) {
							// This has no effect if init already completed normally, for example
							// when only write throws, so later batches still run their init.
							writeResult.initDoneFuture.completeExceptionally(t);
							writeResult.fail(t);
						}
				}
			,executorService
		).exceptionally(e -> {
			LOG.error("We should never end up here", e);
			return null;
		});
		
		LOG.debug("Writer started ({})", writer.id);
	
	}

	private void logInit(final Collection<SinkRecord> records, final WriteResult writeResult) {
		if (LOG.isDebugEnabled()) {
			final Iterator<SinkRecord> iterator = records.iterator();
			if (iterator.hasNext()) {
				final SinkRecord sinkRecord = iterator.next();
				LOG.debug("Init writer from: T: {}, P: {}, O: {} -- writeResult: {}",
						sinkRecord.topic(),
						sinkRecord.kafkaPartition(),
						sinkRecord.kafkaOffset(),
						writeResult.getWriterId());
			} else {
				LOG.debug("Init writer with no record -- writeResult: {}",
						writeResult.getWriterId());
			}
		}
	}

	public interface RunnableWithException {
		void run() throws Exception;
	}
	
	/**
	 * free is volatile because pool threads and completion callbacks release it, while asyncWrite
	 * reads it on the caller thread. take checks and then sets the flag, so it relies on
	 * asyncWrite being synchronized to stay exclusive.
	 */
	public abstract static class AsyncWriter implements AutoCloseable {

		volatile boolean free = true;
		private final int id;

		protected AsyncWriter(int id) {
			this.id = id;
		}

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

		/**
		 * Initialize the writer. Called once the init of the previous writer has completed.
		 */
		public abstract void init(final List<SinkRecord> records, final WriteResult writeResult);

		public abstract void write();

		@Override
		public abstract void close();

	}

	/**
	 * Holds a topic partition, an offset and an id, and is attached to a WriteResult through
	 * setBarriers.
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
			return "BarrierInfo [id=" + id + ", offset=" + offset + ", topicPartition=" + topicPartition + "]";
		}
	}

	/**
	 * Holds the state for one batch. allDoneFuture completes when both the write future and the
	 * commit future complete, and it fails if either of them fails.
	 */
	public static class WriteResult {
		
		private final CompletableFuture<Void> writeDoneFuture = new CompletableFuture<Void>();
		private final CompletableFuture<Void> commitDoneFuture = new CompletableFuture<Void>();
		private final CompletableFuture<Void> initDoneFuture = new CompletableFuture<Void>();
		private final Map<TopicPartition, OffsetAndMetadata> offsetAndMetadataMap = new HashMap<>();
		private final Map<TableRowKey, DeltaTracker> tableRowCountDeltaMap = new HashMap<>();
		private final CompletableFuture<Void> allDoneFuture = CompletableFuture.allOf(writeDoneFuture, commitDoneFuture);
		/**
		 * Keeps only the previous result's futures and writer id, which are all the chaining
		 * needs.
		 */
		private final Previous previous;
		private int  writerId = -1;
		private List<BarrierInfo> barriers;
		
		public List<BarrierInfo> getBarriers() {
			return barriers;
		}

		public void setBarriers(List<BarrierInfo> barriers) {
			this.barriers = barriers;
		}

		/**
		 * Utility class to help handle completion/error of previous requests
		 */
		private static class Previous {
			private final CompletableFuture<Void> commitDoneFuture;
			private final CompletableFuture<Void> initDoneFuture;
			private final CompletableFuture<Void> allDoneFuture;
			private final int writerId;

			private Previous(WriteResult previous) {
				this.commitDoneFuture = previous.commitDoneFuture;
				this.initDoneFuture = previous.initDoneFuture;
				this.allDoneFuture = previous.allDoneFuture;
				this.writerId = previous.writerId;
			}

			private Previous() {
				this.commitDoneFuture = CompletableFuture.completedFuture(null);
				this.initDoneFuture = CompletableFuture.completedFuture(null);
				this.allDoneFuture = CompletableFuture.completedFuture(null);
				this.writerId = -1;
			}
		}

		public WriteResult(WriteResult previous) {
			this.previous = new Previous(previous);
		}

		/**
		 * Seed constructor. All three futures are completed, so allDoneFuture completes as well
		 * and gives the first real batch nothing to wait for.
		 */
		WriteResult() {
			this.previous = new Previous();
			writeDoneFuture.complete(null);
			commitDoneFuture.complete(null);
			initDoneFuture.complete(null);
		}
		
		public void setWriterId(AsyncWriter writer) {
			this.writerId = writer.id;
			LOG.debug("[{}] Mark task writer id (dependency: {})", writerId, previous.writerId);
		}

		public int getWriterId() {
			return writerId;
		}
		
		public void markProcessed(final SinkRecord record) {
			LOG.debug("markProcessed: {} -- {} -- {}", record.topic(), record.kafkaPartition(), record.kafkaOffset());
			// Keeps one entry per partition, so a later record overwrites an earlier one. A record
			// at offset 41 stores 42, because the committed offset is the next one to read.
			offsetAndMetadataMap.put(new TopicPartition(
							record.topic(),
							record.kafkaPartition()
						),
						new OffsetAndMetadata(record.kafkaOffset() + 1)); // +1 for valid commit
		}

		public void clearMarkProcessed() {
			offsetAndMetadataMap.clear();
			clearTableRowProcessed();
			
		}

		
		public void markTableRowProcessed(TableRowKey tableKey, DeltaTracker delta) {
			// The first delta for a key starts a new empty tracker, and later deltas for that key
			// are added into it.
			tableRowCountDeltaMap.computeIfAbsent(tableKey, k -> new DeltaTracker()).add(delta);
		}
		
		public void clearTableRowProcessed() {
			tableRowCountDeltaMap.clear();	
		}		
		

		public Map<TableRowKey, DeltaTracker> getTableRowCountDeltaMap() {
			return tableRowCountDeltaMap;
		}

		public void writeDone() {
			LOG.debug("[{}] Mark task write done", writerId);
			writeDoneFuture.complete(null);
		}

		
		private void commitDone() {
			LOG.debug("[{}] Mark task commit done", writerId);
			commitDoneFuture.complete(null);
		}
		

		
		/**
		 * Waits until the previous batch settles, whatever its outcome, so failures surface in
		 * batch order. Futures that are already complete stay as they are. If fail runs twice, the
		 * first error is kept.
		 */
		public synchronized void fail(Throwable e) {

			LOG.debug("[{}] Task is failing (dependency: {})", writerId, previous.writerId, e);
			
			previous.allDoneFuture.handle((ignore1, ignore2) -> {
				LOG.debug("[{}] Mark task as failed", writerId);
				writeDoneFuture.completeExceptionally(e);
				commitDoneFuture.completeExceptionally(e);
				LOG.debug("[{}] Mark task as failed done", writerId);
				return null;
			}).exceptionally(t -> {
				// Should not happen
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
			// isDone is also true after an exceptional completion, so the map can still be read
			// from a failed batch.
			if (!allDoneFuture.isDone()) {
				throw new IllegalStateException("Not yet done");
			}
			return offsetAndMetadataMap;
		}
		
		public void requestCommit(RunnableWithException commitRunner, RunnableWithException rollbackRunner) {
			requestCommitImpl(commitRunner, rollbackRunner, null);
		}
		
		public void requestCommitAndFail(RunnableWithException commitRunner, RunnableWithException rollbackRunner, Exception e) {
			requestCommitImpl(commitRunner, rollbackRunner, e);
		}
		
		
		/**
		 * commitRunner runs only if the previous commit succeeded. If that commit failed, thenRun
		 * skips the runner and goes straight to the exceptionally branch. When e is given, the
		 * commit still runs and the batch is then failed with e.
		 */
		private void requestCommitImpl(RunnableWithException commitRunner, RunnableWithException rollbackRunner, Exception e) {
			
			LOG.debug("[{}] Request commit (previous: {}, exception? {})", writerId, previous.writerId, Optional.ofNullable(e).map(Throwable::getMessage).orElse("N/A"));
			
			previous.commitDoneFuture.thenRun(
					() -> {
						LOG.debug("[{}] Doing DB commit ({})", writerId, offsetAndMetadataMap, e);
						try {
							commitRunner.run();
							if (e == null) {
								commitDone();
							} else {
								fail(e);
							}
						} catch (Exception ex) {
							RuntimeException commitException;
							if (e == null) {
								commitException = new RuntimeException("Exception during commit", ex);
								fail(commitException);
							} else {
								commitException = new RuntimeException("Exception during commit, but task already failed before", ex);
								LOG.warn("[{}] Exception", writerId, commitException);
								fail(e);
							}
							// Rethrowing sends a failed commit into the exceptionally branch,
							// which clears the marked offsets and runs the rollback.
							throw commitException;
						}
					}
				)
				.exceptionally(ex -> {
					LOG.debug("[{}] Handling commit exception", writerId, ex);
					clearMarkProcessed();
					try {
						rollbackRunner.run();
					} catch (Exception ex2) {
						LOG.warn("[{}] Rollback failed", writerId, ex2);
					}
					// If fail was already called above, this call has no effect because the
					// futures are already settled, so the original error is the one reported.
					fail(new RuntimeException("Previous commit failed"));
					return null;
				});
		}
		

		
	}

}
