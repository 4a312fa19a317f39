/*
 * Forwards calls on the application-scoped CommandPublishDbInfo to the instance its context
 * currently holds. run and toString each fetch that instance on every call and call the same
 * method on it.
 */
package com.melrinia.transporter.cdcwriter.task.configtask.command;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

public class CommandPublishDbInfo_ClientProxy extends CommandPublishDbInfo implements ClientProxy {
    private final InjectableBean bean;
    private final InjectableContext context;

    public CommandPublishDbInfo_ClientProxy(String identifier) {
        ArcContainer container = Arc.requireContainer();
        bean = container.bean(identifier);
        // Only the first context registered for the bean's scope is kept.
        context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
    }

    private com.melrinia.transporter.cdcwriter.task.configtask.command.CommandPublishDbInfo arc$delegate() {
        // The delegate is not cached, so each call sees the instance the context holds at that
        // moment.
        return (com.melrinia.transporter.cdcwriter.task.configtask.command.CommandPublishDbInfo) ClientProxies.getApplicationScopedDelegate(context, bean);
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
        if (bean == null) {
            return super.toString();
        }
        com.melrinia.transporter.cdcwriter.task.configtask.command.CommandPublishDbInfo delegate = arc$delegate();
        return delegate.toString();
    }

    @Override
    public void run() {
        // During the superclass constructor the bean field is still null, so run then executes the
        // superclass body on the proxy.
        if (bean == null) {
            super.run();
            return;
        }
        com.melrinia.transporter.cdcwriter.task.configtask.command.CommandPublishDbInfo delegate = arc$delegate();
        delegate.run();
    }
}
