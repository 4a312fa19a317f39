/*
 * Names a column, optionally within a table, and writes it into SQL through ExpressionBuilder. The
 * alias is kept for callers, but appendTo never writes it.
 */
package com.melrinia.transporter.cdcwriter.util;

import lombok.EqualsAndHashCode;

/**
 * Identifier of a column of a table, with an optional alias.
 */
@EqualsAndHashCode
public class ColumnId implements ExpressionBuilder.Expressable {

    private final TableId tableId;
    private final String name;
    private final String alias;

    public ColumnId(final TableId tableId, final String name) {
        this(tableId, name, null);
    }

    public ColumnId(final TableId tableId, final String name, final String alias) {
        this.tableId = tableId;
        this.name = name;
        // A null or empty alias becomes the name, so new ColumnId(t, "id"), new ColumnId(t, "id",
        // "") and new ColumnId(t, "id", "id") are equal.
        this.alias = alias == null || alias.isEmpty() ? name : alias;
    }

    public TableId tableId() {
        return tableId;
    }

    public String name() {
        return name;
    }

    public String aliasOrName() {
        return alias;
    }

    @Override
    public void appendTo(final ExpressionBuilder builder, final boolean useQuotes) {
        if (tableId != null) {
            tableId.appendTo(builder, useQuotes);
            builder.appendIdentifierDelimiter();
        }
        builder.appendIdentifier(name, useQuotes);
    }

    @Override
    public String toString() {
        // With default rules, column id of table public.orders prints as "public"."orders"."id".
        return new ExpressionBuilder(IdentifierRules.DEFAULT, true).append(this).toString();
    }
}
