/*
 * Registers KafkaDelayedRetryTopic.Factory with the ArC container as an application-scoped bean.
 * The bean is qualified with @Any and @Identifier("delayed-retry-topic") and exposed under its own
 * type, KafkaFailureHandler.Factory and Object. The constructor builds one reference provider per
 * injection point, resolving each type through the thread context class loader. create builds a
 * Factory and fills its nine fields from those providers, one at a time, in a fixed order. get
 * does not call create; it hands back a single client proxy that is built lazily and keyed by this
 * bean's identifier.
 */
package io.smallrye.reactive.messaging.kafka.fault;

import io.quarkus.arc.InjectableBean;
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
import io.smallrye.common.annotation.Identifier_ArcAnnotationLiteral;
import io.smallrye.reactive.messaging.kafka.KafkaCDIEvents;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.Any_ArcAnnotationLiteral;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Instance;
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class KafkaDelayedRetryTopic_Factory_Bean implements InjectableBean, Supplier {

    /**
     * Bean types reported by getTypes; filled once in the constructor and never changed
     * afterwards.
     */
    private final Set types;
    private final Set qualifiers;

    /**
     * Volatile so that a proxy written by one thread is seen fully built by others. Two threads
     * racing on the first call may each build a proxy, and the later write replaces the earlier
     * one.
     */
    private volatile KafkaDelayedRetryTopic_Factory_ClientProxy proxy;

    /**
     * Reads the volatile field once into a local, so the null check and the return use the same
     * value.
     */
    private KafkaDelayedRetryTopic_Factory_ClientProxy proxy() {
        KafkaDelayedRetryTopic_Factory_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new KafkaDelayedRetryTopic_Factory_ClientProxy(getIdentifier());
            this.proxy = proxy;
        }
        return proxy;
    }

    /**
     * Supplied by the caller of the constructor. The other eight providers are built inside the
     * constructor itself.
     */
    private final Supplier kafkaCDIEventsProvider;
    /**
     * Each of these eight wraps an InstanceProvider in a FixedValueSupplier, so every get returns
     * the same provider object.
     */
    private final Supplier configCustomizersProvider;
    private final Supplier rootConfigProvider;
    private final Supplier openTelemetryProvider;
    private final Supplier deserializationFailureHandlersProvider;
    private final Supplier configurationsProvider;
    private final Supplier producerInterceptorsProvider;
    private final Supplier serializationFailureHandlersProvider;
    private final Supplier subscriberDecoratorsProvider;

    /**
     * Any failure here, including a type that cannot be loaded, escapes through rethrow unwrapped,
     * even when it is a checked exception.
     */
    public KafkaDelayedRetryTopic_Factory_Bean(Supplier kafkaCDIEventsProvider) {
        try {
            // Kept only for the bean types at the end of the constructor. The provider lines call
            // getContextClassLoader again on the same thread.
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            Set qualifiers = new HashSet();
            // With @Any the resulting Instance can reach beans of any qualifier, not only
            // default-qualified ones.
            qualifiers.add(Any.Literal.INSTANCE);
            // Instance<ClientCustomizer<Map<String,Object>>>. It passes no owning bean,
            // annotations or field, so this injection point carries no field metadata.
            this.configCustomizersProvider = new FixedValueSupplier(new InstanceProvider(new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), new Type[] {new ParameterizedTypeImpl(Class.forName("io.smallrye.reactive.messaging.ClientCustomizer", false, Thread.currentThread().getContextClassLoader()), new Type[] {new ParameterizedTypeImpl(Map.class, new Type[] {String.class, Object.class}, null)}, null)}, null), qualifiers, null, Set.of(), null, -1, false));
            Set qualifiers2 = new HashSet();
            qualifiers2.add(Any.Literal.INSTANCE);
            // Records @Any and @Inject as the annotations of the configurations injection point.
            Set annotations2 = new HashSet();
            annotations2.add(Any_ArcAnnotationLiteral.INSTANCE);
            annotations2.add(InjectLiteral.INSTANCE);
            // configurations is the only injection point whose provider gets this bean, the
            // reflected field and its annotations. Its metadata therefore points at the real
            // Factory field.
            Field configurationsField = Reflections.findField(KafkaDelayedRetryTopic.Factory.class, "configurations");
            this.configurationsProvider = new FixedValueSupplier(new InstanceProvider(new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), new Type[] {new ParameterizedTypeImpl(Map.class, new Type[] {String.class, Object.class}, null)}, null), qualifiers2, this, annotations2, configurationsField, -1, false));
            Set qualifiers3 = new HashSet();
            qualifiers3.add(Any.Literal.INSTANCE);
            // Element type DeserializationFailureHandler<? extends Object>, which is how the
            // unbounded wildcard in the error message below is expressed.
            this.deserializationFailureHandlersProvider = new FixedValueSupplier(new InstanceProvider(new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), new Type[] {new ParameterizedTypeImpl(Class.forName("io.smallrye.reactive.messaging.kafka.DeserializationFailureHandler", false, Thread.currentThread().getContextClassLoader()), new Type[] {WildcardTypeImpl.withUpperBound(Object.class)}, null)}, null), qualifiers3, null, Set.of(), null, -1, false));
            this.kafkaCDIEventsProvider = kafkaCDIEventsProvider;
            // OpenTelemetry, Config and SubscriberDecorator use the default injection-point
            // qualifiers instead of @Any.
            Set qualifiers4 = Qualifiers.IP_DEFAULT_QUALIFIERS;
            // Class.forName is called with initialize=false, so the class is loaded without
            // running its static initializers. A missing class ends in the catch block below.
            this.openTelemetryProvider = new FixedValueSupplier(new InstanceProvider(new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), new Type[] {Class.forName("io.opentelemetry.api.OpenTelemetry", false, Thread.currentThread().getContextClassLoader())}, null), qualifiers4, null, Set.of(), null, -1, false));
            Set qualifiers5 = new HashSet();
            qualifiers5.add(Any.Literal.INSTANCE);
            // ProducerInterceptor has two type parameters, so two wildcards are passed.
            this.producerInterceptorsProvider = new FixedValueSupplier(new InstanceProvider(new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), new Type[] {new ParameterizedTypeImpl(Class.forName("org.apache.kafka.clients.producer.ProducerInterceptor", false, Thread.currentThread().getContextClassLoader()), new Type[] {WildcardTypeImpl.withUpperBound(Object.class), WildcardTypeImpl.withUpperBound(Object.class)}, null)}, null), qualifiers5, null, Set.of(), null, -1, false));
            Set qualifiers6 = Qualifiers.IP_DEFAULT_QUALIFIERS;
            this.rootConfigProvider = new FixedValueSupplier(new InstanceProvider(new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), new Type[] {Class.forName("org.eclipse.microprofile.config.Config", false, Thread.currentThread().getContextClassLoader())}, null), qualifiers6, null, Set.of(), null, -1, false));
            Set qualifiers7 = new HashSet();
            qualifiers7.add(Any.Literal.INSTANCE);
            this.serializationFailureHandlersProvider = new FixedValueSupplier(new InstanceProvider(new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), new Type[] {new ParameterizedTypeImpl(Class.forName("io.smallrye.reactive.messaging.kafka.SerializationFailureHandler", false, Thread.currentThread().getContextClassLoader()), new Type[] {WildcardTypeImpl.withUpperBound(Object.class)}, null)}, null), qualifiers7, null, Set.of(), null, -1, false));
            Set qualifiers8 = Qualifiers.IP_DEFAULT_QUALIFIERS;
            this.subscriberDecoratorsProvider = new FixedValueSupplier(new InstanceProvider(new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), new Type[] {Class.forName("io.smallrye.reactive.messaging.SubscriberDecorator", false, Thread.currentThread().getContextClassLoader())}, null), qualifiers8, null, Set.of(), null, -1, false));
            // Uses the binary name with $ for the nested Factory types, as Class.forName requires.
            this.types = Sets.of(new Object[] {Class.forName("io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic$Factory", false, contextClassLoader), Object.class, Class.forName("io.smallrye.reactive.messaging.kafka.fault.KafkaFailureHandler$Factory", false, contextClassLoader)});
            this.qualifiers = Sets.of(new Object[] {Any.Literal.INSTANCE, new Identifier_ArcAnnotationLiteral("delayed-retry-topic")});
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public String getIdentifier() {
        return "_EVvTrklKK_z0qHhkjnDJlzJM54";
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public KafkaDelayedRetryTopic.Factory create(CreationalContext creationalContext) {
        try {
            return doCreate(creationalContext);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new CreationException(e);
        }
    }

    /**
     * Builds the Factory with its no-arg constructor and then sets each field directly. The first
     * failed lookup aborts the method, so the fields after it stay unset and the instance is never
     * returned.
     */
    private KafkaDelayedRetryTopic.Factory doCreate(CreationalContext creationalContext) {
        KafkaDelayedRetryTopic.Factory instance = new KafkaDelayedRetryTopic.Factory();
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) configCustomizersProvider.get();
            // Each lookup runs in a child of the given creational context, so dependents the
            // provider creates are tracked under this bean's context.
            CreationalContextImpl ctx = CreationalContextImpl.child(provider, creationalContext);
            instance.configCustomizers = (Instance) provider.get(ctx);
        } catch (RuntimeException e) {
            // The message names the declared field type and field so the failing injection point
            // can be told apart; the original exception is kept as the cause.
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.ClientCustomizer<java.util.Map<java.lang.String, java.lang.Object>>> io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic$Factory.configCustomizers", e);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) configurationsProvider.get();
            CreationalContextImpl ctx = CreationalContextImpl.child(provider, creationalContext);
            instance.configurations = (Instance) provider.get(ctx);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<java.util.Map<java.lang.String, java.lang.Object>> io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic$Factory.configurations", e);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) deserializationFailureHandlersProvider.get();
            CreationalContextImpl ctx = CreationalContextImpl.child(provider, creationalContext);
            instance.deserializationFailureHandlers = (Instance) provider.get(ctx);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.kafka.DeserializationFailureHandler<?>> io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic$Factory.deserializationFailureHandlers", e);
        }
        try {
            // kafkaCDIEvents is the only field set to a resolved bean rather than an Instance
            // handle, and its provider is the one passed to the constructor.
            InjectableReferenceProvider provider = (InjectableReferenceProvider) kafkaCDIEventsProvider.get();
            CreationalContextImpl ctx = CreationalContextImpl.child(provider, creationalContext);
            instance.kafkaCDIEvents = (KafkaCDIEvents) provider.get(ctx);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.smallrye.reactive.messaging.kafka.KafkaCDIEvents io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic$Factory.kafkaCDIEvents", e);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) openTelemetryProvider.get();
            CreationalContextImpl ctx = CreationalContextImpl.child(provider, creationalContext);
            // The provider comes from openTelemetryProvider, but the target field is
            // openTelemetryInstance.
            instance.openTelemetryInstance = (Instance) provider.get(ctx);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.opentelemetry.api.OpenTelemetry> io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic$Factory.openTelemetryInstance", e);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) producerInterceptorsProvider.get();
            CreationalContextImpl ctx = CreationalContextImpl.child(provider, creationalContext);
            instance.producerInterceptors = (Instance) provider.get(ctx);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<org.apache.kafka.clients.producer.ProducerInterceptor<?, ?>> io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic$Factory.producerInterceptors", e);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) rootConfigProvider.get();
            CreationalContextImpl ctx = CreationalContextImpl.child(provider, creationalContext);
            instance.rootConfig = (Instance) provider.get(ctx);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<org.eclipse.microprofile.config.Config> io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic$Factory.rootConfig", e);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) serializationFailureHandlersProvider.get();
            CreationalContextImpl ctx = CreationalContextImpl.child(provider, creationalContext);
            instance.serializationFailureHandlers = (Instance) provider.get(ctx);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.kafka.SerializationFailureHandler<?>> io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic$Factory.serializationFailureHandlers", e);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) subscriberDecoratorsProvider.get();
            CreationalContextImpl ctx = CreationalContextImpl.child(provider, creationalContext);
            instance.subscriberDecorators = (Instance) provider.get(ctx);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.SubscriberDecorator> io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic$Factory.subscriberDecorators", e);
        }
        // Reached only when all nine injections succeeded.
        return instance;
    }

    @Override
    public KafkaDelayedRetryTopic.Factory get(CreationalContext creationalContext) {
        return proxy();
    }

    public Set getTypes() {
        return types;
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Set getQualifiers() {
        return qualifiers;
    }

    @Override
    public Class getBeanClass() {
        return KafkaDelayedRetryTopic.Factory.class;
    }

    public boolean isSuppressed() {
        // This bean is never reported as suppressed.
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && obj instanceof InjectableBean) {
            return "_EVvTrklKK_z0qHhkjnDJlzJM54".equals(((InjectableBean) obj).getIdentifier());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Fixed constant, so every instance of this class hashes the same, in line with equality
        // by the shared identifier.
        return 1372612196;
    }

    @Override
    public String toString() {
        // Delegates formatting of the bean description to Beans.toString.
        return Beans.toString(this);
    }

    // Rethrows any throwable, including checked ones, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
