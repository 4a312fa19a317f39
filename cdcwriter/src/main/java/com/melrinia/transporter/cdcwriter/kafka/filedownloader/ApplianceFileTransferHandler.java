/*
 * Serves cloud.provider appliance by choosing one object storage backend at construction from the
 * discovered storage type, then routing every download and metrics upload to it. The S3, Google
 * Cloud Storage and Azure Blob Storage backends all receive the discovered bucket name and the
 * certificate service. S3 also gets the credential refresher and a supplier that builds a
 * path-style S3 client for the discovered endpoint and region. Upload counts as enabled only when
 * a bucket name is configured.
 */
package com.melrinia.transporter.cdcwriter.kafka.filedownloader;

import com.melrinia.transporter.cdcwriter.kafka.filedownloader.obs.AmazonS3;
import com.melrinia.transporter.cdcwriter.kafka.filedownloader.obs.AzureBlobStorage;
import com.melrinia.transporter.cdcwriter.kafka.filedownloader.obs.GoogleCloudStorage;
import com.melrinia.transporter.cdcwriter.kafka.filedownloader.obs.ObjectStorage;
import com.melrinia.transporter.commonlib.configparser.tlsconfig.CertificateInfoService;
import com.melrinia.transporter.commonlib.credentialrefresher.ApplianceCredentialRefresher;
import com.melrinia.transporter.commonlib.data.DiscoveryInfo;

import io.debezium.util.Strings;
import io.quarkus.arc.lookup.LookupIfProperty;

import jakarta.enterprise.context.ApplicationScoped;

import java.net.URI;
import java.util.List;

import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.consumer.ConsumerRecord;

import software.amazon.awssdk.http.apache.ApacheHttpClient;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.s3.S3Client;
import software.amazon.awssdk.services.s3.S3ClientBuilder;

@ApplicationScoped
@LookupIfProperty(name = "cloud.provider", stringValue = "appliance")
public class ApplianceFileTransferHandler extends FileTransferHandler {
    private final DiscoveryInfo discoveryInfo;
    private final ApplianceCredentialRefresher applianceCredentialRefresher;
    private final CertificateInfoService certificateInfoService;

    public ApplianceFileTransferHandler(DiscoveryInfo discoveryInfo,
            ApplianceCredentialRefresher applianceCredentialRefresher, CertificateInfoService certificateInfoService) {
        this.discoveryInfo = discoveryInfo;
        this.applianceCredentialRefresher = applianceCredentialRefresher;
        this.certificateInfoService = certificateInfoService;
        // Must run after the three fields are assigned, because getObjectStorage and the S3 client
        // supplier read them; the chosen backend then stays fixed for this handler's lifetime.
        objectStorage = getObjectStorage();
    }

    @Override
    public FileDownloadResult downloadFile(ConsumerRecord<GenericRecord, GenericRecord> fileRefRecord,
            List<String> objectKeys) {
        return objectStorage.download(fileRefRecord, objectKeys);
    }

    @Override
    public String uploadMetricsFile(byte[] fileData) {
        return objectStorage.uploadMetrics(fileData);
    }

    @Override
    public boolean enableFileUpload() {
        // Null, empty and whitespace-only bucket names all count as not configured, so upload is
        // disabled for them.
        return !Strings.isNullOrBlank(discoveryInfo.getBucketName());
    }

    private String getBucketName() {
        return discoveryInfo.getBucketName();
    }

    private ObjectStorage getObjectStorage() {
        switch (discoveryInfo.getObjectStorageType()) {
            case S3 -> {
                // The client is passed as a supplier, so getS3Client runs only when AmazonS3
                // invokes it, not during construction.
                return new AmazonS3(() -> getS3Client(discoveryInfo), applianceCredentialRefresher, getBucketName(),
                        certificateInfoService);
            }
            case GCS -> {
                return new GoogleCloudStorage(getBucketName(), certificateInfoService);
            }
            case ABS -> {
                return new AzureBlobStorage(discoveryInfo.getObjectStorageURL(), getBucketName(), certificateInfoService);
            }
            default -> {
                // If no object storage exists, S3 is the default
                return new AmazonS3(() -> getS3Client(discoveryInfo), applianceCredentialRefresher, getBucketName(),
                        certificateInfoService);
            }
        }
    }

    /**
     * Protected so a subclass can build the client differently; region and endpoint come from the
     * argument, not the field.
     */
    protected S3Client getS3Client(DiscoveryInfo discoveryInfo) {
        // Path-style addressing puts the bucket in the URL path, keeping the host name equal to
        // the overridden endpoint set below.
        S3ClientBuilder builder = S3Client.builder().forcePathStyle(true);

        // Trust the custom AWS CA bundle when one is present.
        byte[] caBundle = DiscoveryInfo.getAwsCaBundle();
        // A null or zero-length bundle leaves the SDK's default HTTP client and trust settings in
        // place.
        if (caBundle != null && caBundle.length != 0) {
            builder = builder.httpClientBuilder(ApacheHttpClient.builder()
                    .tlsTrustManagersProvider(new CustomTlsTrustManagersProvider()));
        }

        builder = builder.region(Region.of(discoveryInfo.getAwsRegion()));
        // URI.create throws IllegalArgumentException if the discovered URL is not a valid URI.
        builder = builder.endpointOverride(URI.create(discoveryInfo.getObjectStorageURL()));
        return builder.build();
    }
}
