/*
 * Registers FipsProvider as an application-scoped bean with the Quarkus ArC container. Injection
 * points receive a client proxy from get(CreationalContext) rather than a real instance. The proxy
 * finds this bean by its identifier and asks the application context for the instance, which the
 * context builds through create when first needed. The same identifier ties the onStart observer
 * to this bean.
 */
package com.melrinia.transporter.commonlib;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Set;
import java.util.function.Supplier;

public class FipsProvider_Bean implements InjectableBean, Supplier {
    private final Set types;
    /**
     * Built on first request and then reused; volatile makes a proxy written by one thread visible
     * to the others.
     */
    private volatile FipsProvider_ClientProxy proxy;

    /**
     * There is no lock, so racing threads may each build a proxy and the last write wins. Every
     * proxy resolves the same bean identifier, so callers still share one instance.
     */
    private FipsProvider_ClientProxy proxy() {
        FipsProvider_ClientProxy v = proxy;
        if (v == null) {
            v = new FipsProvider_ClientProxy(getIdentifier());
            proxy = v;
        }
        return v;
    }

    public FipsProvider_Bean() {
        try {
            // Class.forName with initialize false loads the type through the context class loader
            // without running static initialisers. A failure, including a checked
            // ClassNotFoundException, leaves the constructor unchecked through sneakyThrow.
            this.types = Sets.of(Class.forName("com.melrinia.transporter.commonlib.FipsProvider", false, Thread.currentThread().getContextClassLoader()), Object.class);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public com.melrinia.transporter.commonlib.FipsProvider create(CreationalContext creationalContext) {
        try {
            return new com.melrinia.transporter.commonlib.FipsProvider();
        } catch (Exception e) {
            // Unchecked exceptions from the constructor pass through unchanged; only checked ones
            // are wrapped in CreationException.
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new CreationException(e);
        }
    }


    @Override
    public java.lang.Object get() {
        return this;
    }

    @Override
    public com.melrinia.transporter.commonlib.FipsProvider get(CreationalContext creationalContext) {
        // Hands out the shared proxy, not a new FipsProvider; the context creates the real object
        // later.
        return proxy();
    }

    @Override
    public java.lang.String getIdentifier() {
        return "MDHmTztlPqFm6aGAS0zF4i4D9_c";
    }

    @Override
    public java.util.Set getTypes() {
        return this.types;
    }

    @Override
    public java.lang.Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public java.lang.Class getBeanClass() {
        return com.melrinia.transporter.commonlib.FipsProvider.class;
    }

    @Override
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
        // Any InjectableBean with the same identifier counts as equal, whatever its class.
        return getIdentifier().equals(other.getIdentifier());
    }

    @Override
    public int hashCode() {
        return 1995402952;
    }

    @Override
    public java.lang.String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
