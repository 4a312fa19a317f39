/*
 * Forwards CpInfo's two URL getters and toString to the instance the application context holds for
 * the CpInfo bean. The constructor finds that bean once, by identifier. Each call then resolves
 * the delegate anew through ClientProxies, so callers see the values injected into that instance.
 */
package com.melrinia.transporter.cdcwriter.data;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

@SuppressWarnings({
        "deprecation",
        "rawtypes"
})
public class CpInfo_ClientProxy extends CpInfo implements ClientProxy {

    private final InjectableBean bean;
    private final InjectableContext context;

    public CpInfo_ClientProxy(String identifier) {
        ArcContainer c = Arc.container();
        InjectableBean bean = c.bean(identifier);
        this.bean = bean;
        // Uses the first context registered for the bean's scope and assumes one is present.
        this.context = (InjectableContext) c.getContexts(bean.getScope()).get(0);
    }

    private CpInfo arc_delegate() {
        InjectableBean bean = this.bean;
        // Looked up per call, so a replaced context instance is picked up without rebuilding the
        // proxy.
        return (CpInfo) ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    @Override
    public Object arc_contextualInstance() {
        return arc_delegate();
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public String getSchemaRegistryBaseURL() {
        // bean is null only while CpInfo's constructor is still running; then the superclass
        // getter runs on this proxy's own fields.
        if (bean != null) {
            return arc_delegate().getSchemaRegistryBaseURL();
        }
        return super.getSchemaRegistryBaseURL();
    }

    @Override
    public String getRwServiceBaseURL() {
        // Same forwarding as above, for the rw-service URL.
        if (bean != null) {
            return arc_delegate().getRwServiceBaseURL();
        }
        return super.getRwServiceBaseURL();
    }

    @Override
    public String toString() {
        if (bean != null) {
            return arc_delegate().toString();
        }
        return super.toString();
    }
}
