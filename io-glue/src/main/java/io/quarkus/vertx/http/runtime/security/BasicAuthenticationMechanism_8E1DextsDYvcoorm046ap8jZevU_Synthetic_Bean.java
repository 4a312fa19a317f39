/*
 * Registers BasicAuthenticationMechanism with the ArC container as a synthetic default bean in
 * Singleton scope, without building the instance itself. create looks up a provider function in
 * ArcRecorder.syntheticBeanProviders under a fixed key and applies it to a synthetic creational
 * context. The constructor resolves the bean types by name through the thread's context class
 * loader. get(CreationalContext) hands this bean to the active Singleton context, which decides
 * when create runs. Identity rests only on the fixed identifier string used by equals, with a
 * constant hashCode to match.
 */
package io.quarkus.vertx.http.runtime.security;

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

public class BasicAuthenticationMechanism_8E1DextsDYvcoorm046ap8jZevU_Synthetic_Bean implements InjectableBean, Supplier {
    private final Set types;
    private final Map params;

    public BasicAuthenticationMechanism_8E1DextsDYvcoorm046ap8jZevU_Synthetic_Bean() {
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            // Loaded with initialize set to false, so the class is found without running its
            // static initializers. If the class is missing, the error is rethrown unchanged
            // through rethrow.
            Class beanType = Class.forName("io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism", false, contextClassLoader);
            Class objectType = Object.class;
            Class mechanismType = Class.forName("io.quarkus.vertx.http.runtime.security.HttpAuthenticationMechanism", false, contextClassLoader);
            // Injection points can match this bean by any of these three types: the mechanism
            // class, Object and HttpAuthenticationMechanism.
            this.types = Sets.of(new Object[]{beanType, objectType, mechanismType});
            contextClassLoader = Thread.currentThread().getContextClassLoader();
            // No parameters are passed to the provider; the map is empty and immutable.
            this.params = Map.of();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public Object createSynthetic(SyntheticCreationalContext context) {
        // The provider is registered at runtime. A null lookup means the bean was asked for before
        // registration, for example from a static-init step, and ends in the CreationException
        // below.
        Function provider = (Function)ArcRecorder.syntheticBeanProviders.get("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_5d8cd432eb19b071245394468a24fceab684333e");
        if (provider == null) {
            throw new CreationException("Synthetic bean instance for io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism not initialized yet: io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_5d8cd432eb19b071245394468a24fceab684333e\n\t- a synthetic bean initialized during RUNTIME_INIT must not be accessed during STATIC_INIT\n\t- RUNTIME_INIT build steps that require access to synthetic beans initialized during RUNTIME_INIT should consume the SyntheticBeansRuntimeInitBuildItem");
        } else {
            return provider.apply(context);
        }
    }

    public BasicAuthenticationMechanism create(CreationalContext context) {
        try {
            Map injectedReferences = Map.of();
            // Wraps the caller's context together with the empty parameter and injected-reference
            // maps, so the provider function receives them.
            SyntheticCreationalContextImpl syntheticContext = new SyntheticCreationalContextImpl(context, this.params, injectedReferences);

            try {
                BasicAuthenticationMechanism instance = (BasicAuthenticationMechanism)this.createSynthetic(syntheticContext);
                return instance;
            } catch (Exception e) {
                // Any failure in the provider is wrapped with this bean's identifier. This
                // includes a ClassCastException when the provider returns some other type.
                throw new CreationException("Error creating synthetic bean [" + this.getIdentifier() + "]: " + e, e);
            }
        } catch (Exception e) {
            // Runtime exceptions, including the CreationException just built, pass through
            // unchanged; only checked exceptions get wrapped.
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new CreationException(e);
            }
        }
    }

    public Object get() {
        // Returning itself lets the bean serve as the Supplier for its own provider.
        return this;
    }

    public BasicAuthenticationMechanism get(CreationalContext context) {
        // The context argument is not used; the Singleton context receives a fresh
        // CreationalContextImpl bound to this bean instead.
        return (BasicAuthenticationMechanism)((Context)Arc.requireContainer().getActiveContext(Singleton.class)).get(this, new CreationalContextImpl(this));
    }

    public String getIdentifier() {
        return "8E1DextsDYvcoorm046ap8jZevU";
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return BasicAuthenticationMechanism.class;
    }

    public Class getImplementationClass() {
        return BasicAuthenticationMechanism.class;
    }

    public boolean isDefaultBean() {
        // Marks this as a default bean, which another bean of the same type can replace.
        return true;
    }

    public InjectableBean.Kind getKind() {
        return Kind.SYNTHETIC;
    }

    public boolean isSuppressed() {
        return false;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (!(o instanceof InjectableBean)) {
            return false;
        } else {
            // Any InjectableBean with the same identifier counts as equal, whatever its class.
            return "8E1DextsDYvcoorm046ap8jZevU".equals(((InjectableBean)o).getIdentifier());
        }
    }

    public int hashCode() {
        // A fixed constant, so every instance hashes alike, which agrees with equals relying only
        // on the identifier.
        return -653580274;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as it is, checked or not. The
        // RuntimeException return type only lets callers write "throw rethrow(...)" so the branch
        // visibly ends.
        throw (T)thrown;
    }
}
