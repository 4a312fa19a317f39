/*
 * Handles the Postgres side of the CDC reader's database access. It reads column, primary-key and
 * replica-identity metadata from the system catalogs, and it creates, alters and drops the
 * logical-replication publications and slots that CDC uses. The query and publication methods
 * first call checkConnection, which opens a JDBC connection on first use or replaces one that no
 * longer answers. Each (re)connect prepares the fixed catalog queries again, so the statement
 * fields always belong to the current connection. getPublications also drops inactive replication
 * slots that no found publication accounts for. Creating or altering a publication first runs a
 * replica-identity pre-flight that rejects tables without a usable identity.
 */
package com.melrinia.transporter.cdcreader.db;

import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.openapitools.client.model.TableColumn;
import org.openapitools.client.model.TableInfo;

/**
 * Lombok builds the constructor from the final instance fields in declaration order (dbName,
 * config, pgPubName); no connection is opened until the first call that needs one.
 */
@Slf4j
@RequiredArgsConstructor
public class PostgresDialect implements DatabaseDialect {

    /**
     * Lists every user column of ordinary, foreign and partitioned tables in attribute order,
     * skipping system schemas, system columns (attnum <= 0), dropped columns and partitions whose
     * parent is partitioned, so only partition roots appear. The datatype label is 'enum' for
     * enum-typed columns, the base type for domains over catalog types, the formatted catalog type
     * with modifiers (for example character varying(20)), the bare name for vector, halfvec and
     * sparsevec, and 'user_defined' for everything else.
     */
    private static final String PG_TABLE_COLS_QUERY = String.join("\n",
        "WITH enums AS (",
        "    select",
        "        e.enumtypid as enum_type_oid,",
        "        STRING_AGG(e.enumlabel, ', ') as enum_values",
        "    FROM",
        "        pg_enum e",
        "    GROUP BY",
        "        e.enumtypid",
        ")",
        "SELECT",
        "    pn.nspname AS schema,",
        "    pc.relname AS table_name,",
        "    pa.attname AS column_name,",
        "    CASE",
        "        WHEN e.enum_values is not null THEN 'enum'",
        "        ELSE CASE",
        "                 WHEN pt.typtype = 'd'",
        "                     AND pnbt.nspname = 'pg_catalog' THEN format_type(pt.typbasetype, pt.typtypmod)",
        "                 WHEN pt.typtype != 'd'",
        "            AND pnt.nspname = 'pg_catalog' THEN format_type(pa.atttypid, pa.atttypmod)",
        "                 WHEN pnt.nspname != 'pg_catalog'",
        "            AND pt.typname IN ('vector', 'halfvec', 'sparsevec') THEN pt.typname",
        "      ELSE 'user_defined'",
        "    END",
        "    END AS datatype",
        "FROM",
        "  pg_class pc",
        "  JOIN pg_namespace pn ON pc.relnamespace = pn.oid",
        "  JOIN pg_attribute pa ON pa.attrelid = pc.oid",
        "  JOIN (",
        "    pg_type pt",
        "    JOIN pg_namespace pnt ON (pt.typnamespace = pnt.oid)",
        "  ) ON pa.atttypid = pt.oid",
        "  LEFT JOIN (",
        "    pg_type pbt",
        "    JOIN pg_namespace pnbt ON (pbt.typnamespace = pnbt.oid)",
        "  ) ON (",
        "    pt.typtype = 'd'",
        "    AND pt.typbasetype = pbt.oid",
        "  )",
        "  LEFT JOIN pg_attrdef pad ON pa.attrelid = pad.adrelid",
        "  AND pa.attnum = pad.adnum",
        "  LEFT JOIN enums e ON e.enum_type_oid = pa.atttypid",
        "WHERE",
        "  pn.nspname NOT IN (",
        "    'pg_catalog',",
        "    'information_schema',",
        "    'pg_toast',",
        "    'pg_internal',",
        "    'sys'",
        "  )",
        "  AND pc.relkind IN ('r', 'f', 'p')",
        "  AND NOT EXISTS (",
        "    SELECT 1 FROM pg_inherits pi",
        "    JOIN pg_class parent_class ON pi.inhparent = parent_class.oid",
        "    WHERE pi.inhrelid = pc.oid AND parent_class.relkind = 'p'",
        "  )",
        "  AND pa.attnum > 0",
        "  AND NOT pa.attisdropped",
        "ORDER BY pn.nspname, pc.relname, pa.attnum");

    /**
     * Primary-key columns per table within the configured catalog, ordered by ordinal_position so
     * composite keys come back in key order; the single parameter is bound once in
     * prepareStatements.
     */
    private static final String PG_PK_COLUMNS_QUERY = String.join("\n",
        "SELECT col.table_schema AS schema, col.table_name AS table_name, col.column_name AS column_name",
        "FROM information_schema.key_column_usage col, information_schema.table_constraints tab",
        "WHERE",
        "tab.table_catalog=col.table_catalog AND",
        "tab.table_schema=col.table_schema AND",
        "tab.table_name=col.table_name AND",
        "tab.constraint_name=col.constraint_name AND",
        "tab.constraint_catalog=col.constraint_catalog AND",
        "tab.constraint_schema=col.constraint_schema AND",
        "tab.constraint_type='PRIMARY KEY' AND",
        "tab.table_catalog=? AND",
        "tab.table_schema NOT IN ('information_schema', 'pg_catalog')",
        "ORDER BY tab.table_schema, tab.table_name, col.ordinal_position");

    /*
    Columns of the index used as the REPLICA IDENTITY of each table, in key
    order. This is sourced from pg_index (indisreplident) rather than from
    pg_constraint, so only the index Postgres actually uses for identity
    matching is reported.
     */
    private static final String PG_REPLICA_IDENTITY_COLUMNS_QUERY = String.join("\n",
        "SELECT n.nspname AS schema, c.relname AS table_name, ci.relname AS index_name, a.attname AS column_name",
        "FROM pg_index i",
        "JOIN pg_class c ON c.oid = i.indrelid",
        "JOIN pg_class ci ON ci.oid = i.indexrelid",
        "JOIN pg_namespace n ON n.oid = c.relnamespace",
        "JOIN LATERAL unnest(i.indkey) WITH ORDINALITY AS k(attnum, ord) ON true",
        "JOIN pg_attribute a ON a.attrelid = c.oid AND a.attnum = k.attnum",
        "WHERE i.indisreplident",
        "  AND k.ord <= i.indnkeyatts",
        "  AND k.attnum > 0",
        "  AND n.nspname NOT IN ('information_schema', 'pg_catalog')",
        "ORDER BY n.nspname, c.relname, k.ord"
    );
    
    /**
     * The LEFT JOIN keeps a publication with no tables as one row whose schema and table are null;
     * the LIKE parameter is bound once to '%' plus the publication suffix, so it matches any name
     * ending in that suffix.
     */
    private static final String PG_PUBLICATIONS_QUERY = String.join("\n",
        "SELECT pub.pubname AS name, pub.puballtables as alltables, tab.schemaname AS schema, tab.tablename AS table",
        "FROM pg_catalog.pg_publication AS pub LEFT JOIN pg_catalog.pg_publication_tables tab",
        "ON pub.pubname = tab.pubname",
        "WHERE pub.pubname LIKE ?"
    );

    /**
     * Only logical slots on the configured database whose names end in the slot suffix are
     * returned, so slots from other databases or other tools are never considered for cleanup.
     */
    private static final String PG_REPLICATION_SLOTS_QUERY = String.join("\n",
        "SELECT slot_name, active FROM pg_catalog.pg_replication_slots",
        "WHERE database = ? AND slot_type = 'logical' AND slot_name LIKE ?"
    );

    /**
     * The CTE makes the drop conditional: if no slot has that name the CTE is empty,
     * pg_drop_replication_slot is never called and the statement succeeds with no rows.
     */
    private static final String PG_DROP_SLOT_QUERY = String.join("\n",
        "WITH slot AS (SELECT slot_name FROM pg_catalog.pg_replication_slots WHERE slot_name=?)",
        "SELECT pg_drop_replication_slot(slot_name) FROM slot"
    );

    /**
     * Marker stored as the sole table entry of a publication that covers all tables, in place of
     * listing them.
     */
    public static final String PUB_ALL_TABLES = "!!___all_tables___!!";

    /**
     * These statements are created by prepareStatements on the current connection and are replaced
     * whenever checkConnection reconnects.
     */
    private PreparedStatement tableColsStmt;
    private PreparedStatement pkColsStmt;
    private PreparedStatement uniqueKeyColsStmt;
    private PreparedStatement pubStmt;
    private PreparedStatement replSlotsStmt;
    private PreparedStatement dropSlotStmt;

    /**
     * Null until the first checkConnection call opens it.
     */
    private Connection con;

    private final String dbName;
    private final DatabaseConfig config;
    private final PgPubName pgPubName;

    /**
     * Builds connection properties in three layers: built-in defaults, then the free-form JDBC
     * options from config, then the typed config settings, each later layer overriding the earlier
     * one.
     */
    private void connect() throws SQLException {
        // setup extra properties
        DatabaseConnectionConfig dbConfig = config.databases().get(this.dbName);
        String url = dbConfig.url();
        Properties props = new Properties();
        props.setProperty("user", dbConfig.username().get());
        props.setProperty("password", dbConfig.password().get());
        // The Postgres JDBC driver reads these timeouts as seconds.
        props.setProperty("loginTimeout", "5");
        props.setProperty("connectTimeout", "5");
        props.setProperty("socketTimeout", "60");
        props.setProperty("tcpKeepAlive", "true");

        // set sslmode to "require" by default unless config says otherwise
        props.setProperty("sslmode", "require");
        // add any additional jdbc options first so the settings below can override them
        dbConfig.getJdbcOptionsMap().forEach(props::setProperty);
        // override any options as per premade config settings
        dbConfig.socketTimeout().ifPresent(v -> props.setProperty("socketTimeout", String.valueOf(v)));
        dbConfig.tcpKeepAlive().ifPresent(v -> props.setProperty("tcpKeepAlive", String.valueOf(v)));
        // STRICT maps to verify-full, WEAK to prefer, and any other value to require; without a
        // configured mode, an sslmode from the JDBC options map wins over the require default.
        dbConfig.sslMode().ifPresent(sslMode -> {
            switch (sslMode) {
            case STRICT:
                props.setProperty("sslmode", "verify-full");
                break;
            case WEAK:
                props.setProperty("sslmode", "prefer");
                break;
            default:
                props.setProperty("sslmode", "require");
                break;
            }
        });

        // try to connect
        log.debug("trying to establish Postgres connection at {}", url);
        // If this throws, con is not reassigned, so a later checkConnection sees the old closed
        // connection fail validation and tries again.
        con = DriverManager.getConnection(url, props);
        // Statements must be prepared right after connecting because the ones from a previous
        // connection cannot be used on the new one.
        prepareStatements();
        log.debug("successfully established postgresql connection");
    }

    private void prepareStatements() throws SQLException {
        DatabaseConnectionConfig dbConfig = config.databases().get(this.dbName);

        tableColsStmt = con.prepareStatement(PG_TABLE_COLS_QUERY);
        log.debug("prepared statement: {}", tableColsStmt.toString());

        pkColsStmt = con.prepareStatement(PG_PK_COLUMNS_QUERY);
        // Parameters that never change for this instance are bound here once, so the getters can
        // execute the statements without rebinding.
        pkColsStmt.setString(1, dbConfig.catalog());

        uniqueKeyColsStmt = con.prepareStatement(PG_REPLICA_IDENTITY_COLUMNS_QUERY);

        pubStmt = con.prepareStatement(PG_PUBLICATIONS_QUERY);
        pubStmt.setString(1, "%" + pgPubName.pgPublicationNameSuffix());

        replSlotsStmt = con.prepareStatement(PG_REPLICATION_SLOTS_QUERY);
        replSlotsStmt.setString(1, dbConfig.catalog());
        replSlotsStmt.setString(2, "%" + pgPubName.pgSlotNameSuffix());

        dropSlotStmt = con.prepareStatement(PG_DROP_SLOT_QUERY);
    }

    /**
     * Opens the connection lazily on first use and replaces it when isValid fails, so callers can
     * run the prepared statements right after this returns.
     */
    private void checkConnection() throws SQLException {
        if (con == null) {
            connect();
        } else if (!con.isValid(5)) {
            try {
                log.warn("closing postgres connection");
                con.close();
            } catch (SQLException e) {
                log.warn("Failed to close postgres connection", e);
            } finally {
                // Reconnecting in finally makes a failed close still lead to a fresh connection.
                connect();
            }
        }
    }

    @Override
    public ResultSet getColumns() throws SQLException {
        checkConnection();
        return tableColsStmt.executeQuery();
    }

    @Override
    public ResultSet getPks() throws SQLException {
        checkConnection();
        return pkColsStmt.executeQuery();
    }

    @Override
    public ResultSet getUniqueKeys() throws SQLException {
        checkConnection();
        return uniqueKeyColsStmt.executeQuery();
    }

    @Override
    public void close() throws Exception {
        if (con != null) con.close();
    }

    @Override
    public ResultSet getRowCount(String schema, String table) throws SQLException {
        checkConnection();
        // The inner LIMIT 1 caps the count, so row_count is 0 for an empty table and 1 otherwise,
        // telling whether the table has rows rather than how many.
        PreparedStatement rowCountStmt = con
            .prepareStatement(String.format("SELECT count(sub.*) AS row_count FROM (SELECT * FROM %s LIMIT 1) sub", quoteTableName(schema, table)));
        return rowCountStmt.executeQuery();
    }

    @Override
    public Set<String> getSystemSchemas() {
        // A fixed set, independent of the connection, so no connection check is needed.
        return Set.of("sys", "livecompare");
    }

    private String quoteTableName(String schema, String table) {
        // For example, schema public and table my"t give "public"."my""t".
        return String.format("\"%s\".\"%s\"", escapeIdentifier(schema), escapeIdentifier(table));
    }

    // double embedded quotes so the name stays a single quoted identifier
    private static String escapeIdentifier(String name) {
        return name == null ? null : name.replace("\"", "\"\"");
    }

    @Override
    public Map<String, List<String>> getPublications() throws SQLException {
        log.info("querying existing publications in database");
        checkConnection();

        Map<String, List<String>> pubs = new HashMap<>();
        ResultSet rs = pubStmt.executeQuery();
        while (rs.next()) {
            String pubname = rs.getString("name");
            boolean allTables = rs.getBoolean("alltables");
            String schema = rs.getString("schema");
            String table = rs.getString("table");
            // Publication names are mapped to their abstract prefix, so all rows of one
            // publication merge into one map entry.
            String abstractPubName = pgPubName.pgPublicationPrefix(pubname);
            List<String> tables = pubs.get(abstractPubName);
            
            // Each row of an all-tables publication replaces the entry with the single marker
            // list.
            if (allTables) {
                pubs.put(abstractPubName, Arrays.asList(PUB_ALL_TABLES));
            } else {                
                if (tables == null) {
                    tables = new ArrayList<String>();
                    pubs.put(abstractPubName, tables);
                }
                // A publication with no tables yields one row with a null schema, which leaves an
                // empty list, so it still appears in the result.
                if (schema != null && !schema.equals("")) {
                    String fqtable = schema + "." + table;
                    tables.add(fqtable);
                }                
            }
        }
        rs.close();

        log.info("found publications: {}", pubs);

        // Slot cleanup runs only after every publication is known, since the wanted slot names are
        // derived from the map's keys.
        cleanReplicationSlots(pubs);

        return pubs;
    }

    /**
     * Runs on con without its own checkConnection, relying on getPublications having checked it
     * just before.
     */
    private void cleanReplicationSlots(Map<String, List<String>> pubs) throws SQLException {
        log.info("cleaning up extraneous replication slots");

        ResultSet rs = replSlotsStmt.executeQuery();
        Map<String, Boolean> slots = new HashMap<>();
        while (rs.next()) {
            String slotname = rs.getString("slot_name");
            Boolean active = rs.getBoolean("active");
            slots.put(slotname, active);
        }
        rs.close();

        // Removes a leading config id followed by a dash from each publication prefix and turns
        // the rest into a slot name, giving the set of slots still in use.
        Set<String> wantedSlots = pubs.keySet().stream().map(pubPrefix -> {
            String replname = pubPrefix.replaceFirst("^" + this.config.id() + "-", "");
            return pgPubName.pgSlotName(replname);
        }).collect(Collectors.toSet());

        for (Map.Entry<String, Boolean> entry : slots.entrySet()) {
            String slotname = entry.getKey();
            Boolean active = entry.getValue();
            if (!wantedSlots.contains(slotname)) {
                // Active slots are only logged and left in place; only inactive ones not in the
                // wanted set are dropped.
                if (active) {
                    log.warn("found unwanted but active replication slot '{}' -- not cleaning up", slotname);
                } else {
                    log.info("found unwanted and inactive replication slot '{}' -- cleaning up", slotname);
                    // drop the stale slot through the SQL function pg_drop_replication_slot
                    String query = String.format("SELECT 1 FROM pg_drop_replication_slot('%s')", slotname);
                    con.prepareStatement(query).execute();
                }
            }
        }
    }

    @Override
    public void dropPublication(String replid) throws SQLException {
        checkConnection();

        log.info("removing CDC publication server for replication {}", replid);

        // first, drop the publication
        String pubname = pgPubName.pgPublicationName(replid);
        String query = String.format("DROP PUBLICATION \"%s\"", pubname);
        con.prepareStatement(query).execute();

        log.info("dropping replication slot for replication {}", replid);

        // then, the replication slot that it uses
        dropSlotStmt.clearParameters();
        // clearParameters discards the slot name bound by an earlier call before the new one is
        // set.
        dropSlotStmt.setString(1, pgPubName.pgSlotName(replid));
        dropSlotStmt.execute();
    }

    @Override
    public void alterPublication(String replid, List<TableInfo> tables)
            throws SQLException {
        // With no tables the publication is emptied by dropping its current tables instead, and
        // the replica-identity check is skipped.
        if (tables == null || tables.size() == 0) {
            alterPublicationDropAllTables(replid);
            return;
        }

        checkConnection();
        // Validation runs before any change, so one unsafe table leaves the publication untouched.
        validateReplicaIdentities(tables);
        String pubname = pgPubName.pgPublicationName(replid);
        log.info("altering publication {}, tables: {}", pubname, tables);
        List<String> tblsQuoted = tables.stream()
            .map(tbl -> quoteTableName(tbl.getSchema(), tbl.getName()))
            .collect(Collectors.toList());
        // SET TABLE replaces the publication's whole table list with exactly the given tables.
        String query = String.format("ALTER PUBLICATION \"%s\" SET TABLE %s", pubname, String.join(",", tblsQuoted));
        log.info("query: {}", query);
        con.prepareStatement(query).execute();
    }

    /**
     * Reads the tables currently in the publication and drops them all in one statement; if it has
     * none, no ALTER is issued.
     */
    private void alterPublicationDropAllTables(String replid) throws SQLException {
        checkConnection();
        String pubname = pgPubName.pgPublicationName(replid);
        String query = "SELECT schemaname, tablename FROM pg_catalog.pg_publication_tables WHERE pubname = ?";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setString(1, pubname);
        ResultSet rs = stmt.executeQuery();

        List<String> foundTables = new ArrayList<String>();
        while (rs.next()) {
            String name = rs.getString("tablename");
            String schema = rs.getString("schemaname");
            foundTables.add(quoteTableName(schema, name));
        }
        rs.close();

        if (foundTables.size() > 0) {
            String alterPubQuery = String.format("ALTER PUBLICATION \"%s\" DROP TABLE %s", pubname, String.join(",", foundTables));
            PreparedStatement dropStmt = con.prepareStatement(alterPubQuery);
            dropStmt.execute();
        }
    }

    @Override
    public void createPublication(String replid, List<TableInfo> tables)
            throws SQLException {
        // The check and pre-flight happen before the CREATE, so a rejected table means the
        // publication is never created.
        checkConnection();

        validateReplicaIdentities(tables);

        String pubname = pgPubName.pgPublicationName(replid);
        log.info("creating publication {} with tables {}", pubname, tables);
        String query = String.format("CREATE PUBLICATION \"%s\"", pubname);
        // With an empty list the publication is created with no tables; tables can be added later
        // through alterPublication.
        if (tables.size() > 0) {
            List<String> tblsQuoted = tables.stream()
                .map(tbl -> quoteTableName(tbl.getSchema(), tbl.getName()))
                .collect(Collectors.toList());
            query += String.format(" FOR TABLE %s", String.join(",", tblsQuoted));
            log.info("query: {}", query);
        }

        // `publish_via_partition_root` requires PostgreSQL 13+. On older servers
        // the statement fails with SQLSTATE 42601 (syntax_error), so fall back to creating
        // the publication without it. Without this flag, CDC change events for
        // partitioned tables may report child-table names instead of the parent's.
        try (PreparedStatement stmt = con.prepareStatement(query + " WITH (publish_via_partition_root = true)")) {
            stmt.execute();
        } catch (SQLException e) {
            // Only fall back if this specifically looks like an unsupported-syntax
            // error caused by missing publish_via_partition_root support.
            // Any other SQLException — connection loss, permissions, invalid table
            // reference, etc. — should propagate instead of being retried.
            boolean isUnsupportedOption = "42601".equals(e.getSQLState())
                && e.getMessage() != null
                && e.getMessage().contains("publish_via_partition_root");
            if (!isUnsupportedOption) {
                throw e;
            }
            log.warn("publish_via_partition_root not supported (requires PG 13+). Creating publication without it; partitioned-table CDC events may use child table names.");
            try (PreparedStatement stmt = con.prepareStatement(query)) {
                stmt.execute();
            }
        }
    }

    /**
     * Returns one row per table matching the schema and name, with relreplident cast to text so
     * getString yields a one-letter code, plus flags for a primary key and a replica-identity
     * index.
     */
    private static final String REPLICA_IDENTITY_CHECK_QUERY = String.join("\n",
            "SELECT",
            "    c.relreplident::text AS relreplident,",
            "    EXISTS (SELECT 1 FROM pg_constraint",
            "        WHERE conrelid = c.oid AND contype = 'p') AS has_pk,",
            "    EXISTS (SELECT 1 FROM pg_index",
            "        WHERE indrelid = c.oid AND indisreplident) AS has_replident_index",
            "FROM pg_class c",
            "JOIN pg_namespace n ON n.oid = c.relnamespace",
            "WHERE n.nspname = ? AND c.relname = ?");

    /**
     * Pre-flight check: reject any table that does not have a usable REPLICA IDENTITY
     * before adding it to a publication. The rule is:
     *
     *   relreplident = 'f' (FULL) ─── always safe
     *   relreplident = 'd' (default) ─── safe iff the table has a PK
     *   relreplident = 'i' (USING INDEX) ─── safe iff a REPLICA IDENTITY index exists
     *   relreplident = 'n' (NOTHING) ─── always unsafe
     *
     * Tables that are not found are skipped.
     *
     * Remediation (in priority order):
     *   1. PREFERRED — if the table has a unique index on NOT NULL column(s):
     *        ALTER TABLE <schema>.<table> REPLICA IDENTITY USING INDEX <unique_index>;
     *   2. FALLBACK — only if no usable unique index exists:
     *        ALTER TABLE <schema>.<table> REPLICA IDENTITY FULL;
     *   3. Otherwise, exclude the table from the migration.
     *
     * @param tables the tables intended for the publication. Null/empty is a no-op.
     * @throws SQLException if any table has an unsafe replica identity configuration.
     */
    void validateReplicaIdentities(List<TableInfo> tables) throws SQLException {
        // Uses con directly, so callers must have run checkConnection first.
        if (tables == null || tables.isEmpty()) {
            return;
        }

        List<String> unsafe = new ArrayList<>();
        // One prepared statement is rebound for each table, and every unsafe table is collected
        // before failing, so the error names all of them at once.
        try (PreparedStatement stmt = con.prepareStatement(REPLICA_IDENTITY_CHECK_QUERY)) {
            for (TableInfo t : tables) {
                stmt.setString(1, t.getSchema());
                stmt.setString(2, t.getName());
                try (ResultSet rs = stmt.executeQuery()) {
                    // A table missing from pg_class gives no row and is skipped rather than
                    // rejected.
                    if (!rs.next()) {
                        log.debug("replica identity pre-flight: table {}.{} not found, skipping",
                            t.getSchema(), t.getName());
                        continue;
                    }
                    String relreplident = rs.getString("relreplident");
                    boolean hasPk = rs.getBoolean("has_pk");
                    boolean hasReplidentIdx = rs.getBoolean("has_replident_index");
                    if (!isReplicaIdentitySafe(relreplident, hasPk, hasReplidentIdx)) {
                        unsafe.add(String.format(
                            "\"%s\".\"%s\" (relreplident=%s, has_pk=%s, has_replident_index=%s)",
                            t.getSchema(), t.getName(), relreplident, hasPk, hasReplidentIdx));
                    }
                }
            }
        }

        // For example, a default-identity table without a primary key is listed with
        // relreplident=d, has_pk=false, and the whole call fails.
        if (!unsafe.isEmpty()) {
            String msg = String.format(
                "Refusing to add the following table(s) to the publication because they lack a " +
                "usable replica identity: %s. Including such tables in a publication that " +
                "replicates UPDATE/DELETE would cause Postgres to reject UPDATE/DELETE on " +
                "these tables from any connection (including the customer's production " +
                "application), breaking live traffic. Fix one of (in order of preference): " +
                "(1) PREFERRED if the table has a unique index on NOT NULL column(s): " +
                "ALTER TABLE <schema>.<table> REPLICA IDENTITY USING INDEX <unique_index>. " +
                "This gives CDC a key, so writes are idempotent and end-of-snapshot " +
                "deduplication applies; " +
                "(2) ONLY if no usable unique index exists: " +
                "ALTER TABLE <schema>.<table> REPLICA IDENTITY FULL. " +
                "This unblocks replication but the table is treated as keyless, so writes " +
                "are not idempotent and duplicate rows are not deduplicated — prefer (1) " +
                "whenever a unique index is available; " +
                "(3) exclude the table from the migration via DBCONFIG_DATABASES_<idx>__EXCLUDELIST.",
                String.join(", ", unsafe));
            log.error(msg);
            throw new SQLException(msg);
        }
        log.info("replica identity pre-flight passed for {} table(s)", tables.size());
    }

    /**
     * Decides whether a table with the given replica-identity state is safe to publish.
     *
     * @param relreplident Postgres relreplident code: 'd' (default), 'n' (nothing),
     *                     'f' (full), or 'i' (using index). Null is treated as unsafe.
     * @param hasPk        whether the table has a primary key constraint
     * @param hasReplidentIdx whether a REPLICA IDENTITY index is set
     * @return true if the table is safe to publish
     */
    private static boolean isReplicaIdentitySafe(String relreplident, boolean hasPk, boolean hasReplidentIdx) {
        if (relreplident == null) {
            return false;
        }
        // For example, 'd' with hasPk false returns false, while 'f' returns true whatever the
        // flags are.
        switch (relreplident) {
            case "f":
                return true;
            case "d":
                return hasPk;
            case "i":
                return hasReplidentIdx;
            case "n":
            // 'n' falls through to default, so any unknown code is also treated as unsafe.
            default:
                return false;
        }
    }

    @Override
    public void checkUnsupportedValues(TableInfo table, boolean scanData) throws DiscoveryException {
        
        // 'user_defined' is the label the column query gives to any type it cannot classify, so
        // only those columns are rejected here.
        Set<String> unsupportedTypes = new HashSet<String>();
        unsupportedTypes.add("user_defined");
        
        List<Object> errCols = new ArrayList<Object>();


        // make sure that we don't have unsupported column types
        for (TableColumn tableColumn : table.getColumns()) {
            String col = tableColumn.getName();
            String dataType = tableColumn.getType();
            
            log.debug("checking column {} of type {}", col, dataType);
            
            // Offending columns are gathered rather than failing at the first, so one exception
            // lists them all.
            if (unsupportedTypes.contains(dataType)) {
                log.warn("Unsupported column type ({}) in table {}.{}", dataType, table.getSchema(), table.getName());
                errCols.add(col);
            }          
        }

        // For example, unsupported columns a and b give the message "Unsupported column type
        // detected for columns [a, b]".
        if (errCols.size() > 0) {
            throw new DiscoveryException(String.format("Unsupported column type detected for columns %s", errCols));
        }
    }

    @Override
    public String getName() {
        // Fixed dialect identifier for Postgres.
        return "postgres";
    }


}
