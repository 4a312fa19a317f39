package com.melrinia.transporter.cdcreader;

import io.smallrye.config.PropertiesConfigSource;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.util.Map;

/** Builds a config mapping from plain properties, as the application would from application.properties. */
public final class TestConfig {
    private TestConfig() {
    }

    /**
     * The given map is the only source, at ordinal 100. Each test sees just the keys it passes.
     */
    public static <T> T mapping(Class<T> type, Map<String, String> properties) {
        return new SmallRyeConfigBuilder()
                .withMapping(type)
                .withSources(new PropertiesConfigSource(properties, "test", 100))
                .build()
                .getConfigMapping(type);
    }
}
