/*
 * Supplies the AWS SDK with trust managers built from the CA bundle returned by DiscoveryInfo. The
 * bundle is parsed into a fresh in-memory key store on each call to trustManagers.
 */
package com.melrinia.transporter.cdcreader.kafka.fileuploader;

import com.melrinia.transporter.commonlib.data.DiscoveryInfo;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import software.amazon.awssdk.http.TlsTrustManagersProvider;

/**
 * Trust the custom AWS CA bundle when one is present.
 */
public class CustomTlsTrustManagersProvider
        implements TlsTrustManagersProvider
{
    @Override
    public TrustManager[] trustManagers() {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty store, so only the bundle's certificates
            // end up trusted.
            trustStore.load(null, null);
            int i = 0;
            for (Certificate cert : CertificateFactory.getInstance("X.509")
                    .generateCertificates(new ByteArrayInputStream(DiscoveryInfo.getAwsCaBundle()))) {
                // Each certificate gets its own alias, aws-ca-0, aws-ca-1 and so on. A repeated
                // alias would replace the earlier entry.
                trustStore.setCertificateEntry("aws-ca-" + i++, cert);
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(trustStore);
            return factory.getTrustManagers();
        } catch (Exception e) {
            // Any failure, such as a bundle that does not parse, surfaces as an unchecked
            // exception from trustManagers.
            throw new IllegalStateException("Failed to load the AWS CA bundle", e);
        }
    }
}
