/*
 * Chosen when cloud.provider is "aws". It reports upload as disabled and returns an empty string
 * from both upload methods without storing anything.
 */
package com.melrinia.transporter.cdcreader.kafka.fileuploader;

import io.quarkus.arc.lookup.LookupIfProperty;

import jakarta.enterprise.context.ApplicationScoped;

import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.openapitools.client.model.ConnectorConfig;

@Slf4j
@ApplicationScoped
@NoArgsConstructor
@LookupIfProperty(name = "cloud.provider", stringValue = "aws")
public class AWSFileUploader extends FileUploader {

    @Override
    public boolean enableFileUpload() {
        return false;
    }

    @Override
    public String uploadFile(ConnectorConfig connectorConfig, byte[] fileData) {
        // fileData and connectorConfig are ignored.
        return "";
    }

    @Override
    public String uploadMetricsFile(byte[] fileData) {
        return "";
    }
}
