/*
 * Registers the Agroal datasource support object as a singleton whose instance is taken from a
 * provider Function stored in ArcRecorder.syntheticBeanProviders under a fixed key. The singleton
 * context is reached through get(CreationalContext) and, when it has no instance, calls create,
 * which delegates to createSynthetic to run the provider. Unlike the event loop group beans, this
 * class keeps no qualifier set and does not override getQualifiers. Creation fails with a
 * CreationException if the provider is not registered before the first lookup.
 */
package io.quarkus.agroal.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl;
import io.quarkus.arc.runtime.ArcRecorder;

import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.inject.Singleton;

import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

public class AgroalDataSourceSupport_D4I55AtoU7isGDx1xOAy09Tf9_I_Synthetic_Bean implements InjectableBean, Supplier {
   private final Set types;
   private final Map params;

   /**
    * Resolves AgroalDataSourceSupport by name through the thread context class loader, without
    * initializing it. Any throwable is rethrown as it is by rethrow.
    */
   public AgroalDataSourceSupport_D4I55AtoU7isGDx1xOAy09Tf9_I_Synthetic_Bean() {
      try {
         ClassLoader cl = Thread.currentThread().getContextClassLoader();
         Class objectClass = Object.class;
         Class supportClass = Class.forName("io.quarkus.agroal.runtime.AgroalDataSourceSupport", false, cl);
         // Object and the support class are the only types this bean is matched against.
         this.types = Sets.of(objectClass, supportClass);
         Thread.currentThread().getContextClassLoader();
         this.params = Map.of();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public Object createSynthetic(SyntheticCreationalContext synthetic) {
      Function providerFunction = (Function)ArcRecorder.syntheticBeanProviders.get("io_quarkus_agroal_runtime_AgroalDataSourceSupport_347068e313f91775d62fdb7a08244b466149d415");
      // A missing provider means the runtime-init registration has not happened yet; the message
      // states the ordering that avoids this.
      if (providerFunction == null) {
         throw new CreationException("Synthetic bean instance for io.quarkus.agroal.runtime.AgroalDataSourceSupport not initialized yet: io_quarkus_agroal_runtime_AgroalDataSourceSupport_347068e313f91775d62fdb7a08244b466149d415\n\t- a synthetic bean initialized during RUNTIME_INIT must not be accessed during STATIC_INIT\n\t- RUNTIME_INIT build steps that require access to synthetic beans initialized during RUNTIME_INIT should consume the SyntheticBeansRuntimeInitBuildItem");
      } else {
         return providerFunction.apply(synthetic);
      }
   }

   /**
    * Exceptions from createSynthetic, including a failed cast of the provider's result, are
    * wrapped in a CreationException with the bean identifier. The outer catch passes
    * RuntimeExceptions through and wraps checked ones.
    */
   public AgroalDataSourceSupport create(CreationalContext creationalContext) {
      try {
         Map params = Map.of();
         Object unused = null;
         SyntheticCreationalContextImpl syntheticContext = new SyntheticCreationalContextImpl(creationalContext, this.params, params);

         AgroalDataSourceSupport result;
         try {
            result = (AgroalDataSourceSupport)this.createSynthetic(syntheticContext);
         } catch (Exception e) {
            throw new CreationException("Error creating synthetic bean [D4I55AtoU7isGDx1xOAy09Tf9_I]: " + e, e);
         }

         return result;
      } catch (Exception ex) {
         if (ex instanceof RuntimeException) {
            throw (RuntimeException)ex;
         } else {
            throw new CreationException(ex);
         }
      }
   }

   /**
    * Supplier returns this descriptor, not the support instance.
    */
   public Object get() {
      return this;
   }

   /**
    * The argument is ignored in favor of a new CreationalContextImpl for this bean; the singleton
    * context returns the one shared instance and needs a running container.
    */
   public AgroalDataSourceSupport get(CreationalContext ignored) {
      return (AgroalDataSourceSupport)((Context)Arc.requireContainer().getActiveContext(Singleton.class)).get(this, new CreationalContextImpl(this));
   }

   public String getIdentifier() {
      return "D4I55AtoU7isGDx1xOAy09Tf9_I";
   }

   public Set getTypes() {
      return this.types;
   }

   public Class getScope() {
      return Singleton.class;
   }

   public Class getBeanClass() {
      return AgroalDataSourceSupport.class;
   }

   public Class getImplementationClass() {
      return AgroalDataSourceSupport.class;
   }

   public InjectableBean.Kind getKind() {
      return io.quarkus.arc.InjectableBean.Kind.SYNTHETIC;
   }

   public boolean isSuppressed() {
      return false;
   }

   /**
    * Beans are equal when their identifiers match, whatever their class, so a constant hashCode is
    * consistent with equals.
    */
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj == null) {
         return false;
      } else {
         return !(obj instanceof InjectableBean) ? false : "D4I55AtoU7isGDx1xOAy09Tf9_I".equals(((InjectableBean)obj).getIdentifier());
      }
   }

   public int hashCode() {
      return 2125533172;
   }

   public String toString() {
      return Beans.toString(this);
   }

   // Rethrows any throwable without having to declare it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // With T inferred as RuntimeException, any throwable escapes unchanged without a throws
      // clause.
      throw (T) thrown;
   }
}
