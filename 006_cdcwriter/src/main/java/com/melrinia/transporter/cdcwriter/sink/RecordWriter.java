/*
 * Applies a list of Kafka Connect CDC sink records to one database table. Each record is either
 * bound to a prepared statement or appended to a COPY stream. A statement generator is chosen at
 * construction by whether the table has primary-key columns. It reads each envelope's "op" field
 * and pairs the record with a lazily prepared insert, update, upsert, delete or truncate
 * statement. write() groups consecutive records that use the same statement and calls perform()
 * when the statement changes and again at the end, so batches run in record order. Timers shared
 * through WriterMetrics record bind time, execute time, batch sizes and timestamp latency.
 */
package com.melrinia.transporter.cdcwriter.sink;

import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialect;
import com.melrinia.transporter.cdcwriter.sink.metadata.FieldsMetadata;
import com.melrinia.transporter.cdcwriter.sink.metadata.SchemaPair;
import com.melrinia.transporter.cdcwriter.util.ColumnId;
import com.melrinia.transporter.cdcwriter.util.CopyStatement;
import com.melrinia.transporter.cdcwriter.util.NamedPreparedStatement;
import com.melrinia.transporter.cdcwriter.util.ParsedRecord;
import com.melrinia.transporter.cdcwriter.util.TableDefinition;
import com.melrinia.transporter.cdcwriter.util.TableId;

import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Timer;

import java.lang.invoke.MethodHandles;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.kafka.connect.data.Field;
import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.Struct;
import org.apache.kafka.connect.sink.SinkRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class RecordWriter {
    private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    /**
     * Exact text that marks a string or bytes column whose real value was not sent; the keyed
     * upsert path drops columns holding this value.
     */
    private static final String DEBEZIUM_PLACEHOLDER = "__debezium_unavailable_value";;

    final Connection connection;

    final DatabaseDialect dialect;

    final TableId tableId;

    final TableDefinition tableDefinition;

    final JdbcSinkConfig sinkConfig;

    final FieldsMetadata fieldsMetadata;
    final SchemaPair schemaPair;
    final StatementGenerator statementGenerator;

    /**
     * When true, write() appends rows to a CopyStatement instead of binding them, and perform()
     * executes the copy and ignores its statement argument.
     */
    final boolean useCopy;
    final Timer statementBindTimer;
    final Timer performTimer;
    final DistributionSummary performDistribution;
    final Timer sourceTsMsLatency;
    final Timer tsMsLatency;

    RecordWriter(final Connection connection, final DatabaseDialect dialect,
            final TableDefinition tableDefinition,
            final JdbcSinkConfig sinkConfig, final boolean useCopy,
            final FieldsMetadata fieldsMetadata,
            final SchemaPair schemaPair, final WriterMetrics writerMetrics) throws SQLException {
        this.connection = connection;
        this.dialect = dialect;
        this.tableDefinition = tableDefinition;
        this.sinkConfig = sinkConfig;
        this.tableId = tableDefinition.id();

        this.useCopy = useCopy;

        this.fieldsMetadata = fieldsMetadata;
        this.schemaPair = schemaPair;

        // A table with no primary-key columns binds the envelope's before image for updates and
        // deletes; a keyed table binds the record key instead and writes inserts and updates as
        // upserts.
        this.statementGenerator = tableDefinition.primaryKeyColumnNames().isEmpty()
                ? new KeylessTableStatementGenerator()
                : new KeyedTableStatementGenerator();
        // Only builds the LazyStatement suppliers; no SQL reaches the connection until a record
        // first needs a given statement.
        statementGenerator.prepareStatements();

        statementBindTimer = writerMetrics.statementBindTimer;
        performTimer = writerMetrics.performTimer;
        performDistribution = writerMetrics.performDistribution;
        sourceTsMsLatency = writerMetrics.sourceTsMsLatency;
        tsMsLatency = writerMetrics.tsMsLatency;
    }

    /**
     * Closes every statement the generator prepared. The meters came from WriterMetrics and are
     * not released here.
     */
    final void close() throws SQLException {
        statementGenerator.close();
    }

    /**
     * parseRecord returns null for an op code it does not handle, and close() assumes
     * prepareStatements() has already run.
     */
    private interface StatementGenerator {
        void prepareStatements() throws SQLException;

        ParsedRecord parseRecord(Struct key, Struct envelope);

        void close() throws SQLException;
    }

    /**
     * Builds and prepares its statement on the first get() and returns that same instance
     * afterwards, so write() can detect a change of statement by reference.
     */
    private class LazyStatement implements AutoCloseable {
        final Supplier<NamedPreparedStatement> statementSupplier;
        NamedPreparedStatement statement;

        LazyStatement(final Supplier<NamedPreparedStatement> statementSupplier) {
            this.statementSupplier = statementSupplier;
        }

        public NamedPreparedStatement get() {
            if (statement == null) {
                statement = statementSupplier.get();
                try {
                    statement.prepare(connection);
                } catch (SQLException e) {
                    // get() can't throw a checked exception, so a prepare failure surfaces as an
                    // unchecked IllegalStateException that carries the SQLException as its cause.
                    throw new IllegalStateException("Can't prepare statement " + statement, e);
                }
            }
            return statement;
        }

        @Override
        public void close() throws SQLException {
            if (statement != null) {
                statement.close();
                // Clearing the field means a later get() builds and prepares a fresh statement
                // instead of returning a closed one.
                statement = null;
            }
        }

        @Override
        public String toString() {
            // Gives "N/A" for a statement that was never prepared; the keyed close() debug log
            // relies on this.
            return Optional.ofNullable(statement)
                    .map(NamedPreparedStatement::toString)
                    .orElse("N/A");
        }
    }

    /**
     * Maps ops c and r to an insert of the after image, u to an update that uses both before and
     * after, d to a delete that uses before, and t to a truncate that carries no data.
     */
    private class KeylessTableStatementGenerator implements StatementGenerator {
        private LazyStatement insertStatement;
        private LazyStatement updateStatement;
        private LazyStatement deleteStatement;
        private LazyStatement truncateStatement;

        @Override
        public void close() throws SQLException {
            // Each LazyStatement closes only what it actually prepared, so statements that were
            // never used cost nothing here.
            insertStatement.close();
            updateStatement.close();
            deleteStatement.close();
            truncateStatement.close();
        }

        @Override
        public void prepareStatements() throws SQLException {
            insertStatement = new LazyStatement(() -> dialect.buildInsertStatement(
                    tableId, tableDefinition,
                    fieldsMetadata));
            deleteStatement = new LazyStatement(() -> dialect.buildKeylessDeleteStatement(
                    tableId, tableDefinition,
                    fieldsMetadata));
            updateStatement = new LazyStatement(() -> dialect.buildKeylessUpdateStatement(
                    tableId, tableDefinition,
                    fieldsMetadata));
            truncateStatement = new LazyStatement(() -> dialect.buildTruncateStatement(tableId, tableDefinition));
        }

        @Override
        public ParsedRecord parseRecord(final Struct key, final Struct envelope) {
            final String op = envelope.getString("op");
            // The one value schema describes both the before and after images.
            final Schema schema = schemaPair.valueSchema;
            // A null op makes this switch throw NullPointerException; write() logs it with the
            // record's position and rethrows it.
            switch (op) {
                case "c", "r" -> {
                    return new ParsedRecord(insertStatement.get(),
                            null, null,
                            envelope.getStruct("after"), schema);
                }
                case "u" -> {
                    return new ParsedRecord(updateStatement.get(),
                            envelope.getStruct("before"), schema,
                            envelope.getStruct("after"), schema);
                }
                case "d" -> {
                    return new ParsedRecord(deleteStatement.get(),
                            envelope.getStruct("before"), schema,
                            null, null);
                }
                case "t" -> {
                    return new ParsedRecord(truncateStatement.get(),
                            null, null,
                            null, null);
                }
                default -> {
                    log.warn("unknown op value in CDC struct: {}", op);
                    return null;
                }
            }
        }
    }

    /**
     * Ops c, u and r become upserts keyed by the record key, d a delete by key, and t a truncate.
     * Upserts whose after image holds placeholder values use a cached variant that leaves those
     * columns out.
     */
    private class KeyedTableStatementGenerator implements StatementGenerator {
        /**
         * Keyed by the names of the remaining non-key columns, in nonKeyColumns order, so each
         * distinct subset prepares one statement and reuses it. Entries are removed only in
         * close().
         */
        private final Map<List<String>, LazyStatement> upsertStatementsForLobs = new HashMap<>();
        private LazyStatement upsertStatement;
        private LazyStatement deleteStatement;
        private LazyStatement truncateStatement;

        @Override
        public void prepareStatements() throws SQLException {
            upsertStatement = new LazyStatement(() -> dialect.buildUpsertStatement(
                    tableId, tableDefinition,
                    fieldsMetadata,
                    fieldsMetadata.nonKeyColumns));
            deleteStatement = new LazyStatement(() -> dialect.buildKeyedDeleteStatement(
                    tableId, tableDefinition,
                    fieldsMetadata));
            truncateStatement = new LazyStatement(() -> dialect.buildTruncateStatement(tableId, tableDefinition));
        }

        @Override
        public ParsedRecord parseRecord(final Struct key, final Struct envelope) {
            final String op = envelope.getString("op");
            switch (op) {
                case "c", "u", "r" -> {
                    LazyStatement upsertStatementForLobs = null;
                    List<ColumnId> filteredNonKeyColumns = getUnavailableColumnList(envelope);
                    log.debug("Filtered nonKey columns: {}", filteredNonKeyColumns);

                    // The filtered list is a subset of nonKeyColumns, so a shorter list means at
                    // least one column was dropped. For example, with 5 non-key columns and 1
                    // placeholder there are 4 names, and those 4 names select or create the cached
                    // statement.
                    boolean isExistUnavailableColumn = (filteredNonKeyColumns.size() != fieldsMetadata.nonKeyColumns.size());
                    if (isExistUnavailableColumn) {
                        upsertStatementForLobs = upsertStatementsForLobs.computeIfAbsent(
                                filteredNonKeyColumns.stream().map(ColumnId::name).collect(Collectors.toList()),
                                k -> new LazyStatement(() -> dialect.buildUpsertStatement(
                                tableId, tableDefinition,
                                fieldsMetadata,
                                filteredNonKeyColumns)));
                    }
                    // Key values come from the record key, not the before image. The after image
                    // supplies the column values.
                    return new ParsedRecord(
                            isExistUnavailableColumn ? upsertStatementForLobs.get() : upsertStatement.get(),
                            key, schemaPair.keySchema,
                            envelope.getStruct("after"), schemaPair.valueSchema);
                }
                case "d" -> {
                    return new ParsedRecord(deleteStatement.get(),
                            key, schemaPair.keySchema,
                            null, null);
                }
                case "t" -> {
                    return new ParsedRecord(truncateStatement.get(),
                            null, null,
                            null, null);
                }
                default -> {
                    log.warn("unknown op value in CDC struct: {}", op);
                    return null;
                }
            }
        }

        /**
         * Checks each STRING and BYTES field of the after image against the placeholder and
         * collects the matching names in upper case. It returns nonKeyColumns minus those names as
         * new ColumnId objects. If there is no after image, every non-key column is returned.
         */
        private List<ColumnId> getUnavailableColumnList(Struct envelop){
            Set<String> fieldsNeedIgnore = new HashSet<>();
            Struct afterFieldValue = envelop.getStruct("after");
            if (afterFieldValue != null) {
                List<Field> fields = afterFieldValue.schema().fields();
                for (Field field : fields) {
                    //We can only get custom unavailable value from string type or bytes type, only do when the value type is these two
                    Schema.Type filedType = field.schema().type();
                    switch (filedType) {
                        case STRING: {
                            //Want to check whether this filed's value is from debezium's unavailable value, which can't write into target lob
                            String fieldValueString = afterFieldValue.getString(field.name());
                            ValidateFieldValueAndAddFieldToSet(fieldValueString,field.name(),fieldsNeedIgnore);
                        }
                        break;
                        case BYTES: {
                            // transform bytes value into string
                            Object fieldValueObj = afterFieldValue.get(field.name());
                            if (fieldValueObj instanceof ByteBuffer) {
                                try {
                                    // Decodes the buffer's whole backing array as UTF-8. A buffer
                                    // without an accessible array makes array() throw; that is
                                    // logged and the column stays in the statement.
                                    String fieldValueString = new String(((ByteBuffer) fieldValueObj).array(), StandardCharsets.UTF_8);
                                    ValidateFieldValueAndAddFieldToSet(fieldValueString,field.name(),fieldsNeedIgnore);
                                } catch (Exception e) {
                                    log.error("Encounter error when transforming bytes to string, error: {}", e.getMessage());
                                }
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
            }
            List<ColumnId> filteredNonKeyColumns = fieldsMetadata.nonKeyColumns.stream()
                    .filter(columnId -> !(fieldsNeedIgnore.contains(columnId.name().toUpperCase())))
                    .map(columnId -> new ColumnId(columnId.tableId(), columnId.name(), columnId.aliasOrName()))
                    .collect(Collectors.toList());
            return filteredNonKeyColumns;
        }

        /**
         * Records the field only when its value equals the placeholder exactly; a null value is
         * treated as available and changes nothing.
         */
        private void ValidateFieldValueAndAddFieldToSet(String fieldValueString, String fieldName, Set<String> fieldsNeedIgnore) {
            if (fieldValueString != null) {
                if (fieldValueString.equals(DEBEZIUM_PLACEHOLDER)) {
                    fieldsNeedIgnore.add(fieldName.toUpperCase());
                }
            }
        }

        @Override
        public void close() throws SQLException {
            // Statements that were never prepared print as "N/A" through LazyStatement.toString().
            log.debug(
                    "Closing BufferedRecords with upsertStatement `{}`,"
                            + " deleteStatement `{}`, truncateStatement `{}`",
                    upsertStatement,
                    deleteStatement,
                    truncateStatement);
            upsertStatement.close();
            // Closes every cached LOB variant and then empties the map so that no closed statement
            // can be picked again.
            for (LazyStatement lobStatement : upsertStatementsForLobs.values()) {
                lobStatement.close();
            }
            upsertStatementsForLobs.clear();
            deleteStatement.close();
            truncateStatement.close();
        }
    }

    /**
     * Returns the same list it was given. An empty input instead gives a new empty list. Each
     * value must be a Struct envelope with an int64 ts_ms and a source struct with its own ts_ms.
     * A parse failure is logged with topic, partition and offset, then rethrown, and the rest of
     * the list is not written.
     */
    List<SinkRecord> write(final List<SinkRecord> records) throws SQLException {
        if (records.isEmpty()) {
            log.debug("Records is empty");
            return new ArrayList<>();
        }
        log.debug("Flushing {} buffered records", records.size());

        NamedPreparedStatement lastStatement = null;

        CopyStatement copyStatement = null;
        int batchSize = 0;
        if (useCopy) {
            log.debug("Using COPY mode to apply {} records...", records.size());
            // One CopyStatement serves every flush in this call; perform() resets its row counter
            // after each execute.
            copyStatement = new CopyStatement(dialect, connection, fieldsMetadata, tableDefinition,
                    sinkConfig.pgCopyMaxBytes);
        }

        for (final SinkRecord record : records) {
            // Skipped records do not count toward batchSize, so they never cause a flush.
            if (record.value() == null) {
                // Records without a value are skipped
                continue;
            }
            ParsedRecord parsed;
            try {
                Struct value = (Struct) record.value();
                // Latency is the current time minus the envelope's ts_ms; with now at 1,000,500 ms
                // and ts_ms at 1,000,000 this records 500 ms. It is recorded before parsing, so a
                // record that then fails to parse still counts.
                tsMsLatency.record(Duration.ofMillis(System.currentTimeMillis() - value.getInt64("ts_ms")));
                sourceTsMsLatency.record(Duration.ofMillis(System.currentTimeMillis() - value.getStruct("source").getInt64("ts_ms")));
                if (record.key() == null) {
                    parsed = statementGenerator.parseRecord(null, value);
                } else {
                    parsed = statementGenerator.parseRecord((Struct) record.key(), value);
                }
            } catch (Exception e) {
                log.warn("cannot parse record {}-{}:{}): {}", record.topic(), record.kafkaPartition(),
                        record.kafkaOffset(), e.getMessage());
                throw e;
            }

            // A flush happens only when the statement instance changes. For example, ops c, c, d,
            // c give batches of 2, 1 and 1: upsert, delete, upsert. In COPY mode the same check
            // splits the copy at those points.
            if (parsed.statement != lastStatement && lastStatement != null) {
                perform(lastStatement, copyStatement, batchSize);
                batchSize = 0;
            }
            lastStatement = parsed.statement;

            final Timer.Sample sample = Timer.start();
            if (useCopy) {
                copyStatement.append(parsed);
            } else {
                parsed.statement.bind(connection, parsed);
            }
            sample.stop(statementBindTimer);
            batchSize++;
        }
        // batchSize is above zero only if some record reached the bind step, which also means
        // lastStatement is set.
        if (batchSize > 0) {
            perform(lastStatement, copyStatement, batchSize);
        }
        return records;
    }

    private void perform(final NamedPreparedStatement stmt, final CopyStatement copyStatement,
            final int expectedBatchSize) throws SQLException {
        // Records the batch size before executing, so a batch whose execute throws is still
        // counted.
        performDistribution.record(expectedBatchSize);
        Timer.Sample sample = Timer.start();
        if (useCopy) {
            copyStatement.execute();
            long numRows = copyStatement.getRecordsWritten();
            // A row-count mismatch only logs a warning. Resetting the counter lets the next batch
            // count from zero.
            if (numRows != expectedBatchSize) {
                log.warn("Copy returned fewer records {} than expected {}",
                        numRows, expectedBatchSize);
            }
            copyStatement.resetRecordsWritten();
        } else {
            int totalUpdateCount = 0;
            boolean successNoInfo = false;
            // A statement that reports no success info makes the total unknowable, so the count
            // check is turned off for this batch.
            if (!stmt.hasSuccessInfo()) {
                successNoInfo = true;
            }
            // Entries equal to SUCCESS_NO_INFO are not added to the total. For a batch of 3,
            // counts [1,1,1] pass silently, while [1,0,1] total 2 and log a warning.
            for (int updateCount : stmt.execute()) {
                if (updateCount == Statement.SUCCESS_NO_INFO) {
                    successNoInfo = true;
                } else {
                    totalUpdateCount += updateCount;
                }
            }

            // A mismatch only logs. A delete or update that matches zero rows or several rows per
            // record is enough to trigger it.
            if (totalUpdateCount != expectedBatchSize && !successNoInfo) {
                log.warn("records:{} resulting in in totalUpdateCount:{}",
                        expectedBatchSize, totalUpdateCount);
            }
            if (successNoInfo) {
                log.info("records:{} , but no count of the number of rows it affected is available", expectedBatchSize);
            }
        }
        sample.stop(performTimer);
    }

}
