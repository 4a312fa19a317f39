/*
 * Splits the fields of a Kafka Connect key schema and value schema into key and non-key fields,
 * pairs each with its target column (renamed through fieldMappings), and keeps an ordered map of
 * all fields. extract takes key fields first, then value fields not already in the key, and orders
 * allFields by value-schema order followed by the remaining names sorted alphabetically.
 * filterGeneratedColumns derives a new instance that drops non-key fields whose columns the table
 * definition marks as generated. The constructor checks that the key and non-key lists together
 * account for allFields.
 */
package com.melrinia.transporter.cdcwriter.sink.metadata;

import com.melrinia.transporter.cdcwriter.util.ColumnDefinition;
import com.melrinia.transporter.cdcwriter.util.ColumnId;
import com.melrinia.transporter.cdcwriter.util.TableDefinition;
import com.melrinia.transporter.cdcwriter.util.TableId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.kafka.connect.data.Field;
import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.errors.ConnectException;

public class FieldsMetadata {
  public final List<String> keyFields;
  public final List<String> nonKeyFields;
  public final Map<String, SinkRecordField> allFields;
  public final List<ColumnId> keyColumns;
  public final List<ColumnId> nonKeyColumns;
  public final Map<String, ColumnId> fieldToColumn;

  private FieldsMetadata(final List<String> keyFields, final List<ColumnId> keyColumns, final List<String> nonKeyFields, final List<ColumnId> nonKeyColumns,
      final Map<String, SinkRecordField> allFields, final Map<String, ColumnId> fieldToColumn) {
    // The sizes must add up and every listed name must be in allFields; because extract never puts
    // a name in both lists, this also catches duplicates or stray names. fieldToColumn is not
    // checked here.
    boolean allFieldsOrderValid = keyFields.size() + nonKeyFields.size() == allFields.size()
                                        && keyColumns.size() + nonKeyColumns.size() == allFields.size()
                                        && allFields.keySet().containsAll(keyFields)
                                        && allFields.keySet().containsAll(nonKeyFields);

    if (!allFieldsOrderValid) {
      throw new IllegalArgumentException(String.format("Validation fail -- keyFields:%s keyColumns:%s nonKeyFields:%s nonKeyColumns:%s allFields:%s",
                                                         keyFields, keyColumns, nonKeyFields, nonKeyColumns, allFields));
    } 
    this.keyFields = keyFields;
    this.keyColumns = keyColumns;
    this.nonKeyFields = nonKeyFields;
    this.nonKeyColumns = nonKeyColumns;
    this.allFields = allFields;
    this.fieldToColumn = fieldToColumn;
  }

  public static FieldsMetadata extract(final TableId table, final SchemaPair schemaPair, final Map<String, String> fieldMappings) {
    return extract(table, schemaPair.keySchema, schemaPair.valueSchema, fieldMappings);
  }

  public static FieldsMetadata extract(final TableId table, final Schema keySchema, final Schema valueSchema, final Map<String, String> fieldMappings) {
    // A null schema is accepted and simply contributes no fields; only a non-null schema that is
    // not a struct is rejected.
    if (keySchema != null && keySchema.type() != Schema.Type.STRUCT) {
      throw new ConnectException("Key schema must be of type Struct, but is of type: " + keySchema.type());
    }
    if (valueSchema != null && valueSchema.type() != Schema.Type.STRUCT) {
      throw new ConnectException("Value schema must be of type Struct, but is of type: " + valueSchema.type());
    }

    final Map<String, SinkRecordField> allFields = new HashMap<>();

    final Map<String, ColumnId> fieldToColumn = new HashMap<>();

    // LinkedHashSet keeps schema order for the key list and gives a quick membership test for the
    // value loop below.
    final Set<String> keyFields = new LinkedHashSet<>();
    final List<ColumnId> keyColumns = new ArrayList<>();
    if (keySchema != null) {
      for (final Field field : keySchema.fields()) {
        final String fname = field.name();
        // The column name is the mapped name when fieldMappings has one, else the field name
        // itself; for example, the mapping id→user_id gives field id the column user_id.
        final ColumnId column = new ColumnId(table, fieldMappings.getOrDefault(fname, fname));
        keyFields.add(fname);
        keyColumns.add(column);
        allFields.put(fname, new SinkRecordField(field.schema(), fname, column, true));
        fieldToColumn.put(fname, column);
      }
    }

    final Set<String> nonKeyFields = new LinkedHashSet<>();
    final List<ColumnId> nonKeyColumns = new ArrayList<>();
    if (valueSchema != null) {
      for (Field field : valueSchema.fields()) {
        final String fname = field.name();
        // A field present in both schemas counts only as a key field, so it appears once in
        // allFields and never among the non-key fields.
        if (keyFields.contains(fname)) {
          continue;
        }
        final ColumnId column = new ColumnId(table, fieldMappings.getOrDefault(fname, fname));
        nonKeyFields.add(fname);
        nonKeyColumns.add(column);
        allFields.put(fname, new SinkRecordField(field.schema(), fname, column, false));
        fieldToColumn.put(fname, column);
      }
    }

    // Reached when both schemas are null or neither has any field.
    if (allFields.isEmpty()) {
      throw new ConnectException("No fields found using key and value schemas for table: " + table.tableName());
    }

    // Order fields as in the value schema, then append the remaining fields sorted by name
    LinkedHashMap<String, SinkRecordField> allFieldsOrdered = new LinkedHashMap<>();
    if (valueSchema != null) {
      for (Field field : valueSchema.fields()) {
        allFieldsOrdered.put(field.name(), allFields.get(field.name()));
      }
    }
    // The fields left over are key fields missing from the value schema, or every field when
    // valueSchema is null. Example: key {id} and value {name, age} give name, age, id; key {id, b}
    // and value {a} give a, b, id.
    if (allFieldsOrdered.size() < allFields.size()) {
      ArrayList<String> fieldKeys = new ArrayList<>(allFields.keySet());
      Collections.sort(fieldKeys);
      for (String fieldName : fieldKeys) {
        if (!allFieldsOrdered.containsKey(fieldName)) {
          allFieldsOrdered.put(fieldName, allFields.get(fieldName));
        }
      }
    }

    return new FieldsMetadata(new ArrayList<String>(keyFields), keyColumns, new ArrayList<String>(nonKeyFields), nonKeyColumns, allFieldsOrdered, fieldToColumn);
  }

  // remove generated columns from the non-key fields
  public FieldsMetadata filterGeneratedColumns(final TableDefinition tableDefinition) {
    // Key fields and columns are copied unchanged, so a generated key column is kept.
    final List<String> filteredKeyFields = new ArrayList<>(keyFields);
    final List<ColumnId> filteredKeyColumns = new ArrayList<>(keyColumns);
    final List<String> filteredNonKeyFields = new ArrayList<>();
    final List<ColumnId> filteredNonKeyColumns = new ArrayList<>();
    final Map<String, SinkRecordField> filteredAllFields = new LinkedHashMap<>();
    final Map<String, ColumnId> filteredFieldToColumn = new HashMap<>();

    // Key fields are inserted first, so the resulting allFields order is keys followed by
    // surviving non-keys, unlike the value-schema order extract produces.
    for (final String field : keyFields) {
      filteredAllFields.put(field, allFields.get(field));
      filteredFieldToColumn.put(field, fieldToColumn.get(field));
    }
    for (int i = 0; i < nonKeyFields.size(); ++i) {
      final String field = nonKeyFields.get(i);
      final ColumnId columnId = fieldToColumn.get(field);
      // A column absent from the table definition is kept; only one known to be generated is
      // dropped. Indexing nonKeyColumns by i relies on it being parallel to nonKeyFields, as
      // extract builds them.
      final ColumnDefinition colDef = tableDefinition.definitionForColumn(columnId.name());
      if (colDef == null || !colDef.isGenerated()) {
        filteredNonKeyFields.add(field);
        filteredNonKeyColumns.add(nonKeyColumns.get(i));
        filteredAllFields.put(field, allFields.get(field));
        filteredFieldToColumn.put(field, columnId);
      }
    }
    return new FieldsMetadata(filteredKeyFields, filteredKeyColumns, filteredNonKeyFields, filteredNonKeyColumns, filteredAllFields, filteredFieldToColumn);
  }

  @Override
  public String toString() {
    return "FieldsMetadata{" + "keyFields=" + keyFields + ", keyColumns=" + keyColumns + ", nonKeyFields=" + nonKeyFields + ", nonKeyColumns=" + nonKeyColumns + ", allFields=" + allFields + '}';
  }
}
