/*
 * Forwards SchemaManager's createSchema, finalizeSchema, concurrentFinalizeSchema and toString
 * calls to the current application-scoped instance. That instance is fetched from the container's
 * context on every call. One proxy can therefore be injected everywhere before the real manager
 * has been built.
 */
package com.melrinia.transporter.cdcwriter.schema;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import org.openapitools.client.model.ConnectorConfig;

public class SchemaManager_ClientProxy extends SchemaManager implements ClientProxy {

    private final InjectableBean bean;
    private final InjectableContext context;

    /**
     * Needs a running container, and binds to the first context registered for the bean's scope.
     */
    public SchemaManager_ClientProxy(String beanId) {
        ArcContainer container = Arc.requireContainer();
        InjectableBean<?> bean = container.bean(beanId);
        this.bean = bean;
        this.context = container.getContexts(bean.getScope()).get(0);
    }

    private SchemaManager delegate() {
        // No instance is held here; each call asks the context again.
        return (SchemaManager) ClientProxies.getApplicationScopedDelegate(context, bean);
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
    public void concurrentFinalizeSchema(ConnectorConfig config) throws Exception {
        // bean is null only while the SchemaManager constructor runs, so a call made from there
        // runs the inherited code on the proxy. Exceptions from the delegate propagate unchanged.
        if (bean != null) {
            delegate().concurrentFinalizeSchema(config);
        } else {
            super.concurrentFinalizeSchema(config);
        }}

    @Override
    public void finalizeSchema(ConnectorConfig config) throws Exception {
        // Same forwarding rule as above: delegate when the bean is known, inherited method
        // otherwise.
        if (bean != null) {
            delegate().finalizeSchema(config);
        } else {
            super.finalizeSchema(config);
        }}

    @Override
    public String toString() {
        if (bean != null) {
            return delegate().toString();
        } else {
            return super.toString();
        }
    }

    @Override
    public void createSchema(ConnectorConfig config) throws Exception {
        // Forwarded like the other schema calls, with exceptions passed through untouched.
        if (bean != null) {
            delegate().createSchema(config);
        } else {
            super.createSchema(config);
        }}
}
