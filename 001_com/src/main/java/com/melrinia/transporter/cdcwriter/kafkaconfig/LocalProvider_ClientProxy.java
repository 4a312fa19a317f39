/*
 * Stands in for LocalProvider wherever it is injected, forwarding each call to the current
 * application-scoped instance. The constructor finds the bean by identifier and takes the first
 * context registered for its scope. delegate asks ClientProxies for the contextual instance from
 * that context on every call.
 */
package com.melrinia.transporter.cdcwriter.kafkaconfig;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.Map;

public class LocalProvider_ClientProxy extends LocalProvider implements ClientProxy {
  private final InjectableBean bean;

  private final InjectableContext context;

  public LocalProvider_ClientProxy(String beanIdentifier) {
    ArcContainer arcContainer = Arc.container();
    this.bean = arcContainer.bean(beanIdentifier);
    // Only the first context registered for the bean's scope is used.
    this.context = (InjectableContext)arcContainer.getContexts(this.bean.getScope()).get(0);
  }

  private LocalProvider delegate() {
    InjectableBean injectableBean = this.bean;
    // Called on every forwarded method, so callers always reach the instance currently held by the
    // context.
    return (LocalProvider)ClientProxies.getApplicationScopedDelegate(this.context, injectableBean);
  }

  public Object arc_contextualInstance() {
    return delegate();
  }

  public InjectableBean arc_bean() {
    return this.bean;
  }

  public String toString() {
    // bean is null while the LocalProvider superclass constructor is still running, because this
    // class's fields are not yet assigned. Calls made then fall back to the superclass code.
    if (this.bean != null)
      return delegate().toString(); 
    return super.toString();
  }

  public Map<String, Object> getBasicConfig() {
    if (this.bean != null)
      return delegate().getBasicConfig(); 
    return super.getBasicConfig();
  }

  public Map<String, Object> getDataConfig() {
    if (this.bean != null)
      return delegate().getDataConfig(); 
    return super.getDataConfig();
  }
}
