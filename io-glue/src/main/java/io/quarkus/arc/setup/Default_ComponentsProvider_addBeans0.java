/*
 * Fills one map with bean objects keyed by short identifier strings, in four static steps,
 * addBeans0 through addBeans3, that the caller has to run in that order on the same map. Each
 * entry is either built with no arguments or built from suppliers fetched out of the same map by
 * key, so a bean's dependencies are wired by looking up entries that earlier put calls stored. The
 * lookup happens while the constructor arguments are evaluated, so a key read before it is put
 * gives the constructor null instead of a supplier. The order of put calls, within each method and
 * across the four, therefore carries the dependency graph. Two classes whose names hold '-' are
 * created by reflection through newBean.
 */
package io.quarkus.arc.setup;

import com.melrinia.transporter.cdcwriter.bassink.deltatable.AwsDeltaTableConvertor_Bean;
import com.melrinia.transporter.cdcwriter.bassink.deltatable.DeltaTableConvertorFactory_Bean;
import com.melrinia.transporter.cdcwriter.bassink.deltatable.LocalDeltaTableConvertor_Bean;
import com.melrinia.transporter.cdcwriter.config.ParquetConfig_uv3t7fJUYcdFeraqAapCns25NcU_Synthetic_Bean;
import com.melrinia.transporter.cdcwriter.connector.DataConsumerFactory_Bean;
import com.melrinia.transporter.cdcwriter.db.DatabaseManager_Bean;
import com.melrinia.transporter.cdcwriter.kafka.DistributedBarrierImpl_Bean;
import com.melrinia.transporter.cdcwriter.kafka.KafkaManager_Bean;
import com.melrinia.transporter.cdcwriter.kafka.filedownloader.AWSFileTransferHandler_Bean;
import com.melrinia.transporter.cdcwriter.kafka.filedownloader.ApplianceFileTransferHandler_Bean;
import com.melrinia.transporter.cdcwriter.kafka.filedownloader.LocalFileTransferHandler_Bean;
import com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager_Bean;
import com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider_Bean;
import com.melrinia.transporter.cdcwriter.kafkaconfig.AwsProvider_Bean;
import com.melrinia.transporter.cdcwriter.kafkaconfig.KafkaConfigFactory_Bean;
import com.melrinia.transporter.cdcwriter.kafkaconfig.LocalProvider_Bean;
import com.melrinia.transporter.cdcwriter.schema.DdlReceiver_Bean;
import com.melrinia.transporter.cdcwriter.schema.PostgresSqlExecuter_Bean;
import com.melrinia.transporter.cdcwriter.schema.SchemaManager_Bean;
import com.melrinia.transporter.cdcwriter.schema.SqlParserFactory_Bean;
import com.melrinia.transporter.cdcwriter.task.DbInfoTask_Bean;
import com.melrinia.transporter.cdcwriter.task.MetricsTask_Bean;
import com.melrinia.transporter.cdcwriter.task.RegisterTask_Bean;
import com.melrinia.transporter.cdcwriter.task.StatusTask_Bean;
import com.melrinia.transporter.cdcwriter.task.common.DbInfoHandler_Bean;
import com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask_Bean;
import com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory_Bean;
import com.melrinia.transporter.cdcwriter.task.configtask.command.CommandPublishDbInfo_Bean;
import com.melrinia.transporter.commonlib.FipsProvider_Bean;
import com.melrinia.transporter.commonlib.configparser.RWServiceConfig_Bean;
import com.melrinia.transporter.commonlib.configparser.RegionConfig_H9tl7cjgaIscROJIpVvjgIs5LfY_Synthetic_Bean;
import com.melrinia.transporter.commonlib.configparser.ResourceIdEnvVarChecker_Bean;
import com.melrinia.transporter.commonlib.configparser.TaskIntervalConfig_NaIs3EzrJPe6qrkfH0lxqKGYFak_Synthetic_Bean;
import com.melrinia.transporter.commonlib.configparser.databaseconfig.DatabaseConfig_6f7txFcf9_PcyEZq2VleuI4Eb7c_Synthetic_Bean;
import com.melrinia.transporter.commonlib.configparser.tlsconfig.ApicurioTLSConfig_1kJ_jM3fNtknn74TySEFD5bjUgY_Synthetic_Bean;
import com.melrinia.transporter.commonlib.configparser.tlsconfig.CertificateInfoService_Bean;
import com.melrinia.transporter.commonlib.configparser.tlsconfig.CredentialConfigService_Bean;
import com.melrinia.transporter.commonlib.configparser.tlsconfig.KafkaTLSConfig_livarDS6I6uY7BhSiLfzA0wTh88_Synthetic_Bean;
import com.melrinia.transporter.commonlib.configparser.tlsconfig.TLSConfig_oER0a5G_WJXlT6012FlBQUSXdTg_Synthetic_Bean;
import com.melrinia.transporter.commonlib.configparser.tlsconfig.TLSDirConfig_caVwOsDfTO_G9YCRNyiux1d8XwM_Synthetic_Bean;
import com.melrinia.transporter.commonlib.credentialrefresher.ApplianceCredentialRefresher_Bean;
import com.melrinia.transporter.commonlib.credentialrefresher.AwsCredentialRefresher_Bean;
import com.melrinia.transporter.commonlib.credentialrefresher.CredentialRefresherFactory_Bean;
import com.melrinia.transporter.commonlib.data.ConnectorStatusManager_Bean;
import com.melrinia.transporter.commonlib.data.DbInfoManager_Bean;
import com.melrinia.transporter.commonlib.data.DiscoveryInfo_Bean;
import com.melrinia.transporter.commonlib.health.HealthResource_Bean;
import com.melrinia.transporter.commonlib.metrics.MetricsResource_Bean;
import com.melrinia.transporter.commonlib.rwserviceclient.RWServiceClientFactory_Bean;
import com.melrinia.transporter.commonlib.rwserviceclient.RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_Bean;

import io.agroal.api.AgroalDataSource_83v3mgZs1bc75ou7lAXNtJCAcLA_Synthetic_Bean;
import io.apicurio.registry.rest.JacksonDateTimeCustomizer_Bean;
import io.netty.channel.EventLoopGroup_a3b9G5N0ykJYNK_I4Ykk8EyknTI_Synthetic_Bean;
import io.netty.channel.EventLoopGroup_kvHDo4zTYet60nqf5jJO26V0iuE_Synthetic_Bean;
import io.quarkus.agroal.runtime.AgroalDataSourceSupport_D4I55AtoU7isGDx1xOAy09Tf9_I_Synthetic_Bean;
import io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig_LXEnRPEqn9DKJq0ksrsgN4XBx9o_Synthetic_Bean;
import io.quarkus.agroal.runtime.DataSourcesJdbcRuntimeConfig_XIPT34oouGIKNOYkHbsojaxeNrc_Synthetic_Bean;
import io.quarkus.agroal.runtime.DataSources_Bean;
import io.quarkus.agroal.runtime.health.DataSourceHealthCheck_Bean;
import io.quarkus.arc.generator.Object_nGQSPoU0mrMYWLu586fbJU5BNwI_Synthetic_Bean;
import io.quarkus.arc.impl.DefaultAsyncObserverExceptionHandler_Bean;
import io.quarkus.arc.runtime.ConfigStaticInitCheckInterceptor_Bean;
import io.quarkus.arc.runtime.ConfigStaticInitValues_Bean;
import io.quarkus.datasource.runtime.DataSourceSupport_MY_Spvu7SC_rmjRjdovCnO9KMZg_Synthetic_Bean;
import io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig_QUI4QBkp40K2c2H2HhSDP3p4Qz0_Synthetic_Bean;
import io.quarkus.datasource.runtime.DataSourcesRuntimeConfig_WrovSCL0p_fOaEOMbBHPB6jb_jM_Synthetic_Bean;
import io.quarkus.jackson.customizer.RegisterSerializersAndDeserializersCustomizer_Bean;
import io.quarkus.jackson.runtime.ConfigurationCustomizer_Bean;
import io.quarkus.jackson.runtime.JacksonBuildTimeConfig_dIOoVX2bXE8BFwBfo7Gn6HTF6sM_Synthetic_Bean;
import io.quarkus.jackson.runtime.JacksonSupport_7CdlftOjU7bn_NS0rAbXVTF2YfA_Synthetic_Bean;
import io.quarkus.jackson.runtime.ObjectMapperProducer_Bean;
// import io.quarkus.jackson.runtime.ObjectMapperProducer_ProducerMethod_objectMapper_KgqnG0Hv0d6QYgKd_v_HRXlW39Y_Bean; (the writer build names it ObjectMapperProducer_ProducerMethod_objectMapper_KgqnG0Hv0d6QYgKd-v-HRXlW39Y_Bean)
import io.quarkus.jackson.runtime.VertxHybridPoolObjectMapperCustomizer_Bean;
import io.quarkus.jdbc.postgresql.runtime.PostgreSQLAgroalConnectionConfigurer_Bean;
import io.quarkus.kafka.client.runtime.KafkaAdminClient_Bean;
import io.quarkus.kafka.client.runtime.KafkaRuntimeConfigProducer_Bean;
import io.quarkus.kafka.client.runtime.KafkaRuntimeConfigProducer_ProducerMethod_createKafkaRuntimeConfig_VzcC8CdA4ZIN2S227pAbEVHVF_c_Bean;
import io.quarkus.narayana.jta.RequestScopedTransaction_Bean;
import io.quarkus.narayana.jta.runtime.NarayanaJtaProducers_Bean;
import io.quarkus.narayana.jta.runtime.NarayanaJtaProducers_ProducerMethod_transactionManager_Os6a0HTynkqxcHcQ_YQRuvEP3gk_Bean;
import io.quarkus.narayana.jta.runtime.NarayanaJtaProducers_ProducerMethod_transactionSynchronizationRegistry_bBrh9sABV2TvKl0YN2UrqpBUvbU_Bean;
// import io.quarkus.narayana.jta.runtime.NarayanaJtaProducers_ProducerMethod_userTransaction_7zPXeUWVelZ_AzCmqVtVVw94OtA_Bean; (the writer build names it NarayanaJtaProducers_ProducerMethod_userTransaction_7zPXeUWVelZ-AzCmqVtVVw94OtA_Bean)
import io.quarkus.narayana.jta.runtime.NarayanaJtaProducers_ProducerMethod_xaResourceRecoveryRegistry_qapO3c7zCpnoFWv_CWEfUJIoED4_Bean;
import io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration_6T4op1mTgWV7pbWPXKE1Nd_ssFg_Synthetic_Bean;
import io.quarkus.registry.ValueRegistry_xCLCDU8snsCILE1gjeVwq51pNh8_Synthetic_Bean;
import io.quarkus.runtime.ApplicationConfig_PzA9m1N0Re__jPxYtof1nNAlZmk_Synthetic_Bean;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider_Bean;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider_ProducerMethod_getAllThreadContext_CXanFCUDqo_iyJu37z8mE6Hx6SE_Bean;
import io.quarkus.smallrye.health.runtime.QuarkusAsyncHealthCheckFactory_Bean;
import io.quarkus.tls.TlsConfigurationRegistry_45amFsmjYOWmkiZNzau51qXx5aw_Synthetic_Bean;
import io.quarkus.vertx.http.HttpServer_A5MXmZq84WpdGDzwXrBfMdDdilc_Synthetic_Bean;
import io.quarkus.vertx.http.runtime.CurrentRequestProducer_Bean;
import io.quarkus.vertx.http.runtime.CurrentRequestProducer_ProducerMethod_getCurrentRequest_BflQ6nq5HRIboLrFJbidYvMmGy0_Bean;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest_Bean;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest_ProducerMethod_getCurrent_bcI9FtU7pcNOHntvVCkP17muvXY_Bean;
import io.quarkus.vertx.http.runtime.HttpCertificateUpdateEventListener_Bean;
import io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism_8E1DextsDYvcoorm046ap8jZevU_Synthetic_Bean;
import io.quarkus.vertx.runtime.VertxProducer_Bean;
import io.quarkus.vertx.runtime.VertxProducer_ProducerMethod_eventbus_khdKOBPEHxcGAqKhmZje6o9_6xg_Bean;
import io.quarkus.vertx.runtime.VertxProducer_ProducerMethod_mutinyEventBus_Zfz34fPj7emiL2kcpwNmuVZMeq0_Bean;
import io.quarkus.vertx.runtime.VertxProducer_ProducerMethod_mutiny_1b770kSoqIT9CP_xCNF0x_c4wtM_Bean;
import io.smallrye.config.inject.ConfigProducer_Bean;
import io.smallrye.config.inject.ConfigProducer_ProducerMethod_getConfig_n_zvTozRpf_PuPwlkTMGJziY82k_Bean;
import io.smallrye.config.inject.ConfigProducer_ProducerMethod_getIntegerValue_dhQE7qVWDdkn_iwoTirb1GnLaWs_Bean;
import io.smallrye.config.inject.ConfigProducer_ProducerMethod_produceBooleanConfigProperty_vanAxwNEeXT5HCx4jOWn3otsCog_Bean;
import io.smallrye.config.inject.ConfigProducer_ProducerMethod_produceStringConfigProperty_Slb1_DO4BbQxgDjjOw2BuNv12_I_Bean;
import io.smallrye.context.SmallRyeManagedExecutor_GmZEhoO7TWfgjaVOAj3fHO9IsnA_Synthetic_Bean;
import io.smallrye.context.jta.context.propagation.JtaContextProvider$LifecycleManager_Bean;
import io.smallrye.health.SmallRyeHealthReporter_Bean;
import io.smallrye.health.registry.HealthRegistries_Bean;
import io.vertx.core.Vertx_Wa8BliJmZ6bLsHmwm1PhPoNydzE_Synthetic_Bean;

import java.util.Map;
import java.util.function.Supplier;

/**
 * Declares only static members, so the map each method receives is the only state they share.
 */
public final class Default_ComponentsProvider_addBeans0 {

    /**
     * First step: stores entries that need nothing from the map, plus a few whose suppliers were
     * stored earlier in this same method. For example, the userTransaction entry reads the
     * NarayanaJtaProducers_Bean key put a few calls above it; swapping those two puts would pass
     * null to that constructor.
     */
    static void addBeans0(Map beanDefinitions) {
        // Put first because its key is read later by the mutiny producer in this method and by the
        // event bus producers in addBeans1 and addBeans3.
        beanDefinitions.put("0wi88W9XZ3x1f4JVI9ZRjPmtA1I",
                new VertxProducer_Bean());
        // One of the four TLS-related entries that CredentialConfigService_Bean receives in
        // addBeans1.
        beanDefinitions.put("1kJ-jM3fNtknn74TySEFD5bjUgY",
                new ApicurioTLSConfig_1kJ_jM3fNtknn74TySEFD5bjUgY_Synthetic_Bean());
        // Read later by DataConsumerFactory_Bean, ConfigTask_Bean and StatusTask_Bean, so it must
        // be in the map before addBeans2 runs.
        beanDefinitions.put("1nUS_b9ujcEDSDOioGx9HL0xCYU",
                new ConnectorStatusManager_Bean());
        // Read in addBeans1 by DataSources_Bean and in addBeans2 by RequestScopedTransaction_Bean.
        beanDefinitions.put("6T4op1mTgWV7pbWPXKE1Nd_ssFg",
                new TransactionManagerConfiguration_6T4op1mTgWV7pbWPXKE1Nd_ssFg_Synthetic_Bean());
        // Sixteen later constructors receive this key's supplier, from MetricsResource_Bean in
        // addBeans1 to AwsDeltaTableConvertor_Bean in addBeans3, so it has to stay in addBeans0 or
        // anywhere before its first reader.
        beanDefinitions.put("6f7txFcf9_PcyEZq2VleuI4Eb7c",
                new DatabaseConfig_6f7txFcf9_PcyEZq2VleuI4Eb7c_Synthetic_Bean());
        beanDefinitions.put("7CdlftOjU7bn-NS0rAbXVTF2YfA",
                new JacksonSupport_7CdlftOjU7bn_NS0rAbXVTF2YfA_Synthetic_Bean());
        // Passed as the last of the nine suppliers to DataSources_Bean in addBeans1.
        beanDefinitions.put("D4I55AtoU7isGDx1xOAy09Tf9_I",
                new AgroalDataSourceSupport_D4I55AtoU7isGDx1xOAy09Tf9_I_Synthetic_Bean());
        // Read by ConfigTask_Bean in addBeans2 and RegisterTask_Bean in addBeans3.
        beanDefinitions.put("H9tl7cjgaIscROJIpVvjgIs5LfY",
                new RegionConfig_H9tl7cjgaIscROJIpVvjgIs5LfY_Synthetic_Bean());
        // No-argument entry whose supplier later goes to eleven constructors, from
        // DistributedBarrierImpl_Bean in addBeans1 to LocalFileTransferHandler_Bean in addBeans3.
        beanDefinitions.put("JNVfX4lRGRarn4a1Qg54X2kQsM0",
                new DiscoveryInfo_Bean());
        beanDefinitions.put("LXEnRPEqn9DKJq0ksrsgN4XBx9o",
                new DataSourcesJdbcBuildTimeConfig_LXEnRPEqn9DKJq0ksrsgN4XBx9o_Synthetic_Bean());
        // Read by MetricsTask_Bean, DbInfoTask_Bean, ConfigTask_Bean, StatusTask_Bean and
        // RegisterTask_Bean in the later steps.
        beanDefinitions.put("NaIs3EzrJPe6qrkfH0lxqKGYFak",
                new TaskIntervalConfig_NaIs3EzrJPe6qrkfH0lxqKGYFak_Synthetic_Bean());
        // Read only by DataConsumerFactory_Bean in addBeans2.
        beanDefinitions.put("OKXuj_7tNjBHf1OF2pXOfaoefDE",
                new DeltaTableConvertorFactory_Bean());
        // One of the three suppliers given to the createKafkaRuntimeConfig entry in addBeans1.
        beanDefinitions.put("PzA9m1N0Re--jPxYtof1nNAlZmk",
                new ApplicationConfig_PzA9m1N0Re__jPxYtof1nNAlZmk_Synthetic_Bean());
        beanDefinitions.put("QUI4QBkp40K2c2H2HhSDP3p4Qz0",
                new DataSourcesBuildTimeConfig_QUI4QBkp40K2c2H2HhSDP3p4Qz0_Synthetic_Bean());
        // Its supplier is handed to four producer-method entries: userTransaction and
        // transactionManager later in this method, and transactionSynchronizationRegistry and
        // xaResourceRecoveryRegistry in addBeans1. It must be put before every one of them.
        beanDefinitions.put("SOYpzBcoriFO7iRRNVTq1bygrMA",
                new NarayanaJtaProducers_Bean());
        beanDefinitions.put("TwJ1AFaaKtVBzc5SZrPBvXM671o",
                new CurrentRequestProducer_Bean());
        // Read by KafkaManager_Bean in addBeans1 and by DataConsumerFactory_Bean in addBeans2.
        beanDefinitions.put("W7VXp_OGiKfutlAxPLB87LWnyWA",
                new KafkaConfigFactory_Bean());
        // Built through newBean rather than with new, with the NarayanaJtaProducers_Bean supplier
        // stored above as the single constructor argument. If the class or its Supplier
        // constructor cannot be found, newBean throws and none of the later puts in this method
        // run. RequestScopedTransaction_Bean reads this entry in addBeans2.
        beanDefinitions.put("WJuZ7nuwjHLPcOMorj5s-Avd4-Q",
                newBean("io.quarkus.narayana.jta.runtime.NarayanaJtaProducers_ProducerMethod_userTransaction_7zPXeUWVelZ-AzCmqVtVVw94OtA_Bean",
                        (Supplier) beanDefinitions.get("SOYpzBcoriFO7iRRNVTq1bygrMA")));
        // Read by the mutiny producer below, by QuarkusAsyncHealthCheckFactory_Bean and by the
        // event bus producer in addBeans1.
        beanDefinitions.put("Wa8BliJmZ6bLsHmwm1PhPoNydzE",
                new Vertx_Wa8BliJmZ6bLsHmwm1PhPoNydzE_Synthetic_Bean());
        beanDefinitions.put("WrovSCL0p-fOaEOMbBHPB6jb-jM",
                new DataSourcesRuntimeConfig_WrovSCL0p_fOaEOMbBHPB6jb_jM_Synthetic_Bean());
        // Starts a chain the later steps depend on: the interceptor in addBeans1 reads this entry,
        // ConfigProducer_Bean reads the interceptor, and four config property producers read
        // ConfigProducer_Bean.
        beanDefinitions.put("WxzLIHPHdOBXTdptDUEqyye3xzs",
                new ConfigStaticInitValues_Bean());
        beanDefinitions.put("XIPT34oouGIKNOYkHbsojaxeNrc",
                new DataSourcesJdbcRuntimeConfig_XIPT34oouGIKNOYkHbsojaxeNrc_Synthetic_Bean());
        // Put here, in the first step, because DataSources_Bean in addBeans1 and
        // RequestScopedTransaction_Bean in addBeans2 both read this key.
        beanDefinitions.put("XZn1aFYD-9DumRnDI9f7_3MlpDg",
                new NarayanaJtaProducers_ProducerMethod_transactionManager_Os6a0HTynkqxcHcQ_YQRuvEP3gk_Bean(
                        (Supplier) beanDefinitions.get("SOYpzBcoriFO7iRRNVTq1bygrMA")));
        // Read by the getCurrent producer in addBeans1, whose entry is read in turn by the
        // getCurrentRequest producer in addBeans2.
        beanDefinitions.put("ZMes0Yo6HsWixdWYNWZOvMsRHzQ",
                new CurrentVertxRequest_Bean());
        // One of the four suppliers CredentialConfigService_Bean takes in addBeans1, together with
        // the TLSConfig, ApicurioTLSConfig and KafkaTLSConfig entries.
        beanDefinitions.put("caVwOsDfTO_G9YCRNyiux1d8XwM",
                new TLSDirConfig_caVwOsDfTO_G9YCRNyiux1d8XwM_Synthetic_Bean());
        // Read by ConfigurationCustomizer_Bean in addBeans3, together with the JacksonSupport
        // entry.
        beanDefinitions.put("dIOoVX2bXE8BFwBfo7Gn6HTF6sM",
                new JacksonBuildTimeConfig_dIOoVX2bXE8BFwBfo7Gn6HTF6sM_Synthetic_Bean());
        // Both keys it reads were put earlier in this method, the VertxProducer_Bean entry and the
        // Vertx entry. The result is read again by the mutinyEventBus producer in addBeans3, so
        // this entry has to exist before that step.
        beanDefinitions.put("foVxcLITvi8310F4ECsEaBX0a0w",
                new VertxProducer_ProducerMethod_mutiny_1b770kSoqIT9CP_xCNF0x_c4wtM_Bean(
                        (Supplier) beanDefinitions.get("0wi88W9XZ3x1f4JVI9ZRjPmtA1I"),
                        (Supplier) beanDefinitions.get("Wa8BliJmZ6bLsHmwm1PhPoNydzE")));
        // Its supplier is the first argument of the createKafkaRuntimeConfig entry in addBeans1,
        // whose result KafkaAdminClient_Bean reads in addBeans3.
        beanDefinitions.put("gH_E3c7EJhc6yswxO7p7a4DQBXM",
                new KafkaRuntimeConfigProducer_Bean());
        // Read by the objectMapper entry that addBeans2 creates through newBean.
        beanDefinitions.put("hHkvlriVgWNqyoqIfm-YMVHlxSU",
                new ObjectMapperProducer_Bean());
        // Last entry of this step. It is read by CredentialConfigService_Bean in addBeans1.
        beanDefinitions.put("livarDS6I6uY7BhSiLfzA0wTh88",
                new KafkaTLSConfig_livarDS6I6uY7BhSiLfzA0wTh88_Synthetic_Bean());
    }

    /**
     * Has to run after addBeans0 on the same map: its first put already reads the
     * NarayanaJtaProducers_Bean entry, and later puts read the DatabaseConfig, Vertx,
     * CurrentVertxRequest and config entries stored there. The order inside matters too:
     * CredentialConfigService_Bean is put before CertificateInfoService_Bean and
     * AwsCredentialRefresher_Bean, which both read it.
     */
    static void addBeans1(Map beanDefinitions) {
        beanDefinitions.put("lmEKIG6swx5tqVnzBfhCqyhD0w0",
                new NarayanaJtaProducers_ProducerMethod_transactionSynchronizationRegistry_bBrh9sABV2TvKl0YN2UrqpBUvbU_Bean(
                        (Supplier) beanDefinitions.get("SOYpzBcoriFO7iRRNVTq1bygrMA")));
        // Reads the ConfigStaticInitValues_Bean entry from addBeans0. ConfigProducer_Bean further
        // down reads this entry, so this put must come first.
        beanDefinitions.put("n_nlcnbOE2DR3HKFMS-iFTk3T2U",
                new ConfigStaticInitCheckInterceptor_Bean(
                        (Supplier) beanDefinitions.get("WxzLIHPHdOBXTdptDUEqyye3xzs")));
        beanDefinitions.put("ne2cDK_VixaPGe31LlqNBBRYqVc",
                new QuarkusAsyncHealthCheckFactory_Bean(
                        (Supplier) beanDefinitions.get("Wa8BliJmZ6bLsHmwm1PhPoNydzE")));
        // Reads the DatabaseConfig entry. MetricsTask_Bean reads this entry in addBeans2.
        beanDefinitions.put("o1MBHElR4vQecZ_8g0oN6JNfaq0",
                new MetricsResource_Bean(
                        (Supplier) beanDefinitions.get("6f7txFcf9_PcyEZq2VleuI4Eb7c")));
        // Put here, a few calls before CredentialConfigService_Bean, which takes it as its second
        // supplier.
        beanDefinitions.put("oER0a5G_WJXlT6012FlBQUSXdTg",
                new TLSConfig_oER0a5G_WJXlT6012FlBQUSXdTg_Synthetic_Bean());
        // Read by the getAllThreadContext producer in addBeans3.
        beanDefinitions.put("ob2cqXkrubm2Y-whsz_1E55LYDI",
                new SmallRyeContextPropagationProvider_Bean());
        // Read by four constructors: DatabaseManager_Bean and DbInfoHandler_Bean in this method,
        // SchemaManager_Bean and ConfigTask_Bean in addBeans2.
        beanDefinitions.put("p350JTiOonEhCJWAGSbPVZ_loB8",
                new DbInfoManager_Bean());
        // Read only by DataConsumerFactory_Bean in addBeans2.
        beanDefinitions.put("uv3t7fJUYcdFeraqAapCns25NcU",
                new ParquetConfig_uv3t7fJUYcdFeraqAapCns25NcU_Synthetic_Bean());
        // Both suppliers come from addBeans0. Read by DbInfoTask_Bean, ConfigTask_Bean and
        // RegisterTask_Bean in the later steps.
        beanDefinitions.put("-FKKGj8jNqWRkbSaLVoqeZ3rOqw",
                new VertxProducer_ProducerMethod_eventbus_khdKOBPEHxcGAqKhmZje6o9_6xg_Bean(
                        (Supplier) beanDefinitions.get("0wi88W9XZ3x1f4JVI9ZRjPmtA1I"),
                        (Supplier) beanDefinitions.get("Wa8BliJmZ6bLsHmwm1PhPoNydzE")));
        // All four suppliers already exist at this point: three were stored in addBeans0 and the
        // TLSConfig entry just above. Six constructors read this entry:
        // CertificateInfoService_Bean, AwsCredentialRefresher_Bean, RWServiceClientFactory_Bean,
        // and the Appliance, Local and Aws providers in addBeans2.
        beanDefinitions.put("03q8etatKT6eGml66KQsuFTo8Uk",
                new CredentialConfigService_Bean(
                        (Supplier) beanDefinitions.get("caVwOsDfTO_G9YCRNyiux1d8XwM"),
                        (Supplier) beanDefinitions.get("oER0a5G_WJXlT6012FlBQUSXdTg"),
                        (Supplier) beanDefinitions.get("1kJ-jM3fNtknn74TySEFD5bjUgY"),
                        (Supplier) beanDefinitions.get("livarDS6I6uY7BhSiLfzA0wTh88")));
        beanDefinitions.put("B-Ula3shMCMDHaWGRCHMTrs1SVo",
                new CurrentVertxRequest_ProducerMethod_getCurrent_bcI9FtU7pcNOHntvVCkP17muvXY_Bean(
                        (Supplier) beanDefinitions.get("ZMes0Yo6HsWixdWYNWZOvMsRHzQ")));
        // Reads the KafkaConfigFactory_Bean entry. DistributedBarrierImpl_Bean below, and
        // TableRowStatManager_Bean and MetricsTask_Bean in addBeans2, read this one.
        beanDefinitions.put("RcEgOlmsJmKhMI1vtDGypedIO8I",
                new KafkaManager_Bean(
                        (Supplier) beanDefinitions.get("W7VXp_OGiKfutlAxPLB87LWnyWA")));
        // Must come before DataSources_Bean later in this method, which receives it as its seventh
        // supplier.
        beanDefinitions.put("Rci4ibAG8y-XoVNt27gXt25_oVg",
                new NarayanaJtaProducers_ProducerMethod_xaResourceRecoveryRegistry_qapO3c7zCpnoFWv_CWEfUJIoED4_Bean(
                        (Supplier) beanDefinitions.get("SOYpzBcoriFO7iRRNVTq1bygrMA")));
        // Reads DatabaseConfig and DbInfoManager_Bean. It is read by PostgresSqlExecuter_Bean and
        // DbInfoHandler_Bean here and by SchemaManager_Bean and ConfigTask_Bean in addBeans2.
        beanDefinitions.put("S3ZWLO95uLLE0bhFRd7IMLQZE4U",
                new DatabaseManager_Bean(
                        (Supplier) beanDefinitions.get("6f7txFcf9_PcyEZq2VleuI4Eb7c"),
                        (Supplier) beanDefinitions.get("p350JTiOonEhCJWAGSbPVZ_loB8")));
        // Middle link of a three-step chain: DatabaseManager_Bean feeds this entry, this entry
        // feeds SqlParserFactory_Bean, and SqlParserFactory_Bean feeds SchemaManager_Bean in
        // addBeans2.
        beanDefinitions.put("YmnSA_hgfXYexKRqW9iw5BfXGYQ",
                new PostgresSqlExecuter_Bean(
                        (Supplier) beanDefinitions.get("S3ZWLO95uLLE0bhFRd7IMLQZE4U")));
        // Reads DiscoveryInfo_Bean and the KafkaManager_Bean entry put above.
        // DataConsumerFactory_Bean and ConfigTask_Bean read it in addBeans2.
        beanDefinitions.put("aJdzat-EQrhGXtF_SVPzHBPraV8",
                new DistributedBarrierImpl_Bean(
                        (Supplier) beanDefinitions.get("JNVfX4lRGRarn4a1Qg54X2kQsM0"),
                        (Supplier) beanDefinitions.get("RcEgOlmsJmKhMI1vtDGypedIO8I")));
        // Reads the interceptor entry put above. Its supplier is passed to four producer entries
        // below, for boolean, config, string and integer values. Traced in full:
        // ConfigStaticInitValues_Bean feeds the interceptor, the interceptor feeds this entry,
        // this feeds the string producer, and so on down to RWServiceConfig_Bean.
        beanDefinitions.put("iZGYwDBf1UldOm0SA3hiOVDTbQo",
                new ConfigProducer_Bean(
                        (Supplier) beanDefinitions.get("n_nlcnbOE2DR3HKFMS-iFTk3T2U")));
        // Reads only the CredentialConfigService_Bean entry. ApplianceFileTransferHandler_Bean and
        // LocalFileTransferHandler_Bean read it in the later steps.
        beanDefinitions.put("kl7qHjKUjkpSn3PKckrUuWppy9s",
                new CertificateInfoService_Bean(
                        (Supplier) beanDefinitions.get("03q8etatKT6eGml66KQsuFTo8Uk")));
        // Read in addBeans2 by CredentialRefresherFactory_Bean, which pairs it with
        // ApplianceCredentialRefresher_Bean.
        beanDefinitions.put("pTNAmNPIHQqeSJEwN0Mi9O9xk_I",
                new AwsCredentialRefresher_Bean(
                        (Supplier) beanDefinitions.get("JNVfX4lRGRarn4a1Qg54X2kQsM0"),
                        (Supplier) beanDefinitions.get("03q8etatKT6eGml66KQsuFTo8Uk")));
        // Reads the PostgresSqlExecuter_Bean entry put just above, so the two puts cannot swap.
        beanDefinitions.put("uxWm7sedaWIqnM30xDDGMZNGxFY",
                new SqlParserFactory_Bean(
                        (Supplier) beanDefinitions.get("YmnSA_hgfXYexKRqW9iw5BfXGYQ"),
                        (Supplier) beanDefinitions.get("6f7txFcf9_PcyEZq2VleuI4Eb7c")));
        // Takes three suppliers, all already stored. CommandPublishDbInfo_Bean and DbInfoTask_Bean
        // read it in addBeans2.
        beanDefinitions.put("v5kkXsY5xY_aYUFm9rd84GZBv98",
                new DbInfoHandler_Bean(
                        (Supplier) beanDefinitions.get("6f7txFcf9_PcyEZq2VleuI4Eb7c"),
                        (Supplier) beanDefinitions.get("S3ZWLO95uLLE0bhFRd7IMLQZE4U"),
                        (Supplier) beanDefinitions.get("p350JTiOonEhCJWAGSbPVZ_loB8")));
        // Read by MetricsTask_Bean in addBeans2.
        beanDefinitions.put("C7-z9VomcZ-4mpIBJIN7wb4XuBw",
                new ConfigProducer_ProducerMethod_produceBooleanConfigProperty_vanAxwNEeXT5HCx4jOWn3otsCog_Bean(
                        (Supplier) beanDefinitions.get("iZGYwDBf1UldOm0SA3hiOVDTbQo")));
        // Read as the second supplier of the createKafkaRuntimeConfig entry further down in this
        // method.
        beanDefinitions.put("Cpbmp8PpqVZ-9gJT2ESlyl9KDC8",
                new ConfigProducer_ProducerMethod_getConfig_n_zvTozRpf_PuPwlkTMGJziY82k_Bean(
                        (Supplier) beanDefinitions.get("iZGYwDBf1UldOm0SA3hiOVDTbQo")));
        // Takes nine suppliers. The four config entries, TransactionManagerConfiguration,
        // transactionManager and AgroalDataSourceSupport come from addBeans0, while the
        // transactionSynchronizationRegistry and xaResourceRecoveryRegistry entries were put
        // earlier in this method. This put has to stay below those two. The AgroalDataSource entry
        // in addBeans2 reads the result.
        beanDefinitions.put("H65pL_EQcrCG7W9O9pd1CVmn4Uk",
                new DataSources_Bean(
                        (Supplier) beanDefinitions.get("QUI4QBkp40K2c2H2HhSDP3p4Qz0"),
                        (Supplier) beanDefinitions.get("WrovSCL0p-fOaEOMbBHPB6jb-jM"),
                        (Supplier) beanDefinitions.get("LXEnRPEqn9DKJq0ksrsgN4XBx9o"),
                        (Supplier) beanDefinitions.get("XIPT34oouGIKNOYkHbsojaxeNrc"),
                        (Supplier) beanDefinitions.get("6T4op1mTgWV7pbWPXKE1Nd_ssFg"),
                        (Supplier) beanDefinitions.get("XZn1aFYD-9DumRnDI9f7_3MlpDg"),
                        (Supplier) beanDefinitions.get("Rci4ibAG8y-XoVNt27gXt25_oVg"),
                        (Supplier) beanDefinitions.get("lmEKIG6swx5tqVnzBfhCqyhD0w0"),
                        (Supplier) beanDefinitions.get("D4I55AtoU7isGDx1xOAy09Tf9_I")));
        // Read by RWServiceConfig_Bean, RWServiceClientFactory_Bean, ConfigTask_Bean, and twice by
        // JacksonDateTimeCustomizer_Bean.
        beanDefinitions.put("SbLI_2TGoQd4TVD4bjtdtzUfpOU",
                new ConfigProducer_ProducerMethod_produceStringConfigProperty_Slb1_DO4BbQxgDjjOw2BuNv12_I_Bean(
                        (Supplier) beanDefinitions.get("iZGYwDBf1UldOm0SA3hiOVDTbQo")));
        // Read by DataConsumerFactory_Bean, ConfigTask_Bean and AwsDeltaTableConvertor_Bean, and
        // in both of the first two positions of DdlReceiver_Bean.
        beanDefinitions.put("bmigeGJuscu33-D0CLn30uXUmZ4",
                new ConfigProducer_ProducerMethod_getIntegerValue_dhQE7qVWDdkn_iwoTirb1GnLaWs_Bean(
                        (Supplier) beanDefinitions.get("iZGYwDBf1UldOm0SA3hiOVDTbQo")));
        // Reads the string property producer put just above. RWServiceClientFactory_Bean and the
        // three providers in addBeans2 read this entry.
        beanDefinitions.put("fx83MsIhoRXttb48UprZQfHsyro",
                new RWServiceConfig_Bean(
                        (Supplier) beanDefinitions.get("SbLI_2TGoQd4TVD4bjtdtzUfpOU")));
        // Its three suppliers are KafkaRuntimeConfigProducer_Bean and ApplicationConfig from
        // addBeans0, and the getConfig producer from this method. KafkaAdminClient_Bean reads it
        // in addBeans3.
        beanDefinitions.put("q1X_LHbWmXS4vl0YdHoI4XhKLF0",
                new KafkaRuntimeConfigProducer_ProducerMethod_createKafkaRuntimeConfig_VzcC8CdA4ZIN2S227pAbEVHVF_c_Bean(
                        (Supplier) beanDefinitions.get("gH_E3c7EJhc6yswxO7p7a4DQBXM"),
                        (Supplier) beanDefinitions.get("Cpbmp8PpqVZ-9gJT2ESlyl9KDC8"),
                        (Supplier) beanDefinitions.get("PzA9m1N0Re--jPxYtof1nNAlZmk")));
        // All three suppliers were put earlier in this method: the string property producer,
        // CredentialConfigService_Bean and RWServiceConfig_Bean.
        beanDefinitions.put("dodbngfmNHAY-ByJoC_aIzpPQNY",
                new RWServiceClientFactory_Bean(
                        (Supplier) beanDefinitions.get("SbLI_2TGoQd4TVD4bjtdtzUfpOU"),
                        (Supplier) beanDefinitions.get("03q8etatKT6eGml66KQsuFTo8Uk"),
                        (Supplier) beanDefinitions.get("fx83MsIhoRXttb48UprZQfHsyro")));
        // Last entry of this step. It ends a chain of seven puts that starts with
        // ConfigStaticInitValues_Bean, and ten later constructors in addBeans2 and addBeans3 read
        // it.
        beanDefinitions.put("sS9PGkyJhsvgDMe8UrN2Bu-6n_A",
                new RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_Bean(
                        (Supplier) beanDefinitions.get("dodbngfmNHAY-ByJoC_aIzpPQNY")));
    }

    /**
     * Has to run after addBeans1, because its first put reads the KafkaManager_Bean entry and the
     * default RW service client entry stored there. Inside this method, DataConsumerFactory_Bean,
     * SchemaManager_Bean and ConfigTask_Bean each read entries put earlier in the same method.
     */
    static void addBeans2(Map beanDefinitions) {
        // Put before DataConsumerFactory_Bean and ConfigTask_Bean, which both take it as a
        // supplier.
        beanDefinitions.put("yQPuaVGAsOmeWZUVUSCYcICRdaQ",
                new TableRowStatManager_Bean(
                        (Supplier) beanDefinitions.get("JNVfX4lRGRarn4a1Qg54X2kQsM0"),
                        (Supplier) beanDefinitions.get("RcEgOlmsJmKhMI1vtDGypedIO8I"),
                        (Supplier) beanDefinitions.get("sS9PGkyJhsvgDMe8UrN2Bu-6n_A")));
        // Read by CredentialRefresherFactory_Bean and ApplianceFileTransferHandler_Bean here, and
        // by LocalFileTransferHandler_Bean in addBeans3.
        beanDefinitions.put("9bVjYWLULMfRPeC6lttKVMWYC5M",
                new ApplianceCredentialRefresher_Bean(
                        (Supplier) beanDefinitions.get("sS9PGkyJhsvgDMe8UrN2Bu-6n_A"),
                        (Supplier) beanDefinitions.get("JNVfX4lRGRarn4a1Qg54X2kQsM0")));
        // Takes nine suppliers. Only the last, TableRowStatManager_Bean, comes from this method,
        // put two calls above. ConfigTask_Bean reads this entry.
        beanDefinitions.put("Mf2T1S_aAp8dkmrhsVkgDrOmkDs",
                new DataConsumerFactory_Bean(
                        (Supplier) beanDefinitions.get("bmigeGJuscu33-D0CLn30uXUmZ4"),
                        (Supplier) beanDefinitions.get("aJdzat-EQrhGXtF_SVPzHBPraV8"),
                        (Supplier) beanDefinitions.get("W7VXp_OGiKfutlAxPLB87LWnyWA"),
                        (Supplier) beanDefinitions.get("uv3t7fJUYcdFeraqAapCns25NcU"),
                        (Supplier) beanDefinitions.get("OKXuj_7tNjBHf1OF2pXOfaoefDE"),
                        (Supplier) beanDefinitions.get("sS9PGkyJhsvgDMe8UrN2Bu-6n_A"),
                        (Supplier) beanDefinitions.get("6f7txFcf9_PcyEZq2VleuI4Eb7c"),
                        (Supplier) beanDefinitions.get("1nUS_b9ujcEDSDOioGx9HL0xCYU"),
                        (Supplier) beanDefinitions.get("yQPuaVGAsOmeWZUVUSCYcICRdaQ")));
        // Combines the AWS refresher from addBeans1 with the Appliance refresher just above.
        // ConfigTask_Bean reads it.
        beanDefinitions.put("NskVqDxLWIi9s0ZgEkstx4Me5qo",
                new CredentialRefresherFactory_Bean(
                        (Supplier) beanDefinitions.get("pTNAmNPIHQqeSJEwN0Mi9O9xk_I"),
                        (Supplier) beanDefinitions.get("9bVjYWLULMfRPeC6lttKVMWYC5M")));
        // The same integer-value supplier is passed in both the first and second positions, so the
        // constructor gets one object twice. SchemaManager_Bean reads this entry next.
        beanDefinitions.put("ZN-L62TURLjuS7jmS_IQiLhXhM4",
                new DdlReceiver_Bean(
                        (Supplier) beanDefinitions.get("bmigeGJuscu33-D0CLn30uXUmZ4"),
                        (Supplier) beanDefinitions.get("bmigeGJuscu33-D0CLn30uXUmZ4"),
                        (Supplier) beanDefinitions.get("sS9PGkyJhsvgDMe8UrN2Bu-6n_A")));
        // Its first supplier is the DdlReceiver_Bean entry just above and its last is
        // SqlParserFactory_Bean from addBeans1. ConfigTask_Bean reads it.
        beanDefinitions.put("hmZrm43o5wbF8guI6n-HSWrigc4",
                new SchemaManager_Bean(
                        (Supplier) beanDefinitions.get("ZN-L62TURLjuS7jmS_IQiLhXhM4"),
                        (Supplier) beanDefinitions.get("sS9PGkyJhsvgDMe8UrN2Bu-6n_A"),
                        (Supplier) beanDefinitions.get("S3ZWLO95uLLE0bhFRd7IMLQZE4U"),
                        (Supplier) beanDefinitions.get("6f7txFcf9_PcyEZq2VleuI4Eb7c"),
                        (Supplier) beanDefinitions.get("p350JTiOonEhCJWAGSbPVZ_loB8"),
                        (Supplier) beanDefinitions.get("uxWm7sedaWIqnM30xDDGMZNGxFY")));
        // Reads the default RW client, DbInfoHandler_Bean and DatabaseConfig. CommandFactory_Bean,
        // put next, reads it.
        beanDefinitions.put("jPbbx6J2d1u3ZaQF2T7lSOoIufc",
                new CommandPublishDbInfo_Bean(
                        (Supplier) beanDefinitions.get("sS9PGkyJhsvgDMe8UrN2Bu-6n_A"),
                        (Supplier) beanDefinitions.get("v5kkXsY5xY_aYUFm9rd84GZBv98"),
                        (Supplier) beanDefinitions.get("6f7txFcf9_PcyEZq2VleuI4Eb7c")));
        // Its only supplier is the command entry just above. ConfigTask_Bean reads this entry.
        beanDefinitions.put("HOzzIaOTcUZnenLMAFcniIitiwc",
                new CommandFactory_Bean(
                        (Supplier) beanDefinitions.get("jPbbx6J2d1u3ZaQF2T7lSOoIufc")));
        beanDefinitions.put("45amFsmjYOWmkiZNzau51qXx5aw",
                new TlsConfigurationRegistry_45amFsmjYOWmkiZNzau51qXx5aw_Synthetic_Bean());
        // All six suppliers come from addBeans0 and addBeans1: the boolean property producer,
        // TaskIntervalConfig, MetricsResource_Bean, KafkaManager_Bean, DiscoveryInfo_Bean and
        // DatabaseConfig.
        beanDefinitions.put("7tHOuVHOAPat0mr1PpbSpFL3tm4",
                new MetricsTask_Bean(
                        (Supplier) beanDefinitions.get("C7-z9VomcZ-4mpIBJIN7wb4XuBw"),
                        (Supplier) beanDefinitions.get("NaIs3EzrJPe6qrkfH0lxqKGYFak"),
                        (Supplier) beanDefinitions.get("o1MBHElR4vQecZ_8g0oN6JNfaq0"),
                        (Supplier) beanDefinitions.get("RcEgOlmsJmKhMI1vtDGypedIO8I"),
                        (Supplier) beanDefinitions.get("JNVfX4lRGRarn4a1Qg54X2kQsM0"),
                        (Supplier) beanDefinitions.get("6f7txFcf9_PcyEZq2VleuI4Eb7c")));
        // Reads the DataSources_Bean entry stored in addBeans1.
        beanDefinitions.put("83v3mgZs1bc75ou7lAXNtJCAcLA",
                new AgroalDataSource_83v3mgZs1bc75ou7lAXNtJCAcLA_Synthetic_Bean(
                        (Supplier) beanDefinitions.get("H65pL_EQcrCG7W9O9pd1CVmn4Uk")));
        beanDefinitions.put("8E1DextsDYvcoorm046ap8jZevU",
                new BasicAuthenticationMechanism_8E1DextsDYvcoorm046ap8jZevU_Synthetic_Bean());
        // Created through newBean with the ObjectMapperProducer_Bean supplier from addBeans0. If
        // the reflective construction fails, the IllegalStateException leaves every put after this
        // one in the method undone.
        beanDefinitions.put("9Fdfkls0jut9YUt_34jzIx8swzE",
                newBean("io.quarkus.jackson.runtime.ObjectMapperProducer_ProducerMethod_objectMapper_KgqnG0Hv0d6QYgKd-v-HRXlW39Y_Bean",
                        (Supplier) beanDefinitions.get("hHkvlriVgWNqyoqIfm-YMVHlxSU")));
        beanDefinitions.put("A5MXmZq84WpdGDzwXrBfMdDdilc",
                new HttpServer_A5MXmZq84WpdGDzwXrBfMdDdilc_Synthetic_Bean());
        // Takes five suppliers. DbInfoHandler_Bean and the event bus producer come from addBeans1.
        beanDefinitions.put("AC1UBKHrqZgKlKzdTVdHX4x6aKI",
                new DbInfoTask_Bean(
                        (Supplier) beanDefinitions.get("NaIs3EzrJPe6qrkfH0lxqKGYFak"),
                        (Supplier) beanDefinitions.get("6f7txFcf9_PcyEZq2VleuI4Eb7c"),
                        (Supplier) beanDefinitions.get("sS9PGkyJhsvgDMe8UrN2Bu-6n_A"),
                        (Supplier) beanDefinitions.get("v5kkXsY5xY_aYUFm9rd84GZBv98"),
                        (Supplier) beanDefinitions.get("-FKKGj8jNqWRkbSaLVoqeZ3rOqw")));
        // Takes the same four suppliers as LocalProvider_Bean and AwsProvider_Bean below, but in
        // another order: RWServiceConfig comes second here and last in those two.
        beanDefinitions.put("C3J15DPD_IFVZwljBEIfxUi7ZEc",
                new ApplianceProvider_Bean(
                        (Supplier) beanDefinitions.get("JNVfX4lRGRarn4a1Qg54X2kQsM0"),
                        (Supplier) beanDefinitions.get("fx83MsIhoRXttb48UprZQfHsyro"),
                        (Supplier) beanDefinitions.get("6f7txFcf9_PcyEZq2VleuI4Eb7c"),
                        (Supplier) beanDefinitions.get("03q8etatKT6eGml66KQsuFTo8Uk")));
        // Reads DiscoveryInfo_Bean, the Appliance refresher put above and
        // CertificateInfoService_Bean. LocalFileTransferHandler_Bean in addBeans3 gets the same
        // three.
        beanDefinitions.put("Cb-dVRL4y3zZpQjdroy9G-Lck_M",
                new ApplianceFileTransferHandler_Bean(
                        (Supplier) beanDefinitions.get("JNVfX4lRGRarn4a1Qg54X2kQsM0"),
                        (Supplier) beanDefinitions.get("9bVjYWLULMfRPeC6lttKVMWYC5M"),
                        (Supplier) beanDefinitions.get("kl7qHjKUjkpSn3PKckrUuWppy9s")));
        beanDefinitions.put("EBmFWlelz8TU5T5aHQ2gFY5LDCE",
                new HealthRegistries_Bean());
        // Reads the userTransaction entry that newBean created in addBeans0, the
        // transactionManager entry and TransactionManagerConfiguration.
        beanDefinitions.put("Eal2KzLEQkBmS8kZbPK6P5s6A0k",
                new RequestScopedTransaction_Bean(
                        (Supplier) beanDefinitions.get("WJuZ7nuwjHLPcOMorj5s-Avd4-Q"),
                        (Supplier) beanDefinitions.get("XZn1aFYD-9DumRnDI9f7_3MlpDg"),
                        (Supplier) beanDefinitions.get("6T4op1mTgWV7pbWPXKE1Nd_ssFg")));
        beanDefinitions.put("EkMzsm_gmCE92NIJ57LNE_YW7g0",
                new HttpCertificateUpdateEventListener_Bean());
        beanDefinitions.put("GmZEhoO7TWfgjaVOAj3fHO9IsnA",
                new SmallRyeManagedExecutor_GmZEhoO7TWfgjaVOAj3fHO9IsnA_Synthetic_Bean());
        beanDefinitions.put("JkBcXElTGyP-v623TR_7p7CMc2w",
                new VertxHybridPoolObjectMapperCustomizer_Bean());
        // The string property supplier is passed in both positions.
        beanDefinitions.put("K1tXScq97ZURDmNcsvCu6fB7ILM",
                new JacksonDateTimeCustomizer_Bean(
                        (Supplier) beanDefinitions.get("SbLI_2TGoQd4TVD4bjtdtzUfpOU"),
                        (Supplier) beanDefinitions.get("SbLI_2TGoQd4TVD4bjtdtzUfpOU")));
        beanDefinitions.put("MDHmTztlPqFm6aGAS0zF4i4D9_c",
                new FipsProvider_Bean());
        beanDefinitions.put("MY_Spvu7SC-rmjRjdovCnO9KMZg",
                new DataSourceSupport_MY_Spvu7SC_rmjRjdovCnO9KMZg_Synthetic_Bean());
        // Reads CurrentRequestProducer_Bean from addBeans0 and the getCurrent producer from
        // addBeans1.
        beanDefinitions.put("MwQBdZVa7qXkttunPJUnI2rPEEI",
                new CurrentRequestProducer_ProducerMethod_getCurrentRequest_BflQ6nq5HRIboLrFJbidYvMmGy0_Bean(
                        (Supplier) beanDefinitions.get("TwJ1AFaaKtVBzc5SZrPBvXM671o"),
                        (Supplier) beanDefinitions.get("B-Ula3shMCMDHaWGRCHMTrs1SVo")));
        // Takes seventeen suppliers. Five were put earlier in this method: CommandFactory_Bean,
        // CredentialRefresherFactory_Bean, DataConsumerFactory_Bean, TableRowStatManager_Bean and
        // SchemaManager_Bean. The rest come from addBeans0 and addBeans1, so this put must stay
        // below those five.
        beanDefinitions.put("NJ9OS8kKFdKx_nEH1fDCsTqigSs",
                new ConfigTask_Bean(
                        (Supplier) beanDefinitions.get("SbLI_2TGoQd4TVD4bjtdtzUfpOU"),
                        (Supplier) beanDefinitions.get("bmigeGJuscu33-D0CLn30uXUmZ4"),
                        (Supplier) beanDefinitions.get("NaIs3EzrJPe6qrkfH0lxqKGYFak"),
                        (Supplier) beanDefinitions.get("6f7txFcf9_PcyEZq2VleuI4Eb7c"),
                        (Supplier) beanDefinitions.get("sS9PGkyJhsvgDMe8UrN2Bu-6n_A"),
                        (Supplier) beanDefinitions.get("JNVfX4lRGRarn4a1Qg54X2kQsM0"),
                        (Supplier) beanDefinitions.get("HOzzIaOTcUZnenLMAFcniIitiwc"),
                        (Supplier) beanDefinitions.get("NskVqDxLWIi9s0ZgEkstx4Me5qo"),
                        (Supplier) beanDefinitions.get("p350JTiOonEhCJWAGSbPVZ_loB8"),
                        (Supplier) beanDefinitions.get("1nUS_b9ujcEDSDOioGx9HL0xCYU"),
                        (Supplier) beanDefinitions.get("aJdzat-EQrhGXtF_SVPzHBPraV8"),
                        (Supplier) beanDefinitions.get("Mf2T1S_aAp8dkmrhsVkgDrOmkDs"),
                        (Supplier) beanDefinitions.get("H9tl7cjgaIscROJIpVvjgIs5LfY"),
                        (Supplier) beanDefinitions.get("yQPuaVGAsOmeWZUVUSCYcICRdaQ"),
                        (Supplier) beanDefinitions.get("hmZrm43o5wbF8guI6n-HSWrigc4"),
                        (Supplier) beanDefinitions.get("S3ZWLO95uLLE0bhFRd7IMLQZE4U"),
                        (Supplier) beanDefinitions.get("-FKKGj8jNqWRkbSaLVoqeZ3rOqw")));
        // Takes the same four suppliers in the same order as AwsProvider_Bean below.
        beanDefinitions.put("Rvl3qoLlYr-MRuNZ--wJVM6uNKk",
                new LocalProvider_Bean(
                        (Supplier) beanDefinitions.get("JNVfX4lRGRarn4a1Qg54X2kQsM0"),
                        (Supplier) beanDefinitions.get("6f7txFcf9_PcyEZq2VleuI4Eb7c"),
                        (Supplier) beanDefinitions.get("03q8etatKT6eGml66KQsuFTo8Uk"),
                        (Supplier) beanDefinitions.get("fx83MsIhoRXttb48UprZQfHsyro")));
        beanDefinitions.put("THrvHQ1j-zV63pFyOJjR8VGLsgo",
                new AwsProvider_Bean(
                        (Supplier) beanDefinitions.get("JNVfX4lRGRarn4a1Qg54X2kQsM0"),
                        (Supplier) beanDefinitions.get("6f7txFcf9_PcyEZq2VleuI4Eb7c"),
                        (Supplier) beanDefinitions.get("03q8etatKT6eGml66KQsuFTo8Uk"),
                        (Supplier) beanDefinitions.get("fx83MsIhoRXttb48UprZQfHsyro")));
        beanDefinitions.put("Uyu9mq0-D6ixYFVFJgrT7Hx29ew",
                new DataSourceHealthCheck_Bean());
    }

    /**
     * Last step. It reads entries from all three earlier steps, such as
     * LocalFileTransferHandler_Bean needing the Appliance refresher from addBeans2. None of its
     * constructors reads an entry stored in this method, so the order of its own puts does not
     * change which suppliers are found.
     */
    static void addBeans3(Map beanDefinitions) {
        beanDefinitions.put("_PWmLz_zaz1sbVE9bXeZ48ywWus",
                new AWSFileTransferHandler_Bean());
        beanDefinitions.put("a3b9G5N0ykJYNK_I4Ykk8EyknTI",
                new EventLoopGroup_a3b9G5N0ykJYNK_I4Ykk8EyknTI_Synthetic_Bean());
        beanDefinitions.put("bpC3m57_wcOmJxPtpxa4MZfCqIo",
                new PostgreSQLAgroalConnectionConfigurer_Bean());
        // Reads TaskIntervalConfig, the default RW client, DatabaseConfig and
        // ConnectorStatusManager_Bean, all stored in earlier steps.
        beanDefinitions.put("cbhH2pzZ6E-hwk-QJdn4F4MS0kw",
                new StatusTask_Bean(
                        (Supplier) beanDefinitions.get("NaIs3EzrJPe6qrkfH0lxqKGYFak"),
                        (Supplier) beanDefinitions.get("sS9PGkyJhsvgDMe8UrN2Bu-6n_A"),
                        (Supplier) beanDefinitions.get("6f7txFcf9_PcyEZq2VleuI4Eb7c"),
                        (Supplier) beanDefinitions.get("1nUS_b9ujcEDSDOioGx9HL0xCYU")));
        // Its last supplier is the event bus producer from addBeans1, as for DbInfoTask_Bean and
        // ConfigTask_Bean.
        beanDefinitions.put("goeSQ4k_T1kOnvRHOsFeQN_e1_Y",
                new RegisterTask_Bean(
                        (Supplier) beanDefinitions.get("6f7txFcf9_PcyEZq2VleuI4Eb7c"),
                        (Supplier) beanDefinitions.get("H9tl7cjgaIscROJIpVvjgIs5LfY"),
                        (Supplier) beanDefinitions.get("NaIs3EzrJPe6qrkfH0lxqKGYFak"),
                        (Supplier) beanDefinitions.get("sS9PGkyJhsvgDMe8UrN2Bu-6n_A"),
                        (Supplier) beanDefinitions.get("-FKKGj8jNqWRkbSaLVoqeZ3rOqw")));
        // Reads the SmallRyeContextPropagationProvider_Bean entry from addBeans1.
        beanDefinitions.put("hh-DombErEfoFS8YN4k9lXl8TK4",
                new SmallRyeContextPropagationProvider_ProducerMethod_getAllThreadContext_CXanFCUDqo_iyJu37z8mE6Hx6SE_Bean(
                        (Supplier) beanDefinitions.get("ob2cqXkrubm2Y-whsz_1E55LYDI")));
        // Both suppliers, JacksonBuildTimeConfig and JacksonSupport, were stored in addBeans0.
        beanDefinitions.put("jcWMwRKAZbXLN6lZ21FeueWFCU8",
                new ConfigurationCustomizer_Bean(
                        (Supplier) beanDefinitions.get("dIOoVX2bXE8BFwBfo7Gn6HTF6sM"),
                        (Supplier) beanDefinitions.get("7CdlftOjU7bn-NS0rAbXVTF2YfA")));
        beanDefinitions.put("k60Zh-iFUil8S8RSXJeQCHHp7bE",
                new ResourceIdEnvVarChecker_Bean());
        beanDefinitions.put("kvHDo4zTYet60nqf5jJO26V0iuE",
                new EventLoopGroup_kvHDo4zTYet60nqf5jJO26V0iuE_Synthetic_Bean());
        beanDefinitions.put("nGQSPoU0mrMYWLu586fbJU5BNwI",
                new Object_nGQSPoU0mrMYWLu586fbJU5BNwI_Synthetic_Bean());
        // Reads the createKafkaRuntimeConfig entry, which itself needed three suppliers in
        // addBeans1.
        beanDefinitions.put("ou2f3xgO1wuSgp_WNxOwuvnb9VU",
                new KafkaAdminClient_Bean(
                        (Supplier) beanDefinitions.get("q1X_LHbWmXS4vl0YdHoI4XhKLF0")));
        beanDefinitions.put("q1EQ-irdKggmsA5A6E-2uHOXPic",
                new HealthResource_Bean());
        // Reads the QuarkusAsyncHealthCheckFactory_Bean entry, which addBeans1 built from the
        // Vertx entry.
        beanDefinitions.put("tU9uQTc-JBRNPlFglBPEHSNymeU",
                new SmallRyeHealthReporter_Bean(
                        (Supplier) beanDefinitions.get("ne2cDK_VixaPGe31LlqNBBRYqVc")));
        beanDefinitions.put("uL7i3Nx1-FkVfxQ4Ta9tyUfGpkQ",
                new RegisterSerializersAndDeserializersCustomizer_Bean());
        beanDefinitions.put("vNW1kPsra8rlm9ht4beAKd9l8FI",
                new DefaultAsyncObserverExceptionHandler_Bean());
        // Gets the same three suppliers in the same order as ApplianceFileTransferHandler_Bean in
        // addBeans2.
        beanDefinitions.put("vcmN6BPUa6-eWquhreiTWbImJDQ",
                new LocalFileTransferHandler_Bean(
                        (Supplier) beanDefinitions.get("JNVfX4lRGRarn4a1Qg54X2kQsM0"),
                        (Supplier) beanDefinitions.get("9bVjYWLULMfRPeC6lttKVMWYC5M"),
                        (Supplier) beanDefinitions.get("kl7qHjKUjkpSn3PKckrUuWppy9s")));
        beanDefinitions.put("wSCUtUqFeD_yXgzZhAmN1N5RwlU",
                new JtaContextProvider$LifecycleManager_Bean());
        beanDefinitions.put("xCLCDU8snsCILE1gjeVwq51pNh8",
                new ValueRegistry_xCLCDU8snsCILE1gjeVwq51pNh8_Synthetic_Bean());
        beanDefinitions.put("xaNdynf9XBlcUeBvYYVbDNUYGsA",
                new LocalDeltaTableConvertor_Bean());
        // Reads the integer value producer from addBeans1 and DatabaseConfig from addBeans0.
        beanDefinitions.put("yVLr9lYYYBfTnJLfCEsg3cutLME",
                new AwsDeltaTableConvertor_Bean(
                        (Supplier) beanDefinitions.get("bmigeGJuscu33-D0CLn30uXUmZ4"),
                        (Supplier) beanDefinitions.get("6f7txFcf9_PcyEZq2VleuI4Eb7c")));
        // Both suppliers come from addBeans0: VertxProducer_Bean and the mutiny producer entry
        // that was built from it.
        beanDefinitions.put("zWZ2Rb7zw1WHJoHcfmT7vACgo3Q",
                new VertxProducer_ProducerMethod_mutinyEventBus_Zfz34fPj7emiL2kcpwNmuVZMeq0_Bean(
                        (Supplier) beanDefinitions.get("0wi88W9XZ3x1f4JVI9ZRjPmtA1I"),
                        (Supplier) beanDefinitions.get("foVxcLITvi8310F4ECsEaBX0a0w")));
    }

    // Quarkus names these beans with '-' in the hash, which Java source cannot name
    private static Object newBean(String className, Supplier declaringProviderSupplier) {
        // Class.forName resolves the name with this class's loader, and getConstructor finds only
        // a public constructor whose single parameter is declared exactly as Supplier.
        try {
            // The supplier is passed as given, so a null from a missing map key reaches the
            // constructor unchanged. An exception thrown inside the constructor comes out wrapped
            // in InvocationTargetException.
            return Class.forName(className).getConstructor(Supplier.class).newInstance(declaringProviderSupplier);
        } catch (ReflectiveOperationException e) {
            // Any ReflectiveOperationException, whether the class is missing, the constructor is
            // missing or not accessible, or the constructor failed, becomes an unchecked
            // IllegalStateException with the original as its cause. The calling addBeans method
            // then stops at that put.
            throw new IllegalStateException(e);
        }
    }

}
