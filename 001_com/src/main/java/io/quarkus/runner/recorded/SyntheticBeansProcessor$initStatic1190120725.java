/*
 * Registers the static-init synthetic beans with ArC. Two suppliers from the startup context are
 * wrapped by ArcRecorder.createFunction and stored under new proxy keys. The wrappers are then
 * read back into a map keyed by bean identifier and passed to initStaticSupplierBeans.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class SyntheticBeansProcessor$initStatic1190120725 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");

        Object[] objectArray = $quarkus$createArray();
        deploy_0(context, objectArray);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        io.quarkus.arc.runtime.ArcRecorder recorder0 = new io.quarkus.arc.runtime.ArcRecorder();
        context.putValue("proxykey115", recorder0.createFunction(((java.util.function.Supplier) context.getValue("proxykey91"))));
        context.putValue("proxykey117", recorder0.createFunction(((java.util.function.Supplier) context.getValue("proxykey101"))));
        
        // Both entries are read from the keys written just above, so those two puts must stay
        // before these reads.
        java.util.Map results =  new java.util.HashMap();
        java.lang.Object object1 = context.getValue("proxykey117");
        results.put("io_quarkus_smallrye_reactivemessaging_runtime_SmallRyeReactiveMessagingRecorder$SmallRyeReactiveMessagingContext_ac07ee5d53d73a59c7849da9217b94a451a5522c", object1);
        java.lang.Object object2 = context.getValue("proxykey115");
        results.put("io_quarkus_jackson_runtime_JacksonSupport_56c398dc3fd5ab91aef6017dac718758e82b45da", object2);
        // Left empty because no bean here declares extra dependency objects, but the recorder call
        // still takes the map.
        java.util.Map objectDependencies =  new java.util.HashMap();
        recorder0.initStaticSupplierBeans(results,objectDependencies);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
