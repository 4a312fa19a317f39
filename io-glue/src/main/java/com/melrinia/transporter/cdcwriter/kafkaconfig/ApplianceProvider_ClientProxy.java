/*
 * Stands in for the application-scoped ApplianceProvider. getBasicConfig, getDataConfig and
 * toString go to the instance the context holds for this bean, looked up anew on each call. The
 * bean and context themselves are fixed when the proxy is built.
 */
package com.melrinia.transporter.cdcwriter.kafkaconfig;

public class ApplianceProvider_ClientProxy
        extends
            com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider
        implements
            io.quarkus.arc.ClientProxy {

    private final io.quarkus.arc.InjectableBean<com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider> bean;
    private final io.quarkus.arc.InjectableContext context;

    /**
     * Resolves the bean by identifier and keeps the first context registered for its scope; a
     * running container is required.
     */
    public ApplianceProvider_ClientProxy(String beanId) {
        io.quarkus.arc.ArcContainer container = io.quarkus.arc.Arc.requireContainer();
        this.bean = (io.quarkus.arc.InjectableBean) container.bean(beanId);
        this.context = container.getContexts(bean.getScope()).get(0);
    }

    private com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider arc$delegate() {
        return (com.melrinia.transporter.cdcwriter.kafkaconfig.ApplianceProvider) io.quarkus.arc.impl.ClientProxies
                .getApplicationScopedDelegate(context, bean);
    }

    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public io.quarkus.arc.InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public java.util.Map<String, Object> getBasicConfig() {
        // bean is still null while the superclass constructor runs, so a call made then uses the
        // inherited method. Afterwards each call is forwarded to the looked-up instance.
        if (bean == null) {
            return super.getBasicConfig();
        } else {
            return arc$delegate().getBasicConfig();
        }
    }

    @Override
    public String toString() {
        if (bean == null) {
            return super.toString();
        } else {
            return arc$delegate().toString();
        }
    }

    @Override
    public java.util.Map<String, Object> getDataConfig() {
        if (bean == null) {
            return super.getDataConfig();
        } else {
            return arc$delegate().getDataConfig();
        }
    }

}
