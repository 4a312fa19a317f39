/*
 * Registers on a SmallRyeConfig builder a fixed set of default property values, an empty map of
 * runtime values, thirteen type converters, one properties-location source factory and twenty-one
 * config mappings. The static initializer fills the two shared maps once, when the class loads.
 * configBuilder then hands them to the builder through helpers inherited from
 * AbstractConfigBuilder, along with converter and mapping objects held as static fields of
 * SharedConfig.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.AbstractConfigBuilder;
import io.smallrye.config.ConfigSourceFactory;
import io.smallrye.config.PropertiesLocationConfigSourceFactory;
import io.smallrye.config.SmallRyeConfigBuilder;
import io.smallrye.config.SmallRyeConfigBuilderCustomizer;

import java.util.HashMap;
import java.util.Map;

public final class StaticInitConfigCustomizer extends AbstractConfigBuilder implements SmallRyeConfigBuilderCustomizer {
    /**
     * Property name to default value. Quoted segments such as "org.apache.kafka.clients" name one
     * log category or filter by its full dotted name, so the dots inside the quotes do not split
     * the key.
     */
    static Map defaults;

    /**
     * Passed to withRuntimeValues on every call; the initializer leaves it empty.
     */
    static Map runtimeValues;

    static {
        // Twenty-two entries follow. A capacity of 30 rounds up to a 32-slot table with a resize
        // threshold of 24 (32 × 0.75), so filling the map never triggers a resize.
        defaults = new HashMap(30);
        defaults.put("quarkus.log.category.\"org.apache.kafka.common.telemetry\".level", "WARNING");
        defaults.put("quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".target-level", "WARN");
        // An if-starts-with value is a comma-separated list of message prefixes. For example, the
        // PlatformDependent0 filter below lists three prefixes.
        defaults.put("quarkus.log.filter.\"io.vertx.core.impl.ContextImpl\".if-starts-with", "You have disabled TCCL checks");
        defaults.put("io.smallrye.health.delayChecksInitializations", "true");
        defaults.put("quarkus.log.filter.\"com.arjuna.ats.jbossatx\".if-starts-with", "ARJUNA032010:,ARJUNA032013:");
        defaults.put("quarkus.log.category.\"io.vertx.core.http.impl.Http1xServerRequest\".level", "OFF");
        defaults.put("quarkus.log.category.\"org.apache.kafka.common.utils\".level", "WARNING");
        defaults.put("quarkus.log.console.darken", "0");
        defaults.put("quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".if-starts-with", "Can not find io.netty.resolver.dns.macos.MacOSDnsServerAddressStreamProvider in the classpath");
        defaults.put("quarkus.log.category.\"org.apache.kafka.common.metrics\".level", "WARNING");
        defaults.put("quarkus.log.filter.\"org.jboss.resteasy.resteasy_jaxrs.i18n\".if-starts-with", "RESTEASY002225");
        // Because this is a default, it applies only when no other source supplies
        // quarkus.profile.
        defaults.put("quarkus.profile", "prod");
        defaults.put("quarkus.log.category.\"io.agroal.pool\".level", "WARNING");
        defaults.put("quarkus.log.filter.\"io.netty.resolver.HostsFileParser\".if-starts-with", "Failed to load and parse hosts file");
        defaults.put("quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".target-level", "TRACE");
        defaults.put("quarkus.log.category.\"org.apache.kafka.common.config\".level", "WARNING");
        defaults.put("quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".if-starts-with", "direct buffer constructor,jdk.internal.misc.Unsafe,sun.misc.Unsafe");
        defaults.put("quarkus.log.filter.\"org.apache.kafka.clients.producer.ProducerConfig\".if-starts-with", "These configurations \'[wildfly.sasl.relax-compliance]\' were supplied but are not used yet.,These configurations \'[ssl.endpoint.identification.algorithm]\' were supplied but are not used yet.");
        defaults.put("quarkus.log.filter.\"org.jboss.threads\".if-starts-with", "JBoss Threads version");
        defaults.put("quarkus.log.category.\"org.apache.kafka.clients\".level", "WARNING");
        defaults.put("quarkus.log.category.\"io.vertx.core.impl.ContextImpl\".level", "ERROR");
        defaults.put("quarkus.log.filter.\"org.apache.kafka.clients.consumer.ConsumerConfig\".if-starts-with", "These configurations \'[wildfly.sasl.relax-compliance]\' were supplied but are not used yet.,These configurations \'[ssl.endpoint.identification.algorithm]\' were supplied but are not used yet.");
        // Capacity 1 because nothing is added here.
        runtimeValues = new HashMap<>(1);
    }

    @Override
    public void configBuilder(final SmallRyeConfigBuilder builder) {
        // Both static maps are read at call time, so the builder sees whatever they hold when
        // configBuilder runs.
        withDefaultValues(builder, defaults);
        withRuntimeValues(builder, runtimeValues);
        // Each converter is tied to the type named by the string at priority 200. SmallRye uses
        // the highest-priority converter for a type, so these win over any registered lower.
        withConverter(builder, "java.net.InetSocketAddress", 200, SharedConfig.conv$0);
        withConverter(builder, "java.nio.charset.Charset", 200, SharedConfig.conv$1);
        withConverter(builder, "io.smallrye.common.net.CidrAddress", 200, SharedConfig.conv$2);
        withConverter(builder, "java.net.InetAddress", 200, SharedConfig.conv$3);
        withConverter(builder, "java.util.regex.Pattern", 200, SharedConfig.conv$4);
        withConverter(builder, "java.nio.file.Path", 200, SharedConfig.conv$5);
        withConverter(builder, "java.time.Duration", 200, SharedConfig.conv$6);
        withConverter(builder, "io.quarkus.runtime.configuration.MemorySize", 200, SharedConfig.conv$7);
        withConverter(builder, "java.util.Locale", 200, SharedConfig.conv$8);
        withConverter(builder, "java.time.ZoneId", 200, SharedConfig.conv$9);
        withConverter(builder, "java.util.logging.Level", 200, SharedConfig.conv$10);
        withConverter(builder, "io.quarkus.vertx.http.runtime.TrustedProxyCheck$TrustedProxyCheckPart", 200, SharedConfig.conv$11);
        withConverter(builder, "org.jboss.resteasy.spi.config.Threshold", 200, SharedConfig.conv$12);
        // Adds a factory that creates sources from the properties locations named in the
        // configuration.
        withSource(builder, (ConfigSourceFactory) new PropertiesLocationConfigSourceFactory());
        // Pairs each mapping class with an object already held in SharedConfig. The class indices
        // run 14–18, then 12, 9, 11, then 19–23.
        withMappingInstance(builder, SharedConfig.configClass$14, SharedConfig.mapping$0);
        withMappingInstance(builder, SharedConfig.configClass$15, SharedConfig.mapping$1);
        withMappingInstance(builder, SharedConfig.configClass$16, SharedConfig.mapping$2);
        withMappingInstance(builder, SharedConfig.configClass$17, SharedConfig.mapping$3);
        withMappingInstance(builder, SharedConfig.configClass$18, SharedConfig.mapping$4);
        withMappingInstance(builder, SharedConfig.configClass$12, SharedConfig.mapping$5);
        withMappingInstance(builder, SharedConfig.configClass$9, SharedConfig.mapping$6);
        withMappingInstance(builder, SharedConfig.configClass$11, SharedConfig.mapping$7);
        withMappingInstance(builder, SharedConfig.configClass$19, SharedConfig.mapping$8);
        withMappingInstance(builder, SharedConfig.configClass$20, SharedConfig.mapping$9);
        withMappingInstance(builder, SharedConfig.configClass$21, SharedConfig.mapping$10);
        withMappingInstance(builder, SharedConfig.configClass$22, SharedConfig.mapping$11);
        withMappingInstance(builder, SharedConfig.configClass$23, SharedConfig.mapping$12);
        // Registers mapping classes configClass$0 through configClass$7 alone, with no object
        // supplied.
        withMapping(builder, SharedConfig.configClass$0);
        withMapping(builder, SharedConfig.configClass$1);
        withMapping(builder, SharedConfig.configClass$2);
        withMapping(builder, SharedConfig.configClass$3);
        withMapping(builder, SharedConfig.configClass$4);
        withMapping(builder, SharedConfig.configClass$5);
        withMapping(builder, SharedConfig.configClass$6);
        withMapping(builder, SharedConfig.configClass$7);
    }
}
