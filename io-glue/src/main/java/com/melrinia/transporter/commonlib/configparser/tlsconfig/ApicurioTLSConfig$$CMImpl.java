/*
 * Implements the ApicurioTLSConfig mapping on top of SmallRye Config. The context constructor
 * reads the key store location and password and the trust store location and password, and stores
 * them in fields that the accessors return. Each read sits in its own try block, so a failing
 * property is reported to the context and leaves its field null while the others are still read.
 * Every problem is therefore recorded in one pass. equals and hashCode cover all four values. The
 * static tables list the property names for the mapping and mark none of them as secret.
 */
package com.melrinia.transporter.commonlib.configparser.tlsconfig;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class ApicurioTLSConfig$$CMImpl
implements ApicurioTLSConfig {
    /**
     * A raw Optional that holds the key store location when the property is set.
     */
    private Optional apicurioClientRequestKeyStoreLocation;
    /**
     * Read with stringValue, not optionalStringValue, so unlike the locations it is a plain
     * String.
     */
    private String apicurioClientRequestKeyStorePassword;
    private Optional apicurioRequestTrustStoreLocation;
    private String apicurioRequestTrustStorePassword;
    /**
     * Maps each property name to its default value. All four are set to null in the static block
     * below.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(6);
    /**
     * Set to an empty set in the static block, so neither password property is listed as a secret.
     */
    private static final Set<String> SECRETS;

    /**
     * All fields stay null when built this way.
     */
    public ApicurioTLSConfig$$CMImpl() {
    }

    public ApicurioTLSConfig$$CMImpl(final ConfigMappingContext configMappingContext) {
        // Set before any value is read, so the lookups below use kebab-case names and the
        // accessors keep plain names without get prefixes.
        configMappingContext.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        configMappingContext.applyBeanStyleGetters(false);
        try {
            this.apicurioClientRequestKeyStoreLocation = ConfigMappingContext.ObjectCreator.optionalStringValue(configMappingContext, false, "client.keystore.location");
        }
        catch (RuntimeException e) {
            // The exception is recorded on the context instead of being rethrown, so the remaining
            // properties are still read and this field stays null.
            configMappingContext.problem(e);
        }
        try {
            this.apicurioClientRequestKeyStorePassword = ConfigMappingContext.ObjectCreator.stringValue(configMappingContext, false, "client.keystore.password");
        }
        catch (RuntimeException e) {
            configMappingContext.problem(e);
        }
        try {
            this.apicurioRequestTrustStoreLocation = ConfigMappingContext.ObjectCreator.optionalStringValue(configMappingContext, false, "truststore.location");
        }
        catch (RuntimeException e) {
            configMappingContext.problem(e);
        }
        try {
            this.apicurioRequestTrustStorePassword = ConfigMappingContext.ObjectCreator.stringValue(configMappingContext, false, "truststore.password");
        }
        catch (RuntimeException e) {
            configMappingContext.problem(e);
        }
    }

    public Optional apicurioClientRequestKeyStoreLocation() {
        return this.apicurioClientRequestKeyStoreLocation;
    }

    public String apicurioClientRequestKeyStorePassword() {
        return this.apicurioClientRequestKeyStorePassword;
    }

    public Optional apicurioRequestTrustStoreLocation() {
        return this.apicurioRequestTrustStoreLocation;
    }

    public String apicurioRequestTrustStorePassword() {
        return this.apicurioRequestTrustStorePassword;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    /**
     * Equal only to an object of exactly this class whose four values are all equal.
     * Objects.equals lets null fields match each other.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        ApicurioTLSConfig$$CMImpl other = (ApicurioTLSConfig$$CMImpl)object;
        return Objects.equals(this.apicurioClientRequestKeyStoreLocation(), other.apicurioClientRequestKeyStoreLocation()) && Objects.equals(this.apicurioClientRequestKeyStorePassword(), other.apicurioClientRequestKeyStorePassword()) && Objects.equals(this.apicurioRequestTrustStoreLocation(), other.apicurioRequestTrustStoreLocation()) && Objects.equals(this.apicurioRequestTrustStorePassword(), other.apicurioRequestTrustStorePassword());
    }

    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(this.apicurioClientRequestKeyStoreLocation, this.apicurioClientRequestKeyStorePassword, this.apicurioRequestTrustStoreLocation, this.apicurioRequestTrustStorePassword);
    }

    static {
        // A null entry means the property has no default value.
        PROPERTIES.put("client.keystore.location", null);
        PROPERTIES.put("client.keystore.password", null);
        PROPERTIES.put("truststore.location", null);
        PROPERTIES.put("truststore.password", null);
        SECRETS = Collections.emptySet();
    }
}
