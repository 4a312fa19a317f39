/*
 * Exposes the String-returning produceStringConfigProperty method of ConfigProducer as an
 * injectable bean. create looks up the ConfigProducer through the declaring provider, unwraps its
 * client proxy, and fetches the current InjectionPoint through an InjectionPointProvider. It then
 * passes that InjectionPoint to the producer method. get wraps create and links the result to the
 * parent creational context when dependents exist. Equality rests on a fixed identifier string,
 * and the hash is a constant.
 */
package io.smallrye.config.inject;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InjectionPointProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.spi.InjectionPoint;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.constant.Constable;
import java.lang.constant.ConstantDesc;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

public class ConfigProducer_ProducerMethod_produceStringConfigProperty_Slb1_DO4BbQxgDjjOw2BuNv12_I_Bean
        implements InjectableBean< String>, Supplier {

    /**
     * The bean types an injection point may ask for, including the parameterized
     * Comparable<String>.
     */
    private final Set<Type> types;
    /**
     * Injection points must carry qualifiers matching this set to resolve to this bean.
     */
    private final Set<Annotation> qualifiers;

    /**
     * Also returned by getDeclaringBean, so the provider it yields is cast to InjectableBean
     * there.
     */
    private final Supplier<InjectableReferenceProvider<Object>> declaringProviderSupplier;
    private final Supplier<InjectableReferenceProvider<Object>> injectProviderSupplier;

    public ConfigProducer_ProducerMethod_produceStringConfigProperty_Slb1_DO4BbQxgDjjOw2BuNv12_I_Bean(
            Supplier<InjectableReferenceProvider<Object>> declaringProviderSupplier) {
        Thread.currentThread().getContextClassLoader();
        this.types = Sets.of(Serializable.class, String.class, CharSequence.class, ConstantDesc.class, Object.class, Constable.class,
                new ParameterizedTypeImpl(Comparable.class, new Type[]{String.class}, null));
        this.qualifiers = Sets.of(Any.Literal.INSTANCE,
                new ConfigProperty_ArcAnnotationLiteral("", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
        this.declaringProviderSupplier = declaringProviderSupplier;
        // Each call to the supplier hands back this same InjectionPointProvider instance.
        this.injectProviderSupplier = new FixedValueSupplier(new InjectionPointProvider());
    }

    @Override
    public String  create(CreationalContext<String > creationalContext) {
        try {
            // The declaring provider yields a ClientProxy, and arc_contextualInstance unwraps it
            // so the method runs on the real ConfigProducer; a failed cast surfaces unchanged
            // through the catch below.
            ConfigProducer bean = (ConfigProducer) ((ClientProxy) declaringProviderSupplier.get()
                    .get(new CreationalContextImpl(this))).arc_contextualInstance();
            InjectableReferenceProvider<Object> injectionPointProvider = injectProviderSupplier.get();
            // The child context ties this lookup to the caller's creational context.
            InjectionPoint injectionPoint = (InjectionPoint) injectionPointProvider
                    .get(CreationalContextImpl.child(injectionPointProvider, creationalContext));
            return bean.produceStringConfigProperty(injectionPoint);
        } catch (Exception e) {
            // Unchecked exceptions propagate as they are; only checked ones are wrapped in
            // CreationException.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new CreationException(e);
        }
    }

    @Override
    public Object get() {
        // As a Supplier, the bean returns itself, so it can serve as its own provider.
        return this;
    }

    @Override
    public String get(CreationalContext<String > creationalContext) {
        String  instance = create(creationalContext);
        // The cast requires a CreationalContextImpl; the result is registered with the parent only
        // when dependent instances were created.
        if (!((CreationalContextImpl<?>) creationalContext).hasDependentInstances()) {
            return instance;
        }
        CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
        return instance;
    }

    @Override
    public String getIdentifier() {
        // The same string is compared in equals, so it defines this bean's identity.
        return "SbLI_2TGoQd4TVD4bjtdtzUfpOU";
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public Set<Annotation> getQualifiers() {
        return qualifiers;
    }

    @Override
    public InjectableBean<?> getDeclaringBean() {
        return (InjectableBean<?>) declaringProviderSupplier.get();
    }

    @Override
    public Class<?> getBeanClass() {
        return ConfigProducer.class;
    }

    @Override
    public Class<?> getImplementationClass() {
        return String.class;
    }

    @Override
    public Kind getKind() {
        return Kind.PRODUCER_METHOD;
    }

    @Override
    public boolean isSuppressed() {
        // This bean is never reported as suppressed.
        return false;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (!(other instanceof InjectableBean)) {
            return false;
        }
        // Any InjectableBean reporting the same identifier counts as equal, whatever its class.
        return "SbLI_2TGoQd4TVD4bjtdtzUfpOU".equals(((InjectableBean<?>) other).getIdentifier());
    }

    @Override
    public int hashCode() {
        // A constant, so all instances of this class hash alike, in line with identifier-based
        // equality.
        return 1150409009;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

}
