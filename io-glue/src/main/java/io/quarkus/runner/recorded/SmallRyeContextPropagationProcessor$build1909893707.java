/*
 * Configures context propagation at runtime and publishes a managed executor. A new recorder first
 * receives the executor stored under proxykey65 and the shared ShutdownContext through
 * configureRuntime. Only after that is initializeManagedExecutor called, and its result is stored
 * under proxykey69 for later tasks.
 */
package io.quarkus.runner.recorded;

/**
 * generated StartupTask class
 */
public class SmallRyeContextPropagationProcessor$build1909893707 implements io.quarkus.runtime.StartupTask {

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] parameters) {
        java.lang.Object recorder = new io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder();
        // The value under proxykey65 must be an ExecutorService, or the cast in the
        // configureRuntime call fails.
        java.lang.Object executor = context.getValue("proxykey65");
        java.lang.Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        ((io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder) recorder).configureRuntime(
                ((java.util.concurrent.ExecutorService) executor),
                ((io.quarkus.runtime.ShutdownContext) shutdownContext));
        // The same key is read a second time, so both recorder calls receive the one executor
        // stored under proxykey65.
        java.lang.Object managedExecutorSource = context.getValue("proxykey65");
        context.putValue("proxykey69", ((io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder) recorder).initializeManagedExecutor(
                ((java.util.concurrent.ExecutorService) managedExecutorSource)));
    }

    public java.lang.Object[] $quarkus$createArray() {
        return new java.lang.Object[] {};
    }

}
