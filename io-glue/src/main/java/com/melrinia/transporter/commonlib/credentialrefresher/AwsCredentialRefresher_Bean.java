/*
 * Registers AwsCredentialRefresher as an application-scoped bean that can be injected as itself,
 * as CredentialRefresher or as Object. Lookups through get(CreationalContext) return one shared
 * client proxy. The real refresher is built by create from a DiscoveryInfo resolved through the
 * first provider supplier and a CredentialConfigService resolved through the second. The proxy is
 * made lazily on the first lookup and locates this bean again by its identifier.
 */
package com.melrinia.transporter.commonlib.credentialrefresher;

import com.melrinia.transporter.commonlib.configparser.tlsconfig.CredentialConfigService;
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

public class AwsCredentialRefresher_Bean implements InjectableBean, Supplier {
   private final Set types;
   /**
    * Cached client proxy; it is volatile so a proxy stored by one thread is visible to other
    * threads.
    */
   private volatile AwsCredentialRefresher_ClientProxy proxy;
   private final Supplier injectProviderSupplier1;
   private final Supplier injectProviderSupplier2;

   private AwsCredentialRefresher_ClientProxy proxy() {
      AwsCredentialRefresher_ClientProxy current = this.proxy;
      if (current == null) {
         // This identifier must equal getIdentifier(), because the proxy resolves the bean from
         // the container with it.
         current = new AwsCredentialRefresher_ClientProxy("pTVXhUFWXKrhOQShH2Oy1H1lc_N");
         this.proxy = current;
      }
      return current;
   }

   /**
    * Unlike the appliance bean, the first supplier here yields DiscoveryInfo and the second yields
    * CredentialConfigService. Swapping them would fail at the casts in create with a
    * ClassCastException.
    */
   public AwsCredentialRefresher_Bean(Supplier injectProviderSupplier1, Supplier injectProviderSupplier2) {
      try {
         ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
         Class refresherClass = Class.forName("com.melrinia.transporter.commonlib.credentialrefresher.AwsCredentialRefresher", false, classLoader);
         Class refresherInterface = Class.forName("com.melrinia.transporter.commonlib.credentialrefresher.CredentialRefresher", false, classLoader);
         this.types = Sets.of(new Object[]{refresherClass, refresherInterface, Object.class});
         this.injectProviderSupplier1 = injectProviderSupplier1;
         this.injectProviderSupplier2 = injectProviderSupplier2;
      } catch (Throwable thrown) {
         // Class-loading failures are rethrown as they are, without being declared or wrapped.
         throw sneakyThrow(thrown);
      }
   }

   public AwsCredentialRefresher create(CreationalContext creationalContext) {
      try {
         Object discoveryProvider = this.injectProviderSupplier1.get();
         // Each dependency is resolved in its own child of the caller's context, so dependent
         // objects are tracked under that parent.
         CreationalContextImpl discoveryContext = CreationalContextImpl.child((InjectableReferenceProvider)discoveryProvider, creationalContext);
         Object discoveryInfo = ((InjectableReferenceProvider)discoveryProvider).get(discoveryContext);
         Object configProvider = this.injectProviderSupplier2.get();
         CreationalContextImpl configContext = CreationalContextImpl.child((InjectableReferenceProvider)configProvider, creationalContext);
         Object configService = ((InjectableReferenceProvider)configProvider).get(configContext);
         return new AwsCredentialRefresher((DiscoveryInfo)discoveryInfo, (CredentialConfigService)configService);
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

   public AwsCredentialRefresher get(CreationalContext creationalContext) {
      // Returns the shared proxy instead of calling create; the instance is obtained when a proxy
      // method reaches the application context.
      return this.proxy();
   }

   public String getIdentifier() {
      return "pTVXhUFWXKrhOQShH2Oy1H1lc_N";
   }

   public Set getTypes() {
      return this.types;
   }

   public Class getScope() {
      return ApplicationScoped.class;
   }

   public Class getBeanClass() {
      return AwsCredentialRefresher.class;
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
      return "pTVXhUFWXKrhOQShH2Oy1H1lc_N".equals(((InjectableBean)other).getIdentifier());
   }

   public int hashCode() {
      return 541401643;
   }

   public String toString() {
      return Beans.toString(this);
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
