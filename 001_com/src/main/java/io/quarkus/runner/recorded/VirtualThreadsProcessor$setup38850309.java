/*
 * Sets up virtual-thread support at startup. It reads the "quarkus.virtual-threads" config mapping
 * and passes it, with the stored ShutdownContext and the NORMAL launch mode, to
 * VirtualThreadsRecorder.setupVirtualThreads, then stores the recorder's current supplier under
 * "proxykey52".
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.virtual.threads.VirtualThreadsConfig;
import io.quarkus.virtual.threads.VirtualThreadsRecorder;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class VirtualThreadsProcessor$setup38850309 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VirtualThreadsProcessor.setup");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] array) {
        VirtualThreadsRecorder recorder = new VirtualThreadsRecorder();
        // The cast requires the active MicroProfile Config to be a SmallRyeConfig, because
        // getConfigMapping is declared there; otherwise a ClassCastException ends the step.
        Object config = ((SmallRyeConfig)(Object)ConfigProvider.getConfig()).getConfigMapping(VirtualThreadsConfig.class, "quarkus.virtual-threads");
        Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
        recorder.setupVirtualThreads(((VirtualThreadsConfig)config), ((ShutdownContext)shutdownContext), ((LaunchMode)launchMode));
        // The supplier is fetched only after setupVirtualThreads has run on this same recorder.
        Object currentSupplier = recorder.getCurrentSupplier();
        startupContext.putValue("proxykey52", currentSupplier);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
