/*
 * Carries the credentials-provider settings of a trust store. The constructor that takes the
 * context reads an optional bean name, an optional credentials name and a required password key.
 * Each is read in its own try block, so a failure is reported to the context without stopping the
 * others. getProperties lists the relative names, and only "password-key" has a default,
 * "password".
 */
package io.quarkus.tls.runtime.config;

import io.smallrye.config.ConfigMappingContext;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class TrustStoreCredentialProviderConfig$$CMImpl implements TrustStoreCredentialProviderConfig {

    /**
     * A reference to the {@code CredentialsProvider} bean.
     */
    private java.util.Optional<String> beanName;

    /**
     * Name of the credentials.
     */
    private java.util.Optional<String> name;

    /**
     * Name of the key of the credentials to lookup.
     */
    private String passwordKey;

    /**
     * The three keys are the dashed forms of the member names, held in a map created with an
     * initial capacity of 5.
     */
    private static final Map<String, String> PROPERTIES;
    static {
        PROPERTIES = new java.util.HashMap<>(5);
        PROPERTIES.put("bean-name", null);
        PROPERTIES.put("name", null);
        PROPERTIES.put("password-key", "password");
    }
    private static final Set<String> SECRETS = Collections.emptySet();

    public TrustStoreCredentialProviderConfig$$CMImpl() {}

    /**
     * Failures go to mc.problem and leave that field null. beanName and name are read as optional
     * strings, while passwordKey uses the plain string read, so it holds a String rather than an
     * Optional.
     */
    public TrustStoreCredentialProviderConfig$$CMImpl(final ConfigMappingContext mc) {
        try {
            beanName = ConfigMappingContext.ObjectCreator.optionalStringValue(mc, true, "beanName");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            name = ConfigMappingContext.ObjectCreator.optionalStringValue(mc, true, "name");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            passwordKey = ConfigMappingContext.ObjectCreator.stringValue(mc, true, "passwordKey");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    public java.util.Optional<String> beanName() {
        return beanName;
    }

    public java.util.Optional<String> name() {
        return name;
    }

    public String passwordKey() {
        return passwordKey;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so subclasses and other implementations of the interface
        // never compare equal.
        if (o == null || getClass() != o.getClass()) return false;
        TrustStoreCredentialProviderConfig$$CMImpl that = (TrustStoreCredentialProviderConfig$$CMImpl) o;
        return java.util.Objects.equals(beanName(), that.beanName())
                && java.util.Objects.equals(name(), that.name())
                && java.util.Objects.equals(passwordKey(), that.passwordKey());
    }

    @Override
    public int hashCode() {
        // Uses the same three values as equals, so equal instances hash alike.
        return java.util.Objects.hash(beanName, name, passwordKey);
    }

}
