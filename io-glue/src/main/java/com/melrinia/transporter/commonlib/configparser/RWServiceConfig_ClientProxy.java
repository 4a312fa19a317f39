/*
 * Client proxy for RWServiceConfig. It subclasses that class and sends each overridden call to the
 * current application-scoped instance, which it resolves through the context on every call rather
 * than caching it.
 */
package com.melrinia.transporter.commonlib.configparser;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

@SuppressWarnings("ALL")
public class RWServiceConfig_ClientProxy extends com.melrinia.transporter.commonlib.configparser.RWServiceConfig implements ClientProxy {
    private final InjectableBean bean;
    private final InjectableContext context;
    /**
     * Requires a running container and takes the first context registered for the bean's scope.
     */
    public RWServiceConfig_ClientProxy(java.lang.String beanId) {
        ArcContainer container = Arc.requireContainer();
        this.bean = (InjectableBean) container.bean(beanId);
        this.context = (InjectableContext)container.getContexts(this.bean.getScope()).get(0);
    }

    private com.melrinia.transporter.commonlib.configparser.RWServiceConfig delegate() {
        return (com.melrinia.transporter.commonlib.configparser.RWServiceConfig) ClientProxies.getApplicationScopedDelegate(this.context, this.bean);
    }

    @Override
    public java.lang.Object arc_contextualInstance() { return delegate(); }

    @Override
    public io.quarkus.arc.InjectableBean arc_bean() {
        return this.bean;
    }

    @Override
    public java.lang.String toString() {
        if (bean == null) {
            return super.toString();
        }
        java.lang.Object instance = delegate();
        return instance.toString();
    }



    @Override
    public java.lang.String getRwServiceBaseURL() {
        // bean is a final field assigned after the superclass constructor, so it is null only
        // while that constructor runs. Calls made then use the inherited getter.
        if (bean == null) {
            return super.getRwServiceBaseURL();
        } else {
            // Forwards to the real instance, the one whose rwServiceHost field was filled in by
            // RWServiceConfig_Bean.create.
            return delegate().getRwServiceBaseURL();
        }
    }

    @Override
    public java.lang.String getSchemaRegistryBaseURL() {
        if (bean == null) {
            return super.getSchemaRegistryBaseURL();
        } else {
            // Same routing as the base URL getter: the inherited method during superclass
            // construction, the contextual instance afterwards.
            return delegate().getSchemaRegistryBaseURL();
        }
    }
}
