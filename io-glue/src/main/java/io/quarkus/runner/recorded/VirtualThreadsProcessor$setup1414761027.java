/*
 * Builds a VirtualThreadsRecorder from the "quarkus.virtual-threads" config mapping, then calls
 * setupVirtualThreads with the shutdown context and the NORMAL launch mode. Only after that does
 * it fetch getCurrentSupplier and store it under "proxykey17". deploy names the step and passes an
 * empty array that deploy_0 never reads.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VirtualThreadsProcessor$setup1414761027 implements StartupTask {
    public VirtualThreadsProcessor$setup1414761027() {
    }

    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("VirtualThreadsProcessor.setup");
        final Object[] args = $quarkus$createArray();
        deploy_0(context, args);
    }

    public void deploy_0(final StartupContext context,final Object[] args) {
        // The global Config is cast to SmallRyeConfig to reach getConfigMapping. If another Config
        // implementation is active, the cast throws ClassCastException.
        final io.quarkus.virtual.threads.VirtualThreadsRecorder recorder = new io.quarkus.virtual.threads.VirtualThreadsRecorder(((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping((java.lang.Class<io.quarkus.virtual.threads.VirtualThreadsConfig>)io.quarkus.virtual.threads.VirtualThreadsConfig.class, "quarkus.virtual-threads"));

        recorder.setupVirtualThreads((io.quarkus.runtime.ShutdownContext)context.getValue("io.quarkus.runtime.ShutdownContext"), (io.quarkus.runtime.LaunchMode)io.quarkus.runtime.LaunchMode.valueOf("NORMAL"));
        context.putValue("proxykey17", recorder.getCurrentSupplier());
    }
    
    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
