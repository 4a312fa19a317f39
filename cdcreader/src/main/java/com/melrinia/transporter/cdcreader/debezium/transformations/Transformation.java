package com.melrinia.transporter.cdcreader.debezium.transformations;

import org.apache.kafka.connect.source.SourceRecord;
import org.openapitools.client.model.ConnectorConfig;

/**
 * Each call gets the connector's configuration, so one implementation can behave differently per
 * connector.
 */
public interface Transformation {

  /**
   * Applies a transformation to the given SourceRecord.
   *
   * @param record The original SourceRecord to be transformed.
   * @param connectorConfig The configuration of the connector.
   * @return The transformed SourceRecord.
   */
  SourceRecord apply(SourceRecord record, ConnectorConfig connectorConfig);
}
