/*
 * Holds the PEM certificate settings: an optional list of certificate directories and an optional
 * list of certificate files, each element a Path. The context-taking constructor reads both lists,
 * and a failure in one is reported to mc.problem while the other is still read. Equals and
 * hashCode compare both lists.
 */
package io.quarkus.tls.runtime.config;

import io.smallrye.config.ConfigMappingContext;

import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class PemCertsConfig$$CMImpl implements io.quarkus.tls.runtime.config.PemCertsConfig {

    /**
     * Paths to certificate directories.
     */
    private Optional certDirs;
    /**
     * Paths to the certificate files.
     */
    private Optional certs;
    /**
     * Each list name appears twice, once bare and once with [*] for its indexed entries; neither
     * has a default.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(6);
    private static final Set<String> SECRETS = Collections.emptySet();

    static {
        PROPERTIES.put("cert-dirs", null);
        PROPERTIES.put("cert-dirs[*]", null);
        PROPERTIES.put("certs", null);
        PROPERTIES.put("certs[*]", null);
    }

    /**
     * Leaves both fields null.
     */
    public PemCertsConfig$$CMImpl() {
    }

    public PemCertsConfig$$CMImpl(final ConfigMappingContext mc) {
        try {
            // Each element is converted to a Path and the elements are collected into a List
            // inside the Optional; no default is passed.
            certDirs = (Optional) ConfigMappingContext.ObjectCreator.optionalValues(mc, true, "certDirs", Path.class, null,
                    List.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        try {
            certs = (Optional) ConfigMappingContext.ObjectCreator.optionalValues(mc, true, "certs", Path.class, null,
                    List.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    public Optional certDirs() {
        return certDirs;
    }

    public Optional certs() {
        return certs;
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
        PemCertsConfig$$CMImpl constructorObject = (PemCertsConfig$$CMImpl) o;
        // Optional.equals compares the contained lists, so two configs match only when both lists
        // hold equal paths in the same order.
        return Objects.equals(certDirs(), constructorObject.certDirs()) && Objects.equals(certs(), constructorObject.certs());
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Objects.hash(certDirs, certs);
    }
}
