/*
 * Stands in for DbInfoTask wherever it is injected: on construction it looks up its bean and the
 * application-scoped context, and onStop, onRegisterSuccess and toString are forwarded to the
 * instance that context holds.
 */
package com.melrinia.transporter.cdcwriter.task;

public class DbInfoTask_ClientProxy extends com.melrinia.transporter.cdcwriter.task.DbInfoTask implements io.quarkus.arc.ClientProxy
{
  private final io.quarkus.arc.InjectableBean bean;
  private final io.quarkus.arc.InjectableContext context;
  
  public DbInfoTask_ClientProxy(java.lang.String beanId)  {
    io.quarkus.arc.ArcContainer container;
    
    container = io.quarkus.arc.Arc.requireContainer();
    bean = container.bean(beanId);
    // Uses the first context registered for the bean's scope, which is ApplicationScoped.
    context = (io.quarkus.arc.InjectableContext) container.getContexts(bean.getScope()).get(0);
  }
  
  private com.melrinia.transporter.cdcwriter.task.DbInfoTask delegate()  {
    // Resolved on each call rather than cached, so every forwarded call reaches the context's
    // current instance.
    return (com.melrinia.transporter.cdcwriter.task.DbInfoTask) io.quarkus.arc.impl.ClientProxies.getApplicationScopedDelegate(context, bean);
  }
  
  @Override
  public void onStop(io.quarkus.runtime.ShutdownEvent event)  {
    // bean is still null if this runs from the superclass constructor, before the field is
    // assigned; the inherited body then runs on the proxy itself.
    if (bean == null) {
      super.onStop(event);
      return;
    }
    delegate().onStop(event);
  }
  
  @Override
  public void onRegisterSuccess(java.lang.String host)  {
    if (bean == null) {
      super.onRegisterSuccess(host);
      return;
    }
    delegate().onRegisterSuccess(host);
  }
  
  @Override
  public java.lang.Object arc_contextualInstance()  {
    // Gives container code direct access to the real instance behind the proxy.
    return delegate();
  }
  
  public io.quarkus.arc.InjectableBean arc_bean()  {
    return bean;
  }
  
  @Override
  public java.lang.String toString()  {
    if (bean == null) {
      return super.toString();
    }
    return delegate().toString();
  }
}
