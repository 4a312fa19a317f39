/*
 * Describes an application-scoped, default, synthetic CDI bean for SmallRyeManagedExecutor that
 * has no parameters and no injected references. The constructor loads its type set through the
 * thread context class loader. create wraps the CreationalContext and asks a provider function,
 * registered in ArcRecorder.syntheticBeanProviders under a fixed key, for the instance, turning a
 * missing provider, a failure or a null result into CreationException. get(CreationalContext)
 * hands out a lazily built client proxy rather than the instance, and bean equality rests solely
 * on the identifier string.
 */
package io.smallrye.context;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl;
import io.quarkus.arc.runtime.ArcRecorder;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

public class SmallRyeManagedExecutor_GmZEhoO7TWfgjaVOAj3fHO9IsnA_Synthetic_Bean
    implements InjectableBean, Supplier {
  private final Set types;
  private final Map params;
  /**
   * Volatile so a proxy written by one thread is seen by others that call get(CreationalContext).
   */
  private volatile SmallRyeManagedExecutor_GmZEhoO7TWfgjaVOAj3fHO9IsnA_Synthetic_ClientProxy proxy;
  
  public SmallRyeManagedExecutor_GmZEhoO7TWfgjaVOAj3fHO9IsnA_Synthetic_Bean() {
    try {
      ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
      ClassLoader unusedLoader = null;
      // Passing false loads the class without running its static initializers; a
      // ClassNotFoundException falls to the catch below.
      Class managedExecutorType = Class.forName("org.eclipse.microprofile.context.ManagedExecutor", false, classLoader);
      ClassLoader otherUnusedLoader = null;
      // The bean is exposed as three types: ManagedExecutor, Object and SmallRyeManagedExecutor.
      Class[] beanTypes = new Class[]{managedExecutorType, Object.class, Class.forName("io.smallrye.context.SmallRyeManagedExecutor", false, classLoader)};
      this.types = Sets.of(beanTypes);
      classLoader = Thread.currentThread().getContextClassLoader();
      this.params = Map.of();
      return;
    } catch (Throwable e) {
      // rethrow throws the original Throwable itself, checked or not; the surrounding throw is
      // never reached and only ends the block.
      throw rethrow(e);
    }
  }
  
  public Object createSynthetic(SyntheticCreationalContext context) {
    // A null lookup means no provider is registered under this key yet, which the message ties to
    // RUNTIME_INIT versus STATIC_INIT ordering.
    Function provider = (Function)ArcRecorder.syntheticBeanProviders.get("io_smallrye_context_SmallRyeManagedExecutor_c8a6ee336643116a9fee059a268fd28fbb8024a8");
    if (provider == null) {
      throw new CreationException("Synthetic bean instance for io.smallrye.context.SmallRyeManagedExecutor not initialized yet: io_smallrye_context_SmallRyeManagedExecutor_c8a6ee336643116a9fee059a268fd28fbb8024a8\n\t- a synthetic bean initialized during RUNTIME_INIT must not be accessed during STATIC_INIT\n\t- RUNTIME_INIT build steps that require access to synthetic beans initialized during RUNTIME_INIT should consume the SyntheticBeansRuntimeInitBuildItem");
    } else {
      return provider.apply(context);
    }
  }
  
  /**
   * Builds the real instance that the proxy later delegates to. Any exception from the provider is
   * wrapped with the bean identifier, and a null result is rejected because an application-scoped
   * bean must produce an instance. The outer catch rethrows RuntimeExceptions, including those
   * CreationExceptions, unchanged and wraps only checked exceptions.
   */
  public SmallRyeManagedExecutor create(CreationalContext context) {
    try {
      Map injectedReferences = Map.of();
      // The wrapper carries the empty params map and an empty reference map, so the provider sees
      // no parameters or injected beans.
      SyntheticCreationalContextImpl syntheticContext = new SyntheticCreationalContextImpl(context, this.params, injectedReferences);
      SmallRyeManagedExecutor executor = null;
      try {
        executor = (SmallRyeManagedExecutor)this.createSynthetic(syntheticContext);
      } catch (Exception e) {
        StringBuilder builder = new StringBuilder();
        throw new CreationException(builder.append("Error creating synthetic bean [").append("GmZEhoO7TWfgjaVOAj3fHO9IsnA").append("]: ").append(e).toString(), e);
      }
      
      if (executor == null) {
        StringBuilder builder = new StringBuilder();
        throw new CreationException(builder.append("Null contextual instance was produced by a normal scoped synthetic bean: ").append(this).toString());
      } else {
        return executor;
      }
    } catch (Exception e) {
      if (e instanceof RuntimeException) {
        RuntimeException runtimeException = (RuntimeException)e;
        throw runtimeException;
      } else {
        throw new CreationException(e);
      }
    }
  }
  
  /**
   * As a Supplier the bean yields itself, not an executor instance.
   */
  public Object get() {
    return this;
  }
  
  /**
   * Returns the shared client proxy; the contextual instance is only looked up when a proxy method
   * runs.
   */
  public SmallRyeManagedExecutor get(CreationalContext context) {
    return this.proxy();
  }
  
  public String getIdentifier() {
    return "GmZEhoO7TWfgjaVOAj3fHO9IsnA";
  }
  
  public Set getTypes() {
    return this.types;
  }
  
  public Class getScope() {
    return ApplicationScoped.class;
  }
  
  public Class getBeanClass() {
    return SmallRyeManagedExecutor.class;
  }
  
  public Class getImplementationClass() {
    return SmallRyeManagedExecutor.class;
  }
  
  /**
   * Marked as a default bean, so another bean of a matching type can take its place.
   */
  public boolean isDefaultBean() {
    return true;
  }
  
  public InjectableBean.Kind getKind() {
    return InjectableBean.Kind.SYNTHETIC;
  }
  
  public boolean isSuppressed() {
    return false;
  }
  
  /**
   * Any InjectableBean with the same identifier counts as equal, whatever its class.
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (other == null) {
      return false;
    } else if (!(other instanceof InjectableBean)) {
      return false;
    } else {
      InjectableBean bean = (InjectableBean)other;
      return "GmZEhoO7TWfgjaVOAj3fHO9IsnA".equals(bean.getIdentifier());
    }
  }
  
  /**
   * A constant hash fits equals, since equal beans share the one identifier.
   */
  public int hashCode() {
    return -121388833;
  }
  
  public String toString() {
    return Beans.toString(this);
  }
  
  /**
   * Reads the volatile field once so the null check and the return act on the same value; the
   * first call builds the proxy and stores it for later calls.
   */
  private SmallRyeManagedExecutor_GmZEhoO7TWfgjaVOAj3fHO9IsnA_Synthetic_ClientProxy proxy() {
    SmallRyeManagedExecutor_GmZEhoO7TWfgjaVOAj3fHO9IsnA_Synthetic_ClientProxy current = this.proxy;
    if (current == null) {
      SmallRyeManagedExecutor_GmZEhoO7TWfgjaVOAj3fHO9IsnA_Synthetic_ClientProxy created = new SmallRyeManagedExecutor_GmZEhoO7TWfgjaVOAj3fHO9IsnA_Synthetic_ClientProxy("GmZEhoO7TWfgjaVOAj3fHO9IsnA");
      this.proxy = created;
      return created;
    } else {
      return current;
    }
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // At the call site T is inferred as RuntimeException, so the erased cast lets a checked
    // Throwable leave without being declared or wrapped.
    throw (T) thrown;
  }
}
