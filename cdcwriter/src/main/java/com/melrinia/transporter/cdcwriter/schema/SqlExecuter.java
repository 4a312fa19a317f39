/*
 * Contract for running DDL on a named database, where executeStatements returns the statements it
 * chose to defer under the given DeferMode.
 */
package com.melrinia.transporter.cdcwriter.schema;

import java.sql.SQLException;
import java.util.List;

import org.openapitools.client.model.DdlObject;

public interface SqlExecuter {
    /**
     * SchemaManager passes CREATE_PHASE or FINALIZE_PHASE on first passes and NONE when rerunning
     * deferred statements.
     */
    enum DeferMode {
        NONE,
        CREATE_PHASE,
        FINALIZE_PHASE
    }

    List<DdlObject> executeStatements(
            String dbName,
            List<DdlObject> statements,
            DeferMode deferMode,
            boolean preserveSchemaCase) throws SQLException;
}
