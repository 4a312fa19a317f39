/*
 * Boots standalone RESTEasy handling on Vert.x. One recorder is built from the RESTEasy Vert.x
 * config, the HTTP build-time config and a RuntimeValue that wraps the runtime HTTP config. The
 * recorder then publishes a request handler under proxykey137 and a failure handler under
 * proxykey138. Both handlers are built from the supplier stored under proxykey71 and the executor
 * stored under proxykey65, so earlier tasks must have put those values into the context. The
 * recorder's start call runs last and receives the shared ShutdownContext.
 */
package io.quarkus.runner.recorded;

/**
 * generated StartupTask class
 */
public class ResteasyStandaloneBuildStep$boot288244080 implements io.quarkus.runtime.StartupTask {

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.boot");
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
        java.lang.Object httpConfig = ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider
                .getConfig())
                .getConfigMapping(
                        io.quarkus.vertx.http.runtime.VertxHttpConfig.class, "quarkus.http");
        // Unlike the static-init and auth-failure tasks, this recorder gets a RuntimeValue holding
        // the runtime HTTP config, so it works with values resolved at startup.
        java.lang.Object runtimeValue = new io.quarkus.runtime.RuntimeValue(((io.quarkus.vertx.http.runtime.VertxHttpConfig) httpConfig));
        java.lang.Object recorder = new io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder(
                ((io.quarkus.resteasy.runtime.ResteasyVertxConfig) resteasyVertxConfig),
                ((io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig) httpBuildTimeConfig),
                ((io.quarkus.runtime.RuntimeValue) runtimeValue));
        // The value under proxykey71 is cast to Supplier and the value under proxykey65 to
        // Executor below, and the cast fails with ClassCastException if either stored object has
        // another type.
        java.lang.Object requestSupplier = context.getValue("proxykey71");
        java.lang.Object requestExecutor = context.getValue("proxykey65");
        // Collections.emptyMap is immutable, so the request handler receives no entries and cannot
        // add any through this reference.
        java.lang.Object emptyMap = java.util.Collections.emptyMap();
        context.putValue("proxykey137", ((io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder) recorder).vertxRequestHandler(
                (java.util.function.Supplier) requestSupplier,
                ((java.util.concurrent.Executor) requestExecutor),
                (java.util.Map) emptyMap));
        // The same two keys are read again rather than reusing the earlier locals, so the failure
        // handler gets whatever the context holds under them at this point.
        java.lang.Object failureSupplier = context.getValue("proxykey71");
        java.lang.Object failureExecutor = context.getValue("proxykey65");
        // Both handlers are stored before start is called, and start receives the ShutdownContext
        // from the context along with the flag false.
        context.putValue("proxykey138", ((io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder) recorder).vertxFailureHandler(
                (java.util.function.Supplier) failureSupplier,
                ((java.util.concurrent.Executor) failureExecutor),
                true, true, true));
        ((io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder) recorder).start(
                (io.quarkus.runtime.ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
                false);
    }

    public java.lang.Object[] $quarkus$createArray() {
        return new java.lang.Object[] {};
    }

}
