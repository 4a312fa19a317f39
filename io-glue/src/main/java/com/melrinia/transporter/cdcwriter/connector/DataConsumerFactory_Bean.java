/*
 * Quarkus ArC bean that produces the application-scoped DataConsumerFactory. The constructor takes
 * providers for the factory's nine constructor parameters and its pollDuration field. It wraps the
 * providers for pollDuration, ParquetConfig and DatabaseConfig in CurrentInjectionPointProvider so
 * each lookup knows its injection point, and it builds the Instance<FileTransferHandler> provider
 * itself. create() resolves the nine arguments in parameter order, calls the constructor, then
 * injects pollDuration. get(creationalContext) never creates anything; it returns the client
 * proxy, which reaches the real instance through the application context.
 */
package com.melrinia.transporter.cdcwriter.connector;

import com.melrinia.transporter.cdcwriter.bassink.deltatable.DeltaTableConvertorFactory;
import com.melrinia.transporter.cdcwriter.config.ParquetConfig;
import com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl;
import com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager;
import com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaConfigFactory;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig;
import com.melrinia.transporter.commonlib.data.ConnectorStatusManager;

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
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;
import org.melrinia.transporter_rw_service.DefaultApi;

/**
 * GENERATED SOURCE FILE
 */
public class DataConsumerFactory_Bean implements InjectableBean, Supplier {

    private  final Set types;
    /**
     * volatile, so a proxy built by one thread is seen fully by other threads.
     */
    private  volatile DataConsumerFactory_ClientProxy proxy;
    private  final Supplier injectProviderSupplier1 ;
    private  final Supplier injectProviderSupplier2 ;
    private  final Supplier injectProviderSupplier3 ;
    private  final Supplier injectProviderSupplier4 ;
    private  final Supplier injectProviderSupplier5 ;
    private  final Supplier injectProviderSupplier6 ;
    private  final Supplier injectProviderSupplier7 ;
    private  final Supplier injectProviderSupplier8 ;
    private  final Supplier injectProviderSupplier9 ;
    private  final Supplier injectProviderSupplier10 ;

    @Override
    public java.lang.Class getScope() {
        return ApplicationScoped.class;
    }

    private DataConsumerFactory_ClientProxy proxy() {
        // Lazy initialization without a lock: two threads may each build a proxy, and either one
        // serves, because both resolve the bean by the same identifier.
        DataConsumerFactory_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new DataConsumerFactory_ClientProxy("Mf2T1S_aAp8dkmrhsVkgDrOmkDs");
            this.proxy = proxy;
        }
        return proxy;
    }

    public DataConsumerFactory_Bean(Supplier injectProviderSupplier1, Supplier injectProviderSupplier2, Supplier injectProviderSupplier3, Supplier injectProviderSupplier4, Supplier injectProviderSupplier5, Supplier injectProviderSupplier6, Supplier injectProviderSupplier8, Supplier injectProviderSupplier9, Supplier injectProviderSupplier10) {
        try {
            types = Sets.of(Object.class, Class.forName("com.melrinia.transporter.cdcwriter.connector.DataConsumerFactory", false, Thread.currentThread().getContextClassLoader()));

            Set qualifiers1 = new HashSet();
            // These are the qualifiers for the poll duration lookup: the config property named
            // consumer.poll.duration with the given default string.
            qualifiers1.add(new ConfigProperty_ArcAnnotationLiteral("consumer.poll.duration","org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));

            Set qualifiers2 = new HashSet();
            // These are the annotations reported for the field injection point: the same config
            // property plus @Inject.
            qualifiers2.add(new ConfigProperty_ArcAnnotationLiteral("consumer.poll.duration","org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
            qualifiers2.add(InjectLiteral.INSTANCE);
            // Field injection point for pollDuration of type int; position -1 marks it as a field
            // rather than a constructor parameter.
            this.injectProviderSupplier1 = new FixedValueSupplier(new CurrentInjectionPointProvider(this, injectProviderSupplier1, int.class, qualifiers1, qualifiers2, Reflections.findField(DataConsumerFactory.class, "pollDuration"), -1, false));
            this.injectProviderSupplier2 = injectProviderSupplier2;
            this.injectProviderSupplier3 = injectProviderSupplier3;
            // ParquetConfig is constructor parameter index 2 (0 DistributedBarrierImpl, 1
            // KafkaConfigFactory, 2 ParquetConfig). The type list given to findConstructor must
            // match the constructor's signature.
            this.injectProviderSupplier4 = new FixedValueSupplier(new CurrentInjectionPointProvider(this, injectProviderSupplier4, Class.forName("com.melrinia.transporter.cdcwriter.config.ParquetConfig", false, Thread.currentThread().getContextClassLoader()), Qualifiers.IP_DEFAULT_QUALIFIERS, Set.of(), Reflections.findConstructor(DataConsumerFactory.class, DistributedBarrierImpl.class, KafkaConfigFactory.class, ParquetConfig.class, DeltaTableConvertorFactory.class, DefaultApi.class, Instance.class, DatabaseConfig.class, ConnectorStatusManager.class, TableRowStatManager.class), 2, false));
            this.injectProviderSupplier5 = injectProviderSupplier5;
            this.injectProviderSupplier6 = injectProviderSupplier6;
            // Instance<FileTransferHandler> for parameter index 5, with default qualifiers, is
            // built here rather than passed in as a constructor argument.
            this.injectProviderSupplier7 = new FixedValueSupplier(new InstanceProvider(new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), new Type[]{Class.forName("com.melrinia.transporter.cdcwriter.kafka.filedownloader.FileTransferHandler", false, Thread.currentThread().getContextClassLoader())}, null), Qualifiers.IP_DEFAULT_QUALIFIERS, null, Set.of(), null, 5, false));
            // DatabaseConfig is parameter index 6, after DeltaTableConvertorFactory, DefaultApi
            // and Instance.
            this.injectProviderSupplier8 = new FixedValueSupplier(new CurrentInjectionPointProvider(this, injectProviderSupplier8, Class.forName("com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig", false, Thread.currentThread().getContextClassLoader()), Qualifiers.IP_DEFAULT_QUALIFIERS, Set.of(), Reflections.findConstructor(DataConsumerFactory.class, DistributedBarrierImpl.class, KafkaConfigFactory.class, ParquetConfig.class, DeltaTableConvertorFactory.class, DefaultApi.class, Instance.class, DatabaseConfig.class, ConnectorStatusManager.class, TableRowStatManager.class), 6, false));
            this.injectProviderSupplier9 = injectProviderSupplier9;
            this.injectProviderSupplier10 = injectProviderSupplier10;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public DataConsumerFactory create(CreationalContext creationalContext) {
        try {
            // Suppliers 2 to 10 feed constructor parameters 0 to 8 in order. Each dependency gets
            // a child of the given creational context, so its dependent objects belong to this
            // creation.
            InjectableReferenceProvider provider1 = (InjectableReferenceProvider) injectProviderSupplier2.get();
            Object injectProviderDep = provider1.get(CreationalContextImpl.child(provider1,creationalContext));
            InjectableReferenceProvider provider2 = (InjectableReferenceProvider) injectProviderSupplier3.get();
            Object injectProviderDep2 = provider2.get(CreationalContextImpl.child(provider2,creationalContext));
            InjectableReferenceProvider provider3 = (InjectableReferenceProvider) injectProviderSupplier4.get();
            Object injectProviderDep3 = provider3.get(CreationalContextImpl.child(provider3,creationalContext));
            InjectableReferenceProvider provider4 = (InjectableReferenceProvider) injectProviderSupplier5.get();
            Object injectProviderDep4 = provider4.get(CreationalContextImpl.child(provider4,creationalContext));
            InjectableReferenceProvider provider5 = (InjectableReferenceProvider) injectProviderSupplier6.get();
            Object injectProviderDep5 = provider5.get(CreationalContextImpl.child(provider5,creationalContext));
            InjectableReferenceProvider provider6 = (InjectableReferenceProvider) injectProviderSupplier7.get();
            Object injectProviderDep6 = provider6.get(CreationalContextImpl.child(provider6,creationalContext));
            InjectableReferenceProvider provider7 = (InjectableReferenceProvider) injectProviderSupplier8.get();
            Object injectProviderDep7 = provider7.get(CreationalContextImpl.child(provider7,creationalContext));
            InjectableReferenceProvider provider8 = (InjectableReferenceProvider) injectProviderSupplier9.get();
            Object injectProviderDep8 = provider8.get(CreationalContextImpl.child(provider8,creationalContext));
            InjectableReferenceProvider provider9 = (InjectableReferenceProvider) injectProviderSupplier10.get();
            Object injectProviderDep9 = provider9.get(CreationalContextImpl.child(provider9,creationalContext));
            // The casts follow the constructor's parameter order. Changing that order means moving
            // the suppliers and the findConstructor indexes together.
            DataConsumerFactory instance = new DataConsumerFactory((DistributedBarrierImpl) injectProviderDep, (KafkaConfigFactory) injectProviderDep2, (ParquetConfig) injectProviderDep3, (DeltaTableConvertorFactory) injectProviderDep4, (DefaultApi) injectProviderDep5, (Instance) injectProviderDep6, (DatabaseConfig) injectProviderDep7, (ConnectorStatusManager) injectProviderDep8, (TableRowStatManager) injectProviderDep9);
            try {
                // pollDuration is set only after the constructor returns, so the constructor sees
                // the field's default value and not the configured one.
                InjectableReferenceProvider provider10 = (InjectableReferenceProvider) injectProviderSupplier1.get();
                Object injectProviderDep10 = provider10.get(CreationalContextImpl.child(provider10,creationalContext));
                // A null from the provider becomes 0, so the unboxing cast to int below cannot
                // throw; a null lookup result yields pollDuration 0.
                if(injectProviderDep10 == null) {
                    injectProviderDep10 = 0;
                }
                instance.pollDuration = (int) injectProviderDep10;
            } catch (RuntimeException e) {
                // The wrapper names the field, so a failed poll duration lookup can be traced to
                // it.
                throw new RuntimeException("Error injecting int com.melrinia.transporter.cdcwriter.connector.DataConsumerFactory.pollDuration", e);
            }

            return instance;
        } catch (Exception e) {
            // Runtime exceptions pass through unchanged; checked exceptions from any provider or
            // the constructor become CreationException.
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new CreationException(e);
            }
        }
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public DataConsumerFactory get(CreationalContext creationalContext) {
        // Returns the shared proxy rather than a new instance; calls made on it reach the instance
        // held by the application scope context.
        return proxy();
    }

    public String getIdentifier() {
        return "Mf2T1S_aAp8dkmrhsVkgDrOmkDs";
    }

    public Set getTypes() {
        return types;
    }

    public Class getBeanClass() {
        return DataConsumerFactory.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof InjectableBean)) {
            return false;
        }
        // Equality is by identifier, so any InjectableBean reporting this identifier counts as the
        // same bean.
        return "Mf2T1S_aAp8dkmrhsVkgDrOmkDs".equals(((InjectableBean)o).getIdentifier());
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, which depends only on the identifier.
        return 1418980445;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    /**
     * The generic cast is erased, so the original Throwable is thrown unchanged even when it is
     * checked, and the caller needs no throws clause.
     */
    private static  <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
