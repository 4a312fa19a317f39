/*
 * Registers an application-scoped bean for HttpServer whose real instance comes from a provider
 * function that create looks up in ArcRecorder.syntheticBeanProviders. Callers of
 * get(CreationalContext) receive a lazily built client proxy, not the instance itself. create
 * wraps the incoming context with empty params and empty injected references, calls
 * createSynthetic, and turns a missing provider, a provider exception or a null result into a
 * CreationException. Identity rests on the fixed identifier string: equals compares identifiers
 * with any InjectableBean, and hashCode is a constant.
 */
package io.quarkus.vertx.http;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableBean.Kind;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl;
import io.quarkus.arc.runtime.ArcRecorder;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

public class HttpServer_A5MXmZq84WpdGDzwXrBfMdDdilc_Synthetic_Bean
    implements InjectableBean, Supplier
{
    /**
     * Exposed bean types: HttpServer, loaded through the thread context class loader, plus Object;
     * the set is fixed at construction.
     */
    private final Set types;
    /**
     * Volatile, so a proxy stored by one thread is visible to later readers on other threads.
     */
    private volatile HttpServer_A5MXmZq84WpdGDzwXrBfMdDdilc_Synthetic_ClientProxy proxy;
    private final Map params;

    /**
     * Reads the field once into a local so the null check and the returned value use the same
     * reference; the proxy is built on first demand and cached.
     */
    private HttpServer_A5MXmZq84WpdGDzwXrBfMdDdilc_Synthetic_ClientProxy proxy() {
        HttpServer_A5MXmZq84WpdGDzwXrBfMdDdilc_Synthetic_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new HttpServer_A5MXmZq84WpdGDzwXrBfMdDdilc_Synthetic_ClientProxy("A5MXmZq84WpdGDzwXrBfMdDdilc");
            this.proxy = proxy;
        }
        return proxy;
    }

    public Object createSynthetic(SyntheticCreationalContext context) {
        // The provider is looked up on every creation, so it only has to be registered before the
        // first instance is needed, not when this bean is constructed.
        Function provider = (Function)ArcRecorder.syntheticBeanProviders.get("io_quarkus_vertx_http_HttpServer_7f423cd22fab98f7d1ad994ff7679b44bf982003");
        // Checking here gives a descriptive CreationException instead of a NullPointerException
        // from apply.
        if (provider == null) {
            StringBuilder message = new StringBuilder();
            message.append("Synthetic bean instance for ");
            message.append("io.quarkus.vertx.http.HttpServer");
            message.append(" not initialized yet: ");
            message.append("io_quarkus_vertx_http_HttpServer_7f423cd22fab98f7d1ad994ff7679b44bf982003");
            message.append("\n\t- a synthetic bean initialized during RUNTIME_INIT must not be accessed during STATIC_INIT\n\t- RUNTIME_INIT build steps that require access to synthetic beans initialized during RUNTIME_INIT should consume the SyntheticBeansRuntimeInitBuildItem");
            throw new CreationException(message.toString());
        } else {
            return provider.apply(context);
        }
    }

    public String getIdentifier() {
        return "A5MXmZq84WpdGDzwXrBfMdDdilc";
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return HttpServer.class;
    }

    public Class getImplementationClass() {
        return HttpServer.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    /**
     * The Supplier view yields this bean object itself, not an HttpServer.
     */
    public Object get() {
        return this;
    }

    /**
     * Hands out the proxy; each call on it resolves the current instance through the application
     * context, so no instance is built here.
     */
    public HttpServer get(CreationalContext context) {
        return (HttpServer)this.proxy();
    }

    public HttpServer create(CreationalContext context) {
        try {
            // The bean has no injection points, so the injected-reference map is empty.
            Map injectedReferences = Map.of();
            SyntheticCreationalContextImpl syntheticContext = new SyntheticCreationalContextImpl(context, this.params, injectedReferences);
            HttpServer server;
            try {
                server = (HttpServer)this.createSynthetic(syntheticContext);
            } catch (Exception e) {
                StringBuilder message = new StringBuilder();
                message.append("Error creating synthetic bean [");
                message.append("A5MXmZq84WpdGDzwXrBfMdDdilc");
                message.append("]: ");
                message.append(e);
                throw new CreationException(message.toString(), e);
            }

            // A normal-scoped bean must produce an instance for its proxy to delegate to, so null
            // is rejected rather than cached.
            if (server == null) {
                StringBuilder message = new StringBuilder();
                message.append("Null contextual instance was produced by a normal scoped synthetic bean: ");
                message.append(this);
                throw new CreationException(message.toString());
            } else {
                return server;
            }
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new CreationException(e);
            }
        }
    }

    public InjectableBean.Kind getKind() {
        return InjectableBean.Kind.SYNTHETIC;
    }

    /**
     * Two beans are equal exactly when their identifiers match, whatever their classes.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else if (!(other instanceof InjectableBean)) {
            return false;
        } else {
            return "A5MXmZq84WpdGDzwXrBfMdDdilc".equals(((InjectableBean)other).getIdentifier());
        }
    }

    /**
     * A constant hash stays consistent with equals because every equal bean has the same
     * identifier.
     */
    public int hashCode() {
        return -1066047801;
    }

    public String toString() {
        return Beans.toString(this);
    }

    public HttpServer_A5MXmZq84WpdGDzwXrBfMdDdilc_Synthetic_Bean() {
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            // Passing false to Class.forName loads HttpServer without running its static
            // initializers.
            this.types = Sets.of(Class.forName("io.quarkus.vertx.http.HttpServer", false, contextClassLoader), Object.class);
            Thread.currentThread().getContextClassLoader();
            Map emptyParams = Map.of();
            this.params = emptyParams;
        } catch (Throwable e) {
            // rethrow$ lets a ClassNotFoundException or other checked throwable leave the
            // constructor without a throws clause.
            throw rethrow$(e);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow$(e).
        throw (T) thrown;
    }
}
