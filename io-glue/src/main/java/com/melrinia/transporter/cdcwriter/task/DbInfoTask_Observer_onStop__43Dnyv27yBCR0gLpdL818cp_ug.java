/*
 * Delivers the Quarkus ShutdownEvent to DbInfoTask.onStop. The constructor stores a supplier for
 * the declaring bean and loads the observed event type, and notify() fetches the bean, looks up
 * the active application context, takes the existing DbInfoTask instance or has the context create
 * one, then passes the event on.
 */
package com.melrinia.transporter.cdcwriter.task;

public class DbInfoTask_Observer_onStop__43Dnyv27yBCR0gLpdL818cp_ug implements io.quarkus.arc.InjectableObserverMethod<Object>
{
  private final java.util.function.Supplier declaringProviderSupplier;
  private final java.lang.reflect.Type observedType;
  
  public DbInfoTask_Observer_onStop__43Dnyv27yBCR0gLpdL818cp_ug(java.util.function.Supplier declaringProviderSupplier)  {
    try
    {
      this.declaringProviderSupplier = declaringProviderSupplier;
      
      // Loaded without initialization via the context class loader; getObservedType reports it so
      // that only ShutdownEvent is routed here.
      this.observedType = Class.forName("io.quarkus.runtime.ShutdownEvent", false, Thread.currentThread().getContextClassLoader());
    }
    catch(Throwable t)
    {
      throw rethrow(t);
    }
  }
  
  public java.lang.Class getBeanClass()  {
    return com.melrinia.transporter.cdcwriter.task.DbInfoTask.class;
  }
  
  public java.lang.reflect.Type getObservedType()  {
    return observedType;
  }
  
  public java.lang.String getDeclaringBeanIdentifier()  {
    return "AC1UBKHrqZgKlKzdTVdHX4x6aKI";
  }
  
  @Override
  public java.lang.String toString()  {
    return "Observer [method=com.melrinia.transporter.cdcwriter.task.DbInfoTask#onStop(io.quarkus.runtime.ShutdownEvent)]";
  }
  
  public void notify(jakarta.enterprise.inject.spi.EventContext p0)  {
    // The supplier yields the DbInfoTask bean itself, whose get() returns this, and that bean
    // serves as the key into the context.
    jakarta.enterprise.context.spi.Contextual declaringBeanInstance = (jakarta.enterprise.context.spi.Contextual)declaringProviderSupplier.get();
    jakarta.enterprise.context.spi.Context context = io.quarkus.arc.Arc.requireContainer().getActiveContext(jakarta.enterprise.context.ApplicationScoped.class);
    // If no application context is active, the event is dropped and onStop is not called.
    if (context == null) {
      return;
    }
    com.melrinia.transporter.cdcwriter.task.DbInfoTask localInstance = (com.melrinia.transporter.cdcwriter.task.DbInfoTask)context
      .get(declaringBeanInstance);
    // With no instance yet, the context creates one under a fresh creational context, so onStop
    // can run on an instance built only for this event.
    if (localInstance == null) {
      localInstance = (com.melrinia.transporter.cdcwriter.task.DbInfoTask)context
        .get(declaringBeanInstance,
        new io.quarkus.arc.impl.CreationalContextImpl(declaringBeanInstance));
      
    }
    // The cast holds because this observer is registered only for ShutdownEvent.
    io.quarkus.runtime.ShutdownEvent event = (io.quarkus.runtime.ShutdownEvent)p0
      .getEvent();
    localInstance.onStop(event);
  }
  
  // Rethrows any throwable unchecked
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T  {
    throw (T) t;
  }
}
