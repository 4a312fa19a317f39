/*
 * Holds Kafka TLS keystore and truststore settings read through SmallRye Config. The context
 * constructor appends four relative keys to the mapping's current name, reads each as a String and
 * stores it, and the accessors return the stored values. A failed read is reported to the context
 * and leaves its field null. equals and hashCode cover all four values, and PROPERTIES lists the
 * four relative keys.
 */
package com.melrinia.transporter.cdcwriter.kafkaconfig;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class KafkaTLSConfig$$CMImpl implements ConfigMappingObject, KafkaTLSConfig {

    private String kafkaClientKeyStoreLocation;
    private String kafkaClientKeyStorePassword;
    private String kafkaTrustStoreLocation;
    private String kafkaTrustStorePassword;


    /**
     * Leaves all four fields null.
     */
    public KafkaTLSConfig$$CMImpl() {}

    public KafkaTLSConfig$$CMImpl(final ConfigMappingContext context) {
        StringBuilder nameBuilder;
        // len remembers the prefix length so each key below can be cut back to the prefix after it
        // is read.
        int len = (nameBuilder = context.getNameBuilder()).length();
        context.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        context.applyBeanStyleGetters(false);
        context.propertyName();
        try {
            // With prefix kafka.tls the key becomes kafka.tls.client.keystore.location; with an
            // empty builder no dot is added and the key is just client.keystore.location.
            if (nameBuilder.length() != 0) {
                nameBuilder.append('.');
            }
            nameBuilder.append("client.keystore.location");
            kafkaClientKeyStoreLocation = (String) ConfigMappingContext.ObjectCreator.value(context, nameBuilder.toString(), String.class, null);
        } catch (RuntimeException e) {
            // The problem is reported instead of thrown, so the remaining keys are still read and
            // every problem in this mapping can surface together.
            context.reportProblem(e);
        }
        // Restoring the length before the next key keeps suffixes from piling up, as in
        // prefix.client.keystore.location.client.keystore.password.
        nameBuilder.setLength(len);
        try {
            if (nameBuilder.length() != 0) {
                nameBuilder.append('.');
            }
            nameBuilder.append("client.keystore.password");
            kafkaClientKeyStorePassword = (String) ConfigMappingContext.ObjectCreator.value(context, nameBuilder.toString(), String.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(len);
        try {
            if (nameBuilder.length() != 0) {
                nameBuilder.append('.');
            }
            nameBuilder.append("truststore.location");
            kafkaTrustStoreLocation = (String) ConfigMappingContext.ObjectCreator.value(context, nameBuilder.toString(), String.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(len);
        try {
            if (nameBuilder.length() != 0) {
                nameBuilder.append('.');
            }
            nameBuilder.append("truststore.password");
            kafkaTrustStorePassword = (String) ConfigMappingContext.ObjectCreator.value(context, nameBuilder.toString(), String.class, null);
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        nameBuilder.setLength(len);
    }

    public String kafkaClientKeyStoreLocation() {
        return this.kafkaClientKeyStoreLocation;
    }

    public String kafkaClientKeyStorePassword() {
        return this.kafkaClientKeyStorePassword;
    }

    public String kafkaTrustStoreLocation() {
        return this.kafkaTrustStoreLocation;
    }

    public String kafkaTrustStorePassword() {
        return this.kafkaTrustStorePassword;
    }

    private static final Map<String, String> PROPERTIES;

    static {
        // A capacity of 6 gives an 8-slot table with a resize threshold of 6 under the default
        // 0.75 load factor, so the four entries never cause a resize.
        PROPERTIES = new HashMap<>(6);
        // Each relative key maps to null, so only the set of keys carries information.
        PROPERTIES.put("client.keystore.password", null);
        PROPERTIES.put("client.keystore.location", null);
        PROPERTIES.put("truststore.location", null);
        PROPERTIES.put("truststore.password", null);
    }

    public static Map<String, String> getProperties() {
        // Returns the shared static map itself, not a copy.
        return PROPERTIES;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            final KafkaTLSConfig$$CMImpl that = (KafkaTLSConfig$$CMImpl) o;
            return Objects.equals(this.kafkaClientKeyStoreLocation(), that.kafkaClientKeyStoreLocation())
                    && Objects.equals(this.kafkaClientKeyStorePassword(), that.kafkaClientKeyStorePassword())
                    && Objects.equals(this.kafkaTrustStoreLocation(), that.kafkaTrustStoreLocation())
                    && Objects.equals(this.kafkaTrustStorePassword(), that.kafkaTrustStorePassword())
            ;
        }
    }

    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects hash alike.
        return Objects.hash(kafkaClientKeyStoreLocation, kafkaClientKeyStorePassword, kafkaTrustStoreLocation, kafkaTrustStorePassword);
    }
}
