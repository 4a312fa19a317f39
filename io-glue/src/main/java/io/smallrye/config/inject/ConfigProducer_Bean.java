/*
 * Describes the ConfigProducer bean to the container: its types, its application scope, its
 * identifier and how to build it. create uses the interceptor provider from the constructor's
 * supplier to build an intercepted subclass instance. get(CreationalContext) instead returns a
 * client proxy that it builds lazily, so injection points hold the proxy and the scope's context
 * decides when create runs. Equality and hashing rest only on the fixed identifier.
 */
package io.smallrye.config.inject;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableInterceptor;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Set;
import java.util.function.Supplier;

/**
 * ArC generated bean representing {@link io.smallrye.config.inject.ConfigProducer}
 */
public class ConfigProducer_Bean implements InjectableBean, Supplier {
  private final Set types;

  /**
   * Volatile, so a proxy written by one thread is visible to others; it is cached after first use.
   */
  private volatile ConfigProducer_ClientProxy proxy;

  private ConfigProducer_ClientProxy proxy () {
    ConfigProducer_ClientProxy proxy = this.proxy;
    // There is no lock, so concurrent first calls may each construct a proxy, and the field keeps
    // whichever write lands last. Each of those proxies looks up the same bean by identifier.
    if (proxy == null) {
      proxy = new ConfigProducer_ClientProxy("iZGYwDBf1UldOm0SA3hiOVDTbQo");
      this.proxy = proxy;
    }
    return proxy;
  }

  private final Supplier interceptorProviderSupplier;

  public ConfigProducer_Bean(Supplier interceptorProviderSupplier) {
    try {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      Set types=null;
      // The class is loaded through the context class loader with initialize=false, so it is
      // resolved but its static initializers do not run here. A lookup failure is rethrown
      // unwrapped through sneakyThrow.
      types = Sets.of(Class.forName("io.smallrye.config.inject.ConfigProducer", false, cl),java.lang.Object.class);
      this.types = types;
      this.interceptorProviderSupplier = interceptorProviderSupplier;

    } catch (Throwable e) {
      throw sneakyThrow(e);
    }

  }

  @Override
  public Class getScope() {
    return ApplicationScoped.class;
  }

  public ConfigProducer create(CreationalContext creationalContext) {
    try {
                // The supplier's value must be an InjectableInterceptor, or this cast throws.
                InjectableInterceptor interceptorProvider = ((InjectableInterceptor)this.interceptorProviderSupplier.get());
      ConfigProducer_Subclass instance = new ConfigProducer_Subclass(creationalContext, interceptorProvider);
      /* Marks as constructed */
      instance.arc$markConstructed();
      return instance;

    } catch (Exception e) {
      // Runtime exceptions pass through unchanged; only checked ones are wrapped in
      // CreationException.
      if(e instanceof RuntimeException) {
        throw (RuntimeException) e;
      } else {
        throw new CreationException(e);
      }
    }

  }

  @Override
  public Set getTypes() {
    return types;
  }

  @Override
  public boolean equals(Object obj) {
      if((obj == this)) {
            return true;
          } 
            if(obj == null) {
            return false;
          } 
            if(!(obj instanceof InjectableBean)) {
            return false;
          } 
      return "iZGYwDBf1UldOm0SA3hiOVDTbQo".equals(((InjectableBean) obj).getIdentifier());
  }

  @Override
  public int hashCode() {
    // The constant hash stays consistent with equals, which compares only the fixed identifier.
    return 1319345157;
  }

  @Override
  public String toString() {
    return Beans.toString(this);
  }

  @Override
  public Object get() {
    // Returns the bean itself, so it can be passed wherever a Supplier of this bean is expected.
    return this;
  }

  @Override
  public ConfigProducer get(CreationalContext arg0) {
    // Callers get the shared proxy, never a direct instance; the real object comes from create
    // through the scope context.
    return this.proxy();
  }

  @Override
  public String getIdentifier() {
    return "iZGYwDBf1UldOm0SA3hiOVDTbQo";
  }

  @Override
  public Class getBeanClass() {
    return ConfigProducer.class;
  }

  @Override
  public boolean isSuppressed() {
    return false;
  }

  /* Rethrows any throwable without wrapping it */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
    throw (T) e;
  }
}
