/*
 * Holds the trust store settings read through a SmallRye ConfigMappingContext. The constructor
 * that takes the context fills the expiry policy, the credentials-provider group and three
 * optional store groups, while the static maps describe the relative property names and their
 * defaults. Each member is read in its own try block, so one bad value is reported to the context
 * and leaves only that field null. The accessors return the stored fields as they are, and equals
 * and hashCode work over the same five values.
 */
package io.quarkus.tls.runtime.config;

import io.smallrye.config.ConfigMappingContext;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class TrustStoreConfig$$CMImpl implements TrustStoreConfig {

    /**
     * The certification expiration policy.
     */
    private TrustStoreConfig.CertificateExpiryPolicy certificateExpirationPolicy;

    /**
     * Allows loading the credentials (`password`) from an implementation of the `CredentialsProvider` interface.
     */
    private TrustStoreCredentialProviderConfig credentialsProvider;

    /**
     * The Java `KeyStore` configuration.
     */
    private Optional<JKSTrustStoreConfig> jks;

    /**
     * The PKCS12 configuration.
     */
    private Optional<P12TrustStoreConfig> p12;

    /**
     * The PEM configuration.
     */
    private Optional<PemCertsConfig> pem;

    /**
     * Keys are property names relative to this group, in dashed form, and values are defaults or
     * null when there is none. For example, "certificate-expiration-policy" falls back to "WARN"
     * and "credentials-provider.password-key" falls back to "password". List-valued keys such as
     * "pem.certs" appear twice, once plain and once in the "[*]" form.
     */
    private static final Map<String, String> PROPERTIES;
    static {
        PROPERTIES = new java.util.HashMap<>(22);
        PROPERTIES.put("certificate-expiration-policy", "WARN");
        PROPERTIES.put("credentials-provider.bean-name", null);
        PROPERTIES.put("credentials-provider.name", null);
        PROPERTIES.put("credentials-provider.password-key", "password");
        PROPERTIES.put("jks.alias", null);
        PROPERTIES.put("jks.password", null);
        PROPERTIES.put("jks.path", null);
        PROPERTIES.put("jks.provider", null);
        PROPERTIES.put("p12.alias", null);
        PROPERTIES.put("p12.password", null);
        PROPERTIES.put("p12.path", null);
        PROPERTIES.put("p12.provider", null);
        PROPERTIES.put("pem.cert-dirs", null);
        PROPERTIES.put("pem.cert-dirs[*]", null);
        PROPERTIES.put("pem.certs", null);
        PROPERTIES.put("pem.certs[*]", null);
    }
    private static final Set<String> SECRETS = Collections.emptySet();

    /**
     * The no-argument constructor leaves every field null; only the constructor that takes the
     * context reads values.
     */
    public TrustStoreConfig$$CMImpl() {}

    /**
     * Members are read in declaration order under their camelCase names, and the nested groups
     * credentialsProvider, jks, p12 and pem are each built as their own group.
     */
    public TrustStoreConfig$$CMImpl(final ConfigMappingContext mc) {
        try {
            certificateExpirationPolicy = ConfigMappingContext.ObjectCreator.value(mc, true, "certificateExpirationPolicy", TrustStoreConfig.CertificateExpiryPolicy.class, null);
        } catch (RuntimeException e) {
            // Passing the exception to mc.problem instead of rethrowing lets the later members
            // still be read, so every failure from one pass reaches the context; the field that
            // failed stays null.
            mc.problem(e);
        }
        try {
            credentialsProvider = mc.new ObjectCreator<TrustStoreCredentialProviderConfig>("credentialsProvider", true).group(TrustStoreCredentialProviderConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            // The jks, p12 and pem fields are read as optional groups, so their accessors hand
            // back an Optional.
            jks = mc.new ObjectCreator<Optional<JKSTrustStoreConfig>>("jks", true).optionalGroup(JKSTrustStoreConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            p12 = mc.new ObjectCreator<Optional<P12TrustStoreConfig>>("p12", true).optionalGroup(P12TrustStoreConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            pem = mc.new ObjectCreator<Optional<PemCertsConfig>>("pem", true).optionalGroup(PemCertsConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    public TrustStoreConfig.CertificateExpiryPolicy certificateExpirationPolicy() {
        return certificateExpirationPolicy;
    }

    public TrustStoreCredentialProviderConfig credentialsProvider() {
        return credentialsProvider;
    }

    public java.util.Optional<JKSTrustStoreConfig> jks() {
        return jks;
    }

    public java.util.Optional<P12TrustStoreConfig> p12() {
        return p12;
    }

    public java.util.Optional<PemCertsConfig> pem() {
        return pem;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance never equals a subclass instance or another
        // implementation of TrustStoreConfig, even when the values match.
        if (o == null || getClass() != o.getClass()) return false;
        TrustStoreConfig$$CMImpl that = (TrustStoreConfig$$CMImpl) o;
        return java.util.Objects.equals(certificateExpirationPolicy(), that.certificateExpirationPolicy())
                && java.util.Objects.equals(credentialsProvider(), that.credentialsProvider())
                && java.util.Objects.equals(jks(), that.jks())
                && java.util.Objects.equals(p12(), that.p12())
                && java.util.Objects.equals(pem(), that.pem());
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, so equal instances share a hash code.
        return java.util.Objects.hash(certificateExpirationPolicy, credentialsProvider, jks, p12, pem);
    }

}
