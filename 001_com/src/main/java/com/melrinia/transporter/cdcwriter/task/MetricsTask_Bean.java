/*
 * Registers MetricsTask as an application-scoped bean with the container. The constructor records
 * providers for the five constructor arguments and the bean's types. get hands every caller one
 * shared client proxy, and create builds the real MetricsTask only when the proxy's context first
 * needs an instance. The proxy is built from the bean identifier, so the container must already
 * hold this bean under that identifier before get is called. Equality rests on the identifier
 * alone.
 */
package com.melrinia.transporter.cdcwriter.task;

import com.melrinia.transporter.cdcwriter.data.DiscoveryInfo;
import com.melrinia.transporter.cdcwriter.db.DatabaseConfig;
import com.melrinia.transporter.cdcwriter.kafka.KafkaManager;
import com.melrinia.transporter.cdcwriter.metrics.MetricsResource;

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
import java.util.Collections;
import java.util.Set;
import java.util.function.Supplier;

public class MetricsTask_Bean implements InjectableBean, Supplier {
   private final Set types;
   /**
    * Created on the first get and then cached; volatile so a proxy assigned by one thread is seen
    * fully built by others.
    */
   private volatile MetricsTask_ClientProxy proxy;
   private final Supplier metricsResourceSupplier;
   private final Supplier kafkaManagerSupplier;
   private final Supplier discoveryInfoSupplier;
   private final Supplier databaseConfigSupplier;
   /**
    * The MetricsResource, KafkaManager and DiscoveryInfo providers are stored as passed in, while
    * the TaskIntervalConfig and DatabaseConfig providers are wrapped with details of their
    * injection point.
    */
   private final Supplier taskIntervalConfigSupplier;

   /**
    * Two threads racing here may each build a proxy, and the last write wins; every proxy resolves
    * calls through the same bean and context.
    */
   private MetricsTask_ClientProxy proxy() {
      MetricsTask_ClientProxy proxy = this.proxy;
      if (proxy == null) {
         proxy = new MetricsTask_ClientProxy("I3Dbn6Rsglwwn4SB1Ui1Ltd8uY8");
         this.proxy = proxy;
      }

      return proxy;
   }

   public MetricsTask_Bean(Supplier taskIntervalConfigProvider, Supplier metricsResourceSupplier, Supplier kafkaManagerSupplier, Supplier discoveryInfoSupplier, Supplier databaseConfigProvider) {
      try {
         // Types are loaded by name through the thread's context class loader, without running
         // their static initializers.
         ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
         Set qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
         Set annotations = Collections.emptySet();
         Class[] paramTypes = new Class[]{TaskIntervalConfig.class, MetricsResource.class, KafkaManager.class, DiscoveryInfo.class, DatabaseConfig.class};
         Constructor constructor = Reflections.findConstructor(MetricsTask.class, paramTypes);
         Class taskIntervalConfigType = Class.forName("com.melrinia.transporter.cdcwriter.task.TaskIntervalConfig", false, classLoader);
         // Wrapping the provider with the injection point, constructor parameter index 0, lets the
         // TaskIntervalConfig provider learn where it is being injected; FixedValueSupplier then
         // returns this same wrapper on every get.
         CurrentInjectionPointProvider taskIntervalConfigInjection = new CurrentInjectionPointProvider(this, taskIntervalConfigProvider, taskIntervalConfigType, qualifiers, annotations, constructor, 0, false);
         this.taskIntervalConfigSupplier = new FixedValueSupplier(taskIntervalConfigInjection);
         this.metricsResourceSupplier = metricsResourceSupplier;
         this.kafkaManagerSupplier = kafkaManagerSupplier;
         this.discoveryInfoSupplier = discoveryInfoSupplier;
         // The same lookup is repeated for the DatabaseConfig parameter, which sits at constructor
         // index 4.
         qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
         annotations = Collections.emptySet();
         paramTypes = new Class[]{TaskIntervalConfig.class, MetricsResource.class, KafkaManager.class, DiscoveryInfo.class, DatabaseConfig.class};
         constructor = Reflections.findConstructor(MetricsTask.class, paramTypes);
         Class databaseConfigType = Class.forName("com.melrinia.transporter.cdcwriter.db.DatabaseConfig", false, classLoader);
         CurrentInjectionPointProvider databaseConfigInjection = new CurrentInjectionPointProvider(this, databaseConfigProvider, databaseConfigType, qualifiers, annotations, constructor, 4, false);
         this.databaseConfigSupplier = new FixedValueSupplier(databaseConfigInjection);
         // The bean is exposed only as MetricsTask and Object.
         Object[] beanTypes = new Object[]{Class.forName("com.melrinia.transporter.cdcwriter.task.MetricsTask", false, classLoader), Object.class};
         this.types = Sets.of(beanTypes);
      } catch (Throwable e) {
         // Any failure, including a missing class or constructor, leaves the constructor as the
         // original throwable, not wrapped.
         throw $rethrow(e);
      }
   }

   public String getIdentifier() {
      return "I3Dbn6Rsglwwn4SB1Ui1Ltd8uY8";
   }

   /**
    * The bean serves as its own supplier, so anything holding it as a Supplier gets this bean
    * back.
    */
   public Object get() {
      return this;
   }

   /**
    * Arguments are resolved in constructor order, each in its own child of the caller's creational
    * context, so dependent objects made for one argument are tracked under that context and
    * released with it.
    */
   private MetricsTask doCreate(CreationalContext context) {
      Object provider = this.taskIntervalConfigSupplier.get();
      CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, context);
      TaskIntervalConfig taskIntervalConfig = (TaskIntervalConfig)((InjectableReferenceProvider)provider).get(childContext);
      provider = this.metricsResourceSupplier.get();
      childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, context);
      MetricsResource metricsResource = (MetricsResource)((InjectableReferenceProvider)provider).get(childContext);
      provider = this.kafkaManagerSupplier.get();
      childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, context);
      KafkaManager kafkaManager = (KafkaManager)((InjectableReferenceProvider)provider).get(childContext);
      provider = this.discoveryInfoSupplier.get();
      childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, context);
      DiscoveryInfo discoveryInfo = (DiscoveryInfo)((InjectableReferenceProvider)provider).get(childContext);
      provider = this.databaseConfigSupplier.get();
      childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, context);
      DatabaseConfig databaseConfig = (DatabaseConfig)((InjectableReferenceProvider)provider).get(childContext);
      return new MetricsTask(taskIntervalConfig, metricsResource, kafkaManager, discoveryInfo, databaseConfig);
   }

   /**
    * Unchecked exceptions pass through as thrown; a checked exception from creation is wrapped in
    * CreationException.
    */
   public MetricsTask create(CreationalContext context) {
      try {
         return this.doCreate(context);
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else {
            throw new CreationException(e);
         }
      }
   }

   /**
    * The context argument is ignored: callers always receive the shared proxy, and the real
    * instance is made by create only when the application context first resolves it.
    */
   public MetricsTask get(CreationalContext context) {
      return (MetricsTask)this.proxy();
   }

   public Set getTypes() {
      return this.types;
   }

   public Class getScope() {
      return ApplicationScoped.class;
   }

   public Class getBeanClass() {
      return MetricsTask.class;
   }

   public boolean isSuppressed() {
      return false;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else {
         // Two beans are equal when their identifiers match, whatever their class.
         return other instanceof InjectableBean ? "I3Dbn6Rsglwwn4SB1Ui1Ltd8uY8".equals(((InjectableBean)other).getIdentifier()) : false;
      }
   }

   public int hashCode() {
      return 1187190209;
   }

   public String toString() {
      return Beans.toString(this);
   }

   // Rethrows any throwable without having to declare it.
   private static <T extends Throwable> RuntimeException $rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
