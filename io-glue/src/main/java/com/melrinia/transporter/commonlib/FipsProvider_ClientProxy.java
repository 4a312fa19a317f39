/*
 * Stands in for FipsProvider at injection points. It extends that class and forwards each
 * overridden call to the single application-scoped instance, which it looks up again through the
 * stored context on every call.
 */
package com.melrinia.transporter.commonlib;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

@SuppressWarnings("ALL")
public class FipsProvider_ClientProxy extends com.melrinia.transporter.commonlib.FipsProvider implements ClientProxy {
    private final InjectableBean bean;
    private final InjectableContext context;
    /**
     * Requires a running container because Arc.requireContainer is called here, and uses the first
     * context registered for the bean's scope.
     */
    public FipsProvider_ClientProxy(java.lang.String beanId) {
        ArcContainer container = Arc.requireContainer();
        this.bean = (InjectableBean) container.bean(beanId);
        this.context = (InjectableContext)container.getContexts(this.bean.getScope()).get(0);
    }

    private com.melrinia.transporter.commonlib.FipsProvider delegate() {
        return (com.melrinia.transporter.commonlib.FipsProvider) ClientProxies.getApplicationScopedDelegate(this.context, this.bean);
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
    public void onStart(io.quarkus.runtime.StartupEvent arg0) {
        // bean is a final field set after the superclass constructor, so it is null only while
        // that constructor runs. Calls made then fall back to the inherited onStart.
        if (bean == null) {
            super.onStart(arg0);
        } else {
            delegate().onStart(arg0);
        }
    }


}
