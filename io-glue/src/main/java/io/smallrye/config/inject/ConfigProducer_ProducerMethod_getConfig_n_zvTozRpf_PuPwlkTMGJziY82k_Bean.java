/*
 * Registers the SmallRyeConfig returned by ConfigProducer.getConfig as a bean of types
 * Serializable, Config, SmallRyeConfig and Object. Each get call runs create, which gets the
 * declaring ConfigProducer as a client proxy, unwraps its contextual instance and calls getConfig
 * on it. get does not cache the result, so its lifetime is left to the caller's creational
 * context. The declaring bean is reached only through the supplier given to the constructor.
 */
package io.smallrye.config.inject;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableBean.Kind;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;
import io.smallrye.config.SmallRyeConfig;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.io.Serializable;
import java.util.Set;
import java.util.function.Supplier;

/**
 * ArC generated bean for the producer method {@link ConfigProducer#getConfig()}
 */
public class ConfigProducer_ProducerMethod_getConfig_n_zvTozRpf_PuPwlkTMGJziY82k_Bean implements InjectableBean, Supplier {
  private final Set types;

  /**
   * Supplies the declaring ConfigProducer bean. Its value must be both an
   * InjectableReferenceProvider and an InjectableBean, since create and getDeclaringBean cast it
   * to each.
   */
  private final Supplier declaringProviderSupplier;

  public ConfigProducer_ProducerMethod_getConfig_n_zvTozRpf_PuPwlkTMGJziY82k_Bean(Supplier declaringProviderSupplier) {
    try {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      Set types=null;
      // The type classes are named through the context class loader without being initialized; a
      // lookup failure is rethrown unwrapped.
      types = Sets.of(Serializable.class,Class.forName("org.eclipse.microprofile.config.Config", false, cl),Class.forName("io.smallrye.config.SmallRyeConfig", false, cl),java.lang.Object.class);
      this.types = types;
      this.declaringProviderSupplier = declaringProviderSupplier;

    } catch (Throwable e) {
      throw sneakyThrow(e);
    }

  }

  public SmallRyeConfig create(CreationalContext creationalContext) {
    try {
                InjectableReferenceProvider injectableReferenceProvider_0 = ((InjectableReferenceProvider)this.declaringProviderSupplier.get());
                // The declaring bean is fetched with a fresh creational context owned by this
                // bean, not tied to the caller's.
                CreationalContextImpl ctx_1 = new CreationalContextImpl(this);
                // The cast requires the provider to return a client proxy, as
                // ConfigProducer_Bean.get does; anything else throws ClassCastException.
                ClientProxy declaringProvider_2 = (ClientProxy) injectableReferenceProvider_0.get(ctx_1);

      // getConfig is called on the unwrapped real instance, not on the proxy.
      SmallRyeConfig instance = ((ConfigProducer)declaringProvider_2.arc_contextualInstance()).getConfig();
      return instance;

    } catch (Exception e) {
      // Unchecked failures escape as they are; checked ones are wrapped in CreationException.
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
      return "Cpbmp8PpqVZ-9gJT2ESlyl9KDC8".equals(((InjectableBean) obj).getIdentifier());
  }

  @Override
  public int hashCode() {
    // The fixed hash stays consistent with equals, which compares only the identifier.
    return -1679910920;
  }

  @Override
  public String toString() {
    return Beans.toString(this);
  }

  @Override
  public Object get() {
    return this;
  }

  @Override
  public SmallRyeConfig get(CreationalContext arg0) {
    SmallRyeConfig instance = this.create(arg0);
    // arg0 must be a CreationalContextImpl. The result is recorded with the parent context only
    // when this context collected dependent instances during creation, which keeps those
    // dependents tied to it.
    if(((CreationalContextImpl)arg0).hasDependentInstances()) {
      CreationalContextImpl.addDependencyToParent(this, instance, arg0);
    }
    return instance;
  }

  @Override
  public String getIdentifier() {
    return "Cpbmp8PpqVZ-9gJT2ESlyl9KDC8";
  }

  @Override
  public Class getBeanClass() {
    return ConfigProducer.class;
  }

  @Override
  public boolean isSuppressed() {
    return false;
  }

  @Override
  public InjectableBean getDeclaringBean() {
    // Every call asks the supplier again rather than caching the declaring bean.
    return ((InjectableBean)this.declaringProviderSupplier.get());
  }

  @Override
  public InjectableBean.Kind getKind() {
    return InjectableBean.Kind.PRODUCER_METHOD;
  }

  @Override
  public Class getImplementationClass() {
    return SmallRyeConfig.class;
  }

  /* Rethrows any throwable without wrapping it */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
    throw (T) e;
  }
}
