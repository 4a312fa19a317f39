/*
 * Stands in for the application-scoped AWSFileDownloader. It resolves its bean and that bean's
 * context once, at construction. Each business call is then forwarded to whatever instance the
 * context holds at that moment, so callers never pin one instance.
 */
package com.melrinia.transporter.cdcwriter.kafka.filedownloader;

import com.melrinia.transporter.cdcwriter.lazyvalue.LazyValue;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.List;

import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.consumer.ConsumerRecord;

import software.amazon.awssdk.services.s3.S3Client;

public class AWSFileDownloader_ClientProxy extends AWSFileDownloader implements ClientProxy {
   private final InjectableBean bean;
   private final InjectableContext context;

   public AWSFileDownloader_ClientProxy(String identifier) {
      ArcContainer container = Arc.container();
      InjectableBean bean = container.bean(identifier);
      this.bean = bean;
      // bean.getScope() is called straight away, so the identifier must resolve; the first context
      // registered for that scope is kept.
      this.context = (InjectableContext)container.getContexts(bean.getScope()).get(0);
   }

   private AWSFileDownloader delegate() {
      InjectableBean bean = this.bean;
      // Queries the application context on every call; the context can build the instance through
      // the bean's create when none exists yet.
      return (AWSFileDownloader)ClientProxies.getApplicationScopedDelegate(this.context, bean);
   }

   public Object arc_contextualInstance() {
      return this.delegate();
   }

   public InjectableBean arc_bean() {
      return this.bean;
   }

   public String toString() {
      return this.bean != null ? this.delegate().toString() : super.toString();
   }

   /**
    * bean is null only while the superclass constructor runs, before this class's fields are
    * assigned, so calls made then run the superclass body instead of reaching a delegate.
    */
   public List<ConsumerRecord<GenericRecord, LazyValue<GenericRecord>>> downloadFile(ConsumerRecord<GenericRecord, LazyValue<GenericRecord>> record) {
      return this.bean != null ? this.delegate().downloadFile(record) : super.downloadFile(record);
   }

   public S3Client getS3Client() {
      return this.bean != null ? this.delegate().getS3Client() : super.getS3Client();
   }

   public String getBucketName() {
      return this.bean != null ? this.delegate().getBucketName() : super.getBucketName();
   }
}
