/*
 * Stands in for CredentialRefresherFactory wherever it is injected. It resolves the bean and its
 * scope's first context once, when constructed, then forwards getCredentialRefresher and toString
 * to the instance that context holds.
 */
package com.melrinia.transporter.cdcwriter.task.configtask.credentialrefresher;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

public class CredentialRefresherFactory_ClientProxy extends CredentialRefresherFactory implements ClientProxy {
   private final InjectableBean bean;
   private final InjectableContext context;

   public CredentialRefresherFactory_ClientProxy(String identifier) {
      ArcContainer container = Arc.container();
      this.bean = container.bean(identifier);
      this.context = container.getContexts(this.bean.getScope()).get(0);
   }

   private CredentialRefresherFactory arc$delegate() {
      InjectableBean bean = this.bean;
      return (CredentialRefresherFactory)ClientProxies.getApplicationScopedDelegate(this.context, bean);
   }

   public Object arc_contextualInstance() {
      return this.arc$delegate();
   }

   public InjectableBean arc_bean() {
      return this.bean;
   }

   public String toString() {
      return this.bean != null ? this.arc$delegate().toString() : super.toString();
   }

   /**
    * The name goes unchanged to the real factory. The inherited method runs on the proxy only
    * while bean is still null, which happens only during the superclass constructor.
    */
   public Runnable getCredentialRefresher(String name) {
      return this.bean != null ? this.arc$delegate().getCredentialRefresher(name) : super.getCredentialRefresher(name);
   }
}
