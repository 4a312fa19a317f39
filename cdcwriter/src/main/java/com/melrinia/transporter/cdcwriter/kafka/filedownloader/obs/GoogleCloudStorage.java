/*
 * Reads and writes objects in one Google Cloud Storage bucket through the GCS client, with no
 * fallback transport. The Storage client is built on first use with OAuth2 credentials whose
 * initial token and refresh handler both come from getAccessToken, which reads the token and
 * expiry from system properties. A refresh therefore picks up whatever values those properties
 * hold at that moment. Downloads load the object named by the record's fileName field, and metric
 * uploads store a byte array under a generated key that is returned.
 */
package com.melrinia.transporter.cdcwriter.kafka.filedownloader.obs;

import com.melrinia.transporter.cdcwriter.kafka.filedownloader.FileTransferHandler;
import com.melrinia.transporter.cdcwriter.util.SchemaHelper;
import com.melrinia.transporter.commonlib.configparser.tlsconfig.CertificateInfoService;
import com.melrinia.transporter.commonlib.obsconfig.ObjectStorageFileNameHelper;
import com.google.auth.oauth2.AccessToken;
import com.google.auth.oauth2.OAuth2CredentialsWithRefresh;
import com.google.cloud.storage.BlobInfo;
import com.google.cloud.storage.Storage;
import com.google.cloud.storage.StorageOptions;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import lombok.extern.slf4j.Slf4j;

import org.apache.avro.generic.GenericRecord;
import org.apache.avro.util.Utf8;
import org.apache.kafka.clients.consumer.ConsumerRecord;

@Slf4j
public class GoogleCloudStorage implements ObjectStorage {
    private final String bucketName;
    private final CertificateInfoService certificateInfoService;
    // lazy instantiate expensive resources
    private volatile Storage storageIns;

    public GoogleCloudStorage(String bucketName, CertificateInfoService certificateInfoService) {
        this.bucketName = bucketName;
        this.certificateInfoService = certificateInfoService;
    }

    /**
     * Double-checked locking builds the client once. Building the credentials calls getAccessToken
     * immediately, so the token properties must be set before the first storage operation, or that
     * operation throws.
     */
    private Storage getStorage() {
        if (storageIns == null) {
            synchronized (this) {
                if (storageIns == null) {
                    OAuth2CredentialsWithRefresh credentialsWithRefresh = OAuth2CredentialsWithRefresh
                        .newBuilder()
                        .setRefreshHandler(this::getAccessToken)
                        .setAccessToken(getAccessToken())
                        .build();

                    StorageOptions options = StorageOptions.newBuilder().setCredentials(credentialsWithRefresh).build();
                    storageIns = options.getService();
                }
            }
        }
        return storageIns;
    }

    /**
     * The expiration is epoch milliseconds passed straight to Date, and a missing or non-numeric
     * value throws NumberFormatException.
     */
    private AccessToken getAccessToken() {
        String tokenValue = System.getProperty("gcp.oauth2Token");
        long expirationEpoch = Long.parseLong(System.getProperty("gcp.oauth2Token.expiration"));

        return AccessToken
            .newBuilder()
            .setTokenValue(tokenValue)
            .setExpirationTime(new Date(expirationEpoch))
            .build();
    }

    @Override
    public FileTransferHandler.FileDownloadResult download(ConsumerRecord<GenericRecord, GenericRecord> fileRefRecord, List<String> objectKeys) {
        log.info("Find gcp credentials in system property, using gcp sdk download file");

        byte[] bytes = downloadUsingSdk(fileRefRecord, bucketName);

        return FileTransferHandler.fileDataToConsumerRecord(bytes, fileRefRecord);
    }

    @Override
    public String uploadMetrics(byte[] fileData) {
        log.info("Using gcp storage client upload metrics file");
        String fileName = String.format("%s.avro", UUID.randomUUID());
        String fullFileName = ObjectStorageFileNameHelper.getFullFileName(
                fileName,
                certificateInfoService.getProjectId()
        );
        // Stored as generic binary content under the generated key, which is the value returned.
        BlobInfo blobInfo = BlobInfo.newBuilder(bucketName, fullFileName)
                .setContentType("application/octet-stream")
                .build();

        getStorage().create(blobInfo, fileData);
        return fullFileName;
    }

    private byte[] downloadUsingSdk(ConsumerRecord<GenericRecord, GenericRecord> fileRefRecord, String bucketName) {
        if (!SchemaHelper.isFileReference(fileRefRecord.value())) {
            throw new RuntimeException("unexpected record type, expected file reference");
        }

        String fileName = ((Utf8) fileRefRecord.value().get("fileName")).toString();
        // Records that are not file references are rejected above, and the object is read whole
        // into memory.
        return getStorage().readAllBytes(bucketName, fileName);
    }
}
