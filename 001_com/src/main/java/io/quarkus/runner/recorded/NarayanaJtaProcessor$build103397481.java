/*
 * Sets up the Narayana JTA transaction manager at startup. deploy_0 builds a NarayanaJtaRecorder
 * and fetches the typed transaction-manager configuration mapping. It reads the shutdown context
 * stored in the startup context, then calls the recorder's steps one after another. The recorder
 * receives shutdown handling, default properties, the status-manager switch, node name, default
 * timeout and the full configuration in exactly the order written here. Changing that order
 * changes the sequence the recorder sees.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class NarayanaJtaProcessor$build103397481 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("NarayanaJtaProcessor.build");

        Object[] args$ = $quarkus$createArray();

        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args$) {
        io.quarkus.narayana.jta.runtime.NarayanaJtaRecorder narayanaJtaRecorder = new io.quarkus.narayana.jta.runtime.NarayanaJtaRecorder();
        Object config = org.eclipse.microprofile.config.ConfigProvider.getConfig();
        // The configuration properties under the "quarkus.transaction-manager" prefix are mapped
        // onto the TransactionManagerConfiguration interface. The same object is passed to four of
        // the recorder calls below.
        Object transactionManagerConfig = ((io.smallrye.config.SmallRyeConfig)config).getConfigMapping(io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration.class,"quarkus.transaction-manager");
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        narayanaJtaRecorder.handleShutdown((io.quarkus.runtime.ShutdownContext) shutdownContext,(io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration) transactionManagerConfig );
        // A fresh, empty Properties object is handed to setDefaultProperties. Nothing in this
        // method reads it afterwards.
        java.util.Properties properties = new java.util.Properties();
        narayanaJtaRecorder.setDefaultProperties(properties);
        narayanaJtaRecorder.disableTransactionStatusManager();
        narayanaJtaRecorder.setNodeName((io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration) transactionManagerConfig );
        narayanaJtaRecorder.setDefaultTimeout((io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration) transactionManagerConfig );
        // The whole mapping is passed once more after the node name and timeout have each been
        // applied from it separately.
        narayanaJtaRecorder.setConfig((io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration) transactionManagerConfig );
    }

    public Object[] $quarkus$createArray() {

        return new Object[0];
    }
}
