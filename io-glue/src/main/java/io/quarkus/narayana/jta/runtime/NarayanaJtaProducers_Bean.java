/*
 * Describes NarayanaJtaProducers to the container as a bean without injected dependencies. create
 * calls the no-argument constructor, and get builds a fresh instance on every call. The result is
 * linked to the caller's creational context only when that context already tracks dependent
 * instances.
 */
package io.quarkus.narayana.jta.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import java.util.Set;
import java.util.function.Supplier;

public class NarayanaJtaProducers_Bean implements InjectableBean, Supplier {

  private final java.util.Set types;

  public NarayanaJtaProducers_Bean() {
    try {
      java.lang.ClassLoader tccl = Thread.currentThread().getContextClassLoader();
      // The types are the class, loaded without initialization, and Object; a lookup failure is
      // rethrown unwrapped.
      types = Sets.of(
          Object.class, Class.forName("io.quarkus.narayana.jta.runtime.NarayanaJtaProducers",false, tccl));
    } catch (java.lang.Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public io.quarkus.narayana.jta.runtime.NarayanaJtaProducers create(
      jakarta.enterprise.context.spi.CreationalContext creationalContext) {
    try {
      // A checked exception from construction becomes CreationException; runtime ones propagate as
      // they are.
      return new NarayanaJtaProducers();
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
  public io.quarkus.narayana.jta.runtime.NarayanaJtaProducers get(jakarta.enterprise.context.spi.CreationalContext creationalContext) {
    NarayanaJtaProducers instance = create(creationalContext);
    // When the given context holds no dependent instances, the bookkeeping is skipped. Otherwise
    // the instance is registered with the parent so it is destroyed along with it. The cast
    // assumes the container's own context implementation.
    if (!((CreationalContextImpl) creationalContext).hasDependentInstances()) {
      return instance;
    }
    CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
    return instance;
  }

  @Override
  public String getIdentifier() {
    return "SOYpzBcoriFO7iRRNVTq1bygrMA";
  }

  @Override
  public Set getTypes() {
    return types;
  }

  @Override
  public Class getBeanClass() {
    return NarayanaJtaProducers.class;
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
    // Any InjectableBean with the same identifier is treated as equal.
    return "SOYpzBcoriFO7iRRNVTq1bygrMA".equals(((InjectableBean) other).getIdentifier());
  }

  @Override
  public int hashCode() {
    // A constant, shared by every instance of this class.
    return 566363849;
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
