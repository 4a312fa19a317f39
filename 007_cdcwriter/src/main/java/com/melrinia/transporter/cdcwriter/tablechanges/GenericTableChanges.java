package com.melrinia.transporter.cdcwriter.tablechanges;

import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialect;

import java.util.Set;
import java.util.TimeZone;

/**
 * The tables a dialect watches for changes: catalog and schema patterns, table types and time zone.
 */
public class GenericTableChanges {

    protected final DatabaseDialect dialect;
    protected final String catalogPattern;
    protected final String schemaPattern;
    protected final Set<String> tableTypes;
    protected final TimeZone timeZone;

    public GenericTableChanges(final DatabaseDialect dialect, final String catalogPattern, final String schemaPattern,
                               final Set<String> tableTypes, final TimeZone timeZone) {
        this.dialect = dialect;
        this.catalogPattern = catalogPattern;
        this.schemaPattern = schemaPattern;
        this.tableTypes = tableTypes;
        this.timeZone = timeZone;
    }
}
