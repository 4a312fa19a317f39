/*
 * Registers the build-time JDBC datasource configuration as a synthetic ArC bean. The constructor
 * resolves the bean types and the creation parameters once: the "quarkus.datasource" prefix and
 * the mapping interface class. Each create call builds a synthetic creational context from those
 * parameters plus the current InjectionPoint, then hands it to ConfigMappingCreator, which builds
 * the configuration object. get(CreationalContext) runs create on every call and links the result
 * to the parent context only when that context holds dependents. Equality rests solely on the
 * identifier string.
 */
package io.quarkus.agroal.runtime;

import io.quarkus.arc.InjectableBean;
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

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Implementation of a synthetic bean.
 */

public class DataSourcesJdbcBuildTimeConfig_LXEnRPEqn9DKJq0ksrsgN4XBx9o_Synthetic_Bean implements InjectableBean, Supplier
{
    /**
     * Bean types reported by getTypes: the configuration interface and Object, resolved once in
     * the constructor.
     */
    private final Set types;
    /**
     * Creation parameters that ConfigMappingCreator reads back from the synthetic context, under
     * the keys "prefix" and "type".
     */
    private final Map params;
    /**
     * The supplier returns the same InjectionPointProvider on every get, so every create call
     * reads the injection point through one provider.
     */
    private final Supplier injectProviderSupplier1;

    public DataSourcesJdbcBuildTimeConfig_LXEnRPEqn9DKJq0ksrsgN4XBx9o_Synthetic_Bean()
    {
        try {
            // Passing false to Class.forName loads the class through the thread's context class
            // loader without running its static initializers.
            types = Sets.of(Class.forName("io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig", false, Thread.currentThread().getContextClassLoader()), Object.class);
            injectProviderSupplier1 = new FixedValueSupplier<>(new InjectionPointProvider());

            params = new HashMap<>();
            // Configuration keys are looked up under this prefix.
            params.put("prefix", "quarkus.datasource");

            // Tells the creator which mapping interface to instantiate.
            params.put("type", Class.forName("io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig", false, Thread.currentThread().getContextClassLoader()));
        } catch (Throwable undeclared) {
            // checked exceptions from class loading are rethrown unchanged
            throw rethrow(undeclared);
        }
    }

    public Object createSynthetic(SyntheticCreationalContext context) {
        // ConfigMappingCreator pulls the prefix and type out of the context's params to find and
        // build the mapping.
        return new ConfigMappingCreator().create(context);
    }

    @Override
    public DataSourcesJdbcBuildTimeConfig create(CreationalContext context)  {
        try {
            final Map syntheticInjectionMap = new HashMap<>();

            try {
                    // The key is the InjectionPoint type with no qualifiers. The value comes from
                    // the provider with a child creational context, so anything it creates is tied
                    // to the caller's context.
                    syntheticInjectionMap.put(new SyntheticCreationalContextImpl.TypeAndQualifiers(Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, Thread.currentThread().getContextClassLoader()), null), ((InjectableReferenceProvider) injectProviderSupplier1.get()).get(CreationalContextImpl.child((InjectableReferenceProvider) injectProviderSupplier1.get(), context)));
            } catch (RuntimeException e) {
                // Runtime failures here are rewrapped with the bean identifier so the failing bean
                // can be located.
                throw new RuntimeException("Error injecting synthetic injection point of bean: LXEnRPEqn9DKJq0ksrsgN4XBx9o", e);
            }
            SyntheticCreationalContextImpl syntheticContext = new SyntheticCreationalContextImpl<>(context, params, syntheticInjectionMap);
            try {
                return (DataSourcesJdbcBuildTimeConfig)createSynthetic(syntheticContext);
            } catch (Exception e) {
                // The message embeds the cause's toString as well as chaining it.
                throw new CreationException("Error creating synthetic bean [LXEnRPEqn9DKJq0ksrsgN4XBx9o]: " + e, e);
            }
        } catch (Exception e) {
            // Unchecked exceptions, including the wrappers thrown above, pass through unchanged. A
            // checked one, such as ClassNotFoundException from the Class.forName call, escapes the
            // inner RuntimeException catch and is wrapped in a CreationException here.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new CreationException(e);
        }
    }

    @Override
    public  Object get() {
        // As a Supplier, this bean hands out itself rather than an instance.
        return this;
    }

    @Override
    public DataSourcesJdbcBuildTimeConfig get(CreationalContext context)
    {
        DataSourcesJdbcBuildTimeConfig instance = create(context);
        // The context is assumed to be a CreationalContextImpl. When it holds no dependent
        // instances, the new instance is returned without being registered with the parent.
        if (!((CreationalContextImpl<?>) context).hasDependentInstances())
        {
            return instance;
        }
        CreationalContextImpl.addDependencyToParent(this, instance, context);
        return instance;
    }
    @Override
    public String getIdentifier() {
        return "LXEnRPEqn9DKJq0ksrsgN4XBx9o";
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public  Class getBeanClass() { return DataSourcesJdbcBuildTimeConfig.class; }

    @Override
    public Class getImplementationClass() { return DataSourcesJdbcBuildTimeConfig.class; }

    @Override
    public InjectableBean.Kind getKind() {
        return Kind.SYNTHETIC;
    }

    @Override
    public boolean isSuppressed() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else  if (o == null) {
            return false;
        } else if (!(o instanceof InjectableBean)) {
            return false;
        }
        // Any InjectableBean reporting the same identifier counts as equal, whatever its class.
        return "LXEnRPEqn9DKJq0ksrsgN4XBx9o".equals(((InjectableBean)o).getIdentifier());
    }

    @Override
    public int hashCode() {
        // A fixed hash, so every instance of this class hashes alike, consistent with its
        // identifier-based equals.
        return -769734408;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    /**
     * Because T is erased, the cast does nothing at run time, and any Throwable, checked ones
     * included, is rethrown unwrapped. The RuntimeException return type only lets callers write
     * "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
