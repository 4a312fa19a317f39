/*
 * Stores the recorder's detector under "proxykey25" without reading any configuration. Its three
 * RuntimeValue holders are created empty, unlike the other recorder tasks, which wrap config
 * mappings.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

public class VertxCoreProcessor$ioThreadDetector1463825589 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.ioThreadDetector");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] args) {
        // The no-argument RuntimeValue constructor leaves each holder empty, so the recorder gets
        // no Vert.x, thread-pool or shutdown mapping.
        final RuntimeValue vertxConfigValue = new RuntimeValue();
        final RuntimeValue threadPoolConfigValue = new RuntimeValue();
        final RuntimeValue shutdownConfigValue = new RuntimeValue();
        final VertxCoreRecorder recorder = new VertxCoreRecorder(vertxConfigValue, threadPoolConfigValue, shutdownConfigValue);
        final VertxCoreRecorder detectorRecorder = recorder;
        context.putValue("proxykey25", detectorRecorder.detector());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
