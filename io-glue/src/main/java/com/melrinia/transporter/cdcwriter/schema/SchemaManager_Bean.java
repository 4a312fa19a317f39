/*
 * Registers SchemaManager with the ArC container and builds it from six collaborators, each
 * fetched through its own supplier. Resolution runs in constructor parameter order: DdlReceiver,
 * DefaultApi, DatabaseManager, DatabaseConfig, DbInfoManager and SqlParserFactory. Only the
 * DatabaseConfig supplier is wrapped, so that its provider knows which constructor parameter it
 * fills. get(ctx) hands out one lazily built client proxy instead of the instance, and equality
 * rests on the fixed identifier.
 */
package com.melrinia.transporter.cdcwriter.schema;

import com.melrinia.transporter.cdcwriter.db.DatabaseManager;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.data.DbInfoManager;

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

/**
 * Application-scoped bean for {@link SchemaManager}, handed out through a client proxy.
 */
public class SchemaManager_Bean implements InjectableBean, Supplier {

    /**
     * SchemaManager and Object only, so lookups by any supertype or interface of SchemaManager
     * will not find this bean.
     */
    private final Set types;
    private volatile SchemaManager_ClientProxy proxy;
    private final Supplier injectProviderSupplier1;
    private final Supplier injectProviderSupplier2;
    private final Supplier injectProviderSupplier3;
    private final Supplier injectProviderSupplier4;
    private final Supplier injectProviderSupplier5;
    private final Supplier injectProviderSupplier6;

    /**
     * The volatile field is read once into a local, so the check and the return agree on one
     * reference.
     */
    private SchemaManager_ClientProxy proxy() {
        SchemaManager_ClientProxy proxy = this.proxy;

        if (proxy == null) {
            proxy = new SchemaManager_ClientProxy("hmZrm43o5wbF8guI6n-HSWrigc4");
            this.proxy = proxy;
        }

        return proxy;
    }

    public SchemaManager_Bean(
        Supplier injectProviderSupplier1,
        Supplier injectProviderSupplier2,
        Supplier injectProviderSupplier3,
        Supplier databaseConfigProviderSupplier,
        Supplier injectProviderSupplier5,
        Supplier injectProviderSupplier6) {

        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Class beanClass = Class.forName("com.melrinia.transporter.cdcwriter.schema.SchemaManager", false, classLoader);
            this.types = Sets.of(beanClass, Object.class);
            // Suppliers one to three and five to six are kept as given; their providers get no
            // injection-point details.
            this.injectProviderSupplier1 = injectProviderSupplier1;
            this.injectProviderSupplier2 = injectProviderSupplier2;
            this.injectProviderSupplier3 = injectProviderSupplier3;

            // DatabaseConfig is the fourth constructor parameter (index 3)
            Set annotations = Set.of();
            // The parameter classes must match the SchemaManager constructor exactly; a mismatch
            // fails here and is rethrown from the constructor of this bean.
            Constructor constructor = Reflections.findConstructor(
                SchemaManager.class,
                new Class[]{
                    DdlReceiver.class,
                    DefaultApi.class,
                    DatabaseManager.class,
                    DatabaseConfig.class,
                    DbInfoManager.class,
                    SqlParserFactory.class
                }
            );
            Class configClass = Class.forName("com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig", false, classLoader);
            // FixedValueSupplier keeps returning one provider, which carries this bean, the
            // DatabaseConfig type, the default qualifiers, no annotations, and the constructor
            // with index 3.
            this.injectProviderSupplier4 = new FixedValueSupplier(
                new CurrentInjectionPointProvider(this, databaseConfigProviderSupplier, configClass, Qualifiers.IP_DEFAULT_QUALIFIERS, annotations, constructor, 3, false)
            );
            this.injectProviderSupplier5 = injectProviderSupplier5;
            this.injectProviderSupplier6 = injectProviderSupplier6;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public SchemaManager create(CreationalContext ctx) {
        try {
            // Each dependency gets its own child context under ctx, so all six references belong
            // to this creation and can be released with it.
            InjectableReferenceProvider client = (InjectableReferenceProvider)this.injectProviderSupplier1.get();
            CreationalContextImpl childCtx = CreationalContextImpl.child(client, ctx);
            Object ddlReceiver = client.get(childCtx);

            client = (InjectableReferenceProvider)this.injectProviderSupplier2.get();
            childCtx = CreationalContextImpl.child(client, ctx);
            Object defaultApi = client.get(childCtx);

            client = (InjectableReferenceProvider)this.injectProviderSupplier3.get();
            childCtx = CreationalContextImpl.child(client, ctx);
            Object databaseManager = client.get(childCtx);

            client = (InjectableReferenceProvider)this.injectProviderSupplier4.get();
            childCtx = CreationalContextImpl.child(client, ctx);
            Object databaseConfig = client.get(childCtx);

            client = (InjectableReferenceProvider)this.injectProviderSupplier5.get();
            childCtx = CreationalContextImpl.child(client, ctx);
            Object dbInfoManager = client.get(childCtx);

            client = (InjectableReferenceProvider)this.injectProviderSupplier6.get();
            childCtx = CreationalContextImpl.child(client, ctx);
            Object sqlParserFactory = client.get(childCtx);

            // A supplier that yields an object of the wrong type fails here with a
            // ClassCastException, which passes through the catch below unwrapped.
            return new SchemaManager((DdlReceiver)ddlReceiver, (DefaultApi)defaultApi, (DatabaseManager)databaseManager, (DatabaseConfig)databaseConfig, (DbInfoManager)dbInfoManager, (SqlParserFactory)sqlParserFactory);
        } catch (Exception e) {
            // Only checked exceptions are wrapped in CreationException; runtime ones are rethrown
            // as they are.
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
    public SchemaManager get(CreationalContext ctx) {
        // Returns the proxy, not a SchemaManager built on the spot.
        return proxy();
    }

    @Override
    public String getIdentifier() {
        return "hmZrm43o5wbF8guI6n-HSWrigc4";
    }

    public Set getTypes() {
        return this.types;
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return SchemaManager.class;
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
            // Two beans are equal when their identifiers match, whatever their object identity.
            return isBean ? "hmZrm43o5wbF8guI6n-HSWrigc4".equals(((InjectableBean)other).getIdentifier()) : false;
        }
    }

    @Override
    public int hashCode() {
        // A fixed value stays consistent with an equals that depends only on the constant
        // identifier.
        return 1200713569;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to T lets a checked Throwable leave without being declared.
        throw (T)t;
    }
}
