/*
 * Stands in for the application-scoped AwsCredentialRefresher wherever it is injected. The
 * constructor finds the bean by identifier in the running container and keeps the first context
 * registered for its scope. Each overridden method fetches the current instance from that context
 * through delegate() and forwards the call.
 */
package com.melrinia.transporter.commonlib.credentialrefresher;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.List;

public class AwsCredentialRefresher_ClientProxy extends AwsCredentialRefresher implements ClientProxy {
   private final InjectableBean bean;
   private final InjectableContext context;

   public AwsCredentialRefresher_ClientProxy(String beanIdentifier) {
      ArcContainer container = Arc.requireContainer();
      this.bean = container.bean(beanIdentifier);
      this.context = (InjectableContext)container.getContexts(this.bean.getScope()).get(0);
   }

   private AwsCredentialRefresher delegate() {
      // Asks the context on every call instead of holding the instance, so the proxy always
      // reaches what the context currently holds.
      return (AwsCredentialRefresher)ClientProxies.getApplicationScopedDelegate(this.context, this.bean);
   }

   public Object arc_contextualInstance() {
      return this.delegate();
   }

   public InjectableBean arc_bean() {
      return this.bean;
   }

   public String fetchPresignedUploadUrl(String objectKey) {
      // The bean field is null only while the superclass constructor runs, before it is assigned
      // here; calls made then use the superclass code.
      String result = this.bean == null ? super.fetchPresignedUploadUrl(objectKey) : this.delegate().fetchPresignedUploadUrl(objectKey);
      return result;
   }

   public void fetchTemporaryCredential() {
      if (this.bean == null) {
         super.fetchTemporaryCredential();
      } else {
         this.delegate().fetchTemporaryCredential();
      }

   }

   public String toString() {
      String result = this.bean == null ? super.toString() : this.delegate().toString();
      return result;
   }

   public String fetchPresignedDownloadUrl(String objectKey, List<String> parts) {
      String result = this.bean == null ? super.fetchPresignedDownloadUrl(objectKey, parts) : this.delegate().fetchPresignedDownloadUrl(objectKey, parts);
      return result;
   }
}
