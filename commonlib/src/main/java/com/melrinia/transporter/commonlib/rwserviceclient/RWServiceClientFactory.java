/*
 * Produces the single application-scoped RW service API client, pointed at the base URL from
 * RWServiceConfig. Only a base URL starting with "https:" gets a TLS context, built from the
 * client certificate and private key read through PemUtil at CredentialConfigService paths. The
 * trust side uses FipsProvider's trust manager when it returns one, and otherwise a trust store
 * holding only the configured CA certificate. Any failure during that setup is rethrown unchecked,
 * so creating the client fails rather than yielding one without TLS.
 */
package com.melrinia.transporter.commonlib.rwserviceclient;

import com.melrinia.transporter.commonlib.AppProperties;
import com.melrinia.transporter.commonlib.FipsProvider;
import com.melrinia.transporter.commonlib.configparser.RWServiceConfig;
import com.melrinia.transporter.commonlib.configparser.tlsconfig.CredentialConfigService;
import com.melrinia.transporter.commonlib.util.PemUtil;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.inject.Produces;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import okhttp3.OkHttpClient;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.melrinia.ApiClient;
import org.melrinia.transporter_rw_service.DefaultApi;

@Slf4j
@RequiredArgsConstructor
public class RWServiceClientFactory {

    private final CredentialConfigService credentialConfigService;
    private final RWServiceConfig rwServiceConfig;

    /**
     * Read from cloud.provider and used only in the appliance comparison inside
     * configureMutualTls.
     */
    @ConfigProperty(name = "cloud.provider")
    String cloudProvider;

    @Produces
    @ApplicationScoped
    public DefaultApi defaultRWServiceClient() {
        String baseUrl = rwServiceConfig.getRwServiceBaseURL();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The prefix check is case-sensitive. An http URL skips all certificate loading, so
        // CredentialConfigService is never touched then, which is why the tests can pass null for
        // it.
        if (baseUrl.startsWith("https:")) {
            configureMutualTls(builder);
        }
        ApiClient apiClient = new ApiClient(builder.build());
        apiClient.setBasePath(baseUrl);
        log.info("RW service client for {}", baseUrl);
        return new DefaultApi(apiClient);
    }

    private void configureMutualTls(OkHttpClient.Builder builder) {
        try {
            // The certificate is read first because the algorithm of its public key, such as RSA
            // or EC, selects the KeyFactory that parses the private key.
            X509Certificate certificate = PemUtil.readCertificate(credentialConfigService.certificatePath());
            PrivateKey privateKey = PemUtil.readPrivateKey(credentialConfigService.privateKeyPath(),
                    certificate.getPublicKey().getAlgorithm());
            char[] password = new char[0];
            // load(null, null) initialises an empty in-memory store, which must happen before
            // setKeyEntry. The store holds one alias, "client", pairing the key with a one-element
            // certificate chain.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setKeyEntry("client", privateKey, password, new X509Certificate[]{certificate});
            // The factory must be initialised with the same char array the entry was stored under,
            // or it cannot recover the key.
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);

            // FIPS mode: the BC-JSSE trust manager FipsProvider made; otherwise trust the configured CA
            X509TrustManager trustManager = FipsProvider.getTrustManager();
            // A null trust manager from FipsProvider is the signal to build one here, so the CA
            // file is read only on this path.
            if (trustManager == null) {
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                trustStore.load(null, null);
                trustStore.setCertificateEntry("ca", PemUtil.readCertificate(credentialConfigService.caPath()));
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(trustStore);
                // A default-algorithm factory over this one-certificate store yields a single X509
                // trust manager at index 0, which the cast relies on.
                trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(kmf.getKeyManagers(), new TrustManager[]{trustManager}, null);
            // OkHttp takes the trust manager alongside the socket factory, so the same instance
            // given to the SSL context is passed again here.
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            if (AppProperties.CLOUD_PROVIDER_APPLIANCE.equals(cloudProvider)) {
                // appliance certificates do not name the host, as for the schema registry client
                builder.hostnameVerifier((hostname, session) -> true);
            }
        } catch (Exception e) {
            // Every checked failure, such as an unreadable file, a bad PEM body or an unknown
            // algorithm, surfaces here as a RuntimeException with the cause attached.
            throw new RuntimeException("Failed to set up mutual TLS for the RW service client", e);
        }
    }
}
