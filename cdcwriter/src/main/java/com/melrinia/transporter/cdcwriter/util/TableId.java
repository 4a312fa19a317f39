/*
 * Names a table by an optional catalog, an optional schema and a required table name, and writes
 * the qualified name into SQL. Equality and hashing cover all three parts.
 */
package com.melrinia.transporter.cdcwriter.util;

import lombok.EqualsAndHashCode;

/**
 * Identifier of a table: optional catalog and schema, and the table name.
 */
@EqualsAndHashCode
public class TableId implements ExpressionBuilder.Expressable {

    private final String catalogName;
    private final String schemaName;
    private final String tableName;

    public TableId(final String catalogName, final String schemaName, final String tableName) {
        this.catalogName = catalogName == null || catalogName.isEmpty() ? null : catalogName;
        // An empty catalog or schema is stored as null, so new TableId("", "", "t") equals new
        // TableId(null, null, "t") and prints as "t"; the table name is kept as given.
        this.schemaName = schemaName == null || schemaName.isEmpty() ? null : schemaName;
        this.tableName = tableName;
    }

    public String catalogName() {
        return catalogName;
    }

    public String schemaName() {
        return schemaName;
    }

    public String tableName() {
        return tableName;
    }

    @Override
    public void appendTo(final ExpressionBuilder builder, final boolean useQuotes) {
        // Each present part is followed by the rules' delimiter: null, public, orders gives
        // public.orders.
        if (catalogName != null) {
            builder.appendIdentifier(catalogName, useQuotes).appendIdentifierDelimiter();
        }
        if (schemaName != null) {
            builder.appendIdentifier(schemaName, useQuotes).appendIdentifierDelimiter();
        }
        builder.appendIdentifier(tableName, useQuotes);
    }

    /**
     * @return the quoted, qualified name, usable in SQL
     */
    @Override
    public String toString() {
        return new ExpressionBuilder(IdentifierRules.DEFAULT, true).append(this).toString();
    }
}
