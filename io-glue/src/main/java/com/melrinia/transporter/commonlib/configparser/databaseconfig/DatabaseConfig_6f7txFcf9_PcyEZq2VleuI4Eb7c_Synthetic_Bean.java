/*
 * Registers DatabaseConfig as a synthetic bean with Quarkus ArC and delegates building each
 * instance to ConfigMappingCreator. The constructor resolves the bean types and the creation
 * parameters once; the parameters name the prefix "dbconfig" and the mapping type. On each
 * create(), an InjectionPoint provider is resolved into a child of the caller's context. That
 * result and the parameters are wrapped in a SyntheticCreationalContext and handed to
 * createSynthetic. get(CreationalContext) also links the new instance to its parent context when
 * dependents exist. Bean identity is the fixed identifier string, not object identity.
 */
package com.melrinia.transporter.commonlib.configparser.databaseconfig;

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

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class DatabaseConfig_6f7txFcf9_PcyEZq2VleuI4Eb7c_Synthetic_Bean implements InjectableBean<DatabaseConfig>, Supplier {

    private final Set<Type> types;

    private final Supplier<Object> injectionPointSupplier;

    /**
     * Raw map that is shared unchanged by every SyntheticCreationalContext this bean builds.
     */
    private final Map params;

    public DatabaseConfig_6f7txFcf9_PcyEZq2VleuI4Eb7c_Synthetic_Bean() {
        try {
            // Bean types
            this.types = Sets.of(Class.forName("com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig", false, Thread.currentThread().getContextClassLoader()), Class.forName("java.lang.Object", false, null));

            // Injection point providers
            this.injectionPointSupplier = new FixedValueSupplier(new InjectionPointProvider());

            // Creation parameters
            Map<String, Object> params = new HashMap<>();
            // The mapping's keys are looked up under this prefix, so the "enabled" key is read
            // from dbconfig.enabled.
            params.put("prefix", "dbconfig");
            // Passing false to Class.forName loads the class without running its static
            // initializers.
            params.put("type", Class.forName("com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig", false, Thread.currentThread().getContextClassLoader()));
            this.params = params;
        } catch (Throwable e) {
            // Any failure, checked or not, leaves the constructor through this call. The throw
            // keyword lets the compiler accept the final fields as definitely assigned.
            throw rethrow$(e);
        }
    }

    public Object createSynthetic(SyntheticCreationalContext context) {
        // A new creator is used on each call. It takes the prefix and type from the params carried
        // by the context.
        return new ConfigMappingCreator().create(context);
    }

    @Override
    public DatabaseConfig create(CreationalContext context) {
        try {
            DatabaseConfig instance;

            // Injection points
            Map<SyntheticCreationalContextImpl.TypeAndQualifiers, Object> injectionPoints = new HashMap<>();
            try {
                // The key is the InjectionPoint type with null qualifiers.
                SyntheticCreationalContextImpl.TypeAndQualifiers typeAndQualifiers = new SyntheticCreationalContextImpl.TypeAndQualifiers(Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, Thread.currentThread().getContextClassLoader()), null);
                // FixedValueSupplier returns the same InjectionPointProvider every time.
                InjectableReferenceProvider provider = (InjectableReferenceProvider) injectionPointSupplier.get();
                // The child context ties the resolved injection point to the caller's creational
                // context.
                injectionPoints.put(typeAndQualifiers, provider.get(CreationalContextImpl.child(provider, context)));
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting synthetic injection point of bean: 6f7txFcf9_PcyEZq2VleuI4Eb7c", e);
            }

            SyntheticCreationalContext<DatabaseConfig> ctx = new SyntheticCreationalContextImpl<DatabaseConfig>(context, params, injectionPoints);
            try {
                instance = (DatabaseConfig) createSynthetic(ctx);
            } catch (Exception e) {
                // Wraps checked exceptions as well as runtime ones, with the cause's toString() in
                // the message.
                throw new CreationException("Error creating synthetic bean [6f7txFcf9_PcyEZq2VleuI4Eb7c]: " + e, e);
            }

            return instance;
        } catch (Exception e) {
            // CreationException is a RuntimeException, so the exceptions thrown above pass through
            // unchanged; only other exceptions are wrapped here.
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
    public DatabaseConfig get(CreationalContext creationalContext) {
        DatabaseConfig instance = create(creationalContext);
        // The cast requires the container's CreationalContextImpl. The link to the parent is made
        // only when the context holds dependent instances.
        if (((CreationalContextImpl<?>) creationalContext).hasDependentInstances()) {
            CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
        }
        return instance;
    }

    // Identifier
    @Override
    public String getIdentifier() {
        return "6f7txFcf9_PcyEZq2VleuI4Eb7c";
    }

    public Set<Type> getTypes() {
        return types;
    }

    public Class<DatabaseConfig> getBeanClass() {
        return DatabaseConfig.class;
    }

    public Class<?> getImplementationClass() {
        // Reports the interface itself, because instances come from ConfigMappingCreator rather
        // than a bean class.
        return DatabaseConfig.class;
    }

    public InjectableBean.Kind getKind() {
        return InjectableBean.Kind.SYNTHETIC;
    }

    public boolean isSuppressed() {
        return false;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof InjectableBean<?>)) {
            return false;
        }
        // Any InjectableBean with the same identifier counts as equal, whatever its class.
        return "6f7txFcf9_PcyEZq2VleuI4Eb7c".equals(((InjectableBean<?>) other).getIdentifier());
    }

    @Override
    public int hashCode() {
        // A constant hash is consistent with equals, since equality depends only on the fixed
        // identifier.
        return 1167442738;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable unchanged, without declaring checked exceptions
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // After erasure the cast to T is not checked at runtime, so the original throwable is
        // thrown as it is.
        throw (T) thrown;
    }
}
