/*
 * Forwards each RegisterTask call, register, onStart and toString alike, to the single
 * application-scoped instance. The constructor resolves the bean by identifier and keeps the first
 * context registered for its scope. Every forwarded call then fetches the instance again through
 * delegate(). The bean == null branches send calls to the inherited code; bean is still null when
 * the superclass constructor runs, because final fields are assigned only after it returns.
 */
package com.melrinia.transporter.cdcwriter.task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.quarkus.runtime.StartupEvent;

/**
 * Client proxy for {@link RegisterTask}. Each call is forwarded to the application-scoped
 * contextual instance, obtained through the bean and its context. While the bean is not yet
 * set, calls go to the superclass implementation.
 */
public class RegisterTask_ClientProxy extends com.melrinia.transporter.cdcwriter.task.RegisterTask implements ClientProxy {

    private final InjectableBean bean;

    private final InjectableContext context;

    public RegisterTask_ClientProxy(String beanId) {
        ArcContainer container = Arc.requireContainer();
        InjectableBean foundBean = container.bean(beanId);
        this.bean = foundBean;
        // Takes index 0 of the scope's context list, and the cast needs that entry to be an
        // InjectableContext; if the lookup above yields null, bean.getScope() throws
        // NullPointerException here.
        this.context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
    }

    private RegisterTask delegate() {
        // The proxy caches no instance, so each call uses whichever instance the context holds at
        // that moment.
        return (RegisterTask) ClientProxies.getApplicationScopedDelegate(context, bean);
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
    public void register() {
        if (bean == null) {
            super.register();
        } else {
            delegate().register();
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
    public void onStart(StartupEvent event) {
        if (bean == null) {
            super.onStart(event);
        } else {
            delegate().onStart(event);
        }
    }
}
