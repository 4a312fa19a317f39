/*
 * Describes CommandPublishDbInfo to the ArC container and builds it from three dependencies.
 * DefaultApi and DbInfoHandler come from suppliers passed in. DatabaseConfig is resolved through
 * an injection-point provider, wrapped in a fixed supplier, that records the constructor,
 * parameter position and qualifiers of that parameter. create resolves the three references in
 * constructor order, each in its own child creational context, and passes them to the
 * CommandPublishDbInfo constructor. get instead returns a lazily made client proxy.
 */
package com.melrinia.transporter.cdcwriter.task.configtask.command;

import com.melrinia.transporter.cdcwriter.db.DatabaseConfig;
import com.melrinia.transporter.cdcwriter.task.common.DbInfoHandler;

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

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Set;
import java.util.function.Supplier;

import org.melrinia.transporter_rw_service.DefaultApi;

/*
 * Application-scoped bean for CommandPublishDbInfo; lookups return a shared client proxy.
 */
public class CommandPublishDbInfo_Bean implements InjectableBean, Supplier {
    private final Set types;
    private volatile CommandPublishDbInfo_ClientProxy proxy;
    private final Supplier defaultApiProviderSupplier;
    private final Supplier databaseConfigProviderSupplier;
    /**
     * Supplier for the DbInfoHandler provider; unlike databaseConfigProviderSupplier it is used
     * exactly as passed in.
     */
    private final Supplier dbInfoHandlerProviderSupplier;

    /**
     * Only two dependency providers arrive directly; injectionPointSupplier supplies the
     * DatabaseConfig provider that the injection-point wrapper below delegates to.
     */
    public CommandPublishDbInfo_Bean(Supplier defaultApiProviderSupplier, Supplier dbInfoHandlerProviderSupplier, Supplier injectionPointSupplier) {
        try {
            Class clazz;
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            this.defaultApiProviderSupplier = defaultApiProviderSupplier;
            this.dbInfoHandlerProviderSupplier = dbInfoHandlerProviderSupplier;
            // DatabaseConfig is the third constructor parameter (position 2)
            CurrentInjectionPointProvider injectionPointProvider = new CurrentInjectionPointProvider(this, injectionPointSupplier, (Type)Class.forName("com.melrinia.transporter.cdcwriter.db.DatabaseConfig", false, classLoader), Qualifiers.IP_DEFAULT_QUALIFIERS, Collections.emptySet(), Reflections.findConstructor(CommandPublishDbInfo.class, DefaultApi.class, DbInfoHandler.class, DatabaseConfig.class), 2, false);
            // FixedValueSupplier always returns the same wrapper, so doCreate calls get on it
            // exactly as it does on the other two suppliers.
            this.databaseConfigProviderSupplier = (Supplier)new FixedValueSupplier(injectionPointProvider);
            // Registers the types the bean can be injected as; because Runnable is listed, a
            // lookup by Runnable can match this bean as well as a lookup by its class.
            Object[] objectArray = new Object[3];
            objectArray[0] = Runnable.class;
            clazz = Class.forName("com.melrinia.transporter.cdcwriter.task.configtask.command.CommandPublishDbInfo", false, classLoader);
            objectArray[1] = clazz;
            objectArray[2] = Object.class;
            this.types = Sets.of(objectArray);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    public String getIdentifier() {
        return "V7AQxrD8ru1mcNHQgBT_3X0yuQQ";
    }

    @Override
    public Object get() {
        return this;
    }

    /**
     * Resolves the dependencies in constructor order, each under its own child of the given
     * creational context, so all three are tied to that context.
     */
    private CommandPublishDbInfo doCreate(CreationalContext creationalContext) {
        Object defaultApiProvider = this.defaultApiProviderSupplier.get();
        CreationalContextImpl defaultApiContext = CreationalContextImpl.child((InjectableReferenceProvider) defaultApiProvider, (CreationalContext) creationalContext);
        Object defaultApi = ((InjectableReferenceProvider) defaultApiProvider).get(defaultApiContext);
        Object dbInfoHandlerProvider = this.dbInfoHandlerProviderSupplier.get();
        CreationalContextImpl dbInfoHandlerContext = CreationalContextImpl.child((InjectableReferenceProvider) dbInfoHandlerProvider, (CreationalContext) creationalContext);
        Object dbInfoHandler = ((InjectableReferenceProvider) dbInfoHandlerProvider).get(dbInfoHandlerContext);
        Object databaseConfigProvider = this.databaseConfigProviderSupplier.get();
        CreationalContextImpl databaseConfigContext = CreationalContextImpl.child((InjectableReferenceProvider) databaseConfigProvider, (CreationalContext) creationalContext);
        // Goes through the injection-point wrapper, which hands the DatabaseConfig parameter
        // details to the underlying provider.
        Object databaseConfig = ((InjectableReferenceProvider) databaseConfigProvider).get(databaseConfigContext);
        // The casts follow the constructor's parameter order (DefaultApi, DbInfoHandler,
        // DatabaseConfig); a provider returning another type fails here with ClassCastException.
        return new CommandPublishDbInfo((DefaultApi) defaultApi, (DbInfoHandler) dbInfoHandler, (DatabaseConfig) databaseConfig);
    }

    @Override
    public CommandPublishDbInfo create(CreationalContext creationalContext) {
        try {
            try {
                CommandPublishDbInfo commandPublishDbInfo = this.doCreate(creationalContext);
                return commandPublishDbInfo;
            } catch (Exception exception) {
                // RuntimeExceptions propagate as they are; a checked exception from construction
                // becomes a CreationException.
                if (exception instanceof RuntimeException) {
                    throw (Throwable) exception;
                }
                CreationException creationException = new CreationException(exception);
                throw creationException;
            }
        } catch (Throwable throwable) {
            // rethrow$ rethrows without wrapping, so the RuntimeException it declares is never
            // actually returned.
            throw rethrow$(throwable);
        }
    }

    @Override
    public CommandPublishDbInfo get(CreationalContext creationalContext) {
        // Ignores the creational context and always returns the shared proxy rather than a new
        // CommandPublishDbInfo.
        return this.proxy();
    }

    private CommandPublishDbInfo_ClientProxy proxy() {
        CommandPublishDbInfo_ClientProxy commandPublishDbInfo_ClientProxy = this.proxy;
        if (commandPublishDbInfo_ClientProxy != null) {
            return (CommandPublishDbInfo_ClientProxy)((Object)commandPublishDbInfo_ClientProxy);
        }
        // Racing threads may each build a proxy and the last write to the volatile field wins;
        // both proxies resolve the same application-scoped instance.
        this.proxy = commandPublishDbInfo_ClientProxy = new CommandPublishDbInfo_ClientProxy("V7AQxrD8ru1mcNHQgBT_3X0yuQQ");
        return (CommandPublishDbInfo_ClientProxy)((Object)commandPublishDbInfo_ClientProxy);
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
        return CommandPublishDbInfo.class;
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
        // Equality depends only on the identifier, so any InjectableBean that reports this
        // identifier counts as the same bean.
        return "V7AQxrD8ru1mcNHQgBT_3X0yuQQ".equals(((InjectableBean)object).getIdentifier());
    }

    public int hashCode() {
        // Fixed value, consistent with equals because equal beans share the identifier.
        return -586717809;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
