/*
 * Delivers each shutdown event to StatusTask.onStop on the application-scoped instance. The
 * supplier passed in provides the declaring bean, which serves as the context key. If the context
 * holds no instance yet, one is created just to receive the event. When no application context is
 * active, notify returns without calling the handler.
 */
package com.melrinia.transporter.cdcwriter.task;

import io.quarkus.arc.InjectableObserverMethod;

import jakarta.enterprise.inject.spi.EventContext;

import java.lang.reflect.Type;

/**
 * Observer that delivers the shutdown event to {@link StatusTask#onStop} on the
 * application-scoped instance. Does nothing when the application context is not active.
 */
public class StatusTask_Observer_onStop_E7WGncaFh_lmAzSW35ZSwFjdlyE implements InjectableObserverMethod<Object> {

    private final Type observedType;
    private final java.util.function.Supplier declaringProviderSupplier;

    public StatusTask_Observer_onStop_E7WGncaFh_lmAzSW35ZSwFjdlyE(java.util.function.Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            // The event class is loaded by name with initialization off, through the thread's
            // context class loader. A failure leaves the constructor unwrapped through rethrow.
            observedType = Class.forName("io.quarkus.runtime.ShutdownEvent", false, Thread.currentThread().getContextClassLoader());
        } catch (Throwable e) {
            throw com.melrinia.transporter.cdcwriter.task.StatusTask_Observer_onStop_E7WGncaFh_lmAzSW35ZSwFjdlyE.<RuntimeException>rethrow(e);
        }
    }

    @Override
    public Type getObservedType() {
        return observedType;
    }

    @Override
    public Class getBeanClass() {
        return StatusTask.class;
    }

    @Override
    public String getDeclaringBeanIdentifier() {
        // The same identifier that StatusTask_Bean.getIdentifier returns, tying this observer to
        // that bean.
        return "cbhH2pzZ6E-hwk-QJdn4F4MS0kw";
    }

    @Override
    public String toString() {
        return "Observer [method=com.melrinia.transporter.cdcwriter.task.StatusTask#onStop(io.quarkus.runtime.ShutdownEvent)]";
    }

    @Override
    @SuppressWarnings("unchecked")
    public void notify(EventContext eventContext) {
        jakarta.enterprise.context.spi.Contextual contextual = (jakarta.enterprise.context.spi.Contextual) declaringProviderSupplier.get();
        jakarta.enterprise.context.spi.Context context = io.quarkus.arc.Arc.requireContainer().getActiveContext(jakarta.enterprise.context.ApplicationScoped.class);
        // The null check covers getActiveContext reporting no active application context; in that
        // case nothing further runs.
        if (context == null) {
            return;
        }
        // A plain get returns only an existing instance. The second get, with a CreationalContext,
        // lets the context create one, so a shutdown event can construct the task even if nothing
        // used it before.
        Object instance = context.get(contextual);
        if (instance == null) {
            instance = context.get(contextual, new io.quarkus.arc.impl.CreationalContextImpl(contextual));
        }
        // The event is cast to ShutdownEvent on the next line, which relies on the container
        // passing only events that match getObservedType.
        Object event = eventContext.getEvent();
        ((StatusTask) instance).onStop((io.quarkus.runtime.ShutdownEvent) event);
    }

    /**
     * Casting to T lets checked exceptions escape without being declared or wrapped. The declared
     * return value is never produced.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
