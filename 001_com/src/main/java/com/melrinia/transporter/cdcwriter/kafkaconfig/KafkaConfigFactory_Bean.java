/*
 * Describes the application-scoped KafkaConfigFactory bean to Quarkus ArC. Its only dependency is
 * an Instance of KafkaConfigProvider: the provider for it is set up once in the constructor, and
 * create resolves it and passes it to the KafkaConfigFactory constructor. get returns a lazily
 * built client proxy instead of a new factory. The bean is never suppressed and resolves only as
 * KafkaConfigFactory or Object.
 */
package com.melrinia.transporter.cdcwriter.kafkaconfig;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Instance;

import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

public class KafkaConfigFactory_Bean implements InjectableBean, Supplier {

    private final Set types;

    private volatile KafkaConfigFactory_ClientProxy proxy;

    /**
     * Yields the InstanceProvider that produces the Instance handed to the factory.
     */
    private final Supplier instanceSupplier;

    private KafkaConfigFactory_ClientProxy proxy() {
        KafkaConfigFactory_ClientProxy v = proxy;
        if (v == null) {
            // Lazily create the client proxy on first use
            v = new KafkaConfigFactory_ClientProxy("8E0Wb87XVi7AUJDeiTT75bDtJNc");
            proxy = v;
        }
        return v;
    }

    public KafkaConfigFactory_Bean() {
        try {
            ClassLoader tccl = Thread.currentThread().getContextClassLoader();
            Set paramTypes = Qualifiers.IP_DEFAULT_QUALIFIERS;
            // Both classes are loaded through the context class loader without initialization, and
            // together they form the required type Instance<KafkaConfigProvider>.
            Class paramClass = Class.forName("com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaConfigProvider", false, Thread.currentThread().getContextClassLoader());
            Class instanceParam = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl requiredType = new ParameterizedTypeImpl(instanceParam, new Type[]{paramClass}, null);
            Set annotations = Set.of();
            // Uses default qualifiers, no annotations and position 0, the factory constructor's
            // only parameter.
            InstanceProvider injectionProvider = new InstanceProvider(requiredType, paramTypes, null, annotations, null, 0, false);
            this.instanceSupplier = new FixedValueSupplier(injectionProvider);
            this.types = Sets.of(Object.class, Class.forName("com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaConfigFactory", false, tccl));
        } catch (Throwable t) {
            // rethrow never returns. The throw keeps the final fields definitely assigned and lets
            // checked errors escape without being wrapped.
            throw rethrow(t);
        }
    }

    @Override
    public String getIdentifier() {
        return "8E0Wb87XVi7AUJDeiTT75bDtJNc";
    }

    @Override
    public java.lang.Object get() {
        return this;
    }

    private KafkaConfigFactory doCreate(CreationalContext ctx) {
        InjectableReferenceProvider instanceHandle = (InjectableReferenceProvider) instanceSupplier.get();
        // Dependent objects made while resolving the Instance are tied to ctx and destroyed along
        // with the factory.
        CreationalContextImpl creationalContext7 = CreationalContextImpl.child(instanceHandle, ctx);
        Instance instanceHandle1 = (Instance) instanceHandle.get(creationalContext7);
        // Through the Instance the factory can look up KafkaConfigProvider beans at run time, such
        // as AwsProvider, whose types include that interface.
        KafkaConfigFactory kafkaConfigFactory = new KafkaConfigFactory(instanceHandle1);
        return kafkaConfigFactory;
    }

    public KafkaConfigFactory create(CreationalContext ctx) {
        try {
            return doCreate(ctx);
        } catch (Exception e) {
            // Unchecked exceptions propagate as they are; checked ones become a CreationException.
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new CreationException(e);
        }
    }

    public KafkaConfigFactory get(CreationalContext ctx) {
        // ctx is unused. Callers get the shared proxy, and the real factory is made only by
        // create.
        return proxy();
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public boolean isSuppressed() {
        // No condition is checked, so this bean stays available for injection.
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (obj instanceof InjectableBean) {
            InjectableBean other = (InjectableBean) obj;
            // Equality rests only on the identifier, which matches the fixed hashCode below.
            return "8E0Wb87XVi7AUJDeiTT75bDtJNc".equals(other.getIdentifier());
        } else {
            return false;
        }
    }

    public java.lang.Class getBeanClass() {
        return KafkaConfigFactory.class;
    }

    @Override
    public int hashCode() {
        return 1168829462;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
