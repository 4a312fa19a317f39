/*
 * Holds the top-level TLS configuration: one optional default bucket plus a map of named buckets,
 * both of type TlsBucketConfig. The constructor first sets kebab-case naming and turns off
 * bean-style getters on the context, then reads both values from the same root path. A failed read
 * is reported to the context and the constructor goes on to the next value. PROPERTIES repeats
 * every bucket path twice: once prefixed with "*." for a named bucket and once bare for the
 * default bucket.
 */
package io.quarkus.tls.runtime.config;

import io.smallrye.config.ConfigMapping.NamingStrategy;
import io.smallrye.config.ConfigMappingContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class TlsConfig$$CMImpl implements TlsConfig {
    /**
     * An Optional, so a configuration with no unnamed bucket keys gives an empty Optional, not
     * null.
     */
    private Optional defaultCertificateConfig;
    /**
     * Keyed by the first path segment, so "foo.trust-all" goes to the bucket named "foo".
     */
    private Map namedCertificateConfig;
    private static final Map<String, String> PROPERTIES;
    private static final Set<String> SECRETS;

    public TlsConfig$$CMImpl() {
    }

    public TlsConfig$$CMImpl(final ConfigMappingContext mc) {
        // Runs before any value is read, so accessors such as handshakeTimeout resolve to
        // "handshake-timeout", the form used in PROPERTIES.
        mc.applyNamingStrategy(NamingStrategy.KEBAB_CASE);
        // Also set before the reads, and applies to the nested groups read below.
        mc.applyBeanStyleGetters(false);

        try {
            // Reads a TlsBucketConfig from the root (empty path, false), giving the bare paths at
            // the end of PROPERTIES.
            this.defaultCertificateConfig = (Optional)(mc.new ObjectCreator("", false)).optionalGroup(TlsBucketConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            // Uses the same empty root path but builds a String-keyed map of TlsBucketConfig
            // groups, matching the "*."-prefixed paths. Because both reads share the root, the
            // default bucket and the named buckets sit side by side under one prefix.
            this.namedCertificateConfig = (Map)(mc.new ObjectCreator("", false)).map(String.class, null, (String)null, null, TlsBucketConfig.class).lazyGroup(TlsBucketConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    public Optional defaultCertificateConfig() {
        return this.defaultCertificateConfig;
    }

    public Map namedCertificateConfig() {
        return this.namedCertificateConfig;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            TlsConfig$$CMImpl that = (TlsConfig$$CMImpl)o;
            // Equal only when both the default bucket and the whole map of named buckets are
            // equal, which in turn compares each bucket's fields.
            return Objects.equals(this.defaultCertificateConfig(), that.defaultCertificateConfig()) && Objects.equals(this.namedCertificateConfig(), that.namedCertificateConfig());
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Combines the two fields in the same order as equals, so equal objects give equal hashes.
        return Objects.hash(new Object[]{this.defaultCertificateConfig, this.namedCertificateConfig});
    }

    static {
        // Capacity 126 rounds to a table of 128 with a threshold of 96, so the 94 entries fit
        // without a resize.
        PROPERTIES = new HashMap(126);
        // This first block of 47 entries belongs to named buckets, with "*" standing for the
        // bucket name; the defaults match TlsBucketConfig's.
        PROPERTIES.put("*.alpn", "true");
        PROPERTIES.put("*.certificate-revocation-list", null);
        PROPERTIES.put("*.certificate-revocation-list[*]", null);
        PROPERTIES.put("*.cipher-suites", null);
        PROPERTIES.put("*.cipher-suites[*]", null);
        PROPERTIES.put("*.handshake-timeout", "10S");
        PROPERTIES.put("*.hostname-verification-algorithm", null);
        PROPERTIES.put("*.key-store.credentials-provider.alias-password-key", "alias-password");
        PROPERTIES.put("*.key-store.credentials-provider.bean-name", null);
        PROPERTIES.put("*.key-store.credentials-provider.name", null);
        PROPERTIES.put("*.key-store.credentials-provider.password-key", "password");
        PROPERTIES.put("*.key-store.jks.alias", null);
        PROPERTIES.put("*.key-store.jks.alias-password", null);
        PROPERTIES.put("*.key-store.jks.password", null);
        PROPERTIES.put("*.key-store.jks.path", null);
        PROPERTIES.put("*.key-store.jks.provider", null);
        PROPERTIES.put("*.key-store.p12.alias", null);
        PROPERTIES.put("*.key-store.p12.alias-password", null);
        PROPERTIES.put("*.key-store.p12.password", null);
        PROPERTIES.put("*.key-store.p12.path", null);
        PROPERTIES.put("*.key-store.p12.provider", null);
        // Two wildcards here: the first is the bucket name and the second is the PEM entry name.
        PROPERTIES.put("*.key-store.pem.*.cert", null);
        PROPERTIES.put("*.key-store.pem.*.key", null);
        PROPERTIES.put("*.key-store.pem.*.password", null);
        PROPERTIES.put("*.key-store.pem.order", null);
        PROPERTIES.put("*.key-store.pem.order[*]", null);
        PROPERTIES.put("*.key-store.sni", "false");
        PROPERTIES.put("*.protocols", "TLSv1.3");
        PROPERTIES.put("*.protocols[*]", null);
        PROPERTIES.put("*.reload-period", null);
        PROPERTIES.put("*.trust-all", "false");
        PROPERTIES.put("*.trust-store.certificate-expiration-policy", "WARN");
        PROPERTIES.put("*.trust-store.credentials-provider.bean-name", null);
        PROPERTIES.put("*.trust-store.credentials-provider.name", null);
        PROPERTIES.put("*.trust-store.credentials-provider.password-key", "password");
        PROPERTIES.put("*.trust-store.jks.alias", null);
        PROPERTIES.put("*.trust-store.jks.password", null);
        PROPERTIES.put("*.trust-store.jks.path", null);
        PROPERTIES.put("*.trust-store.jks.provider", null);
        PROPERTIES.put("*.trust-store.p12.alias", null);
        PROPERTIES.put("*.trust-store.p12.password", null);
        PROPERTIES.put("*.trust-store.p12.path", null);
        PROPERTIES.put("*.trust-store.p12.provider", null);
        PROPERTIES.put("*.trust-store.pem.cert-dirs", null);
        PROPERTIES.put("*.trust-store.pem.cert-dirs[*]", null);
        PROPERTIES.put("*.trust-store.pem.certs", null);
        PROPERTIES.put("*.trust-store.pem.certs[*]", null);
        // This second block of 47 holds the same paths and defaults without a prefix, for the
        // default bucket; a change to a bucket default must be made in both blocks.
        PROPERTIES.put("alpn", "true");
        PROPERTIES.put("certificate-revocation-list", null);
        PROPERTIES.put("certificate-revocation-list[*]", null);
        PROPERTIES.put("cipher-suites", null);
        PROPERTIES.put("cipher-suites[*]", null);
        PROPERTIES.put("handshake-timeout", "10S");
        PROPERTIES.put("hostname-verification-algorithm", null);
        PROPERTIES.put("key-store.credentials-provider.alias-password-key", "alias-password");
        PROPERTIES.put("key-store.credentials-provider.bean-name", null);
        PROPERTIES.put("key-store.credentials-provider.name", null);
        PROPERTIES.put("key-store.credentials-provider.password-key", "password");
        PROPERTIES.put("key-store.jks.alias", null);
        PROPERTIES.put("key-store.jks.alias-password", null);
        PROPERTIES.put("key-store.jks.password", null);
        PROPERTIES.put("key-store.jks.path", null);
        PROPERTIES.put("key-store.jks.provider", null);
        PROPERTIES.put("key-store.p12.alias", null);
        PROPERTIES.put("key-store.p12.alias-password", null);
        PROPERTIES.put("key-store.p12.password", null);
        PROPERTIES.put("key-store.p12.path", null);
        PROPERTIES.put("key-store.p12.provider", null);
        PROPERTIES.put("key-store.pem.*.cert", null);
        PROPERTIES.put("key-store.pem.*.key", null);
        PROPERTIES.put("key-store.pem.*.password", null);
        PROPERTIES.put("key-store.pem.order", null);
        PROPERTIES.put("key-store.pem.order[*]", null);
        PROPERTIES.put("key-store.sni", "false");
        PROPERTIES.put("protocols", "TLSv1.3");
        PROPERTIES.put("protocols[*]", null);
        PROPERTIES.put("reload-period", null);
        PROPERTIES.put("trust-all", "false");
        PROPERTIES.put("trust-store.certificate-expiration-policy", "WARN");
        PROPERTIES.put("trust-store.credentials-provider.bean-name", null);
        PROPERTIES.put("trust-store.credentials-provider.name", null);
        PROPERTIES.put("trust-store.credentials-provider.password-key", "password");
        PROPERTIES.put("trust-store.jks.alias", null);
        PROPERTIES.put("trust-store.jks.password", null);
        PROPERTIES.put("trust-store.jks.path", null);
        PROPERTIES.put("trust-store.jks.provider", null);
        PROPERTIES.put("trust-store.p12.alias", null);
        PROPERTIES.put("trust-store.p12.password", null);
        PROPERTIES.put("trust-store.p12.path", null);
        PROPERTIES.put("trust-store.p12.provider", null);
        PROPERTIES.put("trust-store.pem.cert-dirs", null);
        PROPERTIES.put("trust-store.pem.cert-dirs[*]", null);
        PROPERTIES.put("trust-store.pem.certs", null);
        PROPERTIES.put("trust-store.pem.certs[*]", null);
        // Empty here as well, so none of the 94 paths is listed as a secret.
        SECRETS = Collections.emptySet();
    }
}
