/*
 * Stands in for DdlReceiver wherever it is injected. Each call fetches the current
 * application-scoped instance from the container and forwards to it, so the proxy can be handed
 * out before that instance exists.
 */
package com.melrinia.transporter.cdcwriter.schema;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.List;
import java.util.function.Consumer;

import org.openapitools.client.model.DdlObject;

public class DdlReceiver_ClientProxy extends DdlReceiver implements ClientProxy {

    private final InjectableBean bean;
    private final InjectableContext context;

    /**
     * Needs a running container, and uses the first context registered for the bean's scope.
     */
    public DdlReceiver_ClientProxy(String beanId) {
        ArcContainer container = Arc.requireContainer();
        InjectableBean<?> bean = container.bean(beanId);
        this.bean = bean;
        this.context = container.getContexts(bean.getScope()).get(0);
    }

    private DdlReceiver delegate() {
        // Asks the context on every call instead of keeping the instance in a field.
        return (DdlReceiver) ClientProxies.getApplicationScopedDelegate(context, bean);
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
    public void receiveAndProcessSchemaDdl(String name, int version,
        List<String> objects, List<DdlReceiver.SchemaObjectType> excludeTypes,
        Consumer<List<DdlObject>> responseConsumer) {
        // bean is still null while the DdlReceiver constructor runs, so a call made from there
        // falls back to the inherited method on the proxy itself.
        if (bean != null) {
            delegate().receiveAndProcessSchemaDdl(name, version, objects, excludeTypes, responseConsumer);
        } else {
            super.receiveAndProcessSchemaDdl(name, version, objects, excludeTypes, responseConsumer);
        }}

    @Override
    public String toString() {
        if (bean != null) {
            return delegate().toString();
        } else {
            return super.toString();
        }
    }
}
