/*
 * Describes PostgreSQLAgroalConnectionConfigurer to the Arc container as an application-scoped
 * bean, with its bean types, its qualifiers (@Any plus JdbcDriver "postgresql"), its scope and a
 * fixed identifier. The constructor builds the type and qualifier sets once. create builds a real
 * instance with the no-arg constructor, but get(CreationalContext) returns a single, lazily built
 * client proxy instead. The proxy looks this bean up again by the same identifier, so
 * getIdentifier, equals and the string passed to the proxy constructor must stay identical.
 */
package io.quarkus.jdbc.postgresql.runtime;

import io.quarkus.agroal.runtime.JdbcDriver_ArcAnnotationLiteral;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.CreationException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

public class PostgreSQLAgroalConnectionConfigurer_Bean implements InjectableBean<PostgreSQLAgroalConnectionConfigurer>, Supplier {

    private final Set<Type> types;

    private final Set<Annotation> qualifiers;

    /**
     * Cached client proxy, built on first request. It is volatile so that a proxy written by one
     * thread is seen fully constructed by others.
     */
    private volatile PostgreSQLAgroalConnectionConfigurer_ClientProxy proxy;

    private PostgreSQLAgroalConnectionConfigurer_ClientProxy proxy() {
        PostgreSQLAgroalConnectionConfigurer_ClientProxy local = proxy;
        // Two threads racing here may each build a proxy, and the last write stays cached. Both
        // proxies wrap the same bean identifier, so either forwards to the same contextual
        // instance.
        if (local == null) {
            local = new PostgreSQLAgroalConnectionConfigurer_ClientProxy("bpC3m57_wcOmJxPtpxa4MZfCqIo");
            proxy = local;
        }
        return local;
    }

    public PostgreSQLAgroalConnectionConfigurer_Bean() {
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            Class<?> unused1 = null;
            // Passing false loads the class without running its static initializers, and it is
            // loaded through the thread's context class loader rather than this class's own
            // loader.
            Class<?> configurerClass = Class.forName("io.quarkus.jdbc.postgresql.runtime.PostgreSQLAgroalConnectionConfigurer", false,
                    contextClassLoader);
            Class<?> unused2 = null;
            Class<?> objectClass = Object.class;
            Class<?> unused3 = null;
            Class<?> agroalConfigurerClass = Class.forName("io.quarkus.agroal.runtime.AgroalConnectionConfigurer", false,
                    contextClassLoader);
            types = Sets.of(configurerClass, objectClass, agroalConfigurerClass);
            // Any lookup with @JdbcDriver("postgresql") matches this bean. Without that qualifier,
            // it could not be told apart from other AgroalConnectionConfigurer beans.
            qualifiers = Sets.of(Any.Literal.INSTANCE, new JdbcDriver_ArcAnnotationLiteral("postgresql"));
        } catch (Throwable fail) {
            // A failure such as ClassNotFoundException leaves the constructor unchanged and
            // unwrapped, even though no checked exception is declared.
            throw rethrow(fail);
        }
    }

    @Override
    public PostgreSQLAgroalConnectionConfigurer create(CreationalContext<PostgreSQLAgroalConnectionConfigurer> creationalContext) {
        try {
            return new PostgreSQLAgroalConnectionConfigurer();
        } catch (Exception e) {
            // Runtime exceptions pass through as they are, and only checked ones are wrapped in
            // CreationException.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new CreationException(e);
        }
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public PostgreSQLAgroalConnectionConfigurer get(CreationalContext<PostgreSQLAgroalConnectionConfigurer> creationalContext) {
        // Callers never receive a fresh instance here. The proxy asks the application context for
        // the contextual instance on each method call.
        return proxy();
    }

    @Override
    public String getIdentifier() {
        return "bpC3m57_wcOmJxPtpxa4MZfCqIo";
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Set<Annotation> getQualifiers() {
        return qualifiers;
    }

    @Override
    public Class<?> getBeanClass() {
        return PostgreSQLAgroalConnectionConfigurer.class;
    }

    @Override
    public boolean isSuppressed() {
        return false;
    }

    @Override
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
        InjectableBean<?> bean = (InjectableBean<?>) obj;
        // Equality rests only on the identifier, so any InjectableBean that reports the same
        // identifier counts as equal, whatever its class.
        return "bpC3m57_wcOmJxPtpxa4MZfCqIo".equals(bean.getIdentifier());
    }

    @Override
    public int hashCode() {
        // A fixed constant that does not depend on any instance state.
        return -1954904024;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged. Declaring
        // RuntimeException as the return type lets callers write "throw rethrow(...)", which shows
        // that the block ends there.
        throw (T) thrown;
    }

}
