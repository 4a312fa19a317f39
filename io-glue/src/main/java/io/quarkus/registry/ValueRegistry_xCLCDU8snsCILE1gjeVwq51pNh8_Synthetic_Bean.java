/*
 * Declares the application scoped synthetic bean for ValueRegistry. Injection and lookups get a
 * single lazily built client proxy. The real instance comes from a provider function that
 * ArcRecorder registers under a fixed key. The container creates that instance through create when
 * the proxy first needs it. Creation fails with a CreationException if the provider is not yet
 * registered or if it returns null.
 */
package io.quarkus.registry;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl;
import io.quarkus.arc.runtime.ArcRecorder;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

public class ValueRegistry_xCLCDU8snsCILE1gjeVwq51pNh8_Synthetic_Bean implements InjectableBean<ValueRegistry>, Supplier {

    private final Set types;
    /**
     * Volatile so that a proxy built by one thread is visible to the others. It stays null until
     * the first get.
     */
    private volatile ValueRegistry_xCLCDU8snsCILE1gjeVwq51pNh8_Synthetic_ClientProxy proxy;
    private final Map params;

    /**
     * Reads the field once into a local so the null check and the return see the same value.
     */
    private ValueRegistry_xCLCDU8snsCILE1gjeVwq51pNh8_Synthetic_ClientProxy proxy() {
        ValueRegistry_xCLCDU8snsCILE1gjeVwq51pNh8_Synthetic_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new ValueRegistry_xCLCDU8snsCILE1gjeVwq51pNh8_Synthetic_ClientProxy("xCLCDU8snsCILE1gjeVwq51pNh8");
            this.proxy = proxy;
        }
        return proxy;
    }


    public ValueRegistry_xCLCDU8snsCILE1gjeVwq51pNh8_Synthetic_Bean() {
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            Object unused = null;
            Class registryClass = Class.forName("io.quarkus.registry.ValueRegistry", false, contextClassLoader);
            Object unused1 = null;
            Class objectClass = Object.class;
            this.types = Sets.of(registryClass, objectClass);
            Thread.currentThread().getContextClassLoader();
            this.params = Map.of();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public Object createSynthetic(SyntheticCreationalContext context) {
        // The function is only present after the runtime step that registers it has run. Before
        // that the lookup yields null.
        Function provider = (Function) ArcRecorder.syntheticBeanProviders.get("io_quarkus_registry_ValueRegistry_34c323ea5c80b9bdd064041c0bfaef5ac967a376");
        // A missing provider means the bean was requested too early. The message explains the
        // init-phase rule.
        if (provider == null) {
            throw new CreationException("Synthetic bean instance for io.quarkus.registry.ValueRegistry not initialized yet: io_quarkus_registry_ValueRegistry_34c323ea5c80b9bdd064041c0bfaef5ac967a376\n\t- a synthetic bean initialized during RUNTIME_INIT must not be accessed during STATIC_INIT\n\t- RUNTIME_INIT build steps that require access to synthetic beans initialized during RUNTIME_INIT should consume the SyntheticBeansRuntimeInitBuildItem");
        }
        return provider.apply(context);
    }

    public ValueRegistry create(CreationalContext context) {
        try {
            // This bean has no injection points and no parameters, so both maps are empty.
            Map injectedReferences = Map.of();
            SyntheticCreationalContextImpl syntheticContext = new SyntheticCreationalContextImpl(context, this.params, injectedReferences);
            Object unused = null;

            ValueRegistry registry;
            try {
                registry = (ValueRegistry) this.createSynthetic(syntheticContext);
            } catch (Exception e) {
                StringBuilder builder = new StringBuilder();
                builder.append((Object) "Error creating synthetic bean [");
                builder.append((Object) "xCLCDU8snsCILE1gjeVwq51pNh8");
                builder.append((Object) "]: ");
                builder.append(e);
                throw new CreationException(builder.toString(), e);
            }

            // A normal scoped bean's context must hold a real object, so a null result is
            // rejected.
            if (registry == null) {
                StringBuilder builder = new StringBuilder();
                builder.append((Object) "Null contextual instance was produced by a normal scoped synthetic bean: ");
                builder.append(this);
                throw new CreationException(builder.toString());
            } else {
                return registry;
            }
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                RuntimeException runtimeException = (RuntimeException) e;
                throw runtimeException;
            } else {
                throw new CreationException(e);
            }
        }
    }

    public Object get() {
        return this;
    }

    /**
     * Returns the shared proxy rather than a new instance. The real registry is created later
     * through the scope's context.
     */
    public ValueRegistry get(CreationalContext context) {
        return this.proxy();
    }

    public String getIdentifier() {
        return "xCLCDU8snsCILE1gjeVwq51pNh8";
    }

    public Set getTypes() {
        return this.types;
    }

    /**
     * Application scope means one contextual instance, reached through the proxy.
     */
    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return ValueRegistry.class;
    }

    public Class getImplementationClass() {
        return ValueRegistry.class;
    }

    public InjectableBean.Kind getKind() {
        return Kind.SYNTHETIC;
    }

    public boolean isSuppressed() {
        return false;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else {
            return !(other instanceof InjectableBean) ? false : "xCLCDU8snsCILE1gjeVwq51pNh8".equals(((InjectableBean) other).getIdentifier());
        }
    }

    /**
     * A fixed value, independent of any field.
     */
    public int hashCode() {
        return -68317545;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
