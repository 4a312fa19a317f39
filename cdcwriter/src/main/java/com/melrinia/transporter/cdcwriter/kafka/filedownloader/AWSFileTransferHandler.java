/*
 * Serves as the file transfer handler when cloud.provider is aws, with object-storage transfer
 * switched off. No object storage is set up here, downloads ignore their arguments and return no
 * records with zero bytes, and metrics upload is refused.
 */
package com.melrinia.transporter.cdcwriter.kafka.filedownloader;

import io.quarkus.arc.lookup.LookupIfProperty;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.List;

import lombok.NoArgsConstructor;

import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.consumer.ConsumerRecord;

@ApplicationScoped
@LookupIfProperty(name = "cloud.provider", stringValue = "aws")
@NoArgsConstructor
public class AWSFileTransferHandler extends FileTransferHandler {

    @Override
    public FileDownloadResult downloadFile(ConsumerRecord<GenericRecord, GenericRecord> fileRefRecord,
            List<String> objectKeys) {
        return new FileDownloadResult(List.of(), 0);
    }

    @Override
    public String uploadMetricsFile(byte[] fileData) {
        // Throws rather than returning a key; enableFileUpload returns false in this handler,
        // signalling that upload is unavailable.
        throw new UnsupportedOperationException("File upload not implemented for AWS environment");
    }

    @Override
    public boolean enableFileUpload() {
        return false;
    }
}
