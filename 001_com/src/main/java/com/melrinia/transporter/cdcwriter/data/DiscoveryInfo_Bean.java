/*
 * Describes to ArC how to build and hand out the application-scoped DiscoveryInfo. It reports the
 * bean's types and scope, and builds a fresh instance with the no-argument constructor when create
 * is called. get returns a lazily made client proxy instead of the instance. One identifier string
 * links the proxy's lookup, getIdentifier and equals.
 */
package com.melrinia.transporter.cdcwriter.data;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

public class DiscoveryInfo_Bean
        implements InjectableBean,
        Supplier {

    private final Set<Type> types;

    /**
     * Volatile so a proxy made on one thread is visible to others. If two threads race, each may
     * build one, and both find the same bean by identifier.
     */
    private volatile DiscoveryInfo_ClientProxy proxy;

    private DiscoveryInfo_ClientProxy proxy() {
        DiscoveryInfo_ClientProxy p = proxy;
        if (p == null) {
            p = new DiscoveryInfo_ClientProxy("6tSs0zmGGB9eU0QLuYRSTM3izf4");
            proxy = p;
        }
        return p;
    }

    public DiscoveryInfo_Bean() {
        super();
        try {
            final ClassLoader cl = Thread.currentThread().getContextClassLoader();
            // The type set is DiscoveryInfo, loaded without initialization through the thread
            // context loader, plus Object.
            this.types = Sets.of(Class.forName("com.melrinia.transporter.cdcwriter.data.DiscoveryInfo", false, cl), Object.class);
        } catch (Throwable e) {
            // Checked class-loading failures are rethrown unwrapped, so the constructor need not
            // declare them.
            throw sneakyThrow(e);
        }
    }

    @Override
    public Class<? extends java.lang.annotation.Annotation> getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Class<?> getBeanClass() {
        return com.melrinia.transporter.cdcwriter.data.DiscoveryInfo.class;
    }

    @Override
    public java.util.Set<Type> getTypes() {
        return this.types;
    }

    private com.melrinia.transporter.cdcwriter.data.DiscoveryInfo doCreate(
            final CreationalContext creationalContext) {
        // No fields are injected, so the no-argument constructor is the whole setup.
        return new com.melrinia.transporter.cdcwriter.data.DiscoveryInfo();
    }

    @Override
    public com.melrinia.transporter.cdcwriter.data.DiscoveryInfo create(
            final CreationalContext creationalContext) {
        // Runtime exceptions pass through unchanged; any checked exception is wrapped in
        // CreationException.
        try {
            return doCreate(creationalContext);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new CreationException(e);
        }
    }

    @Override
    public com.melrinia.transporter.cdcwriter.data.DiscoveryInfo get(
            final CreationalContext creationalContext) {
        // Returns the shared proxy rather than the instance, so each call on it reaches the
        // context's current DiscoveryInfo.
        return proxy();
    }

    @Override
    public Object get() {
        // As a Supplier this object yields itself, the bean descriptor.
        return this;
    }

    @Override
    public String getIdentifier() {
        return "6tSs0zmGGB9eU0QLuYRSTM3izf4";
    }

    @Override
    public boolean isSuppressed() {
        return false;
    }

    @SuppressWarnings({
            "all",
            "deprecation",
            "unchecked",
            "rawtypes"
    })
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (o instanceof InjectableBean<?>) {
            // Any InjectableBean reporting this identifier counts as equal, whatever its class.
            return "6tSs0zmGGB9eU0QLuYRSTM3izf4".equals(((InjectableBean) o).getIdentifier());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A fixed constant, so every instance of this descriptor hashes alike.
        return 1103402645;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable unchanged, checked ones included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable escape without a throws clause at the
        // call site; the declared return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
