/*
 * Applies the runtime health configuration. A SmallRyeHealthRecorder is built from the build-fixed
 * health config and a RuntimeValue holding the runtime health config, and then
 * processSmallRyeHealthRuntimeConfiguration is called on it. Both mappings are read under the same
 * quarkus.smallrye-health prefix through different mapping interfaces. Nothing is read from or
 * stored in the startup context.
 */
package io.quarkus.runner.recorded;

/**
 * generated StartupTask class
 */
public class SmallRyeHealthProcessor$processSmallRyeHealthRuntimeConfig1643047154 implements io.quarkus.runtime.StartupTask {

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeHealthProcessor.processSmallRyeHealthRuntimeConfig");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] parameters) {
        java.lang.Object buildFixedConfig = ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider
                .getConfig())
                .getConfigMapping(
                        io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig.class,
                        "quarkus.smallrye-health");
        // Uses the same prefix as the mapping above but a different mapping class, so this returns
        // the runtime view of the same config section.
        java.lang.Object runtimeConfig = ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider
                .getConfig())
                .getConfigMapping(
                        io.quarkus.smallrye.health.runtime.SmallRyeHealthRuntimeConfig.class,
                        "quarkus.smallrye-health");
        // Unlike SmallRyeHealthProcessor.build, this RuntimeValue is filled, so the recorder
        // receives the runtime health config.
        java.lang.Object runtimeValue = new io.quarkus.runtime.RuntimeValue(((io.quarkus.smallrye.health.runtime.SmallRyeHealthRuntimeConfig) runtimeConfig));
        java.lang.Object recorder = new io.quarkus.smallrye.health.runtime.SmallRyeHealthRecorder(
                ((io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig) buildFixedConfig),
                ((io.quarkus.runtime.RuntimeValue) runtimeValue));
        ((io.quarkus.smallrye.health.runtime.SmallRyeHealthRecorder) recorder).processSmallRyeHealthRuntimeConfiguration();
    }

    public java.lang.Object[] $quarkus$createArray() {
        return new java.lang.Object[] {};
    }

}
