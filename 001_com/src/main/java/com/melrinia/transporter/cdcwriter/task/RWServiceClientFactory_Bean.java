/*
 * Registers RWServiceClientFactory as a bean whose get creates a new factory on every call. The
 * constructor prepares providers for the two constructor arguments and for the cloudProvider
 * field, which is filled from the cloud.provider configuration property after the factory is
 * built. When the caller's creational context tracks dependent instances, each new factory is
 * recorded with that parent context so it is released together with it. Equality rests on the
 * identifier alone.
 */
package com.melrinia.transporter.cdcwriter.task;

import com.melrinia.transporter.cdcwriter.data.CpInfo;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

public class RWServiceClientFactory_Bean implements InjectableBean, Supplier {
   private final Set types;
   private final Supplier cpInfoSupplier;
   private final Supplier tlsConfigSupplier;
   private final Supplier cloudProviderSupplier;

   public RWServiceClientFactory_Bean(Supplier cloudProviderProvider, Supplier tlsConfigProvider, Supplier cpInfoSupplier) {
      try {
         ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
         // The qualifier set holds only the ConfigProperty literal for cloud.provider, which
         // selects the configuration value; the annotation set repeats that literal and adds
         // Inject to describe the field as declared.
         HashSet cloudProviderQualifiers = new HashSet();
         ConfigProperty_ArcAnnotationLiteral configProperty = new ConfigProperty_ArcAnnotationLiteral("cloud.provider", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue");
         ((Set)cloudProviderQualifiers).add(configProperty);
         HashSet cloudProviderAnnotations = new HashSet();
         configProperty = new ConfigProperty_ArcAnnotationLiteral("cloud.provider", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue");
         ((Set)cloudProviderAnnotations).add(configProperty);
         InjectLiteral injectLiteral = InjectLiteral.INSTANCE;
         ((Set)cloudProviderAnnotations).add(injectLiteral);
         Field cloudProviderField = Reflections.findField(RWServiceClientFactory.class, "cloudProvider");
         // Index -1 marks a field injection point rather than a constructor parameter.
         CurrentInjectionPointProvider cloudProviderInjection = new CurrentInjectionPointProvider(this, cloudProviderProvider, String.class, cloudProviderQualifiers, (Set)cloudProviderAnnotations, cloudProviderField, -1, false);
         this.cloudProviderSupplier = new FixedValueSupplier(cloudProviderInjection);
         Set qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
         Set annotations = Collections.emptySet();
         // TLSConfig sits at constructor index 0 and gets injection point details; the CpInfo
         // provider is stored as passed in.
         Class[] paramTypes = new Class[]{TLSConfig.class, CpInfo.class};
         Constructor constructor = Reflections.findConstructor(RWServiceClientFactory.class, paramTypes);
         Class tlsConfigType = Class.forName("com.melrinia.transporter.cdcwriter.task.TLSConfig", false, classLoader);
         CurrentInjectionPointProvider tlsConfigInjection = new CurrentInjectionPointProvider(this, tlsConfigProvider, tlsConfigType, qualifiers, annotations, constructor, 0, false);
         this.tlsConfigSupplier = new FixedValueSupplier(tlsConfigInjection);
         this.cpInfoSupplier = cpInfoSupplier;
         // The bean is exposed only as RWServiceClientFactory and Object.
         Object[] beanTypes = new Object[]{Class.forName("com.melrinia.transporter.cdcwriter.task.RWServiceClientFactory", false, classLoader), Object.class};
         this.types = Sets.of(beanTypes);
      } catch (Throwable e) {
         throw $rethrow(e);
      }
   }

   public String getIdentifier() {
      return "P3TKm0SEnARSMxjRwz5TJjBOYVI";
   }

   public Object get() {
      return this;
   }

   /**
    * Constructor arguments are resolved first, in parameter order, each in a child of the caller's
    * context. The field is injected only after the constructor returns, so the constructor cannot
    * see the injected cloudProvider value.
    */
   private RWServiceClientFactory doCreate(CreationalContext context) {
      Object provider = this.tlsConfigSupplier.get();
      CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, context);
      TLSConfig tlsConfig = (TLSConfig)((InjectableReferenceProvider)provider).get(childContext);
      provider = this.cpInfoSupplier.get();
      childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, context);
      CpInfo cpInfo = (CpInfo)((InjectableReferenceProvider)provider).get(childContext);
      RWServiceClientFactory factory = new RWServiceClientFactory(tlsConfig, cpInfo);

      try {
         provider = this.cloudProviderSupplier.get();
         childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, context);
         factory.cloudProvider = (String)((InjectableReferenceProvider)provider).get(childContext);
         return factory;
      } catch (RuntimeException e) {
         // A runtime failure while resolving the field is wrapped with a message naming the field,
         // with the original kept as cause.
         throw new RuntimeException("Error injecting java.lang.String com.melrinia.transporter.cdcwriter.task.RWServiceClientFactory.cloudProvider", e);
      }
   }

   /**
    * Unchecked exceptions pass through as thrown; a checked exception is wrapped in
    * CreationException.
    */
   public RWServiceClientFactory create(CreationalContext context) {
      try {
         return this.doCreate(context);
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else {
            throw new CreationException(e);
         }
      }
   }

   /**
    * Each call builds a fresh factory. It is attached to the parent context only when that context
    * holds dependent instances; otherwise it is returned untracked.
    */
   public RWServiceClientFactory get(CreationalContext context) {
      RWServiceClientFactory factory = this.create(context);
      if (!((CreationalContextImpl)context).hasDependentInstances()) {
         return factory;
      } else {
         CreationalContextImpl.addDependencyToParent(this, factory, context);
         return factory;
      }
   }

   public Set getTypes() {
      return this.types;
   }

   public Class getBeanClass() {
      return RWServiceClientFactory.class;
   }

   public boolean isSuppressed() {
      return false;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else {
         // Two beans are equal when their identifiers match, whatever their class.
         return other instanceof InjectableBean ? "P3TKm0SEnARSMxjRwz5TJjBOYVI".equals(((InjectableBean)other).getIdentifier()) : false;
      }
   }

   public int hashCode() {
      return -1644496057;
   }

   public String toString() {
      return Beans.toString(this);
   }

   // Rethrows any throwable without having to declare it.
   private static <T extends Throwable> RuntimeException $rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
