/*
 * Describes ConnectorStatusManager to the Quarkus ArC container: its injectable types, application
 * scope, fixed identifier, and how to build an instance. The class takes no dependencies, so
 * create simply calls its no-argument constructor. Injection points receive one lazily built
 * client proxy from get. The proxy obtains the real instance from the application context, which
 * calls create the first time it is needed. Beans compare equal when their identifiers match.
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
 * The generated bean for the {@link com.melrinia.transporter.commonlib.data.ConnectorStatusManager} type.
 */
public class ConnectorStatusManager_Bean implements InjectableBean, Supplier {
    private final Set types;
    private volatile ConnectorStatusManager_ClientProxy proxy;
    /**
     * Without a lock, concurrent first calls may each create a proxy. Both target the same
     * identifier, so whichever write lands serves equally.
     */
    private ConnectorStatusManager_ClientProxy proxy() {
        ConnectorStatusManager_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new ConnectorStatusManager_ClientProxy("1nUS_b9ujcEDSDOioGx9HL0xCYU");
            this.proxy = proxy;
        }
        return proxy;
    }

    public ConnectorStatusManager_Bean() {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // The type is loaded through the thread's context class loader without being
            // initialized.
            this.types = Sets.of(new Object[]{Object.class,
                    Class.forName("com.melrinia.transporter.commonlib.data.ConnectorStatusManager", false, classLoader)});
        } catch (Throwable t) {
            // A checked loading failure leaves unwrapped, and the throw ends the branch so types
            // needs no value here.
            throw rethrow$(t);
        }
    }

    @Override
    public ConnectorStatusManager create(CreationalContext creationalContext) {
        try {
            return new ConnectorStatusManager();
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new CreationException(e);
        }
    }

    @Override
    public Object get() { return this; }

    @Override
    public ConnectorStatusManager get(CreationalContext creationalContext) {
        // Every call returns the same proxy, and no ConnectorStatusManager exists until a proxy
        // method first runs.
        return proxy();
    }

    @Override
    public String getIdentifier() {
        return "1nUS_b9ujcEDSDOioGx9HL0xCYU";
    }

    public Set getTypes() {
        return types;
    }

    @Override
    public Class getScope() {
        // Application scope means one instance serves every injection point.
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return ConnectorStatusManager.class;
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
        // Any InjectableBean with the same identifier counts as equal, whatever its class.
        return "1nUS_b9ujcEDSDOioGx9HL0xCYU".equals(((InjectableBean)o).getIdentifier());
    }

    @Override
    public int hashCode() {
        return 502474685;
    }

    @Override
    public String toString(){
        return Beans.toString(this);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
