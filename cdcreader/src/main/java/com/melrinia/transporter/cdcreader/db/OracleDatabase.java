package com.melrinia.transporter.cdcreader.db;

import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig;
import com.melrinia.transporter.commonlib.data.DbInfoManager;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.openapitools.client.model.DbInfo;
import org.openapitools.client.model.TableInfo;

@Slf4j
public class OracleDatabase extends Database {
    // names of tables that should be ignored in table discovery.
    private static final Set<String> IGNORED_TABLE_NAMES = Set.of(
        "LOG_MINING_FLUSH"
    );

    // prefix that indicates the table name is a temp table created by Beacon.
    private static final String BEACON_TMP_TABLE_PREFIX = "EDB$TMP_";

    /**
     * Null names are kept. Ignored names must match exactly, while the prefix test ignores case,
     * so "edb$tmp_x" is excluded.
     */
    static boolean isMigratableTable(String tableName) {
        if (tableName == null) {
            return true;
        }
        return !IGNORED_TABLE_NAMES.contains(tableName)
                && !tableName.regionMatches(true, 0, BEACON_TMP_TABLE_PREFIX, 0, BEACON_TMP_TABLE_PREFIX.length());
    }

    OracleDatabase(String name, DatabaseDialect dialect, DatabaseConnectionConfig dbConfig, DbInfoManager dbInfoManager) {
        this.name = name;
        this.dialect = dialect;
        this.dbConfig = dbConfig;
        this.dbInfoManager = dbInfoManager;
    }

    @Override
    public void discover() {
        // Only discoverTables throws here, and it has already stored the error in DbInfo. In that
        // case no table list is stored.
        try {
            // This Oracle-specific filter runs after the config include filter applied in
            // discoverTables.
            Map<String, TableInfo> filteredDiscoveredTables = discoverTables()
                    .entrySet()
                    .stream()
                    .filter(e -> OracleDatabase.isMigratableTable(e.getValue().getName()))
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

            // Check for any other DB-specific discoveries.
            filteredDiscoveredTables.values().forEach(this::checkTableError);

            // store results
            dbInfoManager.setDbInfo(name, new DbInfo().name(name).type(dbConfig.type().name())
                    .tables(sortTables(filteredDiscoveredTables)).resourceId(dbConfig.resourceId().orElse(null)));

        } catch (SQLException ignored) {
            // already handled in method invocations
        }
    }

    @Override
    public void updatePublications(String replid, List<TableInfo> wantedTables) throws SQLException {
        // no publications to be done for Oracle db
    }

    @Override
    public void gcPublications(String replid) {
        // nothing to do
    }

    @Override
    public void gcPublications() {
        // nothing to do
    }
}
