/*
 * Observes StartupEvent and uses it to force creation of the HttpServer bean. notify looks up the
 * bean by its identifier, obtains its client proxy from the container and asks for the contextual
 * instance, which makes the application context build the server. The observer has no declaring
 * bean, so getDeclaringBeanIdentifier returns null. Its params are empty, and the event type is
 * loaded reflectively in the constructor.
 */
package io.quarkus.vertx.http;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableObserverMethod;

import jakarta.enterprise.inject.spi.EventContext;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.function.Supplier;

public class HttpServer_Observer_Synthetic_GzX3A3uZTmK2_Wq3MjpgICySfvc
    implements InjectableObserverMethod<Object>
{
    private final Type observedType;
    private Supplier declaringProviderSupplier;
    private final Map params;

    public Type getObservedType() {
        return this.observedType;
    }

    public Class getBeanClass() {
        return HttpServer.class;
    }

    public String getDeclaringBeanIdentifier() {
        return null;
    }

    public String toString() {
        return "Synthetic observer [id=A5MXmZq84WpdGDzwXrBfMdDdilc]";
    }

    /**
     * The event payload is ignored; only the fact that startup happened matters.
     */
    public void notify(EventContext context) {
        ArcContainer container = Arc.container();
        // Touches the contextual instance so the bean is created eagerly on startup
        ((ClientProxy)container
            .instance(container.bean("A5MXmZq84WpdGDzwXrBfMdDdilc")).get())
            .arc_contextualInstance();
    }

    public HttpServer_Observer_Synthetic_GzX3A3uZTmK2_Wq3MjpgICySfvc() {
        try {
            Thread.currentThread().getContextClassLoader();
            Map emptyParams = Map.of();
            this.params = emptyParams;
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            // Loaded without static initialization through the thread context class loader; a
            // missing class surfaces through rethrow$ below.
            this.observedType = Class.forName("io.quarkus.runtime.StartupEvent", false, contextClassLoader);
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable unchanged, checked or not.
        throw (T) thrown;
    }
}
