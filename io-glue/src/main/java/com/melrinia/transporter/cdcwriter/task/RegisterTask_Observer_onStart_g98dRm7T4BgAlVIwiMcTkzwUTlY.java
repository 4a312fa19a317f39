/*
 * Delivers each startup event to RegisterTask.onStart on the application-scoped instance, creating
 * that instance first if the context has none yet. The supplier passed in yields the declaring
 * bean, which serves as the key into the context. getObservedType tells the container which event
 * class this observer matches. If no application context is active, notify returns without calling
 * the handler, so the event does not reach this bean.
 */
package com.melrinia.transporter.cdcwriter.task;

import io.quarkus.arc.InjectableObserverMethod;

import jakarta.enterprise.inject.spi.EventContext;

import java.lang.reflect.Type;

/**
 * Observer that delivers the startup event to {@link RegisterTask#onStart} on the
 * application-scoped instance. Does nothing when the application context is not active.
 */
public class RegisterTask_Observer_onStart_g98dRm7T4BgAlVIwiMcTkzwUTlY implements InjectableObserverMethod<Object> {

    private final Type observedType;
    private final java.util.function.Supplier declaringProviderSupplier;

    public RegisterTask_Observer_onStart_g98dRm7T4BgAlVIwiMcTkzwUTlY(java.util.function.Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            // The event class is loaded by name through the thread's context class loader without
            // being initialized. Any failure, checked or not, leaves the constructor unwrapped
            // through rethrow.
            observedType = Class.forName("io.quarkus.runtime.StartupEvent", false, Thread.currentThread().getContextClassLoader());
        } catch (Throwable e) {
            throw com.melrinia.transporter.cdcwriter.task.RegisterTask_Observer_onStart_g98dRm7T4BgAlVIwiMcTkzwUTlY.<RuntimeException>rethrow(e);
        }
    }

    @Override
    public Type getObservedType() {
        return observedType;
    }

    @Override
    public Class getBeanClass() {
        return RegisterTask.class;
    }

    @Override
    public String getDeclaringBeanIdentifier() {
        // Identifies the bean that declares the observed method to the container.
        return "goeSQ4k_T1kOnvRHOsFeQN_e1_Y";
    }

    @Override
    public String toString() {
        return "Observer [method=com.melrinia.transporter.cdcwriter.task.RegisterTask#onStart(io.quarkus.runtime.StartupEvent)]";
    }

    @Override
    @SuppressWarnings("unchecked")
    public void notify(EventContext eventContext) {
        jakarta.enterprise.context.spi.Contextual contextual = (jakarta.enterprise.context.spi.Contextual) declaringProviderSupplier.get();
        jakarta.enterprise.context.spi.Context context = io.quarkus.arc.Arc.requireContainer().getActiveContext(jakarta.enterprise.context.ApplicationScoped.class);
        if (context == null) {
            return;
        }
        // Looks for an existing instance first. Only when that returns null is a CreationalContext
        // built so the context can create and keep one, which means repeated events reach the same
        // instance.
        Object instance = context.get(contextual);
        if (instance == null) {
            instance = context.get(contextual, new io.quarkus.arc.impl.CreationalContextImpl(contextual));
        }
        // The event is cast to StartupEvent on the next line, which relies on the container
        // delivering only events that match getObservedType.
        Object event = eventContext.getEvent();
        ((RegisterTask) instance).onStart((io.quarkus.runtime.StartupEvent) event);
    }

    /**
     * Casting to the type variable T lets a checked Throwable be thrown from a method that
     * declares none. The declared RuntimeException return is never produced; it only lets callers
     * write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
