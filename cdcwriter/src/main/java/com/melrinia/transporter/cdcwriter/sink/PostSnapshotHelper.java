package com.melrinia.transporter.cdcwriter.sink;

import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialect;
import com.melrinia.transporter.cdcwriter.util.ExpressionBuilder;
import com.melrinia.transporter.cdcwriter.util.TableId;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.ExperimentalUniqueKeyConfig;
import com.melrinia.transporter.commonlib.util.Base62;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.openapitools.client.model.ConnectorConfig;
import org.openapitools.client.model.Table;

/**
 * Static helpers that add a primary or unique key to a target table once the snapshot is loaded,
 * optionally deleting duplicate rows first. Each returns the number of rows removed, and 0 when
 * nothing was applied.
 */
@Slf4j
public class PostSnapshotHelper {

    /**
     * Applies a primary key constraint for a table after snapshot completion.
     * The primary key columns are taken from the reader metadata of the source table.
     * Primary key creation is skipped entirely if no primary key is available at writer level.
     *
     * @param connectorConfig the connector configuration containing table definitions
     * @param tableId         the target table identifier
     * @param connection      the database connection
     * @param dbDialect       the database dialect for SQL generation
     * @param topic           the Kafka topic being processed
     * @param topicFieldsToTableFieldsMapping mapping of topic field names to table column names
     * @param dedupBeforeApply whether to perform deduplication before applying the constraint
     * @return the number of duplicate rows removed, or 0 if no constraint needed
     * @throws SQLException if database operations fail
     */
    public static long applyPrimaryKey(
            ConnectorConfig connectorConfig,
            TableId tableId,
            Connection connection,
            DatabaseDialect dbDialect,
            String topic,
            Map<String, Map<String, String>> topicFieldsToTableFieldsMapping,
            boolean dedupBeforeApply
    ) throws SQLException {
        // An unparseable topic or a source table with no config yields 0 without touching the
        // database.
        Optional<Table> matchingTable = findSourceTableConfig(connectorConfig, topic);
        if (matchingTable.isEmpty()) return 0;

        List<String> targetPkColumns = resolveTargetKeyColumns(
                matchingTable.get().getPrimaryKey(), tableId, connection, dbDialect, topic, topicFieldsToTableFieldsMapping
        );
        // Empty only when the source has no key columns. Partition columns are never appended to
        // an empty key, so a table without a key gets no constraint.
        if (targetPkColumns.isEmpty()) return 0;

        String tableFullName = tableId.schemaName() + "." + tableId.tableName();
        // This check runs before any deduplication, so an existing primary key never causes rows
        // to be deleted.
        if (dbDialect.hasPrimaryKey(connection, tableId)) {
            log.info("Primary key already exists on table {}, skipping", tableFullName);
            return 0;
        }

        ExpressionBuilder builder = dbDialect.expressionBuilder();
        builder.append("ALTER TABLE ");
        // Schema and table are quoted separately and joined by the dialect's delimiter.
        builder.appendIdentifier(tableId.schemaName(), true);
        builder.appendIdentifierDelimiter();
        builder.appendIdentifier(tableId.tableName(), true);
        builder.append(" ADD PRIMARY KEY (");
        builder.appendList().delimitedBy(", ")
                .transformedBy(ExpressionBuilder.identifiers())
                .of(targetPkColumns);
        builder.append(")");
        String sql = builder.toString();

        // The savepoint name differs per constraint kind.
        return applyConstraintWithDedup(tableId, connection, dbDialect, targetPkColumns, sql, dedupBeforeApply, "before_pk_apply");
    }

    /**
     * Applies a unique key constraint for a table after snapshot completion.
     * <p>
     * The resolution order is:
     * <ol>
     *   <li>If the reader already emitted {@code uniqueKey} for the source table, use that as the authoritative signal.</li>
     *   <li>Otherwise, fall back to a writer-level experimental config entry keyed by {@code schema.table}
     *       with fields {@code columns} and {@code constraintName}; no validation is performed here.</li>
     *   <li>If neither is present, the table is treated as having no unique key.</li>
     * </ol>
     *
     * @param connectorConfig the connector configuration containing table definitions
     * @param tableId         the target table identifier
     * @param connection      the database connection
     * @param dbDialect       the database dialect for SQL generation
     * @param topic           the Kafka topic being processed
     * @param topicFieldsToTableFieldsMapping mapping of topic field names to table column names
     * @param dedupBeforeApply whether to perform deduplication before applying the constraint
     * @param experimentalUniqueKeysByTable optional per-table override keyed by {@code schema.table}
     * @return the number of duplicate rows removed, or 0 if no constraint needed
     * @throws SQLException if database operations fail
     */
    public static long applyUniqueKey(
            ConnectorConfig connectorConfig,
            TableId tableId,
            Connection connection,
            DatabaseDialect dbDialect,
            String topic,
            Map<String, Map<String, String>> topicFieldsToTableFieldsMapping,
            boolean dedupBeforeApply,
            Map<String, ExperimentalUniqueKeyConfig> experimentalUniqueKeysByTable
    ) throws SQLException {
        Optional<Table> matchingTable = findSourceTableConfig(connectorConfig, topic);
        if (matchingTable.isEmpty()) return 0;

        List<String> sourceUkColumns = matchingTable.get().getUniqueKey();
        String constraintName = matchingTable.get().getUniqueKeyName();

        // Null and empty both count as "no reader key". The fallback map is keyed by the source
        // schema.table from the config, not the target table name.
        if (sourceUkColumns == null || sourceUkColumns.isEmpty()) {
            // Fall back to experimental unique-key config only when the reader emitted no unique key.
            // We trust the entry as-is — no contract validation (see method javadoc).
            ExperimentalUniqueKeyConfig experimental = experimentalUniqueKeysByTable == null
                    ? null
                    : experimentalUniqueKeysByTable.get(matchingTable.get().getSchema() + "." + matchingTable.get().getName());
            // A null override map and a missing entry both mean no unique key is applied.
            if (experimental == null) {
                return 0;
            }
            log.info("No reader-detected unique key for {}.{}; falling back to experimental unique-key config: columns={}, constraintName={}",
                    matchingTable.get().getSchema(), matchingTable.get().getName(),
                    experimental.columns(), experimental.constraintName());
            sourceUkColumns = experimental.columns();
            constraintName = experimental.constraintName();
        }

        List<String> targetUkColumns = resolveTargetKeyColumns(
                sourceUkColumns, tableId, connection, dbDialect, topic, topicFieldsToTableFieldsMapping
        );
        if (targetUkColumns.isEmpty()) return 0;

        String tableFullName = tableId.schemaName() + "." + tableId.tableName();
        // The existing-constraint check uses the resolved target columns, partition columns
        // included, and runs before any deduplication.
        if (dbDialect.hasUniqueConstraint(connection, tableId, targetUkColumns)) {
            log.info("Matching unique constraint already exists on table {} for columns {}, skipping", tableFullName, targetUkColumns);
            return 0;
        }

        // The constraint name may be null when neither source provided one; the dialect decides
        // how to handle that.
        String sql = dbDialect.buildAddUniqueConstraintSql(tableId, targetUkColumns, constraintName);

        return applyConstraintWithDedup(tableId, connection, dbDialect, targetUkColumns, sql, dedupBeforeApply, "before_uk_apply");
    }

    /**
     * Finds the source table configuration matching the given Kafka topic.
     */
    private static Optional<Table> findSourceTableConfig(ConnectorConfig connectorConfig, String topic) {
        // The topic must have at least 4 dot-separated parts; the last 2 parts are the
        // Base62-encoded schema and table names and require decoding to match the config.
        String[] topicParts = topic.split("\\.");
        // Extra leading parts are allowed; only the last two are read. A topic with three parts
        // such as "x.y.z" is rejected.
        if (topicParts.length < 4) {
            log.warn("Invalid topic format {}, expected at least 4 parts, skipping", topic);
            return Optional.empty();
        }

        // Decode Base62-encoded source table identifiers from the topic
        String sourceSchema = Base62.parseBase62(topicParts[topicParts.length - 2]);
        String sourceTable = Base62.parseBase62(topicParts[topicParts.length - 1]);
        log.info("Parsed source table from topic: {}.{}", sourceSchema, sourceTable);

        // Exact, case-sensitive match on decoded names; the first matching entry wins.
        Optional<Table> matchingTable = connectorConfig.getTableConfig().stream()
                .filter(t -> t.getSchema().equals(sourceSchema) && t.getName().equals(sourceTable))
                .findFirst();

        if (matchingTable.isEmpty()) {
            log.warn("No table config found for source {}.{}, skipping", sourceSchema, sourceTable);
        }
        return matchingTable;
    }

    /**
     * Resolves source column names to target column names, including partition key columns if needed.
     * These are Partition keys here due to the need to include partition key in any PK or UK applied
     * after snapshot completion
     */
    private static List<String> resolveTargetKeyColumns(
            List<String> sourceColumns,
            TableId tableId,
            Connection connection,
            DatabaseDialect dbDialect,
            String topic,
            Map<String, Map<String, String>> topicFieldsToTableFieldsMapping
    ) {
        if (sourceColumns == null || sourceColumns.isEmpty()) {
            log.debug("No key columns for {}.{}, skipping", tableId.schemaName(), tableId.tableName());
            return List.of();
        }

        // A topic with no mapping, or a field missing from it, keeps the source column name
        // unchanged.
        Map<String, String> fieldMapping = topicFieldsToTableFieldsMapping.getOrDefault(topic, Map.of());
        List<String> targetColumns = new ArrayList<>();
        for (String sourceCol : sourceColumns) {
            targetColumns.add(fieldMapping.getOrDefault(sourceCol, sourceCol));
        }

        // For partitioned tables, include partition key columns
        List<String> partitionKeyCols = dbDialect.getPartitionKeyColumns(connection, tableId);
        // Partition columns go after the key columns in dialect order, skipping ones already
        // present. For example, key [id] with partitions [region, id] gives [id, region].
        for (String partCol : partitionKeyCols) {
            if (targetColumns.stream().noneMatch(c -> c.equals(partCol))) {
                log.info("Appending partition key column '{}' for partitioned table {}.{}", partCol, tableId.schemaName(), tableId.tableName());
                targetColumns.add(partCol);
            }
        }

        log.info("Source key columns: {}, target columns: {}", sourceColumns, targetColumns);
        return targetColumns;
    }

    /**
     * Executes the DDL with savepoint-based rollback, retrying once after dedup if duplicates are found.
     *
     * @return total duplicate rows removed
     */
    private static long applyConstraintWithDedup(
            TableId tableId,
            Connection connection,
            DatabaseDialect dbDialect,
            List<String> keyColumns,
            String sql,
            boolean dedupBeforeApply,
            String savepointName
    ) throws SQLException {
        String tableFullName = tableId.schemaName() + "." + tableId.tableName();
        long totalRemoved = 0;

        // This deduplication runs before the savepoint is set, so rolling back to the savepoint
        // keeps its deletions.
        if (dedupBeforeApply) {
            totalRemoved += dbDialect.conductDeduplication(tableId, connection, keyColumns);
        }

        Savepoint savepoint = null;
        try {
            log.info("Starting constraint application for {} - this may take a while for very large tables. SQL: {}", tableFullName, sql);
            // The savepoint is set immediately before the DDL so a failed ALTER can be undone
            // without discarding earlier work in the same transaction.
            savepoint = connection.setSavepoint(savepointName);
            // Effectively final copy so the lambda can capture it.
            Savepoint sp = savepoint;
            dbDialect.withLongRunningOperationSettings(connection, () -> {
                try (Statement statement = connection.createStatement()) {
                    statement.execute(sql);
                    log.info("Constraint applied to table {}", tableFullName);
                    // The savepoint is released before commit. The commit makes both the DDL and
                    // any earlier deletions durable.
                    connection.releaseSavepoint(sp);
                    connection.commit();
                }
                return null;
            });
            // On first-try success only the upfront deduplication count is returned.
            return totalRemoved;
        } catch (SQLException e) {
            // A null savepoint means setSavepoint itself failed, so there is nothing to roll back
            // to.
            if (savepoint != null) {
                try {
                    connection.rollback(savepoint);
                } catch (SQLException rollbackEx) {
                    log.error("Failed to rollback to savepoint", rollbackEx);
                }
            }

            // Only a duplicate-key error gets deduplication and exactly one retry. The retry has
            // no savepoint, and any other error ends in a full rollback.
            if (dbDialect.isDuplicateKeyError(e)) {
                log.warn("Duplicate keys detected on table {} during constraint application. Starting deduplication - this may take a while for very large tables...", tableFullName);
                try {
                    long removedNum = dbDialect.conductDeduplication(tableId, connection, keyColumns);
                    totalRemoved += removedNum;
                    log.info("Deduplication complete with {} rows removed. Retrying constraint application...", removedNum);
                    // Final copy for capture by the retry lambda.
                    long totalRemovedFinal = totalRemoved;
                    return dbDialect.withLongRunningOperationSettings(connection, () -> {
                        try (Statement retryStatement = connection.createStatement()) {
                            retryStatement.execute(sql);
                            connection.commit();
                            log.info("Constraint successfully applied after deduplication on {}", tableFullName);
                            return totalRemovedFinal;
                        }
                    });
                } catch (SQLException e2) {
                    log.error("Failed during dedup or retry on table {}", tableFullName, e2);
                    // Failures leave here as an unchecked RuntimeException wrapping the
                    // SQLException, after the whole transaction is rolled back.
                    rollbackTotal(connection);
                    throw new RuntimeException(e2);
                }
            } else {
                log.error("Non-duplicate error applying constraint to table {}", tableFullName, e);
                rollbackTotal(connection);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Rolls back the whole transaction. A rollback failure is only logged, so the caller's
     * original exception is the one that propagates.
     */
    private static void rollbackTotal(Connection connection) {
        try {
            connection.rollback();
        } catch (SQLException ex) {
            log.error("Critical: Failed to rollback transaction", ex);
        }
    }
}
