/*
 * Reuses the PostgreSQL dialect unchanged except for the table existence check. The nested
 * provider registers it under the "edb" subprotocol. Its tableExists asks JDBC metadata for both
 * ordinary and partitioned table types, so a partitioned parent table counts as existing.
 */
package com.melrinia.transporter.cdcwriter.dialect;

import com.melrinia.transporter.cdcwriter.config.JdbcConfig;
import com.melrinia.transporter.cdcwriter.util.TableId;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A {@link com.melrinia.transporter.cdcwriter.dialect.DatabaseDialect} for
 * MelriNia.
 */
public class MelriNiaDatabaseDialect extends PostgreSqlDatabaseDialect {
  /**
   * The provider for {@link MelriNiaDatabaseDialect}.
   */
  public static class Provider extends DatabaseDialectProvider.SubprotocolBasedProvider {
    /**
     * Passes the class's simple name and the subprotocol string "edb" to the subprotocol-based
     * provider base.
     */
    public Provider() {
      super(MelriNiaDatabaseDialect.class.getSimpleName(), "edb");
    }

    @Override
    public com.melrinia.transporter.cdcwriter.dialect.DatabaseDialect create(final JdbcConfig sourceConfig) {
      return new MelriNiaDatabaseDialect(sourceConfig);
    }
  }

  /**
   * Create a new dialect instance with the given connector configuration.
   *
   * @param config the connector configuration; may not be null
   */
  public MelriNiaDatabaseDialect(final JdbcConfig config) {
    // Every behavior other than tableExists comes from the PostgreSQL dialect built with the same
    // config.
    super(config);
  }

  @Override
  public boolean tableExists(
      final Connection connection,
      final TableId tableId
  ) throws SQLException {
    log.debug("Checking {} dialect for existence of table {}", this, tableId);
    // The table name is passed to getTables as a JDBC pattern. A null catalog or schema in the
    // TableId leaves that level unconstrained. "PARTITIONED TABLE" is listed so partitioned tables
    // are found alongside plain ones.
    try (ResultSet rs = connection.getMetaData().getTables(
        tableId.catalogName(),
        tableId.schemaName(),
        tableId.tableName(),
        new String[]{"TABLE", "PARTITIONED TABLE"}
    )) {
      // The table exists when at least one metadata row comes back; try-with-resources closes the
      // result set.
      final boolean exists = rs.next();
      log.debug("Using {} dialect table {} {}", this, tableId, exists ? "present" : "absent");
      return exists;
    }
  }
}
