/*
 * Writes a Parquet byte array to an S3 bucket by multipart upload, then runs the seafowl binary to
 * turn an uploaded folder into a Delta table; it is used where cloud.provider is aws. Both steps
 * read their storage settings from the first configured database of type MSL. Both use the one web
 * identity credentials provider: dumpFile hands it to a fresh async S3 client, and the conversion
 * passes the resolved key, secret and session token to the child process as environment variables.
 */
package com.melrinia.transporter.cdcwriter.bassink.deltatable;

import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig;

import io.quarkus.arc.lookup.LookupIfProperty;

import jakarta.enterprise.context.ApplicationScoped;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.kafka.common.TopicPartition;
import org.eclipse.microprofile.config.inject.ConfigProperty;

import software.amazon.awssdk.auth.credentials.AwsSessionCredentials;
import software.amazon.awssdk.auth.credentials.WebIdentityTokenFileCredentialsProvider;
import software.amazon.awssdk.core.async.AsyncRequestBody;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.s3.S3AsyncClient;
import software.amazon.awssdk.services.s3.model.CompleteMultipartUploadRequest;
import software.amazon.awssdk.services.s3.model.CompleteMultipartUploadResponse;
import software.amazon.awssdk.services.s3.model.CompletedMultipartUpload;
import software.amazon.awssdk.services.s3.model.CompletedPart;
import software.amazon.awssdk.services.s3.model.CreateMultipartUploadRequest;
import software.amazon.awssdk.services.s3.model.CreateMultipartUploadResponse;
import software.amazon.awssdk.services.s3.model.UploadPartRequest;
import software.amazon.awssdk.services.s3.model.UploadPartResponse;

@ApplicationScoped
@Slf4j
@LookupIfProperty(name = "cloud.provider", stringValue = "aws")
@RequiredArgsConstructor
public class AwsDeltaTableConvertor extends DeltaTableConvertor {
    /**
     * Largest part size in bytes; every part but the last has exactly this size, and it must be
     * above zero for the upload loop in dumpFile to advance.
     */
    @ConfigProperty(name = "multipart.file.size")
    int partFileSize;

    private final DatabaseConfig databaseConfig;

    /**
     * Shared by every S3 client dumpFile builds and by getSeafowlConvertEnvs, so both draw
     * credentials from the same web identity token source.
     */
    private final WebIdentityTokenFileCredentialsProvider credentialsProvider = WebIdentityTokenFileCredentialsProvider.builder().build();

    /**
     * Builds the object key from the MSL prefix and starts a multipart upload. It sends slices of
     * partFileSize bytes all at once, waits for every slice, then completes the upload with the
     * part numbers and ETags. Any failing step throws a RuntimeException, and the topic partition
     * is used only in log lines.
     */
    @Override
    public void dumpFile(final TopicPartition topicPartition, final String folderName, final String fileName, byte[] parquetData) {
        // With no MSL database configured, orElseThrow throws NoSuchElementException before any S3
        // call is made.
        DatabaseConnectionConfig storageLocation = databaseConfig.databases().values().stream()
                .filter(database -> database.type().equals(DatabaseConnectionConfig.Type.MSL))
                .findFirst().orElseThrow();

        if (storageLocation.region().isEmpty()) {
            throw new RuntimeException("Region not found in the configuration");
        }

        String regionString = storageLocation.region().get();
        Region region = Region.of(regionString);

        // A new client for each call, closed when this block ends, after the upload has completed
        // or failed.
        try (S3AsyncClient s3 = S3AsyncClient.builder()
                .region(region)
                // a method reference: closing the client must not close the shared provider
                .credentialsProvider(credentialsProvider::resolveCredentials)
                .build()) {

        if (storageLocation.bucketName().isEmpty() || storageLocation.prefix().isEmpty()) {
            throw new RuntimeException("Bucket name or prefix not found in the configuration");
        }
        String bucketName = storageLocation.bucketName().get();
        String prefix = storageLocation.prefix().get();

        String fullFileName = getFullFileName(prefix, folderName, fileName);

        // Create a multipart upload request
        CreateMultipartUploadRequest createRequest = CreateMultipartUploadRequest.builder()
                .bucket(bucketName)
                .key(fullFileName)
                .build();

        CompletableFuture<CreateMultipartUploadResponse> createResponseFuture = s3.createMultipartUpload(createRequest);
        CreateMultipartUploadResponse createMultipartUploadResponse;
        try {
            // Blocks until S3 returns the upload id that every part and the final completion must
            // carry.
            createMultipartUploadResponse = createResponseFuture.get();
        } catch (Exception e) {
            log.error("Failed to create multipart upload", e);
            throw new RuntimeException(e);
        }
        String uploadId = createMultipartUploadResponse.uploadId();

        // Upload the parts concurrently
        Map<Integer, Future<UploadPartResponse>> uploadPartResponseFutureMap = new ConcurrentHashMap<>();
        List<CompletedPart> completedParts = new ArrayList<>();
        int partNumber = 1;
        int position = 0;
        int contentLength = parquetData.length;

        // Example: partFileSize 5 and 12 bytes give part 1 at offset 0 with 5 bytes, part 2 at
        // offset 5 with 5 bytes and part 3 at offset 10 with the last 2 bytes; empty data sends no
        // part at all.
        while (position < contentLength) {
            int partSize = Math.min(partFileSize, contentLength - position);
            UploadPartRequest uploadPartRequest = UploadPartRequest.builder()
                    .bucket(bucketName)
                    .key(fullFileName)
                    .uploadId(uploadId)
                    .partNumber(partNumber)
                    .contentLength((long) partSize)
                    .build();

            // ByteBuffer.wrap gives a view of the shared array limited to this slice, so no bytes
            // are copied, and the uploads start at once and run side by side.
            CompletableFuture<UploadPartResponse> uploadPartResponseFuture = s3.uploadPart(uploadPartRequest, AsyncRequestBody.fromRemainingByteBuffer(ByteBuffer.wrap(parquetData, position, partSize)));
            uploadPartResponseFutureMap.put(partNumber, uploadPartResponseFuture);
            position += partSize;
            partNumber++;
        }

        // Wait for all parts to be uploaded
        CompletableFuture.allOf(uploadPartResponseFutureMap.values().toArray(new CompletableFuture[0])).join();

        // Get the ETag of each part and log the response
        for (Map.Entry<Integer, Future<UploadPartResponse>> entry : uploadPartResponseFutureMap.entrySet()) {
            // Any failed part already made the join above throw a CompletionException, so each get
            // here returns a finished result at once.
            try {
                UploadPartResponse response = entry.getValue().get();
                completedParts.add(CompletedPart.builder()
                        .partNumber(entry.getKey())
                        .eTag(response.eTag())
                        .build());
                log.info("TopicPartition: {} ,Part: {} uploaded successfully", topicPartition, entry.getKey());
            } catch (Exception e) {
                log.error("Failed to upload part", e);
                throw new RuntimeException(e);
            }
        }

        // Complete the multipart upload request
        CompletedMultipartUpload completedUpload = CompletedMultipartUpload.builder().parts(completedParts).build();
        // Completion names the same bucket, key and upload id, plus the collected part numbers and
        // ETags, so that S3 joins the parts into one object.
        CompleteMultipartUploadRequest completeRequest = CompleteMultipartUploadRequest.builder()
                .bucket(bucketName)
                .key(fullFileName)
                .uploadId(uploadId)
                .multipartUpload(completedUpload)
                .build();

        CompletableFuture<CompleteMultipartUploadResponse> completeResponse = s3.completeMultipartUpload(completeRequest);
        try {
            completeResponse.get();
        } catch (Exception e) {
            log.error("Failed to complete multipart upload", e);
            throw new RuntimeException(e);
        }
        }
    }

    /**
     * No separator is added after the prefix: prefix lake/raw/, folder orders and file p1.parquet
     * give lake/raw/orders/p1.parquet, while prefix lake/raw would give lake/raworders/p1.parquet.
     */
    private String getFullFileName(String prefix, String folderName, String fileName) {
        return prefix + folderName + "/" + fileName;
    }

    /**
     * Runs the seafowl one-off convert with S3 settings in its environment; a non-zero exit code
     * is accepted only when the error output contains an OMIT_ERRORS entry such as
     * DeltaTableAlready.
     */
    @Override
    public void convertDeltaTable(final String folderName, final String deltaTableName) {
        String[] command = this.getSeafowlConvertCommand(folderName, deltaTableName);
        String[] envs = this.getSeafowlConvertEnvs();
        int returnValue;
        String cmdMsg;

        try {
            // Given an environment array, the child gets only these variables and none of this
            // process's, so it has no PATH and the binary is named by its absolute path.
            Process process = Runtime.getRuntime().exec(command, envs);
            // The output must be drained before waitFor, because a child blocked on a full pipe
            // would never exit; the returned text is the error output only.
            cmdMsg = this.logSeaFowlConvertCommand(process);
            returnValue = process.waitFor();
        } catch (Exception exception) {
            throw new RuntimeException("Failed to convert delta table", exception);
        }

        if (returnValue != 0 && OMIT_ERRORS.stream().noneMatch(cmdMsg::contains)) {
            throw new RuntimeException("Seafowl conversion did not return successfully with exit code: " + returnValue);
        }
    }

    /**
     * Resolves credentials on each call; credentials from the web identity provider carry a
     * session token, which the cast relies on.
     */
    private String[] getSeafowlConvertEnvs() {
        AwsSessionCredentials awsCredentials = (AwsSessionCredentials) credentialsProvider.resolveCredentials();
        String accessKeyId = awsCredentials.accessKeyId();
        String secretAccessKey = awsCredentials.secretAccessKey();
        String sessionToken = awsCredentials.sessionToken();

        DatabaseConnectionConfig
                storageLocation =
                databaseConfig
                        .databases()
                        .values()
                        .stream()
                        .filter(database ->
                                database
                                        .type()
                                        .equals(DatabaseConnectionConfig.Type.MSL))
                        .findFirst()
                        .orElseThrow();
        // Unlike dumpFile, these get calls have no emptiness check, so they throw
        // NoSuchElementException when a value is missing.
        String bucketName = storageLocation.bucketName().get();
        String bucketRegion = storageLocation.region().get();
        // Only the first path segment of the prefix is passed: lake/raw/ splits into lake, raw and
        // an empty string, and lake is kept; a prefix without a slash is kept whole.
        String prefix = storageLocation.prefix().get().split("/", -1)[0];
        return new String[]{
                "SEAFOWL__OBJECT_STORE__PREFIX=" + prefix,
                "SEAFOWL__OBJECT_STORE__TYPE=s3",
                "SEAFOWL__OBJECT_STORE__REGION=" + bucketRegion,
                "SEAFOWL__OBJECT_STORE__ACCESS_KEY_ID=" + accessKeyId,
                "SEAFOWL__OBJECT_STORE__SECRET_ACCESS_KEY=" + secretAccessKey,
                "SEAFOWL__OBJECT_STORE__SESSION_TOKEN=" + sessionToken,
                "SEAFOWL__OBJECT_STORE__BUCKET=" + bucketName,
        };
    }
}
