/*
 * Registers KafkaConnector with the Arc CDI container as an application-scoped bean and builds its
 * instances. The constructor resolves each field's type by name and wraps every Instance<...>
 * injection point in a fixed provider. The ExecutionHolder and KafkaCDIEvents providers and the
 * interceptor are passed in from outside. When the container needs a real instance, create builds
 * an intercepted subclass, fills its eleven fields from those providers in a fixed order, marks it
 * constructed and only then calls init. Lookups through get receive a lazily built client proxy
 * rather than the instance itself.
 */
package io.smallrye.reactive.messaging.kafka;

import io.opentelemetry.api.OpenTelemetry;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableInterceptor;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.WildcardTypeImpl;
import io.smallrye.reactive.messaging.ClientCustomizer;
import io.smallrye.reactive.messaging.kafka.commit.KafkaCommitHandler;
import io.smallrye.reactive.messaging.kafka.fault.KafkaFailureHandler;
import io.smallrye.reactive.messaging.providers.connectors.ExecutionHolder;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.Any_ArcAnnotationLiteral;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Instance;
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.apache.kafka.clients.producer.ProducerInterceptor;
import org.eclipse.microprofile.reactive.messaging.spi.Connector_ArcAnnotationLiteral;

/**
 * Serves both as the container's bean descriptor and as a Supplier<Object> whose get hands out the
 * descriptor itself. Identity rests on the bean identifier string, which getIdentifier, proxy and
 * equals all share.
 */
public class KafkaConnector_Bean
        implements InjectableBean<KafkaConnector>, Supplier<Object> {

    /**
     * Bean types, fixed at construction: an injection point of any of these types may resolve to
     * this bean.
     */
    private final Set<Type> types;

    private final Set<Annotation> qualifiers;

    /**
     * Cached client proxy, built on first use by proxy(); volatile so a proxy stored by one thread
     * is seen by others without locking.
     */
    private volatile KafkaConnector_ClientProxy proxy;

    /**
     * Each provider supplier below feeds one field of the new instance in doCreate. Most are built
     * in the constructor around an Instance<...> provider; executionHolderSupplier and
     * kafkaCDIEventsSupplier are taken from the caller instead.
     */
    private final Supplier<InjectableReferenceProvider<Object>> commitHandlerFactoriesSupplier;

    private final Supplier<InjectableReferenceProvider<Object>> kafkaCDIEventsSupplier;

    private final Supplier<InjectableReferenceProvider<Object>> openTelemetryInstanceSupplier;

    private final Supplier<InjectableReferenceProvider<Object>> deserializationFailureHandlersSupplier;

    private final Supplier<InjectableReferenceProvider<Object>> failureHandlerFactoriesSupplier;

    private final Supplier<InjectableReferenceProvider<Object>> executionHolderSupplier;

    private final Supplier<InjectableReferenceProvider<Object>> serializationFailureHandlersSupplier;

    /**
     * Unlike the other Instance providers, this one is told its owning bean, its annotations and
     * the KafkaConnector field it fills.
     */
    private final Supplier<InjectableReferenceProvider<Object>> configurationsSupplier;

    private final Supplier<InjectableReferenceProvider<Object>> consumerRebalanceListenersSupplier;

    private final Supplier<InjectableReferenceProvider<Object>> producerInterceptorsSupplier;

    private final Supplier<InjectableReferenceProvider<Object>> configCustomizersSupplier;

    /**
     * Supplies the interceptor that is handed to the intercepted subclass each time doCreate runs.
     */
    private final Supplier<InjectableInterceptor<KafkaConnector>> interceptorSupplier;

    /**
     * Lazily builds the client proxy, keyed by this bean's identifier, and caches it in the
     * volatile field. Later calls reuse the cached proxy.
     */
    private KafkaConnector_ClientProxy proxy() {
        KafkaConnector_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new KafkaConnector_ClientProxy("AnjpJ_VkVIJGl9v6iOwZ_7LVFSY");
            this.proxy = proxy;
        }
        return proxy;
    }

    /**
     * Of the eleven providers, nine are built here; the ExecutionHolder and KafkaCDIEvents ones
     * arrive as arguments. Any failure, including ClassNotFoundException from Class.forName, is
     * rethrown unwrapped through sneakyThrow, so the constructor needs no throws clause.
     */
    public KafkaConnector_Bean(Supplier<InjectableReferenceProvider<Object>> executionHolderSupplier,
            Supplier<InjectableReferenceProvider<Object>> kafkaCDIEventsSupplier,
            Supplier<InjectableInterceptor<KafkaConnector>> interceptorSupplier) {
        try {
            // Captured once for the bean type lookups below; the provider lookups ask the same
            // thread for its context class loader again.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Set<Annotation> types = new HashSet<Annotation>();
            // @Any on a programmatic Instance lets it see beans of the element type whatever their
            // qualifiers. The same pattern recurs for types2 through types9, except types7.
            types.add(Any.Literal.INSTANCE);
            // Class.forName with initialize=false loads the type only to describe
            // Instance<KafkaCommitHandler.Factory>; no static initializer runs here. The nested
            // Factory type is named with its binary '$' form.
            commitHandlerFactoriesSupplier = new FixedValueSupplier<>(new InstanceProvider(new ParameterizedTypeImpl(Instance.class,
                    Class.forName("io.smallrye.reactive.messaging.kafka.commit.KafkaCommitHandler$Factory", false, Thread.currentThread().getContextClassLoader())),
                    types,
                    null,

                    Set.of(),
                    null,
                    -1,
                    false));
            Set<Annotation> types2 = new HashSet<Annotation>();
            types2.add(Any.Literal.INSTANCE);
            configCustomizersSupplier = new FixedValueSupplier<>(new InstanceProvider(new ParameterizedTypeImpl(Instance.class,
                    new ParameterizedTypeImpl(Class.forName("io.smallrye.reactive.messaging.ClientCustomizer", false, Thread.currentThread().getContextClassLoader()),
                            new ParameterizedTypeImpl(Map.class,
                                    String.class,
                                    Object.class))),
                    types2,
                    null,

                    Set.of(),
                    null,
                    -1,
                    false));
            Set<Annotation> types3 = new HashSet<Annotation>();
            types3.add(Any.Literal.INSTANCE);
            Set<Annotation> annotations = new HashSet<Annotation>();
            annotations.add(Any_ArcAnnotationLiteral.INSTANCE);
            annotations.add(InjectLiteral.INSTANCE);
            // Here the provider gets this bean, the @Any and @Inject literals and the reflected
            // configurations field; the other built providers pass null and an empty set. The -1
            // marks a field injection point, not a constructor or method parameter.
            configurationsSupplier = new FixedValueSupplier<>(new InstanceProvider(new ParameterizedTypeImpl(Instance.class,
                    new ParameterizedTypeImpl(Map.class,
                            String.class,
                            Object.class)),
                    types3,
                    this,
                    annotations,
                    Reflections.findField(KafkaConnector.class, "configurations"),
                    -1,
                    false));
            Set<Annotation> types4 = new HashSet<Annotation>();
            types4.add(Any.Literal.INSTANCE);
            consumerRebalanceListenersSupplier = new FixedValueSupplier<>(new InstanceProvider(new ParameterizedTypeImpl(Instance.class,
                    Class.forName("io.smallrye.reactive.messaging.kafka.KafkaConsumerRebalanceListener", false, Thread.currentThread().getContextClassLoader())),
                    types4,
                    null,

                    Set.of(),
                    null,
                    -1,
                    false));
            Set<Annotation> types5 = new HashSet<Annotation>();
            types5.add(Any.Literal.INSTANCE);
            deserializationFailureHandlersSupplier = new FixedValueSupplier<>(new InstanceProvider(new ParameterizedTypeImpl(Instance.class,
                    new ParameterizedTypeImpl(Class.forName("io.smallrye.reactive.messaging.kafka.DeserializationFailureHandler", false, Thread.currentThread().getContextClassLoader()),
                            WildcardTypeImpl.withUpperBound(Object.class))),
                    types5,
                    null,

                    Set.of(),
                    null,
                    -1,
                    false));
            // Stored as given: the ExecutionHolder comes from another bean's provider, not from a
            // new Instance.
            this.executionHolderSupplier = executionHolderSupplier;
            Set<Annotation> types6 = new HashSet<Annotation>();
            types6.add(Any.Literal.INSTANCE);
            failureHandlerFactoriesSupplier = new FixedValueSupplier<>(new InstanceProvider(new ParameterizedTypeImpl(Instance.class,
                    Class.forName("io.smallrye.reactive.messaging.kafka.fault.KafkaFailureHandler$Factory", false, Thread.currentThread().getContextClassLoader())),
                    types6,
                    null,

                    Set.of(),
                    null,
                    -1,
                    false));
            this.kafkaCDIEventsSupplier = kafkaCDIEventsSupplier;
            // OpenTelemetry is the one Instance declared with the container's default
            // injection-point qualifiers instead of @Any. It therefore only sees OpenTelemetry
            // beans that match those defaults.
            Set<Annotation> types7 = Qualifiers.IP_DEFAULT_QUALIFIERS;
            openTelemetryInstanceSupplier = new FixedValueSupplier<>(new InstanceProvider(new ParameterizedTypeImpl(Instance.class,
                    Class.forName("io.opentelemetry.api.OpenTelemetry", false, Thread.currentThread().getContextClassLoader())),
                    types7,
                    null,

                    Set.of(),
                    null,
                    -1,
                    false));
            Set<Annotation> types8 = new HashSet<Annotation>();
            types8.add(Any.Literal.INSTANCE);
            producerInterceptorsSupplier = new FixedValueSupplier<>(new InstanceProvider(new ParameterizedTypeImpl(Instance.class,
                    new ParameterizedTypeImpl(Class.forName("org.apache.kafka.clients.producer.ProducerInterceptor", false, Thread.currentThread().getContextClassLoader()),
                            WildcardTypeImpl.withUpperBound(
                                    Object.class),
                            WildcardTypeImpl.withUpperBound(Object.class))),
                    types8,
                    null,

                    Set.of(),
                    null,
                    -1,
                    false));
            Set<Annotation> types9 = new HashSet<Annotation>();
            types9.add(Any.Literal.INSTANCE);
            serializationFailureHandlersSupplier = new FixedValueSupplier<>(new InstanceProvider(new ParameterizedTypeImpl(Instance.class,
                    new ParameterizedTypeImpl(Class.forName("io.smallrye.reactive.messaging.kafka.SerializationFailureHandler", false, Thread.currentThread().getContextClassLoader()),
                            WildcardTypeImpl.withUpperBound(Object.class))),
                    types9,
                    null,

                    Set.of(),
                    null,
                    -1,
                    false));
            this.interceptorSupplier = interceptorSupplier;
            // ConnectorFactory, InboundConnector, OutboundConnector and HealthReporter appear here
            // beside KafkaConnector and Object. Injection points for any of them can therefore
            // resolve to this connector.
            this.types = Sets.of(
                    Class.forName("org.eclipse.microprofile.reactive.messaging.spi.ConnectorFactory", false, cl),
                    Class.forName("io.smallrye.reactive.messaging.connector.InboundConnector", false, cl),
                    Object.class,
                    Class.forName("io.smallrye.reactive.messaging.connector.OutboundConnector", false, cl),
                    Class.forName("io.smallrye.reactive.messaging.kafka.KafkaConnector", false, cl),
                    Class.forName("io.smallrye.reactive.messaging.health.HealthReporter", false, cl));

            // Qualifiers
            this.qualifiers = Sets.of(
                    new Connector_ArcAnnotationLiteral("smallrye-kafka"),
                    Any.Literal.INSTANCE);
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler that the
            // constructor ends here.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Same identifier string as proxy() and equals use; these must stay in step or proxies and
     * bean equality stop lining up.
     */
    @Override
    public String getIdentifier() {
        return "AnjpJ_VkVIJGl9v6iOwZ_7LVFSY";
    }

    /**
     * Returns the descriptor itself, so this bean can be passed wherever a Supplier<Object> is
     * expected.
     */
    @Override
    public Object get() {
        return this;
    }

    /**
     * Builds one contextual instance. The subclass wraps KafkaConnector so that the supplied
     * interceptor applies to its calls. The fields are then injected one by one. Each provider
     * gets a child of the given creational context, so dependent objects it creates are tracked
     * with this connector. The first failing injection stops the sequence: later fields stay unset
     * and init never runs.
     */
    private KafkaConnector doCreate(CreationalContext<KafkaConnector> creationalContext) {
        // Intercepted instance
        KafkaConnector instance = new KafkaConnector_Subclass(creationalContext, interceptorSupplier.get());
        // Reused for every field; only the current provider is needed at each step.
        InjectableReferenceProvider<Object> provider;

        // Field injections: KafkaConnector#commitHandlerFactories
        try {
            provider = commitHandlerFactoriesSupplier.get();
            // The unchecked cast relies on the provider having been built for exactly this
            // Instance type. A RuntimeException is rewrapped with a message naming the field, so
            // the failing injection point shows in the stack trace.
            instance.commitHandlerFactories = (Instance<KafkaCommitHandler.Factory>) provider
                    .get(CreationalContextImpl.child(provider, creationalContext));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.kafka.commit.KafkaCommitHandler$Factory> io.smallrye.reactive.messaging.kafka.KafkaConnector.commitHandlerFactories",
                    e);
        }
        // Field injections: KafkaConnector#configCustomizers
        try {
            provider = configCustomizersSupplier.get();
            instance.configCustomizers = (Instance<ClientCustomizer<Map<String, Object>>>) provider
                    .get(CreationalContextImpl.child(provider, creationalContext));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.ClientCustomizer<java.util.Map<java.lang.String, java.lang.Object>>> io.smallrye.reactive.messaging.kafka.KafkaConnector.configCustomizers",
                    e);
        }
        // Field injections: KafkaConnector#configurations
        try {
            provider = configurationsSupplier.get();
            instance.configurations = (Instance<Map<String, Object>>) provider
                    .get(CreationalContextImpl.child(provider, creationalContext));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting jakarta.enterprise.inject.Instance<java.util.Map<java.lang.String, java.lang.Object>> io.smallrye.reactive.messaging.kafka.KafkaConnector.configurations",
                    e);
        }
        // Field injections: KafkaConnector#consumerRebalanceListeners
        try {
            provider = consumerRebalanceListenersSupplier.get();
            instance.consumerRebalanceListeners = (Instance<KafkaConsumerRebalanceListener>) provider
                    .get(CreationalContextImpl.child(provider, creationalContext));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.kafka.KafkaConsumerRebalanceListener> io.smallrye.reactive.messaging.kafka.KafkaConnector.consumerRebalanceListeners",
                    e);
        }
        // Field injections: KafkaConnector#deserializationFailureHandlers
        try {
            provider = deserializationFailureHandlersSupplier.get();
            instance.deserializationFailureHandlers = (Instance<DeserializationFailureHandler<?>>) provider
                    .get(CreationalContextImpl.child(provider, creationalContext));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.kafka.DeserializationFailureHandler<?>> io.smallrye.reactive.messaging.kafka.KafkaConnector.deserializationFailureHandlers",
                    e);
        }
        // Field injections: KafkaConnector#executionHolder
        try {
            // A plain bean reference, not an Instance: it is resolved here at creation time, so a
            // failure surfaces now rather than on first use.
            provider = executionHolderSupplier.get();
            instance.executionHolder = (ExecutionHolder) provider
                    .get(CreationalContextImpl.child(provider, creationalContext));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting io.smallrye.reactive.messaging.providers.connectors.ExecutionHolder io.smallrye.reactive.messaging.kafka.KafkaConnector.executionHolder",
                    e);
        }
        // Field injections: KafkaConnector#failureHandlerFactories
        try {
            provider = failureHandlerFactoriesSupplier.get();
            instance.failureHandlerFactories = (Instance<KafkaFailureHandler.Factory>) provider
                    .get(CreationalContextImpl.child(provider, creationalContext));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.kafka.fault.KafkaFailureHandler$Factory> io.smallrye.reactive.messaging.kafka.KafkaConnector.failureHandlerFactories",
                    e);
        }
        // Field injections: KafkaConnector#kafkaCDIEvents
        try {
            // Also a direct bean reference, resolved at creation time like executionHolder.
            provider = kafkaCDIEventsSupplier.get();
            instance.kafkaCDIEvents = (KafkaCDIEvents) provider
                    .get(CreationalContextImpl.child(provider, creationalContext));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting io.smallrye.reactive.messaging.kafka.KafkaCDIEvents io.smallrye.reactive.messaging.kafka.KafkaConnector.kafkaCDIEvents",
                    e);
        }
        // Field injections: KafkaConnector#openTelemetryInstance
        try {
            provider = openTelemetryInstanceSupplier.get();
            instance.openTelemetryInstance = (Instance<OpenTelemetry>) provider
                    .get(CreationalContextImpl.child(provider, creationalContext));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting jakarta.enterprise.inject.Instance<io.opentelemetry.api.OpenTelemetry> io.smallrye.reactive.messaging.kafka.KafkaConnector.openTelemetryInstance",
                    e);
        }
        // Field injections: KafkaConnector#producerInterceptors
        try {
            provider = producerInterceptorsSupplier.get();
            instance.producerInterceptors = (Instance<ProducerInterceptor<?, ?>>) provider
                    .get(CreationalContextImpl.child(provider, creationalContext));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting jakarta.enterprise.inject.Instance<org.apache.kafka.clients.producer.ProducerInterceptor<?, ?>> io.smallrye.reactive.messaging.kafka.KafkaConnector.producerInterceptors",
                    e);
        }
        // Field injections: KafkaConnector#serializationFailureHandlers
        try {
            provider = serializationFailureHandlersSupplier.get();
            instance.serializationFailureHandlers = (Instance<SerializationFailureHandler<?>>) provider
                    .get(CreationalContextImpl.child(provider, creationalContext));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.kafka.SerializationFailureHandler<?>> io.smallrye.reactive.messaging.kafka.KafkaConnector.serializationFailureHandlers",
                    e);
        }

        // Initialize Arc constructed instance
        ((KafkaConnector_Subclass) instance).arc$markConstructed();
        // Post-construct lifecycle callback
        instance.init();
        // The instance is returned only after every field is set, construction is marked and init
        // has run. Callers never see a half-initialized connector from this path.
        return instance;
    }

    /**
     * Entry point the container calls to build an instance. Runtime exceptions, including the
     * wrapped injection errors, pass through unchanged. Any other exception, such as a checked one
     * rethrown through sneakyThrow, becomes a CreationException.
     */
    @Override
    public KafkaConnector create(CreationalContext<KafkaConnector> creationalContext) {
        try {
            return doCreate(creationalContext);
        } catch (Exception e) {
            // Keeps unchecked failures as they are so callers can still catch their specific
            // types.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            // Only checked exceptions reach this line.
            throw new CreationException(e);
        }
    }

    @Override
    public KafkaConnector get(CreationalContext<KafkaConnector> creationalContext) {
        return proxy();
    }

    /**
     * Returns the set built in the constructor, not a copy.
     */
    @Override
    public Set<Type> getTypes() {
        return types;
    }

    /**
     * Application scope is why get returns a client proxy rather than the instance from create.
     */
    @Override
    public Class<? extends Annotation> getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Set<Annotation> getQualifiers() {
        return qualifiers;
    }

    @Override
    public Class<?> getBeanClass() {
        return KafkaConnector.class;
    }

    /**
     * Always false: this bean is never suppressed.
     */
    @Override
    public boolean isSuppressed() {
        return false;
    }

    /**
     * Equality goes only by identifier. Any InjectableBean reporting the same identifier is equal
     * to this one, whatever its class. Null and non-bean objects are never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses the other bean's getIdentifier, not a field of this class, so the comparison works
        // across implementations.
        if (obj instanceof InjectableBean<?>) {
            return "AnjpJ_VkVIJGl9v6iOwZ_7LVFSY".equals(((InjectableBean<?>) obj).getIdentifier());
        }
        return false;
    }

    /**
     * A fixed constant, independent of any field: every instance of this class hashes the same.
     */
    @Override
    public int hashCode() {
        return 1894441351;
    }

    /**
     * Delegates to the container's shared bean formatting instead of printing this class's fields.
     */
    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At run time the cast to T is erased, so the original throwable is rethrown unwrapped. A
        // checked exception thus escapes without being declared. The RuntimeException return type
        // exists only so callers can write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
