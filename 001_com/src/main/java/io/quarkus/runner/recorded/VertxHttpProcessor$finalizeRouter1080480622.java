/*
 * Completes the HTTP routing setup by collecting objects that earlier startup tasks left in the
 * shared StartupContext and handing them, with config mappings and a filter list, to
 * VertxHttpRecorder.finalizeRouter. It first creates the graceful-shutdown handler and stores it
 * under "proxykey148". It then mounts the framework router ("proxykey146", from initializeRouter)
 * into the main router ("proxykey85", from preinitializeRouter) at "/q/". Three filters are built
 * from the handlers under "proxykey42", "proxykey23" and "proxykey144". Every key it reads must
 * already be in the context, so this task has to follow the preinitializeRouter, initializeRouter,
 * bodyHandler and cors tasks.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Optional;

import org.eclipse.microprofile.config.ConfigProvider;

public class VertxHttpProcessor$finalizeRouter1080480622 implements StartupTask {

    public VertxHttpProcessor$finalizeRouter1080480622() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext buildContext, Object[] results) {
        Object httpBuildTimeConfig = (io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig) ((SmallRyeConfig) ConfigProvider
                .getConfig())
                .getConfigMapping(io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig.class,
                        "quarkus.http");
        Object managementBuildTimeConfig = (io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig) ((SmallRyeConfig) ConfigProvider
                .getConfig())
                .getConfigMapping(io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig.class,
                        "quarkus.management");
        Object httpConfig = (io.quarkus.vertx.http.runtime.VertxHttpConfig) ((SmallRyeConfig) ConfigProvider
                .getConfig())
                .getConfigMapping(io.quarkus.vertx.http.runtime.VertxHttpConfig.class,
                        "quarkus.http");
        Object managementConfig = (io.quarkus.vertx.http.runtime.management.ManagementConfig) ((SmallRyeConfig) ConfigProvider
                .getConfig())
                .getConfigMapping(io.quarkus.vertx.http.runtime.management.ManagementConfig.class,
                        "quarkus.management");
        io.quarkus.runtime.RuntimeValue httpConfigValue = new io.quarkus.runtime.RuntimeValue(
                httpConfig);
        io.quarkus.runtime.RuntimeValue managementConfigValue = new io.quarkus.runtime.RuntimeValue(
                managementConfig);
        // One recorder serves all three calls below, so the graceful-shutdown handler, the mount
        // and finalizeRouter all see the same four config mappings.
        io.quarkus.vertx.http.runtime.VertxHttpRecorder recorder = new io.quarkus.vertx.http.runtime.VertxHttpRecorder(
                (io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig) httpBuildTimeConfig,
                (io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig) managementBuildTimeConfig,
                (io.quarkus.runtime.RuntimeValue<io.quarkus.vertx.http.runtime.VertxHttpConfig>) httpConfigValue,
                (io.quarkus.runtime.RuntimeValue<io.quarkus.vertx.http.runtime.management.ManagementConfig>) managementConfigValue);
        Object gracefulShutdownHandler = recorder.createGracefulShutdownHandler();
        // Stored here and read back under the same key further down. The stored object must also
        // be a GracefulShutdownFilter, or that later cast throws ClassCastException.
        buildContext.putValue("proxykey148", gracefulShutdownHandler);
        Object mainRouterValue = (io.quarkus.runtime.RuntimeValue) buildContext.getValue("proxykey85");
        Object frameworkRouterValue = (io.quarkus.runtime.RuntimeValue) buildContext.getValue("proxykey146");
        // The "/q/" mount point matches the second path string given to finalizeRouter below and
        // the "/q/" prefix in the route names set by initializeRouter.
        recorder.mountFrameworkRouter((io.quarkus.runtime.RuntimeValue<io.vertx.ext.web.Router>) mainRouterValue,
                (io.quarkus.runtime.RuntimeValue<io.vertx.ext.web.Router>) frameworkRouterValue, "/q/");
        // The initial capacity of 3 matches the three filters added below; the list itself is what
        // finalizeRouter receives.
        ArrayList filterList = new ArrayList(3);
        // An ordinary (non-failure) filter with priority 199, wrapping the handler stored under
        // "proxykey42".
        Object firstFilter = new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter) firstFilter).setFailureHandler(false);
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter) firstFilter)
                .setHandler((io.vertx.core.Handler) buildContext.getValue("proxykey42"));
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter) firstFilter).setPriority(199);
        ((Collection) filterList).add(firstFilter);
        // Wraps the CORS handler put by the cors task. Its priority of 300 is the highest of the
        // three values set here.
        Object corsFilter = new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter) corsFilter).setFailureHandler(false);
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter) corsFilter)
                .setHandler((io.vertx.core.Handler) buildContext.getValue("proxykey23"));
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter) corsFilter).setPriority(300);
        ((Collection) filterList).add(corsFilter);
        // The only failure filter in the list, marked with setFailureHandler(true). Its priority
        // of -2147483647 is Integer.MIN_VALUE + 1, the lowest of the three values.
        Object failureFilter = new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter) failureFilter).setFailureHandler(true);
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter) failureFilter)
                .setHandler((io.vertx.core.Handler) buildContext.getValue("proxykey144"));
        ((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter) failureFilter)
                .setPriority(-2147483647);
        ((Collection) filterList).add(failureFilter);
        // The management interface gets no filters, so an empty list is passed.
        Object managementFilterList = new ArrayList();
        Object liveReloadConfig = (io.quarkus.runtime.LiveReloadConfig) ((SmallRyeConfig) ConfigProvider
                .getConfig())
                .getConfigMapping(io.quarkus.runtime.LiveReloadConfig.class,
                        "quarkus.live-reload");
        // This single empty Optional fills both Optional parameters of finalizeRouter.
        Object emptyOptional = Optional.empty();
        // A zero-length BooleanSupplier array: no conditions are supplied.
        Object[] booleanSuppliers = new java.util.function.BooleanSupplier[0];
        Object shutdownConfig = (io.quarkus.runtime.shutdown.ShutdownConfig) ((SmallRyeConfig) ConfigProvider
                .getConfig())
                .getConfigMapping(io.quarkus.runtime.shutdown.ShutdownConfig.class,
                        "quarkus.shutdown");
        Object logBuildTimeConfig = (io.quarkus.runtime.logging.LogBuildTimeConfig) ((SmallRyeConfig) ConfigProvider
                .getConfig())
                .getConfigMapping(io.quarkus.runtime.logging.LogBuildTimeConfig.class,
                        "quarkus.log");
        Object additionalList = new ArrayList();
        // The bean container, the Vert.x supplier (also used by preinitializeRouter and
        // initializeRouter) and the executor are expected under these keys from earlier tasks.
        Object beanContainer = (io.quarkus.arc.runtime.BeanContainer) buildContext.getValue("proxykey135");
        Object vertxSupplier = (java.util.function.Supplier) buildContext.getValue("proxykey70");
        // "proxykey85" and "proxykey146" are read again rather than reusing mainRouterValue and
        // frameworkRouterValue. Both reads return the same context entries that were mounted
        // above.
        Object mainRouter = (io.quarkus.runtime.RuntimeValue) buildContext.getValue("proxykey85");
        Object mutinyRouter = (io.quarkus.runtime.RuntimeValue) buildContext.getValue("proxykey86");
        Object frameworkRouter = (io.quarkus.runtime.RuntimeValue) buildContext.getValue("proxykey146");
        // valueOf throws IllegalArgumentException if LaunchMode has no NORMAL constant. The mode
        // is a fixed literal and is not read from config.
        Object launchMode = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
        Object bodyHandler = (io.vertx.core.Handler) buildContext.getValue("proxykey83");
        // Reads back the handler this task stored under "proxykey148" above, now cast to
        // GracefulShutdownFilter.
        Object gracefulShutdownFilter = (io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter) buildContext
                .getValue("proxykey148");
        Object executor = (java.util.concurrent.Executor) buildContext.getValue("proxykey67");
        // Arguments are matched purely by position, so edits must follow finalizeRouter's
        // parameter order. The four nulls and the literal paths "/" and "/q/" are fixed here.
        recorder.finalizeRouter((io.quarkus.arc.runtime.BeanContainer) beanContainer,
                null,
                (java.util.List) filterList,
                (java.util.List<io.quarkus.vertx.http.runtime.filters.Filter>) (Object) managementFilterList,
                (java.util.function.Supplier<io.vertx.core.Vertx>) vertxSupplier,
                (io.quarkus.runtime.LiveReloadConfig) liveReloadConfig, (Optional) emptyOptional,
                (io.quarkus.runtime.RuntimeValue<io.vertx.ext.web.Router>) mainRouter,
                (io.quarkus.runtime.RuntimeValue<io.quarkus.vertx.http.runtime.mutiny.MutinyRouter>) mutinyRouter,
                (io.quarkus.runtime.RuntimeValue<io.vertx.ext.web.Router>) frameworkRouter,
                null,
                "/", "/q/", (io.quarkus.runtime.LaunchMode) launchMode,
                (java.util.function.BooleanSupplier[]) booleanSuppliers,
                (io.vertx.core.Handler) bodyHandler,
                (io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter) gracefulShutdownFilter,
                (io.quarkus.runtime.shutdown.ShutdownConfig) shutdownConfig,
                (java.util.concurrent.Executor) executor,
                (io.quarkus.runtime.logging.LogBuildTimeConfig) logBuildTimeConfig,
                null,
                null,
                (java.util.List) additionalList,
                (Optional) emptyOptional);
    }

    /**
     * Returns a new zero-length array on each call; deploy passes it to deploy_0 as results.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
