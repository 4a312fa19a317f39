package com.melrinia.transporter.cdcwriter.dialect;

import com.melrinia.transporter.cdcwriter.config.JdbcConfig;

import java.util.List;

/**
 * Creates the dialect of one kind of database.
 */
public abstract class DatabaseDialectProvider {

    private final String dialectName;

    protected DatabaseDialectProvider(final String dialectName) {
        this.dialectName = dialectName;
    }

    /**
     * @return the name {@code dialect.name} selects this provider by
     */
    public String dialectName() {
        return dialectName;
    }

    /**
     * @return whether this provider's dialect serves JDBC URLs of the given subprotocol
     */
    public abstract boolean handlesSubprotocol(String subprotocol);

    public abstract DatabaseDialect create(JdbcConfig config);

    /**
     * A provider chosen by the subprotocol of the JDBC URL ({@code jdbc:<subprotocol>:...}).
     */
    public abstract static class SubprotocolBasedProvider extends DatabaseDialectProvider {

        private final List<String> subprotocols;

        /**
         * The subprotocols are copied into an immutable list, where a null element throws
         * NullPointerException. A provider given none matches no URL.
         */
        protected SubprotocolBasedProvider(final String dialectName, final String... subprotocols) {
            super(dialectName);
            this.subprotocols = List.of(subprotocols);
        }

        @Override
        public boolean handlesSubprotocol(final String subprotocol) {
            // The comparison ignores case, so "PostgreSQL" in a URL matches a provider registered
            // as "postgresql".
            return subprotocols.stream().anyMatch(s -> s.equalsIgnoreCase(subprotocol));
        }
    }
}
