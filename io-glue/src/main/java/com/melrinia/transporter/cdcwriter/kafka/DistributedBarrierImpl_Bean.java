/*
 * Describes the application-scoped DistributedBarrierImpl bean to ArC, exposed under both
 * DistributedBarrierImpl and the Barrier type. create builds the instance with the no-argument
 * constructor and then assigns its discoveryInfo and kafkaManager fields, in that order, from the
 * two provider suppliers. Injection points receive a client proxy from get(context), and that
 * proxy reaches the real instance through the application context.
 */
package com.melrinia.transporter.cdcwriter.kafka;

import com.melrinia.transporter.commonlib.data.DiscoveryInfo;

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

// CHECKSTYLE_OFF:all
public class DistributedBarrierImpl_Bean
        implements
        InjectableBean
        ,
        Supplier {
    
    /**
     * Includes Barrier, so code that asks for a Barrier resolves to this bean.
     */
    private final Set types;
    private volatile DistributedBarrierImpl_ClientProxy proxy;
    
    /**
     * Lazily builds the client proxy for this bean's identifier and keeps it in the volatile
     * field; the single read into a local keeps the check and the return consistent.
     */
    private DistributedBarrierImpl_ClientProxy proxy() {
        DistributedBarrierImpl_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new DistributedBarrierImpl_ClientProxy("aJdzat-EQrhGXtF_SVPzHBPraV8");
            this.proxy = proxy;
        }
        return proxy;
    }
    private final Supplier injectProviderSupplier1;
    private final Supplier injectProviderSupplier2;
    
    /**
     * The first supplier provides DiscoveryInfo and the second KafkaManager, matching the fields
     * create assigns; both are stored as given. Class lookup failures are rethrown unchanged.
     */
    public DistributedBarrierImpl_Bean(Supplier injectProviderSupplier1,Supplier injectProviderSupplier2) {
    try {
        ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
        Object unused1 = null;
        Class beanType = Class.forName("com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl", false, contextClassLoader);
        Object unused2 = null;
        // Barrier is loaded by name with initialize set to false, like the bean class, so building
        // the type set runs no static initializer.
        Class barrierType = Class.forName("com.melrinia.transporter.cdcwriter.kafka.Barrier", false, contextClassLoader);
        Object unused3 = null;
        Class objectType = Object.class;
        types = Sets.of(new Object[] {beanType, barrierType, objectType});
        this.injectProviderSupplier1 = injectProviderSupplier1;
        this.injectProviderSupplier2 = injectProviderSupplier2;
    } catch (Throwable thrown) {
        throw rethrow(thrown);
    }
    }
    
    /**
     * The fields are set after construction, so DistributedBarrierImpl's constructor cannot use
     * discoveryInfo or kafkaManager; both are still null while it runs.
     */
    public DistributedBarrierImpl create(CreationalContext context) {
    try {
        DistributedBarrierImpl instance = new DistributedBarrierImpl();
        try {
            // Each dependency is resolved under its own child of the given creational context.
            InjectableReferenceProvider discoveryInfoProvider = (InjectableReferenceProvider)injectProviderSupplier1.get();
            CreationalContextImpl discoveryInfoContext = CreationalContextImpl.child((InjectableReferenceProvider)discoveryInfoProvider, (CreationalContext)context);
            ((com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl)instance).discoveryInfo = (com.melrinia.transporter.commonlib.data.DiscoveryInfo)discoveryInfoProvider.get((CreationalContext)discoveryInfoContext);
        } catch (RuntimeException e) {
            // Wraps the failure with a message naming the field, so the error shows which
            // injection failed. A failure here stops create before kafkaManager is requested.
            throw new RuntimeException("Error injecting com.melrinia.transporter.commonlib.data.DiscoveryInfo com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl.discoveryInfo", e);
        }
        try {
            InjectableReferenceProvider kafkaManagerProvider = (InjectableReferenceProvider)injectProviderSupplier2.get();
            CreationalContextImpl kafkaManagerContext = CreationalContextImpl.child((InjectableReferenceProvider)kafkaManagerProvider, (CreationalContext)context);
            ((com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl)instance).kafkaManager = (com.melrinia.transporter.cdcwriter.kafka.KafkaManager)kafkaManagerProvider.get((CreationalContext)kafkaManagerContext);
        } catch (RuntimeException e) {
            // Same wrapping for kafkaManager; because the exception escapes create, the partly
            // injected instance is never returned.
            throw new RuntimeException("Error injecting com.melrinia.transporter.cdcwriter.kafka.KafkaManager com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl.kafkaManager", e);
        }
        return instance;
    } catch (Exception e) {
        if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
        }
        throw new CreationException(e);
    }
    }
    
    public Object get() {
        return this;
    }
    
    /**
     * Returns the proxy rather than a new instance, whatever context is passed.
     */
    public DistributedBarrierImpl get(CreationalContext context) {
        return proxy();
    }
    
    public String getIdentifier() {
        return "aJdzat-EQrhGXtF_SVPzHBPraV8";
    }
    
    public Set getTypes() {
        return types;
    }
    
    public Class getScope() {
        return ApplicationScoped.class;
    }
    
    public Class getBeanClass() {
        return DistributedBarrierImpl.class;
    }
    
    public boolean isSuppressed() {
        return false;
    }
    
    /**
     * Equality rests on the identifier string alone.
     */
    public boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
        } else if (other == null) {
            result = false;
        } else if (!(other instanceof InjectableBean)) {
            result = false;
        } else {
            InjectableBean otherBean = (InjectableBean)other;
            result = "aJdzat-EQrhGXtF_SVPzHBPraV8".equals(otherBean.getIdentifier());
        }
        return result;
    }
    
    /**
     * Constant hash that depends on no state.
     */
    public int hashCode() {
        return 1972283643;
    }
    
    public String toString() {
        return Beans.toString(this);
    }
    
    // Rethrows the given throwable unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
