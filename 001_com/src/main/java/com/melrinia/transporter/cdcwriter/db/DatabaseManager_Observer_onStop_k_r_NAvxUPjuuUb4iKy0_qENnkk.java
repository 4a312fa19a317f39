/*
 * Delivers Quarkus ShutdownEvent notifications to DatabaseManager.onStop. notify takes the
 * declaring bean from the supplier, fetches its instance from the active application context and
 * passes the event to onStop. The bean identifier it reports ties it to the DatabaseManager bean.
 */
package com.melrinia.transporter.cdcwriter.db;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.runtime.ShutdownEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.Contextual;
import jakarta.enterprise.inject.spi.EventContext;

import java.lang.reflect.Type;
import java.util.function.Supplier;

public class DatabaseManager_Observer_onStop_k_r_NAvxUPjuuUb4iKy0_qENnkk implements InjectableObserverMethod {
   private final Type observedType;
   private final Supplier declaringProviderSupplier;

   public DatabaseManager_Observer_onStop_k_r_NAvxUPjuuUb4iKy0_qENnkk(Supplier declaringProviderSupplier) {
      try {
         this.declaringProviderSupplier = declaringProviderSupplier;
         // The event type is loaded by name without running static initializers; it is the type
         // the container matches events against.
         this.observedType = (Type)Class.forName("io.quarkus.runtime.ShutdownEvent", false, Thread.currentThread().getContextClassLoader());

      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public Type getObservedType() {
      return this.observedType;
   }

   public Class getBeanClass() {
      return DatabaseManager.class;
   }

   public void notify(EventContext eventContext) {
      Contextual declaringBean = (Contextual)this.declaringProviderSupplier.get();
      InjectableContext activeContext = Arc.container().getActiveContext(ApplicationScoped.class);
      // When no application context is active, the event is dropped and onStop is not called.
      if (activeContext != null) {
         Object instance = activeContext.get(declaringBean);
         // If no instance exists yet, one is created at this point just so that onStop can run on
         // it.
         if (instance == null) {
            CreationalContextImpl creationalContext = new CreationalContextImpl(declaringBean);
            instance = activeContext.get(declaringBean, creationalContext);
         }

         DatabaseManager manager = (DatabaseManager)instance;
         ShutdownEvent event = (ShutdownEvent)eventContext.getEvent();
         manager.onStop(event);
      }

   }

   public String getDeclaringBeanIdentifier() {
      return "_gDfOXRR1FEAzSF1fHPp9_VUxZw";
   }

   public String toString() {
      return "Observer [method=com.melrinia.transporter.cdcwriter.db.DatabaseManager#onStop(io.quarkus.runtime.ShutdownEvent)]";
   }

   // Throws any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
