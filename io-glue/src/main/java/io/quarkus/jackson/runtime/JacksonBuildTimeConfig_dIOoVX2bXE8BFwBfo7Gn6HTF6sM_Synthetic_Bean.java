/*
 * Describes a synthetic bean of type JacksonBuildTimeConfig to the Arc container and builds it
 * through ConfigMappingCreator. The constructor fixes the bean types, a supplier of an
 * InjectionPointProvider, and a parameter map with prefix quarkus.jackson and the mapping type.
 * create first resolves the current injection point. It then passes that point and the parameters
 * in a SyntheticCreationalContextImpl to createSynthetic. get(CreationalContext) calls create
 * directly each time, with no scoped context in between.
 */
package io.quarkus.jackson.runtime;

import io.quarkus.arc.BeanCreator;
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

public class JacksonBuildTimeConfig_dIOoVX2bXE8BFwBfo7Gn6HTF6sM_Synthetic_Bean implements InjectableBean, Supplier {

   private final Set types;
   private final Supplier injectProviderSupplier1;
   /**
    * Creator inputs keyed prefix and type; this same map instance goes into every synthetic
    * context create builds.
    */
   private final Map params;

   public JacksonBuildTimeConfig_dIOoVX2bXE8BFwBfo7Gn6HTF6sM_Synthetic_Bean() {
      try {
         ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
         this.types = Sets.of(new Object[]{Class.forName("io.quarkus.jackson.runtime.JacksonBuildTimeConfig", false, classLoader), Object.class});
         this.injectProviderSupplier1 = new FixedValueSupplier(new InjectionPointProvider());
         ClassLoader paramsClassLoader = Thread.currentThread().getContextClassLoader();
         HashMap paramMap = new HashMap();
         paramMap.put("prefix", "quarkus.jackson");
         paramMap.put("type", Class.forName("io.quarkus.jackson.runtime.JacksonBuildTimeConfig", false, paramsClassLoader));
         this.params = paramMap;
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   public Object createSynthetic(SyntheticCreationalContext context) {
      // A new ConfigMappingCreator is made on each call and receives the synthetic context holding
      // the parameters and the injection point.
      return ((BeanCreator)new ConfigMappingCreator()).create(context);
   }

   /**
    * An injection failure is rethrown as a RuntimeException naming this bean's identifier; any
    * exception from createSynthetic becomes a CreationException whose message carries the
    * identifier and the cause's text; the outer catch leaves runtime exceptions as they are and
    * wraps checked ones.
    */
   public JacksonBuildTimeConfig create(CreationalContext context) {
      try {
         Map injectedReferences = new HashMap();
         ClassLoader tccl = Thread.currentThread().getContextClassLoader();
         try {
            Object provider = this.injectProviderSupplier1.get();
            // The injection point is stored under a key of the InjectionPoint type with null
            // qualifiers; that type is loaded through the context class loader, and the provider
            // works under a child of the caller's context.
            injectedReferences.put(new SyntheticCreationalContextImpl.TypeAndQualifiers(Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, tccl), null), ((InjectableReferenceProvider)provider).get(CreationalContextImpl.child((InjectableReferenceProvider) provider, context)));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting synthetic injection point of bean: dIOoVX2bXE8BFwBfo7Gn6HTF6sM", e);
         }

         SyntheticCreationalContextImpl syntheticContext = new SyntheticCreationalContextImpl(context, this.params, injectedReferences);

         try {
            return (JacksonBuildTimeConfig) this.createSynthetic(syntheticContext);
         } catch (Exception e) {
            StringBuilder message = new StringBuilder();
            message.append("Error creating synthetic bean [");
            message.append("dIOoVX2bXE8BFwBfo7Gn6HTF6sM");
            message.append("]: ");
            message.append(e);
            throw new CreationException(message.toString(), e);
         }
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else {
            throw new CreationException(e);
         }
      }
   }

   public Object get() {
      return this;
   }

   public JacksonBuildTimeConfig get(CreationalContext context) {
      // Every call makes a new instance; if the caller's context already has dependent instances,
      // this one is registered with the parent as well, otherwise it is returned unregistered. The
      // context must be a CreationalContextImpl or the cast fails.
      JacksonBuildTimeConfig config = this.create(context);
      if (!((CreationalContextImpl)context).hasDependentInstances()) {
         return config;
      } else {
         CreationalContextImpl.addDependencyToParent(this, config, context);
         return config;
      }
   }

   public String getIdentifier() {
      return "dIOoVX2bXE8BFwBfo7Gn6HTF6sM";
   }

   public Set getTypes() {
      return this.types;
   }

   public Class getBeanClass() {
      return JacksonBuildTimeConfig.class;
   }

   public Class getImplementationClass() {
      return JacksonBuildTimeConfig.class;
   }

   public InjectableBean.Kind getKind() {
      return InjectableBean.Kind.SYNTHETIC;
   }

   public boolean isSuppressed() {
      return false;
   }

   /**
    * Two beans are equal when the other InjectableBean reports this identifier; the fixed hash
    * keeps equal instances of this class hashing alike.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else {
         return !(other instanceof InjectableBean) ? false : "dIOoVX2bXE8BFwBfo7Gn6HTF6sM".equals(((InjectableBean)other).getIdentifier());
      }
   }

   public int hashCode() {
      return 1423372698;
   }

   public String toString() {
      return Beans.toString(this);
   }

   // rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
