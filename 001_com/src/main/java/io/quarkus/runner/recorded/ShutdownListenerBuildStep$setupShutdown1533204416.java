/*
 * Registers the application's shutdown listeners. deploy_0 builds a ShutdownRecorder from the
 * "quarkus.shutdown" configuration mapping. It then collects three listeners into a list: a new
 * ShutdownReadinessListener and two objects read from the startup context. Finally, it passes the
 * list to setListeners with false.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ShutdownListenerBuildStep$setupShutdown1533204416 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");

        Object[] args$ = $quarkus$createArray();

        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args$) {
        Object config = org.eclipse.microprofile.config.ConfigProvider.getConfig();
        Object shutdownConfig = ((io.smallrye.config.SmallRyeConfig)config).getConfigMapping(io.quarkus.runtime.shutdown.ShutdownConfig.class,"quarkus.shutdown");
        io.quarkus.runtime.shutdown.ShutdownRecorder shutdownRecorder = new io.quarkus.runtime.shutdown.ShutdownRecorder((io.quarkus.runtime.shutdown.ShutdownConfig) shutdownConfig);
        // Both the list and the array are sized for exactly three listeners. The list order is
        // slot 0, then 1, then 2, so the readiness listener always comes first.
        java.util.ArrayList listenerList = new java.util.ArrayList(3);
        java.lang.Object listenerArray[] = new Object[3];
        io.quarkus.smallrye.health.runtime.ShutdownReadinessListener shutdownReadinessListener = new io.quarkus.smallrye.health.runtime.ShutdownReadinessListener();
        listenerArray[0] = shutdownReadinessListener;
        // The second and third listeners are whatever earlier tasks stored under these keys. If
        // such a value is null, it still takes its slot in the list.
        Object secondListener = context.getValue("proxykey98");
        listenerArray[1] = secondListener;
        Object thirdListener = context.getValue("proxykey148");
        listenerArray[2] = thirdListener;
        listenerList.addAll(java.util.Arrays.asList(listenerArray));
        java.util.List listeners = (java.util.List)listenerList;
        // The raw List is passed without element checks, together with the flag false.
        shutdownRecorder.setListeners(listeners,false );
    }

    public Object[] $quarkus$createArray() {

        return new Object[0];
    }
}
