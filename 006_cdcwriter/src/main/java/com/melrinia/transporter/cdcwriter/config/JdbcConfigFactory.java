/*
 * Builds the string property maps that JdbcSinkConfig is constructed from, starting with a dialect
 * chosen by database type plus the connection and SSL settings. getJdbcConfig uses only those base
 * settings, while getJdbcSinkConfig adds the connector name and the whole migration config on top.
 */
package com.melrinia.transporter.cdcwriter.config;

import com.melrinia.transporter.cdcwriter.db.DatabaseConfig;
import com.melrinia.transporter.cdcwriter.dialect.OracleDatabaseDialect;
import com.melrinia.transporter.cdcwriter.dialect.PostgreSqlDatabaseDialect;
import com.melrinia.transporter.cdcwriter.sink.JdbcSinkConfig;

import java.util.HashMap;
import java.util.Map;

import org.openapitools.client.model.ConnectorConfig;

public class JdbcConfigFactory {

  public static JdbcConfig getJdbcConfig(DatabaseConfig.Database dbConfig) {
    return new JdbcSinkConfig(getJdbcProps(dbConfig));
  }

  public static JdbcSinkConfig getJdbcSinkConfig(DatabaseConfig.Database dbConfig, ConnectorConfig connectorConfig) {
    var props = getJdbcProps(dbConfig);
    props.put("name", connectorConfig.getDbName());
    // putAll runs last, so a migration config entry such as connection.url or connection.ssl
    // replaces the value derived from the database entry.
    props.putAll(connectorConfig.getMigrationConfig());
    return new JdbcSinkConfig(props);
  }

  private static Map<String, String> getJdbcProps(DatabaseConfig.Database dbConfig) {
    var props = new HashMap<String, String>();
    switch (dbConfig.type()) {
      case ORACLE -> props.put("dialect.name", OracleDatabaseDialect.class.getSimpleName());
      case POSTGRES -> props.put("dialect.name", PostgreSqlDatabaseDialect.class.getSimpleName());
      // Any type other than ORACLE or POSTGRES fails here, before credentials are read.
      default -> throw new IllegalStateException("No DB implementation for " + dbConfig.type());
    }

    props.put("connection.user", dbConfig.username().get());
    props.put("connection.password", dbConfig.password().get());
    props.put("connection.url", dbConfig.url());
    // SSL is set for every map built here; only the migration config merge in getJdbcSinkConfig
    // can change these two values.
    props.put("connection.ssl", "true");
    props.put("connection.sslmode", "require");
    return props;
  }
}
