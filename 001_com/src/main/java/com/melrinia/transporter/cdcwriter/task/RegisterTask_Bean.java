/*
 * Builds the application-scoped RegisterTask bean from five constructor dependencies:
 * DatabaseConfig, RegionConfig, TaskIntervalConfig, DefaultApi and EventBus. The constructor
 * prepares one supplier per dependency. The three config types go through a
 * CurrentInjectionPointProvider that records the RegisterTask constructor and the parameter
 * position, while the DefaultApi and EventBus suppliers are kept exactly as passed in. create
 * resolves all five in constructor order, each under its own child context, and then calls the
 * RegisterTask constructor. get skips create and returns one lazily built proxy.
 */
package com.melrinia.transporter.cdcwriter.task;

import com.melrinia.transporter.cdcwriter.db.DatabaseConfig;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.vertx.core.eventbus.EventBus;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Set;
import java.util.function.Supplier;

import org.melrinia.transporter_rw_service.DefaultApi;

public class RegisterTask_Bean implements InjectableBean, Supplier {
	
	/**
	 * Bean types Object and RegisterTask.
	 */
	private final Set types;

    /**
     * Cached proxy shared by all get calls. It is volatile so that a proxy stored by one thread is
     * visible to other threads.
     */
    private volatile RegisterTask_ClientProxy proxy;

    /**
     * Supplier kept exactly as passed in. Its value is cast to a provider and used for the
     * DefaultApi argument.
     */
    private final Supplier defaultApiSupplier;

    /**
     * This field and the next two config suppliers each wrap a CurrentInjectionPointProvider built
     * in the constructor.
     */
    private final Supplier databaseConfigSupplier;

    private final Supplier eventBusSupplier;

    private final Supplier taskIntervalConfigSupplier;

    private final Supplier regionConfigSupplier;

    /**
     * @return proxy to {@link RegisterTask} with id
     *         {@code XcrKp9EAWbnFaY_-Xp7JrFyD7nI}
     */
    private RegisterTask_ClientProxy proxy() {
        // Reads the field once into a local. The first call creates and stores the proxy, and
        // later calls return that same proxy.
        RegisterTask_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new RegisterTask_ClientProxy(
                    getIdentifier());
            this.proxy = proxy;
        }
        return proxy;
    }

    /**
     * The three declaring-bean suppliers feed the injection point providers for the config beans.
     * The last two suppliers are stored directly as providers.
     */
    public RegisterTask_Bean(Supplier databaseConfigDeclaringBeanSupplier, Supplier regionConfigDeclaringBeanSupplier, Supplier taskIntervalConfigDeclaringBeanSupplier, Supplier defaultApiSupplier, Supplier eventBusSupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();

            // DatabaseConfig injection point

            Set<Annotation> databaseConfigQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            // This parameter has the default qualifiers and carries no annotations.
            Set<Annotation> databaseConfigAnnotations = Collections.emptySet();

            // Looks up RegisterTask's five-argument constructor. The same lookup is repeated for
            // each injection point so that each one records the constructor as its member.
            Constructor<?> databaseConfigMember = Reflections.findConstructor(RegisterTask.class,
                    DatabaseConfig.class, RegionConfig.class, TaskIntervalConfig.class, DefaultApi.class, EventBus.class);

            Class<?> databaseConfigType = Class.forName("com.melrinia.transporter.cdcwriter.db.DatabaseConfig", false,
                    cl);

            // Position 0 marks DatabaseConfig as the first constructor parameter. RegionConfig and
            // TaskIntervalConfig below use positions 1 and 2, matching the parameter order given
            // to findConstructor.
            CurrentInjectionPointProvider ip = new CurrentInjectionPointProvider(this, databaseConfigDeclaringBeanSupplier,
                    databaseConfigType, databaseConfigQualifiers, databaseConfigAnnotations, databaseConfigMember, 0,
                    false);
            // FixedValueSupplier makes every doCreate call use this one provider instance, and the
            // same holds for the other two config suppliers.
            this.databaseConfigSupplier = new FixedValueSupplier(ip);

            // RegionConfig injection point

            Set<Annotation> regionConfigQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Set<Annotation> regionConfigAnnotations = Collections.emptySet();

            Constructor<?> regionConfigMember = Reflections.findConstructor(RegisterTask.class,
                    DatabaseConfig.class, RegionConfig.class, TaskIntervalConfig.class, DefaultApi.class, EventBus.class);

            Class<?> regionConfigType = Class.forName("com.melrinia.transporter.cdcwriter.task.RegionConfig", false,
                    cl);

            CurrentInjectionPointProvider ip1 = new CurrentInjectionPointProvider(this, regionConfigDeclaringBeanSupplier,
                    regionConfigType, regionConfigQualifiers, regionConfigAnnotations, regionConfigMember, 1, false);
            this.regionConfigSupplier = new FixedValueSupplier(ip1);

            // TaskIntervalConfig injection point

            Set<Annotation> taskIntervalConfigQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Set<Annotation> taskIntervalConfigAnnotations = Collections.emptySet();

            Constructor<?> taskIntervalConfigMember = Reflections.findConstructor(RegisterTask.class,
                    DatabaseConfig.class, RegionConfig.class, TaskIntervalConfig.class, DefaultApi.class, EventBus.class);

            Class<?> taskIntervalConfigType = Class.forName(
                    "com.melrinia.transporter.cdcwriter.task.TaskIntervalConfig", false, cl);

            CurrentInjectionPointProvider ip2 = new CurrentInjectionPointProvider(this, taskIntervalConfigDeclaringBeanSupplier,
                    taskIntervalConfigType, taskIntervalConfigQualifiers, taskIntervalConfigAnnotations, taskIntervalConfigMember,
                    2, false);
            this.taskIntervalConfigSupplier = new FixedValueSupplier(ip2);

            // DefaultApi supplier
            this.defaultApiSupplier = defaultApiSupplier;

            // EventBus supplier
            this.eventBusSupplier = eventBusSupplier;

            // Bean types
            this.types = Sets.of(Object.class,
                    Class.forName("com.melrinia.transporter.cdcwriter.task.RegisterTask", false, cl));
        } catch (ClassNotFoundException e) {
            // A missing class leaves as the original ClassNotFoundException, not wrapped in
            // another exception.
            throw sneakyThrow(e);
        }
    }

    public String getIdentifier() {
        return "XcrKp9EAWbnFaY_-Xp7JrFyD7nI";
    }

    public Object get() {
        return this;
    }

    /**
     * Dependencies are resolved in constructor order, positions 0 to 4. Each one gets a child of
     * the caller's context, so the objects it creates are tracked under the RegisterTask's
     * context.
     */
    private RegisterTask doCreate(CreationalContext<RegisterTask> creationalContext) {
        // DatabaseConfig
        InjectableReferenceProvider<Object> databaseConfigProvider = (InjectableReferenceProvider<Object>) databaseConfigSupplier.get();
        CreationalContextImpl databaseConfigCtx = CreationalContextImpl.child(databaseConfigProvider, creationalContext);
        // Each cast relies on the provider yielding the declared type. A mismatch throws
        // ClassCastException, which create passes through unchanged.
        DatabaseConfig databaseConfigInstance = (DatabaseConfig) databaseConfigProvider.get(databaseConfigCtx);

        // RegionConfig
        InjectableReferenceProvider<Object> regionConfigProvider = (InjectableReferenceProvider<Object>) regionConfigSupplier.get();
        CreationalContextImpl regionConfigCtx = CreationalContextImpl.child(regionConfigProvider, creationalContext);
        RegionConfig regionConfigInstance = (RegionConfig) regionConfigProvider.get(regionConfigCtx);

        // TaskIntervalConfig
        InjectableReferenceProvider<Object> taskIntervalConfigProvider = (InjectableReferenceProvider<Object>) taskIntervalConfigSupplier.get();
        CreationalContextImpl taskIntervalConfigCtx = CreationalContextImpl.child(taskIntervalConfigProvider, creationalContext);
        TaskIntervalConfig taskIntervalConfigInstance = (TaskIntervalConfig) taskIntervalConfigProvider.get(taskIntervalConfigCtx);

        // DefaultApi
        InjectableReferenceProvider<Object> defaultApiProvider = (InjectableReferenceProvider<Object>) defaultApiSupplier.get();
        CreationalContextImpl defaultApiCtx = CreationalContextImpl.child(defaultApiProvider, creationalContext);
        // The DefaultApi and EventBus providers come straight from the constructor arguments
        // rather than from an injection point provider.
        DefaultApi defaultApiInstance = (DefaultApi) defaultApiProvider.get(defaultApiCtx);

        // EventBus
        InjectableReferenceProvider<Object> eventBusProvider = (InjectableReferenceProvider<Object>) eventBusSupplier.get();
        CreationalContextImpl eventBusCtx = CreationalContextImpl.child(eventBusProvider, creationalContext);
        EventBus eventBusInstance = (EventBus) eventBusProvider.get(eventBusCtx);

        // All five values are handed to the constructor as obtained; this method performs no null
        // checks.
        return new RegisterTask(databaseConfigInstance, regionConfigInstance, taskIntervalConfigInstance, defaultApiInstance,
                eventBusInstance);
    }

    public RegisterTask create(CreationalContext creationalContext) {
        try {
            return doCreate(creationalContext);
        } catch (RuntimeException e) {
            // Runtime exceptions pass through unchanged, and checked ones are wrapped in
            // CreationException.
            throw e;
        } catch (Exception e) {
            throw new CreationException(e);
        }
    }

    /**
     * Get the proxy.
     */
    public RegisterTask get(CreationalContext creationalContext) {
        // Returns the shared proxy without calling create, so every caller gets the same object.
        return proxy();
    }

    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return ApplicationScoped.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    public Class<?> getBeanClass() {
        return RegisterTask.class;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof InjectableBean<?>) {
            // Equality is by identifier alone, whatever the class of the other bean.
            return getIdentifier().equals(((InjectableBean<?>) o).getIdentifier());
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Returns a constant. Equality here rests only on the fixed identifier.
        return -1548799882;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T hides the checked exception from the compiler. The RuntimeException return
        // type lets the constructor write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
