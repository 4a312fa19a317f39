/*
 * Defines the CDI bean for QuarkusWorkerPoolRegistry: it is application scoped, an alternative,
 * and has priority 1. get hands out one client proxy that is made lazily. create builds a real
 * instance: it constructs the object, writes two Instance fields on WorkerPoolRegistry by
 * reflection, assigns the subclass's executionHolder from the supplied ExecutionHolder bean, and
 * only then calls init. The constructor resolves every type through the thread context class
 * loader, so that loader must see all listed classes. equals depends only on the fixed identifier
 * string.
 */
package io.quarkus.smallrye.reactivemessaging.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.smallrye.reactive.messaging.providers.connectors.ExecutionHolder;
import io.smallrye.reactive.messaging.providers.connectors.WorkerPoolRegistry;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import org.eclipse.microprofile.config.Config;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

/**
 * ApplicationScoped,
 * Alternative,
 * Priority: 1
 * Types: [io.smallrye.reactive.messaging.providers.connectors.WorkerPoolRegistry,
 * io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry,
 * java.lang.Object]
 * Target: io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry
 */
public class QuarkusWorkerPoolRegistry_Bean implements InjectableBean<QuarkusWorkerPoolRegistry>, Supplier {

    /**
     * Bean types reported by getTypes: WorkerPoolRegistry, QuarkusWorkerPoolRegistry and Object,
     * so injection points of any of these types can match this bean.
     */
    private final Set<Type> types;

    /**
     * Filled on first use by proxy(); volatile so a proxy stored by one thread is visible to
     * threads that read it later.
     */
    private volatile QuarkusWorkerPoolRegistry_ClientProxy proxy;

    /**
     * Wraps a single provider, so each create injects an Instance<Config> built from the same
     * injection point description.
     */
    private final Supplier<InstanceProvider<Config>> configInstanceSupplier;

    /**
     * Same arrangement as configInstanceSupplier, but for the Instance<ExecutionHolder> field of
     * WorkerPoolRegistry.
     */
    private final Supplier<InstanceProvider<ExecutionHolder>> executionHolderInstanceSupplier;

    /**
     * Supplies the ExecutionHolder bean itself; it is called on each create rather than in the
     * constructor, so the bean only has to exist once an instance is made.
     */
    private final Supplier<InjectableBean<ExecutionHolder>> executionHolderSupplier;

    /**
     * Returns the cached proxy, creating one that carries this bean's identifier when none is
     * cached yet.
     */
    private QuarkusWorkerPoolRegistry_ClientProxy proxy() {
        QuarkusWorkerPoolRegistry_ClientProxy v = proxy;
        if (v == null) {
            v = new QuarkusWorkerPoolRegistry_ClientProxy("hDXC6XtLwixrBpUKLDgjeXpnEmw");
            proxy = v;
        }
        return v;
    }

    /**
     * Classes are loaded with initialize set to false, so no static initializer runs here; any
     * failure, checked or not, leaves through rethrow$ unwrapped.
     */
    public QuarkusWorkerPoolRegistry_Bean(Supplier<InjectableBean<ExecutionHolder>> executionHolderSupplier) {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Type[] configTypes = { Class.forName("org.eclipse.microprofile.config.Config", false, loader) };
            // Describes Instance<Config> with the default qualifiers; the provider built from it
            // is fixed once and reused by every create.
            Type configInstanceType = new ParameterizedTypeImpl(
                    Class.forName("jakarta.enterprise.inject.Instance", false, loader), configTypes, null);
            this.configInstanceSupplier = new FixedValueSupplier<InstanceProvider<Config>>(new InstanceProvider<Config>(configInstanceType, Qualifiers.IP_DEFAULT_QUALIFIERS, null, Set.of(), null, -1, false));
            Type[] executionHolderTypes = {
                    Class.forName("io.smallrye.reactive.messaging.providers.connectors.ExecutionHolder", false, loader) };
            // Same description as above, parameterized with ExecutionHolder instead of Config.
            Type executionHolderInstanceType = new ParameterizedTypeImpl(
                    Class.forName("jakarta.enterprise.inject.Instance", false, loader), executionHolderTypes, null);
            this.executionHolderInstanceSupplier = new FixedValueSupplier<InstanceProvider<ExecutionHolder>>(new InstanceProvider<ExecutionHolder>(executionHolderInstanceType, Qualifiers.IP_DEFAULT_QUALIFIERS, null, Set.of(), null, -1, false));
            this.executionHolderSupplier = executionHolderSupplier;
            types = Sets
                    .of(Class.forName("io.smallrye.reactive.messaging.providers.connectors.WorkerPoolRegistry", false, loader),
                            Class.forName("io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry", false, loader),
                            Object.class);
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /**
     * The same string is given to the proxy and compared in equals, so it must stay stable.
     */
    @Override
    public String getIdentifier() {
        return "hDXC6XtLwixrBpUKLDgjeXpnEmw";
    }

    /**
     * As a Supplier the bean yields itself, so code that holds it as a Supplier gets the bean
     * object.
     */
    @Override
    public Object get() {
        return this;
    }

    /**
     * Injection runs in a fixed order: the two superclass fields, then the subclass field, then
     * init, so init sees all three set. Each value is taken through a child of creationalContext,
     * which ties dependent objects to this instance. A RuntimeException in any step is wrapped in
     * one that names the failing injection point.
     */
    @SuppressWarnings("unchecked")
    private QuarkusWorkerPoolRegistry doCreate(CreationalContext<QuarkusWorkerPoolRegistry> creationalContext) {
        QuarkusWorkerPoolRegistry instance = new QuarkusWorkerPoolRegistry();
        try {
            InstanceProvider<Config> configInstanceProvider = configInstanceSupplier.get();
            // writeField targets WorkerPoolRegistry.class because the field is declared on the
            // superclass, not on QuarkusWorkerPoolRegistry.
            Reflections
                    .writeField(
                            WorkerPoolRegistry.class,
                            "configInstance",
                            instance,
                            configInstanceProvider
                                    .get(CreationalContextImpl.child(configInstanceProvider,
                                            creationalContext)));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting jakarta.enterprise.inject.Instance<org.eclipse.microprofile.config.Config> io.smallrye.reactive.messaging.providers.connectors.WorkerPoolRegistry.configInstance",
                    e);
        }
        try {
            InstanceProvider<ExecutionHolder> executionHolderInstanceProvider = executionHolderInstanceSupplier.get();
            Reflections
                    .writeField(
                            WorkerPoolRegistry.class,
                            "executionHolder",
                            instance,
                            executionHolderInstanceProvider
                                    .get(CreationalContextImpl.child(executionHolderInstanceProvider,
                                            creationalContext)));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.providers.connectors.ExecutionHolder> io.smallrye.reactive.messaging.providers.connectors.WorkerPoolRegistry.executionHolder",
                    e);
        }
        try {
            InjectableBean<ExecutionHolder> executionHolderProvider = executionHolderSupplier.get();
            // This is the subclass's own executionHolder and gets the bean instance directly. It
            // is separate from the superclass field of the same name, which holds an Instance.
            instance.executionHolder = executionHolderProvider
                    .get(CreationalContextImpl.child(executionHolderProvider,
                            creationalContext));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting io.smallrye.reactive.messaging.providers.connectors.ExecutionHolder io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry.executionHolder",
                    e);
        }
        // Runs only after every field above is set; an exception here reaches create unchanged.
        instance.init();
        return instance;
    }

    /**
     * RuntimeExceptions, including the wrapped injection errors, pass through as they are; any
     * other exception becomes a CreationException.
     */
    @Override
    public QuarkusWorkerPoolRegistry create(CreationalContext<QuarkusWorkerPoolRegistry> creationalContext) {
        try {
            return doCreate(creationalContext);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new CreationException(e);
        }
    }

    /**
     * Ignores the creational context and returns the shared client proxy, not a new object; real
     * instances come only from create.
     */
    @Override
    public QuarkusWorkerPoolRegistry get(CreationalContext<QuarkusWorkerPoolRegistry> creationalContext) {
        return proxy();
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public boolean isAlternative() {
        // An alternative with priority 1, as the next two methods report, so it is enabled without
        // further configuration.
        return true;
    }

    @Override
    public boolean hasPriority() {
        return true;
    }

    @Override
    public int getPriority() {
        return 1;
    }

    public Class<?> getBeanClass() {
        return QuarkusWorkerPoolRegistry.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    /**
     * Any InjectableBean with the same identifier counts as equal, whatever its class.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof InjectableBean) {
            return "hDXC6XtLwixrBpUKLDgjeXpnEmw".equals(((InjectableBean) obj).getIdentifier());
        }
        return false;
    }

    /**
     * A constant, so the hash does not depend on any field.
     */
    @Override
    public int hashCode() {
        return -1312625646;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape undeclared; the return type only lets
        // callers write throw rethrow$(e) so the compiler sees the path end.
        throw (T) thrown;
    }

}
