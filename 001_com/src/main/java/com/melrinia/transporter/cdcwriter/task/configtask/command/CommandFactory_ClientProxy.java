/*
 * Passes CommandFactory calls, including getCommand for a ServiceConfig command, to the
 * application-scoped CommandFactory instance held in the context of its bean's scope. The bean and
 * context are resolved once from the identifier given to the constructor, and the delegate is
 * fetched again on each call.
 */
package com.melrinia.transporter.cdcwriter.task.configtask.command;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import org.openapitools.client.model.ServiceConfig;

/*
 * Client proxy that forwards calls to the application-scoped CommandFactory instance.
 */
public class CommandFactory_ClientProxy extends CommandFactory implements ClientProxy {
    private final InjectableBean bean;
    private final InjectableContext context;

    public CommandFactory_ClientProxy(String beanId) {
        ArcContainer container = Arc.container();
        bean = container.bean(beanId);
        // Uses the first context registered for the bean's scope, the same lookup the other client
        // proxies perform.
        context = container.getContexts(bean.getScope()).get(0);
    }

    private CommandFactory arc$delegate() {
        return (CommandFactory) ClientProxies.getApplicationScopedDelegate(context, bean);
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
    public Runnable getCommand(ServiceConfig.CommandEnum ce) {
        // bean is null only while the CommandFactory constructor runs, before this subclass
        // assigns its fields; calls made then use the inherited getCommand.
        if (bean != null) {
            return arc$delegate().getCommand(ce);
        } else {
            return super.getCommand(ce);
        }
    }
}
