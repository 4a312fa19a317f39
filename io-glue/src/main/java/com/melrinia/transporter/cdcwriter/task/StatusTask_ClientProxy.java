/*
 * Forwards each StatusTask call, startReportingStatus, onStop and toString, to the single
 * application-scoped instance. The constructor finds the bean by identifier and keeps the first
 * context of its scope. delegate() asks that context for the instance on every call rather than
 * holding one. While bean is still null, which is the case during the superclass constructor,
 * calls fall back to the inherited code.
 */
package com.melrinia.transporter.cdcwriter.task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.quarkus.runtime.ShutdownEvent;

/**
 * Client proxy for {@link StatusTask}. Each call is forwarded to the application-scoped
 * contextual instance, obtained through the bean and its context. While the bean is not yet
 * set, calls go to the superclass implementation.
 */
public class StatusTask_ClientProxy extends com.melrinia.transporter.cdcwriter.task.StatusTask implements ClientProxy {

    private final InjectableBean bean;

    private final InjectableContext context;

    public StatusTask_ClientProxy(String beanId) {
        ArcContainer container = Arc.requireContainer();
        InjectableBean foundBean = container.bean(beanId);
        this.bean = foundBean;
        // The cast of get(0) needs the scope to have at least one context, and that context must
        // be an InjectableContext.
        this.context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
    }

    private StatusTask delegate() {
        return (StatusTask) ClientProxies.getApplicationScopedDelegate(context, bean);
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
    public void startReportingStatus(String value) {
        if (bean == null) {
            super.startReportingStatus(value);
        } else {
            delegate().startReportingStatus(value);
        }
    }

    @Override
    public String toString() {
        if (bean == null) {
            return super.toString();
        }
        return delegate().toString();
    }

    @Override
    public void onStop(ShutdownEvent event) {
        if (bean == null) {
            super.onStop(event);
        } else {
            delegate().onStop(event);
        }
    }
}
