/*
 * Stands in for the application-scoped CertificateInfoService. At construction it looks up the
 * bean by identifier in the running container, together with its scope's context. On each call it
 * then forwards toString and getProjectId to the instance that ClientProxies returns for that
 * context and bean.
 */
package com.melrinia.transporter.commonlib.configparser.tlsconfig;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

public class CertificateInfoService_ClientProxy
extends CertificateInfoService
implements ClientProxy {
    private final InjectableBean bean;
    private final InjectableContext context;

    public CertificateInfoService_ClientProxy(String string) {
        InjectableBean injectableBean;
        ArcContainer arcContainer = Arc.requireContainer();
        this.bean = injectableBean = arcContainer.bean(string);
        // requireContainer fails when no container is running; the first context registered for
        // the bean's scope is used.
        this.context = (InjectableContext)arcContainer.getContexts(injectableBean.getScope()).get(0);
    }

    @Override
    public Object arc_contextualInstance() {
        return this.arc$delegate();
    }

    public InjectableBean arc_bean() {
        return this.bean;
    }

    /**
     * The delegate is looked up again on every call rather than cached in the proxy.
     */
    private CertificateInfoService arc$delegate() {
        return (CertificateInfoService)ClientProxies.getApplicationScopedDelegate(this.context, this.bean);
    }

    @Override
    public String toString() {
        // bean is null only if the CertificateInfoService constructor calls this method before the
        // proxy's fields are assigned; the superclass method is used then.
        if (this.bean == null) {
            return super.toString();
        }
        return this.arc$delegate().toString();
    }

    @Override
    public String getProjectId() {
        if (this.bean == null) {
            return super.getProjectId();
        }
        return this.arc$delegate().getProjectId();
    }
}
