/*
 * Holds the three TLS file paths of the TLSConfig mapping: CA, certificate and private key. Each
 * is an Optional read from configuration under the prefix tls, which the synthetic bean supplies.
 * The context constructor reads each relative name in turn and records any failure with
 * mc.problem, then continues with the next read.
 */
package com.melrinia.transporter.commonlib.configparser.tlsconfig;

import io.smallrye.config.ConfigMappingContext;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class TLSConfig$$CMImpl implements TLSConfig  {

    private Optional caPath;
    private Optional certificatePath;
    private Optional privateKeyPath;

    private static final Map<String, String> PROPERTIES;
    static {Map<String, String> p = new java.util.HashMap<String, String>(5);p.put("ca.path",null);p.put("certificate.path",null);p.put("private.key.path",null); PROPERTIES = p;}

    /**
     * No path key is listed as secret.
     */
    private static final Set<String> SECRETS = Collections.emptySet();

    /**
     * Leaves every field null; only the context constructor reads configuration.
     */
    public TLSConfig$$CMImpl() {
        
    }

    public TLSConfig$$CMImpl(final ConfigMappingContext mc) {
        mc.applyNamingStrategy(io.smallrye.config.ConfigMapping.NamingStrategy.KEBAB_CASE);
        mc.applyBeanStyleGetters(false);
        // caPath
        try {
            caPath = io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mc, false, "ca.path");
        } catch (RuntimeException e) {
            // A failed read leaves caPath null rather than an empty Optional, and the same holds
            // for the other two paths.
            mc.problem(e);
        }
        // certificatePath
        try {
            certificatePath = io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mc, false, "certificate.path");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // privateKeyPath
        try {
            privateKeyPath = io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(mc, false, "private.key.path");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    public java.util.Optional caPath() {
        return this.caPath;
    }

    public java.util.Optional certificatePath() {
        return this.certificatePath;
    }

    public java.util.Optional privateKeyPath() {
        return this.privateKeyPath;
    }

    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    public static Set<String> getSecrets() {
        return SECRETS;
    }

    /**
     * Requires the exact same class and compares the three Optionals by their contents.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TLSConfig$$CMImpl impl = (TLSConfig$$CMImpl) o;
        return java.util.Objects.equals(this.caPath(), impl.caPath())
                    && java.util.Objects.equals(this.certificatePath(), impl.certificatePath())
                    && java.util.Objects.equals(this.privateKeyPath(), impl.privateKeyPath())
                ;
    }

    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return java.util.Objects.hash(this.caPath , this.certificatePath , this.privateKeyPath);
    }

}
