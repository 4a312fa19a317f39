/*
 * Registers a singleton bean whose instance is the Mutiny EventBus made by calling mutinyEventBus
 * on the VertxProducer bean, passing a Mutiny Vertx from a second provider. Both providers come in
 * as suppliers and are looked up again on each create call. get(CreationalContext) asks the active
 * Singleton context for the instance, and that context calls create when it holds none yet.
 * Equality rests on a fixed identifier string.
 */
package io.quarkus.vertx.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;
import io.vertx.mutiny.core.eventbus.EventBus;

import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.inject.Singleton;

import java.util.Set;
import java.util.function.Supplier;

public class VertxProducer_ProducerMethod_mutinyEventBus_Zfz34fPj7emiL2kcpwNmuVZMeq0_Bean implements InjectableBean, Supplier {
    public VertxProducer_ProducerMethod_mutinyEventBus_Zfz34fPj7emiL2kcpwNmuVZMeq0_Bean(Supplier declaringProviderSupplier, Supplier injectProviderSupplier) {
        try {
            // Classes are loaded through the context class loader with initialize set to false, so
            // no static initializers run here. A missing class raises ClassNotFoundException,
            // which rethrow passes on unwrapped.
            this.types = Sets.of(Class.forName("io.vertx.mutiny.core.eventbus.EventBus", false, Thread.currentThread().getContextClassLoader()), Class.forName("io.smallrye.mutiny.vertx.MutinyDelegate", false, Thread.currentThread().getContextClassLoader()), Class.forName("io.vertx.mutiny.core.metrics.Measured", false, Thread.currentThread().getContextClassLoader()), Object.class);
            this.declaringProviderSupplier = declaringProviderSupplier;
            this.injectProviderSupplier = injectProviderSupplier;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private final Set types;
    private final Supplier declaringProviderSupplier;
    private final Supplier injectProviderSupplier;

    public EventBus create(CreationalContext creationalContext) {
        try {
            // The declaring bean gets its own fresh creational context, not a child of the
            // caller's.
            InjectableReferenceProvider declaringProvider = (InjectableReferenceProvider) declaringProviderSupplier.get();
            CreationalContextImpl declaringCtx = new CreationalContextImpl(this);
            // The provider hands back a client proxy, and arc_contextualInstance unwraps it so the
            // producer method runs on the real VertxProducer object.
            VertxProducer declaringProviderInstance = (VertxProducer) ((ClientProxy) declaringProvider.get(declaringCtx)).arc_contextualInstance();
            InjectableReferenceProvider injectProvider = (InjectableReferenceProvider) injectProviderSupplier.get();
            // A child of the caller's context ties any dependents of the injected Vertx to this
            // EventBus instance.
            CreationalContextImpl injectCtx = CreationalContextImpl.child(injectProvider, creationalContext);
            EventBus instance = declaringProviderInstance.mutinyEventBus((io.vertx.mutiny.core.Vertx) injectProvider.get(injectCtx));
            return instance;
        } catch (Exception e) {
            // Runtime exceptions pass through unchanged, and only checked ones are wrapped in
            // CreationException.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new CreationException(e);
        }
    }

    /**
     * Returns the bean itself, so this object serves as its own supplier.
     */
    public Object get() {
        return this;
    }

    public EventBus get(CreationalContext creationalContext) {
        Context context = Arc.requireContainer().getActiveContext(Singleton.class);
        // The creationalContext argument is ignored, and a new context bound to this bean is
        // passed instead.
        return (EventBus) context.get(this, new CreationalContextImpl(this));
    }

    public String getIdentifier() {
        return "zWZ2Rb7zw1WHJoHcfmT7vACgo3Q";
    }

    public Set getTypes() {
        return types;
    }

    public java.lang.Class getScope() {
        return Singleton.class;
    }

    public InjectableBean getDeclaringBean() {
        // The declaring supplier's result must be both an InjectableReferenceProvider (see create)
        // and an InjectableBean, or one of the casts fails.
        return (InjectableBean) declaringProviderSupplier.get();
    }

    public java.lang.Class getBeanClass() {
        return VertxProducer.class;
    }

    public java.lang.Class getImplementationClass() {
        return EventBus.class;
    }

    public Kind getKind() {
        return Kind.PRODUCER_METHOD;
    }

    public boolean isSuppressed() {
        return false;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!(other instanceof InjectableBean)) {
            return false;
        }
        // Any InjectableBean that reports the same identifier counts as equal, even if it is a
        // different object.
        return "zWZ2Rb7zw1WHJoHcfmT7vACgo3Q".equals(((InjectableBean) other).getIdentifier());
    }

    public int hashCode() {
        return 755008865;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable (checked ones included) without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves as it is; the RuntimeException return
        // type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
