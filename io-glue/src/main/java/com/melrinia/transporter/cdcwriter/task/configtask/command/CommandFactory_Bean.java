/*
 * Describes the application-scoped CommandFactory bean to the container: its identifier, types and
 * scope, and how to build it. create makes a real CommandFactory from the CommandPublishDbInfo
 * reference that the injected supplier gives. get(ctx) returns one shared client proxy instead, so
 * callers reach the instance through the proxy, which asks the context for it on each call.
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

public class CommandFactory_Bean implements InjectableBean, Supplier {
   private final Set types;

    /**
     * volatile makes a proxy written by one thread visible to others. proxy() takes no lock, so
     * two threads may each build a proxy and the last write is kept. Both forward to the same bean
     * identifier.
     */
    private volatile com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory_ClientProxy proxy;

    private com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory_ClientProxy proxy() {
        com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            // This identifier must equal the one returned by getIdentifier, or the proxy would
            // resolve a different bean.
            proxy = new com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory_ClientProxy("HOzzIaOTcUZnenLMAFcniIitiwc");
            this.proxy = proxy;
        }
        return proxy;
    }

    private final java.util.function.Supplier injectProviderSupplier1;

    public CommandFactory_Bean(java.util.function.Supplier injectProviderSupplier1) {
        try {
            java.lang.ClassLoader contextClassLoader = java.lang.Thread.currentThread().getContextClassLoader();
            // The type is loaded through the context class loader without being initialized, and
            // is used only for the type set.
            java.lang.Class beanType = java.lang.Class.forName("com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory",
                    false, contextClassLoader);
            // The bean can be matched by CommandFactory or by Object.
            this.types = Sets.of(new Object[]{beanType, java.lang.Object.class});

            this.injectProviderSupplier1 = injectProviderSupplier1;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory create(CreationalContext context) {
        try {
            // The supplier is read when create runs, not in the constructor, so the provider is
            // resolved each time an instance is built.
            InjectableReferenceProvider reference = (InjectableReferenceProvider) injectProviderSupplier1.get();
            // The child context ties the dependency to the parent creational context, so it is
            // released together with that context.
            CreationalContextImpl childContext = CreationalContextImpl.child(reference, context);
            java.lang.Object commandPublishDbInfo = reference.get(childContext);

            return new CommandFactory((com.melrinia.transporter.cdcwriter.task.configtask.command.CommandPublishDbInfo) commandPublishDbInfo);
        } catch (Exception e) {
            // Runtime exceptions pass through unchanged. Checked ones are wrapped in
            // CreationException.
            if (e instanceof RuntimeException runtimeException) {
                throw runtimeException;
            }
            throw new CreationException(e);
        }
    }

    @Override
    public java.lang.Object get() {
        // Returning this lets the bean itself act as the Supplier that is handed to others.
        return this;
    }

    @Override
    public com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory get(CreationalContext ctx) {
        // The context is ignored: every caller gets the same proxy, not a new CommandFactory.
        return proxy();
    }

    @Override
    public java.lang.String getIdentifier() {
        return "HOzzIaOTcUZnenLMAFcniIitiwc";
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
        return CommandFactory.class;
    }

    @Override
    public boolean isSuppressed() {
      return false;
    }

    @Override
    public boolean equals(Object o) {
       // Any InjectableBean with the same identifier counts as equal, whatever its class.
       if(this == o) return true;
       if(o == null) return false;
       if(!(o instanceof InjectableBean)) return false;
       return "HOzzIaOTcUZnenLMAFcniIitiwc".equals(((InjectableBean)
         o).getIdentifier());
    }

    @Override
    public int hashCode() {
       // The fixed value keeps all instances of this class hashing alike, which fits equality by
       // one fixed identifier.
       return 1275508966;
    }

    @Override
    public java.lang.String toString() {
        return Beans.toString(this);
    }

    /**
     * The unchecked generic cast lets a checked Throwable leave the constructor without being
     * declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
