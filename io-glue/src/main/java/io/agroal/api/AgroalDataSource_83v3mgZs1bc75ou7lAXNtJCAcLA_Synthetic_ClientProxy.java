/*
 * Implements AgroalDataSource by looking up the real data source instance on each call and
 * forwarding that call to it, so code holding this object never keeps the instance itself. The
 * constructor resolves the bean by its id from the Arc container and takes a context registered
 * for that bean's scope, storing both in final fields. Every interface method then calls
 * arc$delegate, which asks ClientProxies for the application-scoped instance held in that context.
 * The method passes arguments, results and exceptions through unchanged, toString included.
 */
package io.agroal.api;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

public class AgroalDataSource_83v3mgZs1bc75ou7lAXNtJCAcLA_Synthetic_ClientProxy implements io.agroal.api.AgroalDataSource, ClientProxy {

    private final InjectableBean bean;

    private final InjectableContext context;

    /**
     * requireContainer means the container must already be running when the proxy is built; the
     * bean and context lookups happen once here, so later calls only resolve the instance.
     */
    public AgroalDataSource_83v3mgZs1bc75ou7lAXNtJCAcLA_Synthetic_ClientProxy(String beanId) {
        super();
        ArcContainer container = Arc.requireContainer();
        InjectableBean bean = container.bean(beanId);
        this.bean = bean;
        // Only the first context listed for the bean's scope is taken.
        this.context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
    }

    /**
     * The instance is resolved on every call rather than cached, so each forwarded method reaches
     * whatever instance the context currently holds for this bean.
     */
    private io.agroal.api.AgroalDataSource arc$delegate() {
        return (io.agroal.api.AgroalDataSource)ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    /**
     * Performs the same lookup as arc$delegate, exposed through ClientProxy so other code, such as
     * the startup observer, can make the underlying instance resolve without calling a data source
     * method.
     */
    @Override
    public Object arc_contextualInstance() {
        return (io.agroal.api.AgroalDataSource)ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public java.sql.Connection getConnection() throws java.sql.SQLException {
        return arc$delegate().getConnection();
    }

    @Override
    public void flush(io.agroal.api.AgroalDataSource.FlushMode mode) {
        arc$delegate().flush(mode);
    }

    @Override
    public java.sql.ConnectionBuilder createConnectionBuilder() throws java.sql.SQLException {
        return arc$delegate().createConnectionBuilder();
    }

    @Override
    public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException {
        return arc$delegate().getParentLogger();
    }

    @Override
    public io.agroal.api.configuration.AgroalDataSourceConfiguration getConfiguration() {
        return arc$delegate().getConfiguration();
    }

    @Override
    public java.io.PrintWriter getLogWriter() throws java.sql.SQLException {
        return arc$delegate().getLogWriter();
    }

    @Override
    public void setLogWriter(java.io.PrintWriter writer) throws java.sql.SQLException {
        arc$delegate().setLogWriter(writer);
    }

    @Override
    public java.sql.ShardingKeyBuilder createShardingKeyBuilder() throws java.sql.SQLException {
        return arc$delegate().createShardingKeyBuilder();
    }

    @Override
    public java.util.List<io.agroal.api.AgroalPoolInterceptor> getPoolInterceptors() {
        return arc$delegate().getPoolInterceptors();
    }

    @Override
    public io.agroal.api.AgroalDataSourceMetrics getMetrics() {
        return arc$delegate().getMetrics();
    }

    @Override
    public <T> T unwrap(java.lang.Class<T> type) throws java.sql.SQLException {
        return arc$delegate().unwrap(type);
    }

    @Override
    public int getLoginTimeout() throws java.sql.SQLException {
        return arc$delegate().getLoginTimeout();
    }

    @Override
    public void setLoginTimeout(int seconds) throws java.sql.SQLException {
        arc$delegate().setLoginTimeout(seconds);
    }

    @Override
    public java.sql.Connection getConnection(java.lang.String username, java.lang.String password) throws java.sql.SQLException {
        return arc$delegate().getConnection(username, password);
    }

    /**
     * close is forwarded like everything else, so it acts on the shared instance behind the proxy,
     * not on the proxy.
     */
    @Override
    public void close() {
        arc$delegate().close();
    }

    @Override
    public void setPoolInterceptors(java.util.Collection<? extends io.agroal.api.AgroalPoolInterceptor> interceptors) {
        arc$delegate().setPoolInterceptors(interceptors);
    }

    @Override
    public boolean isWrapperFor(java.lang.Class<?> type) throws java.sql.SQLException {
        return arc$delegate().isWrapperFor(type);
    }

    /**
     * Printing the proxy shows the underlying data source's own text.
     */
    @Override
    public java.lang.String toString() {
        return arc$delegate().toString();
    }

    @Override
    public boolean isHealthy(boolean newConnection) throws java.sql.SQLException {
        return arc$delegate().isHealthy(newConnection);
    }
}
