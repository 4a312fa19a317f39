package com.melrinia.transporter.cdcreader.dbzconfig;

import java.util.Properties;

import org.openapitools.client.model.ConnectorConfig;

/**
 * Maps one connector config to the Debezium engine properties for its database.
 */
public interface ConfigFactory {

    /**
     * For the given [connectorConfig] return the Debezium config.
     */
    Properties configFor(ConnectorConfig connectorConfig);
}
