/*
 * Serves cloud.provider local by delegating downloads, metrics uploads and the upload-enabled
 * check to a private ApplianceFileTransferHandler. Local runs therefore use the same object
 * storage selection, bucket check and S3 client setup as the appliance.
 */
package com.melrinia.transporter.cdcwriter.kafka.filedownloader;

import com.melrinia.transporter.commonlib.configparser.tlsconfig.CertificateInfoService;
import com.melrinia.transporter.commonlib.credentialrefresher.ApplianceCredentialRefresher;
import com.melrinia.transporter.commonlib.data.DiscoveryInfo;

import io.quarkus.arc.lookup.LookupIfProperty;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.List;

import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.consumer.ConsumerRecord;

@ApplicationScoped
@LookupIfProperty(name = "cloud.provider", stringValue = "local")
public class LocalFileTransferHandler extends FileTransferHandler {
    // When running locally, use already existing methods
    private final ApplianceFileTransferHandler applianceFileTransferHandler;

    public LocalFileTransferHandler(DiscoveryInfo discoveryInfo,
            ApplianceCredentialRefresher applianceCredentialRefresher, CertificateInfoService certificateInfoService) {
        // The appliance handler is built with new rather than injected, and its constructor
        // chooses its object storage immediately. This class's own inherited objectStorage field
        // is never set, so every call has to go through the delegate.
        this.applianceFileTransferHandler = new ApplianceFileTransferHandler(discoveryInfo, applianceCredentialRefresher, certificateInfoService);
    }

    @Override
    public FileDownloadResult downloadFile(ConsumerRecord<GenericRecord, GenericRecord> fileRefRecord,
            List<String> objectKeys) {
        return applianceFileTransferHandler.downloadFile(fileRefRecord, objectKeys);
    }

    @Override
    public String uploadMetricsFile(byte[] fileData) {
        return applianceFileTransferHandler.uploadMetricsFile(fileData);
    }

    @Override
    public boolean enableFileUpload() {
        return applianceFileTransferHandler.enableFileUpload();
    }
}
