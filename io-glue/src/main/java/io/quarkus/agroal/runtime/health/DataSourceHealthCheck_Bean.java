/*
 * Registers DataSourceHealthCheck with the ArC container as an application-scoped bean with the
 * Any and Readiness qualifiers, exposed as DataSourceHealthCheck, HealthCheck and Object. The
 * constructor resolves these types through the thread context class loader and prepares two
 * suppliers of providers for Instance<AgroalDataSourceSupport> and Instance<DataSourceSupport>.
 * create builds a bare instance, injects both Instance fields through those providers, then calls
 * init. get(context) does not return that instance but a lazily built client proxy, which finds
 * the real instance through the container by this bean's identifier.
 */
package io.quarkus.agroal.runtime.health;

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
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Instance;

import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.health.Readiness_ArcAnnotationLiteral;

public class DataSourceHealthCheck_Bean implements InjectableBean, Supplier {

   private final Set types;
   private final Set qualifiers;
   /**
    * Lazily created by proxy(); volatile so a reference written by one thread is visible to others
    * reading without a lock.
    */
   private volatile DataSourceHealthCheck_ClientProxy proxy;
   private final Supplier agroalSupportSupplier;
   private final Supplier dataSourceSupportSupplier;

   private DataSourceHealthCheck_ClientProxy proxy() {
      DataSourceHealthCheck_ClientProxy v = this.proxy;
      if (v == null) {
         // The identifier passed here matches getIdentifier, so the proxy looks up this same bean
         // in the container.
         v = new DataSourceHealthCheck_ClientProxy("Uyu9mq0-D6ixYFVFJgrT7Hx29ew");
         this.proxy = v;
      }
      return v;
   }

   public DataSourceHealthCheck_Bean() {
      try {
         this.qualifiers = Sets.of(new Object[]{Any.Literal.INSTANCE, Readiness_ArcAnnotationLiteral.INSTANCE});
         // Passing false loads the class without running its static initializers.
         Class typeClass = Class.forName("io.quarkus.agroal.runtime.AgroalDataSourceSupport", false, Thread.currentThread().getContextClassLoader());
         Type[] params = new Type[]{typeClass};

         Class rawClass;
         rawClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         // Represents Instance<AgroalDataSourceSupport>; the null argument means there is no owner
         // type.
         ParameterizedTypeImpl ipType = new ParameterizedTypeImpl(rawClass, params, (Type)null);

         // The InstanceProvider is built once here, and FixedValueSupplier hands back that same
         // provider on each create call.
         this.agroalSupportSupplier = new FixedValueSupplier(new InstanceProvider(ipType, Qualifiers.IP_DEFAULT_QUALIFIERS, null, Set.of(), null, -1, false));

         typeClass = Class.forName("io.quarkus.datasource.runtime.DataSourceSupport", false, Thread.currentThread().getContextClassLoader());
         params = new Type[]{typeClass};

         rawClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         ipType = new ParameterizedTypeImpl(rawClass, params, (Type)null);

         this.dataSourceSupportSupplier = new FixedValueSupplier(new InstanceProvider(ipType, Qualifiers.IP_DEFAULT_QUALIFIERS, null, Set.of(), null, -1, false));

         typeClass = Class.forName("io.quarkus.agroal.runtime.health.DataSourceHealthCheck", false, Thread.currentThread().getContextClassLoader());
         rawClass = Class.forName("org.eclipse.microprofile.health.HealthCheck", false, Thread.currentThread().getContextClassLoader());
         Class objectClass = Object.class;
         this.types = Sets.of(new Object[]{typeClass, rawClass, objectClass});
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   public DataSourceHealthCheck create(CreationalContext context) {
      try {
         DataSourceHealthCheck instance = new DataSourceHealthCheck();
         Object provider;
         InjectableReferenceProvider referenceProvider;
         try {
            provider = this.agroalSupportSupplier.get();
            // A child creational context is used so that dependent objects made for this injection
            // are tied to the context of the health check being created.
            instance.agroalDataSourceSupport = (Instance)(referenceProvider = (InjectableReferenceProvider) provider).get(CreationalContextImpl.child(referenceProvider, context));
         } catch (RuntimeException e) {
            // Wraps the failure with the injection point's type and field name, so the cause can
            // be traced to this field.
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.quarkus.agroal.runtime.AgroalDataSourceSupport> " + instance.getClass().getName() + ".agroalDataSourceSupport", e);
         }

         try {
            provider = this.dataSourceSupportSupplier.get();
            instance.dataSourceSupport = (Instance)(referenceProvider = (InjectableReferenceProvider) provider).get(CreationalContextImpl.child(referenceProvider, context));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.quarkus.datasource.runtime.DataSourceSupport> " + instance.getClass().getName() + ".dataSourceSupport", e);
         }

         // init runs only after both Instance fields are set; calling it earlier would leave those
         // fields null inside init.
         instance.init();
         return instance;
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else {
            throw new CreationException(e);
         }
      }
   }

   /**
    * The Supplier view returns the bean object itself, not a health check instance.
    */
   public Object get() {
      return this;
   }

   /**
    * The context is ignored, and callers always receive the shared client proxy instead of a new
    * instance.
    */
   public DataSourceHealthCheck get(CreationalContext context) {
      return this.proxy();
   }

   public String getIdentifier() {
      return "Uyu9mq0-D6ixYFVFJgrT7Hx29ew";
   }

   public Set getTypes() {
      return this.types;
   }

   public Class getScope() {
      return ApplicationScoped.class;
   }

   public Set getQualifiers() {
      return this.qualifiers;
   }

   public Class getBeanClass() {
      return DataSourceHealthCheck.class;
   }

   public boolean isSuppressed() {
      return false;
   }

   /**
    * Two beans count as equal when they report the same identifier, whatever their class.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else if (!(other instanceof InjectableBean)) {
         return false;
      } else {
         InjectableBean that = (InjectableBean)other;
         return "Uyu9mq0-D6ixYFVFJgrT7Hx29ew".equals(that.getIdentifier());
      }
   }

   public int hashCode() {
      return -302512902;
   }

   public String toString() {
      return Beans.toString(this);
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
