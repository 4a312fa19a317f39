/*
 * Sets up one shared SmallRye Config instance and a set of typed config mappings when the class is
 * first initialized. Static fields first create converter instances and ConfigClass descriptors
 * that pair a mapping interface name with its property prefix. After each descriptor, a static
 * block passes ensureLoaded the name of that interface and any nested or related types. Java runs
 * static initializers in textual order, so every field is set before the final static block runs.
 * That block registers thirteen converters and thirteen descriptors on a SmallRyeConfigBuilder,
 * builds the config, and stores the resulting objects in the static mapping$ fields.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.AbstractConfigBuilder;
import io.smallrye.config.ConfigMappings;

import org.eclipse.microprofile.config.spi.Converter;

/**
 * Abstract, so it cannot be instantiated directly, and all its state is static. The first access
 * to any non-constant static member starts class initialization, which runs every static
 * initializer below, including the config build.
 */
public abstract class SharedConfig extends AbstractConfigBuilder {
    /**
     * Each conv$ field holds one converter instance, created once during class initialization. The
     * final block pairs conv$0 with java.net.InetSocketAddress, and so on in index order up to
     * conv$12, so index and target type must stay aligned if a converter is added or removed.
     */
    static Converter conv$0 = new io.quarkus.runtime.configuration.InetSocketAddressConverter();
    static Converter conv$1 = new io.quarkus.runtime.configuration.CharsetConverter();
    static Converter conv$2 = new io.quarkus.runtime.configuration.CidrAddressConverter();
    static Converter conv$3 = new io.quarkus.runtime.configuration.InetAddressConverter();
    static Converter conv$4 = new io.quarkus.runtime.configuration.RegexConverter();
    static Converter conv$5 = new io.quarkus.runtime.configuration.PathConverter();
    static Converter conv$6 = new io.quarkus.runtime.configuration.DurationConverter();
    static Converter conv$7 = new io.quarkus.runtime.configuration.MemorySizeConverter();
    static Converter conv$8 = new io.quarkus.runtime.configuration.LocaleConverter();
    static Converter conv$9 = new io.quarkus.runtime.configuration.ZoneIdConverter();
    /**
     * Unlike its neighbours, this converter comes from the logging package; it is registered below
     * for java.util.logging.Level.
     */
    static Converter conv$10 = new io.quarkus.runtime.logging.LevelConverter();
    static Converter conv$11 = new io.quarkus.vertx.http.runtime.TrustedProxyCheckPartConverter();
    static Converter conv$12 = new io.quarkus.resteasy.common.runtime.config.ThresholdConverter();
    /**
     * configClass pairs the binary name of a mapping interface with the property prefix it binds.
     * The field must be declared above the final static block that reads it, because static
     * initializers run top to bottom.
     */
    static ConfigMappings.ConfigClass configClass$0 = configClass( "com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig", "taskinterval");

    static {
        // Each of these blocks runs right after its configClass field. It passes ensureLoaded the
        // binary name of that mapping interface and, where listed, the types nested in it or
        // related to it.
        ensureLoaded( "com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig");
    }

    /**
     * Descriptors configClass$0 to configClass$7 use short prefixes outside the quarkus namespace,
     * such as region here, so their keys start at the top level of the key space.
     */
    static ConfigMappings.ConfigClass configClass$1 = configClass( "com.melrinia.transporter.commonlib.configparser.RegionConfig", "region");

    static {
        ensureLoaded( "com.melrinia.transporter.commonlib.configparser.RegionConfig");
    }

    static ConfigMappings.ConfigClass configClass$2 = configClass( "com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig", "dbconfig");

    static {
        ensureLoaded( "com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig");
        // The database group names two types in the same package: the root mapping and a
        // connection type.
        ensureLoaded( "com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig");
    }

    static ConfigMappings.ConfigClass configClass$3 = configClass( "com.melrinia.transporter.commonlib.configparser.tlsconfig.TLSDirConfig", "credential");

    static {
        ensureLoaded( "com.melrinia.transporter.commonlib.configparser.tlsconfig.TLSDirConfig");
    }

    static ConfigMappings.ConfigClass configClass$4 = configClass( "com.melrinia.transporter.cdcwriter.config.ParquetConfig", "parquet");

    static {
        ensureLoaded( "com.melrinia.transporter.cdcwriter.config.ParquetConfig");
    }

    static ConfigMappings.ConfigClass configClass$5 = configClass( "com.melrinia.transporter.commonlib.configparser.tlsconfig.KafkaTLSConfig", "kafkasecurity");

    static {
        ensureLoaded( "com.melrinia.transporter.commonlib.configparser.tlsconfig.KafkaTLSConfig");
    }

    static ConfigMappings.ConfigClass configClass$6 = configClass( "com.melrinia.transporter.commonlib.configparser.tlsconfig.ApicurioTLSConfig", "apicuriorequest");

    static {
        ensureLoaded( "com.melrinia.transporter.commonlib.configparser.tlsconfig.ApicurioTLSConfig");
    }

    /**
     * The prefix tls is separate from quarkus.tls used by configClass$33, so these two descriptors
     * bind different keys despite their similar interface names.
     */
    static ConfigMappings.ConfigClass configClass$7 = configClass( "com.melrinia.transporter.commonlib.configparser.tlsconfig.TLSConfig", "tls");

    static {
        ensureLoaded( "com.melrinia.transporter.commonlib.configparser.tlsconfig.TLSConfig");
    }

    static ConfigMappings.ConfigClass configClass$8 = configClass( "io.quarkus.agroal.runtime.DataSourcesJdbcRuntimeConfig", "quarkus.datasource");

    static {
        ensureLoaded( "io.quarkus.agroal.runtime.DataSourcesJdbcRuntimeConfig");
        // Names containing '$' are JVM binary names of nested types. Here
        // DataSourceJdbcOuterNamedRuntimeConfig is nested inside DataSourcesJdbcRuntimeConfig.
        ensureLoaded( "io.quarkus.agroal.runtime.DataSourcesJdbcRuntimeConfig$DataSourceJdbcOuterNamedRuntimeConfig");
        ensureLoaded( "io.quarkus.agroal.runtime.DataSourceJdbcRuntimeConfig");
    }

    /**
     * Shares the prefix quarkus.datasource with configClass$8, configClass$10 and configClass$12.
     * Each descriptor is identified by its interface together with its prefix, and the final block
     * looks up DataSourcesBuildTimeConfig by that same pair.
     */
    static ConfigMappings.ConfigClass configClass$9 = configClass( "io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig", "quarkus.datasource");

    static {
        ensureLoaded( "io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig");
        ensureLoaded( "io.quarkus.datasource.runtime.DataSourceBuildTimeConfig");
        ensureLoaded( "io.quarkus.datasource.runtime.DevServicesBuildTimeConfig");
    }

    static ConfigMappings.ConfigClass configClass$10 = configClass( "io.quarkus.datasource.runtime.DataSourcesRuntimeConfig", "quarkus.datasource");

    static {
        ensureLoaded( "io.quarkus.datasource.runtime.DataSourcesRuntimeConfig");
        ensureLoaded( "io.quarkus.datasource.runtime.DataSourceRuntimeConfig");
    }

    static ConfigMappings.ConfigClass configClass$11 = configClass( "io.quarkus.jackson.runtime.JacksonBuildTimeConfig", "quarkus.jackson");

    static {
        ensureLoaded( "io.quarkus.jackson.runtime.JacksonBuildTimeConfig");
    }

    static ConfigMappings.ConfigClass configClass$12 = configClass( "io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig", "quarkus.datasource");

    static {
        ensureLoaded( "io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig");
        ensureLoaded( "io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig$DataSourceJdbcOuterNamedBuildTimeConfig");
        ensureLoaded( "io.quarkus.agroal.runtime.DataSourceJdbcBuildTimeConfig");
        // DataSourceJdbcMetrics is nested in DataSourceJdbcBuildTimeConfig, a different outer type
        // from the other '$' names in this group.
        ensureLoaded( "io.quarkus.agroal.runtime.DataSourceJdbcBuildTimeConfig$DataSourceJdbcMetrics");
        ensureLoaded( "io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig$DevUIBuildTimeConfig");
    }

    /**
     * Prefixes are written in property-key form, not as Java identifiers, so the hyphen in
     * quarkus.transaction-manager stays.
     */
    static ConfigMappings.ConfigClass configClass$13 = configClass( "io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration", "quarkus.transaction-manager");

    static {
        ensureLoaded( "io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration");
        ensureLoaded( "io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration$ObjectStoreConfig");
    }

    static ConfigMappings.ConfigClass configClass$14 = configClass( "io.quarkus.runtime.ApplicationConfig", "quarkus.application");

    static {
        ensureLoaded( "io.quarkus.runtime.ApplicationConfig");
    }

    static ConfigMappings.ConfigClass configClass$15 = configClass( "io.quarkus.runtime.LiveReloadConfig", "quarkus.live-reload");

    static {
        ensureLoaded( "io.quarkus.runtime.LiveReloadConfig");
    }

    /**
     * Binds the root prefix quarkus. configClass$25 and configClass$29 use the same prefix with
     * different interfaces.
     */
    static ConfigMappings.ConfigClass configClass$16 = configClass( "io.quarkus.runtime.LocalesBuildTimeConfig", "quarkus");

    static {
        ensureLoaded( "io.quarkus.runtime.LocalesBuildTimeConfig");
    }

    /**
     * First of three descriptors at quarkus.log, together with configClass$30 and configClass$34.
     */
    static ConfigMappings.ConfigClass configClass$17 = configClass( "io.quarkus.runtime.logging.LogBuildTimeConfig", "quarkus.log");

    static {
        ensureLoaded( "io.quarkus.runtime.logging.LogBuildTimeConfig");
        ensureLoaded( "io.quarkus.runtime.logging.LogBuildTimeConfig$CategoryBuildTimeConfig");
    }

    static ConfigMappings.ConfigClass configClass$18 = configClass( "io.quarkus.virtual.threads.VirtualThreadsConfig", "quarkus.virtual-threads");

    static {
        ensureLoaded( "io.quarkus.virtual.threads.VirtualThreadsConfig");
    }

    static ConfigMappings.ConfigClass configClass$19 = configClass( "io.quarkus.resteasy.runtime.ResteasyVertxConfig", "quarkus.resteasy.vertx");

    static {
        ensureLoaded( "io.quarkus.resteasy.runtime.ResteasyVertxConfig");
    }

    /**
     * First of three descriptors at quarkus.http, with configClass$35 and configClass$36. This one
     * is the only quarkus.http descriptor registered in the final block.
     */
    static ConfigMappings.ConfigClass configClass$20 = configClass( "io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig", "quarkus.http");

    static {
        ensureLoaded( "io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.AuthConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.HttpStaticDirConfig");
    }

    /**
     * Shares the prefix quarkus.management with configClass$37.
     */
    static ConfigMappings.ConfigClass configClass$21 = configClass( "io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig", "quarkus.management");

    static {
        ensureLoaded( "io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.management.ManagementAuthConfig");
    }

    static ConfigMappings.ConfigClass configClass$22 = configClass( "io.quarkus.resteasy.common.runtime.ResteasyCommonConfig", "quarkus.resteasy");

    static {
        ensureLoaded( "io.quarkus.resteasy.common.runtime.ResteasyCommonConfig");
        ensureLoaded( "io.quarkus.resteasy.common.runtime.ResteasyCommonConfig$ResteasyCommonConfigGzip");
    }

    static ConfigMappings.ConfigClass configClass$23 = configClass( "io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig", "quarkus.smallrye-health");

    static {
        ensureLoaded( "io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig");
    }

    static ConfigMappings.ConfigClass configClass$24 = configClass( "io.quarkus.runtime.BannerRuntimeConfig", "quarkus.banner");

    static {
        ensureLoaded( "io.quarkus.runtime.BannerRuntimeConfig");
    }

    static ConfigMappings.ConfigClass configClass$25 = configClass( "io.quarkus.runtime.ConfigConfig", "quarkus");

    static {
        ensureLoaded( "io.quarkus.runtime.ConfigConfig");
    }

    static ConfigMappings.ConfigClass configClass$26 = configClass( "io.quarkus.runtime.LaunchConfig", "quarkus.launch");

    static {
        ensureLoaded( "io.quarkus.runtime.LaunchConfig");
    }

    static ConfigMappings.ConfigClass configClass$27 = configClass( "io.quarkus.runtime.ThreadPoolConfig", "quarkus.thread-pool");

    static {
        ensureLoaded( "io.quarkus.runtime.ThreadPoolConfig");
    }

    static ConfigMappings.ConfigClass configClass$28 = configClass( "io.quarkus.runtime.console.ConsoleRuntimeConfig", "quarkus.console");

    static {
        ensureLoaded( "io.quarkus.runtime.console.ConsoleRuntimeConfig");
    }

    /**
     * Third descriptor at the root prefix quarkus, after configClass$16 and configClass$25.
     */
    static ConfigMappings.ConfigClass configClass$29 = configClass( "io.quarkus.runtime.init.InitRuntimeConfig", "quarkus");

    static {
        ensureLoaded( "io.quarkus.runtime.init.InitRuntimeConfig");
    }

    static ConfigMappings.ConfigClass configClass$30 = configClass( "io.quarkus.runtime.logging.LogRuntimeConfig", "quarkus.log");

    static {
        ensureLoaded( "io.quarkus.runtime.logging.LogRuntimeConfig");
        ensureLoaded( "io.quarkus.runtime.logging.LogRuntimeConfig$CategoryConfig");
        ensureLoaded( "io.quarkus.runtime.logging.LogRuntimeConfig$ConsoleConfig");
        ensureLoaded( "io.quarkus.runtime.logging.LogRuntimeConfig$AsyncConfig");
        ensureLoaded( "io.quarkus.runtime.logging.LogRuntimeConfig$FileConfig");
        // Two levels of nesting: RotationConfig inside FileConfig inside LogRuntimeConfig, written
        // with two '$' separators.
        ensureLoaded( "io.quarkus.runtime.logging.LogRuntimeConfig$FileConfig$RotationConfig");
        ensureLoaded( "io.quarkus.runtime.logging.LogRuntimeConfig$CleanupFilterConfig");
        ensureLoaded( "io.quarkus.runtime.logging.LogRuntimeConfig$SocketConfig");
        ensureLoaded( "io.quarkus.runtime.logging.LogRuntimeConfig$SyslogConfig");
    }

    static ConfigMappings.ConfigClass configClass$31 = configClass( "io.quarkus.runtime.shutdown.ShutdownConfig", "quarkus.shutdown");

    static {
        ensureLoaded( "io.quarkus.runtime.shutdown.ShutdownConfig");
    }

    /**
     * The Vert.x core group lists the root interface and seven related types from the same
     * package, each named in full.
     */
    static ConfigMappings.ConfigClass configClass$32 = configClass( "io.quarkus.vertx.core.runtime.config.VertxConfiguration", "quarkus.vertx");

    static {
        ensureLoaded( "io.quarkus.vertx.core.runtime.config.VertxConfiguration");
        ensureLoaded( "io.quarkus.vertx.core.runtime.config.ClusterConfiguration");
        ensureLoaded( "io.quarkus.vertx.core.runtime.config.EventBusConfiguration");
        ensureLoaded( "io.quarkus.vertx.core.runtime.config.JksConfiguration");
        ensureLoaded( "io.quarkus.vertx.core.runtime.config.PemKeyCertConfiguration");
        ensureLoaded( "io.quarkus.vertx.core.runtime.config.PfxConfiguration");
        ensureLoaded( "io.quarkus.vertx.core.runtime.config.PemTrustCertConfiguration");
        ensureLoaded( "io.quarkus.vertx.core.runtime.config.AddressResolverConfiguration");
    }

    /**
     * The quarkus.tls group lists thirteen names: the root, a bucket type, and key store and trust
     * store types for several formats.
     */
    static ConfigMappings.ConfigClass configClass$33 = configClass( "io.quarkus.tls.runtime.config.TlsConfig", "quarkus.tls");

    static {
        ensureLoaded( "io.quarkus.tls.runtime.config.TlsConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.TlsBucketConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.KeyStoreConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.KeyStoreCredentialProviderConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.JKSKeyStoreConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.P12KeyStoreConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.PemKeyCertConfig");
        // KeyCertConfig is nested inside PemKeyCertConfig, so it is named in '$' form after its
        // outer type.
        ensureLoaded( "io.quarkus.tls.runtime.config.PemKeyCertConfig$KeyCertConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.TrustStoreConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.TrustStoreCredentialProviderConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.JKSTrustStoreConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.P12TrustStoreConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.PemCertsConfig");
    }

    /**
     * Third descriptor at quarkus.log. It pairs a different interface with that prefix.
     */
    static ConfigMappings.ConfigClass configClass$34 = configClass( "io.quarkus.logging.json.runtime.JsonLogConfig", "quarkus.log");

    static {
        ensureLoaded( "io.quarkus.logging.json.runtime.JsonLogConfig");
        ensureLoaded( "io.quarkus.logging.json.runtime.JsonLogConfig$JsonConfig");
        ensureLoaded( "io.quarkus.logging.json.runtime.JsonLogConfig$AdditionalFieldConfig");
    }

    static ConfigMappings.ConfigClass configClass$35 = configClass( "io.quarkus.vertx.http.runtime.DefaultAuthConfig", "quarkus.http");

    static {
        ensureLoaded( "io.quarkus.vertx.http.runtime.DefaultAuthConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.DefaultAuthConfig$Defaults");
        ensureLoaded( "io.quarkus.vertx.http.runtime.AuthRuntimeConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.FormAuthConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.PolicyMappingConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.PolicyConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.cors.CORSConfig");
    }

    static ConfigMappings.ConfigClass configClass$36 = configClass( "io.quarkus.vertx.http.runtime.VertxHttpConfig", "quarkus.http");

    static {
        ensureLoaded( "io.quarkus.vertx.http.runtime.VertxHttpConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.AccessLogConfig");
        // AuthRuntimeConfig, FormAuthConfig, PolicyMappingConfig, PolicyConfig and CORSConfig also
        // appear in the group for configClass$35. Each group lists its own set of names, so one
        // name can appear in more than one group.
        ensureLoaded( "io.quarkus.vertx.http.runtime.AuthRuntimeConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.FormAuthConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.PolicyMappingConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.PolicyConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.BodyConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.MultiPartConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.cors.CORSConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.FilterConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.HeaderConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.ServerLimitsConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.ProxyConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.SameSiteCookieConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.ServerSslConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.CertificateConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.StaticResourcesConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.TrafficShapingConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.WebsocketServerConfig");
    }

    static ConfigMappings.ConfigClass configClass$37 = configClass( "io.quarkus.vertx.http.runtime.management.ManagementConfig", "quarkus.management");

    static {
        ensureLoaded( "io.quarkus.vertx.http.runtime.management.ManagementConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.management.ManagementRuntimeAuthConfig");
        // PolicyMappingConfig through CertificateConfig repeat names already listed for
        // configClass$36, here under the management descriptor.
        ensureLoaded( "io.quarkus.vertx.http.runtime.PolicyMappingConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.PolicyConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.BodyConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.MultiPartConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.FilterConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.HeaderConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.ServerLimitsConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.ProxyConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.ServerSslConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.CertificateConfig");
    }

    /**
     * Shares quarkus.smallrye-health with configClass$23, which is the one registered in the final
     * block.
     */
    static ConfigMappings.ConfigClass configClass$38 = configClass( "io.quarkus.smallrye.health.runtime.SmallRyeHealthRuntimeConfig", "quarkus.smallrye-health");

    static {
        ensureLoaded( "io.quarkus.smallrye.health.runtime.SmallRyeHealthRuntimeConfig");
        ensureLoaded( "io.quarkus.smallrye.health.runtime.SmallRyeHealthRuntimeConfig$Enabled");
    }

    /**
     * The mapping$ fields start as null and are set only by the final static block. Their order
     * matches the withMapping calls, so mapping$5 comes from configClass$12 and mapping$6 from
     * configClass$9.
     */
    static io.quarkus.runtime.ApplicationConfig mapping$0;

    static io.quarkus.runtime.LiveReloadConfig mapping$1;

    static io.quarkus.runtime.LocalesBuildTimeConfig mapping$2;

    static io.quarkus.runtime.logging.LogBuildTimeConfig mapping$3;

    static io.quarkus.virtual.threads.VirtualThreadsConfig mapping$4;

    static io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig mapping$5;

    static io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig mapping$6;

    static io.quarkus.jackson.runtime.JacksonBuildTimeConfig mapping$7;

    static io.quarkus.resteasy.runtime.ResteasyVertxConfig mapping$8;

    static io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig mapping$9;

    static io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig mapping$10;

    static io.quarkus.resteasy.common.runtime.ResteasyCommonConfig mapping$11;

    static io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig mapping$12;

    static {
        // A new builder is created during class initialization, which the JVM runs once per loaded
        // class, so this config is built once for each class loader that loads SharedConfig.
        io.smallrye.config.SmallRyeConfigBuilder builder = new io.smallrye.config.SmallRyeConfigBuilder();
        // Called on the builder before any converter or mapping below is added.
        withSharedBuilder( builder );
        // Priority 200 is above the MicroProfile Config default of 100 for converters with no
        // explicit priority. So for java.net.InetSocketAddress, this converter is chosen over a
        // default-priority converter for the same type.
        withConverter( builder, "java.net.InetSocketAddress", 200, conv$0 );
        withConverter( builder, "java.nio.charset.Charset", 200, conv$1 );
        withConverter( builder, "io.smallrye.common.net.CidrAddress", 200, conv$2 );
        withConverter( builder, "java.net.InetAddress", 200, conv$3 );
        withConverter( builder, "java.util.regex.Pattern", 200, conv$4 );
        withConverter( builder, "java.nio.file.Path", 200, conv$5 );
        withConverter( builder, "java.time.Duration", 200, conv$6 );
        withConverter( builder, "io.quarkus.runtime.configuration.MemorySize", 200, conv$7 );
        withConverter( builder, "java.util.Locale", 200, conv$8 );
        withConverter( builder, "java.time.ZoneId", 200, conv$9 );
        withConverter( builder, "java.util.logging.Level", 200, conv$10 );
        // The target type is nested, so its name is given in '$' binary form, like the nested
        // names in the ensureLoaded lists.
        withConverter( builder, "io.quarkus.vertx.http.runtime.TrustedProxyCheck$TrustedProxyCheckPart", 200, conv$11 );
        withConverter( builder, "org.jboss.resteasy.spi.config.Threshold", 200, conv$12 );
        // Mappings are registered in the order 14 to 18, then 12, 9, 11, then 19 to 23, thirteen
        // in all. The mapping$ assignments after build follow this order, not the numeric order of
        // the configClass fields.
        withMapping( builder, configClass$14 );
        withMapping( builder, configClass$15 );
        withMapping( builder, configClass$16 );
        withMapping( builder, configClass$17 );
        withMapping( builder, configClass$18 );
        // DataSourcesJdbcBuildTimeConfig is registered here, ahead of configClass$9, even though
        // its index is higher.
        withMapping( builder, configClass$12 );
        withMapping( builder, configClass$9 );
        withMapping( builder, configClass$11 );
        withMapping( builder, configClass$19 );
        withMapping( builder, configClass$20 );
        withMapping( builder, configClass$21 );
        withMapping( builder, configClass$22 );
        withMapping( builder, configClass$23 );
        // Adds one more builder, from this class's own package, after every converter and mapping
        // and just before build.
        withBuilder( builder, new BuildTimeRunTimeFixedConfigSourceBuilder());
        // An unchecked exception thrown here or in any lookup below escapes the static
        // initializer. The JVM then throws ExceptionInInitializerError, and later accesses to the
        // class fail with NoClassDefFoundError.
        io.smallrye.config.SmallRyeConfig config = builder.build();
        // Each lookup passes the interface class and the same prefix as its descriptor, here
        // quarkus.application as in configClass$14.
        mapping$0 = (io.quarkus.runtime.ApplicationConfig)config.getConfigMapping(io.quarkus.runtime.ApplicationConfig.class, "quarkus.application");
        mapping$1 = (io.quarkus.runtime.LiveReloadConfig)config.getConfigMapping(io.quarkus.runtime.LiveReloadConfig.class, "quarkus.live-reload");
        // Looked up at the root prefix quarkus, matching configClass$16.
        mapping$2 = (io.quarkus.runtime.LocalesBuildTimeConfig)config.getConfigMapping(io.quarkus.runtime.LocalesBuildTimeConfig.class, "quarkus");
        mapping$3 = (io.quarkus.runtime.logging.LogBuildTimeConfig)config.getConfigMapping(io.quarkus.runtime.logging.LogBuildTimeConfig.class, "quarkus.log");
        mapping$4 = (io.quarkus.virtual.threads.VirtualThreadsConfig)config.getConfigMapping(io.quarkus.virtual.threads.VirtualThreadsConfig.class, "quarkus.virtual-threads");
        // mapping$5 and mapping$6 are both read under quarkus.datasource, and only the interface
        // class tells them apart. They match configClass$12 and configClass$9 respectively.
        mapping$5 = (io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig)config.getConfigMapping(io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig.class, "quarkus.datasource");
        mapping$6 = (io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig)config.getConfigMapping(io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig.class, "quarkus.datasource");
        mapping$7 = (io.quarkus.jackson.runtime.JacksonBuildTimeConfig)config.getConfigMapping(io.quarkus.jackson.runtime.JacksonBuildTimeConfig.class, "quarkus.jackson");
        mapping$8 = (io.quarkus.resteasy.runtime.ResteasyVertxConfig)config.getConfigMapping(io.quarkus.resteasy.runtime.ResteasyVertxConfig.class, "quarkus.resteasy.vertx");
        // Read at quarkus.http with VertxHttpBuildTimeConfig, the pair registered through
        // configClass$20.
        mapping$9 = (io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig)config.getConfigMapping(io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig.class, "quarkus.http");
        mapping$10 = (io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig)config.getConfigMapping(io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig.class, "quarkus.management");
        mapping$11 = (io.quarkus.resteasy.common.runtime.ResteasyCommonConfig)config.getConfigMapping(io.quarkus.resteasy.common.runtime.ResteasyCommonConfig.class, "quarkus.resteasy");
        // Last assignment. Once it returns, class initialization completes and all thirteen
        // mapping$ fields hold the values returned by their lookups.
        mapping$12 = (io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig)config.getConfigMapping(io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig.class, "quarkus.smallrye-health");
    }
}
