/*
 * Describes to ArC how to build and hand out the application-scoped DbInfoManager. It reports the
 * bean's types and scope, and builds a fresh instance with the no-argument constructor when create
 * is called. get returns a lazily made client proxy in place of the instance. One identifier
 * string links the proxy's lookup, getIdentifier and equals.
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

public class DbInfoManager_Bean
        implements InjectableBean,
        Supplier {

    private final Set<Type> types;

    /**
     * Volatile so a proxy made on one thread is visible to others. Racing threads may each build
     * one, and both find the same bean by identifier.
     */
    private volatile DbInfoManager_ClientProxy proxy;

    private DbInfoManager_ClientProxy proxy() {
        DbInfoManager_ClientProxy p = proxy;
        if (p == null) {
            p = new DbInfoManager_ClientProxy("I0iHR08Fo69wtxgIrPvSsS2LKLE");
            proxy = p;
        }
        return p;
    }

    public DbInfoManager_Bean() {
        super();
        try {
            final ClassLoader cl = Thread.currentThread().getContextClassLoader();
            // The type set is DbInfoManager, loaded without initialization through the thread
            // context loader, plus Object.
            this.types = Sets.of(Class.forName("com.melrinia.transporter.cdcwriter.data.DbInfoManager", false, cl), Object.class);
        } catch (Throwable e) {
            // Checked failures from Class.forName are rethrown unwrapped, so the constructor need
            // not declare them.
            throw sneakyThrow(e);
        }
    }

    @Override
    public Class<? extends java.lang.annotation.Annotation> getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Class<?> getBeanClass() {
        return com.melrinia.transporter.cdcwriter.data.DbInfoManager.class;
    }

    @Override
    public java.util.Set<Type> getTypes() {
        return this.types;
    }

    private com.melrinia.transporter.cdcwriter.data.DbInfoManager doCreate(
            final CreationalContext creationalContext) {
        // No fields are injected, so the no-argument constructor is the whole setup.
        return new com.melrinia.transporter.cdcwriter.data.DbInfoManager();
    }

    @Override
    public com.melrinia.transporter.cdcwriter.data.DbInfoManager create(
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
    public com.melrinia.transporter.cdcwriter.data.DbInfoManager get(
            final CreationalContext creationalContext) {
        // Hands out the shared proxy, so early holders of a reference still reach the context's
        // current instance.
        return proxy();
    }

    @Override
    public Object get() {
        // As a Supplier this object yields the bean descriptor itself.
        return this;
    }

    @Override
    public String getIdentifier() {
        return "I0iHR08Fo69wtxgIrPvSsS2LKLE";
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
            // Equality rests only on a matching identifier from another InjectableBean.
            return "I0iHR08Fo69wtxgIrPvSsS2LKLE".equals(((InjectableBean) o).getIdentifier());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A fixed constant, so every instance of this descriptor hashes alike.
        return 270362226;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable unchanged, checked ones included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
