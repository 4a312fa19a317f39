/*
 * Describes to the ArC container an application-scoped bean whose UserTransaction instances come
 * from the userTransaction() producer method of a NarayanaJtaProducers instance. The container
 * calls create to run the producer. It fetches the declaring bean through the supplier given to
 * the constructor, calls the method, rejects a null result and destroys the declaring instance.
 * Injection points instead receive, via get(CreationalContext), one lazily built client proxy made
 * with this bean's identifier. Equality rests only on that identifier.
 */
package io.quarkus.narayana.jta.runtime;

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
import jakarta.transaction.NarayanaJtaProducers_ProducerMethod_userTransaction_7zPXeUWVelZ_AzCmqVtVVw94OtA_ClientProxy;
import jakarta.transaction.UserTransaction;

import java.util.Set;
import java.util.function.Supplier;

/**
 * Identifier: WJuZ7nuwjHLPcOMorj5s-Avd4-Q
 */
public class NarayanaJtaProducers_ProducerMethod_userTransaction_7zPXeUWVelZ_AzCmqVtVVw94OtA_Bean implements InjectableBean, Supplier {
    /**
     * Cached client proxy; volatile so that a proxy stored by one thread is seen fully built by
     * other threads.
     */
    private volatile NarayanaJtaProducers_ProducerMethod_userTransaction_7zPXeUWVelZ_AzCmqVtVVw94OtA_ClientProxy proxy;
    private final Supplier declaringProviderSupplier;
    private final Set types;

    private NarayanaJtaProducers_ProducerMethod_userTransaction_7zPXeUWVelZ_AzCmqVtVVw94OtA_ClientProxy proxy()
    {
        // Reads the field once so the null test and the return see the same reference.
        NarayanaJtaProducers_ProducerMethod_userTransaction_7zPXeUWVelZ_AzCmqVtVVw94OtA_ClientProxy p = proxy;
        if (p == null)
        {
            p = new NarayanaJtaProducers_ProducerMethod_userTransaction_7zPXeUWVelZ_AzCmqVtVVw94OtA_ClientProxy("WJuZ7nuwjHLPcOMorj5s-Avd4-Q");
            proxy = p;
        }
        return p;

    }
    public NarayanaJtaProducers_ProducerMethod_userTransaction_7zPXeUWVelZ_AzCmqVtVVw94OtA_Bean(Supplier declaringProviderSupplier)
    {
        try
        {
            // Type names are resolved through the thread's context class loader without
            // initializing the class; any failure, such as ClassNotFoundException, is rethrown
            // unchanged by rethrow$.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.types = Sets.of(Object.class, Class.forName("jakarta.transaction.UserTransaction", false, cl) );
            this.declaringProviderSupplier = declaringProviderSupplier;
        }
        catch (Throwable t)
        {
            throw rethrow$(t);
        }
    }

    public UserTransaction create(CreationalContext creationalContext)
    {
        try
        {
            // A fresh CreationalContextImpl tied to this bean is used both to obtain the declaring
            // NarayanaJtaProducers instance and to destroy it afterwards, so that instance is
            // released once the producer has returned.
            Object declaringProvider = declaringProviderSupplier.get();
            CreationalContextImpl ctx = new CreationalContextImpl(NarayanaJtaProducers_ProducerMethod_userTransaction_7zPXeUWVelZ_AzCmqVtVVw94OtA_Bean.this);
            NarayanaJtaProducers bean = (NarayanaJtaProducers)((InjectableReferenceProvider) declaringProvider).get(ctx);
            UserTransaction _result = bean.userTransaction();
            // Application scope is a normal scope, so a null product is refused with
            // IllegalProductException.
            if (_result == null)
            {
                throw new IllegalProductException("Normal scoped producer method may not return null: io.quarkus.narayana.jta.runtime.NarayanaJtaProducers.userTransaction()");
            }
            ((InjectableBean) declaringProvider).destroy(bean, ctx);
            return _result;
        }
        catch (Exception e)
        {
            // Unchecked exceptions, including the IllegalProductException above, pass through as
            // they are; checked ones are wrapped in CreationException.
            if (e instanceof RuntimeException)
            {
                throw (RuntimeException)e;
            }
            throw new CreationException(e);
        }
    }

    /**
     * Returns the shared client proxy, not the product itself; the creational context argument is
     * not used.
     */
    public UserTransaction get(CreationalContext creationalContext)
    {
        return proxy();
    }

    /**
     * Supplier view that hands out this bean descriptor itself.
     */
    public Object get()
    {
        return this;
    }

    public Class getBeanClass()
    {
        return NarayanaJtaProducers.class;
    }

    public Class getScope()
    {
        return ApplicationScoped.class;
    }

    public Set getTypes()
    {
        return types;
    }

    public String getIdentifier()
    {
        return "WJuZ7nuwjHLPcOMorj5s-Avd4-Q";
    }

    public InjectableBean.Kind getKind()
    {
        return InjectableBean.Kind.PRODUCER_METHOD;
    }

    /**
     * Resolved on each call through the constructor's supplier.
     */
    public InjectableBean getDeclaringBean()
    {
        return (InjectableBean)declaringProviderSupplier.get();
    }

    public Class getImplementationClass()
    {
        return UserTransaction.class;
    }

    public boolean isSuppressed()
    {
        return false;
    }

    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (other == null)
        {
            return false;
        }
        if (!(other instanceof InjectableBean))
        {
            return false;
        }
        // Any InjectableBean with the same identifier counts as equal, whatever its class.
        return "WJuZ7nuwjHLPcOMorj5s-Avd4-Q".equals(((InjectableBean)other).getIdentifier());
    }

    public int hashCode()
    {
        // Fixed constant, so the hash does not depend on instance state.
        return 758413087;
    }

    public String toString()
    {
        return Beans.toString(this);
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}
