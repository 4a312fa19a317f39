/*
 * Subclasses DbInfoManager and forwards each database-info call to the instance the application
 * context holds for that bean. The constructor looks up the bean and its context once, by
 * identifier. Every call then fetches the delegate through ClientProxies. When bean is still null,
 * calls run the superclass code on this object.
 */
package com.melrinia.transporter.cdcwriter.data;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.List;

import org.openapitools.client.model.DbInfo;

@SuppressWarnings({
        "deprecation",
        "rawtypes"
})
public class DbInfoManager_ClientProxy extends DbInfoManager implements ClientProxy {

    private final InjectableBean bean;
    private final InjectableContext context;

    public DbInfoManager_ClientProxy(String identifier) {
        ArcContainer c = Arc.container();
        InjectableBean bean = c.bean(identifier);
        this.bean = bean;
        // Takes the first context for the bean's scope and assumes at least one is registered.
        this.context = (InjectableContext) c.getContexts(bean.getScope()).get(0);
    }

    private DbInfoManager arc_delegate() {
        InjectableBean bean = this.bean;
        // Fetched on each call rather than stored, so calls always hit the context's current
        // instance.
        return (DbInfoManager) ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    @Override
    public Object arc_contextualInstance() {
        return arc_delegate();
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public void setDbError(String name, String error) {
        // bean is null only before this constructor sets it, for example in an overridden call
        // from the superclass constructor.
        if (bean != null) {
            arc_delegate().setDbError(name, error);
        } else {
            super.setDbError(name, error);
        }
    }

    @Override
    public String toString() {
        if (bean != null) {
            return arc_delegate().toString();
        }
        return super.toString();
    }

    @Override
    public void setDbInfo(String name, DbInfo info) {
        if (bean != null) {
            // The name and info object are passed through unchanged, so the state is stored on the
            // delegate, not on this proxy.
            arc_delegate().setDbInfo(name, info);
        } else {
            super.setDbInfo(name, info);
        }
    }

    @Override
    public List<DbInfo> getDbInfoList() {
        if (bean != null) {
            // The list returned comes from the delegate as-is; no copy is made at this layer.
            return arc_delegate().getDbInfoList();
        }
        return super.getDbInfoList();
    }

    @Override
    public DbInfo getDbInfo(String name) {
        if (bean != null) {
            return arc_delegate().getDbInfo(name);
        }
        return super.getDbInfo(name);
    }
}
