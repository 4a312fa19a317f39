/*
 * Stands in for the application-scoped KafkaConfigFactory. Each of the five config getters and
 * toString fetches the factory instance the context currently holds and forwards the call. Holders
 * of the proxy therefore always reach that instance, whenever it was created.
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

    public KafkaConfigFactory_ClientProxy(String beanId) {
        ArcContainer arc = Arc.container();
        this.bean = arc.bean(beanId);
        // Bean and context are resolved once here, so forwarding needs no further container
        // lookup.
        this.context = arc.getContexts(bean.getScope()).get(0);
    }

    private KafkaConfigFactory delegate() {
        InjectableBean bean = this.bean;
        InjectableContext context = this.context;
        // Not cached: every forwarded call asks the application context again for the factory
        // instance.
        return (KafkaConfigFactory) ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    public Object arc_contextualInstance() {
        return delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    public Map<String, Object> getMetricsConfig() {
        // bean is still unset only while the superclass constructor runs; calls made then run the
        // inherited method on the proxy itself rather than on a delegate.
        if (bean != null) {
            return delegate().getMetricsConfig();
        }
        return super.getMetricsConfig();
    }

    public String toString() {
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

    public Map<String, Object> getBarrierProducerConfig() {
        if (bean != null) {
            return delegate().getBarrierProducerConfig();
        }
        return super.getBarrierProducerConfig();
    }

    public Map<String, Object> getBarrierConsumerConfig() {
        if (bean != null) {
            return delegate().getBarrierConsumerConfig();
        }
        return super.getBarrierConsumerConfig();
    }

    public Map<String, Object> getDataConfig() {
        if (bean != null) {
            return delegate().getDataConfig();
        }
        return super.getDataConfig();
    }

}
