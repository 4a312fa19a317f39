/*
 * Chosen when cloud.provider is "local". It builds its own ApplianceFileUploader from the same
 * three dependencies and forwards every call to it, so local runs use the appliance storage logic.
 */
package com.melrinia.transporter.cdcreader.kafka.fileuploader;

import com.melrinia.transporter.commonlib.configparser.tlsconfig.CertificateInfoService;
import com.melrinia.transporter.commonlib.credentialrefresher.ApplianceCredentialRefresher;
import com.melrinia.transporter.commonlib.data.DiscoveryInfo;

import io.quarkus.arc.lookup.LookupIfProperty;

import jakarta.enterprise.context.ApplicationScoped;

import org.openapitools.client.model.ConnectorConfig;

@ApplicationScoped
@LookupIfProperty(name = "cloud.provider", stringValue = "local")
public class LocalFileUploader extends FileUploader {

    private final ApplianceFileUploader applianceFileUploader;

    public LocalFileUploader(
            DiscoveryInfo discoveryInfo,
            ApplianceCredentialRefresher credentialRefresher,
            CertificateInfoService certificateInfoService) {
        // Created with new, not injected, so this delegate is separate from any container-managed
        // ApplianceFileUploader and picks its backend here; the inherited objectStorage field
        // stays unset in this class.
        applianceFileUploader =
                new ApplianceFileUploader(discoveryInfo, credentialRefresher, certificateInfoService);
    }

    @Override
    public String uploadFile(ConnectorConfig connectorConfig, byte[] fileData) {
        return applianceFileUploader.uploadFile(connectorConfig, fileData);
    }

    @Override
    public String uploadMetricsFile(byte[] fileData) {
        return applianceFileUploader.uploadMetricsFile(fileData);
    }

    @Override
    public boolean enableFileUpload() {
        return applianceFileUploader.enableFileUpload();
    }
}
