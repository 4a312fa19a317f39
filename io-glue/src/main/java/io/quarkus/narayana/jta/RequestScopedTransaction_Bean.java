/*
 * Registers RequestScopedTransaction with the ArC container as a request-scoped bean. The
 * container calls create to build a real instance from three injected dependencies, while get
 * hands out one shared client proxy that reaches whichever instance belongs to the current
 * request. The constructor resolves the bean's types through the thread context class loader and
 * prepares a configuration provider that knows its injection point. destroy unwraps a proxy, lets
 * the instance clean up and then releases its creational context, logging failures instead of
 * propagating them.
 */
package io.quarkus.narayana.jta;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.UncaughtExceptions;
import io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration;

import jakarta.transaction.TransactionManager;
import jakarta.transaction.UserTransaction;

import java.util.Set;
import java.util.function.Supplier;

import org.jboss.logging.Logger;

public class RequestScopedTransaction_Bean implements InjectableBean, Supplier {

  private final java.util.Set types;
  /**
   * Cached client proxy, built lazily by proxy(). It is volatile so a proxy written by one thread
   * is seen fully constructed by others; two threads racing may each build one, and the last write
   * is kept.
   */
  private volatile RequestScopedTransaction_ClientProxy proxy;
  /**
   * Suppliers of reference providers for the constructor arguments, in parameter order: user
   * transaction, transaction manager, configuration.
   */
  private final Supplier injectProviderSupplier1;
  private final Supplier injectProviderSupplier2;
  private final Supplier injectProviderSupplier3;

  /**
   * Returns the cached proxy, building it on the first call. The proxy looks the bean up by the
   * same identifier that getIdentifier returns, so every copy reaches this bean.
   */
  private RequestScopedTransaction_ClientProxy proxy() {
    RequestScopedTransaction_ClientProxy p = proxy;
    if (p == null) {
      p = new RequestScopedTransaction_ClientProxy("Eal2KzLEQkBmS8kZbPK6P5s6A0k");
      proxy = p;
    }
    return p;
  }

  public RequestScopedTransaction_Bean(Supplier injectProviderSupplier1, Supplier injectProviderSupplier2, Supplier supplier) {
    try {
      java.lang.ClassLoader tccl = Thread.currentThread().getContextClassLoader();
      // The second argument false loads the class without initializing it; a
      // ClassNotFoundException escapes through sneakyThrow unwrapped.
      types = Sets.of(
          Class.forName("io.quarkus.narayana.jta.RequestScopedTransaction",false, tccl),
          Object.class);

      this.injectProviderSupplier1 = injectProviderSupplier1;
      this.injectProviderSupplier2 = injectProviderSupplier2;

      // The constructor taking UserTransaction, TransactionManager and
      // TransactionManagerConfiguration is recorded so the configuration's injection point can
      // name the member it belongs to.
      final java.lang.reflect.Constructor CONSTRUCTOR = Reflections.findConstructor(
        // Bean type
        RequestScopedTransaction.class,
        // Parameter types
        UserTransaction.class, TransactionManager.class, TransactionManagerConfiguration.class
      );
      final java.util.Set IP_ANNOTATION_1 = Set.of();
      // Unlike the first two providers, this one is wrapped so that while it resolves, the current
      // injection point is the constructor parameter at zero-based index 2 (the configuration),
      // with default qualifiers and no annotations. FixedValueSupplier returns this same wrapper
      // on every call.
      this.injectProviderSupplier3 = new FixedValueSupplier<>(new CurrentInjectionPointProvider(
        this,
        supplier,
        Class.forName("io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration",false, tccl),
        Qualifiers.IP_DEFAULT_QUALIFIERS,
        IP_ANNOTATION_1,
        CONSTRUCTOR,
        2,
        false));
    } catch (java.lang.Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public io.quarkus.narayana.jta.RequestScopedTransaction create(
      jakarta.enterprise.context.spi.CreationalContext creationalContext) {
    try {
      // Each dependency gets its own child of the given creational context, so whatever it creates
      // is tracked under the context of the instance being built.
      final Object provider = injectProviderSupplier1.get();
      CreationalContextImpl ctx = CreationalContextImpl.child((InjectableReferenceProvider) provider,creationalContext);
      Object userTransaction = ((InjectableReferenceProvider) provider).get(ctx);
      final Object provider2 = injectProviderSupplier2.get();
      CreationalContextImpl ctx2 = CreationalContextImpl.child((InjectableReferenceProvider) provider2,creationalContext);
      Object transactionManager = ((InjectableReferenceProvider) provider2).get(ctx2);
      final Object provider3 = injectProviderSupplier3.get();
      CreationalContextImpl ctx3 = CreationalContextImpl.child((InjectableReferenceProvider) provider3,creationalContext);
      Object configuration = ((InjectableReferenceProvider) provider3).get(ctx3);
      
      // Arguments are cast and passed in the order the recorded constructor declares them.
      return new RequestScopedTransaction(
        (UserTransaction) userTransaction, (TransactionManager) transactionManager, (io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration) configuration
      );
    } catch (java.lang.Exception e) {
      // Unchecked exceptions pass through unchanged; checked ones are wrapped in
      // CreationException.
      if(e instanceof RuntimeException) {
        throw (RuntimeException) e;
      } else {
        throw new jakarta.enterprise.inject.CreationException(e);
      }
    }
  }

  @Override
  public void destroy(Object instance, jakarta.enterprise.context.spi.CreationalContext creationalContext) {
    // The cast happens before the overload's try block, so a non-RequestScopedTransaction argument
    // throws ClassCastException rather than being logged.
    destroy((io.quarkus.narayana.jta.RequestScopedTransaction) instance, creationalContext);
  }

  public void destroy(io.quarkus.narayana.jta.RequestScopedTransaction instance, jakarta.enterprise.context.spi.CreationalContext creationalContext) {
    try {
      // If the argument is a client proxy, unwrap yields the underlying instance, so destroy runs
      // on the real object instead of being forwarded through a context lookup.
      io.quarkus.narayana.jta.RequestScopedTransaction toDestroy = (io.quarkus.narayana.jta.RequestScopedTransaction)ClientProxy.unwrap(instance);
      
      toDestroy.destroy();
      // Release runs only after destroy succeeds; if destroy throws, release is skipped and the
      // error is logged below.
      creationalContext.release();
    } catch (Throwable t) {
      Logger logger = UncaughtExceptions.LOGGER;
      String message = "Error occurred while destroying instance of CLASS bean [types=[io.quarkus.narayana.jta.RequestScopedTransaction, java.lang.Object], qualifiers=[@Any, @Default], target=io.quarkus.narayana.jta.RequestScopedTransaction]";
      // The stack trace is only logged when debug logging is enabled
      if (!logger.isDebugEnabled()) {
        logger.error(message + ": " + t);
      } else {
        logger.error(message, t);
      }
    }
  }

  @Override
  public Object get() {
    // As a Supplier the bean yields itself, so it can be passed wherever a provider supplier is
    // expected, as the constructor's arguments are.
    return this;
  }

  @Override
  public io.quarkus.narayana.jta.RequestScopedTransaction get(jakarta.enterprise.context.spi.CreationalContext creationalContext) {
    // Always returns the shared proxy, never a new instance, and the given context is ignored; the
    // proxy fetches the real instance for each call.
    return proxy();
  }

  @Override
  public String getIdentifier() {
    return "Eal2KzLEQkBmS8kZbPK6P5s6A0k";
  }

  @Override
  public Set getTypes() {
    return types;
  }

  @Override
  public Class getScope() {
    return jakarta.enterprise.context.RequestScoped.class;
  }

  @Override
  public Class getBeanClass() {
    return RequestScopedTransaction.class;
  }

  @Override
  public boolean isSuppressed() {
    return false;
  }

  /**
   * Equality is by identifier alone: any InjectableBean reporting the same identifier counts as
   * equal, whatever its class.
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other == null) {
      return false;
    }
    if (!(other instanceof InjectableBean)) {
      return false;
    }
    return "Eal2KzLEQkBmS8kZbPK6P5s6A0k".equals(((InjectableBean) other).getIdentifier());
  }

  @Override
  public int hashCode() {
    // A fixed value, so every instance of this class hashes alike.
    return -1028609224;
  }

  @Override
  public String toString() {
    return Beans.toString(this);
  }

  // Rethrows any throwable without wrapping it, checked ones included
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    // The cast to T is unchecked and erased, so the throwable is rethrown as is. The
    // RuntimeException return type only lets callers write throw sneakyThrow(t) and satisfy the
    // compiler's flow checks.
    throw (T) t;
  }
}
