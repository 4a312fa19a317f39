/*
 * Subclass of DataConsumerFactory that stands in for the application-scoped bean. The constructor
 * finds the bean by its identifier and the first context of its scope. Each forwarded method then
 * fetches the current contextual instance through ClientProxies and calls the same method on it,
 * so the proxy keeps no reference to the instance itself.
 */
package com.melrinia.transporter.cdcwriter.connector;

import com.melrinia.transporter.cdcwriter.kafka.dataconsumer.BasDataConsumer;
import com.melrinia.transporter.cdcwriter.kafka.dataconsumer.DataConsumer;
import com.melrinia.transporter.cdcwriter.kafka.dataconsumer.JdbcDataConsumer;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import org.openapitools.client.model.ConnectorConfig;

/**
 * GENERATED SOURCE FILE
 */
public class DataConsumerFactory_ClientProxy extends DataConsumerFactory implements ClientProxy {

    private final InjectableBean bean;
    private final InjectableContext context;

    public DataConsumerFactory_ClientProxy(String beanId) {
        ArcContainer container = Arc.requireContainer();
        this.bean = container.bean(beanId);
        // Takes the first context the container lists for the bean's scope.
        this.context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
    }

    private DataConsumerFactory delegate() {
        return (DataConsumerFactory) ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    @Override
    public Object arc_contextualInstance() {
        return delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public BasDataConsumer createBasDataConsumer(int i, ConnectorConfig config) {
        // bean is still null while the DataConsumerFactory constructor runs, because subclass
        // fields are assigned only afterwards. A method called from there falls back to the
        // superclass code instead of a delegate.
        if (bean == null) {
            return super.createBasDataConsumer(i, config);
        }
        return delegate().createBasDataConsumer(i, config);
    }

    @Override
    public JdbcDataConsumer createJdbcDataConsumer(int i, ConnectorConfig config) {
        if (bean == null) {
            return super.createJdbcDataConsumer(i, config);
        }
        return delegate().createJdbcDataConsumer(i, config);
    }

    public String toString() {
        if (bean == null) {
            return super.toString();
        }
        return delegate().toString();
    }

    @Override
    public DataConsumer createDataConsumer(int i, ConnectorConfig config) {
        if (bean == null) {
            return super.createDataConsumer(i, config);
        }
        return delegate().createDataConsumer(i, config);
    }
}
