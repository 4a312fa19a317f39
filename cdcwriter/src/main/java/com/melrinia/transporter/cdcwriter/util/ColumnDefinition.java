package com.melrinia.transporter.cdcwriter.util;

import java.util.Objects;
import java.util.Optional;

/**
 * Immutable metadata for one column. Instances are created only through Builder or forTable.
 */
public class ColumnDefinition {
    public enum Nullability {
        /**
         * Constant that signifies the column allows {@code NULL} values.
         */
        NULL,
        /**
         * Constant that signifies the column does not allow {@code NULL} values.
         */
        NOT_NULL,
        /**
         * Constant that signifies that is is not known whether the column allows {@code NULL} values.
         */
        UNKNOWN
    }

    public enum Mutability {
        /**
         * Constant that signifies the column is definitely not writable.
         */
        READ_ONLY,
        /**
         * Constant that signifies that the column might be writable.
         */
        MAYBE_WRITABLE,
        /**
         * Constant that signifies that the column is definitely writable.
         */
        WRITABLE,
        /**
         * Constant that signifies it is not known whether the column is writable.
         */
        UNKNOWN
    }

    private final ColumnId id;

    private final String typeName;

    private final int jdbcType;

    private final int displaySize ;

    private final int precision;

    private final int scale ;

    private final boolean autoIncremented ;

    private final boolean caseSensitive ;

    private final boolean searchable ;

    private final boolean currency ;

    private final boolean signedNumbers;

    private final boolean isPrimaryKey;

    private final boolean hasDefault;
    
    private final boolean isGenerated;

    private final Nullability nullability ;

    private final Mutability mutability;

    private final String classNameForType;

    private ColumnDefinition(
            final ColumnId id,
            final int jdbcType,
            final String typeName,
            final String classNameForType,
            final Nullability nullability,
            final Mutability mutability,
            final int precision,
            final int scale,
            final boolean signedNumbers,
            final int displaySize,
            final boolean autoIncremented,
            final boolean caseSensitive,
            final boolean searchable,
            final boolean currency,
            final boolean isPrimaryKey, final boolean hasDefault, final boolean isGenerated) {
        this.id = id;
        this.typeName = typeName;
        this.jdbcType = jdbcType;
        this.displaySize = displaySize;
        this.precision = precision;
        this.scale = scale;
        this.autoIncremented = autoIncremented;
        this.caseSensitive = caseSensitive;
        this.searchable = searchable;
        this.currency = currency;
        this.signedNumbers = signedNumbers;
        // A null nullability is stored as UNKNOWN, so nullability() never returns null.
        // isOptional() then treats such a column as allowing nulls.
        this.nullability = nullability != null ? nullability : Nullability.UNKNOWN;
        // A null mutability becomes MAYBE_WRITABLE rather than UNKNOWN.
        this.mutability = mutability != null ? mutability : Mutability.MAYBE_WRITABLE;
        this.classNameForType = classNameForType;
        this.isPrimaryKey = isPrimaryKey;
        this.hasDefault = hasDefault;
        this.isGenerated = isGenerated;
    }

    /**
     * Determine if this column is automatically incremented.
     *
     * @return true if it is automatically incremented, or false otherwise
     */
    public boolean isAutoIncrement() {
        return autoIncremented;
    }

    /**
     * Determine whether the column's value is case sensitive.
     *
     * @return true if it is case sensitive, or false otherwise
     */
    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    /**
     * Determine whether the column's value can be used in a <code>WHERE</code> clause.
     *
     * @return true if it is allowed in a <code>WHERE</code> clause, or false otherwise
     */
    public boolean isSearchable() {
        return searchable;
    }

    /**
     * Determine whether the column's value a cash value.
     *
     * @return true if the column is a cash value, or false otherwise
     */
    public boolean isCurrency() {
        return currency;
    }

    /**
     * Determine whether this column is part of the table's primary key.
     *
     * @return true if the column is part of the primary key, or false otherwise
     */
    public boolean isPrimaryKey() {
        return isPrimaryKey;
    }

    public boolean hasDefault() {
        return hasDefault;
    }
    
    public boolean isGenerated() {
        return isGenerated;
    }

    /**
     * Determine the nullability of this column.
     *
     * @return the required nullability of the column; never null
     */
    public Nullability nullability() {
        return nullability;
    }

    /**
     * UNKNOWN counts as optional, so a column is treated as non-nullable only when it is
     * explicitly NOT_NULL.
     */
    public boolean isOptional() {
        return this.nullability == Nullability.NULL || this.nullability == Nullability.UNKNOWN;
    }

    /**
     * Determine whether the column's numeric value is signed.
     *
     * @return true if the column is a signed numeric value, or false otherwise
     */
    public boolean isSignedNumber() {
        return signedNumbers;
    }

    /**
     * Determine the normal maximum width in characters for this column.
     *
     * @return the display size in characters
     */
    public int displaySize() {
        return displaySize;
    }

    public ColumnId id() {
        return id;
    }

    public TableId tableId() {
        return id.tableId();
    }

    public int precision() {
        return precision;
    }

    public int scale() {
        return scale;
    }

    /**
     * Get the JDBC {@link java.sql.Types type} of this column.
     * 
     * @see java.sql.ResultSetMetaData#getColumnType(int)
     */
    public int type() {
        return jdbcType;
    }

    /**
     * Get the db specific string representation of the data type.
     * Usually when generating the DDL statement, it can be directly used as the column type in the statement.
     * 
     * @see java.sql.ResultSetMetaData#getColumnTypeName(int)
     */
    public String typeName() {
        return typeName;
    }

    public Mutability mutability() {
        return mutability;
    }

    public String classNameForType() {
        return classNameForType;
    }

    /**
     * Uses only id. This is consistent with equals because equal definitions always have equal
     * ids. A null id makes this throw NullPointerException.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this)
            return true;
        // Mutability, hasDefault and isGenerated are not compared, so definitions that differ only
        // in those fields are equal.
        if (obj instanceof ColumnDefinition that) {
            return Objects.equals(this.id, that.id)
                    && this.jdbcType == that.jdbcType
                    && this.displaySize == that.displaySize
                    && this.precision == that.precision
                    && this.scale == that.scale
                    && this.autoIncremented == that.autoIncremented
                    && this.caseSensitive == that.caseSensitive
                    && this.searchable == that.searchable
                    && this.currency == that.currency
                    && this.signedNumbers == that.signedNumbers
                    && this.nullability == that.nullability
                    && Objects.equals(this.typeName, that.typeName)
                    && Objects.equals(this.classNameForType, that.classNameForType)
                    && this.isPrimaryKey == that.isPrimaryKey;
        }
        return false;
    }

    @Override
    public String toString() {
        // Requires a non-null id. allowsNull reports isOptional(), so UNKNOWN nullability prints
        // as true.
        return "Column{'" + id.name() + "', isPrimaryKey=" + isPrimaryKey
                       + ", allowsNull=" + isOptional() + ", sqlType=" + typeName + "}";
    }

    /**
     * Obtain a new definition that has a different {@link #id() id} but is otherwise identical to this definition.
     *
     * @param tableId the new identifier of the table
     * @return the updated definition, or this definition if the identifier would be the same
     */
    public ColumnDefinition forTable(final TableId tableId) {
        // Returning the same instance is safe because every field is final.
        if (this.tableId().equals(tableId))
            return this;
        // Only the table part of the id changes. The column name and every other attribute,
        // including mutability, hasDefault and isGenerated, carry over unchanged.
        final ColumnId newId = new ColumnId(tableId, this.id().name());
        return new ColumnDefinition(newId, jdbcType, typeName, classNameForType, nullability, mutability, precision,
                scale, signedNumbers, displaySize, autoIncremented, caseSensitive, searchable, currency, isPrimaryKey, hasDefault, isGenerated);
    }

    /**
     * Mutable builder with no validation. Unset int and boolean fields default to 0 and false, and
     * the boxed setters map null to the same defaults. Every build() call creates a new instance
     * from the current values.
     */
    public static class Builder {
        private ColumnId id;

        private String typeName;

        private int jdbcType;

        private int displaySize;

        private int precision;

        private int scale;

        private boolean autoIncremented;

        private boolean caseSensitive;

        private boolean searchable;

        private boolean currency;

        private boolean signedNumbers;

        private boolean isPrimaryKey;

        private boolean hasDefault;
        
        private boolean isGenerated;

        private Nullability nullability;

        private Mutability mutability;

        private String classNameForType;

        public Builder withId(ColumnId id) {
            this.id = id;
            return this;
        }

        public Builder withTypeName(String typeName) {
            this.typeName = typeName;
            return this;
        }

        public Builder withJdbcType(int jdbcType) {
            this.jdbcType = jdbcType;
            return this;
        }

        /**
         * A null display size is stored as 0, the same value as never calling this setter.
         */
        public Builder withDisplaySize(Integer displaySize) {
            this.displaySize = Optional.ofNullable(displaySize)
                    .orElse(0);
            return this;
        }

        public Builder withPrecision(Integer precision) {
            this.precision = Optional.ofNullable(precision)
                    .orElse(0);
            return this;
        }

        /**
         * Takes a primitive, unlike withPrecision, so a null scale cannot be passed.
         */
        public Builder withScale(int scale) {
            this.scale = scale;
            return this;
        }

        public Builder withAutoIncremented(Boolean autoIncremented) {
            this.autoIncremented = Optional.ofNullable(autoIncremented)
                    .orElse(false);
            return this;
        }

        public Builder withCaseSensitive(Boolean caseSensitive) {
            this.caseSensitive = Optional.ofNullable(caseSensitive)
                    .orElse(false);
            return this;
        }

        public Builder withSearchable(Boolean searchable) {
            this.searchable = Optional.ofNullable(searchable)
                    .orElse(false);
            return this;
        }

        public Builder withCurrency(Boolean currency) {
            this.currency = Optional.ofNullable(currency)
                    .orElse(false);
            return this;
        }

        public Builder withSignedNumbers(Boolean signedNumbers) {
            this.signedNumbers = Optional.ofNullable(signedNumbers)
                    .orElse(false);
            return this;
        }

        public Builder withPrimaryKey(Boolean primaryKey) {
            this.isPrimaryKey = Optional.ofNullable(primaryKey)
                    .orElse(false);
            return this;
        }

        public Builder withHasDefault(Boolean hasDefault) {
            this.hasDefault = Optional.ofNullable(hasDefault)
                    .orElse(false);
            return this;
        }

        public Builder withGenerated(Boolean isGenerated) {
            this.isGenerated = Optional.ofNullable(isGenerated)
                    .orElse(false);
            return this;
        }

        /**
         * Null is accepted here. The constructor later turns it into UNKNOWN.
         */
        public Builder withNullability(Nullability nullability) {
            this.nullability = nullability;
            return this;
        }

        /**
         * Null is accepted here. The constructor later turns it into MAYBE_WRITABLE.
         */
        public Builder withMutability(Mutability mutability) {
            this.mutability = mutability;
            return this;
        }

        public Builder withClassNameForType(String classNameForType) {
            this.classNameForType = classNameForType;
            return this;
        }

        /**
         * No field is required. Without withId, the result builds, but its hashCode, toString and
         * tableId throw NullPointerException.
         */
        public ColumnDefinition build() {
            return new ColumnDefinition(
                    id,
                    jdbcType,
                    typeName,
                    classNameForType,
                    nullability,
                    mutability,
                    precision,
                    scale,
                    signedNumbers,
                    displaySize,
                    autoIncremented,
                    caseSensitive,
                    searchable,
                    currency,
                    isPrimaryKey,
                    hasDefault,
                    isGenerated);
        }
    }
}
