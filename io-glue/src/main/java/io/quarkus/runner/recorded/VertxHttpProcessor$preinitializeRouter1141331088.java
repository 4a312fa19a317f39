/*
 * Creates the main router and its Mutiny counterpart before any route is added, storing them under
 * "proxykey75" and "proxykey77". initializeRouter adds the root and wildcard routes to
 * "proxykey75", and finalizeRouter reads both keys, so this task has to deploy before both of
 * them. The recorder is built from the same five config mappings and value registry as in the
 * other HTTP tasks.
 */
package io.quarkus.runner.recorded;

/**
 * Bytecode recorder proxy
 */
public class VertxHttpProcessor$preinitializeRouter1141331088 implements io.quarkus.runtime.StartupTask {

    public VertxHttpProcessor$preinitializeRouter1141331088() {
    }


    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        // Naming the step first lets failures while building the routers be reported under
        // preinitializeRouter.
        context.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
        deploy_0(context, $quarkus$createArray());
    }


    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] results) {
        // Each mapping lookup casts the global config to SmallRyeConfig and selects it by type and
        // prefix.
        java.lang.Object httpBuildTimeConfig= ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider.getConfig())
            .getConfigMapping(io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig.class, "quarkus.http"
            );
        java.lang.Object managementBuildTimeConfig= ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider.getConfig()
            )
            .getConfigMapping(io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig.class, "quarkus.management"
            );
        java.lang.Object httpConfig= ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider.getConfig()
            )
            .getConfigMapping(io.quarkus.vertx.http.runtime.VertxHttpConfig.class, "quarkus.http"
            );
        java.lang.Object managementConfig= ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider.getConfig()
            )
            .getConfigMapping(io.quarkus.vertx.http.runtime.management.ManagementConfig.class, "quarkus.management"
            );
        java.lang.Object shutdownConfig= ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider.getConfig()
            )
            .getConfigMapping(io.quarkus.runtime.shutdown.ShutdownConfig.class, "quarkus.shutdown"
            );
        java.lang.Object valueRegistry= (java.lang.Object) context.getValue("io.quarkus.registry.ValueRegistry");
        java.lang.Object httpConfigValue= (java.lang.Object) new io.quarkus.runtime.RuntimeValue(httpConfig);
        java.lang.Object managementConfigValue= (java.lang.Object) new io.quarkus.runtime.RuntimeValue(managementConfig);
        java.lang.Object shutdownConfigValue= (java.lang.Object) new io.quarkus.runtime.RuntimeValue(shutdownConfig);
        java.lang.Object valueRegistryValue= (java.lang.Object) new io.quarkus.runtime.RuntimeValue(valueRegistry);
        // A new recorder is created here, so nothing carries over from the recorders of the other
        // tasks except what passes through the context.
        java.lang.Object recorder= (java.lang.Object) new io.quarkus.vertx.http.runtime.VertxHttpRecorder(
                (io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig) httpBuildTimeConfig, 
                (io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig) managementBuildTimeConfig, (io.quarkus.runtime.RuntimeValue)
                httpConfigValue, (io.quarkus.runtime.RuntimeValue) managementConfigValue, (io.quarkus.runtime.RuntimeValue) shutdownConfigValue, (io.quarkus.runtime.RuntimeValue)
                valueRegistryValue);
        // This is stored first because the next line reads "proxykey75" back from the context to
        // build the Mutiny router. Swapping the two lines would make that lookup run before the
        // router is stored.
        context.putValue("proxykey75", ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) recorder).initializeRouter((java.util.function.Supplier)
                context.getValue("proxykey71")));
        // The Mutiny router is derived from the RuntimeValue stored just above under "proxykey75".
        context.putValue("proxykey77", ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) recorder).createMutinyRouter((io.quarkus.runtime.RuntimeValue)
                context.getValue("proxykey75")));
    }


    /**
     * Returns a new zero-length array, passed to deploy_0 as results.
     */
    public java.lang.Object[] $quarkus$createArray() {
        return new java.lang.Object[ 0];
    }


}
