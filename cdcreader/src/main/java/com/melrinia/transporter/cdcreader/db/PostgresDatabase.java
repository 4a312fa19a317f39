/*
 * Records a Postgres database's tables and per-table row counts with a DbInfoManager, and keeps
 * its publications in line with a wanted table list. discover lists tables, checks each, stores
 * them sorted, then counts rows in non-system schemas. updatePublications creates or alters the
 * publication named by replid, then calls gcPublications to drop every other publication.
 */
package com.melrinia.transporter.cdcreader.db;

import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig;
import com.melrinia.transporter.commonlib.data.DbInfoManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;

import org.openapitools.client.model.DbInfo;
import org.openapitools.client.model.TableInfo;

@Slf4j
public class PostgresDatabase extends Database {

    PostgresDatabase(String name, DatabaseDialect dialect, DatabaseConnectionConfig dbConfig,
                     DbInfoManager dbInfoManager) {
        this.name = name;
        this.dialect = dialect;
        this.dbConfig = dbConfig;
        this.dbInfoManager = dbInfoManager;
    }

    @Override
    public void discover() {
        try {
            Map<String,TableInfo> discoveredTables = discoverTables();
            // Each discovered table is checked before the DbInfo is stored, so row counting runs
            // only after all tables are checked.
            discoveredTables.values().forEach(this::checkTableError);
            dbInfoManager.setDbInfo(name,
                    new DbInfo()
                            .name(name)
                            .type(dbConfig.type().name())
                            .tables(sortTables(discoveredTables))
                            .resourceId(dbConfig.resourceId().orElse(null)));

            log.debug("discovered tables row count for db {}: {}", name, discoveredTables);
            // With no tables there is nothing to count, so the system-schema lookup is skipped.
            if (!discoveredTables.isEmpty()) {
                Set<String> systemSchemas = dialect.getSystemSchemas();
                for (String key: discoveredTables.keySet()) {
                    TableInfo table = discoveredTables.get(key);
                    if (systemSchemas.contains(table.getSchema())) {
                        continue;
                    }
                    try (ResultSet rs = dialect.getRowCount(table.getSchema(),
                            table.getName())) {
                        // Only the first row is read; if the query returns no row, getInt throws,
                        // and the catch below logs it and moves to the next table.
                        rs.next();
                        int numRows = rs.getInt("row_count");
                        // Row counts are keyed by the qualified name, e.g. schema public and table
                        // orders give "public.orders".
                        dbInfoManager.setTableRowCount(name, table.getSchema() + "." + table.getName(), numRows);
                    } catch (SQLException e) {
                        log.warn("could not get table row counts: ", e);
                    }
                }
            }
        } catch (SQLException e) {
            // A SQLException outside the per-table loop ends discovery without logging, so no row
            // counts are stored.
            return;
        }
    }

    @Override
    public void updatePublications(String replid, List<TableInfo> wantedTables) throws SQLException {
        log.info("updating publications for {}, wanted tables: {}", replid, wantedTables);
        try {
            Map<String, List<String>> actualPublications = dialect.getPublications();
            log.info("actual publications: {}", actualPublications);
            List<String> actualTables = actualPublications.get(replid);
            // A null entry means no publication named replid exists yet.
            if (actualTables == null) {
                dialect.createPublication(replid, wantedTables);
            } else if (!pubsEqual(wantedTables, actualTables)) {
                dialect.alterPublication(replid, wantedTables);
            }
            // Cleanup runs after both the create and alter paths and when nothing changed, so only
            // replid's publication remains.
            gcPublications(replid);
        } catch (SQLException e) {
            log.error("could not update publications for db {}", name, e);
            dbInfoManager.setDbError(name, String.format("could not update publications for db %s: %s", name, e));
            // The error is recorded for the db before being rethrown to the caller.
            throw e;
        }
    }

    @Override
    public void gcPublications(String replid) {
        try {
            Map<String, List<String>> actualPublications = dialect.getPublications();
            actualPublications.keySet().stream()
                    .filter(repl -> !repl.equals(replid))
                    .forEach(repl -> {
                        try {
                            log.info("dropping publication {}", repl);
                            dialect.dropPublication(repl);
                        } catch (SQLException e) {
                            // A failed drop is logged and the loop goes on to the remaining
                            // publications.
                            log.error("could not drop publication ", e);
                        }
                    });
        } catch (SQLException e) {
            log.warn("could not gc publications for db {}", name, e);
            dbInfoManager.setDbError(name, String.format("could not gc publications for db %s: %s", name, e));
        }
    }

    @Override
    public void gcPublications() {
        // No name equals null, so every publication is dropped.
        gcPublications(null);
    }

    /*
     * compare as source specified vs return from database
     * return true if equal or if the publication covers all tables, false otherwise.
     */
    protected boolean pubsEqual(List<TableInfo> wantedTables, List<String> actualTables) {
        // Wanted tables become "schema.name" strings to match the database's format.
        List<String> wantedTablesString = wantedTables.stream().map(t -> t.getSchema() + "." + t.getName()).toList();
        // The list comparison depends on order: wanted [public.a, public.b] against actual
        // [public.b, public.a] gives false, so updatePublications alters the publication.
        return ((actualTables.size() == 1 && actualTables.get(0).equals("!!___all_tables___!!")) ||
                ((actualTables.size() == wantedTables.size()) &&
                        (wantedTablesString.equals(actualTables))));
    }
}
