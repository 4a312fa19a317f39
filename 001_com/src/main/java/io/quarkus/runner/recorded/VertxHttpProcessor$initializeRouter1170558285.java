package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class VertxHttpProcessor$initializeRouter1170558285 implements StartupTask {

    public VertxHttpProcessor$initializeRouter1170558285() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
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
        // One recorder registers every route. It is built from the same four mappings as in the
        // other tasks.
        io.quarkus.vertx.http.runtime.VertxHttpRecorder recorder = new io.quarkus.vertx.http.runtime.VertxHttpRecorder(
                (io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig) httpBuildTimeConfig,
                (io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig) managementBuildTimeConfig,
                (io.quarkus.runtime.RuntimeValue<io.quarkus.vertx.http.runtime.VertxHttpConfig>) httpConfigValue,
                (io.quarkus.runtime.RuntimeValue<io.quarkus.vertx.http.runtime.management.ManagementConfig>) managementConfigValue);
        // The double cast through Supplier<?> only checks at runtime that the value is a Supplier;
        // the Vertx type argument is not checked.
        Object frameworkRouter = recorder
                .initializeRouter((java.util.function.Supplier<io.vertx.core.Vertx>) (java.util.function.Supplier<?>) buildContext
                        .getValue("proxykey70"));
        // This must be stored before the addRoute calls below, since each of them reads the router
        // back from the context under this key.
        buildContext.putValue("proxykey146", frameworkRouter);
        // The path is relative to the framework router, while the name holds the full "/q/health"
        // form. The "/q/" part matches the mount point that finalizeRouter passes to
        // mountFrameworkRouter.
        Object healthRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute) healthRoute).setPath("/health");
        ((io.quarkus.vertx.http.runtime.BasicRoute) healthRoute).setName("/q/health");
        Object healthHandler = new io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler();
        // Read back from the context instead of using frameworkRouter directly; both refer to the
        // value stored just above.
        Object healthRouter = (io.quarkus.runtime.RuntimeValue) buildContext.getValue("proxykey146");
        // Every route in this task uses HandlerType NORMAL. valueOf throws
        // IllegalArgumentException if the constant does not exist.
        Object healthType = io.quarkus.vertx.http.runtime.HandlerType.valueOf("NORMAL");
        Object healthRouteHandler = (io.vertx.core.Handler) healthHandler;
        // BasicRoute is passed where addRoute takes a Function<Router, Route>. The cast fails at
        // runtime unless BasicRoute implements Function.
        recorder.addRoute((io.quarkus.runtime.RuntimeValue<io.vertx.ext.web.Router>) healthRouter,
                (java.util.function.Function<io.vertx.ext.web.Router, io.vertx.ext.web.Route>) healthRoute,
                (io.vertx.core.Handler<io.vertx.ext.web.RoutingContext>) healthRouteHandler,
                (io.quarkus.vertx.http.runtime.HandlerType) healthType);
        // The liveness endpoint, built with the same steps as /health but with its own handler
        // instance.
        Object livenessRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute) livenessRoute).setPath("/health/live");
        ((io.quarkus.vertx.http.runtime.BasicRoute) livenessRoute).setName("/q/health/live");
        Object livenessHandler = new io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler();
        Object livenessRouter = (io.quarkus.runtime.RuntimeValue) buildContext.getValue("proxykey146");
        Object livenessType = io.quarkus.vertx.http.runtime.HandlerType.valueOf("NORMAL");
        Object livenessRouteHandler = (io.vertx.core.Handler) livenessHandler;
        recorder.addRoute((io.quarkus.runtime.RuntimeValue<io.vertx.ext.web.Router>) livenessRouter,
                (java.util.function.Function<io.vertx.ext.web.Router, io.vertx.ext.web.Route>) livenessRoute,
                (io.vertx.core.Handler<io.vertx.ext.web.RoutingContext>) livenessRouteHandler,
                (io.quarkus.vertx.http.runtime.HandlerType) livenessType);
        // The readiness endpoint, following the same pattern with SmallRyeReadinessHandler.
        Object readinessRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute) readinessRoute).setPath("/health/ready");
        ((io.quarkus.vertx.http.runtime.BasicRoute) readinessRoute).setName("/q/health/ready");
        Object readinessHandler = new io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler();
        Object readinessRouter = (io.quarkus.runtime.RuntimeValue) buildContext.getValue("proxykey146");
        Object readinessType = io.quarkus.vertx.http.runtime.HandlerType.valueOf("NORMAL");
        Object readinessRouteHandler = (io.vertx.core.Handler) readinessHandler;
        recorder.addRoute((io.quarkus.runtime.RuntimeValue<io.vertx.ext.web.Router>) readinessRouter,
                (java.util.function.Function<io.vertx.ext.web.Router, io.vertx.ext.web.Route>) readinessRoute,
                (io.vertx.core.Handler<io.vertx.ext.web.RoutingContext>) readinessRouteHandler,
                (io.quarkus.vertx.http.runtime.HandlerType) readinessType);
        Object groupRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute) groupRoute).setPath("/health/group");
        ((io.quarkus.vertx.http.runtime.BasicRoute) groupRoute).setName("/q/health/group");
        Object groupHandler = new io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler();
        Object groupRouter = (io.quarkus.runtime.RuntimeValue) buildContext.getValue("proxykey146");
        Object groupType = io.quarkus.vertx.http.runtime.HandlerType.valueOf("NORMAL");
        Object groupRouteHandler = (io.vertx.core.Handler) groupHandler;
        recorder.addRoute((io.quarkus.runtime.RuntimeValue<io.vertx.ext.web.Router>) groupRouter,
                (java.util.function.Function<io.vertx.ext.web.Router, io.vertx.ext.web.Route>) groupRoute,
                (io.vertx.core.Handler<io.vertx.ext.web.RoutingContext>) groupRouteHandler,
                (io.quarkus.vertx.http.runtime.HandlerType) groupType);
        // The trailing * makes this a wildcard path. Its name ends in "/" rather than "*", unlike
        // the path.
        Object individualGroupRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute) individualGroupRoute).setPath("/health/group/*");
        ((io.quarkus.vertx.http.runtime.BasicRoute) individualGroupRoute).setName("/q/health/group/");
        Object individualGroupHandler = new io.quarkus.smallrye.health.runtime.SmallRyeIndividualHealthGroupHandler();
        Object individualGroupRouter = (io.quarkus.runtime.RuntimeValue) buildContext.getValue("proxykey146");
        Object individualGroupType = io.quarkus.vertx.http.runtime.HandlerType.valueOf("NORMAL");
        Object individualGroupRouteHandler = (io.vertx.core.Handler) individualGroupHandler;
        recorder.addRoute((io.quarkus.runtime.RuntimeValue<io.vertx.ext.web.Router>) individualGroupRouter,
                (java.util.function.Function<io.vertx.ext.web.Router, io.vertx.ext.web.Route>) individualGroupRoute,
                (io.vertx.core.Handler<io.vertx.ext.web.RoutingContext>) individualGroupRouteHandler,
                (io.quarkus.vertx.http.runtime.HandlerType) individualGroupType);
        // The wellness endpoint, registered on the framework router like the others.
        Object wellnessRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute) wellnessRoute).setPath("/health/well");
        ((io.quarkus.vertx.http.runtime.BasicRoute) wellnessRoute).setName("/q/health/well");
        Object wellnessHandler = new io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler();
        Object wellnessRouter = (io.quarkus.runtime.RuntimeValue) buildContext.getValue("proxykey146");
        Object wellnessType = io.quarkus.vertx.http.runtime.HandlerType.valueOf("NORMAL");
        Object wellnessRouteHandler = (io.vertx.core.Handler) wellnessHandler;
        recorder.addRoute((io.quarkus.runtime.RuntimeValue<io.vertx.ext.web.Router>) wellnessRouter,
                (java.util.function.Function<io.vertx.ext.web.Router, io.vertx.ext.web.Route>) wellnessRoute,
                (io.vertx.core.Handler<io.vertx.ext.web.RoutingContext>) wellnessRouteHandler,
                (io.quarkus.vertx.http.runtime.HandlerType) wellnessType);
        // The started endpoint. It is the last route added to the framework router in this task.
        Object startupRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute) startupRoute).setPath("/health/started");
        ((io.quarkus.vertx.http.runtime.BasicRoute) startupRoute).setName("/q/health/started");
        Object startupHandler = new io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler();
        Object startupRouter = (io.quarkus.runtime.RuntimeValue) buildContext.getValue("proxykey146");
        Object startupType = io.quarkus.vertx.http.runtime.HandlerType.valueOf("NORMAL");
        Object startupRouteHandler = (io.vertx.core.Handler) startupHandler;
        recorder.addRoute((io.quarkus.runtime.RuntimeValue<io.vertx.ext.web.Router>) startupRouter,
                (java.util.function.Function<io.vertx.ext.web.Router, io.vertx.ext.web.Route>) startupRoute,
                (io.vertx.core.Handler<io.vertx.ext.web.RoutingContext>) startupRouteHandler,
                (io.quarkus.vertx.http.runtime.HandlerType) startupType);
        // The root route goes on the main router, not the framework router: it reads "proxykey85"
        // and uses the handler under "proxykey143".
        Object rootRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute) rootRoute).setPath("/");
        ((io.quarkus.vertx.http.runtime.BasicRoute) rootRoute).setOrder(20500);
        Object rootRouter = (io.quarkus.runtime.RuntimeValue) buildContext.getValue("proxykey85");
        Object rootHandler = (io.vertx.core.Handler) buildContext.getValue("proxykey143");
        Object rootType = io.quarkus.vertx.http.runtime.HandlerType.valueOf("NORMAL");
        recorder.addRoute((io.quarkus.runtime.RuntimeValue<io.vertx.ext.web.Router>) rootRouter,
                (java.util.function.Function<io.vertx.ext.web.Router, io.vertx.ext.web.Route>) rootRoute,
                (io.vertx.core.Handler<io.vertx.ext.web.RoutingContext>) rootHandler,
                (io.quarkus.vertx.http.runtime.HandlerType) rootType);
        Object wildcardRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        ((io.quarkus.vertx.http.runtime.BasicRoute) wildcardRoute).setPath("/*");
        ((io.quarkus.vertx.http.runtime.BasicRoute) wildcardRoute).setOrder(20500);
        Object wildcardRouter = (io.quarkus.runtime.RuntimeValue) buildContext.getValue("proxykey85");
        Object wildcardHandler = (io.vertx.core.Handler) buildContext.getValue("proxykey143");
        Object wildcardType = io.quarkus.vertx.http.runtime.HandlerType.valueOf("NORMAL");
        recorder.addRoute((io.quarkus.runtime.RuntimeValue<io.vertx.ext.web.Router>) wildcardRouter,
                (java.util.function.Function<io.vertx.ext.web.Router, io.vertx.ext.web.Route>) wildcardRoute,
                (io.vertx.core.Handler<io.vertx.ext.web.RoutingContext>) wildcardHandler,
                (io.quarkus.vertx.http.runtime.HandlerType) wildcardType);
    }

    /**
     * Returns a new zero-length array on each call; deploy passes it to deploy_0 as results.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
