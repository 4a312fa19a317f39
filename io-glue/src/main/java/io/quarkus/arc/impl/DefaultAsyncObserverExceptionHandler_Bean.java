/*
 * Describes DefaultAsyncObserverExceptionHandler to the container as a singleton bean. The
 * constructor resolves the bean types once. get(CreationalContext) asks the active Singleton
 * context for the instance, and that context calls create only when it holds none yet. The
 * no-argument get returns the bean itself, so a Supplier holder receives this metadata object
 * rather than an instance. Equality rests only on the identifier string.
 */
package io.quarkus.arc.impl;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;

import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.inject.Singleton;

public class DefaultAsyncObserverExceptionHandler_Bean implements InjectableBean<DefaultAsyncObserverExceptionHandler>,
        java.util.function.Supplier {

    private final java.util.Set types;

    public DefaultAsyncObserverExceptionHandler_Bean() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Class typeArg0;
            Class typeArg1;
            Class typeArg2;
            // Classes are loaded through the thread's context class loader with initialize set to
            // false, so no static initializer runs here. A missing class is passed on by rethrow
            // unchanged, even though it is a checked exception.
            typeArg2 = Class.forName("io.quarkus.arc.impl.DefaultAsyncObserverExceptionHandler", false, cl);
            typeArg0 = Class.forName("io.quarkus.arc.AsyncObserverExceptionHandler", false, cl);
            typeArg1 = Object.class;
            // The type set holds the handler class, the AsyncObserverExceptionHandler interface it
            // is exposed under, and Object.
            this.types = Sets.of(typeArg2, typeArg0, typeArg1);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public DefaultAsyncObserverExceptionHandler create(CreationalContext creationalContext) {
        try {
            DefaultAsyncObserverExceptionHandler result = new DefaultAsyncObserverExceptionHandler();
            return result;
        } catch (java.lang.Exception e) {
            // Runtime exceptions pass through as they are; only checked exceptions are wrapped in
            // CreationException.
            if (e instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException) e;
            }
            throw new CreationException(e);
        }
    }

    @Override
    public Object get() {
        return this;
    }

    public DefaultAsyncObserverExceptionHandler get(CreationalContext creationalContext) {
        // The caller's creational context is not used; the singleton context receives a fresh
        // CreationalContextImpl owned by this bean instead.
        Context _context = Arc.requireContainer().getActiveContext(Singleton.class);
        DefaultAsyncObserverExceptionHandler instance = (DefaultAsyncObserverExceptionHandler) _context.get(this,
                new CreationalContextImpl(this));
        return instance;
    }

    public String getIdentifier() {
        return "vNW1kPsra8rlm9ht4beAKd9l8FI";
    }

    @Override
    public java.util.Set getTypes() {
        return types;
    }

    public java.lang.Class getScope() {
        return Singleton.class;
    }

    @Override
    public java.lang.Class getBeanClass() {
        return DefaultAsyncObserverExceptionHandler.class;
    }

    @Override
    public boolean isDefaultBean() {
        return true;
    }

    public boolean isSuppressed() {
        return false;
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof InjectableBean)) {
            return false;
        }
        InjectableBean other = (InjectableBean) obj;
        // Any InjectableBean reporting the same identifier counts as equal, whatever its class.
        return ("vNW1kPsra8rlm9ht4beAKd9l8FI".equals(other.getIdentifier()));
    }

    @Override
    public int hashCode() {
        return -1074638202;
    }

    @Override
    public java.lang.String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without requiring it to be declared.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable t) throws T {
        throw (T) t;
    }
}
