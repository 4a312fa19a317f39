/*
 * Builds a fixed table of default property values once, when the class loads, and exposes it as a
 * single config source named "BuildTime RunTime Fixed". The source has ordinal Integer.MAX_VALUE
 * and is wrapped in a DisableableConfigSource. Every call to configBuilder adds that same shared
 * source to the given builder, so all builders see the same values. Each value is stored as a raw
 * string, and conversion to numbers, booleans, durations or lists happens only when a key is
 * looked up.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.ConfigBuilder;
import io.quarkus.runtime.configuration.DisableableConfigSource;
import io.smallrye.config.DefaultValuesConfigSource;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.microprofile.config.spi.ConfigSource;

public final class BuildTimeRunTimeFixedConfigSourceBuilder implements ConfigBuilder {

    /**
     * The field is static and final, so it is built once per class loader and shared by every
     * instance and every builder that gets it.
     */
    static final ConfigSource source;

    static {
        // A plain HashMap is used because the map is only filled here and then handed to the
        // source, so insertion order plays no part.
        Map<String, String> defaults = new HashMap<>();
        defaults.put("quarkus.analytics.timeout", "3000");
        defaults.put("quarkus.application.name", "writer");
        // The {applicationName} token is stored literally, because this map performs no
        // substitution.
        defaults.put("quarkus.application.ui-header", "{applicationName} (powered by Quarkus)");
        defaults.put("quarkus.application.version", "v1.13.16");
        // A key with a * segment, such as quarkus.datasource.*.jdbc, is a wildcard pattern for the
        // named-datasource position. Matching unnamed keys such as quarkus.datasource.jdbc are
        // listed separately below.
        defaults.put("quarkus.datasource.*.devservices.reuse", "true");
        defaults.put("quarkus.datasource.*.devservices.show-logs", "false");
        defaults.put("quarkus.datasource.*.health-exclude", "false");
        defaults.put("quarkus.datasource.*.jdbc", "true");
        defaults.put("quarkus.datasource.*.jdbc.telemetry", "false");
        defaults.put("quarkus.datasource.*.jdbc.transactions", "enabled");
        defaults.put("quarkus.datasource.dev-ui.allow-sql", "false");
        defaults.put("quarkus.datasource.dev-ui.enabled", "true");
        defaults.put("quarkus.datasource.devservices.reuse", "true");
        defaults.put("quarkus.datasource.devservices.show-logs", "false");
        defaults.put("quarkus.datasource.health-exclude", "false");
        defaults.put("quarkus.datasource.health.enabled", "true");
        defaults.put("quarkus.datasource.jdbc", "true");
        defaults.put("quarkus.datasource.jdbc.telemetry", "false");
        defaults.put("quarkus.datasource.jdbc.transactions", "enabled");
        defaults.put("quarkus.datasource.metrics.enabled", "false");
        defaults.put("quarkus.http.auth.form.enabled", "false");
        defaults.put("quarkus.http.auth.proactive", "true");
        defaults.put("quarkus.http.auth.propagate-security-identity", "false");
        // The media-type list is kept as one comma-separated string; it is split only if the
        // reading side converts it to a collection.
        defaults.put("quarkus.http.compress-media-types", "text/html,text/plain,text/xml,text/css,text/javascript,application/javascript,application/json,application/graphql+json,application/xhtml+xml");
        defaults.put("quarkus.http.compressors", "gzip,deflate");
        defaults.put("quarkus.http.enable-compression", "false");
        defaults.put("quarkus.http.enable-decompression", "false");
        defaults.put("quarkus.http.non-application-root-path", "q");
        defaults.put("quarkus.http.root-path", "/");
        defaults.put("quarkus.http.ssl.client-auth", "NONE");
        defaults.put("quarkus.http.static-dir.enabled", "true");
        defaults.put("quarkus.http.static-dir.endpoint", "static");
        defaults.put("quarkus.http.virtual", "false");
        defaults.put("quarkus.jackson.accept-case-insensitive-enums", "false");
        defaults.put("quarkus.jackson.fail-on-empty-beans", "true");
        defaults.put("quarkus.jackson.fail-on-unknown-properties", "false");
        defaults.put("quarkus.jackson.timezone", "UTC");
        defaults.put("quarkus.jackson.write-dates-as-timestamps", "false");
        defaults.put("quarkus.jackson.write-durations-as-timestamps", "true");
        // Durations such as "30s" and "2s" stay as text here and are parsed when read.
        defaults.put("quarkus.live-reload.connect-timeout", "30s");
        defaults.put("quarkus.live-reload.enabled", "true");
        defaults.put("quarkus.live-reload.instrumentation", "false");
        defaults.put("quarkus.live-reload.retry-interval", "2s");
        defaults.put("quarkus.live-reload.retry-max-attempts", "10");
        defaults.put("quarkus.locales", "en-");
        defaults.put("quarkus.log.category.*.min-level", "inherit");
        defaults.put("quarkus.log.decorate-stacktraces", "true");
        defaults.put("quarkus.log.metrics.enabled", "false");
        defaults.put("quarkus.log.min-level", "DEBUG");
        defaults.put("quarkus.management.auth.enabled", "false");
        defaults.put("quarkus.management.auth.proactive", "true");
        defaults.put("quarkus.management.enable-compression", "false");
        defaults.put("quarkus.management.enable-decompression", "false");
        defaults.put("quarkus.management.enabled", "false");
        defaults.put("quarkus.management.root-path", "/q");
        defaults.put("quarkus.management.ssl.client-auth", "NONE");
        defaults.put("quarkus.resteasy.gzip.enabled", "false");
        defaults.put("quarkus.resteasy.gzip.max-input", "10M");
        defaults.put("quarkus.resteasy.vertx.response-buffer-size", "8191");
        defaults.put("quarkus.smallrye-health.include-problem-details", "false");
        defaults.put("quarkus.virtual-threads.enabled", "true");
        defaults.put("quarkus.virtual-threads.name-prefix", "quarkus-virtual-thread-");
        defaults.put("quarkus.virtual-threads.shutdown-check-interval", "5s");
        defaults.put("quarkus.virtual-threads.shutdown-timeout", "1M");
        // In MicroProfile Config a higher ordinal wins. With Integer.MAX_VALUE, these values take
        // precedence over any other source offering the same key, unless another source also uses
        // the maximum.
        final DefaultValuesConfigSource defaultValuesConfigSource = new DefaultValuesConfigSource(defaults, "BuildTime RunTime Fixed", Integer.MAX_VALUE);
        // Builders receive the wrapper, never the raw DefaultValuesConfigSource.
        source = new DisableableConfigSource(defaultValuesConfigSource);
    }

    @Override
    public SmallRyeConfigBuilder configBuilder(final SmallRyeConfigBuilder builder) {
        builder.withSources(source);
        return builder;
    }

}
