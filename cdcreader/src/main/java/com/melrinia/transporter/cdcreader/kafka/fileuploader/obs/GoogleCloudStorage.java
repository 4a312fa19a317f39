/*
 * Stores byte arrays as objects in one Google Cloud Storage bucket and returns the name each was
 * stored under. Both public entry points build a random ".avro" name from the migration id or the
 * project id. The Storage service is built lazily, once per instance, with OAuth2 credentials
 * whose refresh handler rereads the token from system properties. Data over 15 MiB is streamed
 * with createFrom, and smaller data is sent in one create call.
 */
package com.melrinia.transporter.cdcreader.kafka.fileuploader.obs;

import com.melrinia.transporter.commonlib.configparser.tlsconfig.CertificateInfoService;
import com.melrinia.transporter.commonlib.obsconfig.ObjectStorageFileNameHelper;
import com.google.auth.oauth2.AccessToken;
import com.google.auth.oauth2.OAuth2CredentialsWithRefresh;
import com.google.cloud.storage.BlobInfo;
import com.google.cloud.storage.Storage;
import com.google.cloud.storage.StorageException;
import com.google.cloud.storage.StorageOptions;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;

import lombok.extern.slf4j.Slf4j;

import org.openapitools.client.model.ConnectorConfig;

@Slf4j
public class GoogleCloudStorage implements ObjectStorage {
    /**
     * Used both as the chunk buffer for createFrom and as the large-file threshold.
     */
    private static final int RESUMABLE_UPLOAD_BUFFER_SIZE = 15 * 1024 * 1024;

    private final String bucketName;
    private final CertificateInfoService certificateInfoService;
    /**
     * Built once by getStorage; volatile for the double-checked locking there.
     */
    private volatile Storage storageIns;

    public GoogleCloudStorage(String bucketName, CertificateInfoService certificateInfoService) {
        this.bucketName = bucketName;
        this.certificateInfoService = certificateInfoService;
    }

    private Storage getStorage() {
        if (storageIns == null) {
            synchronized (this) {
                if (storageIns == null) {
                    // The first token is read at build time, so the gcp token properties must be
                    // set before the first upload or parseLong throws. Later refreshes call
                    // getAccessToken again and pick up new property values.
                    OAuth2CredentialsWithRefresh credentialsWithRefresh = OAuth2CredentialsWithRefresh.newBuilder()
                            .setRefreshHandler(this::getAccessToken)
                            .setAccessToken(getAccessToken())
                            .build();
                    StorageOptions options = StorageOptions.newBuilder()
                            .setCredentials(credentialsWithRefresh).build();
                    storageIns = options.getService();
                }
            }
        }
        return storageIns;
    }

    private AccessToken getAccessToken() {
        String tokenValue = System.getProperty("gcp.oauth2Token");
        // The expiry is in epoch milliseconds, which is what the Date constructor expects.
        long expirationEpoch = Long.parseLong(System.getProperty("gcp.oauth2Token.expiration"));
        return AccessToken.newBuilder()
                .setTokenValue(tokenValue)
                .setExpirationTime(new Date(expirationEpoch))
                .build();
    }

    @Override
    public String upload(ConnectorConfig connectorConfig, byte[] fileData) {
        log.info("Using gcp storage client upload file");
        return doUpload(ObjectStorageFileNameHelper.getFullFileName(String.format("%s.avro", UUID.randomUUID()), connectorConfig.getMigrationId()), fileData);
    }

    @Override
    public String uploadMetrics(byte[] fileData) {
        log.info("Using gcp storage client upload metrics file");
        return doUpload(ObjectStorageFileNameHelper.getFullFileName(String.format("%s.avro", UUID.randomUUID()), certificateInfoService.getProjectId()), fileData);
    }

    private String doUpload(String fullFileName, byte[] fileData) {
        uploadUsingSdk(bucketName, fullFileName, fileData);
        return fullFileName;
    }

    private void uploadUsingSdk(String bucketName, String fullFileName, byte[] fileData) {
        Storage storage = getStorage();
        BlobInfo blobInfo = BlobInfo.newBuilder(bucketName, fullFileName)
                .setContentType("application/octet-stream")
                .build();

        // Over 15 MiB the data is streamed through createFrom with a 15 MiB buffer. Only this path
        // wraps StorageException and IOException in RuntimeException; on the simple path,
        // exceptions pass through unwrapped.
        if (isLargeFile(fileData)) {
            log.debug("Using resumable upload for file: {}, size: {}MB", fullFileName, (double) fileData.length / (1024 * 1024));
            ByteArrayInputStream inputStream = new ByteArrayInputStream(fileData);
            try {
                storage.createFrom(blobInfo, inputStream, RESUMABLE_UPLOAD_BUFFER_SIZE);
            } catch (StorageException | IOException e) {
                log.error("Failed to upload file using resumable upload", e);
                throw new RuntimeException(e);
            }

        } else {
            log.debug("Using simple upload for file: {}, size: {}MB", fullFileName, (double) fileData.length / (1024 * 1024));
            storage.create(blobInfo, fileData);
        }
    }

    private boolean isLargeFile(byte[] fileData) {
        // Strictly greater-than: exactly 15,728,640 bytes takes the simple path.
        return fileData.length > RESUMABLE_UPLOAD_BUFFER_SIZE;
    }

}
