/*
 * Boots the application in two phases, each a fixed sequence of step objects whose deploy method
 * receives the same StartupContext. The static initializer runs once, when the class is
 * initialized. It sets system properties, the launch mode and configuration, creates
 * STARTUP_CONTEXT and runs the static-init steps. doStart adds the value registry and command-line
 * arguments to that same context, builds runtime configuration and runs the runtime steps, then
 * marks the mode as running, prints the startup time and starts the console. Failures in either
 * phase leave through rethrow, and doStop unsets the execution mode and closes the shared context.
 */
package io.quarkus.runner;

import io.quarkus.bootstrap.naming.DisabledInitialContextManager;
import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.dev.appstate.ApplicationStateNotification;
import io.quarkus.dev.console.QuarkusConsole;
import io.quarkus.netty.runtime.MachineIdGenerator;
import io.quarkus.registry.RuntimeInfoProvider;
import io.quarkus.registry.ValueRegistry;
import io.quarkus.runner.recorded.AgroalProcessor$generateDataSourceBeans121882814;
import io.quarkus.runner.recorded.AgroalProcessor$generateDataSourceSupportBean1262883253;
import io.quarkus.runner.recorded.ApicurioRegistryClientProcessor$apicurioRegistryClient1389733725;
import io.quarkus.runner.recorded.ArcProcessor$initializeContainer643029769;
import io.quarkus.runner.recorded.ArcProcessor$notifyBeanContainerListeners1304312071;
import io.quarkus.runner.recorded.ArcProcessor$setupExecutor1831044820;
import io.quarkus.runner.recorded.BannerProcessor$recordBanner921118789;
import io.quarkus.runner.recorded.BlockingOperationControlBuildStep$blockingOP558072755;
import io.quarkus.runner.recorded.CertificatesProcessor$initializeCertificate829381569;
import io.quarkus.runner.recorded.ConfigBuildStep$registerConfigClasses1377682816;
import io.quarkus.runner.recorded.ConfigBuildStep$validateRuntimeConfigProperty1282080724;
import io.quarkus.runner.recorded.ConfigBuildStep$validateStaticInitConfigProperty682828288;
import io.quarkus.runner.recorded.ConfigGenerationBuildStep$checkForBuildTimeConfigChange1532146938;
import io.quarkus.runner.recorded.ConfigGenerationBuildStep$releaseConfigOnShutdown561040398;
import io.quarkus.runner.recorded.ConfigGenerationBuildStep$reportDeprecatedMappingProperties145829896;
import io.quarkus.runner.recorded.ConfigGenerationBuildStep$unknownConfigFiles604069353;
import io.quarkus.runner.recorded.DataSourcesExcludedFromHealthChecksProcessor$produceBean1426500354;
import io.quarkus.runner.recorded.HttpSecurityProcessor$initBasicAuth285971087;
import io.quarkus.runner.recorded.InitializationTaskProcessor$startApplicationInitializer180820092;
import io.quarkus.runner.recorded.JacksonProcessor$clearCachesOnShutdown1226024990;
import io.quarkus.runner.recorded.JacksonProcessor$jacksonSupport1304410591;
import io.quarkus.runner.recorded.LifecycleEventsBuildStep$startupEvent1144526294;
import io.quarkus.runner.recorded.LoggingJsonProcessor$setUpConsoleFormatter1902619606;
import io.quarkus.runner.recorded.LoggingJsonProcessor$setUpFileFormatter422776940;
import io.quarkus.runner.recorded.LoggingJsonProcessor$setUpSocketFormatter280384652;
import io.quarkus.runner.recorded.LoggingJsonProcessor$setUpSyslogFormatter94478860;
import io.quarkus.runner.recorded.LoggingResourceProcessor$setupLoggingRuntimeInit1072790680;
import io.quarkus.runner.recorded.LoggingResourceProcessor$setupLoggingStaticInit2062061316;
import io.quarkus.runner.recorded.MutinyProcessor$buildTimeInit521613965;
import io.quarkus.runner.recorded.MutinyProcessor$runtimeInit1954432886;
import io.quarkus.runner.recorded.NarayanaJtaProcessor$build1103997526;
import io.quarkus.runner.recorded.NarayanaJtaProcessor$startRecoveryService2033814215;
import io.quarkus.runner.recorded.NativeImageConfigBuildStep$build1000240510;
import io.quarkus.runner.recorded.ResteasyCommonProcessor$setupResteasyInjection131820800;
import io.quarkus.runner.recorded.ResteasyStandaloneBuildStep$addDefaultAuthFailureHandler334719971;
import io.quarkus.runner.recorded.ResteasyStandaloneBuildStep$boot288244080;
import io.quarkus.runner.recorded.ResteasyStandaloneBuildStep$staticInit345281060;
import io.quarkus.runner.recorded.ShutdownListenerBuildStep$setupShutdown1533204416;
import io.quarkus.runner.recorded.SmallRyeContextPropagationProcessor$build1909893707;
import io.quarkus.runner.recorded.SmallRyeContextPropagationProcessor$buildStatic677493008;
import io.quarkus.runner.recorded.SmallRyeHealthProcessor$build1059522731;
import io.quarkus.runner.recorded.SmallRyeHealthProcessor$processSmallRyeHealthRuntimeConfig1643047154;
import io.quarkus.runner.recorded.SyntheticBeansProcessor$initRuntime975230615;
import io.quarkus.runner.recorded.SyntheticBeansProcessor$initStatic1190120725;
import io.quarkus.runner.recorded.ThreadPoolSetup$createExecutor2117483448;
import io.quarkus.runner.recorded.ValueRegistryProcessor$runtimeInfo1469417849;
import io.quarkus.runner.recorded.ValueRegistryProcessor$valueRegistry295811999;
import io.quarkus.runner.recorded.VertxCoreProcessor$build1641462851;
import io.quarkus.runner.recorded.VertxCoreProcessor$configureLogging482997307;
import io.quarkus.runner.recorded.VertxCoreProcessor$createVertxContextHandlers911410617;
import io.quarkus.runner.recorded.VertxCoreProcessor$createVertxThreadFactory1036986175;
import io.quarkus.runner.recorded.VertxCoreProcessor$dontPropagateCdiContext731300267;
import io.quarkus.runner.recorded.VertxCoreProcessor$eventLoopCount141325562;
import io.quarkus.runner.recorded.VertxCoreProcessor$ioThreadDetector1463825589;
import io.quarkus.runner.recorded.VertxHttpProcessor$bodyHandler1176441513;
import io.quarkus.runner.recorded.VertxHttpProcessor$cors1160642915;
import io.quarkus.runner.recorded.VertxHttpProcessor$finalizeRouter1664818879;
import io.quarkus.runner.recorded.VertxHttpProcessor$initializeRouter1170558285;
import io.quarkus.runner.recorded.VertxHttpProcessor$openSocket1873327713;
import io.quarkus.runner.recorded.VertxHttpProcessor$preinitializeRouter1141331088;
import io.quarkus.runner.recorded.VertxProcessor$build1135732207;
import io.quarkus.runner.recorded.VertxProcessor$currentContextFactory166049300;
import io.quarkus.runner.recorded.VirtualThreadsProcessor$setup1414761027;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.ExecutionModeManager;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.NativeImageRuntimePropertiesRecorder;
import io.quarkus.runtime.PreventFurtherStepsException;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.ValueRegistryImpl;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.util.StepTiming;
import io.quarkus.vertx.http.HttpServerRuntimeInfoProvider;

import org.jboss.logging.Logger;

/**
 * doStart and doStop both read STARTUP_CONTEXT, which the static initializer sets before any
 * instance can exist, because class initialization always completes before a constructor runs.
 */
public class ApplicationImpl extends Application {

    /**
     * Assigned in the static initializer only after Config.ensureInitialized returns, so it is
     * still null while the property and launch-mode lines above that point run.
     */
    static org.jboss.logging.Logger LOG;

    /**
     * The one context both phases deploy into: every step in the static initializer and in doStart
     * receives this same instance. It is closed on a failure in either phase, on
     * PreventFurtherStepsException, and in doStop.
     */
    public static StartupContext STARTUP_CONTEXT;

    static {
        // The outer try covers the whole block, including the property setup before the steps.
        // Anything thrown leaves through rethrow unchanged, and because this is a static
        // initializer the JVM reports it wrapped in ExceptionInInitializerError, after which the
        // class cannot be used.
        try {
            DisabledInitialContextManager.register();
            // These fixed properties are set before logging or any step runs.
            // java.util.logging.manager in particular only takes effect if it is set before the
            // JDK LogManager is first used, since the JDK reads it once at that point.
            System.setProperty("dev.resteasy.exception.mapper", "false");
            System.setProperty("io.netty.allocator.disableCacheFinalizersForFastThreadLocalThreads", "true");
            System.setProperty("io.netty.allocator.maxOrder", "3");
            System.setProperty("io.quarkus.security.http.test-if-basic-auth-implicitly-required", "true");
            System.setProperty("java.util.concurrent.ForkJoinPool.common.threadFactory", "io.quarkus.bootstrap.forkjoin.QuarkusForkJoinWorkerThreadFactory");
            System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
            System.setProperty("logging.initial-configurator.min-level", "500");
            System.setProperty("org.jboss.logging.provider", "jboss");
            // The launch mode is hard-set to NORMAL here, before configuration is initialized,
            // rather than being read from configuration.
            LaunchMode.set(LaunchMode.NORMAL);
            // Called once per phase: here and again in doStart, each time ahead of that phase's
            // StepTiming.configureStart.
            StepTiming.configureEnabled();
            ExecutionModeManager.staticInit();
            // Marks the start of the static phase. doStart later calls Timing.mainStarted and,
            // after its last step, Timing.printStartupTime.
            Timing.staticInitStarted(false);
            // Configuration is initialized before the logger is fetched and before the first step,
            // so every static step runs with static configuration already in place.
            Config.ensureInitialized();
            LOG = Logger.getLogger("io.quarkus.application");
            // This assigns the static final field declared below the block. Java allows the
            // assignment before the declaration because the field appears by simple name on the
            // left side of an assignment.
            __QUARKUS_ANALYTICS_QUARKUS_VERSION = "__quarkus_analytics__quarkus.version=3.31.3";
            // The context is created only after configuration and the logger are ready. It is
            // published to STARTUP_CONTEXT before the first step so that the catch below can close
            // it if any step fails.
            StartupContext startupContext = new StartupContext();
            STARTUP_CONTEXT = startupContext;
            // Each step is instantiated and its deploy method called with STARTUP_CONTEXT in a
            // fixed sequence. A step starts only after every step above it has returned normally,
            // so moving a line changes what that step finds already done.
            try {
                // configureStart is called once before the first step, and printStepTime once
                // after each deploy. The local startupContext passed to printStepTime is the same
                // object as STARTUP_CONTEXT.
                StepTiming.configureStart();
                (new MutinyProcessor$buildTimeInit521613965()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new LoggingResourceProcessor$setupLoggingStaticInit2062061316()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new VirtualThreadsProcessor$setup1414761027()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new VertxProcessor$currentContextFactory166049300()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new VertxCoreProcessor$ioThreadDetector1463825589()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new ResteasyStandaloneBuildStep$addDefaultAuthFailureHandler334719971()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new SmallRyeHealthProcessor$build1059522731()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new BlockingOperationControlBuildStep$blockingOP558072755()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new SmallRyeContextPropagationProcessor$buildStatic677493008()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new AgroalProcessor$generateDataSourceSupportBean1262883253()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new JacksonProcessor$jacksonSupport1304410591()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new NativeImageConfigBuildStep$build1000240510()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new SyntheticBeansProcessor$initStatic1190120725()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new ConfigBuildStep$validateStaticInitConfigProperty682828288()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new ArcProcessor$initializeContainer643029769()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new ArcProcessor$notifyBeanContainerListeners1304312071()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new ResteasyCommonProcessor$setupResteasyInjection131820800()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new ResteasyStandaloneBuildStep$staticInit345281060()).deploy(STARTUP_CONTEXT);
                // This is the last static step; once it returns, class initialization completes
                // and ApplicationImpl instances can be created.
                StepTiming.printStepTime(startupContext);
            } catch (final Throwable t) {
                // A failing step is first reported through ApplicationStateNotification, then the
                // context is closed, then the failure is wrapped as "Failed to start quarkus". The
                // outer catch passes that RuntimeException on as it is.
                ApplicationStateNotification.notifyStartupFailed(t);
                // The context is closed even though the steps after the failing one never ran, so
                // it is not left open in a partly built state.
                STARTUP_CONTEXT.close();
                throw new RuntimeException("Failed to start quarkus", t);
            }
        } catch (final Throwable t) {
            // Because rethrow is generic, this compiles without declaring or wrapping checked
            // exceptions. The throw keyword only satisfies the compiler, since rethrow itself
            // always throws and never returns.
            throw rethrow(t);
        }
    }

    private static final String __QUARKUS_ANALYTICS_QUARKUS_VERSION;

    /**
     * Instances exist only after the static initializer has succeeded. The false flag is passed
     * unchanged to Application.
     */
    public ApplicationImpl() {
        super(false);
    }

    /**
     * The runtime phase ends in one of three ways. If every step returns, the mode is marked
     * running and the console starts. If PreventFurtherStepsException is thrown, the context is
     * closed and the method returns normally. On any other failure, the context is closed and the
     * exception is thrown.
     */
    protected final void doStart(final String[] args) {
        try {
            final StartupContext startupContext = STARTUP_CONTEXT;
            // The registry comes from the Application superclass. It is stored under the key
            // "io.quarkus.registry.ValueRegistry" before any runtime step runs, and the same
            // instance is handed to Config.createRunTimeConfig and to the runtime info provider
            // below.
            final ValueRegistry registry = getValueRegistry();
            startupContext.putValue("io.quarkus.registry.ValueRegistry",registry);
            // The same properties with the same values as in the static initializer are set again,
            // so each holds at the start of this phase whatever happened to it after class
            // initialization.
            System.setProperty("dev.resteasy.exception.mapper", "false");
            System.setProperty("io.netty.allocator.disableCacheFinalizersForFastThreadLocalThreads", "true");
            System.setProperty("io.netty.allocator.maxOrder", "3");
            System.setProperty("io.quarkus.security.http.test-if-basic-auth-implicitly-required", "true");
            System.setProperty("java.util.concurrent.ForkJoinPool.common.threadFactory", "io.quarkus.bootstrap.forkjoin.QuarkusForkJoinWorkerThreadFactory");
            System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
            System.setProperty("logging.initial-configurator.min-level", "500");
            System.setProperty("org.jboss.logging.provider", "jboss");
            // The Netty machine id is set only in this phase, from a MachineIdGenerator created on
            // each call, so it is computed at start rather than at class initialization.
            System.setProperty("io.netty.machineId", new MachineIdGenerator().get()
            );NativeImageRuntimePropertiesRecorder.doRuntime();
            // The execution mode moves through staticInit in the static block, runtimeInit here,
            // running after the last step, and unset in doStop.
            ExecutionModeManager.runtimeInit();
            Timing.mainStarted();
            // The arguments are stored on the shared context before the first runtime step, so
            // steps read them from the context rather than from this method.
            STARTUP_CONTEXT.setCommandLineArguments(args);
            StepTiming.configureEnabled();
            try {
                StepTiming.configureStart();
                // Runtime configuration is built into the registry before any runtime step and
                // before the provider below registers on it, so every step below runs with runtime
                // configuration present.
                Config.createRunTimeConfig( registry);
                // HttpServerRuntimeInfoProvider registers itself on the registry with the
                // configuration-backed runtime source, ahead of the two ValueRegistryProcessor
                // steps.
                final RuntimeInfoProvider providerObject = new HttpServerRuntimeInfoProvider();
                final RuntimeInfoProvider.RuntimeSource sourceObject  = ValueRegistryImpl.ConfigRuntimeSource.runtimeSource();
                providerObject.register(registry,sourceObject);
                (new ValueRegistryProcessor$valueRegistry295811999()).deploy(STARTUP_CONTEXT);
                // Timing follows the same pattern as the static phase: one printStepTime after
                // each deploy, measured from the configureStart call above.
                StepTiming.printStepTime(startupContext);
                (new ValueRegistryProcessor$runtimeInfo1469417849()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new ConfigGenerationBuildStep$releaseConfigOnShutdown561040398()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new VertxCoreProcessor$configureLogging482997307()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new VertxCoreProcessor$dontPropagateCdiContext731300267()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new LoggingJsonProcessor$setUpConsoleFormatter1902619606()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new VertxCoreProcessor$eventLoopCount141325562()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new ConfigGenerationBuildStep$reportDeprecatedMappingProperties145829896()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new LoggingJsonProcessor$setUpFileFormatter422776940()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new VertxCoreProcessor$createVertxThreadFactory1036986175()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new LoggingJsonProcessor$setUpSocketFormatter280384652()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new ConfigGenerationBuildStep$checkForBuildTimeConfigChange1532146938()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new HttpSecurityProcessor$initBasicAuth285971087()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new LoggingJsonProcessor$setUpSyslogFormatter94478860()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new VertxCoreProcessor$createVertxContextHandlers911410617()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new VertxHttpProcessor$bodyHandler1176441513()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new BannerProcessor$recordBanner921118789()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new DataSourcesExcludedFromHealthChecksProcessor$produceBean1426500354()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new ThreadPoolSetup$createExecutor2117483448()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new MutinyProcessor$runtimeInit1954432886()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new SmallRyeContextPropagationProcessor$build1909893707()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new ArcProcessor$setupExecutor1831044820()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new VertxCoreProcessor$build1641462851()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new VertxHttpProcessor$preinitializeRouter1141331088()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new ConfigGenerationBuildStep$unknownConfigFiles604069353()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new JacksonProcessor$clearCachesOnShutdown1226024990()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new NarayanaJtaProcessor$build1103997526()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new AgroalProcessor$generateDataSourceBeans121882814()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new LoggingResourceProcessor$setupLoggingRuntimeInit1072790680()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new VertxProcessor$build1135732207()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new ApicurioRegistryClientProcessor$apicurioRegistryClient1389733725()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new CertificatesProcessor$initializeCertificate829381569()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new SyntheticBeansProcessor$initRuntime975230615()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new SmallRyeHealthProcessor$processSmallRyeHealthRuntimeConfig1643047154()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new NarayanaJtaProcessor$startRecoveryService2033814215()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new InitializationTaskProcessor$startApplicationInitializer180820092()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new ConfigBuildStep$validateRuntimeConfigProperty1282080724()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new ConfigBuildStep$registerConfigClasses1377682816()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new VertxHttpProcessor$cors1160642915()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new ResteasyStandaloneBuildStep$boot288244080()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new VertxHttpProcessor$initializeRouter1170558285()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new VertxHttpProcessor$finalizeRouter1664818879()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new ShutdownListenerBuildStep$setupShutdown1533204416()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new LifecycleEventsBuildStep$startupEvent1144526294()).deploy(STARTUP_CONTEXT);
                StepTiming.printStepTime(startupContext);
                (new VertxHttpProcessor$openSocket1873327713()).deploy(STARTUP_CONTEXT);
                // The step named openSocket is the last one, running after the router,
                // shutdown-listener and startup-event steps have all returned.
                StepTiming.printStepTime(startupContext);
                // Reached only when every runtime step returned normally. The name "writer" passed
                // to printStartupTime matches getName, and the active profiles come from
                // ConfigUtils.getProfiles.
                ExecutionModeManager.running();
                Timing.printStartupTime( "writer", "v1.13.16", "3.31.3", "agroal, apicurio-registry-avro, cdi, jdbc-postgresql, kafka-client, narayana-jta, resteasy, smallrye-context-propagation, smallrye-health, vertx", ConfigUtils.getProfiles(), false, false );
                // The console is started last, after the startup time has been printed.
                QuarkusConsole.start();
            } catch (PreventFurtherStepsException e) {
                // PreventFurtherStepsException ends startup early without an error: the context is
                // closed and the method returns normally, skipping running(), the startup-time
                // line and the console.
                STARTUP_CONTEXT.close();
            } catch (final Throwable t) {
                // If the delayed logging handler has not been activated yet, it is given a single
                // JDK ConsoleHandler, so its records have a console destination. This happens
                // before the context is closed and the failure is wrapped.
                if (!io.quarkus.bootstrap.logging.InitialConfigurator.DELAYED_HANDLER.isActivated()) {
                    io.quarkus.bootstrap.logging.InitialConfigurator.DELAYED_HANDLER.setHandlers(new java.util.logging.Handler[]{new java.util.logging.ConsoleHandler()});
                }
                STARTUP_CONTEXT.close();
                throw new RuntimeException("Failed to start quarkus", t);
            }
        } catch (final Throwable t) {
            // This also catches anything thrown before the inner try, such as property setup,
            // machine id generation or runtime initialization of the execution mode. Those
            // failures are rethrown unchanged through rethrow.
            throw rethrow(t);
        }
    }

    /**
     * The execution mode is unset first, then the single context that both startup phases deployed
     * into is closed.
     */
    protected final void doStop() {
        ExecutionModeManager.unset();
        STARTUP_CONTEXT.close();
    }

    /**
     * This is the same name that doStart passes to Timing.printStartupTime.
     */
    public String getName() {
        return "writer";
    }

    /**
     * The cast to T is erased, so no ClassCastException can occur and t is thrown as it is,
     * checked or not. At call sites with no throws clause, T is inferred as RuntimeException,
     * which is why callers need no declaration.
     */
    private static <T extends java.lang.Throwable> T rethrow(final java.lang.Throwable t) throws T {
        throw (T) t;
    }
}
