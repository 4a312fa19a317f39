/*
 * Stands in for HealthResource by sending each call to the application-scoped instance held by the
 * Arc container. That instance is found through the bean's identifier and the first context of its
 * scope. The proxy keeps no health state of its own.
 */
package com.melrinia.transporter.commonlib.health;

import io.quarkus.arc.Arc;

@SuppressWarnings("all")
public class HealthResource_ClientProxy extends com.melrinia.transporter.commonlib.health.HealthResource implements io.quarkus.arc.ClientProxy {


    private final io.quarkus.arc.InjectableBean bean;
    private final io.quarkus.arc.InjectableContext context;

    public HealthResource_ClientProxy(String beanId) {
        {
            var container = Arc.requireContainer();
            var b = (io.quarkus.arc.InjectableBean)container.bean(beanId);
            this.bean = b;
            this.context = (io.quarkus.arc.InjectableContext)container.getContexts(b.getScope()).get(0);
        }
    }


    private com.melrinia.transporter.commonlib.health.HealthResource delegate() {
        return(com.melrinia.transporter.commonlib.health.HealthResource)io.quarkus.arc.impl.ClientProxies.getApplicationScopedDelegate(this.context,this.bean);
    }


    public Object arc_contextualInstance(){
        return delegate();
    }

    public io.quarkus.arc.InjectableBean arc_bean(){
        return bean;
    }

    /**
     * The health response comes from the container's instance. bean is null only during the
     * HealthResource constructor, and then the check runs on this object itself.
     */
    public org.eclipse.microprofile.health.HealthCheckResponse check() {
        if(bean == null){
            return super.check();
        }
        return delegate().check();
    }

    /**
     * Printing the proxy prints the shared instance's text.
     */
    public String toString() {
        if(bean == null){
            return super.toString();
        }
        return delegate().toString();
    }

}
