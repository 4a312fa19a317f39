/*
 * Stands in for the application-scoped DatabaseManager: each overridden method fetches the current
 * instance from the application context found at construction and calls the same method on it.
 */
package com.melrinia.transporter.cdcwriter.db;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.quarkus.runtime.ShutdownEvent;

public class DatabaseManager_ClientProxy extends DatabaseManager implements ClientProxy {
   private final InjectableBean bean;
   private final InjectableContext context;

   public DatabaseManager_ClientProxy(String identifier) {
      ArcContainer container = Arc.container();
      InjectableBean bean = container.bean(identifier);
      this.bean = bean;
      // Takes the first context registered for the bean's scope.
      this.context = (InjectableContext)container.getContexts(bean.getScope()).get(0);
   }

   private DatabaseManager delegate() {
      InjectableBean bean = this.bean;
      InjectableContext context = this.context;
      return (DatabaseManager)ClientProxies.getApplicationScopedDelegate(context, bean);
   }

   public Object arc_contextualInstance() {
      return this.delegate();
   }

   public InjectableBean arc_bean() {
      return this.bean;
   }

   public void onStop(ShutdownEvent event) {
      // bean is null only while the DatabaseManager constructor runs, before this class's fields
      // are assigned, so calls made then go to the superclass code.
      if (this.bean != null) {
         this.delegate().onStop(event);
      } else {
         super.onStop(event);
      }
   }

   public String toString() {
      return this.bean != null ? this.delegate().toString() : super.toString();
   }

   public Database getDb(String name) {
      return this.bean != null ? this.delegate().getDb(name) : super.getDb(name);
   }
}
