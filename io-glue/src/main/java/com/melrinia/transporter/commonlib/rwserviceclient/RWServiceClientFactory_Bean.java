/*
 * Creates RWServiceClientFactory instances for the ArC container. The constructor records the
 * bean's types and builds an injection-point provider for the factory's `cloudProvider` field,
 * which is qualified by `@ConfigProperty` named "cloud.provider". `create` first resolves a
 * CredentialConfigService and an RWServiceConfig through the two passed-in providers and hands
 * them to the factory constructor. Only after that does it assign `cloudProvider`. `get(context)`
 * wraps `create` and registers the new instance with its parent context only when dependents were
 * created.
 */
package com.melrinia.transporter.commonlib.rwserviceclient;

import com.melrinia.transporter.commonlib.configparser.RWServiceConfig;
import com.melrinia.transporter.commonlib.configparser.tlsconfig.CredentialConfigService;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

public class RWServiceClientFactory_Bean implements InjectableBean, Supplier {
   /**
    * Holds Object and RWServiceClientFactory, the types this bean can be resolved as.
    */
   private final Set types;
   /**
    * Wraps the CurrentInjectionPointProvider built in the constructor, so every `get()` yields
    * that same provider for the `cloudProvider` field.
    */
   private final Supplier injectProviderSupplier1;
   private final Supplier injectProviderSupplier2;
   private final Supplier injectProviderSupplier3;

   /**
    * `supplier` is the underlying provider of the String value for "cloud.provider". `create` uses
    * the second and third suppliers for the CredentialConfigService and the RWServiceConfig, in
    * that order, matching the factory constructor's parameters.
    */
   public RWServiceClientFactory_Bean(Supplier supplier, Supplier injectProviderSupplier2, Supplier injectProviderSupplier3) {
      try {
         ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
         Class unusedObjectType = null;
         Class objectType = Object.class;
         Class unusedBeanType = null;
         // Passing `false` loads the class through the context class loader without running its
         // static initializers.
         Class beanType = Class.forName("com.melrinia.transporter.commonlib.rwserviceclient.RWServiceClientFactory", false,
               contextClassLoader);
         this.types = Sets.of(objectType, beanType);
         HashSet qualifiers = new HashSet();
         // This is the MicroProfile Config sentinel for "no default value", so the property has to
         // be configured to be resolved.
         String defaultValue = "org.eclipse.microprofile.config.configproperty.unconfigureddvalue";
         ConfigProperty_ArcAnnotationLiteral configProperty = new ConfigProperty_ArcAnnotationLiteral("cloud.provider", defaultValue);
         qualifiers.add(configProperty);
         // Annotations of the injected field as seen through the injection point: `@Inject` plus
         // the same `@ConfigProperty` literal used as the qualifier.
         HashSet annotations = new HashSet();
         InjectLiteral injectLiteral = InjectLiteral.INSTANCE;
         annotations.add(injectLiteral);
         String annotationDefaultValue = "org.eclipse.microprofile.config.configproperty.unconfigureddvalue";
         configProperty = new ConfigProperty_ArcAnnotationLiteral("cloud.provider", annotationDefaultValue);
         annotations.add(configProperty);
         Class factoryClass = RWServiceClientFactory.class;
         Field cloudProviderField = Reflections.findField(factoryClass, "cloudProvider");
         Class unusedStringType = null;
         beanType = String.class;
         CurrentInjectionPointProvider injectionPointProvider = new CurrentInjectionPointProvider(this, supplier, beanType, qualifiers,
               annotations, cloudProviderField, -1, false);
         FixedValueSupplier fixedValueSupplier = new FixedValueSupplier(injectionPointProvider);
         this.injectProviderSupplier1 = fixedValueSupplier;
         this.injectProviderSupplier2 = injectProviderSupplier2;
         this.injectProviderSupplier3 = injectProviderSupplier3;
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   @Override
   public RWServiceClientFactory create(CreationalContext context) {
      try {
         Object credentialProvider = this.injectProviderSupplier2.get();
         // Each child context ties the dependents created for an argument to `context`, so
         // destroying the factory also releases them.
         CreationalContext credentialContext = CreationalContextImpl.child((InjectableReferenceProvider) credentialProvider, context);
         CredentialConfigService credentialConfigService = (CredentialConfigService) ((InjectableReferenceProvider) credentialProvider).get(credentialContext);
         Object configProvider = this.injectProviderSupplier3.get();
         CreationalContext configContext = CreationalContextImpl.child((InjectableReferenceProvider) configProvider, context);
         RWServiceConfig rwServiceConfig = (RWServiceConfig) ((InjectableReferenceProvider) configProvider).get(configContext);
         // The constructor runs before the field is set, so `cloudProvider` is still null inside
         // the constructor.
         RWServiceClientFactory factory = new RWServiceClientFactory(credentialConfigService, rwServiceConfig);

         try {
            Object cloudProviderProvider = this.injectProviderSupplier1.get();
            CreationalContext cloudProviderContext = CreationalContextImpl.child((InjectableReferenceProvider) cloudProviderProvider, context);
            String cloudProvider = (String) ((InjectableReferenceProvider) cloudProviderProvider).get(cloudProviderContext);
            factory.cloudProvider = cloudProvider;
            return factory;
         } catch (RuntimeException injectionException) {
            String message = "Error injecting java.lang.String com.melrinia.transporter.commonlib.rwserviceclient.RWServiceClientFactory.cloudProvider";
            throw new RuntimeException(message, injectionException);
         }
      } catch (Exception exception) {
         if (exception instanceof RuntimeException) {
            throw (RuntimeException) exception;
         } else {
            throw new CreationException(exception);
         }
      }
   }

   @Override
   public Object get() {
      return this;
   }

   @Override
   public RWServiceClientFactory get(CreationalContext context) {
      RWServiceClientFactory factory = this.create(context);
      // With no dependent instances there is nothing to clean up later, so the factory is returned
      // untracked. Otherwise it is recorded in the parent so it is destroyed along with that
      // parent.
      if (!((CreationalContextImpl) context).hasDependentInstances()) {
         return factory;
      } else {
         CreationalContextImpl.addDependencyToParent(this, factory, context);
         return factory;
      }
   }

   @Override
   public String getIdentifier() {
      return "dodbngfmNHAY-ByJoC_aIzpPQNY";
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

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else if (!(other instanceof InjectableBean)) {
         return false;
      } else {
         String identifier = "dodbngfmNHAY-ByJoC_aIzpPQNY";
         String otherIdentifier = ((InjectableBean) other).getIdentifier();
         return identifier.equals(otherIdentifier);
      }
   }

   @Override
   public int hashCode() {
      // A constant hash, which stays consistent with identifier-only equality.
      return -1805377932;
   }

   @Override
   public String toString() {
      return Beans.toString(this);
   }

   // Rethrows any throwable, checked or not, without declaring it
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
