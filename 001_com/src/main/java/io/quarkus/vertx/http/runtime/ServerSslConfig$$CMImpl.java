/*
 * Holds server TLS settings read from configuration: an optional list of cipher suites, a set of
 * protocol names, an sni flag, and a nested certificate group. The constructor that takes a
 * context reads each value under the context's name prefix and reports failures to the context
 * instead of throwing. It trims the shared name builder back to its starting length after every
 * read. PROPERTIES lists every key with its default string, including the nested certificate keys,
 * and equals and hashCode cover the four fields.
 */
package io.quarkus.vertx.http.runtime;

import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

public class ServerSslConfig$$CMImpl implements ConfigMappingObject, ServerSslConfig {
    private Optional cipherSuites;
    private CertificateConfig certificate;
    private Set protocols;
    private boolean sni;

    // Property names mapped to their default values (null when there is no default)
    private static final Map<String, String> PROPERTIES = new HashMap<>(42);

    static {
        // Keys under certificate. describe properties of the nested group rather than fields of
        // this class.
        PROPERTIES.put("certificate.key-store-password", null);
        PROPERTIES.put("certificate.trust-store-cert-alias", null);
        PROPERTIES.put("certificate.key-store-file", null);
        PROPERTIES.put("certificate.key-store-provider", null);
        PROPERTIES.put("certificate.trust-store-files", null);
        PROPERTIES.put("certificate.key-files", null);
        PROPERTIES.put("certificate.key-store-alias-password", null);
        PROPERTIES.put("certificate.key-store-key-password", null);
        PROPERTIES.put("certificate.trust-store-file", null);
        PROPERTIES.put("certificate.trust-store-password", null);
        PROPERTIES.put("certificate.key-store-key-alias", null);
        // The only non-null defaults in this table are this one and sni. This value names two
        // protocols, and it is read into a Set.
        PROPERTIES.put("protocols", "TLSv1.3,TLSv1.2");
        // Each list-valued property appears twice, once with its plain key and once with a [*]
        // suffix.
        PROPERTIES.put("certificate.trust-store-files[*]", null);
        PROPERTIES.put("certificate.files[*]", null);
        PROPERTIES.put("certificate.key-store-key-password-key", null);
        PROPERTIES.put("certificate.key-files[*]", null);
        PROPERTIES.put("certificate.key-store-file-type", null);
        PROPERTIES.put("certificate.files", null);
        PROPERTIES.put("certificate.trust-store-file-type", null);
        PROPERTIES.put("certificate.key-store-alias-password-key", null);
        PROPERTIES.put("certificate.credentials-provider-name", null);
        PROPERTIES.put("sni", "false");
        PROPERTIES.put("protocols[*]", null);
        PROPERTIES.put("cipher-suites", null);
        PROPERTIES.put("certificate.trust-store-provider", null);
        PROPERTIES.put("certificate.key-store-password-key", null);
        PROPERTIES.put("cipher-suites[*]", null);
        PROPERTIES.put("certificate.credentials-provider", null);
        PROPERTIES.put("certificate.key-store-alias", null);
        PROPERTIES.put("certificate.trust-store-password-key", null);
        PROPERTIES.put("certificate.reload-period", null);
    }

    public ServerSslConfig$$CMImpl() {
    }

    public ServerSslConfig$$CMImpl(final ConfigMappingContext context) {
        StringBuilder nameBuilder;
        int baseLength = (nameBuilder = context.getNameBuilder()).length();
        Function nameFunction = context.propertyName();
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("cipherSuites"));
            // optionalValues collects Strings into a List wrapped in an Optional; cipher-suites
            // has no default, so an unset value can be represented as empty.
            cipherSuites = (Optional)ObjectCreator.optionalValues(context, nameBuilder.toString(), String.class, null,
                    List.class);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("certificate"));
            // A new ObjectCreator rooted at the certificate name builds the whole
            // CertificateConfig group. A RuntimeException while building it is reported and leaves
            // certificate null.
            certificate = (CertificateConfig)(new ObjectCreator(context, nameBuilder.toString())).group(CertificateConfig.class).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("protocols"));
            // Collecting into a Set means a protocol named twice is kept only once, and the
            // declared type promises no order.
            protocols = (Set)ObjectCreator.values(context, nameBuilder.toString(), String.class, null, Set.class);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append((String)nameFunction.apply("sni"));
            // Unboxing a null Boolean would throw here, and the failure would be reported like a
            // conversion error, leaving sni false.
            sni = (Boolean)ObjectCreator.value(context, nameBuilder.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(baseLength);
    }

    public Optional cipherSuites() {
        return this.cipherSuites;
    }

    public CertificateConfig certificate() {
        return this.certificate;
    }

    public Set protocols() {
        return this.protocols;
    }

    public boolean sni() {
        return this.sni;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    /**
     * The same-class check means a subclass instance is never equal; certificate is compared
     * through CertificateConfig's own equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || this.getClass() != o.getClass()) {
            return false;
        } else {
            ServerSslConfig$$CMImpl impl = (ServerSslConfig$$CMImpl)o;
            return Objects.equals(this.cipherSuites(), impl.cipherSuites()) && Objects.equals(this.certificate(), impl.certificate()) && Objects.equals(this.protocols(), impl.protocols()) && this.sni() == impl.sni();
        }
    }

    /**
     * Uses the same four fields as equals, so equal instances hash alike; sni is boxed into the
     * array.
     */
    public int hashCode() {
        return Objects.hash(new Object[]{this.cipherSuites, this.certificate, this.protocols, this.sni});
    }
}
