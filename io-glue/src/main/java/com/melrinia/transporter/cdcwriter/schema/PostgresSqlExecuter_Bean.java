/*
 * Registers PostgresSqlExecuter with the ArC container under both its own type and SqlExecuter. An
 * injection point typed as SqlExecuter can therefore resolve to it. create resolves a
 * DatabaseManager through the single supplier and passes it to the constructor. get(ctx) hands out
 * one lazily built client proxy instead of the instance, and equality rests on the fixed
 * identifier.
 */
package com.melrinia.transporter.cdcwriter.schema;

import com.melrinia.transporter.cdcwriter.db.DatabaseManager;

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

/**
 * Application-scoped bean for {@link PostgresSqlExecuter}, handed out through a client proxy.
 */
public class PostgresSqlExecuter_Bean implements InjectableBean, Supplier {

    /**
     * Holds SqlExecuter, PostgresSqlExecuter and Object; including SqlExecuter is what lets
     * lookups by that type find this bean.
     */
    private final Set types;
    private volatile PostgresSqlExecuter_ClientProxy proxy;
    private final Supplier injectProviderSupplier1;

    private PostgresSqlExecuter_ClientProxy proxy() {
        PostgresSqlExecuter_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            // Built on first use only; later calls reuse the reference held in the volatile field.
            proxy = new PostgresSqlExecuter_ClientProxy("YmnSA_hgfXYexKRqW9iw5BfXGYQ");
            this.proxy = proxy;
        }

        return proxy;
    }

    public PostgresSqlExecuter_Bean(Supplier injectProviderSupplier1) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // Loaded without static initialisation, only to serve as type keys.
            Class sqlExecuterClass = Class.forName("com.melrinia.transporter.cdcwriter.schema.SqlExecuter", false, classLoader);
            Class executerClass = Class.forName("com.melrinia.transporter.cdcwriter.schema.PostgresSqlExecuter", false, classLoader);
            this.types = Sets.of(sqlExecuterClass, executerClass, Object.class);
            this.injectProviderSupplier1 = injectProviderSupplier1;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public PostgresSqlExecuter create(CreationalContext ctx) {
        try {
            // The child context ties the DatabaseManager reference to this creation, so it can be
            // released along with the executer.
            InjectableReferenceProvider client = (InjectableReferenceProvider)this.injectProviderSupplier1.get();
            CreationalContextImpl childCtx = CreationalContextImpl.child(client, ctx);
            Object databaseManager = client.get(childCtx);
            return new PostgresSqlExecuter((DatabaseManager)databaseManager);
        } catch (Exception e) {
            // Unchecked exceptions, such as a failed cast, propagate as they are; checked ones are
            // wrapped in CreationException.
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new CreationException(e);
            }
        }
    }

    @Override
    public Object get() {
        // Yields the bean itself when used as a Supplier.
        return this;
    }

    @Override
    public PostgresSqlExecuter get(CreationalContext ctx) {
        // Returns the proxy, never a fresh executer.
        return proxy();
    }

    @Override
    public String getIdentifier() {
        return "YmnSA_hgfXYexKRqW9iw5BfXGYQ";
    }

    public Set getTypes() {
        return this.types;
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return PostgresSqlExecuter.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else {
            boolean isBean = other instanceof InjectableBean;
            // Identity is the identifier string alone.
            return isBean ? "YmnSA_hgfXYexKRqW9iw5BfXGYQ".equals(((InjectableBean)other).getIdentifier()) : false;
        }
    }

    @Override
    public int hashCode() {
        // Constant, matching an equals that depends only on the constant identifier.
        return 1881998346;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // Rethrows any Throwable unchecked by casting it to the type parameter.
        throw (T)t;
    }
}
