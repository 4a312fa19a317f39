/*
 * Supplies RegionConfig instances as a synthetic bean. Each create resolves the current
 * InjectionPoint and bundles it with fixed parameters, the prefix "region" and the RegionConfig
 * class. It then hands that bundle to ConfigMappingCreator, which returns the RegionConfig. get
 * creates a fresh instance on every call rather than returning a proxy, and ties it to the parent
 * context when that context tracks dependent instances. Failures at each stage are rethrown with
 * the bean identifier in the message.
 */
package com.melrinia.transporter.cdcwriter.task;

import io.quarkus.arc.BeanCreator;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableBean.Kind;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InjectionPointProvider;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl;
import io.quarkus.arc.runtime.ConfigMappingCreator;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.spi.InjectionPoint;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class RegionConfig_Wxcd7Xgiz2vv4yjqFDkUciKgCBM_Synthetic_Bean implements InjectableBean, Supplier {

    /**
     * Bean types RegionConfig and Object.
     */
    private final Set types;
    /**
     * Yields the same InjectionPointProvider on every call; doCreate uses it to obtain the
     * injection point being served.
     */
    private final Supplier injectProviderSupplier1;
    /**
     * Parameters passed to the creator through the synthetic context, under the keys "prefix" and
     * "type".
     */
    private final Map params;

    public RegionConfig_Wxcd7Xgiz2vv4yjqFDkUciKgCBM_Synthetic_Bean() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();

            // Injection points provider
            InjectionPointProvider injectionPointProvider = new InjectionPointProvider();
            // Wrapping the provider in FixedValueSupplier means every doCreate call uses this
            // single provider instance.
            injectProviderSupplier1 = new FixedValueSupplier(injectionPointProvider);

            // Bean types
            this.types = Sets.of(Class.forName("com.melrinia.transporter.cdcwriter.task.RegionConfig", false, cl),
                    Object.class);

            // Params
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("prefix", "region");
            Class<?> mappingType = Class.forName("com.melrinia.transporter.cdcwriter.task.RegionConfig", false,
                    Thread.currentThread().getContextClassLoader());
            // The RegionConfig class is resolved a second time here, with the same context class
            // loader, for the "type" parameter.
            paramMap.put("type", mappingType);
            this.params = paramMap;
        } catch (ClassNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    public String getIdentifier() {
        return "Wxcd7Xgiz2vv4yjqFDkUciKgCBM";
    }

    public Object get() {
        return this;
    }

    /**
     * A ClassNotFoundException from looking up InjectionPoint escapes this method, because only
     * RuntimeException is caught below. create then wraps it in CreationException.
     */
    private RegionConfig doCreate(CreationalContext<RegionConfig> creationalContext) throws ClassNotFoundException {
        final Map<SyntheticCreationalContextImpl.TypeAndQualifiers, Object> injectionPointValues = new HashMap<SyntheticCreationalContextImpl.TypeAndQualifiers, Object>();

        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        try {
            // Injection point: InjectionPoint
            Class<?> declaredType = Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, cl);
            // Null qualifiers mean the injection point value is keyed by its type alone.
            SyntheticCreationalContextImpl.TypeAndQualifiers key = new SyntheticCreationalContextImpl.TypeAndQualifiers(declaredType, null);
            InjectableReferenceProvider<InjectionPoint> injectionPointProvider = (InjectableReferenceProvider<InjectionPoint>) injectProviderSupplier1.get();
            // Uses a child of the caller's context, so anything the provider creates is released
            // along with that context.
            final CreationalContextImpl unwrappedCreationalContext = CreationalContextImpl.child(injectionPointProvider,
                    creationalContext);
            InjectionPoint value = injectionPointProvider.get(unwrappedCreationalContext);
            injectionPointValues.put(key, value);
        } catch (RuntimeException e) {
            // Any runtime failure while resolving the injection point is rethrown with the bean
            // identifier in the message.
            throw new RuntimeException("Error injecting synthetic injection point of bean: "
                    + "Wxcd7Xgiz2vv4yjqFDkUciKgCBM",
                    e);
        }

        // Combines the caller's context, the fixed params map and the resolved injection point for
        // the creator.
        SyntheticCreationalContextImpl<RegionConfig> syntheticCtx = new SyntheticCreationalContextImpl<>(creationalContext, params,
                injectionPointValues);
        try {
            return createSynthetic(syntheticCtx);
        } catch (Exception e) {
            // The message reads "Error creating synthetic bean [" followed by the identifier, then
            // "]: " and the cause's toString.
            StringBuilder builder = new StringBuilder();
            builder.append("Error creating synthetic bean [");
            builder.append("Wxcd7Xgiz2vv4yjqFDkUciKgCBM");
            builder.append("]: ");
            builder.append(e.toString());
            throw new CreationException(builder.toString(), e);
        }
    }

    private RegionConfig createSynthetic(SyntheticCreationalContext<RegionConfig> creationalContext) {
        // A new ConfigMappingCreator is instantiated on every call; no creator is kept between
        // calls.
        return (RegionConfig) ((BeanCreator) new ConfigMappingCreator()).create(creationalContext);
    }

    public RegionConfig create(CreationalContext creationalContext) {
        try {
            return doCreate(creationalContext);
        } catch (RuntimeException e) {
            // Runtime exceptions pass through unchanged, and checked ones are wrapped in
            // CreationException.
            throw e;
        } catch (Exception e) {
            throw new CreationException(e);
        }
    }

    public RegionConfig get(CreationalContext creationalContext) {
        // Creates a new instance on each call; this bean keeps no instance between calls.
        RegionConfig instance = create(creationalContext);
        CreationalContextImpl<?> ctx = (CreationalContextImpl<?>) creationalContext;
        // The instance is registered with the parent only when this context has recorded
        // dependents, so it is destroyed along with them.
        if (ctx.hasDependentInstances()) {
            CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
        }
        return instance;
    }

    public Set<Type> getTypes() {
        return types;
    }

    public Class<?> getBeanClass() {
        return RegionConfig.class;
    }

    public Kind getKind() {
        return Kind.SYNTHETIC;
    }

    public Class<?> getImplementationClass() {
        return RegionConfig.class;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof InjectableBean<?>) {
            // Equality is by identifier alone, whatever the class of the other bean.
            return getIdentifier().equals(((InjectableBean<?>) o).getIdentifier());
        } else {
            return false;
        }
    }

    public int hashCode() {
        return 528131515;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T hides the checked exception from the compiler. The RuntimeException return
        // type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
