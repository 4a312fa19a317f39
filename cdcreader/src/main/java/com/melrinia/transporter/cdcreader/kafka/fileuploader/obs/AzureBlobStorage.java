/*
 * Stores byte arrays as blobs in one Azure container and returns the name each was stored under.
 * Both public entry points build a random ".avro" name from the migration id or the project id and
 * pass it to uploadUsingSdk. The container client is built lazily, once per instance, with a
 * credential that rereads the token from system properties whenever the SDK asks for one. Data
 * over 15 MiB goes through a parallel block upload that refuses to replace an existing blob;
 * smaller data uses a simple upload.
 */
package com.melrinia.transporter.cdcreader.kafka.fileuploader.obs;

import com.azure.core.credential.AccessToken;
import com.azure.core.credential.TokenCredential;
import com.azure.core.credential.TokenRequestContext;
import com.azure.core.util.Context;
import com.azure.storage.blob.BlobClient;
import com.azure.storage.blob.BlobContainerClient;
import com.azure.storage.blob.BlobServiceClientBuilder;
import com.azure.storage.blob.models.BlobRequestConditions;
import com.azure.storage.blob.models.ParallelTransferOptions;
import com.azure.storage.blob.options.BlobParallelUploadOptions;
import com.melrinia.transporter.commonlib.configparser.tlsconfig.CertificateInfoService;
import com.melrinia.transporter.commonlib.obsconfig.ObjectStorageFileNameHelper;

import java.io.ByteArrayInputStream;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.UUID;

import lombok.extern.slf4j.Slf4j;

import org.openapitools.client.model.ConnectorConfig;

import reactor.core.publisher.Mono;

@Slf4j
public class AzureBlobStorage implements ObjectStorage {
    /**
     * Serves both as the large-file threshold and as the block size. With 15 MiB blocks, a 40 MiB
     * file is sent as blocks of 15, 15 and 10 MiB.
     */
    private static final long BLOCK_SIZE = 15 * 1024 * 1024L;
    private final String endPoint;
    private final String bucketName;
    private final CertificateInfoService certificateInfoService;
    /**
     * Built once by getContainerClient; volatile for the double-checked locking there.
     */
    private volatile BlobContainerClient containerClient;

    public AzureBlobStorage(String endPoint, String bucketName, CertificateInfoService certificateInfoService) {
        this.endPoint = endPoint;
        this.bucketName = bucketName;
        this.certificateInfoService = certificateInfoService;
    }

    @Override
    public String upload(ConnectorConfig connectorConfig, byte[] fileData) {
        log.info("Using azure blob client upload file");
        // The random UUID means each call writes a new blob name.
        return doUpload(ObjectStorageFileNameHelper.getFullFileName(String.format("%s.avro", UUID.randomUUID()), connectorConfig.getMigrationId()), fileData);
    }

    @Override
    public String uploadMetrics(byte[] fileData) {
        log.info("Using azure blob client upload metrics file");
        return doUpload(ObjectStorageFileNameHelper.getFullFileName(String.format("%s.avro", UUID.randomUUID()), certificateInfoService.getProjectId()), fileData);

    }

    private String doUpload(String fullFileName, byte[] fileData) {
        uploadUsingSdk(fullFileName, fileData);
        return fullFileName;
    }

    private void uploadUsingSdk(String fullFileName, byte[] fileData) {
        BlobContainerClient client = getContainerClient();
        BlobClient blobClient = client.getBlobClient(fullFileName);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(fileData);
        if (isLargeFile(fileData)) {
            log.debug("Using block upload for file: {}, size: {}MB", fullFileName, (double)fileData.length / (1024 * 1024));

            ParallelTransferOptions parallelTransferOptions = new ParallelTransferOptions()
                    .setBlockSizeLong(BLOCK_SIZE);

            // If-None-Match "*" makes the write succeed only when no blob exists yet at this name.
            BlobRequestConditions blobRequestConditions = new BlobRequestConditions()
                    .setIfNoneMatch("*");

            BlobParallelUploadOptions blobParallelUploadOptions = new BlobParallelUploadOptions(inputStream)
                    .setParallelTransferOptions(parallelTransferOptions)
                    .setRequestConditions(blobRequestConditions);

            // Passing null as the timeout leaves the SDK's own timeout behavior in place.
            blobClient.uploadWithResponse(blobParallelUploadOptions, null, Context.NONE);
        } else {
            log.debug("Using simple upload for file: {}, size: {}MB", fullFileName, (double)fileData.length / (1024 * 1024));
            blobClient.upload(inputStream);
        }
    }

    private BlobContainerClient getContainerClient() {
        if (containerClient == null) {
            // Locking on this means concurrent first calls build only one client.
            synchronized (this) {
                if (containerClient == null) {
                    containerClient = new BlobServiceClientBuilder()
                            .endpoint(endPoint)
                            .credential(new AbsTokenWithRefresh())
                            .buildClient()
                            .getBlobContainerClient(bucketName);
                }
            }
        }
        return containerClient;
    }

    private boolean isLargeFile(byte[] fileData) {
        // The check is strictly greater-than, so exactly 15,728,640 bytes still takes the simple
        // upload.
        return fileData.length > BLOCK_SIZE;
    }

    /**
     * Reads the token and its expiry, in epoch milliseconds, from system properties on every
     * request, so values refreshed elsewhere take effect without a new client.
     */
    private static class AbsTokenWithRefresh implements TokenCredential {

        @Override
        public Mono<AccessToken> getToken(TokenRequestContext request) {
            String accessToken = System.getProperty("azure.oauth2Token");
            // If the expiration property is absent, parseLong receives null and throws
            // NumberFormatException.
            long expiresOnMillis = Long.parseLong(System.getProperty("azure.oauth2Token.expiration"));
            Instant instant = Instant.ofEpochMilli(expiresOnMillis);
            OffsetDateTime expiresOn = OffsetDateTime.ofInstant(instant, ZoneOffset.UTC);
            return Mono.just(new AccessToken(accessToken, expiresOn));
        }
    }

}
