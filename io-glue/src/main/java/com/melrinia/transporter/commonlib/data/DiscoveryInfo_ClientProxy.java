/*
 * Forwards every DiscoveryInfo call to the one application-scoped instance that the Arc container
 * holds, so all holders of this proxy share the same discovery data. The constructor resolves the
 * bean from its identifier and takes the first context registered for that bean's scope. On every
 * call, delegate() asks that context for the current instance instead of caching it. Each override
 * checks bean first: if bean is null, the call runs on the proxy's own inherited state; otherwise
 * it runs on the shared instance.
 */
package com.melrinia.transporter.commonlib.data;

import com.melrinia.transporter.commonlib.configparser.RegionConfig;

import io.quarkus.arc.Arc;

import java.io.IOException;

@SuppressWarnings("all")
public class DiscoveryInfo_ClientProxy extends com.melrinia.transporter.commonlib.data.DiscoveryInfo implements io.quarkus.arc.ClientProxy {


    /**
     * Assigned once in the constructor. Once construction finishes it is never null, because a
     * null lookup result would fail at b.getScope() before the constructor returns.
     */
    private final io.quarkus.arc.InjectableBean bean;
    /**
     * The context whose instance for bean receives every forwarded call.
     */
    private final io.quarkus.arc.InjectableContext context;

    public DiscoveryInfo_ClientProxy(String beanId) {
        {
            // requireContainer fails if no running container is available, so this proxy can only
            // be built once the container is up.
            var container = Arc.requireContainer();
            var b = (io.quarkus.arc.InjectableBean)container.bean(beanId);
            this.bean = b;
            // Only the first context returned for the bean's scope is kept, and delegate() reads
            // the instance from it.
            this.context = (io.quarkus.arc.InjectableContext)container.getContexts(b.getScope()).get(0);
        }
    }


    /**
     * Looks the instance up through the context on each call rather than storing it. A call
     * therefore reaches whatever instance the context holds at that moment.
     */
    private com.melrinia.transporter.commonlib.data.DiscoveryInfo delegate() {
        return(com.melrinia.transporter.commonlib.data.DiscoveryInfo)io.quarkus.arc.impl.ClientProxies.getApplicationScopedDelegate(this.context,this.bean);
    }


    /**
     * Exposes the real instance behind the proxy, for code that must skip the forwarding.
     */
    public Object arc_contextualInstance(){
        return delegate();
    }

    public io.quarkus.arc.InjectableBean arc_bean(){
        return bean;
    }

    public void setProfileArn(String arg0) {
        // bean is null only while the DiscoveryInfo constructor runs, because fields of this class
        // are assigned after the superclass constructor finishes. Calls made from that constructor
        // therefore act on this proxy object itself, since no container instance can be looked up
        // yet.
        if(bean == null){
            super.setProfileArn(arg0);
            return;
        }
        // Normally the value is stored on the shared instance, not on this proxy's inherited
        // field. A later getProfileArn through any proxy for the same bean will see it.
        delegate().setProfileArn(arg0);
    }

    public boolean isAllReady() {
        if(bean == null){
            return super.isAllReady();
        }
        return delegate().isAllReady();
    }

    public String getBucketName() {
        if(bean == null){
            return super.getBucketName();
        }
        return delegate().getBucketName();
    }

    public void resetKafkaInfo() {
        if(bean == null){
            super.resetKafkaInfo();
            return;
        }
        delegate().resetKafkaInfo();
    }

    public String getAwsRegion() {
        if(bean == null){
            return super.getAwsRegion();
        }
        return delegate().getAwsRegion();
    }

    public String getCspType() {
        if(bean == null){
            return super.getCspType();
        }
        return delegate().getCspType();
    }

    public String getKafkaTopicPrefix() {
        if(bean == null){
            return super.getKafkaTopicPrefix();
        }
        return delegate().getKafkaTopicPrefix();
    }

    public String getProfileArn() {
        if(bean == null){
            return super.getProfileArn();
        }
        return delegate().getProfileArn();
    }

    public String getHostType() {
        if(bean == null){
            return super.getHostType();
        }
        return delegate().getHostType();
    }

    public void setTrustAnchorArn(String arg0) {
        if(bean == null){
            super.setTrustAnchorArn(arg0);
            return;
        }
        delegate().setTrustAnchorArn(arg0);
    }

    public String getKafkaBrokers() {
        if(bean == null){
            return super.getKafkaBrokers();
        }
        return delegate().getKafkaBrokers();
    }

    public boolean isObjectStorageReady() {
        if(bean == null){
            return super.isObjectStorageReady();
        }
        return delegate().isObjectStorageReady();
    }

    public String getRegion() {
        if(bean == null){
            return super.getRegion();
        }
        return delegate().getRegion();
    }

    public void setKafkaTopicPrefix(String arg0) {
        if(bean == null){
            super.setKafkaTopicPrefix(arg0);
            return;
        }
        delegate().setKafkaTopicPrefix(arg0);
    }

    public String getRoleArn() {
        if(bean == null){
            return super.getRoleArn();
        }
        return delegate().getRoleArn();
    }

    public boolean isKafkaReady() {
        if(bean == null){
            return super.isKafkaReady();
        }
        return delegate().isKafkaReady();
    }

    /**
     * An IOException thrown by the shared instance reaches the caller unchanged; the proxy adds no
     * handling of its own.
     */
    public void useConfigObsProperty() throws IOException {
        if(bean == null){
            super.useConfigObsProperty();
            return;
        }
        delegate().useConfigObsProperty();
    }

    public String getObjectStorageURL() {
        if(bean == null){
            return super.getObjectStorageURL();
        }
        return delegate().getObjectStorageURL();
    }

    public void setAwsRegion(String arg0) {
        if(bean == null){
            super.setAwsRegion(arg0);
            return;
        }
        delegate().setAwsRegion(arg0);
    }

    /**
     * The HTTP model object is passed along as is, so the conversion fills the shared instance's
     * fields.
     */
    public void convertFromHTTPResult(org.openapitools.client.model.DiscoveryInfo arg0) {
        if(bean == null){
            super.convertFromHTTPResult(arg0);
            return;
        }
        delegate().convertFromHTTPResult(arg0);
    }

    public org.openapitools.client.model.DiscoveryInfo.ObjectStorageTypeEnum getObjectStorageType() {
        if(bean == null){
            return super.getObjectStorageType();
        }
        return delegate().getObjectStorageType();
    }

    public boolean isRolesAnywhereReady() {
        if(bean == null){
            return super.isRolesAnywhereReady();
        }
        return delegate().isRolesAnywhereReady();
    }

    public void setObjectStorageURL(String arg0) {
        if(bean == null){
            super.setObjectStorageURL(arg0);
            return;
        }
        delegate().setObjectStorageURL(arg0);
    }

    /**
     * Both the local RegionConfig and the client-model RegionConfig are passed to the shared
     * instance in the same order.
     */
    public void setupRegion(RegionConfig arg0, org.openapitools.client.model.RegionConfig arg1) {
        if(bean == null){
            super.setupRegion(arg0,arg1);
            return;
        }
        delegate().setupRegion(arg0,arg1);
    }

    public void setKafkaBrokers(String arg0) {
        if(bean == null){
            super.setKafkaBrokers(arg0);
            return;
        }
        delegate().setKafkaBrokers(arg0);
    }

    public void setRoleArn(String arg0) {
        if(bean == null){
            super.setRoleArn(arg0);
            return;
        }
        delegate().setRoleArn(arg0);
    }

    public boolean validateRegionConfig(RegionConfig arg0) {
        if(bean == null){
            return super.validateRegionConfig(arg0);
        }
        return delegate().validateRegionConfig(arg0);
    }

    public void setBucketName(String arg0) {
        if(bean == null){
            super.setBucketName(arg0);
            return;
        }
        delegate().setBucketName(arg0);
    }

    public void setObjectStorageType(org.openapitools.client.model.DiscoveryInfo.ObjectStorageTypeEnum arg0) {
        if(bean == null){
            super.setObjectStorageType(arg0);
            return;
        }
        delegate().setObjectStorageType(arg0);
    }

    public String getTrustAnchorArn() {
        if(bean == null){
            return super.getTrustAnchorArn();
        }
        return delegate().getTrustAnchorArn();
    }

    /**
     * toString forwards too, so printing the proxy shows the shared instance's text rather than
     * this object's inherited fields.
     */
    public String toString() {
        if(bean == null){
            return super.toString();
        }
        return delegate().toString();
    }

}
