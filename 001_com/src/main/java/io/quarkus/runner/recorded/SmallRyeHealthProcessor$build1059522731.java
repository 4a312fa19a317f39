/*
 * Registers the SmallRye Health response provider. It loads the provider class by name through the
 * current thread's context class loader. Any failure, checked exceptions included, is rethrown
 * unchanged through rethrow$.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class SmallRyeHealthProcessor$build1059522731 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeHealthProcessor.build");

        Object[] args$ = $quarkus$createArray();

        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args$) {
        try {
            io.quarkus.smallrye.health.runtime.SmallRyeHealthRecorder smallRyeHealthRecorder = new io.quarkus.smallrye.health.runtime.SmallRyeHealthRecorder();
            Thread thread = Thread.currentThread();
            // The context class loader is used instead of this class's own loader, so the provider
            // class is resolved wherever the current thread points.
            ClassLoader classLoader = thread.getContextClassLoader();
            // With the initialize argument set to true, Class.forName also runs the class's static
            // initializers. If the class is absent, it throws ClassNotFoundException.
            smallRyeHealthRecorder.registerHealthCheckResponseProvider(java.lang.Class.forName("io.smallrye.health.ResponseProvider",true, classLoader ));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Object[] $quarkus$createArray() {

        return new Object[0];
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Because of erasure, the cast to T is unchecked, so the checked exception is thrown as it
        // is. The declared RuntimeException return type only lets callers write throw before the
        // call.
        throw (T) thrown;
    }
}
