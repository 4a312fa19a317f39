/*
 * Registers DbInfoHandler with Quarkus ArC as an application-scoped bean. The constructor prepares
 * three dependency suppliers. create pulls a DatabaseConfig, a DatabaseManager and a DbInfoManager
 * from their providers and passes them to the DbInfoHandler constructor. get gives callers a
 * client proxy, not the instance; the proxy looks the bean up again by the identifier string, so
 * getIdentifier, equals and the container lookup must agree on it. Failures during construction or
 * creation surface unchecked through rethrowUnchecked.
 */
package com.melrinia.transporter.cdcwriter.task.common;

import com.melrinia.transporter.cdcwriter.data.DbInfoManager;
import com.melrinia.transporter.cdcwriter.db.DatabaseConfig;
import com.melrinia.transporter.cdcwriter.db.DatabaseManager;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Collections;
import java.util.Set;
import java.util.function.Supplier;

public class DbInfoHandler_Bean implements InjectableBean, Supplier {

    private final Set types;

    private final Supplier databaseConfigSupplier;

    private final Supplier databaseManagerSupplier;

    private final Supplier dbInfoManagerSupplier;

    /**
     * Client proxy built lazily by get and reused on later calls; volatile so a proxy stored by
     * one thread is seen by others.
     */
    private volatile DbInfoHandler_ClientProxy proxy;

    public String getIdentifier() {
        return "PC60gn9hQoOuGPEsfj0gDWqAKAc";
    }

    /**
     * Only the DatabaseConfig supplier is wrapped: CurrentInjectionPointProvider records it as
     * parameter 0 of the three-argument DbInfoHandler constructor with default qualifiers, and
     * FixedValueSupplier keeps that one wrapper instead of building it on every create.
     */
    public DbInfoHandler_Bean(Supplier databaseConfigInjectionPoint, Supplier databaseManagerSupplier, Supplier dbInfoManagerSupplier) {
        try {
            // Classes are loaded through the thread context class loader without initialising
            // them; a class that cannot be found escapes the constructor through rethrowUnchecked.
            ClassLoader tccl = Thread.currentThread().getContextClassLoader();
            this.databaseConfigSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, databaseConfigInjectionPoint, Class.forName("com.melrinia.transporter.cdcwriter.db.DatabaseConfig", false, tccl), Qualifiers.IP_DEFAULT_QUALIFIERS, Collections.emptySet(), Reflections.findConstructor(DbInfoHandler.class, DatabaseConfig.class, DatabaseManager.class, DbInfoManager.class) , 0, false));
            this.databaseManagerSupplier = databaseManagerSupplier;
            this.dbInfoManagerSupplier = dbInfoManagerSupplier;
            // The container matches injection points against these two types, DbInfoHandler and
            // Object.
            this.types = Sets.of(Class.forName("com.melrinia.transporter.cdcwriter.task.common.DbInfoHandler", false, tccl), Object.class);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public Object get() {
        return this;
    }

    /**
     * Dependencies are fetched in constructor-parameter order, each under a child of the given
     * creational context, so dependent instances are tied to this instance and released with it.
     */
    public DbInfoHandler create(CreationalContext creationalContext) {
        try {
            try {
                DbInfoHandler dbInfoHandler;
                InjectableReferenceProvider databaseConfigProvider = (InjectableReferenceProvider) databaseConfigSupplier.get();
                DatabaseConfig databaseConfigBean = (DatabaseConfig) databaseConfigProvider.get(CreationalContextImpl.child(databaseConfigProvider, creationalContext));
                InjectableReferenceProvider databaseManagerProvider = (InjectableReferenceProvider) databaseManagerSupplier.get();
                DatabaseManager databaseManagerBean = (DatabaseManager) databaseManagerProvider.get(CreationalContextImpl.child(databaseManagerProvider, creationalContext));
                InjectableReferenceProvider dbInfoManagerProvider = (InjectableReferenceProvider) dbInfoManagerSupplier.get();
                DbInfoManager dbInfoManagerBean = (DbInfoManager) dbInfoManagerProvider.get(CreationalContextImpl.child(dbInfoManagerProvider, creationalContext));
                dbInfoHandler = new DbInfoHandler(databaseConfigBean, databaseManagerBean, dbInfoManagerBean);
                return dbInfoHandler;
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new CreationException(e);
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Hands out the client proxy, which resolves the real instance from the application context on
     * each call; the creational context argument is not used.
     */
    public DbInfoHandler get(CreationalContext creationalContext) {
        if (proxy == null) {
            proxy = new DbInfoHandler_ClientProxy(getIdentifier());
        }
        return proxy;
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return DbInfoHandler.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    /**
     * Any InjectableBean with the same identifier counts as equal, whatever its class.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof InjectableBean)) {
            return false;
        }
        return getIdentifier().equals(((InjectableBean) obj).getIdentifier());
    }

    public int hashCode() {
        return 1515937009;
    }

    public String toString() {
        return Beans.toString((InjectableBean) this);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        // The cast to T is erased at runtime, so a checked throwable escapes without being
        // declared; the RuntimeException return type only lets callers write throw.
        throw (T) t;
    }
}
