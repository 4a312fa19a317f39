/*
 * Writes batches of change-event sink records into a JDBC database inside one transaction per
 * batch, and hands the commit to the write result so that the caller decides when it runs. For
 * each batch, init snapshots the batches still in flight and chooses an insert, upsert or COPY
 * strategy per destination table from the batch's op counts. write then waits on every earlier
 * in-flight batch that overlaps this one, buffers rows per table, handles control records
 * (snapshot completion, table completion, reset, unsupported ops) and flushes. commit finally
 * releases the batches waiting on this one. A duplicate-key error rolls the batch back and replays
 * it once with upsert forced on every table.
 */
package com.melrinia.transporter.cdcwriter.sink;

import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialect;
import com.melrinia.transporter.cdcwriter.kafka.tablerow.DeltaTracker;
import com.melrinia.transporter.cdcwriter.kafka.tablerow.TableDupStat;
import com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowKey;
import com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager;
import com.melrinia.transporter.cdcwriter.util.CachedConnectionProvider;
import com.melrinia.transporter.cdcwriter.util.TableId;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.ExperimentalUniqueKeyConfig;
import com.melrinia.transporter.commonlib.debezium.SinkRecordHelper;
import com.melrinia.transporter.commonlib.metrics.Metrics;
import com.melrinia.transporter.commonlib.util.MigrationConfigHelper;
import com.melrinia.transporter.commonlib.util.RetryUtil;

import io.micrometer.core.instrument.Tags;
import io.micrometer.core.instrument.Timer;

import java.io.Closeable;
import java.lang.invoke.MethodHandles;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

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
import org.openapitools.client.model.Table;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Several Writers may use this state at once: the topic-to-table cache, the per-topic metrics, the
 * in-flight batch set and the keyless-topic set. For that reason they are concurrent collections.
 */
@Slf4j
public class JdbcDbWriter
{
    private static final Logger LOG = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    /**
     * Matches any character that is not an ASCII letter, digit or underscore. When normalization
     * is on, for example, "srv.public-orders" becomes "srv_public_orders".
     */
    private static final Pattern NORMALIZE_TABLE_NAME_FOR_TOPIC = Pattern.compile("[^a-zA-Z0-9_]");
    private final JdbcSinkConfig config;
    private final DatabaseDialect dbDialect;
    private final DbStructure dbStructure;
    /**
     * Filled lazily by destinationTable, one parsed TableId per topic. Entries are never removed,
     * so a topic resolves to the same table for the life of this object.
     */
    private final Map<String, TableId> topicDestinationMap;

    private final Timer commitTimer;
    private final Timer commitBlockedTimer;
    private final Timer handleBatchTimer;
    /**
     * Holds one entry per topic of the topics-to-tables mapping, created up front. Topics outside
     * the mapping get an entry the first time write() buffers one of their records. The whole map
     * is passed to every BufferedRecords.
     */
    private final Map<String, WriterMetrics> writerMetrics;
    private final DefaultApi apiInstance;
    private final ConnectorConfig connectorConfig;
    private final TableRowStatManager tableRowStatManager;
    /**
     * Holds the BatchSet of each batch that has been initialised but not yet committed. Each
     * WriterData copies this set and then adds its own batch, and commit removes the batch again.
     */
    private final Set<BatchSet> inFlightBatches = ConcurrentHashMap.newKeySet();
    /** Topics whose CRUD records arrive without a record key. Populated by Writer threads. */
    private final Set<String> keylessTables = ConcurrentHashMap.newKeySet();
    /** Immutable (schema.table → entry) index built once in the ctor from connector config. */
    private final Map<String, ExperimentalUniqueKeyConfig> experimentalUniqueKeysByTable;

    /**
     * Builds three client-side timers tagged with the migration id, plus one WriterMetrics per
     * mapped topic. If the unique-key config is invalid, the constructor fails through the
     * IllegalStateException thrown while building the index.
     */
    JdbcDbWriter(
            final JdbcSinkConfig config,
            final DatabaseDialect dbDialect,
            final DbStructure dbStructure,
            final DefaultApi apiInstance,
            final ConnectorConfig connectorConfig,
            final TableRowStatManager tableRowStatManager
    )
    {
        this.config = config;
        this.dbDialect = dbDialect;
        this.dbStructure = dbStructure;
        this.topicDestinationMap = new ConcurrentHashMap<>();
        this.apiInstance = apiInstance;
        this.connectorConfig = connectorConfig;
        this.tableRowStatManager = tableRowStatManager;

        Tags migrationTags = Tags.of("migration_id", connectorConfig.getMigrationId());
        this.commitTimer = Metrics.makeClientSideTimer(
                config.connectorName,
                "writer_commit", "Times how long a commit takes to execute",
                migrationTags,
                "cdcwriter_"
        );
        this.commitBlockedTimer = Metrics.makeClientSideTimer(
                config.connectorName,
                "writer_commit_blocked", "Times how long a commit is blocked before it can execute",
                migrationTags,
                "cdcwriter_"
        );
        this.handleBatchTimer = Metrics.makeClientSideTimer(
                config.connectorName,
                "writer_handle_batch", "Times how long it takes to handle a batch. Commit is not included.",
                migrationTags,
                "cdcwriter_"
        );
        // The four-argument toMap is used only so that a ConcurrentHashMap can be supplied. Its
        // merge function never fires, because the keys come from a map's entry set and are
        // therefore unique.
        this.writerMetrics = config
                .topicsToTablesMapping.entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, e -> new WriterMetrics(config.connectorName, connectorConfig.getMigrationId()),
                        (a, b) -> a, ConcurrentHashMap::new));
        this.experimentalUniqueKeysByTable = buildExperimentalUniqueKeyIndex(config.experimentalUniqueKeys, connectorConfig);
    }

    /**
     * Build + validate the immutable index that drives the EXPERIMENTAL unique-key dedup path.
     *
     * <p>Duplicate {@code (schema, table)} entries are a hard error (config typo). Conflicts with
     * {@code tableConfig[].primaryKey} fail fast because the combination is ambiguous — the user
     * must pick one path.
     */
    private static Map<String, ExperimentalUniqueKeyConfig> buildExperimentalUniqueKeyIndex(
            List<ExperimentalUniqueKeyConfig> entries,
            ConnectorConfig connectorConfig
    )
    {
        // With no entries, the unique-key path is off: every lookup misses the immutable empty map
        // and nothing is logged.
        if (entries == null || entries.isEmpty()) {
            return Map.of();
        }
        Map<String, ExperimentalUniqueKeyConfig> index = new HashMap<>(entries.size());
        for (ExperimentalUniqueKeyConfig entry : entries) {
            // Keys use the form "schema.table", for example "public.orders". The tableConfig check
            // below builds its keys the same way, so the two lookups match.
            String key = entry.schema() + "." + entry.table();
            // putIfAbsent returns the entry already stored when a key is seen a second time. That
            // makes the second occurrence of a table fail construction.
            if (index.putIfAbsent(key, entry) != null) {
                throw new IllegalStateException(
                        "experimentalUniqueKeys contains duplicate entry for " + key
                );
            }
        }
        // Only tableConfig entries with a non-empty primaryKey list count as conflicts. Null
        // entries and tables without a declared key may coexist with an experimental unique key.
        if (connectorConfig != null && connectorConfig.getTableConfig() != null) {
            for (Table t : connectorConfig.getTableConfig()) {
                if (t == null) continue;
                var pk = t.getPrimaryKey();
                if (pk == null || pk.isEmpty()) continue;
                String key = t.getSchema() + "." + t.getName();
                if (index.containsKey(key)) {
                    throw new IllegalStateException(
                            "experimentalUniqueKeys conflict for " + key +
                            ": this table has a primary key declared in tableConfig. "
                            + "Pick one path: either remove the primaryKey from tableConfig, or "
                            + "remove the entry from DBCONFIG_DATABASES_<idx>__EXPERIMENTAL_UNIQUE_KEYS."
                    );
                }
            }
        }
        LOG.info(
                "Experimental unique-key config (ET-5861) active for {} table(s): {}",
                index.size(),
                index.keySet()
        );
        // The immutable copy is shared by every Writer and passed unchanged to
        // PostSnapshotHelper.applyUniqueKey.
        return Map.copyOf(index);
    }

    /**
     * Closes the three timers and then every per-topic WriterMetrics. Any exception from these
     * calls propagates to the caller, which must handle the declared Exception.
     */
    void closeQuietly() throws Exception
    {
        Metrics.close(commitTimer);
        Metrics.close(commitBlockedTimer);
        Metrics.close(handleBatchTimer);
        writerMetrics.forEach((topic, wm) -> wm.close());
    }

    /**
     * Each call yields an independent Writer with its own cached connection. All Writers still
     * share this object's in-flight batches, table cache and metrics.
     */
    public AsyncTask.AsyncWriter createAsyncWriter(int id, ConnectorConfig connectorConfig)
    {
        return new Writer(id, connectorConfig);
    }

    /*
     * This is our Writer used to insert records into the destination database.
     */
    private class Writer extends AsyncTask.AsyncWriter implements Closeable
    {
        /**
         * Owns this Writer's single database connection. Every table buffer of a batch uses that
         * connection, so the whole batch commits or rolls back together.
         */
        private final CachedConnectionProvider cachedConnectionProvider;
        /**
         * Replaced by init for each batch. write, flush and commit all read the current batch's
         * records, BatchSet and write result from here.
         */
        private WriterData data;
        /**
         * Set to true only for the duration of the recursive retry in write(), and reset in a
         * finally block. While true, buffers for tables that have no computed strategy are also
         * created with upsert.
         */
        private boolean forceUpsert = false;
        /**
         * Recomputed by init for each batch. On a duplicate-key retry its entries are rewritten to
         * upsert without COPY.
         */
        private Map<TableId, TableWriteStrategy> strategies = new HashMap<>();
        private final ConnectorConfig connectorConfig;
        // Tracks the last adaptive upsert decision per table for switch logging.
        private final Map<TableId, Boolean> previousAdaptiveDecisions = new HashMap<>();

        Writer(int id, ConnectorConfig connectorConfig)
        {
            super(id);
            // Reads the retry limits for connecting from the sink config and hands them to the
            // cached provider.
            final int maxConnectionAttempts = config.getInt("connection.attempts");
            final long connectionRetryBackoff = config.getLong("connection.backoff.ms");
            this.cachedConnectionProvider = getConnectionProvider(
                    maxConnectionAttempts,
                    connectionRetryBackoff
            );
            this.connectorConfig = connectorConfig;

            LOG.info("Writer config: upsertMode={}, adaptiveUpsertThreshold={}, adaptiveSwitchThreshold={}",
                    config.upsertMode, config.adaptiveUpsertThreshold, config.adaptiveSwitchThreshold);
        }

        private CachedConnectionProvider getConnectionProvider(
                int maxConnectionAttempts,
                long connectionRetryBackoff
        )
        {
            return new CachedConnectionProvider(
                    dbDialect,
                    maxConnectionAttempts,
                    connectionRetryBackoff
            )
            {
                @Override
                protected void onConnect(final Connection connection) throws SQLException
                {
                    LOG.info("JdbcDbWriter Connected");
                    // With auto-commit off, the statements from every buffer stay in one
                    // transaction until commit(). Without it, each flushed statement would commit
                    // on its own, and a rollback after an error would undo nothing.
                    connection.setAutoCommit(false);
                }
            };
        }

        /**
         * Runs as the commit action requested from write(): it flushes any remaining buffers and
         * then commits. On an SQLException it calls clearMarkProcessed on the write result and
         * rolls back. If the rollback also fails, it closes the connection provider. The original
         * error is rethrown in both cases.
         */
        private void commitOrRollback(Connection connection,
                                      Map<TableId, BufferedRecords> bufferByTable,
                                      WriterData data) throws SQLException
        {
            try {
                flush(bufferByTable);
                commit(connection, data);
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
         * Serves as the commit action for failed batches. The connection is null when
         * getConnection itself threw. If the rollback fails, the provider is closed, just as in
         * commitOrRollback.
         */
        private void clearAndRollback(Connection connection, WriterData data)
        {
            try {
                data.writeResult.clearMarkProcessed();
                if (connection != null) {
                    connection.rollback();
                }
            } catch (SQLException e) {
                LOG.error("rollback failed", e);
                cachedConnectionProvider.close();
            }
        }

        /**
         * Must run before write() for each batch. Creating WriterData registers the batch as in
         * flight and snapshots the others. Strategies are decided from the whole batch before any
         * record is written, and an unsupported upsertMode=ENABLED makes this call throw.
         */
        @Override
        public void init(final List<SinkRecord> records, final AsyncTask.WriteResult writeResult)
        {
            this.data = new WriterData(records, writeResult);
            this.strategies = computePerTableWriteStrategy(records);
            LOG.debug("Per-table write strategies: {}", strategies);
        }

        /**
         * Handles one batch. It waits for overlapping earlier batches, routes each record either
         * to a control handler or to its table's buffer, flushes, and then requests the commit.
         * Errors become a failing commit request, except for the single upsert retry that a
         * duplicate key can trigger.
         */
        @Override
        public void write()
        {
            final Map<TableId, BufferedRecords> bufferByTable = new HashMap<>();
            Connection connection = null;
            try {
                // This sample covers waiting, buffering and the final flush. The commit is timed
                // separately.
                final Timer.Sample sampleHandleBatch = Timer.start();
                connection = cachedConnectionProvider.getConnection();

                //detect conflicting batches and hold ours if it contains any
                Set<BatchSet> intersectingBatches = data.copiedBatches.stream().filter(data.batchSet::intersect).collect(
                        Collectors.toSet());
                // The latch needs one count per overlapping batch. If none overlap, the count is
                // zero and await returns at once.
                var latch = new CountDownLatch(intersectingBatches.size());
                intersectingBatches.forEach(batch -> batch.registerLatch(latch));
                // Blocks until each overlapping batch has committed and closed its BatchSet. An
                // interrupt lands in the generic Exception handler below.
                latch.await();

                for (SinkRecord record : data.records) {
                    // A null value is a tombstone: it is marked processed without touching the
                    // database.
                    SchemaAndValue value = getSchemaAndValue(record);

                    // special case for tombstone messages, skip them
                    if (value == null) {
                        data.writeResult.markProcessed(record);
                        continue;
                    }
                    // Resolving the table may throw ConnectException for an unmapped topic. That
                    // is handled by the generic catch, which fails the batch.
                    final TableId tableId = destinationTable(record.topic());

                    // Handling for snapshot completion records
                    if (isSnapshotCompletionRecord(record)) {
                        // Whole-snapshot completion is only logged here. Unlike table completion,
                        // it posts nothing to the API.
                        MigrationProgress migrationProgress = new MigrationProgress()
                                .overallProgress(MigrationProgress.OverallProgressEnum.SNAPSHOT_COMPLETED);
                        LOG.info(migrationProgress.toString());
                        data.writeResult.markProcessed(record);
                        continue;
                    }

                    // Handling for table snapshot completion records
                    if (isTableSnapshotCompletionRecord(record)) {

                        // In delayed-PK mode, keys are added to the table only after its snapshot
                        // has finished. This happens inside the batch's open transaction, on the
                        // same connection.
                        if (MigrationConfigHelper.isDelayedPkEnabled(connectorConfig.getMigrationConfig())) {
                            long startTime = System.currentTimeMillis();
                            // Read the dupStat entry to decide whether to dedup before applying the keys.
                            boolean dedupBeforeApply = false;
                            if (tableRowStatManager != null) {
                                // The duplicate statistic is stored under a four-part key. Dedup
                                // runs only when such an entry exists and reports possible
                                // duplicates. Without a stat manager, keys are applied without
                                // dedup.
                                TableRowKey dupKey = new TableRowKey(tableId.schemaName(), tableId.tableName(), "w", "dupStat");
                                TableDupStat dupStat = tableRowStatManager.getTableDupStat(connectorConfig.getMigrationId(), dupKey);
                                dedupBeforeApply = dupStat != null && dupStat.dupPossible();
                            }
                            long deletedRowNum = PostSnapshotHelper.applyPrimaryKey(
                                    connectorConfig,
                                    tableId, connection, dbDialect, record.topic(), config.topicFieldsToTableFieldsMapping, dedupBeforeApply);
                            // The rows removed by both key steps are summed. For example, 2 rows
                            // removed for the primary key plus 3 for a unique key give a delta of
                            // -5 below.
                            deletedRowNum += PostSnapshotHelper.applyUniqueKey(
                                    connectorConfig,
                                    tableId, connection, dbDialect, record.topic(), config.topicFieldsToTableFieldsMapping, dedupBeforeApply, experimentalUniqueKeysByTable);
                            // Subtract the rows removed by the dedup from the table's row total.
                            if (deletedRowNum > 0) {
                                data.writeResult.markTableRowProcessed(
                                        new TableRowKey(tableId.schemaName(), tableId.tableName()),
                                        new DeltaTracker(false, false, -deletedRowNum));
                            }
                            log.info("applying primary/unique key took {} ms for table {}.{}",
                                    System.currentTimeMillis() - startTime, tableId.schemaName(), tableId.tableName());
                        }

                        MigrationProgress migrationProgress = new MigrationProgress()
                                .tableProgress(new MigrationProgressTableProgress()
                                        .agentType(MigrationProgressTableProgress.AgentTypeEnum.WRITER)
                                        .progress(MigrationProgressTableProgress.ProgressEnum.SNAPSHOT_COMPLETED)
                                        .schema(tableId.schemaName())
                                        .tableName(tableId.tableName()));

                        try {
                            // The progress post goes through RetryUtil.retry with 3 and 1000 ms.
                            // If it still fails, the exception is rethrown to the outer catch
                            // clauses, which request a failing commit for the whole batch.
                            RetryUtil.retry(() -> apiInstance.migrationMigrationIdProgressPost(connectorConfig.getMigrationId(), migrationProgress), 3, 1000L);
                        }
                        catch (Exception ex) {
                            LOG.error("Error while updating overall migration progress", ex);
                            throw ex;
                        }

                        data.writeResult.markProcessed(record);
                        continue;
                    }

                    // Handling for reset signal (op: "reset")
                    if (isResetSignalRecord(record)) {
                        // Flush pending buffered records before truncating.
                        flush(bufferByTable);

                        // Outside delayed-PK mode, a reset record is only marked processed and
                        // leaves the table untouched.
                        if (MigrationConfigHelper.isDelayedPkEnabled(connectorConfig.getMigrationConfig())) {
                            // Truncate table on the target DB during the delayed-PK path.
                            dbDialect.conductTruncateTable(tableId, connection);

                            // Reset the row totals of the truncated table.
                            data.writeResult.markTableRowProcessed(
                                    new TableRowKey(tableId.schemaName(), tableId.tableName()),
                                    new DeltaTracker(false, true, 0L));

                            // Clear dupStat so post-snapshot dedup decision is reset after truncation
                            if (tableRowStatManager != null) {
                                TableRowKey dupKey = new TableRowKey(tableId.schemaName(), tableId.tableName(), "w", "dupStat");
                                // Uses the same four-part key as the read above, so the next table
                                // completion decides on dedup from fresh statistics.
                                tableRowStatManager.resetTableDupStat(connectorConfig.getMigrationId(), dupKey);
                            }
                        }

                        data.writeResult.markProcessed(record);
                        continue;
                    }

                    // Skip unsupported operation types, marking them as processed
                    if (isUnsupportedOperationType(record)) {
                        // Reads the op and the source position only for the warning. No row is
                        // written for this record.
                        SchemaAndValue sav = getSchemaAndValue(record);
                        Struct envelope = (Struct) sav.value();
                        String op = envelope.getString("op");
                        Struct source = envelope.getStruct("source");
                        Long sourcePosition = getSourcePosition(source);
                        LOG.warn("Skipping unsupported operation type '{}' (position: {}, topic: {}, partition: {}, offset: {})",
                                op, sourcePosition, record.topic(), record.kafkaPartition(), record.kafkaOffset());
                        data.writeResult.markProcessed(record);
                        continue;
                    }

                    // Topics without an entry in the topics-to-tables mapping (tables by the name format)
                    writerMetrics.computeIfAbsent(record.topic(),
                            t -> new WriterMetrics(config.connectorName, connectorConfig.getMigrationId()));
                    // One buffer per destination table is created lazily, on that table's first
                    // record in this batch. It uses this batch's strategy and the shared
                    // transaction's connection.
                    BufferedRecords buffer = bufferByTable.get(tableId);
                    if (buffer == null) {
                        TableWriteStrategy tableWriteStrategy =
                                strategies.getOrDefault(tableId, TableWriteStrategy.DEFAULT);
                        // Force upsert while retrying after a duplicate key error.
                        if (forceUpsert && !tableWriteStrategy.useUpsert()) {
                            // Tables with no computed strategy use DEFAULT, for example a table
                            // that saw only deletes in this batch. During the retry, such buffers
                            // are switched to upsert here.
                            tableWriteStrategy = tableWriteStrategy.withForcedUpsert();
                        }
                        LOG.debug("Creating BufferedRecords: table={}, tableWriteStrategy={}",
                                tableId, tableWriteStrategy);
                        buffer = new BufferedRecords(config, tableId, dbDialect, dbStructure, connection, tableWriteStrategy, writerMetrics);
                        bufferByTable.put(tableId, buffer);
                    }
                    // Always register the table for tracking
                    data.writeResult.markTableRowProcessed(new TableRowKey(tableId.schemaName(), tableId.tableName()),
                            buffer.add(record, connectorConfig).deltaTracker());
                    // Records are marked processed as they are buffered, before anything is
                    // committed. The failure paths undo this through clearMarkProcessed.
                    data.writeResult.markProcessed(record);

                    // Update keyless table tracking for CRUD records
                    if (isKeylessTable(record)) {
                        // Records a topic when a CRUD record arrives without a key.
                        keylessTables.add(record.topic());
                    }
                }
                // Writes whatever is still buffered before the commit is requested. That way, SQL
                // errors from the last rows surface in this method's catch blocks.
                flush(bufferByTable);
                sampleHandleBatch.stop(handleBatchTimer);
                // An effectively final copy is needed because the callbacks below capture the
                // connection.
                final Connection conn = connection;
                final Timer.Sample sampleBeforeCommit = Timer.start();
                // The first callback commits, the second rolls back. commitBlockedTimer measures
                // the time from this request until the write result runs the commit.
                data.writeResult.requestCommit(() -> {
                    sampleBeforeCommit.stop(commitBlockedTimer);
                    commitOrRollback(conn, bufferByTable, data);
                }, conn::rollback);
            }
            catch (SQLException e) {
                LOG.warn("caught exception while writing batch:", e);
                final Connection conn = connection;

                // For example, a batch that fails in plain INSERT mode on a dialect with upsert is
                // retried. A batch already written with upsert and without COPY is failed instead.
                if (dbDialect.isDuplicateKeyError(e)) {
                    // Duplicate key violation: if the dialect supports upsert and the batch was
                    // written with COPY or without upsert, roll back and retry the whole batch
                    // with upsert. Otherwise the batch fails.
                    boolean anyCopyMode = strategies.values().stream()
                            .anyMatch(s -> s.copyMode() != JdbcSinkConfig.CopyMode.NONE);
                    // Upsert counts as already active when it is configured as ENABLED, or when
                    // this call is itself the forced retry.
                    boolean alreadyInUpsertMode = config.upsertMode == JdbcSinkConfig.UpsertMode.ENABLED || forceUpsert;
                    if (dbDialect.supportsUpsert() && (!alreadyInUpsertMode || anyCopyMode)) {
                        if (anyCopyMode) {
                            LOG.warn("Duplicate key error during COPY mode. Falling back to UPSERT for this batch.");
                        }
                        else {
                            LOG.warn("Duplicate key error during INSERT mode. Falling back to UPSERT for this batch.");
                        }
                        try {
                            // Release the buffers of the failed attempt, clear the tracked
                            // row counts and roll back before retrying.
                            closeBuffers(bufferByTable);
                            // The row deltas recorded by the failed attempt are dropped, because
                            // the retry adds every record again and would otherwise count them
                            // twice.
                            data.writeResult.clearTableRowProcessed();
                            if (conn != null) {
                                conn.rollback();
                            }
                        }
                        catch (SQLException sqle) {
                            // Close the connection so no partial work can be committed.
                            LOG.error("Unable to roll back transaction:", sqle);
                            cachedConnectionProvider.close();
                            // The connection is already closed, so the rollback callback does
                            // nothing. The commit callback only clears the processed marks.
                            data.writeResult.requestCommitAndFail(() -> data.writeResult.clearMarkProcessed(), () -> {}, sqle);
                            return;
                        }
                        // Switch every COPY or non-upsert strategy to upsert without COPY
                        strategies.replaceAll((t, s) -> {
                            boolean needsCopyFallback = s.copyMode() != JdbcSinkConfig.CopyMode.NONE;
                            boolean needsUpsertFallback = !s.useUpsert();
                            if (!needsCopyFallback && !needsUpsertFallback) {
                                return s;
                            }
                            // For example, a strategy of (false, CDC_INSERT_COPY) becomes (true,
                            // NONE). After this, every strategy uses upsert with no COPY.
                            return s.withoutCopy().withForcedUpsert();
                        });
                        // Retry by calling write() recursively on the same Writer
                        forceUpsert = true;
                        try {
                            write();
                        }
                        finally {
                            forceUpsert = false;
                        }
                    }
                    else {
                        // Covers two cases: the dialect has no upsert, or the batch was already
                        // written with upsert and without COPY. The batch fails, and its commit
                        // action clears the marks and rolls back.
                        data.writeResult.requestCommitAndFail(() -> clearAndRollback(conn, data), () -> {
                            if (conn != null) {
                                conn.rollback();
                            }
                        }, e);
                    }
                }
                else {
                    // Any other SQL error fails the batch with the same clear-and-rollback commit
                    // action.
                    data.writeResult.requestCommitAndFail(() -> clearAndRollback(conn, data), () -> {
                        if (conn != null) {
                            conn.rollback();
                        }
                    }, e);
                }
            }
            catch (Exception e) {
                // Covers non-SQL failures such as an interrupt while waiting, an unmapped topic or
                // a failed progress post. Here commitOrRollback is passed as the commit action,
                // with an empty rollback action.
                final Connection conn = connection;
                data.writeResult.requestCommitAndFail(
                    () -> commitOrRollback(conn, bufferByTable, data),
                    () -> {},
                    e
                );
            }
        }

        private Map<TableId, TableWriteStrategy> computePerTableWriteStrategy(Collection<SinkRecord> records)
        {
            // Tables appear in the result only if the batch holds at least one counted insert,
            // update or snapshot read for them. Every other table falls back to DEFAULT when its
            // buffer is created.
            var statsMap = analyzeWriteOpsPerTable(records, r -> destinationTable(r.topic()));
            var strategies = new HashMap<TableId, TableWriteStrategy>();
            for (var entry : statsMap.entrySet()) {
                var tableId = entry.getKey();
                var stats = entry.getValue();
                var strategy = decideWriteStrategy(stats, config, dbDialect);
                strategies.put(tableId, strategy);

                // In adaptive mode, log the decision and any switch between INSERT and UPSERT
                // for a table, so users can tune adaptiveSwitchThreshold or adaptiveUpsertThreshold.
                if (config.upsertMode == JdbcSinkConfig.UpsertMode.ADAPTIVE) {
                    int writeTotal = stats.insertCount + stats.updateCount;
                    if (writeTotal > 0) {
                        // For example, 3 inserts and 1 update give an update ratio of 0.25.
                        double updateRatio = (double) stats.updateCount / writeTotal;
                        boolean useUpsert = strategy.useUpsert();
                        LOG.debug("Write strategy: table={}, inserts={}, updates={}, snapshots={}, updateRatio={}, switchCount={}, useUpsert={}, copyMode={}",
                                tableId, stats.insertCount, stats.updateCount, stats.snapshotReadCount,
                                updateRatio, stats.switchCount, useUpsert, strategy.copyMode());

                        // Log mode switches across batches writing to the same table
                        Boolean previousDecisionUsedUpsert = previousAdaptiveDecisions.get(tableId);
                        // useUpsert is a primitive, so the boxed previous decision is unboxed and
                        // compared by value, not by reference.
                        if (previousDecisionUsedUpsert != null && previousDecisionUsedUpsert != useUpsert) {
                            LOG.debug("Adaptive mode switchover: table={}, {} -> {} (updateRatio={}, switchCount={}, inserts={}, updates={})",
                                    tableId,
                                    previousDecisionUsedUpsert ? "UPSERT" : "INSERT",
                                    useUpsert ? "UPSERT" : "INSERT",
                                    updateRatio, stats.switchCount, stats.insertCount, stats.updateCount);
                        }
                        previousAdaptiveDecisions.put(tableId, useUpsert);
                    }
                }
            }
            return strategies;
        }

        /**
         * Flushes and closes every buffer, recording the resulting row deltas.
         */
        private void flush(final Map<TableId, BufferedRecords> bufferByTable) throws SQLException
        {
            // Each table's flush result is recorded as a row delta. The buffers are closed but
            // left in the map, and tables are flushed in HashMap order.
            for (Map.Entry<TableId, BufferedRecords> entry : bufferByTable.entrySet()) {
                TableId tableId = entry.getKey();
                BufferedRecords buffer = entry.getValue();
                LOG.debug("Flushing records in JDBC Writer for table ID: {}", tableId);
                data.writeResult.markTableRowProcessed(new TableRowKey(tableId.schemaName(), tableId.tableName()),
                        buffer.flush().deltaTracker());
                buffer.close();
            }
        }

        /**
         * Close all BufferedRecords and clear the buffer map.
         */
        private void closeBuffers(Map<TableId, BufferedRecords> bufferByTable) throws SQLException
        {
            // Unlike flush, this closes the buffers without writing them, so their pending rows
            // are discarded. The retry then builds fresh buffers with the new strategies.
            for (BufferedRecords buffer : bufferByTable.values()) {
                buffer.close();
            }
            bufferByTable.clear();
        }

        private void commit(final Connection connection,
                            final WriterData data) throws SQLException
        {
            final Timer.Sample sample = Timer.start();
            // The BatchSet is closed only after the database commit. Batches waiting on this one
            // therefore resume only once its rows are committed.
            connection.commit();
            sample.stop(commitTimer);
            data.batchSet.close();
            // Removing the batch keeps later batches from copying it into their wait set.
            inFlightBatches.remove(data.batchSet);
        }

        @Override
        public void close()
        {
            LOG.debug("Closing cachedConnectionProvider");
            // Closing the provider ends this Writer's cached connection.
            cachedConnectionProvider.close();
        }

        private boolean isSnapshotRecord(SinkRecord record)
        {
            // Expects a non-null value whose schema has an op field. The method is true only for
            // snapshot reads, whose op is "r".
            SchemaAndValue value = JdbcDbWriter.getSchemaAndValue(record);
            Struct dataStruct = (Struct) value.value();
            String op = dataStruct.getString("op");
            return op.equals("r");
        }

    }

    TableId destinationTable(final String topic)
    {
        // computeIfAbsent on the concurrent map parses each topic's table once. If name generation
        // throws, nothing is cached, and the next call tries again.
        return topicDestinationMap.computeIfAbsent(
                topic,
                t -> {
                    String tableName = generateTableNameFor(topic);
                    return dbDialect.parseTableIdentifier(tableName);
                }
        );
    }

    /**
     * With format "${topic}" and normalization on, topic "srv.public.orders" gives
     * "srv_public_orders".
     */
    public String generateTableNameFor(final String topic)
    {
        String tableName = config.tableNameFormat.replace("${topic}", topic);
        if (config.tableNameNormalize) {
            tableName = NORMALIZE_TABLE_NAME_FOR_TOPIC.matcher(tableName).replaceAll("_");
        }

        // The topics-to-tables mapping overrides the table name format
        if (!config.topicsToTablesMapping.isEmpty()) {
            // A non-empty mapping replaces the formatted name entirely. A topic missing from the
            // mapping gets an empty name and fails below, whatever the format would have produced.
            tableName = config.topicsToTablesMapping.getOrDefault(topic, "");
        }

        if (tableName.isEmpty()) {
            String errorMessage = String.format(
                    "Destination table for the topic: '%s' couldn't be found in the topics to tables mapping: '%s' and couldn't be generated for the format string '%s'",
                    topic,
                    config.topicsToTablesMapping.entrySet().stream()
                            .map(e -> String.join("->", e.getKey(), e.getValue()))
                            .collect(Collectors.joining(",")),
                    config.tableNameFormat
            );

            throw new ConnectException(errorMessage);
        }
        return tableName;
    }

    public static SchemaAndValue getSchemaAndValue(final SinkRecord record)
    {
        // The record value must be a SchemaAndValue, or the cast throws ClassCastException. A null
        // value passes through as null, which callers treat as a tombstone.
        SchemaAndValue sav = (SchemaAndValue) record.value();
        return sav;
    }

    private static boolean isSnapshotCompletionRecord(SinkRecord rec)
    {
        SchemaAndValue sav = JdbcDbWriter.getSchemaAndValue(rec);
        Struct value = (Struct) sav.value();
        Schema schema = sav.schema();
        // The schema is checked for an op field before reading it, so records without an op are
        // not completions. "f" marks the end of the whole snapshot.
        return schema.field("op") != null && value.getString("op").equals("f");
    }

    private static boolean isTableSnapshotCompletionRecord(SinkRecord rec)
    {
        SchemaAndValue sav = JdbcDbWriter.getSchemaAndValue(rec);
        Struct value = (Struct) sav.value();
        Schema schema = sav.schema();
        // "tf" marks the end of one table's snapshot. It triggers key application and a progress
        // post in write().
        return schema.field("op") != null && value.getString("op").equals("tf");
    }

    private static boolean isResetSignalRecord(SinkRecord rec)
    {
        SchemaAndValue sav = JdbcDbWriter.getSchemaAndValue(rec);
        Struct value = (Struct) sav.value();
        Schema schema = sav.schema();
        // The op "reset" signals that the table's data should be truncated in delayed-PK mode.
        return schema.field("op") != null && value.getString("op").equals("reset");
    }

    private static boolean isKeylessTable(SinkRecord rec)
    {
        SchemaAndValue sav = JdbcDbWriter.getSchemaAndValue(rec);
        Struct value = (Struct) sav.value();
        Schema schema = sav.schema();
        // The test is a substring check against "crud": the single ops c, r, u and d all match, as
        // would any other substring of that word.
        return rec.key() == null && schema.field("op") != null && "crud".contains(value.getString("op"));
    }

    /**
     * Extract the position value (LSN for PostgreSQL, SCN for Oracle) from the source struct.
     * Safe to call even if source is null or doesn't have position fields.
     *
     * @return position value, or null if not available
     */
    private static Long getSourcePosition(Struct source)
    {
        if (source == null) {
            return null;
        }
        // PostgreSQL uses LSN
        if (source.schema().field("lsn") != null) {
            // LSN is checked before SCN, so if a source struct has both fields, the LSN is
            // returned.
            return source.getInt64("lsn");
        }
        // Oracle uses SCN
        if (source.schema().field("scn") != null) {
            return source.getInt64("scn");
        }
        return null;
    }

    /**
     * Whether the record's op is one that {@link SinkRecordHelper} treats as unsupported.
     * Such records are skipped. Records without an op field are not considered unsupported.
     */
    static boolean isUnsupportedOperationType(SinkRecord rec)
    {
        SchemaAndValue sav = JdbcDbWriter.getSchemaAndValue(rec);
        Struct value = (Struct) sav.value();
        Schema schema = sav.schema();
        if (schema.field("op") == null) {
            return false;
        }
        // The control ops and a missing op field are already excluded by the callers' order of
        // checks, so only the helper decides about this op.
        String op = value.getString("op");
        return SinkRecordHelper.isUnsupportedOperationType(op);
    }

    /**
     * Holds one batch's records, its write result, its own BatchSet and a copy of the batches in
     * flight when it was created.
     */
    private class WriterData
    {
        final BatchSet batchSet;
        final Set<BatchSet> copiedBatches;
        final Collection<SinkRecord> records;
        final AsyncTask.WriteResult writeResult;

        public WriterData(Collection<SinkRecord> records, final AsyncTask.WriteResult writeResult)
        {
            this.records = records;
            this.writeResult = writeResult;
            this.batchSet = new BatchSet(records);
            // The copy is taken before this batch adds itself, so a batch never waits on itself.
            this.copiedBatches = new HashSet<>(inFlightBatches);
            inFlightBatches.add(this.batchSet);
        }
    }

    /**
     * An immutable pair of upsert flag and COPY mode. It has no equals or hashCode, so instances
     * are compared through their accessors.
     */
    public static final class TableWriteStrategy
    {
        /**
         * Plain insert without COPY. It is used for tables that have no entry in the computed
         * strategies.
         */
        public static final TableWriteStrategy DEFAULT = new TableWriteStrategy(false, JdbcSinkConfig.CopyMode.NONE);

        private final boolean useUpsert;
        private final JdbcSinkConfig.CopyMode copyMode;

        public TableWriteStrategy(final boolean useUpsert, final JdbcSinkConfig.CopyMode copyMode)
        {
            this.useUpsert = useUpsert;
            this.copyMode = copyMode;
        }

        public boolean useUpsert()
        {
            return useUpsert;
        }

        public JdbcSinkConfig.CopyMode copyMode()
        {
            return copyMode;
        }

        public TableWriteStrategy withoutCopy()
        {
            // Returns the same instance when COPY is already off, and otherwise a copy with COPY
            // off.
            return copyMode == JdbcSinkConfig.CopyMode.NONE
                    ? this
                    : new TableWriteStrategy(useUpsert, JdbcSinkConfig.CopyMode.NONE);
        }

        public TableWriteStrategy withForcedUpsert()
        {
            // COPY is always dropped as well: decideWriteStrategy only assigns a CDC COPY mode
            // when upsert is off, and snapshot COPY only when upsert is off too.
            return new TableWriteStrategy(true, JdbcSinkConfig.CopyMode.NONE);
        }

        @Override
        public String toString()
        {
            return "TableWriteStrategy{useUpsert=" + useUpsert + ", copyMode=" + copyMode + "}";
        }
    }

    // Accumulator for per-table operation statistics within a single batch

    static class TableOpStats
    {
        /**
         * Snapshot reads count only toward snapshotReadCount. Every other op type counts as an
         * update. switchCount counts changes between consecutive insert and update ops, and
         * snapshot reads do not break that sequence.
         */
        int insertCount;
        int updateCount;
        int snapshotReadCount;
        int switchCount;
        boolean keyless;
        private String lastOpType;

        /**
         * For example, the sequence insert, update, update, insert gives 2 inserts, 2 updates and
         * 2 switches.
         */
        void record(String opType)
        {
            if ("snapshot".equals(opType)) {
                snapshotReadCount++;
                return;
            }
            if ("insert".equals(opType)) {
                insertCount++;
            }
            else {
                updateCount++;
            }
            // The first counted op only sets lastOpType. A switch needs a previous non-snapshot op
            // that differs from the current one.
            if (lastOpType != null && !lastOpType.equals(opType)) {
                switchCount++;
            }
            lastOpType = opType;
        }

        boolean isSnapshotBatch()
        {
            // True only when the batch holds snapshot reads for the table and nothing else that
            // was counted.
            return snapshotReadCount > 0 && insertCount == 0 && updateCount == 0;
        }
    }

    static Map<TableId, TableOpStats> analyzeWriteOpsPerTable(
            Collection<SinkRecord> records,
            Function<SinkRecord, TableId> tableResolver)
    {
        // Returns per-table statistics of the ops that can affect the choice between insert and
        // upsert. The table is resolved through the given function, so tests can supply their own
        // mapping.
        Map<TableId, TableOpStats> statsMap = new HashMap<>();
        for (SinkRecord record : records) {
            SchemaAndValue value = getSchemaAndValue(record);
            if (value == null) {
                continue;
            }
            Struct envelope = (Struct) value.value();
            Schema schema = value.schema();
            if (schema.field("op") == null) {
                continue;
            }
            String op = envelope.getString("op");
            // Tombstones, records without an op, the control ops f, tf and reset, and unsupported
            // ops are excluded from the statistics.
            if (op == null
                    || op.equals("f")
                    || op.equals("tf")
                    || op.equals("reset")
                    || SinkRecordHelper.isUnsupportedOperationType(op)) {
                continue;
            }

            // Only c, r and u are counted. Any other op, for example a delete, is skipped, so a
            // table with only deletes gets no entry.
            String opType = switch (op) {
                case "c" -> "insert";
                case "r" -> "snapshot";
                case "u" -> "update";
                default -> null;
            };
            if (opType == null) {
                continue;
            }

            var stats = statsMap.computeIfAbsent(tableResolver.apply(record), k -> new TableOpStats());
            stats.record(opType);
            // A single counted record without a key marks the whole table keyless for this batch,
            // which rules out upsert.
            if (record.key() == null) {
                stats.keyless = true;
            }
        }
        return statsMap;
    }

    /**
     * Single decision point for how a table should be written, based on config and operation statistics.
     *
     * <p>Decision stages:
     * <ol>
     *   <li>Upsert: config-driven (ENABLED/DISABLED/ADAPTIVE), overridden for keyless tables</li>
     *   <li>Copy: overridden by the upsert decision from stage 1</li>
     * </ol>
     */
    static TableWriteStrategy decideWriteStrategy(
            TableOpStats stats, JdbcSinkConfig config, DatabaseDialect dbDialect)
    {
        // Stage 1: decide upsert
        boolean useUpsert;
        // ENABLED needs dialect support and throws otherwise. DISABLED never upserts. The default
        // branch, reached for adaptive mode, upserts only if the dialect supports it and the
        // thresholds are exceeded.
        switch (config.upsertMode) {
            case ENABLED:
                if (!dbDialect.supportsUpsert()) {
                    throw new ConnectException(
                            "upsertMode=ENABLED is not supported by the " + dbDialect.name() + " dialect");
                }
                useUpsert = true;
                break;
            case DISABLED:
                useUpsert = false;
                break;
            default:
                // Adaptive upsert decision based on update ratio and switch count
                useUpsert = dbDialect.supportsUpsert()
                        && shouldUseUpsert(stats, config.adaptiveUpsertThreshold, config.adaptiveSwitchThreshold);
                break;
        }

        // Keyless tables cannot support upsert regardless of mode
        if (stats.keyless) {
            // Keyless overrides even ENABLED, because upsert needs a key to match rows.
            useUpsert = false;
        }

        // Stage 2: decide copyMode — overridden by upsert decision above.
        // Snapshot-only batches use SNAPSHOT_COPY when COPY is enabled and supported;
        // other batches use CDC_INSERT_COPY only when they are not written with upsert.
        JdbcSinkConfig.CopyMode copyMode;
        // A snapshot-only batch never upserts, even when upsert is ENABLED. For example, 10 r
        // records with COPY enabled and supported give (false, SNAPSHOT_COPY).
        if (stats.isSnapshotBatch()) {
            copyMode = (config.pgCopyEnable && dbDialect.supportsCopy())
                    ? JdbcSinkConfig.CopyMode.SNAPSHOT_COPY
                    : JdbcSinkConfig.CopyMode.NONE;
            useUpsert = false;
        }
        else if (config.pgCopyEnable && dbDialect.supportsCopy() && !useUpsert) {
            // CDC COPY is chosen only when upsert is off, so a table never combines upsert with
            // COPY.
            copyMode = JdbcSinkConfig.CopyMode.CDC_INSERT_COPY;
        }
        else {
            copyMode = JdbcSinkConfig.CopyMode.NONE;
        }

        return new TableWriteStrategy(useUpsert, copyMode);
    }

    /**
     * Adaptive upsert decision: true when update ratio or switch count exceeds thresholds.
     * Only called for ADAPTIVE mode. ENABLED and DISABLED bypass this entirely.
     */
    static boolean shouldUseUpsert(TableOpStats stats, double upsertThreshold, int switchThreshold)
    {
        // For example, with thresholds 0.5 and 3, 4 inserts and 6 updates give a ratio of 0.6,
        // which yields true. 8 inserts and 2 updates with 4 switches also yield true, through the
        // switch count. Both comparisons are strict, so a ratio of exactly 0.5 alone gives false.
        int writeTotal = stats.insertCount + stats.updateCount;
        if (writeTotal == 0) {
            return false;
        }

        double updateRatio = (double) stats.updateCount / writeTotal;
        return updateRatio > upsertThreshold || stats.switchCount > switchThreshold;
    }

    /**
     * Class used to keep track of batches currently executing.
     * Each batch set holds hashes of the record keys, or for keyless records murmur hashes of
     * the row values (the before value for deletes), so overlapping batches can be detected.
     */
    static class BatchSet
    {
        /**
         * Holds the latches of later batches waiting on this one. They are guarded by the
         * synchronized registerLatch and close.
         */
        private final List<CountDownLatch> latches = new ArrayList<>();
        /**
         * The truncate, completion and reset flags are set only during construction. Any one of
         * them makes this batch overlap every other batch.
         */
        private boolean truncate = false;
        private boolean containsCompletion = false;
        private boolean reset = false;
        private volatile boolean closed = false;
        /**
         * Integer hashes can collide. A collision only produces an extra wait and never a missed
         * overlap.
         */
        private final HashSet<Integer> hashes;

        /**
         * The op is read from every non-null value. Truncate, completion and reset records set
         * flags instead of hashes, and unsupported ops are ignored.
         */
        BatchSet(Collection<SinkRecord> batch)
        {
            this.hashes = new HashSet<>(batch.size());
            batch.forEach(
                    record -> {
                        SchemaAndValue value = JdbcDbWriter.getSchemaAndValue(record);
                        if (value != null) {
                            Struct envelope = (Struct) value.value();
                            String op = envelope.getString("op");
                            if (op.equals("t")) {
                                truncate = true;
                            }
                            else if (JdbcDbWriter.isSnapshotCompletionRecord(record) || JdbcDbWriter.isTableSnapshotCompletionRecord(record)) {
                                containsCompletion = true;
                            }
                            else if (JdbcDbWriter.isResetSignalRecord(record)) {
                                reset = true;
                            }
                            else if (JdbcDbWriter.isUnsupportedOperationType(record)) {
                                // Unsupported operations are not hashed
                            }
                            else {
                                addHash(record);
                            }
                        }
                    }
            );
        }

        private int getHash(final Struct s, byte[] topicBytes)
        {
            byte[] values = s.toString().getBytes(StandardCharsets.UTF_8);
            // The row's string form is hashed together with the topic bytes, so identical rows in
            // different topics normally give different hashes.
            return Utils.murmur2(ByteBuffer.allocate(values.length + topicBytes.length).put(values).put(topicBytes).array());
        }

        private void addHash(final SinkRecord record)
        {
            // A keyed record is hashed by its key Struct alone, without the topic. Equal keys from
            // different topics therefore count as overlapping.
            if (record.key() != null) {
                Struct keyStruct = (Struct) record.key();
                hashes.add(keyStruct.hashCode());
            } else {
                SchemaAndValue value = JdbcDbWriter.getSchemaAndValue(record);
                Struct envelope = (Struct) value.value();
                byte[] topicBytes = record.topic().getBytes(StandardCharsets.UTF_8);
                String op = envelope.getString("op");
                // An update adds both row images, so it conflicts with any batch that touches
                // either the old or the new row.
                switch (op) {
                    case "c":
                    case "r":
                        hashes.add(getHash(envelope.getStruct("after"), topicBytes));
                        break;
                    case "d":
                        hashes.add(getHash(envelope.getStruct("before"), topicBytes));
                        break;
                    case "u":
                        hashes.add(getHash(envelope.getStruct("before"), topicBytes));
                        hashes.add(getHash(envelope.getStruct("after"), topicBytes));
                        break;
                    default:
                        // Any op other than these four throws here, which fails construction of
                        // the BatchSet and therefore init.
                        throw new RuntimeException("unexpected CDC type: " + op + " for record " + record);
                }
            }
        }

        public boolean intersect(final BatchSet set)
        {
            if (truncate || set.containsTruncate()) {
                return true;
            }

            if (containsCompletion || set.containsCompletion()) {
                return true;
            }

            if (reset || set.containsResetSignal()) {
                return true;
            }

            // The other batch's hashes are cloned because retainAll modifies the set it is called
            // on. The hashes themselves are fixed once construction ends.
            HashSet<Integer> out = (HashSet<Integer>) set.hashes.clone();
            out.retainAll(hashes);
            return out.size() > 0;
        }

        /**
         * Synchronizing with close ensures a latch is either counted down by close or, if close
         * already ran, counted down right here, so no wake-up is lost.
         */
        public synchronized void registerLatch(CountDownLatch latch)
        {
            if (closed) {
                latch.countDown();
            }
            else {
                latches.add(latch);
            }
        }

        public synchronized void close()
        {
            // Setting closed inside the same lock makes any latch registered afterwards count down
            // immediately.
            closed = true;
            latches.forEach(CountDownLatch::countDown);
        }

        public boolean containsTruncate()
        {
            return truncate;
        }

        public boolean containsCompletion()
        {
            return containsCompletion;
        }

        public boolean containsResetSignal()
        {
            return reset;
        }
    }
}
