/*
 * A synthetic observer of StartupEvent. On notification it looks up the ValueRegistry bean by its
 * identifier and unwraps the client proxy, which makes the application scoped context create the
 * real registry instance at startup rather than on first use.
 */
package io.quarkus.registry;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableObserverMethod;

import jakarta.enterprise.inject.spi.EventContext;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.function.Supplier;

public class ValueRegistry_Observer_Synthetic_6RtMyXaDvLofYbpS_9V2L4ywF_c implements InjectableObserverMethod<Object> {

    private final Type observedType;
    private Supplier declaringProviderSupplier;
    private final Map params;


    public ValueRegistry_Observer_Synthetic_6RtMyXaDvLofYbpS_9V2L4ywF_c() {
        try {
            Thread.currentThread().getContextClassLoader();
            // No parameters are configured for this observer.
            this.params = Map.of();
            Object unused = null;
            // Loads the observed event type without running its static initialisers.
            this.observedType = Class.forName("io.quarkus.runtime.StartupEvent", false, Thread.currentThread().getContextClassLoader());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public Type getObservedType() {
        return this.observedType;
    }


    public Class getBeanClass() {
        return ValueRegistry.class;
    }

    /**
     * Null because the observer belongs to no declared bean.
     */
    public String getDeclaringBeanIdentifier() {
        return null;
    }

    public String toString() {
        return "Synthetic observer [id=xCLCDU8snsCILE1gjeVwq51pNh8]";
    }

    // Forces eager creation of the registry bean on startup.
    public void notify(EventContext eventContext) {
        ArcContainer container = Arc.container();
        // The cast relies on the bean being normal scoped, so the container hands back a client
        // proxy. The ValueRegistry bean's get returns one.
        ClientProxy proxy = (ClientProxy) container.instance(container.bean("xCLCDU8snsCILE1gjeVwq51pNh8")).get();
        proxy.arc_contextualInstance();
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
