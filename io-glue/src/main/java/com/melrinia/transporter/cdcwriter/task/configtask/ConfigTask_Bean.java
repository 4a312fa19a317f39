/*
 * Registers ConfigTask with the Quarkus ArC container as an application-scoped bean and builds its
 * instances. The constructor prepares seventeen reference providers: fifteen feed the ConfigTask
 * constructor, and two feed the cloudProvider and numConsumers fields read from MicroProfile
 * Config. Five are wrapped with injection-point details: the two config values and the
 * TaskIntervalConfig, DatabaseConfig and RegionConfig parameters. The rest are stored as given.
 * create() resolves the constructor arguments, builds the object, then fills the two fields, while
 * get(CreationalContext) returns a shared ConfigTask_ClientProxy that finds this bean again
 * through its identifier.
 */
package com.melrinia.transporter.cdcwriter.task.configtask;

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
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.annotation.Annotation;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

public class ConfigTask_Bean implements InjectableBean<ConfigTask>, Supplier<Object> {

    private final java.util.Set<java.lang.reflect.Type> types;

    /**
     * Created by the first call to proxy() and reused; volatile so a thread reading it sees the
     * completed object.
     */
    private volatile ConfigTask_ClientProxy proxy;

    /**
     * Suppliers 1 and 2 serve field injection. Suppliers 3 to 17 serve ConfigTask constructor
     * parameters 0 to 14 in order; for example, supplier 13 yields RegionConfig at parameter index
     * 10.
     */
    private final Supplier<InjectableReferenceProvider<String>> injectProviderSupplier1;
    /**
     * Typed Integer because providers return objects; create() unboxes the value into the int
     * field numConsumers.
     */
    private final Supplier<InjectableReferenceProvider<Integer>> injectProviderSupplier2;
    private final Supplier<InjectableReferenceProvider<com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig>> injectProviderSupplier3;
    private final Supplier<InjectableReferenceProvider<com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig>> injectProviderSupplier4;
    private final Supplier<InjectableReferenceProvider<org.melrinia.transporter_rw_service.DefaultApi>> injectProviderSupplier5;
    private final Supplier<InjectableReferenceProvider<com.melrinia.transporter.commonlib.data.DiscoveryInfo>> injectProviderSupplier6;
    private final Supplier<InjectableReferenceProvider<com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory>> injectProviderSupplier7;
    private final Supplier<InjectableReferenceProvider<com.melrinia.transporter.commonlib.credentialrefresher.CredentialRefresherFactory>> injectProviderSupplier8;
    private final Supplier<InjectableReferenceProvider<com.melrinia.transporter.commonlib.data.DbInfoManager>> injectProviderSupplier9;
    private final Supplier<InjectableReferenceProvider<com.melrinia.transporter.commonlib.data.ConnectorStatusManager>> injectProviderSupplier10;
    private final Supplier<InjectableReferenceProvider<com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl>> injectProviderSupplier11;
    private final Supplier<InjectableReferenceProvider<com.melrinia.transporter.cdcwriter.connector.DataConsumerFactory>> injectProviderSupplier12;
    private final Supplier<InjectableReferenceProvider<com.melrinia.transporter.commonlib.configparser.RegionConfig>> injectProviderSupplier13;
    private final Supplier<InjectableReferenceProvider<com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager>> injectProviderSupplier14;
    private final Supplier<InjectableReferenceProvider<com.melrinia.transporter.cdcwriter.schema.SchemaManager>> injectProviderSupplier15;
    private final Supplier<InjectableReferenceProvider<com.melrinia.transporter.cdcwriter.db.DatabaseManager>> injectProviderSupplier16;
    private final Supplier<InjectableReferenceProvider<io.vertx.core.eventbus.EventBus>> injectProviderSupplier17;

    private ConfigTask_ClientProxy proxy() {
        // The field is read once so the check and the return see one value. If two threads race,
        // each may build a proxy and the later write is kept, but both point at the same bean.
        ConfigTask_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new ConfigTask_ClientProxy("NJ9OS8kKFdKx_nEH1fDCsTqigSs");
            this.proxy = proxy;
        }
        return proxy;
    }

    /**
     * The five delegateSupplier parameters are the raw providers for the injection points wrapped
     * below, in this order: cloudProvider, numConsumers, TaskIntervalConfig, DatabaseConfig and
     * RegionConfig. The parameter list follows supplier numbering, so delegateSupplier5 sits in
     * the thirteenth slot, matching RegionConfig's supplier number. A caller that swaps two of
     * these feeds the wrong provider to an injection point.
     */
    public ConfigTask_Bean(Supplier<InjectableReferenceProvider<?>> delegateSupplier1, Supplier<InjectableReferenceProvider<?>> delegateSupplier2, Supplier<InjectableReferenceProvider<?>> delegateSupplier3, Supplier<InjectableReferenceProvider<?>> delegateSupplier4, Supplier<InjectableReferenceProvider<org.melrinia.transporter_rw_service.DefaultApi>> injectProviderSupplier5, Supplier<InjectableReferenceProvider<com.melrinia.transporter.commonlib.data.DiscoveryInfo>> injectProviderSupplier6, Supplier<InjectableReferenceProvider<com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory>> injectProviderSupplier7, Supplier<InjectableReferenceProvider<com.melrinia.transporter.commonlib.credentialrefresher.CredentialRefresherFactory>> injectProviderSupplier8, Supplier<InjectableReferenceProvider<com.melrinia.transporter.commonlib.data.DbInfoManager>> injectProviderSupplier9, Supplier<InjectableReferenceProvider<com.melrinia.transporter.commonlib.data.ConnectorStatusManager>> injectProviderSupplier10, Supplier<InjectableReferenceProvider<com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl>> injectProviderSupplier11, Supplier<InjectableReferenceProvider<com.melrinia.transporter.cdcwriter.connector.DataConsumerFactory>> injectProviderSupplier12, Supplier<InjectableReferenceProvider<?>> delegateSupplier5, Supplier<InjectableReferenceProvider<com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager>> injectProviderSupplier14, Supplier<InjectableReferenceProvider<com.melrinia.transporter.cdcwriter.schema.SchemaManager>> injectProviderSupplier15, Supplier<InjectableReferenceProvider<com.melrinia.transporter.cdcwriter.db.DatabaseManager>> injectProviderSupplier16, Supplier<InjectableReferenceProvider<io.vertx.core.eventbus.EventBus>> injectProviderSupplier17) {
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            // Resolved through the thread's context class loader with initialization off, so
            // static initializers do not run here. A missing class ends construction through the
            // catch below.
            Class<?> beanClass = Class.forName("com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask", false, contextClassLoader);

            // ConfigTask and Object are the only bean types reported, so resolution by any other
            // interface or supertype of ConfigTask will not select this bean.
            this.types = Sets.of(beanClass, Object.class);

            // qualifiers1 holds only the @ConfigProperty qualifier used to pick the value.
            // qualifiers2 lists every annotation on the field, so it adds @Inject as well. The
            // same pairing repeats for numConsumers with qualifiers3 and qualifiers4.
            Set<Annotation> qualifiers1 = new HashSet<>();
            qualifiers1.add(new ConfigProperty_ArcAnnotationLiteral("cloud.provider", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
            Set<Annotation> qualifiers2 = new HashSet<>();
            qualifiers2.add(new ConfigProperty_ArcAnnotationLiteral("cloud.provider", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
            qualifiers2.add(InjectLiteral.INSTANCE);
            // Position -1 marks a field rather than a constructor parameter. The field named
            // cloudProvider must exist on ConfigTask for the lookup to succeed.
            InjectableReferenceProvider<String> injectProvider1 = new CurrentInjectionPointProvider(this, delegateSupplier1, String.class, qualifiers1, qualifiers2, Reflections.findField(com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask.class, "cloudProvider"), -1, false);
            // Kept in a FixedValueSupplier so every create() call gets this same provider object.
            this.injectProviderSupplier1 = new FixedValueSupplier<>(injectProvider1);
            Set<Annotation> qualifiers3 = new HashSet<>();
            qualifiers3.add(new ConfigProperty_ArcAnnotationLiteral("consumers.count", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
            Set<Annotation> qualifiers4 = new HashSet<>();
            qualifiers4.add(new ConfigProperty_ArcAnnotationLiteral("consumers.count", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
            qualifiers4.add(InjectLiteral.INSTANCE);
            // The required type is the primitive int.class, matching the field's declared type,
            // while the provider itself is typed Integer; the null handling in create() covers the
            // gap.
            InjectableReferenceProvider<Integer> injectProvider2 = new CurrentInjectionPointProvider(this, delegateSupplier2, int.class, qualifiers3, qualifiers4, Reflections.findField(com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask.class, "numConsumers"), -1, false);
            this.injectProviderSupplier2 = new FixedValueSupplier<>(injectProvider2);
            // An empty annotation set with default qualifiers: these constructor parameters carry
            // no qualifiers of their own.
            Set<Annotation> annotations5 = Set.of();
            Class<?> requiredType3 = Class.forName("com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig", false, contextClassLoader);
            // Index 0 of the fifteen-parameter constructor. The class list must match ConfigTask's
            // constructor exactly for the lookup to succeed. The same list is repeated for
            // DatabaseConfig and RegionConfig, so any change to that constructor must update all
            // three lists.
            InjectableReferenceProvider<com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig> injectProvider3 = new CurrentInjectionPointProvider(this, delegateSupplier3, requiredType3, Qualifiers.IP_DEFAULT_QUALIFIERS, annotations5, Reflections.findConstructor(com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask.class, com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig.class, com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig.class, org.melrinia.transporter_rw_service.DefaultApi.class, com.melrinia.transporter.commonlib.data.DiscoveryInfo.class, com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory.class, com.melrinia.transporter.commonlib.credentialrefresher.CredentialRefresherFactory.class, com.melrinia.transporter.commonlib.data.DbInfoManager.class, com.melrinia.transporter.commonlib.data.ConnectorStatusManager.class, com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl.class, com.melrinia.transporter.cdcwriter.connector.DataConsumerFactory.class, com.melrinia.transporter.commonlib.configparser.RegionConfig.class, com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager.class, com.melrinia.transporter.cdcwriter.schema.SchemaManager.class, com.melrinia.transporter.cdcwriter.db.DatabaseManager.class, io.vertx.core.eventbus.EventBus.class), 0, false);
            this.injectProviderSupplier3 = new FixedValueSupplier<>(injectProvider3);
            Set<Annotation> annotations6 = Set.of();
            Class<?> requiredType4 = Class.forName("com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig", false, contextClassLoader);
            // Index 1, because DatabaseConfig is the second constructor parameter.
            InjectableReferenceProvider<com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig> injectProvider4 = new CurrentInjectionPointProvider(this, delegateSupplier4, requiredType4, Qualifiers.IP_DEFAULT_QUALIFIERS, annotations6, Reflections.findConstructor(com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask.class, com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig.class, com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig.class, org.melrinia.transporter_rw_service.DefaultApi.class, com.melrinia.transporter.commonlib.data.DiscoveryInfo.class, com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory.class, com.melrinia.transporter.commonlib.credentialrefresher.CredentialRefresherFactory.class, com.melrinia.transporter.commonlib.data.DbInfoManager.class, com.melrinia.transporter.commonlib.data.ConnectorStatusManager.class, com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl.class, com.melrinia.transporter.cdcwriter.connector.DataConsumerFactory.class, com.melrinia.transporter.commonlib.configparser.RegionConfig.class, com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager.class, com.melrinia.transporter.cdcwriter.schema.SchemaManager.class, com.melrinia.transporter.cdcwriter.db.DatabaseManager.class, io.vertx.core.eventbus.EventBus.class), 1, false);
            this.injectProviderSupplier4 = new FixedValueSupplier<>(injectProvider4);
            // Suppliers 5 to 12 and 14 to 17 are kept as passed, with no injection-point wrapper
            // around them.
            this.injectProviderSupplier5 = injectProviderSupplier5;
            this.injectProviderSupplier6 = injectProviderSupplier6;
            this.injectProviderSupplier7 = injectProviderSupplier7;
            this.injectProviderSupplier8 = injectProviderSupplier8;
            this.injectProviderSupplier9 = injectProviderSupplier9;
            this.injectProviderSupplier10 = injectProviderSupplier10;
            this.injectProviderSupplier11 = injectProviderSupplier11;
            this.injectProviderSupplier12 = injectProviderSupplier12;
            Set<Annotation> annotations7 = Set.of();
            // RegionConfig is the eleventh constructor parameter, hence index 10 below.
            Class<?> requiredType13 = Class.forName("com.melrinia.transporter.commonlib.configparser.RegionConfig", false, contextClassLoader);
            InjectableReferenceProvider<com.melrinia.transporter.commonlib.configparser.RegionConfig> injectProvider13 = new CurrentInjectionPointProvider(this, delegateSupplier5, requiredType13, Qualifiers.IP_DEFAULT_QUALIFIERS, annotations7, Reflections.findConstructor(com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask.class, com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig.class, com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig.class, org.melrinia.transporter_rw_service.DefaultApi.class, com.melrinia.transporter.commonlib.data.DiscoveryInfo.class, com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory.class, com.melrinia.transporter.commonlib.credentialrefresher.CredentialRefresherFactory.class, com.melrinia.transporter.commonlib.data.DbInfoManager.class, com.melrinia.transporter.commonlib.data.ConnectorStatusManager.class, com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl.class, com.melrinia.transporter.cdcwriter.connector.DataConsumerFactory.class, com.melrinia.transporter.commonlib.configparser.RegionConfig.class, com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager.class, com.melrinia.transporter.cdcwriter.schema.SchemaManager.class, com.melrinia.transporter.cdcwriter.db.DatabaseManager.class, io.vertx.core.eventbus.EventBus.class), 10, false);
            this.injectProviderSupplier13 = new FixedValueSupplier<>(injectProvider13);
            this.injectProviderSupplier14 = injectProviderSupplier14;
            this.injectProviderSupplier15 = injectProviderSupplier15;
            this.injectProviderSupplier16 = injectProviderSupplier16;
            this.injectProviderSupplier17 = injectProviderSupplier17;
        } catch (Throwable thrown) {
            // The original throwable leaves unchanged. Writing throw before rethrow lets the
            // compiler see this path end, so the final fields need not be assigned on it.
            throw rethrow(thrown);
        }
    }

    /**
     * Resolves all fifteen constructor arguments first, in parameter order, each under a child
     * creational context of the given one so dependents are destroyed along with this instance. A
     * failure stops the resolution of any later arguments.
     */
    @Override
    public ConfigTask create(CreationalContext<ConfigTask> creationalContext) {
        try {
            // The supplier is asked for its provider on every create() call. For the five wrapped
            // injection points this is the object built in the constructor; for the others it is
            // whatever the caller's supplier returns.
            InjectableReferenceProvider<com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig> injectProvider3 = this.injectProviderSupplier3.get();
            CreationalContextImpl<com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig> ctx3 = CreationalContextImpl.child(injectProvider3, creationalContext);
            com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig arg3 = injectProvider3.get(ctx3);
            InjectableReferenceProvider<com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig> injectProvider4 = this.injectProviderSupplier4.get();
            CreationalContextImpl<com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig> ctx4 = CreationalContextImpl.child(injectProvider4, creationalContext);
            com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig arg4 = injectProvider4.get(ctx4);
            InjectableReferenceProvider<org.melrinia.transporter_rw_service.DefaultApi> injectProvider5 = this.injectProviderSupplier5.get();
            CreationalContextImpl<org.melrinia.transporter_rw_service.DefaultApi> ctx5 = CreationalContextImpl.child(injectProvider5, creationalContext);
            org.melrinia.transporter_rw_service.DefaultApi arg5 = injectProvider5.get(ctx5);
            InjectableReferenceProvider<com.melrinia.transporter.commonlib.data.DiscoveryInfo> injectProvider6 = this.injectProviderSupplier6.get();
            CreationalContextImpl<com.melrinia.transporter.commonlib.data.DiscoveryInfo> ctx6 = CreationalContextImpl.child(injectProvider6, creationalContext);
            com.melrinia.transporter.commonlib.data.DiscoveryInfo arg6 = injectProvider6.get(ctx6);
            InjectableReferenceProvider<com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory> injectProvider7 = this.injectProviderSupplier7.get();
            CreationalContextImpl<com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory> ctx7 = CreationalContextImpl.child(injectProvider7, creationalContext);
            com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory arg7 = injectProvider7.get(ctx7);
            InjectableReferenceProvider<com.melrinia.transporter.commonlib.credentialrefresher.CredentialRefresherFactory> injectProvider8 = this.injectProviderSupplier8.get();
            CreationalContextImpl<com.melrinia.transporter.commonlib.credentialrefresher.CredentialRefresherFactory> ctx8 = CreationalContextImpl.child(injectProvider8, creationalContext);
            com.melrinia.transporter.commonlib.credentialrefresher.CredentialRefresherFactory arg8 = injectProvider8.get(ctx8);
            InjectableReferenceProvider<com.melrinia.transporter.commonlib.data.DbInfoManager> injectProvider9 = this.injectProviderSupplier9.get();
            CreationalContextImpl<com.melrinia.transporter.commonlib.data.DbInfoManager> ctx9 = CreationalContextImpl.child(injectProvider9, creationalContext);
            com.melrinia.transporter.commonlib.data.DbInfoManager arg9 = injectProvider9.get(ctx9);
            InjectableReferenceProvider<com.melrinia.transporter.commonlib.data.ConnectorStatusManager> injectProvider10 = this.injectProviderSupplier10.get();
            CreationalContextImpl<com.melrinia.transporter.commonlib.data.ConnectorStatusManager> ctx10 = CreationalContextImpl.child(injectProvider10, creationalContext);
            com.melrinia.transporter.commonlib.data.ConnectorStatusManager arg10 = injectProvider10.get(ctx10);
            InjectableReferenceProvider<com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl> injectProvider11 = this.injectProviderSupplier11.get();
            CreationalContextImpl<com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl> ctx11 = CreationalContextImpl.child(injectProvider11, creationalContext);
            com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl arg11 = injectProvider11.get(ctx11);
            InjectableReferenceProvider<com.melrinia.transporter.cdcwriter.connector.DataConsumerFactory> injectProvider12 = this.injectProviderSupplier12.get();
            CreationalContextImpl<com.melrinia.transporter.cdcwriter.connector.DataConsumerFactory> ctx12 = CreationalContextImpl.child(injectProvider12, creationalContext);
            com.melrinia.transporter.cdcwriter.connector.DataConsumerFactory arg12 = injectProvider12.get(ctx12);
            InjectableReferenceProvider<com.melrinia.transporter.commonlib.configparser.RegionConfig> injectProvider13 = this.injectProviderSupplier13.get();
            CreationalContextImpl<com.melrinia.transporter.commonlib.configparser.RegionConfig> ctx13 = CreationalContextImpl.child(injectProvider13, creationalContext);
            com.melrinia.transporter.commonlib.configparser.RegionConfig arg13 = injectProvider13.get(ctx13);
            InjectableReferenceProvider<com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager> injectProvider14 = this.injectProviderSupplier14.get();
            CreationalContextImpl<com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager> ctx14 = CreationalContextImpl.child(injectProvider14, creationalContext);
            com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager arg14 = injectProvider14.get(ctx14);
            InjectableReferenceProvider<com.melrinia.transporter.cdcwriter.schema.SchemaManager> injectProvider15 = this.injectProviderSupplier15.get();
            CreationalContextImpl<com.melrinia.transporter.cdcwriter.schema.SchemaManager> ctx15 = CreationalContextImpl.child(injectProvider15, creationalContext);
            com.melrinia.transporter.cdcwriter.schema.SchemaManager arg15 = injectProvider15.get(ctx15);
            InjectableReferenceProvider<com.melrinia.transporter.cdcwriter.db.DatabaseManager> injectProvider16 = this.injectProviderSupplier16.get();
            CreationalContextImpl<com.melrinia.transporter.cdcwriter.db.DatabaseManager> ctx16 = CreationalContextImpl.child(injectProvider16, creationalContext);
            com.melrinia.transporter.cdcwriter.db.DatabaseManager arg16 = injectProvider16.get(ctx16);
            InjectableReferenceProvider<io.vertx.core.eventbus.EventBus> injectProvider17 = this.injectProviderSupplier17.get();
            CreationalContextImpl<io.vertx.core.eventbus.EventBus> ctx17 = CreationalContextImpl.child(injectProvider17, creationalContext);
            io.vertx.core.eventbus.EventBus arg17 = injectProvider17.get(ctx17);
            // Fields are assigned only after this constructor returns, so code inside ConfigTask's
            // constructor cannot rely on cloudProvider or numConsumers holding their configured
            // values.
            ConfigTask instance = new com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask(arg3,arg4,arg5,arg6,arg7,arg8,arg9,arg10,arg11,arg12,arg13,arg14,arg15,arg16,arg17);
            try {
                // Each field injection has its own try block, so a failure is rethrown with the
                // field's full name in the message and the original exception kept as its cause.
                InjectableReferenceProvider<String> injectProvider1 = this.injectProviderSupplier1.get();
                CreationalContextImpl<String> ctx1 = CreationalContextImpl.child(injectProvider1, creationalContext);
                // cloudProvider takes the provider's value as it is, null included; unlike
                // numConsumers, it gets no fallback.
                instance.cloudProvider = injectProvider1.get(ctx1);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting java.lang.String com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask.cloudProvider", e);
            }
            try {
                InjectableReferenceProvider<Integer> injectProvider2 = this.injectProviderSupplier2.get();
                CreationalContextImpl<Integer> ctx2 = CreationalContextImpl.child(injectProvider2, creationalContext);
                Integer injectedValue2 = injectProvider2.get(ctx2);
                // Unboxing null into the int field would throw NullPointerException, so a null
                // from the provider stores 0 instead. For example, a provider returning 4 stores
                // 4, and one returning null stores 0.
                if (injectedValue2 == null) {
                    injectedValue2 = 0;
                }
                instance.numConsumers = injectedValue2;
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting int com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask.numConsumers", e);
            }
            return instance;
        } catch (Exception e) {
            // Runtime exceptions, including the field-injection wrappers above, propagate as they
            // are; only checked exceptions are wrapped in CreationException.
            if (e instanceof RuntimeException) {
                throw ((RuntimeException) e);
            }
            throw new CreationException(e);
        }
    }

    /**
     * Hands back the bean object itself, so it can be passed around as a Supplier<Object>.
     */
    @Override
    public Object get() {
        return this;
    }

    /**
     * Every call returns the same proxy and ignores the creational context. create() runs only
     * when the proxy's context needs a ConfigTask instance.
     */
    @Override
    public ConfigTask get(CreationalContext<ConfigTask> creationalContext) {
        return proxy();
    }

    /**
     * Must equal the string used in proxy(), since the proxy looks this bean up by it.
     */
    @Override
    public String getIdentifier() {
        return "NJ9OS8kKFdKx_nEH1fDCsTqigSs";
    }

    @Override
    public java.util.Set<java.lang.reflect.Type> getTypes() {
        return types;
    }

    /**
     * Application scope: the proxy's context holds a single ConfigTask per container.
     */
    @Override
    public java.lang.Class<? extends java.lang.annotation.Annotation> getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public java.lang.Class<?> getBeanClass() {
        return com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask.class;
    }

    /**
     * Never suppressed, so the bean remains available for resolution.
     */
    @Override
    public boolean isSuppressed() {
        return false;
    }

    /**
     * Equality depends only on the identifier, so any InjectableBean reporting the same identifier
     * equals this one, whatever its class. The fixed hashCode keeps equal beans in the same hash
     * bucket.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof InjectableBean)) {
            return false;
        }
        InjectableBean<?> that = (InjectableBean<?>) obj;
        return "NJ9OS8kKFdKx_nEH1fDCsTqigSs".equals(that.getIdentifier());
    }

    @Override
    public int hashCode() {
        return -881223834;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the throwable leaves as its own type, checked or not.
        // The RuntimeException return type is never produced; it only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }

}
