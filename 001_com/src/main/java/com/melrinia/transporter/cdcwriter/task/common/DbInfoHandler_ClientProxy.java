/*
 * Stands in for the application-scoped DbInfoHandler: getDbInfos and toString fetch the current
 * instance from the application context, using the bean and context captured at construction, and
 * forward to it.
 */
package com.melrinia.transporter.cdcwriter.task.common;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.List;

import org.openapitools.client.model.DbInfo;

public class DbInfoHandler_ClientProxy extends DbInfoHandler implements ClientProxy {

    private final InjectableBean bean;

    private final InjectableContext context;

    public DbInfoHandler_ClientProxy(String beanIdentifier) {
        ArcContainer arcContainer = Arc.container();
        bean = arcContainer.bean(beanIdentifier);
        // Uses the first context registered for the bean's scope; building the proxy needs a
        // running container with a bean under this identifier.
        context = (InjectableContext) arcContainer.getContexts(bean.getScope()).get(0);
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public List<DbInfo> getDbInfos() {
        // With a null bean the call runs the inherited DbInfoHandler code on this object instead
        // of a delegate.
        if (bean != null) {
            return delegate().getDbInfos();
        }
        return super.getDbInfos();
    }

    /**
     *
     * @return the underlying contextual instance
     */
    public Object arc_contextualInstance() {
        return delegate();
    }

    @Override
    public String toString() {
        if (bean != null) {
            return delegate().toString();
        }
        return super.toString();
    }

    private DbInfoHandler delegate() {
        return (DbInfoHandler) ClientProxies.getApplicationScopedDelegate(context, bean);
    }
}
