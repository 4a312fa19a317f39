/*
 * Describes DbInfoManager to the Quarkus ArC container: the types it can be injected as, its
 * application scope, its fixed identifier, and how to build one. create calls the no-argument
 * constructor, since there are no dependencies to resolve. Callers asking through get receive one
 * lazily built client proxy. The proxy fetches the real instance from the application context,
 * which invokes create once, on first use. Equality and hashing depend only on the identifier.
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
 * The generated bean for the {@link com.melrinia.transporter.commonlib.data.DbInfoManager} type.
 */
public class DbInfoManager_Bean implements InjectableBean, Supplier {
    private final Set types;
    private volatile DbInfoManager_ClientProxy proxy;
    /**
     * Concurrent first calls may each build a proxy because there is no lock. Either result
     * forwards to the same bean identifier.
     */
    private DbInfoManager_ClientProxy proxy() {
        DbInfoManager_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new DbInfoManager_ClientProxy("p350JTiOonEhCJWAGSbPVZ_loB8");
            this.proxy = proxy;
        }
        return proxy;
    }

    public DbInfoManager_Bean() {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // Listing order does not matter to the set, which holds DbInfoManager and Object. The
            // class is loaded without initialization.
            this.types = Sets.of(new Object[]{
                    Class.forName("com.melrinia.transporter.commonlib.data.DbInfoManager", false, classLoader),
                    Object.class});
        } catch (Throwable t) {
            // A checked failure from Class.forName is rethrown as it is, not wrapped, and the
            // throw ends the branch so types needs no value.
            throw rethrow$(t);
        }
    }

    @Override
    public DbInfoManager create(CreationalContext creationalContext) {
        try {
            return new DbInfoManager();
        } catch (Exception e) {
            // Runtime exceptions propagate unchanged, and checked ones are wrapped in
            // CreationException.
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new CreationException(e);
        }
    }

    @Override
    public Object get() { return this; }

    @Override
    public DbInfoManager get(CreationalContext creationalContext) {
        // The creational context is ignored, and the same proxy is returned on every call.
        return proxy();
    }

    @Override
    public String getIdentifier() {
        return "p350JTiOonEhCJWAGSbPVZ_loB8";
    }

    public Set getTypes() {
        return types;
    }

    @Override
    public Class getScope() {
        // Application scope means one DbInfoManager instance is shared across the application.
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return DbInfoManager.class;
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
        return "p350JTiOonEhCJWAGSbPVZ_loB8".equals(((InjectableBean)o).getIdentifier());
    }

    @Override
    public int hashCode() {
        // A constant, in line with equals comparing only identifiers.
        return 1038097881;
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
