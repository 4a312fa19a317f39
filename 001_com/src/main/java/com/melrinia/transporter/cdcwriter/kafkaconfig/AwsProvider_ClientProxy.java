package com.melrinia.transporter.cdcwriter.kafkaconfig;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.Map;

/**
 * Stands in for the application-scoped AwsProvider; every method below hands off to the contextual
 * instance, so injected references never need refreshing.
 */
public class AwsProvider_ClientProxy extends AwsProvider implements ClientProxy {

    private final InjectableBean bean;
    private final InjectableContext context;

    public AwsProvider_ClientProxy(String beanId) {
        ArcContainer arc = Arc.container();
        this.bean = arc.bean(beanId);
        // Relies on the bean being registered under beanId; the first context of its scope is used
        // for every lookup.
        this.context = arc.getContexts(bean.getScope()).get(0);
    }

    private AwsProvider delegate() {
        InjectableBean bean = this.bean;
        InjectableContext context = this.context;
        return (AwsProvider) ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    public Object arc_contextualInstance() {
        return delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    public String toString() {
        // bean can be null only during the superclass constructor, before this constructor sets
        // it; super handles the call then.
        if (bean != null) {
            return delegate().toString();
        }
        return super.toString();
    }

    public Map<String, Object> getBasicConfig() {
        if (bean != null) {
            return delegate().getBasicConfig();
        }
        return super.getBasicConfig();
    }

    public Map<String, Object> getDataConfig() {
        if (bean != null) {
            return delegate().getDataConfig();
        }
        return super.getDataConfig();
    }

}
