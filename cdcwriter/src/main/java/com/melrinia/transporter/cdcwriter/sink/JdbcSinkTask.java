/*
 * Runs the JDBC sink as an AsyncTask. On start it stores the config, picks a SQL dialect and
 * builds the JdbcDbWriter, which then serves per-worker async writers and topic-to-table lookups.
 * On stop it closes the writer and then the dialect.
 */
package com.melrinia.transporter.cdcwriter.sink;

import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialect;
import com.melrinia.transporter.cdcwriter.dialect.DatabaseDialects;
import com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager;
import com.melrinia.transporter.cdcwriter.util.TableId;

import java.lang.invoke.MethodHandles;
import java.util.function.Consumer;

import lombok.Setter;

import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.ConnectorConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JdbcSinkTask extends AsyncTask {

  private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

  DatabaseDialect dialect;
  JdbcSinkConfig config;
  JdbcDbWriter writer;
  /**
   * Set to config.maxRetries each time the task starts.
   */
  int remainingRetries;

  /**
   * Must be set before startInternal, because initWriter passes whatever value is stored at that
   * moment, null if the setter was never called, into the JdbcDbWriter.
   */
  @Setter
  private TableRowStatManager tableRowStatManager;

  @Override
  public void startInternal(
      JdbcSinkConfig jdbcSinkConfig,
      Consumer<JdbcSinkConfig> configUpdater,
      DefaultApi apiInstance,
      ConnectorConfig connectorConfig) {
    log.info("Starting JDBC Sink task {}", jdbcSinkConfig);
    // config has to be assigned before initWriter, which reads it to choose the dialect and build
    // the writer; the updater receives the same instance before any writer exists.
    config = jdbcSinkConfig;
    configUpdater.accept(config);
    initWriter(apiInstance, connectorConfig);
    remainingRetries = config.maxRetries;
  }

  void initWriter(DefaultApi apiInstance, ConnectorConfig connectorConfig) {
    final String dialectName = config.getDialectName();
    // A non-blank dialect name takes precedence; a null, empty or whitespace-only name falls back
    // to choosing the dialect from the connection URL.
    if (dialectName != null && !dialectName.trim().isEmpty()) {
      dialect = DatabaseDialects.create(dialectName, config);
    } else {
      final String connectionUrl = config.getConnectionUrl();
      dialect = DatabaseDialects.findBestFor(connectionUrl, config);
    }
    final DbStructure dbStructure = new DbStructure(dialect);
    log.info("Initializing writer using SQL dialect: {}, sslMode={}, tcpKeepAlive={}, "
        + "socketTimeout={}s{}",
        dialect.getClass().getSimpleName(), config.getSslMode(),
        config.isTcpKeepAliveEnabled(), config.getSocketTimeoutSeconds(),
        config.getJdbcOptionsMap().isEmpty() ? "" :
            ", jdbcOptions=" + config.getJdbcOptionsMap());
    // The writer receives this dialect and a DbStructure built on it, so the dialect must stay
    // open until stopInternal closes the writer first.
    writer = new JdbcDbWriter(config, dialect, dbStructure, apiInstance, connectorConfig, tableRowStatManager);
  }


  /**
   * Delegates to the writer, so it works only after startInternal has built it.
   */
  public TableId resolveTableId(final String topic) {
    return writer.destinationTable(topic);
  }

  @Override
  public AsyncTask.AsyncWriter createAsyncWriter(int id, ConnectorConfig connectorConfig) {
    return writer.createAsyncWriter(id, connectorConfig);
  }

  @Override
  public void stopInternal() {
    log.info("Stopping task");
    // If start never ran, the null writer's NullPointerException is caught here and only logged.
    try {
      writer.closeQuietly();
    } catch (Exception e) {
      log.warn("Closing writer threw error:", e);
    } finally {
      try {
        if (dialect != null) {
          dialect.close();
        }
      } catch (Throwable t) {
        log.warn("Error while closing the {} dialect: ", dialect.name(), t);
      } finally {
        dialect = null;
      }
    }
    log.info("stopping task done");

  }
}
