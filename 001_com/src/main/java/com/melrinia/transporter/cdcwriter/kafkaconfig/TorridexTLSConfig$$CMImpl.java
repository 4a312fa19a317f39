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
public class TorridexTLSConfig$$CMImpl implements ConfigMappingObject, TorridexTLSConfig {

    private String torridexClientRequestKeyStoreType;
    private String torridexClientRequestKeyStorePassword;
    private String torridexRequestTrustStoreLocation;
    private String torridexRequestTrustStorePassword;
    private String torridexClientRequestKeyStoreLocation;
    private String torridexRequestTrustStoreType;

    private static final Map<String, String> PROPERTIES = new HashMap<>(9);

    static {
        PROPERTIES.put("client.keystore.password", null);
        PROPERTIES.put("client.keystore.type", null);
        PROPERTIES.put("client.keystore.location", null);
        PROPERTIES.put("truststore.location", null);
        PROPERTIES.put("truststore.password", null);
        PROPERTIES.put("truststore.type", null);
    }

    public TorridexTLSConfig$$CMImpl() {
    }

    public TorridexTLSConfig$$CMImpl(final ConfigMappingContext mc) {
        StringBuilder sb;
        int len = (sb = mc.getNameBuilder()).length();

        mc.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        mc.applyBeanStyleGetters(false);
        // torridexClientRequestKeyStoreType
        mc.propertyName();
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append("client.keystore.type");
            String key = sb.toString();
            this.torridexClientRequestKeyStoreType = (String) ConfigMappingContext.ObjectCreator.value(mc, key, String.class, null);
        } catch (RuntimeException __e) {
            mc.reportProblem(__e);
        }
        sb.setLength(len);

        // torridexClientRequestKeyStorePassword
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append("client.keystore.password");
            String key = sb.toString();
            this.torridexClientRequestKeyStorePassword = (String) ConfigMappingContext.ObjectCreator.value(mc, key, String.class, null);
        } catch (RuntimeException __e) {
            mc.reportProblem(__e);
        }
        sb.setLength(len);

        // torridexRequestTrustStoreLocation
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append("truststore.location");
            String key = sb.toString();
            this.torridexRequestTrustStoreLocation = (String) ConfigMappingContext.ObjectCreator.value(mc, key, String.class, null);
        } catch (RuntimeException __e) {
            mc.reportProblem(__e);
        }
        sb.setLength(len);

        // torridexRequestTrustStorePassword
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append("truststore.password");
            String key = sb.toString();
            this.torridexRequestTrustStorePassword = (String) ConfigMappingContext.ObjectCreator.value(mc, key, String.class, null);
        } catch (RuntimeException __e) {
            mc.reportProblem(__e);
        }
        sb.setLength(len);

        // torridexClientRequestKeyStoreLocation
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append("client.keystore.location");
            String key = sb.toString();
            this.torridexClientRequestKeyStoreLocation = (String) ConfigMappingContext.ObjectCreator.value(mc, key, String.class, null);
        } catch (RuntimeException __e) {
            mc.reportProblem(__e);
        }
        sb.setLength(len);

        // torridexRequestTrustStoreType
        try {
            if (sb.length() != 0) {
                sb.append('.');
            }
            sb.append("truststore.type");
            String key = sb.toString();
            this.torridexRequestTrustStoreType = (String) ConfigMappingContext.ObjectCreator.value(mc, key, String.class, null);
        } catch (RuntimeException __e) {
            mc.reportProblem(__e);
        }
        sb.setLength(len);
    }

    public String torridexClientRequestKeyStoreType() {
        return this.torridexClientRequestKeyStoreType;
    }

    public String torridexClientRequestKeyStorePassword() {
        return this.torridexClientRequestKeyStorePassword;
    }

    public String torridexRequestTrustStoreLocation() {
        return this.torridexRequestTrustStoreLocation;
    }

    public String torridexRequestTrustStorePassword() {
        return this.torridexRequestTrustStorePassword;
    }

    public String torridexClientRequestKeyStoreLocation() {
        return this.torridexClientRequestKeyStoreLocation;
    }

    public String torridexRequestTrustStoreType() {
        return this.torridexRequestTrustStoreType;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TorridexTLSConfig$$CMImpl that = this.getClass().cast(o);
        return Objects.equals(this.torridexClientRequestKeyStoreType(), that.torridexClientRequestKeyStoreType())
            && Objects.equals(this.torridexClientRequestKeyStorePassword(), that.torridexClientRequestKeyStorePassword())
            && Objects.equals(this.torridexRequestTrustStoreLocation(), that.torridexRequestTrustStoreLocation())
            && Objects.equals(this.torridexRequestTrustStorePassword(), that.torridexRequestTrustStorePassword())
            && Objects.equals(this.torridexClientRequestKeyStoreLocation(), that.torridexClientRequestKeyStoreLocation())
            && Objects.equals(this.torridexRequestTrustStoreType(), that.torridexRequestTrustStoreType())
        ;
    }

    @Override
    public int hashCode() {
        return Objects.hash(
            torridexClientRequestKeyStoreType
            , torridexClientRequestKeyStorePassword
            , torridexRequestTrustStoreLocation
            , torridexRequestTrustStorePassword
            , torridexClientRequestKeyStoreLocation
            , torridexRequestTrustStoreType
        );
    }
}
