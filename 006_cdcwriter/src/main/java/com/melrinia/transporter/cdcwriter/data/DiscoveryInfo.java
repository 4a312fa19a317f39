/*
 * Holds the settings that isAllReady checks: Kafka brokers and topic prefix, an object storage
 * URL, three ARNs, and host type, CSP type and region. convertFromHTTPResult fills the first six
 * from a discovery response, setupRegion fills the region fields from local or remote config, and
 * the setters change connection fields one at a time. The readiness rule depends on cspType, so
 * setupRegion has to run before isAllReady can return true. The fields are plain and no method is
 * synchronized.
 */
package com.melrinia.transporter.cdcwriter.data;

import com.melrinia.transporter.cdcwriter.task.RegionConfig;

import io.debezium.util.Strings;

import jakarta.enterprise.context.ApplicationScoped;

import org.apache.commons.lang3.StringUtils;

@ApplicationScoped
public class DiscoveryInfo {
    private String hostType;
    private String cspType;
    private String region;
    private String kafkaBrokers;
    private String kafkaTopicPrefix;

    private String objectStorageURL;

    private String trustAnchorArn;
    private String profileArn;
    private String roleArn;

    /**
     * Overwrites the six connection fields with the response values and leaves hostType, cspType
     * and region untouched.
     */
    public void convertFromHTTPResult(org.openapitools.client.model.DiscoveryInfo discoveryInfo){
        kafkaBrokers = discoveryInfo.getKafkaBrokers();
        kafkaTopicPrefix = discoveryInfo.getKafkaTopicPrefix();
        objectStorageURL = discoveryInfo.getObjectStorageURL();
        trustAnchorArn = discoveryInfo.getTrustAnchorArn();
        profileArn = discoveryInfo.getProfileArn();
        roleArn = discoveryInfo.getRoleArn();
    }

    public boolean isKafkaReady() {
        // Debezium's Strings.isNullOrBlank counts null and whitespace-only text as missing, so
        // both Kafka values must hold visible text.
        return  !Strings.isNullOrBlank(kafkaBrokers)  &&
                !Strings.isNullOrBlank(kafkaTopicPrefix);
    }

    public boolean isObjectStorageReady() {
        return !Strings.isNullOrBlank(objectStorageURL);
    }

    public boolean isRolesAnywhereReady() {
        return !Strings.isNullOrBlank(trustAnchorArn)  &&
                !Strings.isNullOrBlank(profileArn) &&
                !Strings.isNullOrBlank(roleArn);
    }

    public boolean isAllReady() {

        // With cspType "appliance" only Kafka and region are required; any other or null cspType
        // also needs object storage and all three ARNs. Before setupRegion runs the region check
        // fails, so the result is false either way.
        if (cspType != null && cspType.equals("appliance")) {
            return isKafkaReady() && isRegionSpecified();
        } else {
            return isKafkaReady() && isObjectStorageReady() && isRolesAnywhereReady() && isRegionSpecified();
        }
    }

    public void setupRegion(RegionConfig localRegionConfig, org.openapitools.client.model.RegionConfig remoteRegionConfig) {
        // Local config is used only when host type, CSP type and region are all non-blank;
        // otherwise all three come from the remote config, never a mix. A null remote config or
        // remote enum then throws NullPointerException.
        if (this.validateRegionConfig(localRegionConfig)){
            // orElseThrow cannot fail here, because validateRegionConfig has just checked that
            // each value is present and not blank.
            this.hostType = localRegionConfig.hostType().orElseThrow();
            this.cspType = localRegionConfig.cspType().orElseThrow();
            this.region = localRegionConfig.region().orElseThrow();
        } else {
            this.hostType = remoteRegionConfig.getHostType().getValue();
            this.cspType = remoteRegionConfig.getCspType().getValue();
            this.region = remoteRegionConfig.getRegion();
        }
    }

    private boolean isRegionSpecified() {
        // StringUtils.isNotBlank treats null, empty and whitespace-only text as blank.
        return StringUtils.isNotBlank(this.hostType)  &&
                StringUtils.isNotBlank(this.cspType)  &&
                StringUtils.isNotBlank(this.region);
    }

    public boolean validateRegionConfig(RegionConfig regionConfig) {
        // A null config, an absent Optional or whitespace-only text each make the config invalid;
        // orElse("") turns an absent value into text that isNotBlank rejects.
        if (null == regionConfig) return false;
        return StringUtils.isNotBlank(regionConfig.hostType().orElse("")) &&
                StringUtils.isNotBlank(regionConfig.cspType().orElse("")) &&
                StringUtils.isNotBlank(regionConfig.region().orElse(""));
    }

    /**
     * Only connection fields have setters; hostType, cspType and region change only through
     * setupRegion.
     */
    public void setKafkaBrokers(final String kafkaBrokers) {
        this.kafkaBrokers = kafkaBrokers;
    }

    public void setKafkaTopicPrefix(final String kafkaTopicPrefix) {
        this.kafkaTopicPrefix = kafkaTopicPrefix;
    }

    public void setObjectStorageURL(final String objectStorageURL) {
        this.objectStorageURL = objectStorageURL;
    }

    public void setTrustAnchorArn(final String trustAnchorArn) {
        this.trustAnchorArn = trustAnchorArn;
    }

    public void setProfileArn(final String profileArn) {
        this.profileArn = profileArn;
    }

    public void setRoleArn(final String roleArn) {
        this.roleArn = roleArn;
    }

    public String getHostType() {
        return hostType;
    }

    public String getCspType() {
        return cspType;
    }

    public String getRegion() {
        return region;
    }

    public String getKafkaBrokers() {
        return kafkaBrokers;
    }

    public String getKafkaTopicPrefix() {
        return kafkaTopicPrefix;
    }

    public String getObjectStorageURL() {
        return objectStorageURL;
    }

    public String getTrustAnchorArn() {
        return trustAnchorArn;
    }

    public String getProfileArn() {
        return profileArn;
    }

    public String getRoleArn() {
        return roleArn;
    }

    @Override
    public String toString() {
        return "DiscoveryInfo(hostType=" + this.getHostType() + ", cspType=" + this.getCspType() + ", region=" + this.getRegion() + ", kafkaBrokers=" + this.getKafkaBrokers() + ", kafkaTopicPrefix=" + this.getKafkaTopicPrefix() + ", objectStorageURL=" + this.getObjectStorageURL() + ", trustAnchorArn=" + this.getTrustAnchorArn() + ", profileArn=" + this.getProfileArn() + ", roleArn=" + this.getRoleArn() + ")";
    }
}
