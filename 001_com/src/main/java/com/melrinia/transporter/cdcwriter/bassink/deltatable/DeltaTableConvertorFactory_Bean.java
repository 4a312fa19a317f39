/*
 * Tells the container how to build and hand out the application-scoped DeltaTableConvertorFactory.
 * The constructor prepares a provider for Instance<DeltaTableConvertor> with default qualifiers.
 * create obtains that Instance and passes it to the factory constructor, so the factory can reach
 * whichever convertor beans the container exposes. get returns a client proxy that is built on
 * first use and cached, and equality rests on the bean identifier.
 */
package com.melrinia.transporter.cdcwriter.bassink.deltatable;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Instance;

import java.util.Set;
import java.util.function.Supplier;

public class DeltaTableConvertorFactory_Bean implements InjectableBean, Supplier
{
   private final Set types;

   private volatile DeltaTableConvertorFactory_ClientProxy proxy;

   /**
    * Creates the proxy on first call and reuses it afterwards, keyed by the same identifier that
    * getIdentifier returns.
    */
   private DeltaTableConvertorFactory_ClientProxy proxy()
   {
      DeltaTableConvertorFactory_ClientProxy r = proxy;

      if(r == null)
      {
         r = new DeltaTableConvertorFactory_ClientProxy("iF0IQYtlWoiYnrdgZocwme_YcDo");
         proxy = r;
      }

      return r;
   }

   /**
    * Holds the provider of the factory's only constructor argument.
    */
   private final Supplier instanceSupplier;

   public DeltaTableConvertorFactory_Bean()
   {
      try
      {
         ClassLoader _cl = Thread.currentThread().getContextClassLoader();

         {
            // Provider for the constructor parameter at position 0, typed
            // Instance<DeltaTableConvertor>. Both classes load through the thread's context class
            // loader without initialisation.
            InjectableReferenceProvider<?> _ip =
                new InstanceProvider(new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()),
                    Class.forName("com.melrinia.transporter.cdcwriter.bassink.deltatable.DeltaTableConvertor", false, Thread.currentThread().getContextClassLoader())), Qualifiers.IP_DEFAULT_QUALIFIERS, null, Set.of(), null, 0, false);
            instanceSupplier = new FixedValueSupplier(_ip);
         }

         // The factory is resolvable only as itself or as Object, not through any convertor type.
         types = Sets.of(Class.forName(
             "com.melrinia.transporter.cdcwriter.bassink.deltatable.DeltaTableConvertorFactory", false,
             _cl), Object.class);
      } catch (Throwable t)
      {
         throw rethrow(t);
      }
   }

   public String getIdentifier()
   {
      return "iF0IQYtlWoiYnrdgZocwme_YcDo";
   }

   public Object get()
   {
      return this;
   }

   /**
    * Takes the provider out of the supplier and gives it a child creational context, so objects it
    * creates belong to this factory. The resulting Instance becomes the sole constructor argument,
    * and no field injection follows.
    */
   private DeltaTableConvertorFactory doCreate(CreationalContext creationalContext)
   {
      Object _dep0 = instanceSupplier.get();

      CreationalContextImpl<?> _ctx0 = CreationalContextImpl.child((InjectableReferenceProvider) _dep0, creationalContext);

      Instance<DeltaTableConvertor> _p0 = (Instance<DeltaTableConvertor>) ((InjectableReferenceProvider) _dep0).get(_ctx0);

      DeltaTableConvertorFactory result = new DeltaTableConvertorFactory(_p0);

      return result;
   }

   public DeltaTableConvertorFactory create(CreationalContext creationalContext)
   {
      try
      {
         // Runtime exceptions propagate unchanged; checked ones are wrapped in CreationException.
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
    * Hands out the proxy; create is the only path here that builds a real factory.
    */
   public DeltaTableConvertorFactory get(CreationalContext creationalContext)
   {
      DeltaTableConvertorFactory instance = proxy();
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
      return DeltaTableConvertorFactory.class;
   }

   /**
    * Never suppressed, unlike the two convertor beans, whose lookup depends on cloud.provider.
    */
   public boolean isSuppressed()
   {

      return false;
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

      // Equal to any bean object that reports the same identifier.
      return "iF0IQYtlWoiYnrdgZocwme_YcDo".equals(((InjectableBean) other).getIdentifier());
   }

   public int hashCode()
   {
      return -2024351986;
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
