/*
 * Forwards DeltaTableConvertorFactory calls, getConvertor and toString, to the single factory held
 * in the application context. It looks up the bean and its context once, in the constructor.
 */
package com.melrinia.transporter.cdcwriter.bassink.deltatable;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

public class DeltaTableConvertorFactory_ClientProxy extends DeltaTableConvertorFactory implements ClientProxy {

   private final InjectableBean bean;
   private final InjectableContext context;

   public DeltaTableConvertorFactory_ClientProxy (String beanId) {
      ArcContainer container = Arc.requireContainer();
      InjectableBean bean = container.bean(beanId);
      this.bean = bean;
      this.context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
   }

   private DeltaTableConvertorFactory arc$delegate () {
      // Asks the context on every call. The first time, the context creates the factory through
      // its bean.
      return ((DeltaTableConvertorFactory) ClientProxies.getApplicationScopedDelegate(context, bean));
   }

   @Override
   public Object arc_contextualInstance () {
      return arc$delegate();
   }

   public InjectableBean arc_bean () {
      return this.bean;
   }

   @Override
   public DeltaTableConvertor getConvertor () {
      // A null bean means the superclass constructor is still running, so the inherited method
      // runs on the proxy itself.
      if (this.bean == null) {
         return super.getConvertor();
      }
      return arc$delegate().getConvertor();
   }

   @Override
   public String toString () {
      if (this.bean == null) {
         return super.toString();
      }
      return arc$delegate().toString();
   }
}
