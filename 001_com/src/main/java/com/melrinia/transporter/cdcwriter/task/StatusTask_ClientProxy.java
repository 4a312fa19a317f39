/*
 * Forwards calls on StatusTask to the application-scoped instance the container holds. That
 * instance is resolved again, through the first context registered for the bean's scope, on every
 * call. startReportingStatus, onStop and toString each delegate to it, or run the superclass body
 * when the bean field is unset.
 */
package com.melrinia.transporter.cdcwriter.task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.quarkus.runtime.ShutdownEvent;

public class StatusTask_ClientProxy extends StatusTask implements ClientProxy {
  private final InjectableBean bean;
  private final InjectableContext context;

  public StatusTask_ClientProxy(java.lang.String bean) {
    ArcContainer container = Arc.container();
    this.bean = container.bean(bean);
    context = container.getContexts(this.bean.getScope()).get(0);
  }

  private StatusTask arc$delegate() {
    // No instance is cached here; each call asks the context through ClientProxies.
    return (StatusTask) ClientProxies.getApplicationScopedDelegate(context, bean);
  }

  @Override
  public java.lang.Object arc_contextualInstance() {
    return arc$delegate();
  }

  public InjectableBean arc_bean() {
    return bean;
  }
  @Override
  public void startReportingStatus(java.lang.String status) {
    // The bean field is null only during the superclass constructor, before this class assigns its
    // fields.
    if (bean != null) {
      arc$delegate().startReportingStatus(status);
    } else {
      super.startReportingStatus(status);
    }
  }
  
  @Override
  public void onStop(ShutdownEvent event) {
    if (bean != null) {
      arc$delegate().onStop(event);
    } else {
      super.onStop(event);
    }
  }
  @Override
  public java.lang.String toString() {
    if (bean != null) {
      return arc$delegate().toString();
    } else {
      return super.toString();
    }
  }
}
