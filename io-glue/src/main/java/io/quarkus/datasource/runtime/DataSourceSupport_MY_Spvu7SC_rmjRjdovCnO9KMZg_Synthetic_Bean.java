/*
 * Describes a singleton bean of type DataSourceSupport. Its instance is not built by a
 * constructor; it comes from a function registered in ArcRecorder.syntheticBeanProviders under a
 * fixed key. The constructor records the bean types, create looks up that function and applies it
 * to a creational context, and get routes requests through the active Singleton context, which
 * calls create only when it holds no instance yet. So the function must be registered before the
 * bean is first requested; any earlier access fails with a CreationException.
 */
package io.quarkus.datasource.runtime;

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

/**
 * Singleton synthetic bean for {@link DataSourceSupport}, whose instance is supplied at runtime through
 * {@link ArcRecorder}.
 */
public class DataSourceSupport_MY_Spvu7SC_rmjRjdovCnO9KMZg_Synthetic_Bean implements InjectableBean, Supplier {

    /**
     * Bean types reported by getTypes: Object and DataSourceSupport, resolved once in the
     * constructor.
     */
    private final Set types;
    /**
     * Always empty; it is handed to every SyntheticCreationalContextImpl as the bean parameters.
     */
    private final Map params;

    public DataSourceSupport_MY_Spvu7SC_rmjRjdovCnO9KMZg_Synthetic_Bean() {
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            Class objectClass = Object.class;
            // The class is loaded by name with initialize set to false through the context class
            // loader, so it is found but its static initializers do not run yet.
            Class beanClass = Class.forName("io.quarkus.datasource.runtime.DataSourceSupport", false, contextClassLoader);
            this.types = Sets.of(
                    objectClass,
                    beanClass);
            Thread.currentThread().getContextClassLoader();
            this.params = Map.of();
        } catch (Throwable undeclared) {
            // rethrow always throws, so this throw is never reached; it makes the catch block end
            // in a throw, as the language's definite-assignment rules for the final fields
            // require.
            throw rethrow(undeclared);
        }
    }

    public java.lang.Object createSynthetic(SyntheticCreationalContext context) {
        java.lang.Object provider = null;
        // A null result means no function was registered under this key yet, for example when the
        // bean is requested before runtime initialization has filled the map.
        provider = ArcRecorder.syntheticBeanProviders.get("io_quarkus_datasource_runtime_DataSourceSupport_f2cd6de2f5ebdf7a97f46dda37f1938b9d43bde4");
        if (provider == null) {
            StringBuilder sb = new StringBuilder();
            sb.append(
                    "Synthetic bean instance for io.quarkus.datasource.runtime.DataSourceSupport not initialized yet: io_quarkus_datasource_runtime_DataSourceSupport_f2cd6de2f5ebdf7a97f46dda37f1938b9d43bde4\n");
            sb.append(
                    "\t- a synthetic bean initialized during RUNTIME_INIT must not be accessed during STATIC_INIT\n");
            sb.append(
                    "\t- RUNTIME_INIT build steps that require access to synthetic beans initialized during RUNTIME_INIT should consume the SyntheticBeansRuntimeInitBuildItem");
            throw new CreationException(sb.toString());
        }
        // A stored value of any other type raises ClassCastException, which create turns into a
        // CreationException.
        Function function = (Function) provider;
        return function.apply(context);
    }

    @Override
    public DataSourceSupport create(CreationalContext creationalContext) {
        try {
            Map contextInjectionPoints = Map.of();
            SyntheticCreationalContextImpl context = new SyntheticCreationalContextImpl(creationalContext, this.params,
                    contextInjectionPoints);
            java.lang.Object instance = null;
            java.lang.Object created = null;
            try {
                // Any exception from the provider, including the not-initialized CreationException
                // above, is wrapped again with this bean's identifier and the original exception's
                // text.
                created = createSynthetic(context);
                instance = created;
            } catch (java.lang.Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append(
                        "Error creating synthetic bean [");
                sb.append(
                        "MY_Spvu7SC-rmjRjdovCnO9KMZg");
                sb.append(
                        "]: ");
                sb.append(e);
                throw new CreationException(
                        sb.toString(), e);
            }
            return (DataSourceSupport) instance;
        } catch (java.lang.Exception e) {
            if (e instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException) e;
            }
            throw new CreationException(e);
        }
    }

    @Override
    public java.lang.Object get() {
        // Returns the bean object itself, so code holding this as a Supplier gets the bean
        // definition, not a DataSourceSupport instance.
        return this;
    }

    @Override
    public DataSourceSupport get(CreationalContext creationalContext) {
        // The singleton context keeps one instance per bean and calls create only when it has
        // none, so repeated calls return the same object.
        Context context = (Context) Arc.requireContainer().getActiveContext(Singleton.class);
        return (DataSourceSupport) context.get(this, new CreationalContextImpl(this));
    }

    @Override
    public String getIdentifier() {
        return "MY_Spvu7SC-rmjRjdovCnO9KMZg";
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Class getScope() {
        return Singleton.class;
    }

    @Override
    public Class getBeanClass() {
        return DataSourceSupport.class;
    }

    @Override
    public Class getImplementationClass() {
        return DataSourceSupport.class;
    }

    @Override
    public InjectableBean.Kind getKind() {
        return InjectableBean.Kind.SYNTHETIC;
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
        if (obj != null && obj instanceof InjectableBean) {
            // Two beans are equal when their identifiers match, whatever their concrete class.
            return "MY_Spvu7SC-rmjRjdovCnO9KMZg".equals(((InjectableBean) obj).getIdentifier());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A fixed value, the same for every instance of this class.
        return -1575895939;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as is; the caller
        // infers T as an unchecked type and needs no throws clause for checked exceptions.
        throw (T) thrown;
    }
}
