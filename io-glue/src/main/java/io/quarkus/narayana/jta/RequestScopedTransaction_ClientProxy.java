/*
 * Stands in for RequestScopedTransaction as a subclass. Each overridden method looks up the bean's
 * instance in the context of its scope and forwards the call there, so one shared object always
 * reaches the instance of the current request. The bean and context are fixed once in the
 * constructor from the running container.
 */
package io.quarkus.narayana.jta;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

public class RequestScopedTransaction_ClientProxy extends RequestScopedTransaction implements ClientProxy {

  private final io.quarkus.arc.InjectableBean bean;
  private final io.quarkus.arc.InjectableContext context;

  public RequestScopedTransaction_ClientProxy(String beanId) {
    io.quarkus.arc.ArcContainer container = io.quarkus.arc.Arc.requireContainer();
    this.bean = container.bean(beanId);
    // Takes the first context registered for the bean's scope; the delegate lookup uses only that
    // single context.
    this.context = (InjectableContext)container.getContexts(bean.getScope()).get(0);
  }

  @Override
  public Object arc_contextualInstance() {
    return arc$delegate();
  }

  @Override
  public io.quarkus.arc.InjectableBean arc_bean() {
    return this.bean;
  }

  private io.quarkus.narayana.jta.RequestScopedTransaction arc$delegate() {
    return (io.quarkus.narayana.jta.RequestScopedTransaction)ClientProxies.getSingleContextDelegate(context, bean);
  }

  @Override
  public void begin(BeginOptions options) {
    io.quarkus.narayana.jta.RequestScopedTransaction local = null;
    // bean is null only while the superclass constructor runs, before this constructor assigns the
    // fields. Calls made during that time use the inherited code instead of a delegate.
    if (bean == null) {
      super.begin(options);
      return;
    }
    local = arc$delegate();
    local.begin(options);
  }

  @Override
  public String toString() {
    io.quarkus.narayana.jta.RequestScopedTransaction local = null;
    if (bean == null) {
      return super.toString();
    }
    local = arc$delegate();
    return local.toString();
  }

  @Override
  public void destroy() {
    io.quarkus.narayana.jta.RequestScopedTransaction local = null;
    if (bean == null) {
      super.destroy();
      return;
    }
    local = arc$delegate();
    local.destroy();
  }
}
