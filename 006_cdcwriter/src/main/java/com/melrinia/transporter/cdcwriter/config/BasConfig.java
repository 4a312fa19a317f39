/*
 * Holds the Parquet settings together with one connector's configuration, so a BAS consumer can
 * receive both as a single value.
 */
package com.melrinia.transporter.cdcwriter.config;

import org.openapitools.client.model.ConnectorConfig;

public class BasConfig {

    public ParquetConfig getParquetConfig() {
        return parquetConfig;
    }

    public ConnectorConfig getConnectorConfig() {
        return connectorConfig;
    }

    private final ParquetConfig parquetConfig;
    private final ConnectorConfig connectorConfig;

    /**
     * Both arguments are stored as given with no null check, so a null only surfaces when a caller
     * uses a getter's result.
     */
    public BasConfig(final ParquetConfig parquetConfig, final ConnectorConfig connectorConfig) {
        this.parquetConfig = parquetConfig;
        this.connectorConfig = connectorConfig;
    }
}
