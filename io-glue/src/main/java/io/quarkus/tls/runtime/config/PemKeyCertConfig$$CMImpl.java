/*
 * Holds the PEM key/certificate settings as a map of named entries plus an optional order list.
 * The constructor reads both values from the ConfigMappingContext it is given. A failed read is
 * handed to the context, so the other value is still read. The static PROPERTIES map lists the
 * property paths this mapping accepts. Each map entry is built by
 * PemKeyCertConfig$KeyCertConfig$$CMImpl.
 */
package io.quarkus.tls.runtime.config;

import io.smallrye.config.ConfigMappingContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class PemKeyCertConfig$$CMImpl implements PemKeyCertConfig {
    /**
     * Keyed by the "*" segment of the "*.cert", "*.key" and "*.password" paths; each value is a
     * KeyCertConfig group.
     */
    private Map keyCerts;
    private Optional order;
    /**
     * Relative property paths mapped to default values; null means there is no default.
     */
    private static final Map<String, String> PROPERTIES;
    private static final Set<String> SECRETS;

    public PemKeyCertConfig$$CMImpl() {
    }

    public PemKeyCertConfig$$CMImpl(final ConfigMappingContext mc) {
        try {
            // An empty path with false reads the entries directly under this mapping's prefix, so
            // a key such as "a" collects "a.cert", "a.key" and "a.password" into one group.
            this.keyCerts = (Map)(mc.new ObjectCreator("", false)).map(String.class, null, (String)null, null, (Class)null).lazyGroup(PemKeyCertConfig.KeyCertConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }

        try {
            // Read as an Optional of a List, matching both the "order" and "order[*]" forms; an
            // absent key gives an empty Optional.
            this.order = (Optional)ConfigMappingContext.ObjectCreator.optionalValues(mc, true, "order", String.class, null, List.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    public Map keyCerts() {
        return this.keyCerts;
    }

    public Optional order() {
        return this.order;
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
            PemKeyCertConfig$$CMImpl that = (PemKeyCertConfig$$CMImpl)o;
            // Comparing classes exactly means a subclass instance is never equal, even with equal
            // values.
            return Objects.equals(this.keyCerts(), that.keyCerts()) && Objects.equals(this.order(), that.order());
        } else {
            return false;
        }
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.keyCerts, this.order});
    }

    static {
        // Capacity 7 rounds up to a table of 8 with a resize threshold of 6, so the 5 entries
        // never trigger a resize.
        PROPERTIES = new HashMap(7);
        PROPERTIES.put("*.cert", null);
        PROPERTIES.put("*.key", null);
        PROPERTIES.put("*.password", null);
        PROPERTIES.put("order", null);
        PROPERTIES.put("order[*]", null);
        SECRETS = Collections.emptySet();
    }
}
