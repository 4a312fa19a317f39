/*
 * Exposes the DefaultApi returned by `RWServiceClientFactory.defaultRWServiceClient()` as an
 * application-scoped producer-method bean. Injection through `get(context)` receives a lazily
 * built client proxy. `create` produces the real instance: it obtains a factory from the declaring
 * bean's provider, calls the producer method, rejects a null result and destroys the factory
 * instance. The declaring provider comes from the supplier given to the constructor and is read
 * again on each `create` and `getDeclaringBean` call.
 */
package com.melrinia.transporter.commonlib.rwserviceclient;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.IllegalProductException;

import java.util.Set;
import java.util.function.Supplier;

import org.melrinia.transporter_rw_service.DefaultApi;
import org.melrinia.transporter_rw_service.RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_ClientProxy;

public class RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_Bean
      implements InjectableBean, Supplier {
   private final Set types;
   /**
    * Cached client proxy. It is volatile so a proxy stored by one thread is seen fully by others.
    */
   private volatile RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_ClientProxy proxy;
   /**
    * Supplies the provider of the declaring RWServiceClientFactory bean.
    */
   private final Supplier declaringProviderSupplier;

   /**
    * Lazily builds the proxy on first use. Concurrent first calls may each construct one, and
    * later calls read whichever was stored last.
    */
   private RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_ClientProxy proxy() {
      RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_ClientProxy clientProxy = this.proxy;
      if (clientProxy == null) {
         String identifier = "sS9PGkyJhsvgDMe8UrN2Bu-6n_A";
         clientProxy = new RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_ClientProxy(
               identifier);
         this.proxy = clientProxy;
      }

      return clientProxy;
   }

   public RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_Bean(
         Supplier declaringProviderSupplier) {
      try {
         ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
         Class unusedObjectType = null;
         Class objectType = Object.class;
         Class unusedApiType = null;
         Class apiType = Class.forName("org.melrinia.transporter_rw_service.DefaultApi", false, contextClassLoader);
         this.types = Sets.of(objectType, apiType);
         this.declaringProviderSupplier = declaringProviderSupplier;
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   @Override
   public DefaultApi create(CreationalContext context) {
      try {
         Object declaringProvider = this.declaringProviderSupplier.get();
         // A fresh context owned by this bean, not a child of `context`, holds the factory's
         // dependents so they can be released right after production.
         CreationalContextImpl factoryContext = new CreationalContextImpl(this);
         RWServiceClientFactory factory = (RWServiceClientFactory) ((InjectableReferenceProvider) declaringProvider).get(factoryContext);
         DefaultApi api = factory.defaultRWServiceClient();
         // A normal-scoped bean is reached through its proxy, so a null product cannot stand
         // behind it and is refused.
         if (api == null) {
            String message = "Normal scoped producer method may not return null: com.melrinia.transporter.commonlib.rwserviceclient.RWServiceClientFactory.defaultRWServiceClient()";
            throw new IllegalProductException(message);
         } else {
            ((InjectableBean) declaringProvider).destroy(factory, factoryContext);
            return api;
         }
      } catch (Exception exception) {
         // RuntimeExceptions pass through, and checked ones become CreationException.
         if (exception instanceof RuntimeException) {
            throw (RuntimeException) exception;
         } else {
            throw new CreationException(exception);
         }
      }
   }

   @Override
   public Object get() {
      return this;
   }

   @Override
   public DefaultApi get(CreationalContext context) {
      return this.proxy();
   }

   @Override
   public String getIdentifier() {
      return "sS9PGkyJhsvgDMe8UrN2Bu-6n_A";
   }

   public Set getTypes() {
      return this.types;
   }

   @Override
   public Class getScope() {
      return ApplicationScoped.class;
   }

   /**
    * Casts whatever the declaring supplier yields to InjectableBean.
    */
   public InjectableBean getDeclaringBean() {
      return (InjectableBean) this.declaringProviderSupplier.get();
   }

   public Class getBeanClass() {
      return RWServiceClientFactory.class;
   }

   public Class getImplementationClass() {
      return DefaultApi.class;
   }

   public InjectableBean.Kind getKind() {
      return InjectableBean.Kind.PRODUCER_METHOD;
   }

   public boolean isSuppressed() {
      return false;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else if (!(other instanceof InjectableBean)) {
         return false;
      } else {
         String identifier = "sS9PGkyJhsvgDMe8UrN2Bu-6n_A";
         String otherIdentifier = ((InjectableBean) other).getIdentifier();
         return identifier.equals(otherIdentifier);
      }
   }

   @Override
   public int hashCode() {
      // Constant hash, consistent with identifier-based equality.
      return -1120914321;
   }

   @Override
   public String toString() {
      return Beans.toString(this);
   }

   // Rethrows any throwable, checked or not, without declaring it
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
