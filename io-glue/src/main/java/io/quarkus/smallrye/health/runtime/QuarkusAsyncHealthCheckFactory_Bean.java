/*
 * Registers QuarkusAsyncHealthCheckFactory with the Arc container as a singleton bean that needs a
 * Vertx instance. The constructor resolves the bean's types by class name. get(context) asks the
 * active Singleton context for the instance. Following CDI, that context calls create only when it
 * holds no instance yet. create pulls a Vertx reference from the supplied provider and passes it
 * to the factory's constructor. Bean identity rests on the identifier string: equals compares it,
 * and hashCode is a constant.
 */
package io.quarkus.smallrye.health.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;
import io.vertx.core.Vertx;

import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.inject.Singleton;

import java.util.Set;
import java.util.function.Supplier;

public class QuarkusAsyncHealthCheckFactory_Bean
        implements
            InjectableBean,
            Supplier {
    /**
     * Types under which the bean can be injected: the factory class, AsyncHealthCheckFactory and
     * Object.
     */
    private final Set types;
    /**
     * Read on every create call rather than at construction, so the provider is looked up only
     * when an instance is actually built.
     */
    private final Supplier injectProviderSupplier;

    public QuarkusAsyncHealthCheckFactory_Bean(Supplier injectProviderSupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            // Passing false loads the classes without initializing them; a missing class throws
            // ClassNotFoundException, which the catch rethrows unchecked.
            types = Sets.of(
                    Class.forName("io.quarkus.smallrye.health.runtime.QuarkusAsyncHealthCheckFactory", false, cl),
                    Class.forName("io.smallrye.health.AsyncHealthCheckFactory", false, cl),
                    Object.class);
            this.injectProviderSupplier = injectProviderSupplier;

        } catch (Throwable error) {
            // Writing throw here tells the compiler the catch never completes normally, so the
            // final fields count as definitely assigned.
            throw rethrow(error);
        }
    }

    public QuarkusAsyncHealthCheckFactory create(CreationalContext context) {
        try {
            InjectableReferenceProvider vertx_instance = (InjectableReferenceProvider) injectProviderSupplier.get();
            // The Vertx lookup gets a child creational context under the one passed in, rather
            // than the parent itself.
            CreationalContextImpl vertx_ctx = (CreationalContextImpl) CreationalContextImpl.child(vertx_instance, context);
            return new QuarkusAsyncHealthCheckFactory((Vertx) vertx_instance.get(vertx_ctx));
        } catch (Exception e) {
            // Unchecked exceptions propagate unchanged; only checked ones are wrapped in
            // CreationException.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new CreationException(e);
            }
        }
    }

    public Object get() {
        return this;
    }

    /**
     * The passed context is ignored; a fresh one for this bean is handed to the singleton context,
     * which returns the held instance or builds one.
     */
    public QuarkusAsyncHealthCheckFactory get(CreationalContext context) {
        return (QuarkusAsyncHealthCheckFactory) ((Context) Arc.requireContainer().getActiveContext(Singleton.class))
                .get(this, new CreationalContextImpl(this));
    }

    public String getIdentifier() {
        return "ne2cDK_VixaPGe31LlqNBBRYqVc";
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return QuarkusAsyncHealthCheckFactory.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    /**
     * Any InjectableBean with the same identifier counts as equal, even if it is a different
     * class.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else if (!(other instanceof InjectableBean)) {
            return false;
        } else {
            InjectableBean bean = (InjectableBean) other;
            return "ne2cDK_VixaPGe31LlqNBBRYqVc".equals(bean.getIdentifier());
        }
    }

    public int hashCode() {
        return 1142853498;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is erased, so the
        // original throwable is thrown unchanged without a throws clause.
        throw (T) thrown;
    }
}
