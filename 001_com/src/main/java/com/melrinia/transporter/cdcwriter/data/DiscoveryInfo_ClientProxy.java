/*
 * Routes each DiscoveryInfo call made through this proxy to the single application-scoped instance
 * held by the container, so every injection point reads and writes the same discovery state. The
 * constructor resolves the bean by its id and picks the context for its scope once. After that,
 * each overridden method fetches the current instance from that context and calls the same method
 * on it. Nothing is cached between calls, so a setter called through one proxy is seen by a getter
 * called through any other. The proxy's own inherited fields are used only while bean is still
 * null.
 */
package com.melrinia.transporter.cdcwriter.data;

import com.melrinia.transporter.cdcwriter.task.RegionConfig;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

/*
 * Client proxy that forwards calls to the application scoped DiscoveryInfo bean.
 */
public class DiscoveryInfo_ClientProxy extends DiscoveryInfo implements ClientProxy {
    
    /**
     * Taken as the first entry returned by container.getContexts, so a scope with no registered
     * context makes the constructor fail with an index error.
     */
    private final InjectableContext context;
    /**
     * Null only while DiscoveryInfo's own constructor runs, because this field is assigned after
     * the implicit super call. Any overridden method invoked from that constructor therefore takes
     * the inherited branch below.
     */
    private final InjectableBean bean;
    
    /**
     * Resolution happens once, here. A null from container.bean makes the next line throw a
     * NullPointerException, so a proxy that finished constructing always has a non-null bean.
     */
    public DiscoveryInfo_ClientProxy(String beanId) {
        ArcContainer container = Arc.container();
        this.bean = container.bean(beanId);
        this.context = container.getContexts(this.bean.getScope()).get(0);
    }
    
    /**
     * Asks the stored context for the bean's current instance on every call instead of keeping a
     * reference, so the proxy always reaches whatever instance the application context holds.
     */
    private DiscoveryInfo delegate() {
        return (DiscoveryInfo) ClientProxies.getApplicationScopedDelegate(context, bean);
    }
    
    @Override
    public Object arc_contextualInstance() {
        // Returns the real object behind the proxy, for code that needs the instance itself rather
        // than this forwarding wrapper.
        return delegate();
    }    

    @Override
    public io.quarkus.arc.InjectableBean arc_bean() {
        return bean;
    }
    
    @Override
    public void convertFromHTTPResult(org.openapitools.client.model.DiscoveryInfo discoveryInfo)  {
        // Every override below follows the same pattern. A non-null bean sends the call to the
        // shared instance. A null bean runs the inherited method on this proxy object's own
        // fields.
        if (bean != null) {
            delegate().convertFromHTTPResult(discoveryInfo);
        } else {
        super.convertFromHTTPResult(discoveryInfo);
        }
    }

    @Override
    public void setProfileArn(java.lang.String profileArn)  {
        if (bean != null) {
            delegate().setProfileArn(profileArn);
        } else {
        super.setProfileArn(profileArn);
        }
    }

    @Override
    public java.lang.String toString()  {
        // toString also goes to the shared instance, so logging the proxy shows the shared state
        // and not the proxy's unused inherited fields.
        if (bean != null) {
            return delegate().toString();
        } else {
        return super.toString();
        }
    }

    @Override
    public boolean isAllReady()  {
        if (bean != null) {
            return delegate().isAllReady();
        } else {
        return super.isAllReady();
        }
    }

    @Override
    public java.lang.String getObjectStorageURL()  {
        if (bean != null) {
            return delegate().getObjectStorageURL();
        } else {
        return super.getObjectStorageURL();
        }
    }

    @Override
    public void setupRegion(RegionConfig rc, org.openapitools.client.model.RegionConfig stackDetails)  {
        if (bean != null) {
            delegate().setupRegion(rc, stackDetails);
        } else {
        super.setupRegion(rc, stackDetails);
        }
    }

    @Override
    public java.lang.String getHostType()  {
        if (bean != null) {
            return delegate().getHostType();
        } else {
        return super.getHostType();
        }
    }

    @Override
    public void setTrustAnchorArn(java.lang.String trustAnchorArn)  {
        if (bean != null) {
            delegate().setTrustAnchorArn(trustAnchorArn);
        } else {
        super.setTrustAnchorArn(trustAnchorArn);
        }
    }

    @Override
    public java.lang.String getKafkaTopicPrefix()  {
        if (bean != null) {
            return delegate().getKafkaTopicPrefix();
        } else {
        return super.getKafkaTopicPrefix();
        }
    }

    @Override
    public java.lang.String getProfileArn()  {
        if (bean != null) {
            return delegate().getProfileArn();
        } else {
        return super.getProfileArn();
        }
    }

    @Override
    public void setObjectStorageURL(java.lang.String ou)  {
        if (bean != null) {
            delegate().setObjectStorageURL(ou);
        } else {
        super.setObjectStorageURL(ou);
        }
    }

    @Override
    public void setRoleArn(java.lang.String roleArn)  {
        if (bean != null) {
            delegate().setRoleArn(roleArn);
        } else {
        super.setRoleArn(roleArn);
        }
    }

    @Override
    public boolean isRolesAnywhereReady()  {
        if (bean != null) {
            return delegate().isRolesAnywhereReady();
        } else {
        return super.isRolesAnywhereReady();
        }
    }

    @Override
    public boolean validateRegionConfig(RegionConfig r)  {
        if (bean != null) {
            return delegate().validateRegionConfig(r);
        } else {
        return super.validateRegionConfig(r);
        }
    }

    @Override
    public void setKafkaBrokers(java.lang.String brokers)  {
        if (bean != null) {
            delegate().setKafkaBrokers(brokers);
        } else {
        super.setKafkaBrokers(brokers);
        }
    }

    @Override
    public java.lang.String getKafkaBrokers()  {
        if (bean != null) {
            return delegate().getKafkaBrokers();
        } else {
        return super.getKafkaBrokers();
        }
    }

    @Override
    public boolean isObjectStorageReady()  {
        if (bean != null) {
            return delegate().isObjectStorageReady();
        } else {
        return super.isObjectStorageReady();
        }
    }

    @Override
    public java.lang.String getTrustAnchorArn()  {
        if (bean != null) {
            return delegate().getTrustAnchorArn();
        } else {
        return super.getTrustAnchorArn();
        }
    }

    @Override
    public boolean isKafkaReady()  {
        if (bean != null) {
            return delegate().isKafkaReady();
        } else {
        return super.isKafkaReady();
        }
    }

    @Override
    public void setKafkaTopicPrefix(java.lang.String prefix)  {
        if (bean != null) {
            delegate().setKafkaTopicPrefix(prefix);
        } else {
        super.setKafkaTopicPrefix(prefix);
        }
    }

    @Override
    public java.lang.String getRegion()  {
        if (bean != null) {
            return delegate().getRegion();
        } else {
        return super.getRegion();
        }
    }

    @Override
    public java.lang.String getRoleArn()  {
        if (bean != null) {
            return delegate().getRoleArn();
        } else {
        return super.getRoleArn();
        }
    }

    @Override
    public java.lang.String getCspType()  {
        if (bean != null) {
            return delegate().getCspType();
        } else {
        return super.getCspType();
        }
    }

}
