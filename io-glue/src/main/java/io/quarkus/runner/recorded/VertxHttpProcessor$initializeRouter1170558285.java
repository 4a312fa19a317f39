package io.quarkus.runner.recorded;

/**
 * Bytecode recorder proxy
 */
public class VertxHttpProcessor$initializeRouter1170558285 implements io.quarkus.runtime.StartupTask {

    public VertxHttpProcessor$initializeRouter1170558285() {
    }


    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        // The step is named first, so errors from the nine addRoute calls are reported under
        // initializeRouter.
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        deploy_0(context, $quarkus$createArray());
    }


    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] results) {
        // Each mapping is fetched by type and prefix from the SmallRyeConfig that the cast
        // assumes.
        java.lang.Object httpBuildTimeConfig= ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider.getConfig())
            .getConfigMapping(io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig.class, "quarkus.http"
            );
        java.lang.Object managementBuildTimeConfig= ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider.getConfig()
            )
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
        // Read from the context and wrapped unchanged in a RuntimeValue below.
        java.lang.Object valueRegistry= (java.lang.Object) context.getValue("io.quarkus.registry.ValueRegistry");
        java.lang.Object httpConfigValue= (java.lang.Object) new io.quarkus.runtime.RuntimeValue(httpConfig);
        java.lang.Object managementConfigValue= (java.lang.Object) new io.quarkus.runtime.RuntimeValue(managementConfig);
        java.lang.Object shutdownConfigValue= (java.lang.Object) new io.quarkus.runtime.RuntimeValue(shutdownConfig);
        java.lang.Object valueRegistryValue= (java.lang.Object) new io.quarkus.runtime.RuntimeValue(valueRegistry);
        // One recorder registers every route in this method.
        java.lang.Object recorder= (java.lang.Object) new io.quarkus.vertx.http.runtime.VertxHttpRecorder(
                (io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig) httpBuildTimeConfig, 
                (io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig) managementBuildTimeConfig, (io.quarkus.runtime.RuntimeValue)
                httpConfigValue, (io.quarkus.runtime.RuntimeValue) managementConfigValue, (io.quarkus.runtime.RuntimeValue) shutdownConfigValue, (io.quarkus.runtime.RuntimeValue)
                valueRegistryValue);
        // This calls initializeRouter with the same "proxykey71" supplier that preinitializeRouter
        // uses, but stores the result under its own key. It is stored before the addRoute calls
        // because each of those reads the router back from "proxykey140".
        context.putValue("proxykey140", ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) recorder).initializeRouter((java.util.function.Supplier) context.getValue("proxykey71")
            ));
        // The path is relative, while the name carries the full "/q/health" form. This matches the
        // "/q/" mount that finalizeRouter requests for this router. HandlerType NORMAL is looked
        // up by name with Enum.valueOf on every addRoute call.
        io.quarkus.vertx.http.runtime.BasicRoute healthRoute= new io.quarkus.vertx.http.runtime.BasicRoute();
        healthRoute.setName("/q/health");
        healthRoute.setPath("/health");
        // Each health route gets its own new handler instance, passed as a Vert.x Handler through
        // a cast via Object, while the BasicRoute is passed as a Function.
        io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler healthHandler= new io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler();
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) recorder).addRoute((io.quarkus.runtime.RuntimeValue)
                context.getValue("proxykey140"), (java.util.function.Function) healthRoute, (io.vertx.core.Handler) (java.lang.Object) healthHandler, 
                (io.quarkus.vertx.http.runtime.HandlerType) java.lang.Enum.valueOf(io.quarkus.vertx.http.runtime.HandlerType.class,"NORMAL")
            );
        // The liveness route follows the same pattern, with "/health/live" on the framework
        // router.
        io.quarkus.vertx.http.runtime.BasicRoute liveRoute= new io.quarkus.vertx.http.runtime.BasicRoute();
        liveRoute.setName("/q/health/live");
        liveRoute.setPath("/health/live");
        io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler livenessHandler= new io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler()
            ;
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) recorder).addRoute((io.quarkus.runtime.RuntimeValue)
                context.getValue("proxykey140"), (java.util.function.Function) liveRoute, (io.vertx.core.Handler) (java.lang.Object) livenessHandler, 
                (io.quarkus.vertx.http.runtime.HandlerType) java.lang.Enum.valueOf(io.quarkus.vertx.http.runtime.HandlerType.class,"NORMAL")
            );
        // The readiness route uses "/health/ready", again named with the "/q" prefix.
        io.quarkus.vertx.http.runtime.BasicRoute readyRoute= new io.quarkus.vertx.http.runtime.BasicRoute();
        readyRoute.setName("/q/health/ready");
        readyRoute.setPath("/health/ready");
        io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler readinessHandler= new io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler()
            ;
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) recorder).addRoute((io.quarkus.runtime.RuntimeValue)
                context.getValue("proxykey140"), (java.util.function.Function) readyRoute, (io.vertx.core.Handler) (java.lang.Object) readinessHandler, 
                (io.quarkus.vertx.http.runtime.HandlerType) java.lang.Enum.valueOf(io.quarkus.vertx.http.runtime.HandlerType.class,"NORMAL")
            );
        // This matches the exact "/health/group" path, and the next route covers the paths below
        // it.
        io.quarkus.vertx.http.runtime.BasicRoute groupRoute= new io.quarkus.vertx.http.runtime.BasicRoute();
        groupRoute.setName("/q/health/group");
        groupRoute.setPath("/health/group");
        io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler groupHandler= new io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler()
            ;
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) recorder).addRoute((io.quarkus.runtime.RuntimeValue)
                context.getValue("proxykey140"), (java.util.function.Function) groupRoute, (io.vertx.core.Handler) (java.lang.Object) groupHandler, 
                (io.quarkus.vertx.http.runtime.HandlerType) java.lang.Enum.valueOf(io.quarkus.vertx.http.runtime.HandlerType.class,"NORMAL")
            );
        // The trailing "*" makes this route match sub-paths such as "/health/group/a", which the
        // individual-group handler serves. Its name ends in "/" without the wildcard.
        io.quarkus.vertx.http.runtime.BasicRoute individualGroupRoute= new io.quarkus.vertx.http.runtime.BasicRoute();
        individualGroupRoute.setName("/q/health/group/");
        individualGroupRoute.setPath("/health/group/*");
        io.quarkus.smallrye.health.runtime.SmallRyeIndividualHealthGroupHandler individualGroupHandler= new io.quarkus.smallrye.health.runtime.SmallRyeIndividualHealthGroupHandler()
            ;
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) recorder).addRoute((io.quarkus.runtime.RuntimeValue)
                context.getValue("proxykey140"), (java.util.function.Function) individualGroupRoute, (io.vertx.core.Handler) (java.lang.Object) individualGroupHandler, 
                (io.quarkus.vertx.http.runtime.HandlerType) java.lang.Enum.valueOf(io.quarkus.vertx.http.runtime.HandlerType.class,"NORMAL")
            );
        // The wellness route is registered like the others, at "/health/well".
        io.quarkus.vertx.http.runtime.BasicRoute wellRoute= new io.quarkus.vertx.http.runtime.BasicRoute();
        wellRoute.setName("/q/health/well");
        wellRoute.setPath("/health/well");
        io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler wellnessHandler= new io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler()
            ;
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) recorder).addRoute((io.quarkus.runtime.RuntimeValue)
                context.getValue("proxykey140"), (java.util.function.Function) wellRoute, (io.vertx.core.Handler) (java.lang.Object) wellnessHandler, 
                (io.quarkus.vertx.http.runtime.HandlerType) java.lang.Enum.valueOf(io.quarkus.vertx.http.runtime.HandlerType.class,"NORMAL")
            );
        // The last health route, "/health/started", also goes on the "proxykey140" router.
        io.quarkus.vertx.http.runtime.BasicRoute startedRoute= new io.quarkus.vertx.http.runtime.BasicRoute();
        startedRoute.setName("/q/health/started");
        startedRoute.setPath("/health/started");
        io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler startupHandler= new io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler()
            ;
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) recorder).addRoute((io.quarkus.runtime.RuntimeValue)
                context.getValue("proxykey140"), (java.util.function.Function) startedRoute, (io.vertx.core.Handler) (java.lang.Object) startupHandler, 
                (io.quarkus.vertx.http.runtime.HandlerType) java.lang.Enum.valueOf(io.quarkus.vertx.http.runtime.HandlerType.class,"NORMAL")
            );
        // The root and wildcard routes go on the main router "proxykey75", not on the framework
        // router, and only these two get an explicit order, both 20500.
        io.quarkus.vertx.http.runtime.BasicRoute rootRoute= new io.quarkus.vertx.http.runtime.BasicRoute();
        rootRoute.setOrder(20500);
        rootRoute.setPath("/");
        java.lang.Object rootRouter= (java.lang.Object) context.getValue("proxykey75");
        java.lang.Object rootHandler=  (java.lang.Object) context.getValue("proxykey137");
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) recorder).addRoute((io.quarkus.runtime.RuntimeValue)
                rootRouter, (java.util.function.Function) rootRoute, (io.vertx.core.Handler) rootHandler, 
                (io.quarkus.vertx.http.runtime.HandlerType) java.lang.Enum.valueOf(io.quarkus.vertx.http.runtime.HandlerType.class,"NORMAL")
            );
        io.quarkus.vertx.http.runtime.BasicRoute wildcardRoute= new io.quarkus.vertx.http.runtime.BasicRoute();
        wildcardRoute.setOrder(20500);
        wildcardRoute.setPath("/*");
        java.lang.Object wildcardRouter= (java.lang.Object) context.getValue("proxykey75");
        java.lang.Object wildcardHandler=  (java.lang.Object) context.getValue("proxykey137");
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) recorder).addRoute((io.quarkus.runtime.RuntimeValue)
                wildcardRouter, (java.util.function.Function) wildcardRoute, (io.vertx.core.Handler) wildcardHandler, 
                (io.quarkus.vertx.http.runtime.HandlerType) java.lang.Enum.valueOf(io.quarkus.vertx.http.runtime.HandlerType.class,"NORMAL")
            );
    }


    /**
     * Returns a new zero-length array, passed to deploy_0 as results.
     */
    public java.lang.Object[] $quarkus$createArray() {
        return new java.lang.Object[ 0];
    }


}
