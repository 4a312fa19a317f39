/*
 * Buffers sink records bound for one table and writes them through a RecordWriter built for the
 * records' key schema and before-image schema. add expands each record's value and sets up a
 * writer on the first record. When the schema pair changes, add flushes the buffer, closes that
 * writer and starts a new one. A flush happens once the buffer reaches the batch size, or right
 * after a record whose value was lazily expanded, and each call returns the records actually
 * written. Source timestamps of flushed records pile up until getAndClearTimestamps takes them.
 */
package com.melrinia.transporter.cdcwriter.sink;

import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialect;
import com.melrinia.transporter.cdcwriter.lazyvalue.LazyValue;
import com.melrinia.transporter.cdcwriter.sink.metadata.FieldsMetadata;
import com.melrinia.transporter.cdcwriter.sink.metadata.SchemaPair;
import com.melrinia.transporter.cdcwriter.util.TableDefinition;
import com.melrinia.transporter.cdcwriter.util.TableId;

import java.lang.invoke.MethodHandles;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.kafka.connect.data.SchemaAndValue;
import org.apache.kafka.connect.data.Struct;
import org.apache.kafka.connect.sink.SinkRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class BufferedRecords {

    private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private final TableId tableId;
    private final JdbcSinkConfig config;
    private final DatabaseDialect dbDialect;
    private final DbStructure dbStructure;
    private final Connection connection;

    /**
     * Replaced rather than cleared on flush, so the list handed to the writer is not reused by
     * this buffer.
     */
    private List<SinkRecord> records = new ArrayList<>();
    boolean useCopy;
    
    
    /**
     * Schema pair the current writer was built for; null means no writer has been set up since the
     * last reset.
     */
    private SchemaPair currentSchemaPair;
    private RecordWriter writer;
    private List<JdbcDbWriter.TopicSourceTimestamp> timestamps = new ArrayList<>();
    private Map<String, WriterMetrics> writerMetrics;

    public BufferedRecords(
            final JdbcSinkConfig config,
            final TableId tableId,
            final DatabaseDialect dbDialect,
            final DbStructure dbStructure,
            final Connection connection,
            final boolean useCopy,
            final Map<String, WriterMetrics> writerMetrics) {
        this.config = config;
        this.tableId = tableId;
        this.dbDialect = dbDialect;
        this.dbStructure = dbStructure;
        this.connection = connection;
        this.useCopy = useCopy;
        this.writerMetrics = writerMetrics;
    }

    /**
     * Records each record's source.ts_ms with its topic, so every value must be a Struct with a
     * source struct holding ts_ms. A fresh buffer is swapped in before writing, so the buffer is
     * empty even if the write throws. With no writer, flush only warns and keeps the records.
     */
    final List<SinkRecord> flush() throws SQLException {
        if (writer != null) {
            final List<SinkRecord> toWrite = records;
            toWrite.forEach(record -> {
                Struct value = (Struct) record.value();
                long sourceTsMs = value.getStruct("source").getInt64("ts_ms");
                timestamps.add(new JdbcDbWriter.TopicSourceTimestamp(sourceTsMs, record.topic()));
            });

            records = new ArrayList<>();
            return writer.write(toWrite);
        }

        log.warn("{} records to flush, but writer is null", records.size());
        return Collections.emptyList();
    }

    final List<JdbcDbWriter.TopicSourceTimestamp> getAndClearTimestamps() {
        List<JdbcDbWriter.TopicSourceTimestamp> out = timestamps;

        timestamps = new ArrayList<>();

        return out;
    }

    /**
     * Rebuilds the record with the expanded schema and value, keeping its key, offset, timestamp
     * and headers.
     */
    final List<SinkRecord> add(final SinkRecord record) throws SQLException {
        LazyValue<SchemaAndValue> schemaAndValue = JdbcDbWriter.getSchemaAndValue(record);
        SinkRecord fullRecord = new SinkRecord(record.topic(), record.kafkaPartition(),
                record.keySchema(), record.key(),
                schemaAndValue.getValue().schema(), schemaAndValue.getValue().value(),
                record.kafkaOffset(), record.timestamp(), record.timestampType(),
                record.headers());

        return addUnpacked(fullRecord, schemaAndValue.isLazy());
    }

    private final List<SinkRecord> addUnpacked(final SinkRecord fullRecord,
            final boolean isLazyRecord) throws SQLException {

        // The value schema's before field supplies the row schema, so the value schema must have
        // that field.
        final SchemaPair schemaPair =
                new SchemaPair(fullRecord.keySchema(), fullRecord.valueSchema().field("before").schema());

        // On the first record the writer is built here, and any failure is rethrown with the
        // record's topic, partition and offset.
        if (currentSchemaPair == null) {
            try {
                initWriter(fullRecord.topic(), schemaPair);
            } catch (Exception e) {
                throw new RuntimeException(String.format("Error writing record (topic: %s, partition: %d, offset: %d)", fullRecord.topic(), fullRecord.kafkaPartition(), fullRecord.kafkaOffset()), e);
            }
        }

        // If the new schema is different, execute the pending sql
        // and reload writer
        if (!currentSchemaPair.equals(schemaPair)) {
            // Each batch needs to have the same SchemaPair, so get the buffered records out,
            // reset state and re-attempt the add
            final List<SinkRecord> written = writeAndReset();
            // After the reset currentSchemaPair is null, so this recursive call builds a writer
            // for the new pair. The result is the old batch plus anything this add flushed.
            written.addAll(addUnpacked(fullRecord, isLazyRecord));

            return written;
        }

        records.add(fullRecord);

        // For example, with batchSize 3 the third buffered record triggers a flush, while a lazily
        // expanded record is flushed at once whatever the count.
        if (records.size() >= config.batchSize || isLazyRecord) {
            log.debug("Flushing buffered records after exceeding configured batch size ({}) or after unpacking large record.", config.batchSize);
            return flush();
        }

        return Collections.emptyList();
    }

    /**
     * Uses the topic's field mappings from the config, or none if the topic has no entry. It reads
     * the table definition over this connection and verifies the fields against it before building
     * the writer.
     */
    private final void initWriter(final String topic, final SchemaPair schemaPair) throws SQLException {
        currentSchemaPair = schemaPair;

        Map<String, String> fieldMappings = config.topicFieldsToTableFieldsMapping.getOrDefault(topic, Collections.emptyMap());
        final FieldsMetadata fieldsMetadata
                = FieldsMetadata.extract(tableId, currentSchemaPair, fieldMappings);
        final TableDefinition tableDefinition
                = dbStructure.tableDefinitionFor(tableId, connection);
        // Verify the record's fields against the table definition.
        RecordVerifier.verify(tableDefinition, fieldsMetadata);
        writer = new RecordWriter(
                connection,
                dbDialect,
                tableDefinition,
                config,
                useCopy,
                fieldsMetadata,
                schemaPair,
                writerMetrics.get(topic));
    }

    /**
     * Flushes under the old writer, then clears the writer and the schema pair so the next add
     * starts over.
     */
    private final List<SinkRecord> writeAndReset() throws SQLException {
        final List<SinkRecord> written = flush();

        writer.close();
        writer = null;
        currentSchemaPair = null;

        return written;
    }

    /**
     * Closes the writer without flushing, so records still in the buffer are not written by this
     * call.
     */
    final void close() throws SQLException {
        if (writer != null) {
            writer.close();
        }
    }

}
