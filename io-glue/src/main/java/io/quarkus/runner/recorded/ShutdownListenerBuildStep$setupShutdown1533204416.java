/*
 * Registers shutdown listeners with a ShutdownRecorder that holds the quarkus.shutdown config in a
 * RuntimeValue. The list passed to setListeners has three entries in a fixed order. A new
 * ShutdownReadinessListener comes first, followed by the objects that earlier tasks stored under
 * proxykey92 and proxykey142. setListeners receives false as its second argument.
 */
package io.quarkus.runner.recorded;

/**
 * generated StartupTask class
 */
public class ShutdownListenerBuildStep$setupShutdown1533204416 implements io.quarkus.runtime.StartupTask {

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] parameters) {
        java.lang.Object shutdownConfig = ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider
                .getConfig())
                .getConfigMapping(
                        io.quarkus.runtime.shutdown.ShutdownConfig.class, "quarkus.shutdown");
        java.lang.Object runtimeValue = new io.quarkus.runtime.RuntimeValue(((io.quarkus.runtime.shutdown.ShutdownConfig) shutdownConfig));
        java.lang.Object recorder = new io.quarkus.runtime.shutdown.ShutdownRecorder(((io.quarkus.runtime.RuntimeValue) runtimeValue));
        // Capacity 3 matches the three adds below, and the recorder receives the listeners in the
        // order they are added.
        java.lang.Object listeners = new java.util.ArrayList(3);
        java.lang.Object readinessListener = new io.quarkus.smallrye.health.runtime.ShutdownReadinessListener();
        ((java.util.ArrayList) listeners).add(((io.quarkus.smallrye.health.runtime.ShutdownReadinessListener) readinessListener));
        // Stored values are added as plain Objects with no cast, so no type check happens in this
        // method.
        java.lang.Object firstStoredListener = context.getValue("proxykey92");
        ((java.util.ArrayList) listeners).add(firstStoredListener);
        java.lang.Object secondStoredListener = context.getValue("proxykey142");
        ((java.util.ArrayList) listeners).add(secondStoredListener);
        ((io.quarkus.runtime.shutdown.ShutdownRecorder) recorder).setListeners(
                (java.util.List) listeners,
                false);
    }

    /**
     * Returns a zero-length array, which deploy_0 never reads.
     */
    public java.lang.Object[] $quarkus$createArray() {
        return new java.lang.Object[] {};
    }

}
