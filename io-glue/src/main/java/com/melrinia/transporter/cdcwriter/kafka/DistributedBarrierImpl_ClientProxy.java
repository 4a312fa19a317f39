/*
 * Subclass of DistributedBarrierImpl that its bean hands out at injection points. Each barrier
 * method (the check-ins, the reached check, the topic lookup, and starting and stopping the
 * consumer) asks the application context for the current instance and forwards the call to it.
 * Callers therefore share that instance without holding a reference to it.
 */
package com.melrinia.transporter.cdcwriter.kafka;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import org.apache.kafka.common.TopicPartition;

// CHECKSTYLE_OFF:all
public class DistributedBarrierImpl_ClientProxy
        extends
        DistributedBarrierImpl
        implements
        ClientProxy {
    
    private final InjectableBean bean;
    private final InjectableContext context;
    
    /**
     * Resolves the bean by identifier in the running container and keeps the first context
     * registered for its scope; it fails if no container is running.
     */
    public DistributedBarrierImpl_ClientProxy(String beanIdentifier) {
        ArcContainer container = Arc.requireContainer();
        InjectableBean resolvedBean = container.bean(beanIdentifier);
        bean = resolvedBean;
        context = (InjectableContext)container.getContexts(resolvedBean.getScope()).get(0);
    }
    
    /**
     * Looked up on every call rather than cached, so the proxy never keeps the instance itself.
     */
    private DistributedBarrierImpl arc$delegate() {
        return (DistributedBarrierImpl)ClientProxies.getApplicationScopedDelegate((InjectableContext)context, (InjectableBean)bean);
    }
    
    public Object arc_contextualInstance() {
        return arc$delegate();
    }
    
    public InjectableBean arc_bean() {
        return bean;
    }
    
    /**
     * bean is null only while DistributedBarrierImpl's constructor runs, before this class assigns
     * its fields; a call made then runs the inherited method on the proxy object. The same check
     * guards every forwarded method below.
     */
    public void preBarrierCheckin(String barrierId, TopicPartition partition) {
        if (bean == null) {
            super.preBarrierCheckin(barrierId, partition);
        } else {
            arc$delegate().preBarrierCheckin(barrierId, partition);
        }
    }
    
    public void postBarrierCheckin(String barrierId, TopicPartition partition) {
        if (bean == null) {
            super.postBarrierCheckin(barrierId, partition);
        } else {
            arc$delegate().postBarrierCheckin(barrierId, partition);
        }
    }
    
    public String getBarrierTopic() {
        String result;
        if (bean == null) {
            result = super.getBarrierTopic();
        } else {
            result = arc$delegate().getBarrierTopic();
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
    
    public boolean hasBarrierBeenReached(String barrierId) {
        boolean result;
        if (bean == null) {
            result = super.hasBarrierBeenReached(barrierId);
        } else {
            result = arc$delegate().hasBarrierBeenReached(barrierId);
        }
        return result;
    }
    
    /**
     * Launching and stopping the barrier consumer both go to the instance in the application
     * context, so a consumer launched through one proxy reference can be stopped through another.
     */
    public void launchBarrierConsumer() {
        if (bean == null) {
            super.launchBarrierConsumer();
        } else {
            arc$delegate().launchBarrierConsumer();
        }
    }
    
    public void stopBarrierConsumer() {
        if (bean == null) {
            super.stopBarrierConsumer();
        } else {
            arc$delegate().stopBarrierConsumer();
        }
    }
}
