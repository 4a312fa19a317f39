/*
 * Describes to the ArC container how to build and hand out the application-scoped
 * AwsDeltaTableConvertor. The constructor finds the bean's types and prepares two injection
 * points: a DatabaseConfig constructor argument and an int config field. create uses them in that
 * order to build the real instance. Callers that ask through get(ctx) get a shared client proxy
 * instead, so the instance itself is built only when the proxy first needs it. The bean takes part
 * only when cloud.provider is aws.
 */
package com.melrinia.transporter.cdcwriter.bassink.deltatable;

import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;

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

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

/**
 * ClientProxy = AwsDeltaTableConvertor_ClientProxy
 */
public class AwsDeltaTableConvertor_Bean implements InjectableBean, Supplier {

   /**
    * Types the bean can be injected as: the convertor class, its DeltaTableConvertor base and
    * Object. This lets an injection point of the base type resolve to this bean.
    */
   private final Set types;
   /**
    * Cached proxy. It is volatile so that a proxy set by one thread is seen by the others.
    */
   private volatile AwsDeltaTableConvertor_ClientProxy proxy;
   private final Supplier partFileSizeProvider;
   private final Supplier databaseConfigProvider;

   // Lazily creates the client proxy handed out for this bean
   private AwsDeltaTableConvertor_ClientProxy proxy () {
      // Reads the field once into a local so the null check and the return see the same value.
      AwsDeltaTableConvertor_ClientProxy proxy = this.proxy;
      if (proxy == null) {
         proxy = new AwsDeltaTableConvertor_ClientProxy("yVLr9lYYYBfTnJLfCEsg3cutLME");
         this.proxy = proxy;
      }
      return proxy;
   }

   /**
    * The two container suppliers are only wrapped here, not called, so nothing is resolved until
    * create runs.
    */
   public AwsDeltaTableConvertor_Bean (Supplier partFileSizeSupplier, Supplier databaseConfigSupplier) {
      try {
         ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
         // Loads the classes by name with initialize set to false, so their static initializers do
         // not run just to describe the bean.
         Class convertorClass = Class.forName("com.melrinia.transporter.cdcwriter.bassink.deltatable.AwsDeltaTableConvertor",
               false, classLoader);
         Class baseClass = Class.forName("com.melrinia.transporter.cdcwriter.bassink.deltatable.DeltaTableConvertor",
               false, classLoader);
         this.types = Sets.of(convertorClass, Object.class, baseClass);
         HashSet partFileSizeQualifiers = new HashSet<>();
         // The qualifier carries the config key multipart.file.size and the library's marker
         // string for "no default value declared".
         partFileSizeQualifiers.add(new ConfigProperty_ArcAnnotationLiteral("multipart.file.size", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
         HashSet partFileSizeAnnotations = new HashSet<>();
         partFileSizeAnnotations.add(InjectLiteral.INSTANCE);
         partFileSizeAnnotations.add(new ConfigProperty_ArcAnnotationLiteral("multipart.file.size", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
         Field partFileSizeField = Reflections.findField(AwsDeltaTableConvertor.class, "partFileSize");
         // The Field with position -1 describes the partFileSize field, in contrast to the
         // Constructor with index 0 used for DatabaseConfig below.
         this.partFileSizeProvider = new FixedValueSupplier(new CurrentInjectionPointProvider(
               this,
               partFileSizeSupplier,
               int.class,
               partFileSizeQualifiers,
               partFileSizeAnnotations,
               partFileSizeField,
               -1, false));
         Set databaseConfigAnnotations = Set.of();
         Constructor convertorConstructor = Reflections.findConstructor(AwsDeltaTableConvertor.class,
               new Class[]{DatabaseConfig.class});
         Class databaseConfigClass = Class.forName("com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig",
               false, classLoader);
         // DatabaseConfig is parameter index 0 of the one-argument constructor, with default
         // qualifiers and no annotations.
         this.databaseConfigProvider = new FixedValueSupplier(new CurrentInjectionPointProvider(
               this,
               databaseConfigSupplier,
               databaseConfigClass,
               Qualifiers.IP_DEFAULT_QUALIFIERS,
               databaseConfigAnnotations,
               convertorConstructor,
               0, false));
      } catch (Throwable throwable) {
         // Any failure here, checked or not, leaves the constructor as the original throwable
         // rather than wrapped.
         throw rethrow$(throwable);
      }
   }

   @Override
   public AwsDeltaTableConvertor create (CreationalContext ctx) {
      try {
         // Constructor injection comes first. DatabaseConfig is resolved under a child creational
         // context of ctx, which ties any dependent objects it creates to this instance.
         InjectableReferenceProvider databaseConfigProvider = (InjectableReferenceProvider) this.databaseConfigProvider.get();
         DatabaseConfig databaseConfig = (DatabaseConfig) databaseConfigProvider.get(CreationalContextImpl.child(databaseConfigProvider, ctx));
         AwsDeltaTableConvertor instance = new AwsDeltaTableConvertor(databaseConfig);
         try {
            // Field injection runs only after the constructor returns, so the constructor itself
            // still sees partFileSize as 0.
            InjectableReferenceProvider partFileSizeProvider = (InjectableReferenceProvider) this.partFileSizeProvider.get();
            Integer partFileSize = (Integer) partFileSizeProvider.get(CreationalContextImpl.child(partFileSizeProvider, ctx));
            // A resolved Integer of 8 gives 8, while a null from the provider gives 0.
            instance.partFileSize = partFileSize != null ? partFileSize.intValue() : 0;
            return instance;
         } catch (RuntimeException e) {
            // Wraps a field-injection failure with the field's name. This RuntimeException then
            // passes unchanged through the outer catch.
            throw new RuntimeException("Error injecting int com.melrinia.transporter.cdcwriter.bassink.deltatable.AwsDeltaTableConvertor.partFileSize",
                  e);
         }
      } catch (Exception e) {
         // Runtime exceptions propagate as they are. Only checked exceptions are wrapped in
         // CreationException.
         if (e instanceof RuntimeException runtimeException) {
            throw runtimeException;
         }
         throw new CreationException(e);
      }
   }

   @Override
   public Object get () {
      // The bean is its own Supplier, so the Supplier view yields this bean descriptor.
      return this;
   }

   @Override
   public AwsDeltaTableConvertor get (CreationalContext ctx) {
      // Returns the shared proxy, not a new instance. ctx goes unused because the real instance is
      // created later through the application context.
      return proxy();
   }

   @Override
   public String getIdentifier () {
      // The proxy looks this bean up by the same string, and equals compares it.
      return "yVLr9lYYYBfTnJLfCEsg3cutLME";
   }

   public Set getTypes () {
      return types;
   }

   @Override
   public Class getScope () {
      return ApplicationScoped.class;
   }

   public Class getBeanClass () {
      return AwsDeltaTableConvertor.class;
   }

   public boolean isSuppressed () {
      // suppressIfProperty is given cloud.provider and aws, with false for the missing-property
      // case. So the bean is suppressed unless the property is set to aws, and also when the
      // property is absent.
      if (SuppressConditions.suppressIfProperty("cloud.provider", "aws", false)) {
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
      // Equality rests only on the identifier, so any InjectableBean that reports the same id
      // counts as equal.
      return "yVLr9lYYYBfTnJLfCEsg3cutLME".equals(((InjectableBean) other).getIdentifier());
   }

   @Override
   public int hashCode () {
      // A constant hash fits the identifier-based equals, since equal beans share one id.
      return -433537348;
   }

   @Override
   public String toString () {
      return Beans.toString(this);
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow$ (Throwable thrown) throws T {
      // The unchecked cast to T lets a checked throwable escape without a throws clause. The
      // RuntimeException return type only lets callers write throw rethrow$(...) and is never
      // actually returned.
      throw (T) thrown;
   }
}
