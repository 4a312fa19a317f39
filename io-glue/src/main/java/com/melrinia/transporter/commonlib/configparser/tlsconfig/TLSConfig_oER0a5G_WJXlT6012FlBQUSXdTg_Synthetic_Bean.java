/*
 * Registers TLSConfig as a synthetic bean and builds its instance with ConfigMappingCreator, using
 * the prefix tls and the mapping type kept in params. get(CreationalContext) calls create. create
 * first obtains an InjectionPoint reference and places it with params in a
 * SyntheticCreationalContextImpl, and createSynthetic then turns that context into the mapping.
 * Failures are rewrapped with the bean identifier, and checked exceptions become
 * CreationException.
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

public class TLSConfig_oER0a5G_WJXlT6012FlBQUSXdTg_Synthetic_Bean implements InjectableBean, java.util.function.Supplier  {

    private final Set types;
    private final java.util.function.Supplier injectProviderSupplier1;
    private final Map params;

    public TLSConfig_oER0a5G_WJXlT6012FlBQUSXdTg_Synthetic_Bean() {
        try {
            // Sets.of takes the same two types as the Kafka bean, listed in the other order;
            // lookups by either type find this bean.
            this.types = Sets.of(Class.forName("java.lang.Object", false, null), Class.forName("com.melrinia.transporter.commonlib.configparser.tlsconfig.TLSConfig", false, Thread.currentThread().getContextClassLoader()));
            // A FixedValueSupplier hands out one InjectionPointProvider for every creation.
            injectProviderSupplier1 = new FixedValueSupplier(new InjectionPointProvider());
            Map<String, Object> params = new HashMap<>();
            // The key prefix for every TLSConfig property; for example, the private key path is
            // read from tls.private.key.path.
            params.put("prefix", "tls");
            params.put("type", Class.forName("com.melrinia.transporter.commonlib.configparser.tlsconfig.TLSConfig", false, Thread.currentThread().getContextClassLoader()));
            this.params = params;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public Object createSynthetic(SyntheticCreationalContext context) {
        return new ConfigMappingCreator()
            .create(context);
    }

    public TLSConfig create(CreationalContext creationalContext) {
        try {
            Map forProviders1 = new HashMap();
            try {
                // Keyed by the InjectionPoint type with null qualifiers; the child creational
                // context ties the reference to this creation.
                SyntheticCreationalContextImpl.TypeAndQualifiers typeAndQualifiers1 = new SyntheticCreationalContextImpl.TypeAndQualifiers(Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, Thread.currentThread().getContextClassLoader()), null);
                Object injectProvider1 = injectProviderSupplier1.get();
                forProviders1.put(typeAndQualifiers1, ((InjectableReferenceProvider) injectProvider1)
                    .get(CreationalContextImpl.child((InjectableReferenceProvider) injectProvider1, creationalContext)));
            } catch (RuntimeException e) {
                // Wraps a runtime injection failure with the bean identifier; the outer catch
                // rethrows it unchanged.
                throw new RuntimeException("Error injecting synthetic injection point of bean: " + getIdentifier(), e);
            }
            SyntheticCreationalContextImpl context = new SyntheticCreationalContextImpl(creationalContext, params, forProviders1);
            TLSConfig instance;
            try {
                instance = (TLSConfig) createSynthetic(context);
            } catch (Exception e) {
                // Wraps any creator failure in a CreationException that names the bean and
                // includes the cause's text.
                throw new CreationException("Error creating synthetic bean [" + getIdentifier() + "]: " + e, e);
            }
            return instance;
        } catch (Exception e) {
            // Runtime exceptions pass through unchanged; only checked ones are wrapped at the end.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new CreationException(e);
        }
    }

    public Object get() {
        return this;
    }

    public TLSConfig get(CreationalContext context) {
        TLSConfig instance = create(context);
        // Only when dependent instances were gathered is the new instance registered with the
        // parent context.
        if (!((CreationalContextImpl)context).hasDependentInstances()) {
            return instance;
        }
        CreationalContextImpl.addDependencyToParent(this, instance, context);
        return instance;
    }

    public String getIdentifier() {
        return "oER0a5G_WJXlT6012FlBQUSXdTg";
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getBeanClass() {
        return TLSConfig.class;
    }

    public Class getImplementationClass() {
        return TLSConfig.class;
    }

    public InjectableBean.Kind getKind() {
        return InjectableBean.Kind.SYNTHETIC;
    }

    public boolean isSuppressed() {
        return false;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Identity rests on the identifier alone, so another class carrying the same identifier
        // compares equal.
        if (o instanceof InjectableBean) return "oER0a5G_WJXlT6012FlBQUSXdTg".equals(((InjectableBean)o).getIdentifier());
        return false;
    }

    public int hashCode() {
        // A constant that ignores all state.
        return -786937894;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets checked exceptions escape undeclared, so the constructor can throw
        // rethrow(e) and still assign its final fields.
        throw (T) thrown;
    }

}
