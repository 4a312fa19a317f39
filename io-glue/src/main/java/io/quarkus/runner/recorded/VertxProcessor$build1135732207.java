/*
 * Registers four event-bus consumers with Vert.x, then starts Vert.x and stores what forceStart
 * returns in the startup context. deploy names the build step and passes an empty array to
 * deploy_0. deploy_0 builds one lazy invoker per consumer, stores each in the context under a
 * "glue.proxykey" key, then reads it back to pair it with its ConsumeEvent literal in an
 * EventConsumerInfo. The list goes to configureVertx. The key for forceStart's result is not
 * fixed: writerForceStartKey computes it at run time. Any throwable is rethrown unwrapped.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxProcessor$build1135732207 implements StartupTask {
    public VertxProcessor$build1135732207() {
    }

    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("VertxProcessor.build");
        // The array is always empty, and deploy_0 never reads it.
        final Object[] args = $quarkus$createArray();
        deploy_0(context, args);
    }

    @SuppressWarnings("unchecked")
    public void deploy_0(final StartupContext context,final Object[] args) {
        try {
            final io.quarkus.vertx.runtime.VertxEventBusConsumerRecorder recorder = new io.quarkus.vertx.runtime.VertxEventBusConsumerRecorder();
            // Each invoker is put under its own key (94 to 97) and fetched back by that same key
            // below. Renaming a key here means renaming it where the EventConsumerInfo is built,
            // too.
            final com.melrinia.transporter.cdcwriter.task.MetricsTask_scheduleMetricsEmit_LazyInvoker_cLuBNUn8rPoskmRSt_zqJKHF1cs metricsInvoker = new com.melrinia.transporter.cdcwriter.task.MetricsTask_scheduleMetricsEmit_LazyInvoker_cLuBNUn8rPoskmRSt_zqJKHF1cs();
            context.putValue("glue.proxykey94", new io.quarkus.runtime.RuntimeValue(metricsInvoker));
            final com.melrinia.transporter.cdcwriter.task.DbInfoTask_onRegisterSuccess_LazyInvoker_CHr_yqGf0gMsVAW2rBiSusewNRE dbInfoInvoker = new com.melrinia.transporter.cdcwriter.task.DbInfoTask_onRegisterSuccess_LazyInvoker_CHr_yqGf0gMsVAW2rBiSusewNRE();
            context.putValue("glue.proxykey95", new io.quarkus.runtime.RuntimeValue(dbInfoInvoker));
            final com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask_onRegisterSuccess_LazyInvoker_DV8kwZEQoaWEehcEj_CpVYKUaAg configInvoker = new com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask_onRegisterSuccess_LazyInvoker_DV8kwZEQoaWEehcEj_CpVYKUaAg();
            context.putValue("glue.proxykey96", new io.quarkus.runtime.RuntimeValue(configInvoker));
            final com.melrinia.transporter.cdcwriter.task.StatusTask_startReportingStatus_LazyInvoker_Drjvc3nnOrhlny0z_CTncLNXBo4 statusInvoker = new com.melrinia.transporter.cdcwriter.task.StatusTask_startReportingStatus_LazyInvoker_Drjvc3nnOrhlny0z_CTncLNXBo4();
            context.putValue("glue.proxykey97", new io.quarkus.runtime.RuntimeValue(statusInvoker));
            // The capacity of 4 matches the four consumers added below.
            final java.util.List<io.quarkus.vertx.runtime.EventConsumerInfo> eventConsumerInfoList = new java.util.ArrayList<>(4);
            // The loader is captured once and reused by each Class.forName call. Passing false to
            // forName loads LocalEventBusCodec without running its static initialiser.
            final java.lang.ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            // The last argument is the event-bus address. This consumer and the status consumer
            // both use "discoveryInitialized"; the other two use "registerSuccess" and
            // "dbInfoSuccess".
            final io.quarkus.vertx.ConsumeEvent_Proxy_AnnotationLiteral metricsConsumeEvent = new io.quarkus.vertx.ConsumeEvent_Proxy_AnnotationLiteral(false, (java.lang.Class<? extends io.vertx.core.eventbus.MessageCodec>)java.lang.Class.forName("io.quarkus.vertx.LocalEventBusCodec", false, contextClassLoader), true, false, "discoveryInitialized") ;
            final io.quarkus.vertx.runtime.EventConsumerInfo metricsConsumerInfo = new io.quarkus.vertx.runtime.EventConsumerInfo(metricsConsumeEvent, false, false, false, (io.quarkus.runtime.RuntimeValue)context.getValue("glue.proxykey94") );
            eventConsumerInfoList.add(metricsConsumerInfo);
            final io.quarkus.vertx.ConsumeEvent_Proxy_AnnotationLiteral dbInfoConsumeEvent = new io.quarkus.vertx.ConsumeEvent_Proxy_AnnotationLiteral(false, (java.lang.Class<? extends io.vertx.core.eventbus.MessageCodec>)java.lang.Class.forName("io.quarkus.vertx.LocalEventBusCodec", false, contextClassLoader), true, false, "registerSuccess") ;
            final io.quarkus.vertx.runtime.EventConsumerInfo dbInfoConsumerInfo = new io.quarkus.vertx.runtime.EventConsumerInfo(dbInfoConsumeEvent, false, false, false, (io.quarkus.runtime.RuntimeValue)context.getValue("glue.proxykey95") );
            eventConsumerInfoList.add(dbInfoConsumerInfo);
            final io.quarkus.vertx.ConsumeEvent_Proxy_AnnotationLiteral configConsumeEvent = new io.quarkus.vertx.ConsumeEvent_Proxy_AnnotationLiteral(false, (java.lang.Class<? extends io.vertx.core.eventbus.MessageCodec>)java.lang.Class.forName("io.quarkus.vertx.LocalEventBusCodec", false, contextClassLoader), true, false, "dbInfoSuccess") ;
            final io.quarkus.vertx.runtime.EventConsumerInfo configConsumerInfo = new io.quarkus.vertx.runtime.EventConsumerInfo(configConsumeEvent, false, false, false, (io.quarkus.runtime.RuntimeValue)context.getValue("glue.proxykey96") );
            eventConsumerInfoList.add(configConsumerInfo);
            final io.quarkus.vertx.ConsumeEvent_Proxy_AnnotationLiteral statusConsumeEvent = new io.quarkus.vertx.ConsumeEvent_Proxy_AnnotationLiteral(false, (java.lang.Class<? extends io.vertx.core.eventbus.MessageCodec>)java.lang.Class.forName("io.quarkus.vertx.LocalEventBusCodec", false, contextClassLoader), true, false, "discoveryInitialized") ;
            final io.quarkus.vertx.runtime.EventConsumerInfo statusConsumerInfo = new io.quarkus.vertx.runtime.EventConsumerInfo(statusConsumeEvent, false, false, false, (io.quarkus.runtime.RuntimeValue)context.getValue("glue.proxykey97") );
            eventConsumerInfoList.add(statusConsumerInfo);
            // The map and the codec list are handed over empty; only eventConsumerInfoList carries
            // consumers.
            final java.util.Map<java.lang.String, java.util.List<io.quarkus.vertx.runtime.EventConsumerInfo>> eventConsumers = new java.util.HashMap<>();
            final java.util.List<java.lang.Class<? extends io.vertx.core.eventbus.MessageCodec>> messageCodecs = new java.util.ArrayList<>();
            // The launch mode is fixed to NORMAL. The shutdown context is looked up under its
            // class name as the key.
            recorder.configureVertx(io.quarkus.vertx.core.runtime.VertxCoreRecorder.getVertx(), (java.util.List<io.quarkus.vertx.runtime.EventConsumerInfo>)eventConsumerInfoList, (io.quarkus.runtime.LaunchMode)io.quarkus.runtime.LaunchMode.valueOf("NORMAL"), (io.quarkus.runtime.ShutdownContext)context.getValue("io.quarkus.runtime.ShutdownContext"), (java.util.Map)eventConsumers, (java.util.List)messageCodecs);
            // Java evaluates arguments left to right, so writerForceStartKey runs before
            // forceStart. If reading the class file fails, the IOException leaves before Vert.x is
            // force-started and reaches rethrow through the catch below.
            context.putValue(writerForceStartKey(), recorder.forceStart(io.quarkus.vertx.core.runtime.VertxCoreRecorder.getVertx()));
        }
        catch (java.lang.Throwable t){
            // Checked exceptions such as ClassNotFoundException from forName and IOException from
            // writerForceStartKey leave here unwrapped, although deploy_0 declares none.
            throw rethrow(t);
        }
    }
    
    public Object[] $quarkus$createArray() {
        // A new empty array is returned on each call.
        return new Object[]{};
    }
    
    // The writer build's steps read the started Vert.x under the key that its own VertxProcessor$build, shadowed by this
    // class, puts it under: the highest proxykey that class file names
    private static String writerForceStartKey() throws java.io.IOException {
        // getResources lists every resource at this class's own .class path, in the order the
        // loader returns them, and the last one is read. If none is found, size() - 1 is -1 and
        // get throws IndexOutOfBoundsException.
        java.util.List<java.net.URL> copies = java.util.Collections.list(Thread.currentThread().getContextClassLoader()
                .getResources("io/quarkus/runner/recorded/VertxProcessor$build1135732207.class"));
        try (java.io.InputStream in = copies.get(copies.size() - 1).openStream()) {
            // ISO-8859-1 maps each byte to exactly one char, so the ASCII text "proxykey" followed
            // by digits survives intact whatever the surrounding bytes are.
            java.util.regex.Matcher key = java.util.regex.Pattern.compile("proxykey(\\d+)")
                    .matcher(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.ISO_8859_1));
            // If nothing matches, max stays 0 and the key returned is "proxykey0".
            int max = 0;
            while (key.find()) {
                // The comparison is numeric: with matches "proxykey7" and "proxykey22" the result
                // is "proxykey22", where a string comparison would pick 7. A digit run too long
                // for an int makes parseInt throw NumberFormatException.
                max = Math.max(max, Integer.parseInt(key.group(1)));
            }
            return "proxykey" + max;
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // At each call site T is inferred as RuntimeException, so the compiler asks for no throws
        // clause. The cast is erased, so the throwable is thrown unchanged. The RuntimeException
        // return type is never produced; it only lets callers write "throw rethrow(t)".
        throw (T)t;
    }
}
