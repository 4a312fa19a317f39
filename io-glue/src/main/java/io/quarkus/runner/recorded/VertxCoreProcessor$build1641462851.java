/*
 * Builds the core Vert.x runtime objects at startup and places them in the StartupContext. deploy
 * sets the step name and calls deploy_0, which loads three config mappings, wraps each in a
 * RuntimeValue and builds one VertxCoreRecorder from them. That one recorder first wraps the
 * executor found under "proxykey65" for Mutiny. It then configures Vert.x and stores the result
 * under "proxykey71", and stores its main and boss suppliers under "proxykey72" and "proxykey73".
 * The executor under "proxykey65" must already be in the context before this task runs.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.smallrye.config.SmallRyeConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.eclipse.microprofile.config.ConfigProvider;

public class VertxCoreProcessor$build1641462851 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        // Set before deploy_0 runs, so the context already holds this step name while the recorder
        // calls below execute.
        context.setCurrentBuildStepName("VertxCoreProcessor.build");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] args) {
        // Each lookup casts the MicroProfile Config to SmallRyeConfig. If the runtime config is
        // another type, this throws ClassCastException before anything is stored in the context.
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
        final VertxCoreRecorder mutinyRecorder = recorder;
        // The same object under "proxykey65" is read twice: here as a ScheduledExecutorService,
        // and below as an ExecutorService for configureVertx.
        mutinyRecorder.wrapMainExecutorForMutiny(
                ((ScheduledExecutorService) (ScheduledExecutorService) context.getValue("proxykey65")));
        // A new, empty raw list is passed as the customizers, so configureVertx receives none from
        // this task.
        List customizers = new ArrayList();
        // valueOf on this fixed name always yields LaunchMode.NORMAL, whatever else the process is
        // doing.
        final LaunchMode launchMode = (LaunchMode) (LaunchMode) LaunchMode.valueOf("NORMAL");
        final VertxCoreRecorder vertxRecorder = recorder;
        // ShutdownContext is looked up with its class name as the key, unlike the numbered keys
        // used for the other values.
        context.putValue("proxykey71", vertxRecorder.configureVertx(launchMode,
                ((ShutdownContext) (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext")), customizers,
                ((ExecutorService) (ExecutorService) context.getValue("proxykey65"))));
        final VertxCoreRecorder mainRecorder = recorder;
        // mainSupplier and then bossSupplier are called on the same recorder instance, after
        // configureVertx has returned.
        context.putValue("proxykey72", mainRecorder.mainSupplier());
        final VertxCoreRecorder bossRecorder = recorder;
        context.putValue("proxykey73", bossRecorder.bossSupplier());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
