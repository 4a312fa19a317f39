/*
 * Stands in for the application-scoped PostgreSQLAgroalConnectionConfigurer wherever that type is
 * injected. It subclasses the configurer and forwards each overridden call to the contextual
 * instance that the container's application context holds for the bean. Construction needs a
 * running container, and it resolves the bean by identifier and keeps the first context registered
 * for that bean's scope.
 */
package io.quarkus.jdbc.postgresql.runtime;

import io.agroal.api.configuration.supplier.AgroalDataSourceConfigurationSupplier;
import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.Map;

public class PostgreSQLAgroalConnectionConfigurer_ClientProxy extends PostgreSQLAgroalConnectionConfigurer implements ClientProxy {

    private final InjectableBean<PostgreSQLAgroalConnectionConfigurer> bean;

    private final InjectableContext context;

    public PostgreSQLAgroalConnectionConfigurer_ClientProxy(String beanId) {
        ArcContainer container = Arc.requireContainer();
        this.bean = (InjectableBean) container.bean(beanId);
        // get(0) requires at least one context to be registered for the scope, and an empty list
        // throws here.
        this.context = container.getContexts(bean.getScope()).get(0);
    }

    private PostgreSQLAgroalConnectionConfigurer delegate() {
        // The instance is looked up on every call and not cached, so the proxy always reaches the
        // instance the context currently holds.
        return ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    @Override
    public InjectableBean<?> arc_bean() {
        return bean;
    }

    @Override
    public java.lang.Object arc_contextualInstance() {
        return delegate();
    }

    @Override
    public void setExceptionSorter(String databaseKind, AgroalDataSourceConfigurationSupplier dataSourceConfiguration) {
        // bean is null only while the superclass constructor runs, before this constructor assigns
        // the field. Any overridden method called at that point falls back to the superclass code.
        if (bean == null) {
            super.setExceptionSorter(databaseKind, dataSourceConfiguration);
        } else {
            delegate().setExceptionSorter(databaseKind, dataSourceConfiguration);
        }
    }

    @Override
    public java.lang.String toString() {
        if (bean == null) {
            return super.toString();
        } else {
            return delegate().toString();
        }
    }

    @Override
    public void disableSslSupport(String databaseKind, AgroalDataSourceConfigurationSupplier dataSourceConfiguration,
            Map<String, String> additionalProperties) {
        // Each disableSslSupport overload forwards to the matching overload on the real instance,
        // so its choice of behaviour for either signature is kept.
        if (bean == null) {
            super.disableSslSupport(databaseKind, dataSourceConfiguration, additionalProperties);
        } else {
            delegate().disableSslSupport(databaseKind, dataSourceConfiguration, additionalProperties);
        }
    }

    @Override
    public void disableSslSupport(String databaseKind, AgroalDataSourceConfigurationSupplier dataSourceConfiguration) {
        if (bean == null) {
            super.disableSslSupport(databaseKind, dataSourceConfiguration);
        } else {
            delegate().disableSslSupport(databaseKind, dataSourceConfiguration);
        }
    }

}
