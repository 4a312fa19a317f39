/*
 * Configures Mutiny's runtime infrastructure during startup. deploy first records this step's name
 * in the startup context, then passes an empty argument array to deploy_0. deploy_0 reads three
 * values that earlier tasks must already have stored in the context, and hands them to a new
 * MutinyInfrastructure.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class MutinyProcessor$runtimeInit866247078 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("MutinyProcessor.runtimeInit");

        Object[] args$ = $quarkus$createArray();

        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args$) {
        io.quarkus.mutiny.runtime.MutinyInfrastructure mutinyInfrastructure = new io.quarkus.mutiny.runtime.MutinyInfrastructure();
        Object executor = context.getValue("proxykey67");
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        Object contextHandler = context.getValue("proxykey40");
        // Each cast is checked only at this call, so a value of the wrong type under any of the
        // three keys throws ClassCastException here. None of the values is checked before the
        // call.
        mutinyInfrastructure.configureMutinyInfrastructure((java.util.concurrent.ScheduledExecutorService) executor,(io.quarkus.runtime.ShutdownContext) shutdownContext,(org.jboss.threads.ContextHandler) contextHandler );
    }

    public Object[] $quarkus$createArray() {

        return new Object[0];
    }
}
