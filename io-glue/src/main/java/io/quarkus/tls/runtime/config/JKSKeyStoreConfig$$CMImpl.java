/*
 * Holds the settings of one Java keystore used as a key store: an optional alias, alias password,
 * keystore password and provider name, plus the file path. The constructor that takes a
 * ConfigMappingContext reads each value once, and each read is guarded separately so one bad value
 * does not stop the rest. The accessors return the stored values as they are, and equals and
 * hashCode compare all five.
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

/**
 * Java Keystore.
 */
public class JKSKeyStoreConfig$$CMImpl implements io.quarkus.tls.runtime.config.JKSKeyStoreConfig {

    /**
     * Alias (name) of the certificate/key to use.
     */
    private Optional alias;
    /**
     * Alias Password.
     * <p>
     * The password to access the certificate/key.
     */
    private Optional aliasPassword;
    /**
     * Password of the keystore.
     */
    private Optional password;
    /**
     * The keystore file location.
     */
    private Path path;
    /**
     * The name of the JCA provider able to read the underlying keystore.
     */
    private Optional provider;
    /**
     * Maps each dashed property name of this group to its default value; null means the property
     * has no default.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(7);
    /**
     * Empty and immutable, so no property of this group is listed as a secret.
     */
    private static final Set<String> SECRETS = Collections.emptySet();

    static {
        PROPERTIES.put("alias", null);
        PROPERTIES.put("alias-password", null);
        PROPERTIES.put("password", null);
        PROPERTIES.put("path", null);
        PROPERTIES.put("provider", null);
    }

    /**
     * Leaves every field null; only the context-taking constructor fills them.
     */
    public JKSKeyStoreConfig$$CMImpl() {
    }

    /**
     * Each read has its own try block. A RuntimeException goes to mc.problem instead of escaping,
     * so the remaining properties are still read and the failed field stays null.
     */
    public JKSKeyStoreConfig$$CMImpl(final ConfigMappingContext mc) {
        try {
            alias = (Optional) ConfigMappingContext.ObjectCreator.optionalStringValue(mc, true, "alias");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            aliasPassword = (Optional) ConfigMappingContext.ObjectCreator.optionalStringValue(mc, true, "aliasPassword");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            password = (Optional) ConfigMappingContext.ObjectCreator.optionalStringValue(mc, true, "password");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            // Path is read as a plain Path, not an Optional, and no default is passed.
            path = (Path) ConfigMappingContext.ObjectCreator.value(mc, true, "path", Path.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            provider = (Optional) ConfigMappingContext.ObjectCreator.optionalStringValue(mc, true, "provider");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    public Optional alias() {
        return alias;
    }

    public Optional aliasPassword() {
        return aliasPassword;
    }

    public Optional password() {
        return password;
    }

    public Path path() {
        return path;
    }

    public Optional provider() {
        return provider;
    }

    /**
     * Returns the shared static map itself, not a copy.
     */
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
        JKSKeyStoreConfig$$CMImpl constructorObject = (JKSKeyStoreConfig$$CMImpl) o;
        // Compares through the accessors. The getClass check above means an instance of a subclass
        // never equals this one.
        return Objects.equals(alias(), constructorObject.alias())
                && Objects.equals(aliasPassword(), constructorObject.aliasPassword())
                && Objects.equals(password(), constructorObject.password()) && Objects.equals(path(), constructorObject.path())
                && Objects.equals(provider(), constructorObject.provider());
    }

    @Override
    public int hashCode() {
        // Uses the fields directly, which the accessors return unchanged, so equal objects give
        // equal hashes.
        return Objects.hash(alias, aliasPassword, password, path, provider);
    }
}
