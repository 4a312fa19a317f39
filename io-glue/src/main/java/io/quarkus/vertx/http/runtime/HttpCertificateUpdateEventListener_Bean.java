/*
 * Describes the singleton bean for HttpCertificateUpdateEventListener to the container: its
 * identifier, scope, types and class, and how to construct it. The container calls create to build
 * the instance, and get(CreationalContext) looks up the active singleton context, which returns
 * the existing instance or creates one. Beans are equal when their identifiers match.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.inject.Singleton;

import java.util.Set;
import java.util.function.Supplier;

public class HttpCertificateUpdateEventListener_Bean implements InjectableBean, Supplier {

    /**
     * Holds the listener class and Object, the two types the bean can be injected as.
     */
    private final Set types;

    public HttpCertificateUpdateEventListener_Bean() {
        try {
            // Loads the class by name through the context class loader, with initialization off.
            this.types = Sets.of(Class.forName("io.quarkus.vertx.http.runtime.HttpCertificateUpdateEventListener",
                    false, Thread.currentThread().getContextClassLoader()), Object.class);
        } catch (Throwable undeclared$) {
            // Any failure while loading is rethrown unchanged, even though it is checked.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public String getIdentifier() {
        // The same identifier appears as the observer's declaring-bean identifier, which ties the
        // two together.
        return "EkMzsm_gmCE92NIJ57LNE_YW7g0";
    }

    @Override
    public Class getScope() {
        return Singleton.class;
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Class getBeanClass() {
        return HttpCertificateUpdateEventListener.class;
    }

    @Override
    public boolean isSuppressed() {
        return false;
    }

    @Override
    public HttpCertificateUpdateEventListener create(CreationalContext creationalContext) {
        try {
            return new HttpCertificateUpdateEventListener();
        } catch (Exception e) {
            if (e instanceof RuntimeException runtimeException) {
                throw runtimeException;
            }
            throw new CreationException(e);
        }
    }

    @Override
    public Object get() {
        // Returns the bean itself, so it can be handed out as a Supplier of itself, the shape the
        // observer's constructor accepts.
        return this;
    }

    @Override
    public HttpCertificateUpdateEventListener get(CreationalContext creationalContext) {
        ArcContainer container = Arc.requireContainer();
        Context context = container.getActiveContext(Singleton.class);
        // Ignores the creationalContext argument and passes a fresh one to the singleton context,
        // which creates the instance only if none exists.
        return (HttpCertificateUpdateEventListener) context.get(this, new CreationalContextImpl(this));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof InjectableBean)) {
            return false;
        }
        // Equality depends only on the identifier, so any InjectableBean with the same identifier
        // counts as equal.
        return getIdentifier().equals(((InjectableBean) obj).getIdentifier());
    }

    @Override
    public int hashCode() {
        // A constant hash is consistent with equals, because beans that compare equal get the same
        // value.
        return 125102792;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
