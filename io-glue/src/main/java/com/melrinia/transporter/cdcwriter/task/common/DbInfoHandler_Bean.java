/*
 * Registers DbInfoHandler with the Quarkus ArC container as an application-scoped bean and builds
 * its instances. The constructor prepares one reference provider for each constructor dependency.
 * create() resolves those providers in order and calls the DbInfoHandler constructor.
 * get(CreationalContext) hands out one shared DbInfoHandler_ClientProxy instead of a new object.
 * The proxy finds this bean again only through the identifier string, so that string must stay the
 * same in proxy(), getIdentifier() and equals().
 */
package com.melrinia.transporter.cdcwriter.task.common;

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

import java.lang.annotation.Annotation;
import java.util.Set;
import java.util.function.Supplier;

public class DbInfoHandler_Bean implements InjectableBean<DbInfoHandler>, Supplier<Object> {

    private final java.util.Set<java.lang.reflect.Type> types;

    /**
     * Built on first use by proxy() and reused after that; volatile so other threads see the
     * finished object.
     */
    private volatile DbInfoHandler_ClientProxy proxy;

    private final Supplier<InjectableReferenceProvider<com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig>> injectProviderSupplier1;
    private final Supplier<InjectableReferenceProvider<com.melrinia.transporter.cdcwriter.db.DatabaseManager>> injectProviderSupplier2;
    private final Supplier<InjectableReferenceProvider<com.melrinia.transporter.commonlib.data.DbInfoManager>> injectProviderSupplier3;

    private DbInfoHandler_ClientProxy proxy() {
        // Read once into a local. Two threads that both see null may each build a proxy; the later
        // write is kept, and both proxies look up the same bean.
        DbInfoHandler_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new DbInfoHandler_ClientProxy("v5kkXsY5xY_aYUFm9rd84GZBv98");
            this.proxy = proxy;
        }
        return proxy;
    }

    public DbInfoHandler_Bean(Supplier<InjectableReferenceProvider<?>> delegateSupplier1, Supplier<InjectableReferenceProvider<com.melrinia.transporter.cdcwriter.db.DatabaseManager>> injectProviderSupplier2, Supplier<InjectableReferenceProvider<com.melrinia.transporter.commonlib.data.DbInfoManager>> injectProviderSupplier3) {
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            // Loaded without running static initializers, through the thread's context class
            // loader.
            Class<?> beanClass = Class.forName("com.melrinia.transporter.cdcwriter.task.common.DbInfoHandler", false, contextClassLoader);

            // Only these two bean types are reported, so a lookup by any other supertype or
            // interface of DbInfoHandler will not find this bean.
            this.types = Sets.of(beanClass, Object.class);

            Set<Annotation> annotations1 = Set.of();
            Class<?> requiredType1 = Class.forName("com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig", false, contextClassLoader);
            // Wraps the raw DatabaseConfig provider with its injection point: index 0 of the
            // DbInfoHandler(DatabaseConfig, DatabaseManager, DbInfoManager) constructor, with
            // default qualifiers. That type list must match the constructor for the lookup to
            // succeed. The other two providers are stored unwrapped.
            InjectableReferenceProvider<com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig> injectProvider1 = new CurrentInjectionPointProvider(this, delegateSupplier1, requiredType1, Qualifiers.IP_DEFAULT_QUALIFIERS, annotations1, Reflections.findConstructor(com.melrinia.transporter.cdcwriter.task.common.DbInfoHandler.class, com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig.class, com.melrinia.transporter.cdcwriter.db.DatabaseManager.class, com.melrinia.transporter.commonlib.data.DbInfoManager.class), 0, false);
            this.injectProviderSupplier1 = new FixedValueSupplier<>(injectProvider1);
            this.injectProviderSupplier2 = injectProviderSupplier2;
            this.injectProviderSupplier3 = injectProviderSupplier3;
        } catch (Throwable thrown) {
            // Failures such as a missing class propagate unchanged. The leading throw tells the
            // compiler this path ends, so the final fields need no assignment on it.
            throw rethrow(thrown);
        }
    }

    /**
     * Resolves the arguments in constructor order, each under a child of the given creational
     * context so they are released with this instance. A throwing provider stops the later ones
     * from being resolved. Runtime exceptions pass through; checked ones become CreationException.
     */
    @Override
    public DbInfoHandler create(CreationalContext<DbInfoHandler> creationalContext) {
        try {
            InjectableReferenceProvider<com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig> injectProvider1 = this.injectProviderSupplier1.get();
            CreationalContextImpl<com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig> ctx1 = CreationalContextImpl.child(injectProvider1, creationalContext);
            com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig arg1 = injectProvider1.get(ctx1);
            InjectableReferenceProvider<com.melrinia.transporter.cdcwriter.db.DatabaseManager> injectProvider2 = this.injectProviderSupplier2.get();
            CreationalContextImpl<com.melrinia.transporter.cdcwriter.db.DatabaseManager> ctx2 = CreationalContextImpl.child(injectProvider2, creationalContext);
            com.melrinia.transporter.cdcwriter.db.DatabaseManager arg2 = injectProvider2.get(ctx2);
            InjectableReferenceProvider<com.melrinia.transporter.commonlib.data.DbInfoManager> injectProvider3 = this.injectProviderSupplier3.get();
            CreationalContextImpl<com.melrinia.transporter.commonlib.data.DbInfoManager> ctx3 = CreationalContextImpl.child(injectProvider3, creationalContext);
            com.melrinia.transporter.commonlib.data.DbInfoManager arg3 = injectProvider3.get(ctx3);
            return new com.melrinia.transporter.cdcwriter.task.common.DbInfoHandler(arg1,arg2,arg3);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw ((RuntimeException) e);
            }
            throw new CreationException(e);
        }
    }

    /**
     * Returns the bean itself, letting it act as a Supplier<Object>.
     */
    @Override
    public Object get() {
        return this;
    }

    /**
     * Ignores the context and returns the shared proxy. create() runs only when the proxy's
     * context first needs an instance.
     */
    @Override
    public DbInfoHandler get(CreationalContext<DbInfoHandler> creationalContext) {
        return proxy();
    }

    @Override
    public String getIdentifier() {
        return "v5kkXsY5xY_aYUFm9rd84GZBv98";
    }

    @Override
    public java.util.Set<java.lang.reflect.Type> getTypes() {
        return types;
    }

    @Override
    public java.lang.Class<? extends java.lang.annotation.Annotation> getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public java.lang.Class<?> getBeanClass() {
        return com.melrinia.transporter.cdcwriter.task.common.DbInfoHandler.class;
    }

    @Override
    public boolean isSuppressed() {
        return false;
    }

    /**
     * Equal to any InjectableBean with the same identifier, whatever its class; the constant
     * hashCode keeps that consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof InjectableBean)) {
            return false;
        }
        InjectableBean<?> that = (InjectableBean<?>) obj;
        return "v5kkXsY5xY_aYUFm9rd84GZBv98".equals(that.getIdentifier());
    }

    @Override
    public int hashCode() {
        return 1474660273;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the throwable leaves as its own type. The return
        // type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
