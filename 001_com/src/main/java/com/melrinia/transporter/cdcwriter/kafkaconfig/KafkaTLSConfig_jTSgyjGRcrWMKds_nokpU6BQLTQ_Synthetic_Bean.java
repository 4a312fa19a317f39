/*
 * Registers KafkaTLSConfig as a synthetic bean in the Quarkus ArC container, and builds each
 * instance from configuration mapped under the "kafkasecurity" prefix. The constructor fixes the
 * bean's types and a params map once. create first resolves the current InjectionPoint in a child
 * creational context, then wraps params and that reference in a SyntheticCreationalContextImpl and
 * passes it to ConfigMappingCreator. get calls create and ties the result to the parent context
 * only when it has dependents. equals compares beans by a fixed identifier string.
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

/**
 * The bean serves as its own Supplier (get returns this), so callers can reach it through the same
 * interface they use for providers.
 */
public class KafkaTLSConfig_jTSgyjGRcrWMKds_nokpU6BQLTQ_Synthetic_Bean implements InjectableBean, Supplier {
  private final Set types;

  /**
   * Wraps one InjectionPointProvider in a FixedValueSupplier, so every creation asks the same
   * provider for the InjectionPoint being filled.
   */
  private final Supplier injectionPointProvider;

  /**
   * Holds the two entries ConfigMappingCreator reads: "prefix" and "type". It is filled once in
   * the constructor and never changed.
   */
  private final Map params;

  @Override
  public String getIdentifier() {
    return "jTSgyjGRcrWMKds_nokpU6BQLTQ";
  }

  public Object get() {
    return this;
  }

  private KafkaTLSConfig doCreate(CreationalContext context) {
    try {
      Map<SyntheticCreationalContextImpl.TypeAndQualifiers, Object> hashMap = new HashMap<>();
      Map<SyntheticCreationalContextImpl.TypeAndQualifiers, Object> injectedReferences = hashMap;
      ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
      try {
        // The InjectionPoint class is loaded through the context class loader without
        // initialization, and is keyed with null qualifiers so the synthetic context can find it
        // by type.
        Class<?> clazz = Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, classLoader);
        SyntheticCreationalContextImpl.TypeAndQualifiers typeAndQualifiers = new SyntheticCreationalContextImpl.TypeAndQualifiers(clazz, null);
        Object provider = this.injectionPointProvider.get();
        InjectableReferenceProvider<?> injectableReferenceProvider = (InjectableReferenceProvider)provider;
        // A child creational context ties any dependent object the provider makes to this bean's
        // creation.
        CreationalContextImpl<?> creationalContextImpl = CreationalContextImpl.child(injectableReferenceProvider, context);
        Object injectionPoint = injectableReferenceProvider.get((CreationalContext)creationalContextImpl);
        injectedReferences.put(typeAndQualifiers, injectionPoint);
      } catch (RuntimeException runtimeException) {
        // Runtime failures while resolving the InjectionPoint are rethrown with the bean
        // identifier in the message.
        throw new RuntimeException("Error injecting synthetic injection point of bean: jTSgyjGRcrWMKds_nokpU6BQLTQ", runtimeException);
      } 
      Map<String, Object> map = this.params;
      SyntheticCreationalContextImpl<Object> syntheticCreationalContextImpl = new SyntheticCreationalContextImpl(context, map, injectedReferences);
      try {
        return createSynthetic((SyntheticCreationalContext)syntheticCreationalContextImpl);
      } catch (Exception exception) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Error creating synthetic bean [").append("jTSgyjGRcrWMKds_nokpU6BQLTQ");
        stringBuilder.append("]: ").append(exception.toString());
        String str = stringBuilder.toString();
        throw new CreationException(str, exception);
      } 
    } catch (Throwable throwable) {
      // The outer catch rethrows what it catches as is, including the exceptions built above, so
      // nothing is wrapped twice.
      throw sneakyThrow(throwable);
    } 
  }

  private KafkaTLSConfig createSynthetic(SyntheticCreationalContext<Object> syntheticContext) {
    ConfigMappingCreator configMappingCreator = new ConfigMappingCreator();
    // The cast holds only because params maps "type" to KafkaTLSConfig.
    KafkaTLSConfig kafkaTLSConfig = (KafkaTLSConfig)configMappingCreator.create(syntheticContext);
    return kafkaTLSConfig;
  }

  public KafkaTLSConfig create(CreationalContext context) {
    try {
      return doCreate(context);
    } catch (Exception exception) {
      // Runtime exceptions pass through unchanged. Only checked exceptions are wrapped in a
      // CreationException.
      if (exception instanceof RuntimeException)
        throw (RuntimeException)exception; 
      throw new CreationException(exception);
    } 
  }

  public KafkaTLSConfig get(CreationalContext context) {
    KafkaTLSConfig kafkaTLSConfig = create(context);
    // With no dependents there is nothing to release later, so the instance is returned without
    // being recorded on the parent context.
    if (!((CreationalContextImpl)context).hasDependentInstances())
      return kafkaTLSConfig; 
    CreationalContextImpl.addDependencyToParent(this, kafkaTLSConfig, context);
    return kafkaTLSConfig;
  }

  public Set getTypes() {
    return this.types;
  }

  public Class getBeanClass() {
    return KafkaTLSConfig.class;
  }

  public Class getImplementationClass() {
    return KafkaTLSConfig.class;
  }

  public InjectableBean.Kind getKind() {
    return InjectableBean.Kind.SYNTHETIC;
  }

  public KafkaTLSConfig_jTSgyjGRcrWMKds_nokpU6BQLTQ_Synthetic_Bean() {
    try {
      ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
      this.injectionPointProvider = (Supplier)new FixedValueSupplier((InjectableReferenceProvider)new InjectionPointProvider());
      // The bean can be injected as KafkaTLSConfig or as Object.
      this.types = Sets.of(new Object[] { Class.forName("com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaTLSConfig", false, classLoader), Object.class });
      HashMap<String, Object> hashMap = new HashMap<>();
      Map<String, Object> map = hashMap;
      map.put("prefix", "kafkasecurity");
      // The class is resolved again through the context class loader and stored as the "type"
      // param for the mapping creator.
      Class<?> clazz = Class.forName("com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaTLSConfig", false, Thread.currentThread().getContextClassLoader());
      map.put("type", clazz);
      this.params = hashMap;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    } 
  }

  public boolean equals(Object other) {
    boolean bool;
    if (this == other)
      return true; 
    if (other == null) {
      return false;
    }
    // Any InjectableBean that reports the same identifier counts as equal, even a different
    // object.
    if (other instanceof InjectableBean) {
      bool = "jTSgyjGRcrWMKds_nokpU6BQLTQ".equals(((InjectableBean)other).getIdentifier());
    } else {
      bool = false;
    } 
    return bool;
  }

  public int hashCode() {
    // A constant hash stays consistent with equals, because beans that are equal always hash
    // alike.
    return 805258415;
  }

  public String toString() {
    return Beans.toString(this);
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
