/*
 * Starts the HTTP server by calling VertxHttpRecorder.startServer. It passes the Vert.x supplier
 * ("proxykey70"), the ShutdownContext, a fixed NORMAL launch mode, a supplier from "proxykey48",
 * an empty list and four fixed boolean flags. It builds its own recorder from the same four config
 * mappings as the other tasks. No router or filter keys are read here; startServer receives only
 * the values listed.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import java.util.ArrayList;

import org.eclipse.microprofile.config.ConfigProvider;

public class VertxHttpProcessor$openSocket1873327713 implements StartupTask {

    public VertxHttpProcessor$openSocket1873327713() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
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
        // A fresh recorder is built from freshly fetched mappings, as in every other task; no
        // recorder instance is shared between tasks.
        io.quarkus.vertx.http.runtime.VertxHttpRecorder recorder = new io.quarkus.vertx.http.runtime.VertxHttpRecorder(
                (io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig) httpBuildTimeConfig,
                (io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig) managementBuildTimeConfig,
                (io.quarkus.runtime.RuntimeValue<io.quarkus.vertx.http.runtime.VertxHttpConfig>) httpConfigValue,
                (io.quarkus.runtime.RuntimeValue<io.quarkus.vertx.http.runtime.management.ManagementConfig>) managementConfigValue);
        // No routed path handlers are added, so startServer gets an empty mutable list.
        Object routedPathHandlers = new ArrayList();
        Object vertxSupplier = (java.util.function.Supplier) buildContext.getValue("proxykey70");
        // Unlike the "proxykey" entries, the ShutdownContext is stored under its fully qualified
        // class name, so this lookup string must match that name exactly.
        Object shutdownContext = (io.quarkus.runtime.ShutdownContext) buildContext.getValue("io.quarkus.runtime.ShutdownContext");
        // valueOf throws IllegalArgumentException if LaunchMode has no NORMAL constant.
        Object launchMode = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
        Object stringSupplier = (java.util.function.Supplier) buildContext.getValue("proxykey48");
        // The four boolean literals are bound purely by position. Keep them aligned with
        // startServer's parameter order when editing.
        recorder.startServer((java.util.function.Supplier<io.vertx.core.Vertx>) vertxSupplier,
                (io.quarkus.runtime.ShutdownContext) shutdownContext, (io.quarkus.runtime.LaunchMode) launchMode, false,
                true, (java.util.function.Supplier) stringSupplier,
                (java.util.List) routedPathHandlers,
                false, true);
    }

    /**
     * Returns a new zero-length array on each call; deploy passes it to deploy_0 as results.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
