/*
 * Delivers the container's shutdown event to MetricsTask.onStop on the actual application-scoped
 * instance, not through its proxy. The declaring bean comes from the supplier given at
 * construction, and the observed type is ShutdownEvent.
 */
package com.melrinia.transporter.cdcwriter.task;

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

public class MetricsTask_Observer_onStop_cjwLEXI8V9fARZyGOUqj3zpt54c implements InjectableObserverMethod {
   private final Type observedType;
   private final Supplier declaringProviderSupplier;

   public MetricsTask_Observer_onStop_cjwLEXI8V9fARZyGOUqj3zpt54c(Supplier declaringProviderSupplier) {
      try {
         this.declaringProviderSupplier = declaringProviderSupplier;
         // Loaded by name without initialization through the context class loader; a failure
         // leaves the constructor unchanged.
         this.observedType = (Type)Class.forName("io.quarkus.runtime.ShutdownEvent", false, Thread.currentThread().getContextClassLoader());
      } catch (Throwable e) {
         throw $rethrow(e);
      }
   }

   public Type getObservedType() {
      return this.observedType;
   }

   public Class getBeanClass() {
      return MetricsTask.class;
   }

   public void notify(EventContext eventContext) {
      // The supplier yields the bean object itself, which then serves as the Contextual key for
      // the context lookups.
      Object declaringBean = this.declaringProviderSupplier.get();
      InjectableContext activeContext = Arc.container().getActiveContext(ApplicationScoped.class);
      // With no active application context the event is dropped and onStop is not called.
      if (activeContext != null) {
         Object instance = activeContext.get((Contextual)declaringBean);
         // If no instance exists yet, one is created now under a fresh creational context, so
         // onStop then runs on a newly built instance.
         if (instance == null) {
            CreationalContextImpl creationalContext = new CreationalContextImpl((Contextual)declaringBean);
            instance = activeContext.get((Contextual)declaringBean, creationalContext);
         }

         Object event = eventContext.getEvent();
         ((MetricsTask)instance).onStop((ShutdownEvent)event);
      }
   }

   public String getDeclaringBeanIdentifier() {
      return "I3Dbn6Rsglwwn4SB1Ui1Ltd8uY8";
   }

   public String toString() {
      return "Observer [method=com.melrinia.transporter.cdcwriter.task.MetricsTask#onStop(io.quarkus.runtime.ShutdownEvent)]";
   }

   // Rethrows any throwable without having to declare it.
   private static <T extends Throwable> RuntimeException $rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
