/*
 * Creates the RESTEasy injector factory through its recorder and publishes the result in the
 * startup context, where later tasks can read it under a fixed key.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ResteasyCommonProcessor$setupResteasyInjection131820800 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ResteasyCommonProcessor.setupResteasyInjection");

        Object[] args$ = $quarkus$createArray();

        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args$) {
        io.quarkus.resteasy.common.runtime.ResteasyInjectorFactoryRecorder resteasyInjectorFactoryRecorder = new io.quarkus.resteasy.common.runtime.ResteasyInjectorFactoryRecorder();
        Object injectorFactoryProxy = resteasyInjectorFactoryRecorder.setup();
        // Any task that reads this value must use the identical key string. A task that runs
        // before this one cannot see it.
        context.putValue("proxykey141", injectorFactoryProxy);
    }

    public Object[] $quarkus$createArray() {

        return new Object[0];
    }
}
