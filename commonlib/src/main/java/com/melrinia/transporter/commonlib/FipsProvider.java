/*
 * When the FIPS_MODE environment variable is "true", switches the JVM's security setup to Bouncy
 * Castle FIPS at startup. It registers the BCFIPS and BCJSSE providers and makes BCFKS the
 * keystore type. It copies the JDK cacerts certificates into a BCFKS trust store, builds a PKIX
 * trust manager from it and hands that to OkHttp through its Platform hook. It then installs a TLS
 * SSLContext as the JVM default and removes other providers. The trust manager lives in a static
 * field read by getTrustManager and the OkHttp platform. A failure in the main setup aborts
 * startup with a RuntimeException.
 */
package com.melrinia.transporter.commonlib;

import io.quarkus.runtime.StartupEvent;

import jakarta.annotation.Priority;
import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Enumeration;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import lombok.extern.slf4j.Slf4j;

import okhttp3.internal.platform.Platform;

import org.bouncycastle.jcajce.provider.BouncyCastleFipsProvider;
import org.bouncycastle.jsse.provider.BouncyCastleJsseProvider;

@Slf4j
@ApplicationScoped
public class FipsProvider {
    /**
     * Set once by onStart and read by getTrustManager and the anonymous OkHttp Platform; stays
     * null when FIPS_MODE is not "true".
     */
    private static X509TrustManager trustManager;

    /**
     * The -100 priority makes CDI notify this observer before StartupEvent observers with the
     * default priority, so beans starting later see the FIPS providers and default SSLContext.
     */
    void onStart(@Observes @Priority(-100) StartupEvent ev) {
        // An unset variable gives null, which equalsIgnoreCase rejects, so setup runs only for
        // values such as "true" or "TRUE".
        String fipsMode = System.getenv("FIPS_MODE");
        if ("true".equalsIgnoreCase(fipsMode)) {
            log.info("FIPS mode enabled");
            try {
                // Insert FIPS providers
                Security.insertProviderAt(new BouncyCastleFipsProvider(), 1);
                // Placed right after BCFIPS so lookups that don't name a provider reach these two
                // first.
                Security.insertProviderAt(new BouncyCastleJsseProvider("fips:BCFIPS"), 2);

                // Set BC-JSSE as preferred SSL provider
                Security.setProperty("ssl.provider", "BCJSSE");
                Security.setProperty("ssl.KeyManagerFactory.algorithm", "PKIX");
                Security.setProperty("ssl.TrustManagerFactory.algorithm", "PKIX");

                // Configure BCFKS as default keystore type
                Security.setProperty("keystore.type", "BCFKS");
                // keystore.type is set before createBcTrustStore runs, so KeyStore.getDefaultType
                // inside it already returns BCFKS.
                Security.setProperty("keystore.type.compat", "true");
                System.setProperty("javax.net.ssl.keyStoreType", "BCFKS");
                System.setProperty("javax.net.ssl.trustStoreType", "BCFKS");

                // pre-create the trust manager so it's ready for OkHttp when it requests it
                trustManager = createAndInitializeTrustManager();

                // Install our custom trust manager directly into OkHttp
                installCustomOkHttpPlatform();

                // Now continue with SSL context setup
                SSLContext sslContext = SSLContext.getInstance("TLS", "BCJSSE");

                KeyManagerFactory kmf = KeyManagerFactory.getInstance("PKIX", "BCJSSE");

                // Initialize the key manager with an empty BCFKS key store
                KeyStore emptyKeyStore = KeyStore.getInstance("BCFKS", "BCFIPS");
                // A KeyStore must be loaded before use; load(null, null) creates it empty, so the
                // key managers hold no client key.
                emptyKeyStore.load(null, null);
                kmf.init(emptyKeyStore, null);

                // Pairs the empty key managers with the single copied-cacerts trust manager and a
                // BCFIPS DEFAULT random source.
                sslContext.init(
                        kmf.getKeyManagers(),
                        new TrustManager[]{trustManager},
                        SecureRandom.getInstance("DEFAULT", "BCFIPS")
                );

                SSLContext.setDefault(sslContext);

                // Remove anything that is not BCFIPS or BCJSSE or SUN
                Provider[] providers = Security.getProviders();
                // getProviders returns a fresh array, so removing providers inside the loop
                // doesn't disturb the iteration. The prefix test is case-sensitive: "SUN" stays, a
                // name starting "Sun" is removed.
                for (Provider provider : providers) {
                    if (!provider.getName().startsWith("BCFIPS")
                            && !provider.getName().startsWith("BCJSSE")
                            && !provider.getName().startsWith("SUN")) {
                        Security.removeProvider(provider.getName());
                    }
                }

                log.info("FIPS-compliant SSLContext set as default");
            } catch (Exception e) {
                log.error("Error initializing FIPS-compliant SSLContext", e);
                throw new RuntimeException("Failed to initialize SSL context", e);
            }
            // Outside the try block, so this exception is not rewrapped; it fires only if the
            // removal loop left no provider.
            Provider[] newProviders = Security.getProviders();
            if (newProviders.length == 0) {
                log.error("No security providers found after initialization");
                throw new RuntimeException("Security providers should be available for FIPS mode");
            }

            log.info("Total providers loaded: {}", newProviders.length);

            // Builds one log line such as "[BCFIPS ...], [BCJSSE ...], " with a trailing
            // separator.
            String providers = "";
            for (Provider p : newProviders) {
                providers += "[" + p.getName() + " " + p.getInfo() + "], ";
            }

            log.info("Providers: {}", providers);
        }
    }

    /**
     * Returns a new BCFKS store holding only the certificate entries of the JDK cacerts file,
     * under their original aliases; private-key entries are skipped.
     */
    private KeyStore createBcTrustStore() throws Exception {
        // Create BCFKS trust store from BouncyCastle provider
        KeyStore bcTrustStore = KeyStore.getInstance("BCFKS", "BCFIPS");
        bcTrustStore.load(null, null);

        // get the default key store type 
        String defaultType = KeyStore.getDefaultType();
        // Because onStart has already set keystore.type, this normally reports BCFKS; if cacerts
        // is stored in another format the first load throws and the JKS branch below is tried.
        log.info("Default KeyStore type is: {}", defaultType);

        // Load JDK trust store using the default type
        KeyStore jdkTrustStore = KeyStore.getInstance(defaultType);
        // Path inside the running JDK; "changeit" is the password the JDK ships cacerts with.
        String cacertsPath = System.getProperty("java.home") + "/lib/security/cacerts";
        char[] password = "changeit".toCharArray();

        try (FileInputStream fis = new FileInputStream(cacertsPath)) {
            jdkTrustStore.load(fis, password);
            log.info("Successfully loaded JDK truststore from {}", cacertsPath);
        } catch (Exception e) {
            log.error("Failed to load JDK truststore: {}", e.getMessage());

            // Already JKS, so there is no other type to fall back to
            if ("JKS".equalsIgnoreCase(defaultType)) {
                // Rethrows the original failure, which createAndInitializeTrustManager passes on
                // and onStart turns into a startup error; a failure in the JKS retry propagates
                // the same way.
                throw e;
            }

            // Fall back to JKS type
            log.info("Trying fallback to JKS type");
            jdkTrustStore = KeyStore.getInstance("JKS");
            try (FileInputStream fis = new FileInputStream(cacertsPath)) {
                jdkTrustStore.load(fis, password);
                log.info("Successfully loaded JDK truststore as JKS");
            }
        }

        // Copy certificates
        int count = 0;
        Enumeration<String> aliases = jdkTrustStore.aliases();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            if (jdkTrustStore.isCertificateEntry(alias)) {
                Certificate cert = jdkTrustStore.getCertificate(alias);
                bcTrustStore.setCertificateEntry(alias, cert);
                count++;
            }
        }

        log.info("Copied {} certificates from JDK truststore to BCFKS format", count);

        return bcTrustStore;
    }

    /**
     * Replaces OkHttp's static Platform by reflection, first via resetForTests(Platform), then via
     * the private static platform field. Every Exception here, including the null-trust-manager
     * case, is only logged, so startup continues with OkHttp's own platform.
     */
    private void installCustomOkHttpPlatform() {
        try {
            // First, ensure we have a valid trust manager
            if (trustManager == null) {
                log.error("Cannot install OkHttp platform: trust manager is null");
                throw new IllegalStateException("Trust manager not initialized");
            }

            // Create a custom platform that overrides platformTrustManager() method
            Platform customPlatform = new Platform() {
                @Override
                public X509TrustManager platformTrustManager() {
                    log.debug("OkHttp requesting platform trust manager");
                    return trustManager;
                }
            };

            // Try using resetForTests with the custom platform instance
            try {
                Class<?> platformClass = Platform.class;
                // Static method, hence the null receiver. Only NoSuchMethodException moves on to
                // the field approach; other reflection failures go to the outer catch without
                // trying the field.
                platformClass.getMethod("resetForTests", Platform.class).invoke(null, customPlatform);
                log.info("Successfully installed custom OkHttp platform using resetForTests");
                return;
            } catch (NoSuchMethodException e) {
                log.debug("resetForTests method not found, will try other approach");
            }

            // Alternative approach: try to set platform field directly
            try {
                java.lang.reflect.Field platformField = Platform.class.getDeclaredField("platform");
                platformField.setAccessible(true);
                platformField.set(null, customPlatform);
                log.info("Successfully installed custom OkHttp platform by setting field");
                return;
            } catch (NoSuchFieldException e) {
                log.debug("platform field not found");
            }

            log.error("Failed to override OkHttp platform - no supported method found");

        } catch (Exception e) {
            log.error("Failed to override OkHttp platform", e);
        }
    }

    /**
     * Builds a BCJSSE PKIX trust manager over the copied store and returns the factory's first
     * one, cast to X509TrustManager; a load or cast failure propagates to onStart.
     */
    private X509TrustManager createAndInitializeTrustManager() throws Exception {
        // Create BCFKS trust store from JDK truststore
        KeyStore bcTrustStore = createBcTrustStore();

        // Create TrustManagerFactory for PKIX
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "BCJSSE");
        tmf.init(bcTrustStore);

        return (X509TrustManager) tmf.getTrustManagers()[0];
    }

    /**
     * Returns the BC-JSSE trust manager created in FIPS mode,
     * or null if FIPS mode was not initialized.
     */
    public static X509TrustManager getTrustManager() {
        return trustManager;
    }
}
