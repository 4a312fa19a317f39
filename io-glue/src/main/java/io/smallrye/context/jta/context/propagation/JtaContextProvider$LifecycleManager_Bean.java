/*
 * Describes the application-scoped LifecycleManager bean to the container: its identifier, its
 * types (Object and the manager class), its scope and bean class, and how instances are built and
 * torn down. Injection goes through get(CreationalContext), which hands out one lazily built
 * client proxy rather than an instance. create builds the real instance for the context, and
 * destroy shuts it down.
 */
package io.smallrye.context.jta.context.propagation;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.UncaughtExceptions;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Set;
import java.util.function.Supplier;

import org.jboss.logging.Logger;

public class JtaContextProvider$LifecycleManager_Bean implements InjectableBean, Supplier
{
   private final Set types;
   /**
    * Volatile, so a proxy stored by one thread is fully visible to other threads reading the
    * field.
    */
   private volatile JtaContextProvider$LifecycleManager_ClientProxy proxy;
   private JtaContextProvider$LifecycleManager_ClientProxy proxy() {
      // Reads the field once into a local, so the null check and the return see the same
      // reference.
      JtaContextProvider$LifecycleManager_ClientProxy proxy = this.proxy;
      if (proxy==null) {
         proxy = new JtaContextProvider$LifecycleManager_ClientProxy("wSCUtUqFeD_yXgzZhAmN1N5RwlU");
         this.proxy = proxy;
      }
      return proxy;
   }
   public JtaContextProvider$LifecycleManager_Bean() {
      ClassLoader contextClassLoader = null;
      Class objectClass = null;
      Class managerClass = null;
      try {
         contextClassLoader = Thread.currentThread().getContextClassLoader();
         // Loads the manager class through the thread's context class loader with initialize set
         // to false, so no static initializer runs here.
         managerClass = Class.forName("io.smallrye.context.jta.context.propagation.JtaContextProvider$LifecycleManager", false, contextClassLoader);
         objectClass = Object.class;
         types = Sets.of(objectClass, managerClass);
      } catch (Throwable rethrown$failure) {
         // Throwing the result of rethrow ends the catch path abruptly. That keeps the final field
         // types definitely assigned, and the original throwable passes on unchanged, checked or
         // not.
         throw rethrow(rethrown$failure);
      }
   }
   public JtaContextProvider.LifecycleManager create(CreationalContext creationalContext) {
      try {
         JtaContextProvider.LifecycleManager result = new JtaContextProvider.LifecycleManager();
         return result;
      } catch (Exception runtimeException$) {
         // Unchecked exceptions pass through as they are; checked ones are wrapped in
         // CreationException.
         if (runtimeException$ instanceof RuntimeException) {
            throw (RuntimeException) runtimeException$;
         } else {
            throw new CreationException(runtimeException$);
         }
      }
   }
   public void destroy(JtaContextProvider.LifecycleManager instance, CreationalContext creationalContext) {
      // unwrap copes with being handed a client proxy, so shutdown runs on the underlying instance
      // and is not routed back through the context.
      try {
         ((JtaContextProvider.LifecycleManager) ClientProxy.unwrap(instance)).shutdown();
         creationalContext.release();
      } catch (Throwable ex) {
         Logger LOGGER = UncaughtExceptions.LOGGER;
         // With debug off, only the exception's toString is appended to the message; with debug
         // on, the throwable goes to the logger, which prints its stack trace. Either way the
         // failure is swallowed and destroy returns normally.
         if (!LOGGER.isDebugEnabled()) {
            StringBuilder stringBuilder = 
                     new StringBuilder();
            stringBuilder.append((Object)"Error occurred while destroying instance of CLASS bean [types=[io.smallrye.context.jta.context.propagation.JtaContextProvider$LifecycleManager, java.lang.Object], qualifiers=[@Any, @Default], target=io.smallrye.context.jta.context.propagation.JtaContextProvider$LifecycleManager]").append((Object)": ").append(ex);
            LOGGER.error(stringBuilder.toString());
         } else {
            LOGGER.error((Object)"Error occurred while destroying instance of CLASS bean [types=[io.smallrye.context.jta.context.propagation.JtaContextProvider$LifecycleManager, java.lang.Object], qualifiers=[@Any, @Default], target=io.smallrye.context.jta.context.propagation.JtaContextProvider$LifecycleManager]", ex);
         }
      }
      return;
   }
   public void destroy(Object instance, CreationalContext creationalContext) {
      destroy((JtaContextProvider.LifecycleManager)instance, creationalContext);
   }
   /**
    * As a Supplier, the bean yields itself, not an instance.
    */
   public Object get() {
      return this;
   }
   public JtaContextProvider.LifecycleManager get(CreationalContext creationalContext) {
      // Returns the shared proxy; the creational context is not used here.
      return this.proxy();
   }
   public String getIdentifier() {
      return "wSCUtUqFeD_yXgzZhAmN1N5RwlU";
   }
   public Set getTypes() {
      return this.types;
   }
   public Class getScope() {
      return ApplicationScoped.class;
   }
   public Class getBeanClass() {
      return JtaContextProvider.LifecycleManager.class;
   }
   public boolean isSuppressed() {
      return false;
   }
   public boolean equals(Object o) {
      if (this == o) {
          return true;
      } else if (o == null) {
          return false;
      } else if (!(o instanceof InjectableBean)) {
          return false;
      } else {
          // Beans compare equal by identifier alone. The constant hashCode below stays consistent
          // with this test.
          return "wSCUtUqFeD_yXgzZhAmN1N5RwlU".equals(((InjectableBean) o).getIdentifier());
      }
   }
   public int hashCode() {
      return -1342239904;
   }
   public String toString() {
      return Beans.toString(JtaContextProvider$LifecycleManager_Bean.this);
   }
   // Rethrows any throwable without having to declare checked exceptions.
   private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
      throw (T) throwable;
   }
}
