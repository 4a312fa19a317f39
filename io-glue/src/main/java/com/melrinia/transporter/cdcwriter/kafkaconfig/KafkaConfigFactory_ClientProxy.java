/*
 * Delegates each of KafkaConfigFactory's configuration getters (basic, data, metrics, and the
 * barrier and checkpoint producer and consumer maps) to the application-scoped instance held by
 * the container. The delegate is looked up again on every call, so the proxy can be injected and
 * kept before the real factory exists.
 */
package com.melrinia.transporter.cdcwriter.kafkaconfig;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.Map;

public class KafkaConfigFactory_ClientProxy extends KafkaConfigFactory implements ClientProxy {

private final InjectableBean bean;
private final InjectableContext context;

/**
 * Fails unless a container is running; the context used is the first one registered for the bean's
 * scope.
 */
public KafkaConfigFactory_ClientProxy(String beanId) { 
     ArcContainer container = Arc.requireContainer();
     bean = container.bean(beanId); 
     context = (InjectableContext)container.getContexts(bean.getScope()).get(0); 
     }

private KafkaConfigFactory arc$delegate() { 
    // The application context returns the existing instance or creates it through the bean.
    return (KafkaConfigFactory)ClientProxies.getApplicationScopedDelegate(context,bean);
     }

@Override
public Object arc_contextualInstance() {
    return arc$delegate();
     }
    
public InjectableBean arc_bean() {
    return bean;
     }
    
@Override
public Map<String, Object> getBarrierProducerConfig() {
     // bean is null only while the KafkaConfigFactory superclass constructor runs, before this
     // constructor assigns it. Calls made then use the superclass method on the proxy itself.
     if (bean == null) {
         return super.getBarrierProducerConfig();
     }
    return arc$delegate().getBarrierProducerConfig();
     }

@Override
public Map<String, Object> getMetricsConfig() {
     if (bean == null) {
         return super.getMetricsConfig();
     }
    return arc$delegate().getMetricsConfig();
     }

@Override
public Map<String, Object> getBasicConfig() {
     if (bean == null) {
         return super.getBasicConfig();
     }
    return arc$delegate().getBasicConfig();
     }

@Override
public Map<String, Object> getCheckpointConsumerConfig() {
     if (bean == null) {
         return super.getCheckpointConsumerConfig();
     }
    return arc$delegate().getCheckpointConsumerConfig();
     }

@Override
public Map<String, Object> getCheckpointProducerConfig() {
     if (bean == null) {
         return super.getCheckpointProducerConfig();
     }
    return arc$delegate().getCheckpointProducerConfig();
     }

@Override
public String toString() {
     if (bean == null) {
         return super.toString();
     }
    // The string comes from the real instance, so the proxy does not describe itself.
    return arc$delegate().toString();
     }

@Override
public Map<String, Object> getDataConfig() {
     if (bean == null) {
         return super.getDataConfig();
     }
    return arc$delegate().getDataConfig();
     }

@Override
public Map<String, Object> getBarrierConsumerConfig() {
     if (bean == null) {
         return super.getBarrierConsumerConfig();
     }
    return arc$delegate().getBarrierConsumerConfig();
     }

}
