/*
 * Forwards each PostgresSqlExecuter call to the current application-scoped instance held by the
 * container. This lets one proxy object be injected everywhere while the real executer is created
 * and looked up through the context.
 */
package com.melrinia.transporter.cdcwriter.schema;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.sql.SQLException;
import java.util.List;

import org.openapitools.client.model.DdlObject;

public class PostgresSqlExecuter_ClientProxy extends PostgresSqlExecuter implements ClientProxy {

    private final InjectableBean bean;
    private final InjectableContext context;

    /**
     * Fails if no container is running, and takes the first context registered for the bean's
     * scope.
     */
    public PostgresSqlExecuter_ClientProxy(String beanId) {
        ArcContainer container = Arc.requireContainer();
        InjectableBean<?> bean = container.bean(beanId);
        this.bean = bean;
        this.context = container.getContexts(bean.getScope()).get(0);
    }

    private PostgresSqlExecuter delegate() {
        // The instance is looked up on each call, not stored in the proxy.
        return (PostgresSqlExecuter) ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    @Override
    public Object arc_contextualInstance() {
        return delegate();
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public List<DdlObject> executeStatements(String sqlText, List<DdlObject> ddlList,
        SqlExecuter.DeferMode deferConstraints,
        boolean withinTransaction) throws SQLException {
        // bean is null only while the superclass constructor is still running, so calls made then
        // run the inherited code on the proxy. Any SQLException from the delegate propagates
        // unchanged.
        if (bean != null) {
            return delegate().executeStatements(sqlText, ddlList, deferConstraints, withinTransaction);
        } else {
            return super.executeStatements(sqlText, ddlList, deferConstraints, withinTransaction);
        }}

    @Override
    public String toString() {
        if (bean != null) {
            return delegate().toString();
        } else {
            return super.toString();
        }
    }
}
