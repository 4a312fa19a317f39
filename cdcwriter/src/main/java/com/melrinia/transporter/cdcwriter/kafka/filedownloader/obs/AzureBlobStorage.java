/*
 * Reads and writes objects in one Azure Blob Storage container through the Azure SDK, with no
 * fallback transport. The container client is built on first use from the configured endpoint and
 * container name, then reused by downloads and metric uploads alike. Its credential reads an
 * OAuth2 token and its expiry from system properties each time the SDK asks. Whatever keeps those
 * properties current therefore supplies fresh tokens without the client being rebuilt.
 */
package com.melrinia.transporter.cdcwriter.kafka.filedownloader.obs;

import com.azure.core.credential.AccessToken;
import com.azure.core.credential.TokenCredential;
import com.azure.core.credential.TokenRequestContext;
import com.azure.storage.blob.BlobContainerClient;
import com.azure.storage.blob.BlobServiceClientBuilder;
import com.melrinia.transporter.cdcwriter.kafka.filedownloader.FileTransferHandler;
import com.melrinia.transporter.cdcwriter.util.SchemaHelper;
import com.melrinia.transporter.commonlib.configparser.tlsconfig.CertificateInfoService;
import com.melrinia.transporter.commonlib.obsconfig.ObjectStorageFileNameHelper;

import java.io.ByteArrayInputStream;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.UUID;

import lombok.extern.slf4j.Slf4j;

import org.apache.avro.generic.GenericRecord;
import org.apache.avro.util.Utf8;
import org.apache.kafka.clients.consumer.ConsumerRecord;

import reactor.core.publisher.Mono;

@Slf4j
public class AzureBlobStorage implements ObjectStorage {

    private final String endPoint;
    private final String bucketName;
    private final CertificateInfoService certificateInfoService;
    // lazy instantiate expensive resources
    private volatile BlobContainerClient containerClient;

    public AzureBlobStorage(String endPoint, String bucketName, CertificateInfoService certificateInfoService) {
        this.endPoint = endPoint;
        this.bucketName = bucketName;
        this.certificateInfoService = certificateInfoService;
    }

    /**
     * objectKeys is ignored, and the blob is found by the record's fileName alone.
     */
    @Override
    public FileTransferHandler.FileDownloadResult download(ConsumerRecord<GenericRecord, GenericRecord> fileRefRecord, List<String> objectKeys) {
        log.info("Find azure credentials in system property, using azure sdk download file");

        byte[] bytes = downloadUsingSdk(fileRefRecord);
        return FileTransferHandler.fileDataToConsumerRecord(bytes, fileRefRecord);
    }

    @Override
    public String uploadMetrics(byte[] fileData) {
        log.info("Using azure blob client upload metrics file");
        // The random UUID name is combined with the project id by the helper, and the result is
        // both the blob name written and the value returned.
        String fileName = String.format("%s.avro", UUID.randomUUID());
        String fullFileName = ObjectStorageFileNameHelper.getFullFileName(
                fileName,
                certificateInfoService.getProjectId()
        );
        // The stream upload needs the exact byte count up front, so the array length is passed
        // alongside the stream.
        getContainerClient().getBlobClient(fullFileName).upload(
                new ByteArrayInputStream(fileData),
                fileData.length
        );

        return fullFileName;
    }

    private byte[] downloadUsingSdk(ConsumerRecord<GenericRecord, GenericRecord> fileRefRecord) {
        // Records whose value is not a file reference are rejected before the container client is
        // touched.
        if (!SchemaHelper.isFileReference(fileRefRecord.value())) {
            throw new RuntimeException("unexpected record type, expected file reference");
        }

        String fileName = ((Utf8) fileRefRecord.value().get("fileName")).toString();

        // downloadContent buffers the whole blob in memory before it is returned as a byte array.
        return getContainerClient()
            .getBlobClient(fileName)
            .downloadContent()
            .toBytes();
    }

    /**
     * Double-checked locking on this object with a volatile field, so concurrent first calls build
     * the container client only once and later calls take no lock.
     */
    private BlobContainerClient getContainerClient() {
        if (containerClient == null) {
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

    /**
     * This implementation allows the client to dynamically refresh Access Token.
     */
    private static class AbsTokenWithRefresh implements TokenCredential {
        /**
         * Called by the SDK whenever it needs a token; it reads the system properties fresh each
         * time and never caches.
         */
        @Override
        public Mono<AccessToken> getToken(TokenRequestContext request) {
            String accessToken = System.getProperty("azure.oauth2Token");
            // The expiry is in epoch milliseconds, and a missing or non-numeric property makes
            // parseLong throw NumberFormatException, which fails the token request.
            long expiresOnMillis = Long.parseLong(System.getProperty("azure.oauth2Token.expiration"));
            Instant instant = Instant.ofEpochMilli(expiresOnMillis);
            // The SDK uses this UTC expiry to decide when to call getToken again.
            OffsetDateTime expiresOn = OffsetDateTime.ofInstant(instant, ZoneOffset.UTC);

            return Mono.just(new AccessToken(accessToken, expiresOn));
        }
    }
}
