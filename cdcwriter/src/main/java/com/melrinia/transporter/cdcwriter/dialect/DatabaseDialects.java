package com.melrinia.transporter.cdcwriter.dialect;

import com.melrinia.transporter.cdcwriter.config.JdbcConfig;

import java.util.List;

import org.apache.kafka.connect.errors.ConnectException;

/**
 * Finds the dialect for a configuration, by name or by JDBC URL.
 */
public class DatabaseDialects {

    /**
     * Both lookups take the first match, so this order decides which provider wins when two share
     * a name or a subprotocol.
     */
    private static final List<DatabaseDialectProvider> PROVIDERS = List.of(
            new PostgreSqlDatabaseDialect.Provider(),
            new OracleDatabaseDialect.Provider(),
            new MelriNiaDatabaseDialect.Provider());

    /**
     * @param dialectName the simple class name of the dialect, e.g. {@code PostgreSqlDatabaseDialect}
     * @throws ConnectException if no dialect has that name
     */
    public static DatabaseDialect create(final String dialectName, final JdbcConfig config) {
        // The name must match exactly, including case. A null or unknown name ends in the
        // ConnectException rather than a NullPointerException.
        return PROVIDERS.stream()
                .filter(provider -> provider.dialectName().equals(dialectName))
                .findFirst()
                .orElseThrow(() -> new ConnectException("Unable to find dialect with name '" + dialectName + "'"))
                .create(config);
    }

    /**
     * @param jdbcUrl a JDBC URL, {@code jdbc:<subprotocol>:...}
     * @throws ConnectException if the URL is not a JDBC URL or no dialect serves its subprotocol
     */
    public static DatabaseDialect findBestFor(final String jdbcUrl, final JdbcConfig config) {
        final String[] parts = jdbcUrl == null ? new String[0] : jdbcUrl.split(":", 3);
        if (parts.length < 3 || !"jdbc".equalsIgnoreCase(parts[0])) {
            throw new ConnectException("Not a valid JDBC URL (jdbc:<subprotocol>:...)");
        }
        return PROVIDERS.stream()
                .filter(provider -> provider.handlesSubprotocol(parts[1]))
                .findFirst()
                .orElseThrow(() -> new ConnectException("No dialect for JDBC subprotocol '" + parts[1] + "'"))
                .create(config);
    }
}
