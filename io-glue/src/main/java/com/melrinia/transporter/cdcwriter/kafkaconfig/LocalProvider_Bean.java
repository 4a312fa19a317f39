/*
 * Registers LocalProvider as an application-scoped bean, matched under KafkaConfigProvider,
 * LocalProvider and Object, which makes it an alternative to the AWS provider for the same
 * KafkaConfigProvider lookups. Four suppliers feed its constructor dependencies. create resolves
 * them in constructor order, and get(CreationalContext) hands out a shared client proxy. Whether
 * it takes part in lookup depends on the cloud.provider property compared with "local". Identity
 * rests on one fixed identifier string.
 */
package com.melrinia.transporter.cdcwriter.kafkaconfig;

import com.melrinia.transporter.commonlib.configparser.RWServiceConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.configparser.tlsconfig.CredentialConfigService;
import com.melrinia.transporter.commonlib.data.DiscoveryInfo;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.runtime.SuppressConditions;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.lang.reflect.Constructor;
import java.util.Set;
import java.util.function.Supplier;

public class LocalProvider_Bean implements InjectableBean
 , Supplier {

/**
 * Bean types used for matching injection points; set once in the constructor.
 */
private final Set types;
/**
 * Volatile so the lazily built proxy is visible to all threads.
 */
private volatile LocalProvider_ClientProxy proxy;

/**
 * Built on first call. Concurrent first calls may each create one, and the last write is kept;
 * both resolve the same bean by identifier.
 */
private LocalProvider_ClientProxy proxy() { 
    LocalProvider_ClientProxy proxy = this.proxy;
    if (proxy == null) {
        proxy = new LocalProvider_ClientProxy("Rvl3qoLlYr-MRuNZ--wJVM6uNKk");
        this.proxy = proxy;
    }
    return proxy;
}
 
 /**
  * Suppliers for the constructor arguments, in order: DiscoveryInfo, DatabaseConfig,
  * CredentialConfigService, RWServiceConfig.
  */
 private final Supplier providerSupplier1;
private final Supplier providerSupplier2;
private final Supplier providerSupplier3;
private final Supplier providerSupplier4;

public LocalProvider_Bean(Supplier providerSupplier1, Supplier providerSupplier2, Supplier providerSupplier3, Supplier providerSupplier4) {
    try { 
         ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
         Class providerType;
         // Loading with initialisation turned off keeps static initialisers from running just to
         // build the type set.
         providerType = Class.forName("com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaConfigProvider", false, contextClassLoader);
         Class beanType;
         beanType = Class.forName("com.melrinia.transporter.cdcwriter.kafkaconfig.LocalProvider", false, contextClassLoader);
         Class objectType;
         objectType = Object.class;
         types = Sets.of(new Object[] { providerType, beanType, objectType });
    this.providerSupplier1 = providerSupplier1;
           Set annotations;
           annotations = Set.of();
           Constructor constructor;
           // The constructor is found so the DatabaseConfig injection point can name its member
           // and position.
           constructor = Reflections.findConstructor(LocalProvider.class, new Class[] { DiscoveryInfo.class, DatabaseConfig.class, CredentialConfigService.class, RWServiceConfig.class });
           Object injectionPointProvider;
           Class databaseConfigType;
           databaseConfigType = Class.forName("com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig", false, contextClassLoader);
           // While DatabaseConfig resolves, this sets the current injection point to parameter
           // index 1 of the LocalProvider constructor, with default qualifiers and no annotations.
           injectionPointProvider = new CurrentInjectionPointProvider(this, providerSupplier2, databaseConfigType, Qualifiers.IP_DEFAULT_QUALIFIERS, annotations, constructor, 1, false);
    this.providerSupplier2 = new FixedValueSupplier(injectionPointProvider);
    this.providerSupplier3 = providerSupplier3;
    this.providerSupplier4 = providerSupplier4;
     }
    catch (Throwable throwable) { 
    // Any throwable, checked or not, propagates as it is; the throw ends the path for the final
    // fields.
    throw rethrow$(throwable);
     }
     }

/**
 * Each dependency is created in a child creational context of the given one, binding its dependent
 * objects to this bean. Provider order must match constructor parameter order because of the
 * casts. Runtime exceptions are rethrown as they are, and checked ones are wrapped in
 * CreationException.
 */
@Override
public LocalProvider create(CreationalContext creationalContext) {
     try { 
         Object provider1;
         Object reference1;
         provider1 = providerSupplier1.get();
         reference1 = CreationalContextImpl.child((InjectableReferenceProvider)provider1, creationalContext);
         reference1 = ((InjectableReferenceProvider)provider1).get((CreationalContext)reference1);
         Object provider2;
         Object reference2;
         provider2 = providerSupplier2.get();
         reference2 = CreationalContextImpl.child((InjectableReferenceProvider)provider2, creationalContext);
         reference2 = ((InjectableReferenceProvider)provider2).get((CreationalContext)reference2);
         Object provider3;
         Object reference3;
         provider3 = providerSupplier3.get();
         reference3 = CreationalContextImpl.child((InjectableReferenceProvider)provider3, creationalContext);
         reference3 = ((InjectableReferenceProvider)provider3).get((CreationalContext)reference3);
         Object provider4;
         Object reference4;
         provider4 = providerSupplier4.get();
         reference4 = CreationalContextImpl.child((InjectableReferenceProvider)provider4, creationalContext);
         reference4 = ((InjectableReferenceProvider)provider4).get((CreationalContext)reference4);
         return new LocalProvider((DiscoveryInfo)reference1,(DatabaseConfig)reference2,(CredentialConfigService)reference3,(RWServiceConfig)reference4);
     }
    catch (Exception e) { 
         if (e instanceof RuntimeException) {
             throw (RuntimeException) e;
         }
    throw new CreationException(e);
     }
     }

/**
 * Returns the bean itself for use as a Supplier.
 */
@Override
public Object get() {
    return this;
    }
/**
 * Returns the proxy; create is called through the application context when an instance is first
 * needed.
 */
@Override
public LocalProvider get(CreationalContext creationalContext) {
    return proxy();
     }

@Override
public String getIdentifier() { 
    return "Rvl3qoLlYr-MRuNZ--wJVM6uNKk";
    }

public Set getTypes() {
    return types;
    }
@Override
public Class getScope() { 
    return ApplicationScoped.class;
    }
    
public Class getBeanClass() {
    return LocalProvider.class;
    }
    
/**
 * The bean is hidden or shown according to cloud.provider compared with "local"; false sets the
 * result for an unset property.
 */
public boolean isSuppressed() {
     if (SuppressConditions.suppressIfProperty("cloud.provider","local", false)) {
         return true;
     }
    return false;
    }
    
/**
 * Any InjectableBean with the same identifier is treated as equal.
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
     
     return "Rvl3qoLlYr-MRuNZ--wJVM6uNKk".equals(((InjectableBean)other).getIdentifier());
     }

/**
 * A fixed value, consistent with equals for this class.
 */
@Override
public int hashCode() {
    return -2025421772;
    }

@Override
public String toString() {
    return Beans.toString(this);
    }

// Rethrows any throwable without having to declare it
private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
    // The unchecked cast lets a checked throwable leave without being declared; the method never
    // returns normally.
    throw (T) throwable;
}

}
