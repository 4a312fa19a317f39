/*
 * Registers a synthetic bean exposed as String[] and Object, with the Any and CommandLineArguments
 * qualifiers. Its value comes from a Function that is looked up in
 * ArcRecorder.syntheticBeanProviders under a fixed key. create wraps the caller's creational
 * context in a SyntheticCreationalContextImpl with empty parameters and applies that function.
 * get(context) creates a new array on every call and attaches it to the parent context when
 * dependents were recorded. Equality and identity rest on the bean identifier.
 */
package io.quarkus.arc.generator;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableBean.Kind;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.annotations.CommandLineArguments_ArcAnnotationLiteral;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.CreationException;

import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

public class Object_nGQSPoU0mrMYWLu586fbJU5BNwI_Synthetic_Bean implements InjectableBean, Supplier {

   private final Set types;
   private final Set qualifiers;
   private final Map params;

   public Object_nGQSPoU0mrMYWLu586fbJU5BNwI_Synthetic_Bean() {
      try {
         // The JVM binary name of String[], loaded without initialization through the thread
         // context class loader.
         Class arrayClass = (Class)Class.forName("[Ljava.lang.String;", false, Thread.currentThread().getContextClassLoader());
         Class objectClass = (Class)Object.class;
         this.types = Sets.of(new Object[]{arrayClass, objectClass});
         this.qualifiers = Sets.of(new Object[]{Any.Literal.INSTANCE, CommandLineArguments_ArcAnnotationLiteral.INSTANCE});

         // The bean takes no parameters, so the synthetic context receives an empty map.
         this.params = Map.of();
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   public Object createSynthetic(SyntheticCreationalContext context) {
      Object provider;
      // A missing entry means the provider has not been registered yet. Creation then fails with a
      // CreationException explaining which initialization phase may access the bean, instead of
      // returning null.
      if ((provider = ArcRecorder.syntheticBeanProviders.get("java_lang_Object_b49eef409da9bd88621c260e1a58c4aaaa2f771a")) == null) {
         throw new CreationException("Synthetic bean instance for java.lang.Object not initialized yet: java_lang_Object_b49eef409da9bd88621c260e1a58c4aaaa2f771a\n\t- a synthetic bean initialized during RUNTIME_INIT must not be accessed during STATIC_INIT\n\t- RUNTIME_INIT build steps that require access to synthetic beans initialized during RUNTIME_INIT should consume the SyntheticBeansRuntimeInitBuildItem");
      } else {
         // The stored provider must be a Function that accepts the synthetic context; its result
         // is returned unchecked here and cast to String[] by create.
         return ((Function) provider).apply(context);
      }
   }

   public String[] create(CreationalContext context) {
      String[] instance;
      try {
         // Besides the empty parameter map, a second empty map is passed.
         SyntheticCreationalContextImpl syntheticContext = new SyntheticCreationalContextImpl(context, this.params, Map.of());

         instance = null;

         try {
            instance = (String[]) this.createSynthetic(syntheticContext);
         } catch (Exception e) {
            // Any exception from the provider, including the CreationException thrown for a
            // missing provider, is wrapped with this bean's identifier and the original message.
            throw new CreationException(new StringBuilder().append("Error creating synthetic bean [").append("nGQSPoU0mrMYWLu586fbJU5BNwI").append("]: ").append(e).toString(), e);
         }
      } catch (Exception e) {
         // The wrapped exception is a RuntimeException, so it leaves unchanged; only other checked
         // exceptions would be wrapped again.
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         }

         throw new CreationException(e);
      }

      return instance;
   }

   public Object get() {
      return this;
   }

   /**
    * There is no caching: each call produces a fresh instance from the provider.
    */
   public String[] get(CreationalContext context) {
      String[] instance = this.create(context);
      // The context must be a CreationalContextImpl, or the cast fails. The instance is registered
      // with the parent only when dependent instances were recorded during creation, so they can
      // be destroyed together.
      if (((CreationalContextImpl)context).hasDependentInstances()) {
         CreationalContextImpl.addDependencyToParent(this, instance, context);
      }

      return instance;
   }

   public String getIdentifier() {
      return "nGQSPoU0mrMYWLu586fbJU5BNwI";
   }

   public Set getTypes() {
      return this.types;
   }

   public Set getQualifiers() {
      return this.qualifiers;
   }

   public Class getBeanClass() {
      return (Class)Object.class;
   }

   public Class getImplementationClass() {
      return (Class)Object.class;
   }

   public InjectableBean.Kind getKind() {
      return InjectableBean.Kind.SYNTHETIC;
   }

   public boolean isSuppressed() {
      return false;
   }

   /**
    * As with other beans, equality holds for any InjectableBean that reports this same identifier.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else if (!(other instanceof InjectableBean)) {
         return false;
      } else {
         InjectableBean that = (InjectableBean)other;
         return "nGQSPoU0mrMYWLu586fbJU5BNwI".equals(that.getIdentifier());
      }
   }

   public int hashCode() {
      return -1769711213;
   }

   public String toString() {
      return Beans.toString(this);
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
