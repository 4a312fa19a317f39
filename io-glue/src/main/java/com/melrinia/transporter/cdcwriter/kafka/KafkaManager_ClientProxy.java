/*
 * Stands in for KafkaManager wherever it is injected. Each getter for the barrier, metrics and
 * checkpoint producers and consumers looks up the application-scoped KafkaManager and returns what
 * that instance returns. The producer or consumer handed back is the instance's own object, not
 * one wrapped by this proxy.
 */
package com.melrinia.transporter.cdcwriter.kafka;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.producer.Producer;

// CHECKSTYLE_OFF:all
public class KafkaManager_ClientProxy
        extends
        KafkaManager
        implements
        ClientProxy {
    
    private final InjectableBean bean;
    private final InjectableContext context;
    
    /**
     * Needs a running container; it binds to the bean with the given identifier and to the first
     * context of that bean's scope.
     */
    public KafkaManager_ClientProxy(String beanIdentifier) {
        ArcContainer container = Arc.requireContainer();
        InjectableBean resolvedBean = container.bean(beanIdentifier);
        bean = resolvedBean;
        context = (InjectableContext)container.getContexts(resolvedBean.getScope()).get(0);
    }
    
    /**
     * Resolved on every call, so the proxy holds no KafkaManager instance of its own.
     */
    private KafkaManager arc$delegate() {
        return (KafkaManager)ClientProxies.getApplicationScopedDelegate((InjectableContext)context, (InjectableBean)bean);
    }
    
    public Object arc_contextualInstance() {
        return arc$delegate();
    }
    
    public InjectableBean arc_bean() {
        return bean;
    }
    
    /**
     * bean is null only during KafkaManager's constructor, before this constructor assigns it; a
     * getter called then runs the inherited code against the proxy object's own fields. Every
     * forwarded method below follows the same rule.
     */
    public Producer<DistributedBarrierImpl.Key, String> getBarrierProducer() {
        Producer<DistributedBarrierImpl.Key, String> result;
        if (bean == null) {
            result = super.getBarrierProducer();
        } else {
            result = arc$delegate().getBarrierProducer();
        }
        return result;
    }
    
    public Consumer<DistributedBarrierImpl.Key, String> getBarrierConsumer() {
        Consumer<DistributedBarrierImpl.Key, String> result;
        if (bean == null) {
            result = super.getBarrierConsumer();
        } else {
            result = arc$delegate().getBarrierConsumer();
        }
        return result;
    }
    
    public String toString() {
        String result;
        if (bean == null) {
            result = super.toString();
        } else {
            result = arc$delegate().toString();
        }
        return result;
    }
    
    public Producer<String, String> getMetricsKafkaProducer() {
        Producer<String, String> result;
        if (bean == null) {
            result = super.getMetricsKafkaProducer();
        } else {
            result = arc$delegate().getMetricsKafkaProducer();
        }
        return result;
    }
    
    /**
     * Checkpoint clients use raw byte arrays for both key and value, while the barrier clients use
     * DistributedBarrierImpl.Key keys and the metrics producer uses strings.
     */
    public Consumer<byte[], byte[]> getCheckpointConsumer() {
        Consumer<byte[], byte[]> result;
        if (bean == null) {
            result = super.getCheckpointConsumer();
        } else {
            result = arc$delegate().getCheckpointConsumer();
        }
        return result;
    }
    
    public Producer<byte[], byte[]> getCheckpointProducer() {
        Producer<byte[], byte[]> result;
        if (bean == null) {
            result = super.getCheckpointProducer();
        } else {
            result = arc$delegate().getCheckpointProducer();
        }
        return result;
    }
}
