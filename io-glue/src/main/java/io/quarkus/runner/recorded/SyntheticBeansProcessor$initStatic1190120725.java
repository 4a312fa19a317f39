/*
 * Wraps the value an earlier task stored under proxykey85, stores the result as proxykey106 and
 * registers it under the JacksonSupport bean identifier. It does this through
 * initStaticSupplierBeans, which is the static-init counterpart of the runtime registration above.
 * proxykey85 must already be in the context.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class SyntheticBeansProcessor$initStatic1190120725 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        deploy_0(context, $quarkus$createArray());
    }
    
    public void deploy_0(StartupContext context, Object[] parameters) {
        ArcRecorder recorder = new ArcRecorder();
        context.putValue("proxykey106", recorder.createFunction((Supplier) context.getValue("proxykey85")));
        Map beanSuppliers = new HashMap();
        Object val0 = context.getValue("proxykey106");
        beanSuppliers.put("io_quarkus_jackson_runtime_JacksonSupport_56c398dc3fd5ab91aef6017dac718758e82b45da", val0);
        // No ready-made instances are registered at this step, so this map stays empty.
        Map beanInstances = new HashMap();
        recorder.initStaticSupplierBeans(beanSuppliers, beanInstances);
    }
    
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

}
