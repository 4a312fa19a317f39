/*
 * Describes the application-scoped CommandPublishDbInfo bean, which is registered under Runnable,
 * its own type and Object. create gathers the constructor arguments in order (DefaultApi,
 * DbInfoHandler, DatabaseConfig), each from its provider with a child creational context, and
 * calls the constructor. DatabaseConfig comes through a provider that knows the injection point,
 * built once in the constructor, so whatever supplies it can see which constructor parameter asked
 * for it. get(ctx) returns one shared client proxy, built lazily.
 */
package com.melrinia.transporter.cdcwriter.task.configtask.command;

import com.melrinia.transporter.cdcwriter.task.common.DbInfoHandler;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;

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

import java.lang.reflect.Constructor;
import java.util.Set;
import java.util.function.Supplier;

import org.melrinia.transporter_rw_service.DefaultApi;

public class CommandPublishDbInfo_Bean implements InjectableBean, Supplier {
   private final java.util.Set types;

    /**
     * The write is visible to other threads. proxy() takes no lock, so concurrent first calls may
     * each build a proxy, and the last write is kept.
     */
    private volatile com.melrinia.transporter.cdcwriter.task.configtask.command.CommandPublishDbInfo_ClientProxy proxy;

    private com.melrinia.transporter.cdcwriter.task.configtask.command.CommandPublishDbInfo_ClientProxy proxy() {
        com.melrinia.transporter.cdcwriter.task.configtask.command.CommandPublishDbInfo_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new com.melrinia.transporter.cdcwriter.task.configtask.command.CommandPublishDbInfo_ClientProxy("jPbbx6J2d1u3ZaQF2T7lSOoIufc");
            this.proxy = proxy;
        }
        return proxy;
    }

    private final java.util.function.Supplier injectProviderSupplier1;

    private final java.util.function.Supplier injectProviderSupplier2;

    private final java.util.function.Supplier injectProviderSupplier3;

    /**
     * beanSupplier is not stored directly. It is wrapped below into the provider for the
     * DatabaseConfig argument.
     */
    public CommandPublishDbInfo_Bean(java.util.function.Supplier injectProviderSupplier1, java.util.function.Supplier injectProviderSupplier2, java.util.function.Supplier beanSupplier) {
        try {
            java.lang.ClassLoader contextClassLoader = java.lang.Thread.currentThread().getContextClassLoader();
            java.lang.Class beanType = java.lang.Class.forName("com.melrinia.transporter.cdcwriter.task.configtask.command.CommandPublishDbInfo",
                    false, contextClassLoader);
            // Listing Runnable lets injection points that ask for a Runnable match this bean,
            // alongside its own type and Object.
            this.types = Sets.of(new Object[]{java.lang.Runnable.class, beanType, java.lang.Object.class});

            this.injectProviderSupplier1 = injectProviderSupplier1;

            this.injectProviderSupplier2 = injectProviderSupplier2;

            // No annotations are recorded for the DatabaseConfig parameter.
            java.util.Set injectionPointAnnotations = Set.of();
            // The parameter list must match CommandPublishDbInfo's constructor exactly. It
            // identifies which constructor the injection point belongs to.
            Constructor targetConstructor = Reflections.findConstructor(com.melrinia.transporter.cdcwriter.task.configtask.command.CommandPublishDbInfo.class,
                    new java.lang.Class[]{DefaultApi.class, DbInfoHandler.class, DatabaseConfig.class});
            java.lang.Class requiredType = java.lang.Class.forName("com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig",
                    false, contextClassLoader);
            // Index 2 is the zero-based position of DatabaseConfig in that parameter list.
            // FixedValueSupplier returns the same provider object to every create call.
            this.injectProviderSupplier3 = new FixedValueSupplier(new CurrentInjectionPointProvider(this,
                    beanSupplier, requiredType, Qualifiers.IP_DEFAULT_QUALIFIERS, injectionPointAnnotations, targetConstructor, 2, false));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public com.melrinia.transporter.cdcwriter.task.configtask.command.CommandPublishDbInfo create(CreationalContext context) {
        try {
            // The three lookups run in constructor-argument order, each with its own child
            // context, so every dependency is released together with the parent context.
            InjectableReferenceProvider reference = (InjectableReferenceProvider) injectProviderSupplier1.get();
            CreationalContextImpl childContext = CreationalContextImpl.child(reference, context);
            java.lang.Object defaultApi = reference.get(childContext);

            InjectableReferenceProvider reference2 = (InjectableReferenceProvider) injectProviderSupplier2.get();
            CreationalContextImpl childContext2 = CreationalContextImpl.child(reference2, context);
            java.lang.Object dbInfoHandler = reference2.get(childContext2);

            // This provider also carries the injection point, so whatever supplies DatabaseConfig
            // can read it during this call.
            InjectableReferenceProvider reference3 = (InjectableReferenceProvider) injectProviderSupplier3.get();
            CreationalContextImpl childContext3 = CreationalContextImpl.child(reference3, context);
            java.lang.Object databaseConfig = reference3.get(childContext3);

            // The casts must follow the constructor's parameter order: DefaultApi, DbInfoHandler,
            // then DatabaseConfig.
            return new CommandPublishDbInfo((DefaultApi) defaultApi, (DbInfoHandler) dbInfoHandler, (DatabaseConfig) databaseConfig);
        } catch (Exception e) {
            // Runtime exceptions propagate as they are. Checked exceptions become
            // CreationException.
            if (e instanceof RuntimeException runtimeException) {
                throw runtimeException;
            }
            throw new CreationException(e);
        }
    }

    @Override
    public java.lang.Object get() {
        // The bean object itself is the value this Supplier returns.
        return this;
    }

    @Override
    public com.melrinia.transporter.cdcwriter.task.configtask.command.CommandPublishDbInfo get(CreationalContext ctx) {
        // The creational context is ignored. Every caller gets the same proxy, which looks up the
        // live instance itself.
        return proxy();
    }

    @Override
    public java.lang.String getIdentifier() {
        return "jPbbx6J2d1u3ZaQF2T7lSOoIufc";
    }

    @Override
    public java.util.Set getTypes() {
        return types;
    }

    @Override
    public java.lang.Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public java.lang.Class getBeanClass() {
        return CommandPublishDbInfo.class;
    }

    @Override
    public boolean isSuppressed() {
      return false;
    }

    @Override
    public boolean equals(Object o) {
       if(this == o) return true;
       if(o == null) return false;
       if(!(o instanceof InjectableBean)) return false;
       // Equality rests only on the identifier, so any InjectableBean reporting this identifier is
       // equal to this one.
       return "jPbbx6J2d1u3ZaQF2T7lSOoIufc".equals(((InjectableBean)
         o).getIdentifier());
    }

    @Override
    public int hashCode() {
       // The fixed value keeps hashing consistent with equality by one fixed identifier.
       return -1939584622;
    }

    @Override
    public java.lang.String toString() {
        return Beans.toString(this);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
