/*
 * Completes HTTP routing at startup by combining the handlers and routers that other startup tasks
 * left in the shared StartupContext. It builds one recorder from the same five config mappings and
 * value registry as the sibling tasks. It then stores a graceful shutdown handler under
 * "proxykey142", mounts the router from "proxykey140" under "/q/" on the router from "proxykey75",
 * and passes three prioritized filters and the stored values into finalizeRouter. It reads the
 * keys proxykey27, 58, 65, 71, 75, 77, 135, 138 and 140, so the tasks that store them have to
 * deploy before this one.
 */
package io.quarkus.runner.recorded;

/**
 * Bytecode recorder proxy
 */
public class VertxHttpProcessor$finalizeRouter1664818879 implements io.quarkus.runtime.StartupTask {

    public VertxHttpProcessor$finalizeRouter1664818879() {
    }


    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        // The step is named before any context reads, so a failing lookup or recorder call below
        // is reported under finalizeRouter.
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        deploy_0(context, $quarkus$createArray());
    }


    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] results) {
        // Like the sibling tasks, it looks the mappings up again instead of receiving them, with
        // the same cast to SmallRyeConfig.
        java.lang.Object httpBuildTimeConfig= ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider.getConfig())
            .getConfigMapping(io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig.class, "quarkus.http"
            );
        java.lang.Object managementBuildTimeConfig= ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider.getConfig())
            .getConfigMapping(io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig.class, "quarkus.management"
            );
        java.lang.Object httpConfig= ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider.getConfig()
            )
            .getConfigMapping(io.quarkus.vertx.http.runtime.VertxHttpConfig.class, "quarkus.http"
            );
        java.lang.Object managementConfig= ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider.getConfig()
            )
            .getConfigMapping(io.quarkus.vertx.http.runtime.management.ManagementConfig.class, "quarkus.management"
            );
        java.lang.Object shutdownConfig= ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider.getConfig()
            )
            .getConfigMapping(io.quarkus.runtime.shutdown.ShutdownConfig.class, "quarkus.shutdown"
            );
        java.lang.Object valueRegistry= (java.lang.Object) context.getValue("io.quarkus.registry.ValueRegistry");
        java.lang.Object httpConfigValue= (java.lang.Object) new io.quarkus.runtime.RuntimeValue(httpConfig);
        java.lang.Object managementConfigValue= (java.lang.Object) new io.quarkus.runtime.RuntimeValue(managementConfig);
        java.lang.Object shutdownConfigValue= (java.lang.Object) new io.quarkus.runtime.RuntimeValue(shutdownConfig);
        java.lang.Object valueRegistryValue= (java.lang.Object) new io.quarkus.runtime.RuntimeValue(valueRegistry);
        // A single recorder serves the shutdown handler, the "/q/" mount and the finalizeRouter
        // call, so all three work against the same instance.
        java.lang.Object recorder= (java.lang.Object) new io.quarkus.vertx.http.runtime.VertxHttpRecorder(
                (io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig) httpBuildTimeConfig, 
                (io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig) managementBuildTimeConfig, (io.quarkus.runtime.RuntimeValue)
                httpConfigValue, (io.quarkus.runtime.RuntimeValue) managementConfigValue, (io.quarkus.runtime.RuntimeValue) shutdownConfigValue, (io.quarkus.runtime.RuntimeValue)
                valueRegistryValue);
        // This must be stored before finalizeRouter runs, because that call reads it back from
        // "proxykey142" as a GracefulShutdownFilter. Moving the line after that call would break
        // the lookup.
        context.putValue("proxykey142", ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) recorder).createGracefulShutdownHandler());
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) recorder)
            .mountFrameworkRouter((io.quarkus.runtime.RuntimeValue) context.getValue("proxykey75"), 
                (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey140"), "/q/"
            );
        // The capacity of 3 matches the three filters added next. Each SimpleFilter gets a handler
        // from the context, a failure flag and a priority.
        java.util.ArrayList filters= new java.util.ArrayList(3);
        // This is a normal-request filter at priority 199, using the handler stored under
        // "proxykey27".
        io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter firstFilter= new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        firstFilter.setFailureHandler(false);
        firstFilter.setHandler((io.vertx.core.Handler) context.getValue("proxykey27"));
        firstFilter.setPriority(199);
        ((java.util.Collection) filters).add((java.lang.Object) firstFilter);
        // This filter wraps the handler that the cors task stored under "proxykey135", at priority
        // 300, above the 199 of the first filter.
        io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter corsFilter= new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        corsFilter.setFailureHandler(false);
        corsFilter.setHandler((io.vertx.core.Handler) context.getValue("proxykey135"));
        corsFilter.setPriority(300);
        ((java.util.Collection) filters).add((java.lang.Object) corsFilter);
        // This is the only filter of the three that is flagged as a failure handler.
        io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter failureFilter= new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        failureFilter.setFailureHandler(true);
        failureFilter.setHandler((io.vertx.core.Handler) context.getValue("proxykey138"));
        // -2147483647 is Integer.MIN_VALUE + 1, far below the 199 and 300 of the other two
        // filters.
        failureFilter.setPriority(-2147483647);
        ((java.util.Collection) filters).add((java.lang.Object) failureFilter);
        // Passed to finalizeRouter as its second filter list, and nothing is added to it here.
        java.util.ArrayList secondFilterList= new java.util.ArrayList();
        java.lang.Object liveReloadConfig= ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider.getConfig()
            )
            .getConfigMapping(io.quarkus.runtime.LiveReloadConfig.class, "quarkus.live-reload"
            );
        // The same empty Optional is passed in two argument positions below. Optional is
        // immutable, so sharing one instance changes nothing.
        java.lang.Object emptyOptional= (java.lang.Object) java.util.Optional.empty();
        java.lang.Object logBuildTimeConfig= ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider.getConfig())
            .getConfigMapping(io.quarkus.runtime.logging.LogBuildTimeConfig.class, "quarkus.log"
            );
        java.util.ArrayList extraList= new java.util.ArrayList();
        // An empty BooleanSupplier array, not null, fills the suppliers position.
        java.lang.Object suppliers= (java.lang.Object)((java.util.function.BooleanSupplier[]) (new java.util.function.BooleanSupplier[0]));
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) recorder)
            .finalizeRouter(null, 
                (java.util.List) filters, 
                (java.util.List) secondFilterList, 
                (java.util.function.Supplier) context.getValue("proxykey71"), (io.quarkus.runtime.LiveReloadConfig) liveReloadConfig, (java.util.Optional) emptyOptional, 
                (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey75"), 
                (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey77"), 
                (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey140"), null, "/", "/q/", 
                (io.quarkus.runtime.LaunchMode) java.lang.Enum.valueOf(io.quarkus.runtime.LaunchMode.class,"NORMAL"), 
                (java.util.function.BooleanSupplier[]) suppliers, 
                (io.vertx.core.Handler) context.getValue("proxykey58"), 
                (io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter) context.getValue("proxykey142"), 
                (java.util.concurrent.Executor) context.getValue("proxykey65"), 
                (io.quarkus.runtime.logging.LogBuildTimeConfig) logBuildTimeConfig, 
                null, null, 
                (java.util.List) extraList, (java.util.Optional) emptyOptional
            );
    }


    /**
     * Returns a new zero-length array, passed to deploy_0 as results.
     */
    public java.lang.Object[] $quarkus$createArray() {
        return new java.lang.Object[ 0];
    }


}
