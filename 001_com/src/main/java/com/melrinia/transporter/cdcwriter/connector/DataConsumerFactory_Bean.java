/*
 * Defines the application-scoped bean for DataConsumerFactory, which callers receive only as a
 * client proxy. The constructor stores one provider supplier for each parameter of the
 * seven-argument DataConsumerFactory constructor. It wraps the DatabaseConfig and ParquetConfig
 * suppliers so the current injection point is known while they resolve, and it builds an Instance
 * provider for FileDownloader lookups. When the real object is needed, create resolves the seven
 * providers in parameter order, each under a child creational context, and calls that constructor.
 * get returns the lazily built proxy, and identity rests on the fixed identifier string.
 */
package com.melrinia.transporter.cdcwriter.connector;

import com.melrinia.transporter.cdcwriter.bassink.deltatable.DeltaTableConvertorFactory;
import com.melrinia.transporter.cdcwriter.config.ParquetConfig;
import com.melrinia.transporter.cdcwriter.db.DatabaseConfig;
import com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl;
import com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaConfigFactory;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Instance;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Set;
import java.util.function.Supplier;

import org.melrinia.transporter_rw_service.DefaultApi;

public class DataConsumerFactory_Bean implements InjectableBean, Supplier {
    private final Set types;
    /**
     * Built on first use. The field is volatile so a proxy set by one thread is seen by others.
     */
    private volatile DataConsumerFactory_ClientProxy proxy;
    private final Supplier ipProviderSupplier1;
    private final Supplier ipProviderSupplier2;
    private final Supplier ipProviderSupplier3;
    private final Supplier ipProviderSupplier4;
    private final Supplier ipProviderSupplier5;
    private final Supplier ipProviderSupplier6;
    private final Supplier ipProviderSupplier7;

    private DataConsumerFactory_ClientProxy proxy() {
        // The field is read once into a local so the check and the return use the same reference.
        // The check is not locked, so concurrent first calls may each build a proxy, all of which
        // look the bean up by the same identifier.
        DataConsumerFactory_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            this.proxy = proxy = new DataConsumerFactory_ClientProxy("EQSg3FfiK_7L_yr8-Sarz2iGebs");
        }

        return proxy;
    }

    /**
     * The six suppliers arrive in the order of the DataConsumerFactory constructor parameters. The
     * seventh, the Instance of FileDownloader, is built here instead.
     */
    public DataConsumerFactory_Bean(Supplier databaseConfigDelegateSupplier, Supplier barrierProviderSupplier, Supplier kafkaConfigFactoryProviderSupplier, Supplier parquetConfigDelegateSupplier, Supplier convertorFactoryProviderSupplier, Supplier defaultApiProviderSupplier) {
        try {
            Thread thread = Thread.currentThread();
            ClassLoader classLoader = thread.getContextClassLoader();
            Set qualifiers1 = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Set annotations1 = Collections.emptySet();
            // Finds the exact constructor so the wrapped providers can report which constructor
            // and parameter they serve. A failed lookup is rethrown from the catch below.
            Constructor objConst = (Constructor) Reflections.findConstructor(DataConsumerFactory.class, new Class[]{DatabaseConfig.class, DistributedBarrierImpl.class, KafkaConfigFactory.class, ParquetConfig.class, DeltaTableConvertorFactory.class, DefaultApi.class, Instance.class});
            Class clz = Class.forName("com.melrinia.transporter.cdcwriter.db.DatabaseConfig", false, classLoader);
            // Position 0 is the DatabaseConfig parameter, so the injection point reported while
            // that value resolves names this argument.
            CurrentInjectionPointProvider invocation = new CurrentInjectionPointProvider(this, databaseConfigDelegateSupplier, clz, qualifiers1, annotations1, objConst, 0, false);

            this.ipProviderSupplier1 = new FixedValueSupplier(invocation);
            // The barrier and Kafka config factory suppliers are stored as given, with no
            // injection point wrapping.
            this.ipProviderSupplier2 = barrierProviderSupplier;
            this.ipProviderSupplier3 = kafkaConfigFactoryProviderSupplier;
            Set qualifiers5 = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Set annotations5 = Collections.emptySet();
            Constructor constructor = Reflections.findConstructor(DataConsumerFactory.class, new Class[]{DatabaseConfig.class, DistributedBarrierImpl.class, KafkaConfigFactory.class, ParquetConfig.class, DeltaTableConvertorFactory.class, DefaultApi.class, Instance.class});
            Class parentDelegateType = Class.forName("com.melrinia.transporter.cdcwriter.config.ParquetConfig", false, classLoader);
            // Index 3 is the ParquetConfig parameter, so the injection point in effect while
            // ParquetConfig resolves is this argument.
            CurrentInjectionPointProvider ipProvider4 = new CurrentInjectionPointProvider(this, parquetConfigDelegateSupplier, parentDelegateType, qualifiers5, annotations5, constructor, 3, false);

            this.ipProviderSupplier4 = new FixedValueSupplier(ipProvider4);
            this.ipProviderSupplier5 = convertorFactoryProviderSupplier;
            this.ipProviderSupplier6 = defaultApiProviderSupplier;

            Set qualifiers3 = Qualifiers.IP_DEFAULT_QUALIFIERS;
            // FileDownloader is the type argument, so lookups through the injected Instance select
            // FileDownloader beans.
            Type[] typeArguments = new Type[]{Class.forName("com.melrinia.transporter.cdcwriter.kafka.filedownloader.FileDownloader", false, Thread.currentThread().getContextClassLoader())};
            Class instanceClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl instanceType = new ParameterizedTypeImpl(instanceClass, typeArguments, (Type)null);
            Set instanceAnnotations = Set.of();
            // Index 6 ties this Instance to the last constructor argument, and the default
            // injection point qualifiers apply.
            InstanceProvider instanceProvider = new InstanceProvider(instanceType, qualifiers3, null, instanceAnnotations, null, 6, false);

            this.ipProviderSupplier7 = new FixedValueSupplier(instanceProvider);
            // The bean can be resolved only as Object or as DataConsumerFactory.
            this.types = Sets.of(new Object[]{Object.class, Class.forName("com.melrinia.transporter.cdcwriter.connector.DataConsumerFactory", false, classLoader)});
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        return "EQSg3FfiK_7L_yr8-Sarz2iGebs";
    }

    public Object get() {
        return this;
    }

    private DataConsumerFactory doCreate(CreationalContext creationalContext) {
        // Dependencies are resolved in constructor parameter order, 0 to 6. Each one gets its own
        // child context, which keeps whatever it creates linked to the factory's creational
        // context.
        Object provider1 = this.ipProviderSupplier1.get();
        CreationalContextImpl childCtx1 = CreationalContextImpl.child((InjectableReferenceProvider) provider1, creationalContext);
        Object databaseConfig = ((InjectableReferenceProvider) provider1).get(childCtx1);

        Object provider2 = this.ipProviderSupplier2.get();
        CreationalContextImpl childCtx2 = CreationalContextImpl.child((InjectableReferenceProvider) provider2, creationalContext);
        Object barrier = ((InjectableReferenceProvider) provider2).get(childCtx2);

        Object provider3 = this.ipProviderSupplier3.get();
        CreationalContextImpl childCtx3 = CreationalContextImpl.child((InjectableReferenceProvider) provider3, creationalContext);
        Object kafkaConfigFactory = ((InjectableReferenceProvider) provider3).get(childCtx3);

        Object provider4 = this.ipProviderSupplier4.get();
        CreationalContextImpl childCtx4 = CreationalContextImpl.child((InjectableReferenceProvider) provider4, creationalContext);
        Object parquetConfig = ((InjectableReferenceProvider) provider4).get(childCtx4);

        Object provider5 = this.ipProviderSupplier5.get();
        CreationalContextImpl childCtx5 = CreationalContextImpl.child((InjectableReferenceProvider) provider5, creationalContext);
        Object convertorFactory = ((InjectableReferenceProvider) provider5).get(childCtx5);

        Object provider6 = this.ipProviderSupplier6.get();
        CreationalContextImpl childCtx6 = CreationalContextImpl.child((InjectableReferenceProvider) provider6, creationalContext);
        Object defaultApi = ((InjectableReferenceProvider) provider6).get(childCtx6);

        Object provider7 = this.ipProviderSupplier7.get();
        CreationalContextImpl childCtx7 = CreationalContextImpl.child((InjectableReferenceProvider) provider7, creationalContext);
        Object fileDownloaders = ((InjectableReferenceProvider) provider7).get(childCtx7);

        // Each cast must match what its supplier yields. A mismatch fails here with
        // ClassCastException, which create passes through unchanged.
        return new DataConsumerFactory((DatabaseConfig) databaseConfig, (DistributedBarrierImpl) barrier, (KafkaConfigFactory) kafkaConfigFactory, (ParquetConfig) parquetConfig, (DeltaTableConvertorFactory) convertorFactory, (DefaultApi) defaultApi, (Instance) fileDownloaders);
    }

    /**
     * Runtime exceptions pass through unchanged, while checked ones are wrapped in
     * CreationException.
     */
    public DataConsumerFactory create(CreationalContext creationalContext) {
        try {
            return this.doCreate(creationalContext);
        } catch (Exception ex) {
            if (ex instanceof RuntimeException) {
                throw ex;
            } else {
                throw new CreationException((Throwable) ex);
            }
        }
    }

    /**
     * Always hands out the shared proxy rather than a new instance. The proxy reaches the real
     * object through the application context.
     */
    public DataConsumerFactory get(CreationalContext creationalContext) {
        return this.proxy();
    }

    public Set<Type> getTypes() {
        return this.types;
    }

    /**
     * Application scope gives one shared instance, which is reached through the proxy.
     */
    public Class<? extends Annotation> getScope() {
        return ApplicationScoped.class;
    }

    public Class<?> getBeanClass() {
        return DataConsumerFactory.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    /**
     * Equal to any InjectableBean that reports the same identifier.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other != null) {
                if (other instanceof InjectableBean) {
                    return "EQSg3FfiK_7L_yr8-Sarz2iGebs".equals(((InjectableBean)other).getIdentifier());
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public int hashCode() {
        return -1087988470;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
      // Throws the given throwable as it is, checked or not. The declared return type exists only
      // so the constructor's catch can write throw rethrow(t).
      throw (T) t;
    }
}
