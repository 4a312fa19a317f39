/*
 * Registers TlsConfigurationRegistry as a synthetic singleton bean. Its instance comes from a
 * provider function stored under a fixed key in ArcRecorder.syntheticBeanProviders. get(context)
 * asks the active Singleton context, which calls create when it holds no instance. create wraps
 * the context in a SyntheticCreationalContextImpl with empty params and no injected references.
 * createSynthetic then applies the provider to it. A missing provider, or a failure inside it,
 * surfaces as a CreationException.
 */
package io.quarkus.tls;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl;
import io.quarkus.arc.runtime.ArcRecorder;

import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.inject.Singleton;

import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

public class TlsConfigurationRegistry_45amFsmjYOWmkiZNzau51qXx5aw_Synthetic_Bean
        implements
            InjectableBean,
            Supplier {
    /**
     * Types under which the bean can be injected: the registry type and Object.
     */
    private final Set types;
    /**
     * Always empty; the same map is handed to every synthetic context this bean builds.
     */
    private final Map params;

    public TlsConfigurationRegistry_45amFsmjYOWmkiZNzau51qXx5aw_Synthetic_Bean() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            // Loads without initializing; a missing class is rethrown unchecked from the catch
            // below.
            types = Sets.of(Class.forName("io.quarkus.tls.TlsConfigurationRegistry", false, cl),
                    Object.class);
            Thread.currentThread().getContextClassLoader();
            params = Map.of();

        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    public Object createSynthetic(SyntheticCreationalContext context) {
        // The lookup runs on each call, so a provider registered after this bean was constructed
        // is still found; null means nothing is registered under the key yet.
        Function provider = (Function) ArcRecorder.syntheticBeanProviders
                .get("io_quarkus_tls_TlsConfigurationRegistry_c3690e7f4866a79befda78c4c24a5b11fe6d5e3a");
        if (provider == null) {
            throw new CreationException(
                    "Synthetic bean instance for io.quarkus.tls.TlsConfigurationRegistry not initialized yet: io_quarkus_tls_TlsConfigurationRegistry_c3690e7f4866a79befda78c4c24a5b11fe6d5e3a\n\t- a synthetic bean initialized during RUNTIME_INIT must not be accessed during STATIC_INIT\n\t- RUNTIME_INIT build steps that require access to synthetic beans initialized during RUNTIME_INIT should consume the SyntheticBeansRuntimeInitBuildItem");
        } else {
            // The provider receives the synthetic context, through which it reaches the params and
            // injected references.
            return provider.apply(context);
        }
    }

    public TlsConfigurationRegistry create(CreationalContext context) {
        try {
            // No dependencies are resolved for this bean, so the provider sees an empty reference
            // map.
            Map injectedReferences = Map.of();
            SyntheticCreationalContextImpl syntheticContext = new SyntheticCreationalContextImpl(context, this.params, injectedReferences);

            try {
                return (TlsConfigurationRegistry) this.createSynthetic(syntheticContext);
            } catch (Exception e) {
                // The CreationException thrown for a missing provider is caught here too, so it is
                // wrapped once more. The message holds the bean identifier and the cause's
                // toString, e.g. "Error creating synthetic bean [id]:
                // java.lang.IllegalStateException: boom".
                StringBuilder message = new StringBuilder();
                message.append("Error creating synthetic bean [");
                message.append("45amFsmjYOWmkiZNzau51qXx5aw");
                message.append("]: ");
                message.append(e);
                throw new CreationException(message.toString(), e);
            }
        } catch (Exception e) {
            // The CreationException from the inner catch is a RuntimeException and passes through
            // unchanged; only checked exceptions get wrapped here.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new CreationException(e);
            }
        }
    }

    public Object get() {
        return this;
    }

    /**
     * The passed context is ignored; the singleton context returns its held instance or calls
     * create with a fresh context for this bean.
     */
    public TlsConfigurationRegistry get(CreationalContext context) {
        return (TlsConfigurationRegistry) ((Context) Arc.requireContainer().getActiveContext(Singleton.class))
                .get(this, new CreationalContextImpl(this));
    }

    public String getIdentifier() {
        return "45amFsmjYOWmkiZNzau51qXx5aw";
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return TlsConfigurationRegistry.class;
    }

    public Class getImplementationClass() {
        return TlsConfigurationRegistry.class;
    }

    public InjectableBean.Kind getKind() {
        // SYNTHETIC marks the instance as coming from createSynthetic's provider rather than a
        // constructor of the bean class.
        return InjectableBean.Kind.SYNTHETIC;
    }

    public boolean isSuppressed() {
        return false;
    }

    /**
     * Identity rests only on the identifier: any InjectableBean reporting the same one is equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else if (!(other instanceof InjectableBean)) {
            return false;
        } else {
            InjectableBean bean = (InjectableBean) other;
            return "45amFsmjYOWmkiZNzau51qXx5aw".equals(bean.getIdentifier());
        }
    }

    public int hashCode() {
        return 433166607;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so any
        // throwable, checked ones included, escapes unchanged.
        throw (T) thrown;
    }
}
