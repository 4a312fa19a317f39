/*
 * Delivers StartupEvent notifications to ResourceIdEnvVarChecker.onStart. The constructor keeps a
 * supplier for the declaring bean and loads the StartupEvent type as the observed type. On each
 * notify, the bean is taken from the supplier and the active application context is looked up. The
 * instance stored in that context is fetched or created, and the event is cast and passed to its
 * onStart.
 */
package com.melrinia.transporter.commonlib.configparser;

import io.quarkus.arc.Arc;

/**
 * This metadata is used to invoke beans observer method(s)
 */
public class ResourceIdEnvVarChecker_Observer_onStart_jI8uAp8AxnxjvyaH3oaT5d3nmTU implements io.quarkus.arc.InjectableObserverMethod<Object> {

    private final java.lang.reflect.Type observedType;

    private final java.util.function.Supplier declaringProviderSupplier;

    public ResourceIdEnvVarChecker_Observer_onStart_jI8uAp8AxnxjvyaH3oaT5d3nmTU(java.util.function.Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            // Loads the class through the thread's context class loader without initializing it;
            // any failure, checked or not, is rethrown as is.
            this.observedType = Class.forName("io.quarkus.runtime.StartupEvent", false, Thread.currentThread().getContextClassLoader());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public java.lang.reflect.Type getObservedType() {
        return observedType;
    }

    public java.lang.Class getBeanClass() {
        return ResourceIdEnvVarChecker.class;
    }

    public String getDeclaringBeanIdentifier() {
        return "k60Zh-iFUil8S8RSXJeQCHHp7bE";
    }

    public java.lang.String toString() {
        return "Observer [method=com.melrinia.transporter.commonlib.configparser.ResourceIdEnvVarChecker#onStart(io.quarkus.runtime.StartupEvent)]";
    }

    public void notify(jakarta.enterprise.inject.spi.EventContext eventContext) {
        jakarta.enterprise.context.spi.Contextual declaringProvider = (jakarta.enterprise.context.spi.Contextual)declaringProviderSupplier.get();
        jakarta.enterprise.context.spi.Context context = Arc.requireContainer().getActiveContext(jakarta.enterprise.context.ApplicationScoped.class);
        if (context == null) {
            // No active application context: the notification is skipped
            return;
        }
        // An instance already stored in the context is reused; only when none exists is one
        // created with a new creational context for the declaring bean.
        Object instance = context.get(declaringProvider);
        if (instance == null) {
            instance = context.get(declaringProvider, new io.quarkus.arc.impl.CreationalContextImpl<>(declaringProvider));
        }
        Object event = eventContext.getEvent();
        ((ResourceIdEnvVarChecker)instance).onStart(((io.quarkus.runtime.StartupEvent)event));
    }

    // Rethrows the given throwable unchanged, checked or not
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
