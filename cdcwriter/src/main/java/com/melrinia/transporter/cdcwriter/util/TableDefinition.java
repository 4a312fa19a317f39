/*
 * Holds a table's id and its column definitions keyed by column name, in the order the constructor
 * received them, plus a partitioned flag.
 */
package com.melrinia.transporter.cdcwriter.util;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * The columns of a table as the database describes them, in table order.
 */
public class TableDefinition {

    private final TableId id;
    private final Map<String, ColumnDefinition> columnsByName = new LinkedHashMap<>();

    /** Whether the table is a partitioned (parent) table. */
    @Getter
    @Setter
    private boolean partitioned;

    public TableDefinition(final TableId id, final Collection<ColumnDefinition> columns) {
        this.id = id;
        // Each column is stored as returned by forTable(id); a repeated name replaces the earlier
        // definition but keeps its first position.
        columns.forEach(column -> columnsByName.put(column.id().name(), column.forTable(id)));
    }

    public TableId id() {
        return id;
    }

    /**
     * Exact, case-sensitive match; returns null for an unknown name.
     */
    public ColumnDefinition definitionForColumn(final String name) {
        return columnsByName.get(name);
    }

    public Collection<ColumnDefinition> definitionsForColumns() {
        return columnsByName.values();
    }

    /**
     * Names come in column order; the list is empty and unmodifiable when no column is a key.
     */
    public List<String> primaryKeyColumnNames() {
        return columnsByName.values().stream()
                .filter(ColumnDefinition::isPrimaryKey)
                .map(column -> column.id().name())
                .toList();
    }
}
