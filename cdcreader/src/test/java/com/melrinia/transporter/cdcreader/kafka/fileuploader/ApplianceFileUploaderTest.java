/*
 * Tests that ApplianceFileUploader picks its object storage by the discovery type, and that the
 * GCS and Azure storages build their access tokens from system properties. Non-public members are
 * reached by reflection. The token properties are cleared in a finally block so that they do not
 * carry over into other tests.
 */
package com.melrinia.transporter.cdcreader.kafka.fileuploader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.azure.core.credential.TokenCredential;
import com.google.auth.oauth2.AccessToken;
import com.melrinia.transporter.cdcreader.kafka.fileuploader.obs.AmazonS3;
import com.melrinia.transporter.cdcreader.kafka.fileuploader.obs.AzureBlobStorage;
import com.melrinia.transporter.cdcreader.kafka.fileuploader.obs.GoogleCloudStorage;
import com.melrinia.transporter.commonlib.data.DiscoveryInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.openapitools.client.model.DiscoveryInfo.ObjectStorageTypeEnum;

/** The object storage of each discovery type, and the OAuth2 tokens of GCS and Azure from the system properties. */
class ApplianceFileUploaderTest {

    /**
     * Sets the type, bucket and URL, and passes null for the other two constructor arguments.
     */
    private static ApplianceFileUploader uploader(final ObjectStorageTypeEnum type) {
        DiscoveryInfo info = new DiscoveryInfo();
        info.setObjectStorageType(type);
        info.setBucketName("bucket");
        info.setObjectStorageURL("https://account.blob.local");
        return new ApplianceFileUploader(info, null, null);
    }

    @Test
    void storageIsChosenByTheDiscoveryType() {
        assertInstanceOf(AmazonS3.class, uploader(ObjectStorageTypeEnum.S3).objectStorage);
        assertInstanceOf(GoogleCloudStorage.class, uploader(ObjectStorageTypeEnum.GCS).objectStorage);
        assertInstanceOf(AzureBlobStorage.class, uploader(ObjectStorageTypeEnum.ABS).objectStorage);
    }

    @Test
    void tokensAndTheirExpiryComeFromTheSystemProperties() throws Exception {
        // An epoch-millisecond value that must come back both as the GCS Date and as the Azure
        // Instant.
        long expiry = 1893456000000L;
        try {
            System.setProperty("gcp.oauth2Token", "gcp-token");
            System.setProperty("gcp.oauth2Token.expiration", String.valueOf(expiry));
            // Looked up with getDeclaredMethod and setAccessible so that a non-public method can
            // be called.
            Method gcp = GoogleCloudStorage.class.getDeclaredMethod("getAccessToken");
            gcp.setAccessible(true);
            AccessToken gcpToken = (AccessToken) gcp.invoke(uploader(ObjectStorageTypeEnum.GCS).objectStorage);
            assertEquals("gcp-token", gcpToken.getTokenValue());
            assertEquals(new Date(expiry), gcpToken.getExpirationTime());

            System.setProperty("azure.oauth2Token", "azure-token");
            System.setProperty("azure.oauth2Token.expiration", String.valueOf(expiry));
            // The nested AbsTokenWithRefresh class is loaded by its binary name, with a $ between
            // outer and inner, and built with its no-argument constructor.
            Constructor<?> azure = Class.forName(AzureBlobStorage.class.getName() + "$AbsTokenWithRefresh")
                    .getDeclaredConstructor();
            azure.setAccessible(true);
            com.azure.core.credential.AccessToken azureToken =
                    ((TokenCredential) azure.newInstance()).getToken(null).block();
            assertEquals("azure-token", azureToken.getToken());
            assertEquals(Instant.ofEpochMilli(expiry), azureToken.getExpiresAt().toInstant());
        } finally {
            // Cleared even when an assertion fails, so later tests in the same JVM do not see
            // these values.
            for (String p : new String[] {"gcp.oauth2Token", "gcp.oauth2Token.expiration", "azure.oauth2Token",
                    "azure.oauth2Token.expiration"}) {
                System.clearProperty(p);
            }
        }
    }
}
