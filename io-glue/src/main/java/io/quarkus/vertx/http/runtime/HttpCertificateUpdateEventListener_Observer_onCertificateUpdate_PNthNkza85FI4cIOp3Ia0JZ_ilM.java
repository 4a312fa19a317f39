/*
 * Delivers CertificateUpdatedEvent notifications to onCertificateUpdate of the listener bean. The
 * constructor stores a supplier for the declaring bean and resolves the observed event type. On
 * each notify, the supplier yields the bean's Contextual, the active singleton context yields or
 * creates the listener, and the event is cast and passed to it.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.tls.CertificateUpdatedEvent;

import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.Contextual;
import jakarta.enterprise.inject.spi.EventContext;
import jakarta.inject.Singleton;

import java.lang.reflect.Type;
import java.util.function.Supplier;

public class HttpCertificateUpdateEventListener_Observer_onCertificateUpdate_PNthNkza85FI4cIOp3Ia0JZ_ilM
        implements InjectableObserverMethod<Object> {

    /**
     * Must return a Contextual, because notify casts the result of get.
     */
    private final Supplier declaringProviderSupplier;
    private final Type observedType;

    public HttpCertificateUpdateEventListener_Observer_onCertificateUpdate_PNthNkza85FI4cIOp3Ia0JZ_ilM(
            Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            // The event class is loaded without initialization; any failure is rethrown unchecked.
            this.observedType = Class.forName("io.quarkus.tls.CertificateUpdatedEvent", false,
                    Thread.currentThread().getContextClassLoader());
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public Type getObservedType() {
        return observedType;
    }

    @Override
    public Class getBeanClass() {
        return HttpCertificateUpdateEventListener.class;
    }

    @Override
    public String getDeclaringBeanIdentifier() {
        return "EkMzsm_gmCE92NIJ57LNE_YW7g0";
    }

    @Override
    public String toString() {
        return "Observer [method=io.quarkus.vertx.http.runtime.HttpCertificateUpdateEventListener#onCertificateUpdate(io.quarkus.tls.CertificateUpdatedEvent)]";
    }

    @Override
    public void notify(EventContext eventContext) {
        Contextual contextual = (Contextual) declaringProviderSupplier.get();
        Context context = Arc.requireContainer().getActiveContext(Singleton.class);
        // If no singleton context is active, the event is dropped without reaching the listener.
        if (context == null) {
            return;
        }
        // Reuse the existing instance, create one only if none exists yet
        Object bean = context.get(contextual);
        if (bean == null) {
            // Context.get with a creational context creates the instance and stores it in the
            // context, so later events reuse it.
            bean = context.get(contextual, new CreationalContextImpl(contextual));
        }
        // An InterruptedException from the listener leaves as an unchecked throw instead of being
        // wrapped.
        try {
        ((HttpCertificateUpdateEventListener) bean).onCertificateUpdate(
                (CertificateUpdatedEvent) eventContext.getEvent());
        } catch (InterruptedException e) { throw rethrow$(e); }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
