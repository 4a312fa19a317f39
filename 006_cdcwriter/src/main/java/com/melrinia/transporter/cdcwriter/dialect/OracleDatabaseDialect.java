/*
 * Oracle version of the generic JDBC dialect. It adds Oracle table-change tracking, a DUAL-based
 * connection check, password masking for URLs and discovery queries over the sys dictionary views.
 * The nested Provider creates it and hands its superclass the subprotocol "oracle". Both discovery
 * queries limit results to tables owned by the bound user or granted to it, excluding tables in
 * SYS.
 */
package com.melrinia.transporter.cdcwriter.dialect;

import com.melrinia.transporter.cdcwriter.config.JdbcConfig;
import com.melrinia.transporter.cdcwriter.tablechanges.GenericTableChanges;
import com.melrinia.transporter.cdcwriter.tablechanges.OracleTableChanges;
import com.melrinia.transporter.cdcwriter.util.IdentifierRules;

import java.util.Set;
import java.util.TimeZone;

public class OracleDatabaseDialect extends GenericDatabaseDialect {
    public OracleDatabaseDialect(final JdbcConfig config) {
        super(config, new IdentifierRules(".", "\"", "\""));
    }

    @Override
    public GenericTableChanges createTableChanges(final String catalogPattern, final String schemaPattern, final Set<String> tableTypes, final TimeZone timeZone) {
        return new OracleTableChanges(this, catalogPattern, schemaPattern, tableTypes, timeZone);
    }

    /**
     * This goes into the NOT IN clause of both discovery queries, so SYS tables granted to the
     * user are left out.
     */
    private static final String EXCLUDE_SCHEMAS = "('SYS')";

    public static class Provider extends DatabaseDialectProvider.SubprotocolBasedProvider {
        public Provider() {
            super(OracleDatabaseDialect.class.getSimpleName(), "oracle");
        }

        @Override
        public DatabaseDialect create(final JdbcConfig config) {
            return new OracleDatabaseDialect(config);
        }
    }

    @Override
    protected String checkConnectionQuery() {
        // Oracle requires a FROM clause, so the one-row DUAL table serves as the probe.
        return "SELECT 1 FROM DUAL";
    }

    @Override
    protected String sanitizedUrl(final String url) {
        return super.sanitizedUrl(url)
                .replaceAll("(:thin:[^/]*)/([^@]*)@", "$1/****@")
                .replaceAll("(:oci[^:]*:[^/]*)/([^@]*)@", "$1/****@");
    }

    @Override
    public String getColumnsQuery() {
        // The bound catalog is compared with table owners and grantees, so for Oracle it names a
        // user. Every visible table is joined to all_tab_columns by owner and table name, and
        // secondary = 'N' excludes secondary tables.
        return String.join("\n",
                "SELECT col.owner AS schema, col.table_name AS table_name, col.column_name AS column_name, col.data_type AS datatype",
                "FROM",
                      "sys.all_tab_columns col, ",
                      /* Restrict this to tables the user owns or has been granted access to */
                      "(",
                      "SELECT owner AS schema, table_name AS table_name FROM sys.all_tables WHERE owner = :1 and secondary = 'N'",
                      "UNION ALL",
                      "SELECT table_schema AS schema, table_name AS table_name FROM sys.all_tab_privs WHERE grantee = :1 and table_schema not in " + OracleDatabaseDialect.EXCLUDE_SCHEMAS,
                      ") tab",
                "WHERE",
                    "tab.table_name = col.table_name AND",
                    "tab.schema = col.owner");
    }

    @Override
    public String getPksQuery() {
        // Uses the same visibility filter, joined to constraints of type 'P' and their columns, so
        // it lists only primary-key columns.
        return String.join("\n",
                "SELECT col.owner AS schema, col.table_name AS table_name, col.column_name AS column_name",
                "FROM sys.all_cons_columns col,",
                "sys.all_constraints cons,",
                /* Restrict this to tables the user owns or has been granted access to */
                "(",
                "SELECT owner AS schema, table_name AS table_name FROM sys.all_tables WHERE owner = :1 AND secondary = 'N'",
                "UNION ALL",
                "SELECT table_schema AS schema, table_name AS table_name FROM sys.all_tab_privs WHERE grantee = :1 and table_schema not in " + OracleDatabaseDialect.EXCLUDE_SCHEMAS,
                ") tab",
                "WHERE",
                "tab.schema = cons.owner AND tab.table_name = cons.table_name AND",
                "tab.schema = col.owner  AND tab.table_name = col.table_name AND",
                "col.constraint_name = cons.constraint_name AND",
                "cons.constraint_type = 'P'");
    }
}
