/*
 * Builds the Apicurio registry client used for schema resolution and swaps it in for the one the
 * parent creates during configure. The resolver's original config map gets a default
 * auto-base-path if that key is missing. Registry-prefixed keys are then renamed to the REST
 * client keys before the JDK HTTP client provider receives them. Schema lookups through the parent
 * hold a lock on the resolver.
 */
package com.melrinia.transporter.cdcreader.kafka;

import io.apicurio.registry.resolver.DefaultSchemaResolver;
import io.apicurio.registry.resolver.SchemaLookupResult;
import io.apicurio.registry.resolver.SchemaParser;
import io.apicurio.registry.rest.client.RegistryClient;
import io.apicurio.registry.rest.client.impl.ErrorHandler;
import io.apicurio.registry.rest.client.impl.RegistryClientImpl;
import io.apicurio.rest.client.JdkHttpClientProvider;
import io.apicurio.rest.client.auth.Auth;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Custom schema resolver that translates registry config keys to REST client keys before creating the registry client
 */
public class CustomSchemaResolver<S, T> extends DefaultSchemaResolver<S, T> {
    /**
     * Maps exact registry config keys to the REST client keys the HTTP client provider reads; the
     * static block fills it, then wraps it so it cannot be modified.
     */
    private static final Map<String, String> KEYS_TO_TRANSLATE;
    private static final String BASE_PATH = "apis/registry/v2/";

    static {
        Map<String, String> map = new HashMap<>();
        map.put("apicurio.registry.request.headers.", "apicurio.rest.request.headers.");
        map.put("apicurio.registry.request.ssl.truststore", "apicurio.rest.request.ssl.truststore");
        map.put("apicurio.registry.request.ssl.truststore.location", "apicurio.rest.request.ssl.truststore.location");
        map.put("apicurio.registry.request.ssl.truststore.type", "apicurio.rest.request.ssl.truststore.type");
        map.put("apicurio.registry.request.ssl.truststore.password", "apicurio.rest.request.ssl.truststore.password");
        map.put("apicurio.registry.request.ssl.keystore", "apicurio.rest.request.ssl.keystore");
        map.put("apicurio.registry.request.ssl.keystore.location", "apicurio.rest.request.ssl.keystore.location");
        map.put("apicurio.registry.request.ssl.keystore.type", "apicurio.rest.request.ssl.keystore.type");
        map.put("apicurio.registry.request.ssl.keystore.password", "apicurio.rest.request.ssl.keystore.password");
        map.put("apicurio.registry.request.ssl.key.password", "apicurio.rest.request.ssl.key.password");
        map.put(
                "apicurio.registry.client.disable-auto-basepath-append",
                "apicurio.rest.client.disable-auto-basepath-append");
        map.put("apicurio.registry.rest.client.auto-base-path", "apicurio.rest.client.auto-base-path");
        KEYS_TO_TRANSLATE = Collections.unmodifiableMap(map);
    }

    @Override
    public void configure(Map<String, ?> configs, SchemaParser<S, T> schemaParser) {
        super.configure(configs, schemaParser);

        // Must run after super.configure, which fills the inherited config read here; the client
        // the parent built is replaced by one using translated keys.
        this.setClient(createClient(config.getRegistryUrl(), config.originals(), null));
    }

    public RegistryClient createClient(String baseUrl, Map<String, Object> configs, Auth auth) {
        // An empty map is replaced by a new immutable map holding only the base path; a non-empty
        // map is changed in place, so the caller's map gains the key too.
        if (configs.isEmpty()) {
            configs = Map.of("apicurio.registry.rest.client.auto-base-path", BASE_PATH);
        } else if (!configs.containsKey("apicurio.registry.rest.client.auto-base-path")) {
            configs.put("apicurio.registry.rest.client.auto-base-path", BASE_PATH);
        }

        // For example "apicurio.registry.rest.client.auto-base-path" = "apis/registry/v2/" comes
        // out as "apicurio.rest.client.auto-base-path" with the same value.
        Map<String, Object> processedConfigs = processConfiguration(configs);
        // Built over the default sources, so cloud.provider is read from the environment and not
        // from the registry config map.
        SmallRyeConfig config = new SmallRyeConfigBuilder().addDefaultInterceptors().addDefaultSources().build();

        String cloudProvider;

        if (config.isPropertyPresent("cloud.provider")) {
            cloudProvider = config.getValue("cloud.provider", String.class);
            if (cloudProvider != null && cloudProvider.equals("appliance")) {
                System.setProperty(
                        "jdk.internal.httpclient.disableHostnameVerification", Boolean.TRUE.toString());
            }
        }

        return new RegistryClientImpl(new JdkHttpClientProvider()
                .create(baseUrl, processedConfigs, auth, new ErrorHandler()));
    }

    private Map<String, Object> processConfiguration(Map<String, Object> configs) {
        Map<String, Object> processedConfigs = new HashMap<>();

        configs.forEach((key, value) -> {
            // Only a key that equals a map entry exactly is renamed; any other key, including one
            // that merely begins with an entry, is copied unchanged, and values are never altered.
            String newKey = KEYS_TO_TRANSLATE.getOrDefault(key, key);
            processedConfigs.put(newKey, value);
        });

        return processedConfigs;
    }

    @Override
    public synchronized SchemaLookupResult<S> resolveSchema(io.apicurio.registry.resolver.data.Record<T> data) {
        return super.resolveSchema(data);
    }
}
