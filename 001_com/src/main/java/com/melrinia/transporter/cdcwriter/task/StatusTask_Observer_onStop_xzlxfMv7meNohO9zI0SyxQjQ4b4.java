/*
 * Delivers the ShutdownEvent to StatusTask.onStop. The constructor loads the observed type by name
 * without initializing it. On notification, the declaring bean is fetched from the supplier. Its
 * instance is looked up in the active application context and created there if missing, then
 * onStop is called with the event. When no application context is active, the event is not passed
 * on.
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

/**
 * Observer method callback
 */
public class StatusTask_Observer_onStop_xzlxfMv7meNohO9zI0SyxQjQ4b4
    implements InjectableObserverMethod {

  private final Type observedType;
  private final Supplier declaringProviderSupplier;

  public StatusTask_Observer_onStop_xzlxfMv7meNohO9zI0SyxQjQ4b4(Supplier declaringProviderSupplier) {
    try {
      this.declaringProviderSupplier = declaringProviderSupplier;
      this.observedType = Class.forName("io.quarkus.runtime.ShutdownEvent", false, Thread.currentThread().getContextClassLoader());
    } catch (Throwable e) {
      // A ClassNotFoundException from loading the event type escapes the constructor as is, not
      // wrapped.
      throw rethrow$(e);
    }
  }

  public Type getObservedType() {
    return observedType;
  }

  public Class<?> getBeanClass() {
    return StatusTask.class;
  }

  public void notify(EventContext eventContext) {
    Object declaringProvider = declaringProviderSupplier.get();
    InjectableContext appScopedCtx = Arc.container().getActiveContext(ApplicationScoped.class);
    if (appScopedCtx != null) {
      // The single-argument get returns null when no instance exists yet, and only then is one
      // created below.
      Object bean = appScopedCtx.get((Contextual) declaringProvider);
      if (bean == null) {
        // The creational context is keyed to the declaring bean and holds what the new instance
        // depends on.
        CreationalContextImpl<?> ctx = new CreationalContextImpl<>((Contextual) declaringProvider);
        bean = appScopedCtx.get((Contextual) declaringProvider, ctx);
      }
      ((StatusTask) bean).onStop((ShutdownEvent) eventContext.getEvent());
    }
  }

  public String getDeclaringBeanIdentifier() {
    // The same identifier that StatusTask_Bean reports, which ties this observer to that bean.
    return "vWMthBdOwBVvGecCuNenuTNhxeg";
  }

  @Override
  public String toString() {
    return "Observer [method=com.melrinia.transporter.cdcwriter.task.StatusTask#onStop(io.quarkus.runtime.ShutdownEvent)]";
  }

  // Rethrows any throwable without wrapping it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
