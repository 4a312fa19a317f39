/*
 * Describes a singleton synthetic bean of type JacksonSupport whose instance comes from a Function
 * stored in ArcRecorder.syntheticBeanProviders under a fixed key. create puts the caller's
 * context, empty parameters and no injected references into a SyntheticCreationalContextImpl. It
 * then hands that context to createSynthetic, which applies the stored function. Lookups through
 * get(CreationalContext) go to the active Singleton context, so the function must be stored before
 * the first lookup that creates the instance.
 */
package io.quarkus.jackson.runtime;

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

public class JacksonSupport_7CdlftOjU7bn_NS0rAbXVTF2YfA_Synthetic_Bean implements InjectableBean, Supplier {

    private final Set types;
    private final Map params;

    public JacksonSupport_7CdlftOjU7bn_NS0rAbXVTF2YfA_Synthetic_Bean() {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            this.types = Sets.of(
                    new Object[]{Class.forName("io.quarkus.jackson.runtime.JacksonSupport", false, classLoader), Object.class});
            Thread.currentThread().getContextClassLoader();
            // The bean takes no parameters and no injected references, so both maps given to the
            // synthetic context are empty.
            this.params = Map.of();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public Object createSynthetic(SyntheticCreationalContext context) {
        Object provider = ArcRecorder.syntheticBeanProviders
                .get("io_quarkus_jackson_runtime_JacksonSupport_56c398dc3fd5ab91aef6017dac718758e82b45da");
        // A missing entry means no provider has been stored yet; creation then fails with a
        // CreationException naming the key, not with a NullPointerException.
        if (provider == null) {
            throw new CreationException(
                    "Synthetic bean instance for io.quarkus.jackson.runtime.JacksonSupport not initialized yet: io_quarkus_jackson_runtime_JacksonSupport_56c398dc3fd5ab91aef6017dac718758e82b45da");
        } else {
            // The stored value must be a Function; its result becomes the instance through the
            // cast in create, so a result that is not a JacksonSupport raises ClassCastException
            // there, and the catch turns that into a CreationException.
            return ((Function) provider).apply(context);
        }
    }

    /**
     * Exceptions from creation, including the missing-provider CreationException, are wrapped
     * again in a CreationException whose message carries the identifier; the outer catch passes
     * runtime exceptions through and wraps checked ones.
     */
    public JacksonSupport create(CreationalContext context) {
        try {
            Map injectedReferences = Map.of();
            SyntheticCreationalContextImpl syntheticContext = new SyntheticCreationalContextImpl(context, this.params, injectedReferences);

            try {
                return (JacksonSupport) this.createSynthetic(syntheticContext);
            } catch (Exception e) {
                StringBuilder message = new StringBuilder();
                message.append("Error creating synthetic bean [");
                message.append("7CdlftOjU7bn-NS0rAbXVTF2YfA");
                message.append("]: ");
                message.append(e);
                throw new CreationException(message.toString(), e);
            }
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new CreationException(e);
            }
        }
    }

    public Object get() {
        return this;
    }

    /**
     * The passed context is ignored; the Singleton context returns the instance it holds or makes
     * one through create with a new CreationalContextImpl for this bean.
     */
    public JacksonSupport get(CreationalContext context) {
        return (JacksonSupport) ((Context) Arc.requireContainer().getActiveContext(Singleton.class))
                .get(this, new CreationalContextImpl(this));
    }

    public String getIdentifier() {
        return "7CdlftOjU7bn-NS0rAbXVTF2YfA";
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return JacksonSupport.class;
    }

    public Class getImplementationClass() {
        return JacksonSupport.class;
    }

    public InjectableBean.Kind getKind() {
        return InjectableBean.Kind.SYNTHETIC;
    }

    public boolean isSuppressed() {
        return false;
    }

    /**
     * Equality rests only on the identifier string reported by any InjectableBean, and the hash is
     * a fixed constant, so equal instances of this class hash alike.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else {
            return !(other instanceof InjectableBean) ? false
                    : "7CdlftOjU7bn-NS0rAbXVTF2YfA".equals(((InjectableBean) other).getIdentifier());
        }
    }

    public int hashCode() {
        return -357946116;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
