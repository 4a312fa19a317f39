/*
 * Boots the standalone RESTEasy integration on top of Vert.x HTTP. deploy_0 wraps the runtime HTTP
 * configuration in a RuntimeValue for the recorder and loads two more configuration mappings. From
 * values already stored in the startup context, it builds a request handler and a failure handler
 * and stores each one back under its own key. Finally, it starts the recorder with the shutdown
 * context.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ResteasyStandaloneBuildStep$boot1440435915 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.boot");

        Object[] args$ = $quarkus$createArray();

        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args$) {
        Object config = org.eclipse.microprofile.config.ConfigProvider.getConfig();
        Object httpConfig = ((io.smallrye.config.SmallRyeConfig)config).getConfigMapping(io.quarkus.vertx.http.runtime.VertxHttpConfig.class,"quarkus.http");
        // The recorder gets the HTTP runtime configuration indirectly, through this holder, rather
        // than as a method argument.
        io.quarkus.runtime.RuntimeValue runtimeValue = new io.quarkus.runtime.RuntimeValue(httpConfig);
        io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder resteasyStandaloneRecorder = new io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder(runtimeValue);
        Object config1 = org.eclipse.microprofile.config.ConfigProvider.getConfig();
        // Each mapping is looked up through its own getConfig call. The "quarkus.http" prefix is
        // used twice, once for the runtime VertxHttpConfig and once for the build-time
        // VertxHttpBuildTimeConfig type.
        Object resteasyVertxConfig = ((io.smallrye.config.SmallRyeConfig)config1).getConfigMapping(io.quarkus.resteasy.runtime.ResteasyVertxConfig.class,"quarkus.resteasy.vertx");
        Object config2 = org.eclipse.microprofile.config.ConfigProvider.getConfig();
        Object httpBuildTimeConfig = ((io.smallrye.config.SmallRyeConfig)config2).getConfigMapping(io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig.class,"quarkus.http");
        Object vertxSupplier = context.getValue("proxykey70");
        Object executor = context.getValue("proxykey67");
        // An empty, immutable map is passed where the request handler accepts a map argument.
        java.util.Map emptyMap = java.util.Collections.emptyMap();
        Object requestHandlerProxy = resteasyStandaloneRecorder.vertxRequestHandler((java.util.function.Supplier) vertxSupplier,(java.util.concurrent.Executor) executor,(java.util.Map) emptyMap,(io.quarkus.resteasy.runtime.ResteasyVertxConfig) resteasyVertxConfig,(io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig) httpBuildTimeConfig );
        // The request handler is stored before the failure handler is built. Both are read from
        // the context by whatever task registers them.
        context.putValue("proxykey143", requestHandlerProxy);
        // The same two keys are read a second time. Because nothing in between writes to them,
        // they yield the same objects as before.
        Object vertxSupplier1 = context.getValue("proxykey70");
        Object executor1 = context.getValue("proxykey67");
        // The four boolean arguments are all passed as true.
        Object failureHandlerProxy = resteasyStandaloneRecorder.vertxFailureHandler((java.util.function.Supplier) vertxSupplier1,(java.util.concurrent.Executor) executor1,(io.quarkus.resteasy.runtime.ResteasyVertxConfig) resteasyVertxConfig,true,true,true,true );
        context.putValue("proxykey144", failureHandlerProxy);
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        // start runs last, after both handlers exist. It receives the shutdown context and false.
        resteasyStandaloneRecorder.start((io.quarkus.runtime.ShutdownContext) shutdownContext,false );
    }

    public Object[] $quarkus$createArray() {

        return new Object[0];
    }
}
