/*
 * Loads the HttpServer class through the thread's context class loader and passes it to
 * ValueRegistryRecorder.runtimeInfo, together with the value registry taken from the context. The
 * result is stored as proxykey9, which SyntheticBeansProcessor.initRuntime later wraps as
 * proxykey108 for the HttpServer bean.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.ValueRegistryRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ValueRegistryProcessor$runtimeInfo1469417849 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ValueRegistryProcessor.runtimeInfo");
        deploy_0(context, $quarkus$createArray());
    }
    
    public void deploy_0(StartupContext context, Object[] parameters) {
        try {
            Object val0 = context.getValue("io.quarkus.registry.ValueRegistry");
            RuntimeValue val = new RuntimeValue(val0);
            ValueRegistryRecorder recorder = new ValueRegistryRecorder(val);
            // Passing true runs the class's static initializers now. A missing class raises
            // ClassNotFoundException, which is a checked exception.
            Class serverClass = Class.forName("io.quarkus.vertx.http.HttpServer", true, Thread.currentThread().getContextClassLoader());
            Object val2 = recorder.runtimeInfo(serverClass);
            context.putValue("proxykey9", val2);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable itself is thrown; the
        // declared return value is never produced.
        throw (T) thrown;
    }

}
