/*
 * Registers LocalProvider with ArC as an application-scoped bean that can be injected as
 * KafkaConfigProvider or LocalProvider. The constructor receives suppliers for the four
 * LocalProvider constructor arguments. The ApicurioTLSConfig and DatabaseConfig suppliers are
 * wrapped in CurrentInjectionPointProvider, bound to constructor parameters 0 and 3; the
 * DiscoveryInfo and CpInfo suppliers are kept as given. create resolves the four dependencies in
 * parameter order, each in its own child creational context, and calls the constructor. get never
 * builds an instance: it returns one lazily made client proxy. isSuppressed depends on the
 * cloud.provider property.
 */
package com.melrinia.transporter.cdcwriter.kafkaconfig;

import com.melrinia.transporter.cdcwriter.data.CpInfo;
import com.melrinia.transporter.cdcwriter.data.DiscoveryInfo;
import com.melrinia.transporter.cdcwriter.db.DatabaseConfig;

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
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Set;
import java.util.function.Supplier;

public class LocalProvider_Bean implements InjectableBean, Supplier {
  private final Set types;

  /**
   * Made volatile so that a proxy stored by one thread is seen fully built by the others. It is
   * set only in proxy().
   */
  private volatile LocalProvider_ClientProxy proxy;

  private final Supplier apicurioTLSConfigProvider;

  /**
   * This supplier and cpInfoSupplier are used as given, without injection point metadata, unlike
   * the Apicurio and database providers.
   */
  private final Supplier discoveryInfoSupplier;

  private final Supplier cpInfoSupplier;

  private final Supplier databaseConfigProvider;

  @Override
  public String getIdentifier() {
    return "sw8_YL3HbbiWcNsdaCv-vLk0KZU";
  }

  public Object get() {
    return this;
  }

  private LocalProvider doCreate(CreationalContext context) {
    // Dependencies are resolved in constructor parameter order, and each gets a child context so
    // its dependents belong to this creation.
    InjectableReferenceProvider apicurioProvider = (InjectableReferenceProvider)this.apicurioTLSConfigProvider.get();
    CreationalContextImpl<?> apicurioContext = CreationalContextImpl.child(apicurioProvider, context);
    Object apicurioTLSConfig = apicurioProvider.get((CreationalContext)apicurioContext);
    InjectableReferenceProvider discoveryProvider = (InjectableReferenceProvider)this.discoveryInfoSupplier.get();
    CreationalContextImpl<?> discoveryContext = CreationalContextImpl.child(discoveryProvider, context);
    Object discoveryInfo = discoveryProvider.get((CreationalContext)discoveryContext);
    InjectableReferenceProvider cpInfoProvider = (InjectableReferenceProvider)this.cpInfoSupplier.get();
    CreationalContextImpl<?> cpInfoContext = CreationalContextImpl.child(cpInfoProvider, context);
    Object cpInfo = cpInfoProvider.get((CreationalContext)cpInfoContext);
    InjectableReferenceProvider databaseProvider = (InjectableReferenceProvider)this.databaseConfigProvider.get();
    CreationalContextImpl<?> databaseContext = CreationalContextImpl.child(databaseProvider, context);
    Object databaseConfig = databaseProvider.get((CreationalContext)databaseContext);
    // The casts rely on each supplier yielding the type of the matching constructor parameter.
    return new LocalProvider((ApicurioTLSConfig)apicurioTLSConfig, (DiscoveryInfo)discoveryInfo, (CpInfo)cpInfo, (DatabaseConfig)databaseConfig);
  }

  public LocalProvider create(CreationalContext context) {
    try {
      return doCreate(context);
    } catch (Exception exception) {
      if (exception instanceof RuntimeException)
        throw (RuntimeException)exception; 
      throw new CreationException(exception);
    } 
  }

  public LocalProvider get(CreationalContext context) {
    // The creational context is ignored. The proxy looks up the real instance in the application
    // context on each call, so create is reached through that context and not from here.
    return (LocalProvider)proxy();
  }

  public Set getTypes() {
    return this.types;
  }

  public Class getScope() {
    return ApplicationScoped.class;
  }

  public Class getBeanClass() {
    return LocalProvider.class;
  }

  public boolean isSuppressed() {
    // The result is whatever suppressIfProperty reports for property cloud.provider, value
    // "local", with a false flag for the missing-property case.
    if (!SuppressConditions.suppressIfProperty("cloud.provider", "local", false))
      return false; 
    return true;
  }

  public LocalProvider_Bean(Supplier apicurioTLSConfigSupplier, Supplier discoveryInfoSupplier, Supplier cpInfoSupplier, Supplier databaseConfigSupplier) {
    try {
      ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
      // The injection point has the default qualifiers and no annotations (the empty set).
      Set set = Qualifiers.IP_DEFAULT_QUALIFIERS;
      Set set1 = Collections.emptySet();
      Class[] parameterTypes = new Class[4];
      parameterTypes[0] = ApicurioTLSConfig.class;
      parameterTypes[1] = DiscoveryInfo.class;
      parameterTypes[2] = CpInfo.class;
      parameterTypes[3] = DatabaseConfig.class;
      // The LocalProvider constructor is looked up so that the injection point can report it as
      // its member.
      Constructor<LocalProvider> constructor = (Constructor)Reflections.findConstructor(LocalProvider.class, (Class<?>[])parameterTypes);
      Class<?> apicurioClass = Class.forName("com.melrinia.transporter.cdcwriter.kafkaconfig.ApicurioTLSConfig", false, classLoader);
      // Position 0 marks this as the ApicurioTLSConfig parameter. A bean that injects
      // InjectionPoint will see this parameter as its point.
      CurrentInjectionPointProvider apicurioInjectionPointProvider = new CurrentInjectionPointProvider((InjectableBean)this, apicurioTLSConfigSupplier, (Type)apicurioClass, set, set1, (Member)constructor, 0, false);
      this.apicurioTLSConfigProvider = (Supplier)new FixedValueSupplier((InjectableReferenceProvider)apicurioInjectionPointProvider);
      this.discoveryInfoSupplier = discoveryInfoSupplier;
      this.cpInfoSupplier = cpInfoSupplier;
      Set set2 = Qualifiers.IP_DEFAULT_QUALIFIERS;
      Set set3 = Collections.emptySet();
      Class[] parameterTypes1 = new Class[4];
      parameterTypes1[0] = ApicurioTLSConfig.class;
      parameterTypes1[1] = DiscoveryInfo.class;
      parameterTypes1[2] = CpInfo.class;
      parameterTypes1[3] = DatabaseConfig.class;
      Constructor<LocalProvider> constructor1 = (Constructor)Reflections.findConstructor(LocalProvider.class, (Class<?>[])parameterTypes1);
      Class<?> databaseConfigClass = Class.forName("com.melrinia.transporter.cdcwriter.db.DatabaseConfig", false, classLoader);
      // Position 3 marks this as the DatabaseConfig parameter, the last of the four.
      CurrentInjectionPointProvider databaseInjectionPointProvider = new CurrentInjectionPointProvider((InjectableBean)this, databaseConfigSupplier, (Type)databaseConfigClass, set2, set3, (Member)constructor1, 3, false);
      this.databaseConfigProvider = (Supplier)new FixedValueSupplier((InjectableReferenceProvider)databaseInjectionPointProvider);
      // The exposed types are KafkaConfigProvider, LocalProvider and Object.
      this.types = Sets.of(new Object[] { Class.forName("com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaConfigProvider", false, classLoader), Class.forName("com.melrinia.transporter.cdcwriter.kafkaconfig.LocalProvider", false, classLoader), Object.class });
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
    if (other instanceof InjectableBean) {
      // Equality depends only on the identifier, so any InjectableBean reporting it counts as
      // equal.
      bool = "sw8_YL3HbbiWcNsdaCv-vLk0KZU".equals(((InjectableBean)other).getIdentifier());
    } else {
      bool = false;
    } 
    return bool;
  }

  public int hashCode() {
    // A constant hash agrees with the identifier-based equals.
    return -1135791755;
  }

  public String toString() {
    return Beans.toString(this);
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast is erased, so the throwable leaves unchanged. The RuntimeException return
    // type only lets callers write "throw sneakyThrow(...)".
    throw (T)thrown;
  }

  private LocalProvider_ClientProxy proxy() {
    LocalProvider_ClientProxy localProvider_ClientProxy = this.proxy;
    // The proxy is built on first request and reused after that.
    if (localProvider_ClientProxy == null)
      this.proxy = localProvider_ClientProxy = new LocalProvider_ClientProxy("sw8_YL3HbbiWcNsdaCv-vLk0KZU"); 
    return localProvider_ClientProxy;
  }
}
