/*
 * Wraps another ConnectionProvider and hands out one shared connection. getConnection opens it on
 * first use and checks it on every later call; when the check fails, it closes the connection and
 * opens a replacement, retrying failed opens with a fixed sleep between them. The connection field
 * is the shared state: getConnection and close synchronize on the instance, and newConnection runs
 * only under getConnection's lock.
 */
package com.melrinia.transporter.cdcwriter.util;

import java.sql.Connection;
import java.sql.SQLException;

import lombok.extern.slf4j.Slf4j;

import org.apache.kafka.connect.errors.ConnectException;

/**
 * Keeps one connection of a {@link ConnectionProvider}, replacing it when it is no longer valid,
 * with a bounded number of attempts to connect.
 */
@Slf4j
public class CachedConnectionProvider implements ConnectionProvider {

    private static final int VALIDITY_CHECK_TIMEOUT_S = 5;

    private final ConnectionProvider provider;
    /**
     * Total tries, the first included: 3 means fail, sleep, fail, sleep, then rethrow the third
     * failure; 0 or 1 gives a single try.
     */
    private final int maxConnectionAttempts;
    /**
     * Milliseconds to sleep between tries.
     */
    private final long connectionRetryBackoff;

    private Connection connection;

    public CachedConnectionProvider(final ConnectionProvider provider, final int maxConnectionAttempts,
                                    final long connectionRetryBackoff) {
        this.provider = provider;
        this.maxConnectionAttempts = maxConnectionAttempts;
        this.connectionRetryBackoff = connectionRetryBackoff;
    }

    /**
     * @return the cached connection, or a new one if there is none or it is no longer valid
     * @throws ConnectException if no connection could be made within the allowed attempts
     */
    @Override
    public synchronized Connection getConnection() {
        try {
            if (connection == null) {
                newConnection();
            } else if (!isConnectionValid(connection, VALIDITY_CHECK_TIMEOUT_S)) {
                log.info("The database connection is invalid. Reconnecting...");
                // Closing first releases the invalid connection and nulls the field before the
                // replacement is opened.
                close();
                newConnection();
            }
        } catch (SQLException e) {
            throw new ConnectException(e);
        }
        return connection;
    }

    @Override
    public boolean isConnectionValid(final Connection connection, final int timeout) {
        try {
            // An exception from the check counts as invalid, so getConnection reconnects instead
            // of failing.
            return provider.isConnectionValid(connection, timeout);
        } catch (SQLException e) {
            log.debug("Unable to check if the underlying connection is valid", e);
            return false;
        }
    }

    private void newConnection() throws SQLException {
        int attempts = 0;
        while (true) {
            attempts++;
            try {
                log.info("Attempting to open connection #{} to {}", attempts, provider.identifier());
                connection = provider.getConnection();
                // A SQLException from onConnect counts as a failed try: the new connection is
                // closed and the loop retries.
                onConnect(connection);
                return;
            } catch (SQLException e) {
                close();
                if (attempts >= maxConnectionAttempts) {
                    throw e;
                }
                log.warn("Unable to connect to database on attempt {}/{}. Will retry in {} ms.", attempts,
                        maxConnectionAttempts, connectionRetryBackoff, e);
                try {
                    Thread.sleep(connectionRetryBackoff);
                } catch (InterruptedException ie) {
                    // Restores the interrupt flag so callers further up still see the
                    // interruption.
                    Thread.currentThread().interrupt();
                    throw new ConnectException("Interrupted while waiting to reconnect", ie);
                }
            }
        }
    }

    /**
     * Called with each new connection before it is handed out.
     */
    protected void onConnect(final Connection connection) throws SQLException {
    }

    @Override
    public synchronized void close() {
        if (connection != null) {
            try {
                log.info("Closing connection to {}", provider.identifier());
                connection.close();
            } catch (SQLException e) {
                log.warn("Ignoring error closing connection", e);
            } finally {
                // Cleared even when close fails, so the next getConnection opens a fresh
                // connection.
                connection = null;
            }
        }
    }
}
