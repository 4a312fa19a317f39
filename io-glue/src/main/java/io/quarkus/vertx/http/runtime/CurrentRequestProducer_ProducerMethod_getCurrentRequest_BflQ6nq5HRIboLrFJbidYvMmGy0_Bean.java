/*
 * Describes to the container the request-scoped HttpServerRequest that
 * CurrentRequestProducer.getCurrentRequest produces, under the name "vertxRequest". Injection asks
 * get(CreationalContext), which hands out one client proxy built on first use. create runs when an
 * actual instance is needed: it gets the declaring producer from one supplier and the
 * RoutingContext argument from the other, then calls the producer method. The constructor keeps
 * both suppliers and builds the bean types, including the parameterized ReadStream<Buffer>, and
 * the qualifiers.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Sets;
import io.vertx.core.http.CurrentRequestProducer_ProducerMethod_getCurrentRequest_BflQ6nq5HRIboLrFJbidYvMmGy0_ClientProxy;
import io.vertx.core.http.HttpServerRequest;
import io.vertx.ext.web.RoutingContext;

import jakarta.enterprise.context.RequestScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Default;
import jakarta.enterprise.inject.IllegalProductException;
import jakarta.inject.Named_ArcAnnotationLiteral;

import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

public class CurrentRequestProducer_ProducerMethod_getCurrentRequest_BflQ6nq5HRIboLrFJbidYvMmGy0_Bean implements InjectableBean, Supplier {
    private final Set types;

    private final Set qualifiers;

    private final Supplier declaringProviderSupplier;

    private final Supplier injectProviderSupplier1;

    @Override
    public HttpServerRequest create(final CreationalContext creationalContext) {
        try {
            // The declaring producer is fetched with a new creational context of this bean,
            // separate from the one passed in.
            CurrentRequestProducer producer = (CurrentRequestProducer) ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl(this));
            InjectableReferenceProvider injectProvider = (InjectableReferenceProvider) injectProviderSupplier1.get();
            // The argument's context is a child of creationalContext, so dependent objects made
            // for the RoutingContext are recorded under this product.
            HttpServerRequest instance = producer.getCurrentRequest((RoutingContext) injectProvider.get(CreationalContextImpl.child(injectProvider,
                    creationalContext)));
            if (instance != null) {
                return instance;
            }
            // A request-scoped producer may not yield null. IllegalProductException is a
            // RuntimeException, so the catch below rethrows it unchanged rather than wrapping it.
            throw new IllegalProductException("Normal scoped producer method may not return null: io.quarkus.vertx.http.runtime.CurrentRequestProducer.getCurrentRequest()");
        } catch (Exception exception) {
            if (exception instanceof RuntimeException) {
                throw (RuntimeException) exception;
            }
            throw new CreationException(exception);
        }
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public HttpServerRequest get(final CreationalContext creationalContext) {
        // This does not call create. The returned proxy stands in for whichever instance the
        // request context holds when it is used.
        return proxy();
    }

    /**
     * volatile makes a proxy written by one thread visible to readers on other threads.
     */
    private volatile CurrentRequestProducer_ProducerMethod_getCurrentRequest_BflQ6nq5HRIboLrFJbidYvMmGy0_ClientProxy proxy;

    private CurrentRequestProducer_ProducerMethod_getCurrentRequest_BflQ6nq5HRIboLrFJbidYvMmGy0_ClientProxy proxy() {
        // Reading the field once into a local keeps the null check and the returned value
        // consistent.
        CurrentRequestProducer_ProducerMethod_getCurrentRequest_BflQ6nq5HRIboLrFJbidYvMmGy0_ClientProxy current = proxy;
        // There is no locking. Concurrent first calls may each build a proxy, and the field keeps
        // the last one written. Each proxy is given the same bean identifier.
        if (current == null) {
            current = new CurrentRequestProducer_ProducerMethod_getCurrentRequest_BflQ6nq5HRIboLrFJbidYvMmGy0_ClientProxy("MwQBdZVa7qXkttunPJUnI2rPEEI");
            proxy = current;
        }
        return current;
    }

    @Override
    public String getIdentifier() {
        return "MwQBdZVa7qXkttunPJUnI2rPEEI";
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Class getScope() {
        return RequestScoped.class;
    }

    @Override
    public Set getQualifiers() {
        return qualifiers;
    }

    @Override
    public InjectableBean getDeclaringBean() {
        // The same supplier feeds create, where its result is used as an
        // InjectableReferenceProvider; here it is read as the bean.
        return (InjectableBean) declaringProviderSupplier.get();
    }

    @Override
    public Class getBeanClass() {
        return CurrentRequestProducer.class;
    }

    @Override
    public boolean isSuppressed() {
        return false;
    }

    @Override
    public Class getImplementationClass() {
        // The implementation class is the interface type that the producer method returns.
        return HttpServerRequest.class;
    }

    @Override
    public String getName() {
        // This matches the Named qualifier added in the constructor.
        return "vertxRequest";
    }

    @Override
    public InjectableBean.Kind getKind() {
        return InjectableBean.Kind.PRODUCER_METHOD;
    }

    public CurrentRequestProducer_ProducerMethod_getCurrentRequest_BflQ6nq5HRIboLrFJbidYvMmGy0_Bean(Supplier declaringProviderSupplier,
            Supplier injectProviderSupplier1) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Class streamBase = Class.forName("io.vertx.core.streams.StreamBase",
                    false,
                    classLoader);
            Class buffer = Class.forName("io.vertx.core.buffer.Buffer",
                    false,
                    classLoader);
            // This is the single type argument for the ReadStream parameterized type built below.
            Type[] arguments = {
                    buffer
            };
            Class readStream = Class.forName("io.vertx.core.streams.ReadStream",
                    false,
                    classLoader);
            // ReadStream<Buffer>
            Type readStreamOfBuffer = new ParameterizedTypeImpl(readStream,
                    arguments,
                    null);
            Class objectClass = Object.class;
            Class httpServerRequest = Class.forName("io.vertx.core.http.HttpServerRequest",
                    false,
                    classLoader);
            // Four types are offered: StreamBase, ReadStream<Buffer>, Object and
            // HttpServerRequest.
            this.types = Sets.of(new Object[]{streamBase, readStreamOfBuffer, objectClass, httpServerRequest});
            // Default and Any allow plain injection by type, and the Named literal allows lookup
            // by the name "vertxRequest".
            this.qualifiers = Sets.of(new Object[]{Default.Literal.INSTANCE, Any.Literal.INSTANCE,
                    new Named_ArcAnnotationLiteral("vertxRequest")});
            this.declaringProviderSupplier = declaringProviderSupplier;
            this.injectProviderSupplier1 = injectProviderSupplier1;
        } catch (Throwable undeclared) {
            // This rethrows unchanged any failure raised while loading the four classes.
            throw rethrow$(undeclared);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof InjectableBean)) {
            return false;
        }
        // As in the declaring bean, equality depends only on a matching identifier from any
        // InjectableBean.
        return "MwQBdZVa7qXkttunPJUnI2rPEEI".equals(((InjectableBean) obj).getIdentifier());
    }

    @Override
    public int hashCode() {
        return -180405587;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
