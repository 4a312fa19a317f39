/*
 * Forwards every CredentialConfigService call to the instance held by the bean's context, so an
 * injected reference reaches the live instance on each call. The constructor looks up the bean by
 * id and keeps the first context registered for the bean's scope. arc$delegate asks ClientProxies
 * for the application-scoped instance on each call. Every overriding method tests bean: when it is
 * null the inherited code runs on the proxy object itself, otherwise the call goes to the
 * delegate.
 */
package com.melrinia.transporter.commonlib.configparser.tlsconfig;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

public class CredentialConfigService_ClientProxy extends CredentialConfigService implements ClientProxy  {

    private final InjectableBean bean;
    private final InjectableContext context;

    /**
     * Arc.requireContainer throws when no container is running. The constructor calls
     * bean.getScope() right after the lookup, so once construction ends bean is never null; it can
     * only be null while the superclass constructor is still running.
     */
    public CredentialConfigService_ClientProxy(java.lang.String beanId) {
        ArcContainer container = Arc.requireContainer();
        bean = container.bean(beanId);
        // Takes index 0 of the contexts list, so at least one context must be registered for the
        // bean's scope.
        context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
    }

    /**
     * Resolves the instance on every call instead of caching it, so each forwarded method sees
     * whatever instance the context holds at that moment.
     */
    private CredentialConfigService arc$delegate() {
        return (CredentialConfigService) ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    @Override
    public Object arc_contextualInstance() {
        // Calling this resolves the contextual instance, and the startup observer uses that to
        // create a bean eagerly.
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    @java.lang.Override
    public java.lang.String certificatePath() {
        // The same null test appears in every forwarding method below: it guards calls made before
        // the bean field is assigned.
        return bean == null ? super.certificatePath() : arc$delegate().certificatePath();
    }

    @java.lang.Override
    public java.lang.String kafkaClientKeyStoreLocation() {
        return bean == null ? super.kafkaClientKeyStoreLocation() : arc$delegate().kafkaClientKeyStoreLocation();
    }

    @java.lang.Override
    public java.lang.String kafkaClientKeyStorePassword() {
        return bean == null ? super.kafkaClientKeyStorePassword() : arc$delegate().kafkaClientKeyStorePassword();
    }

    @java.lang.Override
    public java.lang.String apicurioRequestTrustStoreLocation() {
        return bean == null ? super.apicurioRequestTrustStoreLocation() : arc$delegate().apicurioRequestTrustStoreLocation();
    }

    @java.lang.Override
    public java.lang.String privateKeyPath() {
        return bean == null ? super.privateKeyPath() : arc$delegate().privateKeyPath();
    }

    @java.lang.Override
    public void validateConfig() {
        if (bean == null) {
            // Void methods use if/else instead of the conditional expression, but the rule is the
            // same.
            super.validateConfig();
        } else {
            arc$delegate().validateConfig();
        }
    }

    @java.lang.Override
    public java.lang.String apicurioClientRequestKeyStoreLocation() {
        return bean == null ? super.apicurioClientRequestKeyStoreLocation() : arc$delegate().apicurioClientRequestKeyStoreLocation();
    }

    @java.lang.Override
    public java.lang.String caPath() {
        return bean == null ? super.caPath() : arc$delegate().caPath();
    }

    @java.lang.Override
    public java.lang.String kafkaTrustStoreLocation() {
        return bean == null ? super.kafkaTrustStoreLocation() : arc$delegate().kafkaTrustStoreLocation();
    }

    @java.lang.Override
    public java.lang.String toString() {
        // toString is forwarded as well, so logging the proxy prints the delegate's text.
        return bean == null ? super.toString() : arc$delegate().toString();
    }

    @java.lang.Override
    public java.lang.String apicurioClientRequestKeyStorePassword() {
        return bean == null ? super.apicurioClientRequestKeyStorePassword() : arc$delegate().apicurioClientRequestKeyStorePassword();
    }

    @java.lang.Override
    public java.lang.String apicurioRequestTrustStorePassword() {
        return bean == null ? super.apicurioRequestTrustStorePassword() : arc$delegate().apicurioRequestTrustStorePassword();
    }

    @java.lang.Override
    public java.lang.String kafkaTrustStorePassword() {
        return bean == null ? super.kafkaTrustStorePassword() : arc$delegate().kafkaTrustStorePassword();
    }

}
