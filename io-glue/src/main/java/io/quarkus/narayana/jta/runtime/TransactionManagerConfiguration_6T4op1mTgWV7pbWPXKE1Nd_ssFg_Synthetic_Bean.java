/*
 * Declares a synthetic bean that builds a TransactionManagerConfiguration from the config mapping
 * under the prefix "quarkus.transaction-manager". The constructor works out the bean types, a
 * fixed injection point provider and the mapping parameters once. Each create call resolves the
 * InjectionPoint reference and wraps it with those parameters in a SyntheticCreationalContextImpl.
 * It then passes that context to a ConfigMappingCreator, which returns the instance. Equality and
 * identity rest only on the bean identifier string.
 */
package io.quarkus.narayana.jta.runtime;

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

public class TransactionManagerConfiguration_6T4op1mTgWV7pbWPXKE1Nd_ssFg_Synthetic_Bean implements InjectableBean<TransactionManagerConfiguration>, Supplier {

    /**
     * Holds Object and the configuration class, the two types getTypes reports for resolution.
     */
    private final Set types;
    /**
     * Always yields the same InjectionPointProvider, so every create call reuses one provider
     * object.
     */
    private final Supplier injectionPointSupplier;
    /**
     * Holds the mapping prefix and target type. It is handed to each
     * SyntheticCreationalContextImpl, from which the creator can read it.
     */
    private final Map params;


    public TransactionManagerConfiguration_6T4op1mTgWV7pbWPXKE1Nd_ssFg_Synthetic_Bean() {
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            Object unused = null;
            Class objectClass = Object.class;
            Object unused1 = null;
            // Passing false loads the class without running its static initialisers, and the
            // context class loader resolves it in the running application's loader.
            Class configurationClass = Class.forName("io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration", false, contextClassLoader);
            this.types = Sets.of(objectClass, configurationClass);
            this.injectionPointSupplier = new FixedValueSupplier(new InjectionPointProvider());
            ClassLoader paramsClassLoader = Thread.currentThread().getContextClassLoader();
            Map paramMap = new HashMap();
            paramMap.put("prefix", "quarkus.transaction-manager");
            paramMap.put("type", Class.forName("io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration", false, paramsClassLoader));
            this.params = paramMap;
        } catch (Throwable thrown) {
            // The throw keyword lets the compiler see that the constructor ends here, so the final
            // fields need no assignment on this path. rethrow itself never returns.
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a new ConfigMappingCreator on each call and delegates the whole instance creation to
     * it.
     */
    public Object createSynthetic(SyntheticCreationalContext context) {
        BeanCreator creator = new ConfigMappingCreator();
        return creator.create(context);
    }


    @Override
    public TransactionManagerConfiguration create(CreationalContext context) {
        try {
            Map references = new HashMap();
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();

            Map injectedReferences;
            // Resolves the single InjectionPoint reference, keyed by its raw type with null
            // qualifiers, into the map later given to the synthetic context.
            injection: {
                try {
                    Object unused = null;
                    Class injectionPointClass = Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, contextClassLoader);
                    SyntheticCreationalContextImpl.TypeAndQualifiers typeAndQualifiers = new SyntheticCreationalContextImpl.TypeAndQualifiers(injectionPointClass, null);
                    InjectableReferenceProvider provider = (InjectableReferenceProvider) this.injectionPointSupplier.get();
                    // A child of the caller's context keeps any dependents made by the provider
                    // tracked under that caller.
                    CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
                    references.put(typeAndQualifiers, provider.get(childContext));
                    injectedReferences = references;
                    break injection;
                } catch (RuntimeException e) {
                    throw new RuntimeException("Error injecting synthetic injection point of bean: 6T4op1mTgWV7pbWPXKE1Nd_ssFg", e);
                }
            }

            SyntheticCreationalContextImpl syntheticContext = new SyntheticCreationalContextImpl(context, this.params, injectedReferences);
            Object unused = null;

            // Any exception from the creator becomes a CreationException carrying the identifier
            // and the cause's toString. Since CreationException is unchecked, the outer handler
            // passes it on unchanged.
            try {
                return (TransactionManagerConfiguration) this.createSynthetic(syntheticContext);
            } catch (Exception e) {
                StringBuilder builder = new StringBuilder();
                builder.append((Object) "Error creating synthetic bean [");
                builder.append((Object) "6T4op1mTgWV7pbWPXKE1Nd_ssFg");
                builder.append((Object) "]: ");
                builder.append(e);
                throw new CreationException(builder.toString(), e);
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

    /**
     * Returning itself lets the bean serve wherever a Supplier of this bean is expected.
     */
    public Object get() {
        return this;
    }

    /**
     * Every call creates a fresh instance. It is tied to the parent creational context only when
     * the context recorded dependent instances. The cast assumes the container passes a
     * CreationalContextImpl.
     */
    public TransactionManagerConfiguration get(CreationalContext context) {
        TransactionManagerConfiguration configuration = this.create(context);
        if (!((CreationalContextImpl) context).hasDependentInstances()) {
            return configuration;
        } else {
            CreationalContextImpl.addDependencyToParent(this, configuration, context);
            return configuration;
        }
    }

    public String getIdentifier() {
        return "6T4op1mTgWV7pbWPXKE1Nd_ssFg";
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getBeanClass() {
        return TransactionManagerConfiguration.class;
    }

    public Class getImplementationClass() {
        return TransactionManagerConfiguration.class;
    }

    public InjectableBean.Kind getKind() {
        return Kind.SYNTHETIC;
    }

    public boolean isSuppressed() {
        return false;
    }

    /**
     * Any InjectableBean with the same identifier counts as equal, whatever its class.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else {
            return !(other instanceof InjectableBean) ? false : "6T4op1mTgWV7pbWPXKE1Nd_ssFg".equals(((InjectableBean) other).getIdentifier());
        }
    }

    /**
     * A fixed value, independent of any field.
     */
    public int hashCode() {
        return 617447790;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
