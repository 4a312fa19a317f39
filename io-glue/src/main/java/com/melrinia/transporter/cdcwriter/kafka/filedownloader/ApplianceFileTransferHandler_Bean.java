/*
 * Registers the appliance handler as an application-scoped bean that needs three injected
 * collaborators. The constructor receives one supplier per dependency. create resolves the
 * dependencies in a fixed order and passes them to the handler's constructor. Callers that ask the
 * bean through get(CreationalContext) receive one lazily built client proxy, which forwards to the
 * instance that create produced. The identifier string ties the proxy lookup, getIdentifier and
 * equals together, so it must not differ among them.
 */
package com.melrinia.transporter.cdcwriter.kafka.filedownloader;

import com.melrinia.transporter.commonlib.configparser.tlsconfig.CertificateInfoService;
import com.melrinia.transporter.commonlib.credentialrefresher.ApplianceCredentialRefresher;
import com.melrinia.transporter.commonlib.data.DiscoveryInfo;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.runtime.SuppressConditions;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Set;
import java.util.function.Supplier;

public class ApplianceFileTransferHandler_Bean implements InjectableBean, Supplier {
    private final Set types;
    /**
     * Volatile so a proxy published by one thread is seen by others; a race may build two proxies,
     * which is harmless because neither holds the handler.
     */
    private volatile ApplianceFileTransferHandler_ClientProxy proxy;
    /**
     * The suppliers yield reference providers for DiscoveryInfo, ApplianceCredentialRefresher and
     * CertificateInfoService, in that order, and create depends on this pairing.
     */
    private final Supplier isp1;
    private final Supplier isp2;
    private final Supplier isp3;
    private ApplianceFileTransferHandler_ClientProxy proxy(){
        ApplianceFileTransferHandler_ClientProxy proxy = this.proxy;
        if(proxy == null){
            proxy = new ApplianceFileTransferHandler_ClientProxy("Cb-dVRL4y3zZpQjdroy9G-Lck_M");
            this.proxy = proxy;
        }
        return proxy;
    }

    public ApplianceFileTransferHandler_Bean(Supplier sup1,Supplier sup2,Supplier sup3){
        try{
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Class cls = null;
            Class cls1 = null;
            Class cls2 = null;
            // Loaded without initialization through the context class loader, so no static
            // initializers run; any lookup failure is rethrown unchanged.
            cls = Class.forName("com.melrinia.transporter.cdcwriter.kafka.filedownloader.ApplianceFileTransferHandler", false, cl);
            cls1 = Class.forName("com.melrinia.transporter.cdcwriter.kafka.filedownloader.FileTransferHandler", false, cl);
            cls2 = Object.class;
            this.types = Sets.of(cls, cls1, cls2);
            this.isp1 = sup1;
            this.isp2 = sup2;
            this.isp3 = sup3;
        }catch(Throwable e1){
            throw rethrow(e1);
        }
    }

    @Override
    public ApplianceFileTransferHandler create(CreationalContext context){
        try{
            CreationalContextImpl cc;
            // Each dependency follows the same three steps: get its provider, make a child
            // creational context of the handler's context so the dependency is tied to the
            // handler's lifecycle, then fetch the reference.
            InjectableReferenceProvider irp = (InjectableReferenceProvider)isp1.get();
            cc = CreationalContextImpl.child(irp, context);
            // The cast fails with ClassCastException, which propagates unwrapped, if isp1 is
            // paired with a provider of another type.
            DiscoveryInfo discoveryInfo = (DiscoveryInfo)irp.get(cc);
            irp = (InjectableReferenceProvider)isp2.get();
            cc = CreationalContextImpl.child(irp, context);
            ApplianceCredentialRefresher credentialRefresher = (ApplianceCredentialRefresher)irp.get(cc);
            irp = (InjectableReferenceProvider)isp3.get();
            cc = CreationalContextImpl.child(irp, context);
            CertificateInfoService certificateInfoService = (CertificateInfoService)irp.get(cc);
            // The argument order here must match the order in which the suppliers are resolved
            // above.
            return new ApplianceFileTransferHandler(discoveryInfo, credentialRefresher, certificateInfoService);
        }catch(Exception e2){
            // Runtime exceptions propagate as they are; checked ones are wrapped in
            // CreationException.
            if(e2 instanceof RuntimeException) throw (RuntimeException)e2;
            else throw new CreationException(e2);
        }
    }

    @Override
    public Object get(){
        // Returning the bean itself lets it serve as a Supplier of the bean, matching how the isp
        // fields are consumed.
        return this;
    }

    @Override
    public ApplianceFileTransferHandler get(CreationalContext context){
        return this.proxy();
    }

    @Override
    public String getIdentifier(){
        return "Cb-dVRL4y3zZpQjdroy9G-Lck_M";
    }

    @Override
    public Set getTypes(){
        return types;
    }

    @Override
    public Class getScope(){return ApplicationScoped.class;}

    @Override
    public Class getBeanClass(){return com.melrinia.transporter.cdcwriter.kafka.filedownloader.ApplianceFileTransferHandler.class;}

    @Override
    public boolean isSuppressed()
    {
        // Under ArC's SuppressConditions, the bean is suppressed unless cloud.provider equals
        // appliance; the false argument also suppresses it when the property is missing.
        if (SuppressConditions.suppressIfProperty("cloud.provider","appliance",false)) { return true; }
        return false;
    }

    @Override
    public boolean equals(Object other){
        if(this == other){
            return true;
        }
        else if(other == null){
            return false;
        }
        else if(!(other instanceof InjectableBean)){
            return false;
        }
        else {
            // Equality rests on the identifier alone, so any InjectableBean reporting the same
            // identifier counts as equal; the constant hashCode is consistent with this.
            return "Cb-dVRL4y3zZpQjdroy9G-Lck_M".equals(((InjectableBean)other).getIdentifier());
        }
    }

    @Override
    public int hashCode(){
        return 1142690704;
    }

    @Override
    public String toString(){
        return Beans.toString(this);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
