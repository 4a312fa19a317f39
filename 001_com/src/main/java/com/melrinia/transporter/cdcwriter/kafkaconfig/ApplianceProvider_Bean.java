/*
 * Registers ApplianceProvider with the ArC container as an application-scoped bean, resolvable as
 * ApplianceProvider, KafkaConfigProvider or Object. The constructor receives six suppliers and
 * wraps four of them in injection-point-aware providers; the DiscoveryInfo and CpInfo suppliers
 * are kept as given. Callers of get receive a lazily built client proxy, not the instance. create
 * resolves the four constructor arguments, constructs ApplianceProvider, then fills its bucketName
 * and kafkaTLSConfig fields. The bean is left out of resolution whenever isSuppressed returns
 * true.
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
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

/**
 * Bean that creates {@link ApplianceProvider}.
 */
public class ApplianceProvider_Bean
    implements
        InjectableBean,
        Supplier {

  private final Set types;

  /**
   * Cached client proxy; volatile so that a proxy stored by one thread is visible to the others.
   */
  private volatile ApplianceProvider_ClientProxy proxy;

  /**
   * Used directly in doCreate, with no injection point metadata attached.
   */
  private final Supplier discoveryInfoSupplier;

  private final Supplier cpInfoSupplier;

  /**
   * Provider for the bucketName field, qualified by ConfigProperty with the name bucket.name.
   */
  private final Supplier bucketNameInjection;

  private final Supplier kafkaTLSConfigInjection;

  /**
   * Provider for the constructor parameter at position 2, the DatabaseConfig.
   */
  private final Supplier databaseConfigInjection;

  /**
   * Provider for the constructor parameter at position 3, the ApicurioTLSConfig.
   */
  private final Supplier apicurioTLSConfigInjection;

  /**
   * Reads the field once into a local, so the null check and the return act on the same value. The
   * first call builds the proxy with this bean's identifier, and later calls reuse it.
   */
  private ApplianceProvider_ClientProxy proxy() {
    ApplianceProvider_ClientProxy proxy = this.proxy;
    if (proxy == null) {
        proxy = new ApplianceProvider_ClientProxy("t7Tgf7jSwQlEuKBTgHpnhT4OI8g");
        this.proxy = proxy;
    }
    return proxy;
  }

  public ApplianceProvider_Bean(Supplier bucketNameSup, Supplier kafkaTLSConfigSup,
      Supplier discoveryInfoSup, Supplier cpInfoSup, Supplier databaseConfigInjectionSup, Supplier apicurioTLSConfigInjectionSup) {
    
    // Each wrapped supplier becomes a CurrentInjectionPointProvider that records the injection
    // point's declared type, qualifiers, annotations and member, so the dependency can see where
    // it is being injected.
    try {
      ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

      // bucketName:java.lang.String
      Set<Annotation> bucketNameQualifiers = new HashSet<>();
      // The qualifier set holds only the ConfigProperty literal; the annotation set below also
      // adds Inject, to mirror the field's declared annotations.
      bucketNameQualifiers.add(new ConfigProperty_ArcAnnotationLiteral("bucket.name",
          "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
      Set<Annotation> bucketNameAnnotations = new HashSet<>();

      // @org.eclipse.microprofile.config.inject.ConfigProperty(name = "bucket.name")
      bucketNameAnnotations.add(new ConfigProperty_ArcAnnotationLiteral("bucket.name",
          "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
      bucketNameAnnotations.add(InjectLiteral.INSTANCE);
      Field bucketNameField = Reflections.findField(ApplianceProvider.class, "bucketName");
      // Position -1 marks a field injection point rather than a constructor parameter.
      bucketNameInjection = new FixedValueSupplier(new CurrentInjectionPointProvider(this,
          bucketNameSup,
          String.class,
          bucketNameQualifiers, bucketNameAnnotations, bucketNameField, -1, false));

      // kafkaTLSConfig:com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaTLSConfig
      Set kafkaTLSConfigQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
      // Like bucketName, this is a field injection point, but it carries only the default
      // qualifiers.
      Set<Annotation> kafkaTLSConfigAnnotations = new HashSet<>();
      kafkaTLSConfigAnnotations.add(InjectLiteral.INSTANCE);
      Field kafkaTLSConfigField = Reflections.findField(ApplianceProvider.class, "kafkaTLSConfig");
      kafkaTLSConfigInjection = new FixedValueSupplier(new CurrentInjectionPointProvider(this,
          kafkaTLSConfigSup,
                Class.forName("com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaTLSConfig", false, classLoader),
          kafkaTLSConfigQualifiers, kafkaTLSConfigAnnotations, kafkaTLSConfigField, -1,
          false));
      
      // These two suppliers are stored as they are, so their beans resolve without the injection
      // point metadata the other four carry.
      discoveryInfoSupplier = discoveryInfoSup;
      cpInfoSupplier        = cpInfoSup;
      
      
      //databaseconfig injection

      Set databaseConfigQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
      Set databaseConfigAnnotations = Collections.emptySet();
      // The lookup must match ApplianceProvider's four-argument constructor; positions 2 and 3
      // below index DatabaseConfig and ApicurioTLSConfig in that parameter list, counting from 0.
      Constructor databaseConfigContructor = Reflections.findConstructor(ApplianceProvider.class, DiscoveryInfo.class, CpInfo.class, DatabaseConfig.class, ApicurioTLSConfig.class);
      databaseConfigInjection = new FixedValueSupplier(new CurrentInjectionPointProvider(this,
          databaseConfigInjectionSup,
                Class.forName("com.melrinia.transporter.cdcwriter.db.DatabaseConfig", false, classLoader),
          databaseConfigQualifiers, databaseConfigAnnotations, databaseConfigContructor, 2,
          false));

      //apicurio TLS config injection
      Set apicurioTLSConfigInjectionQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
      Set apicurioTLSConfigInjectionAnnotations = Collections.emptySet();
      Constructor apicurioTLSConfigInjectionContructor = Reflections.findConstructor(ApplianceProvider.class, DiscoveryInfo.class, CpInfo.class, DatabaseConfig.class, ApicurioTLSConfig.class);
      apicurioTLSConfigInjection = new FixedValueSupplier(new CurrentInjectionPointProvider(this,
          apicurioTLSConfigInjectionSup,
                Class.forName("com.melrinia.transporter.cdcwriter.kafkaconfig.ApicurioTLSConfig", false, classLoader),
          apicurioTLSConfigInjectionQualifiers, apicurioTLSConfigInjectionAnnotations, apicurioTLSConfigInjectionContructor, 3,
          false));
      
      // Bean types: a consumer asking for KafkaConfigProvider can receive this bean, subject to
      // isSuppressed.
      types = Sets.of(
          Class.forName("com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider", false, classLoader),
          Class.forName("com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaConfigProvider", false, classLoader),
          Object.class);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public String getIdentifier() {
    return "t7Tgf7jSwQlEuKBTgHpnhT4OI8g";
  }

  public Object get() {
    return this;
  }

  /**
   * Resolves DiscoveryInfo, CpInfo, DatabaseConfig and ApicurioTLSConfig in that order, each in a
   * child of the given creational context, then constructs the instance and injects its fields.
   * Failures while resolving constructor arguments propagate unwrapped, while failures during
   * field injection are wrapped in a RuntimeException that names the field.
   */
  private ApplianceProvider doCreate(CreationalContext creationalContext) {

    // Create dependencies
    Supplier discoveryInfoSupplier = this.discoveryInfoSupplier;
    InjectableReferenceProvider discoveryInfoProvider = (InjectableReferenceProvider) discoveryInfoSupplier
        .get();
    CreationalContextImpl discoveryInfoContext = CreationalContextImpl.child(discoveryInfoProvider,
        creationalContext);
    DiscoveryInfo discoveryInfo = (DiscoveryInfo) discoveryInfoProvider.get(discoveryInfoContext);
    Supplier cpSupplier = this.cpInfoSupplier;
    InjectableReferenceProvider cpProvider = (InjectableReferenceProvider) cpSupplier.get();
    CreationalContextImpl cpContext = CreationalContextImpl.child(cpProvider, creationalContext);
    CpInfo cpInfo = (CpInfo) cpProvider.get(cpContext);
    
    Supplier databaseConfigSupplier = this.databaseConfigInjection;
    InjectableReferenceProvider databaseConfigProvider = (InjectableReferenceProvider) databaseConfigSupplier.get();
    CreationalContextImpl databaseConfigContext = CreationalContextImpl.child(databaseConfigProvider, creationalContext);
    DatabaseConfig databaseConfig = (DatabaseConfig) databaseConfigProvider.get(databaseConfigContext);
    
    Supplier apicurioTLSConfigInjectionSupplier = this.apicurioTLSConfigInjection;
    InjectableReferenceProvider databaseConfigTLSProvider = (InjectableReferenceProvider) apicurioTLSConfigInjectionSupplier.get();
    CreationalContextImpl databaseTLSConfigContext = CreationalContextImpl.child(databaseConfigTLSProvider, creationalContext);
    ApicurioTLSConfig apicurioTLSConfig = (ApicurioTLSConfig) databaseConfigTLSProvider.get(databaseTLSConfigContext);
    //create appliance provider obj
    ApplianceProvider instance = new ApplianceProvider(discoveryInfo, cpInfo, databaseConfig, apicurioTLSConfig);

    // bucketName:java.lang.String
    try {
      // Fields are injected only after construction, so bucketName and kafkaTLSConfig are not yet
      // injected while the ApplianceProvider constructor runs.
      Supplier bucketNameInjection = this.bucketNameInjection;
      InjectableReferenceProvider bucketNameProvider = (InjectableReferenceProvider) bucketNameInjection
          .get();
      CreationalContextImpl bucketNameContext = CreationalContextImpl.child(bucketNameProvider,
          creationalContext);
      instance.bucketName = (String) bucketNameProvider.get(bucketNameContext);
    } catch (RuntimeException __e) {
      throw new RuntimeException(
          "Error injecting java.lang.String com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider.bucketName",
          __e);
    }

    // kafkaTLSConfig:com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaTLSConfig
    try {
      Supplier kafkaTLSConfigInjection = this.kafkaTLSConfigInjection;
      InjectableReferenceProvider kafkaTLSConfigProvider = (InjectableReferenceProvider) kafkaTLSConfigInjection
          .get();
      CreationalContextImpl kafkaTLSConfigContext = CreationalContextImpl.child(
          kafkaTLSConfigProvider, creationalContext);
      instance.kafkaTLSConfig = (KafkaTLSConfig) kafkaTLSConfigProvider
          .get(kafkaTLSConfigContext);
    } catch (RuntimeException __e) {
      throw new RuntimeException(
          "Error injecting com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaTLSConfig com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider.kafkaTLSConfig",
          __e);
    }

    return instance;
  }

  public ApplianceProvider create(CreationalContext creationalContext) {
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

  /**
   * Ignores the creational context and returns the shared client proxy instead of calling create.
   */
  public ApplianceProvider get(CreationalContext creationalContext) {
    return proxy();
  }

  public Set getTypes() {
    return types;
  }

  /**
   * Application scope means the container keeps one instance per application, reached through the
   * proxy that get returns.
   */
  public Class getScope() {
    return ApplicationScoped.class;
  }

  public Class getBeanClass() {
    return ApplianceProvider.class;
  }

  public boolean isSuppressed() {
    // Hands cloud.provider, appliance and false to SuppressConditions.suppressIfProperty; the bean
    // is suppressed exactly when that call returns true.
    if (!SuppressConditions.suppressIfProperty("cloud.provider", "appliance", false)) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Equality depends only on the identifier, so any InjectableBean reporting the same identifier
   * is equal to this one.
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else {
      if (other == null) {
        return false;
      } else {
        if (other instanceof InjectableBean) {
          return "t7Tgf7jSwQlEuKBTgHpnhT4OI8g"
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
    return -115668185;
  }

  public String toString() {
    return Beans.toString((InjectableBean) this);
  }

  // Rethrows any throwable unchanged without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
