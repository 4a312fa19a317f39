/*
 * Registers four event-bus consumers and then starts Vert.x. deploy names the step and calls
 * deploy_0, which creates four invokers, stores each in the StartupContext under its own key and
 * reads it back to pair it with a ConsumeEvent literal that names an address. The list goes to
 * VertxEventBusConsumerRecorder.configureVertx with the Vert.x supplier and ShutdownContext that
 * earlier steps must already have stored. The object returned by forceStart is published under
 * "proxykey107".
 */
package io.quarkus.runner.recorded;

import com.melrinia.transporter.cdcwriter.task.DbInfoTask_onRegisterSuccess_LazyInvoker_V7HTH3OF0bgk3MDAB615mCVvSDk;
import com.melrinia.transporter.cdcwriter.task.MetricsTask_scheduleMetricsEmit_LazyInvoker_tJVZtCSGcGT5CfOoDzFX69daek4;
import com.melrinia.transporter.cdcwriter.task.StatusTask_startReportingStatus_LazyInvoker_C68pcoUuLG6L39cfI06WC_VHN6U;
import com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask_onRegisterSuccess_LazyInvoker_ti5mkBXNi_334Df6ExqYdRvCDwc;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.ConsumeEvent;
import io.quarkus.vertx.ConsumeEvent_Proxy_AnnotationLiteral;
import io.quarkus.vertx.runtime.EventConsumerInfo;
import io.quarkus.vertx.runtime.VertxEventBusConsumerRecorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class VertxProcessor$build1689596782 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxProcessor.build");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] array) {
        try {
            VertxEventBusConsumerRecorder recorder = new VertxEventBusConsumerRecorder();
            ConfigTask_onRegisterSuccess_LazyInvoker_ti5mkBXNi_334Df6ExqYdRvCDwc configInvoker = new ConfigTask_onRegisterSuccess_LazyInvoker_ti5mkBXNi_334Df6ExqYdRvCDwc();
            // Each invoker is wrapped in a RuntimeValue under a distinct key, so this method and
            // any later step can fetch it by that key.
            startupContext.putValue("proxykey103", new RuntimeValue(configInvoker));
            MetricsTask_scheduleMetricsEmit_LazyInvoker_tJVZtCSGcGT5CfOoDzFX69daek4 metricsInvoker = new MetricsTask_scheduleMetricsEmit_LazyInvoker_tJVZtCSGcGT5CfOoDzFX69daek4();
            startupContext.putValue("proxykey104", new RuntimeValue(metricsInvoker));
            DbInfoTask_onRegisterSuccess_LazyInvoker_V7HTH3OF0bgk3MDAB615mCVvSDk dbInfoInvoker = new DbInfoTask_onRegisterSuccess_LazyInvoker_V7HTH3OF0bgk3MDAB615mCVvSDk();
            startupContext.putValue("proxykey105", new RuntimeValue(dbInfoInvoker));
            StatusTask_startReportingStatus_LazyInvoker_C68pcoUuLG6L39cfI06WC_VHN6U statusInvoker = new StatusTask_startReportingStatus_LazyInvoker_C68pcoUuLG6L39cfI06WC_VHN6U();
            startupContext.putValue("proxykey106", new RuntimeValue(statusInvoker));
            // Capacity 4 matches the four consumers added below, in the order they are added.
            List consumers = new ArrayList(4);
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // Passing false loads the codec class through the context class loader without running
            // its static initializers, and each consumer repeats the same lookup.
            Class codec1 = Class.forName("io.quarkus.vertx.LocalEventBusCodec", false, classLoader);
            // The address "dbInfoSuccess" is paired with the invoker stored under "proxykey103",
            // not with the one whose class name mentions DbInfo.
            ConsumeEvent event1 = new ConsumeEvent_Proxy_AnnotationLiteral(false, codec1, true, false, "dbInfoSuccess");
            Object invoker1 = startupContext.getValue("proxykey103");
            EventConsumerInfo info1 = new EventConsumerInfo(event1, false, false, false, ((RuntimeValue)invoker1));
            consumers.add(info1);
            Class codec2 = Class.forName("io.quarkus.vertx.LocalEventBusCodec", false, classLoader);
            ConsumeEvent event2 = new ConsumeEvent_Proxy_AnnotationLiteral(false, codec2, true, false, "discoveryInitialized");
            Object invoker2 = startupContext.getValue("proxykey104");
            EventConsumerInfo info2 = new EventConsumerInfo(event2, false, false, false, ((RuntimeValue)invoker2));
            consumers.add(info2);
            Class codec3 = Class.forName("io.quarkus.vertx.LocalEventBusCodec", false, classLoader);
            ConsumeEvent event3 = new ConsumeEvent_Proxy_AnnotationLiteral(false, codec3, true, false, "registerSuccess");
            Object invoker3 = startupContext.getValue("proxykey105");
            EventConsumerInfo info3 = new EventConsumerInfo(event3, false, false, false, ((RuntimeValue)invoker3));
            consumers.add(info3);
            Class codec4 = Class.forName("io.quarkus.vertx.LocalEventBusCodec", false, classLoader);
            // This is a second entry for "discoveryInitialized", now with the "proxykey106"
            // invoker, so that address appears twice in the list given to the recorder.
            ConsumeEvent event4 = new ConsumeEvent_Proxy_AnnotationLiteral(false, codec4, true, false, "discoveryInitialized");
            Object invoker4 = startupContext.getValue("proxykey106");
            EventConsumerInfo info4 = new EventConsumerInfo(event4, false, false, false, ((RuntimeValue)invoker4));
            consumers.add(info4);
            // No customizers and no per-address configs are supplied; both collections stay empty.
            HashMap customizers = new HashMap();
            ArrayList addressConfigs = new ArrayList();
            // A prior step must have stored the Vert.x supplier under "proxykey70".
            Object vertxSupplier = startupContext.getValue("proxykey70");
            // The launch mode is fixed to NORMAL, whatever mode the application actually runs in.
            LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
            Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
            recorder.configureVertx(((Supplier)vertxSupplier), ((List)consumers), ((LaunchMode)launchMode), ((ShutdownContext)shutdownContext), ((Map)customizers), ((List)addressConfigs));
            // Vert.x is started only after configureVertx has the consumer list, reusing the same
            // "proxykey70" supplier.
            Object vertx = recorder.forceStart((Supplier)startupContext.getValue("proxykey70"));
            startupContext.putValue("proxykey107", vertx);
        } catch(
        Throwable t) {
            // rethrow$ itself throws, so this outer throw is never reached; it only lets the catch
            // block end in a throw.
            throw rethrow$(t);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    /**
     * T is erased, so the cast is unchecked at runtime and the original throwable propagates as
     * is, letting checked exceptions escape without wrapping or a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
