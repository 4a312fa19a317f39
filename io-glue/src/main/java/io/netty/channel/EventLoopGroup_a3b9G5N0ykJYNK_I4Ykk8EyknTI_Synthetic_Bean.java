/*
 * Makes a Netty EventLoopGroup available to the ArC container as a singleton, but never builds it:
 * the instance comes from a Function that is registered elsewhere under a fixed key. A lookup goes
 * through get(CreationalContext), which asks the active singleton context for the instance. When
 * that context has no instance yet, it calls create, which wraps the creational context and hands
 * it to createSynthetic, which fetches the Function from ArcRecorder.syntheticBeanProviders and
 * applies it. The provider must be in that map before the first lookup, or creation fails.
 */
package io.netty.channel;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.netty.MainEventLoopGroup_ArcAnnotationLiteral;

import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.CreationException;
import jakarta.inject.Singleton;

import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

/*
 * Synthetic singleton bean for the EventLoopGroup qualified with @Any and the main event loop group qualifier.
 * The instance is obtained from the provider registered in ArcRecorder.
 */

public class EventLoopGroup_a3b9G5N0ykJYNK_I4Ykk8EyknTI_Synthetic_Bean implements InjectableBean, Supplier {
   private final Set types;
   private final Set qualifiers;
   private final Map params;

   /**
    * Loads EventLoopGroup by name through the thread context class loader without initializing it,
    * so the type is resolved in the application's loader. Any failure, checked or not, is rethrown
    * unchanged through rethrow rather than wrapped.
    */
   public EventLoopGroup_a3b9G5N0ykJYNK_I4Ykk8EyknTI_Synthetic_Bean() {
      try {
         ClassLoader cl = Thread.currentThread().getContextClassLoader();
         Class eventLoopGroupClass = Class.forName("io.netty.channel.EventLoopGroup", false, cl);
         Class objectClass = Object.class;
         // These two classes are the only types this bean matches at an injection point.
         this.types = Sets.of(eventLoopGroupClass, objectClass);
         // Because the types are the same as those of the bean qualified as the boss event loop
         // group, this main-group qualifier alone tells an injection point which of the two beans
         // it gets.
         this.qualifiers = Sets.of(Any.Literal.INSTANCE, MainEventLoopGroup_ArcAnnotationLiteral.INSTANCE);
         Thread.currentThread().getContextClassLoader();
         this.params = Map.of();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public Object createSynthetic(SyntheticCreationalContext synthetic) {
      Function providerFunction = (Function)ArcRecorder.syntheticBeanProviders.get("io_netty_channel_EventLoopGroup_67c518110073b27accf75cf9340a9d4b218043d8");
      // A missing entry means the provider for this key has not been registered yet, typically
      // because of a lookup during static init; the exception message spells out that ordering
      // rule.
      if (providerFunction == null) {
         throw new CreationException("Synthetic bean instance for io.netty.channel.EventLoopGroup not initialized yet: io_netty_channel_EventLoopGroup_67c518110073b27accf75cf9340a9d4b218043d8\n\t- a synthetic bean initialized during RUNTIME_INIT must not be accessed during STATIC_INIT\n\t- RUNTIME_INIT build steps that require access to synthetic beans initialized during RUNTIME_INIT should consume the SyntheticBeansRuntimeInitBuildItem");
      } else {
         return providerFunction.apply(synthetic);
      }
   }

   /**
    * Any exception from createSynthetic becomes a CreationException that carries the bean
    * identifier, including a ClassCastException when the provider returns something that is not an
    * EventLoopGroup. The outer catch rethrows RuntimeExceptions as they are and wraps checked
    * ones.
    */
   public EventLoopGroup create(CreationalContext creationalContext) {
      try {
         Map params = Map.of();
         Object unused = null;
         SyntheticCreationalContextImpl syntheticContext = new SyntheticCreationalContextImpl(creationalContext, this.params, params);

         EventLoopGroup result;
         try {
            result = (EventLoopGroup)this.createSynthetic(syntheticContext);
         } catch (Exception e) {
            throw new CreationException("Error creating synthetic bean [a3b9G5N0ykJYNK_I4Ykk8EyknTI]: " + e, e);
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
    * Supplier yields the bean descriptor itself, not the EventLoopGroup it produces.
    */
   public Object get() {
      return this;
   }

   /**
    * The argument is ignored: a fresh CreationalContextImpl tied to this bean goes to the active
    * singleton context, so every caller shares one instance, and a running container is required.
    */
   public EventLoopGroup get(CreationalContext ignored) {
      return (EventLoopGroup)((Context)Arc.requireContainer().getActiveContext(Singleton.class)).get(this, new CreationalContextImpl(this));
   }

   public String getIdentifier() {
      return "a3b9G5N0ykJYNK_I4Ykk8EyknTI";
   }

   public Set getTypes() {
      return this.types;
   }

   public Class getScope() {
      return Singleton.class;
   }

   public Set getQualifiers() {
      return this.qualifiers;
   }

   public Class getBeanClass() {
      return EventLoopGroup.class;
   }

   public Class getImplementationClass() {
      return EventLoopGroup.class;
   }

   public InjectableBean.Kind getKind() {
      return io.quarkus.arc.InjectableBean.Kind.SYNTHETIC;
   }

   public boolean isSuppressed() {
      return false;
   }

   /**
    * Equality rests only on the identifier, so any InjectableBean reporting the same identifier
    * counts as equal, whatever its class; the constant hashCode keeps that consistent.
    */
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj == null) {
         return false;
      } else {
         return !(obj instanceof InjectableBean) ? false : "a3b9G5N0ykJYNK_I4Ykk8EyknTI".equals(((InjectableBean)obj).getIdentifier());
      }
   }

   public int hashCode() {
      return 2052515966;
   }

   public String toString() {
      return Beans.toString(this);
   }

   // Rethrows any throwable without having to declare it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // At the call site T is inferred as RuntimeException, so the compiler accepts the throw
      // while the original throwable propagates unchanged; the return type only lets callers write
      // throw rethrow(...).
      throw (T) thrown;
   }
}
