/*
 * Registers KafkaConfigFactory as an application-scoped bean whose only dependency is an Instance
 * of KafkaConfigProvider, a handle from which provider beans are looked up later rather than fixed
 * at creation. The constructor builds that handle's provider once. create resolves it in a child
 * creational context and passes it to the KafkaConfigFactory constructor, while
 * get(CreationalContext) returns a shared client proxy. Unlike the two provider beans, this one is
 * never suppressed.
 */
package com.melrinia.transporter.cdcwriter.kafkaconfig;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Instance;

import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

public class KafkaConfigFactory_Bean implements InjectableBean
 , Supplier {

private final Set types;
/**
 * Volatile so a proxy built by one thread is seen by others without locking.
 */
private volatile KafkaConfigFactory_ClientProxy proxy;

/**
 * Created lazily; a race may build two proxies, but both look up the same bean by identifier.
 */
private KafkaConfigFactory_ClientProxy proxy() { 
    KafkaConfigFactory_ClientProxy proxy = this.proxy;
    if (proxy == null) {
        proxy = new KafkaConfigFactory_ClientProxy("W7VXp_OGiKfutlAxPLB87LWnyWA");
        this.proxy = proxy;
    }
    return proxy;
}
 
 /**
  * Supplier of the provider for the Instance<KafkaConfigProvider> argument; built in the
  * constructor rather than passed in.
  */
 private final Supplier providerSupplier1;

public KafkaConfigFactory_Bean() {
    try { 
         ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
         Class objectType;
         objectType = Object.class;
         Class beanType;
         beanType = Class.forName("com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaConfigFactory", false, contextClassLoader);
         types = Sets.of(new Object[] { objectType, beanType });
           // With KafkaConfigProvider as the type argument, the injected handle covers every bean
           // of that type, including AwsProvider and LocalProvider, which both list it among their
           // types.
           Type[] typeArguments = { Class.forName("com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaConfigProvider", false, Thread.currentThread().getContextClassLoader()) };
    // The injection point is described by default qualifiers, no annotations, a null member and
    // position 0. The FixedValueSupplier returns the same InstanceProvider on every get.
    providerSupplier1 = new FixedValueSupplier(new InstanceProvider(
           new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), typeArguments, null),
            Qualifiers.IP_DEFAULT_QUALIFIERS, null, Set.of(), 
            null, 0, false));
     }
    catch (Throwable throwable) { 
    // Checked failures escape unwrapped; the throw ends the path so the final fields need no
    // assignment here.
    throw rethrow$(throwable);
     }
     }

/**
 * Checked exceptions are wrapped in CreationException, and runtime ones are rethrown as they are.
 */
@Override
public KafkaConfigFactory create(CreationalContext creationalContext) {
     try { 
         Object provider1;
         Object reference1;
         provider1 = providerSupplier1.get();
         reference1 = CreationalContextImpl.child((InjectableReferenceProvider)provider1, creationalContext);
         reference1 = ((InjectableReferenceProvider)provider1).get((CreationalContext)reference1);
         return new KafkaConfigFactory((Instance)reference1);
     }
    catch (Exception e) { 
         if (e instanceof RuntimeException) {
             throw (RuntimeException) e;
         }
    throw new CreationException(e);
     }
     }

/**
 * Returns the bean itself, so it can be passed around as a Supplier.
 */
@Override
public Object get() {
    return this;
    }
/**
 * Returns the shared proxy; the real factory is created on first use through the application
 * context.
 */
@Override
public KafkaConfigFactory get(CreationalContext creationalContext) {
    return proxy();
     }

@Override
public String getIdentifier() { 
    return "W7VXp_OGiKfutlAxPLB87LWnyWA";
    }

public Set getTypes() {
    return types;
    }
@Override
public Class getScope() { 
    return ApplicationScoped.class;
    }
    
public Class getBeanClass() {
    return KafkaConfigFactory.class;
    }
    
/**
 * Always false: no property controls whether this bean is present.
 */
public boolean isSuppressed() {
    return false;
    }
    
/**
 * Equality depends only on the identifier string.
 */
@Override
public boolean equals(Object other) {
    if (this == other) {
         return true;
     }
     
     if (other == null) {
         return false;
     }
     
     if (!(other instanceof InjectableBean)) {
         return false;
     }
     
     return "W7VXp_OGiKfutlAxPLB87LWnyWA".equals(((InjectableBean)other).getIdentifier());
     }

/**
 * A fixed value, consistent with equals for instances of this class.
 */
@Override
public int hashCode() {
    return -1472571236;
    }

@Override
public String toString() {
    return Beans.toString(this);
    }

// Rethrows any throwable without having to declare it
private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
    throw (T) throwable;
}

}
