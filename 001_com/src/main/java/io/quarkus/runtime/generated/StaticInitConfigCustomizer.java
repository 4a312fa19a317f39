/*
 * Registers one application's fallback configuration on a SmallRye config builder: default
 * property values, type converters, a properties-location source factory, and mappings from
 * configuration interfaces to property prefixes. SmallRye calls the single customizer method while
 * a configuration is being built, and it makes all four kinds of registration in one pass. No
 * registration reads a value set by another, so their order inside each group carries no meaning.
 * Each default shapes either logging output or the settings read through the mapped prefixes
 * registered at the end.
 */
package io.quarkus.runtime.generated;

import io.quarkus.resteasy.common.runtime.config.ThresholdConverter;
import io.quarkus.runtime.configuration.AbstractConfigBuilder;
import io.quarkus.runtime.configuration.CharsetConverter;
import io.quarkus.runtime.configuration.CidrAddressConverter;
import io.quarkus.runtime.configuration.DurationConverter;
import io.quarkus.runtime.configuration.InetAddressConverter;
import io.quarkus.runtime.configuration.InetSocketAddressConverter;
import io.quarkus.runtime.configuration.LocaleConverter;
import io.quarkus.runtime.configuration.MemorySizeConverter;
import io.quarkus.runtime.configuration.PathConverter;
import io.quarkus.runtime.configuration.RegexConverter;
import io.quarkus.runtime.configuration.ZoneIdConverter;
import io.quarkus.runtime.logging.LevelConverter;
import io.quarkus.vertx.http.runtime.TrustedProxyCheckPartConverter;
import io.smallrye.config.PropertiesLocationConfigSourceFactory;
import io.smallrye.config.SmallRyeConfigBuilder;
import io.smallrye.config.SmallRyeConfigBuilderCustomizer;

/**
 * Has no fields, so one instance can be applied to any number of builders. Its helper calls,
 * inherited from the Quarkus base class, only add to the builder they are given.
 */
public final class StaticInitConfigCustomizer extends AbstractConfigBuilder
        implements SmallRyeConfigBuilderCustomizer {

    /**
     * Only adds to the builder, with no lookups or conditions, so every run registers the same
     * entries. Values are registered as defaults, which SmallRye ranks below the other
     * configuration sources. A property set in a properties file, an environment variable or a
     * system property therefore replaces the value given here.
     */
    public void configBuilder(final SmallRyeConfigBuilder builder) {
        // Keystore and truststore type defaults for the apicuriorequest prefix pair with the
        // location and password defaults further down, all read through the ApicurioTLSConfig
        // mapping.
        withDefaultValue(builder, "apicuriorequest.client.keystore.type", "PKCS12");
        withDefaultValue(builder, "tls.certificate.path", "src/test/java/com/melrinia/cdcwriter/task/cert/cert.pem");
        withDefaultValue(builder, "quarkus.log.console.darken", "0");
        // Category levels apply per logger name prefix. For example, a record from a logger under
        // org.apache.kafka.common.metrics logs only at WARNING or above, while the root level set
        // further down stays at INFO.
        withDefaultValue(builder, "quarkus.log.category.\"org.apache.kafka.common.metrics\".level", "WARNING");
        withDefaultValue(builder, "region.region", "");
        withDefaultValue(builder, "region.csp.type", "");
        // Log filters match a record whose message begins with one of the listed prefixes. Without
        // target-level, a matched record is dropped.
        withDefaultValue(builder, "quarkus.log.filter.\"io.netty.resolver.HostsFileParser\".if-starts-with",
                "Failed to load and parse hosts file");
        withDefaultValue(builder, "apicuriorequest.client.keystore.password", "changeit");
        // Keys starting with a percent sign and a profile name apply only while that profile is
        // active. So dbconfig.id has no unprefixed default here and resolves to local-writer-id
        // only under the local profile.
        withDefaultValue(builder, "%local.dbconfig.id", "local-writer-id");
        withDefaultValue(builder, "taskinterval.dbinfotask", "600");
        withDefaultValue(builder, "taskinterval.statustask", "15");
        withDefaultValue(builder, "c9fa2e3", "");
        // The value 5242880 equals 5 × 1024 × 1024, and parquet.file.size further down is
        // 10485760, twice that.
        withDefaultValue(builder, "multipart.file.size", "5242880");
        withDefaultValue(builder, "platform.quarkus.native.builder-image", "mandrel");
        // if-starts-with is a comma-separated list, so this value holds two separate prefixes. A
        // comma added inside one message would split it into a third prefix.
        withDefaultValue(builder, "quarkus.log.filter.\"org.apache.kafka.clients.consumer.ConsumerConfig\".if-starts-with",
                "These configurations '[wildfly.sasl.relax-compliance]' were supplied but are not used yet.,These configurations '[ssl.endpoint.identification.algorithm]' were supplied but are not used yet.");
        withDefaultValue(builder, "quarkus.log.filter.\"io.vertx.core.impl.ContextImpl\".if-starts-with",
                "You have disabled TCCL checks");
        withDefaultValue(builder, "io.smallrye.health.delayChecksInitializations", "true");
        withDefaultValue(builder, "quarkus.log.category.\"io.vertx.core.http.impl.Http1xServerRequest\".level", "OFF");
        withDefaultValue(builder,
                "quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".if-starts-with",
                "Can not find io.netty.resolver.dns.macos.MacOSDnsServerAddressStreamProvider in the classpath");
        withDefaultValue(builder, "kafkasecurity.client.keystore.password", "changeit");
        withDefaultValue(builder, "kafkasecurity.truststore.location", "src/test/java/com/melrinia/cdcreader/kafkaconfig");
        withDefaultValue(builder, "taskinterval.metricstask", "15");
        withDefaultValue(builder, "cloud.provider", "local");
        // Each comma-separated pair renames a field in the JSON console output. Records then carry
        // ts instead of timestamp and msg instead of message.
        withDefaultValue(builder, "quarkus.log.console.json.key-overrides", "timestamp=ts,message=msg");
        withDefaultValue(builder, "quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".if-starts-with",
                "direct buffer constructor,jdk.internal.misc.Unsafe,sun.misc.Unsafe");
        withDefaultValue(builder, "apicuriorequest.truststore.type", "PKCS12");
        withDefaultValue(builder, "bucket.name", "edb-object-storage");
        withDefaultValue(builder, "quarkus.log.filter.\"org.jboss.threads\".if-starts-with", "JBoss Threads version");
        withDefaultValue(builder, "taskinterval.configtask", "30");
        withDefaultValue(builder, "quarkus.http.ssl-port", "8443");
        withDefaultValue(builder, "apicuriorequest.truststore.password", "changeit");
        withDefaultValue(builder, "smallrye.messaging.observation.enabled", "false");
        withDefaultValue(builder, "dbconfig.publicationInterval", "60s");
        withDefaultValue(builder, "quarkus.log.filter.\"org.jboss.resteasy.resteasy_jaxrs.i18n\".if-starts-with",
                "RESTEASY002225");
        withDefaultValue(builder, "quarkus.log.console.json", "true");
        withDefaultValue(builder, "region.host.type", "");
        withDefaultValue(builder, "kafkasecurity.client.keystore.location",
                "src/test/java/com/melrinia/cdcreader/kafkaconfig");
        withDefaultValue(builder, "kafkasecurity.truststore.password", "changeit");
        // Additional fields are added to every JSON console record. This one goes with the
        // service-name and service-hash fields set further down.
        withDefaultValue(builder, "quarkus.log.console.json.additional-field.\"service-version\".value", "v2.18.38");
        withDefaultValue(builder, "aws.endpoint.url.s3", "http://localhost:9000");
        withDefaultValue(builder, "taskinterval.registertask", "10");
        withDefaultValue(builder, "quarkus.log.category.\"com.melrinia\".level", "INFO");
        withDefaultValue(builder, "consumers.count", "3");
        withDefaultValue(builder, "rw.service.host", "http://host.docker.internal:8080");
        withDefaultValue(builder, "quarkus.log.category.\"io.vertx.core.impl.ContextImpl\".level", "ERROR");
        withDefaultValue(builder, "tls.ca.path", "src/test/java/com/melrinia/cdcwriter/task/cert/int.crt");
        withDefaultValue(builder, "quarkus.log.category.\"org.apache.kafka.common.telemetry\".level", "WARNING");
        // With target-level set, records matching this logger's filter are re-levelled to WARN
        // instead of being dropped. The PlatformDependent0 filter below is lowered to TRACE, which
        // hides its matches at the INFO root level.
        withDefaultValue(builder, "quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".target-level",
                "WARN");
        withDefaultValue(builder, "quarkus.log.filter.\"com.arjuna.ats.jbossatx\".if-starts-with",
                "ARJUNA032010:,ARJUNA032013:");
        withDefaultValue(builder, "quarkus.log.category.\"org.apache.kafka.common.utils\".level", "WARNING");
        withDefaultValue(builder, "quarkus.http.static-resources.index-page", "index.html");
        withDefaultValue(builder, "parquet.file.size", "10485760");
        withDefaultValue(builder, "parquet.handler.lingertime", "5000");
        // Sets prod as the profile when none is given elsewhere. As a result, the %dev, %test and
        // %local keys above take effect only if another source selects those profiles.
        withDefaultValue(builder, "quarkus.profile", "prod");
        withDefaultValue(builder, "quarkus.log.category.\"io.agroal.pool\".level", "WARNING");
        withDefaultValue(builder, "apicuriorequest.client.keystore.location",
                "src/test/java/com/melrinia/cdcreader/kafkaconfig");
        withDefaultValue(builder, "quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".target-level", "TRACE");
        withDefaultValue(builder, "%dev.dbconfig.id", "dev-writer-id");
        withDefaultValue(builder, "%test.dbconfig.id", "test-writer-id");
        withDefaultValue(builder, "parquet.handler.number", "3");
        withDefaultValue(builder, "quarkus.log.level", "INFO");
        withDefaultValue(builder, "apicuriorequest.truststore.location",
                "src/test/java/com/melrinia/cdcreader/kafkaconfig");
        withDefaultValue(builder, "quarkus.log.filter.\"org.apache.kafka.clients.producer.ProducerConfig\".if-starts-with",
                "These configurations '[wildfly.sasl.relax-compliance]' were supplied but are not used yet.,These configurations '[ssl.endpoint.identification.algorithm]' were supplied but are not used yet.");
        withDefaultValue(builder, "quarkus.log.console.json.additional-field.\"service-name\".value", "cdcwriter");
        withDefaultValue(builder, "tls.private.key.path", "src/test/java/com/melrinia/cdcwriter/task/cert/key.pem");
        withDefaultValue(builder, "quarkus.log.console.json.additional-field.\"service-hash\".value", "2.18.38");
        withDefaultValue(builder, "quarkus.log.category.\"org.apache.kafka.clients\".level", "WARNING");
        withDefaultValue(builder, "quarkus.http.port", "7050");
        // Under the test profile taskinterval.registertask resolves to 1. Under any other profile
        // it falls back to the unprefixed default of 10.
        withDefaultValue(builder, "%test.taskinterval.registertask", "1");
        // Each converter is registered at priority 200, above SmallRye's default converter
        // priority of 100. It is therefore chosen over an equal-type converter at lower priority
        // when a property of that type is read.
        withConverter(builder, "java.util.Locale", 200, new LocaleConverter());
        withConverter(builder, "java.util.logging.Level", 200, new LevelConverter());
        withConverter(builder, "java.nio.charset.Charset", 200, new CharsetConverter());
        withConverter(builder, "java.util.regex.Pattern", 200, new RegexConverter());
        withConverter(builder,
                "io.quarkus.vertx.http.runtime.TrustedProxyCheck$TrustedProxyCheckPart",
                200,
                new TrustedProxyCheckPartConverter());
        withConverter(builder, "io.smallrye.common.net.CidrAddress", 200, new CidrAddressConverter());
        withConverter(builder, "io.quarkus.runtime.configuration.MemorySize", 200, new MemorySizeConverter());
        withConverter(builder, "java.net.InetSocketAddress", 200, new InetSocketAddressConverter());
        withConverter(builder, "org.jboss.resteasy.spi.config.Threshold", 200, new ThresholdConverter());
        withConverter(builder, "java.net.InetAddress", 200, new InetAddressConverter());
        withConverter(builder, "java.time.ZoneId", 200, new ZoneIdConverter());
        withConverter(builder, "java.time.Duration", 200, new DurationConverter());
        withConverter(builder, "java.nio.file.Path", 200, new PathConverter());
        // Adds the factory that loads extra properties files from the locations named by the
        // smallrye.config.locations property.
        withSource(builder, new PropertiesLocationConfigSourceFactory());
        // Each mapping binds a configuration interface, named by its fully qualified class name,
        // to a property prefix. For example, ParquetConfig below reads parquet.file.size and
        // parquet.handler.number from the defaults above.
        withMapping(builder, "com.melrinia.transporter.cdcwriter.kafkaconfig.ApicurioTLSConfig",
                "apicuriorequest");
        withMapping(builder, "com.melrinia.transporter.cdcwriter.config.ParquetConfig", "parquet");
        withMapping(builder, "io.quarkus.jackson.runtime.JacksonBuildTimeConfig", "quarkus.jackson");
        withMapping(builder, "com.melrinia.transporter.cdcwriter.db.DatabaseConfig", "dbconfig");
        withMapping(builder, "io.quarkus.runtime.logging.LogBuildTimeConfig", "quarkus.log");
        withMapping(builder, "io.quarkus.smallrye.reactivemessaging.runtime.ReactiveMessagingConfiguration",
                "quarkus.messaging");
        withMapping(builder, "io.quarkus.runtime.ApplicationConfig", "quarkus.application");
        withMapping(builder, "io.quarkus.resteasy.common.runtime.ResteasyCommonConfig", "quarkus.resteasy");
        withMapping(builder, "com.melrinia.transporter.cdcwriter.task.TLSConfig", "tls");
        withMapping(builder, "com.melrinia.transporter.cdcwriter.task.RegionConfig", "region");
        // This prefix is registered again for DataSourcesBuildTimeConfig at the end of the method.
        // The two interfaces read their own members from the same quarkus.datasource tree.
        withMapping(builder, "io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig", "quarkus.datasource");
        withMapping(builder,
                "io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig",
                "quarkus.management");
        withMapping(builder, "io.quarkus.runtime.LiveReloadConfig", "quarkus.live-reload");
        withMapping(builder, "com.melrinia.transporter.cdcwriter.task.TaskIntervalConfig", "taskinterval");
        withMapping(builder, "io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig",
                "quarkus.smallrye-health");
        withMapping(builder, "io.quarkus.virtual.threads.VirtualThreadsConfig", "quarkus.virtual-threads");
        // Maps to the root quarkus prefix, so its members sit directly under quarkus. alongside
        // keys such as quarkus.profile.
        withMapping(builder, "io.quarkus.runtime.LocalesBuildTimeConfig", "quarkus");
        withMapping(builder, "io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig", "quarkus.http");
        withMapping(builder, "io.quarkus.resteasy.runtime.ResteasyVertxConfig", "quarkus.resteasy.vertx");
        withMapping(builder, "io.quarkus.runtime.BuildAnalyticsConfig", "quarkus.analytics");
        // Reads the kafkasecurity keystore and truststore locations and passwords given as
        // defaults above.
        withMapping(builder, "com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaTLSConfig", "kafkasecurity");
        withMapping(builder, "io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig", "quarkus.datasource");
    }
}
