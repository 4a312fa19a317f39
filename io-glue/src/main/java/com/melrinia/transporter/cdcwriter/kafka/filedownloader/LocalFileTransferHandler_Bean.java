/*
 * Registers the local handler as an application-scoped bean that needs three collaborators, each
 * reached through a supplier passed to the constructor. create resolves the dependencies in order
 * and hands them to the handler's constructor. Callers that ask the bean through
 * get(CreationalContext) receive a single lazily built client proxy that forwards to that
 * instance. The identifier string links the proxy lookup, getIdentifier and equals, so it must
 * stay the same in each of them.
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

public class LocalFileTransferHandler_Bean implements InjectableBean, Supplier {
    private final Set types;
    /**
     * Volatile so a proxy written by one thread is visible to others; a race may create two, which
     * is harmless because proxies look up the handler on every call.
     */
    private volatile LocalFileTransferHandler_ClientProxy proxy;
    /**
     * The suppliers provide reference providers for DiscoveryInfo, ApplianceCredentialRefresher
     * and CertificateInfoService, in that order, and create relies on this pairing.
     */
    private final Supplier isp1;
    private final Supplier isp2;
    private final Supplier isp3;
    private LocalFileTransferHandler_ClientProxy proxy(){
        LocalFileTransferHandler_ClientProxy proxy = this.proxy;
        if(proxy == null){
            proxy = new LocalFileTransferHandler_ClientProxy("vcmN6BPUa6-eWquhreiTWbImJDQ");
            this.proxy = proxy;
        }
        return proxy;
    }

    public LocalFileTransferHandler_Bean(Supplier sup1,Supplier sup2,Supplier sup3){
        try{
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Class cls = null;
            Class cls1 = null;
            Class cls2 = null;
            // Both classes are loaded without initialization through the context class loader; the
            // loading order and the argument order of Sets.of do not affect which types the bean
            // exposes.
            cls1 = Class.forName("com.melrinia.transporter.cdcwriter.kafka.filedownloader.FileTransferHandler", false, cl);
            cls = Class.forName("com.melrinia.transporter.cdcwriter.kafka.filedownloader.LocalFileTransferHandler", false, cl);
            cls2 = Object.class;
            this.types = Sets.of(cls1, cls, cls2);
            this.isp1 = sup1;
            this.isp2 = sup2;
            this.isp3 = sup3;
        }catch(Throwable e1){
            throw rethrow(e1);
        }
    }

    @Override
    public LocalFileTransferHandler create(CreationalContext context){
        try{
            CreationalContextImpl cc;
            // For each dependency: take its provider, open a child creational context under the
            // handler's context so the dependency shares the handler's lifecycle, then fetch the
            // reference.
            InjectableReferenceProvider irp = (InjectableReferenceProvider)isp1.get();
            cc = CreationalContextImpl.child(irp, context);
            // A provider of the wrong type fails this cast with ClassCastException, which
            // propagates unwrapped.
            DiscoveryInfo discoveryInfo = (DiscoveryInfo)irp.get(cc);
            irp = (InjectableReferenceProvider)isp2.get();
            cc = CreationalContextImpl.child(irp, context);
            ApplianceCredentialRefresher credentialRefresher = (ApplianceCredentialRefresher)irp.get(cc);
            irp = (InjectableReferenceProvider)isp3.get();
            cc = CreationalContextImpl.child(irp, context);
            CertificateInfoService certificateInfoService = (CertificateInfoService)irp.get(cc);
            // The arguments follow the same order as the suppliers resolved above.
            return new LocalFileTransferHandler(discoveryInfo, credentialRefresher, certificateInfoService);
        }catch(Exception e2){
            // Runtime exceptions propagate as they are; checked ones are wrapped in
            // CreationException.
            if(e2 instanceof RuntimeException) throw (RuntimeException)e2;
            else throw new CreationException(e2);
        }
    }

    @Override
    public Object get(){
        // Returning the bean itself lets it act as a Supplier of the bean, the form in which
        // dependencies are passed to the other bean constructors.
        return this;
    }

    @Override
    public LocalFileTransferHandler get(CreationalContext context){
        return this.proxy();
    }

    @Override
    public String getIdentifier(){
        return "vcmN6BPUa6-eWquhreiTWbImJDQ";
    }

    @Override
    public Set getTypes(){
        return types;
    }

    @Override
    public Class getScope(){return ApplicationScoped.class;}

    @Override
    public Class getBeanClass(){return com.melrinia.transporter.cdcwriter.kafka.filedownloader.LocalFileTransferHandler.class;}

    @Override
    public boolean isSuppressed()
    {
        // Under ArC's SuppressConditions, the bean is suppressed unless cloud.provider equals
        // local; the false argument also suppresses it when the property is absent.
        if (SuppressConditions.suppressIfProperty("cloud.provider","local",false)) { return true; }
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
            // Beans compare equal by identifier alone, even when they are distinct objects; the
            // constant hashCode keeps equal beans hashing alike.
            return "vcmN6BPUa6-eWquhreiTWbImJDQ".equals(((InjectableBean)other).getIdentifier());
        }
    }

    @Override
    public int hashCode(){
        return -1968963887;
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
