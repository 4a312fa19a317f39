/*
 * Describes the AwsProvider bean to Quarkus ArC. The constructor prepares suppliers for its four
 * constructor dependencies. create resolves each dependency in a child creational context and
 * builds a fresh AwsProvider, while get hands out one lazily built client proxy that forwards to
 * the application-scoped instance. The bean is exposed under KafkaConfigProvider, AwsProvider and
 * Object, and isSuppressed ties its availability to the cloud.provider property.
 */
package com.melrinia.transporter.cdcwriter.kafkaconfig;

import com.melrinia.transporter.cdcwriter.data.CpInfo;
import com.melrinia.transporter.cdcwriter.data.DiscoveryInfo;
import com.melrinia.transporter.cdcwriter.db.DatabaseConfig;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.runtime.SuppressConditions;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Set;
import java.util.function.Supplier;

public class AwsProvider_Bean implements InjectableBean, Supplier {

    private final Set types;

    /**
     * volatile so a proxy written by one thread is visible to others, since proxy() takes no lock.
     */
    private volatile AwsProvider_ClientProxy proxy;

    /**
     * Each of these suppliers returns an InjectableReferenceProvider for one constructor argument,
     * in parameter order DiscoveryInfo (0), CpInfo (1), DatabaseConfig (2), ApicurioTLSConfig (3).
     */
    private final Supplier discoveryInfoSupplier;

    private final Supplier databaseConfigSupplier;

    private final Supplier cpInfoSupplier;

    private final Supplier apicurioTlsConfigSupplier;

    private AwsProvider_ClientProxy proxy() {
        AwsProvider_ClientProxy v = proxy;
        // Concurrent first calls may each build a proxy, and the last write wins; every such proxy
        // forwards to the same bean through the same context.
        if (v == null) {
            // Lazily create the client proxy on first use
            v = new AwsProvider_ClientProxy("241bvPgH4cxe3hRaBf8RNdx5t2s");
            proxy = v;
        }
        return v;
    }

    /**
     * The discoveryInfo and cpInfo suppliers are stored as passed, while the other two are wrapped
     * so their beans can see the injection point they fill.
     */
    public AwsProvider_Bean(Supplier discoveryInfoSupplier, Supplier cpInfoSupplier, Supplier databaseConfigInjection, Supplier apicurioTlsConfigInjection) {
        try {
            ClassLoader tccl = Thread.currentThread().getContextClassLoader();
            this.discoveryInfoSupplier = discoveryInfoSupplier;
            this.cpInfoSupplier = cpInfoSupplier;
            Set paramTypes = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Set annotations = Collections.emptySet();
            // The constructor handle and the position passed below (2 here, 3 for the TLS config)
            // identify the exact parameter this injection point fills.
            Constructor constructor = Reflections.findConstructor(AwsProvider.class, DiscoveryInfo.class, CpInfo.class, DatabaseConfig.class, ApicurioTLSConfig.class);
            // Loaded through the context class loader with initialize set to false, so no static
            // initializer runs here.
            Class paramType = Class.forName("com.melrinia.transporter.cdcwriter.db.DatabaseConfig", false, tccl);
            CurrentInjectionPointProvider injectionProvider = new CurrentInjectionPointProvider(this, databaseConfigInjection, paramType, paramTypes, annotations, constructor, 2, false);
            this.databaseConfigSupplier = new FixedValueSupplier(injectionProvider);
            Set paramTypes1 = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Set annotations1 = Collections.emptySet();
            Constructor constructor1 = Reflections.findConstructor(AwsProvider.class, DiscoveryInfo.class, CpInfo.class, DatabaseConfig.class, ApicurioTLSConfig.class);
            Class paramType1 = Class.forName("com.melrinia.transporter.cdcwriter.kafkaconfig.ApicurioTLSConfig", false, tccl);
            CurrentInjectionPointProvider injectionProvider1 = new CurrentInjectionPointProvider(this, apicurioTlsConfigInjection, paramType1, paramTypes1, annotations1, constructor1, 3, false);
            this.apicurioTlsConfigSupplier = new FixedValueSupplier(injectionProvider1);
            // Listing KafkaConfigProvider lets code that injects that interface receive this bean,
            // so it can be one of the providers in the Instance built by KafkaConfigFactory_Bean.
            types = Sets.of(Class.forName("com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaConfigProvider", false, tccl), Object.class, Class.forName("com.melrinia.transporter.cdcwriter.kafkaconfig.AwsProvider", false, tccl));
        } catch (Throwable t) {
            // rethrow never returns. The throw keeps the catch block from falling through and
            // leaving the final fields unassigned, and checked errors such as
            // ClassNotFoundException leave without being wrapped.
            throw rethrow(t);
        }
    }

    @Override
    public String getIdentifier() {
        return "241bvPgH4cxe3hRaBf8RNdx5t2s";
    }

    @Override
    public java.lang.Object get() {
        // Supplies this descriptor object itself, not an AwsProvider.
        return this;
    }

    private AwsProvider doCreate(CreationalContext ctx) {
        InjectableReferenceProvider discoveryInfoHandle = (InjectableReferenceProvider) discoveryInfoSupplier.get();
        // The child context records the dependency's dependent instances under ctx, so they are
        // destroyed together with the AwsProvider built here.
        CreationalContextImpl creationalContext1 = CreationalContextImpl.child(discoveryInfoHandle, ctx);
        DiscoveryInfo discoveryInfoHandle1 = (DiscoveryInfo) discoveryInfoHandle.get(creationalContext1);
        InjectableReferenceProvider cpInfoHandle = (InjectableReferenceProvider) cpInfoSupplier.get();
        CreationalContextImpl creationalContext2 = CreationalContextImpl.child(cpInfoHandle, ctx);
        CpInfo cpInfoHandle1 = (CpInfo) cpInfoHandle.get(creationalContext2);
        InjectableReferenceProvider databaseConfigHandle = (InjectableReferenceProvider) databaseConfigSupplier.get();
        CreationalContextImpl creationalContext3 = CreationalContextImpl.child(databaseConfigHandle, ctx);
        DatabaseConfig databaseConfigHandle1 = (DatabaseConfig) databaseConfigHandle.get(creationalContext3);
        InjectableReferenceProvider apicurioTlsConfigHandle = (InjectableReferenceProvider) apicurioTlsConfigSupplier.get();
        CreationalContextImpl creationalContext4 = CreationalContextImpl.child(apicurioTlsConfigHandle, ctx);
        ApicurioTLSConfig apicurioTlsConfigHandle1 = (ApicurioTLSConfig) apicurioTlsConfigHandle.get(creationalContext4);
        // Arguments are resolved and passed in the same order as the constructor's parameters.
        return new AwsProvider(discoveryInfoHandle1, cpInfoHandle1, databaseConfigHandle1, apicurioTlsConfigHandle1);
    }

    public AwsProvider create(CreationalContext ctx) {
        try {
            return doCreate(ctx);
        } catch (Exception e) {
            // Unchecked exceptions pass through unchanged; only checked ones are wrapped in
            // CreationException.
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new CreationException(e);
        }
    }

    /**
     * Ignores ctx and returns the shared proxy; actual instances come only from create.
     */
    public AwsProvider get(CreationalContext ctx) {
        return proxy();
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public boolean isSuppressed() {
        // The result is exactly what suppressIfProperty reports for cloud.provider with value aws
        // and false as the third argument.
        if (!SuppressConditions.suppressIfProperty("cloud.provider", "aws", false)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (obj instanceof InjectableBean) {
            InjectableBean other = (InjectableBean) obj;
            // Any InjectableBean reporting the same identifier counts as equal, even a different
            // object, and the constant hashCode below stays consistent with that.
            return "241bvPgH4cxe3hRaBf8RNdx5t2s".equals(other.getIdentifier());
        } else {
            return false;
        }
    }

    public java.lang.Class getBeanClass() {
        return AwsProvider.class;
    }

    @Override
    public int hashCode() {
        return -1700550634;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets any Throwable, checked or not, escape from a method whose
        // callers declare nothing.
        throw (T) thrown;
    }

}
