/*
 * Stands in for DbInfoHandler wherever it is injected. It is a subclass whose methods fetch the
 * application-scoped instance from the container's context on every call and forward to it. The
 * bean and its context are looked up once, by identifier, when the proxy is built.
 */
package com.melrinia.transporter.cdcwriter.task.common;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.ClientProxies;

import java.util.List;

public class DbInfoHandler_ClientProxy extends com.melrinia.transporter.cdcwriter.task.common.DbInfoHandler implements ClientProxy {

    private final io.quarkus.arc.InjectableBean<com.melrinia.transporter.cdcwriter.task.common.DbInfoHandler> bean;
    private final io.quarkus.arc.InjectableContext context;

    public DbInfoHandler_ClientProxy(String beanIdentifier) {
        ArcContainer container = Arc.requireContainer();
        this.bean = container.bean(beanIdentifier);
        this.context = container.getContexts(bean.getScope()).get(0);
    }



    private DbInfoHandler arc$delegate() {
        return (DbInfoHandler) ClientProxies.getApplicationScopedDelegate(context, bean);
    }


    @Override
    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public java.lang.String toString() {
      // bean is null only while the superclass constructor is still running, before this
      // constructor assigns it; calls made at that point use DbInfoHandler's own code.
      if (bean == null) {
            return super.toString();
        }
        return arc$delegate().toString();
    }

    @Override
    public List<org.openapitools.client.model.DbInfo> getDbInfos() {
      if (bean == null) {
            return super.getDbInfos();
        }
        return arc$delegate().getDbInfos();
    }

}
