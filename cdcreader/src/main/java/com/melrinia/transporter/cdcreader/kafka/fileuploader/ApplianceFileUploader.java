/*
 * Chosen when cloud.provider is "appliance". It picks an object storage backend from the discovery
 * info once, in the constructor, and forwards data and metrics uploads to it. S3, and any type the
 * switch does not cover, get an AmazonS3 with a lazily built client; GCS and ABS get their own
 * classes, all bound to the discovered bucket. Upload counts as enabled only when that bucket name
 * is non-blank.
 */
package com.melrinia.transporter.cdcreader.kafka.fileuploader;

import com.melrinia.transporter.cdcreader.kafka.fileuploader.obs.AmazonS3;
import com.melrinia.transporter.cdcreader.kafka.fileuploader.obs.AzureBlobStorage;
import com.melrinia.transporter.cdcreader.kafka.fileuploader.obs.GoogleCloudStorage;
import com.melrinia.transporter.cdcreader.kafka.fileuploader.obs.ObjectStorage;
import com.melrinia.transporter.commonlib.configparser.tlsconfig.CertificateInfoService;
import com.melrinia.transporter.commonlib.credentialrefresher.ApplianceCredentialRefresher;
import com.melrinia.transporter.commonlib.data.DiscoveryInfo;

import io.debezium.util.Strings;
import io.quarkus.arc.lookup.LookupIfProperty;

import jakarta.enterprise.context.ApplicationScoped;

import java.net.URI;

import lombok.extern.slf4j.Slf4j;

import org.openapitools.client.model.ConnectorConfig;

import software.amazon.awssdk.http.apache.ApacheHttpClient;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.s3.S3Client;
import software.amazon.awssdk.services.s3.S3ClientBuilder;

@Slf4j
@ApplicationScoped
@LookupIfProperty(name = "cloud.provider", stringValue = "appliance")
public class ApplianceFileUploader extends FileUploader {

    private final DiscoveryInfo discoveryInfo;
    private final ApplianceCredentialRefresher applianceCredentialRefresher;
    private final CertificateInfoService certificateInfoService;

    public ApplianceFileUploader(
            DiscoveryInfo discoveryInfo,
            ApplianceCredentialRefresher applianceCredentialRefresher,
            CertificateInfoService certificateInfoService) {
        this.discoveryInfo = discoveryInfo;
        this.applianceCredentialRefresher = applianceCredentialRefresher;
        this.certificateInfoService = certificateInfoService;
        // Must come after the field assignments, because choosing the backend reads discoveryInfo,
        // the credential refresher and the certificate service.
        this.objectStorage = getObjectStorage();
    }

    private String getBucketName() {
        return discoveryInfo.getBucketName();
    }

    @Override
    public String uploadFile(ConnectorConfig connectorConfig, byte[] fileData) {
        return objectStorage.upload(connectorConfig, fileData);
    }

    @Override
    public String uploadMetricsFile(byte[] fileData) {
        return objectStorage.uploadMetrics(fileData);
    }

    @Override
    public boolean enableFileUpload() {
        // A null, empty or whitespace-only bucket name disables upload.
        return !Strings.isNullOrBlank(discoveryInfo.getBucketName());
    }

    private ObjectStorage getObjectStorage() {
        // The return after the switch gives any storage type without a case the same S3 backend as
        // S3 itself.
        switch (discoveryInfo.getObjectStorageType()) {
            case S3:
                return new AmazonS3(
                        () -> getS3Client(discoveryInfo),
                        applianceCredentialRefresher,
                        getBucketName(),
                        certificateInfoService);
            case GCS:
                return new GoogleCloudStorage(getBucketName(), certificateInfoService);
            case ABS:
                // Azure also takes the discovered object storage URL, while GCS takes only the
                // bucket.
                return new AzureBlobStorage(
                        discoveryInfo.getObjectStorageURL(), getBucketName(), certificateInfoService);
        }
        return new AmazonS3(
                () -> getS3Client(discoveryInfo),
                applianceCredentialRefresher,
                getBucketName(),
                certificateInfoService);
    }

    private S3Client getS3Client(DiscoveryInfo discoveryInfo) {
        // Path-style addressing puts the bucket name in the URL path and not in the overridden
        // endpoint's host name.
        S3ClientBuilder builder = S3Client.builder().forcePathStyle(true);
        byte[] caBundle = DiscoveryInfo.getAwsCaBundle();
        // Only a non-empty CA bundle switches the HTTP client to trust managers from
        // CustomTlsTrustManagersProvider; otherwise the SDK's default HTTP client is used.
        if (caBundle != null && caBundle.length != 0) {
            builder = builder.httpClientBuilder(ApacheHttpClient.builder()
                    .tlsTrustManagersProvider(new CustomTlsTrustManagersProvider()));
        }
        builder = builder.region(Region.of(discoveryInfo.getAwsRegion()));
        // Requests go to the discovered storage URL and not the region's standard endpoint.
        builder = builder.endpointOverride(URI.create(discoveryInfo.getObjectStorageURL()));
        return builder.build();
    }
}
