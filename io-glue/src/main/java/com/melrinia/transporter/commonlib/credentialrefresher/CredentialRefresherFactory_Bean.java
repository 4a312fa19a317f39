/*
 * Describes the CredentialRefresherFactory component to the Quarkus ArC container: the types it
 * can be injected as, its application scope, its identity, and how to build one. Building happens
 * in create, which resolves two dependencies through supplied reference providers and passes them
 * to the factory constructor. Injection points never receive that instance directly. Instead, get
 * hands out one client proxy, built on first use, and the proxy asks the application context for
 * the real instance, which calls create the first time it is needed. Equality and hashing rest on
 * the fixed identifier, not on object identity.
 */
package com.melrinia.transporter.commonlib.credentialrefresher;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Set;
import java.util.function.Supplier;

/**
 * The generated bean for the {@link com.melrinia.transporter.commonlib.credentialrefresher.CredentialRefresherFactory} type.
 */
public class CredentialRefresherFactory_Bean implements InjectableBean, Supplier {
    private final Set types;
    private final Supplier injectProviderSupplier1;
    private final Supplier injectProviderSupplier2;
    /**
     * Volatile so that a proxy written by one thread is seen fully built by other threads.
     */
    private volatile CredentialRefresherFactory_ClientProxy proxy;
    /**
     * There is no lock, so two threads calling at once may each build a proxy and the last write
     * wins. Both proxies look up the same bean identifier, so either one forwards to the same
     * instance.
     */
    private CredentialRefresherFactory_ClientProxy proxy() {
        CredentialRefresherFactory_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new CredentialRefresherFactory_ClientProxy("NsqObTpENBr8n1UuQmaym9Nb2bv");
            this.proxy = proxy;
        }
        return proxy;
    }

    public CredentialRefresherFactory_Bean(Supplier injectProviderSupplier1, Supplier injectProviderSupplier2) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // Class.forName with initialize set to false loads the type without running its static
            // initializers. The set names Object and the factory type as the types this bean can
            // be injected as.
            this.types = Sets.of(new Object[]{Object.class,
                    Class.forName("com.melrinia.transporter.commonlib.credentialrefresher.CredentialRefresherFactory", false, classLoader)});
            this.injectProviderSupplier1 = injectProviderSupplier1;
            this.injectProviderSupplier2 = injectProviderSupplier2;
        } catch (Throwable t) {
            // A checked ClassNotFoundException leaves through rethrow$ without being wrapped.
            // Because the throw ends the branch, the final fields need no value here.
            throw rethrow$(t);
        }
    }

    @Override
    public CredentialRefresherFactory create(CreationalContext creationalContext) {
        try {
            InjectableReferenceProvider injectProvider1 = (InjectableReferenceProvider)injectProviderSupplier1.get();
            // Each dependency gets a child of the passed creational context, so any dependents it
            // creates are tied to, and destroyed with, this factory instance.
            Object injectCreationalContext1 = injectProvider1.get(CreationalContextImpl.child(injectProvider1, creationalContext));
            InjectableReferenceProvider injectProvider2 = (InjectableReferenceProvider)injectProviderSupplier2.get();
            Object injectCreationalContext2 = injectProvider2.get(CreationalContextImpl.child(injectProvider2, creationalContext));
            // Argument order matters: the first supplier must yield the AWS refresher and the
            // second the appliance refresher, or the casts fail with ClassCastException.
            return new CredentialRefresherFactory((AwsCredentialRefresher)injectCreationalContext1, (ApplianceCredentialRefresher)injectCreationalContext2);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new CreationException(e);
        }
    }

    @Override
    public Object get() { return this; }

    @Override
    public CredentialRefresherFactory get(CreationalContext creationalContext) {
        // Returns the shared client proxy rather than an instance, so no factory exists until a
        // proxy method first runs. The creational context is not used.
        return proxy();
    }

    @Override
    public String getIdentifier() {
        return "NsqObTpENBr8n1UuQmaym9Nb2bv";
    }

    public Set getTypes() {
        return types;
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return CredentialRefresherFactory.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof InjectableBean)) {
            return false;
        }
        return "NsqObTpENBr8n1UuQmaym9Nb2bv".equals(((InjectableBean)o).getIdentifier());
    }

    @Override
    public int hashCode() {
        // A fixed value, consistent with equals, which compares only identifiers.
        return 1488606293;
    }

    @Override
    public String toString(){
        return Beans.toString(this);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
