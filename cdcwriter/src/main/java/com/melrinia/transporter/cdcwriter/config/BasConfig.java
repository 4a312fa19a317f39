/*
 * Immutable pair of Parquet settings and connector settings, with a Lombok-generated constructor
 * taking both and getters.
 */
package com.melrinia.transporter.cdcwriter.config;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.openapitools.client.model.ConnectorConfig;

@RequiredArgsConstructor
@Getter
public class BasConfig {

    private final ParquetConfig parquetConfig;
    private final ConnectorConfig connectorConfig;
}
