/*
 * Builds the request body handler at startup and publishes it in the shared StartupContext under
 * "proxykey58", where the finalizeRouter task reads it back. deploy names the step and hands off
 * to deploy_0, which reads five config mappings and the value registry, wraps the runtime ones in
 * RuntimeValue, builds a VertxHttpRecorder from them and calls createBodyHandler once. Nothing is
 * kept on the instance, so each deploy call makes a new recorder and a new handler.
 */
package io.quarkus.runner.recorded;

/**
 * Bytecode recorder proxy
 */
public class VertxHttpProcessor$bodyHandler1176441513 implements io.quarkus.runtime.StartupTask {

    public VertxHttpProcessor$bodyHandler1176441513() {
    }


    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        // The step name is set before deploy_0 runs, so the context reports this step for any work
        // or failure inside it.
        context.setCurrentBuildStepName("VertxHttpProcessor.bodyHandler");
        deploy_0(context, $quarkus$createArray());
    }


    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] results) {
        // Each lookup casts the MicroProfile Config to SmallRyeConfig, so a ClassCastException
        // follows if another implementation is installed. The two quarkus.http mappings share a
        // prefix but are different mapping types.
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
        // This value comes from the context, not from config, and whatever is stored under this
        // key is wrapped below as it is.
        java.lang.Object valueRegistry= (java.lang.Object) context.getValue("io.quarkus.registry.ValueRegistry");
        java.lang.Object httpConfigValue= (java.lang.Object) new io.quarkus.runtime.RuntimeValue(httpConfig);
        java.lang.Object managementConfigValue= (java.lang.Object) new io.quarkus.runtime.RuntimeValue(managementConfig);
        java.lang.Object shutdownConfigValue= (java.lang.Object) new io.quarkus.runtime.RuntimeValue(shutdownConfig);
        java.lang.Object valueRegistryValue= (java.lang.Object) new io.quarkus.runtime.RuntimeValue(valueRegistry);
        // The recorder takes the two build-time mappings directly and the three runtime mappings
        // plus the registry as RuntimeValue wrappers, in that argument order. Every local is typed
        // Object, so swapping two of them still compiles and fails only at run time with a
        // ClassCastException.
        context.putValue("proxykey58", new io.quarkus.vertx.http.runtime.VertxHttpRecorder(
                (io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig) httpBuildTimeConfig, 
                (io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig) managementBuildTimeConfig, (io.quarkus.runtime.RuntimeValue)
                httpConfigValue, (io.quarkus.runtime.RuntimeValue) managementConfigValue, (io.quarkus.runtime.RuntimeValue) shutdownConfigValue, (io.quarkus.runtime.RuntimeValue)
                valueRegistryValue)
            .createBodyHandler()
            );
    }


    /**
     * Returns a new zero-length array, which deploy passes to deploy_0 as results.
     */
    public java.lang.Object[] $quarkus$createArray() {
        return new java.lang.Object[ 0];
    }


}
