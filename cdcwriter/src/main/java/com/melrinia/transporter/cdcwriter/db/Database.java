/*
 * Contract for a configured target database: discovery, connection access, sequence sync and
 * close.
 */
package com.melrinia.transporter.cdcwriter.db;

import java.sql.Connection;
import java.util.List;

public interface Database extends AutoCloseable {

    void discover();

    Connection getConnection();

    void syncSequences(List<String> tableNames);

    @Override
    void close();
}
