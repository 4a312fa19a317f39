/*
 * Describes an interceptor to the container and builds its instances. The constructor resolves the
 * bean types, the one interceptor binding and a provider for the HealthCenterFilterConfig
 * constructor argument, all once. create asks that provider for the config within a child
 * creational context and passes it to the HealthCenterInterceptor constructor. get registers the
 * new instance with its parent context only when dependents were created. intercept forwards only
 * around-invoke calls to the instance's own intercept method, and equality rests on the fixed
 * identifier string.
 */
package io.quarkus.smallrye.reactivemessaging.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableInterceptor;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.spi.InterceptionType;
import jakarta.interceptor.InvocationContext;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Bean metadata class
 */
public class HealthCenterInterceptor_Bean implements InjectableInterceptor, Supplier {

    /**
     * Bean types returned by getTypes: the interceptor class and Object.
     */
    private final Set types;
    private final Set bindings;

    private final Supplier injectProviderSupplier1;

    public HealthCenterInterceptor_Bean(Supplier supplier) {
        Set qualifiers;
        Set starts;
        Constructor constructor;
        Class hazintcfgclass;
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            starts = Collections.emptySet();
            constructor = Reflections.findConstructor(
                    HealthCenterInterceptor.class,
                    HealthCenterFilterConfig.class);
            // Loading with initialize set to false, through the context class loader, resolves the
            // type without running its static initializers.
            hazintcfgclass = Class.forName("io.quarkus.smallrye.reactivemessaging.runtime.HealthCenterFilterConfig", false, cl);
            // The provider wraps the supplier passed in, together with the injection point: the
            // config type, the default qualifiers, the constructor and parameter index 0.
            CurrentInjectionPointProvider provider = new CurrentInjectionPointProvider(
                    this,
                    supplier,
                    hazintcfgclass,
                    qualifiers,
                    starts,
                    constructor,
                    0,
                    false);
            // A fixed-value supplier hands doCreate the same provider on every call.
            injectProviderSupplier1 = new FixedValueSupplier(provider);
            this.types = Sets.of(
                    Class.forName("io.quarkus.smallrye.reactivemessaging.runtime.HealthCenterInterceptor", false, cl),
                    Object.class);
            // The single binding annotation literal that ties this interceptor to the methods
            // carrying that binding.
            HashSet intBind = new HashSet<>();
            intBind.add(HealthCenterFilter_ArcAnnotationLiteral.INSTANCE);
            this.bindings = intBind;
        } catch (Throwable throwable) {
            // Any failure here, including a class that cannot be loaded, leaves through rethrow
            // with its original type, checked or not.
            throw rethrow(throwable);
        }
    }

    public String getIdentifier() {
        return "FB76eFI5I5G2zvojhj-tnS_OrYI";
    }

    @Override
    public Object get() {
        return this;
    }

    private HealthCenterInterceptor doCreate(CreationalContext context) {
        Object provider = injectProviderSupplier1.get();
        // The config is resolved in a child of the caller's context, so anything created for it is
        // tracked under this creation.
        CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider) provider, context);
        Object config = ((InjectableReferenceProvider) provider).get(childContext);
        return new HealthCenterInterceptor((HealthCenterFilterConfig) config);
    }

    public HealthCenterInterceptor create(CreationalContext creationalContext) {
        try {
            return doCreate(creationalContext);
        } catch (Exception cause) {
            // Runtime exceptions propagate unchanged; only checked exceptions are wrapped in
            // CreationException.
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new CreationException(cause);
        }
    }

    public HealthCenterInterceptor get(CreationalContext creationalContext) {
        HealthCenterInterceptor instance = create(creationalContext);
        CreationalContextImpl creationalContextImpl = (CreationalContextImpl) creationalContext;
        // When nothing dependent was created, the instance is returned without registering it with
        // the parent context.
        if (!creationalContextImpl.hasDependentInstances()) {
            return instance;
        }
        CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
        return instance;
    }

    public Set getTypes() {
        return types;
    }

    public Class getBeanClass() {
        return HealthCenterInterceptor.class;
    }

    public Set getInterceptorBindings() {
        return bindings;
    }

    public boolean intercepts(InterceptionType interceptionType) {
        // Only around-invoke is intercepted; any other interception type yields false.
        if (!InterceptionType.AROUND_INVOKE.equals(interceptionType)) {
            return false;
        }

        return true;
    }

    public Object intercept(InterceptionType interceptionType, Object instance, InvocationContext ic) throws Exception {
        if (!InterceptionType.AROUND_INVOKE.equals(interceptionType)) {
            // Other interception types return null without touching the instance, in line with
            // intercepts.
            return null;
        }
        HealthCenterInterceptor interceptor = (HealthCenterInterceptor) instance;
        return interceptor.intercept(ic);
    }

    /**
     * Priority 5 orders this interceptor among others, with lower values called earlier.
     */
    public int getPriority() {
        return 5;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                if (obj instanceof InjectableBean) {
                    // Any InjectableBean that reports the same identifier counts as equal,
                    // whatever its class.
                    return "FB76eFI5I5G2zvojhj-tnS_OrYI".equals(((InjectableBean) obj).getIdentifier());
                }

                return false;
            }

            return false;
        }

        return true;
    }

    public int hashCode() {
        // A constant hash stays consistent with identifier-based equality.
        return -1324916594;
    }

    /**
     * T is inferred as an unchecked type at the call site, so the cast lets any Throwable be
     * thrown unwrapped; the RuntimeException return type only lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
