/*
 * Describes the application-scoped KafkaManager bean to ArC. create obtains a KafkaConfigFactory
 * from the single provider supplier and passes it to the KafkaManager constructor. get(context)
 * instead hands injection points a lazily built client proxy, which forwards to the instance kept
 * in the application context.
 */
package com.melrinia.transporter.cdcwriter.kafka;

import com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaConfigFactory;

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
public class KafkaManager_Bean
        implements
        InjectableBean
        ,
        Supplier {
    
    /**
     * Matched types are Object and KafkaManager only.
     */
    private final Set types;
    private volatile KafkaManager_ClientProxy proxy;
    
    /**
     * The first call builds the proxy for this bean's identifier; later calls return the one
     * stored in the volatile field.
     */
    private KafkaManager_ClientProxy proxy() {
        KafkaManager_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new KafkaManager_ClientProxy("RcEgOlmsJmKhMI1vtDGypedIO8I");
            this.proxy = proxy;
        }
        return proxy;
    }
    private final Supplier injectProviderSupplier1;
    
    /**
     * The supplier yields the reference provider for the KafkaConfigFactory constructor argument;
     * class lookup failures are rethrown unchanged through rethrow.
     */
    public KafkaManager_Bean(Supplier injectProviderSupplier1) {
    try {
        ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
        Object unused1 = null;
        Class objectType = Object.class;
        Object unused2 = null;
        // Loaded with initialize set to false, so KafkaManager's static initializers do not run
        // here.
        Class beanType = Class.forName("com.melrinia.transporter.cdcwriter.kafka.KafkaManager", false, contextClassLoader);
        types = Sets.of(new Object[] {objectType, beanType});
        this.injectProviderSupplier1 = injectProviderSupplier1;
    } catch (Throwable thrown) {
        throw rethrow(thrown);
    }
    }
    
    /**
     * The factory is resolved under a child of the given creational context before the constructor
     * runs; if that lookup throws, no KafkaManager is built.
     */
    public KafkaManager create(CreationalContext context) {
    try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider)injectProviderSupplier1.get();
        CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, (CreationalContext)context);
        Object configFactory = provider.get((CreationalContext)childContext);
        return (KafkaManager)new com.melrinia.transporter.cdcwriter.kafka.KafkaManager((com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaConfigFactory)configFactory);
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
     * Returns the proxy regardless of the context passed.
     */
    public KafkaManager get(CreationalContext context) {
        return proxy();
    }
    
    public String getIdentifier() {
        return "RcEgOlmsJmKhMI1vtDGypedIO8I";
    }
    
    public Set getTypes() {
        return types;
    }
    
    public Class getScope() {
        return ApplicationScoped.class;
    }
    
    public Class getBeanClass() {
        return KafkaManager.class;
    }
    
    public boolean isSuppressed() {
        return false;
    }
    
    /**
     * Any InjectableBean reporting the same identifier is treated as equal.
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
            result = "RcEgOlmsJmKhMI1vtDGypedIO8I".equals(otherBean.getIdentifier());
        }
        return result;
    }
    
    /**
     * Fixed hash that depends on no field.
     */
    public int hashCode() {
        return -1609615507;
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
