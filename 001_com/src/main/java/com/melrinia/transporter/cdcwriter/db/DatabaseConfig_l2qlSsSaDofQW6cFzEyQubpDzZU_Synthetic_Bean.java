/*
 * Registers DatabaseConfig as a container bean that has no implementation class of its own, and
 * builds its instance through a config-mapping creator. The constructor fixes the bean's types and
 * the parameters the creator receives: the prefix "dbconfig" and the DatabaseConfig type. get
 * calls create, which calls doCreate. doCreate resolves an InjectionPoint reference, bundles it
 * with the parameters into a synthetic creational context, and hands that to createSynthetic.
 * Failures in createSynthetic and checked failures in doCreate reach callers as CreationException.
 */
package com.melrinia.transporter.cdcwriter.db;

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

/*
 * Synthetic bean that creates the DatabaseConfig mapping for the "dbconfig" prefix.
 */
public class DatabaseConfig_l2qlSsSaDofQW6cFzEyQubpDzZU_Synthetic_Bean implements InjectableBean, Supplier {
    /**
     * Always yields the same InjectionPointProvider, which the constructor creates once.
     */
    private final Supplier injectProviderSupplier;
    /**
     * The types this bean declares: DatabaseConfig and Object.
     */
    private final Set types;
    private final Map params;

    public DatabaseConfig_l2qlSsSaDofQW6cFzEyQubpDzZU_Synthetic_Bean() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            InjectionPointProvider injectionPointProvider = new InjectionPointProvider();
            this.injectProviderSupplier = new FixedValueSupplier(injectionPointProvider);
            // Passing false to forName loads DatabaseConfig without running its static
            // initializers.
            this.types = Sets.of(Class.forName("com.melrinia.transporter.cdcwriter.db.DatabaseConfig", false, cl), Object.class);
            Map paramMap = new HashMap();
            // These two entries become the parameters of the synthetic context that doCreate
            // builds.
            paramMap.put("prefix", "dbconfig");
            Class configType = Class.forName("com.melrinia.transporter.cdcwriter.db.DatabaseConfig", false, Thread.currentThread().getContextClassLoader());
            paramMap.put("type", configType);
            this.params = paramMap;
        } catch (ClassNotFoundException e) {
            // rethrow$ itself throws, so this branch ends here and the final fields need no
            // assignment on it. The ClassNotFoundException leaves the constructor unwrapped.
            throw rethrow$(e);
        }
    }

    public String getIdentifier() {
        return "l2qlSsSaDofQW6cFzEyQubpDzZU";
    }

    /**
     * Supplies the bean object itself.
     */
    public Object get() {
        return this;
    }

    private DatabaseConfig doCreate(CreationalContext creationalContext) {
        // The InjectionPoint reference is resolved before the creator runs, so the synthetic
        // context already holds it under its type key, with null qualifiers.
        Map injectedReferences = new HashMap();
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        try {
            Class injectionPointClass = Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, classLoader);
            SyntheticCreationalContextImpl.TypeAndQualifiers typeAndQualifiers = new SyntheticCreationalContextImpl.TypeAndQualifiers(injectionPointClass, null);
            Object provider = this.injectProviderSupplier.get();
            // The provider's instance is obtained through a child of the caller's creational
            // context, which ties it to this creation.
            CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider) provider, creationalContext);
            Object instance = ((InjectableReferenceProvider) provider).get(childContext);
            injectedReferences.put(typeAndQualifiers, instance);
        } catch (ClassNotFoundException e) {
            throw rethrow$(e);
        } catch (RuntimeException e) {
            // Keeps the original cause and adds the bean identifier to the message.
            throw new RuntimeException("Error injecting synthetic injection point of bean: " + this.getIdentifier(), e);
        }
        Map<String, Object> params = this.params;
        SyntheticCreationalContextImpl syntheticContext = new SyntheticCreationalContextImpl(creationalContext, params, injectedReferences);
        try {
            return createSynthetic((SyntheticCreationalContext) syntheticContext);
        } catch (Exception e) {
            StringBuilder message = new StringBuilder();
            message.append("Error creating synthetic bean [").append(this.getIdentifier());
            message.append("]: ");
            message.append(e.toString());
            throw new CreationException(message.toString(), e);
        }
    }

    private DatabaseConfig createSynthetic(SyntheticCreationalContext syntheticContext) {
        // A new creator is made on each call. It builds the DatabaseConfig from the synthetic
        // context, which carries the prefix and type parameters.
        BeanCreator beanCreator = new ConfigMappingCreator();
        DatabaseConfig config = (DatabaseConfig) beanCreator.create(syntheticContext);
        return config;
    }

    public DatabaseConfig create(CreationalContext creationalContext) {
        try {
            DatabaseConfig config = doCreate(creationalContext);
            return config;
        } catch (Exception e) {
            // The only checked exception that can reach this point is the ClassNotFoundException
            // that rethrow$ throws out of doCreate, and it gets wrapped here. Runtime exceptions,
            // including CreationException, pass through unchanged.
            boolean isRuntime = e instanceof RuntimeException;
            if (!isRuntime) {
                throw new CreationException((Throwable) e);
            }
            throw e;
        }
    }

    /**
     * Casts the context to CreationalContextImpl, so any other implementation fails here. When
     * that context has dependent instances, config is recorded as a dependency of the parent.
     */
    public DatabaseConfig get(CreationalContext creationalContext) {
        DatabaseConfig config = create(creationalContext);
        boolean hasDependents = ((CreationalContextImpl) creationalContext).hasDependentInstances();
        if (hasDependents) {
            CreationalContextImpl.addDependencyToParent((InjectableBean) this, config, creationalContext);
        }
        return config;
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getBeanClass() {
        return DatabaseConfig.class;
    }

    public Class getImplementationClass() {
        return DatabaseConfig.class;
    }

    public Kind getKind() {
        return Kind.SYNTHETIC;
    }

    /**
     * Equal to any InjectableBean that reports the same identifier, even one of a different class.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other != null) {
                boolean isBean = other instanceof InjectableBean;
                if (isBean) {
                    InjectableBean otherBean = (InjectableBean) other;
                    String otherId = otherBean.getIdentifier();
                    boolean same = "l2qlSsSaDofQW6cFzEyQubpDzZU".equals(otherId);
                    return same;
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

    /**
     * A constant hash stays consistent with equals, because equality depends only on the fixed
     * identifier.
     */
    public int hashCode() {
        return 163664714;
    }

    public String toString() {
        return Beans.toString((InjectableBean) this);
    }

    // Rethrows a checked exception without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails and the original Throwable is
        // thrown as it is.
        throw (T) thrown;
    }
}
