/*
 * Registers ApplianceCredentialRefresher as an application-scoped bean that can be injected as
 * itself, as CredentialRefresher or as Object. Callers of get(CreationalContext) always receive
 * one shared client proxy. The real refresher is built by create, which resolves a DefaultApi from
 * the first provider supplier and a DiscoveryInfo from the second and passes both to the
 * constructor. The proxy is created lazily on the first lookup and finds this bean again by its
 * identifier.
 */
package com.melrinia.transporter.commonlib.credentialrefresher;

import com.melrinia.transporter.commonlib.data.DiscoveryInfo;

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

import org.melrinia.transporter_rw_service.DefaultApi;

public class ApplianceCredentialRefresher_Bean implements InjectableBean, Supplier {
   private final Set types;
   /**
    * Cached client proxy; it is volatile so a proxy stored by one thread is visible to other
    * threads.
    */
   private volatile ApplianceCredentialRefresher_ClientProxy proxy;
   private final Supplier injectProviderSupplier1;
   private final Supplier injectProviderSupplier2;

   private ApplianceCredentialRefresher_ClientProxy proxy() {
      ApplianceCredentialRefresher_ClientProxy current = this.proxy;
      if (current == null) {
         // The identifier passed here must equal getIdentifier(), because the proxy uses it to
         // look this bean up in the container.
         current = new ApplianceCredentialRefresher_ClientProxy("9bYgRZINFHwTVeO4aqyVAQDYJ8T");
         this.proxy = current;
      }
      return current;
   }

   /**
    * Supplier order matters: the first must yield the DefaultApi provider and the second the
    * DiscoveryInfo provider, matching the casts in create.
    */
   public ApplianceCredentialRefresher_Bean(Supplier injectProviderSupplier1, Supplier injectProviderSupplier2) {
      try {
         ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
         Class refresherInterface = Class.forName("com.melrinia.transporter.commonlib.credentialrefresher.CredentialRefresher", false, classLoader);
         Class refresherClass = Class.forName("com.melrinia.transporter.commonlib.credentialrefresher.ApplianceCredentialRefresher", false, classLoader);
         this.types = Sets.of(new Object[]{refresherInterface, Object.class, refresherClass});
         this.injectProviderSupplier1 = injectProviderSupplier1;
         this.injectProviderSupplier2 = injectProviderSupplier2;
      } catch (Throwable thrown) {
         // Class-loading failures are rethrown as they are, without being declared or wrapped.
         throw sneakyThrow(thrown);
      }
   }

   public ApplianceCredentialRefresher create(CreationalContext creationalContext) {
      try {
         Object apiProvider = this.injectProviderSupplier1.get();
         // Each dependency is resolved in its own child of the caller's context, so any dependent
         // objects it creates are tracked under that parent.
         CreationalContextImpl apiContext = CreationalContextImpl.child((InjectableReferenceProvider)apiProvider, creationalContext);
         Object api = ((InjectableReferenceProvider)apiProvider).get(apiContext);
         Object discoveryProvider = this.injectProviderSupplier2.get();
         CreationalContextImpl discoveryContext = CreationalContextImpl.child((InjectableReferenceProvider)discoveryProvider, creationalContext);
         Object discoveryInfo = ((InjectableReferenceProvider)discoveryProvider).get(discoveryContext);
         return new ApplianceCredentialRefresher((DefaultApi)api, (DiscoveryInfo)discoveryInfo);
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         }
         // Checked exceptions become a CreationException; runtime exceptions pass through
         // unchanged.
         throw new CreationException(e);
      }
   }

   public Object get() {
      return this;
   }

   public ApplianceCredentialRefresher get(CreationalContext creationalContext) {
      // Returns the proxy instead of calling create; the instance itself is obtained when a proxy
      // method reaches the application context.
      return this.proxy();
   }

   public String getIdentifier() {
      return "9bYgRZINFHwTVeO4aqyVAQDYJ8T";
   }

   public Set getTypes() {
      return this.types;
   }

   public Class getScope() {
      return ApplicationScoped.class;
   }

   public Class getBeanClass() {
      return ApplianceCredentialRefresher.class;
   }

   public boolean isSuppressed() {
      return false;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (other == null) {
         return false;
      }
      if (!(other instanceof InjectableBean)) {
         return false;
      }
      // Equality rests on the identifier alone, which keeps it consistent with the fixed hashCode
      // below.
      return "9bYgRZINFHwTVeO4aqyVAQDYJ8T".equals(((InjectableBean)other).getIdentifier());
   }

   public int hashCode() {
      return -1626088374;
   }

   public String toString() {
      return Beans.toString(this);
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
