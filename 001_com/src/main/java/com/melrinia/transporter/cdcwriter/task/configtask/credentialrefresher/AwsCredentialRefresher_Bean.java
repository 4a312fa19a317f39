/*
 * Registers the application-scoped AwsCredentialRefresher with the ArC container by reporting its
 * types, scope and identity, building real instances and handing out a shared client proxy. The
 * constructor builds a provider for the TLSConfig constructor parameter that records the current
 * injection point, while the DiscoveryInfo provider is passed in ready to use. create resolves
 * DiscoveryInfo and then TLSConfig and calls the two-argument constructor. get never builds an
 * instance; it returns the lazily made proxy, which asks the application context for the real
 * instance on each call.
 */
package com.melrinia.transporter.cdcwriter.task.configtask.credentialrefresher;

import com.melrinia.transporter.cdcwriter.data.DiscoveryInfo;
import com.melrinia.transporter.cdcwriter.task.TLSConfig;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Set;
import java.util.function.Supplier;

public class AwsCredentialRefresher_Bean implements InjectableBean, Supplier {
   private final Set types;
   /**
    * Volatile so that a proxy stored by one thread is visible to the others; it stays null until
    * proxy() first runs.
    */
   private volatile AwsCredentialRefresher_ClientProxy proxy;
   private final Supplier injectProviderSupplier2;
   private final Supplier injectProviderSupplier1;

   /**
    * Lazy set-up without a lock: two threads may each build a proxy and one write wins, but both
    * proxies are built from the same identifier and so reach the same bean.
    */
   private AwsCredentialRefresher_ClientProxy proxy() {
      AwsCredentialRefresher_ClientProxy proxy = this.proxy;
      if (proxy == null) {
         proxy = new AwsCredentialRefresher_ClientProxy("S1jQtX0t3-WDXAGATlJnLBsIhBx");
         this.proxy = proxy;
      }

      return proxy;
   }

   /**
    * injectProviderSupplier1 yields the DiscoveryInfo provider, and injectionPointSupplier is
    * handed to the TLSConfig provider. Any failure here, such as a ClassNotFoundException from
    * Class.forName, is rethrown unchanged without being declared.
    */
   public AwsCredentialRefresher_Bean(Supplier injectProviderSupplier1, Supplier injectionPointSupplier) {
      try {
         ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
         this.injectProviderSupplier1 = injectProviderSupplier1;
         Set qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
         Set annotations = Collections.emptySet();
         Constructor constructor = Reflections.findConstructor(AwsCredentialRefresher.class, DiscoveryInfo.class, TLSConfig.class);
         Type tlsConfigType = Class.forName("com.melrinia.transporter.cdcwriter.task.TLSConfig", false, contextClassLoader);
         // Position 1 is the second constructor parameter, TLSConfig; the FixedValueSupplier makes
         // every get() on injectProviderSupplier2 return this same provider.
         CurrentInjectionPointProvider provider = new CurrentInjectionPointProvider((InjectableBean) this, injectionPointSupplier, tlsConfigType, qualifiers, annotations, (Member) constructor, 1, false);
         this.injectProviderSupplier2 = new FixedValueSupplier(provider);
         // Lookups by Runnable, AwsCredentialRefresher or Object can all resolve to this bean.
         this.types = Sets.of(Runnable.class, Class.forName("com.melrinia.transporter.cdcwriter.task.configtask.credentialrefresher.AwsCredentialRefresher", false, contextClassLoader), Object.class);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public String getIdentifier() {
      return "S1jQtX0t3-WDXAGATlJnLBsIhBx";
   }

   public Object get() {
      return this;
   }

   /**
    * The order matches the constructor's parameters. Each dependency is resolved under its own
    * child of the given context, so anything it creates is tracked with this instance.
    */
   private AwsCredentialRefresher doCreate(CreationalContext context) {
      InjectableReferenceProvider provider = (InjectableReferenceProvider)this.injectProviderSupplier1.get();
      CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
      DiscoveryInfo discoveryInfo = (DiscoveryInfo) provider.get(childContext);
      provider = (InjectableReferenceProvider)this.injectProviderSupplier2.get();
      childContext = CreationalContextImpl.child(provider, context);
      TLSConfig tlsConfig = (TLSConfig) provider.get(childContext);
      return new AwsCredentialRefresher(discoveryInfo, tlsConfig);
   }

   /**
    * Unchecked exceptions pass through as they are; checked ones are wrapped in a
    * CreationException.
    */
   public AwsCredentialRefresher create(CreationalContext context) {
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
    * The context argument is ignored, so every caller gets the same proxy, and no real instance
    * exists until the proxy first asks the application context for one.
    */
   public AwsCredentialRefresher get(CreationalContext context) {
      return this.proxy();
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

   /**
    * Equality rests only on the identifier: any InjectableBean that reports the same identifier
    * counts as equal. This is why hashCode returns a constant.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else {
         return other instanceof InjectableBean ? "S1jQtX0t3-WDXAGATlJnLBsIhBx".equals(((InjectableBean)other).getIdentifier()) : false;
      }
   }

   public int hashCode() {
      return -244688722;
   }

   public String toString() {
      return Beans.toString(this);
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, so the compiler needs no throws
      // clause. The return type lets callers write "throw rethrow(...)", which ends the
      // constructor's flow for the final-field checks.
      throw (T) thrown;
   }
}
