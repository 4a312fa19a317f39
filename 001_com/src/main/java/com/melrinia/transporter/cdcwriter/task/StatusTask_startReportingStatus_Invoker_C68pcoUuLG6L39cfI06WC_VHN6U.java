/*
 * Calls StatusTask.startReportingStatus with the body of an event-bus message. One shared invoker
 * is made on first use. Each invoke gets the bean's reference, which for this bean is its client
 * proxy. It passes the body of args[0], cast to String, and then releases the creational context.
 * The instance argument is not used, and the result is always null.
 */
package com.melrinia.transporter.cdcwriter.task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.core.eventbus.Message;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.invoke.Invoker;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class StatusTask_startReportingStatus_Invoker_C68pcoUuLG6L39cfI06WC_VHN6U implements Invoker {

  private static final AtomicReference INSTANCE = new AtomicReference();
  private final Supplier target;

  @Override
  public java.lang.Object invoke(java.lang.Object instance, java.lang.Object[] args) {
    Supplier target = this.target;
    InjectableReferenceProvider provider = (InjectableReferenceProvider) target.get();
    // The root creational context has no owning bean; it and its child are discarded after the
    // call.
    CreationalContext c = new CreationalContextImpl(null);
    StatusTask instance2 = (StatusTask)  provider.get(CreationalContextImpl.child(provider, c));
    try {
        instance2.startReportingStatus((String) ((Message)args[0]).body());
    } finally {
      // The context is released in finally, so it is freed even when startReportingStatus throws.
      c.release();
    }
    return null;
  }

  {
    // Runs in every constructor and looks up the StatusTask bean by its identifier.
    this.target = (Supplier) Arc.container().bean("vWMthBdOwBVvGecCuNenuTNhxeg");
  }

  public static Invoker get() {
    AtomicReference reference = INSTANCE;
    Invoker invoker = (Invoker) reference.get();
    if (invoker == null) {
      // When threads race, compareAndSet keeps only the first invoker; every caller then reads
      // back that stored one.
      reference.compareAndSet(null, new StatusTask_startReportingStatus_Invoker_C68pcoUuLG6L39cfI06WC_VHN6U());
      invoker = (Invoker) reference.get();
    }
    return invoker;
  }
}
