/*
 * Stands in for the application-scoped LifecycleManager wherever it is injected. Each overridden
 * method forwards to the current contextual instance, which is fetched from the scope's context on
 * every call. The bean and the context are fixed at construction from the bean identifier.
 */
package io.smallrye.context.jta.context.propagation;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

public class JtaContextProvider$LifecycleManager_ClientProxy extends JtaContextProvider.LifecycleManager implements ClientProxy {
   private final InjectableBean bean;
   private final InjectableContext context;
   private JtaContextProvider.LifecycleManager arc$delegate() {
      return (JtaContextProvider.LifecycleManager) ClientProxies.getApplicationScopedDelegate(context, bean);
   }
   public JtaContextProvider$LifecycleManager_ClientProxy(String beanId) {
      ArcContainer container = null;
      InjectableBean bean = null;
      InjectableContext context = null;
      container = Arc.requireContainer();
      bean = container.bean(beanId);
      this.bean = bean;
      // Takes the first context registered for the bean's scope. If the lookup by identifier found
      // no bean, getScope throws here, so a constructed proxy always has a bean.
      context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
      this.context = context;
   }
   public Object arc_contextualInstance() {
      return this.arc$delegate();
   }
   public InjectableBean arc_bean() {
      return this.bean;
   }
   public JtaContextProvider.LifecycleManager setProvider(JtaContextProvider provider) {
      // bean is null only while the superclass constructor runs, before this class assigns its
      // fields, so such calls act on the proxy object itself.
      return this.bean==null ? super.setProvider(provider) : this.arc$delegate().setProvider(provider);
   }
   public JtaContextProvider getProvider() {
      return this.bean==null ? super.getProvider() : this.arc$delegate().getProvider();
   }
   public String toString() {
      return this.bean==null ? super.toString() : this.arc$delegate().toString();
   }
   public void shutdown() {
      if (bean == null) {
         super.shutdown();
      } else {
         this.arc$delegate().shutdown();
      }
   }
}
