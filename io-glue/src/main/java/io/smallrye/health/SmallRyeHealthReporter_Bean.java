/*
 * Provides the container's bean definition for the health reporter: it says how to build one and
 * how callers reach it. The constructor resolves every type it needs once. It then builds one
 * supplier per injected field, each wrapping a provider. These are Instance lookups narrowed by a
 * qualifier, Event providers that carry injection-point metadata, and a BeanManager provider.
 * create() makes a fresh reporter and fills its fields in a fixed order from those providers, all
 * under child creational contexts of the caller's context. Callers that ask for a reference get a
 * lazily built, shared client proxy, and bean equality rests only on the identifier string.
 */
package io.smallrye.health;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.BeanManagerProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.EventProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InjectionPointImpl;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.smallrye.health.api.Wellness_ArcAnnotationLiteral;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.event.Event;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Default;
import jakarta.enterprise.inject.Default_ArcAnnotationLiteral;
import jakarta.enterprise.inject.Instance;
import jakarta.enterprise.inject.literal.InjectLiteral;
import jakarta.enterprise.inject.spi.BeanManager;
import jakarta.enterprise.inject.spi.InjectionPoint;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.health.Liveness_ArcAnnotationLiteral;
import org.eclipse.microprofile.health.Readiness_ArcAnnotationLiteral;
import org.eclipse.microprofile.health.Startup_ArcAnnotationLiteral;

/**
 * Implements both InjectableBean and Supplier: the no-argument get() returns this object, so the
 * bean can be passed wherever a supplier of the bean is expected.
 */
public class SmallRyeHealthReporter_Bean implements InjectableBean, Supplier {
   /**
    * Holds exactly two entries, the reporter class and Object. They are fixed in the constructor
    * and handed out as is by getTypes().
    */
   private final Set types;
   /**
    * Created on first use by proxy(). The field is volatile, so a proxy stored by one thread is
    * seen fully built by threads that read it later.
    */
   private volatile SmallRyeHealthReporter_ClientProxy proxy;
   /**
    * Each supplier field below is assigned once in the constructor and read only in create(). Its
    * get() must yield an InjectableReferenceProvider, because create() casts the value to that
    * type before asking it for the field's reference.
    */
   private final Supplier allAsyncHealthChecksSupplier;
   private final Supplier allHealthChecksSupplier;
   /**
    * The only supplier that comes from outside. Every other supplier is built inside the
    * constructor.
    */
   private final Supplier asyncHealthCheckFactorySupplier;
   private final Supplier asyncLivenessChecksSupplier;
   private final Supplier asyncReadinessChecksSupplier;
   private final Supplier asyncStartupChecksSupplier;
   private final Supplier asyncWellnessChecksSupplier;
   private final Supplier beanManagerSupplier;
   private final Supplier healthContentFiltersSupplier;
   private final Supplier healthEventSupplier;
   private final Supplier livenessChecksSupplier;
   private final Supplier livenessEventSupplier;
   private final Supplier readinessChecksSupplier;
   private final Supplier readinessEventSupplier;
   private final Supplier startupChecksSupplier;
   private final Supplier startupEventSupplier;
   private final Supplier wellnessChecksSupplier;
   private final Supplier wellnessEventSupplier;

   /**
    * Reads the volatile field once into a local, so the null test and the returned value refer to
    * the same object even if another thread writes the field meanwhile.
    */
   private SmallRyeHealthReporter_ClientProxy proxy() {
      SmallRyeHealthReporter_ClientProxy proxy = this.proxy;
      if (proxy == null) {
         // The proxy gets the same identifier that getIdentifier() returns, so both refer to one
         // bean.
         proxy = new SmallRyeHealthReporter_ClientProxy("tU9uQTc-JBRNPlFglBPEHSNymeU");
         this.proxy = proxy;
      }

      return proxy;
   }

   /**
    * Builds every supplier except the factory supplier, which is passed in. Each block loads the
    * needed classes, builds the parameterized type, collects the required qualifiers and wraps a
    * provider in a FixedValueSupplier. Any failure inside the try, such as a class that cannot be
    * loaded or a field that cannot be found, is rethrown unchanged rather than wrapped.
    */
   public SmallRyeHealthReporter_Bean(Supplier asyncHealthCheckFactorySupplier) {
      Object unused1 = null;

      HashSet requiredQualifiers;
      try {
         // Loads through the thread's context class loader with initialize set to false, so the
         // class is resolved without running its static initializers at this point.
         this.types = Sets.of(Class.forName("io.smallrye.health.SmallRyeHealthReporter", false, Thread.currentThread().getContextClassLoader()), Object.class);
         requiredQualifiers = new HashSet();
         // The Any qualifier matches beans whatever other qualifiers they carry, so this lookup
         // sees every AsyncHealthCheck bean.
         requiredQualifiers.add(Any.Literal.INSTANCE);
         unused1 = null;
         Object unused2 = null;
         Class cls = Class.forName("io.smallrye.health.api.AsyncHealthCheck", false, Thread.currentThread().getContextClassLoader());
         Type[] typeArguments = new Type[]{cls};
         Class rawType = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         // Builds Instance<AsyncHealthCheck> by hand from the raw type and one type argument, with
         // no owner type. This is the type the provider resolves against.
         ParameterizedTypeImpl genericType = new ParameterizedTypeImpl(rawType, typeArguments, null);
         this.allAsyncHealthChecksSupplier = new FixedValueSupplier(new InstanceProvider(genericType, requiredQualifiers, null, Set.of(), null, -1, false));
         requiredQualifiers = new HashSet();
         requiredQualifiers.add(Any.Literal.INSTANCE);
         unused1 = null;
         unused2 = null;
         cls = Class.forName("org.eclipse.microprofile.health.HealthCheck", false, Thread.currentThread().getContextClassLoader());
         typeArguments = new Type[]{cls};
         rawType = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         genericType = new ParameterizedTypeImpl(rawType, typeArguments, null);
         // Same shape as the block above, with HealthCheck as the type argument. Under Any it
         // covers all synchronous checks, whichever kind qualifier they carry.
         this.allHealthChecksSupplier = new FixedValueSupplier(new InstanceProvider(genericType, requiredQualifiers, null, Set.of(), null, -1, false));
         // Stored without wrapping. Unlike the other suppliers, its value is whatever the caller
         // supplied.
         this.asyncHealthCheckFactorySupplier = asyncHealthCheckFactorySupplier;
         requiredQualifiers = new HashSet();
         // Only the qualifier changes between this group and the previous one. A check annotated
         // with Liveness is found here and by the Any lookup, but not by the Readiness, Startup or
         // Wellness lookups.
         requiredQualifiers.add(Liveness_ArcAnnotationLiteral.INSTANCE);
         unused1 = null;
         unused2 = null;
         cls = Class.forName("io.smallrye.health.api.AsyncHealthCheck", false, Thread.currentThread().getContextClassLoader());
         typeArguments = new Type[]{cls};
         rawType = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         genericType = new ParameterizedTypeImpl(rawType, typeArguments, null);
         this.asyncLivenessChecksSupplier = new FixedValueSupplier(new InstanceProvider(genericType, requiredQualifiers, null, Set.of(), null, -1, false));
         requiredQualifiers = new HashSet();
         requiredQualifiers.add(Readiness_ArcAnnotationLiteral.INSTANCE);
         unused1 = null;
         unused2 = null;
         cls = Class.forName("io.smallrye.health.api.AsyncHealthCheck", false, Thread.currentThread().getContextClassLoader());
         typeArguments = new Type[]{cls};
         rawType = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         genericType = new ParameterizedTypeImpl(rawType, typeArguments, null);
         this.asyncReadinessChecksSupplier = new FixedValueSupplier(new InstanceProvider(genericType, requiredQualifiers, null, Set.of(), null, -1, false));
         requiredQualifiers = new HashSet();
         requiredQualifiers.add(Startup_ArcAnnotationLiteral.INSTANCE);
         unused1 = null;
         unused2 = null;
         cls = Class.forName("io.smallrye.health.api.AsyncHealthCheck", false, Thread.currentThread().getContextClassLoader());
         typeArguments = new Type[]{cls};
         rawType = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         genericType = new ParameterizedTypeImpl(rawType, typeArguments, null);
         this.asyncStartupChecksSupplier = new FixedValueSupplier(new InstanceProvider(genericType, requiredQualifiers, null, Set.of(), null, -1, false));
         requiredQualifiers = new HashSet();
         requiredQualifiers.add(Wellness_ArcAnnotationLiteral.INSTANCE);
         unused1 = null;
         unused2 = null;
         cls = Class.forName("io.smallrye.health.api.AsyncHealthCheck", false, Thread.currentThread().getContextClassLoader());
         typeArguments = new Type[]{cls};
         rawType = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         genericType = new ParameterizedTypeImpl(rawType, typeArguments, null);
         this.asyncWellnessChecksSupplier = new FixedValueSupplier(new InstanceProvider(genericType, requiredQualifiers, null, Set.of(), null, -1, false));
         // The BeanManager provider needs no type or qualifier data, so it is wrapped directly.
         this.beanManagerSupplier = new FixedValueSupplier(new BeanManagerProvider());
         requiredQualifiers = new HashSet();
         requiredQualifiers.add(Any.Literal.INSTANCE);
         unused1 = null;
         unused2 = null;
         // Content filters are gathered the same way as the Any check lookups: every
         // HealthContentFilter bean, whatever its qualifiers.
         cls = Class.forName("io.smallrye.health.api.HealthContentFilter", false, Thread.currentThread().getContextClassLoader());
         typeArguments = new Type[]{cls};
         rawType = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         genericType = new ParameterizedTypeImpl(rawType, typeArguments, null);
         this.healthContentFiltersSupplier = new FixedValueSupplier(new InstanceProvider(genericType, requiredQualifiers, null, Set.of(), null, -1, false));
         requiredQualifiers = new HashSet();
         // Event fields resolve with Default as their required qualifier. This differs from the
         // Instance lookups, which used Any or a kind qualifier.
         requiredQualifiers.add(Default.Literal.INSTANCE);
         unused1 = null;
         unused2 = null;
         cls = Class.forName("io.smallrye.health.event.SmallRyeHealthStatusChangeEvent", false, Thread.currentThread().getContextClassLoader());
         typeArguments = new Type[]{cls};
         rawType = Class.forName("jakarta.enterprise.event.Event", false, Thread.currentThread().getContextClassLoader());
         genericType = new ParameterizedTypeImpl(rawType, typeArguments, null);
         // These qualifiers describe the injection point as declared on the field (the Inject
         // marker plus Default). They are kept apart from the required set used for resolution.
         HashSet qualifiers = new HashSet();
         qualifiers.add(InjectLiteral.INSTANCE);
         qualifiers.add(Default_ArcAnnotationLiteral.INSTANCE);
         // Locates the reporter's field by name through reflection. If the field cannot be found,
         // the failure reaches the catch at the end of the constructor.
         Field field = Reflections.findField(SmallRyeHealthReporter.class, "healthEvent");
         // Event providers receive injection-point metadata tied to the reporter's field. The
         // Instance providers above receive null in that position instead.
         InjectionPoint injectionPoint = new InjectionPointImpl(genericType, genericType, requiredQualifiers, this, qualifiers, field, -1, false);
         this.healthEventSupplier = new FixedValueSupplier(new EventProvider(genericType, requiredQualifiers, injectionPoint));
         requiredQualifiers = new HashSet();
         requiredQualifiers.add(Liveness_ArcAnnotationLiteral.INSTANCE);
         unused1 = null;
         unused2 = null;
         cls = Class.forName("org.eclipse.microprofile.health.HealthCheck", false, Thread.currentThread().getContextClassLoader());
         typeArguments = new Type[]{cls};
         rawType = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         genericType = new ParameterizedTypeImpl(rawType, typeArguments, null);
         this.livenessChecksSupplier = new FixedValueSupplier(new InstanceProvider(genericType, requiredQualifiers, null, Set.of(), null, -1, false));
         requiredQualifiers = new HashSet();
         requiredQualifiers.add(Liveness_ArcAnnotationLiteral.INSTANCE);
         unused1 = null;
         unused2 = null;
         // Each kind-specific event field is built like healthEvent, with the kind qualifier
         // replacing Default in both the required set and the declared set. Firing through
         // livenessEvent therefore carries the Liveness qualifier.
         cls = Class.forName("io.smallrye.health.event.SmallRyeHealthStatusChangeEvent", false, Thread.currentThread().getContextClassLoader());
         typeArguments = new Type[]{cls};
         rawType = Class.forName("jakarta.enterprise.event.Event", false, Thread.currentThread().getContextClassLoader());
         genericType = new ParameterizedTypeImpl(rawType, typeArguments, null);
         qualifiers = new HashSet();
         qualifiers.add(InjectLiteral.INSTANCE);
         qualifiers.add(Liveness_ArcAnnotationLiteral.INSTANCE);
         field = Reflections.findField(SmallRyeHealthReporter.class, "livenessEvent");
         injectionPoint = new InjectionPointImpl(genericType, genericType, requiredQualifiers, this, qualifiers, field, -1, false);
         this.livenessEventSupplier = new FixedValueSupplier(new EventProvider(genericType, requiredQualifiers, injectionPoint));
         requiredQualifiers = new HashSet();
         requiredQualifiers.add(Readiness_ArcAnnotationLiteral.INSTANCE);
         unused1 = null;
         unused2 = null;
         cls = Class.forName("org.eclipse.microprofile.health.HealthCheck", false, Thread.currentThread().getContextClassLoader());
         typeArguments = new Type[]{cls};
         rawType = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         genericType = new ParameterizedTypeImpl(rawType, typeArguments, null);
         this.readinessChecksSupplier = new FixedValueSupplier(new InstanceProvider(genericType, requiredQualifiers, null, Set.of(), null, -1, false));
         requiredQualifiers = new HashSet();
         requiredQualifiers.add(Readiness_ArcAnnotationLiteral.INSTANCE);
         unused1 = null;
         unused2 = null;
         cls = Class.forName("io.smallrye.health.event.SmallRyeHealthStatusChangeEvent", false, Thread.currentThread().getContextClassLoader());
         typeArguments = new Type[]{cls};
         rawType = Class.forName("jakarta.enterprise.event.Event", false, Thread.currentThread().getContextClassLoader());
         genericType = new ParameterizedTypeImpl(rawType, typeArguments, null);
         qualifiers = new HashSet();
         qualifiers.add(InjectLiteral.INSTANCE);
         qualifiers.add(Readiness_ArcAnnotationLiteral.INSTANCE);
         field = Reflections.findField(SmallRyeHealthReporter.class, "readinessEvent");
         injectionPoint = new InjectionPointImpl(genericType, genericType, requiredQualifiers, this, qualifiers, field, -1, false);
         this.readinessEventSupplier = new FixedValueSupplier(new EventProvider(genericType, requiredQualifiers, injectionPoint));
         requiredQualifiers = new HashSet();
         requiredQualifiers.add(Startup_ArcAnnotationLiteral.INSTANCE);
         unused1 = null;
         unused2 = null;
         cls = Class.forName("org.eclipse.microprofile.health.HealthCheck", false, Thread.currentThread().getContextClassLoader());
         typeArguments = new Type[]{cls};
         rawType = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         genericType = new ParameterizedTypeImpl(rawType, typeArguments, null);
         this.startupChecksSupplier = new FixedValueSupplier(new InstanceProvider(genericType, requiredQualifiers, null, Set.of(), null, -1, false));
         requiredQualifiers = new HashSet();
         requiredQualifiers.add(Startup_ArcAnnotationLiteral.INSTANCE);
         unused1 = null;
         unused2 = null;
         cls = Class.forName("io.smallrye.health.event.SmallRyeHealthStatusChangeEvent", false, Thread.currentThread().getContextClassLoader());
         typeArguments = new Type[]{cls};
         rawType = Class.forName("jakarta.enterprise.event.Event", false, Thread.currentThread().getContextClassLoader());
         genericType = new ParameterizedTypeImpl(rawType, typeArguments, null);
         qualifiers = new HashSet();
         // Here the kind qualifier is added before the Inject marker, the reverse of the liveness
         // and readiness blocks. The collection is a HashSet, so insertion order has no effect on
         // its contents.
         qualifiers.add(Startup_ArcAnnotationLiteral.INSTANCE);
         qualifiers.add(InjectLiteral.INSTANCE);
         field = Reflections.findField(SmallRyeHealthReporter.class, "startupEvent");
         injectionPoint = new InjectionPointImpl(genericType, genericType, requiredQualifiers, this, qualifiers, field, -1, false);
         this.startupEventSupplier = new FixedValueSupplier(new EventProvider(genericType, requiredQualifiers, injectionPoint));
         requiredQualifiers = new HashSet();
         requiredQualifiers.add(Wellness_ArcAnnotationLiteral.INSTANCE);
         unused1 = null;
         unused2 = null;
         cls = Class.forName("org.eclipse.microprofile.health.HealthCheck", false, Thread.currentThread().getContextClassLoader());
         typeArguments = new Type[]{cls};
         rawType = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         genericType = new ParameterizedTypeImpl(rawType, typeArguments, null);
         this.wellnessChecksSupplier = new FixedValueSupplier(new InstanceProvider(genericType, requiredQualifiers, null, Set.of(), null, -1, false));
         requiredQualifiers = new HashSet();
         requiredQualifiers.add(Wellness_ArcAnnotationLiteral.INSTANCE);
         unused1 = null;
         unused2 = null;
         cls = Class.forName("io.smallrye.health.event.SmallRyeHealthStatusChangeEvent", false, Thread.currentThread().getContextClassLoader());
         typeArguments = new Type[]{cls};
         rawType = Class.forName("jakarta.enterprise.event.Event", false, Thread.currentThread().getContextClassLoader());
         genericType = new ParameterizedTypeImpl(rawType, typeArguments, null);
         qualifiers = new HashSet();
         qualifiers.add(Wellness_ArcAnnotationLiteral.INSTANCE);
         qualifiers.add(InjectLiteral.INSTANCE);
         field = Reflections.findField(SmallRyeHealthReporter.class, "wellnessEvent");
         injectionPoint = new InjectionPointImpl(genericType, genericType, requiredQualifiers, this, qualifiers, field, -1, false);
         this.wellnessEventSupplier = new FixedValueSupplier(new EventProvider(genericType, requiredQualifiers, injectionPoint));
      } catch (Throwable e) {
         // The throw keyword lets the compiler see the constructor end abruptly, so the final
         // fields count as assigned. rethrow itself throws the original throwable, so the caller
         // sees, for example, the class-loading exception itself rather than a wrapper.
         throw rethrow(e);
      }
   }

   /**
    * Builds one new reporter per call. It injects fields one by one in a fixed order: asks each
    * supplier for its provider, then asks the provider for a reference under a child of the given
    * creational context, so objects made for a field are recorded under the reporter's context.
    * The first field that fails stops the method, and later fields stay unset on an instance that
    * is never returned.
    */
   public SmallRyeHealthReporter create(CreationalContext creationalContext) {
      try {
         // Made with the no-argument constructor. The fields below are then written directly, so
         // they must be visible from this package.
         SmallRyeHealthReporter instance = new SmallRyeHealthReporter();

         try {
            InjectableReferenceProvider injectableReferenceProvider = (InjectableReferenceProvider)this.allAsyncHealthChecksSupplier.get();
            instance.allAsyncHealthChecks = (Instance)injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
         } catch (RuntimeException e) {
            // Only runtime failures are wrapped here, with the full field signature in the
            // message. Any other exception goes to the outer catch.
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.health.api.AsyncHealthCheck> io.smallrye.health.SmallRyeHealthReporter.allAsyncHealthChecks", e);
         }

         try {
            InjectableReferenceProvider injectableReferenceProvider = (InjectableReferenceProvider)this.allHealthChecksSupplier.get();
            instance.allHealthChecks = (Instance)injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<org.eclipse.microprofile.health.HealthCheck> io.smallrye.health.SmallRyeHealthReporter.allHealthChecks", e);
         }

         try {
            InjectableReferenceProvider injectableReferenceProvider = (InjectableReferenceProvider)this.asyncHealthCheckFactorySupplier.get();
            // The factory's provider comes from the injected supplier, so a wrong value type fails
            // on the cast and is reported as this field's injection error.
            instance.asyncHealthCheckFactory = (AsyncHealthCheckFactory)injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.smallrye.health.AsyncHealthCheckFactory io.smallrye.health.SmallRyeHealthReporter.asyncHealthCheckFactory", e);
         }

         try {
            InjectableReferenceProvider injectableReferenceProvider = (InjectableReferenceProvider)this.asyncLivenessChecksSupplier.get();
            instance.asyncLivenessChecks = (Instance)injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.health.api.AsyncHealthCheck> io.smallrye.health.SmallRyeHealthReporter.asyncLivenessChecks", e);
         }

         try {
            InjectableReferenceProvider injectableReferenceProvider = (InjectableReferenceProvider)this.asyncReadinessChecksSupplier.get();
            instance.asyncReadinessChecks = (Instance)injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.health.api.AsyncHealthCheck> io.smallrye.health.SmallRyeHealthReporter.asyncReadinessChecks", e);
         }

         try {
            InjectableReferenceProvider injectableReferenceProvider = (InjectableReferenceProvider)this.asyncStartupChecksSupplier.get();
            instance.asyncStartupChecks = (Instance)injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.health.api.AsyncHealthCheck> io.smallrye.health.SmallRyeHealthReporter.asyncStartupChecks", e);
         }

         try {
            InjectableReferenceProvider injectableReferenceProvider = (InjectableReferenceProvider)this.asyncWellnessChecksSupplier.get();
            instance.asyncWellnessChecks = (Instance)injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.health.api.AsyncHealthCheck> io.smallrye.health.SmallRyeHealthReporter.asyncWellnessChecks", e);
         }

         try {
            InjectableReferenceProvider injectableReferenceProvider = (InjectableReferenceProvider)this.beanManagerSupplier.get();
            instance.beanManager = (BeanManager)injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.spi.BeanManager io.smallrye.health.SmallRyeHealthReporter.beanManager", e);
         }

         try {
            InjectableReferenceProvider injectableReferenceProvider = (InjectableReferenceProvider)this.healthContentFiltersSupplier.get();
            instance.healthContentFilters = (Instance)injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.health.api.HealthContentFilter> io.smallrye.health.SmallRyeHealthReporter.healthContentFilters", e);
         }

         // Declared once and reused by each later block. Each assignment replaces it before use,
         // so it has no effect on behavior.
         InjectableReferenceProvider injectableReferenceProvider;
         try {
            injectableReferenceProvider = (InjectableReferenceProvider)this.healthEventSupplier.get();
            // The result is an Event object bound to the metadata built in the constructor, not an
            // observer list. Observers are resolved when an event is fired.
            instance.healthEvent = (Event)injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.event.Event<io.smallrye.health.event.SmallRyeHealthStatusChangeEvent> io.smallrye.health.SmallRyeHealthReporter.healthEvent", e);
         }

         try {
            injectableReferenceProvider = (InjectableReferenceProvider)this.livenessChecksSupplier.get();
            instance.livenessChecks = (Instance)injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<org.eclipse.microprofile.health.HealthCheck> io.smallrye.health.SmallRyeHealthReporter.livenessChecks", e);
         }

         try {
            injectableReferenceProvider = (InjectableReferenceProvider)this.livenessEventSupplier.get();
            instance.livenessEvent = (Event)injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.event.Event<io.smallrye.health.event.SmallRyeHealthStatusChangeEvent> io.smallrye.health.SmallRyeHealthReporter.livenessEvent", e);
         }

         try {
            injectableReferenceProvider = (InjectableReferenceProvider)this.readinessChecksSupplier.get();
            instance.readinessChecks = (Instance)injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<org.eclipse.microprofile.health.HealthCheck> io.smallrye.health.SmallRyeHealthReporter.readinessChecks", e);
         }

         try {
            injectableReferenceProvider = (InjectableReferenceProvider)this.readinessEventSupplier.get();
            instance.readinessEvent = (Event)injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.event.Event<io.smallrye.health.event.SmallRyeHealthStatusChangeEvent> io.smallrye.health.SmallRyeHealthReporter.readinessEvent", e);
         }

         try {
            injectableReferenceProvider = (InjectableReferenceProvider)this.startupChecksSupplier.get();
            instance.startupChecks = (Instance)injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<org.eclipse.microprofile.health.HealthCheck> io.smallrye.health.SmallRyeHealthReporter.startupChecks", e);
         }

         try {
            injectableReferenceProvider = (InjectableReferenceProvider)this.startupEventSupplier.get();
            instance.startupEvent = (Event)injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.event.Event<io.smallrye.health.event.SmallRyeHealthStatusChangeEvent> io.smallrye.health.SmallRyeHealthReporter.startupEvent", e);
         }

         try {
            injectableReferenceProvider = (InjectableReferenceProvider)this.wellnessChecksSupplier.get();
            instance.wellnessChecks = (Instance)injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<org.eclipse.microprofile.health.HealthCheck> io.smallrye.health.SmallRyeHealthReporter.wellnessChecks", e);
         }

         try {
            injectableReferenceProvider = (InjectableReferenceProvider)this.wellnessEventSupplier.get();
            instance.wellnessEvent = (Event)injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.event.Event<io.smallrye.health.event.SmallRyeHealthStatusChangeEvent> io.smallrye.health.SmallRyeHealthReporter.wellnessEvent", e);
         }

         // Returned only after all the fields have been assigned, in the order above.
         return instance;
      } catch (Exception e) {
         // Runtime exceptions, including the wrapped injection errors above, pass through
         // unchanged. Only checked exceptions are wrapped in CreationException.
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else {
            throw new CreationException(e);
         }
      }
   }

   /**
    * Satisfies Supplier by returning the bean itself, not a reporter instance.
    */
   public Object get() {
      return this;
   }

   /**
    * Ignores the creational context and returns the shared client proxy. Callers never receive the
    * object built by create(). The proxy forwards to the application-scoped instance.
    */
   public SmallRyeHealthReporter get(CreationalContext creationalContext) {
      return this.proxy();
   }

   /**
    * Must match the string given to the client proxy. equals() relies on it alone to decide bean
    * identity.
    */
   public String getIdentifier() {
      return "tU9uQTc-JBRNPlFglBPEHSNymeU";
   }

   /**
    * Returns the set built in the constructor. It is not copied per call.
    */
   public Set getTypes() {
      return this.types;
   }

   /**
    * Application scope means the container keeps one reporter per application. Callers reach it
    * through the proxy, which is why get(CreationalContext) does not call create().
    */
   public Class getScope() {
      return ApplicationScoped.class;
   }

   public Class getBeanClass() {
      return SmallRyeHealthReporter.class;
   }

   /**
    * Always false, so this bean is never filtered out during resolution.
    */
   public boolean isSuppressed() {
      return false;
   }

   /**
    * Two beans are equal when they are the same object, or when the other object is any
    * InjectableBean with the same identifier, whatever its class. Null and non-bean objects are
    * never equal.
    */
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj == null) {
         return false;
      } else {
         if (obj instanceof InjectableBean) {
            InjectableBean that = (InjectableBean)obj;
            if (this.getIdentifier().equals(that.getIdentifier())) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * A constant that does not depend on any field. Every instance of this class shares it, which
    * matches equals() for beans of this class, since they all report the same identifier.
    */
   public int hashCode() {
      return 1494475969;
   }

   public String toString() {
      // Delegates to the container's shared formatting for beans, so this bean prints like the
      // others.
      return Beans.toString(this);
   }

   // Rethrows any throwable without declaring it as checked.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is erased, so the cast never fails at run time and the original throwable leaves
      // unchanged, checked or not. The method never returns normally; its return type only lets
      // callers write throw rethrow(e).
      throw (T) thrown;
   }
}
