package com.melrinia.transporter.commonlib.configparser.tlsconfig;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class TorridexTLSConfig$$CMImpl
implements TorridexTLSConfig {
    private Optional torridexClientRequestKeyStoreLocation;
    private String torridexClientRequestKeyStorePassword;
    private Optional torridexRequestTrustStoreLocation;
    private String torridexRequestTrustStorePassword;
    private static final Map<String, String> PROPERTIES = new HashMap<>(6);
    private static final Set<String> SECRETS;

    public TorridexTLSConfig$$CMImpl() {
    }

    public TorridexTLSConfig$$CMImpl(final ConfigMappingContext configMappingContext) {
        configMappingContext.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        configMappingContext.applyBeanStyleGetters(false);
        try {
            this.torridexClientRequestKeyStoreLocation = ConfigMappingContext.ObjectCreator.optionalStringValue(configMappingContext, false, "client.keystore.location");
        }
        catch (RuntimeException e) {
            configMappingContext.problem(e);
        }
        try {
            this.torridexClientRequestKeyStorePassword = ConfigMappingContext.ObjectCreator.stringValue(configMappingContext, false, "client.keystore.password");
        }
        catch (RuntimeException e) {
            configMappingContext.problem(e);
        }
        try {
            this.torridexRequestTrustStoreLocation = ConfigMappingContext.ObjectCreator.optionalStringValue(configMappingContext, false, "truststore.location");
        }
        catch (RuntimeException e) {
            configMappingContext.problem(e);
        }
        try {
            this.torridexRequestTrustStorePassword = ConfigMappingContext.ObjectCreator.stringValue(configMappingContext, false, "truststore.password");
        }
        catch (RuntimeException e) {
            configMappingContext.problem(e);
        }
    }

    public Optional torridexClientRequestKeyStoreLocation() {
        return this.torridexClientRequestKeyStoreLocation;
    }

    public String torridexClientRequestKeyStorePassword() {
        return this.torridexClientRequestKeyStorePassword;
    }

    public Optional torridexRequestTrustStoreLocation() {
        return this.torridexRequestTrustStoreLocation;
    }

    public String torridexRequestTrustStorePassword() {
        return this.torridexRequestTrustStorePassword;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        TorridexTLSConfig$$CMImpl other = (TorridexTLSConfig$$CMImpl)object;
        return Objects.equals(this.torridexClientRequestKeyStoreLocation(), other.torridexClientRequestKeyStoreLocation()) && Objects.equals(this.torridexClientRequestKeyStorePassword(), other.torridexClientRequestKeyStorePassword()) && Objects.equals(this.torridexRequestTrustStoreLocation(), other.torridexRequestTrustStoreLocation()) && Objects.equals(this.torridexRequestTrustStorePassword(), other.torridexRequestTrustStorePassword());
    }

    public int hashCode() {
        return Objects.hash(this.torridexClientRequestKeyStoreLocation, this.torridexClientRequestKeyStorePassword, this.torridexRequestTrustStoreLocation, this.torridexRequestTrustStorePassword);
    }

    static {
        PROPERTIES.put("client.keystore.location", null);
        PROPERTIES.put("client.keystore.password", null);
        PROPERTIES.put("truststore.location", null);
        PROPERTIES.put("truststore.password", null);
        SECRETS = Collections.emptySet();
    }
}
