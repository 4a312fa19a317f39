/*
 * Builds the runtime executor from the "quarkus.thread-pool" configuration mapping.
 * ExecutorRecorder.setupRunTime receives the shutdown context, the NORMAL launch mode, and a
 * thread factory and context handler stored earlier under proxykey39 and proxykey56. The result is
 * stored as proxykey65, which SyntheticBeansProcessor.initRuntime wraps as proxykey112 and
 * registers as the ScheduledExecutorService bean, so this task must run before that one.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.smallrye.config.SmallRyeConfig;

import java.util.concurrent.ThreadFactory;

import org.eclipse.microprofile.config.ConfigProvider;
import org.jboss.threads.ContextHandler;

public class ThreadPoolSetup$createExecutor2117483448 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        deploy_0(context, $quarkus$createArray());
    }
    
    public void deploy_0(StartupContext context, Object[] parameters) {
        // The cast assumes the active configuration is a SmallRyeConfig and throws
        // ClassCastException if it is not.
        SmallRyeConfig config = (SmallRyeConfig)ConfigProvider.getConfig();
        ThreadPoolConfig threadPoolConfig = config.getConfigMapping(ThreadPoolConfig.class, "quarkus.thread-pool");
        RuntimeValue<ThreadPoolConfig> runtimeConfig = new RuntimeValue(threadPoolConfig);
        ExecutorRecorder recorder = new ExecutorRecorder(runtimeConfig);
        ShutdownContext val0 = (ShutdownContext)context.getValue("io.quarkus.runtime.ShutdownContext");
        // The launch mode is fixed by name, and valueOf throws IllegalArgumentException for any
        // name that is not an enum constant.
        LaunchMode val1 = LaunchMode.valueOf("NORMAL");
        // A wrong stored type fails here with ClassCastException, while a null value passes the
        // cast unchanged.
        ThreadFactory val2 = (ThreadFactory)context.getValue("proxykey39");
        ContextHandler val3 = (ContextHandler)context.getValue("proxykey56");
        Object result = recorder.setupRunTime(val0, val1, val2, val3);
        context.putValue("proxykey65", result);
    }
    
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

}
