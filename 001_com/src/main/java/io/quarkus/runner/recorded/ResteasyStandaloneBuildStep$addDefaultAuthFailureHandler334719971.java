/*
 * Produces RESTEasy's default authentication-failure handler and stores it in the startup context
 * under a key string, where later tasks can fetch it.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ResteasyStandaloneBuildStep$addDefaultAuthFailureHandler334719971 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.addDefaultAuthFailureHandler");

        Object[] args$ = $quarkus$createArray();

        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args$) {
        // This RuntimeValue is created empty. The recorder built from it is used only for
        // defaultAuthFailureHandler.
        io.quarkus.runtime.RuntimeValue runtimeValue = new io.quarkus.runtime.RuntimeValue();
        io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder resteasyStandaloneRecorder = new io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder(runtimeValue);
        Object authFailureHandlerProxy = resteasyStandaloneRecorder.defaultAuthFailureHandler();
        // The handler is stored as an Object, so any reader must cast it back to its real type.
        context.putValue("proxykey42", authFailureHandlerProxy);
    }

    public Object[] $quarkus$createArray() {

        return new Object[0];
    }
}
