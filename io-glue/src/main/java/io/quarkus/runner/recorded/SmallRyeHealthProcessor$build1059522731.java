/*
 * Registers a health check response provider class with a SmallRyeHealthRecorder built from the
 * build-fixed health config and an empty RuntimeValue. The class is loaded by name with
 * initialization through the current thread's context class loader, so the call depends on that
 * loader being able to see it. Any failure, including the checked ClassNotFoundException from
 * Class.forName, is rethrown unchanged through sneakyThrow.
 */
package io.quarkus.runner.recorded;

/**
 * generated StartupTask class
 */
public class SmallRyeHealthProcessor$build1059522731 implements io.quarkus.runtime.StartupTask {

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeHealthProcessor.build");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] parameters) {
        // Class.forName throws checked exceptions, and deploy_0 declares no throws clause, so
        // everything is caught as Throwable and passed on.
        try {
            java.lang.Object buildFixedConfig = ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider
                    .getConfig())
                    .getConfigMapping(
                            io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig.class,
                            "quarkus.smallrye-health");
            // The RuntimeValue is left empty because this step uses only build-fixed config.
            java.lang.Object runtimeValue = new io.quarkus.runtime.RuntimeValue();
            java.lang.Object recorder = new io.quarkus.smallrye.health.runtime.SmallRyeHealthRecorder(
                    ((io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig) buildFixedConfig),
                    ((io.quarkus.runtime.RuntimeValue) runtimeValue));
            ((io.quarkus.smallrye.health.runtime.SmallRyeHealthRecorder) recorder).registerHealthCheckResponseProvider(
                    (java.lang.Class) java.lang.Class.forName(
                            "io.smallrye.health.ResponseProvider",
                            true,
                            Thread.currentThread().getContextClassLoader()));
        } catch (java.lang.Throwable t) {
            // sneakyThrow itself throws and never returns; the throw keyword only gives the catch
            // block an ending that Java accepts.
            throw sneakyThrow(t);
        }
    }

    public java.lang.Object[] $quarkus$createArray() {
        return new java.lang.Object[] {};
    }

    /**
     * Casts to the type parameter T, which erases to Throwable, so the original exception
     * propagates unwrapped without being declared. The RuntimeException return type is never
     * actually produced.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t)
            throws T {
        throw (T) t;
    }

}
