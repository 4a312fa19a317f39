/*
 * Exposes the Map<String, Object> returned by KafkaRuntimeConfigProducer.createKafkaRuntimeConfig
 * as a singleton default bean, qualified with @Any and @Identifier("default-kafka-broker"). The
 * constructor builds the parameterized Map type and finds the producer method by reflection. It
 * also wraps the supplier for the ApplicationConfig parameter so that parameter sees the current
 * injection point. create obtains the declaring producer instance, resolves the Config and then
 * the ApplicationConfig argument, and calls the producer method. get returns the map held by the
 * Singleton context, so the producer normally runs once. Because this is a default bean, any other
 * bean with the same type and qualifiers takes precedence.
 */
package io.quarkus.kafka.client.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableBean.Kind;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.quarkus.runtime.ApplicationConfig;
import io.smallrye.common.annotation.Identifier_ArcAnnotationLiteral;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.CreationException;
import jakarta.inject.Singleton;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.Config;

public class KafkaRuntimeConfigProducer_ProducerMethod_createKafkaRuntimeConfig_VzcC8CdA4ZIN2S227pAbEVHVF_c_Bean implements InjectableBean<Map<String, Object>>, Supplier {

    private final Set<Type> types;

    private final Set<Annotation> qualifiers;

    /**
     * Supplies the bean of the declaring class. It is called in create and getDeclaringBean each
     * time instead of being stored as a resolved bean.
     */
    private final Supplier<InjectableBean<KafkaRuntimeConfigProducer>> declaringBeanSupplier;

    /**
     * Provider for the first producer parameter, Config.
     */
    private final Supplier<InjectableReferenceProvider<Object>> configSupplier;

    /**
     * Provider for the second parameter, ApplicationConfig, wrapped so that it sees this producer
     * as the current injection point.
     */
    private final Supplier<InjectableReferenceProvider<Object>> applicationConfigSupplier;

    public KafkaRuntimeConfigProducer_ProducerMethod_createKafkaRuntimeConfig_VzcC8CdA4ZIN2S227pAbEVHVF_c_Bean(Supplier<InjectableBean<KafkaRuntimeConfigProducer>> declaringBeanSupplier,
            Supplier<InjectableReferenceProvider<Object>> configSupplier,
            Supplier<InjectableReferenceProvider<Object>> beanSupplier) {
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            Class<?> unused1 = null;
            Class<?> objectClass = Object.class;
            Class<?> unused2 = null;
            Object unused3 = null;
            Class<?> ownerType = null;
            Class<?> keyClass = String.class;
            Class<?> unused4 = null;
            Class<?> valueClass = Object.class;
            Type[] typeArguments = {
                    keyClass, valueClass
            };
            Class<?> mapClass = Map.class;
            // Type arguments {String, Object} with a null owner yield Map<String, Object>.
            // Injection points are matched against this type, together with Object.
            ParameterizedTypeImpl mapType = new ParameterizedTypeImpl(mapClass, typeArguments, ownerType);
            this.types = Sets.of(objectClass, mapType);
            // An injection point must carry @Identifier("default-kafka-broker") to select this map
            // rather than another Map<String, Object>.
            qualifiers = Sets.of(Any.Literal.INSTANCE, new Identifier_ArcAnnotationLiteral("default-kafka-broker"));
            this.declaringBeanSupplier = declaringBeanSupplier;
            this.configSupplier = configSupplier;
            Set<Annotation> annotations = Set.of();
            // The parameter list given here must match createKafkaRuntimeConfig's signature
            // exactly, in order Config then ApplicationConfig.
            Method producerMethod = Reflections.findMethod(KafkaRuntimeConfigProducer.class, "createKafkaRuntimeConfig",
                    new Class[] { Config.class, ApplicationConfig.class });
            Object unused5 = null;
            Class<?> applicationConfigClass = Class.forName("io.quarkus.runtime.ApplicationConfig", false, contextClassLoader);
            // The arguments record this bean, the producer method and parameter index 1 (the
            // second one, ApplicationConfig) as the injection point in effect while the underlying
            // provider runs. FixedValueSupplier then returns that one wrapper on every get.
            applicationConfigSupplier = new FixedValueSupplier(
                    new CurrentInjectionPointProvider(this, beanSupplier, applicationConfigClass,
                            Qualifiers.IP_DEFAULT_QUALIFIERS, annotations, producerMethod, 1, false));
        } catch (Throwable fail) {
            throw rethrow(fail);
        }
    }

    @Override
    public Map<String, Object> create(CreationalContext<Map<String, Object>> creationalContext) {
        try {
            // The declaring bean's get decides whether an existing producer instance is reused or
            // a new one is created, and it is given a new creational context owned by this bean.
            KafkaRuntimeConfigProducer bean = declaringBeanSupplier.get().get(new CreationalContextImpl(this));
            InjectableReferenceProvider<Object> configProvider = configSupplier.get();
            // Each argument is obtained with a child of this bean's creational context, so
            // dependent arguments are released together with the produced map.
            Config config = (Config) configProvider.get(CreationalContextImpl.child(configProvider, creationalContext));
            InjectableReferenceProvider<Object> applicationConfigProvider = applicationConfigSupplier.get();
            ApplicationConfig applicationConfig = (ApplicationConfig) applicationConfigProvider
                    .get(CreationalContextImpl.child(applicationConfigProvider, creationalContext));
            // The returned map is what the Singleton context stores, and every injection point of
            // this bean then shares it.
            return bean.createKafkaRuntimeConfig(config, applicationConfig);
        } catch (Exception e) {
            // Runtime failures from the producer or argument lookup pass through, and only checked
            // ones are wrapped.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new CreationException(e);
        }
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public Map<String, Object> get(CreationalContext<Map<String, Object>> creationalContext) {
        // The unchecked cast holds because this bean's create produces a Map<String, Object>.
        return (Map<String, Object>) Arc.requireContainer().getActiveContext(Singleton.class).get(this,
                new CreationalContextImpl<>(this));
    }

    @Override
    public String getIdentifier() {
        return "q1X_LHbWmXS4vl0YdHoI4XhKLF0";
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return Singleton.class;
    }

    @Override
    public Set<Annotation> getQualifiers() {
        return qualifiers;
    }

    @Override
    public boolean isDefaultBean() {
        // Marks this as a fallback that the container uses only when no other bean matches the
        // same type and qualifiers.
        return true;
    }

    @Override
    public InjectableBean<?> getDeclaringBean() {
        return declaringBeanSupplier.get();
    }

    @Override
    public Kind getKind() {
        return Kind.PRODUCER_METHOD;
    }

    @Override
    public Class<?> getBeanClass() {
        // getBeanClass names the class that declares the producer method, while
        // getImplementationClass reports the produced type, Map.
        return KafkaRuntimeConfigProducer.class;
    }

    @Override
    public Class<?> getImplementationClass() {
        return Map.class;
    }

    @Override
    public boolean isSuppressed() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof InjectableBean)) {
            return false;
        }
        InjectableBean<?> bean = (InjectableBean<?>) obj;
        // Any InjectableBean that reports the same identifier is equal, whatever its class.
        return "q1X_LHbWmXS4vl0YdHoI4XhKLF0".equals(bean.getIdentifier());
    }

    @Override
    public int hashCode() {
        // The hash is a fixed constant unrelated to state.
        return 1535876302;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns this cast into a plain throw of the original throwable.
        throw (T) thrown;
    }

}
