/*
 * PostgreSQL subtype of GenericTableChanges; the constructor takes a dialect, catalog and schema
 * patterns, table types and a time zone and stores none of them.
 */
package com.melrinia.transporter.cdcwriter.tablechanges;

import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialect;

import java.util.Set;
import java.util.TimeZone;

public class PostgreSqlTableChanges extends GenericTableChanges {

    public PostgreSqlTableChanges(final DatabaseDialect dialect, final String catalogPattern, final String schemaPattern,
                                  final Set<String> tableTypes, final TimeZone timeZone) {
    }
}
