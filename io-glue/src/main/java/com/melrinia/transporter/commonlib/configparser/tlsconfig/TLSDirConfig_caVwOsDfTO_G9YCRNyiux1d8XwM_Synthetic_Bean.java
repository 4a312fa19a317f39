/*
 * Registers TLSDirConfig as a container bean whose instances come from configuration mapping
 * rather than from a constructor. The constructor loads the TLSDirConfig class through the
 * thread's context class loader and fixes the bean types and the parameters "prefix" =
 * "credential" and "type". Each create call builds a synthetic context holding those parameters
 * plus the current injection point, then hands it to ConfigMappingCreator, which returns the
 * mapped TLSDirConfig. Every lookup through get(CreationalContext) creates a fresh instance and
 * attaches it to the parent context when that context already tracks dependents.
 */
package com.melrinia.transporter.commonlib.configparser.tlsconfig;

import io.quarkus.arc.BeanCreator;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableBean.Kind;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InjectionPointProvider;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl.TypeAndQualifiers;
import io.quarkus.arc.runtime.ConfigMappingCreator;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class TLSDirConfig_caVwOsDfTO_G9YCRNyiux1d8XwM_Synthetic_Bean implements InjectableBean, Supplier {
   private final Set types;
   /**
    * Parameters handed to ConfigMappingCreator through the synthetic context; "type" names the
    * mapping interface and "prefix" the key prefix it is read under.
    */
   private final Map params;
   private final Supplier injectProviderSupplier1;

   public TLSDirConfig_caVwOsDfTO_G9YCRNyiux1d8XwM_Synthetic_Bean() {
      try {
         ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
         Class configClass = Class.forName("com.melrinia.transporter.commonlib.configparser.tlsconfig.TLSDirConfig", false, classLoader);
         this.types = Sets.of(new Object[]{Object.class, configClass});
         // Wraps a single InjectionPointProvider so that create can resolve the injection point of
         // whoever asked for this bean.
         this.injectProviderSupplier1 = new FixedValueSupplier(new InjectionPointProvider());
         ClassLoader paramsClassLoader = Thread.currentThread().getContextClassLoader();
         Map paramMap = new HashMap();
         paramMap.put("prefix", "credential");
         paramMap.put("type", Class.forName("com.melrinia.transporter.commonlib.configparser.tlsconfig.TLSDirConfig", false, paramsClassLoader));
         this.params = paramMap;
      } catch (Throwable thrown) {
         // Checked failures such as ClassNotFoundException leave the constructor unwrapped and
         // undeclared. Returning an exception type lets the throw statement end the block, so the
         // final fields stay definitely assigned.
         throw sneakyThrow(thrown);
      }
   }

   public Object createSynthetic(SyntheticCreationalContext syntheticContext) {
      return ((BeanCreator)(new ConfigMappingCreator())).create(syntheticContext);
   }

   public TLSDirConfig create(CreationalContext creationalContext) {
      try {
         Map injectedReferences = new HashMap();
         ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
         try {
            Class injectionPointClass = Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, classLoader);
            // The injection point is stored under its type with no qualifiers; that is the key the
            // synthetic context uses to look it up later.
            SyntheticCreationalContextImpl.TypeAndQualifiers key = new SyntheticCreationalContextImpl.TypeAndQualifiers(injectionPointClass, null);
            Object provider = this.injectProviderSupplier1.get();
            CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, creationalContext);
            injectedReferences.put(key, ((InjectableReferenceProvider)provider).get(childContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting synthetic injection point of bean: caVwOsDfTO_G9YCRNyiux1d8XwM", e);
         }

         SyntheticCreationalContextImpl syntheticContext = new SyntheticCreationalContextImpl(creationalContext, this.params, injectedReferences);
         try {
            return (TLSDirConfig)this.createSynthetic(syntheticContext);
         } catch (Exception e) {
            // Any failure from the mapping creator is wrapped in a CreationException that carries
            // this bean's identifier.
            throw new CreationException("Error creating synthetic bean [caVwOsDfTO_G9YCRNyiux1d8XwM]: " + e, e);
         }
      } catch (Exception e) {
         // RuntimeExceptions, including the CreationException above, pass through unchanged; only
         // checked exceptions get wrapped.
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         }
         throw new CreationException(e);
      }
   }

   public Object get() {
      return this;
   }

   public TLSDirConfig get(CreationalContext creationalContext) {
      // A new instance is created on every lookup; this bean caches nothing.
      TLSDirConfig config = this.create(creationalContext);
      CreationalContextImpl contextImpl = (CreationalContextImpl)creationalContext;
      boolean hasDependents;
      if (contextImpl.hasDependentInstances()) {
         hasDependents = true;
      } else {
         hasDependents = false;
      }

      TLSDirConfig result;
      if (!hasDependents) {
         result = config;
      } else {
         // The new config is registered with the parent only when the context already holds
         // dependent instances, so the parent tracks it. Either way the same object is returned.
         CreationalContextImpl.addDependencyToParent(this, config, creationalContext);
         result = config;
      }

      return result;
   }

   public String getIdentifier() {
      return "caVwOsDfTO_G9YCRNyiux1d8XwM";
   }

   public Set getTypes() {
      return this.types;
   }

   public Class getBeanClass() {
      return TLSDirConfig.class;
   }

   public Class getImplementationClass() {
      return TLSDirConfig.class;
   }

   public InjectableBean.Kind getKind() {
      return InjectableBean.Kind.SYNTHETIC;
   }

   public boolean isSuppressed() {
      return false;
   }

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
      // Beans are equal by identifier alone, so any InjectableBean reporting the same identifier
      // counts as this bean; the fixed hashCode stays consistent with that.
      return "caVwOsDfTO_G9YCRNyiux1d8XwM".equals(((InjectableBean)other).getIdentifier());
   }

   public int hashCode() {
      return -1288018445;
   }

   public String toString() {
      return Beans.toString(this);
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
