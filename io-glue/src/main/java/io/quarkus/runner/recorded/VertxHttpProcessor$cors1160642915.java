/*
 * Creates the CORS route handler from the runtime quarkus.http mapping and stores it under
 * "proxykey135", where finalizeRouter wraps it in a filter of priority 300.
 */
package io.quarkus.runner.recorded;

/**
 * Bytecode recorder proxy
 */
public class VertxHttpProcessor$cors1160642915 implements io.quarkus.runtime.StartupTask {

    public VertxHttpProcessor$cors1160642915() {
    }


    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        // Naming the step first lets the context attribute anything thrown in deploy_0 to this
        // CORS step.
        context.setCurrentBuildStepName("VertxHttpProcessor.cors");
        deploy_0(context, $quarkus$createArray());
    }


    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] results) {
        java.lang.Object httpConfig= ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider.getConfig())
            .getConfigMapping(io.quarkus.vertx.http.runtime.VertxHttpConfig.class, "quarkus.http"
            );
        java.lang.Object httpConfigValue= (java.lang.Object) new io.quarkus.runtime.RuntimeValue(httpConfig);
        // Only the runtime HTTP mapping is needed here, and corsHandler receives a null argument.
        context.putValue("proxykey135",
            new io.quarkus.vertx.http.runtime.cors.CORSRecorder((io.quarkus.runtime.RuntimeValue) httpConfigValue).corsHandler(null));
    }


    public java.lang.Object[] $quarkus$createArray() {
        return new java.lang.Object[ 0];
    }


}
