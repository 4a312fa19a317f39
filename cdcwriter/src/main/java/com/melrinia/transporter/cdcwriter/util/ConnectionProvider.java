package com.melrinia.transporter.cdcwriter.util;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A database connection provider.
 */
public interface ConnectionProvider extends AutoCloseable {

    /**
     * Get a database connection.
     *
     * @return the JDBC connection; never null
     * @throws SQLException if a database access error occurs
     */
    Connection getConnection() throws SQLException;

    /**
     * Determines whether the given connection is valid.
     *
     * @param connection The connection to validate.
     * @param timeout The timeout in seconds, to be used with {@link Connection#isValid(int)}
     * @return true is the connection is valid, or false otherwise.
     * @throws SQLException if a database access error occurs
     */
    boolean isConnectionValid(Connection connection, int timeout) throws SQLException;

    /**
     * Close this provider and all resources it may be using, including all database connections that have been
     * provided but not yet {@link Connection#close() closed}.
     */
    @Override
    void close();

    /**
     * Returns a human-readable identifier for this connection provider.
     */
    default String identifier() {
        // Falls back to toString(). If an implementation overrides neither method, this returns
        // Object's class-name-and-hash-code form.
        return toString();
    }

}
