/*
 * Resolves registry schemas for Avro payloads and caches each result by the payload's Avro schema,
 * so the registry is asked once per distinct schema. configure runs the inherited setup and then
 * swaps in a registry client built here. That build adds a default base path, renames
 * registry-style config keys to the REST client's keys, and creates a JDK HTTP client.
 * resolveSchema is synchronized, and each cache miss runs the inherited lookup on one shared
 * daemon thread while the caller waits.
 */
package com.melrinia.transporter.cdcwriter.kafka;

import io.apicurio.registry.resolver.DefaultSchemaResolver;
import io.apicurio.registry.resolver.SchemaLookupResult;
import io.apicurio.registry.resolver.SchemaParser;
import io.apicurio.registry.rest.client.RegistryClient;
import io.apicurio.registry.rest.client.impl.ErrorHandler;
import io.apicurio.registry.rest.client.impl.RegistryClientImpl;
import io.apicurio.registry.serde.avro.AvroDatumProvider;
import io.apicurio.registry.serde.avro.DefaultAvroDatumProvider;
import io.apicurio.rest.client.JdkHttpClientProvider;
import io.apicurio.rest.client.auth.Auth;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.avro.Schema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CachedSchemaResolver<S extends Object, T> extends DefaultSchemaResolver<S, T>
{
    private static final Logger log = LoggerFactory.getLogger(CachedSchemaResolver.class);

    // Translate registry client config keys (apicurio.registry.*) to rest client keys (apicurio.rest.*)
    private static final Map<String, String> KEYS_TO_TRANSLATE;
    /**
     * Default for apicurio.registry.rest.client.auto-base-path, added by createClient when the
     * caller's config lacks that key.
     */
    private static final String              BASE_PATH = "apis/registry/v2/";

    /**
     * Payload schema to lookup result; filled only inside the synchronized resolveSchema and never
     * cleared here, so it grows with the number of distinct schemas seen.
     */
    private final Map<Schema, SchemaLookupResult<S>> cache;
    private final AvroDatumProvider<T>               avroDatumProvider;

    /**
     * Single daemon thread shared by all instances; every cache-miss lookup runs here, and as a
     * daemon it does not keep the JVM alive.
     */
    private static final ExecutorService lookupExecutor;

    static
    {
        // Each entry pairs a registry-client key with the REST-client key it becomes; the map is
        // wrapped read-only once filled.
        final Map<String, String> map = new HashMap<>();
        map.put("apicurio.registry.request.headers.", "apicurio.rest.request.headers.");
        map.put("apicurio.registry.request.ssl.truststore", "apicurio.rest.request.ssl.truststore");
        map.put("apicurio.registry.request.ssl.truststore.location",
                "apicurio.rest.request.ssl.truststore.location");
        map.put("apicurio.registry.request.ssl.truststore.type",
                "apicurio.rest.request.ssl.truststore.type");
        map.put("apicurio.registry.request.ssl.truststore.password",
                "apicurio.rest.request.ssl.truststore.password");
        map.put("apicurio.registry.request.ssl.keystore", "apicurio.rest.request.ssl.keystore");
        map.put("apicurio.registry.request.ssl.keystore.location",
                "apicurio.rest.request.ssl.keystore.location");
        map.put("apicurio.registry.request.ssl.keystore.type",
                "apicurio.rest.request.ssl.keystore.type");
        map.put("apicurio.registry.request.ssl.keystore.password",
                "apicurio.rest.request.ssl.keystore.password");
        map.put("apicurio.registry.request.ssl.key.password",
                "apicurio.rest.request.ssl.key.password");

        map.put("apicurio.registry.client.disable-auto-basepath-append",
                "apicurio.rest.client.disable-auto-basepath-append");
        map.put("apicurio.registry.rest.client.auto-base-path",
                "apicurio.rest.client.auto-base-path");

        KEYS_TO_TRANSLATE = Collections.unmodifiableMap(map);

        lookupExecutor = Executors.newSingleThreadExecutor((r) -> {
            final Thread thread = new Thread(r);
            thread.setDaemon(true);
            thread.setName("Apicurio lookup thread");
            return thread;
        });
    }

    public CachedSchemaResolver()
    {
        cache = new HashMap<Schema, SchemaLookupResult<S>>();
        avroDatumProvider = new DefaultAvroDatumProvider<>();
    }

    @Override
    public void configure(final Map<String, ?> configs, final SchemaParser<S, T> schemaParser)
    {
        // The inherited configure must run first, because it fills the config field whose registry
        // URL and original settings feed the replacement client, which gets no Auth.
        super.configure(configs, schemaParser);
        setClient(createClient(config.getRegistryUrl(), config.originals(), null));
    }

    @SuppressWarnings("unchecked")
    public RegistryClient createClient(final String baseUrl, Map<String, Object> configs,
            final Auth auth)
    {
        // apply default value required for old apicurio
        if (configs.isEmpty())
        {
            // An empty input gets a fresh one-entry map, leaving the caller's map as is; otherwise
            // the default is written into the caller's map only when the key is absent, so an
            // explicit value wins.
            configs = Map.of("apicurio.registry.rest.client.auto-base-path", BASE_PATH);
        }
        else if (!configs.containsKey("apicurio.registry.rest.client.auto-base-path"))
        {
            configs.put("apicurio.registry.rest.client.auto-base-path", BASE_PATH);
        }

        // The renamed copy carries the base path under apicurio.rest.client.auto-base-path.
        final var processedConfigs = processConfiguration(configs);

        return createClient(processedConfigs, baseUrl, auth);
    }

    private RegistryClient createClient(final Map<String, Object> configs, final String baseUrl,
            final Auth auth)
    {
        // Reads settings from SmallRye's default sources, such as system properties and
        // environment variables, apart from the configs map.
        final SmallRyeConfig c = new SmallRyeConfigBuilder().addDefaultInterceptors()
                .addDefaultSources().build();
        if (c.isPropertyPresent("cloud.provider"))
        {
            final String provider = c.getValue("cloud.provider", String.class);
            if (provider != null)
            {
                // Only the value appliance triggers this, and it sets a process-wide system
                // property for the JDK HTTP client rather than an option on this client alone.
                if (provider.equals("appliance"))
                {
                    System.setProperty("jdk.internal.httpclient.disableHostnameVerification",
                            Boolean.TRUE.toString());
                }
            }
        }

        final JdkHttpClientProvider provider = new JdkHttpClientProvider();
        return new RegistryClientImpl(
                provider.create(baseUrl, configs, auth, new ErrorHandler()));
    }

    private Map<String, Object> processConfiguration(final Map<String, Object> configs)
    {
        final Map<String, Object> processedConfigs = new HashMap<>();
        // Keys are matched exactly, and unlisted keys are copied unchanged. Example:
        // apicurio.registry.request.ssl.keystore.type becomes
        // apicurio.rest.request.ssl.keystore.type with the same value.
        configs.forEach((k, v) -> processedConfigs.put(KEYS_TO_TRANSLATE.getOrDefault(k, k), v));

        return processedConfigs;
    }

    @Override
    public synchronized SchemaLookupResult<S> resolveSchema(final io.apicurio.registry.resolver.data.Record<T> data)
    {
        Objects.requireNonNull(data);
        // The payload must be non-null because the cache key is derived from it.
        Objects.requireNonNull(data.payload());

        final Schema schema = avroDatumProvider.toSchema(data.payload());
        log.debug("Resolve schema for {} ", schema);
        // Under the method lock only one caller checks or fills the cache, so concurrent misses
        // for one schema cause a single lookup. On a miss join blocks until the lookup thread
        // finishes; if the lookup fails, join throws, computeIfAbsent stores nothing and the next
        // call retries.
        return cache.computeIfAbsent(schema, s -> {
            return (SchemaLookupResult<S>) CompletableFuture.supplyAsync(() -> {
                log.debug("Cache miss for {}", schema);

                final SchemaLookupResult<S> result = super.resolveSchema(data);
                log.debug("Cache miss for {} computed: {}", schema, result.toArtifactCoordinates());

                return result;
            }, lookupExecutor).join();
        });
    }
}
