package com.melrinia.transporter.cdcwriter.dialect;

import java.sql.SQLException;

/**
 * A callable that can throw SQLException
 * 
 * @param <T> the result type of method {@code call}
 */
@FunctionalInterface
public interface SQLCallable<T> {
    /**
     * Only SQLException is declared, so callers wrapping JDBC work need not handle a general
     * Exception.
     */
    T call() throws SQLException;
}
