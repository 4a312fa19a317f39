/*
 * Maps a cloud-provider setting to one of the two injected CredentialRefresher beans. The AWS
 * value selects the AWS refresher, while the appliance and local values share the appliance
 * refresher.
 */
package com.melrinia.transporter.commonlib.credentialrefresher;

import com.melrinia.transporter.commonlib.AppProperties;

import jakarta.enterprise.context.ApplicationScoped;

import lombok.RequiredArgsConstructor;

@ApplicationScoped
@RequiredArgsConstructor
public class CredentialRefresherFactory {

    private final AwsCredentialRefresher awsCredentialRefresher;
    private final ApplianceCredentialRefresher applianceCredentialRefresher;

    public CredentialRefresher getCredentialRefresher(String cloudProvider) {
        if (AppProperties.CLOUD_PROVIDER_AWS.equals(cloudProvider)) {
            return awsCredentialRefresher;
        }
        if (AppProperties.CLOUD_PROVIDER_APPLIANCE.equals(cloudProvider)
                || AppProperties.CLOUD_PROVIDER_LOCAL.equals(cloudProvider)) {
            return applianceCredentialRefresher;
        }
        // Any other value, including an unset provider, fails here at lookup time instead of
        // returning null, so callers get a usable refresher or an exception.
        throw new IllegalArgumentException("No credential refresher for cloud provider: " + cloudProvider);
    }
}
