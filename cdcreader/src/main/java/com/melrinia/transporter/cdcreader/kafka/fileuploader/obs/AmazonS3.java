/*
 * Stores byte arrays as objects in S3 and returns the name each one was stored under. Both public
 * entry points build a random ".avro" name from an id and pass it to doUpload. doUpload uses the
 * AWS SDK when an access key is found, and otherwise sends an HTTP PUT to a pre-signed URL fetched
 * from the credential refresher. On the SDK path, data below 15 MiB is sent with a single
 * putObject; larger data goes through a multipart upload whose parts run in parallel on a shared
 * three-thread pool. The S3 and OkHttp clients are built lazily, once per instance.
 */
package com.melrinia.transporter.cdcreader.kafka.fileuploader.obs;

import com.melrinia.transporter.commonlib.configparser.tlsconfig.CertificateInfoService;
import com.melrinia.transporter.commonlib.credentialrefresher.ApplianceCredentialRefresher;
import com.melrinia.transporter.commonlib.obsconfig.ObjectStorageFileNameHelper;

import io.debezium.util.Strings;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import lombok.extern.slf4j.Slf4j;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.openapitools.client.model.ConnectorConfig;

import software.amazon.awssdk.core.sync.RequestBody;
import software.amazon.awssdk.services.s3.S3Client;
import software.amazon.awssdk.services.s3.model.CompleteMultipartUploadRequest;
import software.amazon.awssdk.services.s3.model.CompletedMultipartUpload;
import software.amazon.awssdk.services.s3.model.CompletedPart;
import software.amazon.awssdk.services.s3.model.CreateMultipartUploadRequest;
import software.amazon.awssdk.services.s3.model.CreateMultipartUploadResponse;
import software.amazon.awssdk.services.s3.model.PutObjectRequest;
import software.amazon.awssdk.services.s3.model.UploadPartRequest;
import software.amazon.awssdk.services.s3.model.UploadPartResponse;

@Slf4j
public class AmazonS3 implements ObjectStorage {
    /**
     * Divisor for the multipart part size, so a large file is split into about three parts.
     */
    private static final int MULTIPART_NUM = 3;
    /**
     * Lower bound on the part size: 5 MiB, or 5,242,880 bytes.
     */
    private static final int MULTIPART_MIN_SIZE = 5 * 1024 * 1024;
    /**
     * Static, so every instance shares these three threads, and at most three part uploads run at
     * once across the process.
     */
    private static final ExecutorService UPLOAD_EXECUTOR = Executors.newFixedThreadPool(3);
    private final String bucketName;
    private final ApplianceCredentialRefresher applianceCredentialRefresher;
    private final Supplier<S3Client> s3ClientSupplier;
    private final CertificateInfoService certificateInfoService;
    /**
     * Set only by getS3Client; volatile so that a thread passing the unlocked null check sees a
     * fully built client.
     */
    private volatile S3Client s3ClientIns;
    private volatile OkHttpClient okHttpClientIns;


    public AmazonS3(Supplier<S3Client> s3ClientSupplier, ApplianceCredentialRefresher applianceCredentialRefresher, String bucketName, CertificateInfoService certificateInfoService) {
        this.bucketName = bucketName;
        this.applianceCredentialRefresher = applianceCredentialRefresher;
        this.s3ClientSupplier = s3ClientSupplier;
        this.certificateInfoService = certificateInfoService;
    }


    /**
     * Upload file to S3. If AWS access key id is configured, upload file to S3 using SDK
     * else upload file to S3 using pre-signed URL
     *
     * @return full filename
     */
    @Override
    public String upload(ConnectorConfig connectorConfig, byte[] fileData) {
        // The migration id is used twice: to build the file name and as the id when fetching a
        // pre-signed URL.
        return doUpload(ObjectStorageFileNameHelper.getFullFileName(String.format("%s.avro", UUID.randomUUID()), connectorConfig.getMigrationId()), connectorConfig.getMigrationId(), fileData);
    }

    @Override
    public String uploadMetrics(byte[] fileData) {
        String projectId = certificateInfoService.getProjectId();
        // Metrics go under the project id from the certificate info, which also serves as the
        // pre-signed URL id.
        return doUpload(ObjectStorageFileNameHelper.getFullFileName(String.format("%s.avro", UUID.randomUUID()), projectId), projectId, fileData);
    }

    /**
     * On the SDK path the returned name is fullFileName. On the pre-signed path fullFileName is
     * not used, and the name returned is derived from the fetched URL.
     */
    private String doUpload(String fullFileName, String presignedUrlId, byte[] fileData) {
        if (isAwsAccessKeyConfigured()) {
            log.info("Using aws sdk upload file: {}", fullFileName);
            uploadUsingSdk(bucketName, fullFileName, fileData);
            return fullFileName;
        }
        log.info("Using pre-signed url upload file");
        String presignedUrl = applianceCredentialRefresher.fetchPresignedUploadUrl(presignedUrlId);
        uploadUsingPresignedUrl(presignedUrl, fileData);
        return ObjectStorageFileNameHelper.getFullFileNameFromUrl(presignedUrl);
    }

    /**
     * True if either the environment variable or the system property holds a non-blank key, so a
     * key set as a property at runtime also selects the SDK path.
     */
    private boolean isAwsAccessKeyConfigured() {
        String awsAccessKeyId = System.getenv("AWS_ACCESS_KEY_ID");
        String refreshedAwsAccessKey = System.getProperty("aws.accessKeyId");
        return !Strings.isNullOrBlank(awsAccessKeyId) || !Strings.isNullOrBlank(refreshedAwsAccessKey);
    }

    private void uploadUsingSdk(String bucketName, String fullFileName, byte[] fileData) {
        S3Client s3Client = getS3Client();
        int contentLength = fileData.length;
        // Below 15 MiB (15,728,640 bytes) the whole array goes in one putObject call; from that
        // size up, a multipart upload is used.
        if (contentLength < 15 * 1024 * 1024) {
            PutObjectRequest putObjectRequest = PutObjectRequest.builder()
                    .bucket(bucketName)
                    .key(fullFileName).build();
            try {
                s3Client.putObject(putObjectRequest, RequestBody.fromBytes(fileData));
            } catch (Exception e) {
                log.error("Failed to upload file", e);
                throw new RuntimeException(e);
            }
        } else {
            CreateMultipartUploadRequest createRequest = CreateMultipartUploadRequest.builder()
                    .bucket(bucketName)
                    .key(fullFileName)
                    .build();

            CreateMultipartUploadResponse createMultipartUploadResponse;
            try {
                createMultipartUploadResponse = s3Client.createMultipartUpload(createRequest);
            } catch (Exception e) {
                log.error("Failed to create multipart upload", e);
                throw new RuntimeException(e);
            }

            String uploadId = createMultipartUploadResponse.uploadId();
            Map<Integer, CompletableFuture<UploadPartResponse>> uploadPartResponseFutureMap = new ConcurrentHashMap<>();
            List<CompletedPart> completedParts = new ArrayList<>();
            int partNumber = 1;
            int position = 0;
            // Each part is a third of the data, but never less than 5 MiB. With exactly 15 MiB,
            // each part is 5 MiB, giving 3 parts. With 100 MiB (104,857,600 bytes), integer
            // division gives 34,952,533 per part, so three full parts are followed by a fourth
            // part of 1 byte.
            int partFileSize = Math.max(MULTIPART_MIN_SIZE, contentLength / MULTIPART_NUM);
            while (position < contentLength) {
                int partSize = Math.min(partFileSize, contentLength - position);
                // The lambda needs an effectively final copy, because partNumber keeps changing in
                // the loop.
                int currentPartNumber = partNumber;
                // The slice shares the array without copying it and starts at index 0 with
                // remaining() equal to partSize, which the part request uses as its content
                // length.
                ByteBuffer partBuffer = ByteBuffer.wrap(fileData, position, partSize).slice();
                CompletableFuture<UploadPartResponse> uploadPartResponseFuture = CompletableFuture
                        .supplyAsync(() -> {
                            UploadPartRequest uploadPartRequest = UploadPartRequest.builder()
                                    .bucket(bucketName)
                                    .key(fullFileName)
                                    .uploadId(uploadId)
                                    .partNumber(currentPartNumber)
                                    .contentLength((long) partBuffer.remaining())
                                    .build();
                            return s3Client.uploadPart(uploadPartRequest, RequestBody.fromByteBuffer(partBuffer));
                        }, UPLOAD_EXECUTOR);
                // Futures are keyed by part number so that, after the wait, each eTag can be
                // paired with its part number.
                uploadPartResponseFutureMap.put(partNumber, uploadPartResponseFuture);
                position += partSize;
                partNumber++;
            }
            // Blocks until every part has finished. If any part failed, join throws and the loop
            // and completion below never run.
            CompletableFuture.allOf(uploadPartResponseFutureMap.values().toArray(new CompletableFuture[0])).join();
            for (Map.Entry<Integer, CompletableFuture<UploadPartResponse>> entry : uploadPartResponseFutureMap.entrySet()) {
                try {
                    // All futures are already done at this point, so get() returns at once.
                    UploadPartResponse response = entry.getValue().get();
                    completedParts.add(CompletedPart.builder()
                            .partNumber(entry.getKey())
                            .eTag(response.eTag())
                            .build());

                    log.info("Filename: {} ,Part: {} uploaded successfully", fullFileName, entry.getKey());
                } catch (Exception e) {
                    log.error("Failed to upload part", e);
                    throw new RuntimeException(e);
                }
            }

            CompletedMultipartUpload completedUpload = CompletedMultipartUpload.builder()
                    .parts(completedParts)
                    .build();
            CompleteMultipartUploadRequest completeRequest = CompleteMultipartUploadRequest.builder()
                    .bucket(bucketName)
                    .key(fullFileName)
                    .uploadId(uploadId)
                    .multipartUpload(completedUpload)
                    .build();
            try {
                // The complete call joins the listed parts, by number and eTag, into the single
                // object fullFileName.
                s3Client.completeMultipartUpload(completeRequest);
            } catch (Exception e) {
                log.error("Failed to complete multipart upload", e);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Sends the whole array as the body of one PUT. A non-2xx status or a null body becomes a
     * RuntimeException, and IOException is wrapped the same way.
     */
    private void uploadUsingPresignedUrl(String presignedUrl, byte[] fileData) {
        OkHttpClient okHttpClient = getOkHttpClient();
        Request request = new Request.Builder()
                .url(presignedUrl)
                .put(okhttp3.RequestBody.create(fileData))
                .build();
        // Try-with-resources closes the response, which returns its connection to the pool.
        try (Response response = okHttpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new RuntimeException("Failed to upload file using presigned url. Reason: response is not successful");
            }
            try (ResponseBody responseBody = response.body()) {
                if (responseBody == null) {
                    throw new RuntimeException("Failed to upload file using presigned url. Reason: response body is null");
                }
                log.info("upload file using pre-signed url response code: {}, msg: {}",
                        response.code(), response.message());
            }
        } catch (IOException e) {
            log.error("Failed to upload file using presigned url", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Double-checked locking, so the supplier runs only once per instance. If it returns null, the
     * next call asks it again.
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
                    // Keeps up to 3 idle connections alive for 10 minutes, so repeated uploads can
                    // reuse them.
                    okHttpClientIns = new OkHttpClient.Builder()
                            .connectionPool(new ConnectionPool(3, 10, TimeUnit.MINUTES))
                            .build();
                }
            }
        }
        return okHttpClientIns;
    }

}
