/*
 * Stands in for DatabaseManager at injection points: it subclasses DatabaseManager and forwards
 * getDb, toString and onStop to the instance held in the application context, looking that
 * instance up again on each call.
 */
package com.melrinia.transporter.cdcwriter.db;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.quarkus.runtime.ShutdownEvent;

// CHECKSTYLE_OFF:all
public class DatabaseManager_ClientProxy
        extends
        DatabaseManager
        implements
        ClientProxy {
    
    private final InjectableBean bean;
    private final InjectableContext context;
    
    /**
     * Needs a running ArC container; it takes the first context registered for the bean's scope.
     */
    public DatabaseManager_ClientProxy(String beanIdentifier) {
        ArcContainer container = Arc.requireContainer();
        InjectableBean resolvedBean = container.bean(beanIdentifier);
        bean = resolvedBean;
        context = (InjectableContext)container.getContexts(resolvedBean.getScope()).get(0);
    }
    
    /**
     * Asks the application context for the bean's instance on every call, so the proxy keeps no
     * reference to it.
     */
    private DatabaseManager arc$delegate() {
        return (DatabaseManager)ClientProxies.getApplicationScopedDelegate((InjectableContext)context, (InjectableBean)bean);
    }
    
    public Object arc_contextualInstance() {
        return arc$delegate();
    }
    
    public InjectableBean arc_bean() {
        return bean;
    }
    
    /**
     * bean is null only while the DatabaseManager constructor runs, before this constructor
     * assigns it; calls made then run the inherited code on the proxy itself. The same check
     * guards toString and onStop.
     */
    public Database getDb(String name) {
        Database result;
        if (bean == null) {
            result = super.getDb(name);
        } else {
            result = arc$delegate().getDb(name);
        }
        return result;
    }
    
    public String toString() {
        String result;
        if (bean == null) {
            result = super.toString();
        } else {
            result = arc$delegate().toString();
        }
        return result;
    }
    
    public void onStop(ShutdownEvent event) {
        if (bean == null) {
            super.onStop(event);
        } else {
            arc$delegate().onStop(event);
        }
    }
}
