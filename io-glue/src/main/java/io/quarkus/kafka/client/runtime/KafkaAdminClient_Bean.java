/*
 * Registers KafkaAdminClient with the Arc container as an application-scoped bean with types
 * KafkaAdminClient and Object. create constructs the client, injects its config field from the
 * provider given at construction, and then calls init. destroy calls stop on the unwrapped
 * instance and releases its creational context. Injection points get one lazily built client proxy
 * that reaches the real instance through the application context. As a result, create runs when
 * that context first needs an instance, not when the bean is looked up.
 */
package io.quarkus.kafka.client.runtime;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.UncaughtExceptions;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.jboss.logging.Logger;

public class KafkaAdminClient_Bean implements InjectableBean<KafkaAdminClient>, Supplier {

    private final Set<Type> types;

    /**
     * Cached proxy, made on first use. It is volatile so other threads see it fully built; a race
     * may build two, but both wrap the same identifier.
     */
    private volatile KafkaAdminClient_ClientProxy proxy;

    private KafkaAdminClient_ClientProxy proxy() {
        KafkaAdminClient_ClientProxy local = proxy;
        if (local == null) {
            local = new KafkaAdminClient_ClientProxy("ou2f3xgO1wuSgp_WNxOwuvnb9VU");
            proxy = local;
        }
        return local;
    }

    /**
     * Supplies the provider for the Map<String, Object> injected into KafkaAdminClient.config. The
     * supplier is called only inside create, never in the constructor.
     */
    private final Supplier<InjectableReferenceProvider<Map<String, Object>>> configSupplier;

    public KafkaAdminClient_Bean(Supplier<InjectableReferenceProvider<Map<String, Object>>> configSupplier) {
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            Class<?> unused1 = null;
            Class<?> adminClientClass = Class.forName("io.quarkus.kafka.client.runtime.KafkaAdminClient", false, contextClassLoader);
            Class<?> unused2 = null;
            Class<?> objectClass = Object.class;
            types = Sets.of(adminClientClass, objectClass);
            this.configSupplier = configSupplier;
        } catch (Throwable fail) {
            throw rethrow(fail);
        }
    }

    @Override
    public KafkaAdminClient create(CreationalContext<KafkaAdminClient> creationalContext) {
        try {
            KafkaAdminClient instance = new KafkaAdminClient();
            try {
                // The map is fetched with a child of the client's creational context, so dependent
                // objects made for it are released together with this client.
                InjectableReferenceProvider<Map<String, Object>> referenceProvider = configSupplier.get();
                instance.config = referenceProvider.get(CreationalContextImpl.child(referenceProvider, creationalContext));
            } catch (RuntimeException e) {
                // The wrapper names the config field in its message. The outer catch then rethrows
                // it unchanged because it is already a RuntimeException.
                throw new RuntimeException(
                        "Error injecting " + "java.util.Map<java.lang.String, java.lang.Object> io.quarkus.kafka.client.runtime.KafkaAdminClient.config",
                        e);
            }
            // init runs only after config is set, so it can rely on the injected map. An exception
            // thrown by init propagates out of create.
            instance.init();
            return instance;
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new CreationException(e);
        }
    }

    @Override
    public void destroy(KafkaAdminClient instance, CreationalContext<KafkaAdminClient> creationalContext) {
        try {
            // stop runs before the creational context is released. If stop throws, release is
            // skipped and the error is only logged, not rethrown.
            ClientProxy.unwrap(instance).stop();
            creationalContext.release();
        } catch (Throwable t) {
            Logger logger = UncaughtExceptions.LOGGER;
            // With debug off, only the throwable's toString is appended to the message. With debug
            // on, the full stack trace is logged as well.
            if (!logger.isDebugEnabled()) {
                logger.error(
                        "Error occurred while destroying instance of CLASS bean [types=[io.quarkus.kafka.client.runtime.KafkaAdminClient, java.lang.Object], qualifiers=[@Any, @Default], target=io.quarkus.kafka.client.runtime.KafkaAdminClient]"
                                + ": " + t);
            } else {
                logger.error(
                        "Error occurred while destroying instance of CLASS bean [types=[io.quarkus.kafka.client.runtime.KafkaAdminClient, java.lang.Object], qualifiers=[@Any, @Default], target=io.quarkus.kafka.client.runtime.KafkaAdminClient]",
                        t);
            }
        }
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public KafkaAdminClient get(CreationalContext<KafkaAdminClient> creationalContext) {
        // Every caller shares this one proxy, and the real client is created only when a method is
        // first called through it.
        return proxy();
    }

    @Override
    public String getIdentifier() {
        return "ou2f3xgO1wuSgp_WNxOwuvnb9VU";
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
    public Class<?> getBeanClass() {
        return KafkaAdminClient.class;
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
        // Any InjectableBean that reports this identifier is treated as equal.
        return "ou2f3xgO1wuSgp_WNxOwuvnb9VU".equals(bean.getIdentifier());
    }

    @Override
    public int hashCode() {
        // Constant hash, independent of state.
        return 217252453;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets a checked throwable escape the constructor as it is.
        throw (T) thrown;
    }

}
