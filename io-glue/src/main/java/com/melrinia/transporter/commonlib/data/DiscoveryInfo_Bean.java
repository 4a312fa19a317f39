/*
 * Describes DiscoveryInfo to the Quarkus ArC container: its injectable types, application scope,
 * fixed identifier, and how to create it. create calls the no-argument constructor, since no
 * dependencies are injected. get returns one client proxy, built lazily, and the proxy asks the
 * application context for the real instance, which the context creates through create on first
 * use. Two beans are equal when their identifiers match.
 */
package com.melrinia.transporter.commonlib.data;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Set;
import java.util.function.Supplier;

/**
 * The generated bean for the {@link com.melrinia.transporter.commonlib.data.DiscoveryInfo} type.
 */
public class DiscoveryInfo_Bean implements InjectableBean, Supplier {
    private final Set types;
    private volatile DiscoveryInfo_ClientProxy proxy;
    /**
     * No locking is used, so racing first calls may each build a proxy. Both forward to the same
     * identifier, so the last one written is used.
     */
    private DiscoveryInfo_ClientProxy proxy() {
        DiscoveryInfo_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new DiscoveryInfo_ClientProxy("JNVfX4lRGRarn4a1Qg54X2kQsM0");
            this.proxy = proxy;
        }
        return proxy;
    }

    public DiscoveryInfo_Bean() {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // The set holds DiscoveryInfo and Object, in no meaningful order. The class is loaded
            // through the context class loader without initialization.
            this.types = Sets.of(new Object[]{
                    Class.forName("com.melrinia.transporter.commonlib.data.DiscoveryInfo", false, classLoader),
                    Object.class});
        } catch (Throwable t) {
            // Checked loading errors escape unwrapped through rethrow$, and the throw ends the
            // branch so the final field needs no value.
            throw rethrow$(t);
        }
    }

    @Override
    public DiscoveryInfo create(CreationalContext creationalContext) {
        try {
            return new DiscoveryInfo();
        } catch (Exception e) {
            // Runtime exceptions from the constructor pass through, and checked ones are wrapped
            // in CreationException.
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new CreationException(e);
        }
    }

    @Override
    public Object get() { return this; }

    @Override
    public DiscoveryInfo get(CreationalContext creationalContext) {
        // Always returns the shared proxy, so no DiscoveryInfo is built until a proxy method runs.
        return proxy();
    }

    @Override
    public String getIdentifier() {
        return "JNVfX4lRGRarn4a1Qg54X2kQsM0";
    }

    public Set getTypes() {
        return types;
    }

    @Override
    public Class getScope() {
        // Application scope means one shared instance for the whole application.
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return DiscoveryInfo.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof InjectableBean)) {
            return false;
        }
        // Equality rests only on the identifier, so any InjectableBean reporting it is equal to
        // this one.
        return "JNVfX4lRGRarn4a1Qg54X2kQsM0".equals(((InjectableBean)o).getIdentifier());
    }

    @Override
    public int hashCode() {
        // Fixed value, matching equals, which ignores everything but the identifier.
        return 1605251321;
    }

    @Override
    public String toString(){
        return Beans.toString(this);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is inferred as unchecked at the call site, so any throwable leaves without a throws
        // clause. The return type lets callers write throw.
        throw (T) thrown;
    }
}
