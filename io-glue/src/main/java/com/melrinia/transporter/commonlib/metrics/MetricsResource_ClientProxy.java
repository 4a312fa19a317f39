/*
 * Forwards MetricsResource calls to the instance the Arc container keeps for the application
 * scope, so the DatabaseConfig in use belongs to that instance, not to this proxy. The bean and
 * its context are looked up once in the constructor, but the instance is fetched again on each
 * call.
 */
package com.melrinia.transporter.commonlib.metrics;

import io.quarkus.arc.Arc;

@SuppressWarnings("all")
public class MetricsResource_ClientProxy extends com.melrinia.transporter.commonlib.metrics.MetricsResource implements io.quarkus.arc.ClientProxy {


    private final io.quarkus.arc.InjectableBean bean;
    private final io.quarkus.arc.InjectableContext context;

    public MetricsResource_ClientProxy(String beanId) {
        {
            var container = Arc.requireContainer();
            var b = (io.quarkus.arc.InjectableBean)container.bean(beanId);
            this.bean = b;
            this.context = (io.quarkus.arc.InjectableContext)container.getContexts(b.getScope()).get(0);
        }
    }


    private com.melrinia.transporter.commonlib.metrics.MetricsResource delegate() {
        return(com.melrinia.transporter.commonlib.metrics.MetricsResource)io.quarkus.arc.impl.ClientProxies.getApplicationScopedDelegate(this.context,this.bean);
    }


    public Object arc_contextualInstance(){
        return delegate();
    }

    public io.quarkus.arc.InjectableBean arc_bean(){
        return bean;
    }

    /**
     * Runs on the shared instance. bean is null only while the MetricsResource constructor is
     * still running, and then the call stays on this object.
     */
    public String relateDebeziumId() {
        if(bean == null){
            return super.relateDebeziumId();
        }
        return delegate().relateDebeziumId();
    }

    public String toString() {
        if(bean == null){
            return super.toString();
        }
        return delegate().toString();
    }

    /**
     * The metrics text is read from the shared instance, so every holder of this proxy reads it
     * from that one object.
     */
    public String metrics() {
        if(bean == null){
            return super.metrics();
        }
        return delegate().metrics();
    }

}
