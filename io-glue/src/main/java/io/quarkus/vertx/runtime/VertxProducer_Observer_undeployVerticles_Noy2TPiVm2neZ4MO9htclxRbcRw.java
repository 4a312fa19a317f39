/*
 * Delivers the event fired just before the application scope is destroyed to
 * VertxProducer.undeployVerticles. The constructor fixes the observed type to Object with a
 * BeforeDestroyed(ApplicationScoped) qualifier and wraps a BeanManager provider. notify takes the
 * declaring bean's instance from the active application context, creating it if it is absent. It
 * then resolves the BeanManager and calls the method with the event. If no application context is
 * active, nothing happens.
 */
package io.quarkus.vertx.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.BeanManagerProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.BeforeDestroyed_ArcAnnotationLiteral;
import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.Contextual;
import jakarta.enterprise.inject.spi.BeanManager;
import jakarta.enterprise.inject.spi.EventContext;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

public class VertxProducer_Observer_undeployVerticles_Noy2TPiVm2neZ4MO9htclxRbcRw implements InjectableObserverMethod<Object> {
    private final Type observedType;
    private final Set qualifiers;
    private final Supplier declaringProviderSupplier;
    private final Supplier observerProviderSupplier1;

    public VertxProducer_Observer_undeployVerticles_Noy2TPiVm2neZ4MO9htclxRbcRw(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
        // Wrapping the provider in a FixedValueSupplier hands the same BeanManagerProvider to
        // every notify.
        this.observerProviderSupplier1 = new FixedValueSupplier(new BeanManagerProvider());
        Type type = null;
        type = Object.class;
        this.observedType = type;
        // Only events qualified as BeforeDestroyed for ApplicationScoped reach this observer,
        // while the Object type admits any payload.
        this.qualifiers = Sets.of(new Annotation[]{new BeforeDestroyed_ArcAnnotationLiteral(ApplicationScoped.class)});
    }

    public Type getObservedType() {
        return this.observedType;
    }

    public Set getObservedQualifiers() {
        return this.qualifiers;
    }

    public Class getBeanClass() {
        return VertxProducer.class;
    }

    public String getDeclaringBeanIdentifier() {
        return "0wi88W9XZ3x1f4JVI9ZRjPmtA1I";
    }

    public String toString() {
        return "Observer [method=io.quarkus.vertx.runtime.VertxProducer#undeployVerticles(java.lang.Object, jakarta.enterprise.inject.spi.BeanManager)]";
    }

    public void notify(EventContext eventContext) {
        // Bound to no bean; it owns only dependent objects, such as the BeanManager reference, and
        // is released after the call.
        CreationalContextImpl creationalContext = new CreationalContextImpl((Contextual)null);
        Contextual contextual = (Contextual)this.declaringProviderSupplier.get();
        Context activeContext = Arc.requireContainer().getActiveContext(ApplicationScoped.class);
        if (activeContext != null) {
            // First asks for an existing instance without creating one. Only if that yields null
            // is a CreationalContextImpl made, so that the context can build the instance.
            Object instance = activeContext.get(contextual);
            if (instance == null) {
                CreationalContextImpl instanceContext = new CreationalContextImpl(contextual);
                instance = activeContext.get(contextual, instanceContext);
            }

            Object event = eventContext.getEvent();
            // The BeanManager is obtained through a child of creationalContext, so releasing the
            // parent also releases it.
            Object beanManager = ((InjectableReferenceProvider)this.observerProviderSupplier1.get()).get(CreationalContextImpl.child(creationalContext));
            ((VertxProducer)instance).undeployVerticles(event, (BeanManager)beanManager);
            // Runs only after undeployVerticles returns normally.
            creationalContext.release();
        }
    }
}
