package io.quarkus.datasource.runtime;

import io.quarkus.runtime.configuration.TrimmedStringConverter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of {@link DataSourceRuntimeConfig} backed by a config mapping.
 */
public class DataSourceRuntimeConfig$$CMImpl
        implements DataSourceRuntimeConfig {

    /**
     * Whether the datasource is active.
     */
    private java.util.Optional active;

    /**
     * A credentials provider for the datasource.
     */
    private java.util.Optional credentialsProvider;

    /**
     * The credentials provider name.
     */
    private java.util.Optional credentialsProviderName;

    /**
     * The datasource password.
     */
    private java.util.Optional password;

    /**
     * The datasource username.
     */
    private java.util.Optional username;

    /**
     * Creates an empty configuration.
     */
    public DataSourceRuntimeConfig$$CMImpl() {
    }

    /**
     * Reads the configuration from the mapping context.
     *
     * @param mc The config mapping context
     */
    public DataSourceRuntimeConfig$$CMImpl(
            final io.smallrye.config.ConfigMappingContext mc) {
        // active
        try {
            // Each property is read inside its own try block. A bad value is recorded through
            // mc.problem and the remaining properties are still read, but the failed field stays
            // null.
            active = (java.util.Optional) io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(
                    mc,
                    true,
                    "active",
                    java.lang.Boolean.class, null);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // credentialsProvider
        try {
            // Values for both credentials-provider properties pass through TrimmedStringConverter.
            // The Boolean for active gets no explicit converter.
            credentialsProvider = (java.util.Optional) io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(
                    mc,
                    true,
                    "credentialsProvider",
                    java.lang.String.class, TrimmedStringConverter.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // credentialsProviderName
        try {
            credentialsProviderName = (java.util.Optional) io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalValue(
                    mc,
                    true,
                    "credentialsProviderName",
                    java.lang.String.class, TrimmedStringConverter.class);
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // password
        try {
            // No converter is passed for password or username, unlike the trimmed
            // credentials-provider values.
            password = (java.util.Optional) io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(
                    mc,
                    true,
                    "password");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
        // username
        try {
            username = (java.util.Optional) io.smallrye.config.ConfigMappingContext.ObjectCreator.optionalStringValue(
                    mc,
                    true,
                    "username");
        } catch (RuntimeException e) {
            mc.problem(e);
        }
    }

    /**
     * Whether the datasource is active.
     */
    @Override
    public java.util.Optional active() {
        // May return null if reading active failed or the no-argument constructor was used.
        return this.active;
    }

    /**
     * A credentials provider for the datasource.
     */
    @Override
    public java.util.Optional credentialsProvider() {
        return this.credentialsProvider;
    }

    /**
     * The credentials provider name.
     */
    @Override
    public java.util.Optional credentialsProviderName() {
        return this.credentialsProviderName;
    }

    /**
     * The datasource password.
     */
    @Override
    public java.util.Optional password() {
        return this.password;
    }

    /**
     * The datasource username.
     */
    @Override
    public java.util.Optional username() {
        return this.username;
    }

    /**
     * The properties recognized by the config mapping.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(
            7);

    static {
        // active
        PROPERTIES.put("active", null);
        // credentialsProvider
        PROPERTIES.put("credentials-provider", null);
        // credentialsProviderName
        PROPERTIES.put("credentials-provider-name", null);
        // password
        PROPERTIES.put("password", null);
        // username
        PROPERTIES.put("username", null);
    }

    /**
     * Get the properties recognized by the config mapping.
     *
     * @return The properties map
     */
    public static Map<String, String> getProperties() {
        // Returns the same map instance on every call.
        return PROPERTIES;
    }

    /**
     * The secrets recognized by the config mapping.
     */
    private static final Set<String> SECRETS = Collections.emptySet();

    /**
     * Get the secrets recognized by the config mapping.
     *
     * @return The secrets set
     */
    public static Set<String> getSecrets() {
        return SECRETS;
    }

    /**
     * @return a hash code for this configuration.
     */
    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so objects that are equal get equal
        // hash codes.
        return java.util.Objects.hash(
                this.active,
                this.credentialsProvider,
                this.credentialsProviderName,
                this.password,
                this.username);
    }

    /**
     * Check if this object is equal to another, i.e. that the types are the same and the properties are equal.
     *
     * @param o The object to be compared with this one
     * @return {@code true} if equal, {@code false} otherwise.
     */
    @Override
    public boolean equals(
            Object o) {
        if (this == o)
            return true;
        // Because this compares getClass, an instance of a subclass is never equal to an instance
        // of this class.
        if (o == null || getClass() != o.getClass())
            return false;
        final DataSourceRuntimeConfig$$CMImpl other = (DataSourceRuntimeConfig$$CMImpl) o;
        // Objects.equals also copes with fields that were left null after a failed read.
        return java.util.Objects.equals(
                this.active(),
                other.active())
                && java.util.Objects.equals(
                        this.credentialsProvider(),
                        other.credentialsProvider())
                && java.util.Objects.equals(
                        this.credentialsProviderName(),
                        other.credentialsProviderName())
                && java.util.Objects.equals(
                        this.password(),
                        other.password())
                && java.util.Objects.equals(
                        this.username(),
                        other.username());
    }
}
