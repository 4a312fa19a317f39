/*
 * Subclass of DeltaTableConvertorFactory that is injected in place of the real factory. Each
 * overridden call looks up the application-scoped instance through ClientProxies and forwards to
 * it. The bean and its context are fixed in the constructor, and the inherited code runs only
 * while bean is still null during superclass construction.
 */
package com.melrinia.transporter.cdcwriter.bassink.deltatable;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

public class DeltaTableConvertorFactory_ClientProxy extends DeltaTableConvertorFactory
    implements ClientProxy
{
   public DeltaTableConvertorFactory_ClientProxy(String beanId)
   {
      ArcContainer container = Arc.container();
      bean = (InjectableBean) container.bean(beanId);
      // Binds the first context registered for the bean's scope; an unknown identifier fails here
      // with a NullPointerException.
      context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
   }

   private final InjectableBean bean;

   private final InjectableContext context;

   /**
    *
    * @return the proxied bean instance
    */
   private DeltaTableConvertorFactory arc$delegate()
   {
      InjectableBean bean = this.bean;
      // Looked up on every call rather than stored in the proxy.
      return (DeltaTableConvertorFactory) ClientProxies.getApplicationScopedDelegate(context, bean);
   }

   public Object arc_contextualInstance()
   {
      return arc$delegate();
   }

   public InjectableBean arc_bean()
   {
      return bean;
   }

   public String toString()
   {
      if(this.bean != null)
      {
         return arc$delegate().toString();
      }
      return super.toString();
   }

   /**
    * Forwarding means the choice of convertor happens in the real factory instance, not in the
    * proxy.
    */
   public DeltaTableConvertor getConvertor()
   {
      if(this.bean != null)
      {
         return arc$delegate().getConvertor();
      }
      return super.getConvertor();
   }
}
