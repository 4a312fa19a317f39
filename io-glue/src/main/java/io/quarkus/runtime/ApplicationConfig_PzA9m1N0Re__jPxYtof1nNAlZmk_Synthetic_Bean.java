/*
 * ArC synthetic bean that produces ApplicationConfig instances. The constructor resolves the bean
 * types and the two params, "prefix" = "quarkus.application" and "type" = the ApplicationConfig
 * class, through the context class loader. create obtains an InjectionPoint from an
 * InjectionPointProvider and puts it in a map keyed by type with null qualifiers. It wraps the
 * creational context, params and that map in a SyntheticCreationalContextImpl and hands it to
 * ConfigMappingCreator through createSynthetic. get(CreationalContext) creates a new instance on
 * every call, while the no-argument get returns the bean object itself.
 */
package io.quarkus.runtime;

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

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;

public class ApplicationConfig_PzA9m1N0Re__jPxYtof1nNAlZmk_Synthetic_Bean implements InjectableBean<io.quarkus.runtime.ApplicationConfig>, Supplier<Object> {
    
    /**
     * The two types resolved in the constructor: ApplicationConfig and Object.
     */
    private final java.util.Set<java.lang.reflect.Type> types;
    
    private final Supplier<InjectableReferenceProvider<?>> injectionPointProviderSupplier;
    
    private final Map<String, Object> params;
    
    public ApplicationConfig_PzA9m1N0Re__jPxYtof1nNAlZmk_Synthetic_Bean() {
        try {
            // forName with false loads the interface without initialising it. A
            // ClassNotFoundException goes to rethrow unchanged, even though the constructor
            // declares no checked exceptions.
            this.types = Sets.<java.lang.reflect.Type>of((java.lang.Class<?>)java.lang.Class.forName("io.quarkus.runtime.ApplicationConfig", false, Thread.currentThread().getContextClassLoader()), (java.lang.Class<?>)java.lang.Object.class);
        
            // The supplier always returns this one provider, so every create call reuses the same
            // InjectionPointProvider.
            this.injectionPointProviderSupplier = new FixedValueSupplier<>(
                new InjectionPointProvider()
            );
            this.params = new HashMap<>();
            // These entries become the parameters visible through the synthetic creational context
            // built in create.
            this.params.put("prefix", "quarkus.application");
            this.params.put("type", (java.lang.Class<?>)java.lang.Class.forName("io.quarkus.runtime.ApplicationConfig", false, Thread.currentThread().getContextClassLoader()));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    public Object createSynthetic(final SyntheticCreationalContext context) {
        return new ConfigMappingCreator().create(context);
    }
    
    @Override
    public io.quarkus.runtime.ApplicationConfig create(final CreationalContext<io.quarkus.runtime.ApplicationConfig> creationalContext) {
        ApplicationConfig instance;

        try {

            final Map<Object, Object> synthetic = new HashMap<>();
            
                    try { 
                        @SuppressWarnings("unchecked")
                        final InjectableReferenceProvider<Object> referenceProvider = (InjectableReferenceProvider<Object>) injectionPointProviderSupplier.get();
    
                        
                        // The key pairs the InjectionPoint type with null qualifiers. The provider
                        // gets a child creational context, so the injection point it returns
                        // belongs to this creation.
                        synthetic.put(new SyntheticCreationalContextImpl.TypeAndQualifiers(
                            java.lang.Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, Thread.currentThread().getContextClassLoader()),
                            null
                        ), referenceProvider.get(CreationalContextImpl.child(referenceProvider, creationalContext)));
                    } catch (RuntimeException e) {
                        // A RuntimeException while obtaining the injection point is rewrapped with
                        // this bean's identifier in the message.
                        throw new RuntimeException("Error injecting synthetic injection point of bean: PzA9m1N0Re--jPxYtof1nNAlZmk", e);
                    }
                
            final SyntheticCreationalContext syntheticContext =new SyntheticCreationalContextImpl(creationalContext, params,synthetic);
                instance = null;
                try {
                    final Object syntheticIntermediate = createSynthetic(syntheticContext);
                    // If the creator returns a different type, this cast throws
                    // ClassCastException. The catch below turns it into a CreationException naming
                    // the bean.
                    instance = (ApplicationConfig) syntheticIntermediate;
                } catch (Exception e) {
                    throw new jakarta.enterprise.inject.CreationException("Error creating synthetic bean [" + getIdentifier() + "]: " + e, e);
                }
            
        } catch (Exception e) {
            // RuntimeExceptions, including the two wrappers thrown above, pass through unchanged.
            // Only checked exceptions, such as ClassNotFoundException from forName, are wrapped in
            // a new CreationException.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new jakarta.enterprise.inject.CreationException(e);
        }
        return instance;
    }
    
    @Override
    public Object get() {
        // The bean acts as its own Supplier, so get() yields this bean and never an
        // ApplicationConfig.
        return this;
    }
    
    @Override
    public io.quarkus.runtime.ApplicationConfig get(CreationalContext<ApplicationConfig> creationalContext) {
        ApplicationConfig instance = create(creationalContext);
        // This requires that the context is a CreationalContextImpl. The instance is registered
        // with its parent only when that context holds dependent instances; otherwise it is
        // returned as is.
        if (!((CreationalContextImpl<?>) creationalContext).hasDependentInstances()) {
            return instance;
        }
        CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
        return instance;
    }
    
    @Override
    public String getIdentifier() {
        return "PzA9m1N0Re--jPxYtof1nNAlZmk";
    }
    
    public Set<java.lang.reflect.Type> getTypes() {
        return types;
    }
    
    public Class<?> getBeanClass() {
        // Both this and getImplementationClass return the interface, not a concrete mapping class.
        return ApplicationConfig.class;
    }
    
    public Class<?> getImplementationClass() {
        return ApplicationConfig.class;
    }
    
    
    public Kind getKind() {
        return Kind.SYNTHETIC;
    }
    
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
        if (!(obj instanceof InjectableBean<?>)) {
            return false;
        }
        InjectableBean<?> other = (InjectableBean<?>) obj;
        // Any InjectableBean with the same identifier counts as equal, whatever its class.
        return Objects.equals(getIdentifier(), other.getIdentifier());
    }
    
    @Override
    public int hashCode() {
        // The constant does not depend on any field, so every instance of this class hashes alike.
        return 919210085;
    }
    
    @Override
    public String toString() {
        return Beans.toString(this);
    }
    
    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The type parameter is inferred as RuntimeException where this is called, and the erased
        // cast lets a checked throwable escape as it is.
        throw (T)t;
    }
}
