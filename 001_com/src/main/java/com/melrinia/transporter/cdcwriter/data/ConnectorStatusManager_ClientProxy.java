/*
 * Stands in for the application-scoped ConnectorStatusManager by subclassing it and forwarding
 * each status call to the instance the application context currently holds. The constructor looks
 * up the bean and its context once, by identifier. Each forwarded call then asks ClientProxies for
 * the scoped delegate. When bean is null, calls run the superclass's own code on this object
 * instead.
 */
package com.melrinia.transporter.cdcwriter.data;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.List;

import org.openapitools.client.model.ConnectorStatus;

@SuppressWarnings({
        "deprecation",
        "rawtypes"
})
public class ConnectorStatusManager_ClientProxy extends ConnectorStatusManager implements ClientProxy {

    private final InjectableBean bean;
    private final InjectableContext context;

    public ConnectorStatusManager_ClientProxy(String identifier) {
        ArcContainer c = Arc.container();
        InjectableBean bean = c.bean(identifier);
        this.bean = bean;
        // Takes the first context registered for the bean's scope, so this assumes at least one
        // such context exists.
        this.context = (InjectableContext) c.getContexts(bean.getScope()).get(0);
    }

    private ConnectorStatusManager arc_delegate() {
        InjectableBean bean = this.bean;
        // Resolved again on every call rather than cached, so each forwarded method reaches the
        // context's current instance.
        return (ConnectorStatusManager) ClientProxies.getApplicationScopedDelegate(context, bean);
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
    public List<ConnectorStatus> getConnectorStatusList() {
        // bean is null only before the constructor assigns it. An example is a superclass
        // constructor calling an overridden method, which then falls through to super.
        if (bean != null) {
            return arc_delegate().getConnectorStatusList();
        }
        return super.getConnectorStatusList();
    }

    @Override
    public String toString() {
        if (bean != null) {
            return arc_delegate().toString();
        }
        return super.toString();
    }

    @Override
    public ConnectorStatus getConnectorStatus(String name) {
        if (bean != null) {
            // The name is passed through as given; how a null or unknown name is handled is left
            // to the delegate.
            return arc_delegate().getConnectorStatus(name);
        }
        return super.getConnectorStatus(name);
    }

    @Override
    public void removeConnectorStatus(String name) {
        if (bean != null) {
            arc_delegate().removeConnectorStatus(name);
        } else {
            super.removeConnectorStatus(name);
        }
    }

    @Override
    public void setConnectorStatus(String name, String status, ConnectorStatus.CodeEnum code, String message) {
        if (bean != null) {
            // All four arguments are forwarded unchanged, so any state change happens on the
            // context's instance, not on this proxy.
            arc_delegate().setConnectorStatus(name, status, code, message);
        } else {
            super.setConnectorStatus(name, status, code, message);
        }
    }
}
