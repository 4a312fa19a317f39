/*
 * Quarkus ArC synthetic bean that supplies ParquetConfig objects. The constructor loads the bean
 * types and fills params with the mapping prefix and type. create() puts an InjectionPoint value
 * into dependentValues, wraps it with params in a SyntheticCreationalContextImpl, and passes that
 * to ConfigMappingCreator through createSynthetic. get(creationalContext) calls create on every
 * call, and ties the new object to the parent context only when that context already holds
 * dependent instances. Bean identity rests on the fixed identifier string.
 */
package com.melrinia.transporter.cdcwriter.config;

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
import io.quarkus.arc.impl.SyntheticCreationalContextImpl.TypeAndQualifiers;
import io.quarkus.arc.runtime.ConfigMappingCreator;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * GENERATED SOURCE FILE
 */
public class ParquetConfig_uv3t7fJUYcdFeraqAapCns25NcU_Synthetic_Bean implements InjectableBean, Supplier {

    private final Set types;
    private final Map params;
    private final Supplier injectProviderSupplier1 ;

    public ParquetConfig_uv3t7fJUYcdFeraqAapCns25NcU_Synthetic_Bean() {
        try {
            // Loading with initialize set to false resolves the interface without running its
            // static initializers. The context class loader is used so the class is found through
            // the application's loader.
            types = Sets.of(Object.class, Class.forName("com.melrinia.transporter.cdcwriter.config.ParquetConfig", false, Thread.currentThread().getContextClassLoader()));
            injectProviderSupplier1 = new FixedValueSupplier(new InjectionPointProvider());
            params = new HashMap(2);
            // The prefix is joined with the mapping's key names; for example, parquet plus
            // file.size gives parquet.file.size.
            params.put("prefix", "parquet");
            params.put("type", Class.forName("com.melrinia.transporter.cdcwriter.config.ParquetConfig", false, Thread.currentThread().getContextClassLoader()));
        } 
        catch (Throwable t) {
            // rethrow lets any Throwable, checked or not, leave the constructor unwrapped.
            throw rethrow(t);
        }
    }

    @Override
    public ParquetConfig create(CreationalContext creationalContext) {
        try {
            Map dependentValues = new HashMap();
            try {
                // The InjectionPoint value is stored keyed by its type with null qualifiers.
                TypeAndQualifiers typeAndQualifiers = new TypeAndQualifiers(Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, Thread.currentThread().getContextClassLoader()), null);
                InjectableReferenceProvider provider1 = (InjectableReferenceProvider) injectProviderSupplier1.get();
                // A child of the given creational context ties the injection point value to this
                // creation.
                Object injectProviderDep = provider1.get(CreationalContextImpl.child(provider1,creationalContext));
                dependentValues.put(typeAndQualifiers, injectProviderDep);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting synthetic injection point of bean: uv3t7fJUYcdFeraqAapCns25NcU", e);
            }

            ParquetConfig instance = null;
            SyntheticCreationalContextImpl syntheticCreationalContext = new SyntheticCreationalContextImpl(creationalContext, params, dependentValues);
            try {
                instance = (ParquetConfig) this.createSynthetic(syntheticCreationalContext);
            } catch(Exception e) {
                // Any failure from the mapping creator, checked or not, becomes a
                // CreationException that names the bean identifier.
                throw new CreationException("Error creating synthetic bean [" + "uv3t7fJUYcdFeraqAapCns25NcU" + "]: " + e, e);
            }

            return instance;
        } catch (Exception e) {
            // RuntimeExceptions, including the CreationException above, pass through unchanged;
            // only checked exceptions are wrapped.
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new CreationException(e);
            }
        }
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public ParquetConfig get(CreationalContext creationalContext) {
        Object child = create(creationalContext);
        // The cast assumes the container's CreationalContextImpl; any other CreationalContext type
        // would throw ClassCastException here.
        if (!((CreationalContextImpl<?>) creationalContext).hasDependentInstances()) {
            return (ParquetConfig) child;
        }
        CreationalContextImpl.addDependencyToParent(this, child, creationalContext);
        return (ParquetConfig) child;
    }

    public String getIdentifier() {
        return "uv3t7fJUYcdFeraqAapCns25NcU";
    }

    public Set getTypes() {
        return types;
    }

    public Class getBeanClass() {
        return ParquetConfig.class;
    }

    public Class getImplementationClass() {
        // The implementation class is the interface itself, because the object comes from the
        // config mapping and not from a bean class.
        return ParquetConfig.class;
    }

    public Kind getKind() {
        return Kind.SYNTHETIC;
    }

    public boolean isSuppressed() {
        return false;
    }

    public java.lang.Object createSynthetic(SyntheticCreationalContext synthetic) {
        BeanCreator creator = new ConfigMappingCreator();
        return creator.create(synthetic);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof InjectableBean)) {
            return false;
        }
        // Any InjectableBean with the same identifier is equal, whatever its class.
        return "uv3t7fJUYcdFeraqAapCns25NcU".equals(((InjectableBean)o).getIdentifier());
    }

    @Override
    public int hashCode() {
        // A fixed value keeps hashCode consistent with equals, which depends only on the
        // identifier.
        return 427927936;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    private static  <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
