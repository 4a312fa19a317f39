/*
 * Configures a Jackson ObjectMapper as a singleton ObjectMapperCustomizer. It adds a module named
 * "VertxTypes" that maps Vert.x JsonArray and JsonObject to their serializers and deserializers.
 * It then registers the Jackson java.time, JDK 8 and parameter-names modules on the same mapper.
 */
package io.quarkus.jackson.customizer;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.fasterxml.jackson.module.paramnames.ParameterNamesModule;

import io.quarkus.jackson.ObjectMapperCustomizer;
import io.quarkus.vertx.runtime.jackson.JsonArrayDeserializer;
import io.quarkus.vertx.runtime.jackson.JsonArraySerializer;
import io.quarkus.vertx.runtime.jackson.JsonObjectDeserializer;
import io.quarkus.vertx.runtime.jackson.JsonObjectSerializer;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import jakarta.inject.Singleton;

@Singleton
public class RegisterSerializersAndDeserializersCustomizer implements ObjectMapperCustomizer {

    @Override
    public int priority() {
        // Evaluates to -2147483548, only 100 above the smallest int.
        return Integer.MIN_VALUE + 100;
    }

    @Override
    public void customize(ObjectMapper mapper) {
        // The module name "VertxTypes" identifies this module to Jackson when it is registered.
        SimpleModule simpleModule = new SimpleModule("VertxTypes");
        // Serializer and deserializer are paired for each of the two Vert.x types, so both writing
        // and reading go through the custom classes.
        simpleModule.addSerializer(JsonArray.class, new JsonArraySerializer());
        simpleModule.addDeserializer(JsonArray.class, new JsonArrayDeserializer());
        simpleModule.addSerializer(JsonObject.class, new JsonObjectSerializer());
        simpleModule.addDeserializer(JsonObject.class, new JsonObjectDeserializer());
        mapper.registerModule(simpleModule);

        // These modules add Jackson support for java.time types, JDK 8 types such as Optional, and
        // constructor parameter names.
        mapper.registerModule(new JavaTimeModule());
        mapper.registerModule(new Jdk8Module());
        mapper.registerModule(new ParameterNamesModule());
    }

}
