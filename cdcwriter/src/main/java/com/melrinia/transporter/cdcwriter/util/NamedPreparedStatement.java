package com.melrinia.transporter.cdcwriter.util;

import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialect;
import com.melrinia.transporter.cdcwriter.sink.metadata.FieldsMetadata;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.Struct;

/**
 * A statement with '?' placeholders, where fields[i] and origins[i] describe JDBC parameter i + 1.
 * A null field name binds SQL NULL.
 */
@Slf4j
public class NamedPreparedStatement {

  /**
   * Which struct of a ParsedRecord (key or value) a placeholder reads its field from.
   */
  public enum Origin {
    IDENTIFIER,
    VALUE
  }

  public enum OP {
    INSERT,
    UPDATE,
    DELETE,
    UPSERT,
    TRUNCATE
  }

  // The statement in its raw format, with '?' replacing each placeholder.
  @Getter private String query;

  // The database dialect
  private final DatabaseDialect dialect;

  // The fetched metadata for the fields
  private final FieldsMetadata fieldsMetadata;

  // The fetched table definition
  private final TableDefinition tableDef;

  // Ordered fields to bind to placeholders
  private final String[] fields;

  // Name of the corresponding object
  private final Origin[] origins;

  // Indicates whether the statement depends on an $$$$success
  // field or not.
  private final boolean hasSuccessInfo;

  @Getter private final OP op;

  /**
   * Records bound by bindUpsertFields. The record index in each placeholder name is a position in
   * this list.
   */
  @Getter private List<ParsedRecord> upsertRecords = new ArrayList<>();

  private final List<ColumnId> filteredNonKeyColumns;

  private Connection connection;
  private PreparedStatement statement;

  /**
   * A simple builder for PreparedStatement.
   *
   * <p>Usage: 1. NamedPreparedStatement.Builder(query, dialect, fieldsMetadata, tableDef, op)
   * .withPlaceholders(Origin.IDENTIFIER, [field names]) .withSuccessInfo(false)
   * .withPlaceholder(Origin.VALUE, null) .build();
   */
  public static class Builder {
    // The raw templated query
    private final String query;

    // The database dialect
    private final DatabaseDialect dialect;

    // The fetched metadata for the fields
    private final FieldsMetadata fieldsMetadata;

    // The fetched table definition
    private final TableDefinition tableDef;

    // How many placeholders have been filed in so far
    // via a placeholder() call.
    private int next = 0;

    // The maximum number of placeholders this statement
    // will contain
    private final int numPlaceholders;

    // Indicates whether the statement depends on an $$$$success
    // field or not.
    private boolean hasSuccessInfo;

    // Ordered fields to bind to placeholders
    private final String[] fields;

    // Name of the corresponding object
    private final Origin[] origins;

    private OP op;

    private List<ColumnId> filteredNonKeyColumns;

    /**
     * Constructor for a new Builder.
     *
     * @param query The raw templated query with '?' symbols to represents placeholders.
     */
    public Builder(
        final String query,
        final DatabaseDialect dialect,
        final FieldsMetadata fieldsMetadata,
        final TableDefinition tableDef,
        final OP op) {
      this.query = query;
      this.dialect = dialect;
      // Every '?' character in the text counts, wherever it appears, and each one needs exactly
      // one withPlaceholder call.
      this.numPlaceholders = (int) query.chars().filter(ch -> ch == '?').count();
      this.origins = new Origin[numPlaceholders];
      this.fields = new String[numPlaceholders];
      this.fieldsMetadata = fieldsMetadata;
      this.tableDef = tableDef;
      // Defaults to true unless withSuccessInfo(false) is called.
      this.hasSuccessInfo = true;
      this.op = op;
    }

    /**
     * Fill in a placeholder.
     *
     * @param origin The object containing the value for the field.
     * @param name The field name, or null if a null placeholder.
     * @return the builder.
     * @throws SQLException
     */
    public Builder withPlaceholder(final Origin origin, final String name) throws SQLException {
      // Extra calls fail here instead of writing past the arrays sized by numPlaceholders.
      if (next >= numPlaceholders) {
        throw new SQLException("more named placeholders than actual placeholders in this query");
      }
      origins[next] = origin;
      fields[next] = name;
      next += 1;
      return this;
    }

    /**
     * Fill in multiple placeholders from the same object.
     *
     * @param origin The object containing the value for the field.
     * @param names The field names, where null represents a null placeholder.
     * @return the builder.
     * @throws SQLException
     */
    public Builder withPlaceholders(final Origin origin, final Collection<String> names)
        throws SQLException {
      for (final String name : names) {
        this.withPlaceholder(origin, name);
      }
      return this;
    }

    public Builder withSuccessInfo(final boolean successInfo) {
      this.hasSuccessInfo = successInfo;
      return this;
    }

    public Builder withFilteredNonKeyColumns(final List<ColumnId> filteredNonKeyColumns) {
      this.filteredNonKeyColumns = filteredNonKeyColumns;
      return this;
    }

    /**
     * @return The built object.
     * @throws SQLException if the number of placeholder calls is not exactly equal to the number of
     *     '?' characters in the query.
     */
    public NamedPreparedStatement build() throws SQLException {
      // Fewer calls than '?' characters would leave parameters unbound, so the build is refused.
      if (numPlaceholders != next) {
        throw new SQLException(
            String.format(
                "only %d out of %d placeholders have been filled in for query %s",
                next, numPlaceholders, query));
      }

      return new NamedPreparedStatement(
          dialect,
          query,
          fields,
          origins,
          fieldsMetadata,
          tableDef,
          hasSuccessInfo,
          op,
          filteredNonKeyColumns);
    }
  }

  /**
   * Do not use this constructor, use a Builder.
   *
   * @param dialect the database dialect.
   * @param rawQuery pre-filled in templated query
   * @param namedFields ordered named fields to fill in placeholders with values from records
   * @param originObject ordered list of objects which correspond to fields, values or op/position
   * @param fieldsMetadata field metadata for the fields
   * @param hasSuccessInfo a boolean indicating if this query depends on the $$$success field
   */
  NamedPreparedStatement(
      final DatabaseDialect dialect,
      final String rawQuery,
      final String[] namedFields,
      final Origin[] originObject,
      final FieldsMetadata fieldsMetadata,
      final TableDefinition tableDef,
      final boolean hasSuccessInfo,
      final OP op,
      final List<ColumnId> filteredNonKeyColumns) {
    assert namedFields.length == originObject.length;
    this.dialect = dialect;
    this.query = rawQuery;
    this.fields = namedFields;
    this.origins = originObject;
    this.fieldsMetadata = fieldsMetadata;
    this.tableDef = tableDef;
    this.hasSuccessInfo = hasSuccessInfo;
    this.op = op;
    // A null or empty list becomes a fresh empty list, so buildUpsert never passes null to the
    // dialect.
    this.filteredNonKeyColumns =
        filteredNonKeyColumns != null && !filteredNonKeyColumns.isEmpty()
            ? filteredNonKeyColumns
            : new ArrayList<>();
  }

  // The actual prepared statement is only created when explicitly called to,
  // and only once per connection.
  public void prepare(final Connection connection) throws SQLException {
    // After the first call, later calls reuse the first connection's statement even if given
    // another connection. Only close() allows a new one.
    if (this.connection != null) {
      return;
    }
    this.connection = connection;
    this.statement = dialect.createPreparedStatement(connection, query);
  }

  /**
   * Clearing connection as well lets the next prepare create a fresh statement.
   */
  public void close() throws SQLException {
    if (statement != null) {
      statement.close();
      statement = null;
      connection = null;
    }
  }

  /**
   * Bind the records' values to the associated placeholders.
   *
   * @param connection Database connection
   * @param record A sink record not previously processed
   */
  public void bind(final Connection connection, final ParsedRecord record) throws SQLException {
    // JDBC parameter indices are 1-based, hence i + 1 below.
    prepare(connection);

    for (int i = 0; i < fields.length; i++) {
      final String fieldName = fields[i];

      if (fieldName == null) {
        statement.setNull(i + 1, Types.NULL);
        continue;
      }

      Struct struct;
      Schema schema;

      switch (origins[i]) {
        case IDENTIFIER:
          struct = record.identifier;
          schema = record.identifierSchema;
          break;
        case VALUE:
          struct = record.value;
          schema = record.valueSchema;
          break;
        default:
          struct = null;
          schema = null;
          break;
      }

      // fieldName must be a key of fieldsMetadata.fieldToColumn. The column definition comes from
      // the mapped column name, not the field name.
      final ColumnDefinition colDef =
          tableDef.definitionForColumn(fieldsMetadata.fieldToColumn.get(fieldName).name());
      dialect.bindField(
          connection, statement, i + 1, schema.field(fieldName).schema(), struct.get(fieldName), colDef);
    }

    // Each bind adds one row to the batch, and execute sends all rows bound since the last
    // execution.
    statement.addBatch();
  }

  /**
   * @return The update counts of the executed batch.
   */
  public int[] execute() throws SQLException {
    // Limit the batch execution to 60 seconds
    statement.setQueryTimeout(60);

    // One update count per bound row, in bind order.
    int[] results = statement.executeBatch();

    return results;
  }

  /** UPSERT-specific: Add a record to the internal list before binding. */
  public void addUpsertRecord(final ParsedRecord parsedRecord) {
    this.upsertRecords.add(parsedRecord);
  }

  /** UPSERT-specific: Clear the internal list of records before a new batch. */
  public void clearUpsertRecords() {
    this.upsertRecords.clear();
  }

  /** Build an UPSERT statement from passed-in list of records */
  public NamedPreparedStatement buildUpsert(final List<ParsedRecord> records) {
    // The dialect builds one multi-row statement sized for records.size().
    final NamedPreparedStatement res =
        dialect.buildUpsertStatementV2(
            this.tableDef.id(),
            this.tableDef,
            this.fieldsMetadata,
            this.filteredNonKeyColumns,
            records.size());

    // Records are copied in their given order, which is the record index encoded in the new
    // statement's placeholder names.
    res.getUpsertRecords().addAll(records);
    return res;
  }

  /**
   * Helper to bind UPSERT fields from the internal list of records. This method iterates through
   * the pre-calculated placeholder order and binds the correct data.
   */
  private void bindUpsertFields(final Connection connection) throws SQLException {
    prepare(connection);

    for (int i = 0; i < fields.length; i++) {
      String placeholderName = fields[i];
      int placeholderIndex = i + 1;

      // Placeholder names have the form <fieldName>_<recordIndex>
      int lastUnderscore = placeholderName.lastIndexOf('_');
      // Splitting at the last underscore keeps underscores inside field names: "created_at_3"
      // gives field created_at and record 3.
      String originalFieldName = placeholderName.substring(0, lastUnderscore);
      int recordIndex = Integer.parseInt(placeholderName.substring(lastUnderscore + 1));

      // A valid index is below upsertRecords.size(), which buildUpsert fills.
      if (recordIndex >= upsertRecords.size()) {
        throw new SQLException(
            "Placeholder index "
                + recordIndex
                + " is out of bounds for internal records list size "
                + upsertRecords.size());
      }

      ParsedRecord record = upsertRecords.get(recordIndex);

      Struct struct;
      Schema schema;
      Origin origin = this.origins[i];

      switch (origin) {
        case IDENTIFIER:
          struct = record.identifier;
          schema = record.identifierSchema;
          break;
        case VALUE:
          struct = record.value;
          schema = record.valueSchema;
          break;
        default:
          throw new IllegalStateException("Unknown Origin: " + origin);
      }

      // Reported as an SQLException naming the field and origin, instead of failing inside
      // bindField.
      if (struct == null || schema == null) {
        throw new SQLException(
            "Struct or Schema is null for field '"
                + originalFieldName
                + "' with origin "
                + origin);
      }

      ColumnDefinition colDef =
          tableDef.definitionForColumn(
              fieldsMetadata.fieldToColumn.get(originalFieldName).name());

      Schema fieldSchema = schema.field(originalFieldName).schema();
      Object value = struct.get(originalFieldName);

      // No addBatch: the whole upsert is a single statement that runs once.
      dialect.bindField(connection, statement, placeholderIndex, fieldSchema, value, colDef);
    }
  }

  /** Result holder for chunked execution statistics */
  public static class UpsertResult {
    public final int insertedCount;
    public final int updatedCount;

    public UpsertResult(int insertedCount, int updatedCount) {
      this.insertedCount = insertedCount;
      this.updatedCount = updatedCount;
    }

    @Override
    public String toString() {
      return "UpsertResult{inserted=" + insertedCount + ", updated=" + updatedCount + "}";
    }
  }

  /** Execute UPSERT batch and return inserted/updated counts */
  public UpsertResult executeBatchUpsertAndCount(
      final Connection connection, final boolean isPartitioned) throws SQLException {

    // All placeholders are bound before execution. The connection is used only if the statement is
    // not already prepared.
    bindUpsertFields(connection);
    return isPartitioned ? executeAndCountByOpCodes() : executeAndCountByXmax();
  }

  /** For non-partitioned tables. Executes and counts based on the 'xmax' system column. */
  private UpsertResult executeAndCountByXmax() throws SQLException {
    // The statement returns one row with inserted_count and updated_count. No row means zero for
    // both.
    try (ResultSet rs = statement.executeQuery()) {
      if (rs.next()) {
        return new UpsertResult(rs.getInt("inserted_count"), rs.getInt("updated_count"));
      }
    }
    return new UpsertResult(0, 0);
  }

  /**
   * For partitioned tables. Executes and counts based on the original op codes stored in
   * ParsedRecord.
   */
  private UpsertResult executeAndCountByOpCodes() throws SQLException {
    // The counts come from the records, not from the database. Ops c and r count as inserts, u as
    // an update, and any other op as neither.
    statement.executeUpdate();

    int inserts = (int) upsertRecords.stream().filter(r -> "c".equals(r.op) || "r".equals(r.op)).count();
    int updates = (int) upsertRecords.stream().filter(r -> "u".equals(r.op)).count();

    return new UpsertResult(inserts, updates);
  }

  /**
   * @return The query/statement with filled in values, for debugging and aiding in log readability.
   */
  @Override
  public String toString() {
    String rebuilt = query;
    for (int i = 0; i < fields.length; i++) {
      final String replacement = String.format("{%s.%s}", origins[i].toString(), fields[i]);
      // Placeholders are filled left to right, matching the order of fields and origins.
      rebuilt = rebuilt.replaceFirst("\\?", replacement);
    }
    return rebuilt;
  }

  public boolean hasSuccessInfo() {
    return hasSuccessInfo;
  }
}
