/*
 * Supplies RegionConfig as a synthetic bean built from configuration under the region prefix. The
 * constructor records the prefix and target type as parameters and prepares a provider for the
 * current injection point. create gathers that injection point, wraps it with the parameters in a
 * synthetic creational context, and passes the context to ConfigMappingCreator, which returns the
 * mapping object. No proxy is involved: every get call builds a fresh object.
 */
package com.melrinia.transporter.commonlib.configparser;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableBean.Kind;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InjectionPointProvider;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl.TypeAndQualifiers;
import io.quarkus.arc.runtime.ConfigMappingCreator;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class RegionConfig_H9tl7cjgaIscROJIpVvjgIs5LfY_Synthetic_Bean implements InjectableBean, Supplier {
    private final Set types;
    private final Supplier providerSupplier;
    /**
     * Fixed parameters carried into every synthetic context: the prefix string and the
     * RegionConfig class.
     */
    private final Map params;

    public RegionConfig_H9tl7cjgaIscROJIpVvjgIs5LfY_Synthetic_Bean() {
        try {
            this.types = Sets.of(Class.forName("com.melrinia.transporter.commonlib.configparser.RegionConfig", false, Thread.currentThread().getContextClassLoader()), Object.class);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
        // The provider's reference is stored in create under the InjectionPoint type.
        this.providerSupplier = new FixedValueSupplier(new InjectionPointProvider());
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        Map<String, Object> paramMap = new HashMap();
        paramMap.put("prefix", "region");
        try {
            // Loaded through the context class loader without initialisation; a failure is
            // rethrown unchecked, like the types lookup above.
            paramMap.put("type", Class.forName("com.melrinia.transporter.commonlib.configparser.RegionConfig", false, classLoader));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
        this.params = paramMap;
    }

    @Override
    public com.melrinia.transporter.commonlib.configparser.RegionConfig create(CreationalContext creationalContext) {
        try {
            // Maps type and qualifiers to an injected value. Here it holds only the InjectionPoint
            // entry, whose qualifiers are null.
            Map<TypeAndQualifiers, Object> parameterInfo = new HashMap<>();
            // Synthetic injection point parameters
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            try {
                Object provider = providerSupplier.get();
                TypeAndQualifiers typeAndQualifiers0 = new TypeAndQualifiers(Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, classLoader), null);
                // A child creational context attaches anything the provider creates to this
                // creation.
                Object reference = ((InjectableReferenceProvider) provider).get(CreationalContextImpl.child((InjectableReferenceProvider) provider, creationalContext));
                parameterInfo.put(typeAndQualifiers0, reference);
            } catch (RuntimeException e) {
                // An unchecked failure while resolving the injection point is wrapped, with the
                // bean identifier in the message.
                throw new RuntimeException("Error injecting synthetic injection point of bean: H9tl7cjgaIscROJIpVvjgIs5LfY", e);
            }
            SyntheticCreationalContext<com.melrinia.transporter.commonlib.configparser.RegionConfig> syntheticContext = new SyntheticCreationalContextImpl<>(creationalContext, params, parameterInfo);
            com.melrinia.transporter.commonlib.configparser.RegionConfig instance = null;
            try {
                // Every exception from the creator, checked or not, becomes a CreationException
                // whose message carries the bean identifier and the cause's text.
                instance = (com.melrinia.transporter.commonlib.configparser.RegionConfig) this.createSynthetic(syntheticContext);
            } catch (Exception e) {
                StringBuilder builder = new StringBuilder();
                builder.append("Error creating synthetic bean [");
                builder.append("H9tl7cjgaIscROJIpVvjgIs5LfY");
                builder.append("]: ");
                builder.append(e);
                throw new CreationException(builder.toString(), e);
            }
            return instance;
        } catch (Exception e) {
            // CreationException is unchecked, so the wrapped failures above pass through here
            // unchanged. Only a checked ClassNotFoundException from the inner Class.forName
            // reaches the new CreationException.
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new CreationException(e);
        }
    }

    public java.lang.Object createSynthetic(SyntheticCreationalContext syntheticCreationalContext) {
        return new ConfigMappingCreator().create(syntheticCreationalContext);
    }

    @Override
    public java.lang.Object get() {
        return this;
    }

    @Override
    public com.melrinia.transporter.commonlib.configparser.RegionConfig get(CreationalContext creationalContext) {
        // Each call runs create, so two injections receive two distinct RegionConfig objects.
        com.melrinia.transporter.commonlib.configparser.RegionConfig instance = create(creationalContext);
        // The cast requires the container's CreationalContextImpl; any other CreationalContext
        // would fail with ClassCastException.
        CreationalContextImpl creationalContextImpl = (CreationalContextImpl)creationalContext;
        // Only when creation left dependent objects is the new instance registered with the
        // parent, so they can be destroyed together. Otherwise there is nothing to track.
        if (!creationalContextImpl.hasDependentInstances()) {
            return instance;
        }
        CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
        return instance;
    }

    @Override
    public java.lang.String getIdentifier() {
        return "H9tl7cjgaIscROJIpVvjgIs5LfY";
    }

    @Override
    public java.util.Set getTypes() {
        return this.types;
    }

    @Override
    public java.lang.Class getBeanClass() {
        return com.melrinia.transporter.commonlib.configparser.RegionConfig.class;
    }

    @Override
    public java.lang.Class getImplementationClass() {
        return com.melrinia.transporter.commonlib.configparser.RegionConfig.class;
    }

    @Override
    public Kind getKind() {
        return Kind.SYNTHETIC;
    }

    @Override
    public boolean isSuppressed() {
        return false;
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
        return getIdentifier().equals(other.getIdentifier());
    }

    @Override
    public int hashCode() {
        return -1949164933;
    }

    @Override
    public java.lang.String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
