/*
 * Moves files between this service and an Amazon S3 bucket, picking a transport on every call.
 * When an AWS access key is visible in the environment or in system properties, it uses the S3 SDK
 * client; otherwise it asks the credential refresher for a pre-signed URL and uses plain HTTP
 * through OkHttp. Downloads read the object named by the record's fileName field and hand the
 * bytes to FileTransferHandler to build the result. Metric uploads write a byte array and return
 * the object key it was stored under. The S3 client and the HTTP client are each built once, on
 * first use, and then shared by later calls.
 */
package com.melrinia.transporter.cdcwriter.kafka.filedownloader.obs;

import com.melrinia.transporter.cdcwriter.kafka.filedownloader.FileTransferHandler;
import com.melrinia.transporter.cdcwriter.util.SchemaHelper;
import com.melrinia.transporter.commonlib.configparser.tlsconfig.CertificateInfoService;
import com.melrinia.transporter.commonlib.credentialrefresher.ApplianceCredentialRefresher;
import com.melrinia.transporter.commonlib.obsconfig.ObjectStorageFileNameHelper;

import io.debezium.util.Strings;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import lombok.extern.slf4j.Slf4j;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.avro.generic.GenericRecord;
import org.apache.avro.util.Utf8;
import org.apache.kafka.clients.consumer.ConsumerRecord;

import software.amazon.awssdk.core.ResponseBytes;
import software.amazon.awssdk.core.sync.RequestBody;
import software.amazon.awssdk.services.s3.S3Client;
import software.amazon.awssdk.services.s3.model.GetObjectRequest;
import software.amazon.awssdk.services.s3.model.GetObjectResponse;
import software.amazon.awssdk.services.s3.model.PutObjectRequest;

/**
 * The credential check runs on each call, so one instance can switch between the SDK and
 * pre-signed paths if the AWS key settings change at runtime, and both lazy clients may end up in
 * use.
 */
@Slf4j
public class AmazonS3 implements ObjectStorage {
    private final String bucketName;
    private final ApplianceCredentialRefresher applianceCredentialRefresher;
    /**
     * getS3Client calls this at most once, on the first SDK use, and keeps the client it returns
     * for the life of this object.
     */
    private final Supplier<S3Client> s3ClientSupplier;
    private final CertificateInfoService certificateInfoService;

    // lazy instantiate expensive resources
    private volatile S3Client s3ClientIns;
    /**
     * Shared by the pre-signed upload and download paths and built by getOkHttpClient, not by any
     * supplier.
     */
    private volatile OkHttpClient okHttpClientIns;

    public AmazonS3(Supplier<S3Client> s3ClientSupplier, ApplianceCredentialRefresher applianceCredentialRefresher,
                    String bucketName, CertificateInfoService certificateInfoService) {
        this.bucketName = bucketName;
        this.applianceCredentialRefresher = applianceCredentialRefresher;
        this.s3ClientSupplier = s3ClientSupplier;
        this.certificateInfoService = certificateInfoService;
    }

    /**
     * A configured access key takes priority over pre-signed URLs. objectKeys is only passed on in
     * the pre-signed branch, while the SDK branch reads the bucket set at construction.
     */
    @Override
    public FileTransferHandler.FileDownloadResult download(ConsumerRecord<GenericRecord, GenericRecord> fileRefRecord, List<String> objectKeys) {
        if (isAwsAccessKeyConfigured()) {
            log.info("Find aws credentials in environment/system property, using aws sdk download file");
            long startTime = System.currentTimeMillis();
            byte[] bytes = downloadUsingSdk(fileRefRecord, bucketName);
            FileTransferHandler.FileDownloadResult res = FileTransferHandler.fileDataToConsumerRecord(bytes, fileRefRecord);
            log.debug("Download complete in {} ms", (System.currentTimeMillis() - startTime));
            return res;
        } else {
            log.info("Using pre-signed url download file");
            // If the value has no fileName, or it is not a Utf8, this cast or toString throws
            // before any URL is requested.
            String fileName = ((Utf8) ((GenericRecord) fileRefRecord.value()).get("fileName")).toString();
            // The refresher builds the URL from the file name and object keys, and the string it
            // returns is fetched as is with a GET.
            String url = applianceCredentialRefresher.fetchPresignedDownloadUrl(fileName, objectKeys);
            byte[] bytes = downloadUsingPresignedUrl(url);
            return FileTransferHandler.fileDataToConsumerRecord(bytes, fileRefRecord);
        }
    }

    @Override
    public String uploadMetrics(byte[] fileData) {
        // Read once and used by both branches, either to form the generated key or to request the
        // upload URL.
        String projectId = certificateInfoService.getProjectId();
        if (isAwsAccessKeyConfigured()) {
            log.info("Using aws sdk upload metrics file");
            // A random UUID gives each upload its own name, of the form <uuid>.avro, which the
            // helper combines with the project id to form the stored key.
            String fileName = String.format("%s.avro", UUID.randomUUID());
            var fullFileName = ObjectStorageFileNameHelper.getFullFileName(fileName, projectId);
            uploadUsingSdk(fullFileName, fileData);
            return fullFileName;
        } else {
            log.info("Using pre-signed url upload metrics file");
            String presignedUrl = applianceCredentialRefresher.fetchPresignedUploadUrl(projectId);
            uploadUsingPresignedUrl(presignedUrl, fileData);
            // On this path the refresher chose the object name, so the key is recovered from the
            // URL rather than generated here.
            return ObjectStorageFileNameHelper.getFullFileNameFromUrl(presignedUrl);
        }
    }

    private void uploadUsingSdk(String fullFileName, byte[] fileData) {
        PutObjectRequest putObjectRequest = PutObjectRequest
            .builder()
            .bucket(bucketName)
            .key(fullFileName)
            .build();

        // The whole payload goes to the configured bucket in a single PutObject call, and SDK
        // failures propagate as unchecked exceptions.
        getS3Client().putObject(putObjectRequest, RequestBody.fromByteBuffer(ByteBuffer.wrap(fileData)));
    }

    private void uploadUsingPresignedUrl(String presignedUrl, byte[] fileData) {
        Request request = new Request.Builder()
            .url(presignedUrl)
            .put(okhttp3.RequestBody.create(fileData))
            .build();

        // try-with-resources closes the response so its connection goes back to the shared pool. A
        // status outside 200–299 becomes a RuntimeException, and I/O failures are logged and
        // wrapped.
        try (Response response = getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new RuntimeException("Failed to upload file using presigned url");
            }
        } catch (IOException e) {
            log.error("Failed to upload file using presigned url", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses the same lazily built S3 client as uploads and loads the whole object into memory as
     * one byte array.
     */
    private byte[] downloadUsingSdk(ConsumerRecord<GenericRecord, GenericRecord> fileRefRecord, String bucketName) {
        // Records whose value is not a file reference are rejected before any network call.
        if (!SchemaHelper.isFileReference(fileRefRecord.value())) {
            throw new RuntimeException("unexpected record type, expected file reference");
        }

        String fileName = ((Utf8) fileRefRecord.value().get("fileName")).toString();
        ResponseBytes<GetObjectResponse> getObjectResponse = getS3Client().getObjectAsBytes(
            GetObjectRequest.builder().bucket(bucketName).key(fileName).build());

        return getObjectResponse.asByteArray();
    }

    private byte[] downloadUsingPresignedUrl(String presignedUrl) {
        Request request = new Request.Builder()
            .url(presignedUrl)
            .get()
            .build();

        // The body and the response are both closed when the block exits, including when the
        // errors below are thrown.
        try (Response response = getOkHttpClient().newCall(request).execute();
             ResponseBody responseBody = response.body()) {
            // The status is checked before the body, so a failing call reports the unsuccessful
            // response even when a body is present.
            if (!response.isSuccessful()) {
                throw new RuntimeException("Failed to download file using presigned url. " +
                    "Reason: response is not successful");
            }

            if (responseBody == null) {
                throw new RuntimeException("Failed to download file using presigned url. " +
                    "Reason: response body is null");
            }
            log.info("download file using pre-signed url response code: {}, msg: {}", response.code(), response.message());

            // The entire body is read into memory, so large files need matching heap.
            return responseBody.byteStream().readAllBytes();
        } catch (IOException e) {
            log.error("Failed to download file using presigned url", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Evaluated on every call rather than cached. Either source being non-blank is enough to
     * choose the SDK path; if both are missing or blank, the pre-signed path is used.
     */
    private boolean isAwsAccessKeyConfigured() {
        String awsAccessKeyId = System.getenv("AWS_ACCESS_KEY_ID");
        String refreshedAwsAccessKey = System.getProperty("aws.accessKeyId");

        return !Strings.isNullOrBlank(awsAccessKeyId) || !Strings.isNullOrBlank(refreshedAwsAccessKey);
    }

    /**
     * Double-checked locking: the volatile read outside the lock avoids synchronizing once the
     * client exists, and the second null check stops two racing threads from both calling the
     * supplier.
     */
    private S3Client getS3Client() {
        if (s3ClientIns == null) {
            synchronized (this) {
                if (s3ClientIns == null) {
                    s3ClientIns = s3ClientSupplier.get();
                }
            }
        }
        return s3ClientIns;
    }

    private OkHttpClient getOkHttpClient() {
        if (okHttpClientIns == null) {
            synchronized (this) {
                if (okHttpClientIns == null) {
                    okHttpClientIns = new OkHttpClient.Builder()
                        .connectionPool(new ConnectionPool(3, 10, TimeUnit.MINUTES))
                        .build();
                }
            }
        }
        return okHttpClientIns;
    }
}
