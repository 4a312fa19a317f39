/*
 * Stands in for the application-scoped RegisterTask bean by sending every call to the one instance
 * the container holds for it. The constructor finds the bean by its identifier and takes the first
 * context registered for that bean's scope. Each overridden method then hands the call to that
 * instance, or runs the superclass body when the bean field is still unset.
 */
package com.melrinia.transporter.cdcwriter.task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.quarkus.runtime.StartupEvent;

public class RegisterTask_ClientProxy extends RegisterTask implements ClientProxy {
  private final InjectableBean bean;
  private final InjectableContext context;

  public RegisterTask_ClientProxy(java.lang.String bean) {
    ArcContainer container = Arc.container();
    this.bean = container.bean(bean);
    context = container.getContexts(this.bean.getScope()).get(0);
  }

  /**
   * Resolves the contextual instance again on each call instead of keeping it in a field.
   */
  private RegisterTask arc$delegate() {
    return (RegisterTask) ClientProxies.getApplicationScopedDelegate(context, bean);
  }

  @Override
  public java.lang.Object arc_contextualInstance() {
    return arc$delegate();
  }

  public InjectableBean arc_bean() {
    return bean;
  }

  @Override
  public java.lang.String toString() {
    if (bean != null) {
      return arc$delegate().toString();
    } else {
      return super.toString();
    }
  }

  @Override
  public void register() {
    // The bean field is null only while the superclass constructor runs, before this class assigns
    // it, so calls made during construction go to the superclass body.
    if (bean != null) {
      arc$delegate().register();
    } else {
      super.register();
    }
  }
  
  @Override
  public void onStart(StartupEvent event) {
    if (bean != null) {
      arc$delegate().onStart(event);
    } else {
      super.onStart(event);
    }
  }
}
