/*
 * Checks DiscoveryInfo readiness rules and the sources its values come from. An appliance host is
 * ready once the region and both Kafka settings are set. An AWS cloud host also needs the object
 * storage fields for its storage type and the trust anchor, profile and role ARNs. Further tests
 * cover when the local region config is preferred over the remote one, how an HTTP discovery
 * result is converted, and how environment settings replace object storage values.
 */
package com.melrinia.transporter.commonlib.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrinia.transporter.commonlib.configparser.RegionConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.openapitools.client.model.DiscoveryInfo.ObjectStorageTypeEnum;

class DiscoveryInfoTest {

    /**
     * An anonymous RegionConfig whose null arguments become empty Optionals.
     */
    private static RegionConfig region(String hostType, String cspType, String region) {
        return new RegionConfig() {
            public Optional<String> hostType() {
                return Optional.ofNullable(hostType);
            }

            public Optional<String> cspType() {
                return Optional.ofNullable(cspType);
            }

            public Optional<String> region() {
                return Optional.ofNullable(region);
            }
        };
    }

    @Test
    void applianceNeedsOnlyKafkaAndRegion() {
        DiscoveryInfo info = new DiscoveryInfo();
        // With a null remote config the local region values are taken, leaving only the two Kafka
        // settings missing.
        info.setupRegion(region("appliance", "appliance", "r1"), null);
        info.setKafkaBrokers("127.0.0.1:9092");
        assertFalse(info.isAllReady());
        info.setKafkaTopicPrefix("cdc");
        assertTrue(info.isAllReady());
        // resetKafkaInfo clears the Kafka settings, so readiness drops again.
        info.resetKafkaInfo();
        assertFalse(info.isAllReady());
    }

    @Test
    void cloudNeedsObjectStorageOfItsTypeAndRolesAnywhere() {
        DiscoveryInfo info = new DiscoveryInfo();
        info.setupRegion(region("cloud", "aws", "us-east-1"), null);
        // After this conversion the storage type reads S3 even though none was set explicitly.
        info.convertFromHTTPResult(new org.openapitools.client.model.DiscoveryInfo()
                .kafkaBrokers("b:9092").kafkaTopicPrefix("cdc")
                .objectStorageURL("https://s3.local").awsRegion("us-east-1").bucketName("bucket"));
        assertEquals(ObjectStorageTypeEnum.S3, info.getObjectStorageType());
        // Kafka and object storage are complete, yet readiness still waits for the trust anchor,
        // profile and role ARNs.
        assertFalse(info.isAllReady());
        info.setTrustAnchorArn("ta");
        info.setProfileArn("profile");
        info.setRoleArn("role");
        assertTrue(info.isAllReady());

        // Required fields differ by storage type. S3 fails without an AWS region, while GCS passes
        // with both region and URL unset. ABS fails with those same fields.
        info.setAwsRegion(null);
        assertFalse(info.isObjectStorageReady());
        info.setObjectStorageType(ObjectStorageTypeEnum.GCS);
        info.setObjectStorageURL(null);
        assertTrue(info.isObjectStorageReady());
        info.setObjectStorageType(ObjectStorageTypeEnum.ABS);
        assertFalse(info.isObjectStorageReady());
    }

    @Test
    void regionFromLocalConfigOnlyWhenComplete() {
        org.openapitools.client.model.RegionConfig remote = new org.openapitools.client.model.RegionConfig()
                .hostType(org.openapitools.client.model.RegionConfig.HostTypeEnum.CLOUD)
                .cspType(org.openapitools.client.model.RegionConfig.CspTypeEnum.AWS)
                .region("eu-west-1");
        DiscoveryInfo info = new DiscoveryInfo();
        // A blank local region makes the local config incomplete, so all three values come from
        // the remote config as lowercase strings. A complete local config then wins over the
        // remote one.
        info.setupRegion(region("appliance", "appliance", " "), remote);
        assertEquals(List.of("cloud", "aws", "eu-west-1"), List.of(info.getHostType(), info.getCspType(), info.getRegion()));
        info.setupRegion(region("appliance", "appliance", "r1"), remote);
        assertEquals(List.of("appliance", "appliance", "r1"), List.of(info.getHostType(), info.getCspType(), info.getRegion()));
    }

    @Test
    void s3EndpointWinsAndEnvironmentOverrides() throws Exception {
        // the surefire configuration sets AWS_ENDPOINT_URL_S3, AWS_REGION, BUCKET_NAME and AWS_CA_BUNDLE
        DiscoveryInfo info = new DiscoveryInfo();
        // When both are present, s3Endpoint rather than objectStorageURL becomes the object
        // storage URL.
        info.convertFromHTTPResult(new org.openapitools.client.model.DiscoveryInfo()
                .s3Endpoint("https://s3.remote").objectStorageURL("https://other.remote")
                .awsRegion("remote-region").bucketName("remote-bucket"));
        assertEquals("https://s3.remote", info.getObjectStorageURL());

        // URL, region and bucket from the HTTP result are all replaced by the values configured
        // for the test run.
        info.useConfigObsProperty();
        assertEquals(List.of("http://127.0.0.1:9000", "local-region", "local-bucket"),
                List.of(info.getObjectStorageURL(), info.getAwsRegion(), info.getBucketName()));
        // getAwsCaBundle returns the raw bytes of the file named by AWS_CA_BUNDLE.
        assertArrayEquals(Files.readAllBytes(Path.of(System.getenv("AWS_CA_BUNDLE"))), DiscoveryInfo.getAwsCaBundle());
    }
}
