/*
 * Stands in for CredentialRefresherFactory wherever it is injected. It holds the bean and its
 * application context, and forwards each call to the instance that context keeps, creating that
 * instance on first use, so every caller reaches one shared factory.
 */
package com.melrinia.transporter.commonlib.credentialrefresher;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

/**
 * The generated client proxy for the {@link com.melrinia.transporter.commonlib.credentialrefresher.CredentialRefresherFactory} type.
 */
public class CredentialRefresherFactory_ClientProxy extends CredentialRefresherFactory implements ClientProxy {

    private final InjectableBean bean;
    private final InjectableContext context;

    public CredentialRefresherFactory_ClientProxy(String beanId) {
        // requireContainer fails if the ArC container is not running. The first context registered
        // for the bean's scope is the one kept.
        ArcContainer container = Arc.requireContainer();
        this.bean = (InjectableBean) container.bean(beanId);
        this.context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
    }

    private CredentialRefresherFactory arc$delegate() {
        return (CredentialRefresherFactory) ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    @Override
    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public CredentialRefresher getCredentialRefresher(String type) {
        // bean is still null only while the superclass constructor runs, before this constructor
        // assigns it. Calls made then go to the superclass code on the proxy object itself.
        if (bean == null) {
            return super.getCredentialRefresher(type);
        }
        return arc$delegate().getCredentialRefresher(type);
    }

    @Override
    public String toString() {
        if (bean == null) {
            return super.toString();
        }
        return arc$delegate().toString();
    }
}
