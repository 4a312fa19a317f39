/*
 * Registers ApplianceProvider as an application-scoped bean, offered under both ApplianceProvider
 * and KafkaConfigProvider so injection points of either type can receive it. The constructor
 * gathers suppliers for four dependencies and wraps the DatabaseConfig one so it knows which
 * constructor parameter it fills. create() then resolves all four in order and calls the
 * four-argument constructor. isSuppressed() checks the cloud.provider property. get(ctx) hands out
 * one shared client proxy keyed by the same identifier that equals compares.
 */
package com.melrinia.transporter.cdcwriter.kafkaconfig;

import java.util.Set;

public class ApplianceProvider_Bean
        implements
            io.quarkus.arc.InjectableBean<com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider>,
            java.util.function.Supplier<jakarta.enterprise.context.spi.Contextual<com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider>> {

    /**
     * ApplianceProvider, KafkaConfigProvider and Object. A KafkaConfigProvider injection point can
     * be served by this bean whenever isSuppressed() does not hide it.
     */
    private final java.util.Set<java.lang.reflect.Type> types;

    /**
     * Shared client proxy, built on the first get(ctx) call. It is volatile so a proxy stored by
     * one thread is seen by others.
     */
    private volatile com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider_ClientProxy proxy;

    /**
     * Reads the field once; if nothing is stored yet, it builds a proxy for this bean's
     * identifier, stores it and returns it.
     */
    private com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider_ClientProxy proxy() {
        com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider_ClientProxy v = proxy;
        if (v == null) {
            v = new com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider_ClientProxy(
                    "C3J15DPD_IFVZwljBEIfxUi7ZEc");
            proxy = v;
        }
        return v;
    }

    /**
     * Keeps the DiscoveryInfo, RWServiceConfig and CredentialConfigService suppliers as passed in.
     * Only the DatabaseConfig supplier is replaced by an injection-point wrapper.
     */
    public ApplianceProvider_Bean(
            java.util.function.Supplier<io.quarkus.arc.InjectableReferenceProvider<? extends java.lang.Object>> discoveryInfoProviderSupplier,
            java.util.function.Supplier<io.quarkus.arc.InjectableReferenceProvider<? extends java.lang.Object>> rwServiceConfigProviderSupplier,
            java.util.function.Supplier<io.quarkus.arc.InjectableReferenceProvider<? extends java.lang.Object>> databaseConfigDelegateSupplier,
            java.util.function.Supplier<io.quarkus.arc.InjectableReferenceProvider<? extends java.lang.Object>> credentialConfigServiceProviderSupplier) {
        try {
            java.lang.ClassLoader contextClassLoader = java.lang.Thread.currentThread().getContextClassLoader();
            // Each Class.forName call loads through the context class loader without static
            // initialization. A missing class ends construction through the catch below.
            this.types = io.quarkus.arc.impl.Sets.of(
                    java.lang.Class.forName(
                            "com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider",
                            false, contextClassLoader),
                    java.lang.Class.forName(
                            "com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaConfigProvider",
                            false, contextClassLoader),
                    java.lang.Object.class);

            this.discoveryInfoProviderSupplier = discoveryInfoProviderSupplier;
            this.rwServiceConfigProviderSupplier = rwServiceConfigProviderSupplier;
            // An empty annotation set is recorded for the DatabaseConfig injection point.
            Set<java.lang.annotation.Annotation> annotations = Set
                    .of();
            // Looks up the constructor taking DiscoveryInfo, RWServiceConfig, DatabaseConfig and
            // CredentialConfigService, the same parameter types create() passes. The wrapper below
            // uses it to name the exact member being injected. The wrapper is held in a
            // FixedValueSupplier, so create() reads that one wrapper each time instead of building
            // a new one.
            java.lang.reflect.Constructor<?> constructor = io.quarkus.arc.impl.Reflections
                    .findConstructor(
                            com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider.class,
                            new Class[]{
                                    com.melrinia.transporter.commonlib.data.DiscoveryInfo.class,
                                    com.melrinia.transporter.commonlib.configparser.RWServiceConfig.class,
                                    com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig.class,
                                    com.melrinia.transporter.commonlib.configparser.tlsconfig.CredentialConfigService.class});
            // The DatabaseConfig is injected as the third constructor parameter (position 2)
            this.databaseConfigProviderSupplier = new io.quarkus.arc.impl.FixedValueSupplier(
                    new io.quarkus.arc.impl.CurrentInjectionPointProvider(
                            this,
                            databaseConfigDelegateSupplier,
                            java.lang.Class.forName(
                                    "com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig",
                                    false, contextClassLoader),
                            io.quarkus.arc.impl.Qualifiers.IP_DEFAULT_QUALIFIERS,
                            annotations, constructor,
                            2, false));
            // The credential supplier gets no injection-point tracking and is stored unchanged.
            this.credentialConfigServiceProviderSupplier = credentialConfigServiceProviderSupplier;
        } catch (java.lang.Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Suppression is decided from the cloud.provider configuration property compared with the
     * value appliance. The false argument covers the case where that property is not set. When
     * this returns true the bean is hidden from lookups.
     */
    public boolean isSuppressed() {
        if (io.quarkus.arc.runtime.SuppressConditions.suppressIfProperty(
                "cloud.provider", "appliance", false)) {
            return true;
        }
        return false;
    }

    public Class<?> getBeanClass() {
        return com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider.class;
    }

    private final java.util.function.Supplier<io.quarkus.arc.InjectableReferenceProvider<? extends java.lang.Object>> discoveryInfoProviderSupplier;
    private final java.util.function.Supplier<io.quarkus.arc.InjectableReferenceProvider<? extends java.lang.Object>> rwServiceConfigProviderSupplier;
    /**
     * Holds the injection-point wrapper built in the constructor, not the raw delegate supplier
     * passed in.
     */
    private final java.util.function.Supplier<io.quarkus.arc.InjectableReferenceProvider<? extends java.lang.Object>> databaseConfigProviderSupplier;
    private final java.util.function.Supplier<io.quarkus.arc.InjectableReferenceProvider<? extends java.lang.Object>> credentialConfigServiceProviderSupplier;

    /**
     * Resolves the four dependencies in the constructor's parameter order, each under a child of
     * the given creational context, so dependent instances follow the lifecycle of the instance
     * built here. The results are cast to the parameter types outside the try.
     */
    public com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider create(
            jakarta.enterprise.context.spi.CreationalContext<com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider> creationalContext) {
        io.quarkus.arc.InjectableReferenceProvider<Object> discoveryInfoProviderInstance = ((io.quarkus.arc.InjectableReferenceProvider<Object>) discoveryInfoProviderSupplier
                .get());
        Object discoveryInfo = discoveryInfoProviderInstance
                .get(io.quarkus.arc.impl.CreationalContextImpl.child(
                discoveryInfoProviderInstance, creationalContext));
        io.quarkus.arc.InjectableReferenceProvider<Object> rwServiceConfigProviderInstance = ((io.quarkus.arc.InjectableReferenceProvider<Object>) rwServiceConfigProviderSupplier
                .get());
        Object rwServiceConfig = rwServiceConfigProviderInstance
                .get(io.quarkus.arc.impl.CreationalContextImpl.child(
                rwServiceConfigProviderInstance, creationalContext));
        // Goes through the wrapper, so the DatabaseConfig provider sees the third constructor
        // parameter as its current injection point.
        io.quarkus.arc.InjectableReferenceProvider<Object> databaseConfigProviderInstance = ((io.quarkus.arc.InjectableReferenceProvider<Object>) databaseConfigProviderSupplier
                .get());
        Object databaseConfig = databaseConfigProviderInstance
                .get(io.quarkus.arc.impl.CreationalContextImpl.child(
                databaseConfigProviderInstance, creationalContext));
        io.quarkus.arc.InjectableReferenceProvider<Object> credentialConfigServiceProviderInstance = ((io.quarkus.arc.InjectableReferenceProvider<Object>) credentialConfigServiceProviderSupplier
                .get());
        Object credentialConfigService = credentialConfigServiceProviderInstance
                .get(io.quarkus.arc.impl.CreationalContextImpl.child(
                credentialConfigServiceProviderInstance, creationalContext));
        // A RuntimeException from the constructor is rethrown as is. A checked exception is
        // wrapped in a CreationException.
        try {
            return new com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider(
                    (com.melrinia.transporter.commonlib.data.DiscoveryInfo) discoveryInfo,
                    (com.melrinia.transporter.commonlib.configparser.RWServiceConfig) rwServiceConfig,
                    (com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig) databaseConfig,
                    (com.melrinia.transporter.commonlib.configparser.tlsconfig.CredentialConfigService) credentialConfigService);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new jakarta.enterprise.inject.CreationException(e);
        }
    }

    public Class<? extends java.lang.annotation.Annotation> getScope() {
        return jakarta.enterprise.context.ApplicationScoped.class;
    }

    public java.util.Set<java.lang.reflect.Type> getTypes() {
        return types;
    }

    public int hashCode() {
        return 1099471486;
    }

    public String getIdentifier() {
        return "C3J15DPD_IFVZwljBEIfxUi7ZEc";
    }

    /**
     * Returns this bean as a Contextual, for code that needs the definition rather than an
     * instance.
     */
    public jakarta.enterprise.context.spi.Contextual<com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider> get() {
        return this;
    }

    /**
     * Returns the shared proxy and ignores ctx. The real ApplianceProvider is only reached when
     * the proxy forwards a call.
     */
    public com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider get(
            jakarta.enterprise.context.spi.CreationalContext<com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider> ctx) {
        return proxy();
    }

    /**
     * Two beans are equal when the other InjectableBean reports the same identifier string; its
     * class is not compared.
     */
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if ((obj == null) || !(obj instanceof io.quarkus.arc.InjectableBean)) {
            return false;
        }
        io.quarkus.arc.InjectableBean<?> other = (io.quarkus.arc.InjectableBean<?>) obj;
        return ("C3J15DPD_IFVZwljBEIfxUi7ZEc"
                .equals(other.getIdentifier()));
    }

    public String toString() {
        return io.quarkus.arc.impl.Beans.toString(this);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow$(java.lang.Throwable thrown) throws T {
        // The erased cast throws the original throwable unchanged. The RuntimeException return
        // type lets each catch block end with a throw statement.
        throw (T) thrown;
    }

}
