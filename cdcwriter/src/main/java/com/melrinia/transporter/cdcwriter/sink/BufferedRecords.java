/*
 * Buffers the records of one table behind a RecordWriter built for the current key and "before"
 * schema pair, and flushes once the batch size is reached. A new schema pair, or a switch between
 * keyed and keyless statements in delayed-primary-key mode, flushes the buffer, closes the writer
 * and builds a new one. Each flush returns the records written together with their row-count
 * deltas.
 */
package com.melrinia.transporter.cdcwriter.sink;

import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialect;
import com.melrinia.transporter.cdcwriter.kafka.tablerow.DeltaTracker;
import com.melrinia.transporter.cdcwriter.sink.metadata.FieldsMetadata;
import com.melrinia.transporter.cdcwriter.sink.metadata.SchemaPair;
import com.melrinia.transporter.cdcwriter.util.TableDefinition;
import com.melrinia.transporter.cdcwriter.util.TableId;
import com.melrinia.transporter.commonlib.util.MigrationConfigHelper;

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
import org.openapitools.client.model.ConnectorConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class BufferedRecords {

	private static final Logger log = LoggerFactory.getLogger( MethodHandles.lookup().lookupClass());

	private final TableId tableId;
	private final JdbcSinkConfig config;
	private final DatabaseDialect dbDialect;
	private final DbStructure dbStructure;
	private final Connection connection;
	private List<SinkRecord> records = new ArrayList<>();
	private final JdbcDbWriter.TableWriteStrategy tableWriteStrategy;
	/**
	 * Set together with writer in initWriter and cleared together with it in writeAndReset. Null
	 * means the next record builds a new writer.
	 */
	private SchemaPair currentSchemaPair;
	private RecordWriter writer;
	private Map<String, WriterMetrics> writerMetrics;

	public BufferedRecords(
			final JdbcSinkConfig config,
			final TableId tableId,
			final DatabaseDialect dbDialect,
			final DbStructure dbStructure,
			final Connection connection,
			final JdbcDbWriter.TableWriteStrategy tableWriteStrategy,
			final Map<String, WriterMetrics> writerMetrics) {
		this.config = config;
		this.tableId = tableId;
		this.dbDialect = dbDialect;
		this.dbStructure = dbStructure;
		this.connection = connection;
		this.tableWriteStrategy = tableWriteStrategy;
		this.writerMetrics = writerMetrics;
	}

	/**
	 * The buffer is swapped before writing, so the records handed to the writer are no longer held
	 * here. Without a writer, the records stay buffered and an empty result is returned.
	 */
	final FlushResult flush() throws SQLException {
		if (writer != null) {
			List<SinkRecord> toWrite = records;
			records = new ArrayList<>();
			return writer.write(toWrite);
		}
		log.warn("{} records to flush, but writer is null", records.size());
		return new FlushResult(new ArrayList<>(), new DeltaTracker());
	}

	final FlushResult add(final SinkRecord record, final ConnectorConfig connectorConfig) throws SQLException {
		// Rebuilds the record with the unpacked schema and value and keeps its key, Kafka
		// coordinates, timestamp and headers.
		final SchemaAndValue schemaAndValue = JdbcDbWriter.getSchemaAndValue(record);
		final SinkRecord fullRecord = new SinkRecord(record.topic(),
				record.kafkaPartition(),
				record.keySchema(),
				record.key(),
				schemaAndValue.schema(),
				schemaAndValue.value(),
				record.kafkaOffset(),
				record.timestamp(),
				record.timestampType(),
				record.headers());
		return addUnpacked(fullRecord, false, connectorConfig);
	}

	private FlushResult addUnpacked(final SinkRecord fullRecord, final boolean isLazy, final ConnectorConfig connectorConfig)
			throws SQLException {

		// Uses the schema of the value's "before" field, so the value must be an envelope struct
		// that has that field.
		final SchemaPair schemaPair = new SchemaPair(
				fullRecord.keySchema(),
				fullRecord.valueSchema().field("before").schema()
		);

		boolean forceKeyless = false;
		if (MigrationConfigHelper.isDelayedPkEnabled(connectorConfig.getMigrationConfig())) {

			final boolean isSnapshotRecord = isSnapshotRecord(fullRecord);

			// Reuses the current writer's table definition when there is one, and looks it up only
			// when there is none.
			final TableDefinition targetTableDefinition = writer != null ? writer.tableDefinition
					: dbStructure.tableDefinitionFor(tableId, connection);
			final boolean tableHasPk = !targetTableDefinition.primaryKeyColumnNames().isEmpty();

			// Snapshot records of a table without primary key are written keyless
			forceKeyless = isSnapshotRecord && !tableHasPk;

		}

		if (currentSchemaPair == null) {
			try {
				initWriter(fullRecord.topic(), schemaPair, forceKeyless);
			} catch (Exception e) {
				throw new RuntimeException(String.format("Error writing record (topic: %s, partition: %d, offset: %d)",
						fullRecord.topic(), fullRecord.kafkaPartition(), fullRecord.kafkaOffset()), e);
			}
		}


		if (currentSchemaPair.equals(schemaPair) && !changeStatementGenerator(forceKeyless, connectorConfig)) {
			records.add(fullRecord);
			// With batchSize 500, the 499th buffered record returns an empty result and the 500th
			// triggers a flush. When isLazy is true, every record flushes at once.
			if (records.size() < config.batchSize && !isLazy) {
				return new FlushResult(new ArrayList<>(), new DeltaTracker());
			}
			log.debug("Flushing buffered records after exceeding configured batch size ({}) or after unpacking large record.", config.batchSize);
			return flush();
		} else {
			// The recursive call sees no writer and no schema pair, so it builds a new writer and
			// buffers the record. It therefore goes only one level deep. Its records and deltas
			// are merged into the first result.
			final FlushResult written = writeAndReset();
			final FlushResult newWritten = addUnpacked(fullRecord, isLazy, connectorConfig);
			// Merge result
			written.records().addAll(newWritten.records());
			written.deltaTracker().add(newWritten.deltaTracker());
			return written;
		}

	}

	private boolean isSnapshotRecord(SinkRecord record) {
		final Struct envelope = (Struct) record.value();
		final String op = envelope.getString("op");
		// Debezium-style envelopes use op "r" for snapshot reads.
		return op.equals("r");
	}

	/**
	 * Generated columns are removed from the metadata and the rest is checked against the table
	 * definition before the writer is built. Metrics are looked up by topic.
	 */
	private void initWriter(final String topic, final SchemaPair schemaPair, final boolean forceKeyless)
			throws SQLException {
		currentSchemaPair = schemaPair;
		final Map<String, String> fieldMappings = config.topicFieldsToTableFieldsMapping.getOrDefault(topic, Collections.emptyMap());
		final FieldsMetadata rawFieldsMetadata = FieldsMetadata.extract(tableId, currentSchemaPair, fieldMappings);
		final TableDefinition tableDefinition = dbStructure.tableDefinitionFor(tableId, connection);
		final FieldsMetadata fieldsMetadata = rawFieldsMetadata.filterGeneratedColumns(tableDefinition);
		RecordVerifier.verify(tableDefinition, fieldsMetadata);
		writer = new RecordWriter(connection, dbDialect, tableDefinition, config, tableWriteStrategy, fieldsMetadata, schemaPair, writerMetrics.get(topic), forceKeyless);
	}

	/**
	 * Flushes the buffered records, then closes and resets the current writer.
	 */
	private FlushResult writeAndReset() throws SQLException {
		final FlushResult written = flush();
		writer.close();
		writer = null;
		currentSchemaPair = null;
		return written;
	}

	final void close() throws SQLException {
		if (writer != null) {
			writer.close();
		}
	}

	/**
	 * Returns true when the keyless mode being asked for differs from the current statement
	 * generator. For example, a keyed writer receiving a forced-keyless snapshot record returns
	 * true. A keyless writer whose metadata has key fields and that receives a record not forced
	 * keyless also returns true.
	 */
	final boolean changeStatementGenerator(boolean forceKeyless, ConnectorConfig connectorConfig) {

		if (!MigrationConfigHelper.isDelayedPkEnabled(connectorConfig.getMigrationConfig())) {
			// The keyless statementGenerator is only used in delayed PK mode
			return false;
		}

		if (writer == null) {
			// Probably its a first write
			return false;
		}
		
		final boolean currentlyKeyed = writer.statementGenerator instanceof RecordWriter.KeyedTableStatementGenerator || writer.statementGenerator instanceof RecordWriter.KeyedSeparateStatementGenerator;
		final boolean tableHasPk = !writer.fieldsMetadata.keyFields.isEmpty();

		if (forceKeyless) {
			return currentlyKeyed;
		} else {
			return !currentlyKeyed && tableHasPk;
		}
	}
}
