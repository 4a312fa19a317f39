package com.melrinia.transporter.cdcwriter.task;

/**
 * Invoker that delegates to the shared
 * {@link com.melrinia.transporter.cdcwriter.task.StatusTask_startReportingStatus_Invoker_Drjvc3nnOrhlny0z_CTncLNXBo4},
 * which is only created on the first call.
 */
public class StatusTask_startReportingStatus_LazyInvoker_Drjvc3nnOrhlny0z_CTncLNXBo4
        implements jakarta.enterprise.invoke.Invoker {

    @Override
    public Object invoke(Object instance, Object[] args) throws Exception {
        // get() is called on every invoke rather than cached here. The instance and args are
        // passed through unchanged.
        return com.melrinia.transporter.cdcwriter.task.StatusTask_startReportingStatus_Invoker_Drjvc3nnOrhlny0z_CTncLNXBo4.get()
                .invoke(instance, args);
    }

}
