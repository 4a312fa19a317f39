/*
 * Calls StatusTask.startReportingStatus with the body of the Vert.x event bus message given as the
 * first argument. The constructor looks up the StatusTask bean and keeps it as a supplier. Each
 * invoke asks that supplier for a reference, which StatusTask_Bean answers with its shared client
 * proxy, so the call reaches the application-scoped instance. get() keeps one shared invoker in a
 * static AtomicReference.
 */
package com.melrinia.transporter.cdcwriter.task;

import io.quarkus.arc.InjectableReferenceProvider;

/**
 * Invoker for {@link StatusTask#startReportingStatus(String)} that passes the body of the
 * event bus message given as the first argument. A single shared instance is created lazily.
 */
public class StatusTask_startReportingStatus_Invoker_Drjvc3nnOrhlny0z_CTncLNXBo4
        implements jakarta.enterprise.invoke.Invoker {

    private final java.util.function.Supplier instance;

    public StatusTask_startReportingStatus_Invoker_Drjvc3nnOrhlny0z_CTncLNXBo4() {
        this.instance = (java.util.function.Supplier) io.quarkus.arc.Arc.requireContainer()
                .bean("cbhH2pzZ6E-hwk-QJdn4F4MS0kw");
    }

    @Override
    public Object invoke(Object instance, Object[] args) {
        // Each call gets a fresh creational context, and the finally block releases it even if
        // startReportingStatus throws.
        jakarta.enterprise.context.spi.CreationalContext creationalContext = new io.quarkus.arc.impl.CreationalContextImpl<>(
                null);
        InjectableReferenceProvider ipProvider_0_ = (InjectableReferenceProvider) this.instance
                .get();
        Object injectableInstance_0 = ipProvider_0_
                .get(io.quarkus.arc.impl.CreationalContextImpl.child(ipProvider_0_, creationalContext));

        Object ret = null;
        // args[0] must be a Message whose body is a String, or the casts throw ClassCastException.
        // The instance parameter is not used; the target always comes from the bean.
        Object arg_0 = ((io.vertx.core.eventbus.Message) args[0]).body();
        Object message_0 = args[0];
        try {
            ((StatusTask) injectableInstance_0).startReportingStatus((String) arg_0);
        } finally {
            creationalContext.release();
        }
        return ret;
    }

    private static final java.util.concurrent.atomic.AtomicReference INSTANCE = new java.util.concurrent.atomic.AtomicReference();

    /**
     * Two threads may each build an invoker, but compareAndSet stores only the first, and both
     * then read that same one back.
     */
    public static jakarta.enterprise.invoke.Invoker get() {
        Object result = INSTANCE.get();
        if (result == null) {
            INSTANCE.compareAndSet(null, new com.melrinia.transporter.cdcwriter.task.StatusTask_startReportingStatus_Invoker_Drjvc3nnOrhlny0z_CTncLNXBo4());
            result = INSTANCE.get();
        }
        return (jakarta.enterprise.invoke.Invoker) result;
    }

}
