package com.melrinia.transporter.cdcreader.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openapitools.client.model.TableInfo;

/**
 * Dialect-specific SQL for discovery and publications. Database.close() closes it.
 */
public interface DatabaseDialect extends AutoCloseable {
    /**
     * Returns the columns of all discovered tables.
     *
     * @return result set with schema, table_name, column_name and datatype columns
     * @throws SQLException if an error occurs on the DB
     */
    ResultSet getColumns() throws SQLException;

    /**
     * Rows need schema, table_name and column_name columns. Rows for tables not returned by
     * getColumns are ignored.
     */
    ResultSet getPks() throws SQLException;

    /**
     * Rows need schema, table_name, index_name and column_name columns. Returning null is treated
     * as having no unique keys.
     */
    ResultSet getUniqueKeys() throws SQLException;
    ResultSet getRowCount(String schema, String table) throws SQLException;
    Set<String> getSystemSchemas();

    /**
     * Gets the publications map where
     * the key is the full publication name
     * and the value is the list of tables in that publication.
     *
     * @return Map of publications
     * @throws SQLException if an error occurs on the DB
     */
    Map<String, List<String>> getPublications() throws SQLException;

    /**
     * Create a new publication.
     *
     * @param replid ID of the transporter job.
     * @param tables List of tables for the publication.
     * @throws SQLException for problems executing SQL statements.
     */
    void createPublication(String replid, List<TableInfo> tables) throws SQLException;

    /**
     * Drop a publication.
     *
     * @param fullPubName Full publication name.
     * @throws SQLException for problems executing SQL statements.
     */
    void dropPublication(String fullPubName) throws SQLException;

    /**
     * Create/modify a publication
     * for the given transporter job ID.
     *
     * @param replid ID of the transporter job.
     * @param tables List of tables for the publication.
     * @throws SQLException for problems executing SQL statements.
     */
    void alterPublication(String replid, List<TableInfo> tables) throws SQLException;

    /**
     * Get the dialect name.
     *
     * @return The dialect name, eg "postgres".
     */
    String getName();

    /**
     * Check a table for column values that are not supported.
     *
     * @param table    Table info.
     * @param scanData whether the table data should be scanned.
     * @throws DiscoveryException if unsupported values were found.
     * @throws SQLException for problems executing SQL statements.
     */
    void checkUnsupportedValues(TableInfo table, boolean scanData) throws DiscoveryException, SQLException;
}
