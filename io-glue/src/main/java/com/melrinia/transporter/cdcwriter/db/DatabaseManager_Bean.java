/*
 * Describes the application-scoped DatabaseManager bean to the ArC container: its types, scope,
 * identity and how to build it. The container calls create, which pulls a DatabaseConfig and then
 * a DbInfoManager from the two provider suppliers and passes them to the DatabaseManager
 * constructor. Injection points receive get(context), which hands out a client proxy kept in a
 * volatile field rather than the instance itself. That proxy finds the real instance in the
 * application context on every call.
 */
package com.melrinia.transporter.cdcwriter.db;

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

// CHECKSTYLE_OFF:all
public class DatabaseManager_Bean
        implements
        InjectableBean
        ,
        Supplier {
    
    /**
     * Bean types used for type-safe resolution; only DatabaseManager and Object match this bean.
     */
    private final Set types;
    private volatile DatabaseManager_ClientProxy proxy;
    
    /**
     * Builds the client proxy on first use and stores it in the volatile field. The field is read
     * once into a local, so the null check and the return see the same value. The proxy resolves
     * the bean by the same identifier that getIdentifier returns.
     */
    private DatabaseManager_ClientProxy proxy() {
        DatabaseManager_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new DatabaseManager_ClientProxy("S3ZWLO95uLLE0bhFRd7IMLQZE4U");
            this.proxy = proxy;
        }
        return proxy;
    }
    private final Supplier injectProviderSupplier1;
    private final Supplier injectProviderSupplier2;
    
    /**
     * The first supplier yields the provider for the DatabaseConfig argument and the second the
     * provider for the DbInfoManager argument, matching the order in which create uses them. Any
     * failure here, including ClassNotFoundException, is rethrown as is through rethrow rather
     * than wrapped.
     */
    public DatabaseManager_Bean(Supplier injectProviderSupplier1,Supplier injectProviderSupplier2) {
    try {
        ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
        Object unused1 = null;
        // Loaded with initialize set to false, so looking up the class for the type set does not
        // run its static initializers.
        Class beanType = Class.forName("com.melrinia.transporter.cdcwriter.db.DatabaseManager", false, contextClassLoader);
        Object unused2 = null;
        Class objectType = Object.class;
        types = Sets.of(new Object[] {beanType, objectType});
        Set qualifiers = Set.of();
        // Locates the two-argument DatabaseManager constructor so the DatabaseConfig provider can
        // be told which parameter it fills; the index 0 below refers to its first parameter.
        Constructor constructor = Reflections.findConstructor(com.melrinia.transporter.cdcwriter.db.DatabaseManager.class, new Class[] {com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig.class, com.melrinia.transporter.commonlib.data.DbInfoManager.class});
        Object unused3 = null;
        Class configType = Class.forName("com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig", false, contextClassLoader);
        // Wraps the DatabaseConfig provider so that, while it produces a value, the current
        // injection point is reported as parameter 0 of that constructor with default qualifiers;
        // the DbInfoManager provider is stored as given.
        this.injectProviderSupplier1 = new FixedValueSupplier(new CurrentInjectionPointProvider((InjectableBean)this, injectProviderSupplier1, configType, Qualifiers.IP_DEFAULT_QUALIFIERS, qualifiers, constructor, 0, false));
        this.injectProviderSupplier2 = injectProviderSupplier2;
    } catch (Throwable thrown) {
        throw rethrow(thrown);
    }
    }
    
    /**
     * Called by the container when the application context needs a new instance. Each dependency
     * gets a child of the given creational context, so objects created for it are tied to this
     * bean's creation. DatabaseConfig is resolved before DbInfoManager, so a failure in the first
     * means the second is never requested.
     */
    public DatabaseManager create(CreationalContext context) {
    try {
        InjectableReferenceProvider provider = (InjectableReferenceProvider)injectProviderSupplier1.get();
        CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, (CreationalContext)context);
        Object databaseConfig = provider.get((CreationalContext)childContext);
        provider = (InjectableReferenceProvider)injectProviderSupplier2.get();
        childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, (CreationalContext)context);
        Object dbInfoManager = provider.get((CreationalContext)childContext);
        return (DatabaseManager)new com.melrinia.transporter.cdcwriter.db.DatabaseManager((com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig)databaseConfig, (com.melrinia.transporter.commonlib.data.DbInfoManager)dbInfoManager);
    } catch (Exception e) {
        if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
        }
        throw new CreationException(e);
    }
    }
    
    /**
     * Supplier view of this bean: returns the bean descriptor itself, not a DatabaseManager.
     */
    public Object get() {
        return this;
    }
    
    /**
     * Ignores the context and returns the client proxy; the real instance comes from create when
     * the application context has none yet.
     */
    public DatabaseManager get(CreationalContext context) {
        return proxy();
    }
    
    public String getIdentifier() {
        return "S3ZWLO95uLLE0bhFRd7IMLQZE4U";
    }
    
    public Set getTypes() {
        return types;
    }
    
    public Class getScope() {
        return ApplicationScoped.class;
    }
    
    public Class getBeanClass() {
        return DatabaseManager.class;
    }
    
    public boolean isSuppressed() {
        return false;
    }
    
    /**
     * Two beans are equal when their identifiers match, so any InjectableBean reporting the same
     * identifier string counts as this bean, whatever its class.
     */
    public boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
        } else if (other == null) {
            result = false;
        } else if (!(other instanceof InjectableBean)) {
            result = false;
        } else {
            InjectableBean otherBean = (InjectableBean)other;
            result = "S3ZWLO95uLLE0bhFRd7IMLQZE4U".equals(otherBean.getIdentifier());
        }
        return result;
    }
    
    /**
     * Returns a fixed constant that depends on no field, so the hash never changes over the bean's
     * lifetime.
     */
    public int hashCode() {
        return -841689538;
    }
    
    public String toString() {
        return Beans.toString(this);
    }
    
    // Rethrows the given throwable unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
