/*
 * Delivers ShutdownEvent notifications to ConfigTask.onStop. The constructor resolves the observed
 * event type through the context class loader. notify looks up the active application context,
 * gets or creates the ConfigTask instance for the bean given by declaringProviderSupplier, and
 * calls onStop with the event. When no application context is active, the event is dropped without
 * error. getDeclaringBeanIdentifier returns the same bean identifier that the onRegisterSuccess
 * invoker looks up.
 */
package com.melrinia.transporter.cdcwriter.task.configtask;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.runtime.ShutdownEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.Contextual;
import jakarta.enterprise.inject.spi.EventContext;

import java.lang.reflect.Type;
import java.util.function.Supplier;

/*
 * Generated observer for observer method [method: com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask#onStop(io.quarkus.runtime.ShutdownEvent)]
 */
public class ConfigTask_Observer_onStop_Hf6Xy6e2fTPYd0DHMJvRfs8sj88 implements InjectableObserverMethod {
    private final Type observedType;
    private final Supplier declaringProviderSupplier;

    public ConfigTask_Observer_onStop_Hf6Xy6e2fTPYd0DHMJvRfs8sj88(Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            // Loads ShutdownEvent by name without initializing it; any failure, such as the class
            // being absent, is rethrown unwrapped through rethrow$.
            observedType = Class.forName("io.quarkus.runtime.ShutdownEvent", false, Thread.currentThread().getContextClassLoader());
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    public Type getObservedType() {
        return observedType;
    }

    @Override
    public Class getBeanClass() {
        return ConfigTask.class;
    }

    @Override
    public void notify(EventContext eventContext) {
        Object instance = declaringProviderSupplier.get();
        InjectableContext context = Arc.container().getActiveContext(ApplicationScoped.class);
        // Without an active application context onStop is never called, and notify simply returns.
        if (context != null) {
            Object contextualInstance = context.get((Contextual) instance);
            // The first get only returns an existing instance; if there is none, the second get
            // creates one with a fresh creational context, so onStop still runs when ConfigTask
            // was never used before shutdown.
            if (contextualInstance == null) {
                contextualInstance = context.get((Contextual) instance, new CreationalContextImpl<>((Contextual) instance));
            }
            Object[] args = new Object[1];
            // The event travels through a one-element argument array and is cast to ShutdownEvent,
            // so an event of another type would fail here with ClassCastException.
            args[0] = eventContext.getEvent();
            ((ConfigTask) contextualInstance).onStop((ShutdownEvent) args[0]);
        }
    }

    @Override
    public String getDeclaringBeanIdentifier() {
        return "VTzcQWktGcEiBRBokvkxhwQuhaA";
    }

    public String toString() {
        return "Observer [method=com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask#onStop(io.quarkus.runtime.ShutdownEvent)]";
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
