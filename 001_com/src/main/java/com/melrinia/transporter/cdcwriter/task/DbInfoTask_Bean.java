/*
 * Describes DbInfoTask to the ArC container as an application-scoped bean and builds it from five
 * injected dependencies. The constructor receives one supplier per DbInfoTask constructor
 * parameter, in parameter order, and wraps the first two so their providers can see the injection
 * point. Callers never get the object itself: get returns a lazily made DbInfoTask_ClientProxy.
 * The proxy asks the application context, which calls create when it holds no instance yet. create
 * delegates to doCreate, which resolves the five references in order and passes them to the
 * DbInfoTask constructor.
 */
package com.melrinia.transporter.cdcwriter.task;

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
import io.vertx.core.eventbus.EventBus;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Set;
import java.util.function.Supplier;

import org.melrinia.transporter_rw_service.DefaultApi;

public class DbInfoTask_Bean implements InjectableBean, Supplier {

    /**
     * Declared volatile so that a proxy written by one thread is fully visible to other threads
     * reading it in proxy().
     */
    private volatile DbInfoTask_ClientProxy proxy;
    private final Set types;
    private final Supplier injectProviderSupplier1;
    private final Supplier injectProviderSupplier2;
    private final Supplier injectProviderSupplier3;
    private final Supplier injectProviderSupplier4;
    private final Supplier injectProviderSupplier5;

    private DbInfoTask_ClientProxy proxy() {
        // The field is read once into a local. A race can build more than one proxy, but each
        // looks up the same bean and context, so whichever one is kept behaves the same.
        DbInfoTask_ClientProxy v = proxy;
        if (v == null) {
            v = new DbInfoTask_ClientProxy("lIcGbEKFdgDK8v36zLkCoF4cFWM");
            proxy = v;
        } return v;
    }

    public DbInfoTask_Bean(Supplier declaringProviderSupplier1,Supplier declaringProviderSupplier2,Supplier injectProviderSupplier3,Supplier injectProviderSupplier4,Supplier injectProviderSupplier5) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader(); Set types = Sets.of(Class.forName("com.melrinia.transporter.cdcwriter.task.DbInfoTask", false, classLoader), Object.class); this.types = types;
            // The five-argument signature matches the DbInfoTask constructor that doCreate calls,
            // and the Constructor object is kept as part of the injection point description.
            Constructor constructor = Reflections.findConstructor(DbInfoTask.class, new Class[] { com.melrinia.transporter.cdcwriter.task.TaskIntervalConfig.class,com.melrinia.transporter.cdcwriter.db.DatabaseConfig.class,org.melrinia.transporter_rw_service.DefaultApi.class,com.melrinia.transporter.cdcwriter.task.common.DbInfoHandler.class,io.vertx.core.eventbus.EventBus.class });
            // This is parameter 0, of type TaskIntervalConfig, with default qualifiers and no
            // extra annotations. CurrentInjectionPointProvider makes this injection point current
            // while the wrapped provider runs, and FixedValueSupplier returns that same wrapper on
            // every get.
            this.injectProviderSupplier1 = new FixedValueSupplier(new CurrentInjectionPointProvider(this,declaringProviderSupplier1,Class.forName("com.melrinia.transporter.cdcwriter.task.TaskIntervalConfig", false, classLoader),Qualifiers.IP_DEFAULT_QUALIFIERS,Collections.emptySet(),constructor,0,false));
            Constructor constructor1 = Reflections.findConstructor(DbInfoTask.class, new Class[] { com.melrinia.transporter.cdcwriter.task.TaskIntervalConfig.class,com.melrinia.transporter.cdcwriter.db.DatabaseConfig.class,org.melrinia.transporter_rw_service.DefaultApi.class,com.melrinia.transporter.cdcwriter.task.common.DbInfoHandler.class,io.vertx.core.eventbus.EventBus.class });
            // The same wrapping is applied to parameter 1, DatabaseConfig, while suppliers 3 to 5
            // are stored unwrapped.
            this.injectProviderSupplier2 = new FixedValueSupplier(new CurrentInjectionPointProvider(this,declaringProviderSupplier2,Class.forName("com.melrinia.transporter.cdcwriter.db.DatabaseConfig", false, classLoader),Qualifiers.IP_DEFAULT_QUALIFIERS,Collections.emptySet(),constructor1,1,false));
            this.injectProviderSupplier3 = injectProviderSupplier3;
            this.injectProviderSupplier4 = injectProviderSupplier4;
            this.injectProviderSupplier5 = injectProviderSupplier5;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public String getIdentifier() {
        return "lIcGbEKFdgDK8v36zLkCoF4cFWM";
    }

    public Object get() {
        return this;
    }

    private DbInfoTask doCreate(CreationalContext creationalContext) {
        // Each reference gets a child of the given creational context, so dependent objects made
        // for it are tied to this DbInfoTask and released with it.
        InjectableReferenceProvider _injectProvider1 = (InjectableReferenceProvider) injectProviderSupplier1.get();
        Object reference1 = _injectProvider1.get(CreationalContextImpl.child(_injectProvider1, creationalContext));
        InjectableReferenceProvider _injectProvider2 = (InjectableReferenceProvider) injectProviderSupplier2.get();
        Object reference2 = _injectProvider2.get(CreationalContextImpl.child(_injectProvider2, creationalContext));
        InjectableReferenceProvider _injectProvider3 = (InjectableReferenceProvider) injectProviderSupplier3.get();
        Object reference3 = _injectProvider3.get(CreationalContextImpl.child(_injectProvider3, creationalContext));
        InjectableReferenceProvider _injectProvider4 = (InjectableReferenceProvider) injectProviderSupplier4.get();
        Object reference4 = _injectProvider4.get(CreationalContextImpl.child(_injectProvider4, creationalContext));
        InjectableReferenceProvider _injectProvider5 = (InjectableReferenceProvider) injectProviderSupplier5.get();
        Object reference5 = _injectProvider5.get(CreationalContextImpl.child(_injectProvider5, creationalContext));
        // The casts follow parameter order, so reordering the suppliers or the references would
        // fail here with a ClassCastException.
        DbInfoTask dbInfoTask = new DbInfoTask((TaskIntervalConfig) reference1,(DatabaseConfig) reference2,(DefaultApi) reference3,(DbInfoHandler) reference4,(EventBus) reference5);
        return dbInfoTask;
    }

    public DbInfoTask create(CreationalContext creationalContext) {
        try {
            return doCreate(creationalContext);
        } catch (Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            }
            // Checked exceptions from a dependency or from the constructor become
            // CreationException, and runtime exceptions are rethrown as they are.
            throw new CreationException(ex);
        }
    }

    public DbInfoTask get(CreationalContext creationalContext) {
        // Returns the proxy, not an instance, so no DbInfoTask is built until a method is called
        // on the proxy.
        return proxy();
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return DbInfoTask.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof InjectableBean)
            return (getIdentifier().equals(((InjectableBean) obj).getIdentifier()));
        return false;
    }

    public int hashCode() {
        return 1307499234;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
