/*
 * Forwards the admin client's operations, including init and stop, to the application-scoped
 * KafkaAdminClient instance held in the container's context for its bean. It subclasses
 * KafkaAdminClient so it can be injected wherever that type is expected, and it keeps no client
 * state of its own, only the bean and its context. The constructor needs a running container,
 * finds the bean by identifier and keeps the first context registered for the bean's scope.
 */
package io.quarkus.kafka.client.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.kafka.clients.admin.ConsumerGroupDescription;
import org.apache.kafka.clients.admin.DescribeClusterResult;
import org.apache.kafka.clients.admin.ListConsumerGroupOffsetsResult;
import org.apache.kafka.clients.admin.TopicDescription;
import org.apache.kafka.clients.admin.TopicListing;
import org.apache.kafka.common.acl.AclBinding;

public class KafkaAdminClient_ClientProxy extends KafkaAdminClient implements ClientProxy {

    private final InjectableBean<KafkaAdminClient> bean;

    private final InjectableContext context;

    public KafkaAdminClient_ClientProxy(String beanId) {
        ArcContainer container = Arc.requireContainer();
        this.bean = (InjectableBean) container.bean(beanId);
        // The scope must have at least one registered context, otherwise get(0) throws while the
        // proxy is being built.
        this.context = container.getContexts(bean.getScope()).get(0);
    }

    private KafkaAdminClient delegate() {
        // Resolved on every call, so each forwarded method reaches whatever instance the context
        // holds at that moment.
        return ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    @Override
    public InjectableBean<?> arc_bean() {
        return bean;
    }

    @Override
    public java.lang.Object arc_contextualInstance() {
        // Returns the real instance behind the proxy, as resolved by delegate, and never this
        // proxy itself.
        return delegate();
    }

    @Override
    public Map<String, TopicDescription> describeTopics(Collection<String> topicNames) throws InterruptedException, ExecutionException {
        // bean is still null only during the superclass constructor, so calls made from there run
        // KafkaAdminClient's own code instead of being forwarded.
        if (bean == null) {
            return super.describeTopics(topicNames);
        } else {
            // InterruptedException and ExecutionException thrown by the real client reach the
            // caller untouched. The same holds for the other forwarding methods that declare them.
            return delegate().describeTopics(topicNames);
        }
    }

    @Override
    public void init() {
        if (bean == null) {
            super.init();
        } else {
            // A call to init through the proxy runs init again on the live instance, in addition
            // to the call that happens when the bean is created.
            delegate().init();
        }
    }

    @Override
    public DescribeClusterResult getCluster() {
        if (bean == null) {
            return super.getCluster();
        } else {
            return delegate().getCluster();
        }
    }

    @Override
    public boolean createTopic(KafkaCreateTopicRequest request) {
        if (bean == null) {
            return super.createTopic(request);
        } else {
            return delegate().createTopic(request);
        }
    }

    @Override
    public Collection<TopicListing> getTopics() throws InterruptedException, ExecutionException {
        if (bean == null) {
            return super.getTopics();
        } else {
            return delegate().getTopics();
        }
    }

    @Override
    public Collection<AclBinding> getAclInfo() throws InterruptedException, ExecutionException {
        if (bean == null) {
            return super.getAclInfo();
        } else {
            return delegate().getAclInfo();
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
    public void stop() {
        if (bean == null) {
            super.stop();
        } else {
            // Stopping through the proxy stops the one shared application-scoped client, so every
            // holder of this proxy is affected.
            delegate().stop();
        }
    }

    @Override
    public boolean deleteTopic(String topicName) {
        if (bean == null) {
            return super.deleteTopic(topicName);
        } else {
            return delegate().deleteTopic(topicName);
        }
    }

    @Override
    public Collection<ConsumerGroupDescription> getConsumerGroups() throws InterruptedException, ExecutionException {
        if (bean == null) {
            return super.getConsumerGroups();
        } else {
            return delegate().getConsumerGroups();
        }
    }

    @Override
    public ListConsumerGroupOffsetsResult listConsumerGroupOffsets(String groupId) {
        if (bean == null) {
            return super.listConsumerGroupOffsets(groupId);
        } else {
            return delegate().listConsumerGroupOffsets(groupId);
        }
    }

}
