/*
 * Configures SmallRye context propagation at startup. It hands an executor read from the startup
 * context, along with the shutdown context, to configureRuntime. It then builds a managed executor
 * from that same executor key and stores the result in the context for later tasks.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class SmallRyeContextPropagationProcessor$build1909893707 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");

        Object[] args$ = $quarkus$createArray();

        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args$) {
        io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder smallRyeContextPropagationRecorder = new io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder();
        // The value is cast to ExecutorService. A different task casts the value under this same
        // key to ScheduledExecutorService, so the stored object must satisfy both types.
        Object executor = context.getValue("proxykey67");
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        smallRyeContextPropagationRecorder.configureRuntime((java.util.concurrent.ExecutorService) executor,(io.quarkus.runtime.ShutdownContext) shutdownContext );
        // The key is read again for the second call. With no writes in between, this yields the
        // same object.
        Object executor1 = context.getValue("proxykey67");
        Object managedExecutorProxy = smallRyeContextPropagationRecorder.initializeManagedExecutor((java.util.concurrent.ExecutorService) executor1);
        // The managed executor is published under a separate key, which keeps it distinct from the
        // raw executor it wraps.
        context.putValue("proxykey74", managedExecutorProxy);
    }

    public Object[] $quarkus$createArray() {

        return new Object[0];
    }
}
