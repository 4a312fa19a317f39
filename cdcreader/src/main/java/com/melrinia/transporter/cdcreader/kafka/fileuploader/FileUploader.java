/*
 * Common contract for the cloud-specific uploaders: upload connector data, upload metrics and
 * report whether upload is enabled. It also holds an object storage handle that subclasses may
 * set.
 */
package com.melrinia.transporter.cdcreader.kafka.fileuploader;

import com.melrinia.transporter.cdcreader.kafka.fileuploader.obs.ObjectStorage;

import lombok.extern.slf4j.Slf4j;

import org.openapitools.client.model.ConnectorConfig;

@Slf4j
public abstract class FileUploader {
    protected ObjectStorage objectStorage;

    public abstract String uploadFile(ConnectorConfig connectorConfig, byte[] fileData);

    public abstract String uploadMetricsFile(byte[] fileData);

    public abstract boolean enableFileUpload();
}
