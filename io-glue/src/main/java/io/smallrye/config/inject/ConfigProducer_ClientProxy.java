/*
 * Stands in for the application-scoped ConfigProducer wherever it is injected. It extends
 * ConfigProducer, and each public method looks up the current contextual instance through the
 * bean's context and forwards the call to it. The constructor resolves the bean and its context
 * once, from the container, by bean identifier. The instance itself is fetched again on every call
 * rather than stored here, so the context alone controls its creation and lifetime. A running
 * container is required when the proxy is built.
 */
package io.smallrye.config.inject;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.smallrye.config.ConfigValue;
import io.smallrye.config.SmallRyeConfig;

import jakarta.enterprise.inject.spi.InjectionPoint;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.Set;
import java.util.function.Supplier;

public class ConfigProducer_ClientProxy extends ConfigProducer implements ClientProxy {
  /**
   * Null only while the ConfigProducer constructor runs, before this class's constructor has
   * assigned it. Each forwarding method checks for that case.
   */
  private final InjectableBean bean;

  private final InjectableContext context;

  public ConfigProducer_ClientProxy(String beanId) {
    // requireContainer fails when no container is running, so a proxy can only be built after the
    // container has started.
    ArcContainer container = Arc.requireContainer();
    InjectableBean bean = container.bean(beanId);
    this.bean = bean;
    // Takes the first context registered for the bean's scope; an empty list would throw here.
    this.context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
  }

  private ConfigProducer delegate() {
    // Resolves the instance through the scope context on each call instead of keeping it in a
    // field.
    return (ConfigProducer) ClientProxies.getApplicationScopedDelegate(context,bean);
  }

  @Override
  public Object arc_contextualInstance() {
    // Exposes the real instance behind the proxy; the producer-method beans call their producer
    // methods on this object directly.
    return delegate();
  }

  @Override
  public InjectableBean arc_bean() {
    return bean;
  }

  public Byte produceByteConfigProperty(InjectionPoint arg1) {
    // If this runs during superclass construction, bean is still null, so the inherited
    // implementation runs on the proxy itself instead of on a delegate.
    if (bean == null) {
      return super.produceByteConfigProperty( arg1);
    }
    ConfigProducer instance = delegate();
    // Every forwarding method follows this pattern: fetch the delegate, then call the same method
    // on it with the same argument.
    return instance.produceByteConfigProperty( arg1);
  }

  public <T> Supplier<T> produceSupplierConfigProperty(InjectionPoint arg1) {
    if (bean == null) {
      return super.produceSupplierConfigProperty( arg1);
    }
    ConfigProducer instance = delegate();
    return instance.produceSupplierConfigProperty( arg1);
  }

  public OptionalLong produceOptionalLongConfigProperty(InjectionPoint arg1) {
    if (bean == null) {
      return super.produceOptionalLongConfigProperty( arg1);
    }
    ConfigProducer instance = delegate();
    return instance.produceOptionalLongConfigProperty( arg1);
  }

  public String produceStringConfigProperty(InjectionPoint arg1) {
    if (bean == null) {
      return super.produceStringConfigProperty( arg1);
    }
    ConfigProducer instance = delegate();
    return instance.produceStringConfigProperty( arg1);
  }

  public ConfigValue produceConfigValue(InjectionPoint arg1) {
    if (bean == null) {
      return super.produceConfigValue( arg1);
    }
    ConfigProducer instance = delegate();
    return instance.produceConfigValue( arg1);
  }

  public Float produceFloatConfigProperty(InjectionPoint arg1) {
    if (bean == null) {
      return super.produceFloatConfigProperty( arg1);
    }
    ConfigProducer instance = delegate();
    return instance.produceFloatConfigProperty( arg1);
  }

  public Short produceShortConfigProperty(InjectionPoint arg1) {
    if (bean == null) {
      return super.produceShortConfigProperty( arg1);
    }
    ConfigProducer instance = delegate();
    return instance.produceShortConfigProperty( arg1);
  }

  public <T> List<T> producesListConfigProperty(InjectionPoint arg1) {
    if (bean == null) {
      return super.producesListConfigProperty( arg1);
    }
    ConfigProducer instance = delegate();
    return instance.producesListConfigProperty( arg1);
  }

  /**
   * Forwarded like the others, though the getConfig producer bean calls getConfig on the unwrapped
   * instance and bypasses this method.
   */
  public SmallRyeConfig getConfig() {
    if (bean == null) {
      return super.getConfig();
    }
    ConfigProducer instance = delegate();
    return instance.getConfig();
  }

  public OptionalDouble produceOptionalDoubleConfigProperty(InjectionPoint arg1) {
    if (bean == null) {
      return super.produceOptionalDoubleConfigProperty( arg1);
    }
    ConfigProducer instance = delegate();
    return instance.produceOptionalDoubleConfigProperty( arg1);
  }

  public Boolean produceBooleanConfigProperty(InjectionPoint arg1) {
    if (bean == null) {
      return super.produceBooleanConfigProperty( arg1);
    }
    ConfigProducer instance = delegate();
    return instance.produceBooleanConfigProperty( arg1);
  }

  public <T> Set<T> producesSetConfigProperty(InjectionPoint arg1) {
    if (bean == null) {
      return super.producesSetConfigProperty( arg1);
    }
    ConfigProducer instance = delegate();
    return instance.producesSetConfigProperty( arg1);
  }

  public OptionalInt produceOptionalIntConfigProperty(InjectionPoint arg1) {
    if (bean == null) {
      return super.produceOptionalIntConfigProperty( arg1);
    }
    ConfigProducer instance = delegate();
    return instance.produceOptionalIntConfigProperty( arg1);
  }

  public Long getLongValue(InjectionPoint arg1) {
    if (bean == null) {
      return super.getLongValue( arg1);
    }
    ConfigProducer instance = delegate();
    return instance.getLongValue( arg1);
  }

  public Character produceCharacterConfigProperty(InjectionPoint arg1) {
    if (bean == null) {
      return super.produceCharacterConfigProperty( arg1);
    }
    ConfigProducer instance = delegate();
    return instance.produceCharacterConfigProperty( arg1);
  }

  public <T> Optional<T> produceOptionalConfigProperty(InjectionPoint arg1) {
    if (bean == null) {
      return super.produceOptionalConfigProperty( arg1);
    }
    ConfigProducer instance = delegate();
    return instance.produceOptionalConfigProperty( arg1);
  }

  /**
   * toString is forwarded as well, so printing the proxy shows the delegate's text rather than the
   * proxy's.
   */
  public String toString() {
    if (bean == null) {
      return super.toString();
    }
    ConfigProducer instance = delegate();
    return instance.toString();
  }

  public Integer getIntegerValue(InjectionPoint arg1) {
    if (bean == null) {
      return super.getIntegerValue( arg1);
    }
    ConfigProducer instance = delegate();
    return instance.getIntegerValue( arg1);
  }

  public Double produceDoubleConfigProperty(InjectionPoint arg1) {
    if (bean == null) {
      return super.produceDoubleConfigProperty( arg1);
    }
    ConfigProducer instance = delegate();
    return instance.produceDoubleConfigProperty( arg1);
  }

  public <K, V> Map<K, V> producesMapConfigProperty(InjectionPoint arg1) {
    if (bean == null) {
      return super.producesMapConfigProperty( arg1);
    }
    ConfigProducer instance = delegate();
    return instance.producesMapConfigProperty( arg1);
  }
}
