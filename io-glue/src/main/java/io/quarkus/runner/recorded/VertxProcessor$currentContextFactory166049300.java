/*
 * Creates a VertxEventBusConsumerRecorder and stores what its currentContextFactory returns in the
 * startup context under "proxykey22", the key later steps look it up by. deploy names the step and
 * passes an empty array that deploy_0 ignores.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxProcessor$currentContextFactory166049300 implements StartupTask {
    public VertxProcessor$currentContextFactory166049300() {
    }

    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("VertxProcessor.currentContextFactory");
        final Object[] args = $quarkus$createArray();
        deploy_0(context, args);
    }

    @SuppressWarnings("unchecked")
    public void deploy_0(final StartupContext context,final Object[] args) {
        final io.quarkus.vertx.runtime.VertxEventBusConsumerRecorder recorder = new io.quarkus.vertx.runtime.VertxEventBusConsumerRecorder();
        context.putValue("proxykey22", recorder.currentContextFactory());
    }
    
    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
