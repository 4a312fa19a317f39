/*
 * Calls MetricsTask.scheduleMetricsEmit for an event-bus message, passing the message body as a
 * String. One shared invoker per class is created lazily by get.
 */
package com.melrinia.transporter.cdcwriter.task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.core.eventbus.Message;

import jakarta.enterprise.context.spi.Contextual;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.invoke.Invoker;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class MetricsTask_scheduleMetricsEmit_Invoker_tJVZtCSGcGT5CfOoDzFX69daek4 implements Invoker {
   private static final AtomicReference INSTANCE = new AtomicReference();
   /**
    * Resolved when the invoker is constructed, so the container must already hold the bean with
    * this identifier.
    */
   private final Supplier target = (Supplier)Arc.container().bean("I3Dbn6Rsglwwn4SB1Ui1Ltd8uY8");

   public Object invoke(Object instance, Object[] arguments) {
      Object provider = this.target.get();
      // The root context owns anything created while obtaining the task, and it is released after
      // the call whether the call returns or throws.
      CreationalContextImpl rootContext = new CreationalContextImpl((Contextual)null);
      CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, rootContext);
      MetricsTask task = (MetricsTask)((InjectableReferenceProvider)provider).get(childContext);
      // The first argument must be a Message; its body is cast to String at the call, so another
      // body type fails there with ClassCastException, after which the catch still releases the
      // context.
      Object body = ((Message)arguments[0]).body();
      Object message = arguments[0];

      try {
         task.scheduleMetricsEmit((String)body);
         ((CreationalContext)rootContext).release();
         return null;
      } catch (Throwable e) {
         ((CreationalContext)rootContext).release();
         throw e;
      }
   }

   public static Invoker get() {
      AtomicReference reference = INSTANCE;
      Invoker invoker = (Invoker)reference.get();
      if (invoker == null) {
         // If two threads race, compareAndSet keeps only the first stored invoker and both threads
         // return that one.
         reference.compareAndSet((Object)null, new MetricsTask_scheduleMetricsEmit_Invoker_tJVZtCSGcGT5CfOoDzFX69daek4());
         invoker = (Invoker)reference.get();
      }

      return invoker;
   }
}
