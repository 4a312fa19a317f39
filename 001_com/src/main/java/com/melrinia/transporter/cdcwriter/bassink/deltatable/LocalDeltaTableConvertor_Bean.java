/*
 * Tells the container how to build and expose the local Delta-table convertor, which has no
 * injected dependencies. Its types include DeltaTableConvertor, and isSuppressed checks
 * cloud.provider against local, mirroring the AWS convertor bean's check against aws. create makes
 * a plain instance with the no-argument constructor. get hands out a cached client proxy that
 * reaches the application-scoped instance.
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

public class LocalDeltaTableConvertor_Bean implements InjectableBean, Supplier
{
   private final Set types;

   private volatile LocalDeltaTableConvertor_ClientProxy proxy;

   /**
    * Builds the proxy once and keeps it in the volatile field; the identifier passed matches
    * getIdentifier.
    */
   private LocalDeltaTableConvertor_ClientProxy proxy()
   {
      LocalDeltaTableConvertor_ClientProxy r = proxy;

      if(r == null)
      {
         r = new LocalDeltaTableConvertor_ClientProxy("-5S9RXQKK400HQDysZL-Ei_n-dc");
         proxy = r;
      }

      return r;
   }

   public LocalDeltaTableConvertor_Bean()
   {
      try
      {
         ClassLoader _cl = Thread.currentThread().getContextClassLoader();

         // The only work done at construction: the set of types the bean answers to, loaded
         // without class initialisation. Any load failure is rethrown as is.
         types = Sets.of(Class.forName(
             "com.melrinia.transporter.cdcwriter.bassink.deltatable.LocalDeltaTableConvertor", false,
             _cl), Object.class, Class.forName(
             "com.melrinia.transporter.cdcwriter.bassink.deltatable.DeltaTableConvertor", false,
             _cl));
      } catch (Throwable t)
      {
         throw rethrow(t);
      }
   }

   public String getIdentifier()
   {
      return "-5S9RXQKK400HQDysZL-Ei_n-dc";
   }

   public Object get()
   {
      return this;
   }

   /**
    * No injection points, so the creational context goes unused.
    */
   private LocalDeltaTableConvertor doCreate(CreationalContext creationalContext)
   {
      LocalDeltaTableConvertor result = new LocalDeltaTableConvertor();

      return result;
   }

   /**
    * Checked exceptions become CreationException; runtime exceptions are rethrown unchanged.
    */
   public LocalDeltaTableConvertor create(CreationalContext creationalContext)
   {
      try
      {
         return doCreate(creationalContext);
      } catch (RuntimeException e)
      {
         throw e;
      } catch (Exception e)
      {
         throw new CreationException(e);
      }
   }

   /**
    * Returns the proxy instead of creating an instance.
    */
   public LocalDeltaTableConvertor get(CreationalContext creationalContext)
   {
      LocalDeltaTableConvertor instance = proxy();
      return instance;
   }

   public Set getTypes()
   {
      return types;
   }

   public Class getScope()
   {
      return ApplicationScoped.class;
   }

   public Class getBeanClass()
   {
      return LocalDeltaTableConvertor.class;
   }

   /**
    * Same check as the AWS convertor bean but with the value local, so the cloud.provider setting
    * governs which convertor the factory's Instance can resolve.
    */
   public boolean isSuppressed()
   {
      if(!SuppressConditions.suppressIfProperty("cloud.provider","local",false))
      {
         return false;
      }

      return true;
   }

   public boolean equals(Object other)
   {
      if(this == other)
      {
         return true;
      }

      if(other == null)
      {
         return false;
      }

      if(!(other instanceof InjectableBean))
      {
         return false;
      }

      // Identity rests on the identifier string alone.
      return "-5S9RXQKK400HQDysZL-Ei_n-dc".equals(((InjectableBean) other).getIdentifier());
   }

   public int hashCode()
   {
      // Fixed value, consistent with equality based on the identifier.
      return -1569837316;
   }

   public String toString()
   {
      return Beans.toString(this);
   }

   // Rethrows any throwable, checked or not, without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
   {
      throw (T) thrown;
   }
}
