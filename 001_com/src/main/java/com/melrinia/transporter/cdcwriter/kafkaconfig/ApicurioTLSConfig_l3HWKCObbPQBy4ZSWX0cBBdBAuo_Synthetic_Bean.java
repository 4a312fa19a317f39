/*
 * Supplies the ApicurioTLSConfig configuration mapping to the ArC container as a synthetic bean.
 * The constructor loads the mapping type through the thread context class loader and stores it in
 * a parameter map with the prefix apicuriorequest. create later passes that map, together with the
 * current injection point, in a SyntheticCreationalContext to ConfigMappingCreator, which builds
 * the object. get runs create on every call, and equality rests only on the fixed identifier
 * string.
 */
package com.melrinia.transporter.cdcwriter.kafkaconfig;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InjectionPointProvider;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl;
import io.quarkus.arc.runtime.ConfigMappingCreator;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class ApicurioTLSConfig_l3HWKCObbPQBy4ZSWX0cBBdBAuo_Synthetic_Bean
    implements
        InjectableBean,
        Supplier {

  /**
   * Bean types the container can resolve this bean by: the mapping type and Object.
   */
  private final Set types;

  /**
   * Provider of the InjectionPoint for the current injection; doCreate reads it so the synthetic
   * creation context can expose where the bean is being injected.
   */
  private final Supplier injectionPointSupplier;

  /**
   * Creation parameters read by ConfigMappingCreator: prefix apicuriorequest and type, the mapping
   * class. The map is built once and shared by every create call.
   */
  private final Map params;

  public ApicurioTLSConfig_l3HWKCObbPQBy4ZSWX0cBBdBAuo_Synthetic_Bean() {
    try {
      ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

      injectionPointSupplier = new FixedValueSupplier(
          new InjectionPointProvider());

      // Class.forName with false loads the class without running its static initializers; any
      // failure here, such as ClassNotFoundException, is rethrown unchanged by the catch below.
      types = Sets.of(
          Class.forName("com.melrinia.transporter.cdcwriter.kafkaconfig.ApicurioTLSConfig", false, classLoader),
          Object.class);
      Map params = new HashMap();
      params.put("prefix", "apicuriorequest");
      Class configClass0 = Class.forName(
          "com.melrinia.transporter.cdcwriter.kafkaconfig.ApicurioTLSConfig", false,
          Thread.currentThread()
              .getContextClassLoader());
      params.put("type", configClass0);
      this.params = params;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Identifier that equals compares, so any bean reporting this same string counts as equal.
   */
  public String getIdentifier() {
    return "l3HWKCObbPQBy4ZSWX0cBBdBAuo";
  }

  public Object get() {
    return this;
  }

  /**
   * Builds the injections map keyed by type and qualifiers and then delegates creation. A checked
   * failure from createSynthetic becomes a CreationException whose message carries the bean
   * identifier and the cause text.
   */
  private ApicurioTLSConfig doCreate(CreationalContext creationalContext) {
    try {
      Map injections = new HashMap();
      ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

      // Setup injection point for synthetic beans.
      try {
        Class injectionPointClazz = Class.forName(
            "jakarta.enterprise.inject.spi.InjectionPoint", false, classLoader);
        SyntheticCreationalContextImpl.TypeAndQualifiers typeAndQualifiers =
            new SyntheticCreationalContextImpl.TypeAndQualifiers(injectionPointClazz, null);
        // The injection point is obtained in a child of the caller's creational context.
        Object injectionPointProvider = injectionPointSupplier.get();
        CreationalContextImpl injectionPointContext = CreationalContextImpl.child(
            (InjectableReferenceProvider) injectionPointProvider, creationalContext);
        Object injectionPoint = ((InjectableReferenceProvider) injectionPointProvider)
            .get(injectionPointContext);
        injections.put(typeAndQualifiers, injectionPoint);
      } catch (RuntimeException e) {
        throw new RuntimeException(
            "Error injecting synthetic injection point of bean: l3HWKCObbPQBy4ZSWX0cBBdBAuo",
            e);
      }

      // Creates the synthetic bean instance.
      SyntheticCreationalContext syntheticCreationalContext = new SyntheticCreationalContextImpl(
          creationalContext, params, injections);
      try {
        return createSynthetic((SyntheticCreationalContext) syntheticCreationalContext);
      } catch (Exception e) {
        throw new CreationException(
            "Error creating synthetic bean [" + "l3HWKCObbPQBy4ZSWX0cBBdBAuo" + "]: "
                + e.toString(),
            e);
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private ApicurioTLSConfig createSynthetic(SyntheticCreationalContext context) {
    // ConfigMappingCreator reads prefix and type from the context parameters to build the object;
    // the cast requires the result to implement ApicurioTLSConfig.
    return (ApicurioTLSConfig) new ConfigMappingCreator().create(context);
  }

  /**
   * Runtime exceptions pass through unchanged, other exceptions are wrapped in CreationException,
   * and errors are rethrown as they are.
   */
  public ApicurioTLSConfig create(CreationalContext creationalContext) {
    try {
      return doCreate(creationalContext);
    } catch (Exception e) {
      if (e instanceof RuntimeException) {
        throw e;
      } else {
        throw new CreationException(e);
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public ApicurioTLSConfig get(CreationalContext creationalContext) {
    ApicurioTLSConfig instance = create(creationalContext);
    // The cast requires a CreationalContextImpl. With no dependent instances the object is
    // returned as is; otherwise it is registered as a dependency of the parent context.
    if (!((CreationalContextImpl) creationalContext).hasDependentInstances()) {
      return instance;
    }
    CreationalContextImpl.addDependencyToParent((InjectableBean) this, instance,
        creationalContext);
    return instance;
  }

  public Set getTypes() {
    return types;
  }

  public Class getBeanClass() {
    return ApicurioTLSConfig.class;
  }

  public Class getImplementationClass() {
    return ApicurioTLSConfig.class;
  }

  public InjectableBean.Kind getKind() {
    return InjectableBean.Kind.SYNTHETIC;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else {
      if (other == null) {
        return false;
      } else {
        if (other instanceof InjectableBean) {
          return "l3HWKCObbPQBy4ZSWX0cBBdBAuo"
              .equals(((InjectableBean) other).getIdentifier());
        } else {
          return false;
        }
      }
    }
  }

  /**
   * A constant hash stays consistent with equals, because equality depends only on the fixed
   * identifier.
   */
  public int hashCode() {
    return 224207093;
  }

  public String toString() {
    return Beans.toString((InjectableBean) this);
  }

  // Rethrows any throwable unchanged without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
