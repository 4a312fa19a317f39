/*
 * Creates the CORS handler from the runtime "quarkus.http" config mapping and stores it in the
 * StartupContext under "proxykey23". finalizeRouter later wraps it in a non-failure filter with
 * priority 300.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class VertxHttpProcessor$cors1355075351 implements StartupTask {

    public VertxHttpProcessor$cors1355075351() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.cors");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext buildContext, Object[] results) {
        Object httpConfig = (io.quarkus.vertx.http.runtime.VertxHttpConfig) ((SmallRyeConfig) ConfigProvider
                .getConfig())
                .getConfigMapping(io.quarkus.vertx.http.runtime.VertxHttpConfig.class,
                        "quarkus.http");
        // CORSRecorder needs only the runtime HTTP config, unlike VertxHttpRecorder, so no
        // build-time or management mapping is looked up here.
        Object corsHandler = new io.quarkus.vertx.http.runtime.cors.CORSRecorder(
                (io.quarkus.vertx.http.runtime.VertxHttpConfig) httpConfig).corsHandler();
        buildContext.putValue("proxykey23", corsHandler);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
