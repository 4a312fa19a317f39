/*
 * Describes a singleton-scoped bean for ConfigurationCustomizer to the Arc container and builds
 * its instances. The constructor works out the bean types and prepares two suppliers of reference
 * providers. create calls each supplier and asks the provider for a reference under a child of the
 * caller's creational context. It writes the results into jacksonBuildTimeConfig and then
 * jacksonSupport. Lookups through get(CreationalContext) go to the active Singleton context, which
 * decides whether create runs.
 */
package io.quarkus.jackson.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.literal.InjectLiteral;
import jakarta.inject.Singleton;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

public class ConfigurationCustomizer_Bean implements InjectableBean, Supplier {

    private final Set types;
    private final Supplier injectProviderSupplier1;
    private final Supplier injectProviderSupplier2;

    public ConfigurationCustomizer_Bean(Supplier buildTimeConfigSupplier, Supplier jacksonSupportSupplier) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

            // Classes are loaded by name through the context class loader with initialize set to
            // false, so naming them here runs none of their static initializers; a class that
            // cannot be found escapes through rethrow as the original exception.
            ParameterizedTypeImpl pt = new ParameterizedTypeImpl(Comparable.class, new Type[]{Class.forName("io.quarkus.jackson.ObjectMapperCustomizer", false, classLoader)}, null);
            this.types = Sets.of(new Object[]{pt, Object.class, Class.forName("io.quarkus.jackson.runtime.ConfigurationCustomizer", false, classLoader), Class.forName("io.quarkus.jackson.ObjectMapperCustomizer", false, classLoader)});
            Set qualifiers = new HashSet();
            qualifiers.add(InjectLiteral.INSTANCE);

            // The reflected field is given to the provider below as the member of this injection
            // point, together with the set holding only InjectLiteral.
            Field field = Reflections.findField(ConfigurationCustomizer.class, "jacksonBuildTimeConfig");
            // FixedValueSupplier holds the one provider built here, so every create call reuses
            // the same provider instead of building a new one.
            injectProviderSupplier1 = new FixedValueSupplier(new CurrentInjectionPointProvider(
                    this, buildTimeConfigSupplier, Class.forName("io.quarkus.jackson.runtime.JacksonBuildTimeConfig", false, classLoader),
                    Qualifiers.IP_DEFAULT_QUALIFIERS, qualifiers, field, -1, false));
            // The JacksonSupport supplier is kept as passed in, with no injection-point wrapper,
            // so each create simply calls the caller's supplier.
            this.injectProviderSupplier2 = jacksonSupportSupplier;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Each field injection has its own catch so the RuntimeException message names the field that
     * failed; the outer catch lets runtime exceptions through unchanged and wraps any checked
     * exception in a CreationException.
     */
    public ConfigurationCustomizer create(CreationalContext context) {
        try {
            ConfigurationCustomizer customizer = new ConfigurationCustomizer();

            try {
                Object provider = this.injectProviderSupplier1.get();
                // The child creational context records any dependent objects the provider makes
                // under the context passed to create.
                customizer.jacksonBuildTimeConfig = (JacksonBuildTimeConfig) ((InjectableReferenceProvider) provider)
                        .get(CreationalContextImpl.child((InjectableReferenceProvider) provider, context));
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting io.quarkus.jackson.runtime.JacksonBuildTimeConfig io.quarkus.jackson.runtime.ConfigurationCustomizer.jacksonBuildTimeConfig", e);
            }

            try {
                Object provider = this.injectProviderSupplier2.get();
                customizer.jacksonSupport = (JacksonSupport) ((InjectableReferenceProvider) provider)
                        .get(CreationalContextImpl.child((InjectableReferenceProvider) provider, context));
            } catch (RuntimeException e) {
                throw new RuntimeException(
                        "Error injecting io.quarkus.jackson.runtime.JacksonSupport io.quarkus.jackson.runtime.ConfigurationCustomizer.jacksonSupport", e);
            }

            return customizer;
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new CreationException(e);
            }
        }
    }

    /**
     * Returns the bean itself, so code holding this object as a Supplier gets the bean descriptor,
     * not a ConfigurationCustomizer.
     */
    public Object get() {
        return this;
    }

    /**
     * The passed context is not used; the Singleton context gets a new CreationalContextImpl for
     * this bean and either returns the instance it already holds or calls create to make one.
     */
    public ConfigurationCustomizer get(CreationalContext context) {
        return (ConfigurationCustomizer) ((Context) Arc.requireContainer().getActiveContext(Singleton.class))
                .get(this, new CreationalContextImpl(this));
    }

    public String getIdentifier() {
        return "jcWMwRKAZbXLN6lZ21FeueWFCU8";
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return ConfigurationCustomizer.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    /**
     * Equality rests only on the identifier string, so any InjectableBean reporting the same
     * identifier is equal; the fixed hashCode keeps equal instances of this class hashing alike.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else {
            return !(other instanceof InjectableBean) ? false : "jcWMwRKAZbXLN6lZ21FeueWFCU8".equals(((InjectableBean) other).getIdentifier());
        }
    }

    public int hashCode() {
        return 349994231;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
