/*
 * Stands in for LocalFileTransferHandler wherever that type is injected, forwarding each
 * overridden call to the application-scoped instance held by the container. The constructor
 * resolves the bean by its identifier and takes the first context registered for the bean's scope.
 * Arc.requireContainer means the container must already exist when the proxy is built.
 */
package com.melrinia.transporter.cdcwriter.kafka.filedownloader;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.List;

import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.consumer.ConsumerRecord;

public class LocalFileTransferHandler_ClientProxy extends com.melrinia.transporter.cdcwriter.kafka.filedownloader.LocalFileTransferHandler implements ClientProxy {
    private final InjectableBean bean;

    private final InjectableContext context;

    public LocalFileTransferHandler_ClientProxy(String str){
        ArcContainer ac = Arc.requireContainer();
        InjectableBean tb = (InjectableBean)ac.bean(str);
        this.bean = tb;
        // Only the first context for the scope is used.
        this.context = (InjectableContext) ac.getContexts(tb.getScope()).get(0);
    }

    private LocalFileTransferHandler delegate(){
        // The delegate is resolved per call rather than cached, so the proxy works before the real
        // handler has been created.
        return (LocalFileTransferHandler)ClientProxies.getApplicationScopedDelegate(this.context, this.bean);
    }

    @Override
    public Object arc_contextualInstance(){
        return this.delegate();
    }

    @Override
    public InjectableBean arc_bean(){
        return this.bean;
    }

    @Override
    public com.melrinia.transporter.cdcwriter.kafka.filedownloader.FileTransferHandler.FileDownloadResult downloadFile(ConsumerRecord<GenericRecord, GenericRecord> record, List<String> list){
        // A null bean means the call ran before this constructor assigned the field, for example
        // from the superclass constructor, so the inherited code runs on the proxy itself instead
        // of on a delegate.
        if(this.bean == null) return super.downloadFile(record, list);
        return this.delegate().downloadFile(record, list);
    }

    @Override
    public java.lang.String uploadMetricsFile(byte[] bytes){
        if(this.bean == null) return super.uploadMetricsFile(bytes);
        return this.delegate().uploadMetricsFile(bytes);
    }

    @Override
    public java.lang.String toString(){
        if(this.bean == null) return super.toString();
        // toString is forwarded, so the proxy prints the real handler's text.
        return this.delegate().toString();
    }

    @Override
    public boolean enableFileUpload(){
        if(this.bean == null) return super.enableFileUpload();
        // This flag comes from the real instance, so callers that check it through the proxy see
        // the state of the real instance.
        return this.delegate().enableFileUpload();
    }
}
