/*
 * Registers the application-scoped CredentialRefresherFactory with the ArC container. create takes
 * an AwsCredentialRefresher from the provider supplied to the constructor and passes it to the
 * one-argument factory constructor. get returns a lazily made, shared client proxy instead of a
 * new instance, and types, scope, identity and equality are reported the same way as for the
 * refresher bean.
 */
package com.melrinia.transporter.cdcwriter.task.configtask.credentialrefresher;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Set;
import java.util.function.Supplier;

public class CredentialRefresherFactory_Bean implements InjectableBean, Supplier {
   private final Set types;
   /**
    * Volatile so that a proxy stored by one thread is visible to the others; it stays null until
    * proxy() first runs.
    */
   private volatile CredentialRefresherFactory_ClientProxy proxy;
   private final Supplier injectProviderSupplier1;

   /**
    * Without a lock, two racing threads may each build a proxy, but both reach the same bean
    * through the same identifier.
    */
   private CredentialRefresherFactory_ClientProxy proxy() {
      CredentialRefresherFactory_ClientProxy proxy = this.proxy;
      if (proxy == null) {
         proxy = new CredentialRefresherFactory_ClientProxy("MGQPysBqN90FEbugxtlZojgSaQM");
         this.proxy = proxy;
      }

      return proxy;
   }

   public CredentialRefresherFactory_Bean(Supplier injectProviderSupplier1) {
      try {
         ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
         this.injectProviderSupplier1 = injectProviderSupplier1;
         // Lookups by Object or CredentialRefresherFactory resolve to this bean. Runnable is not
         // among the types, unlike the refresher bean.
         this.types = Sets.of(Object.class, Class.forName("com.melrinia.transporter.cdcwriter.task.configtask.credentialrefresher.CredentialRefresherFactory", false, contextClassLoader));
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public String getIdentifier() {
      return "MGQPysBqN90FEbugxtlZojgSaQM";
   }

   public Object get() {
      return this;
   }

   /**
    * The AwsCredentialRefresher is resolved under a child of the given context, so anything that
    * resolution creates is tracked with this factory instance.
    */
   private CredentialRefresherFactory doCreate(CreationalContext context) {
      InjectableReferenceProvider provider = (InjectableReferenceProvider)this.injectProviderSupplier1.get();
      CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
      AwsCredentialRefresher awsCredentialRefresher = (AwsCredentialRefresher) provider.get(childContext);
      return new CredentialRefresherFactory(awsCredentialRefresher);
   }

   /**
    * Unchecked exceptions pass through as they are; checked ones are wrapped in a
    * CreationException.
    */
   public CredentialRefresherFactory create(CreationalContext context) {
      try {
         return this.doCreate(context);
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
         } else {
            throw new CreationException(e);
         }
      }
   }

   /**
    * The context argument is ignored, so each caller shares one proxy, and the real factory is
    * created only when the application context is first asked for it.
    */
   public CredentialRefresherFactory get(CreationalContext context) {
      return this.proxy();
   }

   public Set getTypes() {
      return this.types;
   }

   public Class getScope() {
      return ApplicationScoped.class;
   }

   public Class getBeanClass() {
      return CredentialRefresherFactory.class;
   }

   public boolean isSuppressed() {
      return false;
   }

   /**
    * Two beans are equal when their identifiers match, whatever their class, so hashCode is a
    * constant.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else {
         return other instanceof InjectableBean ? "MGQPysBqN90FEbugxtlZojgSaQM".equals(((InjectableBean)other).getIdentifier()) : false;
      }
   }

   public int hashCode() {
      return -1872511814;
   }

   public String toString() {
      return Beans.toString(this);
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException where it is called, so the cast-and-throw compiles
      // without a throws clause.
      throw (T) thrown;
   }
}
