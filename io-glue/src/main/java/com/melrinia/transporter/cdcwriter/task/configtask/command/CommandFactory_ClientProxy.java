/*
 * Forwards calls on the application-scoped CommandFactory to the instance the container currently
 * holds for it. getCommand passes the ServiceConfig command on and returns the delegate's
 * Runnable. toString forwards in the same way.
 */
package com.melrinia.transporter.cdcwriter.task.configtask.command;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

public class CommandFactory_ClientProxy extends CommandFactory implements ClientProxy {
    private final InjectableBean bean;
    private final InjectableContext context;

    public CommandFactory_ClientProxy(String identifier) {
        ArcContainer container = Arc.requireContainer();
        bean = container.bean(identifier);
        // Only the first context registered for the scope is used.
        context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
    }

    private com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory arc$delegate() {
        // The delegate is looked up again on every call. Nothing is cached in the proxy.
        return (com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory) ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    @Override
    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public java.lang.Runnable getCommand(
            org.openapitools.client.model.ServiceConfig.CommandEnum command) {
        // While the CommandFactory constructor runs, the bean field is not yet set, so the
        // superclass method runs on the proxy itself.
        if (bean == null) {
            return super.getCommand(command);
        }
        com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory delegate = arc$delegate();
        return delegate.getCommand(command);
    }

    @Override
    public java.lang.String toString() {
        if (bean == null) {
            return super.toString();
        }
        com.melrinia.transporter.cdcwriter.task.configtask.command.CommandFactory delegate = arc$delegate();
        return delegate.toString();
    }
}
