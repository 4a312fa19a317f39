/*
 * Registers ParquetConfig as a synthetic bean whose instances are built from configuration under
 * the prefix "parquet". The constructor prepares the bean types, a parameter map holding the
 * prefix and the mapping type, and a supplier of an injection point provider. Each get call runs
 * create, which resolves the current InjectionPoint, wraps it with the parameters in a synthetic
 * creational context, and hands that context to ConfigMappingCreator to build the ParquetConfig.
 * Bean identity rests on the fixed identifier string shared by getIdentifier and equals.
 */
package com.melrinia.transporter.cdcwriter.config;

import io.quarkus.arc.BeanCreator;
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

public class ParquetConfig_rIl_jkgZyaXuyIdfSmR5QrcaaL0_Synthetic_Bean implements InjectableBean, Supplier {
    private final Set types;
    private final Supplier injectProviderSupplier1;
    /**
     * Creation parameters passed to ConfigMappingCreator through the synthetic context: "prefix"
     * and "type".
     */
    private final Map params;

    public String getIdentifier() {
        return "rIl-jkgZyaXuyIdfSmR5QrcaaL0";
    }

    /**
     * Returns the bean itself, so using this object as a Supplier yields the bean definition
     * rather than a ParquetConfig.
     */
    public Object get() {
        return this;
    }

    private ParquetConfig doCreate(CreationalContext creationalContext) {
        try {
            HashMap hashMap = new HashMap();
            Thread thread = Thread.currentThread();
            ClassLoader classLoader = thread.getContextClassLoader();

            try {
                // InjectionPoint is loaded without initializing it, through the thread's context
                // class loader, so it can key the injected value with no qualifiers.
                Class clazz = Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, classLoader);
                SyntheticCreationalContextImpl.TypeAndQualifiers key = new SyntheticCreationalContextImpl.TypeAndQualifiers(clazz, (java.lang.annotation.Annotation[])null);
                Object provider = this.injectProviderSupplier1.get();
                // A child context ties anything the provider creates to the caller's creational
                // context.
                CreationalContextImpl creationCtx = CreationalContextImpl.child((InjectableReferenceProvider) provider, creationalContext);
                Object value = ((InjectableReferenceProvider) provider).get(creationCtx);

                hashMap.put(key, value);
            } catch (RuntimeException e) {
                // Runtime failures from resolving the injection point are wrapped with the bean
                // identifier in the message.
                throw new RuntimeException("Error injecting synthetic injection point of bean: rIl-jkgZyaXuyIdfSmR5QrcaaL0", e);
            }

            Map paramMap = this.params;
            SyntheticCreationalContextImpl synCtx = new SyntheticCreationalContextImpl(creationalContext, paramMap, hashMap);

            try {
                return this.createSynthetic(synCtx);
            } catch (Exception error) {
                // Checked and unchecked failures from building the mapping are both wrapped as
                // CreationException, with the bean identifier and the cause's text in the message.
                throw new CreationException("Error creating synthetic bean [" + "rIl-jkgZyaXuyIdfSmR5QrcaaL0" + "]: " + error.toString(), error);
            }
        } catch (Throwable t) {
            // Whatever escaped is rethrown unchanged, checked exceptions included, without
            // wrapping it a second time.
            throw rethrow(t);
        }
    }

    private ParquetConfig createSynthetic(SyntheticCreationalContext synCtx) {
        ConfigMappingCreator creator = new ConfigMappingCreator();
        return (ParquetConfig)((BeanCreator)creator).create(synCtx);
    }

    public ParquetConfig create(CreationalContext creationalContext) {
        try {
            // Runtime exceptions pass through as they are, and any checked one that reaches here
            // is wrapped in CreationException. Errors are not caught.
            return this.doCreate(creationalContext);
        } catch (Exception ex) {
            if (ex instanceof RuntimeException) {
                throw ex;
            } else {
                throw new CreationException((Throwable) ex);
            }
        }
    }

    public ParquetConfig get(CreationalContext creationalContext) {
        // A new instance is built on every call. The cast below requires the creational context to
        // be a CreationalContextImpl.
        ParquetConfig instance = this.create(creationalContext);
        if (((CreationalContextImpl)creationalContext).hasDependentInstances()) {
            // The instance is recorded with its parent context only when the creational context
            // holds dependent instances.
            CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
        }
        return instance;
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getBeanClass() {
        return ParquetConfig.class;
    }

    public Class getImplementationClass() {
        return ParquetConfig.class;
    }

    public InjectableBean.Kind getKind() {
        return Kind.SYNTHETIC;
    }

    /**
     * Equality checks only the identifier, so any InjectableBean that reports the same identifier
     * counts as equal.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other != null) {
                if (other instanceof InjectableBean) {
                    return "rIl-jkgZyaXuyIdfSmR5QrcaaL0".equals(((InjectableBean)other).getIdentifier());
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public int hashCode() {
        return -27923034;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
      // Casting to the type variable lets a checked throwable leave methods that do not declare
      // it. The RuntimeException return type exists only so callers can write throw rethrow(t).
      throw (T) t;
    }

    public ParquetConfig_rIl_jkgZyaXuyIdfSmR5QrcaaL0_Synthetic_Bean() {
        try {
            Thread thread = Thread.currentThread();
            ClassLoader classLoader = thread.getContextClassLoader();
            InjectionPointProvider ipProvider = new InjectionPointProvider();
            this.injectProviderSupplier1 = new FixedValueSupplier(ipProvider);
            this.types = Sets.of(new Object[]{Object.class, Class.forName("com.melrinia.transporter.cdcwriter.config.ParquetConfig", false, classLoader)});
            this.params = new HashMap();
            // The prefix the mapping reads its keys under.
            this.params.put("prefix", "parquet");
            Thread currentThread = Thread.currentThread();
            ClassLoader classLoader2 = currentThread.getContextClassLoader();
            // The ParquetConfig class is looked up a second time with the same loader and stored
            // as the "type" parameter.
            Class clz2 = Class.forName("com.melrinia.transporter.cdcwriter.config.ParquetConfig", false, classLoader2);

            this.params.put("type", clz2);
        } catch (Throwable t) {
            // A class lookup failure surfaces from the constructor unwrapped.
            throw rethrow(t);
        }
    }
}
