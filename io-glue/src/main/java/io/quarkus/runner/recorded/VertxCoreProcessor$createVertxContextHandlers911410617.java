/*
 * Builds the execution context handler from the ignored-keys supplier and stores it under
 * "proxykey56". deploy_0 reads that supplier from "proxykey32", which the dontPropagateCdiContext
 * task in this document puts in the context, so that task has to run first. The config mappings
 * are loaded and wrapped the same way as in the other recorder tasks before the recorder is
 * created.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.smallrye.config.SmallRyeConfig;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.microprofile.config.ConfigProvider;

public class VertxCoreProcessor$createVertxContextHandlers911410617 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.createVertxContextHandlers");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] args) {
        final VertxConfiguration vertxConfig = ((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(VertxConfiguration.class,
                "quarkus.vertx");
        final ThreadPoolConfig threadPoolConfig = ((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(ThreadPoolConfig.class,
                "quarkus.thread-pool");
        final ShutdownConfig shutdownConfig = ((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(ShutdownConfig.class,
                "quarkus.shutdown");
        final RuntimeValue<VertxConfiguration> vertxConfigValue = new RuntimeValue(vertxConfig);
        final RuntimeValue<ThreadPoolConfig> threadPoolConfigValue = new RuntimeValue(threadPoolConfig);
        final RuntimeValue<ShutdownConfig> shutdownConfigValue = new RuntimeValue(shutdownConfig);
        final VertxCoreRecorder recorder = new VertxCoreRecorder(vertxConfigValue, threadPoolConfigValue, shutdownConfigValue);
        final VertxCoreRecorder handlerRecorder = recorder;
        // The list is sized for exactly one element, the value read from "proxykey32", and is
        // passed as a raw list to executionContextHandler.
        List ignoredKeysSuppliers = new ArrayList(1);
        ignoredKeysSuppliers.add(context.getValue("proxykey32"));
        // The recorder's return value is placed in the context under "proxykey56"; this task
        // stores nothing else.
        context.putValue("proxykey56", handlerRecorder.executionContextHandler(ignoredKeysSuppliers));
    }

    /**
     * Returns a new empty array each time; deploy hands it to deploy_0.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
