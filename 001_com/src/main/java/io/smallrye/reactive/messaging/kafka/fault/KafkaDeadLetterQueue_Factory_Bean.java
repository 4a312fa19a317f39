/*
 * Registers KafkaDeadLetterQueue.Factory with the Quarkus ArC container as an application-scoped
 * bean, qualified with @Any and @Identifier("dead-letter-queue"), and exposed under the
 * KafkaFailureHandler.Factory and KafkaDeadLetterQueue.Factory types. The constructor prepares one
 * supplier per injected field. Seven are built here around Instance providers, and the one for
 * KafkaCDIEvents is passed in. A caller asking for a reference through get(CreationalContext)
 * receives a lazily built client proxy, while create builds a real Factory and fills its fields
 * from those suppliers in a fixed order. Bean identity rests on one identifier string shared by
 * getIdentifier, the proxy and equals.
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
import jakarta.enterprise.inject.Any$Literal;
import jakarta.enterprise.inject.Any_ArcAnnotationLiteral;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Instance;
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.annotation.Annotation;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Serves both as the bean's metadata and, through Supplier, as a supplier of itself; all state is
 * fixed in the constructor except the lazily set proxy.
 */
public class KafkaDeadLetterQueue_Factory_Bean implements InjectableBean, Supplier
{
    /**
     * Bean types returned by getTypes: Object plus the two Factory types, so an injection point of
     * either Factory type can resolve to this bean.
     */
    private final Set types;
    
    private final Set qualifiers;
    
    /**
     * Cached client proxy; volatile so a proxy written by one thread is visible to other threads
     * that read it in proxy().
     */
    private volatile KafkaDeadLetterQueue_Factory_ClientProxy proxy;
    
    /**
     * The only dependency supplied from outside; every other supplier below is built in the
     * constructor around a fixed InstanceProvider.
     */
    private final Supplier kafkaCDIEventsSupplier;
    
    private final Supplier serializationFailureHandlersSupplier;
    
    private final Supplier configCustomizersSupplier;
    
    private final Supplier openTelemetryInstanceSupplier;
    
    private final Supplier configurationsSupplier;
    
    private final Supplier subscriberDecoratorsSupplier;
    
    private final Supplier rootConfigSupplier;
    
    private final Supplier producerInterceptorsSupplier;
    
    /**
     * Builds the proxy lazily without locking. Two threads arriving together may each create one
     * and each return its own, while the field keeps the last one written. Reading into the local
     * v makes the null check and the return see the same value.
     */
    private KafkaDeadLetterQueue_Factory_ClientProxy proxy() {
        KafkaDeadLetterQueue_Factory_ClientProxy v = this.proxy;
        if (v == null) {
            // The proxy is keyed by the same identifier that getIdentifier returns and equals
            // compares.
            v = new KafkaDeadLetterQueue_Factory_ClientProxy("ckB8sJCfWnC-RQWcrfdBXlsl6yM");
            this.proxy = v;
        }
        return v;
    }
    
    /**
     * Builds each Instance provider once. If any named class fails to load, for example
     * OpenTelemetry or a Kafka class, the whole construction fails.
     */
    public KafkaDeadLetterQueue_Factory_Bean(final Supplier kafkaCDIEvents) {
        try {
            // Captured for the two Class.forName calls that build the bean types; the provider
            // lookups read the context loader again inline.
            final ClassLoader cl = Thread.currentThread().getContextClassLoader();
            // Despite its name, this set holds qualifiers. The @Any literal becomes the required
            // qualifier of the Instance<ClientCustomizer<Map<String,Object>>> provider, so the
            // provider can reach customizers whatever their qualifiers.
            final Set<Annotation> types = new HashSet<Annotation>();
            final Any$Literal anyLiteral = Any$Literal.INSTANCE;
            types.add((Annotation)anyLiteral);
            // Class.forName with initialize set to false loads each type without running its
            // static initializers. The null bean, empty annotation set and null member mean this
            // provider carries no injection point details.
            InstanceProvider instanceProvider = new InstanceProvider((Type)new ParameterizedTypeImpl((Type)Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), new Type[] { (Type)new ParameterizedTypeImpl((Type)Class.forName("io.smallrye.reactive.messaging.ClientCustomizer", false, Thread.currentThread().getContextClassLoader()), new Type[] { (Type)new ParameterizedTypeImpl((Type)Map.class, new Type[] { (Type)String.class, (Type)Object.class }, (Type)null) }, (Type)null) }, (Type)null), (Set<Annotation>)types, (InjectableBean)null, (Set<Annotation>)Set.of(new Annotation[0]), (Member)null, -1, false);
            this.configCustomizersSupplier = (Supplier<Object>)new FixedValueSupplier(instanceProvider);
            final Set<Annotation> types2 = new HashSet<Annotation>();
            final Any$Literal anyLiteral2 = Any$Literal.INSTANCE;
            types2.add((Annotation)anyLiteral2);
            // Unlike the others, the configurations provider records an injection point: this
            // bean, the @Any and @Inject annotations, and the reflected Factory.configurations
            // field.
            instanceProvider = new InstanceProvider((Type)new ParameterizedTypeImpl((Type)Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), new Type[] { (Type)new ParameterizedTypeImpl((Type)Map.class, new Type[] { (Type)String.class, (Type)Object.class }, (Type)null) }, (Type)null), (Set<Annotation>)types2, (InjectableBean)this, (Set<Annotation>)new HashSet((Collection<? extends Annotation>)Arrays.asList(new Annotation[] { (Annotation)Any_ArcAnnotationLiteral.INSTANCE, (Annotation)InjectLiteral.INSTANCE })), (Member)Reflections.findField(KafkaDeadLetterQueue.Factory.class, "configurations"), -1, false);
            this.configurationsSupplier = (Supplier<Object>)new FixedValueSupplier(instanceProvider);
            // Stored as given; its provider is only asked for a value when doCreate runs.
            this.kafkaCDIEventsSupplier = kafkaCDIEvents;
            // The OpenTelemetry lookup uses Qualifiers.IP_DEFAULT_QUALIFIERS instead of @Any, as
            // do the Config and SubscriberDecorator providers further down.
            instanceProvider = new InstanceProvider((Type)new ParameterizedTypeImpl((Type)Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), new Type[] { (Type)Class.forName("io.opentelemetry.api.OpenTelemetry", false, Thread.currentThread().getContextClassLoader()) }, (Type)null), (Set<Annotation>)Qualifiers.IP_DEFAULT_QUALIFIERS, (InjectableBean)null, (Set<Annotation>)Set.of(new Annotation[0]), (Member)null, -1, false);
            this.openTelemetryInstanceSupplier = (Supplier<Object>)new FixedValueSupplier(instanceProvider);
            final Set<Annotation> types3 = new HashSet<Annotation>();
            final Any$Literal anyLiteral3 = Any$Literal.INSTANCE;
            types3.add((Annotation)anyLiteral3);
            // Both ProducerInterceptor type arguments are wildcards bounded by Object, the same as
            // ProducerInterceptor<?, ?>, so interceptors of any key and value types match.
            instanceProvider = new InstanceProvider((Type)new ParameterizedTypeImpl((Type)Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), new Type[] { (Type)new ParameterizedTypeImpl((Type)Class.forName("org.apache.kafka.clients.producer.ProducerInterceptor", false, Thread.currentThread().getContextClassLoader()), new Type[] { (Type)WildcardTypeImpl.withUpperBound((Type)Object.class), (Type)WildcardTypeImpl.withUpperBound((Type)Object.class) }, (Type)null) }, (Type)null), (Set<Annotation>)types3, (InjectableBean)null, (Set<Annotation>)Set.of(new Annotation[0]), (Member)null, -1, false);
            this.producerInterceptorsSupplier = (Supplier<Object>)new FixedValueSupplier(instanceProvider);
            instanceProvider = new InstanceProvider((Type)new ParameterizedTypeImpl((Type)Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), new Type[] { (Type)Class.forName("org.eclipse.microprofile.config.Config", false, Thread.currentThread().getContextClassLoader()) }, (Type)null), (Set<Annotation>)Qualifiers.IP_DEFAULT_QUALIFIERS, (InjectableBean)null, (Set<Annotation>)Set.of(new Annotation[0]), (Member)null, -1, false);
            this.rootConfigSupplier = (Supplier<Object>)new FixedValueSupplier(instanceProvider);
            final Set<Annotation> types4 = new HashSet<Annotation>();
            final Any$Literal anyLiteral4 = Any$Literal.INSTANCE;
            types4.add((Annotation)anyLiteral4);
            // SerializationFailureHandler<?> paired with @Any matches handlers of any type
            // argument and any qualifier.
            instanceProvider = new InstanceProvider((Type)new ParameterizedTypeImpl((Type)Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), new Type[] { (Type)new ParameterizedTypeImpl((Type)Class.forName("io.smallrye.reactive.messaging.kafka.SerializationFailureHandler", false, Thread.currentThread().getContextClassLoader()), new Type[] { (Type)WildcardTypeImpl.withUpperBound((Type)Object.class) }, (Type)null) }, (Type)null), (Set<Annotation>)types4, (InjectableBean)null, (Set<Annotation>)Set.of(new Annotation[0]), (Member)null, -1, false);
            this.serializationFailureHandlersSupplier = (Supplier<Object>)new FixedValueSupplier(instanceProvider);
            instanceProvider = new InstanceProvider((Type)new ParameterizedTypeImpl((Type)Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), new Type[] { (Type)Class.forName("io.smallrye.reactive.messaging.SubscriberDecorator", false, Thread.currentThread().getContextClassLoader()) }, (Type)null), (Set<Annotation>)Qualifiers.IP_DEFAULT_QUALIFIERS, (InjectableBean)null, (Set<Annotation>)Set.of(new Annotation[0]), (Member)null, -1, false);
            this.subscriberDecoratorsSupplier = (Supplier<Object>)new FixedValueSupplier(instanceProvider);
            this.types = Sets.of(new Object[] { Object.class, Class.forName("io.smallrye.reactive.messaging.kafka.fault.KafkaFailureHandler$Factory", false, cl), Class.forName("io.smallrye.reactive.messaging.kafka.fault.KafkaDeadLetterQueue$Factory", false, cl) });
            // "dead-letter-queue" is the value a lookup by @Identifier must name to obtain this
            // factory.
            this.qualifiers = Sets.of(new Object[] { Any$Literal.INSTANCE, new Identifier_ArcAnnotationLiteral("dead-letter-queue") });
        }
        catch (Throwable t) {
            // rethrow never returns normally. The throw keyword only tells the compiler that the
            // block ends here, which the final fields above need for definite assignment. Checked
            // exceptions such as ClassNotFoundException leave the constructor unwrapped.
            throw rethrow(t);
        }
    }
    
    @Override
    public String getIdentifier() {
        // The same string appears in proxy() and equals, so changing it here alone would break
        // identity between this bean and its proxy.
        return "ckB8sJCfWnC-RQWcrfdBXlsl6yM";
    }
    
    @Override
    public Object get() {
        return this;
    }
    
    /**
     * Uses the no-argument constructor, then fills the fields one by one in the order below. The
     * first failure aborts creation, so a partly filled bean is never returned.
     */
    private KafkaDeadLetterQueue.Factory doCreate(final CreationalContext creationalContext) {
        final KafkaDeadLetterQueue.Factory bean = new KafkaDeadLetterQueue.Factory();
        try {
            // Each supplier yields a provider, and a child of the caller's creational context is
            // opened for that provider before it is asked for the field's value.
            Object dependency = this.configCustomizersSupplier.get();
            CreationalContextImpl ctx = CreationalContextImpl.child((InjectableReferenceProvider)dependency, creationalContext);
            bean.configCustomizers = (Instance)((InjectableReferenceProvider)dependency).get((CreationalContext)ctx);
        }
        catch (RuntimeException e) {
            // The message names the full generic type and field, so a failure points at the exact
            // injection point; the original exception stays attached as the cause.
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.ClientCustomizer<java.util.Map<java.lang.String, java.lang.Object>>> io.smallrye.reactive.messaging.kafka.fault.KafkaDeadLetterQueue$Factory.configCustomizers", e);
        }
        try {
            Object dependency = this.configurationsSupplier.get();
            CreationalContextImpl ctx = CreationalContextImpl.child((InjectableReferenceProvider)dependency, creationalContext);
            bean.configurations = (Instance)((InjectableReferenceProvider)dependency).get((CreationalContext)ctx);
        }
        catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<java.util.Map<java.lang.String, java.lang.Object>> io.smallrye.reactive.messaging.kafka.fault.KafkaDeadLetterQueue$Factory.configurations", e);
        }
        try {
            // Here the supplier comes from the constructor argument, and the result is cast
            // straight to KafkaCDIEvents rather than to Instance.
            Object dependency = this.kafkaCDIEventsSupplier.get();
            CreationalContextImpl ctx = CreationalContextImpl.child((InjectableReferenceProvider)dependency, creationalContext);
            bean.kafkaCDIEvents = (KafkaCDIEvents)((InjectableReferenceProvider)dependency).get((CreationalContext)ctx);
        }
        catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.smallrye.reactive.messaging.kafka.KafkaCDIEvents io.smallrye.reactive.messaging.kafka.fault.KafkaDeadLetterQueue$Factory.kafkaCDIEvents", e);
        }
        try {
            Object dependency = this.openTelemetryInstanceSupplier.get();
            CreationalContextImpl ctx = CreationalContextImpl.child((InjectableReferenceProvider)dependency, creationalContext);
            bean.openTelemetryInstance = (Instance)((InjectableReferenceProvider)dependency).get((CreationalContext)ctx);
        }
        catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.opentelemetry.api.OpenTelemetry> io.smallrye.reactive.messaging.kafka.fault.KafkaDeadLetterQueue$Factory.openTelemetryInstance", e);
        }
        try {
            Object dependency = this.producerInterceptorsSupplier.get();
            CreationalContextImpl ctx = CreationalContextImpl.child((InjectableReferenceProvider)dependency, creationalContext);
            bean.producerInterceptors = (Instance)((InjectableReferenceProvider)dependency).get((CreationalContext)ctx);
        }
        catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<org.apache.kafka.clients.producer.ProducerInterceptor<?, ?>> io.smallrye.reactive.messaging.kafka.fault.KafkaDeadLetterQueue$Factory.producerInterceptors", e);
        }
        try {
            Object dependency = this.rootConfigSupplier.get();
            CreationalContextImpl ctx = CreationalContextImpl.child((InjectableReferenceProvider)dependency, creationalContext);
            bean.rootConfig = (Instance)((InjectableReferenceProvider)dependency).get((CreationalContext)ctx);
        }
        catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<org.eclipse.microprofile.config.Config> io.smallrye.reactive.messaging.kafka.fault.KafkaDeadLetterQueue$Factory.rootConfig", e);
        }
        try {
            Object dependency = this.serializationFailureHandlersSupplier.get();
            CreationalContextImpl ctx = CreationalContextImpl.child((InjectableReferenceProvider)dependency, creationalContext);
            bean.serializationFailureHandlers = (Instance)((InjectableReferenceProvider)dependency).get((CreationalContext)ctx);
        }
        catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.kafka.SerializationFailureHandler<?>> io.smallrye.reactive.messaging.kafka.fault.KafkaDeadLetterQueue$Factory.serializationFailureHandlers", e);
        }
        try {
            Object dependency = this.subscriberDecoratorsSupplier.get();
            CreationalContextImpl ctx = CreationalContextImpl.child((InjectableReferenceProvider)dependency, creationalContext);
            bean.subscriberDecorators = (Instance)((InjectableReferenceProvider)dependency).get((CreationalContext)ctx);
        }
        catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.SubscriberDecorator> io.smallrye.reactive.messaging.kafka.fault.KafkaDeadLetterQueue$Factory.subscriberDecorators", e);
        }
        // Only reached once all eight fields have been assigned.
        return bean;
    }
    
    @Override
    public KafkaDeadLetterQueue.Factory create(final CreationalContext creationalContext) {
        try {
            return this.doCreate(creationalContext);
        }
        catch (Exception t) {
            // Runtime exceptions, including the wrapped injection errors from doCreate, pass
            // through unchanged; any other exception is wrapped in CreationException.
            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }
            throw new CreationException(t);
        }
    }
    
    @Override
    public KafkaDeadLetterQueue.Factory get(final CreationalContext creationalContext) {
        // Returns the shared proxy rather than a new Factory, so every caller receives the same
        // reference; the CreationalContext argument is not used.
        return (KafkaDeadLetterQueue.Factory)this.proxy();
    }
    
    @Override
    public Set getTypes() {
        return this.types;
    }
    
    @Override
    public Class getScope() {
        // Application scope means one contextual instance of the factory serves the whole
        // application.
        return ApplicationScoped.class;
    }
    
    public Set getQualifiers() {
        return this.qualifiers;
    }
    
    public Class getBeanClass() {
        return KafkaDeadLetterQueue.Factory.class;
    }
    
    public boolean isSuppressed() {
        // Always false, so this bean is never held back from resolution by this check.
        return false;
    }
    
    @Override
    public boolean equals(final Object other) {
        // Equality ignores the class and compares only identifiers, so any InjectableBean that
        // reports the same identifier counts as equal, including another instance of this class.
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!(other instanceof InjectableBean)) {
            return false;
        }
        final InjectableBean that = (InjectableBean)other;
        return "ckB8sJCfWnC-RQWcrfdBXlsl6yM".equals(that.getIdentifier());
    }
    
    @Override
    public int hashCode() {
        // A fixed hash stays consistent with equals, which depends only on the constant
        // identifier.
        return -1666834745;
    }
    
    @Override
    public String toString() {
        // Delegates to Beans.toString, which formats the text from this bean's metadata.
        return Beans.toString((InjectableBean)this);
    }
    
    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // With T inferred as RuntimeException at the call site, the compiler accepts the throw
        // without a throws clause. The cast is erased, so no runtime check stops a checked
        // exception from passing through.
        throw (T)thrown;
    }
}
