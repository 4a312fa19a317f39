/*
 * Describes to the Quarkus ArC container how to build, scope and expose the AWS Delta-table
 * convertor. The constructor resolves two injection points once and keeps them as suppliers: a
 * DatabaseConfig constructor argument and the int config property multipart.file.size. create
 * builds a real instance from those suppliers, while get hands out a lazily built client proxy
 * that defers to the application-scoped instance. isSuppressed ties the bean to the cloud.provider
 * property, and equality rests only on the bean identifier.
 */
package com.melrinia.transporter.cdcwriter.bassink.deltatable;

import com.melrinia.transporter.cdcwriter.db.DatabaseConfig;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.runtime.SuppressConditions;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

public class AwsDeltaTableConvertor_Bean implements InjectableBean, Supplier
{
   private final Set types;

   /**
    * Cached client proxy. It is volatile so that a proxy published by one thread is seen fully
    * built by others, and later calls reuse it.
    */
   private volatile AwsDeltaTableConvertor_ClientProxy proxy;

   /**
    * Builds the proxy on first use, passing the same identifier that getIdentifier returns so the
    * proxy can look this bean up in the container.
    */
   private AwsDeltaTableConvertor_ClientProxy proxy()
   {
      AwsDeltaTableConvertor_ClientProxy r = proxy;

      if(r == null)
      {
         r = new AwsDeltaTableConvertor_ClientProxy("mo9eECVptKw5APIS5S38tU5pa3Y");
         proxy = r;
      }

      return r;
   }

   /**
    * Both suppliers wrap a reference provider rather than a value. doCreate casts what they return
    * back to InjectableReferenceProvider and asks it for the actual object.
    */
   private final Supplier databaseConfigSupplier;

   private final Supplier partFileSizeSupplier;

   public AwsDeltaTableConvertor_Bean(Supplier partFileSizeInjectionPoint, Supplier databaseConfigInjectionPoint)
   {
      try
      {
         ClassLoader _cl = Thread.currentThread().getContextClassLoader();

         {
            // Qualifiers of the field injection point: only the config-property literal naming
            // multipart.file.size.
            Set<Annotation> _p1q = new HashSet<>();
            _p1q.add(new ConfigProperty_ArcAnnotationLiteral("multipart.file.size","org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));

            // Full annotation set on the field, which adds @Inject to the same config-property
            // literal.
            Set<Annotation> _p2q = new HashSet<>();
            _p2q.add(InjectLiteral.INSTANCE);
            _p2q.add(new ConfigProperty_ArcAnnotationLiteral("multipart.file.size","org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));

            // Field injection point for partFileSize: type int, found by reflection on
            // AwsDeltaTableConvertor, with position -1 because it is a field and not a parameter.
            InjectableReferenceProvider<?> _ip =
                new CurrentInjectionPointProvider(this, partFileSizeInjectionPoint, int.class, _p1q, _p2q,
                    Reflections.findField(AwsDeltaTableConvertor.class, "partFileSize"), -1, false);
            partFileSizeSupplier = new FixedValueSupplier(_ip);
         }

         {
            // Constructor injection point: parameter 0 of the
            // AwsDeltaTableConvertor(DatabaseConfig) constructor, with default qualifiers and no
            // extra annotations. The class is loaded through the context class loader without
            // being initialised.
            InjectableReferenceProvider<?> _ip =
                new CurrentInjectionPointProvider(this, databaseConfigInjectionPoint,
                    Class.forName(
                        "com.melrinia.transporter.cdcwriter.db.DatabaseConfig", false, _cl),
                    Qualifiers.IP_DEFAULT_QUALIFIERS, Collections.emptySet(), Reflections
                        .findConstructor(AwsDeltaTableConvertor.class, DatabaseConfig.class),
                    0, false);
            databaseConfigSupplier = new FixedValueSupplier(_ip);
         }

         // Types the bean can be resolved under: the class itself, Object and DeltaTableConvertor.
         // An injection of DeltaTableConvertor can therefore match this bean.
         types = Sets.of(Class.forName(
             "com.melrinia.transporter.cdcwriter.bassink.deltatable.AwsDeltaTableConvertor", false,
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
      return "mo9eECVptKw5APIS5S38tU5pa3Y";
   }

   /**
    * Returns the bean definition itself, so the container can use this object as its own supplier.
    */
   public Object get()
   {
      return this;
   }

   /**
    * Runs constructor injection first and field injection second, so inside the
    * AwsDeltaTableConvertor constructor partFileSize still holds the int default 0. Each
    * dependency gets a child of the given creational context, which ties anything it creates to
    * this instance.
    */
   private AwsDeltaTableConvertor doCreate(CreationalContext creationalContext)
   {
      Object _dep0 = databaseConfigSupplier.get();

      CreationalContextImpl<?> _ctx0 = CreationalContextImpl.child((InjectableReferenceProvider) _dep0, creationalContext);

      DatabaseConfig _p0 = (DatabaseConfig) ((InjectableReferenceProvider) _dep0).get(_ctx0);

      AwsDeltaTableConvertor result = new AwsDeltaTableConvertor(_p0);

      {
         try
         {
            Object partFileSizeHandle = partFileSizeSupplier.get();

            CreationalContextImpl<?> _ctx1 = CreationalContextImpl.child((InjectableReferenceProvider) partFileSizeHandle, creationalContext);

            InjectableReferenceProvider _ip2 = (InjectableReferenceProvider) partFileSizeHandle;
            Object _v2 = _ip2.get(_ctx1);
            // A null from the provider becomes 0 so the unboxing cast below cannot throw. For
            // example, a null value yields partFileSize = 0.
            if(_v2 == null)
            {
               _v2 = 0;
            }
            result.partFileSize = (int) _v2;
         } catch (RuntimeException e)
         {
            // Wraps runtime failures with the field name so the cause shows which injection
            // failed. Failures of the constructor argument above reach the caller unwrapped.
            throw new RuntimeException(
                "Error injecting int com.melrinia.transporter.cdcwriter.bassink.deltatable.AwsDeltaTableConvertor.partFileSize",
                e);
         }
      }

      return result;
   }

   /**
    * Runtime exceptions pass through unchanged, and any checked exception becomes a
    * CreationException.
    */
   public AwsDeltaTableConvertor create(CreationalContext creationalContext)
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
    * Returns the shared client proxy, not a new object; create is the path that builds a real
    * instance.
    */
   public AwsDeltaTableConvertor get(CreationalContext creationalContext)
   {
      AwsDeltaTableConvertor instance = proxy();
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
      return AwsDeltaTableConvertor.class;
   }

   /**
    * True means suppressed. The local convertor bean runs the same check with the value local, so
    * cloud.provider decides which of the two DeltaTableConvertor beans takes part in lookups.
    */
   public boolean isSuppressed()
   {
      if(!SuppressConditions.suppressIfProperty("cloud.provider","aws",false))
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

      // Two bean objects are equal when their identifiers match, whatever their classes.
      return "mo9eECVptKw5APIS5S38tU5pa3Y".equals(((InjectableBean) other).getIdentifier());
   }

   public int hashCode()
   {
      // Constant for this bean, in line with equality resting on the fixed identifier.
      return -1890855180;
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
