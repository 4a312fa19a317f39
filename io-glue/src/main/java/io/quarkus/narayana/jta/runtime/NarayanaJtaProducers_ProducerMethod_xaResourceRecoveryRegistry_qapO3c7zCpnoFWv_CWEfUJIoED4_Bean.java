/*
 * Describes to the ArC container a singleton bean whose XAResourceRecoveryRegistry comes from the
 * xaResourceRecoveryRegistry() producer method of a NarayanaJtaProducers instance. create runs
 * that method: it fetches the declaring bean through the constructor's supplier, calls the
 * producer and then destroys the declaring instance. Singleton is not a normal scope, so
 * get(CreationalContext) returns the real instance from the active Singleton context instead of a
 * proxy. That context calls create when it holds no instance yet. Equality rests only on the
 * identifier.
 */
package io.quarkus.narayana.jta.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableBean.Kind;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.inject.Singleton;

import java.util.Set;
import java.util.function.Supplier;

import org.jboss.tm.XAResourceRecoveryRegistry;

/**
 * Identifier: Rci4ibAG8y-XoVNt27gXt25_oVg
 */
public class NarayanaJtaProducers_ProducerMethod_xaResourceRecoveryRegistry_qapO3c7zCpnoFWv_CWEfUJIoED4_Bean implements InjectableBean, Supplier {
    private final Supplier declaringProviderSupplier;
    private final Set types;

    public NarayanaJtaProducers_ProducerMethod_xaResourceRecoveryRegistry_qapO3c7zCpnoFWv_CWEfUJIoED4_Bean(Supplier declaringProviderSupplier)
    {
        try {
            // Loads the registry type through the context class loader without initializing it;
            // any failure propagates unchanged via rethrow$.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.types = Sets.of(Class.forName("org.jboss.tm.XAResourceRecoveryRegistry", false, cl), Object.class);
            this.declaringProviderSupplier = declaringProviderSupplier;
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public XAResourceRecoveryRegistry create(CreationalContext creationalContext)
    {
        try
        {
            Object declaringProvider = declaringProviderSupplier.get();
            // One CreationalContextImpl tied to this bean serves both to obtain the declaring
            // instance and to destroy it once the product is in hand.
            CreationalContextImpl ctx = new CreationalContextImpl(NarayanaJtaProducers_ProducerMethod_xaResourceRecoveryRegistry_qapO3c7zCpnoFWv_CWEfUJIoED4_Bean.this);
            NarayanaJtaProducers bean = (NarayanaJtaProducers)((InjectableReferenceProvider) declaringProvider).get(ctx);
            // Unlike the application-scoped userTransaction bean, no null check is made here, so a
            // null product is returned as is.
            XAResourceRecoveryRegistry _result = bean.xaResourceRecoveryRegistry();
            ((InjectableBean) declaringProvider).destroy(bean, ctx);
            return _result;
        }
        catch (Exception e)
        {
            // Runtime exceptions are rethrown untouched; checked ones become CreationException.
            if (e instanceof RuntimeException)
            {
                throw (RuntimeException)e;
            }
            throw new CreationException(e);
        }
    }

    public XAResourceRecoveryRegistry get(CreationalContext creationalContext)
    {
        // The singleton context is looked up on each call. A new CreationalContextImpl is passed
        // so the context can run create on first use, and later calls get the stored instance.
        return (XAResourceRecoveryRegistry)((Context) Arc.requireContainer().getActiveContext(Singleton.class)).get(this, new CreationalContextImpl(NarayanaJtaProducers_ProducerMethod_xaResourceRecoveryRegistry_qapO3c7zCpnoFWv_CWEfUJIoED4_Bean.this));
    }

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
        return Singleton.class;
    }

    public Set getTypes()
    {
        return types;
    }

    public String getIdentifier()
    {
        return "Rci4ibAG8y-XoVNt27gXt25_oVg";
    }

    public InjectableBean.Kind getKind()
    {
        return InjectableBean.Kind.PRODUCER_METHOD;
    }

    public InjectableBean getDeclaringBean()
    {
        return (InjectableBean)declaringProviderSupplier.get();
    }

    public Class getImplementationClass()
    {
        return XAResourceRecoveryRegistry.class;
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
        // Equal to any InjectableBean that carries the same identifier.
        return "Rci4ibAG8y-XoVNt27gXt25_oVg".equals(((InjectableBean)other).getIdentifier());
    }

    public int hashCode()
    {
        // Constant hash, independent of instance state.
        return -1261590482;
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
