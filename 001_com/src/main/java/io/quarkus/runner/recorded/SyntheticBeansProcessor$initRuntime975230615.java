/*
 * Registers the runtime-initialized synthetic beans with ArC. Each value already held in the
 * startup context under a proxy key is wrapped by ArcRecorder.createFunction and stored back under
 * a new proxy key. The wrappers are then read back into a map keyed by bean identifier, and that
 * map goes to initRuntimeSupplierBeans. The context is the only shared state, so the keys read
 * here have to be filled by tasks that run earlier; for example, proxykey67 comes from the
 * ThreadPoolSetup task's setupRunTime.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class SyntheticBeansProcessor$initRuntime975230615 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        // Set first, so the step name is already on the context while deploy_0 runs.
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");

        // The array is always empty, and deploy_0 never reads it.
        Object[] objectArray = $quarkus$createArray();
        deploy_0(context, objectArray);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        // One recorder instance serves every createFunction call and the final
        // initRuntimeSupplierBeans call.
        io.quarkus.arc.runtime.ArcRecorder recorder0 = new io.quarkus.arc.runtime.ArcRecorder();
        // Each wrapper is published under a fresh key. The casts choose the Supplier or
        // RuntimeValue form, so a stored value of another type fails here with ClassCastException.
        context.putValue("proxykey113", recorder0.createFunction(((java.util.function.Supplier) context.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args"))));
        context.putValue("proxykey116", recorder0.createFunction(((java.util.function.Supplier) context.getValue("proxykey52"))));
        // Passed without a cast, unlike its neighbours. This value is the executor that
        // ThreadPoolSetup stored, so that task must have run before this one.
        context.putValue("proxykey118", recorder0.createFunction(context.getValue("proxykey67")));
        context.putValue("proxykey119", recorder0.createFunction(((java.util.function.Supplier) context.getValue("proxykey63"))));
        context.putValue("proxykey120", recorder0.createFunction(((java.util.function.Supplier) context.getValue("proxykey74"))));
        context.putValue("proxykey121", recorder0.createFunction(((io.quarkus.runtime.RuntimeValue) context.getValue("proxykey72"))));
        context.putValue("proxykey122", recorder0.createFunction(((java.util.function.Supplier) context.getValue("proxykey70"))));
        context.putValue("proxykey123", recorder0.createFunction(((java.util.function.Supplier) context.getValue("proxykey76"))));
        context.putValue("proxykey124", recorder0.createFunction(((java.util.function.Supplier) context.getValue("proxykey75"))));
        context.putValue("proxykey125", recorder0.createFunction(((java.util.function.Supplier) context.getValue("proxykey81"))));
        context.putValue("proxykey126", recorder0.createFunction(((io.quarkus.runtime.RuntimeValue) context.getValue("proxykey85"))));
        context.putValue("proxykey127", recorder0.createFunction(((io.quarkus.runtime.RuntimeValue) context.getValue("proxykey86"))));
        context.putValue("proxykey128", recorder0.createFunction(((java.util.function.Supplier) context.getValue("proxykey111"))));
        
        // Maps each bean identifier to its wrapped value, read back from the keys written just
        // above, so those puts must come first.
        java.util.Map results =  new java.util.HashMap();
        java.lang.Object object1 = context.getValue("proxykey123");
        results.put("io_netty_channel_EventLoopGroup_06abb04b8d3bf6733527a55687d18606021e7fd3", object1);
        java.lang.Object object2 = context.getValue("proxykey128");
        results.put("io_quarkus_tls_TlsConfigurationRegistry_c3690e7f4866a79befda78c4c24a5b11fe6d5e3a", object2);
        java.lang.Object object3 = context.getValue("proxykey113");
        results.put("java_lang_Object_b49eef409da9bd88621c260e1a58c4aaaa2f771a", object3);
        java.lang.Object object4 = context.getValue("proxykey126");
        results.put("io_vertx_ext_web_Router_c4b5b978284772a5145c279f1fc79bbfdf406675", object4);
        java.lang.Object object5 = context.getValue("proxykey116");
        results.put("java_util_concurrent_ExecutorService_5c890da2586422cd5c2dcc05d69bab75eda938b4", object5);
        // Taken exactly as stored, without a createFunction wrapper from this task.
        java.lang.Object object6 = context.getValue("proxykey96");
        results.put("io_agroal_api_AgroalDataSource_d57ffeb117c7359a64b62bfcd1f45b8878f49680", object6);
        java.lang.Object object7 = context.getValue("proxykey119");
        results.put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_5d8cd432eb19b071245394468a24fceab684333e", object7);
        java.lang.Object object8 = context.getValue("proxykey120");
        results.put("io_smallrye_context_SmallRyeManagedExecutor_c8a6ee336643116a9fee059a268fd28fbb8024a8", object8);
        java.lang.Object object9 = context.getValue("proxykey125");
        results.put("io_quarkus_agroal_runtime_AgroalDataSourceSupport_347068e313f91775d62fdb7a08244b466149d415", object9);
        java.lang.Object object10 = context.getValue("proxykey124");
        // A second EventLoopGroup entry with a different suffix, so it is a separate bean and does
        // not overwrite the first one.
        results.put("io_netty_channel_EventLoopGroup_67c518110073b27accf75cf9340a9d4b218043d8", object10);
        java.lang.Object object11 = context.getValue("proxykey118");
        results.put("java_util_concurrent_ScheduledExecutorService_1b99e1c346b34659814e428c17b35c11784b2a51", object11);
        java.lang.Object object12 = context.getValue("proxykey121");
        results.put("io_quarkus_datasource_runtime_DataSourceSupport_f2cd6de2f5ebdf7a97f46dda37f1938b9d43bde4", object12);
        java.lang.Object object13 = context.getValue("proxykey127");
        results.put("io_vertx_mutiny_ext_web_Router_699a59409fb0af34fca1a238b17f88f025b00790", object13);
        java.lang.Object object14 = context.getValue("proxykey122");
        results.put("io_vertx_core_Vertx_74affa450965de1cd6a7217ce7ce0dbad2c16185", object14);
        // Holds extra dependency objects per bean identifier. Only the AgroalDataSource entry has
        // one, read from proxykey94.
        java.util.Map objectDependencies =  new java.util.HashMap();
        java.lang.Object object16 = context.getValue("proxykey94");
        objectDependencies.put("io_agroal_api_AgroalDataSource_d57ffeb117c7359a64b62bfcd1f45b8878f49680", object16);
        // Both maps are complete at this point, so the recorder sees every bean and dependency in
        // one call.
        recorder0.initRuntimeSupplierBeans(results,objectDependencies);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
