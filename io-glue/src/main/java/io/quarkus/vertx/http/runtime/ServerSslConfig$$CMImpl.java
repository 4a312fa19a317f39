/*
 * Builds a ServerSslConfig from a SmallRye ConfigMappingContext. The constructor reads the
 * certificate group, the optional cipher-suite list, the protocol set and the SNI flag, and plain
 * getters return them. Each read is wrapped so that a RuntimeException is handed to mc.problem and
 * the later properties still load, leaving that field at its Java default. A static table lists
 * every property key under this group with its default text, and equals and hashCode compare all
 * four values.
 */
package io.quarkus.vertx.http.runtime;

import io.smallrye.config.ConfigMappingContext;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

@SuppressWarnings("deprecation")
public class ServerSslConfig$$CMImpl implements ServerSslConfig {

    private CertificateConfig certificate;
    private Optional cipherSuites;
    private Set protocols;
    private boolean sni;

    /**
     * Leaves every field at its Java default: the three references null and sni false.
     */
    public ServerSslConfig$$CMImpl() {
    }

    public ServerSslConfig$$CMImpl(final ConfigMappingContext mc) {
        try {
            // Reads the nested certificate properties as a CertificateConfig group under the
            // "certificate" name.
            certificate = mc.new ObjectCreator<CertificateConfig>("certificate", true).group(CertificateConfig.class).get();
        } catch (RuntimeException e) {
            // The failure is recorded rather than thrown, so the other three reads still run and
            // certificate stays null.
            mc.problem(e);
        }
        try {
            // Yields an Optional wrapping a List of String, and the raw Optional type carries no
            // element type to callers.
            cipherSuites = ConfigMappingContext.ObjectCreator.optionalValues(mc, true, "cipherSuites", String.class, null, List.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            // The PROPERTIES table gives "TLSv1.3,TLSv1.2" for this key, and the values are
            // collected into a Set, so duplicates collapse.
            protocols = ConfigMappingContext.ObjectCreator.values(mc, true, "protocols", String.class, null, Set.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            // If this read fails, sni keeps false, which matches the "false" default listed in the
            // table.
            sni = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "sni"
            );
        } catch (RuntimeException e) {
            mc.problem(e);
        }

    }

    public CertificateConfig certificate() {
        return certificate;
    }

    public Optional cipherSuites() {
        return cipherSuites;
    }

    public Set protocols() {
        return protocols;
    }

    public boolean sni() {
        return sni;
    }

    /**
     * Keys are kebab-case names relative to this group; the value is the default as text, or null
     * when the key has none, and "[*]" keys stand for indexed list elements.
     */
    private static final java.util.Map<java.lang.String, java.lang.String> PROPERTIES = new java.util.HashMap<>(42);
    /**
     * No key in this group is marked secret.
     */
    private static final Set<String> SECRETS = Collections.emptySet();

    static {
        PROPERTIES.put("certificate.credentials-provider", null);
        PROPERTIES.put("certificate.credentials-provider-name", null);
        PROPERTIES.put("certificate.files", null);
        PROPERTIES.put("certificate.files[*]", null);
        PROPERTIES.put("certificate.key-files", null);
        PROPERTIES.put("certificate.key-files[*]", null);
        PROPERTIES.put("certificate.key-store-alias", null);
        PROPERTIES.put("certificate.key-store-alias-password", null);
        PROPERTIES.put("certificate.key-store-alias-password-key", null);
        PROPERTIES.put("certificate.key-store-file", null);
        PROPERTIES.put("certificate.key-store-file-type", null);
        PROPERTIES.put("certificate.key-store-key-alias", null);
        PROPERTIES.put("certificate.key-store-key-password", null);
        PROPERTIES.put("certificate.key-store-key-password-key", null);
        PROPERTIES.put("certificate.key-store-password", null);
        PROPERTIES.put("certificate.key-store-password-key", null);
        PROPERTIES.put("certificate.key-store-provider", null);
        PROPERTIES.put("certificate.reload-period", null);
        PROPERTIES.put("certificate.trust-store-cert-alias", null);
        PROPERTIES.put("certificate.trust-store-file", null);
        PROPERTIES.put("certificate.trust-store-file-type", null);
        PROPERTIES.put("certificate.trust-store-files", null);
        PROPERTIES.put("certificate.trust-store-files[*]", null);
        PROPERTIES.put("certificate.trust-store-password", null);
        PROPERTIES.put("certificate.trust-store-password-key", null);
        PROPERTIES.put("certificate.trust-store-provider", null);
        PROPERTIES.put("cipher-suites", null);
        PROPERTIES.put("cipher-suites[*]", null);
        PROPERTIES.put("protocols", "TLSv1.3,TLSv1.2");
        PROPERTIES.put("protocols[*]", null);
        PROPERTIES.put("sni", "false");
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    @java.lang.Override
    public boolean equals(final java.lang.Object o) {
        if (this == o) return true;
        else if (o == null || getClass() != o.getClass()) return false;
        else {
            ServerSslConfig$$CMImpl other = (ServerSslConfig$$CMImpl) o;
            // Compares through the accessors, while hashCode reads the fields directly; both cover
            // the same four values.
            return java.util.Objects.equals(certificate(), other.certificate())
                && java.util.Objects.equals(cipherSuites(), other.cipherSuites())
                && java.util.Objects.equals(protocols(), other.protocols())
                && sni() == other.sni();
        }
    }

    @java.lang.Override
    public int hashCode() {
        // sni is boxed to a Boolean here, so it hashes like the other three values.
        return Objects.hash(certificate, cipherSuites, protocols, sni);
    }
}
