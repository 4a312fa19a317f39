/*
 * Supplies a fixed set of configuration defaults as one config source. A static block fills a map
 * of full property names to string values. It wraps the map in a DefaultValuesConfigSource named
 * "BuildTime RunTime Fixed" with ordinal Integer.MAX_VALUE, then wraps that again in a
 * DisableableConfigSource. The resulting source is created once, at class initialization, and
 * every configBuilder call shares it. Each call only registers that source on the builder it is
 * given.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.ConfigBuilder;
import io.smallrye.config.SmallRyeConfigBuilder;

import org.eclipse.microprofile.config.spi.ConfigSource;

/**
 * BuildTime RunTime Fixed config source
 */
public final class BuildTimeRunTimeFixedConfigSourceBuilder implements ConfigBuilder {
    /**
     * Assigned once in the static block and never reassigned, so all builders receive the same
     * instance.
     */
    static final ConfigSource source;
    static {
        // Keys are full dotted property names, and every value is stored as a plain string,
        // whatever type a reader later expects.
        final java.util.HashMap<String, String> builderBuildTimeRunTimeFixed=new java.util.HashMap<>();
        builderBuildTimeRunTimeFixed.put("quarkus.analytics.timeout","3000");
        builderBuildTimeRunTimeFixed.put("quarkus.application.name","writer");
        builderBuildTimeRunTimeFixed.put("quarkus.application.ui-header","{applicationName} (powered by Quarkus)");
        builderBuildTimeRunTimeFixed.put("quarkus.application.version","v2.18.37");
        builderBuildTimeRunTimeFixed.put("quarkus.datasource.dev-ui.allow-sql","false");
        builderBuildTimeRunTimeFixed.put("quarkus.datasource.dev-ui.enabled","true");
        builderBuildTimeRunTimeFixed.put("quarkus.datasource.devservices.reuse","true");
        builderBuildTimeRunTimeFixed.put("quarkus.datasource.devservices.show-logs","false");
        builderBuildTimeRunTimeFixed.put("quarkus.datasource.health-exclude","false");
        builderBuildTimeRunTimeFixed.put("quarkus.datasource.health.enabled","true");
        builderBuildTimeRunTimeFixed.put("quarkus.datasource.jdbc","true");
        builderBuildTimeRunTimeFixed.put("quarkus.datasource.jdbc.telemetry","false");
        builderBuildTimeRunTimeFixed.put("quarkus.datasource.jdbc.transactions","enabled");
        builderBuildTimeRunTimeFixed.put("quarkus.datasource.metrics.enabled","false");
        builderBuildTimeRunTimeFixed.put("quarkus.http.auth.form.enabled","false");
        builderBuildTimeRunTimeFixed.put("quarkus.http.auth.form.post-location","/j_security_check");
        builderBuildTimeRunTimeFixed.put("quarkus.http.auth.proactive","true");
        // A comma-separated list held as one string value, not as separate entries.
        builderBuildTimeRunTimeFixed.put("quarkus.http.compress-media-types","text/html,text/plain,text/xml,text/css,text/javascript,application/javascript,application/json,application/graphql+json,application/xhtml+xml");
        builderBuildTimeRunTimeFixed.put("quarkus.http.compressors","gzip,deflate");
        builderBuildTimeRunTimeFixed.put("quarkus.http.enable-compression","false");
        builderBuildTimeRunTimeFixed.put("quarkus.http.enable-decompression","false");
        builderBuildTimeRunTimeFixed.put("quarkus.http.non-application-root-path","q");
        builderBuildTimeRunTimeFixed.put("quarkus.http.root-path","/");
        builderBuildTimeRunTimeFixed.put("quarkus.http.ssl.client-auth","NONE");
        // Durations keep their suffixed text form, such as "30s" here or "2s" and "5s" below; the
        // map holds them only as text.
        builderBuildTimeRunTimeFixed.put("quarkus.http.test-timeout","30s");
        builderBuildTimeRunTimeFixed.put("quarkus.http.virtual","false");
        builderBuildTimeRunTimeFixed.put("quarkus.jackson.accept-case-insensitive-enums","false");
        builderBuildTimeRunTimeFixed.put("quarkus.jackson.fail-on-empty-beans","true");
        builderBuildTimeRunTimeFixed.put("quarkus.jackson.fail-on-unknown-properties","false");
        builderBuildTimeRunTimeFixed.put("quarkus.jackson.timezone","UTC");
        builderBuildTimeRunTimeFixed.put("quarkus.jackson.write-dates-as-timestamps","false");
        builderBuildTimeRunTimeFixed.put("quarkus.jackson.write-durations-as-timestamps","true");
        builderBuildTimeRunTimeFixed.put("quarkus.live-reload.connect-timeout","30s");
        builderBuildTimeRunTimeFixed.put("quarkus.live-reload.enabled","true");
        builderBuildTimeRunTimeFixed.put("quarkus.live-reload.instrumentation","false");
        builderBuildTimeRunTimeFixed.put("quarkus.live-reload.retry-interval","2s");
        builderBuildTimeRunTimeFixed.put("quarkus.live-reload.retry-max-attempts","10");
        // Holds ${name:default} expressions, where the text after the colon is the fallback, and
        // the map stores the whole text unexpanded.
        builderBuildTimeRunTimeFixed.put("quarkus.locales","${user.language:en}-${user.country:}");
        builderBuildTimeRunTimeFixed.put("quarkus.log.decorate-stacktraces","true");
        builderBuildTimeRunTimeFixed.put("quarkus.log.metrics.enabled","false");
        builderBuildTimeRunTimeFixed.put("quarkus.log.min-level","DEBUG");
        // Refers to another property with false as its fallback, so this setting follows that one
        // unless it is set directly.
        builderBuildTimeRunTimeFixed.put("quarkus.management.auth.enabled","${quarkus.management.auth.basic:false}");
        builderBuildTimeRunTimeFixed.put("quarkus.management.auth.proactive","true");
        builderBuildTimeRunTimeFixed.put("quarkus.management.enable-compression","false");
        builderBuildTimeRunTimeFixed.put("quarkus.management.enable-decompression","false");
        builderBuildTimeRunTimeFixed.put("quarkus.management.enabled","false");
        builderBuildTimeRunTimeFixed.put("quarkus.management.root-path","/q");
        builderBuildTimeRunTimeFixed.put("quarkus.management.ssl.client-auth","NONE");
        builderBuildTimeRunTimeFixed.put("quarkus.messaging.blocking.signatures.execution.mode","worker");
        builderBuildTimeRunTimeFixed.put("quarkus.messaging.metrics.enabled","false");
        builderBuildTimeRunTimeFixed.put("quarkus.messaging.strict","false");
        builderBuildTimeRunTimeFixed.put("quarkus.resteasy.gzip.enabled","false");
        // A size with a unit suffix, kept as text like the durations.
        builderBuildTimeRunTimeFixed.put("quarkus.resteasy.gzip.max-input","10M");
        builderBuildTimeRunTimeFixed.put("quarkus.resteasy.vertx.response-buffer-size","8191");
        builderBuildTimeRunTimeFixed.put("quarkus.smallrye-health.include-problem-details","false");
        builderBuildTimeRunTimeFixed.put("quarkus.virtual-threads.enabled","true");
        builderBuildTimeRunTimeFixed.put("quarkus.virtual-threads.name-prefix","quarkus-virtual-thread-");
        builderBuildTimeRunTimeFixed.put("quarkus.virtual-threads.shutdown-check-interval","5s");
        builderBuildTimeRunTimeFixed.put("quarkus.virtual-threads.shutdown-timeout","1M");
        // The Integer.MAX_VALUE ordinal ranks this source above any source with a lower ordinal,
        // so its values take precedence over keys with the same name there.
        final io.smallrye.config.DefaultValuesConfigSource defaultValuesConfigSourceBuildTimeRunTimeFixed = new io.smallrye.config.DefaultValuesConfigSource(builderBuildTimeRunTimeFixed, "BuildTime RunTime Fixed", Integer.MAX_VALUE);
        // configBuilder registers this wrapping source, not the plain default-values source.
        source = new io.quarkus.runtime.configuration.DisableableConfigSource(defaultValuesConfigSourceBuildTimeRunTimeFixed);
    }

    /**
     * Adds the one shared source and returns the same builder so calls can be chained. Calling it
     * on several builders registers the same instance on each of them.
     */
    @Override
    public SmallRyeConfigBuilder configBuilder(final SmallRyeConfigBuilder configBuilder) {
        configBuilder.withSources(source);
        return configBuilder;
    }
}
