/*
 * Describes the application-scoped CertificateInfoService to the container. Callers of get receive
 * one lazily built client proxy, while create builds the real instance. create fetches a
 * CredentialConfigService from the supplier passed to the constructor and hands it to the
 * CertificateInfoService constructor. The proxy reaches that real instance through the container,
 * as CertificateInfoService_ClientProxy shows.
 */
package com.melrinia.transporter.commonlib.configparser.tlsconfig;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Set;
import java.util.function.Supplier;

public class CertificateInfoService_Bean
implements InjectableBean,
Supplier {
    private final Set types;
    /**
     * Volatile so a proxy stored by one thread is visible to others; it stays null until proxy()
     * first runs.
     */
    private volatile CertificateInfoService_ClientProxy proxy;
    private final Supplier injectProviderSupplier1;

    /**
     * The check and the store are not locked, so two threads may each build a proxy; both resolve
     * the same identifier, and the last store wins.
     */
    private CertificateInfoService_ClientProxy proxy() {
        CertificateInfoService_ClientProxy certificateInfoService_ClientProxy = this.proxy;
        if (certificateInfoService_ClientProxy == null) {
            this.proxy = certificateInfoService_ClientProxy = new CertificateInfoService_ClientProxy("kl7qHjKUjkpSn3PKckrUuWppy9s");
        }
        return certificateInfoService_ClientProxy;
    }

    public CertificateInfoService create(CreationalContext creationalContext) {
        InjectableReferenceProvider injectableReferenceProvider;
        try {
            injectableReferenceProvider = (InjectableReferenceProvider)this.injectProviderSupplier1.get();
            // The dependency is fetched under a child context of the caller's, so dependents it
            // creates are tracked with this bean.
            Object object = injectableReferenceProvider.get(CreationalContextImpl.child(injectableReferenceProvider, creationalContext));
            return new CertificateInfoService((CredentialConfigService)object);
        }
        catch (Exception exception) {
            // Runtime failures propagate unchanged; checked ones become CreationException.
            if (exception instanceof RuntimeException) {
                throw (RuntimeException)exception;
            }
            throw new CreationException(exception);
        }
    }

    /**
     * get never calls create directly; the proxy obtains the real instance when it delegates.
     */
    @Override
    public CertificateInfoService get(CreationalContext creationalContext) {
        return this.proxy();
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return CertificateInfoService.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    public Set getTypes() {
        return this.types;
    }

    /**
     * The supplier must yield an InjectableReferenceProvider for CredentialConfigService; create
     * casts it without checking.
     */
    public CertificateInfoService_Bean(Supplier supplier1) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Class[] classArray = new Class[]{Object.class, Class.forName(CertificateInfoService.class.getName(), false, classLoader)};
            this.types = Sets.of(classArray);
            this.injectProviderSupplier1 = supplier1;
            return;
        }
        catch (Throwable throwable) {
            // Any class-loading failure is rethrown as is, without wrapping.
            throw rethrow(throwable);
        }
    }

    public Object get() {
        return this;
    }

    public String getIdentifier() {
        return "kl7qHjKUjkpSn3PKckrUuWppy9s";
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (!(object instanceof InjectableBean)) {
            return false;
        }
        return "kl7qHjKUjkpSn3PKckrUuWppy9s".equals(((InjectableBean)object).getIdentifier());
    }

    public int hashCode() {
        return -1450905189;
    }

    public String toString() {
        return Beans.toString((InjectableBean)this);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
