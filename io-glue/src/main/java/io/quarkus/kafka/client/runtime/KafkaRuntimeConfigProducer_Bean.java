/*
 * Makes KafkaRuntimeConfigProducer a singleton bean of the Arc container, with types Object and
 * the producer class. No proxy is handed out. get asks the active Singleton context for the
 * instance, and that context calls create, a plain no-arg construction, only when it holds none
 * yet. The createKafkaRuntimeConfig producer bean obtains its declaring instance by calling get on
 * an InjectableBean of this type.
 */
package io.quarkus.kafka.client.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.inject.Singleton;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

public class KafkaRuntimeConfigProducer_Bean implements InjectableBean<KafkaRuntimeConfigProducer>, Supplier {

    private final Set<Type> types;

    public KafkaRuntimeConfigProducer_Bean() {
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            Class<?> unused1 = null;
            Class<?> objectClass = Object.class;
            Class<?> unused2 = null;
            // The class is loaded without initialization, through the context class loader.
            Class<?> producerClass = Class.forName("io.quarkus.kafka.client.runtime.KafkaRuntimeConfigProducer", false, contextClassLoader);
            types = Sets.of(objectClass, producerClass);
        } catch (Throwable fail) {
            throw rethrow(fail);
        }
    }

    @Override
    public KafkaRuntimeConfigProducer create(CreationalContext<KafkaRuntimeConfigProducer> creationalContext) {
        try {
            return new KafkaRuntimeConfigProducer();
        } catch (Exception e) {
            // Runtime exceptions from the constructor propagate as they are, and checked ones
            // become CreationException.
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
    public KafkaRuntimeConfigProducer get(CreationalContext<KafkaRuntimeConfigProducer> creationalContext) {
        // A new CreationalContextImpl is passed on every call, but the Singleton context uses it
        // only when it has to create the instance. Later calls return the stored one.
        return (KafkaRuntimeConfigProducer) Arc.requireContainer().getActiveContext(Singleton.class).get(this,
                new CreationalContextImpl<>(this));
    }

    @Override
    public String getIdentifier() {
        return "gH_E3c7EJhc6yswxO7p7a4DQBXM";
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return Singleton.class;
    }

    @Override
    public Class<?> getBeanClass() {
        return KafkaRuntimeConfigProducer.class;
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
        // Equality is decided by identifier alone, not by class.
        return "gH_E3c7EJhc6yswxO7p7a4DQBXM".equals(bean.getIdentifier());
    }

    @Override
    public int hashCode() {
        // Fixed hash that ignores state.
        return 70237079;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws the given throwable unchanged, checked or not.
        throw (T) thrown;
    }

}
