/*
 * Registers ApicurioTLSConfig as a synthetic bean whose instances are built by
 * ConfigMappingCreator rather than by a constructor call. The constructor fixes the bean's type
 * set, an injection-point provider and a parameter map. create resolves an InjectionPoint through
 * a child creational context, packs it with that map into a SyntheticCreationalContextImpl and
 * passes the result to createSynthetic. get wraps create and records the new instance on the
 * parent context only when dependent instances exist. Failures leave as RuntimeException or
 * CreationException, with the bean identifier in the message where the code adds one.
 */
package com.melrinia.transporter.commonlib.configparser.tlsconfig;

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

public class ApicurioTLSConfig_1kJ_jM3fNtknn74TySEFD5bjUgY_Synthetic_Bean
implements InjectableBean,
Supplier {
    /**
     * Bean types are ApicurioTLSConfig and Object; getTypes returns this set unchanged.
     */
    private final Set types;
    private final Supplier injectProviderSupplier1;
    private final Map params;

    public ApicurioTLSConfig_1kJ_jM3fNtknn74TySEFD5bjUgY_Synthetic_Bean() {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // Class.forName with initialize set to false resolves the class through the thread
            // context class loader without running its static initializers.
            Class[] classArray = new Class[]{Class.forName(ApicurioTLSConfig.class.getName(), false, classLoader), Object.class};
            this.types = Sets.of(classArray);
            // FixedValueSupplier makes every get() return this same InjectionPointProvider
            // instance.
            this.injectProviderSupplier1 = new FixedValueSupplier(new InjectionPointProvider());
            ClassLoader classLoader2 = Thread.currentThread().getContextClassLoader();
            HashMap hashMap = new HashMap();
            // These entries reach ConfigMappingCreator through the synthetic context as its
            // parameters: the prefix for the mapped properties and the class to map them onto.
            hashMap.put("prefix", "apicuriorequest");
            hashMap.put("type", Class.forName(ApicurioTLSConfig.class.getName(), false, classLoader2));
            this.params = hashMap;
            return;
        }
        catch (Throwable throwable) {
            // rethrow lets a checked ClassNotFoundException leave a constructor that declares no
            // exceptions.
            throw rethrow(throwable);
        }
    }

    @Override
    public ApicurioTLSConfig get(CreationalContext creationalContext) {
        ApicurioTLSConfig apicurioTLSConfig = this.create(creationalContext);
        // The cast assumes the container passes a CreationalContextImpl; any other implementation
        // would fail here with ClassCastException.
        if (((CreationalContextImpl)creationalContext).hasDependentInstances()) {
            CreationalContextImpl.addDependencyToParent(this, apicurioTLSConfig, creationalContext);
        }
        return apicurioTLSConfig;
    }

    @Override
    public ApicurioTLSConfig create(CreationalContext creationalContext) {
        try {
            // Injected values are keyed by TypeAndQualifiers; the one entry holds the current
            // InjectionPoint.
            HashMap hashMap = new HashMap();
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            try {
                Class clazz = Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, classLoader);
                // A null qualifier set is passed.
                SyntheticCreationalContextImpl.TypeAndQualifiers typeAndQualifiers = new SyntheticCreationalContextImpl.TypeAndQualifiers(clazz, null);
                InjectableReferenceProvider provider = (InjectableReferenceProvider)this.injectProviderSupplier1.get();
                // A child context ties anything the provider creates to this bean's creational
                // context.
                CreationalContextImpl childContext = CreationalContextImpl.child(provider, creationalContext);
                hashMap.put(typeAndQualifiers, provider.get(childContext));
            }
            catch (RuntimeException runtimeException) {
                throw new RuntimeException(new StringBuilder().append("Error injecting synthetic injection point of bean: ").append("1kJ-jM3fNtknn74TySEFD5bjUgY").toString(), (Throwable)runtimeException);
            }
            SyntheticCreationalContextImpl syntheticCreationalContextImpl = new SyntheticCreationalContextImpl(creationalContext, this.params, hashMap);
            try {
                return (ApicurioTLSConfig)this.createSynthetic(syntheticCreationalContextImpl);
            }
            catch (Exception exception) {
                throw new CreationException(new StringBuilder().append("Error creating synthetic bean [").append("1kJ-jM3fNtknn74TySEFD5bjUgY").append("]: ").append(exception).toString(), exception);
            }
        }
        catch (Exception exception) {
            // RuntimeExceptions, including the CreationException and wrapped errors from the inner
            // blocks, pass through unchanged; only checked exceptions are wrapped here.
            if (exception instanceof RuntimeException) {
                throw (RuntimeException)exception;
            }
            throw new CreationException(exception);
        }
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getBeanClass() {
        return ApicurioTLSConfig.class;
    }

    public InjectableBean.Kind getKind() {
        return InjectableBean.Kind.SYNTHETIC;
    }

    public Object createSynthetic(SyntheticCreationalContext syntheticCreationalContext) {
        return new ConfigMappingCreator().create(syntheticCreationalContext);
    }

    public Class getImplementationClass() {
        return ApicurioTLSConfig.class;
    }

    /**
     * As a Supplier the bean returns itself.
     */
    public Object get() {
        return this;
    }

    public boolean isSuppressed() {
        return false;
    }

    public String getIdentifier() {
        return "1kJ-jM3fNtknn74TySEFD5bjUgY";
    }

    /**
     * Equality depends only on the identifier, so any InjectableBean reporting the same identifier
     * compares equal.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (!(object instanceof InjectableBean)) {
            return false;
        }
        return "1kJ-jM3fNtknn74TySEFD5bjUgY".equals(((InjectableBean)object).getIdentifier());
    }

    public int hashCode() {
        return 384799886;
    }

    public String toString() {
        return Beans.toString((InjectableBean)this);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so the original throwable leaves unchanged whether
        // checked or not; the RuntimeException return type is never produced and only lets callers
        // write throw rethrow(...).
        throw (T)throwable;
    }
}
