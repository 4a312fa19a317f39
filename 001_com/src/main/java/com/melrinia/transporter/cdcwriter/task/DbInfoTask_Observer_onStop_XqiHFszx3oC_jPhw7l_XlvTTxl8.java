/*
 * Delivers the Quarkus ShutdownEvent to DbInfoTask.onStop. The container calls notify with the
 * event. notify finds the DbInfoTask bean through the supplier given at construction and takes its
 * instance from the active application context, creating it if none exists. It then calls onStop
 * on that instance directly, not through the client proxy.
 */
package com.melrinia.transporter.cdcwriter.task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.Contextual;
import jakarta.enterprise.inject.spi.EventContext;

import java.lang.reflect.Type;
import java.util.function.Supplier;

public class DbInfoTask_Observer_onStop_XqiHFszx3oC_jPhw7l_XlvTTxl8 implements InjectableObserverMethod {

    private final Type observedType;
    private final Supplier declaringProviderSupplier;

    public  DbInfoTask_Observer_onStop_XqiHFszx3oC_jPhw7l_XlvTTxl8(Supplier declaringProviderSupplier) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            this.declaringProviderSupplier = declaringProviderSupplier;
            // Loaded without static initialization, this is the event type the container matches
            // against.
            observedType  = Class.forName("io.quarkus.runtime.ShutdownEvent", false, classLoader);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Type getObservedType() {
        return observedType;
    }

    public Class getBeanClass() {
        return DbInfoTask.class;
    }

    public void notify(EventContext eventContext) {
        Object declaringBean = declaringProviderSupplier.get();
        InjectableContext context = Arc.container().getActiveContext(ApplicationScoped.class);
        // With no active application context, the event is skipped and onStop is not called.
        if (context != null) {
            Object instance = context.get((Contextual) declaringBean);
            if (instance == null) {
                // The first lookup only reads an existing instance, while this second one, given a
                // fresh CreationalContextImpl, lets the context build one.
                instance = context.get((Contextual) declaringBean, new CreationalContextImpl((Contextual) declaringBean));
            }
            Object eventParam = eventContext.getEvent();
            ((DbInfoTask) instance).onStop((io.quarkus.runtime.ShutdownEvent) eventParam);
        }
        return;
    }

    public String getDeclaringBeanIdentifier() {
        // Matches the identifier DbInfoTask_Bean reports, which ties this observer to that bean.
        return "lIcGbEKFdgDK8v36zLkCoF4cFWM";
    }

    public String toString() {
        return "Observer [method=com.melrinia.transporter.cdcwriter.task.DbInfoTask#onStop(io.quarkus.runtime.ShutdownEvent)]";
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
