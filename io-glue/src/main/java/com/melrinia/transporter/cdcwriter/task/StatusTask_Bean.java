/*
 * Describes the StatusTask bean to the container: its types, its application scope, its identifier
 * and how to build an instance from four injected dependencies. The constructor receives one
 * supplier per constructor parameter and wraps two of them so those dependencies can see their
 * injection point; create() reads all four back in parameter order. get(CreationalContext) does
 * not call create(). It hands out one shared client proxy, and that proxy reaches the real
 * instance through the application context. Equality rests on the identifier string alone.
 */
package com.melrinia.transporter.cdcwriter.task;

import com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.data.ConnectorStatusManager;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.inject.CreationException;

import org.melrinia.transporter_rw_service.DefaultApi;

/**
 * Application-scoped bean for {@link com.melrinia.transporter.cdcwriter.task.StatusTask}.
 * Creates instances through constructor injection and hands out a shared client proxy.
 */
public class StatusTask_Bean implements InjectableBean, java.util.function.Supplier {

    private final java.util.Set types;

    /**
     * Volatile, so a proxy assigned by one thread is seen fully built by others that read the
     * field.
     */
    private volatile StatusTask_ClientProxy proxy;

    private final java.util.function.Supplier taskIntervalConfigSupplier;
    private final java.util.function.Supplier apiSupplier;
    private final java.util.function.Supplier databaseConfigSupplier;
    private final java.util.function.Supplier statusManagerSupplier;

    /**
     * Reads the field once into a local, so the null check and the returned value agree even if
     * another thread writes the field in between.
     */
    private StatusTask_ClientProxy proxy() {
        StatusTask_ClientProxy v = proxy;
        if (v == null) {
            v = new StatusTask_ClientProxy("cbhH2pzZ6E-hwk-QJdn4F4MS0kw");
            proxy = v;
        }
        return v;
    }

    public StatusTask_Bean(java.util.function.Supplier taskIntervalConfigSupplier,
            java.util.function.Supplier apiSupplier,
            java.util.function.Supplier databaseConfigSupplier,
            java.util.function.Supplier statusManagerSupplier) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // Only StatusTask and Object are listed as bean types, and getTypes returns this set.
            Class<?>[] typesArray = new Class<?>[2];
            Class<?> __type_0 = null;
            __type_0 = Class.forName("com.melrinia.transporter.cdcwriter.task.StatusTask", false, classLoader);
            typesArray[0] = __type_0;
            Class<?> __type_1 = null;
            __type_1 = Object.class;
            typesArray[1] = __type_1;
            this.types = Sets.of(typesArray);
            java.util.Set cdiAnnotations = java.util.Set.of();
            // Finds the four-argument StatusTask constructor, so each wrapped injection point can
            // name the member and parameter index it belongs to.
            java.lang.reflect.Constructor constructor_4 = Reflections.findConstructor(StatusTask.class,
                    TaskIntervalConfig.class, DefaultApi.class, DatabaseConfig.class, ConnectorStatusManager.class);
            Class<?> __type_2 = null;
            __type_2 = Class.forName("com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig", false, classLoader);
            // Index 0 is the TaskIntervalConfig parameter. CurrentInjectionPointProvider gives
            // that dependency this injection point, and FixedValueSupplier returns the same
            // wrapper on every get().
            this.taskIntervalConfigSupplier = new io.quarkus.arc.impl.FixedValueSupplier(new CurrentInjectionPointProvider(this, taskIntervalConfigSupplier, __type_2, io.quarkus.arc.impl.Qualifiers.IP_DEFAULT_QUALIFIERS, cdiAnnotations, constructor_4, 0, false));
            // The DefaultApi and ConnectorStatusManager suppliers are stored as given, with no
            // injection-point wrapper.
            this.apiSupplier = apiSupplier;
            java.util.Set cdiAnnotations_6 = java.util.Set.of();
            java.lang.reflect.Constructor constructor_8 = Reflections.findConstructor(StatusTask.class,
                    TaskIntervalConfig.class, DefaultApi.class, DatabaseConfig.class, ConnectorStatusManager.class);
            Class<?> __type_3 = null;
            __type_3 = Class.forName("com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig", false, classLoader);
            // Index 2 matches DatabaseConfig, the third constructor argument.
            this.databaseConfigSupplier = new io.quarkus.arc.impl.FixedValueSupplier(new CurrentInjectionPointProvider(this, databaseConfigSupplier, __type_3, io.quarkus.arc.impl.Qualifiers.IP_DEFAULT_QUALIFIERS, cdiAnnotations_6, constructor_8, 2, false));
            this.statusManagerSupplier = statusManagerSupplier;
        } catch (java.lang.Throwable e) {
            throw com.melrinia.transporter.cdcwriter.task.StatusTask_Bean.<java.lang.RuntimeException>rethrow(e);
        }
    }

    /**
     * Resolves the four dependencies in constructor order and then calls the constructor. Each
     * dependency is obtained through a child of ctx, so instances created for it are tracked under
     * this bean's creational context. Runtime exceptions pass through unchanged; checked
     * exceptions are wrapped in CreationException.
     */
    public StatusTask create(jakarta.enterprise.context.spi.CreationalContext ctx) {
        try {
            // Each field holds a supplier of a provider: get() yields the provider, and the
            // provider's own get(ctx) yields the dependency.
            InjectableReferenceProvider ipProvider_0_ = (InjectableReferenceProvider) taskIntervalConfigSupplier.get();
            Object injectableInstance_0 = ipProvider_0_.get(io.quarkus.arc.impl.CreationalContextImpl.child(ipProvider_0_, ctx));
            InjectableReferenceProvider ipProvider_1_ = (InjectableReferenceProvider) apiSupplier.get();
            Object injectableInstance_1 = ipProvider_1_.get(io.quarkus.arc.impl.CreationalContextImpl.child(ipProvider_1_, ctx));
            InjectableReferenceProvider ipProvider_3_ = (InjectableReferenceProvider) databaseConfigSupplier.get();
            Object injectableInstance_3 = ipProvider_3_.get(io.quarkus.arc.impl.CreationalContextImpl.child(ipProvider_3_, ctx));
            InjectableReferenceProvider ipProvider_4_ = (InjectableReferenceProvider) statusManagerSupplier.get();
            Object injectableInstance_4 = ipProvider_4_.get(io.quarkus.arc.impl.CreationalContextImpl.child(ipProvider_4_, ctx));
            return new StatusTask((com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig) injectableInstance_0, (org.melrinia.transporter_rw_service.DefaultApi) injectableInstance_1, (com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig) injectableInstance_3, (com.melrinia.transporter.commonlib.data.ConnectorStatusManager) injectableInstance_4);
        } catch (java.lang.Exception e) {
            if (e instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException) e;
            }
            throw new CreationException(e);
        }
    }

    /**
     * Returning itself lets the bean serve as a Supplier. The invoker relies on this: it calls
     * get() on the bean and casts the result to InjectableReferenceProvider.
     */
    public Object get() {
        return this;
    }

    /**
     * Ignores ctx and returns the shared proxy, so every injection of StatusTask receives the same
     * proxy object.
     */
    public StatusTask get(jakarta.enterprise.context.spi.CreationalContext ctx) {
        return proxy();
    }

    public String getIdentifier() {
        return "cbhH2pzZ6E-hwk-QJdn4F4MS0kw";
    }

    public java.util.Set getTypes() {
        return types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return StatusTask.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    /**
     * Any InjectableBean with the same identifier counts as equal, whatever its class.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (obj instanceof InjectableBean) {
            return "cbhH2pzZ6E-hwk-QJdn4F4MS0kw".equals(((InjectableBean) obj).getIdentifier());
        }
        return false;
    }

    /**
     * A constant hash is consistent with equals, since equal beans share the identifier and so get
     * the same value.
     */
    public int hashCode() {
        return 216727017;
    }

    public String toString() {
        return Beans.toString(this);
    }

    private static <T extends Throwable> RuntimeException rethrow(java.lang.Throwable t) throws T {
        throw (T) t;
    }

}
