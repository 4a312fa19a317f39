/*
 * Asks VertxEventBusConsumerRecorder for its current context factory and stores whatever it
 * returns in the StartupContext under "proxykey61", where any later startup step can read it by
 * that key.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxEventBusConsumerRecorder;

public class VertxProcessor$currentContextFactory166049300 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxProcessor.currentContextFactory");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] array) {
        VertxEventBusConsumerRecorder recorder = new VertxEventBusConsumerRecorder();
        Object contextFactory = recorder.currentContextFactory();
        startupContext.putValue("proxykey61", contextFactory);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
