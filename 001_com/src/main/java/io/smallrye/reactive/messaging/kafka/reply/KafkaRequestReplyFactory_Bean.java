/*
 * Builds and describes the CDI bean for KafkaRequestReplyFactory. The constructor resolves the
 * bean's types and qualifiers and prepares one provider supplier per injected field, three of them
 * handed in from outside and the rest built as Instance lookups. create runs doCreate, which calls
 * the no-arg constructor and then fills each field in a fixed order. Any injection failure is
 * wrapped in a message that names the field. get hands out a lazily built client proxy instead of
 * the instance, because the scope is ApplicationScoped. Equality and the bean's identity rest on
 * the identifier string that getIdentifier returns.
 */
package io.smallrye.reactive.messaging.kafka.reply;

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
import io.smallrye.reactive.messaging.ChannelRegistry;
import io.smallrye.reactive.messaging.annotations.EmitterFactoryFor_ArcAnnotationLiteral;
import io.smallrye.reactive.messaging.kafka.KafkaCDIEvents;
import io.smallrye.reactive.messaging.providers.connectors.ExecutionHolder;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.Any_ArcAnnotationLiteral;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Instance;
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Serves both as the bean descriptor the container queries and as a Supplier that yields that same
 * descriptor.
 */
public class KafkaRequestReplyFactory_Bean implements InjectableBean<KafkaRequestReplyFactory>, Supplier<InjectableBean<KafkaRequestReplyFactory>> {
   /**
    * Bean types set once in the constructor: Object, KafkaRequestReplyFactory and
    * EmitterFactory<KafkaRequestReplyImpl<Object, Object>>; a lookup by any of these types can
    * select this bean.
    */
   private final Set types;
   private final Set qualifiers;
   /**
    * Cached client proxy, filled on the first call to proxy(); volatile so a proxy stored by one
    * thread is visible to the others.
    */
   private volatile KafkaRequestReplyFactory_ClientProxy proxy;

   /**
    * Supplied by the caller of the constructor; each get yields the provider that doCreate uses
    * for the channelRegistry field.
    */
   private final Supplier channelRegistrySupplier;

   /**
    * Like the other Instance suppliers below, this wraps one provider built in the constructor, so
    * every creation reuses that provider.
    */
   private final Supplier commitStrategyFactoriesSupplier;

   private final Supplier configSupplier;

   private final Supplier configCustomizersSupplier;

   private final Supplier configurationsSupplier;

   private final Supplier convertersSupplier;

   private final Supplier correlationIdHandlersSupplier;

   private final Supplier failureHandlersSupplier;

   private final Supplier failureStrategyFactoriesSupplier;

   /**
    * Supplied by the caller of the constructor, like channelRegistrySupplier and
    * kafkaCDIEventsSupplier; the other suppliers are built here.
    */
   private final Supplier holderSupplier;

   private final Supplier kafkaCDIEventsSupplier;

   private final Supplier openTelemetryInstanceSupplier;

   private final Supplier rebalanceListenersSupplier;

   private final Supplier replyFailureHandlersSupplier;

   /**
    * Only three dependencies come in as arguments. For each remaining field the constructor builds
    * the full Instance<T> type reflectively and wraps an InstanceProvider for it. Any Throwable,
    * including ClassNotFoundException from Class.forName, is rethrown unchanged through rethrow$.
    */
   @SuppressWarnings({
           "unchecked",
           "rawtypes"
   })
   public KafkaRequestReplyFactory_Bean(Supplier channelRegistrySupplier, Supplier holderSupplier, Supplier kafkaCDIEventsSupplier) {
      try {
         // Context class loader of the constructing thread, used to load the bean types; the
         // supplier blocks below ask the same thread for it again.
         ClassLoader loader = Thread.currentThread().getContextClassLoader();
         this.channelRegistrySupplier = channelRegistrySupplier;

         // @Any lets the Instance see every KafkaCommitHandler.Factory bean, whatever other
         // qualifiers it carries, rather than only the default-qualified ones.
         Set<Annotation> commitStrategyQualifiers = new HashSet<>();
         commitStrategyQualifiers.add(Any.Literal.INSTANCE);
         Type[] commitStrategyArgs = new Type[1];
         // Passing false loads the class without running its static initializers; a nested type is
         // named with $, as in KafkaCommitHandler$Factory.
         commitStrategyArgs[0] = Class.forName("io.smallrye.reactive.messaging.kafka.commit.KafkaCommitHandler$Factory", false, Thread.currentThread().getContextClassLoader());
         Class commitStrategyInstance = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         Type commitStrategyType = new ParameterizedTypeImpl(commitStrategyInstance, commitStrategyArgs, null);
         this.commitStrategyFactoriesSupplier = new FixedValueSupplier(new InstanceProvider(commitStrategyType, commitStrategyQualifiers, null, Set.of(), null, -1, false));

         // Uses the default qualifier set, unlike the @Any lookups around it, so only
         // default-qualified Config beans match.
         Set<Annotation> configQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
         Type[] configArgs = new Type[1];
         configArgs[0] = Class.forName("org.eclipse.microprofile.config.Config", false, Thread.currentThread().getContextClassLoader());
         Class configInstance = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         Type configType = new ParameterizedTypeImpl(configInstance, configArgs, null);
         this.configSupplier = new FixedValueSupplier(new InstanceProvider(configType, configQualifiers, null, Set.of(), null, -1, false));

         // Builds Instance<ClientCustomizer<Map<String, Object>>> from the inside out: first
         // Map<String, Object>, then the customizer type that wraps it, then Instance around that.
         Set<Annotation> customizerQualifiers = new HashSet<>();
         customizerQualifiers.add(Any.Literal.INSTANCE);
         Type[] customizerArgs = new Type[1];
         Type[] customizerTypeArgs = new Type[1];
         Type[] customizerMapArgs = new Type[2];
         customizerMapArgs[0] = String.class;
         customizerMapArgs[1] = Object.class;
         customizerTypeArgs[0] = new ParameterizedTypeImpl(Map.class, customizerMapArgs, null);
         Class customizerClass = Class.forName("io.smallrye.reactive.messaging.ClientCustomizer", false, Thread.currentThread().getContextClassLoader());
         customizerArgs[0] = new ParameterizedTypeImpl(customizerClass, customizerTypeArgs, null);
         Class customizerInstance = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         Type customizerType = new ParameterizedTypeImpl(customizerInstance, customizerArgs, null);
         this.configCustomizersSupplier = new FixedValueSupplier(new InstanceProvider(customizerType, customizerQualifiers, null, Set.of(), null, -1, false));

         // This is the only provider given injection-point details: the bean itself, the @Any and
         // @Inject annotations, and the configurations field of KafkaRequestReplyFactory. The
         // other providers get null, an empty set and null for these.
         Set<Annotation> configurationsQualifiers = new HashSet<>();
         configurationsQualifiers.add(Any.Literal.INSTANCE);
         Type[] configurationsArgs = new Type[1];
         Type[] configurationsMapArgs = new Type[2];
         configurationsMapArgs[0] = String.class;
         configurationsMapArgs[1] = Object.class;
         configurationsArgs[0] = new ParameterizedTypeImpl(Map.class, configurationsMapArgs, null);
         Class configurationsInstance = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         Type configurationsType = new ParameterizedTypeImpl(configurationsInstance, configurationsArgs, null);
         Set<Annotation> configurationsAnnotations = new HashSet<>();
         configurationsAnnotations.add(Any_ArcAnnotationLiteral.INSTANCE);
         configurationsAnnotations.add(InjectLiteral.INSTANCE);
         // Reflections.findField looks the field up by name, so renaming configurations in
         // KafkaRequestReplyFactory requires changing this string too.
         Field configurationsField = Reflections.findField(KafkaRequestReplyFactory.class, "configurations");
         this.configurationsSupplier = new FixedValueSupplier(new InstanceProvider(configurationsType, configurationsQualifiers, this, configurationsAnnotations, configurationsField, -1, false));

         Set<Annotation> converterQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
         Type[] converterArgs = new Type[1];
         converterArgs[0] = Class.forName("io.smallrye.reactive.messaging.MessageConverter", false, Thread.currentThread().getContextClassLoader());
         Class converterInstance = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         Type converterType = new ParameterizedTypeImpl(converterInstance, converterArgs, null);
         this.convertersSupplier = new FixedValueSupplier(new InstanceProvider(converterType, converterQualifiers, null, Set.of(), null, -1, false));

         Set<Annotation> correlationQualifiers = new HashSet<>();
         correlationQualifiers.add(Any.Literal.INSTANCE);
         Type[] correlationArgs = new Type[1];
         correlationArgs[0] = Class.forName("io.smallrye.reactive.messaging.kafka.reply.CorrelationIdHandler", false, Thread.currentThread().getContextClassLoader());
         Class correlationInstance = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         Type correlationType = new ParameterizedTypeImpl(correlationInstance, correlationArgs, null);
         this.correlationIdHandlersSupplier = new FixedValueSupplier(new InstanceProvider(correlationType, correlationQualifiers, null, Set.of(), null, -1, false));

         // Builds Instance<DeserializationFailureHandler<?>>; the wildcard with upper bound Object
         // stands for the unbounded ? of the field's declared type.
         Set<Annotation> failureHandlerQualifiers = new HashSet<>();
         failureHandlerQualifiers.add(Any.Literal.INSTANCE);
         Type[] failureHandlerArgs = new Type[1];
         Type[] failureHandlerTypeArgs = new Type[1];
         failureHandlerTypeArgs[0] = WildcardTypeImpl.withUpperBound(Object.class);
         Class failureHandlerClass = Class.forName("io.smallrye.reactive.messaging.kafka.DeserializationFailureHandler", false, Thread.currentThread().getContextClassLoader());
         failureHandlerArgs[0] = new ParameterizedTypeImpl(failureHandlerClass, failureHandlerTypeArgs, null);
         Class failureHandlerInstance = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         Type failureHandlerType = new ParameterizedTypeImpl(failureHandlerInstance, failureHandlerArgs, null);
         this.failureHandlersSupplier = new FixedValueSupplier(new InstanceProvider(failureHandlerType, failureHandlerQualifiers, null, Set.of(), null, -1, false));

         Set<Annotation> failureStrategyQualifiers = new HashSet<>();
         failureStrategyQualifiers.add(Any.Literal.INSTANCE);
         Type[] failureStrategyArgs = new Type[1];
         failureStrategyArgs[0] = Class.forName("io.smallrye.reactive.messaging.kafka.fault.KafkaFailureHandler$Factory", false, Thread.currentThread().getContextClassLoader());
         Class failureStrategyInstance = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         Type failureStrategyType = new ParameterizedTypeImpl(failureStrategyInstance, failureStrategyArgs, null);
         this.failureStrategyFactoriesSupplier = new FixedValueSupplier(new InstanceProvider(failureStrategyType, failureStrategyQualifiers, null, Set.of(), null, -1, false));

         this.holderSupplier = holderSupplier;
         this.kafkaCDIEventsSupplier = kafkaCDIEventsSupplier;

         // Default qualifiers again, so only default-qualified OpenTelemetry beans match this
         // Instance.
         Set<Annotation> openTelemetryQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
         Type[] openTelemetryArgs = new Type[1];
         openTelemetryArgs[0] = Class.forName("io.opentelemetry.api.OpenTelemetry", false, Thread.currentThread().getContextClassLoader());
         Class openTelemetryInstance = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         Type openTelemetryType = new ParameterizedTypeImpl(openTelemetryInstance, openTelemetryArgs, null);
         this.openTelemetryInstanceSupplier = new FixedValueSupplier(new InstanceProvider(openTelemetryType, openTelemetryQualifiers, null, Set.of(), null, -1, false));

         Set<Annotation> rebalanceQualifiers = new HashSet<>();
         rebalanceQualifiers.add(Any.Literal.INSTANCE);
         Type[] rebalanceArgs = new Type[1];
         rebalanceArgs[0] = Class.forName("io.smallrye.reactive.messaging.kafka.KafkaConsumerRebalanceListener", false, Thread.currentThread().getContextClassLoader());
         Class rebalanceInstance = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         Type rebalanceType = new ParameterizedTypeImpl(rebalanceInstance, rebalanceArgs, null);
         this.rebalanceListenersSupplier = new FixedValueSupplier(new InstanceProvider(rebalanceType, rebalanceQualifiers, null, Set.of(), null, -1, false));

         Set<Annotation> replyFailureQualifiers = new HashSet<>();
         replyFailureQualifiers.add(Any.Literal.INSTANCE);
         Type[] replyFailureArgs = new Type[1];
         replyFailureArgs[0] = Class.forName("io.smallrye.reactive.messaging.kafka.reply.ReplyFailureHandler", false, Thread.currentThread().getContextClassLoader());
         Class replyFailureInstance = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
         Type replyFailureType = new ParameterizedTypeImpl(replyFailureInstance, replyFailureArgs, null);
         this.replyFailureHandlersSupplier = new FixedValueSupplier(new InstanceProvider(replyFailureType, replyFailureQualifiers, null, Set.of(), null, -1, false));

         // The third bean type is the parameterized EmitterFactory<KafkaRequestReplyImpl<Object,
         // Object>>, built the same inside-out way as the Instance types above.
         Object[] beanTypes = new Object[3];
         beanTypes[0] = Object.class;
         beanTypes[1] = Class.forName("io.smallrye.reactive.messaging.kafka.reply.KafkaRequestReplyFactory", false, loader);
         Type[] emitterFactoryArgs = new Type[1];
         Type[] requestReplyArgs = new Type[2];
         requestReplyArgs[0] = Object.class;
         requestReplyArgs[1] = Object.class;
         Class requestReplyClass = Class.forName("io.smallrye.reactive.messaging.kafka.reply.KafkaRequestReplyImpl", false, loader);
         emitterFactoryArgs[0] = new ParameterizedTypeImpl(requestReplyClass, requestReplyArgs, null);
         Class emitterFactoryClass = Class.forName("io.smallrye.reactive.messaging.EmitterFactory", false, loader);
         beanTypes[2] = new ParameterizedTypeImpl(emitterFactoryClass, emitterFactoryArgs, null);
         this.types = Sets.of(beanTypes);
         // The EmitterFactoryFor literal carries KafkaRequestReply.class, so this bean matches an
         // EmitterFactory lookup qualified for that emitter type.
         Object[] beanQualifiers = new Object[2];
         beanQualifiers[0] = Any.Literal.INSTANCE;
         beanQualifiers[1] = new EmitterFactoryFor_ArcAnnotationLiteral(KafkaRequestReply.class);
         this.qualifiers = Sets.of(beanQualifiers);
      } catch (Throwable t) {
         // rethrow$ always throws, so this throw statement never runs; it exists so the compiler
         // accepts that the final fields are always assigned.
         throw rethrow$(t);
      }
   }

   /**
    * Reads the volatile field once into a local, then creates and stores a proxy only when none is
    * cached yet.
    */
   private KafkaRequestReplyFactory_ClientProxy proxy() {
      KafkaRequestReplyFactory_ClientProxy proxy = this.proxy;
      if (proxy == null) {
         // The proxy is given the same identifier that getIdentifier returns.
         proxy = new KafkaRequestReplyFactory_ClientProxy("eN8EoyP6lUK5eyfbMvTzy9NuFys");
         this.proxy = proxy;
      }

      return proxy;
   }

   /**
    * Fixed identifier of this bean; equals compares it, and the client proxy is constructed with
    * it.
    */
   public String getIdentifier() {
      return "eN8EoyP6lUK5eyfbMvTzy9NuFys";
   }

   /**
    * Supplier side of the class: every call yields this same descriptor object.
    */
   public InjectableBean<KafkaRequestReplyFactory> get() {
      return this;
   }

   /**
    * Fills the fields in a fixed order, from channelRegistry to replyFailureHandlers. Each step is
    * wrapped so a RuntimeException is rethrown with a message naming the declared type and the
    * field. A failure at any step stops creation, and the partly filled factory is never returned.
    * Errors are not caught and pass through unchanged.
    */
   @SuppressWarnings({
           "unchecked",
           "rawtypes"
   })
   private KafkaRequestReplyFactory doCreate(CreationalContext context) {
      // Fields are assigned directly after construction, so the constructor must not depend on any
      // injected field.
      KafkaRequestReplyFactory factory = new KafkaRequestReplyFactory();

      try {
         // Each get on a FixedValueSupplier returns the same provider object, so repeated
         // creations share it.
         InjectableReferenceProvider provider = (InjectableReferenceProvider) this.channelRegistrySupplier.get();
         // A child of the caller's context, so dependents the provider creates for this field are
         // recorded under the factory's own context.
         CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
         factory.channelRegistry = (ChannelRegistry) provider.get(childContext);
      } catch (RuntimeException e) {
         throw new RuntimeException("Error injecting io.smallrye.reactive.messaging.ChannelRegistry io.smallrye.reactive.messaging.kafka.reply.KafkaRequestReplyFactory.channelRegistry", e);
      }

      try {
         InjectableReferenceProvider provider = (InjectableReferenceProvider) this.commitStrategyFactoriesSupplier.get();
         CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
         factory.commitStrategyFactories = (Instance) provider.get(childContext);
      } catch (RuntimeException e) {
         throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.kafka.commit.KafkaCommitHandler$Factory> io.smallrye.reactive.messaging.kafka.reply.KafkaRequestReplyFactory.commitStrategyFactories", e);
      }

      try {
         InjectableReferenceProvider provider = (InjectableReferenceProvider) this.configSupplier.get();
         CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
         factory.config = (Instance) provider.get(childContext);
      } catch (RuntimeException e) {
         throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<org.eclipse.microprofile.config.Config> io.smallrye.reactive.messaging.kafka.reply.KafkaRequestReplyFactory.config", e);
      }

      try {
         InjectableReferenceProvider provider = (InjectableReferenceProvider) this.configCustomizersSupplier.get();
         CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
         factory.configCustomizers = (Instance) provider.get(childContext);
      } catch (RuntimeException e) {
         throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.ClientCustomizer<java.util.Map<java.lang.String, java.lang.Object>>> io.smallrye.reactive.messaging.kafka.reply.KafkaRequestReplyFactory.configCustomizers", e);
      }

      // This provider is the one that carries injection-point details about the configurations
      // field.
      try {
         InjectableReferenceProvider provider = (InjectableReferenceProvider) this.configurationsSupplier.get();
         CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
         factory.configurations = (Instance) provider.get(childContext);
      } catch (RuntimeException e) {
         throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<java.util.Map<java.lang.String, java.lang.Object>> io.smallrye.reactive.messaging.kafka.reply.KafkaRequestReplyFactory.configurations", e);
      }

      try {
         InjectableReferenceProvider provider = (InjectableReferenceProvider) this.convertersSupplier.get();
         CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
         factory.converters = (Instance) provider.get(childContext);
      } catch (RuntimeException e) {
         throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.MessageConverter> io.smallrye.reactive.messaging.kafka.reply.KafkaRequestReplyFactory.converters", e);
      }

      try {
         InjectableReferenceProvider provider = (InjectableReferenceProvider) this.correlationIdHandlersSupplier.get();
         CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
         factory.correlationIdHandlers = (Instance) provider.get(childContext);
      } catch (RuntimeException e) {
         throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.kafka.reply.CorrelationIdHandler> io.smallrye.reactive.messaging.kafka.reply.KafkaRequestReplyFactory.correlationIdHandlers", e);
      }

      try {
         InjectableReferenceProvider provider = (InjectableReferenceProvider) this.failureHandlersSupplier.get();
         CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
         factory.failureHandlers = (Instance) provider.get(childContext);
      } catch (RuntimeException e) {
         throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.kafka.DeserializationFailureHandler<?>> io.smallrye.reactive.messaging.kafka.reply.KafkaRequestReplyFactory.failureHandlers", e);
      }

      try {
         InjectableReferenceProvider provider = (InjectableReferenceProvider) this.failureStrategyFactoriesSupplier.get();
         CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
         factory.failureStrategyFactories = (Instance) provider.get(childContext);
      } catch (RuntimeException e) {
         throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.kafka.fault.KafkaFailureHandler$Factory> io.smallrye.reactive.messaging.kafka.reply.KafkaRequestReplyFactory.failureStrategyFactories", e);
      }

      // holder, like channelRegistry and kafkaCDIEvents, comes from a supplier passed into the
      // constructor rather than an Instance provider.
      try {
         InjectableReferenceProvider provider = (InjectableReferenceProvider) this.holderSupplier.get();
         CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
         factory.holder = (ExecutionHolder) provider.get(childContext);
      } catch (RuntimeException e) {
         throw new RuntimeException("Error injecting io.smallrye.reactive.messaging.providers.connectors.ExecutionHolder io.smallrye.reactive.messaging.kafka.reply.KafkaRequestReplyFactory.holder", e);
      }

      try {
         InjectableReferenceProvider provider = (InjectableReferenceProvider) this.kafkaCDIEventsSupplier.get();
         CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
         factory.kafkaCDIEvents = (KafkaCDIEvents) provider.get(childContext);
      } catch (RuntimeException e) {
         throw new RuntimeException("Error injecting io.smallrye.reactive.messaging.kafka.KafkaCDIEvents io.smallrye.reactive.messaging.kafka.reply.KafkaRequestReplyFactory.kafkaCDIEvents", e);
      }

      try {
         InjectableReferenceProvider provider = (InjectableReferenceProvider) this.openTelemetryInstanceSupplier.get();
         CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
         factory.openTelemetryInstance = (Instance) provider.get(childContext);
      } catch (RuntimeException e) {
         throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.opentelemetry.api.OpenTelemetry> io.smallrye.reactive.messaging.kafka.reply.KafkaRequestReplyFactory.openTelemetryInstance", e);
      }

      try {
         InjectableReferenceProvider provider = (InjectableReferenceProvider) this.rebalanceListenersSupplier.get();
         CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
         factory.rebalanceListeners = (Instance) provider.get(childContext);
      } catch (RuntimeException e) {
         throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.kafka.KafkaConsumerRebalanceListener> io.smallrye.reactive.messaging.kafka.reply.KafkaRequestReplyFactory.rebalanceListeners", e);
      }

      try {
         InjectableReferenceProvider provider = (InjectableReferenceProvider) this.replyFailureHandlersSupplier.get();
         CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
         factory.replyFailureHandlers = (Instance) provider.get(childContext);
         // The factory is returned only after the last field is set, so a caller never sees a
         // factory with a field left unset by a failure.
         return factory;
      } catch (RuntimeException e) {
         throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.kafka.reply.ReplyFailureHandler> io.smallrye.reactive.messaging.kafka.reply.KafkaRequestReplyFactory.replyFailureHandlers", e);
      }
   }

   /**
    * Entry point the container uses to build the real instance, as opposed to get, which returns
    * the proxy.
    */
   public KafkaRequestReplyFactory create(CreationalContext<KafkaRequestReplyFactory> context) {
      try {
         return doCreate(context);
      } catch (Exception e) {
         // Runtime exceptions, including the wrapped injection errors from doCreate, propagate as
         // they are.
         if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
         }
         // Any other Exception is wrapped in CreationException, so only unchecked exceptions leave
         // create.
         throw new CreationException(e);
      }
   }

   /**
    * The context argument is ignored. Callers always get the shared client proxy, never a freshly
    * created factory.
    */
   public KafkaRequestReplyFactory get(CreationalContext<KafkaRequestReplyFactory> context) {
      return proxy();
   }

   /**
    * Returns the set built in the constructor, not a new set per call.
    */
   public Set<Type> getTypes() {
      return this.types;
   }

   /**
    * Application scope means one factory is created on demand and reached through the client
    * proxy.
    */
   public Class<? extends Annotation> getScope() {
      return ApplicationScoped.class;
   }

   public Set<Annotation> getQualifiers() {
      return this.qualifiers;
   }

   /**
    * The implementation class that doCreate instantiates.
    */
   public Class<?> getBeanClass() {
      return KafkaRequestReplyFactory.class;
   }

   /**
    * Always false; no condition is checked here.
    */
   public boolean isSuppressed() {
      return false;
   }

   /**
    * Same reference is equal, and null is not. Another InjectableBean is equal when it reports the
    * same identifier, so two instances of this class compare equal, and any object that is not a
    * bean never does.
    */
   public boolean equals(Object other) {
      if (this != other) {
         if (other != null) {
            return other instanceof InjectableBean ? "eN8EoyP6lUK5eyfbMvTzy9NuFys".equals(((InjectableBean) other).getIdentifier()) : false;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * Constant value independent of instance state, so all instances of this class, which equals
    * treats as equal, share one hash code.
    */
   public int hashCode() {
      return 246984193;
   }

   /**
    * Delegates to the shared Beans helper for the text form of the bean.
    */
   public String toString() {
      return Beans.toString((InjectableBean) this);
   }

   // Rethrows any throwable, including checked ones, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      // The unchecked cast is erased at runtime, so the original throwable is thrown as it is,
      // with no wrapping and no checked-exception declaration needed.
      throw (T) thrown;
   }
}
