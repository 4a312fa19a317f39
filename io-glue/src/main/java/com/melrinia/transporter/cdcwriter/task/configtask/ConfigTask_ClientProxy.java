/*
 * Forwards calls on the application-scoped ConfigTask to the instance the container currently
 * holds for it. The constructor looks up the bean by identifier and keeps the context of that
 * bean's scope. Each method then asks the context for the live instance and calls the same method
 * on it, so the proxy holds no instance of its own.
 */
package com.melrinia.transporter.cdcwriter.task.configtask;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

public class ConfigTask_ClientProxy extends ConfigTask implements ClientProxy {
    private final InjectableBean bean;
    private final InjectableContext context;

    public ConfigTask_ClientProxy(String identifier) {
        ArcContainer container = Arc.requireContainer();
        bean = container.bean(identifier);
        // Only the first context listed for the scope is used, so at least one context must be
        // registered for it.
        context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
    }

    private com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask arc$delegate() {
        // The lookup runs on every call and nothing is cached here, so each call reaches whatever
        // instance the context holds at that moment.
        return (com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask) ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    @Override
    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public void onRegisterSuccess(java.lang.String message) {
        // The bean field is still null while the ConfigTask constructor runs, because subclass
        // fields are set after super() returns; any call made then runs the superclass body on the
        // proxy itself.
        if (bean == null) {
            super.onRegisterSuccess(message);
            return;
        }
        com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask delegate = arc$delegate();
        delegate.onRegisterSuccess(message);
    }

    @Override
    public java.lang.String toString() {
        if (bean == null) {
            return super.toString();
        }
        com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask delegate = arc$delegate();
        return delegate.toString();
    }

    @Override
    public void handleServiceConfig() {
        if (bean == null) {
            super.handleServiceConfig();
            return;
        }
        com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask delegate = arc$delegate();
        delegate.handleServiceConfig();
    }

    @Override
    public void onStop(io.quarkus.runtime.ShutdownEvent event) {
        if (bean == null) {
            super.onStop(event);
            return;
        }
        com.melrinia.transporter.cdcwriter.task.configtask.ConfigTask delegate = arc$delegate();
        delegate.onStop(event);
    }
}
