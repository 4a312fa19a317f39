/*
 * Observes the StartupEvent for CredentialConfigService and, when notified, looks up a bean by its
 * fixed identifier and calls arc_contextualInstance on that bean's client proxy. That call makes
 * the instance exist at startup rather than on first use. The event payload itself is ignored.
 */
package com.melrinia.transporter.commonlib.configparser.tlsconfig;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableObserverMethod;

import jakarta.enterprise.inject.spi.EventContext;

import java.lang.reflect.Type;
import java.util.Map;

public class CredentialConfigService_Observer_Synthetic_QZuoT5_Ha_6xoJ7H11HV9zV2eZY implements InjectableObserverMethod<Object>  {

    private final java.lang.reflect.Type observedType;
    private java.util.function.Supplier declaringProviderSupplier;
    private final Map params;

    public CredentialConfigService_Observer_Synthetic_QZuoT5_Ha_6xoJ7H11HV9zV2eZY() {
        try {
            // Loads the event class by name without initialising it; any failure leaves the
            // constructor unchecked through rethrow.
            this.observedType = Class.forName("io.quarkus.runtime.StartupEvent", false, Thread.currentThread().getContextClassLoader());
            this.params = Map.of();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public Type getObservedType() {
        return this.observedType;
    }

    public java.lang.Class<?> getBeanClass() {
        return CredentialConfigService.class;
    }

    public String getDeclaringBeanIdentifier() {
        // With no declaring bean identifier, notify reaches the bean through the container on its
        // own.
        return null;
    }

    public String toString() {
        return "Synthetic observer [id=03q8etatKT6eGml66KQsuFTo8Uk]";
    }

    public void notify(EventContext context) {
        ArcContainer container = Arc.container();
        ((ClientProxy) container.instance(container.bean("03q8etatKT6eGml66KQsuFTo8Uk")).get())
            .arc_contextualInstance();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so checked exceptions pass through undeclared. The
        // RuntimeException return type lets callers write throw rethrow(e), which satisfies the
        // definite assignment of the final fields.
        throw (T) thrown;
    }

}
