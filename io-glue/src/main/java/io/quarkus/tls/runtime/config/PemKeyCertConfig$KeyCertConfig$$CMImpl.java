/*
 * Holds one PEM entry: a certificate path, a key path and an optional password. The constructor
 * reads each value in turn from the given context. A failure is recorded there, not thrown, so the
 * next value is still read and the failed field stays null.
 */
package io.quarkus.tls.runtime.config;

import io.smallrye.config.ConfigMappingContext;

import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class PemKeyCertConfig$KeyCertConfig$$CMImpl implements PemKeyCertConfig.KeyCertConfig {
    private Path cert;
    private Path key;
    private Optional password;
    private static final Map<String, String> PROPERTIES;
    private static final Set<String> SECRETS;

    public PemKeyCertConfig$KeyCertConfig$$CMImpl() {
    }

    public PemKeyCertConfig$KeyCertConfig$$CMImpl(final ConfigMappingContext mc) {
        try {
            // With no default listed in PROPERTIES, a missing "cert" fails here and leaves cert
            // null.
            this.cert = (Path)ConfigMappingContext.ObjectCreator.value(mc, true, "cert", Path.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            this.key = (Path)ConfigMappingContext.ObjectCreator.value(mc, true, "key", Path.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            // Kept as an Optional String, so an unset password is an empty Optional rather than
            // null.
            this.password = (Optional)ConfigMappingContext.ObjectCreator.optionalStringValue(mc, true, "password");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    public Path cert() {
        return this.cert;
    }

    public Path key() {
        return this.key;
    }

    public Optional password() {
        return this.password;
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
            PemKeyCertConfig$KeyCertConfig$$CMImpl that = (PemKeyCertConfig$KeyCertConfig$$CMImpl)o;
            // Compares every field through its accessor, so two entries are equal only when cert,
            // key and password all match.
            return Objects.equals(this.cert(), that.cert()) && Objects.equals(this.key(), that.key()) && Objects.equals(this.password(), that.password());
        } else {
            return false;
        }
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.cert, this.key, this.password});
    }

    static {
        // Capacity 5 becomes a table of 8 with a threshold of 6, which easily holds the 3 keys.
        PROPERTIES = new HashMap(5);
        PROPERTIES.put("cert", null);
        PROPERTIES.put("key", null);
        PROPERTIES.put("password", null);
        SECRETS = Collections.emptySet();
    }
}
