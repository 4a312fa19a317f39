/*
 * Builds the runtime executor. It reads the ThreadPoolConfig mapping under the quarkus.thread-pool
 * prefix, gives it to an ExecutorRecorder, and stores the result of setupRunTime under proxykey67,
 * which the runtime synthetic-bean task later reads.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ThreadPoolSetup$createExecutor2117483448 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");

        Object[] objectArray = $quarkus$createArray();
        deploy_0(context, objectArray);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        // The Config returned by ConfigProvider is cast to SmallRyeConfig to reach
        // getConfigMapping; any other Config implementation would raise ClassCastException.
        java.lang.Object mpConfig = ((io.smallrye.config.SmallRyeConfig) (java.lang.Object) org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.runtime.ThreadPoolConfig.class, "quarkus.thread-pool");

        io.quarkus.runtime.ExecutorRecorder recorder0 = new io.quarkus.runtime.ExecutorRecorder((io.quarkus.runtime.ThreadPoolConfig) mpConfig);
        io.quarkus.runtime.ShutdownContext shutdownContext = (io.quarkus.runtime.ShutdownContext)context.getValue("io.quarkus.runtime.ShutdownContext");
        // The launch mode is fixed here; valueOf throws if the name matches no constant.
        io.quarkus.runtime.LaunchMode launchMode = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
        // The thread factory and context handler must already be in the context under these keys,
        // put there by earlier tasks.
        java.util.concurrent.ThreadFactory threadFactory = (java.util.concurrent.ThreadFactory)context.getValue("proxykey34");
        org.jboss.threads.ContextHandler contextHandler = (org.jboss.threads.ContextHandler)context.getValue("proxykey40");
        /* result proxy id */ context.putValue("proxykey67", recorder0.setupRunTime(shutdownContext, launchMode, threadFactory, contextHandler));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
