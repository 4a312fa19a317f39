/*
 * Routes the overridden calls on an injected SmallRyeHealthReporter to the application-scoped
 * instance held by the container. Health checks added or removed through any injection point, and
 * the configured timeout, outcome and properties, therefore all land on that one object. The proxy
 * keeps no reference to that instance and looks it up again through the scope's context on each
 * call. Synchronous reports and their Uni-returning variants, for liveness, readiness, startup,
 * wellness and groups, are forwarded the same way, as are toString and both registration
 * overloads.
 */
package io.smallrye.health;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.smallrye.health.api.AsyncHealthCheck;
import io.smallrye.mutiny.Uni;

import java.io.OutputStream;
import java.util.Map;

import org.eclipse.microprofile.health.HealthCheck;

public class SmallRyeHealthReporter_ClientProxy extends SmallRyeHealthReporter implements ClientProxy {
   private final InjectableBean bean;
   private final InjectableContext context;
   private SmallRyeHealthReporter arc$delegate() {
      return (SmallRyeHealthReporter) ClientProxies.getApplicationScopedDelegate(context, bean);
   }
   public SmallRyeHealthReporter_ClientProxy(String beanId) {
      ArcContainer container = null;
      InjectableBean bean = null;
      InjectableContext context = null;
      container = Arc.requireContainer();
      // Resolves the bean by the identifier passed in, and the first context for its scope is
      // kept. A missing bean makes getScope fail, so the bean field is set on every constructed
      // proxy.
      bean = container.bean(beanId);
      this.bean = bean;
      context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
      this.context = context;
   }
   /**
    * Exposes the real instance, for code that must get past the proxy.
    */
   public Object arc_contextualInstance() {
      return this.arc$delegate();
   }
   public InjectableBean arc_bean() {
      return this.bean;
   }
   public void removeHealthCheck(HealthCheck check) {
      // A null bean means the call came from the SmallRyeHealthReporter constructor, before this
      // subclass set its fields, and the proxy then serves the call itself.
      if (bean == null) {
         super.removeHealthCheck(check);
      } else {
         this.arc$delegate().removeHealthCheck(check);
      }
   }
   public Uni<SmallRyeHealth> getHealthGroupsAsync() {
      // The returned Uni is the one the delegate builds; the proxy adds no operators around it.
      return this.bean==null ? super.getHealthGroupsAsync() : this.arc$delegate().getHealthGroupsAsync();
   }
   public Uni<SmallRyeHealth> getHealthGroupAsync(String group) {
      return this.bean==null ? super.getHealthGroupAsync(group) : this.arc$delegate().getHealthGroupAsync(group);
   }
   public SmallRyeHealth getLiveness() {
      return this.bean==null ? super.getLiveness() : this.arc$delegate().getLiveness();
   }
   /**
    * The overloads for HealthCheck and AsyncHealthCheck are picked at compile time from the
    * argument's static type. Each one forwards to the method with the same signature on the
    * delegate.
    */
   public void addHealthCheck(HealthCheck check) {
      if (bean == null) {
         super.addHealthCheck(check);
      } else {
         this.arc$delegate().addHealthCheck(check);
      }
   }
   public SmallRyeHealth getStartup() {
      return this.bean==null ? super.getStartup() : this.arc$delegate().getStartup();
   }
   public SmallRyeHealth getWellness() {
      return this.bean==null ? super.getWellness() : this.arc$delegate().getWellness();
   }
   public void reportHealth(OutputStream stream, SmallRyeHealth health) {
      if (bean == null) {
         super.reportHealth(stream, health);
      } else {
         this.arc$delegate().reportHealth(stream, health);
      }
   }
   public SmallRyeHealth getHealthGroup(String group) {
      return this.bean==null ? super.getHealthGroup(group) : this.arc$delegate().getHealthGroup(group);
   }
   public Uni<SmallRyeHealth> getLivenessAsync() {
      return this.bean==null ? super.getLivenessAsync() : this.arc$delegate().getLivenessAsync();
   }
   /**
    * The configuration setters change the shared instance, so the new values affect later reports
    * made through any proxy of this bean.
    */
   public void setHealthChecksConfigs(Map<String, Boolean> configs) {
      if (bean == null) {
         super.setHealthChecksConfigs(configs);
      } else {
         this.arc$delegate().setHealthChecksConfigs(configs);
      }
   }
   public void setAdditionalProperties(Map<String, String> properties) {
      if (bean == null) {
         super.setAdditionalProperties(properties);
      } else {
         this.arc$delegate().setAdditionalProperties(properties);
      }
   }
   public void setEmptyChecksOutcome(String outcome) {
      if (bean == null) {
         super.setEmptyChecksOutcome(outcome);
      } else {
         this.arc$delegate().setEmptyChecksOutcome(outcome);
      }
   }
   public Uni<SmallRyeHealth> getHealthAsync() {
      return this.bean==null ? super.getHealthAsync() : this.arc$delegate().getHealthAsync();
   }
   public SmallRyeHealth getHealthGroups() {
      return this.bean==null ? super.getHealthGroups() : this.arc$delegate().getHealthGroups();
   }
   /**
    * The int is forwarded as given; any range check belongs to the delegate.
    */
   public void setTimeoutSeconds(int timeoutSeconds) {
      if (bean == null) {
         super.setTimeoutSeconds(timeoutSeconds);
      } else {
         this.arc$delegate().setTimeoutSeconds(timeoutSeconds);
      }
   }
   /**
    * Once the proxy is constructed, printing it shows the delegate's toString and not a
    * description of the proxy.
    */
   public String toString() {
      return this.bean==null ? super.toString() : this.arc$delegate().toString();
   }
   public void addHealthCheck(AsyncHealthCheck check) {
      if (bean == null) {
         super.addHealthCheck(check);
      } else {
         this.arc$delegate().addHealthCheck(check);
      }
   }
   public Uni<SmallRyeHealth> getReadinessAsync() {
      return this.bean==null ? super.getReadinessAsync() : this.arc$delegate().getReadinessAsync();
   }
   public Uni<SmallRyeHealth> getStartupAsync() {
      return this.bean==null ? super.getStartupAsync() : this.arc$delegate().getStartupAsync();
   }
   public Uni<SmallRyeHealth> getWellnessAsync() {
      return this.bean==null ? super.getWellnessAsync() : this.arc$delegate().getWellnessAsync();
   }
   /**
    * The same null-bean rule holds as for the other mutators: only calls made during construction
    * reach super.
    */
   public void removeHealthCheck(AsyncHealthCheck check) {
      if (bean == null) {
         super.removeHealthCheck(check);
      } else {
         this.arc$delegate().removeHealthCheck(check);
      }
   }
   public SmallRyeHealth getReadiness() {
      return this.bean==null ? super.getReadiness() : this.arc$delegate().getReadiness();
   }
   /**
    * Forwarded on the caller's thread; the proxy adds no timeout or caching of its own.
    */
   public SmallRyeHealth getHealth() {
      return this.bean==null ? super.getHealth() : this.arc$delegate().getHealth();
   }
}
