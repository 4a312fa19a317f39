/*
 * Registers an application-scoped bean of type DefaultApi whose instances come from calling
 * defaultRWServiceClient() on a RWServiceClientFactory obtained from the declaring provider.
 * Injection requests through get(CreationalContext) receive one lazily built proxy. create runs
 * the producer: it borrows a factory instance, invokes the method, rejects a null result and then
 * destroys the borrowed factory instance. The declaring provider supplier is kept from
 * construction and is consulted on every create and getDeclaringBean call.
 */
package com.melrinia.transporter.cdcwriter.task;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableBean.Kind;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.IllegalProductException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

import org.melrinia.transporter_rw_service.DefaultApi;
import org.melrinia.transporter_rw_service.RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_ClientProxy;

public class RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_Bean implements InjectableBean, Supplier {
	
	/**
	 * Bean types Object and DefaultApi, resolved once in the constructor and returned as-is by
	 * getTypes.
	 */
	private final Set types;

    /**
     * Cached proxy. It is volatile so that a proxy stored by one thread is visible to other
     * threads that read the field later.
     */
    private volatile RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_ClientProxy proxy;

    private final Supplier declaringProviderSupplier;

    /**
     * @return proxy to {@link DefaultApi} for
     *         {@link RWServiceClientFactory#defaultRWServiceClient()} method
     */
    private RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_ClientProxy proxy() {
        // Reads the field once into a local so the null check and the return see the same value.
        // The first call builds and stores the proxy, and later calls reuse it.
        RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_ClientProxy(
                    getIdentifier());
            this.proxy = proxy;
        }
        return proxy;
    }

    public RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_Bean(
            Supplier declaringProviderSupplier) {
        try {
            // The context class loader resolves DefaultApi by name. Passing false to Class.forName
            // loads the class without running its static initializers.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            // Declaring bean supplier
            this.declaringProviderSupplier = declaringProviderSupplier;
            // Bean types
            this.types = Sets.of(Object.class,
                    Class.forName("org.melrinia.transporter_rw_service.DefaultApi", false, cl));
        } catch (ClassNotFoundException e) {
            // A missing DefaultApi class leaves as the original ClassNotFoundException, not
            // wrapped in another exception.
            throw sneakyThrow(e);
        }
    }

    public String getIdentifier() {
        return "HouND1NvYLu0wZUQLrkxtBrBpZ4";
    }

    public Object get() {
        return this;
    }

    private DefaultApi doCreate(CreationalContext<DefaultApi> creationalContext) {
        // Declaring bean provider
        InjectableReferenceProvider<Object> declaringProvider = (InjectableReferenceProvider<Object>) declaringProviderSupplier
                .get();
        // Declaring bean instance
        CreationalContextImpl parentContext = new CreationalContextImpl(this);
        // The factory instance is created under a new context owned by this bean, so the destroy
        // call below can release it together with anything it depended on.
        Object declaringProviderInstance = declaringProvider.get(parentContext);

        // Invoke the producer method
        DefaultApi instance = ((RWServiceClientFactory) declaringProviderInstance).defaultRWServiceClient();

        // The bean is application scoped, and a normal-scoped producer must yield an object, so a
        // null return is rejected here.
        if (instance == null) {
            throw new IllegalProductException(
                    "Normal scoped producer method may not return null: com.melrinia.transporter.cdcwriter.task.RWServiceClientFactory.defaultRWServiceClient()");
        }

        // Destroy the declaring bean instance
        ((InjectableBean<Object>) declaringProvider).destroy(declaringProviderInstance, parentContext);

        return instance;
    }

    public DefaultApi create(CreationalContext creationalContext) {
        try {
            // Runtime exceptions pass through unchanged. Checked exceptions are wrapped in
            // CreationException.
            return doCreate(creationalContext);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new CreationException(e);
        }
    }

    /**
     * Get the proxy.
     */
    public DefaultApi get(CreationalContext creationalContext) {
        // Returns the shared proxy and never calls create, so every caller of this method gets the
        // same object.
        return proxy();
    }

    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return ApplicationScoped.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    public Class<?> getBeanClass() {
        return RWServiceClientFactory.class;
    }

    @Override
    public InjectableBean<?> getDeclaringBean() {
        return (InjectableBean<?>) declaringProviderSupplier.get();
    }

    @Override
    public Kind getKind() {
        return Kind.PRODUCER_METHOD;
    }

    public Class<?> getImplementationClass() {
        return DefaultApi.class;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof InjectableBean<?>) {
            // Two beans are equal when their identifiers match, even if the other object is a
            // different InjectableBean class.
            return getIdentifier().equals(((InjectableBean<?>) o).getIdentifier());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Returns a constant. Equality here rests only on the fixed identifier, so there is no
        // field to hash.
        return 383528311;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave without a throws clause. The
        // RuntimeException return type lets callers write throw sneakyThrow(e), so the compiler
        // sees that path end.
        throw (T) thrown;
    }

}
