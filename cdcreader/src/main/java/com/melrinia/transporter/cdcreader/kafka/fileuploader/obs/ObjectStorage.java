/*
 * Upload contract for data files; uploadMetrics, which the implementations override, comes from
 * the extended MetricsUploader.
 */
package com.melrinia.transporter.cdcreader.kafka.fileuploader.obs;

import com.melrinia.transporter.commonlib.obsconfig.MetricsUploader;

import org.openapitools.client.model.ConnectorConfig;

public interface ObjectStorage extends MetricsUploader {
    String upload(ConnectorConfig connectorConfig, byte[] fileData);
}
