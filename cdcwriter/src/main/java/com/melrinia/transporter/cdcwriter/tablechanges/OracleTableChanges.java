/*
 * Oracle subtype of GenericTableChanges, built from a dialect, catalog and schema patterns, table
 * types and a time zone; its constructor keeps none of them.
 */
package com.melrinia.transporter.cdcwriter.tablechanges;

import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialect;

import java.util.Set;
import java.util.TimeZone;

public class OracleTableChanges extends GenericTableChanges {

    public OracleTableChanges(final DatabaseDialect dialect, final String catalogPattern, final String schemaPattern,
                              final Set<String> tableTypes, final TimeZone timeZone) {
    }
}
