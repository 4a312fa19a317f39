/*
 * Stands in for LocalDeltaTableConvertor at injection points. Each overridden method is forwarded
 * to the one convertor instance that the application context holds, and the context creates that
 * instance on the first call. The bean and its context are resolved once, from the container, by
 * the bean's id.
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

public class LocalDeltaTableConvertor_ClientProxy extends LocalDeltaTableConvertor implements ClientProxy {

   private final InjectableBean bean;
   private final InjectableContext context;

   public LocalDeltaTableConvertor_ClientProxy (String beanId) {
      // Fails when no container is running, so the proxy can only exist after the container is up.
      ArcContainer container = Arc.requireContainer();
      InjectableBean bean = container.bean(beanId);
      this.bean = bean;
      // The first context for the application scope is the one that stores the convertor instance.
      this.context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
   }

   private LocalDeltaTableConvertor arc$delegate () {
      // Looked up on each call rather than kept in a field, so every call reaches the context's
      // current instance.
      return ((LocalDeltaTableConvertor) ClientProxies.getApplicationScopedDelegate(context, bean));
   }

   @Override
   public Object arc_contextualInstance () {
      return arc$delegate();
   }

   public InjectableBean arc_bean () {
      return this.bean;
   }

   @Override
   public void convertDeltaTable (String p0, String p1) {
      // bean is null only during the superclass constructor, before this class's fields are set.
      // Calls made then use the inherited method directly.
      if (this.bean == null) {
         super.convertDeltaTable(p0, p1);
      } else {
         arc$delegate().convertDeltaTable(p0, p1);
      }
   }

   @Override
   public String[] getSeafowlConvertCommand (String p0, String p1) {
      if (this.bean == null) {
         return super.getSeafowlConvertCommand(p0, p1);
      }
      return arc$delegate().getSeafowlConvertCommand(p0, p1);
   }

   @Override
   public void dumpFile (TopicPartition p0, String p1, String p2, byte[] p3) {
      if (this.bean == null) {
         super.dumpFile(p0, p1, p2, p3);
      } else {
         arc$delegate().dumpFile(p0, p1, p2, p3);
      }
   }

   @Override
   public String logSeaFowlConvertCommand (Process p0) throws IOException {
      if (this.bean == null) {
         return super.logSeaFowlConvertCommand(p0);
      }
      return arc$delegate().logSeaFowlConvertCommand(p0);
   }

   @Override
   public String toString () {
      if (this.bean == null) {
         return super.toString();
      }
      return arc$delegate().toString();
   }
}
