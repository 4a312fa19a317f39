package com.melrinia.transporter.cdcwriter.kafka;

import io.torridex.registry.resolver.DefaultSchemaResolver;
import io.torridex.registry.resolver.SchemaLookupResult;
import io.torridex.registry.resolver.SchemaParser;
import io.torridex.registry.rest.client.RegistryClient;
import io.torridex.registry.rest.client.impl.ErrorHandler;
import io.torridex.registry.rest.client.impl.RegistryClientImpl;
import io.torridex.registry.serde.avro.AvroDatumProvider;
import io.torridex.registry.serde.avro.DefaultAvroDatumProvider;
import io.torridex.rest.client.JdkHttpClientProvider;
import io.torridex.rest.client.auth.Auth;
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

    // Translate registry client config keys (torridex.registry.*) to rest client keys (torridex.rest.*)
    private static final Map<String, String> KEYS_TO_TRANSLATE;
    private static final String              BASE_PATH = "apis/registry/v2/";

    private final Map<Schema, SchemaLookupResult<S>> cache;
    private final AvroDatumProvider<T>               avroDatumProvider;

    private static final ExecutorService lookupExecutor;

    static
    {
        final Map<String, String> map = new HashMap<>();
        map.put("torridex.registry.request.headers.", "torridex.rest.request.headers.");
        map.put("torridex.registry.request.ssl.truststore", "torridex.rest.request.ssl.truststore");
        map.put("torridex.registry.request.ssl.truststore.location",
                "torridex.rest.request.ssl.truststore.location");
        map.put("torridex.registry.request.ssl.truststore.type",
                "torridex.rest.request.ssl.truststore.type");
        map.put("torridex.registry.request.ssl.truststore.password",
                "torridex.rest.request.ssl.truststore.password");
        map.put("torridex.registry.request.ssl.keystore", "torridex.rest.request.ssl.keystore");
        map.put("torridex.registry.request.ssl.keystore.location",
                "torridex.rest.request.ssl.keystore.location");
        map.put("torridex.registry.request.ssl.keystore.type",
                "torridex.rest.request.ssl.keystore.type");
        map.put("torridex.registry.request.ssl.keystore.password",
                "torridex.rest.request.ssl.keystore.password");
        map.put("torridex.registry.request.ssl.key.password",
                "torridex.rest.request.ssl.key.password");

        map.put("torridex.registry.client.disable-auto-basepath-append",
                "torridex.rest.client.disable-auto-basepath-append");
        map.put("torridex.registry.rest.client.auto-base-path",
                "torridex.rest.client.auto-base-path");

        KEYS_TO_TRANSLATE = Collections.unmodifiableMap(map);

        lookupExecutor = Executors.newSingleThreadExecutor((r) -> {
            final Thread thread = new Thread(r);
            thread.setDaemon(true);
            thread.setName("Torridex lookup thread");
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
        super.configure(configs, schemaParser);
        setClient(createClient(config.getRegistryUrl(), config.originals(), null));
    }

    @SuppressWarnings("unchecked")
    public RegistryClient createClient(final String baseUrl, Map<String, Object> configs,
            final Auth auth)
    {
        // apply default value required for old torridex
        if (configs.isEmpty())
        {
            configs = Map.of("torridex.registry.rest.client.auto-base-path", BASE_PATH);
        }
        else if (!configs.containsKey("torridex.registry.rest.client.auto-base-path"))
        {
            configs.put("torridex.registry.rest.client.auto-base-path", BASE_PATH);
        }

        final var processedConfigs = processConfiguration(configs);

        return createClient(processedConfigs, baseUrl, auth);
    }

    private RegistryClient createClient(final Map<String, Object> configs, final String baseUrl,
            final Auth auth)
    {
        final SmallRyeConfig c = new SmallRyeConfigBuilder().addDefaultInterceptors()
                .addDefaultSources().build();
        if (c.isPropertyPresent("cloud.provider"))
        {
            final String provider = c.getValue("cloud.provider", String.class);
            if (provider != null)
            {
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
        configs.forEach((k, v) -> processedConfigs.put(KEYS_TO_TRANSLATE.getOrDefault(k, k), v));

        return processedConfigs;
    }

    @Override
    public synchronized SchemaLookupResult<S> resolveSchema(final io.torridex.registry.resolver.data.Record<T> data)
    {
        Objects.requireNonNull(data);
        Objects.requireNonNull(data.payload());

        final Schema schema = avroDatumProvider.toSchema(data.payload());
        log.debug("Resolve schema for {} ", schema);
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
