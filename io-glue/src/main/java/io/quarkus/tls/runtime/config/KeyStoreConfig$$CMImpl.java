/*
 * Describes how to reach a certificate and private key. It holds credentials-provider settings,
 * optional JKS, P12 and PEM sub-groups, and an SNI flag. The context-taking constructor builds
 * each nested group through an ObjectCreator on the context and reads sni as a boolean. Each step
 * catches its RuntimeException and reports it to mc.problem, so later steps still run. PROPERTIES
 * flattens the nested groups' names under their prefixes, so it also lists the jks, p12 and pem
 * keys.
 */
package io.quarkus.tls.runtime.config;

import io.smallrye.config.ConfigMappingContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Keystore.
 * <p>
 * Describes how to access certificate and private key.
 */
public class KeyStoreConfig$$CMImpl implements io.quarkus.tls.runtime.config.KeyStoreConfig {

    /**
     * Credential provider for a password protected keystore.
     */
    private KeyStoreCredentialProviderConfig credentialsProvider;
    /**
     * Configuration for a Java Keystore (JKS).
     */
    private Optional jks;
    /**
     * Configuration for a Public Key Cryptography Standards #12 (p12) keystore.
     */
    private Optional p12;
    /**
     * Configuration for PEM key/cert pairs.
     */
    private Optional pem;
    /**
     * Enable SNI.
     */
    private boolean sni;
    /**
     * Keys are dotted paths into the nested groups; values are defaults, and null means none.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(27);
    private static final Set<String> SECRETS = Collections.emptySet();

    static {
        // Only the two credentials-provider key names carry defaults: "alias-password" here and
        // "password" below.
        PROPERTIES.put("credentials-provider.alias-password-key", "alias-password");
        PROPERTIES.put("credentials-provider.bean-name", null);
        PROPERTIES.put("credentials-provider.name", null);
        PROPERTIES.put("credentials-provider.password-key", "password");
        PROPERTIES.put("jks.alias", null);
        PROPERTIES.put("jks.alias-password", null);
        PROPERTIES.put("jks.password", null);
        PROPERTIES.put("jks.path", null);
        PROPERTIES.put("jks.provider", null);
        PROPERTIES.put("p12.alias", null);
        PROPERTIES.put("p12.alias-password", null);
        PROPERTIES.put("p12.password", null);
        PROPERTIES.put("p12.path", null);
        PROPERTIES.put("p12.provider", null);
        // The * and [*] segments are patterns rather than literal names, covering any PEM entry
        // name and any list index.
        PROPERTIES.put("pem.*.cert", null);
        PROPERTIES.put("pem.*.key", null);
        PROPERTIES.put("pem.*.password", null);
        PROPERTIES.put("pem.order", null);
        PROPERTIES.put("pem.order[*]", null);
        // The one boolean default in the table: sni is off unless set.
        PROPERTIES.put("sni", "false");
    }

    /**
     * Leaves every reference field null and sni false.
     */
    public KeyStoreConfig$$CMImpl() {
    }

    public KeyStoreConfig$$CMImpl(final ConfigMappingContext mc) {
        try {
            // credentialsProvider is built with group and is held directly, while jks, p12 and pem
            // use optionalGroup and are held as Optional.
            credentialsProvider = (KeyStoreCredentialProviderConfig) mc.new ObjectCreator(
                    "credentialsProvider", true).group(io.quarkus.tls.runtime.config.KeyStoreCredentialProviderConfig.class)
                    .get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            jks = (Optional) mc.new ObjectCreator("jks", true)
                    .optionalGroup(io.quarkus.tls.runtime.config.JKSKeyStoreConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            p12 = (Optional) mc.new ObjectCreator("p12", true)
                    .optionalGroup(io.quarkus.tls.runtime.config.P12KeyStoreConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            pem = (Optional) mc.new ObjectCreator("pem", true)
                    .optionalGroup(io.quarkus.tls.runtime.config.PemKeyCertConfig.class).get();
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            // If this read fails, sni keeps the boolean default false.
            sni = ConfigMappingContext.ObjectCreator.boolValue(mc, true, "sni");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    /**
     * Returns the object built in the constructor, or null if building it failed or the
     * no-argument constructor was used.
     */
    public KeyStoreCredentialProviderConfig credentialsProvider() {
        return credentialsProvider;
    }

    public Optional jks() {
        return jks;
    }

    public Optional p12() {
        return p12;
    }

    public Optional pem() {
        return pem;
    }

    public boolean sni() {
        return sni;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        KeyStoreConfig$$CMImpl constructorObject = (KeyStoreConfig$$CMImpl) o;
        // Nested groups are compared with their own equals; sni is compared as a primitive.
        return Objects.equals(credentialsProvider(), constructorObject.credentialsProvider())
                && Objects.equals(jks(), constructorObject.jks()) && Objects.equals(p12(), constructorObject.p12())
                && Objects.equals(pem(), constructorObject.pem()) && sni() == constructorObject.sni();
    }

    @Override
    public int hashCode() {
        // sni is boxed for hashing; the fields are the ones equals compares.
        return Objects.hash(credentialsProvider, jks, p12, pem, sni);
    }
}
