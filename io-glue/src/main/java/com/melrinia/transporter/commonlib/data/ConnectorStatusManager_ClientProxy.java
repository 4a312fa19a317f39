/*
 * Forwards every ConnectorStatusManager call to the single instance held in the application
 * context, creating that instance on the first call. These calls read one status or all of them,
 * and set or remove a status by connector id. The bean and context are looked up by identifier
 * once, when the proxy is built.
 */
package com.melrinia.transporter.commonlib.data;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.List;

import org.openapitools.client.model.ConnectorStatus;

/**
 * The generated client proxy for the {@link com.melrinia.transporter.commonlib.data.ConnectorStatusManager} type.
 */
public class ConnectorStatusManager_ClientProxy extends ConnectorStatusManager implements ClientProxy {

    private final InjectableBean bean;
    private final InjectableContext context;

    public ConnectorStatusManager_ClientProxy(String beanId) {
        ArcContainer container = Arc.requireContainer();
        this.bean = (InjectableBean) container.bean(beanId);
        // The first context registered for the bean's scope is kept and reused for every forwarded
        // call.
        this.context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
    }

    private ConnectorStatusManager arc$delegate() {
        // The instance is fetched from the context on each call rather than cached in the proxy,
        // so the proxy always reaches the context's current instance.
        return (ConnectorStatusManager) ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    @Override
    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public ConnectorStatus getConnectorStatus(String connectorId) {
        // bean is null only while the superclass constructor runs; such early calls use the
        // superclass code on this proxy, not the shared instance.
        if (bean == null) {
            return super.getConnectorStatus(connectorId);
        }
        return arc$delegate().getConnectorStatus(connectorId);
    }

    @Override
    public List<ConnectorStatus> getConnectorStatusList() {
        if (bean == null) {
            return super.getConnectorStatusList();
        }
        return arc$delegate().getConnectorStatusList();
    }

    @Override
    public String toString() {
        if (bean == null) {
            return super.toString();
        }
        return arc$delegate().toString();
    }

    @Override
    public void setConnectorStatus(String connectorId, String name, ConnectorStatus.CodeEnum code, String message) {
        if (bean == null) {
            super.setConnectorStatus(connectorId, name, code, message);
            // The early return stops a void call from also reaching the delegate.
            return;
        }
        arc$delegate().setConnectorStatus(connectorId, name, code, message);
    }

    @Override
    public void removeConnectorStatus(String connectorId) {
        if (bean == null) {
            super.removeConnectorStatus(connectorId);
            return;
        }
        arc$delegate().removeConnectorStatus(connectorId);
    }
}
