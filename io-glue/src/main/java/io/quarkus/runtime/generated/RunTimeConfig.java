/*
 * Sets up the runtime SmallRyeConfigBuilder by applying two customizers and four config builders
 * in a fixed sequence. One of these is the source of fixed build-time values defined alongside
 * this class.
 */
package io.quarkus.runtime.generated;

import io.quarkus.devservice.runtime.config.DevServicesConfigBuilder;
import io.quarkus.devservice.runtime.config.DevServicesOverrideConfigBuilder;
import io.quarkus.runtime.configuration.AbstractConfigBuilder;
import io.quarkus.runtime.configuration.RuntimeConfigBuilder;
import io.quarkus.vertx.http.runtime.VertxConfigBuilder;
import io.smallrye.config.SmallRyeConfigBuilder;
import io.smallrye.config.SmallRyeConfigBuilderCustomizer;

public final class RunTimeConfig extends AbstractConfigBuilder implements SmallRyeConfigBuilderCustomizer {

    /**
     * Each helper call acts on the same builder in the order written, with customizers first and
     * then builders. Moving a call changes the order in which they run.
     */
    public void configBuilder(final SmallRyeConfigBuilder builder) {
        withCustomizer(builder, new RuntimeConfigBuilder());
        withCustomizer(builder, new RunTimeConfigCustomizer());
        // This adds the Integer.MAX_VALUE-ordinal fixed source. Its values outrank lower-ordinal
        // sources for the same key, whichever order sources are added in.
        withBuilder(builder, new BuildTimeRunTimeFixedConfigSourceBuilder());
        withBuilder(builder, new DevServicesOverrideConfigBuilder());
        withBuilder(builder, new DevServicesConfigBuilder());
        withBuilder(builder, new VertxConfigBuilder());
    }
}
