/*
 * Stands in for the application-scoped AWS convertor wherever it is injected. It subclasses
 * AwsDeltaTableConvertor and forwards each overridden call to the instance held in the bean's
 * context. The constructor fixes the bean and its context once, and every forwarding method then
 * asks ClientProxies for the current instance. While the bean field is still null, calls fall
 * through to the inherited code instead.
 */
package com.melrinia.transporter.cdcwriter.bassink.deltatable;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.io.IOException;

import org.apache.kafka.common.TopicPartition;

public class AwsDeltaTableConvertor_ClientProxy extends AwsDeltaTableConvertor
    implements ClientProxy
{
   /**
    * Looks the bean up by identifier and takes the first context registered for its scope. If no
    * bean has that identifier, bean.getScope() throws a NullPointerException.
    */
   public AwsDeltaTableConvertor_ClientProxy(String beanId)
   {
      ArcContainer container = Arc.container();
      bean = (InjectableBean) container.bean(beanId);
      context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
   }

   private final InjectableBean bean;

   private final InjectableContext context;

   /**
    *
    * @return the proxied bean instance
    */
   private AwsDeltaTableConvertor arc$delegate()
   {
      InjectableBean bean = this.bean;
      // The delegate is fetched on every call rather than cached, so the proxy always reaches
      // whatever instance the context currently holds.
      return (AwsDeltaTableConvertor) ClientProxies.getApplicationScopedDelegate(context, bean);
   }

   public Object arc_contextualInstance()
   {
      return arc$delegate();
   }

   public InjectableBean arc_bean()
   {
      return bean;
   }

   /**
    * bean is null only while the superclass constructor runs, before this constructor assigns the
    * fields; a call made at that point runs the inherited method on the proxy itself. The other
    * forwarding methods follow the same rule.
    */
   public void dumpFile(TopicPartition arg0, String arg1, String arg2, byte[] arg3)
   {
      if(this.bean != null)
      {
         arc$delegate().dumpFile(arg0, arg1, arg2, arg3);
      } else
      {
         super.dumpFile(
             (org.apache.kafka.common.TopicPartition)arg0, arg1, arg2, (byte[])arg3);
      }
   }

   public String toString()
   {
      if(this.bean != null)
      {
         return arc$delegate().toString();
      }
      return super.toString();
   }

   public String logSeaFowlConvertCommand(Process arg0) throws IOException
   {
      if(this.bean != null)
      {
         return arc$delegate().logSeaFowlConvertCommand(arg0);
      }
      // An IOException thrown by the real instance reaches the caller unchanged.
      return super.logSeaFowlConvertCommand((java.lang.Process)arg0);
   }

   public String[] getSeafowlConvertCommand(String arg0, String arg1)
   {
      if(this.bean != null)
      {
         return arc$delegate().getSeafowlConvertCommand(arg0, arg1);
      }
      return super.getSeafowlConvertCommand(
          (java.lang.String)arg0, (java.lang.String)arg1);
   }

   public void convertDeltaTable(String arg0, String arg1)
   {
      if(this.bean != null)
      {
         arc$delegate().convertDeltaTable(arg0, arg1);
      } else
      {
         super.convertDeltaTable(
             (java.lang.String)arg0, (java.lang.String)arg1);
      }
   }
}
