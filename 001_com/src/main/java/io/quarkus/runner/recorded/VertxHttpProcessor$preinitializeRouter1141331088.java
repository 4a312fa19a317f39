/*
 * Creates the main router and a Mutiny router over it, and publishes them under "proxykey85" and
 * "proxykey86". finalizeRouter reads both keys, and initializeRouter reads "proxykey85". The
 * locals are declared up front and assigned in a fixed order: the four config mappings, their
 * RuntimeValue wrappers, the recorder, then the two routers.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class VertxHttpProcessor$preinitializeRouter1141331088 implements StartupTask {

    public VertxHttpProcessor$preinitializeRouter1141331088() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext buildContext, Object[] results) {
        Object httpConfig;
        Object managementBuildTimeConfig;
        Object httpBuildTimeConfig;
        io.quarkus.runtime.RuntimeValue httpConfigValue;
        io.quarkus.runtime.RuntimeValue managementConfigValue;
        io.quarkus.vertx.http.runtime.VertxHttpRecorder recorder;
        Object mainRouter;
        Object mutinyRouter;
        httpBuildTimeConfig = (io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig) ((SmallRyeConfig) ConfigProvider
                .getConfig())
                .getConfigMapping(io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig.class,
                        "quarkus.http");

        managementBuildTimeConfig = (io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig) ((SmallRyeConfig) ConfigProvider
                .getConfig())
                .getConfigMapping(io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig.class,
                        "quarkus.management");

        httpConfig = (io.quarkus.vertx.http.runtime.VertxHttpConfig) ((SmallRyeConfig) ConfigProvider
                .getConfig())
                .getConfigMapping(io.quarkus.vertx.http.runtime.VertxHttpConfig.class,
                        "quarkus.http");

        Object managementConfig = (io.quarkus.vertx.http.runtime.management.ManagementConfig) ((SmallRyeConfig) ConfigProvider
                .getConfig())
                .getConfigMapping(io.quarkus.vertx.http.runtime.management.ManagementConfig.class,
                        "quarkus.management");

        // Only the two runtime mappings are wrapped, matching the recorder constructor's
        // RuntimeValue parameters.
        httpConfigValue = new io.quarkus.runtime.RuntimeValue(httpConfig);
        managementConfigValue = new io.quarkus.runtime.RuntimeValue(managementConfig);
        recorder = new io.quarkus.vertx.http.runtime.VertxHttpRecorder(
                (io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig) httpBuildTimeConfig,
                (io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig) managementBuildTimeConfig,
                (io.quarkus.runtime.RuntimeValue<io.quarkus.vertx.http.runtime.VertxHttpConfig>) httpConfigValue,
                (io.quarkus.runtime.RuntimeValue<io.quarkus.vertx.http.runtime.management.ManagementConfig>) managementConfigValue
                );

        // Makes the same recorder.initializeRouter call as the framework-router task, with the
        // Vert.x supplier under "proxykey70", but the result is stored under a different key.
        mainRouter = recorder
                .initializeRouter((java.util.function.Supplier<io.vertx.core.Vertx>) (java.util.function.Supplier<?>) buildContext
                        .getValue("proxykey70"));
        // This must be stored before the next call, which reads the router back from the context
        // under this key instead of using mainRouter.
        buildContext.putValue("proxykey85", mainRouter);

        // The Mutiny router is built from the main router, so it must come after it. It is stored
        // separately for finalizeRouter.
        mutinyRouter = recorder
                .createMutinyRouter((io.quarkus.runtime.RuntimeValue<io.vertx.ext.web.Router>) (io.quarkus.runtime.RuntimeValue<?>) buildContext
                        .getValue("proxykey85"));
        buildContext.putValue("proxykey86", mutinyRouter);
    }

    /**
     * Returns a new zero-length array on each call; deploy passes it to deploy_0 as results.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
