/*
 * Holds the four Kafka keystore and truststore settings for the KafkaTLSConfig mapping, read
 * through a SmallRye ConfigMappingContext. The context constructor reads each relative property
 * name in turn. Each read sits in its own try block, so a failure is recorded with mc.problem and
 * the remaining reads still run. The two locations are Optional values; the two passwords are
 * plain strings. equals and hashCode cover all four fields.
 */
package com.melrinia.transporter.commonlib.configparser.tlsconfig;

import io.smallrye.config.ConfigMappingContext;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class KafkaTLSConfig$$CMImpl implements KafkaTLSConfig  {

    private Optional kafkaClientKeyStoreLocation;
    private String kafkaClientKeyStorePassword;
    private Optional kafkaTrustStoreLocation;
    private String kafkaTrustStorePassword;

    private static final Map<String, String> PROPERTIES;
    static {Map<String, String> p = new java.util.HashMap<String, String>(6);p.put("client.keystore.location",null);p.put("client.keystore.password",null);p.put("truststore.location",null);p.put("truststore.password",null); PROPERTIES = p;}

    /**
     * No key is listed as secret, the passwords included.
     */
    private static final Set<String> SECRETS = Collections.emptySet();

    /**
     * Leaves all four fields null; only the context constructor reads configuration.
     */
    public KafkaTLSConfig$$CMImpl() {
        
    }

    public KafkaTLSConfig$$CMImpl(final ConfigMappingContext mc) {
        // Both settings are applied before any value is read, so every read resolves names under
        // the mapping's rules.
        mc.applyNamingStrategy(io.smallrye.config.ConfigMapping.NamingStrategy.KEBAB_CASE);
        mc.applyBeanStyleGetters(false);
        // kafkaClientKeyStoreLocation
        try {
            kafkaClientKeyStoreLocation = io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mc, false, "client.keystore.location");
        } catch (RuntimeException e) {
            // On failure the field stays null rather than becoming an empty Optional, and the
            // problem is kept in mc.
            mc.problem(e);
        }
        // kafkaClientKeyStorePassword
        try {
            kafkaClientKeyStorePassword = io.smallrye.config.ConfigMappingContext.ObjectCreator.stringValue(mc, false, "client.keystore.password");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // kafkaTrustStoreLocation
        try {
            kafkaTrustStoreLocation = io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mc, false, "truststore.location");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // kafkaTrustStorePassword
        try {
            kafkaTrustStorePassword = io.smallrye.config.ConfigMappingContext.ObjectCreator.stringValue(mc, false, "truststore.password");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    public java.util.Optional kafkaClientKeyStoreLocation() {
        return this.kafkaClientKeyStoreLocation;
    }

    public String kafkaClientKeyStorePassword() {
        return this.kafkaClientKeyStorePassword;
    }

    public java.util.Optional kafkaTrustStoreLocation() {
        return this.kafkaTrustStoreLocation;
    }

    public String kafkaTrustStorePassword() {
        return this.kafkaTrustStorePassword;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    /**
     * Requires the exact same class and compares each value through its accessor; Optional fields
     * compare by their contents.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KafkaTLSConfig$$CMImpl impl = (KafkaTLSConfig$$CMImpl) o;
        return java.util.Objects.equals(this.kafkaClientKeyStoreLocation(), impl.kafkaClientKeyStoreLocation())
                    && java.util.Objects.equals(this.kafkaClientKeyStorePassword(), impl.kafkaClientKeyStorePassword())
                    && java.util.Objects.equals(this.kafkaTrustStoreLocation(), impl.kafkaTrustStoreLocation())
                    && java.util.Objects.equals(this.kafkaTrustStorePassword(), impl.kafkaTrustStorePassword())
                ;
    }

    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal mappings hash alike.
        return java.util.Objects.hash(this.kafkaClientKeyStoreLocation , this.kafkaClientKeyStorePassword , this.kafkaTrustStoreLocation , this.kafkaTrustStorePassword);
    }

}
