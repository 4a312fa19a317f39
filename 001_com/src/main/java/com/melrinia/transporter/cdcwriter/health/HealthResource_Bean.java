/*
 * Describes HealthResource to the ArC container as an application-scoped bean whose types are
 * HealthResource and Object. It has no injected dependencies, so create just calls the no-argument
 * constructor. get returns one client proxy, built on first use and kept in a volatile field,
 * which reaches the real instance through this bean's identifier.
 */
package com.melrinia.transporter.cdcwriter.health;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Set;
import java.util.function.Supplier;

public class HealthResource_Bean implements InjectableBean, Supplier {
   private final Set types;
   private volatile HealthResource_ClientProxy proxy;

   private HealthResource_ClientProxy proxy() {
      HealthResource_ClientProxy proxy = this.proxy;
      if (proxy == null) {
         // The proxy is built lazily because its constructor looks this bean up in the container
         // by the same identifier.
         proxy = new HealthResource_ClientProxy("TD7NG1Gozjwpo9pbMVatvaAbR4U");
         this.proxy = proxy;
      }

      return proxy;
   }

   public HealthResource_Bean() {
      try {
         ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();

         this.types = Sets.of(new Object[]{Class.forName("com.melrinia.transporter.cdcwriter.health.HealthResource", false, contextClassLoader), Object.class});
      } catch (Throwable thrown) {
         // Any failure loading the class, such as ClassNotFoundException, escapes unchecked and
         // unchanged.
         throw rethrow(thrown);
      }
   }

   public String getIdentifier() {
      return "TD7NG1Gozjwpo9pbMVatvaAbR4U";
   }

   public Object get() {
      return this;
   }

   private HealthResource doCreate(CreationalContext context) {
      return new HealthResource();
   }

   /**
    * Checked exceptions become CreationException; runtime exceptions are thrown as they are.
    */
   public HealthResource create(CreationalContext context) {
      try {
         return this.doCreate(context);
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         }
         throw new CreationException(e);
      }
   }

   /**
    * Returns the shared proxy, not a new HealthResource, and ignores the given context.
    */
   public HealthResource get(CreationalContext context) {
      return (HealthResource)this.proxy();
   }

   public Set getTypes() {
      return this.types;
   }

   public Class getScope() {
      return ApplicationScoped.class;
   }

   public Class getBeanClass() {
      return HealthResource.class;
   }

   public boolean isSuppressed() {
      return false;
   }

   public boolean equals(Object other) {
      // Equality is by identifier across any InjectableBean.
      return this == other ? true : (other != null ? (other instanceof InjectableBean ? "TD7NG1Gozjwpo9pbMVatvaAbR4U".equals(((InjectableBean)other).getIdentifier()) : false) : false);
   }

   public int hashCode() {
      return 53333517;
   }

   public String toString() {
      return Beans.toString(this);
   }

   // Throws any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
