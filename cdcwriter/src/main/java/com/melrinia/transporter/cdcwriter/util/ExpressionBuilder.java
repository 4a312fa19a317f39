package com.melrinia.transporter.cdcwriter.util;

import java.util.Collection;

/**
 * Builds SQL text, quoting identifiers by the dialect's {@link IdentifierRules}.
 */
public class ExpressionBuilder {

    /**
     * Something that can write itself into a builder.
     */
    @FunctionalInterface
    public interface Expressable {
        void appendTo(ExpressionBuilder builder, boolean useQuotes);
    }

    /**
     * Writes one list element into a builder.
     */
    @FunctionalInterface
    public interface Transform<T> {
        void apply(ExpressionBuilder builder, T input);
    }

    /**
     * @return a transform writing the (quoted) name of a column
     */
    public static Transform<ColumnId> columnNames() {
        // Quoting follows the builder's own quoteIdentifiers setting.
        return (builder, column) -> builder.appendIdentifier(column.name());
    }

    /**
     * @return a transform writing a (quoted) identifier
     */
    public static Transform<String> identifiers() {
        return ExpressionBuilder::appendIdentifier;
    }

    /**
     * Writes a delimited list of elements.
     */
    public class ListBuilder<T> {
        private final String delimiter;
        private final Transform<T> transform;

        /**
         * A ListBuilder never changes after construction, and it always writes into the enclosing
         * builder.
         */
        private ListBuilder(final String delimiter, final Transform<T> transform) {
            this.delimiter = delimiter;
            this.transform = transform;
        }

        /**
         * Returns a new ListBuilder, so a configured instance can be shared and reconfigured
         * without side effects.
         */
        public ListBuilder<T> delimitedBy(final String delimiter) {
            return new ListBuilder<>(delimiter, transform);
        }

        public <R> ListBuilder<R> transformedBy(final Transform<R> transform) {
            return new ListBuilder<>(delimiter, transform);
        }

        /**
         * Write the elements of all collections, in order.
         *
         * @return the builder the list was written into
         */
        @SafeVarargs
        public final ExpressionBuilder of(final Collection<? extends T>... collections) {
            // The delimiter goes before every element except the first, across collection
            // boundaries. Empty collections add nothing: [a], [], [b] gives "a, b".
            boolean first = true;
            for (final Collection<? extends T> collection : collections) {
                for (final T element : collection) {
                    if (!first) {
                        append(delimiter);
                    }
                    transform.apply(ExpressionBuilder.this, element);
                    first = false;
                }
            }
            return ExpressionBuilder.this;
        }
    }

    private final IdentifierRules rules;
    private final boolean quoteIdentifiers;
    private final StringBuilder sb = new StringBuilder();

    /**
     * @param rules the identifier rules of the dialect
     * @param quoteIdentifiers whether {@link #appendIdentifier(String)} quotes identifiers
     */
    public ExpressionBuilder(final IdentifierRules rules, final boolean quoteIdentifiers) {
        this.rules = rules;
        this.quoteIdentifiers = quoteIdentifiers;
    }

    /**
     * Append an object: an {@link Expressable} writes itself, anything else its string form.
     */
    public ExpressionBuilder append(final Object obj) {
        if (obj instanceof Expressable expressable) {
            // An Expressable receives this builder's quoting setting, so qualified names quote
            // consistently with the rest of the text.
            expressable.appendTo(this, quoteIdentifiers);
        } else {
            // A null obj appends the text "null".
            sb.append(obj);
        }
        return this;
    }

    /**
     * Append an identifier, quoted if this builder quotes identifiers.
     */
    public ExpressionBuilder appendIdentifier(final String name) {
        return appendIdentifier(name, quoteIdentifiers);
    }

    /**
     * Append an identifier; when quoted, a quote inside the name is doubled.
     */
    public ExpressionBuilder appendIdentifier(final String name, final boolean quoted) {
        if (quoted) {
            // The trailing quote is doubled inside the name, e.g. my"col becomes "my""col".
            // parseQualifiedIdentifier undoes this.
            final String trailing = rules.trailingQuoteString();
            sb.append(rules.leadingQuoteString())
                    .append(name.replace(trailing, trailing + trailing))
                    .append(trailing);
        } else {
            sb.append(name);
        }
        return this;
    }

    public ExpressionBuilder appendIdentifierDelimiter() {
        sb.append(rules.identifierDelimiter());
        return this;
    }

    /**
     * @return a list builder delimiting by ", " and appending each element as {@link #append(Object)} does
     */
    public ListBuilder<Object> appendList() {
        // Each element goes through append, so Expressable elements such as TableId write
        // themselves.
        return new ListBuilder<>(", ", ExpressionBuilder::append);
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
