/*
 * Writes batches of Kafka Connect sink records to a JDBC database through asynchronous writers and
 * reports snapshot progress to a migration service. Each Writer is given a batch through init,
 * which builds a BatchSet of row hashes and adds it to the shared in-flight set. write then waits
 * for each earlier in-flight batch that overlaps it, buffers records per destination table on one
 * connection, flushes them, and passes a commit action to the WriteResult. Committing closes the
 * BatchSet and removes it from the in-flight set, which releases any waiting writers, and records
 * end-to-end latency per topic.
 */
package com.melrinia.transporter.cdcwriter.sink;

import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialect;
import com.melrinia.transporter.cdcwriter.lazyvalue.LazyValue;
import com.melrinia.transporter.cdcwriter.metrics.Metrics;
import com.melrinia.transporter.cdcwriter.util.CachedConnectionProvider;
import com.melrinia.transporter.cdcwriter.util.RetryUtil;
import com.melrinia.transporter.cdcwriter.util.TableId;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.Tags;
import io.micrometer.core.instrument.Timer;

import java.io.Closeable;
import java.lang.invoke.MethodHandles;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.kafka.common.utils.Utils;
import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.SchemaAndValue;
import org.apache.kafka.connect.data.Struct;
import org.apache.kafka.connect.errors.ConnectException;
import org.apache.kafka.connect.sink.SinkRecord;
import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.ConnectorConfig;
import org.openapitools.client.model.MigrationProgress;
import org.openapitools.client.model.MigrationProgressTableProgress;
import org.openapitools.client.model.MigrationStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JdbcDbWriter {
  private static final Logger LOG = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
  /**
   * Matches any character that is not an ASCII letter, digit or underscore, so "db.public.orders"
   * normalizes to "db_public_orders".
   */
  private static final Pattern NORMALIZE_TABLE_NAME_FOR_TOPIC =
      Pattern.compile("[^a-zA-Z0-9_]");
  private final JdbcSinkConfig config;
  private final DatabaseDialect dbDialect;
  private final DbStructure dbStructure;
  /**
   * Filled lazily by destinationTable and shared by every writer from this instance, so each topic
   * is resolved and parsed once.
   */
  private final Map<String, TableId> topicDestinationMap;
  private final Timer commitTimer;
  private final Timer commitBlockedTimer;
  private final Timer handleBatchTimer;
  /**
   * Starts with one entry per mapped topic. write adds entries for other topics through
   * computeIfAbsent, which is why a concurrent map is supplied below.
   */
  private final Map<String, WriterMetrics> writerMetrics;
  /**
   * Holds only the topics that are keys of the topics-to-tables mapping. commit skips timestamps
   * from any other topic.
   */
  private final Map<String, Timer> sourceTsMsCommitTimer;
  private final Counter writerRetryCounter;
  private final DefaultApi apiInstance;
  private final ConnectorConfig connectorConfig;
  /**
   * Falls back to "initial" when it is not configured. "initial_only" makes the snapshot
   * completion record also post a COMPLETED migration status.
   */
  private final String snapshotMode;
  /**
   * Set to true when a writer meets a snapshot completion record and never set back to false.
   */
  private boolean snapshotComplete;

  /**
   * Each batch is added here when its WriterData is built and removed after its commit. A new
   * batch copies this set to learn which earlier batches it may have to wait for.
   */
  private final Set<BatchSet> inFlightBatches = ConcurrentHashMap.newKeySet();

  JdbcDbWriter(final JdbcSinkConfig config,
               final DatabaseDialect dbDialect, final DbStructure dbStructure,
               final DefaultApi apiInstance,
               final ConnectorConfig connectorConfig) {
    this.config = config;
    this.dbDialect = dbDialect;
    this.dbStructure = dbStructure;
    this.topicDestinationMap = new ConcurrentHashMap<>();
    this.apiInstance = apiInstance;
    this.connectorConfig = connectorConfig;
    this.snapshotComplete = false;

    // Without a connector config, or without the migration key, the mode stays "initial". A
    // present value is cast to String.
    if (connectorConfig != null
        && connectorConfig.getMigrationConfig()
            .containsKey("migration.snapshot.mode")) {
      this.snapshotMode =
          (String) connectorConfig.getMigrationConfig().get("migration.snapshot.mode");
    } else {
      this.snapshotMode = "initial";
    }

    // These timers are given the bounds 10 microseconds (10 * 1000 ns) and 5 seconds.
    this.commitTimer = Metrics.makeTimer(config.connectorName,
        "writer_commit", "Times how long a commit takes to execute",
        Duration.ofNanos(10 * 1000), Duration.ofSeconds(5));
    this.commitBlockedTimer =
        Metrics.makeTimer(config.connectorName,
        "writer_commit_blocked",
        "Times how long a commit is blocked before it can execute",
        Duration.ofNanos(10 * 1000), Duration.ofSeconds(5));
    this.handleBatchTimer =
        Metrics.makeTimer(config.connectorName,
        "writer_handle_batch",
        "Times how long it takes to handle a batch. Commit is not included.",
        Duration.ofNanos(10 * 1000), Duration.ofSeconds(5));
    this.writerRetryCounter = Metrics.makeCounter(config.connectorName,
        "writer_write_retry", "Number of writer retries", Tags.empty());
    // Builds one end-to-end latency timer per mapped topic, tagged with the table name produced by
    // generateTableNameFor.
    this.sourceTsMsCommitTimer =
        config.topicsToTablesMapping.entrySet()
            .stream()
            .collect(
                Collectors.toMap(
                    Map.Entry::getKey,
                    e -> Metrics.makeTimer(config.connectorName,
                            "writer_end_to_end_latency",
                            "Source to target latency (aka end-to-end).",
                            Tags.of("table",
                                generateTableNameFor(e.getKey())),
                            Metrics.getTimerHistogramBuckets())
            ));
    // The ConcurrentHashMap supplier lets writers add entries for unmapped topics later. The merge
    // function keeps the first value, but keys taken from a map are already unique.
    this.writerMetrics = config.topicsToTablesMapping.entrySet()
        .stream()
        .collect(
            Collectors.toMap(
                Map.Entry::getKey,
                e -> new WriterMetrics(config.connectorName,
                    generateTableNameFor(e.getKey())),
                (a, b) -> a, ConcurrentHashMap::new
            ));
  }

  void closeQuietly() throws Exception {
    Metrics.close(this.commitTimer);
    Metrics.close(this.commitTimer);
    this.sourceTsMsCommitTimer.forEach((topic, t) -> {
      Metrics.close(t);
    });
    Metrics.close(this.commitBlockedTimer);
    Metrics.close(this.handleBatchTimer);
    Metrics.close(this.writerRetryCounter);
    this.writerMetrics.forEach((topic, wm) -> wm.close());
  }

  /**
   * public api to create a new AsyncWriter.
   */
  public AsyncTask.AsyncWriter createAsyncWriter(int id) {
    // Each call builds a Writer with its own cached connection provider.
    return new Writer(id);
  }

  /**
   * Pairs a source timestamp in milliseconds with its topic. commit records now minus timestamp,
   * so a timestamp taken 1500 ms before commit records 1.5 s.
   */
  public static class TopicSourceTimestamp {
    final long timestamp;
    final String topic;

    public TopicSourceTimestamp(long timestamp, String topic) {
      this.timestamp = timestamp;
      this.topic = topic;
    }
  }

  public String getSnapshotMode() {
    return snapshotMode;
  }

  public boolean getSnapshotComplete() {
    return snapshotComplete;
  }

  /**
   * Get the (possibly lazy) SchemaAndValue out of a SinkRecord.
   */
  public static LazyValue<SchemaAndValue> getSchemaAndValue(final SinkRecord record) {
    // Every record value must already be a LazyValue. Any other type fails this cast with a
    // ClassCastException.
    @SuppressWarnings("unchecked")
    LazyValue<SchemaAndValue> ret = (LazyValue<SchemaAndValue>) record.value();
    return ret;
  }

  /*
   * Group up all the data required to write data
   */
  private class WriterData {
    /**
     * The set of rows touched by this batch; it is compared against copiedBatches before writing.
     */
    final BatchSet batchSet;
    final Set<BatchSet> copiedBatches;
    final Collection<SinkRecord> records;
    final AsyncTask.WriteResult writeResult;

    public WriterData(Collection<SinkRecord> records, final AsyncTask.WriteResult writeResult) {
      this.records = records;
      this.writeResult = writeResult;
      this.batchSet = new BatchSet(records);
      // The copy is taken before this batch is added, so a batch never waits on itself and only
      // sees batches registered earlier.
      this.copiedBatches = new HashSet<>(inFlightBatches);
      inFlightBatches.add(batchSet);
    }
  }

  /**
   * Handles one batch at a time: init must run before write, because write reads the WriterData
   * and the COPY choice that init stores.
   */
  private class Writer extends AsyncTask.AsyncWriter implements Closeable {
    private final CachedConnectionProvider cachedConnectionProvider;
    private WriterData data;
    /**
     * Chosen per batch in init. A duplicate-key failure during COPY turns it off for the rest of
     * the retries.
     */
    private boolean useCopy = false;
    /**
     * Replaced by the flush result in write. commitOrRollback appends the result of a second flush
     * before committing.
     */
    private List<TopicSourceTimestamp> timestamps = new ArrayList<>();

    Writer(int id) {
      super(id);

      final int maxConnectionAttempts = config.getInt("connection.attempts");
      final long connectionRetryBackoff = config.getLong("connection.backoff.ms");

      this.cachedConnectionProvider = getConnectionProvider(maxConnectionAttempts,
          connectionRetryBackoff);
    }

    private CachedConnectionProvider getConnectionProvider(int maxConnectionAttempts,
        long connectionRetryBackoff) {
      return new CachedConnectionProvider(
          dbDialect, maxConnectionAttempts,
          connectionRetryBackoff
        ) {
          // Auto-commit is turned off on each new connection, so all tables of a batch stay in one
          // transaction until commit runs.
          @Override
          protected void onConnect(final Connection connection) throws SQLException {
            LOG.info("JdbcDbWriter Connected");
            connection.setAutoCommit(false);
          }
        };
    }

    /**
     * Runs as the commit action given to the WriteResult. It flushes the buffers again, adds their
     * timestamps and commits. On an SQLException it clears the processed marks and rolls back; if
     * the rollback also fails, it closes the cached connection. In both cases the original
     * exception is rethrown.
     */
    private void commitOrRollback(Connection connection,
        final Map<TableId, BufferedRecords> bufferByTable, WriterData data) throws SQLException {
      try {
        final List<TopicSourceTimestamp> additionalTimestamps = flush(bufferByTable);
        this.timestamps.addAll(additionalTimestamps);
        commit(connection, data, timestamps);
      } catch (SQLException e) {
        try {
          data.writeResult.clearMarkProcessed();
          connection.rollback();
        } catch (SQLException e2) {
          LOG.error("rollback failed", e2);
          cachedConnectionProvider.close();
        }
        throw e;
      }
    }

    /**
     * Registers the batch in inFlightBatches at once, so batches initialised later will check it
     * for overlap.
     */
    @Override
    public void init(final List<SinkRecord> records, final AsyncTask.WriteResult writeResult) {
      this.data = new WriterData(records, writeResult);
      this.useCopy = shouldUseCopy(records);
    }

    /**
     * Tries the batch again after an SQLException, up to three failures in all. Any other
     * exception fails the batch at once. Each attempt starts with a fresh buffer map.
     */
    @Override
    public void write() {
      int retries = 0;
      while (true) {
        final Map<TableId, BufferedRecords> bufferByTable = new HashMap<>();
        Connection connection = null;

        try {
          // Covers the overlap wait, buffering and flush, but not the commit.
          Timer.Sample sampleHandleBatch = Timer.start();
          connection = cachedConnectionProvider.getConnection();

          // Wait for any batches that overlap this one to be committed.
          // Check if other batches intersect with mine. If so, wait for them to complete.
          final Set<BatchSet> intersectingBatches = data.copiedBatches
              .stream()
              .filter(data.batchSet::intersect)
              .collect(Collectors.toSet());

          // The latch starts at the number of overlapping batches, and each one counts it down
          // when it closes. A batch that is already closed counts down at registration, and a
          // count of zero lets await return at once, which also holds for later attempts.
          final CountDownLatch latch = new CountDownLatch(intersectingBatches.size());
          intersectingBatches.forEach(batch -> {
            batch.registerLatch(latch);
          });
          // Wait for all the intersecting batches to complete
          latch.await();

          for (final SinkRecord record : data.records) {
            final LazyValue<SchemaAndValue> value = getSchemaAndValue(record);

            // Tombstones are marked processed without writing anything.
            if (value.isTombstone()) {
              // ignore
              data.writeResult.markProcessed(record);
              continue;
            }

            // Resolved before the completion checks, because the table completion record reports
            // this table's schema and name.
            final TableId tableId = destinationTable(record.topic());

            // Snapshot completion signal received.
            if (isSnapshotCompletionRecord(record)) {
              // The overall progress post goes through RetryUtil.retry. A failure is rethrown and
              // reaches the generic catch, which fails the batch without a retry.
              snapshotComplete = true;
              final MigrationProgress migrationProgress =
                  new MigrationProgress().overallProgress(
                      MigrationProgress.OverallProgressEnum.SNAPSHOT_COMPLETED);
              try {
                RetryUtil.retry(
                    () -> apiInstance.migrationMigrationIdProgressPost(
                        connectorConfig.getMigrationId(),
                        migrationProgress),
                    3, 1000);
              } catch (Exception ex) {
                LOG.error("Error while updating overall migration progress", ex);
                throw ex;
              }
              data.writeResult.markProcessed(record);

              // In "initial_only" mode the COMPLETED status is also posted. The break leaves the
              // record loop, so records after this one in the batch are not buffered, while the
              // flush and commit still run.
              if (getSnapshotMode().equals("initial_only")) {
                try {
                  RetryUtil.retry(
                      () -> apiInstance.migrationMigrationIdStatusPost(
                          connectorConfig.getMigrationId(),
                          new MigrationStatus().status(MigrationStatus.StatusEnum.COMPLETED)),
                      3, 1000);
                  break;
                } catch (Exception ex) {
                  LOG.error("Error while updating migration status", ex);
                  throw ex;
                }
              }
              continue;
            }
            // Table Snapshot completion signal received.
            if (isTableSnapshotCompletionRecord(record)) {
              // Reports that the writer finished the snapshot of this one destination table.
              final MigrationProgress migrationProgress =
                  new MigrationProgress().tableProgress(
                      new MigrationProgressTableProgress()
                        .agentType(MigrationProgressTableProgress.AgentTypeEnum.WRITER)
                        .progress(MigrationProgressTableProgress.ProgressEnum.SNAPSHOT_COMPLETED)
                        .schema(tableId.schemaName())
                        .tableName(tableId.tableName()));

              try {
                RetryUtil.retry(
                    () -> apiInstance.migrationMigrationIdProgressPost(
                        connectorConfig.getMigrationId(),
                        migrationProgress),
                    3, 1000);
              } catch (Exception ex) {
                LOG.error("Error while updating overall migration progress", ex);
                throw ex;
              }
              data.writeResult.markProcessed(record);
              continue;
            }
            // Normal case.

            // Topics without an entry in the topics-to-tables mapping (tables by the name format)
            writerMetrics.computeIfAbsent(record.topic(),
                t -> new WriterMetrics(config.connectorName, generateTableNameFor(t)));
            // All tables get their own BufferedRecords but share this attempt's connection, so the
            // batch commits as one transaction.
            BufferedRecords buffer = bufferByTable.get(tableId);
            if (buffer == null) {
              buffer =
                  new BufferedRecords(config, tableId, dbDialect, dbStructure,
                      connection, this.useCopy, writerMetrics);
              bufferByTable.put(tableId, buffer);
            }
            buffer.add(record);
            // Marked as soon as the record is buffered. commitOrRollback clears these marks if the
            // commit fails.
            data.writeResult.markProcessed(record);
          }

          // Writes the buffered rows inside the open transaction; committing is left to the
          // WriteResult.
          this.timestamps = flush(bufferByTable);
          sampleHandleBatch.stop(handleBatchTimer);

          final Connection conn = connection;
          final Timer.Sample sampleBeforeCommit = Timer.start();
          // The commit-blocked timer runs from here until the WriteResult calls the commit action.
          // conn::rollback is passed as the second action.
          data.writeResult.requestCommit(() -> {
            sampleBeforeCommit.stop(commitBlockedTimer);
            commitOrRollback(conn, bufferByTable, data);
          }, conn::rollback);

          return;
        } catch (SQLException e) {
          retries++;
          LOG.warn("caught exception while writing batch:", e);
          // retries reaches 3 on the third SQLException, so at most two new attempts follow the
          // first one.
          if (retries >= 3) {
            final Connection conn = connection;
            data.writeResult.requestCommitAndFail(() -> commitOrRollback(conn, bufferByTable, data),
                conn::rollback, e);
            return;
          } else {
            writerRetryCounter.increment();
            // connection stays null when getConnection itself threw.
            if (connection != null) {
              try {
                connection.rollback();
              } catch (SQLException sqle) {
                LOG.error("Unable to roll back transaction:", sqle);
                final Connection conn = connection;
                data.writeResult.requestCommitAndFail(
                    () -> commitOrRollback(conn, bufferByTable, data), conn::rollback, sqle);
                return;
              }
            }
            // When COPY fails with a duplicate-key message, the next attempt falls back to INSERT.
            if (this.useCopy && e.getMessage().contains(
                    "duplicate key value violates unique constraint")) {
              LOG.info("Duplicate key error detected while using COPY. Falling back to INSERT.");
              this.useCopy = false;
            }
          }
        } catch (Exception e) {
          // Covers errors such as an interrupted await, a failed migration-service call or a
          // ConnectException from table resolution. The rollback action here does nothing.
          final Connection conn = connection;
          data.writeResult.requestCommitAndFail(() -> commitOrRollback(conn, bufferByTable, data),
              () -> {
              }, e);
          return;
        }
      }
    }

    /**
     * Flushes each table buffer, collects its timestamps and closes it. HashMap order means tables
     * are flushed in no fixed order.
     */
    private List<TopicSourceTimestamp> flush(final Map<TableId, BufferedRecords> bufferByTable)
        throws SQLException {
      List<TopicSourceTimestamp> timestamps = new ArrayList<>();

      for (Map.Entry<TableId, BufferedRecords> entry : bufferByTable.entrySet()) {
        TableId tableId = entry.getKey();
        BufferedRecords buffer = entry.getValue();
        LOG.debug("Flushing records in JDBC Writer for table ID: {}", tableId);
        buffer.flush();
        timestamps.addAll(buffer.getAndClearTimestamps());
        buffer.close();
      }
      return timestamps;
    }

    /**
     * Commits first and then closes the BatchSet, which releases the writers waiting on it.
     * Removing the BatchSet from inFlightBatches keeps batches initialised later from copying it.
     */
    private void commit(final Connection connection,
        final WriterData data,
        final List<TopicSourceTimestamp> timestamps) throws SQLException {
      final Timer.Sample sample = Timer.start();
      connection.commit();
      sample.stop(commitTimer);
      data.batchSet.close();
      inFlightBatches.remove(data.batchSet);

      // One current time is used for every timestamp, so all latencies in a commit share the same
      // end point.
      final long nowMs = System.currentTimeMillis();
      timestamps.forEach((timestamp) -> {
        final Timer t = sourceTsMsCommitTimer.get(timestamp.topic);
        if (t != null) {
          t.record(Duration.ofMillis(nowMs - timestamp.timestamp));
        }
      });
    }

    @Override
    public void close() {
      LOG.debug(
              "Closing cachedConnectionProvider"
      );
      // Closes the connection provider that this writer owns.
      cachedConnectionProvider.close();
    }

    /**
     * COPY is used only when it is enabled, the batch is non-empty, and both the first and the
     * last record are snapshot reads. Middle records are not checked, so a batch of r, c, r still
     * returns true.
     */
    private boolean shouldUseCopy(List<SinkRecord> records) {
      if (!config.pgCopyEnable) {
        return false;
      }
      if (records.size() == 0) {
        return false;
      }
      // Check if the first record is an "r". If yes, check if the last is an "r".
      // If yes, assume the entire batch is "r" type.
      final SinkRecord first = records.get(0);
      if (!isSnapshotRecord(first)) {
        return false;
      }
      final SinkRecord last = records.get(records.size() - 1);
      return isSnapshotRecord(last);
    }

    /**
     * Reads the value through getValue even when it is lazy, unlike the completion checks, which
     * skip lazy values.
     */
    private boolean isSnapshotRecord(SinkRecord record) {
      LazyValue<SchemaAndValue> value = getSchemaAndValue(record);
      if (value.isTombstone()) {
        return false;
      }
      String op = ((Struct) value.getValue().value()).getString("op");
      return op.equals("r");
    }
  }

  /**
   * computeIfAbsent stores nothing when generateTableNameFor throws, so a failing topic is tried
   * again on its next record.
   */
  TableId destinationTable(final String topic) {
    return topicDestinationMap.computeIfAbsent(topic, t -> {
      final String tableName = generateTableNameFor(topic);
      return dbDialect.parseTableIdentifier(tableName);
    });
  }

  /**
   * Substitutes the topic into the format and then optionally normalizes it. For example,
   * "kafka_${topic}" with topic "shop.orders" gives "kafka_shop_orders". A non-empty mapping
   * replaces that result entirely.
   */
  public String generateTableNameFor(final String topic) {
    String tableName = config.tableNameFormat.replace("${topic}", topic);
    if (config.tableNameNormalize) {
      // BEWARE: overwrites tableName
      tableName = NORMALIZE_TABLE_NAME_FOR_TOPIC
          .matcher(tableName)
          .replaceAll("_");
    }
    // A topic missing from a non-empty mapping yields an empty name and leads to the exception
    // below.
    if (!config.topicsToTablesMapping.isEmpty()) {
      tableName = config.topicsToTablesMapping.getOrDefault(topic, "");
    }
    if (tableName.isEmpty()) {
      String errorMessage =
          String.format("Destination table for the topic: '%s' couldn't be found in the topics to " +
              "tables mapping: '%s' and couldn't be generated for the format string '%s'",
                  topic, config.topicsToTablesMapping
                      .entrySet()
                      .stream()
                      .map(e -> String.join("->", e.getKey(), e.getValue()))
                      .collect(Collectors.joining(",")),
                      config.tableNameFormat);
      throw new ConnectException(errorMessage);
    }

    return tableName;
  }

  /**
   * Matches op "f" only when the schema has an "op" field. Lazy values are never checked, so they
   * are never treated as completion records.
   */
  private static boolean isSnapshotCompletionRecord(final SinkRecord rec) {
    final LazyValue<SchemaAndValue> sav = getSchemaAndValue(rec);
    if (sav.isLazy()) {
      // We cannot access the 'op' field without forcing deserialization
      // so it's not a snapshot completion record.
      return false;
    }

    Struct value = ((Struct)sav.getValue().value());
    Schema schema = sav.getValue().schema();
    return schema.field("op") != null && value.getString("op").equals("f");
  }

  /**
   * Matches op "tf", which marks the end of one table's snapshot. As above, lazy values never
   * match.
   */
  private static boolean isTableSnapshotCompletionRecord(final SinkRecord rec) {
    final LazyValue<SchemaAndValue> sav = getSchemaAndValue(rec);
    if (sav.isLazy()) {
      return false;
    }

    Struct value = ((Struct)sav.getValue().value());
    Schema schema = sav.getValue().schema();
    return schema.field("op") != null && value.getString("op").equals("tf");
  }

  /*
   * A BatchSet tracks which rows are being referenced within a batch.
   * A BatchSet is considered to intersect another BatchSet if:
   * - Either of them contains a truncate
   * - The other one contains a snapshot or table snapshot completion record
   * - They share a row hash (record key, or before/after values plus topic)
   */
  private static class BatchSet {
    /**
     * Latches from later batches waiting on this one. Guarded by the synchronized registerLatch
     * and close.
     */
    private final List<CountDownLatch> latches = new ArrayList<>();
    private boolean truncate = false;
    private boolean containsCompletion = false;
    /**
     * Volatile, so the flag set in close is visible to threads that read it.
     */
    private volatile boolean closed = false;
    /**
     * Hash collisions between different rows only cause an extra wait; they never let overlapping
     * rows run together.
     */
    private final HashSet<Integer> hashes;

    BatchSet(Collection<SinkRecord> batch) {
      hashes = new HashSet<>(batch.size());
      batch.forEach(record -> {
        final LazyValue<SchemaAndValue> value = getSchemaAndValue(record);

        // Lazy values and tombstones add no hash or flag, so they never make another batch wait.
        if (value.isLazy() || value.isTombstone()) {
          // ignore
          return;
        }
        final Struct envelope = ((Struct) value.getValue().value());
        final String op = envelope.getString("op");
        if (op.equals("t")) {
          // No hash needed: a truncate intersects with every other BatchSet.
          this.truncate = true;
          return;
        }
        // Completion records add no hash; they are found through the flag in intersect.
        if (isSnapshotCompletionRecord(record) || isTableSnapshotCompletionRecord(record)) {
          this.containsCompletion = true;
          return;
        }

        addHash(record);
      });
    }

    /**
     * Hashes the struct's string form followed by the topic's UTF-8 bytes with murmur2, so
     * identical rows in different topics usually hash differently.
     */
    private int getHash(final Struct s, byte[] topicBytes) {
      final byte[] values = s.toString().getBytes(StandardCharsets.UTF_8);
      return Utils.murmur2(ByteBuffer.allocate(values.length + topicBytes.length)
          .put(values)
          .put(topicBytes)
          .array());
    }

    private void addHash(final SinkRecord record) {
      // Keys are hashed with Struct.hashCode and without the topic, so equal keys from different
      // topics count as shared.
      if (record.key() != null) {
        final Struct keyStruct = ((Struct) record.key());
        hashes.add(keyStruct.hashCode());
      } else {
        final LazyValue<SchemaAndValue> value = getSchemaAndValue(record);
        final Struct envelope = ((Struct) value.getValue().value());
        final byte[] topicBytes = record.topic().getBytes(StandardCharsets.UTF_8);

        final String op = envelope.getString("op");
        switch (op) {
          case "c":
          case "r":
            hashes.add(getHash(envelope.getStruct("after"), topicBytes));
            break;
          case "d":
            hashes.add(getHash(envelope.getStruct("before"), topicBytes));
            break;
          // An update adds both its before and its after image, so it overlaps any batch that
          // touches either one.
          case "u":
            hashes.add(getHash(envelope.getStruct("before"), topicBytes));
            hashes.add(getHash(envelope.getStruct("after"), topicBytes));
            break;
          // An unknown op throws out of the BatchSet constructor, and therefore out of init.
          default:
            throw new RuntimeException("unexpected CDC type: " + op + " for record " + record);
        }
      }
    }

    // Return `true` if another BatchSet intersects with this one.
    // Intersection means they should not be executing concurrently.
    public boolean intersect(final BatchSet set) {
      // Only the other batch's completion flag is checked: a batch waits for every earlier batch
      // that holds a completion record.
      if (truncate || set.containsTruncate()) {
        // A truncate in either batch blocks the other one.
        return true;
      }

      if (set.containsCompletion()) {
        return true;
      }

      // Working on a clone leaves the other batch's hashes untouched. For example, {1, 2} and {2,
      // 5} keep {2}, so they intersect.
      @SuppressWarnings("unchecked")
      final HashSet<Integer> out = (HashSet<Integer>) set.hashes.clone();
      out.retainAll(hashes);
      return out.size() > 0;
    }

    // Registers a latch that is counted down once this BatchSet is closed,
    // or immediately if it is already closed.
    public synchronized void registerLatch(CountDownLatch latch) {
      // Synchronized together with close, so a latch is either counted down here or added before
      // close walks the list; it is never lost.
      if (closed) {
        latch.countDown();
      } else {
        latches.add(latch);
      }
    }

    public synchronized void close() {
      closed = true;
      // Each registered latch is counted down exactly once per close.
      latches.forEach(CountDownLatch::countDown);
    }

    public boolean containsTruncate() {
      return truncate;
    }

    public boolean containsCompletion() {
      return containsCompletion;
    }
  }

}
