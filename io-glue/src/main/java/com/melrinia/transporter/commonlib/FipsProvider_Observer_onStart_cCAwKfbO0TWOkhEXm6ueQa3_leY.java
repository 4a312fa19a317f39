/*
 * Delivers the StartupEvent to FipsProvider.onStart. On each notification it takes the bean from
 * the supplier given to the constructor and looks up the active application context. It then
 * reuses the instance stored there or creates one, and calls onStart with the event. As a result,
 * FipsProvider is built at startup even if nothing has used it before.
 */
package com.melrinia.transporter.commonlib;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.Contextual;
import jakarta.enterprise.inject.spi.EventContext;

import java.lang.reflect.Type;
import java.util.function.Supplier;

@SuppressWarnings("ALL")
public class FipsProvider_Observer_onStart_cCAwKfbO0TWOkhEXm6ueQa3_leY implements InjectableObserverMethod<Object> {
    /**
     * Yields the declaring bean; notify casts its result to Contextual, so it must supply the
     * FipsProvider bean.
     */
    final private Supplier declaringProviderSupplier;
    private final Type observedType;

    public FipsProvider_Observer_onStart_cCAwKfbO0TWOkhEXm6ueQa3_leY(Supplier declaringProviderSupplier) {
        try {
            this.observedType = Class.forName("io.quarkus.runtime.StartupEvent", false, Thread.currentThread().getContextClassLoader());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void notify(final EventContext eventContext) {
        Contextual<FipsProvider> _bean = (Contextual<FipsProvider>) declaringProviderSupplier.get();
        Context requestContext = Arc.requireContainer().getActiveContext(ApplicationScoped.class);
        // With no active application context the event is dropped silently and onStart is not
        // called.
        if(requestContext == null) {
            return;
        }
        FipsProvider _container_instance = (FipsProvider) requestContext.get(_bean);
        // get without a creational context only returns an existing instance. When that gives
        // null, the second call creates one and stores it in the context.
        if (_container_instance == null) {
            _container_instance = (FipsProvider) requestContext.get(_bean, new CreationalContextImpl(_bean));
        }
        java.lang.Object io_quarkus_runtime_StartupEvent_arg0 = (java.lang.Object) eventContext.getEvent();
        _container_instance.onStart((io.quarkus.runtime.StartupEvent)io_quarkus_runtime_StartupEvent_arg0);
    }

    @Override
    public java.lang.reflect.Type getObservedType() {
        return observedType;
    }

    @Override
    public java.lang.Class getBeanClass() {
        return FipsProvider.class;
    }

    @Override
    public int getPriority() {
        // Among observers of the same event, lower values are notified first.
        return -100;
    }

    @Override
    public String getDeclaringBeanIdentifier() {
        // Matches the identifier returned by FipsProvider_Bean, which is what links this observer
        // to that bean.
        return "MDHmTztlPqFm6aGAS0zF4i4D9_c";
    }

    @Override
    public java.lang.String toString() {
        return "Observer [method=com.melrinia.transporter.commonlib.FipsProvider#onStart(io.quarkus.runtime.StartupEvent)]";
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
