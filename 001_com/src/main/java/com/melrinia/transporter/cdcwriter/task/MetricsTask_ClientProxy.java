/*
 * Stands in for MetricsTask wherever it is injected and forwards each call to the
 * application-scoped instance the container holds for the bean. This lets the instance be created
 * lazily and managed by its context without callers noticing. The bean and its context are looked
 * up once, in the constructor.
 */
package com.melrinia.transporter.cdcwriter.task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.quarkus.runtime.ShutdownEvent;

public class MetricsTask_ClientProxy extends MetricsTask implements ClientProxy {
   private final InjectableBean bean;
   private final InjectableContext context;

   public MetricsTask_ClientProxy(String beanIdentifier) {
      ArcContainer container = Arc.container();
      InjectableBean bean = container.bean(beanIdentifier);
      this.bean = bean;
      // Takes the first context registered for the bean's scope.
      this.context = (InjectableContext)container.getContexts(bean.getScope()).get(0);
   }

   private MetricsTask arc$delegate() {
      InjectableBean bean = this.bean;
      return (MetricsTask)ClientProxies.getApplicationScopedDelegate(this.context, bean);
   }

   public Object arc_contextualInstance() {
      return this.arc$delegate();
   }

   public InjectableBean arc_bean() {
      return this.bean;
   }

   /**
    * bean is null only while the MetricsTask constructor runs, before this constructor has
    * assigned it, so calls made then run on the proxy object itself.
    */
   public void scheduleMetricsEmit(String message) {
      if (this.bean != null) {
         this.arc$delegate().scheduleMetricsEmit(message);
      } else {
         super.scheduleMetricsEmit(message);
      }
   }

   public void onStop(ShutdownEvent event) {
      if (this.bean != null) {
         this.arc$delegate().onStop(event);
      } else {
         super.onStop(event);
      }
   }

   public String toString() {
      return this.bean != null ? this.arc$delegate().toString() : super.toString();
   }
}
