/*
 * Registers ConfigProducer.produceBooleanConfigProperty as the producer of Boolean values for
 * injection points qualified with ConfigProperty. On each get, create fetches the declaring
 * ConfigProducer as a client proxy and unwraps its real instance. It then resolves the requesting
 * InjectionPoint through an InjectionPointProvider in a child of the caller's creational context
 * and passes it to the producer method. Each injection point can therefore receive a different
 * Boolean. The type set, qualifiers and identifier are fixed when the bean is constructed.
 */
package io.smallrye.config.inject;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableBean.Kind;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InjectionPointProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.spi.InjectionPoint;

import java.io.Serializable;
import java.lang.constant.Constable;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

/**
 * ArC generated bean for the producer method {@link ConfigProducer#produceBooleanConfigProperty(InjectionPoint)}
 */
public class ConfigProducer_ProducerMethod_produceBooleanConfigProperty_vanAxwNEeXT5HCx4jOWn3otsCog_Bean implements InjectableBean, Supplier {
  private final Set types;

  /**
   * Qualifiers for matching: Any, and a ConfigProperty literal made from an empty string and a
   * fixed string.
   */
  private final Set qualifiers;

  private final Supplier declaringProviderSupplier;

  private final Supplier injectProviderSupplier;

  public ConfigProducer_ProducerMethod_produceBooleanConfigProperty_vanAxwNEeXT5HCx4jOWn3otsCog_Bean(Supplier declaringProviderSupplier) {
    Thread.currentThread().getContextClassLoader();
    Set types=null;
    // The full Boolean type closure, with Comparable<Boolean> expressed as a parameterized type,
    // so injection points of any of these types can match.
    types = Sets.of(Serializable.class,java.lang.Boolean.class,new ParameterizedTypeImpl(java.lang.Comparable.class, java.lang.Boolean.class),java.lang.Object.class,Constable.class);
    this.types = types;
    Set qualifiers=null;
    qualifiers = Sets.of(Any.Literal.INSTANCE,new ConfigProperty_ArcAnnotationLiteral("","org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
    this.qualifiers = qualifiers;
    this.declaringProviderSupplier = declaringProviderSupplier;
    // One InjectionPointProvider is created here and reused by every create call.
    this.injectProviderSupplier = new FixedValueSupplier(new InjectionPointProvider());

  }

  public Boolean create(CreationalContext creationalContext) {
    try {
                InjectableReferenceProvider injectableReferenceProvider_0 = ((InjectableReferenceProvider)this.declaringProviderSupplier.get());
                // A new context owned by this bean is used for the declaring bean, independent of
                // the caller's context.
                CreationalContextImpl ctx_1 = new CreationalContextImpl(this);
                // The cast requires the declaring provider to return a ClientProxy.
                ClientProxy declaringProvider_2 = (ClientProxy) injectableReferenceProvider_0.get(ctx_1);
                InjectableReferenceProvider injectableReferenceProvider_3 = ((InjectableReferenceProvider)this.injectProviderSupplier.get());
                // A child of the caller's context, so the InjectionPoint obtained is the one for
                // the injection currently being served.
                CreationalContextImpl ctx_4 = CreationalContextImpl.child(injectableReferenceProvider_3, creationalContext);
                InjectionPoint injectProvider_5 = (InjectionPoint)injectableReferenceProvider_3.get(ctx_4);

      // Invokes the producer method on the unwrapped instance rather than through the proxy.
      java.lang.Boolean instance = ((ConfigProducer)declaringProvider_2.arc_contextualInstance()).produceBooleanConfigProperty(injectProvider_5);
      return instance;

    } catch (Exception e) {
      // Checked exceptions are wrapped in CreationException; runtime ones pass through unchanged.
      if(e instanceof RuntimeException) {
        throw (RuntimeException) e;
      } else {
        throw new CreationException(e);
      }
    }

  }

  @Override
  public Set getTypes() {
    return types;
  }

  @Override
  public Set getQualifiers() {
    return qualifiers;
  }

  @Override
  public boolean equals(Object obj) {
      if((obj == this)) {
            return true;
          } 
            if(obj == null) {
            return false;
          } 
            if(!(obj instanceof InjectableBean)) {
            return false;
          } 
      return "C7-z9VomcZ-4mpIBJIN7wb4XuBw".equals(((InjectableBean) obj).getIdentifier());
  }

  @Override
  public int hashCode() {
    // The fixed hash stays consistent with equals, which compares identifiers only.
    return -1339220259;
  }

  @Override
  public String toString() {
    return Beans.toString(this);
  }

  @Override
  public Object get() {
    return this;
  }

  @Override
  public Boolean get(CreationalContext arg0) {
    Boolean instance = this.create(arg0);
    // arg0 must be a CreationalContextImpl. The result is added to the parent context only when
    // dependent instances were collected while creating it.
    if(((CreationalContextImpl)arg0).hasDependentInstances()) {
      CreationalContextImpl.addDependencyToParent(this, instance, arg0);
    }
    return instance;
  }

  @Override
  public String getIdentifier() {
    return "C7-z9VomcZ-4mpIBJIN7wb4XuBw";
  }

  @Override
  public Class getBeanClass() {
    return ConfigProducer.class;
  }

  @Override
  public boolean isSuppressed() {
    return false;
  }

  @Override
  public InjectableBean getDeclaringBean() {
    // The declaring bean is read from the supplier on every call rather than cached.
    return ((InjectableBean)this.declaringProviderSupplier.get());
  }

  @Override
  public InjectableBean.Kind getKind() {
    return InjectableBean.Kind.PRODUCER_METHOD;
  }

  @Override
  public Class getImplementationClass() {
    return Boolean.class;
  }
}
