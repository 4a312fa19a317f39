/*
 * Contract for a configured database that can be discovered and closed.
 */
package com.melrinia.transporter.cdcwriter.db;

public interface Database extends AutoCloseable {
    void discover();

    void close();
}
