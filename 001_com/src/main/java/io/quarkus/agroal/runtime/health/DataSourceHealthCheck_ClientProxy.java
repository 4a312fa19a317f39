/*
 * Routes calls made on a DataSourceHealthCheck reference to the contextual instance that the Arc
 * container holds for one bean. The constructor looks up the bean by id and keeps the first
 * context registered for that bean's scope. Each overridden method fetches the delegate through
 * ClientProxies and forwards the call to it. The superclass version runs only when no bean is set.
 */
package io.quarkus.agroal.runtime.health;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.Map;

import javax.sql.DataSource;

import org.eclipse.microprofile.health.HealthCheckResponse;

/**
 * This class acts as a wrapper to delegate on {@link DataSourceHealthCheck}.
 */
public class DataSourceHealthCheck_ClientProxy extends DataSourceHealthCheck implements ClientProxy {

    private final InjectableBean bean;

    private final InjectableContext context;

    public DataSourceHealthCheck_ClientProxy(String beanId) {
        ArcContainer container = Arc.container();
        bean = container.bean(beanId);
        // Only the first context registered for the bean's scope is kept, and every later delegate
        // lookup goes through it.
        context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
    }

    private DataSourceHealthCheck arc$delegate() {
        InjectableBean bean = this.bean;
        // This is called again for every forwarded method, and the proxy stores no instance of its
        // own, so each call reaches whatever instance the context returns at that moment.
        return (DataSourceHealthCheck) ClientProxies.getApplicationScopedDelegate(context, bean);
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
        }
        return super.toString();
    }

    @Override
    public HealthCheckResponse call() {
        if (bean != null) {
            return arc$delegate().call();
        }
        return super.call();
    }

    @Override
    public void init() {
        // With a bean set, init runs on the delegate, so the proxy's own inherited state is not
        // initialised by this call.
        if (bean != null) {
            arc$delegate().init();
        } else {
            super.init();
        }
    }

    @Override
    public Map<String, DataSource> getCheckedDataSources() {
        if (bean != null) {
            return arc$delegate().getCheckedDataSources();
        }
        return super.getCheckedDataSources();
    }
}
