/*
 * Describes the singleton bean for CurrentRequestProducer to the ArC container. create builds a
 * new instance. get(CreationalContext) asks the container's active Singleton context for the
 * shared instance and passes this bean, so that context can call create when it has none. The
 * constructor resolves the bean class through the thread's context class loader and records it
 * with Object as the bean's types. Identity rests on the identifier string, not on object fields.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.inject.Singleton;

import java.util.Set;
import java.util.function.Supplier;

public class CurrentRequestProducer_Bean implements InjectableBean, Supplier {
    private final Set types;

    /**
     * Returns a fresh instance on each call. Runtime exceptions pass through unchanged and checked
     * ones are wrapped in CreationException.
     */
    public CurrentRequestProducer create(final CreationalContext creationalContext) {
        try {
            return new CurrentRequestProducer();
        } catch (Exception exception) {
            if (exception instanceof RuntimeException) {
                throw (RuntimeException) exception;
            }
            throw new CreationException(exception);
        }
    }

    public Object get() {
        // A caller holding this bean as a Supplier gets the bean descriptor itself, not a
        // CurrentRequestProducer.
        return this;
    }

    public CurrentRequestProducer get(final CreationalContext creationalContext) {
        return (CurrentRequestProducer) ((Context) Arc.requireContainer()
                .getActiveContext(Singleton.class))
                .get(this, new CreationalContextImpl(this));
    }

    public String getIdentifier() {
        return "TwJ1AFaaKtVBzc5SZrPBvXM671o";
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return CurrentRequestProducer.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    public CurrentRequestProducer_Bean() {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // Passing false loads the class without running its static initializers.
            Class beanClass = Class.forName("io.quarkus.vertx.http.runtime.CurrentRequestProducer",
                    false,
                    classLoader);
            Class objectClass = Object.class;
            this.types = Sets.of(new Object[]{beanClass, objectClass});
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof InjectableBean)) {
            return false;
        }
        // Any InjectableBean with the same identifier compares equal, whatever its class.
        return "TwJ1AFaaKtVBzc5SZrPBvXM671o"
                .equals(((InjectableBean) obj).getIdentifier());
    }

    public int hashCode() {
        // The value is constant, so it does not depend on the types set built in the constructor.
        return 540873909;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves unchanged even when checked, and no
        // value is ever returned.
        throw (T) thrown;
    }
}
