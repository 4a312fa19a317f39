/*
 * Acts as the client proxy for DataSourceHealthCheck: each call is forwarded to the current
 * application-scoped instance, which ClientProxies fetches from the context picked in the
 * constructor. The constructor finds the bean by identifier in the running container and takes the
 * first context registered for its scope. While the superclass constructor runs, bean is still
 * null, so any call made then falls back to the superclass code on the proxy itself.
 */
package io.quarkus.agroal.runtime.health;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.Map;

import javax.sql.DataSource;

import org.eclipse.microprofile.health.HealthCheckResponse;

public class DataSourceHealthCheck_ClientProxy extends DataSourceHealthCheck implements ClientProxy {

   private final InjectableBean bean;
   private final InjectableContext context;

   public DataSourceHealthCheck_ClientProxy(String identifier) {
      ArcContainer container = Arc.requireContainer();
      InjectableBean injectableBean = (InjectableBean) container.bean(identifier);
      this.bean = injectableBean;
      // Only the first context returned for the scope is used.
      this.context = (InjectableContext)container.getContexts(injectableBean.getScope()).get(0);
   }

   private DataSourceHealthCheck arc$delegate() {
      return (DataSourceHealthCheck) ClientProxies.getApplicationScopedDelegate(this.context, this.bean);
   }

   public Object arc_contextualInstance() {
      return this.arc$delegate();
   }

   public InjectableBean arc_bean() {
      return this.bean;
   }

   public Map<String, DataSource> getCheckedDataSources() {
      // Each forwarded method follows the same pattern: superclass code while bean is unset,
      // otherwise the delegate fetched fresh on every call.
      return this.bean == null ? super.getCheckedDataSources() : this.arc$delegate().getCheckedDataSources();
   }

   public void init() {
      if (this.bean == null) {
         super.init();
      } else {
         this.arc$delegate().init();
      }

   }

   public String toString() {
      return this.bean == null ? super.toString() : this.arc$delegate().toString();
   }

   public HealthCheckResponse call() {
      return this.bean == null ? super.call() : this.arc$delegate().call();
   }
}
