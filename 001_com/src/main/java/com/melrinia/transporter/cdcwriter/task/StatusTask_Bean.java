/*
 * Describes the application-scoped StatusTask bean to the container and builds its instances. The
 * constructor receives suppliers for four dependencies. The TaskIntervalConfig and DatabaseConfig
 * suppliers are wrapped so each knows its injection point, meaning the StatusTask constructor and
 * the parameter position. get hands out one lazily made client proxy, while create builds a real
 * StatusTask by resolving every dependency and calling the four-argument constructor. Bean
 * identity rests on a fixed identifier string, used by equals, the proxy and the observer.
 */
package com.melrinia.transporter.cdcwriter.task;

import com.melrinia.transporter.cdcwriter.data.ConnectorStatusManager;
import com.melrinia.transporter.cdcwriter.db.DatabaseConfig;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Set;
import java.util.function.Supplier;

import org.melrinia.transporter_rw_service.DefaultApi;

/**
 * ApplicationScoped
 */
public class StatusTask_Bean
    implements InjectableBean, Supplier {

  /**
   * The types this bean can be injected as: StatusTask and Object.
   */
  private final Set types;
  /**
   * volatile so that a proxy stored by one thread is seen by the others.
   */
  private volatile StatusTask_ClientProxy proxy;
  private final Supplier defaultApiProvider;
  private final Supplier connectorStatusManagerProvider;
  private final Supplier taskIntervalConfigProvider;
  private final Supplier databaseConfigProvider;

  /**
   * The field is read once into a local, so the null check and the return use the same value. Two
   * racing threads may each build a proxy and the last write wins; both proxies resolve the same
   * bean by identifier.
   */
  private StatusTask_ClientProxy proxy() {
    StatusTask_ClientProxy proxy = this.proxy;
    if (proxy == null) {
      proxy = new StatusTask_ClientProxy("vWMthBdOwBVvGecCuNenuTNhxeg");
      this.proxy = proxy;
    }
    return proxy;
  }

  public StatusTask_Bean(Supplier taskIntervalConfigProvider,
        Supplier defaultApiProvider,
        Supplier databaseConfigProvider,
        Supplier connectorStatusManagerProvider) {
    try {
      Constructor constructor;
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      Set qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
      Set annotations = Collections.emptySet();
      // The constructor is looked up only to describe the injection point; its parameter order is
      // interval config, API, database config, status manager.
      constructor = Reflections.findConstructor(
                StatusTask.class,
                com.melrinia.transporter.cdcwriter.task.TaskIntervalConfig.class,
            org.melrinia.transporter_rw_service.DefaultApi.class,
            com.melrinia.transporter.cdcwriter.db.DatabaseConfig.class,
            com.melrinia.transporter.cdcwriter.data.ConnectorStatusManager.class
      );
      // Position 0 is the TaskIntervalConfig parameter, so resolving this dependency sees that
      // parameter as its current injection point.
      this.taskIntervalConfigProvider = new FixedValueSupplier(new CurrentInjectionPointProvider(
          this,
          taskIntervalConfigProvider,
          Class.forName("com.melrinia.transporter.cdcwriter.task.TaskIntervalConfig", false, cl),
          qualifiers,
          annotations,
          constructor,
          0, false
      ));
      // The DefaultApi and ConnectorStatusManager suppliers are stored as given, without
      // injection-point wrapping.
      this.defaultApiProvider = defaultApiProvider;
      qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
      annotations = Collections.emptySet();
      // Same constructor lookup as above, repeated for the second wrapped parameter.
      constructor = Reflections.findConstructor(
                StatusTask.class,
                com.melrinia.transporter.cdcwriter.task.TaskIntervalConfig.class,
            org.melrinia.transporter_rw_service.DefaultApi.class,
            com.melrinia.transporter.cdcwriter.db.DatabaseConfig.class,
            com.melrinia.transporter.cdcwriter.data.ConnectorStatusManager.class
      );
      // Position 2 is the DatabaseConfig parameter in the constructor found above.
      this.databaseConfigProvider = new FixedValueSupplier(new CurrentInjectionPointProvider(
          this,
          databaseConfigProvider,
          Class.forName("com.melrinia.transporter.cdcwriter.db.DatabaseConfig", false, cl),
          qualifiers,
          annotations,
          constructor,
          2, false
      ));
      this.connectorStatusManagerProvider = connectorStatusManagerProvider;
      // The types are loaded by name through the context class loader, like the wrapped parameter
      // types.
      this.types = Sets.of(Class.forName("com.melrinia.transporter.cdcwriter.task.StatusTask", false, cl), java.lang.Object.class);
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  @Override
  public java.lang.String getIdentifier() {
    return "vWMthBdOwBVvGecCuNenuTNhxeg";
  }

  @Override
  public java.lang.Object get() {
    return this;
  }

  private StatusTask doCreate(CreationalContext creationalContext) {
    Object o1 = taskIntervalConfigProvider.get();
    // Each dependency is resolved under a child of the caller's creational context, so what it
    // creates is tied to this StatusTask's creational context.
    Object o2 = ((InjectableReferenceProvider) o1).get(CreationalContextImpl.child((InjectableReferenceProvider) o1, creationalContext));
    Object o3 = defaultApiProvider.get();
    Object o4 = ((InjectableReferenceProvider) o3).get(CreationalContextImpl.child((InjectableReferenceProvider) o3, creationalContext));
    Object o5 = databaseConfigProvider.get();
    Object o6 = ((InjectableReferenceProvider) o5).get(CreationalContextImpl.child((InjectableReferenceProvider) o5, creationalContext));
    Object o7 = connectorStatusManagerProvider.get();
    Object o8 = ((InjectableReferenceProvider) o7).get(CreationalContextImpl.child((InjectableReferenceProvider) o7, creationalContext));
    // The argument order must match the constructor's parameters, or the casts above would pass
    // the wrong objects.
    StatusTask instance = new StatusTask((TaskIntervalConfig) o2, (DefaultApi) o4, (DatabaseConfig) o6, (ConnectorStatusManager) o8);
    return instance;
  }

  @Override
  public StatusTask create(CreationalContext creationalContext) {
    try {
      return doCreate(creationalContext);
    } catch (Exception e) {
      // Runtime exceptions pass through unchanged; only checked ones are wrapped in
      // CreationException.
      if(e instanceof RuntimeException) {
        throw (RuntimeException) e;
      } else {
        throw new CreationException(e);
      }
    }
  }

  @Override
  public StatusTask get(CreationalContext creationalContext) {
    // Returns the shared proxy, not a new StatusTask; real instances are built by create.
    return proxy();
  }

  public Set getTypes() {
    return types;
  }

  @Override
  public Class getScope() {
    return ApplicationScoped.class;
  }

  public Class getBeanClass() {
    return StatusTask.class;
  }

  public boolean isSuppressed() {
    return false;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (other == null) {
      return false;
    } else if (other instanceof InjectableBean) {
      // Any InjectableBean with the same identifier counts as equal, even when it is a different
      // object.
      return "vWMthBdOwBVvGecCuNenuTNhxeg".equals(((InjectableBean)other).getIdentifier());
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // A constant hash stays consistent with equals, which depends only on the fixed identifier.
    return 958092809;
  }

  @Override
  public java.lang.String toString() {
    return Beans.toString(this);
  }

  // Rethrows any throwable without wrapping it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
