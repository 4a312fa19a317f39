/*
 * Wraps the ValueRegistry object from the context in a RuntimeValue for ValueRegistryRecorder and
 * stores what valueRegistry() returns as proxykey5. SyntheticBeansProcessor.initRuntime reads that
 * key, wraps it as proxykey107 and registers it under the ValueRegistry bean identifier, so this
 * task must run first.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.ValueRegistryRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ValueRegistryProcessor$valueRegistry295811999 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ValueRegistryProcessor.valueRegistry");
        deploy_0(context, $quarkus$createArray());
    }
    
    public void deploy_0(StartupContext context, Object[] parameters) {
        Object val0 = context.getValue("io.quarkus.registry.ValueRegistry");
        RuntimeValue val = new RuntimeValue(val0);
        ValueRegistryRecorder recorder = new ValueRegistryRecorder(val);
        Object result = recorder.valueRegistry();
        context.putValue("proxykey5", result);
    }
    
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

}
