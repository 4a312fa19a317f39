/*
 * Starts the HTTP server from a recorder built the same way as in the other HTTP startup tasks.
 * deploy_0 reads the five config mappings and the value registry, constructs a VertxHttpRecorder
 * and calls startServer. It passes the supplier from "proxykey71", the ShutdownContext held in the
 * context, launch mode NORMAL, a second supplier from "proxykey36", an empty list and four fixed
 * boolean flags. It stores nothing back into the context, so no later task depends on its output.
 */
package io.quarkus.runner.recorded;

/**
 * Bytecode recorder proxy
 */
public class VertxHttpProcessor$openSocket1873327713 implements io.quarkus.runtime.StartupTask {

    public VertxHttpProcessor$openSocket1873327713() {
    }


    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        // The step name is set before the server starts, so a startup failure is reported under
        // openSocket.
        context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        deploy_0(context, $quarkus$createArray());
    }


    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] results) {
        // The lookups repeat those of the sibling tasks, and each needs the global config to be a
        // SmallRyeConfig.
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
        // The registry and the ShutdownContext are both taken from the context by their class-name
        // keys rather than from config.
        java.lang.Object valueRegistry= (java.lang.Object) context.getValue("io.quarkus.registry.ValueRegistry");
        java.lang.Object httpConfigValue= (java.lang.Object) new io.quarkus.runtime.RuntimeValue(httpConfig);
        java.lang.Object managementConfigValue= (java.lang.Object) new io.quarkus.runtime.RuntimeValue(managementConfig);
        java.lang.Object shutdownConfigValue= (java.lang.Object) new io.quarkus.runtime.RuntimeValue(shutdownConfig);
        java.lang.Object valueRegistryValue= (java.lang.Object) new io.quarkus.runtime.RuntimeValue(valueRegistry);
        // The build-time mappings go to the constructor unwrapped, and the runtime ones go in as
        // RuntimeValue.
        java.lang.Object recorder= (java.lang.Object) new io.quarkus.vertx.http.runtime.VertxHttpRecorder(
                (io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig) httpBuildTimeConfig, 
                (io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig) managementBuildTimeConfig, (io.quarkus.runtime.RuntimeValue)
                httpConfigValue, (io.quarkus.runtime.RuntimeValue) managementConfigValue, (io.quarkus.runtime.RuntimeValue) shutdownConfigValue, (io.quarkus.runtime.RuntimeValue)
                valueRegistryValue);
        // A new, empty list is handed to startServer, and no entries are added before the call.
        java.util.ArrayList emptyList= new java.util.ArrayList();
        // deploy cannot throw checked exceptions, so an IOException from startServer is rethrown
        // as an UncheckedIOException with the original as its cause, and this step ends with an
        // unchecked failure.
        try {
        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder) recorder)
            .startServer((java.util.function.Supplier) context.getValue("proxykey71"), 
                (io.quarkus.runtime.ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"), 
                (io.quarkus.runtime.LaunchMode) java.lang.Enum.valueOf(io.quarkus.runtime.LaunchMode.class,"NORMAL"), false, true, 
                (java.util.function.Supplier) context.getValue("proxykey36"), 
                (java.util.List) emptyList, false, true
            );
        } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
    }


    /**
     * Returns a new zero-length array, passed to deploy_0 as results.
     */
    public java.lang.Object[] $quarkus$createArray() {
        return new java.lang.Object[ 0];
    }


}
