/*
 * Exposes the TransactionSynchronizationRegistry returned by
 * NarayanaJtaProducers.transactionSynchronizationRegistry() as an application-scoped bean. Callers
 * of get receive a client proxy that is built once and shared; the proxy obtains the real registry
 * from the application context, which calls create to produce it. create borrows a producer object
 * from the declaring bean, calls the producer method, rejects a null result, and destroys the
 * producer object once the result is in hand.
 */
package io.quarkus.narayana.jta.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.inject.IllegalProductException;
import jakarta.transaction.NarayanaJtaProducers_ProducerMethod_transactionSynchronizationRegistry_bBrh9sABV2TvKl0YN2UrqpBUvbU_ClientProxy;

import java.util.Set;
import java.util.function.Supplier;

public class NarayanaJtaProducers_ProducerMethod_transactionSynchronizationRegistry_bBrh9sABV2TvKl0YN2UrqpBUvbU_Bean
    implements InjectableBean, Supplier {

  private final java.util.Set types;
  private final Supplier declaringProviderSupplier;
  /**
   * Lazily built shared proxy. It is volatile so other threads see it fully constructed; a race
   * may build two proxies, and the last one written is kept.
   */
  private volatile NarayanaJtaProducers_ProducerMethod_transactionSynchronizationRegistry_bBrh9sABV2TvKl0YN2UrqpBUvbU_ClientProxy proxy;

  /**
   * Builds the proxy on the first call from this bean's identifier, so the proxy resolves back to
   * this bean through the container.
   */
  private NarayanaJtaProducers_ProducerMethod_transactionSynchronizationRegistry_bBrh9sABV2TvKl0YN2UrqpBUvbU_ClientProxy proxy() {
    NarayanaJtaProducers_ProducerMethod_transactionSynchronizationRegistry_bBrh9sABV2TvKl0YN2UrqpBUvbU_ClientProxy p = proxy;
    if (p == null) {
      p = new NarayanaJtaProducers_ProducerMethod_transactionSynchronizationRegistry_bBrh9sABV2TvKl0YN2UrqpBUvbU_ClientProxy("lmEKIG6swx5tqVnzBfhCqyhD0w0");
      proxy = p;
    }
    return p;
  }

  public NarayanaJtaProducers_ProducerMethod_transactionSynchronizationRegistry_bBrh9sABV2TvKl0YN2UrqpBUvbU_Bean(
      Supplier declaringProviderSupplier) {
    try {
      java.lang.ClassLoader tccl = Thread.currentThread().getContextClassLoader();
      types = Sets.of(
          Class.forName("jakarta.transaction.TransactionSynchronizationRegistry",false, tccl),
          Object.class);

      this.declaringProviderSupplier = declaringProviderSupplier;
    } catch (java.lang.Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public jakarta.transaction.TransactionSynchronizationRegistry create(
      jakarta.enterprise.context.spi.CreationalContext creationalContext) {
    try {
      final Object declaringProvider = declaringProviderSupplier.get();
      // A context owned by this bean rather than the caller's, so the producer object and its
      // dependents are released together by the destroy below.
      CreationalContextImpl disposerContext = new CreationalContextImpl(this);;
      Object producerRecord = ((InjectableReferenceProvider) declaringProvider).get(disposerContext);
      jakarta.transaction.TransactionSynchronizationRegistry result = ((io.quarkus.narayana.jta.runtime.NarayanaJtaProducers) producerRecord).transactionSynchronizationRegistry();
      // A normal-scoped product is reached through a proxy, so null is refused with
      // IllegalProductException. Because it is a RuntimeException, the catch below rethrows it
      // unchanged.
      if (result == null) {
        throw new IllegalProductException(
        "Normal scoped producer method may not return null: io.quarkus.narayana.jta.runtime.NarayanaJtaProducers.transactionSynchronizationRegistry()");
      }
      // Destroying the producer record
      ((io.quarkus.arc.InjectableBean) declaringProvider).destroy(producerRecord, disposerContext);
      
      return result;
    } catch (java.lang.Exception e) {
      // Checked exceptions are wrapped in CreationException; unchecked ones propagate as they are.
      if(e instanceof RuntimeException) {
        throw (RuntimeException) e;
      } else {
        throw new jakarta.enterprise.inject.CreationException(e);
      }
    }
  }

  @Override
  public Object get() {
    return this;
  }

  @Override
  public jakarta.transaction.TransactionSynchronizationRegistry get(jakarta.enterprise.context.spi.CreationalContext creationalContext) {
    // Hands out the shared proxy, not the registry itself; the given context is unused.
    return proxy();
  }

  @Override
  public String getIdentifier() {
    return "lmEKIG6swx5tqVnzBfhCqyhD0w0";
  }

  @Override
  public Set getTypes() {
    return types;
  }

  @Override
  public Class getScope() {
    return jakarta.enterprise.context.ApplicationScoped.class;
  }

  @Override
  public InjectableBean getDeclaringBean() {
    // Looked up through the supplier on every call instead of being cached.
    return (io.quarkus.arc.InjectableBean) declaringProviderSupplier.get();
  }

  @Override
  public Class getBeanClass() {
    return NarayanaJtaProducers.class;
  }

  @Override
  public Class getImplementationClass() {
    return jakarta.transaction.TransactionSynchronizationRegistry.class;
  }

  @Override
  public io.quarkus.arc.InjectableBean.Kind getKind() {
    return io.quarkus.arc.InjectableBean.Kind.PRODUCER_METHOD;
  }

  @Override
  public boolean isSuppressed() {
    return false;
  }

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
    // Equality depends only on the identifier reported by the other bean.
    return "lmEKIG6swx5tqVnzBfhCqyhD0w0".equals(((InjectableBean) other).getIdentifier());
  }

  @Override
  public int hashCode() {
    return 1165658931;
  }

  @Override
  public String toString() {
    return Beans.toString(this);
  }

  // Rethrows any throwable without wrapping it, checked ones included
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    // The cast is erased, so the original throwable propagates unwrapped; the return type only
    // allows the throw sneakyThrow(t) form used in the constructor.
    throw (T) t;
  }
}
