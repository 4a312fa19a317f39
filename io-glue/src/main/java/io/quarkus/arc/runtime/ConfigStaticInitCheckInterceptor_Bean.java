/*
 * Describes ConfigStaticInitCheckInterceptor to the container as an interceptor bound to
 * ConfigStaticInitCheck, with priority 0 and for around-invoke only. Each get call builds a new
 * interceptor through create, which fills its configValues field from the reference provider
 * passed to the constructor. intercept then forwards the invocation context to the instance's
 * aroundInvoke. Equality rests only on the identifier string.
 */
package io.quarkus.arc.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableInterceptor;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.spi.InterceptionType;
import jakarta.interceptor.InvocationContext;

public class ConfigStaticInitCheckInterceptor_Bean implements InjectableInterceptor<ConfigStaticInitCheckInterceptor>,
        java.util.function.Supplier {

    private final java.util.Set types;

    private final java.util.Set bindings;

    private final java.util.function.Supplier injectProviderSupplier;

    public ConfigStaticInitCheckInterceptor_Bean(java.util.function.Supplier injectProviderSupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Class typeArg0;
            Class typeArg1;
            // The class is loaded through the context class loader without static initialization,
            // and a failure is rethrown unchanged by rethrow.
            typeArg0 = Class.forName("io.quarkus.arc.runtime.ConfigStaticInitCheckInterceptor", false, cl);
            typeArg1 = Object.class;
            this.types = Sets.of(typeArg0, typeArg1);
            this.injectProviderSupplier = injectProviderSupplier;
            // The binding set holds the single shared ConfigStaticInitCheck literal, whose equals
            // accepts any ConfigStaticInitCheck annotation.
            java.util.Set bindings = new java.util.HashSet<>();
            bindings.add(ConfigStaticInitCheck_ArcAnnotationLiteral.INSTANCE);
            this.bindings = bindings;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public ConfigStaticInitCheckInterceptor create(CreationalContext creationalContext) {
        try {
            ConfigStaticInitCheckInterceptor result = new ConfigStaticInitCheckInterceptor();
            try {
                // The supplier yields a reference provider. Its get receives a child context
                // derived from that provider and the caller's creational context, and the result
                // is cast to the field's ConfigStaticInitValues type.
                Object value0 = injectProviderSupplier.get();
                result.configValues = (io.quarkus.arc.runtime.ConfigStaticInitValues) ((InjectableReferenceProvider) value0).get(
                        CreationalContextImpl.child(((InjectableReferenceProvider) value0), creationalContext));
            } catch (java.lang.RuntimeException e) {
                // A runtime failure during injection is rewrapped with a message naming the target
                // field. The outer catch then lets that RuntimeException through unchanged, so the
                // message survives.
                throw new java.lang.RuntimeException(
                        "Error injecting io.quarkus.arc.runtime.ConfigStaticInitValues io.quarkus.arc.runtime.ConfigStaticInitCheckInterceptor.configValues",
                        e);
            }
            return result;
        } catch (java.lang.Exception e) {
            if (e instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException) e;
            }
            throw new CreationException(e);
        }
    }

    @Override
    public Object get() {
        return this;
    }

    public ConfigStaticInitCheckInterceptor get(CreationalContext creationalContext) {
        // No scope context is consulted, so each call yields a new instance.
        ConfigStaticInitCheckInterceptor instance = create(creationalContext);
        // The cast requires the caller to pass a CreationalContextImpl. The instance is registered
        // with the parent only when that context holds dependent instances; otherwise nothing is
        // recorded.
        if (((CreationalContextImpl) creationalContext).hasDependentInstances()) {
            CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
        }
        return instance;
    }

    public String getIdentifier() {
        return "n_nlcnbOE2DR3HKFMS-iFTk3T2U";
    }

    @Override
    public java.util.Set getTypes() {
        return types;
    }

    /**
     * Declares an explicit priority, with the value 0 returned below, for ordering among
     * interceptors.
     */
    public boolean hasPriority() {
        return true;
    }

    public int getPriority() {
        return 0;
    }

    @Override
    public java.lang.Class getBeanClass() {
        return ConfigStaticInitCheckInterceptor.class;
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof InjectableBean)) {
            return false;
        }
        InjectableBean other = (InjectableBean) obj;
        // Any InjectableBean reporting the same identifier counts as equal, whatever its class.
        return ("n_nlcnbOE2DR3HKFMS-iFTk3T2U".equals(other.getIdentifier()));
    }

    @Override
    public int hashCode() {
        return -677678451;
    }

    @Override
    public java.lang.String toString() {
        return Beans.toString(this);
    }

    @Override
    public java.util.Set getInterceptorBindings() {
        return bindings;
    }

    @Override
    public boolean intercepts(InterceptionType type) {
        // Only around-invoke is supported; constructor, post-construct and every other
        // interception type report false.
        if (InterceptionType.AROUND_INVOKE.equals(type)) {
            return true;
        }
        return false;
    }

    @Override
    public java.lang.Object intercept(InterceptionType type, ConfigStaticInitCheckInterceptor instance, InvocationContext ctx)
            throws Exception {
        // For any other type this returns null without touching the instance.
        if (InterceptionType.AROUND_INVOKE.equals(type)) {
            return instance.aroundInvoke(ctx);
        }
        return null;
    }

    // Rethrows any throwable without requiring it to be declared.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable t) throws T {
        throw (T) t;
    }
}
