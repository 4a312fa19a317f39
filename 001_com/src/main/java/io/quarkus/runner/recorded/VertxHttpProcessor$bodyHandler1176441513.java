/*
 * Builds the HTTP request-body handler at startup and publishes it in the shared StartupContext
 * under the key "proxykey83". The finalizeRouter task later reads it from there and passes it to
 * VertxHttpRecorder.finalizeRouter. deploy records the step name and hands off to deploy_0.
 * deploy_0 fetches four config mappings, wraps the two runtime ones in RuntimeValue, builds a
 * VertxHttpRecorder from all four and asks it for the handler.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class VertxHttpProcessor$bodyHandler1176441513 implements StartupTask {

    public VertxHttpProcessor$bodyHandler1176441513() {
    }

    public void deploy(StartupContext context) {
        // The step name is set before deploy_0 runs, so it is already recorded on the context
        // while the config lookups and handler creation take place.
        context.setCurrentBuildStepName("VertxHttpProcessor.bodyHandler");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext buildContext, Object[] results) {
        // The build-time and runtime mappings share the "quarkus.http" prefix but are separate
        // interfaces. The SmallRyeConfig cast throws ClassCastException if the global config is
        // another implementation.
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
        // The recorder takes runtime config wrapped in RuntimeValue and build-time config
        // directly, which is why only these two mappings are wrapped.
        io.quarkus.runtime.RuntimeValue httpConfigValue = new io.quarkus.runtime.RuntimeValue(
                httpConfig);
        io.quarkus.runtime.RuntimeValue managementConfigValue = new io.quarkus.runtime.RuntimeValue(
                managementConfig);
        Object bodyHandler = new io.quarkus.vertx.http.runtime.VertxHttpRecorder(
                (io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig) httpBuildTimeConfig,
                (io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig) managementBuildTimeConfig,
                (io.quarkus.runtime.RuntimeValue<io.quarkus.vertx.http.runtime.VertxHttpConfig>) httpConfigValue,
                (io.quarkus.runtime.RuntimeValue<io.quarkus.vertx.http.runtime.management.ManagementConfig>) managementConfigValue)
                .createBodyHandler();
        // Any task that reads "proxykey83" must run after this one, since the handler only exists
        // in the context once this put has happened.
        buildContext.putValue("proxykey83", bodyHandler);
    }

    /**
     * Returns a new zero-length array on each call; deploy passes it to deploy_0 as results.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
