/*
 * Stands in for the application-scoped DbInfoTask. Each call of onStop, onRegisterSuccess or
 * toString is forwarded to the current instance held by the bean's context, and that instance is
 * fetched again on every call.
 */
package com.melrinia.transporter.cdcwriter.task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.quarkus.runtime.ShutdownEvent;

public class DbInfoTask_ClientProxy extends DbInfoTask implements ClientProxy {

    private final InjectableBean bean;
    private final InjectableContext context;

    public DbInfoTask_ClientProxy(String beanId) {
        ArcContainer container = Arc.container();
        // Uses the first context registered for the bean's scope.
        bean = container.bean(beanId); context = container.getContexts(bean.getScope()).get(0);
    }

    private DbInfoTask arc$delegate() {
        InjectableBean bean = this.bean;
        InjectableContext context = this.context;
        // The context creates the instance if it has none yet.
        return (DbInfoTask) ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    public void onStop(ShutdownEvent param0) {
        // The bean field is still null while the DbInfoTask constructor runs, before this class's
        // fields are set, so calls made then fall back to the superclass's own method.
        if (bean != null) {
            DbInfoTask arc$delegate = arc$delegate();
            arc$delegate.onStop(param0);
        } else {
            super.onStop(param0);
        }}

    public String toString() {
        if (bean != null) {
            return arc$delegate().toString();
        } else {
            return super.toString();
        }}

    public void onRegisterSuccess(String param0) {
        if (bean != null) {
            DbInfoTask arc$delegate = arc$delegate();
            arc$delegate.onRegisterSuccess(param0);
        } else {
            super.onRegisterSuccess(param0);
        }}

}
