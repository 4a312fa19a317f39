package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.AbstractConfigBuilder;
import io.smallrye.config.ConfigMappings;

import org.eclipse.microprofile.config.spi.Converter;

public final class SharedConfig extends AbstractConfigBuilder {
    static Converter inetSocketAddressConverter = new io.quarkus.runtime.configuration.InetSocketAddressConverter();
    static Converter charsetConverter = new io.quarkus.runtime.configuration.CharsetConverter();
    static Converter cidrAddressConverter = new io.quarkus.runtime.configuration.CidrAddressConverter();
    static Converter inetAddressConverter = new io.quarkus.runtime.configuration.InetAddressConverter();
    static Converter regexConverter = new io.quarkus.runtime.configuration.RegexConverter();
    static Converter pathConverter = new io.quarkus.runtime.configuration.PathConverter();
    static Converter durationConverter = new io.quarkus.runtime.configuration.DurationConverter();
    static Converter memorySizeConverter = new io.quarkus.runtime.configuration.MemorySizeConverter();
    static Converter localeConverter = new io.quarkus.runtime.configuration.LocaleConverter();
    static Converter zoneIdConverter = new io.quarkus.runtime.configuration.ZoneIdConverter();
    static Converter levelConverter = new io.quarkus.runtime.logging.LevelConverter();
    static Converter trustedProxyCheckPartConverter = new io.quarkus.vertx.http.runtime.TrustedProxyCheckPartConverter();
    static Converter thresholdConverter = new io.quarkus.resteasy.common.runtime.config.ThresholdConverter();
    static ConfigMappings.ConfigClass taskIntervalConfigClass = configClass( "com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig", "taskinterval");

    static {
        ensureLoaded( "com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig");
    }

    static ConfigMappings.ConfigClass regionConfigClass = configClass( "com.melrinia.transporter.commonlib.configparser.RegionConfig", "region");

    static {
        ensureLoaded( "com.melrinia.transporter.commonlib.configparser.RegionConfig");
    }

    static ConfigMappings.ConfigClass databaseConfigClass = configClass( "com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig", "dbconfig");

    static {
        ensureLoaded( "com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig");
        ensureLoaded( "com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConnectionConfig");
    }

    static ConfigMappings.ConfigClass tlsDirConfigClass = configClass( "com.melrinia.transporter.commonlib.configparser.tlsconfig.TLSDirConfig", "credential");

    static {
        ensureLoaded( "com.melrinia.transporter.commonlib.configparser.tlsconfig.TLSDirConfig");
    }

    static ConfigMappings.ConfigClass parquetConfigClass = configClass( "com.melrinia.transporter.cdcwriter.config.ParquetConfig", "parquet");

    static {
        ensureLoaded( "com.melrinia.transporter.cdcwriter.config.ParquetConfig");
    }

    static ConfigMappings.ConfigClass kafkaTLSConfigClass = configClass( "com.melrinia.transporter.commonlib.configparser.tlsconfig.KafkaTLSConfig", "kafkasecurity");

    static {
        ensureLoaded( "com.melrinia.transporter.commonlib.configparser.tlsconfig.KafkaTLSConfig");
    }

    static ConfigMappings.ConfigClass torridexTLSConfigClass = configClass( "com.melrinia.transporter.commonlib.configparser.tlsconfig.TorridexTLSConfig", "apicuriorequest");

    static {
        ensureLoaded( "com.melrinia.transporter.commonlib.configparser.tlsconfig.TorridexTLSConfig");
    }

    static ConfigMappings.ConfigClass tlsConfigClass = configClass( "com.melrinia.transporter.commonlib.configparser.tlsconfig.TLSConfig", "tls");

    static {
        ensureLoaded( "com.melrinia.transporter.commonlib.configparser.tlsconfig.TLSConfig");
    }

    static ConfigMappings.ConfigClass dataSourcesJdbcRuntimeConfigClass = configClass( "io.quarkus.agroal.runtime.DataSourcesJdbcRuntimeConfig", "quarkus.datasource");

    static {
        ensureLoaded( "io.quarkus.agroal.runtime.DataSourcesJdbcRuntimeConfig");
        ensureLoaded( "io.quarkus.agroal.runtime.DataSourcesJdbcRuntimeConfig$DataSourceJdbcOuterNamedRuntimeConfig");
        ensureLoaded( "io.quarkus.agroal.runtime.DataSourceJdbcRuntimeConfig");
    }

    static ConfigMappings.ConfigClass dataSourcesBuildTimeConfigClass = configClass( "io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig", "quarkus.datasource");

    static {
        ensureLoaded( "io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig");
        ensureLoaded( "io.quarkus.datasource.runtime.DataSourceBuildTimeConfig");
        ensureLoaded( "io.quarkus.datasource.runtime.DevServicesBuildTimeConfig");
    }

    static ConfigMappings.ConfigClass dataSourcesRuntimeConfigClass = configClass( "io.quarkus.datasource.runtime.DataSourcesRuntimeConfig", "quarkus.datasource");

    static {
        ensureLoaded( "io.quarkus.datasource.runtime.DataSourcesRuntimeConfig");
        ensureLoaded( "io.quarkus.datasource.runtime.DataSourceRuntimeConfig");
    }

    static ConfigMappings.ConfigClass jacksonBuildTimeConfigClass = configClass( "io.quarkus.jackson.runtime.JacksonBuildTimeConfig", "quarkus.jackson");

    static {
        ensureLoaded( "io.quarkus.jackson.runtime.JacksonBuildTimeConfig");
    }

    static ConfigMappings.ConfigClass dataSourcesJdbcBuildTimeConfigClass = configClass( "io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig", "quarkus.datasource");

    static {
        ensureLoaded( "io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig");
        ensureLoaded( "io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig$DataSourceJdbcOuterNamedBuildTimeConfig");
        ensureLoaded( "io.quarkus.agroal.runtime.DataSourceJdbcBuildTimeConfig");
        ensureLoaded( "io.quarkus.agroal.runtime.DataSourceJdbcBuildTimeConfig$DataSourceJdbcMetrics");
        ensureLoaded( "io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig$DevUIBuildTimeConfig");
    }

    static ConfigMappings.ConfigClass transactionManagerConfigClass = configClass( "io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration", "quarkus.transaction-manager");

    static {
        ensureLoaded( "io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration");
        ensureLoaded( "io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration$ObjectStoreConfig");
    }

    static ConfigMappings.ConfigClass applicationConfigClass = configClass( "io.quarkus.runtime.ApplicationConfig", "quarkus.application");

    static {
        ensureLoaded( "io.quarkus.runtime.ApplicationConfig");
    }

    static ConfigMappings.ConfigClass liveReloadConfigClass = configClass( "io.quarkus.runtime.LiveReloadConfig", "quarkus.live-reload");

    static {
        ensureLoaded( "io.quarkus.runtime.LiveReloadConfig");
    }

    static ConfigMappings.ConfigClass localesBuildTimeConfigClass = configClass( "io.quarkus.runtime.LocalesBuildTimeConfig", "quarkus");

    static {
        ensureLoaded( "io.quarkus.runtime.LocalesBuildTimeConfig");
    }

    static ConfigMappings.ConfigClass logBuildTimeConfigClass = configClass( "io.quarkus.runtime.logging.LogBuildTimeConfig", "quarkus.log");

    static {
        ensureLoaded( "io.quarkus.runtime.logging.LogBuildTimeConfig");
        ensureLoaded( "io.quarkus.runtime.logging.LogBuildTimeConfig$CategoryBuildTimeConfig");
    }

    static ConfigMappings.ConfigClass virtualThreadsConfigClass = configClass( "io.quarkus.virtual.threads.VirtualThreadsConfig", "quarkus.virtual-threads");

    static {
        ensureLoaded( "io.quarkus.virtual.threads.VirtualThreadsConfig");
    }

    static ConfigMappings.ConfigClass resteasyVertxConfigClass = configClass( "io.quarkus.resteasy.runtime.ResteasyVertxConfig", "quarkus.resteasy.vertx");

    static {
        ensureLoaded( "io.quarkus.resteasy.runtime.ResteasyVertxConfig");
    }

    static ConfigMappings.ConfigClass vertxHttpBuildTimeConfigClass = configClass( "io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig", "quarkus.http");

    static {
        ensureLoaded( "io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.AuthConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.HttpStaticDirConfig");
    }

    static ConfigMappings.ConfigClass managementInterfaceBuildTimeConfigClass = configClass( "io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig", "quarkus.management");

    static {
        ensureLoaded( "io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.management.ManagementAuthConfig");
    }

    static ConfigMappings.ConfigClass resteasyCommonConfigClass = configClass( "io.quarkus.resteasy.common.runtime.ResteasyCommonConfig", "quarkus.resteasy");

    static {
        ensureLoaded( "io.quarkus.resteasy.common.runtime.ResteasyCommonConfig");
        ensureLoaded( "io.quarkus.resteasy.common.runtime.ResteasyCommonConfig$ResteasyCommonConfigGzip");
    }

    static ConfigMappings.ConfigClass smallRyeHealthBuildFixedConfigClass = configClass( "io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig", "quarkus.smallrye-health");

    static {
        ensureLoaded( "io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig");
    }

    static ConfigMappings.ConfigClass bannerRuntimeConfigClass = configClass( "io.quarkus.runtime.BannerRuntimeConfig", "quarkus.banner");

    static {
        ensureLoaded( "io.quarkus.runtime.BannerRuntimeConfig");
    }

    static ConfigMappings.ConfigClass configConfigClass = configClass( "io.quarkus.runtime.ConfigConfig", "quarkus");

    static {
        ensureLoaded( "io.quarkus.runtime.ConfigConfig");
    }

    static ConfigMappings.ConfigClass launchConfigClass = configClass( "io.quarkus.runtime.LaunchConfig", "quarkus.launch");

    static {
        ensureLoaded( "io.quarkus.runtime.LaunchConfig");
    }

    static ConfigMappings.ConfigClass threadPoolConfigClass = configClass( "io.quarkus.runtime.ThreadPoolConfig", "quarkus.thread-pool");

    static {
        ensureLoaded( "io.quarkus.runtime.ThreadPoolConfig");
    }

    static ConfigMappings.ConfigClass consoleRuntimeConfigClass = configClass( "io.quarkus.runtime.console.ConsoleRuntimeConfig", "quarkus.console");

    static {
        ensureLoaded( "io.quarkus.runtime.console.ConsoleRuntimeConfig");
    }

    static ConfigMappings.ConfigClass initRuntimeConfigClass = configClass( "io.quarkus.runtime.init.InitRuntimeConfig", "quarkus");

    static {
        ensureLoaded( "io.quarkus.runtime.init.InitRuntimeConfig");
    }

    static ConfigMappings.ConfigClass logRuntimeConfigClass = configClass( "io.quarkus.runtime.logging.LogRuntimeConfig", "quarkus.log");

    static {
        ensureLoaded( "io.quarkus.runtime.logging.LogRuntimeConfig");
        ensureLoaded( "io.quarkus.runtime.logging.LogRuntimeConfig$CategoryConfig");
        ensureLoaded( "io.quarkus.runtime.logging.LogRuntimeConfig$ConsoleConfig");
        ensureLoaded( "io.quarkus.runtime.logging.LogRuntimeConfig$AsyncConfig");
        ensureLoaded( "io.quarkus.runtime.logging.LogRuntimeConfig$FileConfig");
        ensureLoaded( "io.quarkus.runtime.logging.LogRuntimeConfig$FileConfig$RotationConfig");
        ensureLoaded( "io.quarkus.runtime.logging.LogRuntimeConfig$CleanupFilterConfig");
        ensureLoaded( "io.quarkus.runtime.logging.LogRuntimeConfig$SocketConfig");
        ensureLoaded( "io.quarkus.runtime.logging.LogRuntimeConfig$SyslogConfig");
    }

    static ConfigMappings.ConfigClass shutdownConfigClass = configClass( "io.quarkus.runtime.shutdown.ShutdownConfig", "quarkus.shutdown");

    static {
        ensureLoaded( "io.quarkus.runtime.shutdown.ShutdownConfig");
    }

    static ConfigMappings.ConfigClass vertxConfigurationClass = configClass( "io.quarkus.vertx.core.runtime.config.VertxConfiguration", "quarkus.vertx");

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

    static ConfigMappings.ConfigClass tlsConfigBucketClass = configClass( "io.quarkus.tls.runtime.config.TlsConfig", "quarkus.tls");

    static {
        ensureLoaded( "io.quarkus.tls.runtime.config.TlsConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.TlsBucketConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.KeyStoreConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.KeyStoreCredentialProviderConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.JKSKeyStoreConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.P12KeyStoreConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.PemKeyCertConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.PemKeyCertConfig$KeyCertConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.TrustStoreConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.TrustStoreCredentialProviderConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.JKSTrustStoreConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.P12TrustStoreConfig");
        ensureLoaded( "io.quarkus.tls.runtime.config.PemCertsConfig");
    }

    static ConfigMappings.ConfigClass jsonLogConfigClass = configClass( "io.quarkus.logging.json.runtime.JsonLogConfig", "quarkus.log");

    static {
        ensureLoaded( "io.quarkus.logging.json.runtime.JsonLogConfig");
        ensureLoaded( "io.quarkus.logging.json.runtime.JsonLogConfig$JsonConfig");
        ensureLoaded( "io.quarkus.logging.json.runtime.JsonLogConfig$AdditionalFieldConfig");
    }

    static ConfigMappings.ConfigClass defaultAuthConfigClass = configClass( "io.quarkus.vertx.http.runtime.DefaultAuthConfig", "quarkus.http");

    static {
        ensureLoaded( "io.quarkus.vertx.http.runtime.DefaultAuthConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.DefaultAuthConfig$Defaults");
        ensureLoaded( "io.quarkus.vertx.http.runtime.AuthRuntimeConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.FormAuthConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.PolicyMappingConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.PolicyConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.cors.CORSConfig");
    }

    static ConfigMappings.ConfigClass vertxHttpConfigClass = configClass( "io.quarkus.vertx.http.runtime.VertxHttpConfig", "quarkus.http");

    static {
        ensureLoaded( "io.quarkus.vertx.http.runtime.VertxHttpConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.AccessLogConfig");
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

    static ConfigMappings.ConfigClass managementConfigClass = configClass( "io.quarkus.vertx.http.runtime.management.ManagementConfig", "quarkus.management");

    static {
        ensureLoaded( "io.quarkus.vertx.http.runtime.management.ManagementConfig");
        ensureLoaded( "io.quarkus.vertx.http.runtime.management.ManagementRuntimeAuthConfig");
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

    static ConfigMappings.ConfigClass smallRyeHealthRuntimeConfigClass = configClass( "io.quarkus.smallrye.health.runtime.SmallRyeHealthRuntimeConfig", "quarkus.smallrye-health");

    static {
        ensureLoaded( "io.quarkus.smallrye.health.runtime.SmallRyeHealthRuntimeConfig");
        ensureLoaded( "io.quarkus.smallrye.health.runtime.SmallRyeHealthRuntimeConfig$Enabled");
    }

    static io.quarkus.runtime.ApplicationConfig applicationConfigMapping;

    static io.quarkus.runtime.LiveReloadConfig liveReloadConfigMapping;

    static io.quarkus.runtime.LocalesBuildTimeConfig localesBuildTimeConfigMapping;

    static io.quarkus.runtime.logging.LogBuildTimeConfig logBuildTimeConfigMapping;

    static io.quarkus.virtual.threads.VirtualThreadsConfig virtualThreadsConfigMapping;

    static io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig dataSourcesJdbcBuildTimeConfigMapping;

    static io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig dataSourcesBuildTimeConfigMapping;

    static io.quarkus.jackson.runtime.JacksonBuildTimeConfig jacksonBuildTimeConfigMapping;

    static io.quarkus.resteasy.runtime.ResteasyVertxConfig resteasyVertxConfigMapping;

    static io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig vertxHttpBuildTimeConfigMapping;

    static io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig managementInterfaceBuildTimeConfigMapping;

    static io.quarkus.resteasy.common.runtime.ResteasyCommonConfig resteasyCommonConfigMapping;

    static io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig smallRyeHealthBuildFixedConfigMapping;

    static {
        io.smallrye.config.SmallRyeConfigBuilder builder = new io.smallrye.config.SmallRyeConfigBuilder();
        withSharedBuilder( builder );
        withConverter( builder, "java.net.InetSocketAddress", 200, inetSocketAddressConverter );
        withConverter( builder, "java.nio.charset.Charset", 200, charsetConverter );
        withConverter( builder, "io.smallrye.common.net.CidrAddress", 200, cidrAddressConverter );
        withConverter( builder, "java.net.InetAddress", 200, inetAddressConverter );
        withConverter( builder, "java.util.regex.Pattern", 200, regexConverter );
        withConverter( builder, "java.nio.file.Path", 200, pathConverter );
        withConverter( builder, "java.time.Duration", 200, durationConverter );
        withConverter( builder, "io.quarkus.runtime.configuration.MemorySize", 200, memorySizeConverter );
        withConverter( builder, "java.util.Locale", 200, localeConverter );
        withConverter( builder, "java.time.ZoneId", 200, zoneIdConverter );
        withConverter( builder, "java.util.logging.Level", 200, levelConverter );
        withConverter( builder, "io.quarkus.vertx.http.runtime.TrustedProxyCheck$TrustedProxyCheckPart", 200, trustedProxyCheckPartConverter );
        withConverter( builder, "org.jboss.resteasy.spi.config.Threshold", 200, thresholdConverter );
        withMapping( builder, applicationConfigClass );
        withMapping( builder, liveReloadConfigClass );
        withMapping( builder, localesBuildTimeConfigClass );
        withMapping( builder, logBuildTimeConfigClass );
        withMapping( builder, virtualThreadsConfigClass );
        withMapping( builder, dataSourcesJdbcBuildTimeConfigClass );
        withMapping( builder, dataSourcesBuildTimeConfigClass );
        withMapping( builder, jacksonBuildTimeConfigClass );
        withMapping( builder, resteasyVertxConfigClass );
        withMapping( builder, vertxHttpBuildTimeConfigClass );
        withMapping( builder, managementInterfaceBuildTimeConfigClass );
        withMapping( builder, resteasyCommonConfigClass );
        withMapping( builder, smallRyeHealthBuildFixedConfigClass );
        withBuilder( builder, new BuildTimeRunTimeFixedConfigSourceBuilder());
        io.smallrye.config.SmallRyeConfig config = builder.build();
        applicationConfigMapping = (io.quarkus.runtime.ApplicationConfig)config.getConfigMapping(io.quarkus.runtime.ApplicationConfig.class, "quarkus.application");
        liveReloadConfigMapping = (io.quarkus.runtime.LiveReloadConfig)config.getConfigMapping(io.quarkus.runtime.LiveReloadConfig.class, "quarkus.live-reload");
        localesBuildTimeConfigMapping = (io.quarkus.runtime.LocalesBuildTimeConfig)config.getConfigMapping(io.quarkus.runtime.LocalesBuildTimeConfig.class, "quarkus");
        logBuildTimeConfigMapping = (io.quarkus.runtime.logging.LogBuildTimeConfig)config.getConfigMapping(io.quarkus.runtime.logging.LogBuildTimeConfig.class, "quarkus.log");
        virtualThreadsConfigMapping = (io.quarkus.virtual.threads.VirtualThreadsConfig)config.getConfigMapping(io.quarkus.virtual.threads.VirtualThreadsConfig.class, "quarkus.virtual-threads");
        dataSourcesJdbcBuildTimeConfigMapping = (io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig)config.getConfigMapping(io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig.class, "quarkus.datasource");
        dataSourcesBuildTimeConfigMapping = (io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig)config.getConfigMapping(io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig.class, "quarkus.datasource");
        jacksonBuildTimeConfigMapping = (io.quarkus.jackson.runtime.JacksonBuildTimeConfig)config.getConfigMapping(io.quarkus.jackson.runtime.JacksonBuildTimeConfig.class, "quarkus.jackson");
        resteasyVertxConfigMapping = (io.quarkus.resteasy.runtime.ResteasyVertxConfig)config.getConfigMapping(io.quarkus.resteasy.runtime.ResteasyVertxConfig.class, "quarkus.resteasy.vertx");
        vertxHttpBuildTimeConfigMapping = (io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig)config.getConfigMapping(io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig.class, "quarkus.http");
        managementInterfaceBuildTimeConfigMapping = (io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig)config.getConfigMapping(io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig.class, "quarkus.management");
        resteasyCommonConfigMapping = (io.quarkus.resteasy.common.runtime.ResteasyCommonConfig)config.getConfigMapping(io.quarkus.resteasy.common.runtime.ResteasyCommonConfig.class, "quarkus.resteasy");
        smallRyeHealthBuildFixedConfigMapping = (io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig)config.getConfigMapping(io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig.class, "quarkus.smallrye-health");
    }
}
