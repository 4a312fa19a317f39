/*
 * Exposes the TransactionManager returned by NarayanaJtaProducers.transactionManager() as a
 * singleton bean. get asks the container's active singleton context for the instance, and that
 * context calls create when none exists yet. create fetches a producer object through the
 * declaring bean, calls the producer method on it, and then destroys that object right away,
 * keeping only the returned manager.
 */
package io.quarkus.narayana.jta.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.transaction.TransactionManager;

import java.util.Set;
import java.util.function.Supplier;

public class NarayanaJtaProducers_ProducerMethod_transactionManager_Os6a0HTynkqxcHcQ_YQRuvEP3gk_Bean
    implements InjectableBean, Supplier {

  private final java.util.Set types;
  /**
   * Supplies the declaring bean, which both provides producer objects and destroys them
   * afterwards.
   */
  private final Supplier declaringProviderSupplier;

  public NarayanaJtaProducers_ProducerMethod_transactionManager_Os6a0HTynkqxcHcQ_YQRuvEP3gk_Bean(Supplier declaringProviderSupplier) {
    try {
      java.lang.ClassLoader tccl = Thread.currentThread().getContextClassLoader();
      types = Sets.of(
          Class.forName("jakarta.transaction.TransactionManager",false, tccl),
          Object.class);

      this.declaringProviderSupplier = declaringProviderSupplier;
    } catch (java.lang.Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public TransactionManager create(
      jakarta.enterprise.context.spi.CreationalContext creationalContext) {
    try {
      final Object declaringProvider = declaringProviderSupplier.get();
      // A fresh context owned by this bean is used instead of the one passed in. The producer
      // object and its dependents are then released by the destroy call below rather than being
      // tied to the caller.
      CreationalContextImpl disposerContext = new CreationalContextImpl(this);;
      Object producerRecord = ((InjectableReferenceProvider) declaringProvider).get(disposerContext);
      TransactionManager result = ((io.quarkus.narayana.jta.runtime.NarayanaJtaProducers) producerRecord).transactionManager();
      // Destroying the producer record
      ((io.quarkus.arc.InjectableBean) declaringProvider).destroy(producerRecord, disposerContext);
      
      // A null result is returned as is, with no check; only normal scopes forbid null, and
      // Singleton is a pseudo-scope.
      return result;
    } catch (java.lang.Exception e) {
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
  public TransactionManager get(jakarta.enterprise.context.spi.CreationalContext creationalContext) {
    // No client proxy is used: the real TransactionManager comes straight from the singleton
    // context, which creates it once on first use. The given context is replaced by a new one for
    // this bean.
    return (TransactionManager) Arc.requireContainer().getActiveContext(jakarta.inject.Singleton.class).get(this,
        new CreationalContextImpl(this));
  }

  @Override
  public String getIdentifier() {
    return "XZn1aFYD-9DumRnDI9f7_3MlpDg";
  }

  @Override
  public Set getTypes() {
    return types;
  }

  @Override
  public Class getScope() {
    return jakarta.inject.Singleton.class;
  }

  @Override
  public InjectableBean getDeclaringBean() {
    // Resolved through the supplier on every call rather than stored.
    return (io.quarkus.arc.InjectableBean) declaringProviderSupplier.get();
  }

  @Override
  public Class getBeanClass() {
    return NarayanaJtaProducers.class;
  }

  @Override
  public Class getImplementationClass() {
    // The implementation class reported is the interface type itself, as the producer method
    // declares it.
    return TransactionManager.class;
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
    return "XZn1aFYD-9DumRnDI9f7_3MlpDg".equals(((InjectableBean) other).getIdentifier());
  }

  @Override
  public int hashCode() {
    // A constant, so all instances of this class hash alike.
    return -14597166;
  }

  @Override
  public String toString() {
    return Beans.toString(this);
  }

  // Rethrows any throwable without wrapping it, checked ones included
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
