package com.melrinia.transporter.cdcreader.db;

import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig;
import com.melrinia.transporter.commonlib.data.DbInfoManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.openapitools.client.model.DbInfo;
import org.openapitools.client.model.TableColumn;
import org.openapitools.client.model.TableInfo;

/**
 * Base for one source database: it holds the name, dialect, connection config and info manager,
 * and close() only closes the dialect.
 */
@Slf4j
public abstract class Database implements AutoCloseable {
    /** Database name. */
    protected String name;
    /** Database dialect. */
    protected DatabaseDialect dialect;
    /** Database connection configuration. */
    protected DatabaseConnectionConfig dbConfig;
    /** Manager for data source discovery and status information. */
    protected DbInfoManager dbInfoManager;

    /** Set to true to scan table data in discovery. */
    @ConfigProperty(name = "discovery.scan.data")
    boolean discoveryScanData;

    /** Discover table schemas and check for unsupported column values. */
    public abstract void discover();

    /**
     * Create or alter a publication.
     *
     * @param replid      replication ID
     * @param wantedTables tables to add to the publications
     * @throws SQLException if an error occurs in the DB
     */
    public abstract void updatePublications(String replid, List<TableInfo> wantedTables) throws SQLException;

    /**
     * Remove the publication for this replication ID and slot if it exists.
     *
     * @param replid replication ID
     */
    public abstract void gcPublications(String replid);

    /**
     * Remove all publications created for replication IDs.
     */
    public abstract void gcPublications();


    /**
     * Sort tables by schema and table name.
     *
     * @param discoveredTables map of discovered tables.
     * @return List of tables sorted by schema and table name.
     */
    protected List<TableInfo> sortTables(Map<String, TableInfo> discoveredTables) {
        // The sort key is the schema and name joined with no separator, e.g. "hr" and "emp" sort
        // as "hremp".
        return discoveredTables.values().stream()
                .sorted(Comparator.comparing(t -> t.getSchema() + t.getName()))
                .collect(Collectors.toList());
    }

    /**
     * Check a table for unsupported features.
     * Called in discovery.
     *
     * @param table Table info.
     */
    protected void checkTableError(TableInfo table) {
        // A failed check is stored on the table instead of thrown, so one bad table does not stop
        // the others from being checked and stored.
        try {
            dialect.checkUnsupportedValues(table, discoveryScanData);
        } catch (DiscoveryException e) {
            log.warn("exception when scanning table {} for db {}", table.getName(), name, e);
            table.setError(String.format("exception when scanning table %s for db %s: %s",
                    table.getName(), name, e));
        } catch (SQLException e) {
            log.warn("could not check unsupported values for table {} of db {}", table.getName(), name, e);
            table.setError(String.format("could not check unsupported values for table %s of db %s: %s",
                    table.getName(), name, e));
        }
    }

    /**
     * Discover tables.
     *
     * @return the discovered tables
     * @throws SQLException if an error occurs in the DB
     */
    protected Map<String, TableInfo> discoverTables() throws SQLException {
        Map<String, TableInfo> discoveredTables = new HashMap<>();

        try {
            // Columns must be read first because only this pass creates TableInfo entries. The key
            // passes below attach only to tables already found and skip any others.
            try (ResultSet columnRs = dialect.getColumns()) {
                while (columnRs.next()) {
                    String schema = columnRs.getString("schema");
                    String tableName = columnRs.getString("table_name");
                    String col = columnRs.getString("column_name");
                    String datatype = columnRs.getString("datatype");

                    String key = getTableKey(schema, tableName);
                    // A new TableInfo is built only for a table's first column row. Later rows add
                    // to the same instance.
                    TableInfo table = discoveredTables.getOrDefault(key, new TableInfo().schema(schema).name(tableName));
                    table.addColumnsItem(new TableColumn().name(col).type(datatype));

                    discoveredTables.put(key, table);
                }
            }

            try (ResultSet pkRs = dialect.getPks()) {
                while (pkRs.next()) {
                    String schema = pkRs.getString("schema");
                    String tableName = pkRs.getString("table_name");
                    String column = pkRs.getString("column_name");

                    String key = getTableKey(schema, tableName);
                    TableInfo table = discoveredTables.get(key);
                    if (table != null) {
                        table.addPrimaryKeyItem(column);
                    }
                }
            }

            try (ResultSet ukRs = dialect.getUniqueKeys()) {
                // The dialect may return null when it has no unique keys. Try-with-resources skips
                // close on null, and this guard skips the loop.
                while (ukRs != null && ukRs.next()) {
                    String schema = ukRs.getString("schema");
                    String tableName = ukRs.getString("table_name");
                    String indexName = ukRs.getString("index_name");
                    String column = ukRs.getString("column_name");

                    String key = getTableKey(schema, tableName);
                    TableInfo table = discoveredTables.get(key);
                    if (table != null) {
                        table.addUniqueKeyItem(column);
                        // Every row overwrites the name, so the table keeps the index name of the
                        // last row read while columns from all rows are added.
                        table.setUniqueKeyName(indexName);
                    }
                }
            }
        } catch (SQLException e) {
            // The error is recorded in DbInfo before rethrowing, so callers that swallow the
            // exception still leave a visible status.
            log.warn("exception when discovering tables for db {}", name, e);
            dbInfoManager.setDbInfo(name, new DbInfo().name(name).type(dbConfig.type().name())
                    .error(String.format("exception when discovering tables for db %s: %s", name, e))
                    .resourceId(dbConfig.resourceId().orElse(null)));
            throw e;
        }

        // The include filter runs after the key passes, so keys of excluded tables are attached
        // and then dropped with their table.
        return discoveredTables.entrySet().stream()
                .filter(entry -> dbConfig.tableShouldBeIncluded(
                        entry.getValue().getSchema(), entry.getValue().getName()
                )).collect(Collectors.toMap(
                        Map.Entry::getKey,
                        Map.Entry::getValue)
                );
    }

    /**
     * For example, schema "public" and table "orders" give the key "public.orders".
     */
    private String getTableKey(String schema, String tableName) {
        return schema + "."  + tableName;
    }


    @Override
    public void close() throws Exception {
        dialect.close();
    }

}
