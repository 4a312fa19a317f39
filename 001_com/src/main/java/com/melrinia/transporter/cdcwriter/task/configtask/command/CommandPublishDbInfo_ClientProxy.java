/*
 * Forwards run and toString to the application-scoped CommandPublishDbInfo instance. This lets the
 * proxy be handed out as a Runnable while the real object is fetched from its context, or created
 * there, on each call.
 */
package com.melrinia.transporter.cdcwriter.task.configtask.command;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

/*
 * Client proxy that forwards calls to the application-scoped CommandPublishDbInfo instance.
 */
public class CommandPublishDbInfo_ClientProxy extends CommandPublishDbInfo implements ClientProxy {
    private final InjectableBean bean;
    private final InjectableContext context;

    public CommandPublishDbInfo_ClientProxy(String beanId) {
        ArcContainer container = Arc.container();
        bean = container.bean(beanId);
        context = container.getContexts(bean.getScope()).get(0);
    }

    private CommandPublishDbInfo arc$delegate() {
        // Fetched per call, so the proxy never keeps its own reference to the instance it forwards
        // to.
        return (CommandPublishDbInfo) ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    @Override
    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public String toString() {
        if (bean != null) {
            return arc$delegate().toString();
        } else {
            return super.toString();
        }
    }

    @Override
    public void run() {
        // The inherited run executes only while bean is still null, during the
        // CommandPublishDbInfo constructor before this subclass assigns its fields.
        if (bean != null) {
            arc$delegate().run();
        } else {
            super.run();
        }
    }
}
