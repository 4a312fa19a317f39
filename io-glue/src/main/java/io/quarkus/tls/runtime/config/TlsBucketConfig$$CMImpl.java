/*
 * Holds the TLS settings for one configuration: ALPN, CRL paths, cipher suites, handshake timeout,
 * hostname verification, key and trust stores, protocols, reload period and trust-all. The
 * constructor reads ten values from the context, each inside its own try block. A failed read goes
 * to mc.problem and construction moves on to the next value, so one bad value leaves only its own
 * field at the Java default (null or false). The key-store and trust-store values are nested
 * groups built from their own prefixes. PROPERTIES lists every accepted path with its default,
 * including the nested store paths.
 */
package io.quarkus.tls.runtime.config;

import io.smallrye.config.ConfigMappingContext;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class TlsBucketConfig$$CMImpl implements TlsBucketConfig {
    /**
     * A primitive, so a failed read leaves it false, not null.
     */
    private boolean alpn;
    private Optional certificateRevocationList;
    private Optional cipherSuites;
    private Duration handshakeTimeout;
    private Optional hostnameVerificationAlgorithm;
    private Optional keyStore;
    /**
     * A Set, so repeated protocol names in the configuration collapse into one element.
     */
    private Set protocols;
    private Optional reloadPeriod;
    private boolean trustAll;
    private Optional trustStore;
    private static final Map<String, String> PROPERTIES;
    private static final Set<String> SECRETS;

    public TlsBucketConfig$$CMImpl() {
    }

    public TlsBucketConfig$$CMImpl(final ConfigMappingContext mc) {
        try {
            // PROPERTIES gives "true" as the default for "alpn", so an unset value reads as true.
            this.alpn = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "alpn");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            // Each list element is converted to a Path, and an absent key gives an empty Optional.
            this.certificateRevocationList = (Optional)ConfigMappingContext.ObjectCreator.optionalValues(mc, true, "certificateRevocationList", Path.class, null, List.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.cipherSuites = (Optional)ConfigMappingContext.ObjectCreator.optionalValues(mc, true, "cipherSuites", String.class, null, List.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            // A required value, but PROPERTIES supplies "10S" for "handshake-timeout", so it is
            // set even when the user gives none.
            this.handshakeTimeout = (Duration)ConfigMappingContext.ObjectCreator.value(mc, true, "handshakeTimeout", Duration.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.hostnameVerificationAlgorithm = (Optional)ConfigMappingContext.ObjectCreator.optionalStringValue(mc, true, "hostnameVerificationAlgorithm");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            // Reads everything under "key-store" as one group; the second argument passes true, as
            // the other relative reads do, and the result is an Optional of that group.
            this.keyStore = (Optional)(mc.new ObjectCreator("keyStore", true)).optionalGroup(KeyStoreConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            // Unlike the other lists, this is a plain value with no Optional; when unset, the
            // "TLSv1.3" default from PROPERTIES gives a one-element set.
            this.protocols = (Set)ConfigMappingContext.ObjectCreator.values(mc, true, "protocols", String.class, null, Set.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            // Optional, so no reload period means an empty Optional, not a zero Duration.
            this.reloadPeriod = (Optional)ConfigMappingContext.ObjectCreator.optionalValue(mc, true, "reloadPeriod", Duration.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            // Defaults to "false" through PROPERTIES; like alpn, a failed read also leaves false.
            this.trustAll = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "trustAll");
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            // Built like keyStore but under the "trust-store" prefix, with TrustStoreConfig as the
            // group type.
            this.trustStore = (Optional)(mc.new ObjectCreator("trustStore", true)).optionalGroup(TrustStoreConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    public boolean alpn() {
        return this.alpn;
    }

    public Optional certificateRevocationList() {
        return this.certificateRevocationList;
    }

    public Optional cipherSuites() {
        return this.cipherSuites;
    }

    public Duration handshakeTimeout() {
        return this.handshakeTimeout;
    }

    public Optional hostnameVerificationAlgorithm() {
        return this.hostnameVerificationAlgorithm;
    }

    public Optional keyStore() {
        return this.keyStore;
    }

    public Set protocols() {
        return this.protocols;
    }

    public Optional reloadPeriod() {
        return this.reloadPeriod;
    }

    public boolean trustAll() {
        return this.trustAll;
    }

    public Optional trustStore() {
        return this.trustStore;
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
            TlsBucketConfig$$CMImpl that = (TlsBucketConfig$$CMImpl)o;
            // The two booleans are compared with ==, and the objects with Objects.equals, which
            // treats two nulls as equal.
            return this.alpn() == that.alpn() && Objects.equals(this.certificateRevocationList(), that.certificateRevocationList()) && Objects.equals(this.cipherSuites(), that.cipherSuites()) && Objects.equals(this.handshakeTimeout(), that.handshakeTimeout()) && Objects.equals(this.hostnameVerificationAlgorithm(), that.hostnameVerificationAlgorithm()) && Objects.equals(this.keyStore(), that.keyStore()) && Objects.equals(this.protocols(), that.protocols()) && Objects.equals(this.reloadPeriod(), that.reloadPeriod()) && this.trustAll() == that.trustAll() && Objects.equals(this.trustStore(), that.trustStore());
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Reads the fields directly, the same values the accessors return, so hashCode agrees with
        // equals; the booleans are boxed into the varargs array.
        return Objects.hash(new Object[]{this.alpn, this.certificateRevocationList, this.cipherSuites, this.handshakeTimeout, this.hostnameVerificationAlgorithm, this.keyStore, this.protocols, this.reloadPeriod, this.trustAll, this.trustStore});
    }

    static {
        // Capacity 63 rounds to a table of 64 with a threshold of 48, so the 47 entries below fit
        // without a resize.
        PROPERTIES = new HashMap(63);
        PROPERTIES.put("alpn", "true");
        PROPERTIES.put("certificate-revocation-list", null);
        PROPERTIES.put("certificate-revocation-list[*]", null);
        PROPERTIES.put("cipher-suites", null);
        PROPERTIES.put("cipher-suites[*]", null);
        PROPERTIES.put("handshake-timeout", "10S");
        PROPERTIES.put("hostname-verification-algorithm", null);
        // The nested store paths are flattened here, so this map alone lists every accepted path
        // under key-store and trust-store.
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
        // "*" stands for the name of a PEM entry, the same key as in PemKeyCertConfig's map.
        PROPERTIES.put("key-store.pem.*.cert", null);
        PROPERTIES.put("key-store.pem.*.key", null);
        PROPERTIES.put("key-store.pem.*.password", null);
        PROPERTIES.put("key-store.pem.order", null);
        PROPERTIES.put("key-store.pem.order[*]", null);
        PROPERTIES.put("key-store.sni", "false");
        // This is the only default for the protocols list; "protocols[*]" covers the indexed form
        // and has no default.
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
        // Empty, so no path of this mapping is listed as a secret.
        SECRETS = Collections.emptySet();
    }
}
