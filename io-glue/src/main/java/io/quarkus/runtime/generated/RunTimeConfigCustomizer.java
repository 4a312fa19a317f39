/*
 * Prepares a SmallRye config builder from fixed data. Two class-wide string maps are filled once
 * by the static initializer and hold fallback defaults and recorded property values. configBuilder
 * passes both maps to the builder, along with typed converters, four extra config sources and a
 * long list of mapping classes, using helpers inherited from AbstractConfigBuilder. Converters,
 * mapping classes and prebuilt mapping objects come from static fields of SharedConfig, so that
 * class has to be loadable whenever configBuilder runs. Keys follow the usual Quarkus and SmallRye
 * property syntax: a leading %name marks a profile-only entry, and a quoted segment keeps a dotted
 * logger name as a single key part.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.AbstractConfigBuilder;
import io.smallrye.config.PropertiesLocationConfigSourceFactory;
import io.smallrye.config.SmallRyeConfigBuilder;
import io.smallrye.config.SmallRyeConfigBuilderCustomizer;

import java.util.HashMap;
import java.util.Map;

import org.jboss.resteasy.microprofile.config.FilterConfigSource;
import org.jboss.resteasy.microprofile.config.ServletConfigSource;
import org.jboss.resteasy.microprofile.config.ServletContextConfigSource;

/**
 * The class keeps no instance state, so every instance adds the same content to a builder.
 * configBuilder is the hook the SmallRyeConfigBuilderCustomizer contract exposes. Its only inputs
 * are the two static maps and the SharedConfig fields.
 */
public final class RunTimeConfigCustomizer extends AbstractConfigBuilder
        implements SmallRyeConfigBuilderCustomizer {
    /**
     * Fallback values, mostly logger levels and message filters keyed by logger name. The map uses
     * raw types and is written through HashMap casts, so the compiler does not check that entries
     * are strings; a non-String entry would only fail later, when read as one. Capacity 30 rounds
     * up to a 32-slot table with a resize threshold of 24 (32 × 0.75), so the 22 puts below never
     * rehash. The if-starts-with values are comma-separated prefix lists: the PlatformDependent0
     * entry, for example, holds three prefixes, and a prefix containing a comma would be split in
     * two. Where a target-level key exists for the same logger, matching records are given that
     * level.
     */
    static Map defaults = (Map) new HashMap<>(30);

    /**
     * Recorded property values, assigned only inside the static initializer, so the field stays
     * null until class initialization ends. configBuilder is an instance method, so it cannot run
     * before that. Entries prefixed %test, %dev or %local apply only while that profile is active.
     * For example, taskinterval.statustask resolves to 1 under test and to 5 otherwise, and
     * consumer.poll.duration likewise resolves to 1 under test and to 5 otherwise. Because
     * quarkus.profile is stored as prod, the prefixed keys stay unused unless some source selects
     * another profile.
     */
    static Map runtimeValues;

    static {
        ((HashMap) defaults).put(
                "quarkus.log.category.\"org.apache.kafka.common.telemetry\".level",
                "WARNING");
        ((HashMap) defaults).put(
                "quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".target-level",
                "WARN");
        ((HashMap) defaults).put(
                "quarkus.log.filter.\"io.vertx.core.impl.ContextImpl\".if-starts-with",
                "You have disabled TCCL checks");
        ((HashMap) defaults).put(
                "io.smallrye.health.delayChecksInitializations",
                "true");
        ((HashMap) defaults).put(
                "quarkus.log.filter.\"com.arjuna.ats.jbossatx\".if-starts-with",
                "ARJUNA032010:,ARJUNA032013:");
        ((HashMap) defaults).put(
                "quarkus.log.category.\"io.vertx.core.http.impl.Http1xServerRequest\".level",
                "OFF");
        ((HashMap) defaults).put(
                "quarkus.log.category.\"org.apache.kafka.common.utils\".level",
                "WARNING");
        ((HashMap) defaults).put(
                "quarkus.log.console.darken",
                "0");
        ((HashMap) defaults).put(
                "quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".if-starts-with",
                "Can not find io.netty.resolver.dns.macos.MacOSDnsServerAddressStreamProvider in the classpath");
        ((HashMap) defaults).put(
                "quarkus.log.category.\"org.apache.kafka.common.metrics\".level",
                "WARNING");
        ((HashMap) defaults).put(
                "quarkus.log.filter.\"org.jboss.resteasy.resteasy_jaxrs.i18n\".if-starts-with",
                "RESTEASY002225");
        ((HashMap) defaults).put(
                "quarkus.profile",
                "prod");
        ((HashMap) defaults).put(
                "quarkus.log.category.\"io.agroal.pool\".level",
                "WARNING");
        ((HashMap) defaults).put(
                "quarkus.log.filter.\"io.netty.resolver.HostsFileParser\".if-starts-with",
                "Failed to load and parse hosts file");
        ((HashMap) defaults).put(
                "quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".target-level",
                "TRACE");
        ((HashMap) defaults).put(
                "quarkus.log.category.\"org.apache.kafka.common.config\".level",
                "WARNING");
        ((HashMap) defaults).put(
                "quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".if-starts-with",
                "direct buffer constructor,jdk.internal.misc.Unsafe,sun.misc.Unsafe");
        ((HashMap) defaults).put(
                "quarkus.log.filter.\"org.apache.kafka.clients.producer.ProducerConfig\".if-starts-with",
                "These configurations '[wildfly.sasl.relax-compliance]' were supplied but are not used yet.,These configurations '[ssl.endpoint.identification.algorithm]' were supplied but are not used yet.");
        ((HashMap) defaults).put(
                "quarkus.log.filter.\"org.jboss.threads\".if-starts-with",
                "JBoss Threads version");
        ((HashMap) defaults).put(
                "quarkus.log.category.\"org.apache.kafka.clients\".level",
                "WARNING");
        ((HashMap) defaults).put(
                "quarkus.log.category.\"io.vertx.core.impl.ContextImpl\".level",
                "ERROR");
        ((HashMap) defaults).put(
                "quarkus.log.filter.\"org.apache.kafka.clients.consumer.ConsumerConfig\".if-starts-with",
                "These configurations '[wildfly.sasl.relax-compliance]' were supplied but are not used yet.,These configurations '[ssl.endpoint.identification.algorithm]' were supplied but are not used yet.");
        // Capacity 133 gives a 256-slot table with a threshold of 192, well above the number of
        // puts that follow, so filling never rehashes. Several values are comma lists that
        // SmallRye splits into elements. quarkus.log.console.json.key-overrides, for example,
        // yields the two pairs timestamp=ts and message=msg.
        runtimeValues = (Map) new HashMap<>(133);
        ((HashMap) runtimeValues).put(
                "dbconfig.kafkaProducerThreads",
                "4");
        ((HashMap) runtimeValues).put(
                "quarkus.log.socket.protocol",
                "tcp");
        ((HashMap) runtimeValues).put(
                "quarkus.log.syslog.format",
                "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p [%c] (%t) %s%e%n");
        ((HashMap) runtimeValues).put(
                "quarkus.log.file.rotation.max-backup-index",
                "5");
        ((HashMap) runtimeValues).put(
                "region.csp.type",
                "");
        ((HashMap) runtimeValues).put(
                "quarkus.log.syslog.facility",
                "user-level");
        ((HashMap) runtimeValues).put(
                "taskinterval.dbinfotask",
                "60");
        ((HashMap) runtimeValues).put(
                "%test.consumer.poll.duration",
                "1");
        ((HashMap) runtimeValues).put(
                "multipart.file.size",
                "5242880");
        ((HashMap) runtimeValues).put(
                "quarkus.log.socket.async.enabled",
                "false");
        ((HashMap) runtimeValues).put(
                "platform.quarkus.native.builder-image",
                "mandrel");
        ((HashMap) runtimeValues).put(
                "quarkus.log.syslog.use-counting-framing",
                "protocol-dependent");
        ((HashMap) runtimeValues).put(
                "ddl.execute.batch.size",
                "1000");
        ((HashMap) runtimeValues).put(
                "quarkus.log.console.async.enabled",
                "false");
        ((HashMap) runtimeValues).put(
                "quarkus.log.syslog.protocol",
                "tcp");
        ((HashMap) runtimeValues).put(
                "quarkus.log.syslog.syslog-type",
                "rfc5424");
        ((HashMap) runtimeValues).put(
                "dbconfig.kafkaEnabled",
                "true");
        ((HashMap) runtimeValues).put(
                "taskinterval.metricstask",
                "15");
        ((HashMap) runtimeValues).put(
                "cloud.provider",
                "appliance");
        ((HashMap) runtimeValues).put(
                "quarkus.http.host-enabled",
                "false");
        ((HashMap) runtimeValues).put(
                "quarkus.log.syslog.enabled",
                "false");
        ((HashMap) runtimeValues).put(
                "quarkus.log.socket.async.overflow",
                "block");
        ((HashMap) runtimeValues).put(
                "8efdfcc",
                "");
        ((HashMap) runtimeValues).put(
                "bucket.name",
                "example-object-storage");
        ((HashMap) runtimeValues).put(
                "%test.metrics.task.enabled",
                "true");
        ((HashMap) runtimeValues).put(
                "taskinterval.configtask",
                "30");
        ((HashMap) runtimeValues).put(
                "apicuriorequest.truststore.password",
                "changeit");
        ((HashMap) runtimeValues).put(
                "quarkus.log.socket.endpoint",
                "localhost:4560");
        ((HashMap) runtimeValues).put(
                "dbconfig.publicationInterval",
                "60s");
        ((HashMap) runtimeValues).put(
                "quarkus.log.console.json",
                "true");
        ((HashMap) runtimeValues).put(
                "quarkus.log.console.async.queue-length",
                "512");
        ((HashMap) runtimeValues).put(
                "quarkus.log.syslog.truncate",
                "true");
        ((HashMap) runtimeValues).put(
                "%test.taskinterval.maxstatustaskinterval",
                "2");
        ((HashMap) runtimeValues).put(
                "quarkus.log.console.level",
                "ALL");
        ((HashMap) runtimeValues).put(
                "quarkus.log.socket.enabled",
                "false");
        ((HashMap) runtimeValues).put(
                "quarkus.log.file.enabled",
                "false");
        ((HashMap) runtimeValues).put(
                "aws.endpoint.url.s3",
                "http://localhost:9000");
        ((HashMap) runtimeValues).put(
                "quarkus.log.category.\"com.melrinia\".level",
                "INFO");
        ((HashMap) runtimeValues).put(
                "quarkus.log.file.async.overflow",
                "block");
        ((HashMap) runtimeValues).put(
                "quarkus.log.file.rotation.enabled",
                "true");
        ((HashMap) runtimeValues).put(
                "rw.service.host",
                "http://host.docker.internal:8080");
        ((HashMap) runtimeValues).put(
                "quarkus.log.console.stderr",
                "false");
        ((HashMap) runtimeValues).put(
                "quarkus.log.socket.level",
                "ALL");
        ((HashMap) runtimeValues).put(
                "quarkus.log.file.format",
                "%d{yyyy-MM-dd HH:mm:ss,SSS} %h %N[%i] %-5p [%c{3.}] (%t) %s%e%n");
        ((HashMap) runtimeValues).put(
                "quarkus.log.syslog.async.queue-length",
                "512");
        ((HashMap) runtimeValues).put(
                "parquet.file.size",
                "10485760");
        ((HashMap) runtimeValues).put(
                "quarkus.profile",
                "prod");
        ((HashMap) runtimeValues).put(
                "%dev.dbconfig.id",
                "dev-writer-id");
        ((HashMap) runtimeValues).put(
                "consumer.poll.duration",
                "5");
        ((HashMap) runtimeValues).put(
                "%test.ddl.request.schema.size",
                "1");
        ((HashMap) runtimeValues).put(
                "%test.taskinterval.maxdbinfotaskinterval",
                "3");
        ((HashMap) runtimeValues).put(
                "quarkus.log.syslog.async.enabled",
                "false");
        ((HashMap) runtimeValues).put(
                "%test.credential.directory.path",
                "/test/path/");
        ((HashMap) runtimeValues).put(
                "quarkus.log.console.darken",
                "0");
        ((HashMap) runtimeValues).put(
                "region.region",
                "");
        ((HashMap) runtimeValues).put(
                "quarkus.log.syslog.block-on-reconnect",
                "false");
        ((HashMap) runtimeValues).put(
                "apicuriorequest.client.keystore.password",
                "changeit");
        ((HashMap) runtimeValues).put(
                "%local.dbconfig.id",
                "local-writer-id");
        ((HashMap) runtimeValues).put(
                "%test.ddl.execute.batch.size",
                "1");
        ((HashMap) runtimeValues).put(
                "ddl.request.schema.size",
                "50");
        ((HashMap) runtimeValues).put(
                "quarkus.log.socket.async.queue-length",
                "512");
        ((HashMap) runtimeValues).put(
                "taskinterval.statustask",
                "5");
        ((HashMap) runtimeValues).put(
                "quarkus.log.socket.block-on-reconnect",
                "false");
        ((HashMap) runtimeValues).put(
                "quarkus.log.syslog.level",
                "ALL");
        ((HashMap) runtimeValues).put(
                "dbconfig.enabled",
                "true");
        ((HashMap) runtimeValues).put(
                "quarkus.log.syslog.async.overflow",
                "block");
        ((HashMap) runtimeValues).put(
                "quarkus.log.console.async.overflow",
                "block");
        ((HashMap) runtimeValues).put(
                "%test.quarkus.log.category.\"org.apache.kafka.clients\".level",
                "ERROR");
        ((HashMap) runtimeValues).put(
                "kafkasecurity.client.keystore.password",
                "changeit");
        ((HashMap) runtimeValues).put(
                "quarkus.log.file.rotation.max-file-size",
                "10M");
        ((HashMap) runtimeValues).put(
                "quarkus.log.console.json.key-overrides",
                "timestamp=ts,message=msg");
        ((HashMap) runtimeValues).put(
                "quarkus.log.file.level",
                "ALL");
        ((HashMap) runtimeValues).put(
                "quarkus.log.console.format",
                "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p [%c] (%t) %s%e%n");
        ((HashMap) runtimeValues).put(
                "quarkus.log.file.async.queue-length",
                "512");
        ((HashMap) runtimeValues).put(
                "region.host.type",
                "");
        ((HashMap) runtimeValues).put(
                "kafkasecurity.truststore.password",
                "changeit");
        ((HashMap) runtimeValues).put(
                "quarkus.log.socket.format",
                "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p [%c] (%t) %s%e%n");
        ((HashMap) runtimeValues).put(
                "taskinterval.maxdbinfotaskinterval",
                "600");
        ((HashMap) runtimeValues).put(
                "%test.taskinterval.dbinfotask",
                "1");
        ((HashMap) runtimeValues).put(
                "quarkus.log.console.json.additional-field.\"service-version\".value",
                "v1.13.17");
        ((HashMap) runtimeValues).put(
                "quarkus.log.file.rotation.rotate-on-boot",
                "true");
        ((HashMap) runtimeValues).put(
                "taskinterval.registertask",
                "10");
        ((HashMap) runtimeValues).put(
                "consumers.count",
                "3");
        ((HashMap) runtimeValues).put(
                "metrics.task.enabled",
                "false");
        ((HashMap) runtimeValues).put(
                "quarkus.log.console.enabled",
                "true");
        ((HashMap) runtimeValues).put(
                "quarkus.log.syslog.endpoint",
                "localhost:514");
        ((HashMap) runtimeValues).put(
                "quarkus.log.file.path",
                "quarkus.log");
        ((HashMap) runtimeValues).put(
                "parquet.handler.lingertime",
                "5000");
        ((HashMap) runtimeValues).put(
                "%test.credential.validation.disabled",
                "true");
        ((HashMap) runtimeValues).put(
                "%test.dbconfig.id",
                "test-writer-id");
        ((HashMap) runtimeValues).put(
                "parquet.handler.number",
                "3");
        ((HashMap) runtimeValues).put(
                "%test.taskinterval.statustask",
                "1");
        ((HashMap) runtimeValues).put(
                "quarkus.log.level",
                "INFO");
        ((HashMap) runtimeValues).put(
                "credential.validation.disabled",
                "false");
        ((HashMap) runtimeValues).put(
                "taskinterval.maxstatustaskinterval",
                "60");
        ((HashMap) runtimeValues).put(
                "quarkus.log.console.json.additional-field.\"service-name\".value",
                "cdcwriter");
        ((HashMap) runtimeValues).put(
                "quarkus.log.console.json.additional-field.\"service-hash\".value",
                "1.13.17");
        ((HashMap) runtimeValues).put(
                "quarkus.log.file.async.enabled",
                "false");
        ((HashMap) runtimeValues).put(
                "%test.taskinterval.registertask",
                "1");
    }

    /**
     * Works in a fixed sequence: the value maps, then converters, then sources, then mappings. The
     * method returns nothing, and all of its effect lands on the builder passed in. It therefore
     * has to run before that builder is built for any of these registrations to count.
     */
    public void configBuilder(final SmallRyeConfigBuilder builder) {
        // Defaults act as the lowest-priority fallback, so any other source that sets one of these
        // keys wins over them.
        withDefaultValues(builder, defaults);
        // The key sets of the two maps overlap only on quarkus.profile and
        // quarkus.log.console.darken, where both hold the same value, so precedence between the
        // maps does not matter for those keys. A profile key still beats a plain one: under test,
        // the Kafka clients logger level resolves to ERROR from this map rather than WARNING from
        // the defaults.
        withRuntimeValues(builder, runtimeValues);
        // Each converter is registered under its target type name at priority 200. When several
        // converters serve one type, the higher priority is used, so these outrank any converter
        // left at the default priority of 100. The thirteen conv$ fields, conv$0 to conv$12, are
        // read from SharedConfig here, so they must already be set when this runs.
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
        // Nested types are written in binary-name form, with $ between outer and inner class
        // rather than a dot, so a rename has to keep that form.
        withConverter(builder, "io.quarkus.vertx.http.runtime.TrustedProxyCheck$TrustedProxyCheckPart", 200, SharedConfig.conv$11);
        withConverter(builder, "org.jboss.resteasy.spi.config.Threshold", 200, SharedConfig.conv$12);
        // New source objects are built on every call, so two builders customized by this method
        // never share a source instance.
        withSource(builder, new ServletConfigSource());
        withSource(builder, new FilterConfigSource());
        withSource(builder, new ServletContextConfigSource());
        // This is a factory rather than a finished source: it produces further sources from
        // property-file locations named in the configuration while the builder resolves its
        // sources.
        withSource(builder, new PropertiesLocationConfigSourceFactory());
        // These thirteen calls pair a config class with a prebuilt object, mapping$0 to
        // mapping$12. The pairing does not follow the numbering (configClass$12 goes with
        // mapping$5, configClass$9 with mapping$6), so each class and object pair must be kept
        // together when editing.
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
        // The next eight calls pass configClass$0 to configClass$7 alone, with no accompanying
        // object.
        withMappingInstance(builder, SharedConfig.configClass$0);
        withMappingInstance(builder, SharedConfig.configClass$1);
        withMappingInstance(builder, SharedConfig.configClass$2);
        withMappingInstance(builder, SharedConfig.configClass$3);
        withMappingInstance(builder, SharedConfig.configClass$4);
        withMappingInstance(builder, SharedConfig.configClass$5);
        withMappingInstance(builder, SharedConfig.configClass$6);
        withMappingInstance(builder, SharedConfig.configClass$7);
        // The calls from here on register configClass$8 through configClass$38 by class, 31 in
        // all. Thirteen of them ($9, $11, $12 and $14 to $23) were also passed above together with
        // a prebuilt object.
        withMapping(builder, SharedConfig.configClass$8);
        withMapping(builder, SharedConfig.configClass$9);
        withMapping(builder, SharedConfig.configClass$10);
        withMapping(builder, SharedConfig.configClass$11);
        withMapping(builder, SharedConfig.configClass$12);
        withMapping(builder, SharedConfig.configClass$13);
        withMapping(builder, SharedConfig.configClass$14);
        withMapping(builder, SharedConfig.configClass$15);
        withMapping(builder, SharedConfig.configClass$16);
        withMapping(builder, SharedConfig.configClass$17);
        withMapping(builder, SharedConfig.configClass$18);
        withMapping(builder, SharedConfig.configClass$19);
        withMapping(builder, SharedConfig.configClass$20);
        withMapping(builder, SharedConfig.configClass$21);
        withMapping(builder, SharedConfig.configClass$22);
        withMapping(builder, SharedConfig.configClass$23);
        withMapping(builder, SharedConfig.configClass$24);
        withMapping(builder, SharedConfig.configClass$25);
        withMapping(builder, SharedConfig.configClass$26);
        withMapping(builder, SharedConfig.configClass$27);
        withMapping(builder, SharedConfig.configClass$28);
        withMapping(builder, SharedConfig.configClass$29);
        withMapping(builder, SharedConfig.configClass$30);
        withMapping(builder, SharedConfig.configClass$31);
        withMapping(builder, SharedConfig.configClass$32);
        withMapping(builder, SharedConfig.configClass$33);
        withMapping(builder, SharedConfig.configClass$34);
        withMapping(builder, SharedConfig.configClass$35);
        withMapping(builder, SharedConfig.configClass$36);
        withMapping(builder, SharedConfig.configClass$37);
        // configClass$38 is the highest index used. The three registration forms together cover
        // every index from $0 to $38 with no gaps.
        withMapping(builder, SharedConfig.configClass$38);
    }
}
