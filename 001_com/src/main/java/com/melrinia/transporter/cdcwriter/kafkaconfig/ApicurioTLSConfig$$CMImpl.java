/*
 * Holds the six TLS settings of the Apicurio client, a key store and a trust store each with a
 * type, location and password, read as Strings from a Smallrye config mapping context. The context
 * constructor reads each key under the prefix already held in the context's name builder and
 * stores it in a field. The accessors just return those fields, and equals and hashCode both work
 * over all six. The static property map lists the same six keys relative to that prefix.
 */
package com.melrinia.transporter.cdcwriter.kafkaconfig;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Smallrye Config Mappings type-safe configuration.
 */
public class ApicurioTLSConfig$$CMImpl implements ConfigMappingObject, ApicurioTLSConfig {

    /**
     * A field stays null after the no-argument constructor, and also after a read that throws,
     * since the catch leaves it unassigned.
     */
    private String apicurioClientRequestKeyStoreType;
    private String apicurioClientRequestKeyStorePassword;
    private String apicurioRequestTrustStoreLocation;
    private String apicurioRequestTrustStorePassword;
    private String apicurioClientRequestKeyStoreLocation;
    private String apicurioRequestTrustStoreType;

    /**
     * Maps each relative key to null. A capacity of 9 holds six entries without a resize under
     * HashMap's default 0.75 load factor, because 9 × 0.75 = 6.75.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(9);

    static {
        PROPERTIES.put("client.keystore.password", null);
        PROPERTIES.put("client.keystore.type", null);
        PROPERTIES.put("client.keystore.location", null);
        PROPERTIES.put("truststore.location", null);
        PROPERTIES.put("truststore.password", null);
        PROPERTIES.put("truststore.type", null);
    }

    /**
     * Leaves all six fields null; equals then treats two such instances as equal.
     */
    public ApicurioTLSConfig$$CMImpl() {
    }

    /**
     * Reads the six keys in turn. Each step appends to the shared name builder and then truncates
     * it back to len, so the builder ends in the state it came in.
     */
    public ApicurioTLSConfig$$CMImpl(final ConfigMappingContext mc) {
        StringBuilder sb;
        // len is the length of the prefix on entry; with prefix "x" it is 1, and with no prefix it
        // is 0.
        int len = (sb = mc.getNameBuilder()).length();

        // Sets kebab-case naming and turns off bean-style getters in the context before any key is
        // read.
        mc.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        mc.applyBeanStyleGetters(false);
        // apicurioClientRequestKeyStoreType
        mc.propertyName();
        try {
            // The dot is added only under a non-empty prefix: prefix "x" gives
            // "x.client.keystore.type", while an empty one gives "client.keystore.type".
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append("client.keystore.type");
            String key = sb.toString();
            this.apicurioClientRequestKeyStoreType = (String) ConfigMappingContext.ObjectCreator.value(mc, key, String.class, null);
        } catch (RuntimeException __e) {
            // Records the failure in the context and carries on, so a bad value for one key does
            // not stop the other five from being read.
            mc.reportProblem(__e);
        }
        // Cuts the builder back to the prefix. Without this, the next key would be appended to
        // this one, giving "x.client.keystore.type.client.keystore.password".
        sb.setLength(len);

        // apicurioClientRequestKeyStorePassword
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append("client.keystore.password");
            String key = sb.toString();
            this.apicurioClientRequestKeyStorePassword = (String) ConfigMappingContext.ObjectCreator.value(mc, key, String.class, null);
        } catch (RuntimeException __e) {
            mc.reportProblem(__e);
        }
        sb.setLength(len);

        // apicurioRequestTrustStoreLocation
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append("truststore.location");
            String key = sb.toString();
            this.apicurioRequestTrustStoreLocation = (String) ConfigMappingContext.ObjectCreator.value(mc, key, String.class, null);
        } catch (RuntimeException __e) {
            mc.reportProblem(__e);
        }
        sb.setLength(len);

        // apicurioRequestTrustStorePassword
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append("truststore.password");
            String key = sb.toString();
            this.apicurioRequestTrustStorePassword = (String) ConfigMappingContext.ObjectCreator.value(mc, key, String.class, null);
        } catch (RuntimeException __e) {
            mc.reportProblem(__e);
        }
        sb.setLength(len);

        // apicurioClientRequestKeyStoreLocation
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append("client.keystore.location");
            String key = sb.toString();
            this.apicurioClientRequestKeyStoreLocation = (String) ConfigMappingContext.ObjectCreator.value(mc, key, String.class, null);
        } catch (RuntimeException __e) {
            mc.reportProblem(__e);
        }
        sb.setLength(len);

        // apicurioRequestTrustStoreType
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append("truststore.type");
            String key = sb.toString();
            this.apicurioRequestTrustStoreType = (String) ConfigMappingContext.ObjectCreator.value(mc, key, String.class, null);
        } catch (RuntimeException __e) {
            mc.reportProblem(__e);
        }
        sb.setLength(len);
    }

    public String apicurioClientRequestKeyStoreType() {
        return this.apicurioClientRequestKeyStoreType;
    }

    public String apicurioClientRequestKeyStorePassword() {
        return this.apicurioClientRequestKeyStorePassword;
    }

    public String apicurioRequestTrustStoreLocation() {
        return this.apicurioRequestTrustStoreLocation;
    }

    public String apicurioRequestTrustStorePassword() {
        return this.apicurioRequestTrustStorePassword;
    }

    public String apicurioClientRequestKeyStoreLocation() {
        return this.apicurioClientRequestKeyStoreLocation;
    }

    public String apicurioRequestTrustStoreType() {
        return this.apicurioRequestTrustStoreType;
    }

    /**
     * Returns the same static map instance on every call, not a copy.
     */
    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ApicurioTLSConfig$$CMImpl that = this.getClass().cast(o);
        // Objects.equals counts two nulls as equal, so settings left unset on both sides match.
        return Objects.equals(this.apicurioClientRequestKeyStoreType(), that.apicurioClientRequestKeyStoreType())
            && Objects.equals(this.apicurioClientRequestKeyStorePassword(), that.apicurioClientRequestKeyStorePassword())
            && Objects.equals(this.apicurioRequestTrustStoreLocation(), that.apicurioRequestTrustStoreLocation())
            && Objects.equals(this.apicurioRequestTrustStorePassword(), that.apicurioRequestTrustStorePassword())
            && Objects.equals(this.apicurioClientRequestKeyStoreLocation(), that.apicurioClientRequestKeyStoreLocation())
            && Objects.equals(this.apicurioRequestTrustStoreType(), that.apicurioRequestTrustStoreType())
        ;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects get equal hash codes.
        return Objects.hash(
            apicurioClientRequestKeyStoreType
            , apicurioClientRequestKeyStorePassword
            , apicurioRequestTrustStoreLocation
            , apicurioRequestTrustStorePassword
            , apicurioClientRequestKeyStoreLocation
            , apicurioRequestTrustStoreType
        );
    }
}
