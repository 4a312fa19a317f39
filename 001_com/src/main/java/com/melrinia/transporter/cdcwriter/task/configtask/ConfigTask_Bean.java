/*
 * Registers ConfigTask with Quarkus ArC as an application-scoped bean. The constructor turns the
 * injected suppliers into providers, wrapping two config-property fields and three constructor
 * parameters in CurrentInjectionPointProvider so each provider knows its injection point. create
 * resolves the eleven constructor arguments in parameter order and builds ConfigTask, then sets
 * the cloudProvider and numConsumers fields. get returns a client proxy keyed by the identifier
 * instead of the instance.
 */
package com.melrinia.transporter.cdcwriter.task.configtask;

import com.melrinia.transporter.cdcwriter.connector.DataConsumerFactory;
import com.melrinia.transporter.cdcwriter.data.ConnectorStatusManager;
import com.melrinia.transporter.cdcwriter.data.DiscoveryInfo;
import com.melrinia.transporter.cdcwriter.db.DatabaseConfig;
import com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl;
import com.melrinia.transporter.cdcwriter.task.RegionConfig;
import com.melrinia.transporter.cdcwriter.task.TaskIntervalConfig;
import com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory;
import com.melrinia.transporter.cdcwriter.task.configtask.credentialrefresher.CredentialRefresherFactory;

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
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;
import org.melrinia.transporter_rw_service.DefaultApi;

public class ConfigTask_Bean implements InjectableBean, Supplier {

    private final Set types;

    private final Supplier defaultApiSupplier;

    private final Supplier discoveryInfoSupplier;

    private final Supplier databaseConfigSupplier;

    private final Supplier dataConsumerFactorySupplier;

    /**
     * Provider for the cloudProvider field, which is assigned after construction rather than
     * passed to the constructor, like numConsumersSupplier.
     */
    private final Supplier cloudProviderSupplier;

    private final Supplier credentialRefresherFactorySupplier;

    private final Supplier commandFactorySupplier;

    private final Supplier distributedBarrierSupplier;

    private final Supplier eventBusSupplier;

    private final Supplier regionConfigSupplier;

    private final Supplier taskIntervalConfigSupplier;

    private final Supplier numConsumersSupplier;

    private final Supplier connectorStatusManagerSupplier;

    /**
     * Client proxy built lazily by get and reused on later calls; volatile so a value stored by
     * one thread is visible to others.
     */
    private volatile ConfigTask_ClientProxy proxy;

    public String getIdentifier() {
        return "VTzcQWktGcEiBRBokvkxhwQuhaA";
    }

    /**
     * The parameters arrive in a different order from the fields and from the ConfigTask
     * constructor; each is wired by name below, so reordering here must keep those assignments
     * matched.
     */
    public ConfigTask_Bean(Supplier cloudProviderInjectionPoint, Supplier numConsumersInjectionPoint, Supplier taskIntervalConfigInjectionPoint, Supplier databaseConfigInjectionPoint, Supplier defaultApiSupplier, Supplier discoveryInfoSupplier, Supplier commandFactorySupplier, Supplier credentialRefresherFactorySupplier, Supplier connectorStatusManagerSupplier, Supplier distributedBarrierSupplier, Supplier dataConsumerFactorySupplier, Supplier regionConfigInjectionPoint, Supplier eventBusSupplier) {
        try {
            ClassLoader tccl = Thread.currentThread().getContextClassLoader();
            // Each config field gets two annotation sets: the first holds only the ConfigProperty
            // qualifier used to resolve the value, and the second adds Inject to give the field's
            // full annotation set for injection-point metadata.
            HashSet hashSet0 = new HashSet();
            // Property name cloud.provider with MicroProfile Config's marker for an unset default
            // value; each set gets its own literal instance.
            ConfigProperty_ArcAnnotationLiteral configProperty_ArcAnnotationLiteral0 = new ConfigProperty_ArcAnnotationLiteral("cloud.provider", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue");
            hashSet0.add(configProperty_ArcAnnotationLiteral0);
            HashSet hashSet1 = new HashSet();
            ConfigProperty_ArcAnnotationLiteral configProperty_ArcAnnotationLiteral1 = new ConfigProperty_ArcAnnotationLiteral("cloud.provider", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue");
            hashSet1.add(configProperty_ArcAnnotationLiteral1);
            InjectLiteral injectLiteral0 = InjectLiteral.INSTANCE;
            hashSet1.add(injectLiteral0);
            // Field injection points take position -1, and constructor parameters take their
            // index. The field is looked up reflectively by the name cloudProvider, so renaming
            // that field in ConfigTask breaks this lookup.
            this.cloudProviderSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, cloudProviderInjectionPoint, String.class, hashSet0, hashSet1, Reflections.findField(ConfigTask.class, "cloudProvider") , -1, false));
            HashSet hashSet2 = new HashSet();
            ConfigProperty_ArcAnnotationLiteral configProperty_ArcAnnotationLiteral2 = new ConfigProperty_ArcAnnotationLiteral("consumers.count", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue");
            hashSet2.add(configProperty_ArcAnnotationLiteral2);
            HashSet hashSet3 = new HashSet();
            ConfigProperty_ArcAnnotationLiteral configProperty_ArcAnnotationLiteral3 = new ConfigProperty_ArcAnnotationLiteral("consumers.count", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue");
            hashSet3.add(configProperty_ArcAnnotationLiteral3);
            InjectLiteral injectLiteral1 = InjectLiteral.INSTANCE;
            hashSet3.add(injectLiteral1);
            // Integer.TYPE is the primitive int class, which matches the int field numConsumers
            // read from consumers.count.
            this.numConsumersSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, numConsumersInjectionPoint, Integer.TYPE, hashSet2, hashSet3, Reflections.findField(ConfigTask.class, "numConsumers") , -1, false));
            // Positions 0, 1 and 9 here and below are the indexes of TaskIntervalConfig,
            // DatabaseConfig and RegionConfig in ConfigTask's eleven-parameter constructor. The
            // type list passed to findConstructor must match that constructor exactly for the
            // lookup to find it.
            this.taskIntervalConfigSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, taskIntervalConfigInjectionPoint, Class.forName("com.melrinia.transporter.cdcwriter.task.TaskIntervalConfig", false, tccl), Qualifiers.IP_DEFAULT_QUALIFIERS, Collections.emptySet(), Reflections.findConstructor(ConfigTask.class, TaskIntervalConfig.class, DatabaseConfig.class, DefaultApi.class, DiscoveryInfo.class, CommandFactory.class, CredentialRefresherFactory.class, ConnectorStatusManager.class, DistributedBarrierImpl.class, DataConsumerFactory.class, RegionConfig.class, EventBus.class) , 0, false));
            this.databaseConfigSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, databaseConfigInjectionPoint, Class.forName("com.melrinia.transporter.cdcwriter.db.DatabaseConfig", false, tccl), Qualifiers.IP_DEFAULT_QUALIFIERS, Collections.emptySet(), Reflections.findConstructor(ConfigTask.class, TaskIntervalConfig.class, DatabaseConfig.class, DefaultApi.class, DiscoveryInfo.class, CommandFactory.class, CredentialRefresherFactory.class, ConnectorStatusManager.class, DistributedBarrierImpl.class, DataConsumerFactory.class, RegionConfig.class, EventBus.class) , 1, false));
            // These dependencies need no injection-point metadata, so their suppliers are stored
            // as given.
            this.defaultApiSupplier = defaultApiSupplier;
            this.discoveryInfoSupplier = discoveryInfoSupplier;
            this.commandFactorySupplier = commandFactorySupplier;
            this.credentialRefresherFactorySupplier = credentialRefresherFactorySupplier;
            this.connectorStatusManagerSupplier = connectorStatusManagerSupplier;
            this.distributedBarrierSupplier = distributedBarrierSupplier;
            this.dataConsumerFactorySupplier = dataConsumerFactorySupplier;
            this.regionConfigSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, regionConfigInjectionPoint, Class.forName("com.melrinia.transporter.cdcwriter.task.RegionConfig", false, tccl), Qualifiers.IP_DEFAULT_QUALIFIERS, Collections.emptySet(), Reflections.findConstructor(ConfigTask.class, TaskIntervalConfig.class, DatabaseConfig.class, DefaultApi.class, DiscoveryInfo.class, CommandFactory.class, CredentialRefresherFactory.class, ConnectorStatusManager.class, DistributedBarrierImpl.class, DataConsumerFactory.class, RegionConfig.class, EventBus.class) , 9, false));
            this.eventBusSupplier = eventBusSupplier;
            // The container matches injection points against these two types, ConfigTask and
            // Object.
            this.types = Sets.of(Class.forName("com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask", false, tccl), Object.class);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public Object get() {
        return this;
    }

    /**
     * Arguments are resolved in the constructor's parameter order. Each is fetched under a child
     * of the given creational context so dependent instances are released together with this
     * ConfigTask.
     */
    public ConfigTask create(CreationalContext creationalContext) {
        try {
            try {
                ConfigTask configTask;
                InjectableReferenceProvider taskIntervalConfigProvider = (InjectableReferenceProvider) taskIntervalConfigSupplier.get();
                TaskIntervalConfig taskIntervalConfigBean = (TaskIntervalConfig) taskIntervalConfigProvider.get(CreationalContextImpl.child(taskIntervalConfigProvider, creationalContext));
                InjectableReferenceProvider databaseConfigProvider = (InjectableReferenceProvider) databaseConfigSupplier.get();
                DatabaseConfig databaseConfigBean = (DatabaseConfig) databaseConfigProvider.get(CreationalContextImpl.child(databaseConfigProvider, creationalContext));
                InjectableReferenceProvider defaultApiProvider = (InjectableReferenceProvider) defaultApiSupplier.get();
                DefaultApi defaultApiBean = (DefaultApi) defaultApiProvider.get(CreationalContextImpl.child(defaultApiProvider, creationalContext));
                InjectableReferenceProvider discoveryInfoProvider = (InjectableReferenceProvider) discoveryInfoSupplier.get();
                DiscoveryInfo discoveryInfoBean = (DiscoveryInfo) discoveryInfoProvider.get(CreationalContextImpl.child(discoveryInfoProvider, creationalContext));
                InjectableReferenceProvider commandFactoryProvider = (InjectableReferenceProvider) commandFactorySupplier.get();
                CommandFactory commandFactoryBean = (CommandFactory) commandFactoryProvider.get(CreationalContextImpl.child(commandFactoryProvider, creationalContext));
                InjectableReferenceProvider credentialRefresherFactoryProvider = (InjectableReferenceProvider) credentialRefresherFactorySupplier.get();
                CredentialRefresherFactory credentialRefresherFactoryBean = (CredentialRefresherFactory) credentialRefresherFactoryProvider.get(CreationalContextImpl.child(credentialRefresherFactoryProvider, creationalContext));
                InjectableReferenceProvider connectorStatusManagerProvider = (InjectableReferenceProvider) connectorStatusManagerSupplier.get();
                ConnectorStatusManager connectorStatusManagerBean = (ConnectorStatusManager) connectorStatusManagerProvider.get(CreationalContextImpl.child(connectorStatusManagerProvider, creationalContext));
                InjectableReferenceProvider distributedBarrierProvider = (InjectableReferenceProvider) distributedBarrierSupplier.get();
                DistributedBarrierImpl distributedBarrierImplBean = (DistributedBarrierImpl) distributedBarrierProvider.get(CreationalContextImpl.child(distributedBarrierProvider, creationalContext));
                InjectableReferenceProvider dataConsumerFactoryProvider = (InjectableReferenceProvider) dataConsumerFactorySupplier.get();
                DataConsumerFactory dataConsumerFactoryBean = (DataConsumerFactory) dataConsumerFactoryProvider.get(CreationalContextImpl.child(dataConsumerFactoryProvider, creationalContext));
                InjectableReferenceProvider regionConfigProvider = (InjectableReferenceProvider) regionConfigSupplier.get();
                RegionConfig regionConfigBean = (RegionConfig) regionConfigProvider.get(CreationalContextImpl.child(regionConfigProvider, creationalContext));
                InjectableReferenceProvider eventBusProvider = (InjectableReferenceProvider) eventBusSupplier.get();
                EventBus eventBusBean = (EventBus) eventBusProvider.get(CreationalContextImpl.child(eventBusProvider, creationalContext));
                // The constructor runs before the two field assignments below, so it cannot see
                // the configured cloudProvider or numConsumers values.
                configTask = new ConfigTask(taskIntervalConfigBean, databaseConfigBean, defaultApiBean, discoveryInfoBean, commandFactoryBean, credentialRefresherFactoryBean, connectorStatusManagerBean, distributedBarrierImplBean, dataConsumerFactoryBean, regionConfigBean, eventBusBean);
                // A failure while injecting the field is rethrown with the field named in the
                // message and the original exception as cause; the direct assignment relies on the
                // field being reachable from this package.
                try {
                    InjectableReferenceProvider cloudProviderProvider = (InjectableReferenceProvider) cloudProviderSupplier.get();
                    configTask.cloudProvider = (String) cloudProviderProvider.get(CreationalContextImpl.child(cloudProviderProvider, creationalContext));
                } catch (RuntimeException e) {
                    throw new RuntimeException("Error injecting java.lang.String com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask.cloudProvider", e);
                }
                try {
                    InjectableReferenceProvider numConsumersProvider = (InjectableReferenceProvider) numConsumersSupplier.get();
                    Object result = numConsumersProvider.get(CreationalContextImpl.child(numConsumersProvider, creationalContext));
                    // An int field cannot hold null, so a null result becomes 0. For example, a
                    // provider returning Integer 4 sets numConsumers to 4, and one returning null
                    // sets it to 0.
                    configTask.numConsumers = result != null ? (Integer) result : 0;
                } catch (RuntimeException e) {
                    throw new RuntimeException("Error injecting int com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask.numConsumers", e);
                }
                return configTask;
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new CreationException(e);
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Never returns the real instance: callers get the client proxy, which resolves ConfigTask
     * from the application context on each call. The creational context argument is unused.
     */
    public ConfigTask get(CreationalContext creationalContext) {
        if (proxy == null) {
            proxy = new ConfigTask_ClientProxy(getIdentifier());
        }
        return proxy;
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return ConfigTask.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    /**
     * Any InjectableBean with the same identifier counts as equal, whatever its class.
     */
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
        return getIdentifier().equals(((InjectableBean) obj).getIdentifier());
    }

    public int hashCode() {
        return 807502474;
    }

    public String toString() {
        return Beans.toString((InjectableBean) this);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        // The cast to T is erased at runtime, so a checked throwable escapes without being
        // declared; the RuntimeException return type only lets callers write throw.
        throw (T) t;
    }
}
