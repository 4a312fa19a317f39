/*
 * Describes AWSFileDownloader to the Quarkus ArC container as an application-scoped bean typed as
 * AWSFileDownloader, FileDownloader and Object. Injection goes through get(CreationalContext) and
 * receives one shared client proxy. The proxy then has the container call create to build the real
 * instance on first use. isSuppressed decides whether the bean takes part, based on the
 * cloud.provider property and the value "aws".
 */
package com.melrinia.transporter.cdcwriter.kafka.filedownloader;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.runtime.SuppressConditions;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Set;
import java.util.function.Supplier;

public class AWSFileDownloader_Bean implements InjectableBean, Supplier {
   private final Set types;

   /**
    * Built lazily in proxy(); volatile so other threads see a fully constructed proxy once it is
    * written.
    */
   private volatile AWSFileDownloader_ClientProxy proxy;

   /**
    * The check-then-set has no lock, so two threads may each build a proxy and the later write
    * wins; both resolve the same identifier and reach the same contextual instance.
    */
   private AWSFileDownloader_ClientProxy proxy() {
      AWSFileDownloader_ClientProxy proxy = this.proxy;
      if (proxy == null) {
         proxy = new AWSFileDownloader_ClientProxy("FyQvkn74ynLJ68rLpuJSAb-K-Io");
         this.proxy = proxy;
      }
      return proxy;
   }

   public AWSFileDownloader_Bean() {
      try {
         ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
         // Passing false to Class.forName loads each type through the thread's context class
         // loader without running its static initializer; any failure is rethrown unchanged.
         this.types = Sets.of(Class.forName("com.melrinia.transporter.cdcwriter.kafka.filedownloader.AWSFileDownloader", false, classLoader), Object.class, Class.forName("com.melrinia.transporter.cdcwriter.kafka.filedownloader.FileDownloader", false, classLoader));
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public String getIdentifier() {
      return "FyQvkn74ynLJ68rLpuJSAb-K-Io";
   }

   public Object get() {
      return this;
   }

   private AWSFileDownloader doCreate(CreationalContext context) {
      return new AWSFileDownloader();
   }

   /**
    * Runtime exceptions pass through as they are, checked ones are wrapped in CreationException,
    * and the outer catch rethrows whatever remains without declaring it.
    */
   public AWSFileDownloader create(CreationalContext context) {
      try {
         try {
            return this.doCreate(context);
         } catch (Exception e) {
            if (e instanceof RuntimeException) {
               throw e;
            } else {
               throw (new CreationException(e));
            }
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Hands out the proxy rather than a new instance, so every injection point shares one object
    * that looks up the current instance on each call.
    */
   public AWSFileDownloader get(CreationalContext context) {
      return this.proxy();
   }

   public Set getTypes() {
      return this.types;
   }

   public Class getScope() {
      return ApplicationScoped.class;
   }

   public Class getBeanClass() {
      return AWSFileDownloader.class;
   }

   public boolean isSuppressed() {
      // SuppressConditions alone decides, given cloud.provider, "aws" and false as the
      // missing-property flag; both branches return its answer unchanged.
      if (!SuppressConditions.suppressIfProperty("cloud.provider", "aws", false)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Equality rests only on the identifier, so any two beans with the same identifier also share
    * the fixed hashCode.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null) {
         return other instanceof InjectableBean ? "FyQvkn74ynLJ68rLpuJSAb-K-Io".equals(((InjectableBean)other).getIdentifier()) : false;
      } else {
         return false;
      }
   }

   public int hashCode() {
      return 876083135;
   }

   public String toString() {
      return Beans.toString(this);
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
