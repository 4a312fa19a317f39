/*
 * Registers an application-scoped synthetic bean typed as DataSource, AgroalDataSource and Object,
 * whose instances come from functions that ArcRecorder stores in static maps under one fixed key.
 * `create` asks the registered active-check supplier whether the bean is active and fails with a
 * detailed message if it is not. Otherwise it resolves the DataSources dependency into a map keyed
 * by type and qualifiers, wraps it with the empty parameter map in a
 * SyntheticCreationalContextImpl and applies the registered creation function. `destroy` closes
 * the instance and logs any failure instead of throwing. Injection through `get(context)` hands
 * out a lazily built client proxy.
 */
package io.agroal.api;

import io.quarkus.arc.ActiveResult;
import io.quarkus.arc.BeanDestroyer;
import io.quarkus.arc.InactiveBeanException;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl;
import io.quarkus.arc.impl.UncaughtExceptions;
import io.quarkus.arc.runtime.ArcRecorder;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jboss.logging.Logger;

public class AgroalDataSource_83v3mgZs1bc75ou7lAXNtJCAcLA_Synthetic_Bean implements InjectableBean, Supplier {
   private final Set types;
   /**
    * Cached client proxy. It is volatile so a proxy stored by one thread is visible to other
    * threads.
    */
   private volatile AgroalDataSource_83v3mgZs1bc75ou7lAXNtJCAcLA_Synthetic_ClientProxy proxy;
   /**
    * Supplies the provider of the DataSources bean that `create` resolves for the synthetic
    * context.
    */
   private final Supplier injectProviderSupplier1;
   /**
    * Always an empty immutable map. It is passed to both the creation context and the destroyer.
    */
   private final Map params;

   /**
    * Creates the proxy on first call. Racing first calls may each build one, and later readers see
    * the last one stored.
    */
   private AgroalDataSource_83v3mgZs1bc75ou7lAXNtJCAcLA_Synthetic_ClientProxy proxy() {
      AgroalDataSource_83v3mgZs1bc75ou7lAXNtJCAcLA_Synthetic_ClientProxy clientProxy = this.proxy;
      if (clientProxy == null) {
         String identifier = "83v3mgZs1bc75ou7lAXNtJCAcLA";
         clientProxy = new AgroalDataSource_83v3mgZs1bc75ou7lAXNtJCAcLA_Synthetic_ClientProxy(identifier);
         this.proxy = clientProxy;
      }

      return clientProxy;
   }

   public AgroalDataSource_83v3mgZs1bc75ou7lAXNtJCAcLA_Synthetic_Bean(Supplier injectProviderSupplier1) {
      try {
         ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
         // Loads all three type classes through the context class loader without initializing
         // them.
         Class dataSourceType = Class.forName("javax.sql.DataSource", false, contextClassLoader);
         Class agroalDataSourceType = Class.forName("io.agroal.api.AgroalDataSource", false, contextClassLoader);
         Class objectType = Object.class;
         this.types = Sets.of(dataSourceType, agroalDataSourceType, objectType);
         this.injectProviderSupplier1 = injectProviderSupplier1;
         Thread.currentThread().getContextClassLoader();
         this.params = Map.of();
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   public Object createSynthetic(SyntheticCreationalContext context) {
      // A null entry means the recorder has not registered the creation function yet, for example
      // when the bean is accessed before runtime initialization registered it.
      Object provider = ArcRecorder.syntheticBeanProviders.get("io_agroal_api_AgroalDataSource_d57ffeb117c7359a64b62bfcd1f45b8878f49680");
      if (provider == null) {
         String message = "Synthetic bean instance for io.agroal.api.AgroalDataSource not initialized yet: io_agroal_api_AgroalDataSource_d57ffeb117c7359a64b62bfcd1f45b8878f49680\n\t- a synthetic bean initialized during RUNTIME_INIT must not be accessed during STATIC_INIT\n\t- RUNTIME_INIT build steps that require access to synthetic beans initialized during RUNTIME_INIT should consume the SyntheticBeansRuntimeInitBuildItem";
         throw new CreationException(message);
      } else {
         // The registered function receives the synthetic context and returns the instance, or
         // null, which `create` rejects.
         return ((Function) provider).apply(context);
      }
   }

   public ActiveResult checkActive() {
      // Looks up under the same key as `createSynthetic`, but the map holds a supplier of
      // ActiveResult.
      Object checkActive = ArcRecorder.syntheticBeanCheckActive.get("io_agroal_api_AgroalDataSource_d57ffeb117c7359a64b62bfcd1f45b8878f49680");
      if (checkActive == null) {
         String message = "ActiveResult of synthetic bean for io.agroal.api.AgroalDataSource not initialized yet: io_agroal_api_AgroalDataSource_d57ffeb117c7359a64b62bfcd1f45b8878f49680\n\t- a synthetic bean initialized during RUNTIME_INIT must not be accessed during STATIC_INIT\n\t- RUNTIME_INIT build steps that require access to synthetic beans initialized during RUNTIME_INIT should consume the SyntheticBeansRuntimeInitBuildItem";
         throw new CreationException(message);
      } else {
         return (ActiveResult) ((Supplier) checkActive).get();
      }
   }

   @Override
   public AgroalDataSource create(CreationalContext context) {
      try {
         ActiveResult activeResult = this.checkActive();
         // The message walks the `inactiveCause` chain until null. For example, reason R with
         // cause C1 whose own cause is C2 yields "Reason: R", then "Cause: C1", then "Cause: C2",
         // each on its own line.
         if (!activeResult.value()) {
            StringBuilder message = new StringBuilder();
            message.append("Bean is not active: ");
            message.append(this);
            message.append("\nReason: ");
            String reason = activeResult.inactiveReason();
            message.append(reason);

            for (ActiveResult cause = activeResult.inactiveCause(); cause != null; cause = cause.inactiveCause()) {
               message.append("\nCause: ");
               reason = cause.inactiveReason();
               message.append(reason);
            }

            message.append("\nTo avoid this exception while keeping the bean inactive:");
            message.append("\n\t- Configure all extensions consuming this bean as inactive as well, if they allow it,");
            message.append(" e.g. 'quarkus.someextension.active=false'");
            message.append("\n\t- Make sure that custom code only accesses this bean if it is active");
            String messageText = String.valueOf(message);
            throw new InactiveBeanException(messageText);
         } else {
            // Maps each resolved dependency by its TypeAndQualifiers. Here there is only
            // DataSources, with null qualifiers.
            HashMap injectedReferences = new HashMap();
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();

            try {
               Class dataSourcesType = Class.forName("io.quarkus.agroal.runtime.DataSources", false, contextClassLoader);
               SyntheticCreationalContextImpl.TypeAndQualifiers typeAndQualifiers = new SyntheticCreationalContextImpl.TypeAndQualifiers(
                     dataSourcesType, null);
               Object dataSourcesProvider = this.injectProviderSupplier1.get();
               // A child context links dependents of the DataSources reference to `context`, so
               // they are released with this bean's instance.
               CreationalContext dataSourcesContext = CreationalContextImpl.child((InjectableReferenceProvider) dataSourcesProvider, context);
               Object dataSources = ((InjectableReferenceProvider) dataSourcesProvider).get(dataSourcesContext);
               injectedReferences.put(typeAndQualifiers, dataSources);
            } catch (RuntimeException injectionException) {
               String message = "Error injecting synthetic injection point of bean: 83v3mgZs1bc75ou7lAXNtJCAcLA";
               throw new RuntimeException(message, injectionException);
            }

            Map beanParams = this.params;
            SyntheticCreationalContextImpl syntheticContext = new SyntheticCreationalContextImpl(context, beanParams, injectedReferences);
            Class unusedType = null;

            AgroalDataSource dataSource;
            try {
               dataSource = (AgroalDataSource) this.createSynthetic(syntheticContext);
            } catch (Exception creationException) {
               StringBuilder builder = new StringBuilder();
               builder = builder.append("Error creating synthetic bean [");
               String message = "83v3mgZs1bc75ou7lAXNtJCAcLA";
               builder = builder.append(message);
               builder = builder.append("]: ");
               message = builder.append(creationException).toString();
               throw new CreationException(message, creationException);
            }

            // A normal-scoped bean is served through its proxy, so a null instance is refused.
            if (dataSource == null) {
               StringBuilder builder = new StringBuilder();
               builder = builder.append("Null contextual instance was produced by a normal scoped synthetic bean: ");
               builder.append(this);
               String message = builder.toString();
               throw new CreationException(message);
            } else {
               return dataSource;
            }
         }
      } catch (Exception exception) {
         // RuntimeExceptions, including the CreationExceptions built above, pass through, and
         // checked ones are wrapped.
         if (exception instanceof RuntimeException) {
            throw (RuntimeException) exception;
         } else {
            throw new CreationException(exception);
         }
      }
   }

   /**
    * Closes the instance through the AutoCloseable destroyer. Any Throwable is caught and logged,
    * so a failed close never propagates to the caller.
    */
   public void destroy(AgroalDataSource dataSource, CreationalContext context) {
      try {
         BeanDestroyer.AutoCloseableDestroyer destroyer = new BeanDestroyer.AutoCloseableDestroyer();
         Map beanParams = this.params;
         destroyer.destroy(dataSource, context, beanParams);
      } catch (Throwable throwable) {
         Logger logger = UncaughtExceptions.LOGGER;
         boolean debugEnabled = logger.isDebugEnabled();
         // Without debug logging only the throwable's `toString()` is logged. With debug enabled
         // the full stack trace goes to the log.
         if (!debugEnabled) {
            StringBuilder builder = new StringBuilder();
            String message = "Error occurred while destroying instance of SYNTHETIC bean [types=[io.agroal.api.AgroalDataSource, java.lang.Object, javax.sql.DataSource], qualifiers=[@Any, @jakarta.enterprise.inject.Default], target=n/a]";
            builder = builder.append(message).append(": ");
            builder = builder.append(throwable);
            logger.error(builder.toString());
         } else {
            String message = "Error occurred while destroying instance of SYNTHETIC bean [types=[io.agroal.api.AgroalDataSource, java.lang.Object, javax.sql.DataSource], qualifiers=[@Any, @jakarta.enterprise.inject.Default], target=n/a]";
            logger.error(message, throwable);
         }

      }
   }

   @Override
   public void destroy(Object instance, CreationalContext context) {
      destroy((AgroalDataSource) instance, context);
   }

   @Override
   public Object get() {
      return this;
   }

   @Override
   public AgroalDataSource get(CreationalContext context) {
      return this.proxy();
   }

   @Override
   public String getIdentifier() {
      return "83v3mgZs1bc75ou7lAXNtJCAcLA";
   }

   public Set getTypes() {
      return this.types;
   }

   @Override
   public Class getScope() {
      return ApplicationScoped.class;
   }

   public Class getBeanClass() {
      return AgroalDataSource.class;
   }

   public Class getImplementationClass() {
      return AgroalDataSource.class;
   }

   public InjectableBean.Kind getKind() {
      return InjectableBean.Kind.SYNTHETIC;
   }

   public boolean isSuppressed() {
      return false;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else if (!(other instanceof InjectableBean)) {
         return false;
      } else {
         String identifier = "83v3mgZs1bc75ou7lAXNtJCAcLA";
         String otherIdentifier = ((InjectableBean) other).getIdentifier();
         return identifier.equals(otherIdentifier);
      }
   }

   @Override
   public int hashCode() {
      // A constant hash that agrees with identifier-only equality.
      return -1530104371;
   }

   @Override
   public String toString() {
      return Beans.toString(this);
   }

   // Rethrows any throwable, checked or not, without declaring it
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
