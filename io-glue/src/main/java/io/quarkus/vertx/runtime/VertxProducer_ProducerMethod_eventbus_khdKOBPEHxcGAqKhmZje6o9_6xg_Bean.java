/*
 * Registers the result of VertxProducer.eventbus as a singleton bean typed as EventBus, Measured
 * and Object. It holds two suppliers from its caller: one for the declaring VertxProducer bean and
 * one for the Vert.x instance to inject. create unwraps the producer's client proxy to reach the
 * real instance. It then resolves Vertx in a child of the caller's context and returns
 * producer.eventbus(vertx). get(CreationalContext) leaves instance handling to the active
 * Singleton context, and getDeclaringBean exposes the producer bean.
 */
package io.quarkus.vertx.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;
import io.vertx.core.Vertx;
import io.vertx.core.eventbus.EventBus;

import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.inject.Singleton;

import java.util.Set;
import java.util.function.Supplier;

public class VertxProducer_ProducerMethod_eventbus_khdKOBPEHxcGAqKhmZje6o9_6xg_Bean implements InjectableBean, Supplier {
    private final Set types;
    private final Supplier declaringProviderSupplier;
    private final Supplier injectProviderSupplier1;

    public VertxProducer_ProducerMethod_eventbus_khdKOBPEHxcGAqKhmZje6o9_6xg_Bean(Supplier declaringProviderSupplier, Supplier injectProviderSupplier1) {
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            // Loaded with initialize set to false; a missing class is rethrown unchanged through
            // rethrow.
            Class eventBusType = Class.forName("io.vertx.core.eventbus.EventBus", false, contextClassLoader);
            Class objectType = Object.class;
            Class measuredType = Class.forName("io.vertx.core.metrics.Measured", false, contextClassLoader);
            // Listing Measured lets injection points that ask for that type match this bean as
            // well.
            this.types = Sets.of(new Object[]{eventBusType, objectType, measuredType});
            this.declaringProviderSupplier = declaringProviderSupplier;
            this.injectProviderSupplier1 = injectProviderSupplier1;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public EventBus create(CreationalContext context) {
        try {
            Object declaringProvider = this.declaringProviderSupplier.get();
            CreationalContextImpl declaringContext = new CreationalContextImpl(this);
            // The declaring provider yields a client proxy. arc_contextualInstance unwraps it, so
            // the producer method runs on the underlying VertxProducer rather than through the
            // proxy.
            VertxProducer producer = (VertxProducer)((ClientProxy)((InjectableReferenceProvider)declaringProvider).get(declaringContext)).arc_contextualInstance();
            Object vertxProvider = this.injectProviderSupplier1.get();
            // A child of the caller's context ties the Vertx reference's dependents to this bean's
            // creation, so they are released together.
            CreationalContextImpl vertxContext = CreationalContextImpl.child((InjectableReferenceProvider)vertxProvider, context);
            Vertx vertx = (Vertx)((InjectableReferenceProvider)vertxProvider).get(vertxContext);
            return producer.eventbus(vertx);
        } catch (Exception e) {
            // Runtime exceptions propagate unchanged; only checked ones are wrapped in
            // CreationException.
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

    public EventBus get(CreationalContext context) {
        // The passed context is ignored; the Singleton context receives a new
        // CreationalContextImpl for this bean.
        return (EventBus)((Context)Arc.requireContainer().getActiveContext(Singleton.class)).get(this, new CreationalContextImpl(this));
    }

    public String getIdentifier() {
        return "-FKKGj8jNqWRkbSaLVoqeZ3rOqw";
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getScope() {
        return Singleton.class;
    }

    public InjectableBean getDeclaringBean() {
        // Asks the supplier on every call rather than keeping the bean in a field.
        return (InjectableBean)this.declaringProviderSupplier.get();
    }

    public Class getBeanClass() {
        return VertxProducer.class;
    }

    public Class getImplementationClass() {
        // Reports the produced type, EventBus, while getBeanClass names the declaring class
        // VertxProducer.
        return EventBus.class;
    }

    public InjectableBean.Kind getKind() {
        return Kind.PRODUCER_METHOD;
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
            return "-FKKGj8jNqWRkbSaLVoqeZ3rOqw".equals(((InjectableBean)o).getIdentifier());
        }
    }

    public int hashCode() {
        // A fixed constant, which agrees with the identifier-based equals.
        return 1444548708;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}
