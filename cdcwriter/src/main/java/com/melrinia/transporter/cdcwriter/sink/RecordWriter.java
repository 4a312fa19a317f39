/*
 * Applies a list of Kafka Connect sink records holding Debezium change envelopes to one table over
 * a JDBC connection. The constructor picks a statement generator that maps each envelope's op code
 * to a prepared statement. write() then groups consecutive records that share a statement and COPY
 * choice into batches, flushing one whenever either changes. Each batch runs through perform(),
 * performCopy() or the upsert sub-batch path, and the returned DeltaTrackers are summed into the
 * FlushResult. Placeholder-valued non-key columns are dropped from keyed upserts and updates
 * through per-generator caches of column-filtered statements.
 */
package com.melrinia.transporter.cdcwriter.sink;

import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialect;
import com.melrinia.transporter.cdcwriter.kafka.tablerow.DeltaTracker;
import com.melrinia.transporter.cdcwriter.sink.metadata.FieldsMetadata;
import com.melrinia.transporter.cdcwriter.sink.metadata.SchemaPair;
import com.melrinia.transporter.cdcwriter.util.ColumnId;
import com.melrinia.transporter.cdcwriter.util.CopyStatement;
import com.melrinia.transporter.cdcwriter.util.NamedPreparedStatement;
import com.melrinia.transporter.cdcwriter.util.ParsedRecord;
import com.melrinia.transporter.cdcwriter.util.TableDefinition;
import com.melrinia.transporter.cdcwriter.util.TableId;

import io.micrometer.core.instrument.Timer;

import java.lang.invoke.MethodHandles;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.kafka.connect.data.Field;
import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.Struct;
import org.apache.kafka.connect.sink.SinkRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds one table's prepared statements for the whole life of the instance, so it is built once
 * and reused across write() calls until close().
 */
class RecordWriter {
    private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    // Debezium uses this placeholder when a large object (TOAST) column was not included in the UPDATE event.
    private static final String DEBEZIUM_PLACEHOLDER = "__debezium_unavailable_value";

    /**
     * Column names already warned about; Set.add returns false on a repeat, so each column is
     * warned about at most once per RecordWriter, and the set never shrinks.
     */
    private final Set<String> unavailableValueWarnedColumns = new HashSet<>();

    /** Maximum number of bind parameters per Postgres prepared statement/batch. */
    private static final int MAX_PREPARED_STATEMENT_PARAMS = 65535;

    final Connection connection;
    final DatabaseDialect dialect;
    final TableId tableId;
    final TableDefinition tableDefinition;
    final JdbcSinkConfig sinkConfig;
    final FieldsMetadata fieldsMetadata;
    final SchemaPair schemaPair;
    final StatementGenerator statementGenerator;
    /**
     * Its copyMode() selects the COPY path in write() and perform(), and its useUpsert() helps
     * pick the generator below.
     */
    final JdbcDbWriter.TableWriteStrategy tableWriteStrategy;
    final WriterMetrics writerMetrics;

    /**
     * Throws SQLException because the chosen generator's prepareStatements() runs inside the
     * constructor.
     */
    RecordWriter(final Connection connection, final DatabaseDialect dialect,
                 final TableDefinition tableDefinition, final JdbcSinkConfig sinkConfig,
                 final JdbcDbWriter.TableWriteStrategy tableWriteStrategy,
                 final FieldsMetadata fieldsMetadata, final SchemaPair schemaPair,
                 final WriterMetrics writerMetrics, final boolean forceKeyless)
            throws SQLException {
        this.connection = connection;
        this.dialect = dialect;
        this.tableDefinition = tableDefinition;
        this.sinkConfig = sinkConfig;
        this.tableId = tableDefinition.id();
        this.tableWriteStrategy = tableWriteStrategy;
        this.fieldsMetadata = fieldsMetadata;
        this.schemaPair = schemaPair;
        // Generator choice: forceKeyless or a table with no key fields gets the keyless generator;
        // keyed tables get the upsert generator when upsert is enabled, otherwise the separate
        // insert/update generator.
        if (forceKeyless) {
            this.statementGenerator = new KeylessTableStatementGenerator();
        } else if (fieldsMetadata.keyFields.isEmpty()) {
            this.statementGenerator = new KeylessTableStatementGenerator();
        } else if (tableWriteStrategy.useUpsert()) {
            this.statementGenerator = new KeyedTableStatementGenerator();
        } else {
            this.statementGenerator = new KeyedSeparateStatementGenerator();
        }
        log.debug("RecordWriter init: table={}, generator={}, copyMode={}, useUpsert={}, forceKeyless={}, keyFields={}, nonKeyFields={}",
                tableId, statementGenerator.getClass().getSimpleName(),
                tableWriteStrategy.copyMode(), tableWriteStrategy.useUpsert(),
                forceKeyless, fieldsMetadata.keyFields.size(), fieldsMetadata.nonKeyFields.size());
        // Statements are built here, so a failing build surfaces from the constructor and no
        // half-prepared writer is returned; writerMetrics is only read later by write() and
        // perform().
        this.statementGenerator.prepareStatements();
        this.writerMetrics = writerMetrics;
    }

    /**
     * Releases every statement the generator built, including cached column-filtered ones; the
     * writer is not usable afterwards.
     */
    final void close() throws SQLException {
        statementGenerator.close();
    }

    /**
     * Returns the table's non-key columns, in metadata order, minus those whose after-image value
     * is the placeholder. Example: non-key columns a, b, c with b holding the placeholder give [a,
     * c]. The result is new ColumnId copies, and it is the full list when there is no after
     * struct.
     */
    List<ColumnId> getAvailableColumnList(Struct envelope) {
        // Determine which non-key columns should be excluded due to Debezium unavailable placeholder values.
        Set<String> columnsToIgnore = new HashSet<>();

        // Envelopes without an after image, such as deletes, exclude nothing.
        Struct afterFieldValue = envelope.getStruct("after");
        if (afterFieldValue != null) {
            List<Field> fields = afterFieldValue.schema().fields();
            for (Field field : fields) {
                Schema.Type fieldType = field.schema().type();
                // Only STRING and BYTES fields are compared with the placeholder; fields of any
                // other type are never excluded.
                switch (fieldType) {
                    case STRING -> {
                        String fieldValueString = afterFieldValue.getString(field.name());
                        // Only an exact match counts; null values and other strings leave the
                        // column in place.
                        if (fieldValueString != null && fieldValueString.equals(DEBEZIUM_PLACEHOLDER)) {
                            ignoreColumnForField(columnsToIgnore, field.name(), "STRING");
                        }
                    }
                    case BYTES -> {
                        Object fieldValueObj = afterFieldValue.get(field.name());
                        byte[] bytes = null;
                        if (fieldValueObj instanceof ByteBuffer) {
                            // duplicate() gives an independent position, so reading the bytes here
                            // does not move the position of the buffer the record still holds.
                            ByteBuffer view = ((ByteBuffer) fieldValueObj).duplicate();
                            bytes = new byte[view.remaining()];
                            view.get(bytes);
                        } else if (fieldValueObj instanceof byte[]) {
                            bytes = (byte[]) fieldValueObj;
                        }
                        if (bytes != null) {
                            try {
                                // The bytes are decoded as UTF-8 and compared with the same
                                // placeholder text as STRING fields.
                                String fieldValueString = new String(bytes, StandardCharsets.UTF_8);
                                if (fieldValueString.equals(DEBEZIUM_PLACEHOLDER)) {
                                    ignoreColumnForField(columnsToIgnore, field.name(), "BYTES");
                                }
                            } catch (Exception e) {
                                // Decoding failed; the field cannot be checked against the placeholder.
                                log.error("Failed to decode BYTES field {} in table {}.{} for placeholder check",
                                        field.name(), tableId.schemaName(), tableId.tableName(), e);
                            }
                        }
                    }
                }
            }
        }

        // Filter out columns that should be ignored.
        var nonKeyColumns = fieldsMetadata.nonKeyColumns.stream()
                .filter(columnId -> !columnsToIgnore.contains(columnId.name()))
                .map(columnId -> new ColumnId
                        (columnId.tableId(), columnId.name(), columnId.aliasOrName()))
                .collect(Collectors.toList());
        // Callers treat an empty list as "every non-key column is unavailable".
        return nonKeyColumns;
    }

    /**
     * Adds the column mapped to fieldName to columnsToIgnore and logs the first sighting of that
     * column as a warning.
     */
    private void ignoreColumnForField(Set<String> columnsToIgnore, String fieldName, String fieldTypeLabel) {
        // Map the field back to its table column so we can exclude the same column downstream.
        ColumnId mappedColumn = fieldsMetadata.fieldToColumn.get(fieldName);
        // A field with no column mapping cannot be matched against nonKeyColumns, so nothing is
        // excluded for it.
        if (mappedColumn == null) {
            log.debug("Placeholder field '{}' has no column mapping in table {}.{}; skipping.",
                    fieldName, tableId.schemaName(), tableId.tableName());
            return;
        }

        // The column name, not the field name, is stored because getAvailableColumnList filters
        // nonKeyColumns by ColumnId.name().
        columnsToIgnore.add(mappedColumn.name());

        // Warn once per unique column to avoid log flood on repeated placeholder values
        if (unavailableValueWarnedColumns.add(mappedColumn.name())) {
            log.warn("Encountered Debezium unavailable value placeholder for field {} (column {}) in table {}.{} (type {}). This typically occurs when large object columns (e.g., TOAST/LOBs) are unmodified during an UPDATE. This field will be excluded from the current SQL statement.",
                    fieldName, mappedColumn.name(), tableId.schemaName(), tableId.tableName(), fieldTypeLabel);
        }
    }

    /**
     * Turns records into statement batches and executes them in input order. The FlushResult
     * carries the full input list, including records skipped for null values or unparsable ops,
     * plus the summed row-count delta. A parse exception aborts the call after any earlier batches
     * in it have already run.
     */
    FlushResult write(final List<SinkRecord> records) throws SQLException {
        // An empty input returns at once with an empty list and a fresh tracker, and no
        // CopyStatement is created.
        if (records.isEmpty()) {
            log.debug("Records is empty");
            return new FlushResult(new ArrayList<>(), new DeltaTracker());
        }
        log.debug("Flushing {} buffered records", records.size());
        NamedPreparedStatement lastStatement = null;
        CopyStatement copyStatement = null;
        boolean lastWasCdcCopy = false;
        int batchSize = 0;
        // copyStatement exists only when a COPY mode is set; in NONE mode it stays null and is
        // never appended to or executed.
        if (tableWriteStrategy.copyMode() != JdbcSinkConfig.CopyMode.NONE) {
            log.debug("Using COPY mode to apply {} records...", records.size());
            copyStatement = new CopyStatement(dialect, connection, fieldsMetadata, tableDefinition,
                    this.sinkConfig.pgCopyMaxBytes, this.writerMetrics);
        }
        DeltaTracker deltaTracker = new DeltaTracker();
        for (final SinkRecord record : records) {
            // Records with a null value are skipped and not counted toward any batch size.
            if (record.value() == null) {
                continue;
            }

            ParsedRecord parsed;
            try {
                final Struct value = (Struct) record.value();
                // A keyless record passes a null key; the generators only carry the key into the
                // ParsedRecord.
                if (record.key() == null) {
                    parsed = statementGenerator.parseRecord(null, value);
                } else {
                    parsed = statementGenerator.parseRecord((Struct) record.key(), value);
                }
            } catch (Exception e) {
                // The message is logged and the same exception rethrown, so the caller sees the
                // original failure.
                log.warn("cannot parse record {}-{}:{}): {}", record.topic(),
                        record.kafkaPartition(), record.kafkaOffset(), e.getMessage());
                throw e;
            }
            // A null parse means an unknown op or an update with no available columns; the record
            // is dropped without affecting the current batch.
            if (parsed == null) {
                log.warn("cannot parse record -- null value (topic: {}, partition: {}, kafka offset: {})",
                        record.topic(), record.kafkaPartition(), record.kafkaOffset());
                continue;
            }

            // Under CDC_INSERT_COPY only creates ("c") go through COPY. Snapshot reads, updates
            // and deletes still use prepared statements, so a mixed stream alternates between the
            // two paths.
            boolean thisIsCdcCopy = tableWriteStrategy.copyMode() == JdbcSinkConfig.CopyMode.CDC_INSERT_COPY
                    && isCdcInsert(parsed);
            // A batch is flushed before this record when the statement object differs (compared by
            // reference) or the COPY choice flips. Example with separate statements: c, c, u, c
            // gives insert batch of 2, update of 1, insert of 1, keeping the operations in their
            // input order.
            if (lastStatement != null && (parsed.statement != lastStatement
                    || thisIsCdcCopy != lastWasCdcCopy)) {
                // The flag of the batch being closed, not of the current record, decides which
                // executor runs it.
                if (lastWasCdcCopy) {
                    deltaTracker.add(performCopy(copyStatement, batchSize));
                } else {
                    deltaTracker.add(perform(lastStatement, copyStatement, batchSize));
                }
                // The counter restarts because the flushed batch's expected size has been
                // consumed.
                batchSize = 0;
            }
            lastStatement = parsed.statement;
            lastWasCdcCopy = thisIsCdcCopy;

            // In SNAPSHOT_COPY every parsed record, whatever its op, is appended to the COPY
            // buffer; the statement only marks batch boundaries there.
            if (tableWriteStrategy.copyMode() == JdbcSinkConfig.CopyMode.SNAPSHOT_COPY || thisIsCdcCopy) {
                copyStatement.append(parsed);
            } else {
                // Upsert records are collected in memory for a later multi-row statement; all
                // other ops bind their values into the statement's batch now.
                if (parsed.statement.getOp() == NamedPreparedStatement.OP.UPSERT) {
                    parsed.statement.addUpsertRecord(parsed);
                } else {
                    parsed.statement.bind(connection, parsed);
                }
            }
            // batchSize is the expected row count that perform() or performCopy() checks for this
            // batch.
            batchSize++;
        }
        // Flushes the last open batch; zero means every record was skipped or the list held only
        // tombstones.
        if (batchSize > 0) {
            if (lastWasCdcCopy) {
                deltaTracker.add(performCopy(copyStatement, batchSize));
            } else {
                deltaTracker.add(perform(lastStatement, copyStatement, batchSize));
            }
        }
        // The input list is returned as given, so callers see every record, including skipped
        // ones.
        return new FlushResult(records, deltaTracker);
    }

    /**
     * Executes one batch and returns its row-count delta. SNAPSHOT_COPY runs the COPY buffer and
     * requires an exact row count. UPSERT runs the collected records in sub-batches. Other ops
     * execute the JDBC batch, with a strict count check only for inserts.
     */
    DeltaTracker perform(final NamedPreparedStatement stmt, final CopyStatement copyStatement,
                         final int expectedBatchSize)
            throws SQLException {
        long startTimeMs = System.currentTimeMillis();

        DeltaTracker deltaTracker = new DeltaTracker();
        // In this mode stmt is only used for its op in the final log check; all rows come from the
        // COPY buffer.
        if (tableWriteStrategy.copyMode() == JdbcSinkConfig.CopyMode.SNAPSHOT_COPY) {
            deltaTracker = copyStatement.execute();
            // Reading resets the counter, so the next COPY batch is checked against its own rows
            // only.
            long numRows = copyStatement.getAndResetRecordsWritten();
            if (numRows != expectedBatchSize) {
                throw new RowCountMismatchException(
                        tableId,
                        RowCountMismatchException.Operation.SNAPSHOT_COPY,
                        expectedBatchSize, numRows);
            }
        } else {
            if (stmt.getOp() == NamedPreparedStatement.OP.UPSERT) {
                List<ParsedRecord> recordsToUpsert = stmt.getUpsertRecords();
                boolean isPartitioned = tableDefinition.isPartitioned();
                // Counts every key and non-key field as a bound parameter per row. Example: 10
                // fields give 65535 / 10 = 6553 rows per sub-batch. Math.max keeps the limit at 1
                // or more when a single row has more than 65535 parameters.
                int paramsPerRow = fieldsMetadata.keyFields.size() + fieldsMetadata.nonKeyFields.size();
                int maxBatchSize = Math.max(1, MAX_PREPARED_STATEMENT_PARAMS / paramsPerRow);
                // Sub-batches also never repeat a key, so each multi-row upsert touches any row at
                // most once.
                List<List<ParsedRecord>> subBatches = splitUpsertBatch(recordsToUpsert, maxBatchSize);
                for (List<ParsedRecord> subBatch : subBatches) {
                    Timer.Sample batchSample = Timer.start();
                    try {
                        // A fresh multi-row statement is built for each sub-batch and closed after
                        // it runs; stmt itself only collects records.
                        NamedPreparedStatement upsertStmt = stmt.buildUpsert(subBatch);
                        deltaTracker.add(executeUpsertAndCount(upsertStmt, isPartitioned));
                        upsertStmt.close();
                    } finally {
                        // Recorded in finally, so failed sub-batches are timed and counted too.
                        this.writerMetrics.recordBatch("upsert", subBatch.size(), batchSample);
                    }
                }
                // Clears the collected records so the next upsert batch on this shared statement
                // starts empty.
                stmt.clearUpsertRecords();
            } else {
                // Maps the op to a metrics label; TRUNCATE and any other op get null and are not
                // recorded.
                String batchOp = switch (stmt.getOp()) {
                    case INSERT -> "insert";
                    case UPDATE -> "update";
                    case DELETE -> "delete";
                    default -> null;
                };
                Timer.Sample batchSample = Timer.start();
                try {
                    int totalUpdateCount = 0;
                    boolean successNoInfo = false;
                    // When the statement reports no success info, row counts cannot be trusted, so
                    // the check below is skipped.
                    if (!stmt.hasSuccessInfo()) {
                        successNoInfo = true;
                    }
                    // Sums the per-statement counts, skipping Statement.SUCCESS_NO_INFO entries,
                    // which carry no row count and also disable the check.
                    for (int updateCount : stmt.execute()) {
                        if (updateCount == Statement.SUCCESS_NO_INFO) {
                            successNoInfo = true;
                            continue;
                        }
                        totalUpdateCount += updateCount;
                    }
                    // Only inserts must match exactly; updates and deletes may legitimately touch
                    // fewer or more rows. Example: 3 deletes where one row is already gone give a
                    // total of 2, which is only logged at debug.
                    if (totalUpdateCount != expectedBatchSize) {
                        if (successNoInfo) {
                            // No row count is available, so the total cannot be checked.
                        } else if (stmt.getOp() == NamedPreparedStatement.OP.INSERT) {
                            throw new RowCountMismatchException(
                                    tableId,
                                    RowCountMismatchException.Operation.INSERT,
                                    expectedBatchSize, totalUpdateCount);
                        } else {
                            log.debug("records:{} resulting in totalUpdateCount:{}", expectedBatchSize,
                                    totalUpdateCount);
                        }
                    }
                    if (successNoInfo) {
                        log.info("records:{} , but no count of the number of rows it affected is available",
                                expectedBatchSize);
                    }

                    // Builds the row-count delta: inserts add the batch size even when no counts
                    // are known, updates add 0, deletes subtract the counted rows, and truncate
                    // sets the first flag. Example: 5 deletes reporting 4 rows give -4.
                    deltaTracker = switch (stmt.getOp()) {
                        case INSERT -> new DeltaTracker(false, false, Long.valueOf(expectedBatchSize));
                        case UPDATE -> new DeltaTracker(false, false, Long.valueOf(0));
                        case DELETE -> new DeltaTracker(false, false, Long.valueOf(-totalUpdateCount));
                        case TRUNCATE -> new DeltaTracker(true, false, Long.valueOf(0));
                        // UPSERT never reaches here, so the default keeps the empty tracker for
                        // any other op.
                        default -> deltaTracker;
                    };
                } finally {
                    if (batchOp != null) {
                        this.writerMetrics.recordBatch(batchOp, expectedBatchSize, batchSample);
                    }
                }
            }
        }
        final long elapsedMs = System.currentTimeMillis() - startTimeMs;
        boolean isSnapshotCopy = tableWriteStrategy.copyMode() == JdbcSinkConfig.CopyMode.SNAPSHOT_COPY;
        // Upsert timings are already logged per sub-batch by executeUpsertAndCount, so only
        // non-upsert and snapshot COPY batches are logged here.
        if (stmt.getOp() != NamedPreparedStatement.OP.UPSERT || isSnapshotCopy) {
            log.debug("Batch executed: table={}, queryType={}, count={}, executionMs={}",
                    tableId, isSnapshotCopy ? "COPY" : stmt.getOp(), expectedBatchSize, elapsedMs);
        }
        return deltaTracker;
    }

    /**
     * Only the create op counts; snapshot reads ("r") are excluded from CDC_INSERT_COPY.
     */
    private boolean isCdcInsert(ParsedRecord parsed) {
        return "c".equals(parsed.op);
    }

    /**
     * Runs the buffered COPY for one CDC insert batch and fails if the written row count differs
     * from the number of records appended.
     */
    DeltaTracker performCopy(CopyStatement copyStatement, int expectedBatchSize)
            throws SQLException {
        long startTimeMs = System.currentTimeMillis();
        final DeltaTracker result = copyStatement.execute();
        // The counter is reset here, so every CDC COPY batch is checked independently.
        final long numRows = copyStatement.getAndResetRecordsWritten();
        if (numRows != expectedBatchSize) {
            throw new RowCountMismatchException(tableId,
                    RowCountMismatchException.Operation.CDC_COPY,
                    expectedBatchSize, numRows);
        }
        final long elapsedMs = System.currentTimeMillis() - startTimeMs;
        log.debug("Batch executed: table={}, queryType=CDC_COPY, count={}, executionMs={}",
                tableId, expectedBatchSize, elapsedMs);
        return result;
    }

    /**
     * Runs one multi-row upsert and turns its result into a delta of insertedCount only, since
     * updated rows do not change the table's row count.
     */
    private DeltaTracker executeUpsertAndCount(
            NamedPreparedStatement upsertStmt,
            boolean isPartitioned) throws SQLException {
        long startTimeMs = System.currentTimeMillis();
        NamedPreparedStatement.UpsertResult upsertResult =
                upsertStmt.executeBatchUpsertAndCount(connection, isPartitioned);
        final long elapsedMs = System.currentTimeMillis() - startTimeMs;
        log.debug("Batch executed: table={}, queryType=UPSERT, inserts={}, updates={}, executionMs={}",
                tableId, upsertResult.insertedCount, upsertResult.updatedCount, elapsedMs);
        return new DeltaTracker(
                false,
                false,
                Long.valueOf(upsertResult.insertedCount));
    }

    /**
     * Per-table op-to-statement mapping: prepareStatements() must run before parseRecord(), and
     * parseRecord() returns null for records that write() should skip.
     */
    private interface StatementGenerator {
        void close() throws SQLException;

        void prepareStatements() throws SQLException;

        ParsedRecord parseRecord(final Struct key, final Struct envelope);
    }

    /**
     * Used when the table has no key fields or keyless mode is forced: creates and reads insert,
     * while updates and deletes locate rows by the before image instead of a key.
     */
    class KeylessTableStatementGenerator implements StatementGenerator {
        private NamedPreparedStatement insertStatement;
        private NamedPreparedStatement updateStatement;
        private NamedPreparedStatement deleteStatement;
        private NamedPreparedStatement truncateStatement;

        /**
         * Closes the four statements built by prepareStatements().
         */
        @Override
        public void close() throws SQLException {
            insertStatement.close();
            updateStatement.close();
            deleteStatement.close();
            truncateStatement.close();
        }

        @Override
        public void prepareStatements() {
            insertStatement = dialect.buildInsertStatement(tableId, tableDefinition, fieldsMetadata);
            deleteStatement = dialect.buildKeylessDeleteStatement(tableId, tableDefinition, fieldsMetadata);
            updateStatement = dialect.buildKeylessUpdateStatement(tableId, tableDefinition, fieldsMetadata);
            truncateStatement = dialect.buildTruncateStatement(tableId, tableDefinition);
        }

        @Override
        public ParsedRecord parseRecord(final Struct key, final Struct envelope) {
            String op = envelope.getString("op");
            Schema schema = schemaPair.valueSchema;
            switch (op) {
                case "c":
                case "r":
                    return new ParsedRecord(insertStatement,
                            key, schemaPair.keySchema,
                            envelope.getStruct("after"), schema, op);
                // The before image identifies the row and the after image supplies new values;
                // both use the value schema because they are parts of the envelope.
                case "u":
                    return new ParsedRecord(updateStatement,
                            envelope.getStruct("before"), schema,
                            envelope.getStruct("after"), schema, op);
                // Deletes carry only the before image as the row identifier and no values.
                case "d":
                    return new ParsedRecord(deleteStatement,
                            envelope.getStruct("before"), schema,
                            null, null, op);
                // Truncate carries no data; perform() turns it into a delta with the first flag
                // set.
                case "t":
                    return new ParsedRecord(truncateStatement,
                            null, null, null, null, op);
                // Unknown ops return null, and write() skips that record.
                default:
                    log.warn("unknown op value in CDC struct: {}", op);
                    return null;
            }
        }
    }

    /**
     * Sends creates, reads and updates all through upserts keyed on the record key, with deletes
     * by key.
     */
    class KeyedTableStatementGenerator implements StatementGenerator {
        private NamedPreparedStatement upsertStatement;
        private NamedPreparedStatement deleteStatement;
        private NamedPreparedStatement truncateStatement;
        // Cache for filtered upsert statements, keyed by column names set
        private final Map<Set<String>, NamedPreparedStatement> filteredUpsertStatements = new HashMap<>();

        @Override
        public void prepareStatements() throws SQLException {
            // The base upsert covers every non-key column and is used whenever no placeholder was
            // found.
            upsertStatement = dialect.buildUpsertStatement(tableId, tableDefinition, fieldsMetadata, fieldsMetadata.nonKeyColumns);
            deleteStatement = dialect.buildKeyedDeleteStatement(tableId, tableDefinition, fieldsMetadata);
            truncateStatement = dialect.buildTruncateStatement(tableId, tableDefinition);
        }


        @Override
        public ParsedRecord parseRecord(final Struct key, final Struct envelope) {
            String op = envelope.getString("op");
            switch (op) {
                case "c":
                case "r":
                case "u":
                    // Filter out Debezium placeholder for unchanged TOAST columns
                    List<ColumnId> filteredNonKeyColumns = getAvailableColumnList(envelope);
                    log.debug("Filtered nonKey columns: {}", filteredNonKeyColumns);

                    // Skip UPDATE operations where all non-key columns have unavailable values
                    if ("u".equals(op) && filteredNonKeyColumns.isEmpty()) {
                        // An update with every non-key column unavailable has nothing to set, so
                        // the record is dropped.
                        log.debug("Skipping UPDATE record with all unavailable non-key columns for table {}", tableId);
                        return null;
                    }

                    // Creates and reads with placeholders still upsert the remaining columns; a
                    // count mismatch means at least one column was dropped.
                    final boolean isExistUnavailableColumn =
                            filteredNonKeyColumns.size() != fieldsMetadata.nonKeyColumns.size();
                    var upsertStmt = upsertStatement;
                    if (isExistUnavailableColumn) {
                        // A sorted set of names is the cache key, so every record missing the same
                        // columns shares one filtered statement, and write() can batch them
                        // together by reference.
                        var columnKey = filteredNonKeyColumns.stream()
                                .map(ColumnId::name)
                                .collect(Collectors.toCollection(TreeSet::new));
                        // computeIfAbsent builds each filtered upsert once per distinct column
                        // set; the statement stays cached until close().
                        upsertStmt = filteredUpsertStatements.computeIfAbsent(columnKey,
                                k -> dialect.buildUpsertStatement(tableId, tableDefinition, fieldsMetadata, filteredNonKeyColumns));
                    }
                    // The record key becomes the identifier that splitUpsertBatch uses to keep
                    // keys unique within a sub-batch.
                    return new ParsedRecord(
                            upsertStmt, key, schemaPair.keySchema,
                            envelope.getStruct("after"), schemaPair.valueSchema, op);
                case "d":
                    // Deletes need only the key, so no value struct or schema is carried.
                    return new ParsedRecord(deleteStatement, key, schemaPair.keySchema, null, null, op);
                case "t":
                    return new ParsedRecord(truncateStatement, null, null, null, null, op);
                default:
                    log.warn("unknown op value in CDC struct: {}", op);
                    return null;
            }
        }

        /**
         * Closes the three base statements and then every cached filtered upsert, clearing the
         * cache.
         */
        @Override
        public void close() throws SQLException {
            log.debug("Closing BufferedRecords with upsertStatement `{}`, deleteStatement `{}`, truncateStatement `{}`",
                    upsertStatement, deleteStatement, truncateStatement);
            upsertStatement.close();
            deleteStatement.close();
            truncateStatement.close();
            // Close cached filtered upsert statements
            for (NamedPreparedStatement stmt : filteredUpsertStatements.values()) {
                stmt.close();
            }
            filteredUpsertStatements.clear();
        }
    }

    /**
     * Splits an upsert batch into sub-batches such that no sub-batch contains
     * two records with the same key, ensuring semantically correct upsert
     * execution within a batch.
     */
    static List<List<ParsedRecord>> splitUpsertBatch(List<ParsedRecord> records, int maxBatchSize) {
        // A limit below 1 would never let a record be placed, so it is rejected up front.
        if (maxBatchSize < 1) {
            throw new IllegalArgumentException("maxBatchSize must be at least 1");
        }
        List<List<ParsedRecord>> subBatches = new ArrayList<>();
        // Keys are compared with Struct.equals/hashCode, so structurally equal keys count as
        // duplicates.
        Set<Struct> appearedKeys = new HashSet<>();
        List<ParsedRecord> currentBatch = new ArrayList<>();
        for (ParsedRecord record : records) {
            // Starts a new sub-batch on a repeated key or a full batch, and forgets earlier keys.
            // Example: keys A, B, A, C with limit 10 give [A, B] and [A, C]; with limit 1 each
            // record is alone. The first record never triggers a split, so no empty sub-batch is
            // emitted.
            if (appearedKeys.contains(record.identifier) || currentBatch.size() >= maxBatchSize) {
                subBatches.add(currentBatch);
                appearedKeys.clear();
                currentBatch = new ArrayList<>();
            }
            appearedKeys.add(record.identifier);
            currentBatch.add(record);
        }
        // An empty input yields an empty list, since the trailing batch is added only when it
        // holds records.
        if (!currentBatch.isEmpty()) {
            subBatches.add(currentBatch);
        }
        return subBatches;
    }

    /**
     * Used for keyed tables without upsert: creates and reads become inserts, updates become keyed
     * updates, and deletes go by key.
     */
    class KeyedSeparateStatementGenerator implements StatementGenerator {
        private NamedPreparedStatement insertStatement;
        private NamedPreparedStatement updateStatement;
        private NamedPreparedStatement deleteStatement;
        private NamedPreparedStatement truncateStatement;
        // Cache for filtered update statements, keyed by column names set
        private final Map<Set<String>, NamedPreparedStatement> filteredUpdateStatements = new HashMap<>();

        @Override
        public void prepareStatements() throws SQLException {
            insertStatement = dialect.buildInsertStatement(tableId, tableDefinition, fieldsMetadata);
            updateStatement = dialect.buildKeyedUpdateStatement(tableId, tableDefinition, fieldsMetadata);
            deleteStatement = dialect.buildKeyedDeleteStatement(tableId, tableDefinition, fieldsMetadata);
            truncateStatement = dialect.buildTruncateStatement(tableId, tableDefinition);
        }


        @Override
        public ParsedRecord parseRecord(final Struct key, final Struct envelope) {
            String op = envelope.getString("op");
            Schema valueSchema = schemaPair.valueSchema;
            switch (op) {
                case "c":
                case "r":
                    return new ParsedRecord(insertStatement,
                            key, schemaPair.keySchema,
                            envelope.getStruct("after"), valueSchema, op);
                // Only updates are filtered for placeholders; inserts always write every column.
                case "u": {
                    // Filter out Debezium placeholder for unchanged TOAST columns
                    List<ColumnId> filteredNonKeyColumns = getAvailableColumnList(envelope);

                    // Skip UPDATE operations where all non-key columns have unavailable values
                    if (filteredNonKeyColumns.isEmpty()) {
                        log.debug("Skipping UPDATE record with all unavailable non-key columns for table {}", tableId);
                        return null;
                    }

                    // Any dropped column switches the record to an update statement limited to the
                    // available columns.
                    final boolean hasUnavailableColumns =
                            filteredNonKeyColumns.size() != fieldsMetadata.nonKeyColumns.size();
                    var updateStmt = updateStatement;
                    if (hasUnavailableColumns) {
                        var columnKey = filteredNonKeyColumns.stream()
                                .map(ColumnId::name)
                                .collect(Collectors.toCollection(TreeSet::new));
                        // Each distinct sorted column set builds its keyed update once and reuses
                        // it, so records missing the same columns batch together.
                        updateStmt = filteredUpdateStatements.computeIfAbsent(columnKey,
                                k -> dialect.buildKeyedUpdateStatement(tableId, tableDefinition, fieldsMetadata, filteredNonKeyColumns));
                    }
                    return new ParsedRecord(
                            updateStmt, key, schemaPair.keySchema,
                            envelope.getStruct("after"), valueSchema, op);
                }
                // Deletes use only the key; no after image is needed.
                case "d":
                    return new ParsedRecord(deleteStatement, key, schemaPair.keySchema, null, null, op);
                case "t":
                    return new ParsedRecord(truncateStatement, null, null, null, null, op);
                default:
                    log.warn("unknown op value in CDC struct: {}", op);
                    return null;
            }

        }

        /**
         * Closes the four base statements and then every cached filtered update, clearing the
         * cache.
         */
        @Override
        public void close() throws SQLException {
            insertStatement.close();
            updateStatement.close();
            deleteStatement.close();
            truncateStatement.close();
            // Close cached filtered update statements
            for (NamedPreparedStatement stmt : filteredUpdateStatements.values()) {
                stmt.close();
            }
            filteredUpdateStatements.clear();
        }
    }
}
