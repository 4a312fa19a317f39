/*
 * Describes CommandFactory to the ArC container and builds it. The constructor records the bean
 * types, CommandFactory and Object. create builds a CommandFactory by obtaining a
 * CommandPublishDbInfo reference from injectProviderSupplier under a child creational context. get
 * never creates an instance; it returns one lazily made client proxy that resolves the real
 * instance on every call. Equality and hashing rest on the fixed identifier string.
 */
package com.melrinia.transporter.cdcwriter.task.configtask.command;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Set;
import java.util.function.Supplier;

/*
 * Application-scoped bean for CommandFactory; lookups return a shared client proxy.
 */
public class CommandFactory_Bean implements InjectableBean, Supplier {
    private final Set types;
    /**
     * volatile, so a proxy written by one thread is seen fully built by others. Two racing threads
     * may each build one and the last write wins, but both proxies forward to the same
     * application-scoped instance.
     */
    private volatile CommandFactory_ClientProxy proxy;
    private final Supplier injectProviderSupplier;

    public CommandFactory_Bean(Supplier injectProviderSupplier) {
        try {
            Class clazz;
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // Stored before any class loading, so a failed Class.forName below does not leave this
            // final field unassigned on a path that continues.
            this.injectProviderSupplier = injectProviderSupplier;
            Object[] objectArray = new Object[2];
            clazz = Class.forName("com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory", false, classLoader);
            objectArray[0] = clazz;
            objectArray[1] = Object.class;
            this.types = Sets.of(objectArray);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    public String getIdentifier() {
        return "VGkrrcDtIFzyDIGLz4Z9OwJ4g8c";
    }

    @Override
    public Object get() {
        return this;
    }

    private CommandFactory doCreate(CreationalContext creationalContext) {
        Object provider = this.injectProviderSupplier.get();
        // Ties the CommandPublishDbInfo dependency to the creational context passed to create.
        CreationalContextImpl creationalContextImpl = CreationalContextImpl.child((InjectableReferenceProvider) provider, (CreationalContext) creationalContext);
        Object commandPublishDbInfo = ((InjectableReferenceProvider) provider).get(creationalContextImpl);
        // The provider's result is cast to CommandPublishDbInfo; any other type fails here with
        // ClassCastException.
        return new CommandFactory((CommandPublishDbInfo) commandPublishDbInfo);
    }

    @Override
    public CommandFactory create(CreationalContext creationalContext) {
        try {
            try {
                CommandFactory commandFactory = this.doCreate(creationalContext);
                return commandFactory;
            } catch (Exception exception) {
                // Unchecked exceptions pass through unchanged, while checked ones are wrapped in
                // CreationException.
                if (exception instanceof RuntimeException) {
                    throw (Throwable) exception;
                }
                CreationException creationException = new CreationException(exception);
                throw creationException;
            }
        } catch (Throwable throwable) {
            // rethrow$ throws the throwable as it is, so create never returns its RuntimeException
            // result.
            throw rethrow$(throwable);
        }
    }

    @Override
    public CommandFactory get(CreationalContext creationalContext) {
        // The creational context is unused: callers always receive the shared proxy, never a new
        // CommandFactory.
        return this.proxy();
    }

    private CommandFactory_ClientProxy proxy() {
        CommandFactory_ClientProxy commandFactory_ClientProxy = this.proxy;
        // Fast path once the proxy exists; later calls return the same proxy without building
        // another.
        if (commandFactory_ClientProxy != null) {
            return (CommandFactory_ClientProxy)((Object)commandFactory_ClientProxy);
        }
        this.proxy = commandFactory_ClientProxy = new CommandFactory_ClientProxy("VGkrrcDtIFzyDIGLz4Z9OwJ4g8c");
        return (CommandFactory_ClientProxy)((Object)commandFactory_ClientProxy);
    }

    @Override
    public Set getTypes() {
        return this.types;
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Class getBeanClass() {
        return CommandFactory.class;
    }

    @Override
    public boolean isSuppressed() {
        return false;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (!(object instanceof InjectableBean)) {
            return false;
        }
        // Compares identifiers only, so any InjectableBean that reports this identifier is equal
        // to this bean.
        return "VGkrrcDtIFzyDIGLz4Z9OwJ4g8c".equals(((InjectableBean)object).getIdentifier());
    }

    public int hashCode() {
        // Constant hash, consistent with equals because beans that are equal share the one
        // identifier.
        return -1132175480;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
