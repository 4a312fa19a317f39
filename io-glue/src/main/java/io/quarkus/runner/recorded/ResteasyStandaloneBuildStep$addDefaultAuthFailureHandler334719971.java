/*
 * Builds a ResteasyStandaloneRecorder from the RESTEasy Vert.x and HTTP build-time config mappings
 * and stores the result of its defaultAuthFailureHandler call in the startup context under
 * proxykey27, where later tasks can fetch it. deploy records the step name and then runs deploy_0
 * with an empty parameter array.
 */
package io.quarkus.runner.recorded;

/**
 * generated StartupTask class
 */
public class ResteasyStandaloneBuildStep$addDefaultAuthFailureHandler334719971 implements io.quarkus.runtime.StartupTask {

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.addDefaultAuthFailureHandler");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] parameters) {
        java.lang.Object resteasyVertxConfig = ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider
                .getConfig())
                .getConfigMapping(
                        io.quarkus.resteasy.runtime.ResteasyVertxConfig.class, "quarkus.resteasy.vertx");
        java.lang.Object httpBuildTimeConfig = ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider
                .getConfig())
                .getConfigMapping(
                        io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig.class, "quarkus.http");
        // An empty RuntimeValue fills the recorder's third constructor argument, so this task
        // passes no runtime HTTP config.
        io.quarkus.runtime.RuntimeValue runtimeValue = new io.quarkus.runtime.RuntimeValue();
        context.putValue("proxykey27", new io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder(
                ((io.quarkus.resteasy.runtime.ResteasyVertxConfig) resteasyVertxConfig),
                ((io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig) httpBuildTimeConfig),
                ((io.quarkus.runtime.RuntimeValue) runtimeValue)).defaultAuthFailureHandler());
    }

    /**
     * Returns a new zero-length array on each call, and deploy_0 never reads its parameters
     * argument.
     */
    public java.lang.Object[] $quarkus$createArray() {
        return new java.lang.Object[] {};
    }

}
