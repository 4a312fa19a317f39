/*
 * Applies SmallRye Health configuration at runtime. It reads two different mapping interfaces from
 * the same "quarkus.smallrye-health" prefix, one for runtime values and one for values fixed at
 * build time. It then passes both to the recorder in a single call.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class SmallRyeHealthProcessor$processSmallRyeHealthRuntimeConfig644589090 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeHealthProcessor.processSmallRyeHealthRuntimeConfig");

        Object[] args$ = $quarkus$createArray();

        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args$) {
        io.quarkus.smallrye.health.runtime.SmallRyeHealthRecorder smallRyeHealthRecorder = new io.quarkus.smallrye.health.runtime.SmallRyeHealthRecorder();
        Object config = org.eclipse.microprofile.config.ConfigProvider.getConfig();
        // Each mapping is fetched through its own getConfig call. The two interfaces share the
        // prefix but map different property sets onto their types.
        Object runtimeConfig = ((io.smallrye.config.SmallRyeConfig)config).getConfigMapping(io.quarkus.smallrye.health.runtime.SmallRyeHealthRuntimeConfig.class,"quarkus.smallrye-health");
        Object config1 = org.eclipse.microprofile.config.ConfigProvider.getConfig();
        Object buildFixedConfig = ((io.smallrye.config.SmallRyeConfig)config1).getConfigMapping(io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig.class,"quarkus.smallrye-health");
        // The runtime configuration is the first argument and the build-fixed configuration is the
        // second. Their types differ, so swapping them would fail the casts.
        smallRyeHealthRecorder.processSmallRyeHealthRuntimeConfiguration((io.quarkus.smallrye.health.runtime.SmallRyeHealthRuntimeConfig) runtimeConfig,(io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig) buildFixedConfig );
    }

    public Object[] $quarkus$createArray() {

        return new Object[0];
    }
}
