/*
 * Stands in for a ResourceIdEnvVarChecker and forwards toString and onStart to the instance held
 * in the bean's context, looking that instance up again on every call. The constructor resolves
 * the bean by its id from the running Arc container and keeps the first context registered for
 * that bean's scope. While the bean field is null, both overridden methods fall back to the
 * superclass.
 */
package com.melrinia.transporter.commonlib.configparser;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.impl.ClientProxies;

/**
 * This is a client proxy implementation of the original {@link com.melrinia.transporter.commonlib.configparser.ResourceIdEnvVarChecker} bean.
 */
public class ResourceIdEnvVarChecker_ClientProxy extends com.melrinia.transporter.commonlib.configparser.ResourceIdEnvVarChecker implements ClientProxy {

    private final io.quarkus.arc.InjectableBean bean;
    private final io.quarkus.arc.InjectableContext context;

    public ResourceIdEnvVarChecker_ClientProxy(String beanId) {
        ArcContainer container = Arc.requireContainer();
        bean = container.bean(beanId);
        // Takes element 0 of the scope's context list, so at least one context must be registered
        // for the scope or this call throws.
        context = (io.quarkus.arc.InjectableContext) container.getContexts(bean.getScope()).get(0);
    }

    private ResourceIdEnvVarChecker delegate() {
        return (ResourceIdEnvVarChecker)
                ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    

    public Object arc_contextualInstance() {
        return delegate();
    }

    public io.quarkus.arc.InjectableBean arc_bean() {
        return bean;
    }

    
    public java.lang.String toString() {
        if (bean == null){
            return super.toString();
        }
        return delegate().toString();
    }
    

    
    public void onStart(io.quarkus.runtime.StartupEvent event) {
        if (bean == null) {
            super.onStart(event);
            return;
        }
        delegate().onStart(event);
    }

}
