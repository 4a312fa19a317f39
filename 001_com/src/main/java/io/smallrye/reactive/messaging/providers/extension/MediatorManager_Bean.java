/*
 * Describes MediatorManager to the ArC container as an application-scoped bean and builds its
 * instances. The constructor sets up, once, a reference provider for each injected field of
 * MediatorManager. Six of them come in from the caller as suppliers. The rest are made here:
 * Instance<X> lookups, a BeanManager provider and a config-property provider for strictMode.
 * create makes a new MediatorManager and fills its fields one by one from those providers, each
 * through a child creational context. get(CreationalContext) never builds an instance; it hands
 * out a cached client proxy, and equals rests on a fixed identifier string.
 */
package io.smallrye.reactive.messaging.providers.extension;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.BeanManagerProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.smallrye.reactive.messaging.ChannelRegistry;
import io.smallrye.reactive.messaging.providers.MediatorFactory;
import io.smallrye.reactive.messaging.providers.connectors.WorkerPoolRegistry;
import io.smallrye.reactive.messaging.providers.wiring.Wiring;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Instance;
import jakarta.enterprise.inject.literal.InjectLiteral;
import jakarta.enterprise.inject.spi.BeanManager;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

/**
 * Because get() returns this, the bean itself can be passed wherever a Supplier of a reference
 * provider is expected, the same shape as the suppliers its constructor takes.
 */
public class MediatorManager_Bean implements InjectableBean, Supplier {

    /**
     * Each supplier yields an InjectableReferenceProvider that doCreate casts and calls. Those
     * built in the constructor wrap a provider fixed at construction; the others are kept exactly
     * as passed in.
     */
    private final Supplier beanManagerSupplier;
    private final Supplier configInstanceSupplier;
    private final Supplier converterSupplier;
    private final Supplier decoratorSupplier;
    private final Supplier extractorSupplier;
    private final Supplier healthSupplier;
    private final Supplier mediatorFactorySupplier;
    private final Supplier registarSupplier;
    private final Supplier registrySupplier;
    /**
     * Wraps a provider for the boolean strictMode field, described by a config property literal
     * for the strict-binding setting.
     */
    private final Supplier strictModeSupplier;
    private final Supplier subscriberDecoratorSupplier;
    private final Supplier wiringSupplier;
    private final Supplier workerPoolRegistrySupplier;
    /**
     * Fixed at construction to Object and MediatorManager, and returned as is by getTypes.
     */
    private final Set types;
    /**
     * Null until the first get call; volatile so a proxy published by one thread is seen fully by
     * others.
     */
    private volatile MediatorManager_ClientProxy proxy;

    /**
     * Reads the volatile field once into a local so the null check and the return see the same
     * value. On first use it builds the proxy with this bean's identifier and caches it.
     */
    private MediatorManager_ClientProxy proxy() {
        MediatorManager_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new MediatorManager_ClientProxy("4BrGL4VZwpL51t0wRolZ-rvU8MY");
            this.proxy = proxy;
        }
        return proxy;
    }

    /**
     * Every Class.forName below may throw ClassNotFoundException, which the catch at the end
     * passes on unchanged.
     */
    public MediatorManager_Bean(Supplier healthSupplier, Supplier mediatorFactorySupplier, Supplier registrySupplier, Supplier strictModeDelegateSupplier, Supplier wiringSupplier, Supplier workerPoolRegistrySupplier) {
        try {
            ClassLoader cl;
            Set qualifiers;
            Class elementType;
            Type instanceType;
            InstanceProvider instanceProvider;
            Type[] typeArguments;
            Set annotations;
            Class rawType;
            Object[] beanTypes;
            // The constructing thread's context class loader; the bean-type lookup at the end
            // loads MediatorManager through it.
            cl = Thread.currentThread().getContextClassLoader();
            BeanManagerProvider beanManagerProvider = new BeanManagerProvider();
            this.beanManagerSupplier = new FixedValueSupplier(beanManagerProvider);

            // Builds the Instance<Config> injection point: the raw Instance type is parameterized
            // with the element class, with default qualifiers and no extra annotations. The
            // provider is fixed once, so every create reuses it.
            qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            // The false argument loads the class without running its static initializers.
            elementType = Class.forName("org.eclipse.microprofile.config.Config", false, Thread.currentThread().getContextClassLoader());
            typeArguments = new Type[1];
            typeArguments[0] = (Type)elementType;
            rawType = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
            instanceType = new ParameterizedTypeImpl((Type)rawType, typeArguments, (Type)null);
            annotations = Set.of();
            instanceProvider = new InstanceProvider(instanceType, qualifiers, null, annotations, null, -1, false);


            this.configInstanceSupplier = new FixedValueSupplier(instanceProvider);

            // Same recipe for Instance<MessageConverter>; the four other Instance fields below
            // follow it with only the element class changed.
            qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            elementType = Class.forName("io.smallrye.reactive.messaging.MessageConverter", false, Thread.currentThread().getContextClassLoader());
            typeArguments = new Type[1];
            typeArguments[0] = (Type)elementType;
            rawType = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
            instanceType = new ParameterizedTypeImpl((Type)rawType, typeArguments, (Type)null);
            annotations = Set.of();
            instanceProvider = new InstanceProvider(instanceType, qualifiers, null, annotations, null, -1, false);


            this.converterSupplier = new FixedValueSupplier(instanceProvider);

            qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            elementType = Class.forName("io.smallrye.reactive.messaging.PublisherDecorator", false, Thread.currentThread().getContextClassLoader());
            typeArguments = new Type[1];
            typeArguments[0] = (Type)elementType;
            rawType = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
            instanceType = new ParameterizedTypeImpl((Type)rawType, typeArguments, (Type)null);
            annotations = Set.of();
            instanceProvider = new InstanceProvider(instanceType, qualifiers, null, annotations, null, -1, false);


            this.decoratorSupplier = new FixedValueSupplier(instanceProvider);

            qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            elementType = Class.forName("io.smallrye.reactive.messaging.keyed.KeyValueExtractor", false, Thread.currentThread().getContextClassLoader());
            typeArguments = new Type[1];
            typeArguments[0] = (Type)elementType;
            rawType = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
            instanceType = new ParameterizedTypeImpl((Type)rawType, typeArguments, (Type)null);
            annotations = Set.of();
            instanceProvider = new InstanceProvider(instanceType, qualifiers, null, annotations, null, -1, false);


            this.extractorSupplier = new FixedValueSupplier(instanceProvider);
            // Stored as passed; these suppliers are called only when doCreate makes an instance,
            // not here.
            this.healthSupplier = healthSupplier;

            this.mediatorFactorySupplier = mediatorFactorySupplier;

            qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            elementType = Class.forName("io.smallrye.reactive.messaging.ChannelRegistar", false, Thread.currentThread().getContextClassLoader());
            typeArguments = new Type[1];
            typeArguments[0] = (Type)elementType;
            rawType = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
            instanceType = new ParameterizedTypeImpl((Type)rawType, typeArguments, (Type)null);
            annotations = Set.of();
            instanceProvider = new InstanceProvider(instanceType, qualifiers, null, annotations, null, -1, false);


            this.registarSupplier = new FixedValueSupplier(instanceProvider);
            this.registrySupplier = registrySupplier;
            // Injection point for the @ConfigProperty-qualified strictMode field
            Object strictModeQualifiers = new HashSet();
            // The same literal goes into both the qualifier set and the annotation set. The
            // annotation set also gets @Inject, so together they describe the field as an
            // injection point.
            ConfigProperty_ArcAnnotationLiteral qualifierLiteral = new ConfigProperty_ArcAnnotationLiteral("smallrye-messaging-strict-binding", "false");
            ((Set)strictModeQualifiers).add(qualifierLiteral);
            Object strictModeAnnotations = new HashSet();
            ConfigProperty_ArcAnnotationLiteral annotationLiteral = new ConfigProperty_ArcAnnotationLiteral("smallrye-messaging-strict-binding", "false");
            ((Set)strictModeAnnotations).add(annotationLiteral);
            InjectLiteral injectLiteral = InjectLiteral.INSTANCE;
            ((Set)strictModeAnnotations).add(injectLiteral);
            // The reflected strictMode field and its primitive boolean type describe the injection
            // point to the wrapping provider, which also receives this bean as owner and the
            // delegate supplier passed in.
            Field strictModeField = Reflections.findField(MediatorManager.class, "strictMode");
            Class strictModeType = boolean.class;
            CurrentInjectionPointProvider strictModeProvider = new CurrentInjectionPointProvider((InjectableBean)this, strictModeDelegateSupplier, (Type)strictModeType, (Set)strictModeQualifiers, (Set)strictModeAnnotations, (Member)strictModeField, -1, false);


            this.strictModeSupplier = new FixedValueSupplier(strictModeProvider);

            qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            elementType = Class.forName("io.smallrye.reactive.messaging.SubscriberDecorator", false, Thread.currentThread().getContextClassLoader());
            typeArguments = new Type[1];
            typeArguments[0] = (Type)elementType;
            rawType = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
            instanceType = new ParameterizedTypeImpl((Type)rawType, typeArguments, (Type)null);
            annotations = Set.of();
            instanceProvider = new InstanceProvider(instanceType, qualifiers, null, annotations, null, -1, false);


            this.subscriberDecoratorSupplier = new FixedValueSupplier(instanceProvider);
            this.wiringSupplier = wiringSupplier;
            this.workerPoolRegistrySupplier = workerPoolRegistrySupplier;
            // Bean types are exactly these two; the set does not depend on what MediatorManager
            // extends or implements.
            beanTypes = new Object[2];
            beanTypes[0] = Object.class;
            beanTypes[1] = Class.forName("io.smallrye.reactive.messaging.providers.extension.MediatorManager", false, cl);
            this.types = Sets.of(beanTypes);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * This string is also given to the proxy and compared in equals, so all three uses must stay
     * in step.
     */
    @Override
    public String getIdentifier() {
        return "4BrGL4VZwpL51t0wRolZ-rvU8MY";
    }

    /**
     * Returns this bean, not a MediatorManager; instances come from create, or from
     * get(CreationalContext) as a proxy.
     */
    @Override
    public Object get() {
        return this;
    }

    /**
     * Creates a plain MediatorManager and assigns its thirteen fields directly, in a fixed order.
     * Each step gets its provider and makes a child of the given context, so anything it creates
     * is recorded under the caller's context, then stores the cast result. A RuntimeException in
     * any step stops creation and is wrapped with a message naming the field's type and the field.
     */
    private MediatorManager doCreate(CreationalContext _ctx) {
        InjectableReferenceProvider provider;
        CreationalContextImpl childContext;
        Object value;
        MediatorManager instance;
        instance = new MediatorManager();

        try {
            // First step: the BeanManager provider built in the constructor.
            provider = (InjectableReferenceProvider)this.beanManagerSupplier.get();
            childContext = CreationalContextImpl.child(provider, _ctx);
            value = provider.get((CreationalContext)childContext);
            instance.beanManager = (BeanManager)value;
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.spi.BeanManager io.smallrye.reactive.messaging.providers.extension.MediatorManager.beanManager", e);
        }

        try {
            // Instance-typed fields receive lookup handles rather than resolved beans, so per CDI
            // a missing Config, converter or decorator does not fail at this point.
            provider = (InjectableReferenceProvider)this.configInstanceSupplier.get();
            childContext = CreationalContextImpl.child(provider, _ctx);
            value = provider.get((CreationalContext)childContext);
            instance.configInstance = (Instance)value;
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<org.eclipse.microprofile.config.Config> io.smallrye.reactive.messaging.providers.extension.MediatorManager.configInstance", e);
        }

        try {
            provider = (InjectableReferenceProvider)this.converterSupplier.get();
            childContext = CreationalContextImpl.child(provider, _ctx);
            value = provider.get((CreationalContext)childContext);
            instance.converters = (Instance)value;
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.MessageConverter> io.smallrye.reactive.messaging.providers.extension.MediatorManager.converters", e);
        }

        try {
            provider = (InjectableReferenceProvider)this.decoratorSupplier.get();
            childContext = CreationalContextImpl.child(provider, _ctx);
            value = provider.get((CreationalContext)childContext);
            instance.decorators = (Instance)value;
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.PublisherDecorator> io.smallrye.reactive.messaging.providers.extension.MediatorManager.decorators", e);
        }

        try {
            provider = (InjectableReferenceProvider)this.extractorSupplier.get();
            childContext = CreationalContextImpl.child(provider, _ctx);
            value = provider.get((CreationalContext)childContext);
            instance.extractors = (Instance)value;
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.keyed.KeyValueExtractor> io.smallrye.reactive.messaging.providers.extension.MediatorManager.extractors", e);
        }

        try {
            // Health, mediator factory, registry, wiring and worker pool come from the suppliers
            // given to the constructor.
            provider = (InjectableReferenceProvider)this.healthSupplier.get();
            childContext = CreationalContextImpl.child(provider, _ctx);
            value = provider.get((CreationalContext)childContext);
            instance.health = (HealthCenter)value;
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.smallrye.reactive.messaging.providers.extension.HealthCenter io.smallrye.reactive.messaging.providers.extension.MediatorManager.health", e);
        }

        try {
            provider = (InjectableReferenceProvider)this.mediatorFactorySupplier.get();
            childContext = CreationalContextImpl.child(provider, _ctx);
            value = provider.get((CreationalContext)childContext);
            instance.mediatorFactory = (MediatorFactory)value;
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.smallrye.reactive.messaging.providers.MediatorFactory io.smallrye.reactive.messaging.providers.extension.MediatorManager.mediatorFactory", e);
        }

        try {
            provider = (InjectableReferenceProvider)this.registarSupplier.get();
            childContext = CreationalContextImpl.child(provider, _ctx);
            value = provider.get((CreationalContext)childContext);
            instance.registars = (Instance)value;
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.ChannelRegistar> io.smallrye.reactive.messaging.providers.extension.MediatorManager.registars", e);
        }

        try {
            provider = (InjectableReferenceProvider)this.registrySupplier.get();
            childContext = CreationalContextImpl.child(provider, _ctx);
            value = provider.get((CreationalContext)childContext);
            instance.registry = (ChannelRegistry)value;
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.smallrye.reactive.messaging.ChannelRegistry io.smallrye.reactive.messaging.providers.extension.MediatorManager.registry", e);
        }

        try {
            provider = (InjectableReferenceProvider)this.strictModeSupplier.get();
            childContext = CreationalContextImpl.child(provider, _ctx);
            value = provider.get((CreationalContext)childContext);
            // Primitive field: a missing value defaults to false
            if (value == null) {
                value = false;
            }

            // Casting null to Boolean and storing it in the boolean field would unbox null and
            // throw NullPointerException; the check above prevents that. A Boolean.TRUE from
            // config stores true.
            instance.strictMode = (Boolean)value;
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting boolean io.smallrye.reactive.messaging.providers.extension.MediatorManager.strictMode", e);
        }

        try {
            provider = (InjectableReferenceProvider)this.subscriberDecoratorSupplier.get();
            childContext = CreationalContextImpl.child(provider, _ctx);
            value = provider.get((CreationalContext)childContext);
            instance.subscriberDecorators = (Instance)value;
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.SubscriberDecorator> io.smallrye.reactive.messaging.providers.extension.MediatorManager.subscriberDecorators", e);
        }

        try {
            provider = (InjectableReferenceProvider)this.wiringSupplier.get();
            childContext = CreationalContextImpl.child(provider, _ctx);
            value = provider.get((CreationalContext)childContext);
            instance.wiring = (Wiring)value;
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.smallrye.reactive.messaging.providers.wiring.Wiring io.smallrye.reactive.messaging.providers.extension.MediatorManager.wiring", e);
        }

        try {
            provider = (InjectableReferenceProvider)this.workerPoolRegistrySupplier.get();
            childContext = CreationalContextImpl.child(provider, _ctx);
            value = provider.get((CreationalContext)childContext);
            instance.workerPoolRegistry = (WorkerPoolRegistry)value;
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.smallrye.reactive.messaging.providers.connectors.WorkerPoolRegistry io.smallrye.reactive.messaging.providers.extension.MediatorManager.workerPoolRegistry", e);
        }

        // Reached only when all thirteen fields have been assigned.
        return instance;
    }

    /**
     * Runtime exceptions, including the per-field wrappers from doCreate, pass through unchanged.
     * Any other Exception is wrapped in CreationException, the CDI exception for a failed bean
     * creation.
     */
    @Override
    public MediatorManager create(CreationalContext _ctx) {
        try {
            return this.doCreate(_ctx);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new CreationException(e);
            }
        }
    }

    /**
     * Ignores the context and returns the cached client proxy instead of calling create; the cast
     * requires the proxy class to be a MediatorManager.
     */
    @Override
    public MediatorManager get(CreationalContext _ctx) {
        return (MediatorManager)this.proxy();
    }

    /**
     * Object and MediatorManager, as built at the end of the constructor.
     */
    public Set getTypes() {
        return this.types;
    }

    /**
     * Under CDI, application scope gives one contextual instance for the whole application; get
     * hands out the proxy rather than that instance.
     */
    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    /**
     * The class that create instantiates.
     */
    public Class getBeanClass() {
        return MediatorManager.class;
    }

    /**
     * Always false for this bean.
     */
    public boolean isSuppressed() {
        return false;
    }

    /**
     * True when the other object is this one, or any InjectableBean reporting the same identifier.
     * For example, a separate bean object whose getIdentifier returns this string compares equal,
     * while null or a non-bean gives false.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other != null) {
                if (other instanceof InjectableBean) {
                    return "4BrGL4VZwpL51t0wRolZ-rvU8MY".equals(((InjectableBean)other).getIdentifier());
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * A constant hash stays consistent with equals, which depends only on the identifier, so equal
     * beans always hash alike.
     */
    @Override
    public int hashCode() {
        return -1062265702;
    }

    /**
     * Formatting is left to the ArC Beans helper.
     */
    @Override
    public String toString() {
        return Beans.toString((InjectableBean)this);
    }

    /**
     * Throws the given Throwable without checked-exception rules. T is inferred as
     * RuntimeException at the call site and erased at run time, so the cast is never checked and a
     * ClassNotFoundException leaves as itself. The RuntimeException return type lets callers write
     * throw rethrow$(e), though the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T)thrown;
    }
}
