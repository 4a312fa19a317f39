/*
 * Gathers the Kafka, object-storage, Roles Anywhere and region settings this application-scoped
 * bean exposes, filled from a discovery-service response by convertFromHTTPResult, from
 * environment variables by useConfigObsProperty and from local or discovery region config by
 * setupRegion. The ready checks test whether each group is non-blank, and isAllReady combines
 * them, asking less of an appliance. Lombok adds getters, toString, a no-argument constructor and
 * setters for instance fields but the three region ones.
 */
package com.melrinia.transporter.commonlib.data;

import com.melrinia.transporter.commonlib.configparser.RegionConfig;

import io.debezium.util.Strings;

import jakarta.enterprise.context.ApplicationScoped;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

import org.apache.commons.lang3.StringUtils;

@ApplicationScoped
@FieldDefaults(level = AccessLevel.PRIVATE)
@Setter
@Getter
@NoArgsConstructor
@ToString
public class DiscoveryInfo {
    /**
     * No setter, so only setupRegion writes the three region fields.
     */
    @Setter(AccessLevel.NONE)
    String hostType;
    @Setter(AccessLevel.NONE)
    String cspType;
    @Setter(AccessLevel.NONE)
    String region;
    String kafkaBrokers;
    String kafkaTopicPrefix;
    String objectStorageURL;
    org.openapitools.client.model.DiscoveryInfo.ObjectStorageTypeEnum objectStorageType;
    String trustAnchorArn;
    String profileArn;
    String roleArn;
    String awsRegion;
    String bucketName;

    /**
     * Static, so one CA bundle is shared by all instances; it stays null until
     * convertFromHTTPResult or useConfigObsProperty assigns it.
     */
    @Getter
    private static byte[] awsCaBundle;

    /**
     * Overwrites every non-region field, nulls included. A non-blank S3Endpoint wins over
     * objectStorageURL, so "" and "u" give "u"; a missing storage type becomes S3.
     */
    public void convertFromHTTPResult(org.openapitools.client.model.DiscoveryInfo defaultDiscoveryInfo) {
        this.kafkaBrokers = defaultDiscoveryInfo.getKafkaBrokers();
        this.kafkaTopicPrefix = defaultDiscoveryInfo.getKafkaTopicPrefix();
        this.objectStorageURL = !Strings.isNullOrBlank(defaultDiscoveryInfo.getS3Endpoint()) ?
                defaultDiscoveryInfo.getS3Endpoint() : defaultDiscoveryInfo.getObjectStorageURL();
        this.objectStorageType = (defaultDiscoveryInfo.getObjectStorageType()) == null ?
                org.openapitools.client.model.DiscoveryInfo.ObjectStorageTypeEnum.S3 : defaultDiscoveryInfo.getObjectStorageType();
        this.trustAnchorArn = defaultDiscoveryInfo.getTrustAnchorArn();
        this.profileArn = defaultDiscoveryInfo.getProfileArn();
        this.roleArn = defaultDiscoveryInfo.getRoleArn();
        this.awsRegion = defaultDiscoveryInfo.getAwsRegion();
        this.bucketName = defaultDiscoveryInfo.getBucketName();
        this.awsCaBundle = defaultDiscoveryInfo.getAwsCaBundle();

    }

    /**
     * Sets URL, region and bucket to the environment values, or null where a variable is unset;
     * the CA bundle file named by AWS_CA_BUNDLE is read only when that variable is non-empty, and
     * read failures propagate as IOException.
     */
    public void useConfigObsProperty() throws IOException {
        this.objectStorageURL = System.getenv("AWS_ENDPOINT_URL_S3");
        this.awsRegion = System.getenv("AWS_REGION");
        this.bucketName = System.getenv("BUCKET_NAME");

        String caBundle = System.getenv("AWS_CA_BUNDLE");
        if (caBundle != null && !caBundle.isEmpty()) {
            this.awsCaBundle = Files.readAllBytes(Paths.get(caBundle));
        }
    }

    // returns true if Kafka info are ready which is broker and topic prefix
    public boolean isKafkaReady() {
        return !Strings.isNullOrBlank(this.kafkaBrokers) && !Strings.isNullOrBlank(this.kafkaTopicPrefix);
    }

    /**
     * Afterwards isKafkaReady and isAllReady return false until both values are set again.
     */
    public void resetKafkaInfo() {
        this.kafkaBrokers = null;
        this.kafkaTopicPrefix = null;
    }

    // returns true if the object storage info required by the storage type is ready
    public boolean isObjectStorageReady() {
        // objectStorageType must be non-null, as switching on a null enum throws
        // NullPointerException. With only bucketName set, GCS is ready while S3 and ABS are not.
        switch (this.getObjectStorageType()) {
            case S3:
                return !Strings.isNullOrBlank(this.objectStorageURL) &&
                        !Strings.isNullOrBlank(this.awsRegion) &&
                        !Strings.isNullOrBlank(this.bucketName);
            case GCS:
                return !Strings.isNullOrBlank(this.bucketName);
            case ABS:
                return !Strings.isNullOrBlank(this.bucketName) &&
                        !Strings.isNullOrBlank(this.objectStorageURL);
            default:
                return !Strings.isNullOrBlank(this.objectStorageURL) &&
                        !Strings.isNullOrBlank(this.awsRegion) &&
                        !Strings.isNullOrBlank(this.bucketName);
        }
    }

    // returns true if Roles Anywhere info are ready which is trust anchor, profile and role ARNs
    public boolean isRolesAnywhereReady() {
        return !Strings.isNullOrBlank(this.trustAnchorArn) &&
                !Strings.isNullOrBlank(this.profileArn) && !Strings.isNullOrBlank(this.roleArn);

    }

    // returns true if all infos are ready, which is Kafka info, object storage info, Roles Anywhere ARNs and region;
    // an appliance only needs Kafka info and region
    public boolean isAllReady() {

        // Exact, case-sensitive match: only "appliance" skips the object-storage and Roles
        // Anywhere checks.
        if (cspType != null && cspType.equals("appliance")) {
            return isKafkaReady() && isRegionSpecified();
        }

        return isKafkaReady() && isObjectStorageReady() && isRolesAnywhereReady() && isRegionSpecified();
    }

    /**
     * Local values win only when all three are non-blank; otherwise discoveryRegionConfig and its
     * host and CSP type enums must be non-null.
     */
    public void setupRegion(RegionConfig localRegionConfig, org.openapitools.client.model.RegionConfig discoveryRegionConfig) {

        if (validateRegionConfig(localRegionConfig)) {
            // orElseThrow cannot throw here, because validateRegionConfig already required each
            // Optional to hold non-blank text.
            this.hostType = localRegionConfig.hostType().orElseThrow();
            this.cspType = localRegionConfig.cspType().orElseThrow();
            this.region = localRegionConfig.region().orElseThrow();
        } else {
            // use region data from the discovery service.
            this.hostType = discoveryRegionConfig.getHostType().getValue();
            this.cspType = discoveryRegionConfig.getCspType().getValue();
            this.region = discoveryRegionConfig.getRegion();
        }

    }

    private boolean isRegionSpecified() {
        return StringUtils.isNotBlank(this.hostType) &&
                StringUtils.isNotBlank(this.cspType) &&
                StringUtils.isNotBlank(this.region);
    }

    public boolean validateRegionConfig(RegionConfig regionConfig) {
        if (null == regionConfig) {
            return false;
        }

        // An empty Optional becomes "", which is blank, so any missing value gives false.
        return StringUtils.isNotBlank(regionConfig.hostType().orElse("")) &&
                StringUtils.isNotBlank(regionConfig.cspType().orElse("")) &&
                StringUtils.isNotBlank(regionConfig.region().orElse(""));
    }
}
