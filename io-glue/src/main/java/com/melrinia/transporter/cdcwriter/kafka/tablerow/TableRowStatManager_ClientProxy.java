/*
 * Stands in for the application-scoped TableRowStatManager. Each overridden method forwards to the
 * contextual instance, which is looked up anew on every call from the bean and context fixed in
 * the constructor. Callers can therefore hold this proxy before any real instance exists. The
 * instance is looked up, and created if missing, only when a forwarded call arrives.
 */
package com.melrinia.transporter.cdcwriter.kafka.tablerow;

public class TableRowStatManager_ClientProxy
        extends
            com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager
        implements
            io.quarkus.arc.ClientProxy {

    private final io.quarkus.arc.InjectableBean<com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager> bean;
    private final io.quarkus.arc.InjectableContext context;

    /**
     * Arc.requireContainer() needs a running container. The bean found under beanId supplies the
     * scope, and get(0) keeps the first context registered for that scope.
     */
    public TableRowStatManager_ClientProxy(String beanId) {
        io.quarkus.arc.ArcContainer container = io.quarkus.arc.Arc.requireContainer();
        this.bean = (io.quarkus.arc.InjectableBean) container.bean(beanId);
        this.context = container.getContexts(bean.getScope()).get(0);
    }

    /**
     * Asks the stored context for this bean's instance on every call and caches nothing in the
     * proxy. getApplicationScopedDelegate is given the bean, so it can have an instance created
     * when none exists yet.
     */
    private com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager arc$delegate() {
        return (com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStatManager) io.quarkus.arc.impl.ClientProxies
                .getApplicationScopedDelegate(context, bean);
    }

    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public io.quarkus.arc.InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public void onShutdown(io.quarkus.runtime.ShutdownEvent ev) {
        // bean is final but still null while the superclass constructor runs, before this
        // constructor assigns it. A call arriving then runs the inherited method on the proxy
        // itself. Afterwards every call is forwarded.
        if (bean == null) {
            super.onShutdown(ev);
        } else {
            arc$delegate().onShutdown(ev);
        }
    }

    @Override
    public void registerMigrationCounter(
            org.openapitools.client.model.ConnectorConfig config) {
        if (bean == null) {
            super.registerMigrationCounter(config);
        } else {
            arc$delegate().registerMigrationCounter(config);
        }
    }

    @Override
    public void resetTableDupStat(String dbName,
            com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowKey tableRowKey) {
        if (bean == null) {
            super.resetTableDupStat(dbName, tableRowKey);
        } else {
            arc$delegate().resetTableDupStat(dbName, tableRowKey);
        }
    }

    @Override
    public void updateTableRowStat(String dbName,
            com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowKey tableRowKey,
            com.melrinia.transporter.cdcwriter.kafka.tablerow.DeltaTracker deltaTracker) {
        if (bean == null) {
            super.updateTableRowStat(dbName, tableRowKey, deltaTracker);
        } else {
            arc$delegate().updateTableRowStat(dbName, tableRowKey, deltaTracker);
        }
    }

    /**
     * The map is whatever the delegate returns; the proxy adds no wrapping or copying.
     */
    @Override
    public java.util.Map<com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowKey, com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowStat> getTableRowStats(
            String dbName) {
        if (bean == null) {
            return super.getTableRowStats(dbName);
        } else {
            return arc$delegate().getTableRowStats(dbName);
        }
    }

    @Override
    public String getCheckpointTopic(String schemaName) {
        if (bean == null) {
            return super.getCheckpointTopic(schemaName);
        } else {
            return arc$delegate().getCheckpointTopic(schemaName);
        }
    }

    /**
     * Forwarded too, so printing the proxy shows the delegate's text rather than the proxy's.
     */
    @Override
    public String toString() {
        if (bean == null) {
            return super.toString();
        } else {
            return arc$delegate().toString();
        }
    }

    @Override
    public com.melrinia.transporter.cdcwriter.kafka.tablerow.TableDupStat getTableDupStat(
            String dbName,
            com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowKey tableRowKey) {
        if (bean == null) {
            return super.getTableDupStat(dbName, tableRowKey);
        } else {
            return arc$delegate().getTableDupStat(dbName, tableRowKey);
        }
    }

    @Override
    public void unregisterMigrationCounter(
            org.openapitools.client.model.ConnectorConfig config) {
        if (bean == null) {
            super.unregisterMigrationCounter(config);
        } else {
            arc$delegate().unregisterMigrationCounter(config);
        }
    }

    /**
     * Both counts pass through unchanged, in the same order, to the looked-up instance.
     */
    @Override
    public void reportTableDupStat(String dbName,
            com.melrinia.transporter.cdcwriter.kafka.tablerow.TableRowKey tableRowKey,
            long waitCount, long dupCount) {
        if (bean == null) {
            super.reportTableDupStat(dbName, tableRowKey, waitCount, dupCount);
        } else {
            arc$delegate().reportTableDupStat(dbName, tableRowKey, waitCount,
                    dupCount);
        }
    }

}
