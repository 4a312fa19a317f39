/*
 * Stands in for LocalProvider wherever it is injected, forwarding each config call to the
 * application-scoped instance for the bean named in the constructor, which is looked up again on
 * every call.
 */
package com.melrinia.transporter.cdcwriter.kafkaconfig;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.Map;

public class LocalProvider_ClientProxy extends LocalProvider implements ClientProxy {

private final InjectableBean bean;
private final InjectableContext context;

/**
 * Requires a running container and uses the first context registered for the bean's scope.
 */
public LocalProvider_ClientProxy(String beanId) { 
     ArcContainer container = Arc.requireContainer();
     bean = container.bean(beanId); 
     context = (InjectableContext)container.getContexts(bean.getScope()).get(0); 
     }

private LocalProvider arc$delegate() { 
    // Returns the instance from the application context, creating it through the bean if it does
    // not exist yet.
    return (LocalProvider)ClientProxies.getApplicationScopedDelegate(context,bean);
     }

@Override
public Object arc_contextualInstance() {
    return arc$delegate();
     }
    
public InjectableBean arc_bean() {
    return bean;
     }
    
@Override
public Map<String, Object> getBasicConfig() {
     // While the LocalProvider superclass constructor runs, bean is not yet assigned, so such
     // calls use the superclass method on the proxy itself.
     if (bean == null) {
         return super.getBasicConfig();
     }
    return arc$delegate().getBasicConfig();
     }

@Override
public String toString() {
     if (bean == null) {
         return super.toString();
     }
    return arc$delegate().toString();
     }

@Override
public Map<String, Object> getDataConfig() {
     if (bean == null) {
         return super.getDataConfig();
     }
    return arc$delegate().getDataConfig();
     }

}
