/*
 * Stands in for the ConfigTask bean wherever it is injected. It subclasses ConfigTask and resolves
 * the bean and its scope's context once, at construction. Each overridden method then fetches the
 * current application-scoped instance from that context and forwards the call to it. While bean is
 * still null, which is the case while the ConfigTask constructor runs and before this subclass
 * assigns its fields, calls fall back to the inherited ConfigTask code.
 */
package com.melrinia.transporter.cdcwriter.task.configtask;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.quarkus.runtime.ShutdownEvent;

/*
 * Client proxy that forwards calls to the application-scoped ConfigTask instance.
 */
public class ConfigTask_ClientProxy extends ConfigTask implements ClientProxy {
    private final InjectableBean bean;
    private final InjectableContext context;

    public ConfigTask_ClientProxy(String beanId) {
        ArcContainer container = Arc.container();
        bean = container.bean(beanId);
        // Takes the first context registered for the bean's scope; every later forwarded call
        // reuses this context instead of looking it up again.
        context = container.getContexts(bean.getScope()).get(0);
    }

    private ConfigTask arc$delegate() {
        // Runs on every forwarded call, so each call reaches the instance the application context
        // holds at that moment rather than one cached in the proxy.
        return (ConfigTask) ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    @Override
    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public void onStop(ShutdownEvent event) {
        if (bean != null) {
            arc$delegate().onStop(event);
        } else {
            super.onStop(event);
        }
    }

    @Override
    public String toString() {
        if (bean != null) {
            return arc$delegate().toString();
        } else {
            return super.toString();
        }
    }

    @Override
    public void onRegisterSuccess(String body) {
        if (bean != null) {
            arc$delegate().onRegisterSuccess(body);
        } else {
            super.onRegisterSuccess(body);
        }
    }

    @Override
    public void handleServiceConfig() {
        if (bean != null) {
            arc$delegate().handleServiceConfig();
        } else {
            super.handleServiceConfig();
        }
    }
}
