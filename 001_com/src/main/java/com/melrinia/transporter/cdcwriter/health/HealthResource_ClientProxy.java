/*
 * Stands in for the application-scoped HealthResource, forwarding check and toString to the
 * instance that the application context holds for the bean with the given identifier.
 */
package com.melrinia.transporter.cdcwriter.health;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import org.eclipse.microprofile.health.HealthCheckResponse;

public class HealthResource_ClientProxy extends HealthResource implements ClientProxy {
   private final InjectableBean bean;
   private final InjectableContext context;

   public HealthResource_ClientProxy(String identifier) {
      ArcContainer container = Arc.container();
      InjectableBean bean = container.bean(identifier);
      this.bean = bean;
      this.context = (InjectableContext)container.getContexts(bean.getScope()).get(0);
   }

   private HealthResource delegate() {
      InjectableBean bean = this.bean;
      InjectableContext context = this.context;
      // Each call asks the context again, so the proxy itself keeps no instance.
      return (HealthResource)ClientProxies.getApplicationScopedDelegate(context, bean);
   }

   public Object arc_contextualInstance() {
      return this.delegate();
   }

   public InjectableBean arc_bean() {
      return this.bean;
   }

   public String toString() {
      // A null bean means the HealthResource constructor is still running, before this subclass's
      // fields are set, so the superclass code answers instead.
      return this.bean != null ? this.delegate().toString() : super.toString();
   }

   public HealthCheckResponse check() {
      return this.bean != null ? this.delegate().check() : super.check();
   }
}
