/*
 * Lets ConfigTask.onStop receive the ShutdownEvent. The constructor loads the event type by name.
 * notify finds the application context, takes the existing ConfigTask instance or creates one, and
 * passes the event to onStop.
 */
package com.melrinia.transporter.cdcwriter.task.configtask;

import io.quarkus.arc.Arc;

public class ConfigTask_Observer_onStop_i9OwBzo39YgLg1vfn2_Fr_KeiFE implements
      io.quarkus.arc.InjectableObserverMethod<Object> {
    private final java.lang.reflect.Type observedType;
    private final java.util.function.Supplier declaringProviderSupplier;

    public ConfigTask_Observer_onStop_i9OwBzo39YgLg1vfn2_Fr_KeiFE(
            java.util.function.Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
        java.lang.Class observedTypeClass = null;
        try {
            // Passing false loads the class without running its static initializers.
            observedTypeClass = java.lang.Class.forName("io.quarkus.runtime.ShutdownEvent", false,
                    java.lang.Thread.currentThread().getContextClassLoader());
            this.observedType = observedTypeClass;
        } catch (Throwable e) {
            // Throws the caught exception as it is, checked ones included, without wrapping it.
            throw rethrow(e);
        }
    }

    @Override
    public java.lang.reflect.Type getObservedType() {
        return observedType;
    }

    @Override
    public java.lang.Class getBeanClass() {
        return ConfigTask.class;
    }

    @Override
    public java.lang.String getDeclaringBeanIdentifier() {
        // The same identifier string is the one the onRegisterSuccess invoker passes to
        // container.bean.
        return "NJ9OS8kKFdKx_nEH1fDCsTqigSs";
    }

    @Override
    public java.lang.String toString() {
        return "Observer [method=com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask#onStop(io.quarkus.runtime.ShutdownEvent)]";
    }

    @Override
    public void notify(jakarta.enterprise.inject.spi.EventContext eventContext) {
        jakarta.enterprise.context.spi.Contextual declaringProvider = (jakarta.enterprise.context.spi.Contextual) declaringProviderSupplier.get();
        jakarta.enterprise.context.spi.Context ctx = Arc.requireContainer().getActiveContext(jakarta.enterprise.context.ApplicationScoped.class);
        // When the application context is not active, notify returns at once and onStop is never
        // called for this event.
        if (ctx == null) {
            return;
        }
        // The existing instance is tried first. A new one is created only when none exists, with a
        // creational context tied to the declaring provider.
        java.lang.Object instance = ctx.get(declaringProvider);
        if (instance == null) {
            instance = ctx.get(declaringProvider, new io.quarkus.arc.impl.CreationalContextImpl(declaringProvider));
        }
        java.lang.Object event = eventContext.getEvent();
        ((ConfigTask) instance).onStop((io.quarkus.runtime.ShutdownEvent) event);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
