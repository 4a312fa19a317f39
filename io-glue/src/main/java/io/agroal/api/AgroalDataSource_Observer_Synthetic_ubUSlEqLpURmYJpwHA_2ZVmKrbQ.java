/*
 * Reacts to io.quarkus.runtime.StartupEvent by fetching the AgroalDataSource bean with a fixed id
 * and asking its client proxy for the contextual instance. The data source is therefore resolved
 * when startup fires instead of on its first use. The constructor only loads the event type by
 * name through the context class loader, and the bean lookup waits until notify.
 */
package io.agroal.api;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableObserverMethod;

import jakarta.enterprise.inject.spi.EventContext;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.function.Supplier;

public class AgroalDataSource_Observer_Synthetic_ubUSlEqLpURmYJpwHA_2ZVmKrbQ implements InjectableObserverMethod<Object> {

    private final Type observedType;

    private Supplier declaringProviderSupplier;

    private final Map params;

    /**
     * Class.forName with initialize set to false only loads the type; any failure is rethrown
     * unchanged through sneakyThrow, so a checked ClassNotFoundException leaves the constructor
     * without being wrapped.
     */
    public AgroalDataSource_Observer_Synthetic_ubUSlEqLpURmYJpwHA_2ZVmKrbQ() {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            this.params = Map.of();
            this.declaringProviderSupplier = null;
            this.observedType = Class.forName("io.quarkus.runtime.StartupEvent", false, Thread.currentThread().getContextClassLoader());
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public Type getObservedType() {
        return observedType;
    }

    @Override
    public Class getBeanClass() {
        return AgroalDataSource.class;
    }

    @Override
    public String getDeclaringBeanIdentifier() {
        return null;
    }

    @Override
    public String toString() {
        return "Synthetic observer [id=83v3mgZs1bc75ou7lAXNtJCAcLA]";
    }

    @Override
    public void notify(EventContext eventContext) {
        ArcContainer container = Arc.container();
        InjectableBean bean = container.bean("83v3mgZs1bc75ou7lAXNtJCAcLA");
        // An inactive bean is skipped without error, so startup goes on without touching the data
        // source.
        if (!bean.isActive()) {
            return;
        }
        ((ClientProxy)container.instance(bean).get()).arc_contextualInstance();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
