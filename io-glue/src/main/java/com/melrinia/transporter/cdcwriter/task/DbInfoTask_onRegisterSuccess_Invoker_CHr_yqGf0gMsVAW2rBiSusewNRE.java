/*
 * Calls DbInfoTask.onRegisterSuccess with the body of an event bus Message, one shared invoker
 * serving all calls.
 */
package com.melrinia.transporter.cdcwriter.task;

public class DbInfoTask_onRegisterSuccess_Invoker_CHr_yqGf0gMsVAW2rBiSusewNRE implements jakarta.enterprise.invoke.Invoker
{
  /**
   * The cast to Supplier works because the bean's get() returns the bean itself; the lookup
   * happens once, when the invoker is built.
   */
  private final java.util.function.Supplier instance = (java.util.function.Supplier) io.quarkus.arc.Arc.requireContainer().bean("AC1UBKHrqZgKlKzdTVdHX4x6aKI");
  
  /**
   * Holds the single invoker, filled on the first call to get().
   */
  private static final java.util.concurrent.atomic.AtomicReference INSTANCE = new java.util.concurrent.atomic.AtomicReference();
  
  @Override
  public java.lang.Object invoke(java.lang.Object instance, java.lang.Object[] args)  {
    // The instance argument is not used; each call obtains the task through the bean, which yields
    // the shared client proxy, under a fresh creational context.
    jakarta.enterprise.context.spi.CreationalContext ctx = new io.quarkus.arc.impl.CreationalContextImpl(null);
    io.quarkus.arc.InjectableReferenceProvider taskInstanceProvider = (io.quarkus.arc.InjectableReferenceProvider)this.instance.get();
    io.quarkus.arc.impl.CreationalContextImpl taskCreationalContext = io.quarkus.arc.impl.CreationalContextImpl.child(taskInstanceProvider, ctx);
    java.lang.Object task = taskInstanceProvider.get(taskCreationalContext);
    // args[0] must be a Message whose body is a String, or the casts throw ClassCastException.
    java.lang.Object parameter = ((io.vertx.core.eventbus.Message)args[0]).body();
    try
    {
      ((com.melrinia.transporter.cdcwriter.task.DbInfoTask)task).onRegisterSuccess((java.lang.String)parameter);
      return null;
    }
    finally
    {
      // Runs even if onRegisterSuccess throws, releasing anything created for this call.
      ctx.release();
    }
  }
  
  public static jakarta.enterprise.invoke.Invoker get()  {
    java.lang.Object invoker = INSTANCE.get();
    if (invoker == null) {
      // compareAndSet keeps the first stored invoker when threads race, and the re-read hands that
      // same invoker to every caller.
      INSTANCE.compareAndSet(null, new com.melrinia.transporter.cdcwriter.task.DbInfoTask_onRegisterSuccess_Invoker_CHr_yqGf0gMsVAW2rBiSusewNRE());
      invoker = INSTANCE.get();
    }
    return (jakarta.enterprise.invoke.Invoker)invoker;
  }
}
