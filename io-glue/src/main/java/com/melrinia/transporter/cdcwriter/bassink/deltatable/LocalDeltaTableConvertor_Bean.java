/*
 * Registers LocalDeltaTableConvertor as an application-scoped bean that is also exposed as
 * DeltaTableConvertor. It has no injection points, so create is a plain no-argument constructor
 * call, and get(ctx) returns a lazily built client proxy. It is active only when cloud.provider is
 * local. The AWS convertor needs aws for the same property, so at most one of the two is active
 * for the shared base type.
 */
package com.melrinia.transporter.cdcwriter.bassink.deltatable;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.runtime.SuppressConditions;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Set;
import java.util.function.Supplier;

/**
 * ClientProxy = LocalDeltaTableConvertor_ClientProxy
 */
public class LocalDeltaTableConvertor_Bean implements InjectableBean, Supplier {

   private final Set types;
   private volatile LocalDeltaTableConvertor_ClientProxy proxy;

   // Lazily creates the client proxy handed out for this bean
   private LocalDeltaTableConvertor_ClientProxy proxy () {
      LocalDeltaTableConvertor_ClientProxy proxy = this.proxy;
      if (proxy == null) {
         proxy = new LocalDeltaTableConvertor_ClientProxy("xaNdynf9XBlcUeBvYYVbDNUYGsA");
         this.proxy = proxy;
      }
      return proxy;
   }

   public LocalDeltaTableConvertor_Bean () {
      try {
         ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
         Class convertorClass = Class.forName("com.melrinia.transporter.cdcwriter.bassink.deltatable.LocalDeltaTableConvertor",
               false, classLoader);
         Class baseClass = Class.forName("com.melrinia.transporter.cdcwriter.bassink.deltatable.DeltaTableConvertor",
               false, classLoader);
         // The DeltaTableConvertor base type is what lets an injection of the base resolve to this
         // convertor.
         this.types = Sets.of(Object.class, convertorClass, baseClass);
      } catch (Throwable throwable) {
         throw rethrow$(throwable);
      }
   }

   @Override
   public LocalDeltaTableConvertor create (CreationalContext ctx) {
      try {
         // No fields or constructor arguments are injected, and ctx is not used.
         LocalDeltaTableConvertor instance = new LocalDeltaTableConvertor();
         return instance;
      } catch (Exception e) {
         // Runtime exceptions pass through as they are. Checked ones become CreationException.
         if (e instanceof RuntimeException runtimeException) {
            throw runtimeException;
         }
         throw new CreationException(e);
      }
   }

   @Override
   public Object get () {
      return this;
   }

   @Override
   public LocalDeltaTableConvertor get (CreationalContext ctx) {
      // Hands out the cached proxy. The convertor is created later, when the proxy first forwards
      // a call.
      return proxy();
   }

   @Override
   public String getIdentifier () {
      return "xaNdynf9XBlcUeBvYYVbDNUYGsA";
   }

   public Set getTypes () {
      return types;
   }

   @Override
   public Class getScope () {
      return ApplicationScoped.class;
   }

   public Class getBeanClass () {
      return LocalDeltaTableConvertor.class;
   }

   public boolean isSuppressed () {
      // The bean is suppressed unless cloud.provider equals local, including when the property is
      // absent, because false is passed for the missing case.
      if (SuppressConditions.suppressIfProperty("cloud.provider", "local", false)) {
         return true;
      }
      return false;
   }

   @Override
   public boolean equals (Object other) {
      if (this == other) {
         return true;
      }
      if (other == null) {
         return false;
      }
      if (!(other instanceof InjectableBean)) {
         return false;
      }
      // Equality depends only on the identifier reported by the other bean.
      return "xaNdynf9XBlcUeBvYYVbDNUYGsA".equals(((InjectableBean) other).getIdentifier());
   }

   @Override
   public int hashCode () {
      return 975629167;
   }

   @Override
   public String toString () {
      return Beans.toString(this);
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow$ (Throwable thrown) throws T {
      // The unchecked cast lets checked throwables leave the constructor without being wrapped.
      throw (T) thrown;
   }
}
