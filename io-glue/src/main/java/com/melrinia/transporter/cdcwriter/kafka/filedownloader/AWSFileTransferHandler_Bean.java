/*
 * Describes one application-scoped handler bean to the ArC container: the types it can be injected
 * as, how an instance is built, and when it is switched off. Callers that ask the bean through
 * get(CreationalContext) receive a single client proxy, built lazily, rather than a handler; the
 * proxy later asks the container for the real instance, which create builds with the no-argument
 * constructor. The identifier string is shared by the proxy lookup, getIdentifier and equals, so
 * it must stay identical in all three places.
 */
package com.melrinia.transporter.cdcwriter.kafka.filedownloader;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.runtime.SuppressConditions;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Set;
import java.util.function.Supplier;

public class AWSFileTransferHandler_Bean implements InjectableBean, Supplier {
    private final Set types;
    /**
     * Volatile so a proxy written by one thread is visible to others; two racing threads may each
     * build one and the last write wins, which is harmless because a proxy keeps no instance and
     * looks up its delegate on every call.
     */
    private volatile AWSFileTransferHandler_ClientProxy proxy;

    private AWSFileTransferHandler_ClientProxy proxy(){
        AWSFileTransferHandler_ClientProxy proxy = this.proxy;
        if(proxy == null){
            proxy = new AWSFileTransferHandler_ClientProxy("_PWmLz_zaz1sbVE9bXeZ48ywWus");
            this.proxy = proxy;
        }
        return proxy;
    }

    public AWSFileTransferHandler_Bean(){
        try{
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Class cls = null;
            Class cls1 = null;
            Class cls2 = null;
            // Classes are loaded with initialize set to false through the context class loader, so
            // building the type set runs no static initializers; a failed lookup is rethrown
            // unchanged through rethrow.
            cls = Class.forName("com.melrinia.transporter.cdcwriter.kafka.filedownloader.FileTransferHandler", false, cl);
            cls1 = Object.class;
            cls2 = Class.forName("com.melrinia.transporter.cdcwriter.kafka.filedownloader.AWSFileTransferHandler", false, cl);
            this.types = Sets.of(cls, cls1, cls2);
        }catch(Throwable e1){
            throw rethrow(e1);
        }
    }

    @Override
    public AWSFileTransferHandler create(CreationalContext context){
        try{
            // The handler has no dependencies to resolve, so the creational context is not used.
            return new AWSFileTransferHandler();
        }catch(Exception e2){
            // Runtime exceptions propagate as they are; checked ones are wrapped in
            // CreationException.
            if(e2 instanceof RuntimeException) throw (RuntimeException)e2;
            else throw new CreationException(e2);
        }
    }

    @Override
    public Object get(){
        return this;
    }

    @Override
    public AWSFileTransferHandler get(CreationalContext context){
        return this.proxy();
    }

    @Override
    public String getIdentifier(){
        return "_PWmLz_zaz1sbVE9bXeZ48ywWus";
    }

    @Override
    public Set getTypes(){
        return types;
    }

    @Override
    public Class getScope(){return ApplicationScoped.class;}

    @Override
    public Class getBeanClass(){return com.melrinia.transporter.cdcwriter.kafka.filedownloader.AWSFileTransferHandler.class;}

    @Override
    public boolean isSuppressed()
    {
        // Under ArC's SuppressConditions, the bean is suppressed when cloud.provider holds a value
        // other than aws; the false argument means a missing property also suppresses it.
        if (SuppressConditions.suppressIfProperty("cloud.provider","aws",false)) { return true; }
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
            // Two beans are equal when their identifiers match, even if they are distinct objects;
            // the constant hashCode stays consistent with this.
            return "_PWmLz_zaz1sbVE9bXeZ48ywWus".equals(((InjectableBean)other).getIdentifier());
        }
    }

    @Override
    public int hashCode(){
        return 219262453;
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
