/*
 * Describes VertxProducer to the container as an application-scoped bean. create builds a plain
 * VertxProducer. get(CreationalContext) never returns that instance; it returns one client proxy,
 * built lazily on first use and cached in a volatile field. The proxy finds this bean again
 * through the same identifier string that equals relies on.
 */
package io.quarkus.vertx.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Set;
import java.util.function.Supplier;

public class VertxProducer_Bean implements InjectableBean, Supplier {
    private final Set types;
    private volatile VertxProducer_ClientProxy proxy;

    private VertxProducer_ClientProxy proxy() {
        // Reads the volatile field once into a local, so the null check and the return see the
        // same value.
        VertxProducer_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new VertxProducer_ClientProxy("0wi88W9XZ3x1f4JVI9ZRjPmtA1I");
            // Two threads may both see null and each build a proxy; the last write is kept. Each
            // proxy resolves this same bean through the container by its identifier.
            this.proxy = proxy;
        }

        return proxy;
    }

    public VertxProducer_Bean() {
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            Class producerType = Class.forName("io.quarkus.vertx.runtime.VertxProducer", false, contextClassLoader);
            Class objectType = Object.class;
            this.types = Sets.of(new Object[]{producerType, objectType});
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public VertxProducer create(CreationalContext context) {
        try {
            // get never calls this; it only hands out the proxy.
            return new VertxProducer();
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new CreationException(e);
            }
        }
    }

    public Object get() {
        return this;
    }

    public VertxProducer get(CreationalContext context) {
        // The context argument is not used; every caller receives the shared proxy.
        return this.proxy();
    }

    public String getIdentifier() {
        return "0wi88W9XZ3x1f4JVI9ZRjPmtA1I";
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return VertxProducer.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (!(o instanceof InjectableBean)) {
            return false;
        } else {
            // Any InjectableBean with this identifier counts as equal, whatever its class.
            return "0wi88W9XZ3x1f4JVI9ZRjPmtA1I".equals(((InjectableBean)o).getIdentifier());
        }
    }

    public int hashCode() {
        // A fixed constant, so every instance hashes alike, which agrees with the identifier-based
        // equals.
        return -1296886140;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}
