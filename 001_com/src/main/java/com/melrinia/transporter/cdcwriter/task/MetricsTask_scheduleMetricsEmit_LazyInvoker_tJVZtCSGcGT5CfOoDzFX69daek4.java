/*
 * Defers creating the shared scheduleMetricsEmit invoker, and with it the bean lookup, until the
 * first invoke.
 */
package com.melrinia.transporter.cdcwriter.task;

import jakarta.enterprise.invoke.Invoker;

public class MetricsTask_scheduleMetricsEmit_LazyInvoker_tJVZtCSGcGT5CfOoDzFX69daek4 implements Invoker {
   public Object invoke(Object instance, Object[] arguments) {
      return MetricsTask_scheduleMetricsEmit_Invoker_tJVZtCSGcGT5CfOoDzFX69daek4.get().invoke(instance, arguments);
   }
}
