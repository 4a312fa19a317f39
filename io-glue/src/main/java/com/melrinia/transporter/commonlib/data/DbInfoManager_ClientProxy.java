/*
 * Forwards every DbInfoManager call to the one instance the application context holds, creating it
 * when first needed. These calls cover database info, error text, and per-table row counts, each
 * keyed by database id. Fetching the instance on each call, rather than holding it, keeps all
 * callers on the instance the context currently owns.
 */
package com.melrinia.transporter.commonlib.data;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.List;
import java.util.Map;

import org.openapitools.client.model.DbInfo;

/**
 * The generated client proxy for the {@link com.melrinia.transporter.commonlib.data.DbInfoManager} type.
 */
public class DbInfoManager_ClientProxy extends DbInfoManager implements ClientProxy {

    private final InjectableBean bean;
    private final InjectableContext context;

    public DbInfoManager_ClientProxy(String beanId) {
        ArcContainer container = Arc.requireContainer();
        // requireContainer fails if the ArC container is not running. The bean is found by
        // identifier and the first context for its scope is kept.
        this.bean = (InjectableBean) container.bean(beanId);
        this.context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
    }

    private DbInfoManager arc$delegate() {
        // getApplicationScopedDelegate returns the context's existing instance or has it create
        // one.
        return (DbInfoManager) ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    @Override
    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public void setDbError(String dbId, String error) {
        // bean is null only during the superclass constructor, before this class assigns its
        // fields, so calls made then run the superclass code on the proxy itself.
        if (bean == null) {
            super.setDbError(dbId, error);
            return;
        }
        arc$delegate().setDbError(dbId, error);
    }

    @Override
    public void setDbInfo(String dbId, DbInfo dbInfo) {
        if (bean == null) {
            super.setDbInfo(dbId, dbInfo);
            return;
        }
        arc$delegate().setDbInfo(dbId, dbInfo);
    }

    @Override
    public String toString() {
        if (bean == null) {
            return super.toString();
        }
        return arc$delegate().toString();
    }

    @Override
    public Map<String, Integer> getTableRowCount(String dbId) {
        if (bean == null) {
            // Same early-construction fallback, returning the superclass result directly.
            return super.getTableRowCount(dbId);
        }
        return arc$delegate().getTableRowCount(dbId);
    }

    @Override
    public DbInfo getDbInfo(String dbId) {
        if (bean == null) {
            return super.getDbInfo(dbId);
        }
        return arc$delegate().getDbInfo(dbId);
    }

    @Override
    public List<DbInfo> getDbInfoList() {
        if (bean == null) {
            return super.getDbInfoList();
        }
        return arc$delegate().getDbInfoList();
    }

    @Override
    public void setTableRowCount(String dbId, String table, Integer rowCount) {
        if (bean == null) {
            super.setTableRowCount(dbId, table, rowCount);
            // Returning here keeps the call from reaching the delegate as well.
            return;
        }
        arc$delegate().setTableRowCount(dbId, table, rowCount);
    }
}
