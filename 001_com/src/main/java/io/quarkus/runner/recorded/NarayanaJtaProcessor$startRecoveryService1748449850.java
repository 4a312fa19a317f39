/*
 * Starts the Narayana transaction recovery service. It passes the transaction-manager
 * configuration mapping along with a map and a set, both describing the datasources. Both
 * collections contain only the single name "<default>", and that name is used as a map key and as
 * a set member alike.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class NarayanaJtaProcessor$startRecoveryService1748449850 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("NarayanaJtaProcessor.startRecoveryService");

        Object[] args$ = $quarkus$createArray();

        deploy_0(context, args$);
    }

    public void deploy_0(StartupContext context, Object[] args$) {
        io.quarkus.narayana.jta.runtime.NarayanaJtaRecorder narayanaJtaRecorder = new io.quarkus.narayana.jta.runtime.NarayanaJtaRecorder();
        Object config = org.eclipse.microprofile.config.ConfigProvider.getConfig();
        Object transactionManagerConfig = ((io.smallrye.config.SmallRyeConfig)config).getConfigMapping(io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration.class,"quarkus.transaction-manager");
        // The map pairs each datasource name with a configuration property name. Here "<default>"
        // maps to "quarkus.datasource.jdbc.transactions", one entry in total.
        java.util.HashMap dataSourceTransactions = new java.util.HashMap();
        java.util.Map dataSourceTransactionsMap = (java.util.Map)dataSourceTransactions;
        dataSourceTransactionsMap.put("<default>","quarkus.datasource.jdbc.transactions");
        // The set holds the same single name as the map key. A second datasource would need an
        // entry in both collections.
        java.util.HashSet dataSourceNames = new java.util.HashSet();
        java.util.Collection dataSourceNamesCollection = (java.util.Collection)dataSourceNames;
        dataSourceNamesCollection.add("<default>");
        // The raw Map and Set types carry no generic checks, so the recorder sees plain String
        // entries.
        narayanaJtaRecorder.startRecoveryService((io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration) transactionManagerConfig,(java.util.Map) dataSourceTransactions,(java.util.Set) dataSourceNames );
    }

    public Object[] $quarkus$createArray() {

        return new Object[0];
    }
}
