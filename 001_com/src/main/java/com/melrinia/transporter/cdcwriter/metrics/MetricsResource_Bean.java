/*
 * Registers MetricsResource with the ArC container as a singleton bean and builds its instances.
 * The container asks get(CreationalContext) for a reference, and that call goes to the active
 * Singleton context. On first use the context calls create, which builds the object in doCreate
 * with the no-argument constructor. Callers get the instance itself, with no client proxy in
 * between.
 */
package com.melrinia.transporter.cdcwriter.metrics;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.inject.Singleton;

import java.util.Set;
import java.util.function.Supplier;

public class MetricsResource_Bean implements InjectableBean, Supplier {

    private final Set types;

    public MetricsResource_Bean() {
        try {
            // The type set is MetricsResource plus Object. Class.forName with false loads the
            // class through the thread's context loader without running its static initializers.
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader(); Set types = Sets.of(Class.forName("com.melrinia.transporter.cdcwriter.metrics.MetricsResource", false, classLoader), Object.class); this.types = types;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public String getIdentifier() {
        return "ki3IjjA8_3PU1ZDl3P9eeRSdXww";
    }

    public Object get() {
        return this;
    }

    private MetricsResource doCreate(CreationalContext creationalContext) {
        MetricsResource resource = new MetricsResource();
        return resource;
    }

    public MetricsResource create(CreationalContext creationalContext) {
        try {
            return doCreate(creationalContext);
        } catch (Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            }
            // Runtime exceptions pass through unchanged, and any checked exception from
            // construction is wrapped in CreationException.
            throw new CreationException(ex);
        }
    }

    public MetricsResource get(CreationalContext creationalContext) {
        // Each call passes a new CreationalContextImpl, but the context uses it only when it holds
        // no instance yet, so later calls return the existing MetricsResource.
        return (MetricsResource) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return MetricsResource.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof InjectableBean)
            return (getIdentifier().equals(((InjectableBean) obj).getIdentifier()));
        return false;
    }

    public int hashCode() {
        return 1826343260;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
