/*
 * Bridges values that earlier startup tasks left in the shared StartupContext into runtime
 * synthetic-bean registration. Each stored value is read by key, wrapped with
 * ArcRecorder.createFunction and stored again under a new key. The wrapped values are then
 * collected into a map keyed by bean identifier strings and passed to initRuntimeSupplierBeans.
 * Every key read here must already be in the context, so this task has to run after the tasks that
 * fill them, such as proxykey5 from ValueRegistryProcessor.valueRegistry, proxykey9 from
 * ValueRegistryProcessor.runtimeInfo and proxykey65 from ThreadPoolSetup.createExecutor.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class SyntheticBeansProcessor$initRuntime975230615 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        // Records the step name in the context before any work, so it is already set while
        // deploy_0 runs.
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        // The parameter array is empty and deploy_0 never reads it.
        deploy_0(context, $quarkus$createArray());
    }
    
    public void deploy_0(StartupContext context, Object[] parameters) {
        // A single recorder does all the wrapping and the final registration, so every wrapped
        // value comes from the same instance.
        ArcRecorder recorder = new ArcRecorder();
        // The raw command-line arguments are wrapped like any other value and end up registered
        // under the java_lang_Object identifier.
        context.putValue("proxykey104", recorder.createFunction((Supplier) context.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args")));
        context.putValue("proxykey107", recorder.createFunction((Supplier) context.getValue("proxykey5")));
        context.putValue("proxykey108", recorder.createFunction((Supplier) context.getValue("proxykey9")));
        context.putValue("proxykey109", recorder.createFunction((Supplier) context.getValue("proxykey17")));
        context.putValue("proxykey110", recorder.createFunction((Supplier) context.getValue("proxykey48")));
        // The cast type decides at compile time which createFunction signature is called: Supplier
        // for most keys, RuntimeValue here and for proxykey75 and proxykey77, and Object for
        // proxykey65.
        context.putValue("proxykey111", recorder.createFunction((RuntimeValue) context.getValue("proxykey63")));
        context.putValue("proxykey112", recorder.createFunction((Object) context.getValue("proxykey65")));
        context.putValue("proxykey113", recorder.createFunction((Supplier) context.getValue("proxykey69")));
        context.putValue("proxykey114", recorder.createFunction((Supplier) context.getValue("proxykey71")));
        context.putValue("proxykey115", recorder.createFunction((RuntimeValue) context.getValue("proxykey75")));
        context.putValue("proxykey116", recorder.createFunction((RuntimeValue) context.getValue("proxykey77")));
        context.putValue("proxykey117", recorder.createFunction((Supplier) context.getValue("proxykey73")));
        context.putValue("proxykey118", recorder.createFunction((Supplier) context.getValue("proxykey72")));
        context.putValue("proxykey119", recorder.createFunction((Supplier) context.getValue("proxykey81")));
        context.putValue("proxykey120", recorder.createFunction((Supplier) context.getValue("proxykey102")));
        // Maps each bean identifier to the value it should be built from. The keys are distinct,
        // so no put overwrites another.
        Map beanSuppliers = new HashMap();
        Object val0 = context.getValue("proxykey117");
        beanSuppliers.put("io_netty_channel_EventLoopGroup_06abb04b8d3bf6733527a55687d18606021e7fd3", val0);
        Object val1 = context.getValue("proxykey120");
        beanSuppliers.put("io_quarkus_tls_TlsConfigurationRegistry_c3690e7f4866a79befda78c4c24a5b11fe6d5e3a", val1);
        Object val2 = context.getValue("proxykey104");
        beanSuppliers.put("java_lang_Object_b49eef409da9bd88621c260e1a58c4aaaa2f771a", val2);
        Object val3 = context.getValue("proxykey115");
        beanSuppliers.put("io_vertx_ext_web_Router_c4b5b978284772a5145c279f1fc79bbfdf406675", val3);
        Object val4 = context.getValue("proxykey109");
        beanSuppliers.put("java_util_concurrent_ExecutorService_5c890da2586422cd5c2dcc05d69bab75eda938b4", val4);
        // Unlike the other entries, proxykey90 is not wrapped in this method, so it is passed on
        // exactly as an earlier task stored it.
        Object val5 = context.getValue("proxykey90");
        beanSuppliers.put("io_agroal_api_AgroalDataSource_d57ffeb117c7359a64b62bfcd1f45b8878f49680", val5);
        Object val6 = context.getValue("proxykey110");
        beanSuppliers.put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_5d8cd432eb19b071245394468a24fceab684333e", val6);
        Object val7 = context.getValue("proxykey113");
        beanSuppliers.put("io_smallrye_context_SmallRyeManagedExecutor_c8a6ee336643116a9fee059a268fd28fbb8024a8", val7);
        Object val8 = context.getValue("proxykey107");
        beanSuppliers.put("io_quarkus_registry_ValueRegistry_34c323ea5c80b9bdd064041c0bfaef5ac967a376", val8);
        Object val9 = context.getValue("proxykey119");
        beanSuppliers.put("io_quarkus_agroal_runtime_AgroalDataSourceSupport_347068e313f91775d62fdb7a08244b466149d415", val9);
        Object val10 = context.getValue("proxykey118");
        beanSuppliers.put("io_netty_channel_EventLoopGroup_67c518110073b27accf75cf9340a9d4b218043d8", val10);
        Object val11 = context.getValue("proxykey112");
        beanSuppliers.put("java_util_concurrent_ScheduledExecutorService_1b99e1c346b34659814e428c17b35c11784b2a51", val11);
        Object val12 = context.getValue("proxykey111");
        beanSuppliers.put("io_quarkus_datasource_runtime_DataSourceSupport_f2cd6de2f5ebdf7a97f46dda37f1938b9d43bde4", val12);
        Object val13 = context.getValue("proxykey108");
        beanSuppliers.put("io_quarkus_vertx_http_HttpServer_7f423cd22fab98f7d1ad994ff7679b44bf982003", val13);
        Object val14 = context.getValue("proxykey116");
        beanSuppliers.put("io_vertx_mutiny_ext_web_Router_699a59409fb0af34fca1a238b17f88f025b00790", val14);
        Object val15 = context.getValue("proxykey114");
        beanSuppliers.put("io_vertx_core_Vertx_74affa450965de1cd6a7217ce7ce0dbad2c16185", val15);
        // Only the AgroalDataSource identifier appears here. It uses the same key as the
        // proxykey90 supplier entry, but its value comes from proxykey88.
        Map beanInstances = new HashMap();
        Object val16 = context.getValue("proxykey88");
        beanInstances.put("io_agroal_api_AgroalDataSource_d57ffeb117c7359a64b62bfcd1f45b8878f49680", val16);
        // Registration happens last, after both maps are complete.
        recorder.initRuntimeSupplierBeans(beanSuppliers, beanInstances);
    }
    
    /**
     * Returns a new zero-length array on each call.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

}
